/*
 * Builds the requests for the binding calls: each static method returns a new MIRequest holding a
 * cmd and opt pair. MIBindingActivity passes these to Request.post to fetch the login address,
 * unbind, sync steps and sync user info. The status-check request is built the same way. Every
 * call builds a fresh object, so callers never share request state.
 */
package com.milelio.shanpao.ui.equip.mi;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.mi.request.MIRequest;

public class MINet implements SPSerializable {

    /**
     * 获取是否绑定过小米接口
     */
    public static MIRequest getMIStatusRequset() {
        MIRequest mStatusRequest = new MIRequest();
        mStatusRequest.setCmd("xiaoMiService");
        mStatusRequest.setOpt("checkXiaoMiBind");
        return mStatusRequest;
    }

    /**
     * 获取小米url地址
     */
    public static MIRequest getMIBindAdressRequset() {
        MIRequest mAdressRequest = new MIRequest();
        mAdressRequest.setCmd("xiaoMiService");
        mAdressRequest.setOpt("getXiaoMiAddress");
        return mAdressRequest;

    }

    /**
     * 解除小米绑定
     */
    public static MIRequest getMIUnbindRequset() {
        MIRequest mUnbindRequest = new MIRequest();
        mUnbindRequest.setCmd("xiaoMiService");
        mUnbindRequest.setOpt("unbind");
        return mUnbindRequest;
    }

    /**
     * 同步数据计步
     */
    public static MIRequest getMISyncStepRequset() {
        MIRequest mStepRequest = new MIRequest();
        // Step sync is the only request here whose cmd is "xiaoMi" instead of "xiaoMiService".
        mStepRequest.setCmd("xiaoMi");
        mStepRequest.setOpt("setStepNum");
        return mStepRequest;

    }

    /**
     * 同步小米用户信息
     */
    public static MIRequest getMISyncUserInfoRequset() {
        MIRequest mUserInfoRequest = new MIRequest();
        mUserInfoRequest.setCmd("xiaoMiService");
        mUserInfoRequest.setOpt("syncXiaoMiUserInfo");
        return mUserInfoRequest;
    }

}
