package com.milelio.shanpao.common.three;

import android.content.Context;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.db.point.SpDBHelper;
import com.milelio.shanpao.db.point.SpPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 埋点
 * 
 */
public class Analy {
	/**
	 * Event keys. onEvent records only keys found in getDirt, so every key constant here must also
	 * be put there. The _extra constants name extra attributes passed as pairs to onEvent. Several
	 * of them share "sport_type".
	 */
	public static final String sns = "sns";
	public static final String challenge = "challenge";
	public static final String sport = "sport";
	public static final String function = "function";
	public static final String mine = "mine";
	/** 广告位 页面+广告ID */
	public static final String ad = "ad";
	public static final String ad_extra_adcode = "adcode";
	public static final String ad_extra_ad_id = "ad_id";
	/** 选择 推荐/最新/关注 */
	public static final String choice = "choice";
	/** snsfriends 关注好友 */
	public static final String snsfriends = "snsfriends";
	/** sendpost 发布动态 */
	public static final String sendpost = "sendpost";
	/** classcify 选择圈子 */
	public static final String classcify = "classcify";
	public static final String classcify_extra = "type_id";
	/** addHits 赞 */
	public static final String addHits = "addHits";
	/** sendReply 评论 */
	public static final String sendReply = "sendReply";
	/** snsShare 分享 */
	public static final String snsShare = "snsShare";
	/** getRecommendList 推荐好友 */
	public static final String getRecommendList = "getRecommendList";
	/** snsFollow 关注好友 */
	public static final String snsFollow = "snsFollow";
	/** snsType 切换圈子 */
	public static final String snsType = "snsType";
	/** thread 话题 */
	public static final String thread = "thread";
	public static final String thread_extra = "thread_id";
	/** snsLocation 定位 */
	public static final String snsLocation = "snsLocation";
	/** challengeList 挑战列表 */
	public static final String challengeList = "challengeList";
	/** raceList 比赛列表 */
	public static final String raceList = "raceList";
	/** myResultList 我的战绩列表 */
	public static final String myResultList = "myResultList";
	/** challengewap 挑战跳转web */
	public static final String challengewap = "challengewap";
	public static final String challengewap_extra = "challenge_id";
	/** racewap 比赛跳转web */
	public static final String racewap = "racewap";
	public static final String racewap_extra = "race_id";
	/** run 跑步 (运动首页) */
	public static final String run = "run";
	/** step 计步 (运动首页) */
	public static final String step = "step";
	/** riding 骑行 (运动首页) */
	public static final String riding = "riding";
	/** indoor 室内骑行 (运动首页) */
	public static final String indoor = "indoor";
	/** outdoor 室外骑行 (运动首页) */
	public static final String outdoor = "outdoor";
	/** setting 设置 (运动首页) */
	public static final String setting = "setting";
	/** music 放歌 (运动首页) */
	public static final String music = "music";
	/** TBook T书 (运动首页) */
	public static final String TBook = "TBook";
	public static final String TBook_extra = "sport_type";
	/** lock 锁屏 (全屏) */
	public static final String lock = "lock";
	/** unlock 解锁 (全屏) */
	public static final String unlock = "unlock";
	/** sportInfo 详情 (全屏) */
	public static final String sportInfo = "sportInfo";
	public static final String sportInfo_extra = "sport_type";
	/** start 开始/继续 (运动首页) */
	public static final String start = "start";
	public static final String start_extra = "sport_type";
	/** pause 暂停 (运动首页) */
	public static final String pause = "pause";
	public static final String pause_extra = "sport_type";
	/** finish 完成 (运动首页) */
	public static final String finish = "finish";
	public static final String finish_extra = "sport_type";
	/** shareSport 分享战绩 (完成后) */
	public static final String shareSport = "shareSport";
	/** remindType 语音播报 (设置) */
	public static final String remindType = "remindType";
	/** remindOnOff 语音播报开关 (设置) */
	public static final String remindOnOff = "remindOnOff";
	/** countDown 倒计时 (开始#红灯) */
	public static final String countDown = "countDown";//倒计时
	/** chooseMusic 选择音乐 (放歌) */
	public static final String chooseMusic = "chooseMusic";//放歌
	/** pauseMusic 暂停 (放歌) */
	public static final String pauseMusic = "pauseMusic";
	/** offMusic 关闭 (放歌) */
	public static final String offMusic = "offMusic";
	/** hideMusic 隐藏 (放歌) */
	public static final String hideMusic = "hideMusic";
	/** chooseBook 选择书籍 (t书) */
	public static final String chooseBook = "chooseBook";//t书
	/** pauseBook 暂停 (t书) */
	public static final String pauseBook = "pauseBook";
	/** offBook 关闭 (t书) */
	public static final String offBook = "offBook";
	/** hideBook 隐藏 (t书) */
	public static final String hideBook = "hideBook";
	/** takePhoto 拍照 (全屏) */
	public static final String takePhoto = "takePhoto";
	public static final String takePhoto_extra = "sport_type";
	/** backPhoto 相册 (拍照) */
	public static final String backPhoto = "backPhoto";
	/** draw 绘画 (全屏) */
	public static final String draw = "draw";
	public static final String draw_extra = "sport_type";
	/** zoomMap 放大地图 (全屏) */
	public static final String zoomMap = "zoomMap";
	public static final String zoomMap_extra = "sport_type";
	/** mylocation 定位 (全屏) */
	public static final String mylocation = "mylocation";
	public static final String mylocation_extra = "sport_type";
	/** setRunAim 设置目标 (跑步#首页) */                          //跑步目标
	public static final String setRunAim = "setRunAim";
	/** setStepAim 设置目标 (计步#首页) */                         //计步目标
	public static final String setStepAim = "setStepAim";
	/** setRideAim 设置目标 (骑行#首页) */                         //骑行目标
	public static final String setRideAim = "setRideAim";
	/** shareStep 分享计步 (全屏) */
	public static final String shareStep = "shareStep";
	/** changeRunAim 修改目标 (跑步#成功) */                       //修改跑步目标
	public static final String changeRunAim = "changeRunAim";
	/** confirmRunAim 确定目标 (跑步#成功) */                      //确定跑步目标
	public static final String confirmRunAim = "confirmRunAim";
	/** changeStepAim 修改目标 (计步#成功) */                      //修改计步目标
	public static final String changeStepAim = "changeStepAim";
	/** confirmStepAim 确定目标 (计步#成功) */                     //确定计步目标
	public static final String confirmStepAim = "confirmStepAim";
	/** changeRideAim 修改目标 (骑行#成功) */                      //修改骑行目标
	public static final String changeRideAim = "changeRideAim";
	/** confirmRideAim 确定目标 (骑行#成功) */                     //确定骑行目标
	public static final String confirmRideAim = "confirmRideAim";
	/** fund 基金 (运动栏首页) */
	public static final String fund = "fund";
	/** rungroup 跑团 (运动栏首页) */
	public static final String rungroup = "rungroup";
	/** circle 圈子 (运动栏首页) */
	public static final String circle = "circle";
	/** rank 排行榜 (运动栏首页) */
	public static final String rank = "rank";
	/** near 附近 (运动栏首页) */
	public static final String near = "near";
	/** scan 扫一扫 (运动栏首页) */
	public static final String scan = "scan";
	/** runForLove (运动栏) */
	public static final String runForLove = "runForLove";
	/** myfund (跑团首页) */
	public static final String myfund = "myfund";
	/** fundAd 基金详情广告 (基金运动栏首页) */
	public static final String fundAd = "fundAd";
	/** mineFund 我的 (基金运动栏首页) */
	public static final String mineFund = "mineFund";
	/** allFund 全部 (基金运动栏首页) */
	public static final String allFund = "allFund";
	/** companyFund 公益基金 (基金运动栏首页) */
	public static final String companyFund = "companyFund";
	/** fundItem 基金item (基金运动栏首页) */
	public static final String fundItem = "fundItem";
	/** sellectGroup 二级运动分类 (跑团运动栏首页) */
	public static final String sellectGroup = "sellectGroup";
	/** createGroup 创建 (跑团运动栏首页) */
	public static final String createGroup = "createGroup";
	/** runGroupInfo (创建) */
	public static final String runGroupInfo = "runGroupInfo";
	public static final String runGroupInfo_extra = "rungroup_id";
	/** sellectCircle 二级运动分类 (圈子运动栏首页) */
	public static final String sellectCircle = "sellectCircle";
	/** createCircle 创建 (圈子运动栏首页) */
	public static final String createCircle = "createCircle";
	/** circleInfo (创建) */
	public static final String circleInfo = "circleInfo";
	public static final String circleInfo_extra = "circle_id";
	/** goodness 获取跑点 (排行榜) */
	public static final String goodness = "goodness";
	/** mileageRank 总公里榜 (排行榜) */
	public static final String mileageRank = "mileageRank";
	/** stepRank 总计步榜 (排行榜) */
	public static final String stepRank = "stepRank";
	/** shareRank 分享大排行 (排行榜) */
	public static final String shareRank = "shareRank";
	/** sellectNear 筛选 (附近) */
	public static final String sellectNear = "sellectNear";
	/** recommend 参与招募 (附近) */
	public static final String recommend = "recommend";
	/** nearlist 招募列表 (附近) */
	public static final String nearlist = "nearlist";
	/** scanQR 扫一扫 (跑团运动栏首页/我的跑团) */
	public static final String scanQR = "scanQR";
	/** mineQR 我的二维码 (跑团运动栏首页/我的跑团) */
	public static final String mineQR = "mineQR";
	/** startRunForLove  (跑动人生) */
	public static final String startRunForLove = "startRunForLove";
	/** reward  (跑动人生) */
	public static final String reward = "reward";
	/** myLove  (跑动人生) */
	public static final String myLove = "myLove";
	/** cityLoveRank  (跑动人生) */
	public static final String cityLoveRank = "cityLoveRank";
	/** ruleRunForLove  (跑动人生) */
	public static final String ruleRunForLove = "ruleRunForLove";
	/** shareRunForLove  (跑动人生) */
	public static final String shareRunForLove = "shareRunForLove";
	/** record  (我的首页) */
	public static final String record = "record";
	/** wallet  (我的首页) */
	public static final String wallet = "wallet";
	/** blogs  (我的首页) */
	public static final String blogs = "blogs";
	/** friends  (我的首页) */
	public static final String friends = "friends";
	/** invite  (我的首页) */
	public static final String invite = "invite";
	/** custom  (我的首页) */
	public static final String custom = "custom";
	/** message  (我的首页) */
	public static final String message = "message";
	/** stepRecord 计步设置 (计步设置) */
	public static final String stepRecord = "stepRecord";
	/** ridingRecord 骑行设置 (骑行设置) */
	public static final String ridingRecord = "ridingRecord";
	/** indoorRecord 室内骑行设置 (骑行设置) */
	public static final String indoorRecord = "indoorRecord";
	/** outdoorRecord 室外骑行设置 (骑行设置) */
	public static final String outdoorRecord = "outdoorRecord";
	/** photo 修改头像 (个人信息) */
	public static final String photo = "photo";
	/** getcash 提现 (钱包) */
	public static final String getcash = "getcash";
	/** check 完善信息 (我的跑点) */
	public static final String check = "check";
	/** sellectFriend 筛选 (我的朋友) */
	public static final String sellectFriend = "sellectFriend";
	/** newFriends 新的朋友 (我的朋友) */
	public static final String newFriends = "newFriends";
	/** followers 我的粉丝 (我的朋友) */
	public static final String followers = "followers";
	/** team 我的跑团 (我的朋友) */
	public static final String team = "team";
	/** followed 我的关注 (我的朋友) */
	public static final String followed = "followed";
	/** extras 我的扩展 (我的朋友) */
	public static final String extras = "extras";
	/** inviteFriend (邀请好友) */
	public static final String inviteFriend = "inviteFriend";
	/** inviteNear 邀请附近 (邀请好友) */
	public static final String inviteNear = "inviteNear";
	/** phoneBook (邀请好友) */
	public static final String phoneBook = "phoneBook";
	/** qqFriends (邀请好友) */
	public static final String qqFriends = "qqFriends";
	/** wechatFriends (邀请好友) */
	public static final String wechatFriends = "wechatFriends";
	/** wechatCircleFriends (邀请好友) */
	public static final String wechatCircleFriends = "wechatCircleFriends";
	/** chatList (邀请好友) */
	public static final String chatList = "chatList";
	/** shareMotion (运动列表) */
	public static final String shareMotion = "shareMotion";
	public static final String shareMotion_extra = "record_type";
	/** hitsMotion (运动列表) */
	public static final String hitsMotion = "hitsMotion";
	public static final String hitsMotion_extra = "record_type";
	/** doGetCash 提现 */
	public static final String doGetCash = "doGetCash";
	/** newFansList 新的粉丝 */
	public static final String newFansList = "newFansList";
	/** addPhoneFriend 关注手机通讯录好友 (点击名字) */
	public static final String addPhoneFriend = "addPhoneFriend";
	/** addWechatFriend 关注微信好友 (点击名字) */
	public static final String addWechatFriend = "addWechatFriend";
	/** otherNewFriend 关注其他朋友 (点击名字) */
	public static final String otherNewFriend = "otherNewFriend";
	/** teamTalk 邀请加入群聊 */
	public static final String teamTalk = "teamTalk";
	/** addFriends 创建群聊 */
	public static final String addFriends = "addFriends";
	/** chat 聊天 */
	public static final String chat = "chat";
	/** openAPP 打开APP */
	public static final String openAPP = "openAPP";
	public static final String openAPP_extra_IMEI = "imei";
	public static final String openAPP_extra_IMSI = "imsi";
	public static final String openAPP_extra_usercenter_uid = "usercenter_uid";
	public static final String openAPP_extra_usercenter_passid = "usercenter_passid";
	

