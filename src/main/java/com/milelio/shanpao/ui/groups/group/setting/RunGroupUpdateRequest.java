/*
 * Builds the request body for changing one run-group setting. cmd and opt are fixed, and the user
 * id and token are read from UserInfo when the object is created. Each update method sets
 * update_type (1 avatar, 2 name, 3 intro, 4 address), replaces update_value through setValue and
 * returns this, so the call chains into Request.post. Calling two update methods keeps only the
 * last one.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.HashMap;
import java.util.Map;

public class RunGroupUpdateRequest implements SPSerializable {

    private String cmd = "RunTeam";
    private String opt = "updateGroupInfo";
    /**
     * Field initialisers run in the constructor, so a token changed later is not seen by an
     * existing request.
     */
    private String user_id = String.valueOf(UserInfo.get().getUser_id());
    private String user_token = UserInfo.get().getUser_token();
    private int run_group_id;
    private int update_type;
    private Object update_value;

    public RunGroupUpdateRequest(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public RunGroupUpdateRequest updateAvatar(String avatar_id) {
        update_type = 1;
        setValue("avatar", "avatar_id", avatar_id);
        return this;
    }

    public RunGroupUpdateRequest updateName(String name) {
        update_type = 2;
        setValue("name", "name", name);
        return this;
    }

    public RunGroupUpdateRequest updateIntro(String intro) {
        update_type = 3;
        setValue("intro", "intro", intro);
        return this;
    }

    public RunGroupUpdateRequest updateAddress(double lat, double lon, String addressInfo, String province_code, String city_code) {
        update_type = 4;
        // Coordinates become strings because setValue holds only strings; lat 31.2 is sent as
        // "31.2".
        setValue("address", "lat", String.valueOf(lat), "lon", String.valueOf(lon), "addressInfo", addressInfo,
                "province_code", province_code, "city_code", city_code);
        return this;
    }

    // Stores the key/value pairs as {action: {key: value, ...}}
    private void setValue(String action, String... valuePairs) {
        Map<String, Object> v = new HashMap<String, Object>();
        Map<String, String> value = new HashMap<String, String>();
        // Keys and values must come in pairs; three strings such as ("a", "b", "c") throw.
        if (valuePairs == null || valuePairs.length % 2 != 0) {
            throw new IllegalArgumentException(SportUtils.toString(R.string.group_exception_parameter_error));
        }
        int len = valuePairs.length;
        for (int i = 0; i < len; i += 2) {
            // A repeated key keeps its last value, and null values are stored as given.
            value.put(valuePairs[i], valuePairs[i + 1]);
        }
        v.put(action, value);
        // Replaces any earlier value outright; nothing is merged.
        update_value = v;
    }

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public Object getUpdate_value() {
        return update_value;
    }

    public void setUpdate_value(Object update_value) {
        this.update_value = update_value;
    }
}
