/*
 * Click handler for two views on the popup cashier, told apart by resource ids that are looked up
 * by name at click time. The "more" row toggles the extra payment list open or shut, switching its
 * label text and arrow image to match. The close button asks the activity to show its exit dialog.
 * Clicks on any other view do nothing.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class PopupMoreClickListener implements View.OnClickListener {
    private UnionPayPopupCashierActivity activity;

    public PopupMoreClickListener(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids come from ResourceLookup by name, so the names here must match the ids in the
        // layout.
        if (v.getId() == ResourceLookup.getId(UnionPayPopupCashierActivity.getContext(activity), "union_pay_more_lyt")) {
            // With no more-list layout, a click on the more row is ignored.
            if (UnionPayPopupCashierActivity.getMoreListLayout(activity) != null) {
                // GONE is the only state treated as closed; any other visibility counts as open,
                // so a click in that state hides the list.
                if (UnionPayPopupCashierActivity.getMoreListLayout(activity).getVisibility() == View.GONE) {
                    // 更多支付显示
                    UnionPayPopupCashierActivity.getMoreTextView(activity).setText(
                            activity.getString(ResourceLookup.getStringId(UnionPayPopupCashierActivity.getContext(activity), "union_pay_close_pay_method")));
                    UnionPayPopupCashierActivity.getMoreImageView(activity).setImageResource(ResourceLookup.getDrawableId(
                            UnionPayPopupCashierActivity.getContext(activity), "union_pay_arrow_up"));
                    UnionPayPopupCashierActivity.getMoreListLayout(activity).setVisibility(View.VISIBLE);
                    UnionPayPopupCashierActivity.getMoreListView(activity).setVisibility(View.VISIBLE);
                } else {
                    UnionPayPopupCashierActivity.getMoreImageView(activity).setImageResource(ResourceLookup.getDrawableId(
                            UnionPayPopupCashierActivity.getContext(activity), "union_pay_arrow_down"));
                    // The layout and the list view are hidden together, and the opening branch
                    // shows both together, so the two stay in step.
                    UnionPayPopupCashierActivity.getMoreListLayout(activity).setVisibility(View.GONE);
                    UnionPayPopupCashierActivity.getMoreListView(activity).setVisibility(View.GONE);
                    UnionPayPopupCashierActivity.getMoreTextView(activity).setText(
                            activity.getString(ResourceLookup.getStringId(UnionPayPopupCashierActivity.getContext(activity), "union_pay_open_pay_method")));
                }
            }
        } else if (v.getId() == ResourceLookup.getId(UnionPayPopupCashierActivity.getContext(activity), "btn_close")) {
            // 点击关闭按钮
            UnionPayPopupCashierActivity.showExitDialogFor(activity);
        }
    }
}
