/*
 * Renders a view into a share image and sends it either to the in-app post screen (platform 9) or
 * to ShareSDKUtils for the other channels, then logs an analytics event for that share type and
 * channel. A ShareDialog reports the chosen platform id, and a progress HUD is shown. After 100 ms
 * on the UI thread, a getShareViewBitmap overload draws the view into an inflated template with a
 * title and an optional layout_two_code block, and passes the result to a ResCallBack. The bitmap
 * is written under StaticVariable.TEMP_PATH and dispatched. addPoint then looks up the event key
 * in SHARE_POINT by the enum ordinal and a channel column. The HUD is closed either after dispatch
 * or when saving fails.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareLevelPostHelper;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SportShareUtils {

    /**
     * Event keys indexed as SHARE_POINT[shareType.ordinal()][column], where addPoint maps platform
     * ids to columns 0..5. Row order must match the SHPORT_SHARE_TYPE constants. A null row, or an
     * ordinal past the last row, means no event is logged.
     */
    private static final String[][] SHARE_POINT = {
            {"rb_share_community", "rb_share_wxsession", "rb_share_wxtimeline", "rb_share_sina", "rb_share_qq", "rb_share_qzone"},//最佳成绩跑步
            {"cb_share_community", "cb_share_wxsession", "cb_share_wxtimeline", "cb_share_sina", "cb_share_qq", "cb_share_qzone"},//最佳成绩骑行
            {"rg_total_share_community", "rg_total_share_wxsession", "rg_total_share_wxtimeline", "rg_total_share_sina", "rg_total_share_qq", "rg_total_share_qzone"},//跑步总量
            {"cg_total_share_community", "cg_total_share_wxsession", "cg_total_share_wxtimeline", "cg_total_share_sina", "cg_total_share_qq", "cg_total_share_qzone"},//骑行总量
            {"wg_total_share_community", "wg_total_share_wxsession", "wg_total_share_wxtimeline", "wg_total_share_sina", "wg_total_share_qq", "wg_total_share_qzone"},//步数总量
            {"rg_yearly_share_community", "rg_yearly_share_wxsession", "rg_yearly_share_wxtimeline", "rg_yearly_share_sina", "rg_yearly_share_qq", "rg_yearly_share_qzone"},//跑步年度
            {"cg_yearly_share_community", "cg_yearly_share_wxsession", "cg_yearly_share_wxtimeline", "cg_yearly_share_sina", "cg_yearly_share_qq", "cg_yearly_share_qzone"},//骑行年度
            {"wg_yearly_share_community", "wg_yearly_share_wxsession", "wg_yearly_share_wxtimeline", "wg_yearly_share_sina", "wg_yearly_share_qq", "wg_yearly_share_qzone"},//步数年度
            {"rg_monthly_share_community", "rg_monthly_share_wxsession", "rg_monthly_share_wxtimeline", "rg_monthly_share_sina", "rg_monthly_share_qq", "rg_monthly_share_qzone"},//跑步月度
            {"cg_monthly_share_community", "cg_monthly_share_wxsession", "cg_monthly_share_wxtimeline", "cg_monthly_share_sina", "cg_monthly_share_qq", "cg_monthly_share_qzone"},//骑行月度
            {"wg_monthly_share_community", "wg_monthly_share_wxsession", "wg_monthly_share_wxtimeline", "wg_monthly_share_sina", "wg_monthly_share_qq", "wg_monthly_share_qzone"},//步数月度
            {"rg_weekly_share_community", "rg_weekly_share_wxsession", "rg_weekly_share_wxtimeline", "rg_weekly_share_sina", "rg_weekly_share_qq", "rg_weekly_share_qzone"},//跑步周度
            {"cg_weekly_share_community", "cg_weekly_share_wxsession", "cg_weekly_share_wxtimeline", "cg_weekly_share_sina", "cg_weekly_share_qq", "cg_weekly_share_qzone"},//骑行周度
            {"wg_weekly_share_community", "wg_weekly_share_wxsession", "wg_weekly_share_wxtimeline", "wg_weekly_share_sina", "wg_weekly_share_qq", "wg_weekly_share_qzone"},//步数周度
            null,//运动日历
            {"evaluation_physical_share_community", "evaluation_physical_share_wxsession", "evaluation_physical_share_wxtimeline", "evaluation_physical_share_sina", "evaluation_physical_share_qq", "evaluation_physical_share_qzone"},//体型
            {"evaluation_deeply_share_community", "evaluation_deeply_share_wxsession", "evaluation_deeply_share_wxtimeline", "evaluation_deeply_share_sina", "evaluation_deeply_share_qq", "evaluation_deeply_share_qzone"},//深度
            {"statistics_weight_share_community", "statistics_weight_share_wxsession", "statistics_weight_share_wxtimeline", "statistics_weight_share_sina", "statistics_weight_share_qq", "statistics_weight_share_qzone"},//体重趋势
            {"statistics_BMI_share_community", "statistics_BMI_share_wxsession", "statistics_BMI_share_wxtimeline", "statistics_BMI_share_sina", "statistics_BMI_share_qq", "statistics_BMI_share_qzone"},//BMI趋势
            {"statistics_fatrate_share_community", "statistics_fatrate_share_wxsession", "statistics_fatrate_share_wxtimeline", "statistics_fatrate_share_sina", "statistics_fatrate_share_qq", "statistics_fatrate_share_qzone"},//脂肪率趋势
            {"statistics_sub_fatrate_share_community", "statistics_sub_fatrate_share_wxsession", "statistics_sub_fatrate_share_wxtimeline", "statistics_sub_fatrate_share_sina", "statistics_sub_fatrate_share_qq", "statistics_sub_fatrate_share_qzone"},//皮下脂肪率趋势
            {"statistics_vis_fatrate_share_community", "statistics_vis_fatrate_share_wxsession", "statistics_vis_fatrate_share_wxtimeline", "statistics_vis_fatrate_share_sina", "statistics_vis_fatrate_share_qq", "statistics_vis_fatrate_share_qzone"},//内脏脂肪趋势
            {"statistics_bodymoisture_share_community", "statistics_bodymoisture_share_wxsession", "statistics_bodymoisture_share_wxtimeline", "statistics_bodymoisture_share_sina", "statistics_bodymoisture_share_qq", "statistics_bodymoisture_share_qzone"},//身体水分趋势
            {"statistics_skeletalmuscle_share_community", "statistics_skeletalmuscle_share_wxsession", "statistics_skeletalmuscle_share_wxtimeline", "statistics_skeletalmuscle_share_sina", "statistics_skeletalmuscle_share_qq", "statistics_skeletalmuscle_share_qzone"},//骨骼肌趋势
            {"statistics_bonemass_share_community", "statistics_bonemass_share_wxsession", "statistics_bonemass_share_wxtimeline", "statistics_bonemass_share_sina", "statistics_bonemass_share_qq", "statistics_bonemass_share_qzone"},//骨量趋势
            {"statistics_protein_share_community", "statistics_protein_share_wxsession", "statistics_protein_share_wxtimeline", "statistics_protein_share_sina", "statistics_protein_share_qq", "statistics_protein_share_qzone"},//蛋白率趋势
    };

    /**
     * 分享 类型
     */
    public enum SHPORT_SHARE_TYPE {
        /**
         * The ordinals of these constants index the SHARE_POINT rows, so inserting or reordering
         * constants shifts which event key every later type logs. The rows run from ordinal 0 to
         * 25, so the last two constants (26, 27) have no row.
         */
        BEST_RUN, BEST_RIDE,
        STATISTICS_RUN_TOTLE, STATISTICS_RIDE_TOTLE, STATISTICS_STEP_TOTLE,
        STATISTICS_RUN_YEAR, STATISTICS_RIDE_YEAR, STATISTICS_STEP_YEAR,
        STATISTICS_RUN_MONTH, STATISTICS_RIDE_MONTH, STATISTICS_STEP_MONTH,
        STATISTICS_RUN_WEEK, STATISTICS_RIDE_WEEK, STATISTICS_STEP_WEEK,
        MOTIONCALENDAR, STATISTICS_PHYSIQUE_EVALUATION, STATISTICS_DEEP_EVALUATION,
        STATISTICS_MONTH_TREND_WEIGHT, STATISTICS_MONTH_TREND_BMI, STATISTICS_MONTH_TREND_FATRATE,
        STATISTICS_MONTH_TREND_SUB_FATRATE, STATISTICS_MONTH_TREND_VIS_FATRATE, STATISTICS_MONTH_TREND_BODYMOISTURE,
        STATISTICS_MONTH_TREND_SKELETALMUSCLE, STATISTICS_MONTH_TREND_BONEMASS, STATISTICS_MONTH_TREND_PROTEIN,
        STATISTICS_MONTH_TREND_HEART_RATE, STATISTICS_MONTH_TREND_HEART_INDEX
    }

    /**
     * @param shareType 分享类型
     */
    public static void shareSportView(final Activity context, final View shareView, final String share_text, final SHPORT_SHARE_TYPE shareType) {
        // Uses the current user and a cutHeight of 0, so the whole drawn view is copied without
        // trimming the bottom.
        shareSportView(context, shareView, share_text, UserInfo.get(), 0, shareType);
    }

    /**
     * 分享不带分享者信息的内容
     */
    public static void shareSportViewNoUserNOshanpaoInfo(final Activity context, final View shareView, final String share_text, final SHPORT_SHARE_TYPE shareType) {
        // A cutHeight of 0 makes the evaluation bitmap builder call shotScrollView, so shareView
        // must be a ScrollView here, or the cast throws ClassCastException.
        shareSportViewNoUserNOshanpaoInfo(context, shareView, share_text, 0, shareType);
    }

    /**
     * cutHeight is the number of pixel rows dropped from the bottom of the drawn view before it is
     * placed in the template.
     */
    public static void shareSportView(final Activity context, final View shareView, final String share_text, final int cutHeight, final SHPORT_SHARE_TYPE shareType) {
        shareSportView(context, shareView, share_text, UserInfo.get(), cutHeight, shareType);
    }

    /**
     * 分享分为两种情况，需要分享者信息和不需要分享者信息
     *
     * @param shareView    分享内容区域
     * @param share_text   分享文字描述
     * @param loginInfo    分享者信息
     * @param shareType    分享类型
     */
    private static void shareSportView(final Activity context, final View shareView, final String share_text, final UserInfo loginInfo, final int cutHeight, final SHPORT_SHARE_TYPE shareType) {
        // These platform ids are the ones the dialog callback can return; addPoint maps them to
        // SHARE_POINT columns, and 9 takes the post-screen path below.
        int[] channels = new int[]{9, 1, 2, 5, 6, 7};
        ShareDialog dialog = new ShareDialog(context, channels, platform -> {
            // The HUD is shown before the rendering is posted, so it stays visible while the view
            // is drawn. Only onSuccess's trailing closeHUD removes it.
            ProgressDialogUtils.showHUD(context, true);
            // Passing platform != 9 as isThere keeps layout_two_code visible for external channels
            // and hides it for platform 9. Example: platform 9 gives false, so the block is set to
            // GONE.
            SPExecutor.get().runOnUiThreadDelayed(() -> getShareViewBitmap(cutHeight, shareView, share_text, loginInfo, platform != 9, new ResCallBack<Bitmap>() {

                @Override
                public void onSuccess(Bitmap objData, String responseString) {
                    // The share level for the physique evaluation is posted as soon as the bitmap
                    // exists, before any file is written, so it is sent even if saving fails
                    // below.
                    if (shareType == SHPORT_SHARE_TYPE.STATISTICS_PHYSIQUE_EVALUATION) {
                        ShareLevelPostHelper.postShareLevel(context, Integer.valueOf("404"), platform);
                    }

                    // The file name comes from the current time in milliseconds, and missing
                    // parent folders are created first so that createNewFile can succeed.
                    String screePath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
                    File file = new File(screePath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.deleteOnExit();
                    try {
                        file.createNewFile();
                        // Platform 9 writes a separate .jpg path through saveCommuniBitmap, and
                        // the later steps use that path. Other platforms write into the .png just
                        // created.
                        if (platform == 9) {
                            screePath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".jpg";
                            BitmapTool.saveCommuniBitmap(objData, screePath);
                        } else {
                            BitmapTool.saveBitmap(objData, screePath);
                        }

                        if (platform == 9) {
                            ArrayList<String> filePath = new ArrayList<>();
                            filePath.add(screePath);
                            GoTo.toDynamicPostActivity(context, null, filePath, 0);
                            // For platform 9 the event is logged right after the post screen
                            // opens, because there is no SDK callback on this path.
                            addPoint(context, platform, shareType);
                        } else {
                            ShareBean shareBean = new ShareBean();
                            shareBean.isPhotoShare = true;
                            shareBean.umImage = new UMImage(context, new File(screePath));
                            // For SDK shares, addPoint runs from the share callback with the
                            // platform id the SDK reports, so the event is tied to that callback
                            // and not to the dispatch.
                            ShareSDKUtils shareSDKUtils = new ShareSDKUtils(context).setShareBeanAndPlatform(shareBean, platform).setShareCallback(platform1 -> addPoint(context,platform1,shareType));

                            // Only these three types set a related event id and share type. Every
                            // other type is shared with the builder's defaults.
                            if (shareType == SHPORT_SHARE_TYPE.STATISTICS_PHYSIQUE_EVALUATION) {
                                shareSDKUtils.setRelatedEventId("5010069").setShareType("404",false);
                            } else if (shareType == SHPORT_SHARE_TYPE.BEST_RIDE) {
                                shareSDKUtils.setRelatedEventId("5010071").setShareType("1005");
                            } else if (shareType == SHPORT_SHARE_TYPE.BEST_RUN) {
                                shareSDKUtils.setRelatedEventId("5010070").setShareType("1004");
                            }

                            shareSDKUtils.doShare();
                        }
                    } catch (IOException e) {
                        // An IOException from creating or writing the file is logged and the user
                        // sees share_failed. Execution still reaches the HUD close after the
                        // catch.
                        SLog.e(e);
                        ToastUtils.show(R.string.share_failed);
                    }
                    // The HUD is closed 100 ms later on the UI thread whether or not the try block
                    // failed.
                    SPExecutor.get().runOnUiThreadDelayed(ProgressDialogUtils::closeHUD, 100);
                }

                // The avatar-loading builder reports only through onSuccess, so this and onFailure
                // are never reached from it.
                @Override
                public void onErrCode(String errCode, String errMessage) {
                }

                @Override
                public void onFailure(int statusCode, String errMessage, Throwable e) {
                }
            }), 100);
        });
        dialog.show();
    }

    /**
     * 纯粹的View分享  走的正常图片分享
     *
     * @param shareView 需要被分享的View
     */
    public static void shareJustSportView(final Activity context, final View shareView, final SHPORT_SHARE_TYPE shareType) {
        // Unlike shareSportView, this path uses no template and no HUD: the view's own drawing
        // cache is saved as it is, on the UI thread and right away.
        int[] channels = new int[]{9, 1, 2, 5, 6, 7};
        ShareDialog dialog = new ShareDialog(context, channels, platform -> SPExecutor.get().runOnUiThread(() -> {
            // Destroying the cache before rebuilding it makes the bitmap reflect the current
            // content and not an earlier cached frame.
            shareView.destroyDrawingCache();
            shareView.setDrawingCacheEnabled(true);  //表示加载画图缓存
            shareView.buildDrawingCache();
            Bitmap objData = shareView.getDrawingCache();
            // getDrawingCache returns null when no cache can be built, for example for a view with
            // zero size. The choice is then dropped with no message and no event.
            if (objData == null) {
                return;
            }
            // The physique share level is posted before the save, as in shareSportView.
            if (shareType == SHPORT_SHARE_TYPE.STATISTICS_PHYSIQUE_EVALUATION) {
                ShareLevelPostHelper.postShareLevel(context, Integer.valueOf("404"), platform);
            }
            String screePath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
            File file = new File(screePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.deleteOnExit();
            try {
                file.createNewFile();
                // Platform 9 again switches to a fresh .jpg path written with saveCommuniBitmap.
                // Other platforms write the .png.
                if (platform == 9) {
                    screePath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    BitmapTool.saveCommuniBitmap(objData, screePath);
                } else {
                    BitmapTool.saveBitmap(objData, screePath);
                }

                if (platform == 9) {
                    ArrayList<String> filePath = new ArrayList<>();
                    filePath.add(screePath);
                    GoTo.toDynamicPostActivity(context, null, filePath, 0);
                    addPoint(context, platform, shareType);
                } else {
                    ShareBean shareBean = new ShareBean();
                    shareBean.isPhotoShare = true;
                    shareBean.umImage = new UMImage(context, new File(screePath));
                    ShareSDKUtils shareSDKUtils = new ShareSDKUtils(context)
                            .setShareBeanAndPlatform(shareBean, platform)
                            .setShareCallback(platform1 -> addPoint(context, platform1, shareType));

                    if (shareType == SHPORT_SHARE_TYPE.STATISTICS_PHYSIQUE_EVALUATION) {
                        shareSDKUtils.setRelatedEventId("5010069").setShareType("404",false);
                    } else if (shareType == SHPORT_SHARE_TYPE.BEST_RIDE) {
                        shareSDKUtils.setRelatedEventId("5010071").setShareType("1005");
                    } else if (shareType == SHPORT_SHARE_TYPE.BEST_RUN) {
                        shareSDKUtils.setRelatedEventId("5010070").setShareType("1004");
                    }

                    shareSDKUtils.doShare();
                }
            } catch (IOException e) {
                // The failure is only logged and shown as a toast; no HUD was opened on this path,
                // so there is nothing to close.
                SLog.e(e);
                ToastUtils.show(R.string.share_failed);
            }
        }));
        dialog.show();
    }

    private static void shareSportViewNoUserNOshanpaoInfo(final Activity context, final View shareView, final String share_text, final int cutHeight, final SHPORT_SHARE_TYPE shareType) {
        // No channel list is given here, so the dialog decides which platforms to offer. The
        // platform it returns still goes through the 9 check and addPoint.
        ShareDialog dialog = new ShareDialog(context, null, platform -> {
            ProgressDialogUtils.showHUD(context, true);
            // This is the overload without user info: it uses the evaluation template and calls
            // onSuccess synchronously from within this delayed task.
            SPExecutor.get().runOnUiThreadDelayed(() -> getShareViewBitmap(cutHeight, shareView, share_text, platform != 9, new ResCallBack<Bitmap>() {

                @Override
                public void onSuccess(final Bitmap objData, String responseString) {
                    // The path and file are final because the background thread below captures
                    // them.
                    final String screePath = StaticVariable.TEMP_PATH + "/" + System.currentTimeMillis() + ".png";
                    final File file = new File(screePath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.deleteOnExit();
                    try {
                        file.createNewFile();
                        // Encoding runs on a new thread so that the UI thread is not held while
                        // the image is written. saveShareImage then posts back to the UI thread to
                        // close the HUD and share.
                        new Thread(() -> saveShareImage(context, file, objData, platform, screePath, shareType)).start();
                    } catch (IOException e) {
                        SLog.e(e);
                        // If createNewFile fails, no thread is started, so the HUD has to be
                        // closed here.
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(R.string.share_failed);
                    }
                }

                @Override
                public void onErrCode(String errCode, String errMessage) {
                }

                @Override
                public void onFailure(int statusCode, String errMessage, Throwable e) {
                }
            }), 100);
        });
        dialog.show();
    }

    public static void saveShareImage(final Activity context, final File file, final Bitmap objData, int platform, final String screePath, final SHPORT_SHARE_TYPE shareType) {
        BitmapTool.saveBitmap(objData, screePath, 200);
        SPExecutor.get().runOnUiThreadDelayed(() -> {
            // This is where the HUD opened in shareSportViewNoUserNOshanpaoInfo is closed on the
            // success path.
            ProgressDialogUtils.closeHUD();
            if (platform == 9) {
                ArrayList<String> filePath = new ArrayList<>();
                filePath.add(screePath);
                GoTo.toDynamicPostActivity(context, null, filePath, 0);
                addPoint(context, platform, shareType);
            } else {
                ShareBean shareBean = new ShareBean();
                shareBean.isPhotoShare = true;
                shareBean.umImage = new UMImage(context, new File(screePath));
                // Every non-9 share from this path uses the same related event id and share type,
                // whatever shareType is. shareType only affects the key that addPoint logs.
                new ShareSDKUtils(context)
                        .setShareBeanAndPlatform(shareBean, platform)
                        .setShareCallback(platform1 -> addPoint(context, platform1, shareType))
                        .setRelatedEventId("5010072").setShareType("1001").doShare();
            }
        }, 10);
    }
    /**
     * Maps a platform id to a SHARE_POINT column and logs that key. Example: STATISTICS_RIDE_YEAR
     * has ordinal 6 and platform 5 maps to column 3, which gives the row-6, column-3 key ending in
     * share_sina.
     */
    private static void addPoint(Activity context, int platform, SHPORT_SHARE_TYPE shareType) {
        int type = shareType.ordinal();
        int position;
        switch (platform) {
            case 1: // 微信
                position = 1;
                break;
            case 2: // 朋友圈
                position = 2;
                break;
            case 5: // 微博
                position = 3;
                break;
            case 6: // QQ
                position = 4;
                break;
            case 7: // QQ空间
                position = 5;
                break;
            case 9: // 社区
                position = 0;
                break;
            // An unknown platform id logs nothing, so an id added to a channel list also needs a
            // case here.
            default:
                return;
        }
        // 没有对应埋点的类型不统计
        if (type >= SHARE_POINT.length || SHARE_POINT[type] == null) {
            return;
        }
        String event_key = SHARE_POINT[type][position];
        Analy.onEvent(event_key);
    }

    /**
     * Uses the view's measured size, so shareView must already be measured. A zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private static void getShareViewBitmap(int cutHeight, View shareView, String shareText, UserInfo loginInfo, final boolean isThere, final ResCallBack<Bitmap> resCallBack) {
        int mHeight = shareView.getMeasuredHeight();
        int mWidth = shareView.getMeasuredWidth();
        Bitmap bit = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);  //这是创建画布大小
        Canvas canvas = new Canvas(bit);
        int defaultColor = DisplayUtils.getColor(R.color.skin_content_background);//用户设配背景和字体颜色
        // Filling the canvas with the skin background first gives a transparent view an opaque
        // backdrop in the image.
        canvas.drawColor(defaultColor);    //填充背景色，解决无背景和背景为黑色的问题

        shareView.draw(canvas);
        shareView.requestLayout();  //对视图进行从新布局。

        Bitmap statisticsBit;
        // Example: a view 1200 px tall with cutHeight 200 keeps the top 1000 rows. A cutHeight at
        // or above the height leaves a non-positive height, and createBitmap throws.
        if (cutHeight <= 0) {
            statisticsBit = bit.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            statisticsBit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight() - cutHeight); //此处去底部内容
        }

        // The template is inflated with no parent, so it is never laid out on screen; showBitmap
        // measures and lays it out by hand.
        final View imageView = LayoutInflater.from(shareView.getContext()).inflate(R.layout.share_sport_image, null);
        ImageView img_content = (ImageView) imageView.findViewById(R.id.img_content);
        img_content.setImageBitmap(statisticsBit);
        TextView tv_user_name = (TextView) imageView.findViewById(R.id.tv_user_name);
        // loginInfo must be non-null, since the nick name and avatar are read from it directly.
        tv_user_name.setText(loginInfo.getNick_name());
        TextView tv_title = (TextView) imageView.findViewById(R.id.tv_title);
        tv_title.setText(shareText);
        if (!isThere) {
            imageView.findViewById(R.id.layout_two_code).setVisibility(View.GONE);
        }

        final ImageView img_header = (ImageView) imageView.findViewById(R.id.img_header);
        // The result is delivered only after the 150x150 avatar thumbnail finishes loading or
        // fails, so a load that never ends or is cancelled means the callback never fires.
        BitmapCache.display(DisplayUtil.getThumbnailPath(loginInfo.getAvatar_src(), 150, 150), img_header, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed avatar load still produces the image, with whatever the header view
                // already shows.
                resCallBack.onSuccess(showBitmap(imageView), "");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                resCallBack.onSuccess(showBitmap(imageView), "");
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Builds the evaluation template without user info and calls onSuccess synchronously. With
     * cutHeight > 0 it crops the current drawing cache; otherwise it captures the full ScrollView
     * content.
     */
    private static void getShareViewBitmap(int cutHeight, View shareView, String shareText, final boolean isThere, final ResCallBack<Bitmap> resCallBack) {

        shareView.destroyDrawingCache();
        shareView.setDrawingCacheEnabled(true);  //表示加载画图缓存
        shareView.buildDrawingCache();
        Bitmap bitOri = shareView.getDrawingCache();

        Bitmap statisticsBit;
        if (cutHeight <= 0) {
            // shotScrollView also replaces the backgrounds of the ScrollView's children, a change
            // that stays on the live screen.
            statisticsBit = shotScrollView((ScrollView) shareView);
        } else {
            // bitOri can be null if the cache could not be built, and then this line throws. The
            // crop follows the same arithmetic as the avatar overload.
            statisticsBit = Bitmap.createBitmap(bitOri, 0, 0, bitOri.getWidth(), bitOri.getHeight() - cutHeight); //此处去底部内容
        }

        final View imageView = LayoutInflater.from(shareView.getContext()).inflate(R.layout.share_sport_image_evaluation, null);
        ImageView img_content = imageView.findViewById(R.id.img_content);
        img_content.setImageBitmap(statisticsBit);
        TextView tv_title = imageView.findViewById(R.id.tv_title);
        tv_title.setText(shareText);
        if (!isThere) {
            imageView.findViewById(R.id.layout_two_code).setVisibility(View.GONE);
        }
        resCallBack.onSuccess(showBitmap(imageView), "");
    }

    /**
     * Always captures the full ScrollView content. The drawing cache is rebuilt, but its bitmap is
     * not used for the image.
     */
    private static void getShareViewBitmap(View shareView, String shareText, final boolean isThere, final ResCallBack<Bitmap> resCallBack) {
        shareView.destroyDrawingCache();
        shareView.setDrawingCacheEnabled(true);  //表示加载画图缓存
        shareView.buildDrawingCache();
        shareView.getDrawingCache();

        Bitmap statisticsBit;
        statisticsBit = shotScrollView((ScrollView) shareView);

        final View imageView = LayoutInflater.from(shareView.getContext()).inflate(R.layout.share_sport_image_evaluation, null);
        ImageView img_content = imageView.findViewById(R.id.img_content);
        img_content.setImageBitmap(statisticsBit);
        TextView tv_title = imageView.findViewById(R.id.tv_title);
        tv_title.setText(shareText);
        if (!isThere) {
            imageView.findViewById(R.id.layout_two_code).setVisibility(View.GONE);
        }
        resCallBack.onSuccess(showBitmap(imageView), "");
    }

    /**
     * 长截屏加背景
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        // The children's heights are added up so that the bitmap covers the whole scrollable
        // content, not just the visible window. Example: width 1080 with a 3000 px child gives a
        // 1080x3000 bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child gets an opaque background because RGB_565 has no alpha channel, which
            // makes transparent areas come out black. The new background stays on the live views
            // afterwards.
            scrollView.getChildAt(i).setBackgroundResource(R.color.charity_hui);
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * //获得视图的实际高度：高、宽，以是否显示(visibility)作为参考。
     * //当view.getVisibility() == GONE，高、宽都为0；
     * //当view.getVisibility()!= GONE，能够获得视图的实际高度(即使设置为"wrap_content")；
     */
    public static Bitmap showBitmap(View imageView) {
        // UNSPECIFIED specs let the detached template take its natural wrap_content size, which is
        // then used as the bitmap size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(w, h);
        int height = imageView.getMeasuredHeight();
        int width = imageView.getMeasuredWidth();
        // A view inflated without a parent has never been laid out, so layout must run before
        // draw, or its children draw at zero size.
        imageView.layout(0, 0, width, height);
        imageView.setWillNotCacheDrawing(false);
        imageView.setDrawingCacheEnabled(true);
        imageView.requestLayout();
        imageView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A software layer makes the view draw through the plain Canvas backed by the new bitmap.
        // The returned bitmap comes from this draw call, not from the drawing cache.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView.draw(canvas);
        return bitmap;
    }

    /**
     * 生成带图片或二维码的分享图
     */
    public static void getShareCameraViewBitmap(Context context, String productUrl, final Bitmap shareBitmap, final ResCallBack<Bitmap> resCallBack, boolean isCut) {
        // A null bitmap returns without calling resCallBack, so the caller gets no result.
        if (shareBitmap == null) return;
        Bitmap shareBit = Bitmap.createBitmap(shareBitmap);
        final View imageView = LayoutInflater.from(context).inflate(R.layout.share_sport_camera_image, null);

        if (isCut) {
            // Cuts a square with a 10 px margin. Example: a bitmap 1080 wide gives a 1060x1060
            // crop starting at (10,10), so the source height must be at least width - 10.
            Bitmap bitmap = Bitmap.createBitmap(shareBit, 10, 10, shareBit.getWidth() - 20, shareBit.getWidth() - 20);
            ImageView img_content = (ImageView) imageView.findViewById(R.id.img_content);
            img_content.setImageBitmap(bitmap);
        } else {
            ImageView img_content = (ImageView) imageView.findViewById(R.id.img_content);
            img_content.setImageBitmap(shareBitmap);
        }

        final ImageView img_pic = (ImageView) imageView.findViewById(R.id.img_pic);
        final LinearLayout ll_zxing = (LinearLayout) imageView.findViewById(R.id.ll_zxing);
        final LinearLayout ll_pic = (LinearLayout) imageView.findViewById(R.id.ll_pic);
        // With no productUrl, the ll_zxing block is shown and the result is delivered
        // synchronously. With a URL, the result comes only after the image loader finishes.
        if (!TextUtils.isEmpty(productUrl)) {
            BitmapCache.display(productUrl, img_pic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // If the product image fails to load, the layout falls back to the ll_zxing
                    // block so that an image is still produced.
                    ll_pic.setVisibility(View.GONE);
                    ll_zxing.setVisibility(View.VISIBLE);
                    resCallBack.onSuccess(showBitmap(imageView), "");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // After a successful load the picture block replaces ll_zxing. A cancelled
                    // load makes no callback.
                    ll_pic.setVisibility(View.VISIBLE);
                    ll_zxing.setVisibility(View.GONE);
                    resCallBack.onSuccess(showBitmap(imageView), "");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            ll_pic.setVisibility(View.GONE);
            ll_zxing.setVisibility(View.VISIBLE);
            resCallBack.onSuccess(showBitmap(imageView), "");
        }
    }
}
