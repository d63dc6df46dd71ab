package com.milelio.shanpao.model.bean;

/**
 * 项目图片格子里的一张图：flag 0 为本地图片（sd_path），1 为已上传的图片（img_src），
 * -1 为“添加图片”的空格子
 */
public class ClientImage {

    private int id;
    private int flag;
    private String sd_path;
    private String img_src;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSd_path() {
        return sd_path;
    }

    public void setSd_path(String sd_path) {
        this.sd_path = sd_path;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }
}
