package app.pay.ui;

/**
 * 收银台的一种支付方式 (one pay channel row of the cashier): what it is, its offers and, for the
 * balance channels (咪咕币, 信用支付), the account state the row shows.
 */
public class PayChannel {
    /** 支付方式标识: alipay, wechatpay, cmpay, migumoney, phonepay, creditpay ... */
    public String payType;
    /** 折扣 (1 = none). */
    public float discount = 1F;
    /** 立减: 原价与优惠后金额之差. */
    public double discountAmount;
    /** 账户余额 (-1 = unknown). */
    public float balance = -1F;
    public boolean selected;
    /** 是否禁止选择. */
    public boolean disabled;
    /** 组合支付 (balance plus another channel). */
    public boolean combinationPay;
    public boolean combinationEnabled;
    public boolean miguApplied;
    public boolean miguInsufficient;
    public boolean deductionOnly;
    public boolean fullHeight;
    public boolean balanceEnough;
    public boolean partialPay;
    /** 可选 (follows the combination switch). */
    public boolean enabled;
    /** 行的透明度. */
    public float alpha = 1.0f;
    public String payPrice;
    public String needPayAmount;
    public String priceText;
    public String remainAmount;
    public String moneyTip;
    public String specialTag;
    public String recommendation;
    public String propertyName;
}
