/*
 * Request parameters kept as a mutable HashMap with chaining setters. addHead writes cmd and opt
 * plus the current user's id and token, and add writes any other key. Later writes to the same key
 * replace earlier ones.
 */
package com.milelio.shanpao.ui.community.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.HashMap;

@Deprecated
//生成request不要用这个，要用ComuRequest
//生成response不要用这个，要用SpResponse
public class SpRequest extends HashMap<String, Object> implements SPSerializable {
    /**
     * The user id and token are read from UserInfo at the moment this runs. A map built earlier
     * keeps whatever values were current then.
     */
    public SpRequest addHead(String cmd, String opt) {
        put("cmd", cmd);
        put("opt", opt);
        addUser();
        return this;
    }

    /**
     * put replaces an existing key. For example, add("cmd", x) after addHead overwrites the cmd
     * that addHead set.
     */
    public SpRequest add(String key, Object object) {
        put(key, object);
        return this;
    }

    private SpRequest addUser() {
        put("user_id", UserInfo.get().getUser_id());
        put("user_token", UserInfo.get().getUser_token());
        return this;
    }

}
