/*
 * Opens a share sheet for a community post and logs analytics around it. share picks event ids
 * from the caller's fromList code and chooses a preview image. It then splits on data.itinerary:
 * route posts get a plain ShareDialog, and other posts get a dialog built by getComuShareDialog.
 * In that dialog a platform pick goes either to the forward screen, fed by
 * getForwardInfoByPostBean, or to ShareSDKUtils. The static mExtraMap is written by each share
 * call that gets past the null check and is read again when a platform is picked, so a dialog uses
 * whichever map the most recent call stored.
 */
package com.milelio.shanpao.ui.community;

import android.app.Activity;
import android.text.TextUtils;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.label.business.parser.NormalParser;
import com.milelio.shanpao.ui.community.label.business.tagbean.UserTag;
import com.milelio.shanpao.ui.community.send.moudle.bean.ForwardInfo;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class ComuShareUtils {

    /**
     * Extra parameters passed on to ShareDialog and ShareSDKUtils; it is null after the short
     * share overload is used. Being static, it is overwritten by each share call rather than held
     * per dialog.
     */
    static Map<String, String> mExtraMap = null;

    /**
     * Same as the four-argument share with no extra map, which also clears any map left by an
     * earlier call.
     */
    public static void share(Activity context, ComuRealStuffPostBean data, int fromList) {
        share(context, data, fromList, null);
    }

    /**
     * A null post only shows a toast and stops before any analytics or state change; mExtraMap is
     * assigned after that check, so a null post leaves the previous map in place.
     */
    public static void share(final Activity context, final ComuRealStuffPostBean data, final int fromList, Map<String, String> extraMap) {
        if (data == null) {
            ToastUtils.show("帖子信息获取失败");
            return;
        }
        mExtraMap = extraMap;
        String eventClass = "";
        String share_type = "";
        // fromList 1 and 4 log the same events and ids, and 3 logs its own. Any other value leaves
        // eventClass and share_type as empty strings, which are still passed to the dialog.
        switch (fromList) {
            case 1:
            case 4:
                Analy.onEvent("post_details_share", "bbs_dry_id", data.id);
                Analy.onEvent("snsShare");
                eventClass = "5010034";
                share_type = "903";
                break;
            case 3:
                Analy.onEvent("bbs_dry_details_share", "bbs_dry_id", data.id);
                eventClass = "5010050";
                share_type = "905";
                break;
            default:
                break;
        }
        // A thread_id of 0 means no thread event is logged.
        if (data.thread_id != 0) {
            Analy.onEvent("thread_post_share", "thread_id", data.thread_id);
        }
        //获取分享的图片url
        String pic_url;
        // Preview image priority is the first picture, else the first video's cover if it is not
        // empty, else the app icon URL. For example, a post with no pictures and one video with a
        // cover uses that cover.
        if (data.data != null && data.data.getPic() != null && !data.data.getPic().isEmpty()) {
            pic_url = data.data.getPic().get(0).getSrc();
        } else if (data.data != null && data.data.getVideo() != null && data.data.getVideo().size() > 0 && !TextUtils.isEmpty(data.data.getVideo().get(0).getPic_src())) {
            pic_url = data.data.getVideo().get(0).getPic_src();
        } else {
            pic_url = Urls.SHANPAO_ICON;
        }
        //构建要分享的分享bean
        if (data.itinerary != null) {//分享的是路线
            // Returns without sharing when showDialogIfIsVisitor reports true; only route shares
            // go through this check.
            if (Comu.showDialogIfIsVisitor(context)) {
                return;
            }
            ShareBean shareBean = new ShareBean();
            shareBean.title = FormatUtils.toString(R.string.share_beautiful_route_title);
            shareBean.content = FormatUtils.toString(R.string.share_beautiful_route_content);
            shareBean.umImage = new UMImage(context, pic_url);
            shareBean.shareUrl = Urls.getBeautifulUrl(data.id, data.hits_num);
            // Route shares pass a null listener, so the per-platform analytics of the other branch
            // are not logged here.
            new ShareDialog(context, shareBean, null)
                    .setRelatedEventId(eventClass)
                    .setExtraMap(mExtraMap)
                    .setShareType(share_type)
                    .show();
        } else {//分享的普通动态
            ComuRealStuffPostBean.MiguShare miguShareData = data.migu_share;
            ShareBean shareBean;
            // Without migu_share, the text comes from the nickname and the post's contents run
            // through NormalParser. With it, subject, describe and img are used instead and the
            // chosen pic_url is ignored, falling back to the app icon when img is null.
            if (miguShareData == null) {
                shareBean = ShareUtils.dynamicShare(context, data.nickname, pic_url, new NormalParser().convert(data.contents, null).toString(), Urls.getDynamicUrl((int) data.id));
            } else {
                shareBean = new ShareBean();
                shareBean.title = miguShareData.subject;
                shareBean.content = miguShareData.describe;
                if (miguShareData.img == null) {
                    shareBean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
                } else {
                    shareBean.umImage = new UMImage(context, miguShareData.img);
                }
                shareBean.shareUrl = Urls.getDynamicUrl((int) data.id);
            }

            // The listener maps the picked type code to a per-platform event; codes other than 1,
            // 2, 5, 6 and 7 log nothing.
            getComuShareDialog(context, shareBean, data, eventClass, share_type, type -> {

                switch (type) {
                    case 1:
                        Analy.onEvent("bbs_dry_share_wxsession", "bbs_dry_id", data.id);
                        break;
                    case 2:
                        Analy.onEvent("bbs_dry_share_wxtimeline", "bbs_dry_id", data.id);
                        break;
                    case 5:
                        Analy.onEvent("bbs_dry_share_sina", "bbs_dry_id", data.id);
                        break;
                    case 6:
                        Analy.onEvent("bbs_dry_share_qq", "bbs_dry_id", data.id);
                        break;
                    case 7:
                        Analy.onEvent("bbs_dry_share_qzone", "bbs_dry_id", data.id);
                        break;
                    default:
                        break;
                }

            }).show();
        }



    }



    /**
     * Builds the platform list in the order shown in the dialog; code 9 appears, first in the
     * list, only when show_public is 1.
     */
    private static ShareDialog getComuShareDialog(final Activity activity, final ShareBean shareBean, final ComuRealStuffPostBean data, final String eventClass, final String share_type, final ShareStatusListener mShareStatusLsListener) {
        int[] platform;
        //show_public 为 1 时额外提供转发（9）
        if (data.show_public == 1) {
            platform = new int[]{9, 1, 2, 6, 7, 5};
        } else {
            platform = new int[]{1, 2, 6, 7, 5};
        }


        // Type 9 never reaches ShareSDKUtils; it opens the forward screen instead, and the share
        // listener is not called for it. Every other type shares shareBean with the current
        // mExtraMap, read at click time.
        return new ShareDialog(activity, platform, type -> {
            if (type == 9) {
                Comu.toForwardPostActivity(activity, getForwardInfoByPostBean(data));
            } else {
                new ShareSDKUtils(activity).setShareBeanAndPlatform(shareBean, type).setShareCallback(mShareStatusLsListener).setExtraMap(mExtraMap).setRelatedEventId(eventClass).setShareType(share_type).doShare();
            }

        });
    }

    /**
     * Builds forward data. forward_tid is always this post, while the source fields describe the
     * original post when this one is itself a forward, so forwarding a forward points at the first
     * post. Returns null for a null post.
     */
    private static ForwardInfo getForwardInfoByPostBean(ComuRealStuffPostBean postBean) {
        if (postBean == null) return null;
        ForwardInfo forwardInfo = new ForwardInfo();
        forwardInfo.setForward_tid(postBean.id);
        //加载img等，此类逻辑与postBean没有关系，所以新建一个变量，避免影响后面的工作
        ComuRealStuffPostBean tempPostBean = postBean;
        // For a forward, the new text carries the chain from "//", a user tag for this post's
        // author, ":" and this post's text. It is built before the source fields are filled from
        // src_detail.
        if (postBean.is_forward == 1) {
            tempPostBean = postBean.src_detail;
            //构建转发内容
            String nickname = postBean.nickname;
            long id = postBean.user_id;
            UserTag tag = new UserTag(String.valueOf(id), nickname);
            CharSequence result_insert = tag.formatData().formatCharSequence();
            String contents = postBean.contents;
            String result = SportUtils.toString("//", result_insert, ":", contents);
            forwardInfo.setContents(result);
        }
        forwardInfo.setSrc_tid(tempPostBean.id);
        String imageUrl = null;
        //加载图片所需的url
        if (tempPostBean.data != null && tempPostBean.data.getVideo() != null && !tempPostBean.data.getVideo().isEmpty()) {
            imageUrl = tempPostBean.data.getVideo().get(0).getPic_src();
        } else if (tempPostBean.data != null && tempPostBean.data.getMotion_data() != null && tempPostBean.data.getMotion_data().getMotion_id() != 0) {
            imageUrl = Urls.getSportRecordImageUrl(tempPostBean.data.getMotion_data().getMotion_id());
        } else if (tempPostBean.data != null && tempPostBean.data.getPic() != null && !tempPostBean.data.getPic().isEmpty()) {
            imageUrl = tempPostBean.data.getPic().get(0).getSrc();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            forwardInfo.setSrc_pic_url(Urls.SHANPAO_ICON);
        } else {
            forwardInfo.setSrc_pic_url(imageUrl);
        }
        String name = SportUtils.toString("@", tempPostBean.nickname);
        forwardInfo.setSrc_user_name(name);

        // Source text is migu_share.subject only when fid is 37 and migu_share is set; otherwise
        // it is the post contents.
        if (tempPostBean.fid == 37 && tempPostBean.migu_share != null) {
            forwardInfo.setSrc_contents(tempPostBean.migu_share.subject);
        } else {
            forwardInfo.setSrc_contents(tempPostBean.contents);
        }

        return forwardInfo;
    }
}
