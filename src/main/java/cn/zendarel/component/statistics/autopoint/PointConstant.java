/*
 * Declares string constants that name the app's events and the parameter words that go with them,
 * grouped under banner comments by page or feature. Most values are digit strings that serve as
 * event codes; the rest are words, Chinese labels or descriptive tokens, such as pageIndex,
 * road_id or goto_set_power_special. The class has no methods and no instance state, so code only
 * reads its static fields. Eleven fields are static but not final: BURY_INFO_KEY, the four card
 * fields and the six body-measurement fields; all others are public static final literals.
 */
package cn.zendarel.component.statistics.autopoint;

/**
 * Each final field here is set from a string literal, which makes it a compile-time constant. Java
 * copies such values into every class that reads them, so a changed value only reaches callers
 * that are recompiled too. It also means these fields can serve as switch case labels.
 */
public class PointConstant {
    // 关注列表页面停留时间
    public static final String COMU_FOLLOWLIST_STAY_TIME = "1049007";
    // 群组页面停留时间
    public static final String COMU_FLOCKGROUP_STAY_TIME = "1049008";
    /**
     * Like every code in this class, this value is an opaque string that nothing here parses. Its
     * shared leading digits with the two stay-time codes above give no grouping by themselves.
     */
    public static final String COMU_POST_DETAIL_CLICKED = "1049002";

    /***************** 通用类事件 ***************/
    public static String BURY_INFO_KEY = "buryInfo";
    /**
     * The field just above is static but not final, so it can be reassigned at run time and each
     * caller reads its current value instead of an inlined copy. For the same reason it cannot be
     * a switch case label.
     */
    public static final String COM_PAGE_INDEX = "pageIndex";
    /**
     * This value and the next two are Chinese text rather than ASCII identifiers. String.equals
     * compares them character for character, so they must be reproduced exactly.
     */
    public static final String COM_EXTRA_KEY_GROUP_ID = "跑团ID";
    public static final String COM_EXTRA_KEY_COMPANY_ID = "集团ID";
    public static final String COM_AD_ID = "广告ID";
    public static final String CHANNEL = "channel";
    /**
     * This value uses snake_case while COM_PAGE_INDEX uses camelCase. Values are taken exactly as
     * written and nothing here normalises them, so the two styles coexist.
     */
    public static final String RELATED_EVENT_ID = "related_event_id";

