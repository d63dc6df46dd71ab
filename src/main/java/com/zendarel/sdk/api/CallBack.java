package com.zendarel.sdk.api;

/**
 * Result callbacks of the phone-bill pay SDK (init, policy query, picture and SMS codes, payment).
 */
public interface CallBack {

    interface IInitCallBack {
        void onResult(int resultCode, String resultMsg);
    }

    interface IPolicyCallback {
        void onResult(int code, String extMsg, String strategy, boolean isShowHF);
    }

    interface IPicCallBack {
        void onResult(int resultCode, String resultEntity, String picToken, String picUrl);
    }

    interface ISmsCallBack {
        void onResult(int resultCode, String resultEntity, String resultData);
    }

    interface IPayCallback {
        void onResult(int resultCode, String resultMsg, String transactionId);
    }
}
