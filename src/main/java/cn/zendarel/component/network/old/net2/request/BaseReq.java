package cn.zendarel.component.network.old.net2.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 新接口的请求：请求头与业务数据分开加密提交（APPHEAD / APPDATA）
 */
public class BaseReq implements SPSerializable {
    protected Object appHead;
    protected Object appData;

    public Object getAppHead() {
        return appHead;
    }

    public Object getAppData() {
        return appData;
    }
}
