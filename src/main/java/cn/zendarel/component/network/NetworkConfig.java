package cn.zendarel.component.network;

import android.net.Uri;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net2.PostPicsUtils;

/**
 * 服务器地址配置。
 * 所有地址都由一个服务器根地址派生：系统属性 {@value #KEY_SERVER}，未设置时为本机
 * {@value #DEFAULT_SERVER}。服务器环境：2 测试，3 验收，4 现网。
 */
public class NetworkConfig {

    public static final String KEY_SERVER = "shanpao.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    private static int sServerType = 4;
    private static String sApiVersion = "3_0";
    private static String sServer;

    public static void init(int serverType, String apiVersion) {
        sServerType = serverType;
        sApiVersion = apiVersion;
    }

    /**
     * 重新读取服务器根地址
     */
    public static void refreshServerUrl() {
        String server = System.getProperty(KEY_SERVER);
        if (TextUtils.isEmpty(server)) server = DEFAULT_SERVER;
        while (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        sServer = server;
    }

    public static String server() {
        if (sServer == null) refreshServerUrl();
        return sServer;
    }

    public static int getServerType() {
        return sServerType;
    }

    public static String getApiVersion() {
        return sApiVersion;
    }

    /** 接口地址 */
    public static String getServerUrl() {
        return server() + "/api/";
    }

    public static String getRefactorServerUrl() {
        return server() + "/services/";
    }

    public static String getStepServerUrl() {
        return server() + "/step/";
    }

    public static String getHtmlServerUrl() {
        return server() + "/wap/";
    }

    public static String getNewHtmlServerUrl() {
        return server() + "/wap/wap_app.php/";
    }

    public static String getRaceHtmlServerUrl() {
        return server() + "/race/";
    }

    public static String getRunEveryDayUrl() {
        return server() + "/runeveryday/";
    }

    public static String getRunplanTrainUrl() {
        return server() + "/runplan/train/";
    }

    public static String getH5singleHost() {
        return server() + "/h5single";
    }

    public static String getDiscoveryHost() {
        return server() + "/discovery";
    }

    public static String getDiscoveryUrl() {
        return getDiscoveryHost() + "/app";
    }

    public static String getEquipServerHost() {
        return server() + "/equip";
    }

    public static String getFileServerUrl() {
        return server() + "/file/";
    }

    public static String getPicUploadUrl() {
        return getFileServerUrl() + "upload.php";
    }

    public static String getVideoUrl() {
        return getFileServerUrl() + "uploadVideo.php";
    }

    /**
     * 缩略图地址
     */
    public static String getPicServerUrl(String originalPath, int width, int height) {
        return PostPicsUtils.getThumbnailPath(originalPath, width, height);
    }

    public static String getMiguCloudVideoUrl() {
        return server() + "/video/callback";
    }

    public static String getCmccServerUrl() {
        return server() + "/sms/index3.php";
    }

    public static String getAuthorizeUrl() {
        return server() + "/open/index/authorize";
    }

    public static String getUserHabitUrl() {
        return server() + "/dot/addUserHabit.php";
    }

    public static String getAutoPointUrl() {
        return server() + "/dot/autoPoint.php";
    }

    public static String getStatisticsConfigUrl() {
        return server() + "/dot/config.php";
    }

    public static String getEventLogUrl() {
        return server() + "/dot/eventLog.php";
    }

    /** 广告服务地址 */
    public static String getAdServerUrl() {
        return server() + "/ad/";
    }

    public static String getIMNavigatorHost() {
        return server() + "/im/navi";
    }

    public static String getIMFileServerHost() {
        return server() + "/im/file";
    }

    public static String getVideoSocketIP() {
        return Uri.parse(server()).getHost();
    }

    public static int getVideoSocketPort() {
        int port = Uri.parse(server()).getPort();
        return port == -1 ? 80 : port;
    }
}