    /***************** 跑团社区页面事件 ***************/
    //我的跑团-跑团
    public static final String COM_MY_GROUP_ITEM_GROUP = "2020014";
    //我的跑团-集团
    public static final String COMMUNITIES_GROUPS = "2020001";
    /**
     * This entry has no label comment and sits in the same 2020 range as its neighbours.
     * Declaration order does not follow the codes: 2020004 comes after 2020014 and 2020001.
     */
    public static final String COMMUNITY_GROUP_DETAIL = "2020004";
    public static final String COMMUNITY_COMPANY_DETAIL = "2020008";
    //近期跑团更多（点击）
    public static final String COM_RECOMMEND_GROUP_MORE = "2020015";
    //近期跑团item（点击）
    public static final String COM_RECOMMEND_ITEM_GROUP = "2020016";
    //跑团页广告（点击）
    public static final String COM_GROUP_HALL_AD = "2020017";
    //跑团排行榜（点击）
    public static final String COM_RANK_GROUP = "2020020";
    //创建跑团（点击）
    public static final String COM_CREATE_GROUP = "2020019";
    //跑团社区页广告（点击）
    public static final String COM_FLOCK_HALL_AD = "2020012";
    //全部平均里程（点击）
    public static final String COM_GROUP_RANK_MILEAGE_AVE = "2020021";
    //配速榜平均里程（点击）
    public static final String COM_GROUP_RANK_SPEED = "2020022";
    //里程榜点赞（点击）
    public static final String COM_GROUP_RANK_MILEAGE = "2020023";
    //我的跑团（点击）
    public static final String COM_GROUP_HALL_MINE = "2020024";
    //推荐跑团（点击）
    public static final String COM_GROUP_HALL_RECOMMEND = "2020025";
    //附近跑团（点击）
    public static final String COM_GROUP_HALL_NEARBY = "2020026";
    //点击下拉（点击）
    public static final String COM_GROUP_HALL_TOP_ARROW_DOWN = "2020028";
    //点击消息（点击）
    public static final String COM_GROUP_HALL_TOP_MESSAGE = "2020029";
    //点击设置（点击）
    public static final String COM_GROUP_HALL_TOP_SETTING = "2020030";
    //邀请好友（点击）
    public static final String COM_GROUP_INVITE_FRIENDS = "2020032";
    //跑团里程tab（点击）
    public static final String COM_GROUP_TAB_MILEAGE = "2020046";
    //里程tab-里程榜查看更多（点击）
    public static final String COM_GROUP_TAB_MILEAGE_MORE = "2020047";
    //跑团动态（点击）
    public static final String COM_GROUP_TAB_DYNAMIC = "2020048";
    //动态关注（点击）
    public static final String COM_GROUP_TAB_DYNAMIC_FOLLOW = "2020049";
    //动态分享（点击）
    public static final String COM_GROUP_TAB_DYNAMIC_SHARE = "2020050";
    //动态评论（点击）
    public static final String COM_GROUP_TAB_DYNAMIC_COMMENT = "2020051";
    //动态点赞（点击）
    public static final String COM_GROUP_TAB_DYNAMIC_FAVOR = "2020052";
    //我跑的团item（点击）
    public static final String COM_ME_GROUP_GROUP = "2020053";
    //推荐集团点击更多（点击）
    public static final String COM_RECOMMEND_COMPANY_MORE = "2020054";
    //集团跑团广告（点击）
    public static final String COM_COMPANY_HALL_AD = "2020055";
    /**
     * This entry has no label comment. The codes around it run from 2020054 to 2020061 with gaps.
     * Nothing in this class reserves the missing numbers.
     */
    public static final String COM_COMPANY_ACTIVITY_MORE = "2020056";
    //我的集团列表（点击）
    public static final String COM_MY_GROUP_ITEM_COMPANY = "2020057";
    public static final String COM_COMPANY_MINE_COMPANY = "2020058";
    public static final String COM_COMPANY_STAR_COMPANY = "2020059";
    //集团活动list（点击）
    public static final String COM_COMPANY_ACTIVITY_ITEM = "2020061";
    //子跑团里程榜更多（点击）
    public static final String COM_COMPANY_RANK_MORE_GROUP = "2020090";
    //子跑团排行榜步数（点击）
    public static final String COM_COMPANY_RANK_MORE_GROUP_STEP = "2020091";
    /**
     * It is declared after 2020090 and 2020091 although its code is lower. These fields are
     * independent literals with no initialisation-order dependence, so entries may be reordered
     * freely.
     */
    public static final String COM_COMPANY_RANK_MORE_MILEAGE = "2020089";
    //排行榜个人更多（点击）
    public static final String COM_COMPANY_RANK_MORE_INDIVIDUAL = "2020064";
    //排行榜里程更多（点击）
    public static final String COM_COMPANY_DETAIL_MILEAGE = "2020065";
    //排行榜展开更多（点击）
    public static final String COM_COMPANY_DETAIL_MORE_RANK = "2020066";
    //人数详情按钮（点击）
    public static final String COM_COMPANY_DETAIL_MORE_USER = "2020067";
    //人数详情跑团更多（点击）
    public static final String COM_COMPANY_DETAIL_MORE_USER_GROUP = "2020068";
    //集团动态分享（点击）
    public static final String COM_COMPANY_DYNAMIC_SHARE = "2020069";
    //集团动态评论（点击）
    public static final String COM_COMPANY_DYNAMIC_COMMENT = "2020070";
    //集团动态点赞（点击）
    public static final String COM_COMPANY_DYNAMIC_FAVOR = "2020071";
    //集团动态（点击）
    public static final String COM_COMPANY_DETAIL_DYNAMIC = "2020072";
    //集团动态关注（点击）
    public static final String COM_COMPANY_DYNAMIC_FOLLOW = "2020073";
    //集团动态用户（点击）
    public static final String COM_COMPANY_DYNAMIC_USER = "2020074";
    //集团信息显示与隐藏（点击）
    public static final String COM_COMPANY_DETAIL_TOP_ARROW = "2020075";
    //子集团聊天（点击）
    public static final String COM_COMPANY_SUB_GROUP_CHAT = "2020077";
    //集团置顶设置（点击）
    public static final String COM_COMPANY_TOP_SETTING = "2020081";
    //集团二维码分享（点击）
    public static final String COM_COMPANY_DETAIL_SETTING_QR_SHARE = "2020083";
    //集团设置退出群（点击）
    public static final String COM_COMPANY_SETTING_EXIT = "2020085";
    /**
     * It shares the COM_ME_GROUP_ prefix with COM_ME_GROUP_GROUP but carries a separate code:
     * 2020088 against 2020053.
     */
    public static final String COM_ME_GROUP_COMPANY = "2020088";
    //跑团详情-活动list更多-跑（点击）
    public static final String COM_GROUP_ACTIVITY_MORE_RUN = "2020042";
    //跑团详情-活动list更多-走（点击）
    public static final String COM_GROUP_ACTIVITY_MORE_STEP = "2020043";
    //跑团详情-广告栏（点击）
    public static final String COM_GROUP_DETAIL_AD = "2020038";
    /**
     * A 5010 code starts here inside the community block. Codes from different ranges are mixed
     * within sections, so the banner comments, not the digits, show which section an entry sits
     * in.
     */
    public static final String COMU_REAL = "5010050";
    //跑团打卡（点击）
    public static final String COMU_GROUP_RUN = "5010036";
    //跑团分享二维码（点击）
    public static final String COMU_GROUP_QRCODE = "5010037";
    //发布跑团动态（点击）
    public static final String COMU_DYNAMIC = "5010034";
    public static final String COMU_DYNAMIC_DRIED = "5010033";
    /**
     * It has the COM_ prefix yet sits among COMU_ entries. The prefix is part of the Java name
     * only and has no effect on the value.
     */
    public static final String COM_GROUP_SETTING_SHARE = "5010169";

