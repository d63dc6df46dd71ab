/*
 * Server endpoints for this package. The server address comes from NetworkConfig when the class
 * initializes, and the six uploader endpoints are joined to it at that moment; every other
 * constant is a bare path with no host part.
 */
package com.zendarel.migudemand;

import cn.zendarel.component.network.NetworkConfig;

/**
 * 系统常量
 */
class SysConstant {

    /**
     * A fixed literal that does not depend on NetworkConfig; none of the endpoints below is built
     * from it.
     */
    public static final String ADDRESS_OF_PHOTO_AND_TEXT = "http://www.videocloud.example";
    // 服务器地址
    static String addressOfServer = NetworkConfig.server();
    /**
     * Set by its own call to NetworkConfig.server(), the same source as addressOfServer, and not
     * used by the endpoints below.
     */
    static String addressOfServerTest = NetworkConfig.server();

    // 图文服务接口地址
    final static String PHOTO_AND_TEXT_SAVE = addressOfServer
            + "/uploader/save";
    /**
     * Static initializers run in textual order, so addressOfServer has to stay declared above
     * these lines; if it were moved below, it would still be null here and this would become
     * "null/uploader/query". Reassigning addressOfServer later does not change strings that are
     * already built.
     */
    final static String QUERY_BY_USER_ID = addressOfServer
            + "/uploader/query";
    final static String QUERY_BY_USER_TAGS = addressOfServer
            + "/uploader/query4Tags";

    final static String PHOTO_AND_TEXT_DETAIL = addressOfServer
            + "/uploader/queryOne";
    final static String PHOTO_AND_TEXT_MODIFY = addressOfServer
            + "/uploader/modify";
    /**
     * This is the last endpoint that includes the server address. VERIFY_TOKEN and AUTHEN_ACCOUNT
     * further down hold the same path.
     */
    final static String PHOTO_AND_TEXT_DELETE = addressOfServer
            + "/uploader/del";

    // 图片上传
    final static String PHOTO_UPLOAD_URL = "/interface/upload/index";

    // 获取视频播放地址
    final static String QUERY_SPOTVIURL = "/vod2/v1/query_spotviurl";

    // 创建任务
    final static String CREATE_TASK = "/vodupload/create_task";
    // 开始上传文件
    final static String START_UPLOAD_FILES = "/vodupload/file_content";

    /**
     * 转码进度
     */
    final static String TRANS_CODE_PROGRESS = "/vod2/t1/query/queryTransPercent";

    /**
     * 转码状态
     */
    final static String TRANS_CODE_STATUS = "/v0/trans_query_status";
    // 更新上传状态
    final static String UPLOAD_STATUS = "/vodupload/update_status";

    /**
     * 视频发布
     */
    final static String VIDEO_PUBLISH = "/v0/video_publish";

    /**
     * 获取视频id列表
     */
    final static String GET_VIDEO_VIDLIST = "/l2/record/queryVidList";

    /**
     * 播放信息统计接口
     */
    final static String PLAYER_INFO_STATISTICS = "/stats/upload/savePlayTime";
    /**
     * 验证token
     */
    final static String VERIFY_TOKEN = "/a0/user/atoken/verify";
    /**
     * 认证账号
     */
    final static String AUTHEN_ACCOUNT = "/a0/user/atoken/verify";

    /**
     * 获取该账户下关联的账号列表
     */
    final static String ASSOCIATED_SUB_USER = "/vod2/n1/get_mgvideo_mask";
    /**
     * 查询视频列表
     */
    final static String SEARCH_VIDEOLIST = "/vod2/v0/query_videolist";
    /**
     * 高级查询视频列表
     */
    final static String QUERY_VIDEOLIST_ADVANCED = "/vod2/v0/query_videolist_advanced";
    /**
     * 查询视频列表
     */
    final static String QUERY_VIDEO_LIST = "/v0/query_videolist";
    /**
     * 编辑视频信息
     */
    final static String EDIT_VIDEO = "/vod2/v0/edit_video";
    /**
     * 删除视频
     */
    final static String DELETE_VIDEO = "/vod2/v0/delete_video";
    /**
     * 删除自己的视频
     */
    final static String DELETE_MY_VIDEO = "/vod2/v0/delete_ugc_mgvideo";
    /**
     * 自己的视频列表
     */
    final static String QUERY_MY_VIDEOLIST = "/vod2/v0/get_ugc_mgvideo_list";
}
