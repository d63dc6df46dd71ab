package cn.zendarel.component.statistics.cpa.business;

public interface CpaConstant {
    //游客不运动写 游客试用->快速启动->欢迎页
    String ACTION_FIRSTPAGE_CLICK = "firstpage_click";
    String ACTION_FIRSTPAGE_CLICK_OPER_TYPE_KEY = "oper_type";
    String CONST_FIRSTPAGE_START = "01"; //启动  游客试用欢迎页点击启动
    String CONST_FIRSTPAGE_QUICK = "02"; //快速启动  游客试用欢迎页点击“30sec快速启动”
    String CONST_FIRSTPAGE_OTHER = "03"; //游客试用欢迎页点击其他地方：欢迎语
    //冷启动-游客运动时长 运动信息
    String ACTION_COLD_OPEN = "cold_open";
    //请求接口切换 http socket
    String ACTION_API_CALL = "user_interface";
    //收藏-线路/活动  用户端收藏路线
    String ACTION_COMU_COLLECT = "user_collect";
    //用户点评线路/活动
    String ACTION_COMU_COMMENT = "user_comment";
    //用户关注
    String ACTION_COMU_FOLLOW = "user_follow";
    //用户发布
    String ACTION_COMU_ISSUE = "user_issue";
    //用户设置计划完成
    String ACTION_COMU_PLAN = "user_plan";
    //用户点赞
    String ACTION_COMU_ZAN = "user_good";
    //用户组队
    String ACTION_USER_TEAM = "user_team";
    String ACTION_USER_TEAM_TEAM_ID_KEY = "team_id";//组队ID
    String ACTION_USER_TEAM_OPER_TYPE_KEY = "oper_type";
    String CONST_USER_TEAM_ADD = "01"; //添加
    String CONST_USER_TEAM_EXIT = "02";//退出
    String CONST_USER_TEAM_CREATE = "03";//创建
    String CONST_USER_TEAM_DISMISS = "04";//解散
    //用户登录
    String ACTION_USER_LOGIN = "user_login";
    //用户登出
    String ACTION_USER_QUIT = "user_quit";
    //用户建立路线
    String ACTION_ROUTE_CREATE = "user_route";
    //搜索 需要一些关键字
    String ACTION_USER_SEARCH = "user_search";
    String ACTION_USER_SEARCH_WHITE_TYPE_KEY = "write_type";
    String ACTION_USER_SEARCH_KEY_WORD_KEY = "key_word";
    String CONST_USER_SEARCH_BY_HAND = "01";//用户手动搜索

}