    /***************** 程序启动与存活 ***************/
    public static final String APP_FOREGROUND = "50900012";
    /**
     * KEY_SURVIVAL_TIME and SURVIVAL_TIME form a pair, as do KEY_ACTIVE_SOURCE and ACTIVE_SOURCE.
     * In each pair the KEY_ field holds a word and the other holds a short digit string.
     */
    public static final String KEY_SURVIVAL_TIME = "survival_time";
    public static final String KEY_ACTIVE_SOURCE = "active_source";  //campId
    // 进入程序时触发的事件标识码 当进入程序时，日志要记录本次启动来源：campId。不同来源进入app触发带
    public static final String ACTIVE_SOURCE = "2001";
    public static final String SURVIVAL_TIME = "2000";  //程序存活时间

    /***************** 路跑计划事件 ***************/
    public static final String RUNPLAN_PLAN_ID = "uplan_id";
    public static final String ROAD_ID = "road_id";
    /**
     * ROUTE_ID holds the same text as ROAD_ID, road_id. equals cannot tell them apart, and any map
     * keyed by these strings treats them as one key.
     */
    public static final String ROUTE_ID = "road_id";
    // 当日计划-引导开始或继续（点击）
    public static final String CLICK_TRAJECTORY = "5010022";
    // 通知栏推送(点击)
    public static final String CLICK_IM_NOTIFICATION = "5010025";
    // 海报来源---路径
    public static final String CLICK_PIC = "5010023";
    // 海报来源---海报
    public static final String CLICK_POSTER = "5010024";
    // 路线完成海报页-跑记录首页点击
    public static final String RUN_RECORD_OUTDOOR_SHARE = "5010041";
    // 路线完成海报页-跑记录室内点击
    public static final String RUN_RECORD_INDOOR_SHARE = "5010044";
    // 运动类型参数及其取值
    public static final String RUN_RECORD_MOTION_TYPE = "motionType";
    /**
     * With the next two lines, these are the values listed under RUN_RECORD_MOTION_TYPE; the list
     * skips 3. The strings 1 and 2 also appear as logout reason values further down, so such a
     * value has meaning only together with its key.
     */
    public static final String RUN_RECORD_MOTION_TYPE_WALK = "1";
    public static final String RUN_RECORD_MOTION_TYPE_OUTSIDE_RUN = "2";
    public static final String RUN_RECORD_MOTION_TYPE_RIDE = "4";
    // 路线完成海报页-跑记轨迹分享（点击）
    public static final String ROUTE_INFO_SHARE = "5010046";
    // 计划完成海报页-跑记轨迹分享（点击）
    public static final String RUNPLAN_PLAN_INFO_SHARE = "5010045";
    /**
     * This unlabelled share code, like TOPIC_DETAIL_SHARE below it, lies in the 5010 range next to
     * RUNPLAN_PLAN_INFO_SHARE at 5010045 and ROUTE_INFO_SHARE at 5010046.
     */
    public static final String TODAY_STEP_NUM_SHARE = "5010047";
    public static final String TOPIC_DETAIL_SHARE = "5010049";
    // 新路线详情页-页面返回上一级（点击）
    public static final String ROUTE_DETAIL_BACK = "1020035";
    // 老用户路跑首页分享
    public static final String RUN_RECORD_CYCLE_SHARE = "5010042";
    // 老用户路跑首页步数卡片分享
    public static final String RUN_RECORD_STEP_SHARE = "5010043";
    // 自定义计划-入口-基础（点击）
    public static final String RUN_PLAN_CUSTOM_BASIC = "1050011";
    // 自定义计划-入口-进阶（点击）
    public static final String RUN_PLAN_CUSTOM_ADVANCED = "1050012";
    // 自定义计划-自定义入口（点击）
    public static final String RUN_PLAN_CUSTOM_FREE_CUSTOM = "1050013";
    // 跑步计划推荐课程
    public static final String RUN_PLAN_RECOMMED_COURSE = "1050016";
    // 跑步计划推荐计划
    public static final String RUN_PLAN_RECOMMED_PLAN = "1050017";
    //路跑业务分享
    public static final String SHARE_ID = "share_id";

