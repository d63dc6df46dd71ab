package com.milelio.shanpao.model.bean;

/**
 * A push message: its kind (msg_type) and the target it opens.
 */
public class PushBean implements java.io.Serializable {

    private int msg_type;

    private String html_url;

    private String index_url;

    private int is_force;

    private String url;

    private int item_id;

    private int s;

    private int item_status;

    private int cate_id;

    private int run_group_id;

    private int activity_id;

    private int colonel_user_id;

    private int post_id;

    private int version;

    private String welfareActId;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getItem_status() {
        return item_status;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getColonel_user_id() {
        return colonel_user_id;
    }

    public void setColonel_user_id(int colonel_user_id) {
        this.colonel_user_id = colonel_user_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWelfareActId() {
        return welfareActId;
    }

    public void setWelfareActId(String welfareActId) {
        this.welfareActId = welfareActId;
    }

}
