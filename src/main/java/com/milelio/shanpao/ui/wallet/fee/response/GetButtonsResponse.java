/*
 * Gson-mapped payload holding a version, a title and a list of Button entries; only the list uses
 * a renamed JSON key, button_list, while the other fields match their names.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetButtonsResponse implements SPSerializable{
    public int version;
    public String title;
    @SerializedName("button_list")
    public List<Button> buttonList;

    public static class Button implements SPSerializable {
        public String icon;
        public String title;
        public String jump_url;
        public int main_type;
        public int main_id;
        public String use_local_icon;

    }
}
