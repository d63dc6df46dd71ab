/*
 * Holds the SDK's process-wide configuration as a single instance, created inside an enum constant
 * and reached through getInstance. Calling init with the Application configures the shared
 * HttpManager and ContextUtils. The identity values stored through the setters are read back by
 * RequestHelper when it builds requests, and by the decrypting callbacks when they build their
 * ciphers from chCode. A getter called before its setter has run returns null.
 */
package com.rich.czlylibary.manager;

import android.app.Application;

import com.rich.czlylibary.http.HttpManager;
import com.rich.czlylibary.http.cache.CacheMode;
import com.rich.czlylibary.utils.ContextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CzlyInit {

     private CzlyInit() {}

    /**
     * The enum constant is created when the enum class is first touched, which happens on the
     * first getInstance call; the JVM guarantees it is built exactly once, even across threads.
     */
    private enum Instance{

        CZLYINIT;

        private CzlyInit czlyInit = new CzlyInit();

        public CzlyInit getCzlyInit() {
            return czlyInit;
        }
    }

    public static CzlyInit getInstance(){
         return Instance.CZLYINIT.getCzlyInit();
    }

    /**
     * Every request made through HttpManager gets these defaults: 60-second connect, read and
     * write timeouts, no response cache (cache time -1) and one retry.
     */
    private void initHttp(Application application){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置为60秒
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);         //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);        //全局的写入超时时间

        HttpManager.getInstance()
                .init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(1);
    }

    private void initUtils(Application application){
        ContextUtils.init(application);
    }

    /**
     * Returns the same singleton, so a caller can keep the result of getInstance().init(app) and
     * call the setters on it.
     */
    public CzlyInit init(Application application){
        initHttp(application);
        initUtils(application);
        return this;
    }

    /**
     * pubKey，通过setPubKey(……)设置
     */
    private String pubKey;

    /**
     * 接入码，也用作请求加解密的密钥
     */
    private String chCode;


    private String appId;

    private String userId;

    /**
     * When this is empty, RequestHelper uses DeviceInfo.getMsisdn() instead, both in the GET
     * content and in the POST Authorization header.
     */
    private String msisdn;

    private String deviceNumber;

    /**
     * When this is empty, RequestHelper.buildCommonContent fills it from AppInfo on first use, and
     * later requests reuse that value.
     */
    private String userAgent;

    private String channel;

    private String subchannel;


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getChannel() {
        return channel;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getSubchannel() {
        return subchannel;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getChCode() {
        return chCode;
    }

}
