/*
 * Decides what the exchange entry on the manage screen opens, testing conditions in a fixed order.
 * Offline, it shows an error dialog. With no password set, it opens the init-password screen in
 * origin-5 mode. For any type other than 1, it opens password validation first. When used bar-pay
 * has reached its limit, it shows an over-limit dialog. Otherwise it opens the bar-code exchange
 * screen. Each launch uses its own request code: 7, 8 or 10.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyValidatePwdActivity;

import java.io.Serializable;

public final class ManageExchangeClickListener implements View.OnClickListener {

    private MiguMoneyManageActivity activity;

    public ManageExchangeClickListener(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The network check comes first, so no other condition is evaluated while offline.
        if (!PayUtils2.isNetworkAvailable(MiguMoneyManageActivity.getContext(activity))) {
            Context ctx = MiguMoneyManageActivity.getContext(activity);
            int layoutId = ResourceLookup.getLayoutId(MiguMoneyManageActivity.getContext(activity), "union_pay_common_dialog");
            String tempMessage = activity.getString(
                    ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(activity), "error_network"));
            String btnText = activity.getString(
                    ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(activity), "button_text_confirm"));
            // This dialog and the over-limit one share layout and flags and differ only in message
            // and listener.
            DialogUtil.showConfirmDialog(ctx, layoutId, "", "", tempMessage, false, false, true, false, false, btnText,
                    new ExchangeDialogListener(this));
        } else {
            // Any non-zero passwdIsExist counts as no password yet; 0 is the value the
            // password-set callback returns once a password exists.
            if (0 != MiguMoneyManageActivity.getPasswdIsExist(activity)) {
                Intent intent = new Intent();
                intent.setClass(MiguMoneyManageActivity.getContext(activity), MiguMoneyInitPwdActivity.class);
                intent.putExtra("idValue", MiguMoneyManageActivity.getIdValue(activity));
                intent.putExtra("intentFrom", 5);
                // The cast to Serializable throws if the list's class does not implement it.
                intent.putExtra("freePayList", (Serializable) activity.freePayList);
                activity.startActivityForResult(intent, 7);
            } else if (1 != MiguMoneyManageActivity.getType(activity)) {
                Intent intent = new Intent(MiguMoneyManageActivity.getContext(activity), MiguMoneyValidatePwdActivity.class);
                intent.putExtra("type", MiguMoneyManageActivity.getType(activity));
                intent.putExtra("entrance", 0);
                activity.startActivityForResult(intent, 8);
            } else if (MiguMoneyManageActivity.getMiguBarPayUsed(activity) >= MiguMoneyManageActivity.getMiguBarPayLimit(activity)) {
                Context ctx = MiguMoneyManageActivity.getContext(activity);
                int layoutId = ResourceLookup.getLayoutId(MiguMoneyManageActivity.getContext(activity), "union_pay_common_dialog");
                String tempMessage = activity.getString(
                        ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(activity), "union_pay_exchange_amount_exceed"));
                String btnText = activity.getString(
                        ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(activity), "button_text_confirm"));
                DialogUtil.showConfirmDialog(ctx, layoutId, "", "", tempMessage, false, false, true, false, false, btnText,
                        new ExchangeAmountDialogListener(this));
            } else {
                Intent intent = new Intent(MiguMoneyManageActivity.getContext(activity), MiguMoneyBarCodeExchangeActivity.class);
                intent.putExtra("idValue", MiguMoneyManageActivity.getIdValue(activity));
                activity.startActivityForResult(intent, 10);
            }
        }
    }
}
