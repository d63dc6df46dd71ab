/*
 * Holds a single int flag that Gson reads from the flag key; it stays 0 when the key is absent.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FreeCustomDeleteResponse implements SPSerializable {
    @SerializedName("flag")
    public int flag;
}
