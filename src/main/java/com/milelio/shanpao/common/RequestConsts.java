/*
 * Gathers the server addresses the app calls and the integer codes that tag each request. The
 * addresses are prefixes: the caller appends an id or a path, and for images adds one of the size
 * suffixes after the file id. The nested REQUEST_CODE class holds an int for each request type, so
 * a response can be matched to its request by code; the values are not assigned in order, and some
 * are shared by two names.
 */
package com.milelio.shanpao.common;

public class RequestConsts {

	/**
	 * Ends with a slash, so an API path is appended directly; SERVER_SP_SERVICES_HTML below has no
	 * trailing slash and needs a leading one on its path.
	 */
	public static final String SERVER_SP_SERVICES = "http://api.sportsite.example/index.php/";

	public static final String SERVER_SP_SERVICES_HTML = "http://web.sportsite.example/index.php";

	/**
	 * Ends in file_id=, so the file id goes straight after it, then a PIC_WIDTH_HEIGHT suffix; id
	 * 42 with the small size gives the query file_id=42&width=240&height=240.
	 */
	public static final String SERVER_SP_PIC = "http://file.sportsite.example/index.php/Web/getInstationImage?file_id=";
	
	public static final String ABOUT_URL = "http://web.sportsite.example/index.php/Web/about";
	/**
	 * These share-page prefixes end in a path key such as userId/ or itemId/, so the id is
	 * appended as the last path segment; Sponsor_List and Hottest_Items differ only in typeId 1
	 * and 3.
	 */
	public static final String Sponsor_List = "http://web.sportsite.example/index.php/Web/rankShare/typeId/1/userId/";
	public static final String Love_Sporter = "http://web.sportsite.example/index.php/Web/allrankshare/userId/";
	public static final String Hottest_Items = "http://web.sportsite.example/index.php/Web/rankShare/typeId/3/userId/";
	public static final String fx_runResult = "http://web.sportsite.example/index.php/Web/motionShare/motion_id/";
	public static final String ABOUT_ITEM = "http://web.sportsite.example/index.php/Web/itemShare/itemId/";
	public static final String DONATED_ITEM_URL = "http://web.sportsite.example/index.php/Web/donatieditem/id/";

	/**
	 * Starts with &, so it forms a valid query only after a prefix that already opens a query, as
	 * SERVER_SP_PIC does.
	 */
	public static final String PIC_WIDTH_HEIGHT = "&width=240&height=240";
	public static final String PIC_WIDTH_HEIGHT_MIDDLE = "&width=300&height=240";
	public static final String PIC_WIDTH_HEIGHT_BIG = "&width=1080&height=603";
	
	
	/**
	 * Holds only compile-time int constants, so they can be read as
	 * RequestConsts.REQUEST_CODE.LOGIN without an instance even though the class is not static.
	 * They can also serve as switch case labels, and they are copied into calling classes at
	 * compile time, so changing a value needs those classes rebuilt.
	 */
	public final class REQUEST_CODE {
		/**
		 * Codes 1 to 10 run in order here; 11 is defined further down as ATTEND_SHANPAO_LIST.
		 */
		public static final int LOGIN = 1;
		public static final int REGISTER_GET_CODE = 2;
		public static final int REGISTER = 3;
		public static final int INITDATALIST = 4;
		public static final int LAUNCH_SHANPAO = 5;
		public static final int GET_SHANPAO_LIST = 6;
		public static final int ATTEND_SHANPAO = 7;
		public static final int GETGOINITEMS = 8;
		public static final int SHANPAO_DETAIL = 9;
		public static final int GETPAGEITEM = 10;
		/**
		 * Jumps to 217 and 218 instead of continuing at 11; before adding a code, search the whole
		 * class for the value, since the order does not show which numbers are taken.
		 */
		public static final int CHANGEITEM = 217;
		public static final int COMMITMOTION = 218;
		/**
		 * Resumes at 12 and runs in steps of one through 66, apart from the two values above.
		 */
		public static final int GETAIRQUALITY = 12;
		public static final int GETCONSULTLIST = 13;
		public static final int GET_BANNER_LIST = 14;

		public static final int MODIFY_PWD_GETCODE = 15;
		public static final int MODIFY_PWD_VERTICAL = 16;
		public static final int MODIFY_PWD = 17;

		public static final int BIND_PHONE_GETCODE = 18;
		public static final int BIND_PHONE = 19;

