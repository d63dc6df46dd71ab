/*
 * A menu item on the assets screen that opens the credit management screen when credit is enabled
 * for the user, and otherwise opens the not-signed screen. Both paths pass the user id as
 * "idValue"; only the not-signed path adds the fixed bank code "YLXY".
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;
import com.cmcc.migupaysdk.activity.NotSignedActivity;

public final class BankCardOpenAction extends ItemView {
    private AssetsManageActivity activity;

    public BankCardOpenAction(AssetsManageActivity activity, Context context, int iconRes, int stringRes, String tag) {
        super(context, iconRes, stringRes, tag);
        this.activity = activity;
    }

    @Override
    public void select() {
        // The credit state is read at selection time, so a change in the activity after this item
        // is built still takes effect.
        if (AssetsManageActivity.getCreditEnabled(activity)) {
            Intent intent = new Intent(AssetsManageActivity.getContext(activity), MiguCreditManageActivity.class);
            intent.putExtra("idValue", AssetsManageActivity.getUserId(activity));
            AssetsManageActivity.getContext(activity).startActivity(intent);
        } else {
            Intent intent = new Intent(AssetsManageActivity.getContext(activity), NotSignedActivity.class);
            intent.putExtra("idValue", AssetsManageActivity.getUserId(activity));
            intent.putExtra("bankCode", "YLXY");
            AssetsManageActivity.getContext(activity).startActivity(intent);
        }
    }
}
