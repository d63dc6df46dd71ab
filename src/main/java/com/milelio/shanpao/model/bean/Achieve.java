package com.milelio.shanpao.model.bean;

/**
 * An achievement (medal) of the user.
 */
public class Achieve implements java.io.Serializable {

    public int achieve_id;

    public String name;

    public int img_id;

    public String img_src;

    public String explain;

    public int getAchieve_id() {
        return achieve_id;
    }

    public void setAchieve_id(int achieve_id) {
        this.achieve_id = achieve_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

}
