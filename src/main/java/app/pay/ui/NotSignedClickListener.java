/*
 * Handles a tap on the go-sign button by building a ContractSigner from the activity's context, id
 * value, bank type and bank code, then starting it; the listener keeps nothing but the activity
 * reference.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.NotSignedActivity;

/**
 * 去签约按钮的点击事件监听器
 */
public final class NotSignedClickListener implements View.OnClickListener {
    /**
     * 未签约界面的Activity
     */
    private NotSignedActivity activity;

    /**
     * 构造器
     *
     * @param activity 未签约界面的Activity
     */
    public NotSignedClickListener(NotSignedActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public final void onClick(View arg0) {
        // The two empty strings fill the third and fourth constructor arguments; the other values
        // are read from the activity at click time, so each click uses whatever the activity holds
        // then.
        ContractSigner cs = new ContractSigner(
                NotSignedActivity.getContext(activity),
                NotSignedActivity.getIdValue(activity),
                "",
                "",
                NotSignedActivity.getBankType(activity),
                NotSignedActivity.getBankCode(activity));
        cs.start();
    }
}
