/*
 * Network callback for the route-environment request made by ChooseAttributeActivity: a success
 * fills the activity's adapter with the server's list, while a transport failure or a server error
 * code both fall back to the local Attribute.listRouteEnv() values, so the list is never left
 * empty by a failed request.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.Attribute;

class ChooseAttributeActivity$1 extends ResCallBack<Attribute.AttributeResp>
{
    ChooseAttributeActivity$1(com.milelio.shanpao.ui.home.sport.component.mainpage.route2.ChooseAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statuCode, String error, Throwable t) {
        this.activity.mAdapter.replaceAll(Attribute.listRouteEnv()); // 请求失败时用缺省值
    }

    @Override
    public void onSuccess(Attribute.AttributeResp result, String errorMessage) {
        this.activity.mAdapter.replaceAll(result.list);
    }

    @Override
    public void onErrCode(String errCode, String errorMessage) {
        this.activity.mAdapter.replaceAll(Attribute.listRouteEnv()); // 请求失败时用缺省值
    }

    /**
     * The activity whose mAdapter receives the items; this is a strong reference, held until the
     * callback runs.
     */
    final com.milelio.shanpao.ui.home.sport.component.mainpage.route2.ChooseAttributeActivity activity;
}
