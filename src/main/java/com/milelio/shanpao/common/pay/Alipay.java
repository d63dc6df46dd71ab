package com.milelio.shanpao.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

/**
 * Pays one wallet order with Alipay. check() reports (message 2) whether the order can be paid;
 * pay() hands the order to the Alipay SDK on a worker thread and posts its raw result string as
 * message 1, which PayResult reads.
 */
public class Alipay {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private final Context context;
    private final Handler handler;
    /** In fen (1/100 yuan). */
    private final int totalFee;
    private final String title;
    private final String tradeNo;

    public Alipay(Context context, Handler handler, int totalFee, String title, String tradeNo) {
        this.context = context;
        this.handler = handler;
        this.totalFee = totalFee;
        this.title = title;
        this.tradeNo = tradeNo;
    }

    /**
     * Posts SDK_CHECK_FLAG with Boolean.TRUE when the order has a trade number and a price.
     */
    public void check() {
        Message message = handler.obtainMessage(SDK_CHECK_FLAG,
                Boolean.valueOf(tradeNo != null && tradeNo.length() > 0 && totalFee > 0));
        handler.sendMessage(message);
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask((Activity) context);
                String result = payTask.pay(orderInfo, true);
                Message message = new Message();
                message.what = SDK_PAY_FLAG;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The order in the SDK's key="value" form; the price is sent in yuan, e.g. 1250 fen as
     * "12.50".
     */
    String getOrderInfo() {
        String subject = title == null ? "" : title;
        return "out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%d.%02d", totalFee / 100, totalFee % 100) + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }
}
