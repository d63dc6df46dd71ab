/*
 * Base screen for choosing a password-free payment amount from amountList in a full-screen popup
 * list. Subclasses call initViews after setting their layout, fill amountList and set anchorRoot.
 * A tap on the selector view opens the popup, which is built once and then reused. Each row's
 * radio button is checked only when its position equals selectedIndex, and each row's listener
 * receives the adapter, the position and the item. onDestroy dismisses the popup.
 */
package com.cmcc.migupaysdk.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.pay.ui.FreePayCancelListener;
import app.pay.ui.FreePayCheckedListener;
import app.pay.ui.FreePayCloseListener;
import app.pay.ui.FreePayItem;
import app.pay.ui.ResourceLookup;

public class BaseFreePayActivity extends BaseActivity implements View.OnClickListener {

    public TextView noPwdAmountText;
    public View anchorView;
    /**
     * The parent view passed to showAtLocation. It is not set here, so a subclass must assign it
     * before the popup opens.
     */
    protected View anchorRoot;
    //当前选择的位置
    public int selectedIndex = 0;
    public int defaultIndex =  0;
    public String selectedAmount;
    /**
     * Built lazily on first show and then reused. Its adapter reads the live amountList field on
     * each call rather than a copy.
     */
    private PopupWindow amountPopup;
    public List<FreePayItem> amountList = new ArrayList<FreePayItem>();

    /**
     * Gives listeners in other packages access to the popup; it is null before the first show and
     * after onDestroy.
     */
    public static PopupWindow getAmountPopup(BaseFreePayActivity activity) {
        return activity.amountPopup;
    }

    /**
     * The layout must contain both ids, and this must run after setContentView because it calls
     * findViewById.
     */
    protected void initViews() {
        noPwdAmountText = (TextView) findViewById(ResourceLookup.getId(
                 this, "tv_no_pwd_amount"));
        anchorView = findViewById(ResourceLookup.getId(
                 this, "view_select_no_pwd_amount"));

        anchorView.setOnClickListener(this);
    }


    /**
     * Overridable hook; by default it only shows the popup.
     */
    protected void openAmountSelector() {
        showAmountPopup();
    }

    protected final void showAmountPopup()
    {
        // With an empty or null list there is nothing to choose, so no popup appears.
        if (amountList == null || amountList.size() == 0)
        {
            return;
        }
        if (this.amountPopup == null)
        {
            final View freePayView = View.inflate(this,
                    ResourceLookup.getLayoutId(this, "union_pay_pop_window_set_no_password_amount"), null);
            freePayView.setOnClickListener(new FreePayCancelListener(this));
            View cancelView = freePayView.findViewById(ResourceLookup.getId(this, "btn_close"));
            cancelView.setOnClickListener(new FreePayCloseListener(this));
            // This local ListView named amountList shadows the field within this method, but the
            // adapter still reads the field.
            ListView amountList = (ListView) freePayView.findViewById(ResourceLookup.getId(
                    this, "lv_no_pwd_amount"));
            AmountAdapter amountAdapter = new AmountAdapter();
            amountList.setAdapter(amountAdapter);
            // -1 is MATCH_PARENT for both width and height, and true makes the popup focusable.
            this.amountPopup = new PopupWindow(freePayView, -1, -1, true);
            this.amountPopup.setOutsideTouchable(true);
            // A background drawable lets setOutsideTouchable dismiss the popup on older Android
            // versions.
            this.amountPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so the panel sits at the bottom centre
        // of anchorRoot's window.
        this.amountPopup.showAtLocation(anchorRoot, 81, 0, 0);
    }

    public void onClick(View view) {
        if (view.getId() == ResourceLookup.getId(this, "view_select_no_pwd_amount"))
        {
            openAmountSelector();
        }
    }


    /**
     * Empty hook that subclasses can override to react when the chosen amount changes.
     */
    public void onAmountChanged() {

    }


    protected void onDestroy() {
        super.onDestroy();
        if (this.amountPopup != null) {
            this.amountPopup.dismiss();
            this.amountPopup = null;
        }


    }

    public final class AmountAdapter extends BaseAdapter {

        public final BaseFreePayActivity activity = BaseFreePayActivity.this;

        @Override
        public final int getCount() {
            return amountList.size();
        }

        @Override
        public final Object getItem(final int position) {
            return getAmountItem(position);
        }

        @Override
        public final long getItemId(final int position) {
            // Every row reports id 0, and nothing here uses item ids.
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView,
                                  ViewGroup parent) {

            AmountViewHolder amountViewHolder;

            // A recycled row reuses the views it looked up before, which are kept in its tag.
            if (convertView == null) {
                amountViewHolder = new AmountViewHolder();
                convertView = View.inflate(parent.getContext(),
                        ResourceLookup.getLayoutId(parent.getContext(),
                                "union_pay_no_password_amount_item"), null);
                amountViewHolder.amountRadio = (RadioButton) convertView.findViewById(ResourceLookup.getId(parent.getContext(), "btn_amount"));
                amountViewHolder.checkIcon = (ImageView) convertView.findViewById(ResourceLookup.getId(parent.getContext(), "iv_checked"));
                convertView.setTag(amountViewHolder);
            } else {
                amountViewHolder = (AmountViewHolder) convertView.getTag();
            }

            FreePayItem amountItem = getAmountItem(position);
            // The old listener is removed first because a recycled row's previous listener would
            // otherwise fire on the setChecked below for a different position.
            amountViewHolder.amountRadio.setOnCheckedChangeListener(null);
            // Only the row at selectedIndex is checked and shows its icon, so the list behaves as
            // a single choice.
            if (selectedIndex == position) {
                amountViewHolder.amountRadio.setChecked(true);
                amountViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                amountViewHolder.amountRadio.setChecked(false);
                amountViewHolder.checkIcon.setVisibility(View.GONE);
            }
            final ImageView checkedIcon = amountViewHolder.checkIcon;
            amountViewHolder.amountRadio.setOnCheckedChangeListener(new FreePayCheckedListener(this, position, amountItem, checkedIcon));
            amountViewHolder.amountRadio.setText(amountItem.amount);
            return convertView;
        }

        /**
         * 获取 AmountItem
         */
        private FreePayItem getAmountItem(final int position) {
            return amountList.get(position);
        }

        /**
         *View holder
         */
        final class AmountViewHolder {
            RadioButton amountRadio;
            ImageView checkIcon;
        }
    }

}
