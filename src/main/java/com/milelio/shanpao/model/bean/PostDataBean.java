package com.milelio.shanpao.model.bean;

/**
 * 请求体：接口名部分（ApiDataBean 的 JSON）与参数对象，整体加密后发送
 */
public class PostDataBean {

    private String apidata;
    private Object data;

    public PostDataBean(String apidata, Object data) {
        this.apidata = apidata;
        this.data = data;
    }
}
