/*
 * Starts an Alipay payment: pay runs AlipayTask2 on a new thread, and the AlipayResultHandler
 * created here receives the result and reads this object's context, payCallback and cancel flags.
 * The two-argument constructor makes a cancel reopen the cashier, while the one-argument
 * constructor reports it. The no-argument constructor leaves context and payCallback null.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;

import com.cmcc.migupaysdk.interfaces.PayCallback;

public final class PayManager {
    Context context;
    PayCallback payCallback;
    public boolean usePopup;
    boolean startActivityOnCancel;
    private boolean popupMode;
    Handler resultHandler;

    public PayManager() {
        this.popupMode = false;
        this.resultHandler = new AlipayResultHandler(this);
    }

    public PayManager(Context context) {
        this.popupMode = false;
        this.resultHandler = new AlipayResultHandler(this);
        this.context = context;
        this.startActivityOnCancel = false;
        this.payCallback = PayConfig.getInstance().payCallback;
    }

    public PayManager(Context context, boolean popupMode) {
        this.popupMode = false;
        this.resultHandler = new AlipayResultHandler(this);
        this.context = context;
        this.startActivityOnCancel = true;
        this.payCallback = PayConfig.getInstance().payCallback;
        this.popupMode = popupMode;
    }

    public final void pay(String orderInfo) {
        Runnable task = new AlipayTask2(this, orderInfo);
        Thread thread = new Thread(task);
        thread.start();
    }
}
