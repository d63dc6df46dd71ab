/*
 * Models the status of a location result as one of four codes, built only through the static
 * factories. The other-error case also carries a sub-code and a message. The is-methods report
 * which code an instance holds.
 */
package com.midaza.lbs.location;

public class ErrorCode {

    private static final int SUCCESS       = 0;
    private static final int OTHRE_ERROR   = -1;
    private static final int NO_NETWORK    = -2;
    private static final int MISSING_PERMISSION_LBS = -3;

    /**
     * Set only by otherError; every other factory leaves it null.
     */
    private Integer subCode;
    private String message;

    public static ErrorCode success() {
        return new ErrorCode(SUCCESS);
    }

    public static ErrorCode otherError(int subCode, String message) {
        return new ErrorCode()
                .otherErrorInner(subCode, message);
    }

    public static ErrorCode noNetwork() {
        return new ErrorCode(NO_NETWORK);
    }

    public static ErrorCode missingPermissionLbs() {
        return new ErrorCode(MISSING_PERMISSION_LBS);
    }

    private Integer code;

    private ErrorCode() {}

    private ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Fills in the instance made by the private no-arg constructor and returns it, so otherError
     * can build and return it in one chain.
     */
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
     * Returns this for chaining, and it can set a message on any code, not only the other-error
     * code.
     */
    public ErrorCode setMessage(String message) {
        this.message = message;

        return this;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // The null check keeps the comparison from unboxing a null code.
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
