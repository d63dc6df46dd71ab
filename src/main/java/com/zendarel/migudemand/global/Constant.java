/*
 * Collects the module's shared constants: SDK init results, request parameter key names, result
 * and error codes kept as strings, cloud file action codes kept as ints, and upload status
 * strings. All of them are compile-time constants, so Java copies their values into each class
 * that uses them; changing a value needs those classes rebuilt. Several names share a value, so a
 * bare value does not tell you which constant produced it.
 */
package com.zendarel.migudemand.global;

public class Constant {
    /**
     * These two init results are ints, unlike the string result codes further down.
     */
    public static final int MIGU_SDK_INIT_SUCCESS = 0;
    public static final int MIGU_SDK_INIT_FAILE = 1;

    /**
     * APP_UID and UID are both "uid", and APP_ATOKEN and ATOKEN are both "atoken", so each pair
     * sends the same key.
     */
    public static final String APP_UID = "uid";
    public static final String APP_ATOKEN = "atoken";


    public static final String ATOKEN = "atoken";//台标吧token标识
    public static final String UID = "uid";//台标吧id标识
    /**
     * USERID is "userid" and USER_ID is "user_id". The server sees these as two different keys.
     */
    public static final String USERID = "userid";//长视频项目id标识

	public static final String USER_ID = "user_id";//建议用这个
	public static final String TOKEN = "token";//建议用这个


    /**
     * 公共参数的key值
     */
    public static final String FILTER_TYPE = "filterType";//过滤类型，例：直播过滤视频
    public static final String START = "start";//起始位置
    public static final String LIMIT = "limit";//个数
    public static final String CB_REVIEW_URL = "cbReviewUrl";//审核成功回调接口，传此参数表示需要接受审核成功后状态机上报
    /**
     * FILENAME is "filename" and FILE_NAME is "file_name", which are two different keys.
     */
    public static final String FILENAME = "filename";//上传文件名
    /**
     * TAGS is "tags" and TAG is "tag". Pick the one the target call expects.
     */
    public static final String TAGS = "tags";//标签列表
    public static final String ARTICLE_ID = "articleId";//文章id
    public static final String TITLE = "title"; // 名称
    public static final String SUMMARY = "summary"; // 详细描述
    public static final String CATEGORY = "category"; // 视频分类
    public static final String PUBLISHSTATUS = "publishstatus"; // 操作：1、上传视频  2、上传视频并发布  3、发布
    public static final String CHANNEL_ID = "channelId"; // 区分appKey
    public static final String CB_UPLOAD_URL = "cbUploadUrl"; // 上传通知回调地址
    public static final String CB_CTRL_URL = "cbCtrlUrl"; // 控制类状态回调地址
    public static final String CB_TRANS_URL = "cbTransUrl"; // 转码通知地址
    public static final String CLIENT_ID = "clientId"; // 用户端的id
    public static final String FILE_UGC_TYPE = "file_ugc_type"; // 视频类型，ugc普通上传

    /**
     * The snake_case keys here ("page_size", "page_number") differ from PAGE_SIZE2 and PAGE_NUM2
     * ("pageSize", "pageNum"). Each call has to use the spelling its endpoint reads.
     */
    public static final String PAGE_SIZE = "page_size"; // 每页记录数
    public static final String PAGE_NUM = "page_number"; // 要查询的页数
    public static final String VID = "vid"; // 点播视频ID
    public static final String FILE_NAME = "file_name"; // 点播视频文件名称（最大128）
    public static final String TRANS_FLAG = "trans_flag"; // 是否是转码视频
    /**
     * The 2147483647 ceiling is Integer.MAX_VALUE, which is also the largest value SnapShotInfo's
     * int size field can hold.
     */
    public static final String FILE_SIZE = "file_size"; // 文件大小（最小是1kb，最大是MAX_INT即2**31-1）
    public static final String MD5 = "md5"; // 文件md5
    public static final String PUBLIC_FLAG = "public_flag"; // 是否公开
    public static final String DESC = "desc"; // 文件描述
    public static final String TAG = "tag"; // 文件标签
    public static final String TRANS_VERSION = "trans_version"; // 转码类型
    public static final String CATALOG_ID = "catalog_id"; // 目录Id
    public static final String CB_FINISH_URL = "cbFinishUrl"; // 播放地址回调URL

    public static final String CATALOG_NAME = "catalog_name"; // 视频分类名称
    public static final String COVER_IMG = "cover_img"; // 视频封面图片url
    public static final String END_TIME= "endTime"; // 结束时间
    public static final String BEGIN_TIME= "beginTime"; // 开始时间

