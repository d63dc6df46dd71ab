/*
 * Request parameters for the UserCenter unbindThirdAccount call, carrying only the third-party
 * type to clear.
 */
package com.milelio.shanpao.thirdauth.sync;

import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class ClearAuthDataRequest extends RequestParams {

    public int third_type;

    public ClearAuthDataRequest(int third_type) {
        super("UserCenter", "unbindThirdAccount");
        this.third_type = third_type;
    }
}
