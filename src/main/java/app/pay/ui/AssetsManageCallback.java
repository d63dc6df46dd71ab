package app.pay.ui;

import android.content.Context;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;

/**
 * Item view that hands the "0A" type to the assets page when selected.
 */
public final class AssetsManageCallback extends ItemView {

    private AssetsManageActivity activity;

    public AssetsManageCallback(AssetsManageActivity activity, Context context,
            int labelId, int iconId, String tag) {
        super(context, labelId, iconId, tag);
        this.activity = activity;
    }

    @Override
    public void select() {
        // The type "0A" and the value 10 are fixed, whatever tag the item was built with.
        AssetsManageActivity.queryPayStatus(activity, "0A", 10);
    }
}
