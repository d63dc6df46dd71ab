/*
 * Caches guest-mode content and a guest visitor id in shared preferences. refreshData posts the
 * Guest/getIndex call, stores the raw response and prefetches its background video or images into
 * a folder under StaticVariable.SP_PATH, naming each file by an MD5 of its URL. getData reparses
 * the cached response and returns it only when every referenced file is already on disk, with the
 * URLs replaced by local paths. Otherwise it starts the missing downloads and returns null. The
 * visitor id is read from preferences; when it is absent it is fetched from the server and stored
 * if positive.
 */
package cn.zendarel.component.user;

import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnLoginDataUtils {
    private static final String KEY_UNLOGIN_DATA = "un_login_data";
    /**
     * Holds the guest user id; 0 means none has been stored yet.
     */
    private static final String KEY_UNLOGIN_VISITOR_ID = "un_login_visitor_id";
    /**
     * All cached video and image files share this directory.
     */
    private static final String VIDEO_PATH = StaticVariable.SP_PATH + "/video";

    public static Data getData() {
        // Nothing cached, for example before the first successful refreshData, yields null.
        String json = SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext()).getString(KEY_UNLOGIN_DATA, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Data data = GsonUtils.toObject(json, Data.class);
            if (data != null) {
                // A video takes precedence: when bg_video is set, the images are not considered at
                // all.
                if (data.getBg_video() != null) {
                    File file = new File(VIDEO_PATH, data.getVideoFileName());
                    if (file.exists()) {
                        // The returned object carries the local path in place of the URL; the
                        // cached JSON still holds the URL.
                        data.setBg_video(file.getAbsolutePath());
                        return data;
                    }
                    // Starts a Wi-Fi-only download and falls through to return null, so every call
                    // made while the file is absent starts another download.
                    download(true, data.bg_video, file.getAbsolutePath());
                } else if (data.getBg_image() != null && !data.getBg_image().isEmpty()) {
                    List<String> localList = new ArrayList<>();
                    for (String url : data.getBg_image()) {
                        // Image files are named by the MD5 of the full URL, with no extension
                        // kept.
                        File file = new File(VIDEO_PATH, data.getImageFileName(url));
                        if (file.exists()) {
                            localList.add(file.getAbsolutePath());
                        } else {
                            // Image downloads skip the Wi-Fi check, so they run on any network.
                            download(false, url, file.getAbsolutePath());
                        }
                    }
                    // The data is returned only when all images are local. One missing image makes
                    // the whole call return null, while the downloads still proceed.
                    if (localList.size() == data.getBg_image().size()) {
                        data.setBg_image(localList);
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        // Also the result for a cache with neither video nor images, and for any exception, such
        // as a video URL without a dot.
        return null;
    }

    public static void refreshData() {
        // Reports the API call to the CPA service before the request is sent.
        SPService.getCpaService().onApiCall("Guest", "getIndex");
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "Guest");
        params.put("opt", "getIndex");
        Request.post(AppUtils.getContext(), params, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.e(throwable);
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                try {
                    // Parsing happens before storing, so a response that makes Gson throw is never
                    // cached.
                    Data data = GsonUtils.toObject(responseString, Data.class);
                    // The raw response string is cached rather than a re-serialized Data, and
                    // getData parses the same text later.
                    SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext())
                            .edit()
                            .putString(KEY_UNLOGIN_DATA, responseString)
                            .apply();

                    // If Gson returned null, this throws after the response was cached; the
                    // exception is caught and logged.
                    if (data.getBg_video() != null) {
                        File file = new File(VIDEO_PATH, data.getVideoFileName());
                        if (!file.exists()) {
                            // Prefetches only files missing on disk; this path mirrors getData but
                            // never returns the data.
                            download(true, data.bg_video, file.getAbsolutePath());
                        }
                    } else if (data.getBg_image() != null && !data.getBg_image().isEmpty()) {
                        for (String url : data.getBg_image()) {
                            File file = new File(VIDEO_PATH, data.getImageFileName(url));
                            if (!file.exists()) {
                                download(false, url, file.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    SLog.e(e);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                SLog.e(responseString);
            }
        });
    }

    static void download(boolean needWifi, String url, String dstPath) {
        // Without Wi-Fi the request is silently skipped when needWifi is true, and getData stays
        // null until a later attempt.
        if (needWifi && !NetUtils.isWifi(AppUtils.getContext())) {
            return;
        }
        // Results are only logged. Callers learn of success later by checking whether the file
        // exists.
        Request.download(url, dstPath, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.e(throwable);
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                SLog.e("download success");
            }

            @Override
            public void onErrCode(String code, String responseString) {
                SLog.e(responseString);
            }
        });
    }

    /**
     * A positive stored id is delivered synchronously; otherwise the listener is called later from
     * the network callback.
     */
    public static void getVisitorId(GetVisitorIdListener listener) {
        int visitorId = getVisitorId();
        if (visitorId > 0) {
            if (listener != null) {
                listener.onGetVisitorId(true, visitorId);
            }
        } else {
            getVisitorIdFromNet(listener);
        }
    }

    public static int getVisitorId() {
        return SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext()).getInt(KEY_UNLOGIN_VISITOR_ID, 0);
    }

    public static void getVisitorIdFromNet(GetVisitorIdListener listener) {
        SPService.getCpaService().onApiCall("Guest", "getGuestUserId");
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "Guest");
        params.put("opt", "getGuestUserId");
        // The device UUID is sent as guest_uid, so the server can link the guest id to this
        // device.
        params.put("guest_uid", PhoneUtils.getPhoneUUID());
        Request.post(AppUtils.getContext(), params, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (listener != null) {
                    listener.onGetVisitorId(false, -1);
                }
            }

            @Override
            public void onSuccess(Object object, String responseString) {
                try {
                    // A missing or non-integer "guest_user_id" throws JSONException, which is
                    // handled by the catch below as a failure.
                    int visitorId = new JSONObject(responseString).getInt("guest_user_id");
                    // Only a positive id is persisted. Zero or a negative id is reported as
                    // failure with -1 and leaves the preference unchanged.
                    if (visitorId > 0) {
                        SharedPreferencesUtils.getSharedPreferences(AppUtils.getContext())
                                .edit()
                                .putInt(KEY_UNLOGIN_VISITOR_ID, visitorId)
                                .apply();
                        if (listener != null) {
                            listener.onGetVisitorId(true, visitorId);
                        }
                    } else if (listener != null) {
                        listener.onGetVisitorId(false, -1);
                    }
                } catch (Exception e) {
                    SLog.e(e);
                    if (listener != null) {
                        listener.onGetVisitorId(false, -1);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (listener != null) {
                    listener.onGetVisitorId(false, -1);
                }
            }
        });
    }

    public interface GetVisitorIdListener {
        void onGetVisitorId(boolean success, int visitorId);
    }

    /**
     * Gson fills this from the getIndex response, and getData swaps the URL fields for local
     * paths.
     */
    public static class Data implements SPSerializable {
        private String bg_video;
        private List<String> bg_image;
        private List<String> bg_desc;

        public String getVideoFileName() {
            int index = bg_video.lastIndexOf(".");
            String suffix = bg_video.substring(index);
            String pref = bg_video.substring(0, index);
            return MD5Utils.getStringMD5(pref) + suffix;
        }

        public String getImageFileName(String url) {
            return MD5Utils.getStringMD5(url);
        }

        public String getBg_video() {
            return bg_video;
        }

        public void setBg_video(String bg_video) {
            this.bg_video = bg_video;
        }

        public List<String> getBg_image() {
            return bg_image;
        }

        public void setBg_image(List<String> bg_image) {
            this.bg_image = bg_image;
        }

        public List<String> getBg_desc() {
            return bg_desc;
        }

        public void setBg_desc(List<String> bg_desc) {
            this.bg_desc = bg_desc;
        }
    }
}
