/*
 * Serializable holder for an update call's outcome: an int result code and an error message
 * string, with plain accessors and no checks on either value.
 */
package com.milelio.shanpao.ui.motion.newcalendar.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MotionUpdateResponse implements SPSerializable {

    private int result;
    private String result_err_msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResult_err_msg() {
        return result_err_msg;
    }

    public void setResult_err_msg(String result_err_msg) {
        this.result_err_msg = result_err_msg;
    }

}
