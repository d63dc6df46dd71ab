package com.milelio.shanpao.model.request;

/**
 * 修改个人中心背景图：新背景图随请求一起上传（Item_UploadPic.upLoad，文件字段名为 file_type）。
 */
public class EditMyBGRequest {

    private String cmd = "user";
    private String opt = "editBackImg";
    private int user_id;
    private String user_token;
    private String file_type = "back_img";

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getFile_type() {
        return file_type;
    }
}
