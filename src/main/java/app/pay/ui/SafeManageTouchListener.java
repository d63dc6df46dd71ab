/*
 * Touch handler on the safe-manage screen that chooses the next step on a finger-down event by
 * password state. With passwdExist 0 and account type 1 it reloads the pre-order. With passwdExist
 * 0 and another account type it opens the old-password screen with request code 3. Any other
 * passwdExist value opens the initial-password screen with request code 7, passing the amount list
 * and the selected index.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity;
import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import java.io.Serializable;

public final class SafeManageTouchListener implements View.OnTouchListener {
    private MiguMoneySafeManageActivity activity;

    public SafeManageTouchListener(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_DOWN runs the logic below; every other action is consumed with no action.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        Intent intent;

        if (MiguMoneySafeManageActivity.getPasswdExist(activity) == 0) {
            if (1 == MiguMoneySafeManageActivity.getAccountType(activity)) {
                MiguMoneySafeManageActivity.reloadPreOrder(activity);
                return false;
            } else {
                intent = new Intent();
                intent.setClass(MiguMoneySafeManageActivity.getContext(activity), MiguMoneyOldPwdActivity.class);
                intent.putExtra("idValue", MiguMoneySafeManageActivity.getUserId(activity));
                intent.putExtra("intentFrom", 3);
                // Request code 3 lets onActivityResult tell this launch apart from the
                // request-code-7 launch below.
                activity.startActivityForResult(intent, 3);
                return false;
            }
        }

        intent = new Intent();
        intent.setClass(MiguMoneySafeManageActivity.getContext(activity), MiguMoneyInitPwdActivity.class);
        intent.putExtra("idValue", MiguMoneySafeManageActivity.getUserId(activity));
        intent.putExtra("intentFrom", 3);
        // The cast needs amountList's runtime type to be Serializable. The list is sent with the
        // current selected index.
        intent.putExtra("freePayList", (Serializable) activity.amountList);
        intent.putExtra("index", activity.selectedIndex);
        activity.startActivityForResult(intent, 7);

        return false;
    }
}
