/*
 * Maps the five share type codes (1 to 5) to a bottom-bar selector drawable, a radio button id and
 * a localized title, and builds a sized compound drawable from the drawable mapping. Each lookup
 * switches on the code and reads index code minus one from the matching array. An unknown code
 * gives 0, -1 or an empty string instead of throwing. CACHE_KEY is a fixed key string declared
 * alongside them.
 */
package com.milelio.shanpao.ui.sportcamera.constant;

import android.graphics.drawable.Drawable;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public interface SportShareConstants {

    /**
     * Each switch below maps code n to index n-1 of TYPE_DRAWABLES and TYPE_TITLE_RES, so these
     * values and the array order must change together.
     */
    int TYPE_TRAJECTORY = 1;
    int TYPE_PICTURE = 2;
    int TYPE_POSTER = 3;
    int TYPE_ROUTE = 4;
    int TYPE_RED = 5;

    int SUB_TYPE_PICTURE_CARD = 201;
    int SUB_TYPE_PICTURE_GRAPH = 202;

    /**
     * Order must follow the type codes: trajectory, picture, poster, route upload, red invite.
     */
    int[] TYPE_DRAWABLES = new int[]{
            R.drawable.selector_sport_camera_bottom_trajectory,
            R.drawable.selector_sport_camera_bottom_image,
            R.drawable.selector_sport_camera_bottom_poster,
            R.drawable.selector_sport_camera_bottom_route_upload,
            R.drawable.selector_sport_camera_bottom_red_invite
    };

    int[] TYPE_TITLE_RES = new int[] {
            R.string.sport_share_title_trace,
            R.string.sport_share_title_create_picture,
            R.string.sport_share_title_create_poster,
            R.string.sport_share_title_post_route,
            R.string.sport_share_title_red_package
    };

    String CACHE_KEY = "SportShareCache";

    /**
     * Example: TYPE_POSTER (3) reads TYPE_DRAWABLES[2], the poster selector. Any code outside 1 to
     * 5 returns 0, which is not a valid resource id.
     */
    static int getResFromType(int type) {
        int res = 0;
        switch (type) {
            case TYPE_TRAJECTORY:
                res = TYPE_DRAWABLES[0];
                break;
            case TYPE_PICTURE:
                res = TYPE_DRAWABLES[1];
                break;
            case TYPE_POSTER:
                res = TYPE_DRAWABLES[2];
                break;
            case TYPE_ROUTE:
                res = TYPE_DRAWABLES[3];
                break;
            case TYPE_RED:
                res = TYPE_DRAWABLES[4];
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Returns -1 when the code is not 1 to 5, so callers can tell that no radio button matches.
     */
    static int getIdFromType(int type) {
        int id = -1;
        switch (type) {
            case TYPE_TRAJECTORY:
                id = R.id.rb_trajectory;
                break;
            case TYPE_PICTURE:
                id = R.id.rb_pic;
                break;
            case TYPE_POSTER:
                id = R.id.rb_poster;
                break;
            case TYPE_ROUTE:
                id = R.id.rb_route_upload;
                break;
            case TYPE_RED:
                id = R.id.rb_red_package;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Resolved through the application context, so the title follows the app's current locale.
     * Unknown codes give an empty string.
     */
    static String getTitleFromType(int type) {
        String title = "";
        switch (type) {
            case TYPE_TRAJECTORY:
                title = AppUtils.getContext().getString(TYPE_TITLE_RES[0]);
                break;
            case TYPE_PICTURE:
                title = AppUtils.getContext().getString(TYPE_TITLE_RES[1]);
                break;
            case TYPE_POSTER:
                title = AppUtils.getContext().getString(TYPE_TITLE_RES[2]);
                break;
            case TYPE_ROUTE:
                title = AppUtils.getContext().getString(TYPE_TITLE_RES[3]);
                break;
            case TYPE_RED:
                title = AppUtils.getContext().getString(TYPE_TITLE_RES[4]);
                break;
            default:
                break;
        }
        return title;
    }

    static Drawable getCompoundDrawable(int type) {
        // The type must be 1 to 5. Otherwise getResFromType gives 0 and Resources.getDrawable
        // throws Resources.NotFoundException.
        Drawable drawable = AppUtils.getResources().getDrawable(getResFromType(type));
        // Bounds are left 0, top 6dp, right 20dp, bottom 26dp: a 20 by 20 dp box moved down 6dp.
        // Compound drawables set with explicit bounds are drawn at this size.
        drawable.setBounds(0, DimensionUtils.getPixelFromDp(6.0F), DimensionUtils.getPixelFromDp(20.0F), DimensionUtils.getPixelFromDp(26.0F));
        return drawable;
    }
}
