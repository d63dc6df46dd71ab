/*
 * Click listener for the recharge text in combination-pay rows; onClick forwards to the adapter's
 * CashierListener.onRechargeClick(). It also declares its own CashierListener and ItemViewHolder
 * with the same members as the adapter's, minus ordinaryPayHeight.
 */
package app.pay.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.widget.SlideSwitch;

/*去充值*/
final class RechargeClickListener2 implements View.OnClickListener
{
    private PaymentMethodAdapter adapter;

    RechargeClickListener2(PaymentMethodAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * adapter.listener must be non-null by the time of the click, as it is called without a check.
     */
    public final void onClick(View view)
    {
        adapter.listener.onRechargeClick();
    }

    // 支付宝，微信，中国移动,移动咪咕回调
    public interface CashierListener
    {
        /**
         * A distinct type from PaymentMethodAdapter.CashierListener; the adapter's listener field
         * uses the adapter's own interface, not this one.
         */
        public void onCombinationToggle(boolean isChecked);

        public void onRechargeClick();
    }

    final static class ItemViewHolder
    {
        RelativeLayout ordinaryPayLayout; // 第一种布局布局
        ImageView typeIcon;               // 支付图标(支付宝，微信支付等)
        LinearLayout moneyLayout;         // 咪咕豆的显示布局
        TextView moneyText;               // 咪咕券余额
        TextView nameText;                // 支付名称(支付宝,微信支付等)
        TextView disablePromptText;       // 禁用提示(不可用...)
        TextView discountText;            // 折扣
        TextView preferentialText;        // 立减 10
        TextView specialTagText;          // 特殊标签
        TextView deductionText;
        ImageView arrowIcon;              // 箭头
        LinearLayout combinationLayout;   // 组合支付
        TextView combinationMoneyText;    // 咪咕余额
        TextView combinationNameText;     // 标题
        TextView combinationDiscountText; // 折扣
        TextView combinationPreferentialText; // 优惠
        TextView combinationRechargeText; // 充值
        SlideSwitch combinationSwitch;    // 开关
        TextView combinationDeductionText;// 抵用￥...
        TextView combinationLastPayText;  // 上次支付

        private ItemViewHolder()
        {
        }

        /**
         * The byte argument is never read; the call just runs the private no-argument constructor,
         * which code elsewhere in the package cannot call directly.
         */
        ItemViewHolder(byte unused)
        {
            this();
        }
    }

}
