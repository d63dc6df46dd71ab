/*
 * Gathers the server base URLs, the image-size query suffixes and the int request codes that tag
 * network calls. SERVER_SP_SERVICES and SERVER_SP_PIC are computed from AppConfig once, when
 * RequestConsts is first loaded, and do not change after that. The nested REQUEST_CODE class is
 * reached statically as RequestConsts.REQUEST_CODE.NAME, and every value in it is distinct.
 */
package com.milelio.shanpao.constant;

import com.milelio.shanpao.AppConfig;

public class RequestConsts {
	/**
	 * This value comes from a method call, so it is not a compile-time constant; unlike the
	 * REQUEST_CODE ints, it is read at run time, and callers need no rebuild when it changes.
	 */
	public static final String SERVER_SP_SERVICES = AppConfig.getServerSpServices();
	public static final String SHANPAO_HOME = "http://home.example/";
	/**
	 * SHANPAO_ICON is a constant expression built from SHANPAO_HOME, so changing SHANPAO_HOME
	 * changes the icon URL too.
	 */
	public static final String SHANPAO_ICON = SHANPAO_HOME + "Public/img/shanpao_icon.png";
	public static final String SERVER_SP_PIC = AppConfig.getPicServerUrl(); //图片服务器

	// 图片尺寸参数
	public static final String PIC_WIDTH_HEIGHT = "&width=240&height=240";
	/**
	 * Like PIC_WIDTH_HEIGHT, these suffixes start with "&", so they must be appended to a URL that
	 * already carries a "?" query.
	 */
	public static final String PIC_WIDTH_HEIGHT_BIG = "&width=1080&height=603";
	public static final String PIC_WIDTH_HEIGHT_MIDDLE = "&width=300&height=240";

	/**
	 * These int constants are compile-time values inlined into callers, so after changing one,
	 * rebuild every class that uses it. A response is matched to its request only by this number,
	 * so a new code needs an unused value. 221 is the first unused value after 216.
	 */
	public final class REQUEST_CODE{
		/**
		 * Values 1–98 run in declaration order, but later codes (217, 218 and 16130) are declared
		 * among them, so the next free value must be found by scanning the whole class, not by
		 * reading the last line.
		 */
		public static final int LOGIN = 1; 			//登录
		public static final int REGISTER_GET_CODE = 2; //获取手机验证码
		public static final int REGISTER = 3;   	   //注册
		public static final int INITDATALIST=4;// 初始数据
		public static final int LAUNCH_SHANPAO=5;// 发起跑动
		public static final int GET_SHANPAO_LIST=6; // 获取参加的马拉松
		public static final int ATTEND_SHANPAO=7;//// 获取参加的具体动作
		public static final int GETGOINITEMS=8;//// 获取正在跑动项目列表
		public static final int SHANPAO_DETAIL=9; // 项目详情
		public static final int GETPAGEITEM=10;//跑动坐标
		/**
		 * CHANGEITEM holds 217 even though it is declared between 10 and 11; its position says
		 * nothing about its value.
		 */
		public static final int CHANGEITEM=217;
		public static final int ATTEND_SHANPAO_LIST = 11;  // 参加一场跑步获取的项目列表
		/**
		 * COMMITMOTION likewise holds 218 in the middle of the low range.
		 */
		public static final int COMMITMOTION=218;// 提交运动
		public static final int GETAIRQUALITY = 12; //获取空气质量
		public static final int GETCONSULTLIST = 13;//获取资讯列表
		public static final int GET_BANNER_LIST = 14;//获取首页banner
		public static final int MODIFY_PWD_GETCODE=15;//修改密码获取短信验证码
		/**
		 * 16130 is far above every other code, and it is a different code from
		 * GET_OTHER_PERSON_INFO (127) despite the similar name.
		 */
		public static final int GET_OTHER_PERSION=16130;//他人中心获取他人的信息
		public static final int MODIFY_PWD_VERTICAL=16;//效验验证码，修改密码
		public static final int MODIFY_PWD=17;//修改密码
		public static final int BIND_PHONE_GETCODE =18;
		public static final int BIND_PHONE = 19;
		public static final int GET_DEAL_CODE = 20;//安全获取验证码
		public static final int MODIFY_DEAL_PWD = 21; //&交易密码
		public static final int MY_ATTEND = 22; //我得跑动
		public static final int MY_LAUNCH = 23; //我发起的跑动
		public static final int DEL_SHANPAO = 24; //删除跑动
		public static final int SPORT_RECORD_LIST = 25;//用户运动历史列表
		public static final int GETDETAILMOTION = 26;//运动详情
		/**
		 * GETPWD_GETCODE (27) is a separate code from MODIFY_PWD_GETCODE (15) and
		 * BIND_PHONE_GETCODE (18), so each needs its own branch where responses are handled.
		 */
		public static final int GETPWD_GETCODE = 27;//获取手机验证码
		public static final int GETPWD_SUBMIT = 28;//找回密码提交
		public static final int GET_ACHIEVE_LIST = 29;//获取成就列表
		public static final int GET_EDIT_SHANPAO_ITEM = 30;//编辑跑动
 		/**
 		 * GET_EDIT_SHANPAO_ITEM, FIRST_SAVE and EDIT_SUBMIT take 30, 31 and 32 in order.
 		 */
 		public static final int FIRST_SAVE = 31;//首次保存
 		public static final int EDIT_SUBMIT = 32;//编辑跑动提交
		public static final int BIND_BANK_CARD = 33;//绑定银行卡
		public static final int SET_DEAL_CODE = 34;//绑定银行卡提交
 		public static final int MY_CENTER_DATA = 35;//我的钱包数据
		public static final int GET_TRADE_NO = 36;//获取交易号
 		public static final int GET_WALLET_PAGE = 37;//获取钱包页面数据

