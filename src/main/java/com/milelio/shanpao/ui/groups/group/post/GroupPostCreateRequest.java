package com.milelio.shanpao.ui.groups.group.post;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 在跑团里发帖：文字、可选的位置，图片随请求一起上传（Item_UploadPic.upLoad，文件字段名为 file_type）。
 * 回复是新帖（ShanPaoGroupFragmentDynamicResponse.Post）。
 */
public class GroupPostCreateRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "addCard";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public String content;
    public Double lat;
    public Double lon;
    public String position;
    public String file_type = "img";

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFile_type() {
        return file_type;
    }
}
