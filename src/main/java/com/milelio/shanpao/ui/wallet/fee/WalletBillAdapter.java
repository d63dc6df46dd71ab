/*
 * Renders the wallet bill list for a sticky-header list view. Each row shows either an income
 * layout or an expenditure layout, chosen by the item's bill type. Items that share a head type
 * form one section, and that section's sticky header shows a month label with the month's income
 * and expenditure totals. Rows and headers both reuse recycled views through tagged view holders,
 * so every bind must reset whatever the other branch set before.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.wallet.fee.bean.BillBean;

import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 类描述： 我的账单Adapter
 */
public class WalletBillAdapter extends CommonAdapter<BillBean.BillItemBean> implements StickyListHeadersAdapter {

    /**
     * Captured once in the constructor; getHeaderView compares its month against each group's
     * month to decide whether a header is labelled as the current month.
     */
    private Calendar mCalendar;

    public WalletBillAdapter(Context context) {
        super(context);
        mCalendar = Calendar.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder holder;

        // Inflated without a parent so the list can attach it itself; the holder is stored as the
        // tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.wallet_bill_item, null, false);
            holder = new BillViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }

        BillBean.BillItemBean bean = getItem(position);
        // Only bill type 1 is income; any other value, including 0 or an unknown code, is rendered
        // as an expenditure.
        if (bean.getBill_type() == 1) {
            //收入
            holder.rl_income_container.setVisibility(View.VISIBLE);
            holder.tv_item_title_income.setText(bean.getItem_title());
            holder.tv_item_date_income.setText(SportUtils.toDateMD_(bean.getItem_date()));
            holder.tv_item_money_income.setText(mContext.getString(R.string.wallet_bill_income_symbol, SportUtils.toCash2(bean.getJournal())));
            holder.tv_item_money_expired_date_income.setText(mContext.getString(R.string.wallet_bill_money_expired_date_prefix, SportUtils.toDateMD_(bean.getExpired_date())));

            //支出
            holder.rl_expenditure_container.setVisibility(View.GONE);
            // The hidden expenditure texts are blanked because a recycled row may still hold
            // values from an earlier expenditure item.
            holder.tv_item_title_expenditure.setText("");
            holder.tv_item_date_expenditure.setText("");
            holder.tv_item_money_expenditure.setText("");
        } else {
            //收入
            holder.rl_income_container.setVisibility(View.GONE);
            // Same reset for the income side when this row is an expenditure.
            holder.tv_item_title_income.setText("");
            holder.tv_item_date_income.setText("");
            holder.tv_item_money_income.setText("");
            holder.tv_item_money_expired_date_income.setText("");

            //支出
            holder.rl_expenditure_container.setVisibility(View.VISIBLE);
            holder.tv_item_title_expenditure.setText(bean.getItem_title());
            holder.tv_item_date_expenditure.setText(SportUtils.toDateMD_(bean.getItem_date()));
            holder.tv_item_money_expenditure.setText(mContext.getString(R.string.wallet_bill_expenditure_symbol, SportUtils.toCash2(bean.getJournal())));
        }

