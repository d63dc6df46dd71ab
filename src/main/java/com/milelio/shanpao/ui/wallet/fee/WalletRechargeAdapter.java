/*
 * Binds a list of two-column rows of recharge options and keeps a single selection among them;
 * each RechargeBean supplies a left and a right Recharge cell. getView builds one
 * WalletRechargeViewHolder2 per row view and registers the adapter as click listener on both cell
 * containers. displayItem draws each cell and stores its Recharge as the container's tag. onClick
 * reads that tag back, refuses items that are sold out or priced above the balance from
 * setBalance, and passes the rest to selectItem. selectItem updates mSelectedRecharge, notifies
 * the SelectRechargeListener, clears the selected flag on every other item and redraws. All rows
 * share one sticky header.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.wallet.fee.bean.RechargeBean;
import com.milelio.shanpao.ui.wallet.fee.bean.RechargeBean.Recharge;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Describe : 充值适配器
 */
public class WalletRechargeAdapter extends CommonAdapter<RechargeBean> implements StickyListHeadersAdapter, View.OnClickListener {

    /**
     * A remaining count from 1 up to this value shows the "only N left" text; for example 100 left
     * shows it and 101 hides it.
     */
    private static final int TIP_MIN_NUM = 100;//提示剩余数量最少数量
    private SelectRechargeListener mSelectRechargeListener;
    /**
     * Held by reference; unSelectedAll clears every item that is not this exact object, and
     * selectItem passes it to the listener.
     */
    private Recharge mSelectedRecharge;//选中的充值项
    /**
     * Starts at -1, so until setBalance is called any item with a non-negative price counts as
     * unaffordable: it is drawn in the not-enough style and refused on click.
     */
    private long mBalance = -1;

    public WalletRechargeAdapter(Context context) {
        super(context);
    }

    public SelectRechargeListener getSelectRechargeListener() {
        return mSelectRechargeListener;
    }

    public void setSelectRechargeListener(SelectRechargeListener mSelectRechargeListener) {
        this.mSelectRechargeListener = mSelectRechargeListener;
    }

