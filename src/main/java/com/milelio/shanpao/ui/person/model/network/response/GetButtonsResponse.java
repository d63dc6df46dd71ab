/*
 * Holds a type, a version and a list of buttons from the server, each button with its icon, ids,
 * title, type and jump URL.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取详细列表的返回
 */

public class GetButtonsResponse implements SPSerializable {

    @SerializedName("type")
    public String type;
    @SerializedName("version")
    public int version;
    @SerializedName("button_list")
    public List<ButtonList> buttonList;

    /**
     * ButtonList fields have no SerializedName, so Gson matches JSON keys to the field names
     * exactly; renaming a field here stops it being filled.
     */
    public static class ButtonList implements SPSerializable {
        public String icon;
        public int id;
        public int main_id;
        public int main_type;
        public String title;
        public int type;
        public String jump_url;
        public int use_local_icon;  //是否使用本地图标 0 不使用 1 使用
    }
}
