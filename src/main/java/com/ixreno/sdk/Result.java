package com.ixreno.sdk;

/**
 * Outcome handed to every callback: code 0 is success, 1 a failure; msg says what happened.
 */
public class Result {
    public int code;
    public String msg;

    public Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg=" + msg + "}";
    }
}