 		public static final int BANK_LIST = 38;//银行列表

		public static final int WALLET_PAY_GET_CODE = 39;//获取支付验证码
		public static final int WALLET_PAY = 40;//钱包支付
 		public static final int CHANGE_DEAL_PWD_CHECK = 41;//修改交易密码验证码校验
 		public static final int SET_DEAL_PWD = 42;//设置交易密码
		public static final int OPINION_FEEDBACK = 43;//意见反馈
		public static final int ABOUT_SHANPAO = 44;//关于我们
 		public static final int UPDATE_VERSION = 45;//检查版本更新
 		public static final int LOG_OUT = 46;//退出登录
 		public static final int RECEIPT = 47;//登陆获取回执信息
 		public static final int DONATED_ITEM_LIST = 48;//已捐项目
 		public static final int MY_BILL_LIST = 49;//我的账单
 		public static final int CREATE_ITEM_PAY = 50;//投捐项目
 		/**
 		 * GETSTATSMOTIONS (51) and GETRECORDITEMMSG (57) carry the same label but are distinct
 		 * codes, so each needs its own branch.
 		 */
 		public static final int GETSTATSMOTIONS = 51;//历史成绩详情
 		public static final int GETLASTMOTION = 52;//最近历史成绩
 		/**
 		 * AFTER_PAY (53), AFTER_PAY_SHANPAO (85) and AFTER_PAY_CROWD_FUND (86) share a label but
 		 * not a value.
 		 */
 		public static final int AFTER_PAY = 53;//投捐支付完成
 		public static final int IMPROVE_SHANPAO = 54;//完善资料
		public static final int GET_TOP_RANK_LIST = 55;//获取排行榜
 		public static final int DETAIL_RANK = 56;//详细排行榜
 		public static final int GETRECORDITEMMSG = 57;//历史成绩详情
 		public static final int GET_WITHDRAW_INFO = 58;//获取提现信息
 		public static final int WITHDRAW = 59;//提现
 		public static final int PRE_PAY_ID = 60;//获取PaypayId
 		public static final int GET_RANKING_INFO = 61;//获取排行信息
 		public static final int ATTEND_OTHER_PEOPLE = 62;//追随其他跑者
 		/**
 		 * The day, week and month rankings take the consecutive codes 63, 64 and 65.
 		 */
 		public static final int RUNNER_DAY = 63; //日排行联盟
 		public static final int RUNNER_WEEK = 64; //周排行联盟
 		public static final int RUNNER_MONTH = 65; //月排行联盟
 		public static final int RUNNER_TOP  = 66; //跑者达人排行
 		public static final int CROWD_FUND_LIST = 67; //列表
 		public static final int CREATE_CROWD_FUND = 68; //发布跑动
 		/**
 		 * WALLET_PRE_PAY (69) and PRE_PAY_ID (60) are distinct codes despite their similar names.
 		 */
 		public static final int WALLET_PRE_PAY = 69; //支付Id
 		public static final int SERVER_PAY_EFFICACY = 70; //支付效果
 		public static final int CROWD_FUND_DETAIL_REQUEST = 71; //跑动详情
 		/**
 		 * Like and cancel-like are separate codes, 72 and 73.
 		 */
 		public static final int CROWD_FUND_LIKE = 72; //点赞
 		public static final int CROWD_FUND_CANCEL_LIKE = 73; //取消点赞
 		public static final int CROWD_FUND_PAY = 74; //投资
 		public static final int ATTEND_CROWD_FUND = 75; //参加跑动
 		public static final int CROWD_FUND_COMMENT_LIST = 76; //评论列表
 		public static final int ADD_CROWD_COMMENT = 77; //评论
 		public static final int PEOPLE_IN_THE_VICINITY = 78; //身边的人
		public static final int SAME_CITY_HOTACTION = 79; //同城热跑
		public static final int FRIEND_LIST = 80; //微信好友列表
		public static final int FRIEND_APPLY_LIST = 81; //我的好友申请
		public static final int FRIEND_APPLY_RESPONSE = 82; //好友申请回应
		public static final int FIND_FRIEND_RESULT = 83; //发现好友
		public static final int ADD_FRIEND_APPLY = 84; //添加好友申请
		public static final int AFTER_PAY_SHANPAO = 85; //支付完成
		public static final int AFTER_PAY_CROWD_FUND = 86; //支付完成
		public static final int BIND_SET_DEAL_GETCODE = 87; //修改银行卡验证码
		public static final int BIND_SET_DEAL = 88; //修改银行卡
		public static final int DEL_FRIEND = 89; //删除好友
		public static final int LOVE_LIST = 90;
		public static final int CROWD_LIST = 91;
		public static final int DISTANCE_LIST = 92; //距离列表
 		public static final int ATTEND_RUNNER = 93; //关注好友
 		public static final int LOVE_PRAISE = 94; //亲密度
 		public static final int DISTANCE_PRAISE = 95; //距离点赞
 		public static final int SINGLE_CROWD = 96; //单个跑动联盟信息
 		public static final int IM_GROUP = 97;
 		public static final int RONG_CONNECT = 98; //rong连接
		/**
		 * Numbering jumps from 98 to 121; 99–120, 125 and 163 have no constant in this class.
		 */
		public static final int GET_NOTICE_ACHIEVE_NUM = 121;
		public static final int GET_ZIXUN_LIST = 122;
		public static final int GET_SPORT_DETAIL = 123;
		public static final int GET_SPORT_PEOPLE_INFO = 124;
		public static final int CLEAR_NOTIFI = 126;
		public static final int GET_OTHER_PERSON_INFO = 127; //获取其他人信息
		public static final int GET_SEVENDAYS = 128; //近七日跑动记录
		public static final int GET_UserJoinItem = 129; //获取用户参与的跑动
		public static final int GET_RecommendItems = 130; //获取推荐跑动
		/**
		 * ShanPaoGroup names take 131–137 and 143–160, and the redbag codes 138–142 sit between
		 * those two runs.
		 */
		public static final int ShanPaoGroupRequest = 131; //获取跑队
		public static final int ShanPaoGroupMyGroupRequest = 132; //获取我的跑队
		public static final int ShanPaoGroupGroupInfoRequest = 133; //获取跑队信息
		public static final int ShanPaoGroupAllGroupRequest = 134; //获取全部动态
		public static final int ShanPaoGroupGroupIntro = 135; //获取全部信息
		public static final int ShanPaoGroupGroupGame = 136; //获取更多跑动
		public static final int ShanPaoGroupGroupDynamic = 137; //获取筛选动态
		public static final int CREATE_REDBAG = 138; //红包
		public static final int GET_RECEIVED_REDBAG_LIST = 139; //收到红包列表
		public static final int GET_RECEIVED_REDBAG_DETAIL = 140; //收到的红包详情
		public static final int GET_SENT_REDBAG_LIST = 141; //发出的红包列表
		public static final int GET_SENT_REDBAG_DETAIL = 142; //发出的红包详情
		public static final int ShanPaoGroupCreateGameBenefits = 143; //创建跑动收费
		public static final int ShanPaoGroupCreateGameCharge = 144; //创建跑动（不免费）
		public static final int ShanPaoGroupCreateGameFree = 145; //创建跑动（免费）
		public static final int ShanPaoGroupGameDetail = 146; //跑队活动详情
		public static final int ShanPaoGroupPostsDetail = 147; //跑队帖子详情
		public static final int ShanPaoGroupPostsReply = 148; //回复帖子
		public static final int ShanPaoGroupJoinGame = 149; //参与跑动
		public static final int ShanPaoGroupJoinGroupList = 150; //群组列表
		public static final int ShanPaoGroupJoinGroupPost = 151; //群组列表发帖
		public static final int ShanPaoGroupSendJoinGroup = 152; //发起群申请
		public static final int ShanPaoGroupMemberList = 153; //成员中心
		public static final int ShanPaoGroupPostsZan = 154; //点赞
		public static final int ShanPaoGroupPostsDel = 155; //删除帖子
		public static final int ShanPaoGroupPostsReplys = 156;
		public static final int ShanPaoGroupExitGroup = 157; //退出跑队
		public static final int ShanPaoGroupGameCheck = 158; //是否有跑动审核
		public static final int ShanPaoGroupCreateGameCheck = 159;
		public static final int ShanPaoGroupModifyGame = 160;
		/**
		 * GET_REDBAG (161) and GET_REDBAG_DETAIL (162) are separate from the redbag codes 138–142.
		 */
		public static final int GET_REDBAG = 161;
		public static final int GET_REDBAG_DETAIL = 162;
		/**
		 * getLastRecord holds 219 even though it sits beside 162; its lower-case name is only a
		 * naming difference, not a different kind of constant.
		 */
		public static final int getLastRecord = 219;