        // A divider line is drawn above a row only when that row continues the same section as the
        // row before it.
        boolean hasDivider = true;
        // Position 0 has no previous item, so it never gets a divider; this also keeps
        // getItem(position - 1) from being called with -1.
        if (position + 1 > getCount() || position - 1 < 0) {
            hasDivider = false;
        }
        if (hasDivider) {
            // Example: head types 3, 3, 4 give a divider to row 1 only; row 2 starts a new
            // section, so its divider is hidden and the sticky header marks the break instead.
            if (bean.getHead_type() == getItem(position - 1).getHead_type()) {
                holder.v_divider_line.setVisibility(View.VISIBLE);
            } else {
                holder.v_divider_line.setVisibility(View.GONE);
            }
        } else {
            holder.v_divider_line.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the views of wallet_bill_item; every row has both the income and the expenditure
     * container, and getView shows only one of them at a time.
     */
    public static class BillViewHolder {
        //收入容器
        public RelativeLayout rl_income_container;
        //账单title
        public TextView tv_item_title_income;
        //账单日期
        public TextView tv_item_date_income;
        //收入的金额
        public TextView tv_item_money_income;
        //收入款项过期时间
        public TextView tv_item_money_expired_date_income;

        //支出容器
        public RelativeLayout rl_expenditure_container;
        //账单title
        public TextView tv_item_title_expenditure;
        //账单日期
        public TextView tv_item_date_expenditure;
        //支出的金额
        public TextView tv_item_money_expenditure;

        //分割线
        public View v_divider_line;

        /**
         * Each view is looked up once; the ids must exist in wallet_bill_item, or the casts and
         * the later setText calls fail.
         */
        public BillViewHolder(View itemView) {
            rl_income_container = (RelativeLayout) itemView.findViewById(R.id.rl_income_container);
            tv_item_title_income = (TextView) itemView.findViewById(R.id.tv_item_title_income);
            tv_item_date_income = (TextView) itemView.findViewById(R.id.tv_item_date_income);
            tv_item_money_income = (TextView) itemView.findViewById(R.id.tv_item_money_income);
            tv_item_money_expired_date_income = (TextView) itemView.findViewById(R.id.tv_item_money_expired_date_income);

            rl_expenditure_container = (RelativeLayout) itemView.findViewById(R.id.rl_expenditure_container);
            tv_item_title_expenditure = (TextView) itemView.findViewById(R.id.tv_item_title_expenditure);
            tv_item_date_expenditure = (TextView) itemView.findViewById(R.id.tv_item_date_expenditure);
            tv_item_money_expenditure = (TextView) itemView.findViewById(R.id.tv_item_money_expenditure);

            v_divider_line = itemView.findViewById(R.id.v_divider_line);
        }
    }


    /**
     * 获取头部View
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        BillHeadViewHolder holder;
        // Header views are recycled the same way as rows, with the holder kept in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.wallet_bill_sticky_head_view, null, false);
            holder = new BillHeadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillHeadViewHolder) convertView.getTag();
        }

        // The header is built from the item at the given position, so all items that share a head
        // type are expected to carry the same month bean.
        BillBean.BillItemBean bean = getItem(position);

        //按月分组号：当月>其它
        if (bean != null && bean.getBill_month() != null) {
            // Header content appears only when the item carries month data; otherwise the
            // container collapses to GONE.
            holder.llContainer.setVisibility(View.VISIBLE);
            BillBean.BillMonthBean monthBean = bean.getBill_month();
            // Calendar.MONTH is zero-based, so one is added before the comparison; in March the
            // calendar gives 2, 2 + 1 matches a month bean of 3, and the header reads as this
            // month's bill. Only the month number is compared, not the year.
            if ((mCalendar.get(Calendar.MONTH) + 1) == monthBean.getMonth()) {
                //本月账单
                holder.tvBillMonth.setText(R.string.wallet_bill_curr_month_bill);
            } else {
                //其它月份账单
                holder.tvBillMonth.setText(mContext.getString(R.string.wallet_bill_month_bill, String.valueOf(monthBean.getMonth())));
            }

            // The monthly totals use the same income and expenditure symbol strings as the rows.
            holder.tvIncoming.setText(mContext.getString(R.string.wallet_bill_income_symbol, SportUtils.toCash2(monthBean.getIncoming())));
            holder.tvExpenditure.setText(mContext.getString(R.string.wallet_bill_expenditure_symbol, SportUtils.toCash2(monthBean.getExpenditure())));
        } else {
            //没有月份信息时隐藏头部
            holder.llContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views of wallet_bill_sticky_head_view for reuse across header binds.
     */
    public static class BillHeadViewHolder {
        public LinearLayout llContainer;
        //本月账单/其它月份账单
        public TextView tvBillMonth;
        //收入
        public TextView tvIncoming;
        //支出
        public TextView tvExpenditure;

        public BillHeadViewHolder(View itemView) {
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvBillMonth = (TextView) itemView.findViewById(R.id.tv_bill_month);
            tvIncoming = (TextView) itemView.findViewById(R.id.tv_incoming);
            tvExpenditure = (TextView) itemView.findViewById(R.id.tv_expenditure);
        }
    }

    /**
     * 获取头部ID，即指定头部ID更新
     */
    @Override
    public long getHeaderId(int position) {
        // Adjacent items with an equal head type form one section, and the sticky header changes
        // only where this id changes between rows, so each head type must sit in one contiguous
        // run.
        return getItem(position).getHead_type();
    }
}