		public static final int GET_DEAL_CODE = 20;
		public static final int MODIFY_DEAL_PWD = 21;
		public static final int MY_ATTEND = 22;
		public static final int MY_LAUNCH = 23;
		public static final int DEL_SHANPAO = 24;

		public static final int SPORT_RECORD_LIST = 25;

		public static final int GETDETAILMOTION = 26;
		
		public static final int GETPWD_GETCODE = 27;
		public static final int GETPWD_SUBMIT = 28;
		public static final int GET_ACHIEVE_LIST = 29;

		public static final int GET_EDIT_SHANPAO_ITEM = 30;
		public static final int FIRST_SAVE = 31;
		public static final int EDIT_SUBMIT = 32;

		public static final int BIND_BANK_CARD = 33;
		public static final int SET_DEAL_CODE = 34;
		public static final int MY_CENTER_DATA = 35;
		public static final int GET_TRADE_NO = 36;
		public static final int GET_WALLET_PAGE = 37;
		public static final int BANK_LIST = 38;
		public static final int WALLET_PAY_GET_CODE = 39;
		public static final int WALLET_PAY = 40;
		public static final int CHANGE_DEAL_PWD_CHECK = 41;
		public static final int SET_DEAL_PWD = 42;

		public static final int OPINION_FEEDBACK = 43;
		public static final int ABOUT_SHANPAO = 44;

		public static final int UPDATE_VERSION = 45;

		public static final int LOG_OUT = 46;

		public static final int RECEIPT = 47;
		public static final int DONATED_ITEM_LIST = 48;

		public static final int MY_BILL_LIST = 49;

		public static final int CREATE_ITEM_PAY = 50;
		public static final int GETSTATSMOTIONS = 51;
		public static final int GETLASTMOTION = 52;
		public static final int AFTER_PAY = 53;

		public static final int IMPROVE_SHANPAO = 54;
		public static final int GET_TOP_RANK_LIST = 55;
		public static final int DETAIL_RANK = 56;
		public static final int GETRECORDITEMMSG = 57;

		public static final int GET_WITHDRAW_INFO = 58;
		public static final int WITHDRAW = 59;
		public static final int PRE_PAY_ID = 60;
		public static final int GET_RANKING_INFO = 61;

		public static final int ATTEND_OTHER_PEOPLE = 62;
		public static final int RUNNER_DAY = 63;
		public static final int RUNNER_WEEK = 64;
		public static final int RUNNER_MONTH = 65;
		public static final int RUNNER_TOP = 66;

		/**
		 * Fills the gap at 11 between GETPAGEITEM (10) and GETAIRQUALITY (12).
		 */
		public static final int ATTEND_SHANPAO_LIST = 11;

		/**
		 * Starts a block at 81; 67 to 75 are unused in this class, and 76 to 80 are assigned
		 * further down.
		 */
		public static final int SAME_CITY_ACTION_SIGN_UP = 81;
		public static final int SAME_CITY_ACTION_CREATE = 82;
		public static final int SAME_CITY_ACTION_SIGNUP_MEMBER = 83;
		public static final int SAME_CITY_ACTION_ADD_COMMENT = 84;
		public static final int SAME_CITY_ACTION_COMMENT_LIST = 85;
		public static final int SAME_CITY_ACTION_COMMENT_CHILD_LIST = 86; // 楼层评论列表

		// 创建的活动
		public static final int SAME_CITY_MY_CREATE_ACTION = 87; // 我创建的行动
		/**
		 * Ends the run 81 to 88, which the next block continues at 89.
		 */
		public static final int SAME_CITY_MY_JOIN_ACTION = 88;// 我加入的行动

		// 删除教育经历
		public static final int DELETE_TRAIN_EXPERIENCE = 89;
		// 删除工作经历
		public static final int DELETE_WORK_EXPERIENCE = 90;

		// 关注公司
		public static final int Contact_FOCUS_COMPANY = 91;
		/**
		 * Codes 89 to 117 follow in one run, except that 111 sits after 106 and 107 to 110 come
		 * after it; later, each value from 118 to 123 is given to two names.
		 */
		public static final int FOCUS_COMPANY = 92;

		// 朋友圈
		public static final int FRIEND_CIRCLE = 93;

		// 我的朋友圈
		public static final int MY_FRIEND_CIRCLE = 94;
		
