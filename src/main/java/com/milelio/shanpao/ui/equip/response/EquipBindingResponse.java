/*
 * Serializable data holder for a binding result: token, its expiry time, open id, binding type and
 * update time.
 */
package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Suunto绑定设备数据返回实体类
 */
public class EquipBindingResponse implements SPSerializable {

    public String access_token; // 返回的TOKEN值
    public long expire_time;    // 到期时间
    public String open_id;      // openId
    public int third_type;      // 绑定类型
    public long update_time;    // 更新时间
}