    public static final String STATUS = "status"; // 当前页面的视频转码状态（0—初始值，1—进行中，2—成功，3—失败）
    public static final String START_DATE = "start_date"; // 查询视频起始时间
    public static final String END_DATE = "end_date"; // 查询视频终止时间
    public static final String ORDERBY = "orderby"; // 排序字段
    public static final String NAME = "name"; // 名称
    public static final String ID = "id"; // id
    public static final String INTRODUCTION= "introduction"; // 摘要
    public static final String CHILD= "child"; // 是否包含子级
    public static final String TYPE= "type"; // 类型
    public static final String SOURCE= "source"; // 来源
    public static final String CONTENT= "content";
    public static final String PAGE_NUM2= "pageNum";
    public static final String PAGE_SIZE2= "pageSize";
    public static final String AUTHOR= "author";
    public static final String DESCRIPTION= "description";
    /**
     * Codes are strings, so match them with equals. The values 701 to 704 are the same as the
     * failure states listed for UploadFileInfo.uploadStatus, so they serve both as error codes and
     * as stored upload states.
     */
    public static final String CREATE_UPLOAD_FILE_PARAMS_NULL = "-1"; //创建上传任务参数为空
    public static final String FAIL_TO_CALL_DEMAND_UTIL = "-4";
    public static final String FAIL_TO_CALL_MIDDLEWARE_URL = "-100"; //调用咪咕点播中台接口出错
    public static final String VERIFY_TOKEN_FAIL = "-2"; //VERIFY TOKEN failure !
    public static final String ATOKEN_ERROR = "230"; //atoken/token not exists or invalid !
    public static final String CREATE_UPLOAD_FILE_TASK_FAIL = "702"; //Create Upload File Task Failure !
    public static final String UPDATE_UPLOAD_FILE_CONNECT_FAIL = "300"; //Fail To Connect Middleware !
    public static final String UNKONW_ERROR = "-300"; //未知错误
    public static final String TRANS_QUERY_PRESENT_FAIL = "704"; //Query Trans Present Failure !
    public static final String NOT_CREATE_ERROR = "501"; //上传任务未创建！
    public static final String TOKEN_OUT_OF_DATE = "203"; //token is out of date ！
    public static final String UPLOAD_FILE_FAIL_CANCEL = "701"; //Canceled by user !
    public static final String UPDATE_UPLOAD_FILE_STATUS_FAIL = "703"; //Update Upload File Failure !
    public static final String MERGE_FILE_ERROR = "508";//合并文件错误
    public static final String UPLOAD_FILE_NAME_INVALID = "509";//上传文件路径无效
    public static final String NET_TYPE ="netType" ;
    public static final String USER_NAME ="userName" ;
    public static final String USER_HEAD_IMG = "userHeadImg";//头像信息
    public static final String TRANS_TYPE_LIST = "trans_type_list";
    public static final String COVER = "cover";
    public static final String LABLES = "lables";
    public static final String FAIL_GENERATE_MD5_VALUE = "-10";//获取MD5值失败
    public static final String FAIL_GENERATE_TEMP_FILE = "-11";//生成临时文件失败
    public static final String INPUT_STREAM_IS_NULL = "-12";//文件读取失败
    public static final String TFLAG = "tflag";
    public static final String TOPIC_TAGS = "topicTags";
    public static final String TIME = "time";
    /**
     * This is the string "4", distinct from the int CLOUD_MAKE_FILE_TO_UPLOAD_NOW, which is also
     * 4. The two cannot be compared directly.
     */
    public static final String NOT_NETWORK_ERROR = "4";//网络断开


    /**
     * These action codes are ints, so they cannot be matched against the string codes above
     * without conversion. The value 255 means leave the file alone.
     */
    public static final int CLOUD_FILE_HAVE_AT_UPLOADING_STATUS = 2; //文件已经在上传中
    public static final int CLOUD_MAKE_FILE_TO_WAITING_STATUS = 3; //要求文件修改为等待上传状态
    public static final int CLOUD_MAKE_FILE_TO_UPLOAD_NOW = 4; //立即上传
    public static final int CLOUD_MAKE_NOTHING_FILE = 255; //不对文件做任何操作

    /***
     * uploadStatus的状态值
     */
    public static final String RESULT_CODE_SUCCESS = "0"; //接口返回操作成功状态时的状态码
    /**
     * RESULT_CODE_FAILURE and UPLOADING_FILE are both "1", and RESULT_CODE_SUCCESS and
     * UPLOAD_FILE_SUCCESS are both "0". The meaning of such a value depends on which field it was
     * read from.
     */
    public static final String RESULT_CODE_FAILURE = "1"; //接口返回操作失败状态时的状态码
    public static final String UPLOAD_FILE_SUCCESS = "0"; //上传文件成功状态时的状态码
    public static final String UPLOADING_FILE = "1"; //正在上传的文件状态码
    /**
     * This is the initial uploadStatus given to every new UploadFileInfo.
     */
    public static final String WAITING_UPLOAD_FILE = "2"; //等待上传的文件状态码
    public static final String PAUSED_UPLOAD_FILE = "3"; //已暂停上传文件状态码

}