	/**
	 * Maps each event key to the area id stored on its SpPoint. It is built lazily by getDirt.
	 */
	private static HashMap<String, Integer> dirt;

	/**
	 * New points collect in POINTS_RECORD until there are UPLOAD_COUNT of them. Then they move in
	 * bulk to POINTS_WAIT, which upload draws from. savePoint locks POINTS_RECORD before
	 * POINTS_WAIT, so keep that order anywhere both are held.
	 */
	private static final List<SpPoint> POINTS_RECORD = new ArrayList<SpPoint>();
	private static final List<SpPoint> POINTS_WAIT = new ArrayList<SpPoint>();

	/**
	 * Nothing uploads until at least 20 points are waiting, and each request sends exactly 20.
	 */
	private static final int UPLOAD_COUNT = 20;

	/**
	 * Set before a request and cleared in every callback, so only one upload is started at a time
	 * from upload.
	 */
	private static boolean isUploading = false;

	/**
	 * True while init reloads stored points. Guarded by POINTS_RECORD.
	 */
	private static boolean isLoading = false;

	/**
	 * values are key/value pairs. For example, onEvent(ctx, ad, ad_extra_adcode, "x",
	 * ad_extra_ad_id, 7) stores the extra {"adcode":"x","ad_id":7}. An unknown key records
	 * nothing. Every exception is caught and printed, so tracking never throws to the caller.
	 */
	public static void onEvent(Context context, String key, Object... values) {
		try {
			if (getDirt().containsKey(key)) {
				SpPoint point = new SpPoint();
				point.setArea_id(getDirt().get(key));
				// Stored in seconds, e.g. 1,500,000,000,000 ms becomes 1,500,000,000.
				point.setClick_time((int) (System.currentTimeMillis() / 1000));

				// 用户id
				if (ShanPaoApplication.sUserInfo != null) {
					// With no logged-in user, user_id is left unset.
					point.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
				}

				// 扩展属性
				if (null != values && values.length != 0 && values.length % 2 == 0) {
					HashMap<String, Object> extra = new HashMap<String, Object>();
					for (int i = 0, count = values.length; i < count; i += 2) {
						// Keys go through String.valueOf, so a null key becomes "null". A repeated
						// key keeps the later value.
						extra.put(String.valueOf(values[i]), values[i + 1]);
					}
					point.setExtra(GsonTool.toString(extra));
				}

				savePoint(context, point);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The point is written to the database before it is batched. A point not yet uploaded is then
	 * still stored even if it never reaches POINTS_WAIT in memory.
	 */
	private static void savePoint(final Context context, final SpPoint point) {
		// 添加
		synchronized (POINTS_RECORD) {
			// 保存
			SpDBHelper.getInstance().insert(point);
			// While init is loading, the stored point is picked up by its reload.
			if (isLoading) {
				return;
			}
			POINTS_RECORD.add(point);
			// On the 20th point, all 20 move to POINTS_WAIT and the record list empties. Fewer
			// than 20 stay in POINTS_RECORD.
			if (POINTS_RECORD.size() >= UPLOAD_COUNT) {
				synchronized (POINTS_WAIT) {
					POINTS_WAIT.addAll(POINTS_RECORD);
				}
				POINTS_RECORD.clear();
			}
		}
		// 上传
		synchronized (POINTS_WAIT) {
			upload(context);
		}
	}

	/**
	 * The caller must hold the POINTS_WAIT lock. This returns early while a request is in flight
	 * or when fewer than 20 points are waiting.
	 */
	private static void upload(final Context context) {
		if (isUploading) {
			return;
		}

		if (POINTS_WAIT.size() < UPLOAD_COUNT) {
			return;
		}

		// 移除已上传的数据
		if (POINTS_WAIT.size() >= UPLOAD_COUNT) {
			// Walks backward so removing by index does not shift entries not yet visited. Status
			// -1 is set in onSuccess, so this drops the points an earlier upload already sent.
			for (int i = POINTS_WAIT.size() - 1; i >= 0; i--) {
				SpPoint point = POINTS_WAIT.get(i);
				if (point.getStatus() == -1) {
					POINTS_WAIT.remove(i);
				}
			}
		}

		// Checked again after trimming. For example, 25 waiting with 20 already sent leaves 5, so
		// no request is made.
		if (POINTS_WAIT.size() < UPLOAD_COUNT) {
			return;
		}

		isUploading = true;

		// Takes the first 20 without removing them. They leave POINTS_WAIT only after onSuccess
		// marks them -1 and a later call trims them.
		final List<SpPoint> points = new ArrayList<SpPoint>(UPLOAD_COUNT);
		for (int i = 0; i < UPLOAD_COUNT; i++) {
			points.add(POINTS_WAIT.get(i));
		}

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("list", GsonTool.toString(points));

		Request.post(context, AppConfig.getUserHabitUrl(), data, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String error_msg, Throwable e) {
				// The 20 points stay unmarked, so the next upload call sends the same batch again.
				isUploading = false;
			}

			@Override
			public void onErrCode(String errCode,String error_msg) {
				// As with onFailure, the same 20 points are sent again on the next upload call.
				isUploading = false;
			}

			@Override
			public void onSuccess(Object obj, String response) {
				// Marks the shared SpPoint objects, so the copies still in POINTS_WAIT are trimmed
				// on the next upload. update then writes the new status to the database.
				for (SpPoint point : points) {
					point.setStatus(-1);
				}
				SpDBHelper.getInstance().update(points);
				isUploading = false;
			}
		});

	}

	/**
	 * Built on first use, and rebuilt if null or empty. A capacity of 150 rounds up to 256
	 * buckets, and with the default load factor of 0.75 the threshold is 192, so the 136 entries
	 * fit without a resize.
	 */
	private static HashMap<String, Integer> getDirt() {
		if (dirt == null || dirt.size() == 0) {
			dirt = new HashMap<String, Integer>(150);
			// Ids do not follow the order of the constants above (myfund is 111), so look up an id
			// by its key. Changing an id changes what is stored for every later event with that
			// key.
			dirt.put("sns", 1);
			dirt.put("challenge", 2);
			dirt.put("sport", 3);
			dirt.put("function", 4);
			dirt.put("mine", 5);
			dirt.put("ad", 6);
			dirt.put("choice", 7);
			dirt.put("snsfriends", 8);
			dirt.put("sendpost", 9);
			dirt.put("classcify", 10);
			dirt.put("addHits", 11);
			dirt.put("sendReply", 12);
			dirt.put("snsShare", 13);
			dirt.put("getRecommendList", 14);
			dirt.put("snsFollow", 15);
			dirt.put("snsType", 16);
			dirt.put("thread", 17);
			dirt.put("snsLocation", 18);
			dirt.put("challengeList", 19);
			dirt.put("raceList", 20);
			dirt.put("myResultList", 21);
			dirt.put("challengewap", 22);
			dirt.put("racewap", 23);
			dirt.put("run", 24);
			dirt.put("step", 25);
			dirt.put("riding", 26);
			dirt.put("indoor", 27);
			dirt.put("outdoor", 28);
			dirt.put("setting", 29);
			dirt.put("music", 30);
			dirt.put("TBook", 31);
			dirt.put("lock", 32);
			dirt.put("unlock", 33);
			dirt.put("sportInfo", 34);
			dirt.put("start", 35);
			dirt.put("pause", 36);
			dirt.put("finish", 37);
			dirt.put("shareSport", 38);
			dirt.put("remindType", 39);
			dirt.put("remindOnOff", 40);
			dirt.put("countDown", 41);
			dirt.put("chooseMusic", 42);
			dirt.put("pauseMusic", 43);
			dirt.put("offMusic", 44);
			dirt.put("hideMusic", 45);
			dirt.put("chooseBook", 46);
			dirt.put("pauseBook", 47);
			dirt.put("offBook", 48);
			dirt.put("hideBook", 49);
			dirt.put("takePhoto", 50);
			dirt.put("backPhoto", 51);
			dirt.put("draw", 52);
			dirt.put("zoomMap", 53);
			dirt.put("mylocation", 54);
			dirt.put("setRunAim", 55);
			dirt.put("setStepAim", 56);
			dirt.put("setRideAim", 57);
			dirt.put("shareStep", 58);
			dirt.put("changeRunAim", 59);
			dirt.put("confirmRunAim", 60);
			dirt.put("changeStepAim", 61);
			dirt.put("confirmStepAim", 62);
			dirt.put("changeRideAim", 63);
			dirt.put("confirmRideAim", 64);
			dirt.put("fund", 65);
			dirt.put("rungroup", 66);
			dirt.put("circle", 67);
			dirt.put("rank", 68);
			dirt.put("near", 69);
			dirt.put("scan", 70);
			dirt.put("runForLove", 71);
			dirt.put("fundAd", 72);
			dirt.put("mineFund", 73);
			dirt.put("allFund", 74);
			dirt.put("companyFund", 75);
			dirt.put("fundItem", 76);
			dirt.put("sellectGroup", 77);
			dirt.put("createGroup", 78);
			dirt.put("runGroupInfo", 79);
			dirt.put("sellectCircle", 80);
			dirt.put("createCircle", 81);
			dirt.put("circleInfo", 82);
			dirt.put("goodness", 83);
			dirt.put("mileageRank", 84);
			dirt.put("stepRank", 85);
			dirt.put("shareRank", 86);
			dirt.put("sellectNear", 87);
			dirt.put("recommend", 88);
			dirt.put("nearlist", 89);
			dirt.put("scanQR", 90);
			dirt.put("mineQR", 91);
			dirt.put("startRunForLove", 92);
			dirt.put("reward", 93);
			dirt.put("myLove", 94);
			dirt.put("cityLoveRank", 95);
			dirt.put("ruleRunForLove", 96);
			dirt.put("shareRunForLove", 97);
			dirt.put("record", 98);
			dirt.put("wallet", 99);
			dirt.put("blogs", 100);
			dirt.put("friends", 101);
			dirt.put("invite", 102);
			dirt.put("custom", 103);
			dirt.put("message", 104);
			dirt.put("stepRecord", 105);
			dirt.put("ridingRecord", 106);
			dirt.put("indoorRecord", 107);
			dirt.put("outdoorRecord", 108);
			dirt.put("photo", 109);
			dirt.put("getcash", 110);
			dirt.put("myfund", 111);
			dirt.put("check", 112);
			dirt.put("sellectFriend", 113);
			dirt.put("newFriends", 114);
			dirt.put("followers", 115);
			dirt.put("team", 116);
			dirt.put("followed", 117);
			dirt.put("extras", 118);
			dirt.put("inviteFriend", 119);
			dirt.put("inviteNear", 120);
			dirt.put("phoneBook", 121);
			dirt.put("qqFriends", 122);
			dirt.put("wechatFriends", 123);
			dirt.put("wechatCircleFriends", 124);
			dirt.put("chatList", 125);
			dirt.put("shareMotion", 126);
			dirt.put("hitsMotion", 127);
			dirt.put("doGetCash", 128);
			dirt.put("newFansList", 129);
			dirt.put("addPhoneFriend", 130);
			dirt.put("addWechatFriend", 131);
			dirt.put("otherNewFriend", 132);
			dirt.put("teamTalk", 133);
			dirt.put("addFriends", 134);
			dirt.put("chat", 135);
			dirt.put("openAPP", 136);
		}
		return dirt;
	}

	/**
	 * Runs on a background thread. clear runs before getSp, so whatever clear removes is not
	 * reloaded. Loaded points are not sent until a later savePoint calls upload.
	 */
	public static void init(final Context context) {
		synchronized (POINTS_RECORD) {
			isLoading = true;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 清除
				SpDBHelper.getInstance().clear();
				// 加入
				synchronized (POINTS_RECORD) {
					List<SpPoint> points = SpDBHelper.getInstance().getSp();
					// Locked because savePoint may use POINTS_WAIT on another thread at the same time.
					synchronized (POINTS_WAIT) {
						POINTS_WAIT.addAll(points);
					}
					isLoading = false;
				}
			}
		}).start();
	}

}
