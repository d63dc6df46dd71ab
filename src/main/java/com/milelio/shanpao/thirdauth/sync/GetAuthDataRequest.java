/*
 * Request parameters for UserCenter getThirdAccountInfo, asking for the stored auth data of one
 * third-party type.
 */
package com.milelio.shanpao.thirdauth.sync;

import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class GetAuthDataRequest extends RequestParams {
    public int third_type;

    public GetAuthDataRequest(int third_type) {
        super("UserCenter", "getThirdAccountInfo");
        this.third_type = third_type;
    }
}
