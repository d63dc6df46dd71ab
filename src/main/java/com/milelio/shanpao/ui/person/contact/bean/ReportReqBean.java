package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

//上报数据请求数据格式
public class ReportReqBean extends AbstractRequest {
    public int report_uid;//	int	被上报用户
    public String contents;//	string	上报内容
    public int types;//	int	上报内容类型    1跑团相关 2群相关 3百风潜规则 4部落相关 5个人信息 6下载相关

    @Override
    protected void initAPIName() {
        // cmd and opt name the server call this request goes to.
        cmd = "userReport";
        opt = "pushReport";
    }
}
