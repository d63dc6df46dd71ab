/*
 * Shares a ShareBean either to a social platform through the Umeng share SDK or to in-app screens.
 * share first calls testKlient to check that the needed client app is installed, then builds a
 * UMShareListener and passes it to doShare. doShare adjusts title, text, link and image for each
 * platform in the static fields content and title. It then either downloads a remote image with
 * Universal Image Loader before sending a ShareAction, or sends types 6 to 8 to systemShare, which
 * starts an activity carrying the bean's message content. A successful share reports a server
 * channel code and may post a shareCallBack statistics request.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.bean.StatisticsShareBean;
import com.milelio.shanpao.model.bean.StatisticsShareReqBean;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;
import com.milelio.shanpao.ui.person.contact.GroupChatActivity;
import com.milelio.shanpao.ui.person.contact.MyFriendActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareSDKUtils {
    /**
     * Local share type codes 1 to 5 pick a Umeng platform in mapUMShareType; codes 6, 7 and 8 have
     * no field here and are handled by systemShare.
     */
    public static int share_weixin = 1; // 微信
    public static int share_pyq = 2; // 微信朋友圈
    public static int share_qq = 3; // QQ好友
    public static int share_qzone = 4; // QQ空间
    public static int share_sina = 5; // 新浪微博

    public static UserInfo userInfo;
    public static String count;

    public ShareBean shareBean;

    public static String shareResult;

    /**
     * Written at the start of every doShare call and read later in that same call, so a second
     * call replaces whatever the first one set.
     */
    static String content;
    static String title;

    /**
     * Same as the four-argument overload with no status listener, so only the toasts and
     * statistics in umShareListener react to the result.
     */
    public static void share(Activity act, ShareBean bean, int type) {
        share(act, bean, type, null);
    }

    public static void share(Activity act, ShareBean bean, int type,
                             ShareStatusListener shareStatusListener) {
        // testKlient has already raised a toast when it returns false, so this returns quietly
        // without building a listener.
        if (!testKlient(act, type)) {
            return;
        }

        UMShareListener shareListener = umShareListener(act, bean, type,
                shareStatusListener);
        doShare(act, bean, type, shareListener);
    }

    private static void doShare(final Activity act, final ShareBean bean, final int type, final UMShareListener shareListener) {
        // content and title are static fields, so the image-load callbacks below use copies of
        // them taken during this call.
        content = bean.getContent();
        title = bean.getTitle();

        // For Sina a photo share gets a fixed caption; otherwise the link is appended to the text
        // and capped, e.g. 200 chars of text plus a 30-char URL gives 230, cut to 210 plus "..."
        // for 213.
        if (type == share_sina) {
            if (bean.is_photo_share()) {
                content = act.getString(R.string.look_at_my_sport_photo);
            } else {
                if (TextUtils.isEmpty(bean.getTitle())) {
                    // This changes the caller's bean as well as the local title, so a later share
                    // of the same bean sees the default title.
                    bean.setTitle(act.getString(R.string.shanpao_share));
                    title = bean.getTitle();
                }
                if (TextUtils.isEmpty(bean.getContent())) {
                    content = act.getString(R.string.shanpao_share);
                }
                content = content + bean.getShareUrl();
                if (content.length() > 210) {
                    content = content.substring(0, 210) + "...";
                }
                // The link now lives only in the text, so the ShareAction below gets a null target
                // URL; the empty-URL check further down skips Sina for this reason.
                bean.setShareUrl(null);
            }
        } else if (type == share_weixin) {
            if (!TextUtils.isEmpty(bean.getContent2())) {
                content = bean.getContent2();
            }
        } else if (type == share_pyq) {
            // A non-photo Moments share uses content3 first; the else-if checks the bean's own
            // content, so when content3 is empty but content is not, content keeps the value set
            // at the top.
            if (!bean.is_photo_share()) {
                if (!TextUtils.isEmpty(bean.getContent3())) {
                    content = bean.getContent3();
                } else if (TextUtils.isEmpty(bean.getContent())) {
                    content = act.getString(R.string.shanpao_share);
                }
                // Moments shows only the title, so it is set to the chosen text.
                title = content;
            } else {
                // Only http URLs become a remote UMImage; that makes toUrl start with "http" below
                // and routes the share through the image download.
                if (!TextUtils.isEmpty(bean.getRmPhoto_url())
                        && bean.getRmPhoto_url().startsWith("http")) {
                    bean.setUmImage(new UMImage(act, bean.getRmPhoto_url()));
                }
            }
        } else if (type == share_qq) {
            if (!TextUtils.isEmpty(bean.getContent2())) {
                content = bean.getContent2();
            }
        } else if (type == share_qzone) {
            if (bean.is_photo_share()) {
                if (!TextUtils.isEmpty(bean.getRmPhoto_url())
                        && bean.getRmPhoto_url().startsWith("http")) {
                    // A Qzone photo share links to the photo itself instead of the original share
                    // URL.
                    bean.setShareUrl(bean.getRmPhoto_url());
                }
            }
        }

        // Beans of type 3 skip this check; for all others any non-Sina share with an empty title,
        // text or link stops here after a toast.
        if (bean.getType() != 3) {
            if (type != share_sina
                    && (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils
                    .isEmpty(bean.getShareUrl()))) {
                Generict.ToastShort(act, act.getString(R.string.content_is_null));
                return;
            }
        }
        // Final copies for the anonymous image listener, because the static fields could change
        // before the asynchronous load finishes.
        final String shareTitle = title;
        final String shareText = content;
        // Null for any type outside 1 to 5, which sends the bean to systemShare instead.
        final SHARE_MEDIA mapUMShareType = mapUMShareType(type);
        if (null != mapUMShareType) {

            String url = bean.getUmImage() == null ? null : bean.getUmImage().toUrl();
            // A remote image is downloaded before sharing; a local or absent image goes to the
            // else branch.
            if (url != null && url.startsWith("http")) {
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // If the download fails the share still goes out, with the launcher icon
                        // as its image.
                        new ShareAction(act).setPlatform(mapUMShareType).setCallback(shareListener)
                                .withTitle(shareTitle)
                                .withText(shareText)
                                .withTargetUrl(bean.getShareUrl())
                                .withMedia(new UMImage(act, R.drawable.ic_launcher))
                                .share();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        Bitmap bit = loadedImage;
                        // Always 400 by 400 whatever the source aspect ratio, so non-square images
                        // are stretched.
                        bit = Bitmap.createScaledBitmap(bit, 400, 400, true);
                        bean.setUmImage(new UMImage(act, bit));
                        new ShareAction(act).setPlatform(mapUMShareType).setCallback(shareListener)
                                .withTitle(shareTitle)
                                .withText(shareText)
                                .withTargetUrl(bean.getShareUrl())
                                .withMedia(bean.getUmImage())
                                .share();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {

                // A bean with no image at all is not shared; only the toast is shown.
                if (bean.getUmImage() != null) {
                    new ShareAction(act).setPlatform(mapUMShareType).setCallback(shareListener)
                            .withTitle(title)
                            .withText(content)
                            .withTargetUrl(bean.getShareUrl())
                            .withMedia(bean.getUmImage())
                            .share();

                } else {
                    Generict.ToastShort(act, "分享图片null");
                }
            }
        } else {
            //系统分享
            systemShare(act, bean, type);
        }
    }

    /**
     * 系统分享
     */
    private static void systemShare(Activity act, ShareBean bean, int type) {
        // A null message content stops here for every in-app target, before the switch.
        if (bean.getMcontent() == null) {
            Generict.ToastShort(act, "未接受到消息类型");
            return;
        }

        Intent intent;
        // Type 6 opens group chat, 7 the nearby-people screen with peopleVicinity_share set to 4,
        // and 8 the friend list with type 1 and the bean's type as source; any other type does
        // nothing.
        switch (type) {
            case 6://圈子-群聊
                intent = new Intent(act, GroupChatActivity.class);
                intent.putExtra("share_news", bean.getMcontent());
                act.startActivity(intent);

                break;
            case 7://人-人身边
                intent = new Intent(act, PeopleVicinityActivity.class);
                intent.putExtra("share_news", bean.getMcontent());
                intent.putExtra("source", bean.getMcontent());
                intent.putExtra("peopleVicinity_share", 4);
                act.startActivity(intent);

                break;
            case 8://人-好友
                intent = new Intent(act, MyFriendActivity.class);
                intent.putExtra("msg_content", bean.getMcontent());
                intent.putExtra("type", 1);
                intent.putExtra("source", bean.getType());
                act.startActivity(intent);

                break;
        }

    }

    /**
     * Returns true only when the client for types 1 to 5 is installed; it calls
     * Generict.ToastShort with the matching install prompt when it is not. Other types pass with
     * no check.
     */
    private static boolean testKlient(Activity act, int type) {
        if (type == share_weixin || type == share_pyq) {
            if (isApkInstalledWx(act))
                return true;
            else
                Generict.ToastShort(act, R.string.please_Installere_wx);
        } else if (type == share_qq || type == share_qzone) {
            if (isApkInstalledQQ(act))
                return true;
            else
                Generict.ToastShort(act, R.string.please_Installere_qq);
        } else if (type == share_sina) {
            if (isAppInstalled(act))
                return true;
            else
                Generict.ToastShort(act, act.getString(R.string.please_installere_sina));
        } else {
            // 其他类型无需检查客户端
            return true;
        }

        return false;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isApkInstalledWx(Context context) {
        // Creates a new IWXAPI on each call, using the app id from LoginOfThird with signature
        // checking off.
        IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(context, LoginOfThird.WEIXIN_APP_ID(), false);
        return mWeixinAPI.isWXAppInstalled();
    }

    /**
     * 判断QQ是否安装
     */
    public static boolean isApkInstalledQQ(Context context) {
        // The context is cast to Activity, so it must be an Activity.
        return UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ);
    }

    /**
     * Same check as for QQ, for the Alipay platform; the context must also be an Activity.
     */
    public static boolean isApkAlipayInstalled(Context context) {
        return UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.ALIPAY);
    }

    /**
     * 判断微博是否安装
     */
    public static boolean isAppInstalled(Context context) {
        // Used by testKlient for share_sina; the context must be an Activity.
        return UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA);
    }

    /**
     * Server codes 1, 2 and 5 pass through; 3 becomes 8, 4 becomes 7, 6 becomes 3 and 7 becomes 4.
     * Any other value, including 0 or 8, falls back to 1.
     */
    public static int mapServer2LocalShareType(int source) {
        int share_type = 1;
        switch (source) {
            case 1:
            case 2:
            case 5:
                share_type = source;
                break;

            case 3:
                share_type = 8;
                break;
            case 4:
                share_type = 7;
                break;
            case 6:
                share_type = 3;
                break;
            case 7:
                share_type = 4;
                break;
        }

        return share_type;
    }

    /**
     * Reverses mapServer2LocalShareType: local 3 gives server 6, and mapping 6 back gives 3.
     * Unlisted codes, local 6 among them, give 1.
     */
    public static int mapLocal2ServerShareType(int local_type) {
        int share_type = 1;
        switch (local_type) {
            case 1:
            case 2:
            case 5:
                share_type = local_type;
                break;

            case 3: {
                share_type = 6;
            }
            break;

            case 4: {
                share_type = 7;
            }
            break;

            case 7: {
                share_type = 4;

            }
            break;

            case 8: {
                share_type = 3;

            }
            break;
        }

        return share_type;
    }

    /**
     * Only codes 1 to 5 get a platform; the null returned for others is what makes doShare call
     * systemShare.
     */
    private static SHARE_MEDIA mapUMShareType(int type) {
        SHARE_MEDIA share_type = null;
        switch (type) {
            case 1:
                share_type = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                share_type = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_type = SHARE_MEDIA.QQ;
                break;
            case 4:
                share_type = SHARE_MEDIA.QZONE;
                break;
            case 5:
                share_type = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }

        return share_type;
    }


    /**
     * On success it reports the server channel code for the local type, and it posts statistics
     * when the bean has a parameter. Each result calls Generict.ToastShort with its message,
     * except results from WeChat Moments.
     */
    public static UMShareListener umShareListener(Activity content, ShareBean bean, int type, ShareStatusListener shareStatusListener) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (shareStatusListener != null)
                    shareStatusListener.onSuccess(mapLocal2ServerShareType(type));

                if (null != bean.getParameter()) {
                    // The channel sent here is the local type code as passed in, not the mapped
                    // server code.
                    StatisticsShare(content, bean, type);
                }
                if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Generict.ToastShort(content, content.getString(R.string.share_success));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Generict.ToastShort(content, content.getString(R.string.share_failed));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    Generict.ToastShort(content, content.getString(R.string.share_cancel));
                }
            }
        };

        return umShareListener;
    }

    /**
     * 分享统计
     */

    public static void StatisticsShare(final Context context, ShareBean sbean, int type) {
        // A null bean sends nothing. Otherwise it posts a Public/shareCallBack request with the
        // current user id from ShanPaoApplication.sUserInfo and the bean's type and parameter.
        // Failures and successes are ignored, and error codes go to Codes.Show.
        if (sbean != null) {

            StatisticsShareReqBean bean = new StatisticsShareReqBean();
            bean.setCmd("Public");
            bean.setOpt("shareCallBack");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setType(sbean.getType());
            bean.setChannel(type);
            bean.setParameter(sbean.getParameter());

            Request.post(context, bean, new ResCallBack<StatisticsShareBean>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(StatisticsShareBean bean, String responseString) {

                }

                @Override
                public void onErrCode(String code, String msg) {
                    Codes.Show(context, code);
                }
            });
        }
    }

    /**
     * 分享统计
     */
    public static void StatisticsShare2(final Context context, ArrayList<HashMap<String, String>> k_value, int channel, int type) {

        // Builds the same shareCallBack request as StatisticsShare, but the caller supplies the
        // key-value list, channel and type directly, and there is no null check.
        StatisticsShareReqBean bean = new StatisticsShareReqBean();
        bean.setCmd("Public");
        bean.setOpt("shareCallBack");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setType(type);
        bean.setChannel(channel);
        bean.setParameter(k_value);

        Request.post(context, bean, new ResCallBack<StatisticsShareBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(StatisticsShareBean bean, String responseString) {


            }

            @Override
            public void onErrCode(String code, String msg) {
                // Only server error codes give feedback; network failures and successes pass
                // silently.
                Codes.Show(context, code);
            }
        });

    }
}
