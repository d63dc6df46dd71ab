/*
 * Uploads one food photo, named by a path in the start intent, on the IntentService worker thread.
 * It reports the outcome through EventBus as a FoodEvent of type 8. The event's picId is the first
 * uploaded file's id on success, and -1 when the reply is null, holds no files, or the upload
 * throws.
 */
package com.milelio.shanpao.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;

import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DietFoodPhotoUploadService extends IntentService {

    /**
     * Key of the intent extra in which the caller passes the local file path.
     */
    public static final String NEED_UPLOAD_PIC_PATH = "need_upload_pic_path";

    private String picPath;


    public DietFoodPhotoUploadService() {
        super("DietFoodPhotoUploadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // picPath is an instance field. IntentService handles one intent at a time, so each intent
        // overwrites it without overlap.
        picPath =  intent.getStringExtra(NEED_UPLOAD_PIC_PATH);
        // A null or empty path ends the call without posting any event, so a listener waiting for
        // a result gets nothing.
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        FileUploadRequest request = new FileUploadRequest();
        request.setPrefix("circle/");
        request.setUser_id(UserInfo.get().getUser_id());
        request.setToken(UserInfo.get().getUser_token());
        List<String> paths = new ArrayList<>();
        paths.add(picPath);
        try {
            // The synchronous upload blocks this worker thread until the reply arrives, which
            // keeps network work off the main thread.
            FileUploadResponse response = Request
                    .uploadSync(null, request, paths);
            FoodEvent event = new FoodEvent();
            event.eventType = 8;
            if (response == null) {
                event.picId = -1L;
            } else {
                // Only the first entry's id is used, since only one path was sent.
                if (response.getData() != null && response.getData().size() > 0) {
                    event.picId = response.getData().get(0).getFile_id();
                }else {
                    event.picId = -1L;
                }
            }
            // If the upload throws, the catch below posts a failure event (-1) instead.
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            FoodEvent failEvent = new FoodEvent();
            failEvent.eventType = 8;
            failEvent.picId = -1L;
            EventBus.getDefault().post(failEvent);
        }



    }
}
