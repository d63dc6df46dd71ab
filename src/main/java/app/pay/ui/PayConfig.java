package app.pay.ui;

import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.interfaces.SignDialogCallback;

/**
 * The state of the pay flow that is running, shared by the pay manager and the pay screens: the
 * merchant and user ids, the order and its price, the keys the caller hands in, the flags of the
 * cashier and the callbacks that get the result. One flow runs at a time, so one instance is kept.
 */
public class PayConfig {

    private static final PayConfig INSTANCE = new PayConfig();

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public static PayConfig getConfig() {
        return INSTANCE;
    }

    // merchant and user
    public String companyId;
    public String productId;
    public String originId;
    public String sourceId;
    public String idValue;
    public int idType;
    public String userId;
    public String userAccount;
    public String accountName;
    public String msisdn;
    public String email;
    public String passid;
    public String token;
    public String version;
    public String wxAppId;
    public String appId;
    public String identityId;
    public int accountType;

    // keys handed in by the caller (never stored in the app)
    public String key;
    public String keySeed;
    public String privateKey;
    public String signKey;

    // order
    public String transactionCode;
    public String orderId;
    public String goodsName;
    public String price;
    public String totalPrice;
    public String payAmount;
    public int payType;
    public String payMode;
    public String holdPay;
    public String unionHoldPay;
    public String unpayStatus;
    public String contractStatus;
    public String statusText;
    public String errorMessage;
    public String extraParam;
    public String returnUrl;
    public String signNoticeUrl;
    public String productInfo;
    public String bankCode;
    public String unionPayType;
    public String transactionId;

    // flags
    public boolean refreshAfterBind;
    public boolean wechatSignFlag;
    public boolean assetsPending;
    public boolean requesting;
    public int scRecharge;
    public int scRechargeFlag;
    public int isScRecharge;
    public int wechatPayFrom;
    public int weChatPayFlag;

    // result
    public PayCallback payCallback;
    public PayCallback callback;
    public SignDialogCallback signDialogCallback;

    private PayConfig() {
    }
}
