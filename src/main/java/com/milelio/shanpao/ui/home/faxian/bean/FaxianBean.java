package com.milelio.shanpao.ui.home.faxian.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.List;

/**
 * 发现页按钮列表：请求带按钮组类型与本地缓存的版本号 (Public/getButtons)，返回新的版本号与按钮列表。
 */
public class FaxianBean extends AbstractRequest {
    private String type;
    private int version;
    private List<ButtonList> button_list;

    @Override
    protected void initAPIName() {
        cmd = "Public";
        opt = "getButtons";
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<ButtonList> getButton_list() {
        return button_list;
    }

    public void setButton_list(List<ButtonList> button_list) {
        this.button_list = button_list;
    }
}
