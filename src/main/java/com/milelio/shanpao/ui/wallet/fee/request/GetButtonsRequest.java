/*
 * Request body asking for the button list of one page, with cmd and opt fixed to Public and
 * getButtons and type chosen from the TYPE_ string constants.
 */
package com.milelio.shanpao.ui.wallet.fee.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetButtonsRequest implements SPSerializable {

    public String cmd = "Public";
    public String opt = "getButtons";
    public int version;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Marker annotation with source retention, so it is not kept in compiled classes; it lists no
     * values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {}

    /**
     * 我
     */
    public static final String TYPE_MY = "my";
    /**
     * 钱包页面
     */
    public static final String TYPE_WALLET = "wallet";
    /**
     * 发现页面
     */
    public static final String TYPE_FIND = "find";

    /**
     * 更多页面
     */
    public static final String TYPE_MORE = "more";

    /**
     * 顶部发现页面-官方账号
     */
    public static final String TYPE_SHANPAO_PUBLIC = "shanpao_public";

    /**
     * 顶部发现页面-跑团赛事
     */
    public static final String TYPE_RUN_GROUP = "run_group";

}
