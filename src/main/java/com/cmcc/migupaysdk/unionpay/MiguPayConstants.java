package com.cmcc.migupaysdk.unionpay;

/**
 * Groups string and int constants shared across the payment code: result codes ("0000" for success
 * and "S"-prefixed codes for failures), bank codes naming payment methods, entrance values, and
 * the keys used for Intent extras and parameters. Interface fields are implicitly public static
 * final, so these compile-time constants are inlined into callers, and changing a value needs
 * those callers rebuilt. The S codes are not listed in numeric order (S021 sits between S008 and
 * S009), so check the whole list before adding one to avoid a duplicate. PhonePayUtil, for
 * example, reports CODE_INPUT_PARAM_ERROR and compares entrance with MIGU_ACCOUNT.
 */
public interface MiguPayConstants {

    /**
     * 交易成功code
     */
    String CODE_RESPONSE_SUCCESS = "0000";

    /**
     * 支付取消
     */
    String CODE_PAY_CANCEL = "S001";
    /**
     * 网络异常
     */
    String CODE_NETWORK_ERROR = "S002";

    /**
     * 请求返回数据异常
     */
    String CODE_RESPONSE_ERROR = "S003";

    /**
     * 输入参数不合法
     */
    String CODE_INPUT_PARAM_ERROR = "S004";

    /**
     * 未安装支付宝
     */
    String CODE_NOT_INSTALL_ALI = "S005";

    /**
     * 未安装微信
     */
    String CODE_NOT_INSTALL_WECHAT = "S006";

    /**
     * 签约成功
     */
    String CODE_SIGN_SUCCESS = "S007";

    /**
     * 签约失败
     */
    String CODE_SIGN_FAILED = "S008";

    /**
     * 签名错误
     */
    String CODE_SIGN_ERROR = "S021";

    /**
     * 支付失败
     */
    String CODE_PAY_ERROR = "S009";

    /**
     * 支付方式
     */
    String BANKCODE_PHONE_PAY = "HF";
    /**
     * Bank codes are strings even when they look numeric, so compare them with equals rather than
     * as numbers.
     */
    String BANKCODE_YINLIAN = "10";
    String BANKCODE_UNION_PAY = "UP";
    String BANKCODE_CREDIT = "YLXY";
    String BANKCODE_BANK = "0A";
    String BANKCODE_ALI = "AP";
    String BANKCODE_WEICHAT = "WX";
    String BANKCODE_CMCC = "MO";
    /**
     * Each bank code must stay distinct from the others, or two payment methods become
     * indistinguishable wherever a code is matched.
     */
    String BANKCODE_MIGU_MONEY = "MGB";

    /**
     * 入口：咪咕账户
     */
    int MIGU_ACCOUNT = 1;

    /**
     * 入口：服务账户
     */
    int SERVICE_ACCOUNT = 2;

    /**
     * 不在客户端内部
     */
    int ENTRANCE_OUT_APP = 4;

    /**
     * 阳光计划获取计费策略异常 S012
     */
    String CODE_PHONE_PAY_GET_POLICY_ERROR = "S012";

    /**
     * 阳光计划初始化异常 S011
     */
    String CODE_PHONE_PAY_INIT_ERROR = "S011";

    /**
     * 阳光计划版本问题 S014
     */
    String CODE_PHONE_PAY_VERSION_ERROR = "S014";

    /**
     * 阳光计划支付失败 S013
     */
    String CODE_PHONE_PAY_FAILED = "S013";

    /**
     * 返回报文为null
     */
    String CODE_RESPONSE_EMPTY = "S022";

    /**
     * 返回公共信息为null
     */
    String CODE_PUBINFOR_EMPTY = "S023";

    /**
     * 订单数据为null
     */
    String CODE_BUSIDATA_EMPTY = "S024";

    /**
     * 解析报文失败
     */
    String CODE_PARSE_RESPONSE_ERROR = "S025";

    /**
     * 公共信息解析失败
     */
    String CODE_PARSE_PUBINFOR_ERROR = "S026";

    /**
     * 订单数据解析失败
     */
    String CODE_PARSE_BUSIDATA_ERROR = "S027";

    /**
     * 入口 entrance
     */
    String PAY_KEY_ENTRANCE = "entrance";
    /**
     * 阳光计划
     */
    String PAY_KEY_SE_PAY = "sePay";

    /**
     * 签名失败返回数据
     */
    String PAY_KEY_STATUS_CODE = "statusCode";

    /**
     * originId
     */
    String PAY_KEY_ORIGIN_ID = "originId";

    /**
     * transactionCode
     */
    String PAY_KEY_TRANSACTIONCODE = "transactionCode";

    /**
     * messageId
     */
    String PAY_KEY_MESSAGEID = "messageId";
    /**
     * version
     */
    String PAY_KEY_VERSION = "version";

    /**
     * 支付传递的参数
     */
    String PAY_KEY_BANKCODE = "bankCode";
    /**
     * Keys are looked up by exact string match on the side that reads them, so changing a value
     * breaks the lookup even if the constant name stays the same.
     */
    String PAY_KEY_TOKEN = "token";

    String PAY_KEY_TRANSACTION_ID = "transactionId";

    String PAY_KEY_SUPPORT_FREE = "supportFreeTerracce";
    String PAY_KEY_IS_WECHAT_FREE = "isWeChatFree";
    String PAY_KEY_IS_ALIPAY_FREE = "isAlipayFree";
    /**
     * 是否显示咪咕支付收银台
     */
    String PAY_KEY_IS_SHOW_CASHIER = "isShowCashier";

    /**
     * 银联支付类型
     */
    String PAY_KEY_UN_PAY_TYPE = "unionPayType";

    /**
     * 返回/调用支付需要的url
     */
    String PAY_KEY_RETURN_URL = "returnUrl";

    /**
     * Keys for a return code and message pair.
     */
    String PAY_KEY_RETURN_CODE = "returnCode";

    String PAY_KEY_RETURN_MSG = "returnMsg";

    String PAY_KEY_PREFERENTIAL_PRICE = "preferential";

    String PAY_KEY_PAY_RESULT = "payresult";

    String RESULT_EXTRA_MESSAGE = "extra";

    String PAY_KEY_HOLDPAY = "holdpay";

    String PAY_KEY_SHOW_SIGN_TIP = "showSignTip";

    /**
     * PhonePayUtil.startPayActivity writes totalPrice, the price string taken from CommonInfo,
     * under this key.
     */
    String PAY_KEY_TOTALPRICE = "totalPrice";

    /**
     * Matches the companyID parameter name of MiguUnionPayApi.invokeMyAssets; PAY_KEY_PRODUCTID
     * likewise matches productID.
     */
    String PAY_KEY_COMPANYID = "companyID";

    String PAY_KEY_PRODUCTID = "productID";


    /**
     * Matches the idValue and idType parameter names of invokeMyAssets.
     */
    String PAY_KEY_IDVALUE = "idValue";

    String PAY_KEY_ID_TYPE = "idType";

    String PAY_KEY_IDENTITYID = "identityId";


    String PAY_KEY_PRODUCTINFO = "productInfo";

    /**
     * Key names are case-sensitive, so pubInfo and a differently cased spelling are different
     * keys.
     */
    String PAY_KEY_PUBINFO = "pubInfo";
}