    // 路跑分享
    //用户点击分享到微信
    public static final String SHARE_WX = "5010004";
    //用户点击分享到朋友圈
    public static final String SHARE_WXPYQ = "5010005";
    //用户点击分享到新浪
    public static final String SHARE_SINA = "5010006";
    //用户点击分享到qq
    public static final String SHARE_QQ = "5010007";
    //用户点击分享到qq空间
    public static final String SHARE_QZONE = "5010008";
    /**
     * These three entries have no label comments. Unlike the share-channel codes above, they count
     * down in declaration order from 5010003 to 5010001.
     */
    public static final String SHARE_POSTER = "5010003";
    public static final String SHARE_PIC = "5010002";
    public static final String SHARE_TRAJECTORY = "5010001";
    //分享海报的时候 点击编辑海报
    public static final String SHAREAFTER_POSTER_EDIT = "5010011";
    //今日卡片的分享 从相机点了一下
    public static final String SHAREIN_CAMERA = "5010010";
    //点击分享到相机
    public static final String SHAREAFTER_CAMERA = "5010009";
    //点击水印内容进入
    public static final String SHAREIN_WMCONTENT = "5010020";
    //点击分享进入
    public static final String SHAREIN_SHARE = "5010021";
    //点击选择照片
    public static final String SHAREAFTER_POSTER_REPLACE = "5010012";
    //点击水印颜色按钮
    public static final String SHAREAFTER_POSTER_WMCOLOR = "5010013";
    //点击文字按钮
    public static final String SHAREAFTER_POSTER_WMCONTENT = "5010014";
    //计划赛详情-分享（点击）
    public static final String TRAIN_DETAIL_SHARE = "5010039";
    //课程核心-分享（点击）
    public static final String TRAIN_SERIES_SHARE = "5010040";
    //训练计划完成海报页-我的海报（点击）
    public static final String TRAIN_FINISH_MEMAL = "4030038";
    //训练计划完成海报页-分享（点击）
    public static final String TRAIN_FINISH_SHARE = "5010073";
    /**
     * This line and the next two extend the training-finish codes in the 4030 range, consecutive
     * after TRAIN_FINISH_MEMAL at 4030038. TRAIN_FINISH_SHARE above uses a 5010 code instead.
     */
    public static final String TRAIN_FINISH_REC_FOOD = "4030039";
    public static final String TRAIN_FINISH_REC_TRAIN = "4030040";
    public static final String TRAIN_FINISH_USE_TIZHI = "4030041";
    // 每日引导页-路跑计划跳转（点击）
    public static final String GUIDE_PLAN_RUNNING_PLAN_STEP = "5010138";
    // 每日引导页-跑计划跳转-路跑计划跳转（点击）
    public static final String GUIDE_PLAN_RUNNING_STEP = "5010139";
    public static final String GUIDE_PLAN_BACK_STEP = "5010136";
    /**
     * MY_SPORT_CALENDAR sits among the guide-page codes, but only its position links it to them.
     */
    public static final String MY_SPORT_CALENDAR = "5010072";
    // 每日引导页-选择性别时点击下一步（点击）
    public static final String GUIDE_SEX_NEXT_STEP = "5010124";
    // 每日引导页-选择体重时点击下一步（点击）
    public static final String GUIDE_WEIGHT_NEXT_STEP = "5010127";
    // 每日引导页-选择体重时点击上一步（点击）
    public static final String GUIDE_WEIGHT_BACK_STEP = "5010128";
    // 每日引导页-选择运动时间点下一步（点击）
    public static final String GUIDE_SPORT_NEXT_STEP = "5010131";
    // 每日引导页-选择运动时间点上一步（点击）
    public static final String GUIDE_SPORT_BACK_STEP = "5010132";
    /**
     * This entry has no label comment. At 5010118 it is the lowest guide code in this group, below
     * GUIDE_REGES_SUCCESS_START at 5010121.
     */
    public static final String GUIDE_PORTRAIT_NEXT_STEP = "5010118";
    // 注册成功到每日引导页点击开始（点击）
    public static final String GUIDE_REGES_SUCCESS_START = "5010121";

