package com.milelio.shanpao.model.bean;

import com.umeng.socialize.media.UMImage;
import io.rong.imlib.model.MessageContent;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a share carries: title, text, link, picture, and the extra parts of in-app and chart shares.
 */
public class ShareBean implements java.io.Serializable {

    public UMImage umImage;

    public String title;

    public String content;

    public String content2;

    public String content3;

    public String shareUrl;

    public int type;

    public boolean isPhotoShare;

    public ArrayList<HashMap<String, String>> parameter;

    public MessageContent mContent;

    public String rmPhoto_url;

    public int status;

    public SportMsgBean mSportMsgBean;

    public boolean is_request_server;

    public UMImage getUmImage() {
        return umImage;
    }

    public void setUmImage(UMImage umImage) {
        this.umImage = umImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getType() {
        return type;
    }

    public boolean is_photo_share() {
        return isPhotoShare;
    }

    public ArrayList<HashMap<String, String>> getParameter() {
        return parameter;
    }

    public MessageContent getMcontent() {
        return mContent;
    }

    public String getRmPhoto_url() {
        return rmPhoto_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SportMsgBean getmSportMsgBean() {
        return mSportMsgBean;
    }

    public void setmSportMsgBean(SportMsgBean mSportMsgBean) {
        this.mSportMsgBean = mSportMsgBean;
    }

    public boolean is_request_server() {
        return is_request_server;
    }

    public void setIs_request_server(boolean is_request_server) {
        this.is_request_server = is_request_server;
    }

}
