package com.milelio.shanpao.core.sport.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 上传一次运动的日志：type 是日志种类（运动记录日志的状态，或 "crash" 加崩溃文件名），keywords 是
 * "runid=" 加运动 id，content 是日志文件的全文
 */
public class RunLogBean implements SPSerializable {
    private String cmd = "UserMotion";
    private String opt = "uploadRunLog";
    private String user_token = UserInfo.get().getUser_token();
    private long user_id = UserInfo.get().getUser_id();
    private String type;
    private String keywords;
    private String content;

    public void setType(String type) {
        this.type = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
