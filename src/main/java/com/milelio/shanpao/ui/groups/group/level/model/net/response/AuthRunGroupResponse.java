/*
 * Response type for authRunGroup; it has no fields and holds only the failure result code.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class AuthRunGroupResponse implements SPSerializable {

    /**
     * 认证失败
     */
    public static final String RESULT_CODE_AUTH_FAIL = "307903";
}
