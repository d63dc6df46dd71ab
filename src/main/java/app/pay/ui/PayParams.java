/*
 * Holds the Context, order string and pay type that AlipayTask reads; the context must be an
 * Activity for AlipayTask.run to get past its cast.
 */
package app.pay.ui;

import android.content.Context;

/**
 * 支付宝支付信息
 */
public final class PayParams
{
    Context context;
    int payType;
    String orderInfo;

    public PayParams(Context context, String orderInfo, int payType)
    {
        this.context = context;
        this.payType = payType;
        this.orderInfo = orderInfo;
    }
}
