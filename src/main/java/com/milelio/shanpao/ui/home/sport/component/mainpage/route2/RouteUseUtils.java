/*
 * Caches route path details and one partner store response as JSON files in the app's file
 * directories "route_use" and "partner_store". Each route is stored under a file named by its id.
 * Reads return null when the file is missing or empty. Saves delete any old file, write the new
 * JSON and return its absolute path.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.text.TextUtils;

import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.PartnerStoreResponse;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RoutePathDetail;

import java.io.File;

public class RouteUseUtils {


    /**
     * Returns null when no file exists for this id or its content is empty. Otherwise the content
     * is parsed with Gson into RoutePathDetail.
     */
    public static RoutePathDetail getRoutePath(long routeId) {
        String parentDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "route_use");
        File file = new File(parentDir, String.valueOf(routeId));
        if (file.exists()) {
            String string = FileUtils.readString(file);
            if (!TextUtils.isEmpty(string)) {
                return GsonUtils.toObject(string, RoutePathDetail.class);
            }
        }
        return null;
    }

    /**
     * Deleting first means the write always starts a fresh file for this id.
     */
    public static String saveRoutePath(long routeId, RoutePathDetail routePathDetail) {
        String parentDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "route_use");
        File file = new File(parentDir, String.valueOf(routeId));
        if (file.exists()) {
            file.delete();
        }
        FileUtils.writeString(file, GsonUtils.toString(routePathDetail));
        return file.getAbsolutePath();
    }

    /**
     * Does nothing when no cached file exists for the id.
     */
    public static void deleteRoute(long routeId) {
        String parentDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "route_use");
        File file = new File(parentDir, String.valueOf(routeId));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * All partner store data shares this one file name, so each save replaces the previous
     * response.
     */
    private static final String PARTNER_STORE_PATH = "store_list";
    public static PartnerStoreResponse getPartnerStoreResponse() {
        String parentDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "partner_store");
        File file = new File(parentDir, PARTNER_STORE_PATH);
        if (file.exists()) {
            String string = FileUtils.readString(file);
            if (!TextUtils.isEmpty(string)) {
                return GsonUtils.toObject(string, PartnerStoreResponse.class);
            }
        }
        return null;
    }

    /**
     * Works like saveRoutePath, but always targets the single store_list file.
     */
    public static String savePartnerStoreResponse(PartnerStoreResponse partnerStoreResponse) {
        String parentDir = FileUtils.getFileDir(ShanPaoApplication.getInstance(), "partner_store");
        File file = new File(parentDir, PARTNER_STORE_PATH);
        if (file.exists()) {
            file.delete();
        }
        FileUtils.writeString(file, GsonUtils.toString(partnerStoreResponse));
        return file.getAbsolutePath();
    }
}