		// 发动态评价或回复
		public static final int FRIEND_CIRCLE_COMMENT = 95;
		// 点击申请好友
		public static final int APPLY_JOIN = 96;
		// 删除好友或退出公司
		public static final int LOGOUT = 97;

		// 点赞评论贴子
		public static final int DO_LIKE = 98;
		
		// 点赞收藏贴子
		public static final int DO_COLLECT = 99;

		// 添加好友圈评论
		public static final int ADD_FRIEND_CIRCLE_COMMENT = 100;

		// 发布新帖/帖子点赞(取消赞)
		public static final int POSTSDOLIKE = 101;

		// 发布新帖/帖子收藏(取消收藏)
		public static final int POSTSDOCOLLECT = 102;

		// 发布新帖/帖子评论
		public static final int POSTSDOCOMMENT = 103;

		// 我创建的动态
		public static final int MY_CREATE_ACTION = 104;

		// 我参加的动态
		public static final int MY_ATTEND_ACTION = 105;

		// 我的帖子
		public static final int MY_POST_NOTE = 106;

		// 动态详情
		public static final int DETAIL_FRIEND_CIRCLE = 111;

		// 我的收藏
		public static final int MY_COLLECT_NOTE = 107;

		// 我收到的评论 或者回复
		public static final int MY_RECEIVE_COMMENT = 108;

		// 我收到的赞
		public static final int MY_RECEIVE_ZAN = 109;

		// 我收到的@
		public static final int MY_RECEIVE_AT = 110;

		// 获取用户信息
		public static final int GET_USER_INFO = 112;

		// 忽略好友
		public static final int IGNORE_FRIEND = 113;

		// 屏蔽好友
		public static final int SHIELD_FRIEND = 114;

		// 忽略好友列表
		public static final int IGNORE_FRIEND_LIST = 115;

		// 屏蔽好友列表
		public static final int SHIELD_FRIEND_LIST = 116;

		// 人脉关注公司
		public static final int COMPANY_INFO = 117;

		// 同意好友申请
		public static final int DEAL_FRIEND_AGREE = 76;
		// 拒绝好友申请
		public static final int DEAL_FRIEND_REFUSE = 77;

		// 发送位置信息给服务端
		public static final int PEOPLE_IN_THE_VICINITY = 78;
	    
		// 查找同城热门活动
		public static final int SAME_CITY_HOTACTION = 79;
		// 查找同城活动根据活动ID
		public static final int SAME_CITY_DETAIL_ACTION = 80;
		
		// 优鲜申请同意
		public static final int DEAL_APPLY_AGREE = 118;
		// 优鲜申请拒绝
		public static final int DEAL_APPLY_REFUSE = 119;
		// 优鲜邀约同意
		public static final int DEAL_INVITE_AGREE = 120;
		// 优鲜邀约拒绝
		public static final int DEAL_INVITE_REFUSE = 121;
		// 圈子我的成绩获取头上小红点官方消息
		public static final int GET_NOTICE_ACHIEVE_NUM = 121;
		// 圈子版本升级检测
		public static final int CHECK_UPDATE = 118;
		// 简历在找工作状态
		public static final int CHANGE_RESUME_STATUS = 119;
		
		// 删除帖子
		public static final int DEL_POST = 120;
		
		// 咨询列表
		public static final int GET_ZIXUN_LIST = 122;
		// 清除消息提醒
		public static final int CLEAR_NOTIFI = 126;
		
		//优鲜申请＆邀约列表
		public static final int BAR_APPLY_LIST = 122;
		/**
		 * Shares 123 with GET_SPORT_DETAIL below, just as BAR_APPLY_LIST shares 122 with
		 * GET_ZIXUN_LIST. A switch can hold a case for only one name of each pair, and a handler
		 * keyed on the code alone treats both requests alike.
		 */
		public static final int BAR_INVITE_LIST = 123;
		// 优鲜邀请详情
		public static final int GET_SPORT_DETAIL = 123;
		// 运动计划人员详情
		public static final int GET_SPORT_PEOPLE_INFO = 124;
		// 查询其他人用户信息
		public static final int GET_OTHER_PERSON_INFO = 127;
		
		// 七日运动走势
		public static final int GET_SEVENDAYS = 128;
		
		// 跑步
		// 获取跑步推荐
		public static final int GET_RecommendItems = 130;
		// 获取跑步加入
		public static final int GET_UserJoinItem = 129;
	}
}
