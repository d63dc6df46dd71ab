/*
 * Runs the blocking Alipay PayTask.pay call off the main thread and posts its raw result string,
 * with what 1, to the owner's AlipayResultHandler, which parses it.
 */
package app.pay.ui;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayTask2 implements Runnable {
    private PayManager owner;
    private String orderInfo;

    AlipayTask2(PayManager owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        PayTask payTask = new PayTask((Activity)owner.context);
        String msg = payTask.pay(orderInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        // The handler belongs to the looper of the thread that built the PayManager, so the result
        // is handled there.
        owner.resultHandler.sendMessage(message);
    }
}