    /***************** 训练频道事件 ***************/
    public static final String CLASS_ID = "class_id";
    /**
     * This value, plan_id, differs from RUNPLAN_PLAN_ID, which holds uplan_id, so the two
     * constants are not interchangeable.
     */
    public static final String PLAN_ID = "plan_id";
    /**
     * This unlabelled code sits in the training block, but its value is in the 5010 range rather
     * than the 4030 range of the entries that follow.
     */
    public static final String RUN_ASSESS = "5010074";
    //训练今日推荐更多（点击）	4030042	菜单列表（热门）更多	菜单列表（热门）区域,点击排行榜更多跳转
    public static final String TRAIN_TODAY_HOT_MORE = "4030042";
    //训练今日推荐内容（点击）	4030043	菜单列表（热门）item	菜单列表（热门），点击排行item
    public static final String TRAIN_TODAY_HOT_IMG = "4030043";
    //饮食点击量排行榜更多（点击）	4030044	饮食频道排行榜区域	饮食频道排行榜区域:点击更多跳转
    public static final String TRAIN_DIET_RANK_OVERALL = "4030044";
    //训练点击量排行榜item（点击）	4030046	训练频道点击量排行榜区域	训练频道点击量排行榜：item跳转到新的内容页面
    public static final String TRAIN_DIET_RANK_OVERALL_ITEM = "4030046";
    //热门饮食频道排行榜更多（点击）	4030045	热门饮食频道排行榜区域	热门饮食频道排行榜区域:点击更多跳转
    public static final String TRAIN_DIET_RANK_HOT = "4030045";
    //训练热度排行榜item（点击）	4030047	训练频道热度排行榜区域	训练频道热度排行榜区域：item跳转到新的内容页面
    public static final String TRAIN_DIET_RANK_HOT_ITEM = "4030047";
    //发布图片动态（点击）	4030033	发布图片动态点击	点击发布图片动态
    public static final String TRAIN_DIET_DYNAMIC = "4030033";
    //记录饮食入口（点击）	4030023	记录饮食入口点击	点击"记录饮食"（默认为早餐的摄入入口）
    public static final String TRAIN_DIET_LIST = "4030023";
    //饮食记录第三item（点击）	4030022	点击"+" 选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_THIRD_CONTENT = "4030022";
    //饮食记录第三更多（点击）	4030021	点击"更多"选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_THIRD_MORE = "4030021";
    //饮食记录第二item（点击）	4030020	点击"+" 选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_SECOND_CONTENT = "4030020";
    //饮食记录第二更多（点击）	4030019	点击"更多"选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_SECOND_MORE = "4030019";
    //饮食记录第一层-第一item（点击）	4030018	饮食记录第一层-第一item点击	点击"+" 选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_FIRST_CONTENT = "4030018";
    //饮食记录第一层-第一更多（点击）	4030017	饮食记录第一层-第一更多点击	点击"更多"选择自己吃过的食物
    public static final String TRAIN_DIET_FLOOR_FIRST_MORE = "4030017";
    /**
     * This entry has no label comment. At 4030016 it completes a consecutive run from 4030016 to
     * 4030023 with the diet-record entries above.
     */
    public static final String TRAIN_DIET_ADD = "4030016";
    //饮食频道广告位（点击）	4030014	饮食频道广告位 点击	饮食频道点击广告位
    public static final String TRAIN_DIET_AD_BANNED = "4030014";
    //首页记录饮食入口（点击）	4030025	首页记录饮食入口点击	点击"添加饮食" 然后在选择食物
    public static final String TRAIN_HOME_DIET_ADD = "4030025";
    //独立搜索页_"添加食物"（点击）	4030013	搜索页添加食物入口	搜索页添加饮食
    public static final String TRAIN_SEARCH_ADD_FOOD = "4030013";
    // 跑后页面拍照页按钮
    public static final String SPORT_PHOTO_POST = "5010184";
    /**
     * This unlabelled entry is paired by name with SPORT_PHOTO_POST, but its code is seven higher.
     */
    public static final String SPORT_PHOTO_RUNNING = "5010191";

