/*
 * Builds the parameter map for a picture-info query, holding the current user's id and token and
 * the picture type the caller passes in.
 */
package com.milelio.shanpao.ui.sportcamera.post;

import cn.zendarel.component.communication.user.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class SportCameraRequestUtils {
    public static final int TYPE_STICKER = 1;

    public static final int TYPE_POSTER = 2;

    public static final int TYPE_JIGSAW = 3;

    /**
     * Returns a new map on each call. The type is stored without checking, so callers pass one of
     * the TYPE_ constants above.
     */
    public static Object getQueryPicInfo(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "pictureMgtService");
        params.put("opt", "queryPicInfo");
        params.put("user_id", UserInfo.get().getUser_id());
        params.put("user_token", UserInfo.get().getUser_token());
        params.put("type", type);
        return params;
    }
}
