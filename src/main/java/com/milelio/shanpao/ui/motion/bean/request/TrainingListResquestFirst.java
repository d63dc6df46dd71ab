package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * First request for the training record list, sent while no update time is stored: it asks for
 * every record. Later calls send TrainingListResquest with last_updated_time.
 */
public class TrainingListResquestFirst implements SPSerializable {
    private String cmd = "trainUserRecordService";
    private String opt = "getTrainRecordListFirst";
    private String user_token = UserInfo.get().getUser_token();
    private long user_id = UserInfo.get().getUser_id();

    public long getUser_id() {
        return user_id;
    }
}
