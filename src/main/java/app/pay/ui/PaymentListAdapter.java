/*
 * Binds a list of PayChannel entries to cashier rows, picking each row's name, discount, balance
 * and instant-reduction texts from the entry's payType and amounts. getView inflates a row once
 * and caches its child views in a CashierItemHolder kept as the view's tag. Each later bind resets
 * the shared views, runs one payType branch to fill them, and then applies the reduction and
 * special-tag steps, which read what the branch left visible. A migumoney entry with
 * combinationPay and without deductionOnly uses a second layout with a switch, whose presses and
 * recharge taps reach the CashierListener through SwitchTouchListener and RechargeClickListener.
 */
package app.pay.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.widget.SlideSwitch;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * getCount, getItem and getView index the list passed to the constructor directly, so the list
 * must not be null; a null entry in it is allowed and shows neither layout.
 */
public final class PaymentListAdapter extends BaseAdapter {
    private Context context;
    private List<PayChannel> payments;
    /**
     * With half-up rounding set in the constructors, this prints at most two decimals and no
     * trailing zeros: 1.5 gives "1.5", 2.0 gives "2" and 0.004 gives "0".
     */
    private DecimalFormat cashFormat = new DecimalFormat("#0.##");// 立减、现金金额格式
    /**
     * Applied to the discount times ten and keeps at most one decimal, so 0.8 prints as "8" and
     * 0.75 as "7.5".
     */
    private DecimalFormat discountFormat = new DecimalFormat("0.#");// 优惠
    // 立减、现金金额描述
    private String reduceText;

    /**
     * Package-private so RechargeClickListener and SwitchTouchListener can call it. Those
     * listeners call it without a null check, and the two-argument constructor leaves it null, so
     * a list that can show a combination row needs the three-argument constructor.
     */
    CashierListener listener;

    /**
     * One holder per inflated row, stored as the row's tag so recycled rows skip the findViewById
     * lookups. containerHeight and iconBackground keep the values the layout was inflated with, so
     * that each bind can undo the height change made for deductionOnly rows and the icon change
     * made for unpay rows.
     */
    static final class CashierItemHolder {
        RelativeLayout container;
        ImageView icon;
        LinearLayout moneyLayout;
        TextView moneyText;
        TextView nameText;
        TextView disablePromptText;
        TextView discountText;
        TextView preferentialText;
        TextView specialTagText;
        TextView deductionText;
        ImageView arrowIcon;
        LinearLayout combinationLayout;
        TextView combinationMoneyText;
        TextView combinationNameText;
        TextView combinationDiscountText;
        TextView combinationPreferentialText;
        TextView combinationRechargeText;
        SlideSwitch combinationSwitch;
        TextView combinationDeductionText;
        TextView combinationLastPayText;
        int containerHeight;
        Drawable iconBackground;
    }

    public PaymentListAdapter(Context context, List<PayChannel> payments) {
        this.context = context;
        this.payments = payments;
        // DecimalFormat rounds half-even by default; half-up makes a value of 7.25 print as "7.3"
        // rather than "7.2". The other constructor repeats the same settings.
        this.cashFormat.setRoundingMode(RoundingMode.HALF_UP);
        this.discountFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public PaymentListAdapter(Context context, List<PayChannel> payments, CashierListener listener) {
        this.context = context;
        this.payments = payments;
        this.cashFormat.setRoundingMode(RoundingMode.HALF_UP);
        this.discountFormat.setRoundingMode(RoundingMode.HALF_UP);
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return payments.size();
    }

    @Override
    public final Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are only positions, so an id does not follow a channel when the list changes.
        return position;
    }

