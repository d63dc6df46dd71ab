package com.milelio.shanpao.model.request;

/**
 * 资讯分类与资讯列表请求（Consult / ConsultCate 接口，分页）的 body 参数
 */
public class ShanPaoZiXunListRequest {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private int page;
    private int perpage;
    private int consult_cate_id;
    private int content_num;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public int getConsult_cate_id() {
        return consult_cate_id;
    }

    public void setConsult_cate_id(int consult_cate_id) {
        this.consult_cate_id = consult_cate_id;
    }

    public int getContent_num() {
        return content_num;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    /** 资讯列表（Consult/getConsultList） */
    public void isList() {
        cmd = "Consult";
        opt = "getConsultList";
    }

    /** 资讯分类（ConsultCate/getConsultCate） */
    public void isCat() {
        cmd = "ConsultCate";
        opt = "getConsultCate";
    }
}