    /***************** 勋章事件 ***************/
    // 勋章点击总次数
    public static final String MEDAL_POINT = "1030008";
    // 进入勋章详情页 勋章ID
    public static final String MEDAL_ID = "medal_id";
    // 返回键返回
    public static final String MEDAL_BACK_PRESS = "1030014";
    // 勋章左滑次数
    public static final String MEDAL_LEFT_SLIDE = "1030017";
    // 勋章右滑次数
    public static final String MEDAL_RIGHT_SLIDE = "1030018";

    /***************** 训练页面事件 ***************/
    // 训练楼层列表
    public static final String TRAIN_LIST = "train_list";
    // 热门训练列表
    public static final String TRAIN_HOT_LIST = "train_hot_list";
    /**
     * The Java name says CHARACTERISTIC while the stored text is train_features. A search by text
     * must use the value.
     */
    public static final String TRAIN_CHARACTERISTIC = "train_features";
    // 拉链数据
    public static final String USER_UPLOAD = "user_upload";

    /***************** 搜索事件 ***************/
    // 搜索频道-搜索
    public static final String FITNESS_TRAIN_SEARCH = "4030060";
    // 搜索频道-搜索热门搜索的关键词
    public static final String FITNESS_TRAIN_HOT_SEARCH_TAG = "4030061";
    // 搜索频道-课程项目筛选
    public static final String FITNESS_TRAIN_FILTER = "4030062";

    /***************** 下载事件 ***************/
    public static final String DELAY_SPORT = "5090007";
    /**
     * The lines from here form pairs of a base code and a _TAB code. In the first three pairs the
     * tab code is one above its base; DELAY_MINE has no _TAB partner.
     */
    public static final String DELAY_SPORT_TAB = "5090008";
    public static final String DELAY_TRAIN = "5090005";
    public static final String DELAY_TRAIN_TAB = "5090006";
    public static final String DELAY_ASSOCIATE = "5090003";
    public static final String DELAY_ASSOCIATE_TAB = "5090004";
    public static final String DELAY_DISCOVERY = "5090009";
    /**
     * This value is written as eight digits, 50900010, and matches only that exact string.
     * DELAY_MINE and APP_FOREGROUND use the same eight-digit form.
     */
    public static final String DELAY_DISCOVERY_TAB = "50900010";
    public static final String DELAY_MINE = "50900011";