    /**
     * The order inside matters. The holder is built or fetched, the shared views are reset, one
     * payType branch fills them, and the reduction and special-tag steps run last because they
     * depend on the visibility the branch leaves.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CashierItemHolder holder;
        if (null == convertView) {
            holder = new CashierItemHolder();
            // Inflated without a parent view. Every id looked up through ResourceLookup below must
            // exist in this layout, because the holder's views are later used without null checks.
            convertView = LayoutInflater.from(context).inflate(
                    ResourceLookup.getLayoutId(context, "union_pay_cashier_item"), null);

            holder.container = (RelativeLayout) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_ordinary_pay_rlyt"));
            // Read at inflation, before any bind can change it, so the reset always restores the
            // layout's own height. The icon background on the next lines is kept the same way for
            // unpay rows.
            holder.containerHeight = holder.container.getLayoutParams().height;

            holder.icon = (ImageView) convertView
                    .findViewById(ResourceLookup.getId(context, "union_pay_cashier_type_iv"));
            holder.iconBackground = holder.icon.getBackground();
            holder.moneyLayout = (LinearLayout) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_money_llyt"));
            holder.moneyText = (TextView) convertView
                    .findViewById(ResourceLookup.getId(context, "union_pay_cashier_money_tv"));
            holder.nameText = (TextView) convertView
                    .findViewById(ResourceLookup.getId(context, "union_pay_cashier_name_tv"));
            holder.disablePromptText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_disable_prompt_tv"));
            holder.discountText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_discount_tv"));
            holder.preferentialText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_preferential_tv"));
            holder.specialTagText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_special_tag_tv"));
            holder.deductionText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_deduction_tv"));
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(ResourceLookup.getId(context, "iv_union_arrow_right"));

            holder.combinationLayout = (LinearLayout) convertView.findViewById(ResourceLookup
                    .getId(context, "union_pay_cashier_combination_pay_llyt"));
            holder.combinationMoneyText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_money_tv"));
            holder.combinationNameText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_name_tv"));
            holder.combinationDiscountText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_discount_tv"));
            holder.combinationPreferentialText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_preferential_tv"));
            holder.combinationRechargeText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_recharge_tv"));
            holder.combinationSwitch = (SlideSwitch) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_set_combination_pay"));
            holder.combinationDeductionText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_deduction_tv"));
            holder.combinationLastPayText = (TextView) convertView.findViewById(ResourceLookup.getId(
                    context, "union_pay_cashier_combination_last_pay_tv"));

            // Later binds of this view take the else branch, which assumes that any convertView
            // came from this adapter and carries a CashierItemHolder tag.
            convertView.setTag(holder);
        } else {
            holder = (CashierItemHolder) convertView.getTag();
        }
        // 重置
        holder.container.setVisibility(View.GONE);
        holder.combinationLayout.setVisibility(View.GONE);
        // Disabled phonepay and creditpay rows grey the name and hide the arrow, so the name
        // colour and the arrow are both restored here.
        holder.nameText.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context, "union_pay_tv_color_31363E")));
        holder.disablePromptText.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.VISIBLE);
        holder.discountText.setVisibility(View.GONE);
        holder.preferentialText.setVisibility(View.GONE);
        holder.moneyLayout.setVisibility(View.GONE);
        holder.combinationDiscountText.setVisibility(View.GONE);
        holder.combinationPreferentialText.setVisibility(View.GONE);
        holder.deductionText.setVisibility(View.GONE);
        // Restores the inflated height after a deductionOnly migumoney row changed it. The
        // following line restores the icon background that an unpay row replaced.
        ViewGroup.LayoutParams containerParams = holder.container.getLayoutParams();
        containerParams.height = holder.containerHeight;
        holder.container.setLayoutParams(containerParams);
        holder.icon.setBackgroundDrawable(holder.iconBackground);

        // The phonepay, creditpay and reduce branches set tag 1. The discount tag is cleared here
        // on every bind; the preferential tag is not, so once a recycled view carries it, that
        // text starts visible on every later bind unless a branch below hides it.
        holder.discountText.setTag(null);
        if(null != holder.discountText.getTag() && 1 == (Integer) holder.discountText.getTag() ) {
            holder.discountText.setVisibility(View.VISIBLE);
        }
        if(null != holder.preferentialText.getTag() && 1 == (Integer) holder.preferentialText.getTag() ) {
            holder.preferentialText.setVisibility(View.VISIBLE);
        }

        holder.moneyLayout.setVisibility(View.GONE);
        PayChannel payChannel = payments.get(position);
        Logger2.debug("PAOST IS" + position);
        if (payChannel != null) {
            String payType = payChannel.payType;// 支付方式标识
            float discount = payChannel.discount;// 优惠
            double reduce = payChannel.discountAmount;// 立减
            if (!PayUtils.isEmpty(payType)) {
                // Only the migumoney combination case hides the container again. A payType that
                // matches no branch keeps the row visible, and only the reduction and special-tag
                // steps apply to it.
                holder.container.setVisibility(View.VISIBLE);
                if ("wechatpay".equals(payType)) {// 微信支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_wechat")));
                    // 更新折扣
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format((discount * 10))) + context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                    // Only wechatpay shows moneyTip, and only when moneyTip is non-empty.
                    if (!TextUtils.isEmpty(payChannel.moneyTip)) {
                        holder.moneyText.setText(payChannel.moneyTip);
                        holder.moneyText.setTag(1);
                        holder.moneyLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("alipay".equals(payType)) {// 支付宝支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_ali")));
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format((discount * 10))) + context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                } else if ("cmpay".equals(payType)) {
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_cmcc")));
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format((discount * 10))) + context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                } else if ("bankpay".equals(payType)) // 银行卡
                {
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_yiwangtong")));
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) + context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                } else if ("phonepay".equals(payType))// 话费
                {
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_phone_bill")));
                    // 更新折扣
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format((discount * 10))) + context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        // The tag marks this discount as shown (see the tag checks above).
                        holder.discountText.setTag(1);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                    // A disabled row greys the name, shows the disable prompt, and makes the arrow
                    // INVISIBLE so it keeps its space. It also hides the discount that was just
                    // set, and the reduction step below keeps its label hidden for disabled rows.
                    if (payChannel.disabled) {// 是否禁止选择
                        holder.nameText.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context, "union_pay_tv_color_DBDDDF")));
                        holder.disablePromptText.setVisibility(View.VISIBLE);
                        holder.arrowIcon.setVisibility(View.INVISIBLE);
                        holder.discountText.setVisibility(View.GONE);
                        holder.preferentialText.setVisibility(View.GONE);
                    }
                } else if ("migumoney".equals(payType)) { // 咪咕钱包支付
                    // Here the channel's disabled flag serves as the switch's on state and does
                    // not grey the row. lastPay starts as payPrice, a numeric string that later
                    // steps parse.
                    boolean checked = payChannel.disabled;
                    boolean isCombinationPay = payChannel.combinationPay;
                    String lastPay = payChannel.payPrice;
                    // Truncated to an int, so a balance of 12.9 becomes 12. The tests against
                    // -1.0f widen this int to float, and a value of -1 means no balance line is
                    // shown.
                    int changePrice = (int) payChannel.balance;
                    String lastPayContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_last_pay_text"));
                    // deductionOnly forces the ordinary single row even when combinationPay is
                    // set; only without it does the combination layout replace the container.
                    if (isCombinationPay && !payChannel.deductionOnly) {
                        holder.container.setVisibility(View.GONE);
                        holder.combinationLayout.setVisibility(View.VISIBLE);
                        holder.combinationNameText.setText(context.getString(ResourceLookup.getStringId(context, "uion_pay_migu_money")));
                        // 更新折扣
                        if (1.0f != (int) discount) {
                            String discountText = this.discountFormat.format(discount * 10);
                            holder.combinationDiscountText.setText(PayUtils2.trimTrailingZeros(discountText) +
                                    context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                            holder.combinationDiscountText.setVisibility(View.VISIBLE);
                        }
                        if (-1.0f != changePrice) {
                            holder.combinationMoneyText.setVisibility(View.VISIBLE);
                            String payContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_balance_text"));
                            String content = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_money_unit"));
                            holder.combinationMoneyText.setText(String.format(payContent, String.valueOf(changePrice), content));
                        }
                        if (checked) {
                            holder.combinationSwitch.setState(true);
                            // 组合支付显示金额
                            double deduction = PayUtils2.floorToCents(changePrice / Double.parseDouble(String.valueOf(discount)) * 0.01);
                            String payContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_deduction_text"));
                            String content = "¥";
                            // The deduction-text resource receives an int, a currency symbol and a
                            // double, in that order. Its format specifiers must accept those
                            // types, or String.format throws.
                            holder.combinationDeductionText.setText(String.format(payContent, changePrice, content, deduction));
                            holder.combinationDeductionText.setVisibility(View.VISIBLE);
                            // 剩余余额
                            String symbol = "¥";
                            // payPrice must parse as a number here, or Double.parseDouble throws.
                            // It and the deduction go to PayUtils2.subtractAmounts, and the
                            // yen-prefixed result fills the last-pay text.
                            lastPay = symbol + PayUtils2.subtractAmounts(Double.parseDouble(lastPay), deduction);
                            lastPay = String.format(lastPayContent, lastPay);
                            holder.combinationLastPayText.setText(lastPay);
                        } else {
                            // With the switch off, payPrice goes into the last-pay text unchanged
                            // and the deduction line is hidden.
                            lastPay = "¥" + lastPay;
                            lastPay = String.format(lastPayContent, lastPay);
                            holder.combinationDeductionText.setVisibility(View.GONE);
                            holder.combinationSwitch.setState(false);
                            holder.combinationLastPayText.setText(lastPay);
                        }
                        // New listeners are set on each bind and replace those from this view's
                        // previous row, so a press carries the balance and switch state of the row
                        // now shown.
                        holder.combinationRechargeText.setOnClickListener(
                                new RechargeClickListener(this));
                        holder.combinationSwitch.setOnTouchListener(new SwitchTouchListener(this, changePrice, checked, position));
                    } else {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.combinationLayout.setVisibility(View.GONE);
                        holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "uion_pay_migu_money")));

                        if (1.0f != (int) discount) {
                            holder.discountText.setText(PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) +
                                    context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                            holder.discountText.setVisibility(View.VISIBLE);
                        }
                        if (-1.0f != changePrice) {
                            String payContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_balance_text"));
                            String content = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_money_unit"));
                            holder.moneyText.setText(String.format(payContent, String.valueOf(changePrice), content));
                            holder.moneyLayout.setVisibility(View.VISIBLE);
                        }
                        if (payChannel.deductionOnly) {
                            // Changes the container height to PayUtils.dipToPx(context); the reset
                            // at the top of getView puts the inflated height back on the next
                            // bind.
                            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
                            params.height = PayUtils.dipToPx(context);
                            holder.container.setLayoutParams(params);
                            // 扣除立减后的金额
                            if (reduce > 0) {
                                // payPrice must parse as a number on this path too. A positive
                                // reduce is taken off first through PayUtils2.subtractAmounts.
                                lastPay = String.valueOf(PayUtils2.subtractAmounts(Double.parseDouble(lastPay), reduce));
                            }
                            // The amount is rounded to whole cents. Example: payAmount "10" minus reduce
                            // 2 gives 8.0, which is 800 cents. At discount 0.5, that rounds to
                            // 400.
                            int cash = (int) Math.round(Double.parseDouble(lastPay) * 100);
                            int value = Math.round(cash * discount);
                            // A result of zero or less is shown as 1. For example, a lastPay of
                            // 0.004 gives 0 cents, so value 0 becomes 1.
                            value = value <= 0 ? 1 : value;
                            String payContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_deduction_text"));
                            String content = "¥";
                            // Uses the same argument order as the combination deduction text: an
                            // int, then the symbol, then a double.
                            holder.deductionText.setText(String.format(payContent, value, content, Double.parseDouble(lastPay)));
                            holder.deductionText.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("creditpay".equals(payType)) { // 咪咕信用支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_migu_credit")));
                    // 更新折扣
                    if (1.0f != (int) discount) {
                        String discountText = PayUtils2.trimTrailingZeros(this.discountFormat.format((discount * 10))) +
                                context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit"));
                        holder.discountText.setText(discountText);
                        holder.discountText.setTag(1);
                        holder.discountText.setVisibility(View.VISIBLE);
                    }
                    // The cast here only serves the -1 test. The untruncated balance goes to
                    // PayUtils2.formatAmount and is paired with the yuan unit string.
                    if (-1.0f != (int) payChannel.balance) {
                        String payContent = context.getString(ResourceLookup.getStringId(context, "union_pay_migu_balance_text"));
                        String money = String.valueOf(PayUtils2.formatAmount(payChannel.balance, true));

                        String content = context.getString(ResourceLookup.getStringId(context, "union_pay_unit_yuan"));
                        holder.moneyText.setText(String.format(payContent, money, content));
                        holder.moneyText.setTag(1);
                        holder.moneyLayout.setVisibility(View.VISIBLE);
                    }
                    if (payChannel.disabled) {// 是否禁止选择
                        holder.nameText.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context, "union_pay_tv_color_DBDDDF")));
                        holder.disablePromptText.setVisibility(View.VISIBLE);
                        holder.arrowIcon.setVisibility(View.INVISIBLE);
                        // A disabled credit row hides its balance as well as the discount and
                        // reduction labels.
                        holder.moneyLayout.setVisibility(View.GONE);
                        holder.discountText.setVisibility(View.GONE);
                        holder.preferentialText.setVisibility(View.GONE);
                    }
                } else if ("unionPay".equals(payType)) {
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_upcash")));
                } else if ("unpay".equals(payType)) {//银联
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_quick_pass")));
                    // This is the only branch that replaces the icon background; the reset puts
                    // the original back before this view's next bind.
                    holder.icon.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_upcash"));
                    if (1.0f != (int) discount) {
                        holder.discountText.setText(PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) +
                                context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        holder.discountText.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText.setVisibility(View.GONE);
                    }
                } else if ("samsungPay".equals(payType)) {// 三星支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_samsung_pay")));
                    if (1.0f != (int) discount) {
                        holder.discountText.setText(PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) +
                                context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        holder.discountText.setVisibility(View.VISIBLE);
                    }else {
                        holder.discountText.setVisibility(View.GONE);
                    }
                } else if ("huaweiPay".equals(payType)) {//华为支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_huawei_pay")));
                    if (1.0f != (int) discount) {
                        holder.discountText.setText(PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) +
                                context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        holder.discountText.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText.setVisibility(View.GONE);
                    }
                } else if ("miPay".equals(payType)) {// 小米支付
                    holder.nameText.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_mi_pay")));
                    if (1.0f != (int) discount) {
                        holder.discountText.setText(PayUtils2.trimTrailingZeros(this.discountFormat.format(discount * 10)) +
                                context.getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        holder.discountText.setVisibility(View.VISIBLE);
                    }else {
                        holder.discountText.setVisibility(View.GONE);
                    }
                }

                // Runs after every branch and fills both the ordinary and the combination
                // reduction labels, because only one of the two layouts is visible at a time.
                if (reduce > 0) {
                    this.reduceText = PayUtils2.trimTrailingZeros(this.cashFormat.format(reduce));
                    // Disabled rows never show a reduction label, whatever the amount.
                    if (!payChannel.disabled) {
                        // A text made only of zeros and dots means the amount vanished at two
                        // decimals. So reduce 0.004, which cashFormat turns into "0", shows no
                        // label, while 1.5 fills the label with its formatted text.
                        if (!this.reduceText.matches("[0\\.]+")) {
                            holder.preferentialText.setText(String.format("立减%s元", new Object[]{this.reduceText}));
                            holder.preferentialText.setTag(1);
                            holder.preferentialText.setVisibility(View.VISIBLE);
                            holder.combinationPreferentialText.setText(String.format("立减%s元", new Object[]{this.reduceText}));
                            holder.combinationPreferentialText.setVisibility(View.VISIBLE);
                        } else {
                            holder.preferentialText.setVisibility(View.GONE);
                            holder.combinationPreferentialText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.preferentialText.setVisibility(View.GONE);
                        holder.combinationPreferentialText.setVisibility(View.GONE);
                    }
                } else {
                    holder.preferentialText.setVisibility(View.GONE);
                    holder.combinationPreferentialText.setVisibility(View.GONE);
                }

                // Reads the final visibility, so this step must stay after the branch and
                // reduction steps. The tag is hidden when the discount and reduction labels both
                // show or when specialTag is empty, and shown otherwise; for example, a row with
                // only a discount and a non-empty tag shows the tag.
                if (((holder.discountText.getVisibility() == View.VISIBLE) && (holder.preferentialText.getVisibility() == View.VISIBLE)) || TextUtils.isEmpty(payChannel.specialTag)) {
                    holder.specialTagText.setVisibility(View.GONE);
                } else {
                    holder.specialTagText.setText(payChannel.specialTag);
                    holder.specialTagText.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * onSwitchChanged receives the switch state that a press asks for, and onRechargeClick
     * receives a tap on the combination row's recharge text.
     */
    public interface CashierListener {
        public void onSwitchChanged(boolean checked);

        public void onRechargeClick();
    }
}
