/*
 * Renders each phone-credit withdrawal option as a card. A row gets the active background and
 * orange text only when it is exchangeable and has stock left. Every other row gets the failed
 * background and grey text. The stock label is picked from the remaining count.
 */
package com.milelio.shanpao.ui.wallet.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.bean.ExtractCostDetailBean;

import java.util.List;

public class ExtractCostAdapter extends BaseRecyclerAdapter<ExtractCostDetailBean> {
    public ExtractCostAdapter(Context ctx, List<ExtractCostDetailBean> list) {
        super(ctx, list);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_extract_cost;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, ExtractCostDetailBean item) {
        // Both conditions must hold for the active look. For example, is_exchange 1 with
        // surplus_num 0 drops to the else side and shows the sold-out label, and any is_exchange
        // other than 1 does too.
        if (item.is_exchange == 1 && item.surplus_num != 0){
            ((LinearLayout)holder.getView(R.id.ll_content)).setBackgroundResource(R.drawable.extract_cost);
            TextView tvMoney = (TextView)holder.getView(R.id.tv_money);
            tvMoney.setText(item.cash_grade + "元");
            tvMoney.setTextColor(DisplayUtils.getColor(R.color.transparent_orange));
            TextView tvExplain = (TextView)holder.getView(R.id.tv_explain);
            // Counts above 99 show a generic ample-stock label instead of the number; e.g. 150
            // gives "库存充足" and 12 gives "剩余：12份". Zero never reaches here because of the outer
            // check.
            if(item.surplus_num > 99){
                tvExplain.setText("库存充足");
            }else{
                tvExplain.setText("剩余：" + item.surplus_num + "份");
            }
            tvExplain.setTextColor(DisplayUtils.getColor(R.color.transparent_orange));
        }else{
            ((LinearLayout)holder.getView(R.id.ll_content)).setBackgroundResource(R.drawable.extract_cost_fail);
            TextView tvMoney = (TextView)holder.getView(R.id.tv_money);
            tvMoney.setText(item.cash_grade + "元");
            tvMoney.setTextColor(DisplayUtils.getColor(R.color.dynamic_text2));
            TextView tvExplain = (TextView)holder.getView(R.id.tv_explain);
            if(item.surplus_num > 99){
                tvExplain.setText("库存充足");
            }else if(item.surplus_num == 0) {
                tvExplain.setText("今日已兑完");
            }else{
                tvExplain.setText("剩余：" + item.surplus_num + "份");
            }
            tvExplain.setTextColor(DisplayUtils.getColor(R.color.dynamic_text2));

        }
    }
}
