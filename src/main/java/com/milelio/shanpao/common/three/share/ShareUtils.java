/*
 * Builds the payloads used to share app content, both to outside platforms and inside the app's
 * chat, and renders views into images for picture sharing. Most methods are stateless factories.
 * They copy fields of one domain bean into a new ShareBean (title, content, UMImage, shareUrl, and
 * sometimes a type and a ShareReqConsts parameter), or they turn a GroupShareBean into JSON as the
 * extra of an RCGroupMessage. They read the signed-in user from UserInfo.get() and resources from
 * the application singleton. The dialog methods wrap ShareDialog: a chosen platform id is first
 * reported to the caller's OnShareCallback, and the bitmap is then either saved and handed to the
 * post screen or wrapped in a photo ShareBean for ShareSDKUtils. Text sharing runs
 * getTextShareView, then generateTextSharePic, then savePicToTempFile, and waits for the avatar
 * load before taking the snapshot.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.ui.challenge.ChallengeRewardDialog;
import com.milelio.shanpao.ui.community.TextShareCallback;
import com.milelio.shanpao.ui.dynamic.DynamicListData;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.groups.bean.Card;
import com.milelio.shanpao.ui.groups.bean.CardA;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.CompanyActivityShareBean;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailResponse;
import com.milelio.shanpao.ui.groups.group.post.GroupPostDetailResponse;
import com.milelio.shanpao.ui.groups.group.step.detail.StepActivityJoinResponse;
import com.milelio.shanpao.ui.groups.group.yao.GroupShareBean;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.challenge.bean.ChallengeIDetailBean;
import com.milelio.shanpao.ui.im.model.RCChallengeItemMessage;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.im.model.RCShanpaoItemMessage;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.qrcode.QrcodeBuilder;
import com.milelio.shanpao.ui.training.home.bean.TrainFinishShareBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.media.UMImage;
import com.milelio.shanpao.model.bean.ImageBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ShareUtils {

	/**
	 * 跑团计步活动分享
	 * @param bean
	 * @return
	 */
	public static ShareBean getShareBean(StepActivityJoinResponse.StepDetail bean){
		// An introduction longer than 100 characters keeps its first 100 and gains "...", so
		// content is at most 103 characters; for example, a 150-character intro becomes 100
		// characters plus the ellipsis. A null intro passes through unchanged.
		ShareBean share = new ShareBean();
		String content = bean.getIntroduction();
		if (content != null && content.length() > 100)
			content = content.substring(0, 100) + "...";

		// An empty title falls back to the already truncated introduction, so the title can itself
		// end in "...", or be null when both are missing.
		if(TextUtils.isEmpty(bean.getTitle()))
			share.title = content;
		else
			share.title = bean.getTitle();
		share.content = content;
		// The icon path goes through DisplayUtil.getIcon11Path before it is wrapped. Type 14 and
		// the activity parameter are shared with the group game variant, keyed here by the step
		// id.
		share.umImage = new UMImage(ShanPaoApplication.getInstance(), DisplayUtil.getIcon11Path(bean.getIcon_src()));
		share.shareUrl = Urls.getShareStepUrl(bean.getStep_id());
		share.type = 14;
		share.parameter = ShareReqConsts.SHARE_PAOTUAN_HOUDONG(bean.getStep_id());
		return share;
	}
	
	/**
	 * Group game counterpart of the step activity bean. The title falls back to a formatted group
	 * name instead of the introduction, and the link depends on whether the game has ended.
	 */
	public static ShareBean getShareBean(GroupGameDetailResponse bean){
		ShareBean share = new ShareBean();
		if(TextUtils.isEmpty(bean.getTitle()))
			share.title = SportUtils.format(R.string.share_group_content, bean.getRun_group_name());
		else
			share.title = bean.getTitle();
		String content = bean.getIntroduction();
		if (content != null && content.length() > 100)
			content = content.substring(0, 100) + "...";
		share.content = content;
		share.umImage = new UMImage(ShanPaoApplication.getInstance(), DisplayUtil.getIcon11Path(bean.getImg_src()));
		// isEnd chooses between the ended-activity page and the live one; both take the same
		// activity id.
		share.shareUrl = bean.isEnd ? Urls.getGroupActivityEndUrl(bean.getActivity_id()) : Urls.getGroupActivityUrl(bean.getActivity_id());
		share.type = 14;
		share.parameter = ShareReqConsts.SHARE_PAOTUAN_HOUDONG(bean.getActivity_id());
		return share;
	}

	/**
	 * Builds the in-app chat card for a step activity. A GroupShareBean with msg_type 2 and
	 * sport_type 1 is serialised by GsonUtils into the message extra, so receivers read every
	 * field from that JSON string.
	 */
	public static RCGroupMessage getRCMessage(StepActivityJoinResponse.StepDetail bean){
		String content = SportUtils.format(R.string.group_share_game, UserInfo.get().getNick_name(), bean.getTitle());
		GroupShareBean groupShareBean = new GroupShareBean();
		groupShareBean.setMsg_type(2);
		groupShareBean.setActivity_id(bean.getStep_id());
		groupShareBean.setTitle(bean.getTitle());
		groupShareBean.setContent(content);
		groupShareBean.setImg_src(bean.getIcon_src());
		groupShareBean.setSport_type(1);

		RCGroupMessage msg = new RCGroupMessage();
		msg.extra = GsonUtils.toString(groupShareBean);
		return msg;
	}

	/**
	 * Same card as the step variant, but with the game's activity id and image and sport_type 2,
	 * matching the activityType values listed on getRCGroupActivityMessage.
	 */
	public static RCGroupMessage getRCMessage(GroupGameDetailResponse bean){
		String content = SportUtils.format(R.string.group_share_game, UserInfo.get().getNick_name(), bean.getTitle());
		GroupShareBean groupShareBean = new GroupShareBean();
		groupShareBean.setMsg_type(2);
		groupShareBean.setActivity_id(bean.getActivity_id());
		groupShareBean.setTitle(bean.getTitle());
		groupShareBean.setContent(content);
		groupShareBean.setImg_src(bean.getImg_src());
		groupShareBean.setSport_type(2);

		RCGroupMessage msg = new RCGroupMessage();
		msg.extra = GsonUtils.toString(groupShareBean);
		return msg;
	}

	/**
	 *
	 * @param activityType  1踩点 2跑团游戏
	 * @return
	 */
	public static RCGroupMessage getRCGroupActivityMessage(String sharerName,String runGroupName, String activityName, int activityId, String activityPostUrl, String musterAddress, int startTime, int activityType){
		// An empty sharer name is replaced by the localized R.string.my text before the title
		// formats it with the group and activity names.
		sharerName = TextUtils.isEmpty(sharerName) ? ShanPaoApplication.getInstance().getResources().getString(R.string.my) : sharerName;
		GroupShareBean bean = new GroupShareBean();
		bean.setMsg_type(2);
		bean.setSport_type(activityType);
		bean.setImg_src(activityPostUrl);
		bean.setActivity_id(activityId);
		bean.setTitle(SportUtils.format(R.string .share_rc_group_content,sharerName,runGroupName, activityName));
		// activityType 2 shows the muster point, with a fallback string when the address is empty;
		// any other value shows the start time instead.
		if(activityType == 2){
			bean.setContent(ShanPaoApplication.getInstance().getResources().getString(R.string.collection_point)
					+ (TextUtils.isEmpty(musterAddress) ? ShanPaoApplication.getInstance().getResources().getString(R.string.collection_point_is_null) : musterAddress));
		}else{
			// startTime is in seconds. The long literal 1000l makes the product long, so a value
			// such as 2,000,000,000 becomes 2,000,000,000,000 ms instead of overflowing int.
			bean.setContent(ShanPaoApplication.getInstance().getResources().getString(R.string.share_rcgroup_activity_time) + DateUtils.long2Str(startTime * 1000l,"yyyy-MM-dd HH:mm"));
		}
		RCGroupMessage msg = new RCGroupMessage();
		msg.extra = GsonUtils.toString(bean);
		return msg;
	}
	
	/**
	 * Company share: the title names the current user and the company, and both the link and the
	 * parameter carry the circle id together with the sharer's user id.
	 */
	public static ShareBean getShareBean(CompanyHomeResponse bean){
		ShareBean share = new ShareBean();
		share.title = SportUtils.format(R.string.company_share_title, UserInfo.get().getNick_name(), bean.getName());
		String intro = bean.getIntroduction();
		// The company introduction is cut tighter than the other beans: text over 40 characters
		// keeps its first 40 plus "...", so 60 characters become 43.
		if(intro.length()>40){
			intro = intro.substring(0, 40) + "...";
		}
		share.content = intro;
		share.umImage = new UMImage(ShanPaoApplication.getInstance(), DisplayUtil.getIcon11Path(bean.getMark_src()));
		share.shareUrl = Urls.getShareCompanyUrl(bean.getCircle_id(), UserInfo.get().getUser_id());
		share.type = 19;
		share.parameter = ShareReqConsts.SHARE_JITUAN(bean.getCircle_id(), UserInfo.get().getUser_id());
		return share;
	}
	
	//跑团帖子分享内容
	public static ShareBean getShareBean(Card card, String group_name){
		ShareBean share = new ShareBean();
		// The post text comes from the card's alist entry and is cut to 100 characters plus "...";
		// the caller's group name becomes the title.
		CardA carda = card.getAlist();
		String content = carda.getContents();
		if(content.length() > 100){
			content =  content.substring(0, 100) + "...";
		}
		share.title = group_name;
		share.content = content;
		// Posts share the fixed app icon, never an image attached to the post.
		share.umImage = new UMImage(ShanPaoApplication.getInstance(),
				Urls.SHANPAO_ICON);
		share.shareUrl = Urls.getSharePostUrl(carda.getId());
		share.parameter = ShareReqConsts.SHARE_PAOTUAN_TEIZHI(carda.getId());
		share.type = 13;
		return share;
	}

	/**
	 * Chat card for a group post. The first 20 characters of the text, with no ellipsis, are
	 * formatted into share_group_tz_content; a 35-character post keeps characters 0 to 19.
	 * msg_type 3 marks a post card, and this variant sets no group or card ids.
	 */
	public static RCGroupMessage getRCMessage(Card card){
		CardA carda = card.getAlist();
		String content = carda.getContents();
		if(content.length() > 20){
			content =  content.substring(0, 20);
		}
		content = SportUtils.format(R.string.share_group_tz_content, content);

		GroupShareBean bean = new GroupShareBean();
		bean.setImg_src(Urls.SHANPAO_ICON);
		bean.setTitle(ShanPaoApplication.getInstance().getResources().getString(R.string.share_group_tz_title));
		bean.setMsg_type(3);
		bean.setContent(content);

		RCGroupMessage msg = new RCGroupMessage();
		msg.extra = GsonUtils.toString(bean);
		return msg;
	}
	
	/**
	 * Detail-screen variant of the post bean. Unlike the Card version it sets neither type nor
	 * parameter, so those fields keep their ShareBean defaults.
	 */
	public static ShareBean getShareBean(GroupPostDetailResponse.Card card){
		ShareBean share = new ShareBean();
		String content = card.getContent();
		if(content.length() > 100){
			content =  content.substring(0, 100) + "...";
		}
		share.title = card.getRun_group_name();;
		share.content = content;
		share.umImage = new UMImage(ShanPaoApplication.getInstance(),
				Urls.SHANPAO_ICON);
		share.shareUrl = Urls.getSharePostUrl(card.getRun_group_card_id());
		return share;
	}

	/**
	 * Detail-screen chat card with the same 20-character excerpt. The picture is the first entry
	 * of the post's image list when the list is non-empty, otherwise the app icon. The group and
	 * card ids are carried so the card can lead back to the post.
	 */
	public static RCGroupMessage getRCMessage(GroupPostDetailResponse.Card card){
		String content = card.getContent();
		if(content.length() > 20){
			content =  content.substring(0, 20);
		}
		content = SportUtils.format(R.string.share_group_tz_content, content);

		GroupShareBean bean = new GroupShareBean();

		if(card.getImglist() != null && card.getImglist().size() != 0){
			ShanPaoGroupFragmentDynamicResponse.Img img = card.getImglist().get(0);
			bean.setImg_src(img.getImg_src());
		}else{
			bean.setImg_src(Urls.SHANPAO_ICON);
		}
		bean.setMsg_type(3);
		bean.setRun_group_id(card.getRun_group_id());
		bean.setRun_group_card_id(card.getRun_group_card_id());
		bean.setContent(content);
		bean.setTitle(card.getRun_group_name());

		RCGroupMessage msg = new RCGroupMessage();
		msg.extra = GsonUtils.toString(bean);
		return msg;
	}
	
	/**
	 * 跑步记录的分享
	 * @param sport
	 * @return
	 */
	public static ShareBean getShareBean(SportRecord sport){
		// Title and content both show the mileage through toKMUnits; the content adds the elapsed
		// time from toTimer.
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.in_order_to_shanpao, SportUtils.toKMUnits(sport.getRun_mileage()));
		
		bean.content = SportUtils.format(R.string.runing_and_needtime, SportUtils.toKMUnits(sport.getRun_mileage()), SportUtils.toTimer(sport.getTime_use()));
		
		// The route picture is used only if the image cache already holds it at the path derived
		// from its URL. Otherwise umImage stays unset, whereas the dynamic variants below fall
		// back to the app icon.
		String src = BitmapCache.getCachePath(Urls.getSportRecordImageUrl(sport.getMotion_id()));
		File file = new File(src);
		if(file.exists()){
			// decodeBitmap gets 350 and the cached path, and the UMImage wraps the decoded bitmap,
			// not the URL.
			bean.umImage = new UMImage(ShanPaoApplication.getInstance(), BitmapTool.decodeBitmap(350, src));
		}
		
		bean.shareUrl = Urls.Share_RunResult(sport.getMotion_id());
		return bean;
	}

	/**
	 * Step count share. stepsPercentage turns the step total into a string that the content
	 * formats together with the steps and calories. The caller's URL and its list of key/value
	 * maps are stored as the link and the parameter.
	 */
	public static ShareBean ShareJiBu(Context context, String url, ArrayList<HashMap<String, String>> list, long step, String calory) {
		ShareBean bean = new ShareBean();
		bean.title = ShanPaoApplication.getInstance().getResources().getString(R.string.share_jibu_title);
		String date = SportUtils.stepsPercentage(step);
		bean.content = SportUtils.format(R.string.share_jibu_content, step, calory, date);
		bean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		bean.shareUrl = url;
		bean.type =  1;
		bean.parameter = list;
		return bean;
	}
	/**
	 * 闪跑详情分享
	 * 
	 * @param context
	 * @param bean
	 */
	public static ShareBean ShareShanpaoDetail(Context context,ShanPaoDetailResponse bean) {
		// Both the link and the parameter are keyed by the current user's id and the item id.
		ShareBean shareBean = new ShareBean();
		shareBean.shareUrl = (""
				+ Urls.getShanPaoShare(UserInfo.get().getUser_id(), bean.item_id));
		shareBean.title = bean.title;
		// An item without an introduction shares the not_introduction string, so content is never
		// empty.
		if (TextUtils.isEmpty(bean.item_intro)) {
			shareBean.content = ShanPaoApplication.getInstance().getResources().getString(R.string.not_introduction);
		} else {
			shareBean.content = bean.item_intro;
		}
		shareBean.type =  4;
		shareBean.parameter = ShareReqConsts.SHARE_SHANPAO_DETAIL(UserInfo.get().getUser_id(), bean.item_id);
		shareBean.umImage = new UMImage(context, DisplayUtil.getIcon11Path(bean.icon_src));
		return shareBean;
	}
	
	/**
	 * Chat card for an item. The caller's ad and item ids are copied directly, the description
	 * formats the given nickname with the item title, and the URL is built from the current user's
	 * id alone.
	 */
	public static RCShanpaoItemMessage message(Context context, int ad_id,int item_id, ShanPaoDetailResponse bean, String nick_name){
		RCShanpaoItemMessage msg = new RCShanpaoItemMessage();
		msg.kShanpaoAdId = ad_id;
		msg.kShanpaoId = item_id;
		msg.kShanpaoTitle = bean.title;
		msg.kShanpaoDesc = SportUtils.format(R.string.share_message_desc, nick_name, bean.title);
		msg.kShanpaoIcon = DisplayUtil.getIcon11Path(bean.icon_src);
		msg.kShanpaoUrl = Urls.ShanPaoDetail(UserInfo.get().getUser_id());
		return msg;
	}
	
	/**
	 * 爱心榜分享
	 * 
	 * @param loveBean
	 * @param context
	 * @return
	 */
	public static ShareBean ShareLove(Sponsor loveBean,Context context,String date) {
		ShareBean shareBean = new ShareBean();
		// Love ranking share: the title embeds the user's rank from getMyRank, the link is
		// Urls.Top with 1 for the current user, and the caller's date string goes into the
		// content.
		String title = SportUtils.format(R.string.share_love,loveBean.getMyRank());
		shareBean.title = title;
		shareBean.shareUrl = (Urls.Top(1, UserInfo.get().getUser_id()));
		shareBean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		shareBean.type =  5;
		shareBean.parameter = ShareReqConsts.SHARE_LIST_LOVE(UserInfo.get().getUser_id());
		shareBean.content = SportUtils.format(R.string.share_love_content, date);
		return shareBean;

	}

	/**
	 * 里程榜分享
	 * 
	 * @param loveBean
	 * @param context
	 * @return
	 */
	public static ShareBean ShareLicheng(Context context,Sponsor loveBean,String content) {
		ShareBean shareBean = new ShareBean();
		// Mileage ranking share with the same shape as the love ranking, except that Urls.Top gets
		// 2, type is 6, and the caller's text becomes the content unchanged.
		String title = SportUtils.format(R.string.share_licheng_title, loveBean.getMyRank());
		shareBean.title = title;
		shareBean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		shareBean.shareUrl = Urls.Top(2, UserInfo.get().getUser_id());
		shareBean.type =  6;
		shareBean.parameter = ShareReqConsts.SHARE_LIST_LICHENG(UserInfo.get().getUser_id());

		shareBean.content = content;
		return shareBean;

	}

	/**
	 * 步数榜分享
	 * 
	 * @param loveBean
	 * @param context
	 * @return
	 */
	public static ShareBean ShareRunning(Context context, Sponsor loveBean,
			String time) {
		// time is a timestamp in seconds given as text. The difference to now is divided down to
		// whole days with truncation: now 1,000,000 and time 913,600 give 86,400 s, which is 1
		// day. Long.parseLong throws NumberFormatException on non-numeric text.
		int day = (int) (((System.currentTimeMillis() / 1000) - Long
				.parseLong(time)) / 60 / 60 / 24);
		// A time in the future gives a negative difference, which is clamped so the content never
		// shows a negative day count.
		if (day < 0)
			day = 0;
		ShareBean shareBean = new ShareBean();
		String title = SportUtils.format(R.string.share_running_title, loveBean.getRank());
		shareBean.title = title;
		shareBean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		// The title and content read getRank, where the love and mileage shares read getMyRank;
		// the content formats days, step number and rank in that order.
		shareBean.content = SportUtils.format(R.string.share_running_content, day, loveBean.getStep_num(), loveBean.getRank());
		shareBean.type =  7;
		// Both the parameter and the link carry the current time in seconds alongside the user id.
		shareBean.parameter = ShareReqConsts.SHARE_LIST_RUNNING(UserInfo.get().getUser_id(), System.currentTimeMillis() / 1000);

		shareBean.shareUrl = Urls.getStepRank(UserInfo.get().getUser_id(), System.currentTimeMillis() / 1000);
		return shareBean;

	}


	/**
	 * Generic challenge share with a link built by the caller; the content is always the fixed
	 * challenge text and the image is always the app icon.
	 */
	public static ShareBean getShareChallenge(Context context, String userName, String challengeTitle, String shareUrl) {
		ShareBean shareBean = new ShareBean();
		shareBean.shareUrl = shareUrl;
		shareBean.title = challengeTitle;
		shareBean.content = context.getString(R.string.challenge_share_content);
		shareBean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		return shareBean;
	}
	
	/**
	 * 赛事分享：赛事标题、简介、图片与分享页地址
	 */
	public static ShareBean shareSaishi(com.project.HTTPClient.Node.MatchNode node, Context context, String shareUrl) {
		// Match share copies the node's title, brief and image URL directly; the caller supplies
		// the link.
		ShareBean shareBean = new ShareBean();
		shareBean.title = node.title;
		shareBean.content = node.brief;
		shareBean.umImage = new UMImage(context, node.image);
		shareBean.shareUrl = shareUrl;
		return shareBean;
	}

	/**
	 * 挑战详情分享：挑战标题、说明与图标，分享页为挑战分享页
	 */
	public static ShareBean ShareChallenge(Context context, ChallengeIDetailBean.DeKaronInfo info, int challengeId) {
		ShareBean shareBean = new ShareBean();
		// The link comes from the current user and the challengeId argument, not from the info's
		// own dekaron_id.
		shareBean.shareUrl = Urls.CHALLENGE_DETAIL(UserInfo.get().getUser_id(), challengeId);
		shareBean.title = info.title;
		// An empty remark and an empty icon each fall back on their own, to the fixed challenge
		// text and to the app icon.
		shareBean.content = TextUtils.isEmpty(info.remark) ? context.getString(R.string.challenge_share_content) : info.remark;
		shareBean.umImage = new UMImage(context, TextUtils.isEmpty(info.icon_src) ? Urls.SHANPAO_ICON : info.icon_src);
		return shareBean;
	}

	/**
	 * Chat card built straight from the challenge info. Unlike ShareChallenge it applies no
	 * fallbacks, so an empty remark or icon is passed on as it is.
	 */
	public static RCChallengeItemMessage ChallengeMessage(ChallengeIDetailBean.DeKaronInfo info){
		RCChallengeItemMessage msg = new RCChallengeItemMessage();
		msg.kChallengeIcon = info.icon_src;
		msg.kChallengeDesc = info.remark;
		msg.kChallengeTitle = info.title;
		// dekaron_id comes as text; one that is not a number leaves the id 0.
		try {
			msg.kChallengeId = Integer.parseInt(info.dekaron_id);
		} catch (NumberFormatException e) {
			msg.kChallengeId = 0;
		}
		return msg;
	}

	/**
	 * Chat card built from a prepared ShareBean. The icon is read back through asUrlImage, so the
	 * bean needs a non-null umImage, such as one built by ShareChallenge.
	 */
	public static RCChallengeItemMessage ChallengeMessage(ShareBean shareBean, int challengeId){
		RCChallengeItemMessage msg = new RCChallengeItemMessage();
		msg.kChallengeIcon = shareBean.umImage.asUrlImage();
		msg.kChallengeDesc = shareBean.content;
		msg.kChallengeTitle = shareBean.title;
		msg.kChallengeId = challengeId;
		
		return msg;
	}

	/**
	 * An empty share dialog; setShareBean gives it its content and platforms.
	 */
	public static ShareDialog2 getShare(Activity activity){
		return new ShareDialog2(activity, null);
	}

	/**
	 * 动态分享
	 * @param data
	 * @return
	 */
	public static ShareBean getShareBean(DynamicListData data){
		ShareBean share = new ShareBean();
		// Only entity data types 1 and 2 are handled; any other type returns a ShareBean with
		// every field left at its default.
		if(data.entity.getData().getType() == 1){
			// Type 1 shares fixed text with the author's nickname in the title, the app icon, and
			// the dynamic page for the entity id, with type 13.
			share.title = SportUtils.format(R.string.share_friend_around_title, data.entity.getNickname());
			share.content = ShanPaoApplication.getInstance().getResources().getString(R.string.share_friend_around_content);
			share.umImage = new UMImage(ShanPaoApplication.getInstance(), Urls.SHANPAO_ICON);
			share.shareUrl = Urls.getDynamicUrl(data.entity.getId());
			share.type =  13;
		}else if(data.entity.getData().getType() == 2) {
			// Type 2 carries a run. Distance in km, time and speed come from the motion data, and
			// the link is the run result page rather than the dynamic page.
			share.title = SportUtils.format(R.string.share_dynamic_post_title, data.entity.getNickname());
			String time = SportUtils.toTimer(data.entity.getData().getMotion_data().getTime_use());
			String speed = SportUtils.toSpeed(data.entity.getData().getMotion_data().getAverage_speed());
			share.content = SportUtils.format(R.string.share_dynamic_post_content, SportUtils.toKM(data.entity.getData().getMotion_data().getRun_mileage()), time, speed);

			// The cached route picture is used when its file exists, decoded with 350 as for
			// SportRecord shares. Otherwise the app icon is used, so umImage is always set for
			// type 2.
			String src = BitmapCache.getCachePath(Urls.getSportRecordImageUrl(data.entity.getData().getMotion_data().getMotion_id()));
			File file = new File(src);
			if (file.exists()) {
				share.umImage = new UMImage(ShanPaoApplication.getInstance(), BitmapTool.decodeBitmap(350, src));
			} else {
				share.umImage = new UMImage(ShanPaoApplication.getInstance(), Urls.SHANPAO_ICON);
			}

			share.shareUrl = Urls.Share_RunResult(data.entity.getData().getMotion_data().getMotion_id());
		}
		return share;
	}

	/**
	 * 动态分享
	 * @param data
	 * @return
	 */
	public static ShareBean getShareBean(DynamicPostBean data){
		// Same two cases as the DynamicListData variant, read from the post bean directly and
		// using the running-dynamic strings; any other type likewise returns a bean with default
		// fields.
		ShareBean share = new ShareBean();
		if(data.getData().getType() == 1){
			share.title = SportUtils.format(R.string.share_running_dynamic_title, data.getNickname());
			share.content = ShanPaoApplication.getInstance().getResources().getString(R.string.share_running_dynamic_content);
			share.umImage = new UMImage(ShanPaoApplication.getInstance(), Urls.SHANPAO_ICON);
			share.shareUrl = Urls.getDynamicUrl(data.getId());
			share.type =  13;
		}else if(data.getData().getType() == 2) {
			share.title = SportUtils.format(R.string.share_running_dynamic_title2, data.getNickname());
			String time = SportUtils.toTimer(data.getData().getMotion_data().getTime_use());
			String speed = SportUtils.toSpeed(data.getData().getMotion_data().getAverage_speed());
			share.content = SportUtils.format(R.string.share_running_dynamic_content2, SportUtils.toKM(data.getData().getMotion_data().getRun_mileage()), time, speed);

			String src = BitmapCache.getCachePath(Urls.getSportRecordImageUrl(data.getData().getMotion_data().getMotion_id()));
			File file = new File(src);
			if (file.exists()) {
				share.umImage = new UMImage(ShanPaoApplication.getInstance(), BitmapTool.decodeBitmap(350, src));
			} else {
				share.umImage = new UMImage(ShanPaoApplication.getInstance(), Urls.SHANPAO_ICON);
			}

			share.shareUrl = Urls.Share_RunResult(data.getData().getMotion_data().getMotion_id());
		}
		return share;
	}

	/**
	 * 跑步结果分享
	 * 
	 * @param context
	 * @param sportDetailResponse
	 * @return
	 */
	public static ShareBean getShareBean(Context context,
			SportDetailResponse sportDetailResponse) {
		// Run result share. The format arguments are distance in km, time, pace from toPeiSu of
		// averageSpeed, and calories, in the order the format string expects.
		String title = ShanPaoApplication.getInstance().getResources().getString(R.string.share_runresult_title);
		String content = SportUtils.format(R.string.share_runresult_content,
				SportUtils.toKM(sportDetailResponse.runMileage),
				SportUtils.toTimer(sportDetailResponse.timeUse),
				SportUtils.toPeiSu(sportDetailResponse.averageSpeed),
				sportDetailResponse.useCalorie);
		SportUtils.runResult(sportDetailResponse.runMileage / 1000f);
		String shareUrl = Urls.Share_RunResult(sportDetailResponse.motionId);
		// 分享内容
		ShareBean Sbean = new ShareBean();
		Sbean.title = title;
		Sbean.content = content;
		Sbean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		Sbean.shareUrl = shareUrl;
		Sbean.type =  2;
		Sbean.parameter = ShareReqConsts.SHARE_RUNRESULT(sportDetailResponse.motionId);
		return Sbean;
	}

	/**
	 * 跑步结果分享 of the old result screen, whose detail is ui.run's SportDetailResponse
	 */
	public static ShareBean getShareBean(Context context,
			com.milelio.shanpao.ui.run.bean.response.SportDetailResponse sportDetailResponse) {
		// Adapts the old response through toMotionResponse, so both result screens produce beans
		// from the same code.
		return getShareBean(context, toMotionResponse(sportDetailResponse));
	}

	/**
	 * 骑行分享 of the old result screen
	 */
	public static ShareBean ridingShareBean(Context context,
			com.milelio.shanpao.ui.run.bean.response.SportDetailResponse sportDetailResponse) {
		// Riding counterpart of the adapter above: the old bean is copied and handed to the
		// SportDetailResponse overload.
		return ridingShareBean(context, toMotionResponse(sportDetailResponse));
	}

	/**
	 * Copies the five fields the share builders read: motion id, mileage, time, average speed and
	 * calories. Every other field of the new response keeps its default.
	 */
	private static SportDetailResponse toMotionResponse(com.milelio.shanpao.ui.run.bean.response.SportDetailResponse old) {
		SportDetailResponse response = new SportDetailResponse();
		response.motionId = old.getMotion_id();
		response.runMileage = old.getRun_mileage();
		response.timeUse = old.getTime_use();
		response.averageSpeed = old.getAverage_speed();
		response.useCalorie = old.getUse_calorie();
		return response;
	}

	/**
	 * 骑行分享
	 * @param context
	 * @param sportDetailResponse
	 * @return
	 */
	public static ShareBean ridingShareBean(Context context,SportDetailResponse sportDetailResponse){
		// Riding result share: the distance goes into the title, and time, pace and calories go
		// into the content.
		String title = SportUtils.format(R.string.share_ridingresult_title, SportUtils.toKM(sportDetailResponse.runMileage));
		String content = SportUtils.format(R.string.share_ridingresult_content,
				SportUtils.toTimer(sportDetailResponse.timeUse),
				SportUtils.toPeiSu(sportDetailResponse.averageSpeed),
				sportDetailResponse.useCalorie);
		SportUtils.runResult(sportDetailResponse.runMileage / 1000f);
		// The riding link appends a myrunnersfid query parameter from Urls.getUUID to the ride
		// page URL; the run result links carry no such parameter.
		String shareUrl = Urls.Share_Ride(sportDetailResponse.motionId) + "?myrunnersfid=" + Urls.getUUID();
		// 分享内容
		ShareBean Sbean = new ShareBean();
		Sbean.title = title;
		Sbean.content = content;
		Sbean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		Sbean.shareUrl = shareUrl;
		Sbean.type =  2;
		Sbean.parameter = ShareReqConsts.SHARE_RIDING_RUNRESULT(sportDetailResponse.motionId);
		return Sbean;
	}

	/**
	 * 骑行记录分享
	 * 
	 * @param context
	 * @param bean
	 * @return
	 */
	public static ShareBean ridingShareBean(Context context, SportRecord bean) {
		String title = SportUtils.format(R.string.share_riding_title, SportUtils.toKM(bean.getRun_mileage()));
		// Here the pace is computed rather than read: valid distance divided by time as a double,
		// so 6000 and 1200 give 5.0 for toPeiSu. A time of 0 yields Infinity or NaN from
		// floating-point division, not an exception.
		String content = SportUtils.format(R.string.share_riding_content,
				SportUtils.toTimer(bean.getTime_use()),
				SportUtils.toPeiSu(bean.getValid_distance() / (double) bean.getTime_use()),
				bean.getUse_calorie());

		SportUtils.runResult(bean.getRun_mileage() / 1000f);
		String shareUrl = Urls.Share_Ride(bean.getMotion_id()) + "?myrunnersfid=" + Urls.getUUID();
		// 分享内容
		ShareBean Sbean = new ShareBean();
		Sbean.title = title;
		Sbean.content = content;
		Sbean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		Sbean.shareUrl = shareUrl;
		Sbean.type =  2;
		Sbean.parameter = ShareReqConsts.SHARE_RIDING_RUNRESULT(bean.getMotion_id());
		return Sbean;
	}

	/**
	 * 跑步记录结果分享
	 * 
	 * @param context
	 * @param bean
	 * @return
	 */
	public static ShareBean getShareBean(Context context, SportRecord bean) {
		// Pace is run mileage over time in float arithmetic, so 5000 over 1500 gives about 3.33,
		// while the content's distance comes from valid distance; a zero time again gives Infinity
		// or NaN.
		CharSequence peiSu = SportUtils.toPeiSu(bean.getRun_mileage() * 1f / bean.getTime_use());
		ShareBean sbean = new ShareBean();
		sbean.title = ShanPaoApplication.getInstance().getResources().getString(R.string.share_running_adapter_title);
		sbean.content = SportUtils.format(R.string.share_running_adapter_content,
				SportUtils.toKMUnits(bean.getValid_distance()),
				SportUtils.toTimer(bean.getTime_use()),
				peiSu.toString(),
				bean.getUse_calorie());
		SportUtils.runResult(bean.getRun_mileage() / 1000f);
		sbean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		sbean.shareUrl = Urls.Share_RunResult(bean.getMotion_id());
		return sbean;
	}

	/**
	 * 运动照片的分享
	 * 
	 * @param context
	 * @param bean
	 */
	public static ShareBean SharePhoto(Context context, ImageBean bean) {
		ShareBean shareBean = new ShareBean();
		// The image source is chosen in order: img_src if it starts with http, else img_url if it
		// starts with http, else img_src treated as a local file path.
		if (bean.getImg_src() != null && bean.getImg_src().startsWith("http")) {
			shareBean.umImage = new UMImage(context, bean.getImg_src());
		} else if (bean.getImg_url() != null && bean.getImg_url().startsWith("http")) {
			shareBean.umImage = new UMImage(context, bean.getImg_url());
		} else {
			shareBean.umImage = new UMImage(context, new File(bean.getImg_src()));
		}
		// isPhotoShare marks an image-only share; no title, content or link is set.
		shareBean.isPhotoShare = true;
		return shareBean;
	}

	/**
	 * 邀请好友
	 * 
	 * @param context
	 * @return
	 */
	public static ShareBean getShareBean(Context context) {
		// Invite share with fixed strings, the app icon and the invite link; addFriendShare builds
		// the same link with other strings.
		ShareBean bean = new ShareBean();
		bean.title = context.getString(R.string.share_addfriend_title);
		bean.content = context.getString(R.string.share_addfriend_content);
		bean.shareUrl = Urls.INVITE_FRIEND();
		bean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		return bean;
	}

	/**
	 * 挑战领奖分享
	 * @param bean
	 * @return
	 */
	public static ShareBean challengeShare(ChallengeRewardDialog.ShareData bean) {
		// The title comes from String.format over the reward title template with share_title; the
		// link is the page URL carried in the dialog's data.
		ShareBean shareBean = new ShareBean();
		shareBean.umImage = new UMImage(ShanPaoApplication.getInstance(), Urls.SHANPAO_ICON);
		shareBean.content = ShanPaoApplication.getInstance().getString(R.string.challenge_reward_share_content);
		shareBean.title = String.format(ShanPaoApplication.getInstance()
				.getString(R.string.challenge_reward_share_title), bean.share_title);
		shareBean.shareUrl = bean.page_share_url;
		return shareBean;
	}

	/**
	 * 集团活动分享
	 * @param bean
	 * @return
	 */
	public static ShareBean companyShare(Context context, CompanyActivityShareBean bean) {
		// All four fields are copied unchanged from the company activity bean.
		ShareBean shareBean = new ShareBean();
		shareBean.title = bean.share_title;
		shareBean.shareUrl = bean.page_share_url;
		shareBean.content = bean.content;
		shareBean.umImage = new UMImage(context, bean.icon);
		return shareBean;
	}

	/**
	 * 邀请跑团好友
	 * 
	 * @param context
	 * @return
	 */
	public static ShareBean groupShare(Context context, int group_id,
			String content, String group_logo) {
		// Group invite: the caller supplies the text and the logo URL, while the link, type 12 and
		// the parameter all carry the group id.
		ShareBean bean = new ShareBean();
		bean.title = context.getString(R.string.group_invite);
		bean.content = content;
		bean.umImage = new UMImage(context, group_logo);
		bean.shareUrl = Urls.pt_friend_url(group_id);
		bean.type =  12;
		bean.parameter = ShareReqConsts.SHARE_PAOTUAN_INVITE(group_id);
		return bean;
	}
	
	public static ShareBean addFriendShare(Context context){
		ShareBean bean = new ShareBean();
		bean.title = context.getString(R.string.share_addfriend2_title);
		bean.content = context.getString(R.string.share_addfriend2_content);
		bean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.INVITE_FRIEND();
		return bean;
	}

	/**
	 * 室内跑步分享
	 * @param context
	 * @param getMotionDetailResponse
	 * @return
	 */
	public static ShareBean indoorShare(Context context,GetMotionDetailResponse getMotionDetailResponse){
		// Indoor run share. It follows the run result share but links to the indoor page, uses the
		// launcher drawable as its image, and keeps type 2 and the SHARE_RUNRESULT parameter.
		String title = context.getString(R.string.share_indoor_title);

		String content = SportUtils.format(R.string.share_indoor_content,
				SportUtils.toKM(getMotionDetailResponse.runMileage),
				SportUtils.toTimer(getMotionDetailResponse.timeUse),
				SportUtils.toPeiSu(getMotionDetailResponse.averageSpeed),
				getMotionDetailResponse.useCalorie);

		String shareUrl = Urls.Share_RunIndoor(getMotionDetailResponse.motionId);
		// 分享内容
		ShareBean Sbean = new ShareBean();
		Sbean.title = title;
		Sbean.content = content;
		Sbean.umImage = new UMImage(context, R.drawable.ic_launcher);
		Sbean.shareUrl = shareUrl;
		Sbean.type =  2;
		Sbean.parameter = ShareReqConsts.SHARE_RUNRESULT(getMotionDetailResponse.motionId);
		return Sbean;

	}

	/**
	 * 红包分享：邀请好友来抢这个红包
	 */
	public static ShareBean redShare(Context context, RCRedPacketMessage msg){
		// Each red packet share starts from redPacketBean and then sets its own title; this one
		// names the sender.
		ShareBean bean = redPacketBean(context, msg);
		bean.title = String.format(context.getString(R.string.redbag_share_content), msg.getSenderNickName());
		return bean;
	}

	/**
	 * 红包炫耀：分享自己抢到的金额
	 */
	public static ShareBean ShareRed(Context context, RCRedPacketMessage msg){
		ShareBean bean = redPacketBean(context, msg);
		// The title shows the received amount after AmountUtil.convertFtoIntY converts
		// msg.getAmount().
		bean.title = String.format(context.getString(R.string.redbag_show_off_content), com.milelio.shanpao.common.tools.AmountUtil.convertFtoIntY(msg.getAmount()));
		return bean;
	}

	/**
	 * 发出的红包分享：请大家来看领取情况
	 */
	public static ShareBean ShareFinishRed(Context context, RCRedPacketMessage msg){
		// Unlike the other two red packet shares, this one also replaces the content with fixed
		// text, discarding the packet's own message.
		ShareBean bean = redPacketBean(context, msg);
		bean.title = context.getString(R.string.redbag_send_message_from_myself);
		bean.content = context.getString(R.string.redbag_share_finish_content);
		return bean;
	}

	/**
	 * Shared base for the red packet shares: the link from the packet code, the packet message (or
	 * a default text when it is empty), and the app icon.
	 */
	private static ShareBean redPacketBean(Context context, RCRedPacketMessage msg){
		ShareBean bean = new ShareBean();
		bean.shareUrl = Urls.SHARE_REDPACKET(msg.getRedPacketCode());
		bean.content = TextUtils.isEmpty(msg.getMessage()) ? context.getString(R.string.redbag_send_message) : msg.getMessage();
		bean.umImage = new UMImage(context, Urls.SHANPAO_ICON);
		return bean;
	}

	/**
	 * 微信红包邀请好友分享
	 */
	public static ShareBean redWeiChatShare(Context context){
		// Only the link is set; title, content and image stay unset.
		ShareBean bean = new ShareBean();
		bean.shareUrl = Urls.RED_FRIEND();
		return bean;
	}
	
	//动态分享
	public static ShareBean dynamicShare(Activity activity, String nick_name, String img_url, String content, String share_url){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.dynamic_share_title, nick_name);
		// Empty or null content becomes a single space, so the bean never carries empty content.
		bean.content = TextUtils.isEmpty(content) ? " " : content;
		bean.umImage = new UMImage(activity, img_url);
		bean.shareUrl = share_url;
		return bean;
	}
	
	//推荐路线
	public static ShareBean routeShare(Activity activity, String nick_name, String route_name, String img_url, String content, String share_url){
		// The title formats both the nickname and the route name; content and image URL are taken
		// as given.
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.route_share_title, nick_name, route_name);
		bean.content = content;
		bean.umImage = new UMImage(activity, img_url);
		bean.shareUrl = share_url;
		return bean;
	}
	
	/**
	 * 单节训练
	 */
	public static ShareBean TrainingShare(Activity activity, String name, String id){
		// Single lesson and series shares differ only in the URL builder: getTrainUrl here,
		// getSeriesCourseUrl in seriesCourseShare.
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_title, name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainUrl(id);
		return bean;
	}

	/**
	 * 系列课程
	 */
	public static ShareBean seriesCourseShare(Activity activity, String name, String id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_title, name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getSeriesCourseUrl(id);
		return bean;
	}
	/**
	 * Variant with the fixed come_with_me title and no name, using the same lesson link as
	 * TrainingShare.
	 */
	public static ShareBean TrainingShareSina(Activity activity, String id){
		ShareBean bean = new ShareBean();
		bean.title = activity.getString(R.string.come_with_me);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainUrl(id);
		return bean;
	}
	/**
	 * Series counterpart of TrainingShareSina, linking through getSeriesCourseUrl.
	 */
	public static ShareBean seriesShareSina(Activity activity, String id){
		ShareBean bean = new ShareBean();
		bean.title = activity.getString(R.string.come_with_me);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getSeriesCourseUrl(id);
		return bean;
	}
	/**
	 * Diet plan share with fixed strings and the plan page for planId.
	 */
	public static ShareBean dietPlanShareSina(Activity activity, String planId){
		ShareBean bean = new ShareBean();
		bean.title = activity.getString(R.string.diet_plan_share_title);
		bean.content =activity.getString(R.string.diet_Plan_share_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getDietPlanUrl(planId);
		return bean;
	}
	/**
	 * type 1 selects the monthly title and the ZONG_HE image; any other value selects the other
	 * title and JIAN_ZHI. The raw type is also passed to getDietRankUrl.
	 */
	public static ShareBean dietRankShare(Activity activity, int type){
		ShareBean bean = new ShareBean();
		String title ,imgUrl;
		if (type == 1){
			title = activity.getString(R.string.diet_rank_share_title_this_mongth);
			imgUrl = Urls.ZONG_HE;
		}else{
			title = activity.getString(R.string.diet_rank_share_title_jianzhi);
			imgUrl = Urls.JIAN_ZHI;
		}

		bean.title = title;
		bean.content = activity.getString(R.string.diet_rank_share_content);
		bean.umImage = new UMImage(activity, imgUrl);
		bean.shareUrl = Urls.getDietRankUrl(type);
		return bean;
	}

	/**
	 * Title and content are the same formatted string with the lesson name.
	 */
	public static ShareBean TrainingShareWX_PYQ(Activity activity, String name, String id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.content = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainUrl(id);
		return bean;
	}

	/**
	 * Series counterpart of TrainingShareWX_PYQ, linking through getSeriesCourseUrl.
	 */
	public static ShareBean seriesShareWX_PYQ(Activity activity, String name, String id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.content = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getSeriesCourseUrl(id);
		return bean;
	}

	/**
	 * 训练动作详情分享
	 */
	public static ShareBean TrainingActioinDetailShare(Activity activity, String train_name, String train_id) {
		// TrainingActioinDetailShare and its Sina and Q variants build identical beans: the same
		// title, content, icon and action link.
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_action_title, train_name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainActionUrl(train_id);
		return bean;
	}
	public static ShareBean TrainingActioinDetailShareSina(Activity activity, String train_name, String train_id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_action_title, train_name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainActionUrl(train_id);
		return bean;
	}
	public static ShareBean TrainingActioinDetailShareQ(Activity activity, String train_name, String train_id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_action_title, train_name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainActionUrl(train_id);
		return bean;
	}
	
	/**
	 * 训练课程分享
	 */
	public static ShareBean TrainingCourseShare(Activity activity, String name, String id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_train_course_title, name);
		bean.content = activity.getString(R.string.share_train_content);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainCourseUrl(id);
		return bean;
	}
	/**
	 * Course variant with a fixed title and fixed content and no name; same course link as
	 * TrainingCourseShare.
	 */
	public static ShareBean TrainingCourseShareSina(Activity activity, String id){
		ShareBean bean = new ShareBean();
		bean.title =  activity.getString(R.string.shanpao_share_title);
		bean.content = activity.getString(R.string.come_with_me);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainCourseUrl(id);
		return bean;
	}
	// 训练计划分享
	public static ShareBean TrainingPlanShare(Activity activity, String id){
		// The plan share uses the same fixed strings as TrainingCourseShareSina but links through
		// getTrainPlanUrl.
		ShareBean bean = new ShareBean();
		bean.title =  activity.getString(R.string.shanpao_share_title);
		bean.content = activity.getString(R.string.come_with_me);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainPlanUrl(id);
		return bean;
	}
	
	/**
	 * 训练课程分享
	 */
	public static ShareBean TrainingCourseShareWX_PYQ(Activity activity, String name, String id){
		ShareBean bean = new ShareBean();
		bean.title = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.content = SportUtils.format(R.string.share_trin_titil_wxpyq, name);
		bean.umImage = new UMImage(activity, Urls.SHANPAO_ICON);
		bean.shareUrl = Urls.getTrainCourseUrl(id);
		return bean;
	}

	/**
	 * The record link combines the record id, the type string and the finish bean in
	 * getTrainRecordUrl; the title formats the given name.
	 */
	public static ShareBean getTrainingRecordShare(Activity activity, String name, String recordId, String type, TrainFinishShareBean finishShareBean){
		ShareBean shareBean = new ShareBean();
		shareBean.title = SportUtils.format(R.string.train_share_record, name);
		shareBean.umImage = new UMImage(activity,Urls.SHANPAO_ICON);
		shareBean.content = activity.getString(R.string.share_train_content);
		shareBean.shareUrl = Urls.getTrainRecordUrl(recordId, type, finishShareBean);
		return shareBean;
	}
	
	/**
	 * 获取文字分享的弹窗
	 * @param activity
	 * @param mCallback
	 * @return
	 */
	public static Dialog getTextShareView(final Context activity, final TextShareCallback mCallback) {
		// The dialog comes from the bottom-dialog helper. The dim flag is added with dimAmount 0,
		// so the window behind is flagged for dimming but not darkened.
		final Dialog dialog = DialogUtils.getBottomDialog(activity, R.layout.layout_text_share_content);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.dimAmount = 0f;
		dialog.getWindow().setAttributes(lp);
		dialog.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareContent=null;
				if (mCallback!=null){
					// The callback supplies the text at click time. Without a callback
					// shareContent stays null and the click does nothing, since the failure branch
					// also needs a callback.
					shareContent=mCallback.OnStart();
				}
				if (TextUtils.isEmpty(shareContent)){
					if (mCallback!=null){
						mCallback.OnFailure();
					}
				}else{
					// Only non-empty text is rendered; the outcome is reported later through the
					// same callback.
					generateTextSharePic(activity, shareContent,mCallback);
				}
			}
		});
		return dialog;
	}
	
	private static void generateTextSharePic(final Context context, String content, final TextShareCallback mCallback){
		// The layout is inflated without a parent, so explicit layout params give it the screen
		// width and wrap-content height for the later snapshot.
		final View picView = LayoutInflater.from(context).inflate(R.layout.layout_text_share, null);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DimensionUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		picView.setLayoutParams(lp);
		picView.setMinimumWidth(DimensionUtils.getScreenWidth());
		// Name, today's date and the text are filled in before the avatar request starts, so they
		// are already in place when a load callback takes the snapshot.
		UserInfo xUserInfo = UserInfo.get();
		((TextView) picView.findViewById(R.id.tv_name)).setText(xUserInfo.getNick_name());
		((TextView) picView.findViewById(R.id.tv_time)).setText(SportUtils.format(R.string.share_text_time, SportUtils.toDateYMD(System.currentTimeMillis())));
		((TextView) picView.findViewById(R.id.text_content)).setText(content);
		ImageView avatar = (ImageView) picView.findViewById(R.id.img_user);
		// 头像加载结束（成功或失败）后再生成图片
		BitmapCache.display(xUserInfo.getAvatar_src(), avatar, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// After a failed avatar load the view is still rendered, just without the avatar.
				// An empty path from savePicToTempFile means the save failed.
				String path = savePicToTempFile(picView);
				if (TextUtils.isEmpty(path)){
					if (mCallback!=null){
						mCallback.OnFailure();
					}
				}else{
					if (mCallback!=null){
						mCallback.OnSuccess();
					}
					// On success, the single saved file opens in the preview screen at index 0.
					GoTo.PhotoPreviewWXActivtiy(context, Collections.singletonList(path), 0);
				}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Same save, report and preview sequence as the failure case, now with the avatar
				// drawn into the view.
				String path = savePicToTempFile(picView);
				if (TextUtils.isEmpty(path)){
					if (mCallback!=null){
						mCallback.OnFailure();
					}
				}else{
					if (mCallback!=null){
						mCallback.OnSuccess();
					}
					GoTo.PhotoPreviewWXActivtiy(context, Collections.singletonList(path), 0);
				}
			}
			
			// A cancelled load neither saves nor reports, so the callback receives neither
			// OnSuccess nor OnFailure.
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		// The badge visibility is set after the avatar request is issued; the badge is shown only
		// when the user has a v_url.
		ImageView iv_auth = (ImageView) picView.findViewById(R.id.iv_auth);
		if(TextUtils.isEmpty(xUserInfo.getV_url())){
			iv_auth.setVisibility(View.GONE);
		}else{
			iv_auth.setVisibility(View.VISIBLE);
			DisplayUtil.display11(xUserInfo.getV_url(), iv_auth, R.color.transparent);
		}
	}
	
	/**
	 * Renders the view with SportShareUtils.showBitmap into a PNG under TEMP_PATH, named after the
	 * current milliseconds, such as 123456789.png, and returns that path.
	 */
	public static String savePicToTempFile(View mImage){
		String filePath = StaticVariable.TEMP_PATH+"/"+System.currentTimeMillis()+".png";
		File file = new File(filePath);
		// Missing parent folders are created first so that createNewFile can succeed.
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		// deleteOnExit asks the JVM to remove the file when it exits normally; until then the file
		// stays for the preview or share.
		file.deleteOnExit();
		try{
			file.createNewFile();
			BitmapTool.saveBitmap(SportShareUtils.showBitmap(mImage), filePath);
		}catch(Exception e){
			SLog.e(e);
			filePath = null;
		}
		return filePath;
	}

	/**
	 * Shortcut with no footer; forwards to the overload that uses the default platform list.
	 */
	public static void showShareDialog(Activity activity,Bitmap bitmap,OnShareCallback callback){
		showShareDialog(activity, bitmap, null, callback);
	}

	public static void showShareDialog(Activity activity,Bitmap bitmap,@Nullable ShareBottomBean bottomBean,OnShareCallback callback){
		// The default list is platform ids 1, 2, 6, 7 and 5 in that order; the community variant
		// below puts 9 first.
		showShareDialog(activity,new int[]{1,2,6,7,5},bitmap,bottomBean,callback);
	}

	public static void showShareDialogContainCommunity(Activity activity,Bitmap bitmap,@Nullable ShareBottomBean bottomBean,OnShareCallback callback){
		showShareDialog(activity,new int[]{9,1,2,6,7,5},bitmap,bottomBean,callback);
	}

	/**
	 * The platform ids decide which buttons ShareDialog offers, and the lambda runs for each
	 * platform the user picks.
	 */
	public static void showShareDialog(Activity activity,@Nullable int[] plaforms,Bitmap bitmap,@Nullable ShareBottomBean bottomQRCode,OnShareCallback callback){
		ShareDialog shareDialogCommunity = new ShareDialog(activity,plaforms, platform -> {
			// The caller hears about the choice before any file or share work starts, even if that
			// work then fails.
			if(callback != null){
				callback.onClickPlatform(platform);
			}

			try {
				// 9: 发布到社区动态
				if(platform == 9){
					// For platform 9 the bitmap, without any footer, is written to a new temp PNG,
					// and a one-entry list with that path opens the post screen. createNewFile can
					// throw IOException here.
					String filePath = StaticVariable.TEMP_PATH+"/"+System.currentTimeMillis()+".png";
					File file = new File(filePath);
					if(!file.getParentFile().exists()){
						file.getParentFile().mkdirs();
					}
					file.deleteOnExit();
					file.createNewFile();
					BitmapTool.saveBitmap(bitmap, filePath);
					ArrayList<String> str = new ArrayList<>();
					str.add(filePath);
					GoTo.toDynamicPostActivity(activity, null, str, 0);
				}else{
					ShareBean shareBean = new ShareBean();
					shareBean.isPhotoShare = true;
					// With a footer bean the shared image is the bitmap with the footer from
					// appendBottom; without one the bitmap itself is shared.
					if(bottomQRCode != null){
						shareBean.umImage = new UMImage(ShanPaoApplication.getInstance(),appendBottom(activity,bitmap,bottomQRCode));
					}else{
						shareBean.umImage = new UMImage(ShanPaoApplication.getInstance(),bitmap);
					}
					ShareSDKUtils utils = new ShareSDKUtils(activity).setShareBeanAndPlatform(shareBean, platform);
					// Event id and share type are set only when the footer bean supplies non-empty
					// values; otherwise ShareSDKUtils is left with whatever it holds by default.
					if(bottomQRCode != null){
						if(!TextUtils.isEmpty(bottomQRCode.eventId)){
							utils.setRelatedEventId(bottomQRCode.eventId);
						}
						if(!TextUtils.isEmpty(bottomQRCode.shareType)){
							utils.setShareType(bottomQRCode.shareType);
						}
					}
					utils.doShare();
				}
			} catch (IOException e) {
				// Only IOException is caught, which turns a failed temp file into a log entry and
				// a share_failed toast.
				SLog.e("ShareUtils",e);
				ToastUtils.show(R.string.share_failed);
			}
		});
		shareDialogCommunity.show();
	}

	/**
	 * Match image share with the default platforms; an empty event id or share type is replaced by
	 * fixed default values before sharing.
	 */
	public static void matchShareDialog(Activity activity,Bitmap bitmap,OnShareCallback callback,String event_id, String share_type){
		int[] plaforms = {1,2,6,7,5};
		ShareDialog shareDialogCommunity = new ShareDialog(activity,plaforms, platform -> {
			if(callback != null){
				callback.onClickPlatform(platform);
			}

			ShareBean shareBean = new ShareBean();
			shareBean.isPhotoShare = true;
			// Unlike showShareDialog, the UMImage is built from the activity, and no footer is
			// ever appended.
			shareBean.umImage = new UMImage(activity, bitmap);
			ShareSDKUtils utils = new ShareSDKUtils(activity).setShareBeanAndPlatform(shareBean, platform);
			if(!TextUtils.isEmpty(event_id)){
				utils.setRelatedEventId(event_id);
			}else{
				utils.setRelatedEventId("5010065");
			}
			if(!TextUtils.isEmpty(share_type)){
				utils.setShareType(share_type);
			}else{
				utils.setShareType("801");
			}
			utils.doShare();
		});
		shareDialogCommunity.show();
	}

	public static void groupShareDialog(Activity activity,Bitmap bitmap,int group_type, OnShareCallback callback){
		int[] plaforms = {1,2,6,7,5};
		ShareDialog shareDialogCommunity = new ShareDialog(activity,plaforms, platform -> {
			if(callback != null){
				callback.onClickPlatform(platform);
			}

			ShareBean shareBean = new ShareBean();
			shareBean.isPhotoShare = true;
			shareBean.umImage = new UMImage(activity, bitmap);
			ShareSDKUtils utils = new ShareSDKUtils(activity).setShareBeanAndPlatform(shareBean, platform);
			// group_type 1 and 2 each set their own fixed event id and share type pair; any other
			// value shares without setting either.
			if(group_type == 1){
				utils.setRelatedEventId("5010169").setShareType("901").doShare();
			}else if(group_type == 2){
				utils.setRelatedEventId("2020083").setShareType("902").doShare();
			}else{
				utils.doShare();
			}
		});
		shareDialogCommunity.show();
	}
	/**
	 * Receives the chosen platform id before the share for that platform runs.
	 */
	public interface OnShareCallback{
		void onClickPlatform(int platform);
	}


	/**
	 * Stacks a footer under the bitmap. The footer view is filled from the bean, rendered at the
	 * bitmap's width, and then drawn with the bitmap onto a new canvas.
	 */
	public static Bitmap appendBottom(Activity activity,Bitmap originBitmap,ShareBottomBean bottomBean){
		View mView = LayoutInflater.from(activity).inflate(R.layout.share_bottom_view,null);
		// With a null bean the footer keeps the inflated layout's default texts and image.
		if(bottomBean != null){
			((TextView)mView.findViewById(R.id.title)).setText(bottomBean.title);
			((TextView)mView.findViewById(R.id.share_string)).setText(bottomBean.shareString);
			// An empty shareUrl uses the bean's QR resource id; otherwise a QR code with logo is
			// generated for the URL at 70 dp square.
			if(TextUtils.isEmpty(bottomBean.shareUrl)){
				((ImageView)mView.findViewById(R.id.two_code)).setImageResource(bottomBean.qrCodeResId);
			}else{
				((ImageView)mView.findViewById(R.id.two_code)).setImageBitmap(QrcodeBuilder.buildWithLogo(bottomBean.shareUrl,DimensionUtils.getPixelFromDp(70),DimensionUtils.getPixelFromDp(70)));
			}
		}
		// getBitmap with true gives the footer at least the original width; a footer measured
		// wider is cut at the right edge, because the canvas keeps the original width.
		Bitmap mBottomBitmap = getBitmap(mView,originBitmap.getWidth(),true);
		int mMaxWidth = originBitmap.getWidth();
		// For example, a 1080 x 1920 bitmap with a 300-pixel footer yields 1080 x 2220, with the
		// footer drawn from y = 1920 to the bottom.
		int mMaxHeight = originBitmap.getHeight() + mBottomBitmap.getHeight();
		Bitmap mShareBitmap = Bitmap
				.createBitmap(mMaxWidth, mMaxHeight, Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(mShareBitmap);
		cv.drawColor(activity.getResources().getColor(R.color.skin_content_foreground));
		cv.drawBitmap(originBitmap, 0, 0, null);
		cv.drawBitmap(mBottomBitmap, 0, mMaxHeight - mBottomBitmap.getHeight(), null);
		cv.save();
		cv.restore();
		return mShareBitmap;
	}

	/**
	 * With isNeedMeasure the view is measured without limits, laid out at its measured size and
	 * drawn into a new RGB_565 bitmap. Otherwise the view must already be laid out, and its
	 * drawing cache is returned.
	 */
	public static Bitmap getBitmap(View view,int width,boolean isNeedMeasure) {
		if(isNeedMeasure){
			view.setMinimumWidth(width);
			// Passing UNSPECIFIED as the whole spec means mode UNSPECIFIED with size 0, so only
			// the view's content and minimum width decide its measured size.
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int mHeight = view.getMeasuredHeight();
			int mWidth = view.getMeasuredWidth();
			view.layout(0, 0, mWidth, mHeight);
			view.setWillNotCacheDrawing(false);
			view.setDrawingCacheEnabled(true);
			view.requestLayout();
			view.buildDrawingCache();
			Bitmap bitmap = Bitmap
					.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
			Canvas c = new Canvas(bitmap);
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			view.draw(c);
			return bitmap;
		}else{
			view.setWillNotCacheDrawing(false);
			view.setDrawingCacheEnabled(true);
			view.requestLayout();
			view.buildDrawingCache();
			// The returned bitmap is the view's own drawing cache, requested without auto-scaling,
			// not a new copy made here.
			return view.getDrawingCache(false);
		}
	}

	/**
	 * Unlike getBitmap, the result always has exactly the requested width and height. The measured
	 * size is only logged, and layout and bitmap both use the given values, so larger content is
	 * cut off.
	 */
	public static Bitmap convertViewToBitmap(View view, int width, int height){
		view.setMinimumWidth(width);
		view.setMinimumHeight(height);
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec
				.UNSPECIFIED);
		int mHeight = view.getMeasuredHeight();
		int mWidth = view.getMeasuredWidth();
		SLog.d("convertViewToBitmap: " + mWidth + "\t" + mHeight);
		view.layout(0, 0, width, height);
		view.setWillNotCacheDrawing(false);
		view.setDrawingCacheEnabled(true);
		view.requestLayout();
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap
				.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		view.draw(c);
		return bitmap;
	}
}