		/**
		 * FIND (165) is declared before MY_PHOTO (164); declaration order has no effect, only the
		 * value does.
		 */
		public static final int FIND=165;
		public static final int MY_PHOTO=164;
		public static final int DELETE_PHOTO=166;

		public static final int Group_Is_Join=167;
		public static final int Group_Direct_Join=168;
		public static final int Group_Yue=169;
		public static final int Group_Yue_Search=170;
		public static final int Group_Yue_Add=171;
		public static final int Get_Friends_Red_Dot=172;
		public static final int Group_Is_Have_Apply=173;

		/**
		 * From 174 to 216 the values rise one by one, except LOVER_LIST, which holds 220.
		 */
		public static final int FIND_BANNER = 174;
		public static final int Get_Splash = 175;
		public static final int ShanPaoGroupGameMemberList = 176;
		public static final int ShanPaoGroupVisitJoinGame = 177;
		public static final int GET_ZIXUN_INFO = 178;
		public static final int GET_TOTAL_MILEAGE = 179;
		public static final int GET_SHANPAO_ADS = 180;

		public static final int GET_FUND_LIST = 181;
		/**
		 * COMPANY_ codes run 182–191 as a block, with COMPANY_GROUP (198) and COMPANY_APPLY_JOIN
		 * (203) declared later.
		 */
		public static final int COMPANY_NOTICE = 182;
		public static final int COMPANY_NOTICE_CREATE = 183;
		public static final int COMPANY_NOTICE_MODIFY = 184;
		public static final int COMPANY_RANK_MEMBER = 185;
		public static final int COMPANY_RANK_DEPARTMENT = 186;
		public static final int COMPANY_DEPARTMENTS = 187;
		public static final int COMPANY_POST_SETTING = 188;
		public static final int COMPANY_CREATE = 189;
		public static final int COMPANY_ALL = 190;
		public static final int COMPANY_HOME = 191;
		public static final int GET_FUND_INFO = 192;
		public static final int GET_FUND_ITEM_LIST = 193;
		/**
		 * BarChart_Date and BarChart_Date_2 are two codes, 194 and 195, so responses to the two
		 * chart requests can be told apart.
		 */
		public static final int BarChart_Date = 194;
		public static final int BarChart_Date_2 = 195;
		public static final int GET_MY_LOVE_INFO = 196;
		public static final int GET_MY_LOVE_DONATE = 197;
		public static final int COMPANY_GROUP = 198;
		public static final int I_WANT_TO_DONATE = 199;
		public static final int DONATE_VERTIFY = 200;
		public static final int Switching_State = 201;
		public static final int Set_State = 202;
		/**
		 * LOVER_LIST holds 220 even though it is declared between 202 and 203.
		 */
		public static final int LOVER_LIST = 220;
		public static final int COMPANY_APPLY_JOIN = 203;
		public static final int GROUP_SIGN = 204;
		public static final int GROUP_PUBLICS = 205;
		public static final int LEAVE_WORD = 206;
		public static final int OTHER_SPORT_ZAN = 207;
		/**
		 * Challenge requests take 208–212 in order.
		 */
		public static final int MY_CHALLENGE = 208;
		public static final int NEW_CHALLENGE = 209;
		public static final int ATTEND_CHALLENGE = 210;
		public static final int DETAIL_CHALLENGE = 211;
		public static final int CHOOSE_DETAIL_CHALLENGE = 212;
		public static final int GET_GROUP_CHAT = 213;
		public static final int GET_GROUP_CHAT_MORE = 214;
		public static final int UPDATE_SINGLE_FUND_ITEM = 215;
		/**
		 * The sequential run ends here; the values just above it belong to CHANGEITEM,
		 * COMMITMOTION, getLastRecord and LOVER_LIST, which are declared earlier in the class.
		 */
		public static final int QUIT_DISSCUSSTION = 216;
	}
}
