/*
 * Opens the web management screen with page type 6 and the activity URL held by the manage
 * activity, without any network request.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguManageWebActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

public final class ManageWebClickListener implements View.OnClickListener {

    private MiguMoneyManageActivity activity;

    public ManageWebClickListener(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(MiguMoneyManageActivity.getContext(activity), MiguManageWebActivity.class);
        intent.putExtra("pageType", "6");
        intent.putExtra("appSignature", MiguMoneyManageActivity.getActivityUrl(activity));
        // Starting through the context rather than for a result means nothing returns to the
        // manage activity.
        MiguMoneyManageActivity.getContext(activity).startActivity(intent);
    }
}
