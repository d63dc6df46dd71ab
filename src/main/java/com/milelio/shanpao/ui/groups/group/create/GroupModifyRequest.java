package com.milelio.shanpao.ui.groups.group.create;

/**
 * 修改跑团资料：名称、介绍、城市，新头像随请求一起上传（Item_UploadPic.upLoad，文件字段名为 file_type）。
 */
public class GroupModifyRequest {

    private String cmd = "runGroup";
    private String opt = "modifyRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int run_group_history_id;
    private String name;
    private String introduction;
    private String province_code;
    private String city_code;
    private String file_type = "avatar";

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setRun_group_history_id(int run_group_history_id) {
        this.run_group_history_id = run_group_history_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getFile_type() {
        return file_type;
    }
}