    /**
     * Stores the value only; cells already drawn keep their affordability styling until the list
     * is redrawn, for example by notifyDataSetChanged.
     */
    public void setBalance(long balance) {
        mBalance = balance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder and listeners are created only when a view is first inflated. Recycled views
        // reuse them, and onClick finds the current item through the container tag set in
        // displayItem.
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.wallet_recharge_item, null, false);
            WalletRechargeViewHolder2 holder = new WalletRechargeViewHolder2(convertView);
            holder.leftViewHolder.fl_container.setOnClickListener(this);
            holder.rightViewHolder.fl_container.setOnClickListener(this);
            convertView.setTag(holder);
        }
        RechargeBean data = getItem(position);
        WalletRechargeViewHolder2 holder = (WalletRechargeViewHolder2) convertView.getTag();
        // Either side may be null, for example the last row of an odd-length list; displayItem
        // then draws that side as an empty cell.
        displayItem(holder.leftViewHolder, data.getRechargeLeft());
        displayItem(holder.rightViewHolder, data.getRechargeRight());
        return convertView;
    }

    /**
     * 显示数据项
     *
     * @param holder
     * @param item
     */
    private void displayItem(WalletRechargeViewHolder holder, Recharge item) {
        // A null item hides both content layouts and paints the plain background, leaving a blank
        // slot in the row.
        if (null == item) {//没有数据
            //设置数据不可见
            holder.fl_container.setBackgroundResource(R.color.setting_bg);
            holder.rl_recharge_sold_out_container.setVisibility(View.GONE);
            holder.ll_recharge_container.setVisibility(View.GONE);
            return;
        }
        holder.fl_container.setBackgroundResource(R.drawable.shape_wallet_recharge_money_unselected);
        holder.rl_recharge_sold_out_container.setVisibility(View.VISIBLE);
        holder.ll_recharge_container.setVisibility(View.VISIBLE);

        // Only one of the two layouts ends up visible: the available layout when remain_num is
        // above zero, and the sold-out layout when it is zero or negative.
        if (item.getRemain_num() > 0) {//有剩余
            holder.ll_recharge_container.setVisibility(View.VISIBLE);
            holder.rl_recharge_sold_out_container.setVisibility(View.GONE);
            holder.tv_recharge_money.setText(SportUtils.toCashYuanInt(item.getMoney()));
            if (item.getRemain_num() <= TIP_MIN_NUM) {//剩余小于100
                holder.tv_recharge_remain_num.setVisibility(View.VISIBLE);
                holder.tv_recharge_remain_num.setText(mContext.getString(R.string.wallet_recharge_remain_only, String.valueOf(item.getRemain_num())));
            } else {//剩余大于100
                holder.tv_recharge_remain_num.setVisibility(View.GONE);
            }
        } else {//已售罄
            holder.ll_recharge_container.setVisibility(View.GONE);
            holder.rl_recharge_sold_out_container.setVisibility(View.VISIBLE);
            holder.tv_recharge_money_sold_out.setText(SportUtils.toCashYuanInt(item.getMoney()));
            holder.tv_recharge_sold_out.setText(R.string.wallet_recharge_sold_out);
        }

        // Uses the same rule as isBalanceNotEnough, so a cell drawn in the not-enough style is
        // also refused on click. For example, price 500 with balance 499 is not enough, and with
        // balance 500 it is enough. This background replaces the one set above.
        if ((item.getMoney() <= mBalance)) {//余额充足
            holder.fl_container.setBackgroundResource(R.drawable.shape_wallet_recharge_money_unselected);
            holder.tv_recharge_money.setTextColor(mContext.getResources().getColor(R.color.text1));
            holder.tv_recharge_remain_num.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {//余额不足
            holder.fl_container.setBackgroundResource(R.drawable.shape_wallet_recharge_money_not_enough);
            holder.tv_recharge_money.setTextColor(mContext.getResources().getColor(R.color.text2));
            holder.tv_recharge_remain_num.setTextColor(mContext.getResources().getColor(R.color.text3));
        }
        if (item.isSelected()) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        // onClick maps a tapped container back to its Recharge through this tag.
        holder.fl_container.setTag(item);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.wallet_recharge_sticky_head_view, null, false);
        }
        return convertView;
    }

    /**
     * Every position returns the same id, so all rows fall under one header and only one sticky
     * header view is shown.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        Recharge clickRecharge = (Recharge) v.getTag();
        // Views whose tag is null are ignored.
        if (null == clickRecharge) {
            return;
        }
        switch (vId) {
            case R.id.fl_container:
            case R.id.fl_container2:
                // Sold-out is checked before balance, so an item that is both sold out and
                // unaffordable gets the sold-out toast.
                if (isSoldOut(clickRecharge)) {//该项已售罄
                    ToastUtils.show(R.string.wallet_recharge_sold_out_attention_notice);
                    return;
                }
                if (isBalanceNotEnough(clickRecharge)) {
                    ToastUtils.show(R.string.wallet_recharge_balance_not_enough);
                    return;
                }
                selectItem(clickRecharge);
                break;
        }
    }

    /**
     * 是否已售罄
     *
     * @param recharge
     * @return
     */
    private boolean isSoldOut(Recharge recharge) {
        return recharge.getRemain_num() <= 0;
    }

    /**
     * 是否余额不足
     *
     * @param recharge
     * @return
     */
    private boolean isBalanceNotEnough(Recharge recharge) {
        return recharge.getMoney() > mBalance;
    }

    /**
     * 选中项
     *
     * @param selectItem
     */
    private void selectItem(Recharge selectItem) {
        if (null != selectItem) {
            // The flag is toggled only when nothing is selected or a different id is tapped.
            // Tapping the id that is already selected changes nothing, so the selection cannot be
            // cleared that way, but the listener is still called with it. Example: with A
            // selected, a tap on B sets B.selected to true and mSelectedRecharge to B.
            if (null == mSelectedRecharge || mSelectedRecharge.getId() != selectItem.getId()) {//如果原来没有选中项或者选中新的项
                selectItem.setSelected(!selectItem.isSelected());
                mSelectedRecharge = (selectItem.isSelected() ? selectItem : null);
            }

            if (mSelectRechargeListener != null) {
                mSelectRechargeListener.onSelectedRecharge(mSelectedRecharge);
            }
        }

        // Clearing runs after the new selection is stored, so the previous item (A in the example)
        // loses its flag while B keeps it; the redraw then moves the check mark.
        for (RechargeBean bean : mData) {
            Recharge left = bean.getRechargeLeft();
            Recharge right = bean.getRechargeRight();
            unSelectedAll(left);
            unSelectedAll(right);
        }

        notifyDataSetChanged();
    }

    public Recharge getSelectedRecharge() {
        return mSelectedRecharge;
    }

    /**
     * Compares by reference, not by id, so a different object that has the same id as the
     * selection is still cleared.
     */
    private void unSelectedAll(Recharge item) {
        if (null != item) {
            if (mSelectedRecharge != item) {//不是选中项
                item.setSelected(false);
            }
        }
    }

    public interface SelectRechargeListener {
        void onSelectedRecharge(Recharge selectedRecharge);
    }

    /**
     * 充值界面ViewHolder
     */
    public static class WalletRechargeViewHolder {
        public FrameLayout fl_container;//容器

        public LinearLayout ll_recharge_container;//充值item
        public TextView tv_recharge_money;//充值的话费金额
        public TextView tv_recharge_remain_num;//话费剩余数量
        public ImageView iv_select;//选中标志

        public RelativeLayout rl_recharge_sold_out_container;//已售罄item
        public TextView tv_recharge_money_sold_out;//已售罄的话费金额
        public TextView tv_recharge_sold_out;//已售罄
    }

    /**
     * Holds both cells of one row; the right cell's views use the same ids with a 2 suffix.
     */
    public static class WalletRechargeViewHolder2 {

        /**
         * Java runs field initialisers before the constructor body, so leftViewHolder and
         * rightViewHolder are already non-null here even though they are declared below.
         */
        public WalletRechargeViewHolder2(View convertView) {
            leftViewHolder.fl_container = (FrameLayout) convertView.findViewById(R.id.fl_container);
            leftViewHolder.ll_recharge_container = (LinearLayout) convertView.findViewById(R.id.ll_recharge_container);
            leftViewHolder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money);
            leftViewHolder.tv_recharge_remain_num = (TextView) convertView.findViewById(R.id.tv_recharge_remain_num);
            leftViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            leftViewHolder.rl_recharge_sold_out_container = (RelativeLayout) convertView.findViewById(R.id.rl_recharge_sold_out_container);
            leftViewHolder.tv_recharge_money_sold_out = (TextView) convertView.findViewById(R.id.tv_recharge_money_sold_out);
            leftViewHolder.tv_recharge_sold_out = (TextView) convertView.findViewById(R.id.tv_recharge_sold_out);

            rightViewHolder.fl_container = (FrameLayout) convertView.findViewById(R.id.fl_container2);
            rightViewHolder.ll_recharge_container = (LinearLayout) convertView.findViewById(R.id.ll_recharge_container2);
            rightViewHolder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money2);
            rightViewHolder.tv_recharge_remain_num = (TextView) convertView.findViewById(R.id.tv_recharge_remain_num2);
            rightViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select2);
            rightViewHolder.rl_recharge_sold_out_container = (RelativeLayout) convertView.findViewById(R.id.rl_recharge_sold_out_container2);
            rightViewHolder.tv_recharge_money_sold_out = (TextView) convertView.findViewById(R.id.tv_recharge_money_sold_out2);
            rightViewHolder.tv_recharge_sold_out = (TextView) convertView.findViewById(R.id.tv_recharge_sold_out2);
        }

        public WalletRechargeViewHolder leftViewHolder = new WalletRechargeViewHolder();
        public WalletRechargeViewHolder rightViewHolder = new WalletRechargeViewHolder();
    }
}