    /***************** 发现页面事件 ***************/
    // 发现页面停留时间
    public static final String DISCOVERY_STAY_TIME = "5019001";
    // 慈善认证
    public static final String DISCOVERY_CHARITY_CERT = "5010164";
    // 我的慈善
    public static final String DISCOVERY_CHARITY_MY = "5010163";
    // 热门帖子-评论列表-发布评论
    public static final String FAXIAN_HOT_COMMENT_SEND = "1040009";
    // 从哪个帖子的进入发布评论
    public static final String FAXIAN_HOT_COMMENT_SEND_POST_ID = "post_id";//（非必填）不带表示顶级评论

    /***************** 关联页面事件 ***************/
    //音乐频道发现tab位置点击
    public static final String ONLINE_MUSIC_TAB_POSITION_PREFIX = "505000";
    //登出事件关联接口标识
    public static final String LOGOUT_RELATED_INTERFACE = "tag";
    //登出事件参数（登出原因）
    public static final String LOGOUT_REASON_TYPE = "type";
    //融云被踢下线
    public static final String LOGOUT_REASON_TYPE_RONGYUN = "1";
    //token验证失败
    public static final String LOGOUT_REASON_TYPE_TOKEN_FAILED = "2";
    //接口failed
    public static final String LOGOUT_REASON_TYPE_INTERFACE_FAILED = "3";

    /**
     * This field and the next follow the same code-plus-key naming as CLICK_CARD_EVENT_ID and
     * CLICK_CARD_EVENT_KEY. The digit string is the event id and window_id is the word named as
     * its key.
     */
    public static final String CHOOSE_SETTINGS_EVENT_ID = "5010198";
    public static final String CHOOSE_SETTING_EVENT_KEY = "window_id";

    /***************** 电源管理 ***************/
    public static final String VALUE_SPE_GOTO_SET = "goto_set_power_special";
    /**
     * Going by their text, the power values split into special and general variants. The special
     * set holds a goto value and a setted value; the general set holds a goto value and a not-set
     * value.
     */
    public static final String VALUE_SPE_SETTED = "setted_power_special";
    public static final String VALUE_GEN_GOTO_SET_POWER = "goto_set_power_gen";
    public static final String VALUE_GEN_NOTSET_POWER = "not_set_power_gen";

    /***************** 开机自启动 ***************/
    //特殊机型：跳转android系统自启动设置界面
    public static final String VALUE_SPE_GOTO_SET_AUTOSTART = "goto_set_autostart_special";
    //特殊机型：用户处于已经设置开机自启动状态
    public static final String VALUE_SPE_SETTED_AUTOSTART = "setted_autostart_special";
    //特殊机型：跳转android系统锁屏清理设置界面
    public static final String VALUE_SPE_GOTO_SET_SCREENLOCK = "goto_set_screenlock_special";
    //特殊机型：用户处于已经设置锁屏清理状态
    public static final String VALUE_SPE_SETTED_SCREENLOCK = "setted_screenlock_special";
    //一般机型：跳转android系统自启动设置界面
    public static final String VALUE_GEN_GOTO_SET_AUTOSTART = "goto_set_autostart_gen";
    //一般机型：用户处于没有设置开机自启动状态
    public static final String VALUE_GEN_NOTSET_AUTOSTART = "not_set_autostart_gen";

    /**
     * This unlabelled entry is the only one in the class with the EQUIPMENT_STATISTICS_ prefix.
     */
    public static final String EQUIPMENT_STATISTICS_PHYSIQUE_EVALUATION = "5010069";
    // 训练-计划赛详情-训练项目说明（点击）
    public static final String TRAIN_ACTION_SHARE = "5010170";
    /**
     * The diet-plan share and quit codes are adjacent, 4030055 and 4030054, and are declared in
     * descending order.
     */
    public static final String FITNESS_DIET_PLAN_SHARE = "4030055";
    public static final String FITNESS_DIET_PLAN_QUIT = "4030054";

