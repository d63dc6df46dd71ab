/*
 * Represents the outcome of an operation as a numeric category code. Only the generic error
 * category also carries a sub-code and a message. Instances come only from the static factories,
 * callers test the category with the is-methods, and toString renders the object as formatted JSON
 * through Gson.
 */
package com.milelio.shanpao.core;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class ErrorCode implements SPSerializable {
    private static final int SUCCESS = 0;
    private static final int OTHRE_ERROR = -1;
    private static final int NO_NETWORK = -2;
    private static final int MISSING_PERMISSION_LBS = -3;

    /**
     * Boxed, so it can be null, for example before otherErrorInner assigns it. Every is-method
     * checks for null first, because comparing a null Integer with an int would unbox and throw.
     */
    private Integer code;
    /**
     * Set only by otherError and null for every other category.
     */
    private Integer subCode;
    private String message;

    public static ErrorCode success() {
        return new ErrorCode(SUCCESS);
    }

    public static ErrorCode otherError(int subCode, String message) {
        return new ErrorCode().otherErrorInner(subCode, message);
    }

    public static ErrorCode noNetwork() {
        return new ErrorCode(NO_NETWORK);
    }

    public static ErrorCode missingPermissionLbs() {
        return new ErrorCode(MISSING_PERMISSION_LBS);
    }

    private ErrorCode() {
    }

    private ErrorCode(int code) {
        this.code = code;
    }

    private ErrorCode otherErrorInner(int subCode, String message) {
        this.code = OTHRE_ERROR;
        this.subCode = subCode;
        this.message = message;
        return this;
    }

    public Integer getSubCode() {
        return subCode;
    }

    /**
     * Returns this so a message can be chained onto a factory call, such as
     * noNetwork().setMessage(text).
     */
    public ErrorCode setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return FormatUtils.formatJson(GsonUtils.toString(this));
    }

    public boolean isSuccess() {
        return code != null && code == SUCCESS;
    }

    public boolean isOtherError() {
        return code != null && code == OTHRE_ERROR;
    }

    public boolean isNoNetwork() {
        return code != null && code == NO_NETWORK;
    }

    public boolean isMissingPermissionLbs() {
        return code != null && code == MISSING_PERMISSION_LBS;
    }
}