    /***************** 分享与红包 ***************/
    public static final String SHARE_SUCCESS = "5010161"; //分享成功点击数
    /**
     * The three share codes from 5010159 to 5010161 are consecutive, and H5_REDIRECT_BACK takes
     * the code just below them.
     */
    public static final String SHARE_SELECT_CHANNEL = "5010160";  //分享渠道
    public static final String SHARE_CLICK = "5010159";  //分享点击事件
    public static final String H5_REDIRECT_BACK = "5010158"; //H5页面backfinish按钮
    public static final String RED_REWARD_LIST = "1010016";  //获得的奖励
    public static final String RED_PACKAGE_LIST = "1010015"; //获得的红包
    /**
     * The world and friend rank codes fill the block from 1010006 to 1010011, declared from
     * highest to lowest.
     */
    public static final String RED_WORLD_RANK_TOTAL = "1010011";  //世界排行总名次
    public static final String RED_WORLD_RANK_YEAR = "1010010";//年排行榜
    public static final String RED_WORLD_RANK_MONTH = "1010009";//月排行榜
    public static final String RED_FRIEND_RANK_TOTAL = "1010008";//好友排行总名次
    public static final String RED_FRIEND_RANK_YEAR = "1010007";//好友排行年
    public static final String RED_FRIEND_RANK_MONTH = "1010006";//好友排行月
    public static final String RED_SHARE_ID = "5010055";//红包分享ID
    /**
     * This unlabelled entry is distinct from TRAIN_FINISH_SHARE: 5010038 against 5010073.
     */
    public static final String TRAIN_PLAN_SHARE = "5010038";
    // 用户退出行为
    public static final String USER_LOGOUT = "5010174";
    // 我的勋章
    public static final String MY_MEDAL_LIST = "5010166";
    // 单个勋章
    public static final String MY_MEDAL_SINGLE = "5010167";
    // 勋章厅
    public static final String MY_MEDAL_HALL = "5010173";
    /**
     * These unlabelled personal-best codes are consecutive, 5010070 and 5010071, and
     * MY_SPORT_CALENDAR takes the next code, 5010072.
     */
    public static final String MY_BEST_RUNNING = "5010070";
    public static final String MY_BEST_RIDDING = "5010071";

    /***************** 设置-缓存 ***************/
    public static final String MY_SETTING_CACHE = "5010141";
    /**
     * The cache codes run consecutively, in declaration order, from MY_SETTING_CACHE at 5010141 to
     * MY_SETTING_CACHE_TRAIN_ED at 5010147.
     */
    public static final String MY_SETTING_CACHE_ALL = "5010142";
    public static final String MY_SETTING_CACHE_OTHER = "5010143";
    public static final String MY_SETTING_CACHE_TRAIN = "5010144";
    public static final String MY_SETTING_CACHE_TRAIN_ALL = "5010145";
    public static final String MY_SETTING_CACHE_TRAIN_ING = "5010146";
    public static final String MY_SETTING_CACHE_TRAIN_ED = "5010147";

    // 发布照片（点击）
    public static final String EVENT_PHOTOS = "5010065";

    /***************** 卡片相关 ***************/
    public static String CLICK_CARD_EVENT_ID = "5010154";
    /**
     * Like CLICK_CARD_EVENT_ID above and the body-measurement codes below, the card fields are
     * static but not final. Any class may reassign them at run time and every reader then sees the
     * new value. They are not compile-time constants, so they cannot be switch case labels.
     */
    public static String SAVE_CARD_EVENT_ID = "5010155";
    public static String CLICK_CARD_EVENT_KEY = "card_id";
    /**
     * rank_id sits in the card group although its name carries RANK, and it has no matching event
     * code of its own in this class.
     */
    public static String RANK_CARD_EVENT_KEY = "rank_id";

    /***************** 身体围度 ***************/
    public static String CLICK_BUST_EVENT_ID = "5010148";
    /**
     * The body-measurement codes run consecutively in declaration order from 5010148 to 5010153,
     * just below the card codes 5010154 and 5010155.
     */
    public static String CLICK_WAIST_EVENT_ID = "5010149";
    public static String CLICK_ARM_EVENT_ID = "5010150";
    public static String CLICK_BIG_THIGH_EVENT_ID = "5010151";
    public static String CLICK_MIN_THIGH_EVENT_ID = "5010152";
    public static String CLICK_HELHIP_EVENT_ID = "5010153";

}
