/*
 * List adapter for the cashier's payment-channel rows. getView inflates each row once, caches its
 * views in an ItemViewHolder tag, resets every optional element, then fills the row by
 * PayChannel.payType: name, icon, a discount badge, a "立减" badge, a special tag and disabled
 * styling. Migumoney rows take one of two layouts: a combination layout with a switch and recharge
 * link that report back through CashierListener, or the ordinary layout, optionally heightened to
 * show a deduction line. Rows with a null item or empty payType stay hidden.
 */
package app.pay.ui;

import android.content.Context;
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
 * 支付宝，微信，中国移动,移动咪咕、银联支付的适配器
 */
public final class PaymentMethodAdapter extends BaseAdapter
{
    /**
     * Package-private so that CombinationSwitchTouchListener and RechargeClickListener2 can call
     * it through the adapter; the constructor stores it as given, without a null check.
     */
    CashierListener listener;
    private Context context;
    /**
     * Backs the rows by index; getCount and getItem read it directly, so changes to the list show
     * only after the adapter is told its data changed.
     */
    private List<PayChannel> items;
    /**
     * Formats the "立减" amount to at most two decimals with no forced trailing zeros: 3.0 gives
     * "3", and 0.125 gives "0.13" under the HALF_UP mode set in the constructor.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.##");
    /**
     * Formats discount times ten with at most one decimal, so a discount of 0.85 shows as "8.5"
     * and 0.8 as "8" before the unit string is appended.
     */
    private DecimalFormat discountFormat = new DecimalFormat("0.#");
    /**
     * Scratch field shared across getView calls; it holds the last formatted "立减" amount and is
     * only read right after being set.
     */
    private String discountText;

    public PaymentMethodAdapter(Context context, List<PayChannel> list, CashierListener l)
    {
        this.context = context;
        this.items = list;
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, which would print 0.125 as "0.12"
        // instead of "0.13".
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        discountFormat.setRoundingMode(RoundingMode.HALF_UP);
        listener = l;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        // Ids are the positions themselves, so they do not stay with an item when the list
        // changes.
        return (long) i;
    }

    /**
     * Rebuilds the whole row on every call because recycled views still carry the previous item's
     * visibility, color, height and icon; skipping a reset step lets another row's state leak in.
     */
    public final View getView(final int position, View view, ViewGroup viewgroup)
    {
        ItemViewHolder holder;
        // A new row inflates the cashier item layout without a parent and looks up every child
        // once; the holder is stored as the view's tag for reuse.
        if (view == null)
        {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context,
                    "union_pay_popup_cashier_item"), null);
            holder.ordinaryPayLayout = ((RelativeLayout) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_ordinary_pay_rlyt")));
            holder.typeIcon = ((ImageView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_type_iv")));
            holder.moneyLayout = ((LinearLayout) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_money_llyt")));
            holder.moneyText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_money_tv")));
            holder.nameText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_name_tv")));
            holder.disablePromptText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_disable_prompt_tv")));
            holder.discountText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_discount_tv")));
            holder.preferentialText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_preferential_tv")));
            holder.specialTagText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_special_tag_tv")));
            holder.deductionText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_deduction_tv")));
            holder.arrowIcon = ((ImageView) view.findViewById(ResourceLookup.getId(context,
                    "iv_union_arrow_right")));
            holder.combinationLayout = ((LinearLayout) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_pay_llyt")));
            holder.combinationMoneyText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_money_tv")));
            holder.combinationNameText = ((TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_name_tv")));
            holder.combinationDiscountText = (TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_discount_tv"));
            holder.combinationPreferentialText = (TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_preferential_tv"));
            holder.combinationRechargeText = (TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_recharge_tv"));
            holder.combinationSwitch = (SlideSwitch) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_set_combination_pay"));
            holder.combinationDeductionText = (TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_deduction_tv"));
            holder.combinationLastPayText = (TextView) view.findViewById(ResourceLookup.getId(context,
                    "union_pay_cashier_combination_last_pay_tv"));
            view.setTag(holder);
        }
        else
        {
            // Recycled rows reuse the holder set when the view was first inflated.
            holder = (ItemViewHolder) view.getTag();
        }
        (holder).ordinaryPayLayout.setVisibility(View.GONE);
        (holder).combinationLayout.setVisibility(View.GONE);
        (holder).nameText.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context,
                "union_pay_tv_color_31363E")));
        (holder).disablePromptText.setVisibility(View.GONE);
        (holder).discountText.setVisibility(View.GONE);
        (holder).preferentialText.setVisibility(View.GONE);
        (holder).moneyLayout.setVisibility(View.GONE);
        (holder).combinationDiscountText.setVisibility(View.GONE);
        (holder).combinationPreferentialText.setVisibility(View.GONE);
        (holder).arrowIcon.setVisibility(View.VISIBLE);
        (holder).typeIcon.setBackgroundResource(0);
        (holder).deductionText.setVisibility(View.GONE);
        // A full-height migumoney row enlarges this layout and saves its earlier height in the
        // holder; restoring it here keeps a recycled row from keeping the enlarged height.
        if (holder.ordinaryPayHeight != null)
        {
            ViewGroup.LayoutParams ordinaryParams = (holder).ordinaryPayLayout.getLayoutParams();
            ordinaryParams.height = holder.ordinaryPayHeight;
            (holder).ordinaryPayLayout.setLayoutParams(ordinaryParams);
        }
        (holder).discountText.setTag(null);
        (holder).preferentialText.setTag(null);
        (holder).moneyText.setTag(null);

        // 复用的视图按之前的标记恢复显示
        if (holder.discountText.getTag() != null && 1 == ((Integer) holder.discountText.getTag()))
        {
            (holder).discountText.setVisibility(View.VISIBLE);
        }
        if (holder.preferentialText.getTag() != null && 1 == ((Integer) holder.preferentialText
                .getTag()))
        {
            (holder).preferentialText.setVisibility(View.VISIBLE);
        }
        if (holder.moneyText.getTag() != null && 1 == ((Integer) holder.moneyText.getTag()))
        {
            (holder).moneyLayout.setVisibility(View.VISIBLE);
        }

        // items.get throws IndexOutOfBoundsException for positions outside the list.
        final PayChannel item = items.get(position);
        Logger2.debug("PAOST IS" + position);

        // A null item leaves the row with both layouts GONE from the reset above, so it renders
        // empty.
        if (item != null)
        {
            final String payType = item.payType;
            // discountAmount is the flat reduction in yuan behind the "立减" badge; discount is a
            // multiplier, shown times ten.
            final double reduce = item.discountAmount;
            final float discount = item.discount;


            // An empty payType also leaves the row hidden; an unrecognised non-empty payType still
            // shows the ordinary layout and the badge logic below but sets no name or icon.
            if (!PayUtils.isEmpty(payType))
            {
                (holder).ordinaryPayLayout.setVisibility(View.VISIBLE);

                // Phone-bill rows set no icon, so the background cleared in the reset stays empty.
                if ("phonepay".equals(payType))
                {//话费
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_phone_bill")));
                    // (int) truncates the discount, so the badge appears whenever its integer part
                    // is not 1: 0.8 becomes 0 and shows "8" with the discount unit, while 1.0 and
                    // 1.5 both become 1 and show none. Every channel below uses the same test.
                    if (1.0F != (int) discount)
                    {
                        String text = PayUtils2.trimTrailingZeros(discountFormat.format
                                (discount*10)) + context.getString(ResourceLookup.getStringId
                                (context, "union_pay_discount_unit"));
                        (holder).discountText.setText(text);
                        (holder).discountText.setTag(Integer.valueOf(1));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }
                    // Disabled phone-bill rows are greyed out and hide both badges even if they
                    // were just made visible; INVISIBLE on the arrow keeps its space in the
                    // layout.
                    if (item.disabled)
                    {
                        (holder).nameText.setTextColor(context.getResources().getColor
                                (ResourceLookup.getColorId(context, "union_pay_tv_color_DBDDDF")));
                        (holder).disablePromptText.setVisibility(View.VISIBLE);
                        (holder).arrowIcon.setVisibility(View.INVISIBLE);
                        (holder).discountText.setVisibility(View.GONE);
                        (holder).preferentialText.setVisibility(View.GONE);
                    }
                }
                else if ("alipay".equals(payType))
                {//支付宝
                    (holder).typeIcon.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_alipay_icon"));
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_ali")));
                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                (discountFormat.format(discount*10)) + context.getString
                                (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }

                }
                else if ("wechatpay".equals(payType))
                {//微信
                    (holder).typeIcon.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_wechat_icon"));
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_wechat")));

                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2
                                .trimTrailingZeros(discountFormat.format(discount*10)) + context
                                .getString(ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }

                }
                else if ("cmpay".equals(payType))
                {//中国移动

                    (holder).typeIcon.setBackgroundResource(ResourceLookup.getDrawableId(context, "icon_hebao"));
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_cmcc")));
                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                (discountFormat.format(discount*10)) + context.getString
                                (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }

                }
                else if ("bankpay".equals(payType))
                { // 易网通
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_yiwangtong")));
                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                (discountFormat.format(discount*10)) + context.getString
                                (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }
                }
                else if ("unionPay".equals(payType))
                {// 银联
                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_upcash")));

                } else if ("migumoney".equals(payType))
                {// 咪咕支付余额

                    // For migumoney, disabled drives the combination switch state and the
                    // deduction text rather than greying the row.
                    boolean isDisable = item.disabled;
                    boolean isCpayChecked = item.combinationEnabled;
                    // priceText is the order amount string; the full-height branch parses it as a
                    // yuan number.
                    final String opayAmount = item.priceText;
                    // The balance is truncated to int, so 12.9 shows as 12; a balance of -1 hides
                    // the balance text in both layouts.
                    int beanNum = (int) item.balance;
                    // remainAmount fills the last-payment line of the combination layout.
                    final String payText = item.remainAmount;
                    // Both format strings come from resources; the balance text is filled with the
                    // number as a string and the unit string.
                    String balanceText = context.getString(ResourceLookup.getStringId
                            (context, "union_pay_migu_balance_text"));
                    String lastPayText = context.getString(ResourceLookup.getStringId
                            (context, "union_pay_migu_last_pay_text"));

                    // fullHeight wins over combinationEnabled: a row with both set uses the
                    // ordinary layout with the deduction line.
                    if (isCpayChecked && !item.fullHeight)
                    { // 组合支付记录
                        (holder).ordinaryPayLayout.setVisibility(View.GONE);
                        (holder).combinationLayout.setVisibility(View.VISIBLE);
                        // 咪咕支付
                        (holder).combinationNameText.setText(context.getString
                                (ResourceLookup.getStringId(context, "uion_pay_migu_money")));
                        // Combination rows use their own discount view; the ordinary discountText
                        // stays GONE from the reset.
                        if (1.0F != (int) discount)
                        {
                            (holder).combinationDiscountText.setText(PayUtils2.trimTrailingZeros
                                    (discountFormat.format(discount*10)) + context
                                    .getString(ResourceLookup.getStringId(context,
                                            "union_pay_discount_unit")));
                            (holder).combinationDiscountText.setVisibility(View.VISIBLE);
                        }

                        // 咪咕卡余额
                        if (-1.0F != beanNum)
                        {
                            (holder).combinationMoneyText.setVisibility(View.VISIBLE);
                            (holder).combinationMoneyText.setText(String.format(balanceText,
                                    beanNum + "", context.getString
                                    (ResourceLookup.getStringId(context, "union_pay_migu_money_unit"))));
                        }

                        // The switch is turned on exactly when the item is disabled, and this same
                        // flag is what the touch listener later negates.
                        if (isDisable)
                        {//是否禁用

                            (holder).combinationSwitch.setState(true);
                            // Going through the float's string form turns 0.8f into 0.8 rather
                            // than 0.800000011920929, so the division below is not skewed by
                            // widening the float.
                            double discountDouble = Double.parseDouble(discount + "");
                            // Divides the balance by the discount and scales by 0.01: 500 at
                            // discount 0.5 gives 10.0 before PayUtils2.floorToCents.
                            double amountDouble = beanNum / discountDouble * 0.01;
                            amountDouble = PayUtils2.floorToCents(amountDouble);
                            String deductionText = context.getString(ResourceLookup.getStringId
                                    (context, "union_pay_migu_deduction_text"));
                            (holder).combinationDeductionText.setText(String.format(deductionText,
                                    beanNum, "¥", amountDouble));
                            (holder).combinationDeductionText.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            (holder).combinationSwitch.setState(false);
                            (holder).combinationDeductionText.setVisibility(View.GONE);
                            (holder).combinationLastPayText.setText(String.format(lastPayText, "¥"
                                    + opayAmount));
                        }

                        // 咪咕券支付上次支付多少元
                        (holder).combinationLastPayText.setText(String.format(lastPayText, "¥"
                                + payText));
                        // 去充值
                        (holder).combinationRechargeText.setOnClickListener(new RechargeClickListener2(this));
                        // 组合支付开关
                        (holder).combinationSwitch.setOnTouchListener(new
                                CombinationSwitchTouchListener(this, beanNum, isDisable,
                                position));
                    }
                    else
                    { // 咪咕卡支付记录
                        (holder).ordinaryPayLayout.setVisibility(View.VISIBLE);
                        (holder).combinationLayout.setVisibility(View.GONE);
                        // 咪咕支付
                        (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                                (context, "uion_pay_migu_money")));
                        if (1.0F != (int) discount)
                        {
                            (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                    (discountFormat.format(discount*10)) + context.getString
                                    (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                            (holder).discountText.setVisibility(View.VISIBLE);
                        }

                        // 咪咕余额
                        if (-1.0F != beanNum)
                        {
                            (holder).moneyText.setText(String.format(balanceText, beanNum +
                                    "", context.getString(ResourceLookup.getStringId(context,
                                    "union_pay_migu_money_unit"))));
                            (holder).moneyLayout.setVisibility(View.VISIBLE);
                        }

                        // 显示抵扣信息并调整行高
                        if (item.fullHeight)
                        {
                            ViewGroup.LayoutParams params = (holder).ordinaryPayLayout.getLayoutParams();
                            // Only the first enlargement records the height, so later calls never
                            // save the already enlarged value and the restore at the top of
                            // getView returns to the layout's own height.
                            if (holder.ordinaryPayHeight == null)
                            {
                                // params.height may be a fixed size or a constant such as
                                // WRAP_CONTENT; either is restored as saved.
                                holder.ordinaryPayHeight = params.height;
                            }
                            // The new height comes from PayUtils.dipToPx(context), which is given
                            // no size argument here.
                            params.height = PayUtils.dipToPx(context);
                            (holder).ordinaryPayLayout.setLayoutParams(params);

                            // Double.parseDouble throws NumberFormatException for non-numeric
                            // priceText and NullPointerException for null, failing the whole
                            // getView call.
                            double amountDouble = Double.parseDouble(opayAmount);

                            // Converts yuan to whole cents, then applies the discount
                            // rounded: "12.5" gives 1250, and with discount 0.8 gives 1000.
                            int amount = (int) Math.round(100 * amountDouble);
                            // amount * discount is a float, so Math.round returns an int here.
                            amount = Math.round(amount * discount);
                            // Keeps the shown amount at least 1, e.g. a price of "0.004" rounds to
                            // 0 cents and is shown as 1.
                            if (amount <= 0)
                            {
                                amount = 1;
                            }

                            // The format arguments are the discounted cent amount, the currency
                            // sign and the undiscounted yuan amount, in that order.
                            String deductionText = context.getString(ResourceLookup.getStringId
                                    (context, "union_pay_migu_deduction_text"));
                            (holder).deductionText.setText(String.format(deductionText, amount, "¥",
                                    amountDouble));
                            (holder).deductionText.setVisibility(View.VISIBLE);

                        }
                    }

                }
                else if ("creditpay".equals(payType))
                {

                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_migu_credit")));
                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                (discountFormat.format(discount*10)) + context.getString
                                (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setTag(Integer.valueOf(1));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }
                    // The credit balance is shown in yuan through PayUtils2.formatAmount, unlike
                    // migumoney's integer balance; an int-truncated value of -1 hides the line, so
                    // -1.5 also hides it.
                    if (-1.0F != (int) item.balance)
                    {
                        String balanceText = context.getString(ResourceLookup.getStringId
                                (context, "union_pay_migu_balance_text"));
                        (holder).moneyText.setText(String.format(balanceText, PayUtils2.formatAmount
                                (item.balance, true) + "", context.getString
                                (ResourceLookup.getStringId(context, "union_pay_unit_yuan"))));
                        (holder).moneyText.setTag(Integer.valueOf(1));
                        (holder).moneyLayout.setVisibility(View.VISIBLE);
                    }
                    // Disabled credit rows hide the balance as well as both badges.
                    if (item.disabled)
                    {
                        (holder).nameText.setTextColor(context.getResources().getColor
                                (ResourceLookup.getColorId(context, "union_pay_tv_color_DBDDDF")));
                        (holder).disablePromptText.setVisibility(View.VISIBLE);
                        (holder).arrowIcon.setVisibility(View.INVISIBLE);
                        (holder).moneyLayout.setVisibility(View.GONE);
                        (holder).discountText.setVisibility(View.GONE);
                        (holder).preferentialText.setVisibility(View.GONE);
                    }
                }
                else if ("unpay".equals(payType))
                {

                    (holder).nameText.setText(context.getString(ResourceLookup.getStringId
                            (context, "union_pay_quick_pass")));
                    (holder).typeIcon.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_upcash"));
                    // Only this channel hides the discount badge explicitly in its else branch;
                    // for the others the reset at the top already did.
                    if (1.0F != (int) discount)
                    {
                        (holder).discountText.setText(PayUtils2.trimTrailingZeros
                                (discountFormat.format(discount*10)) + context.getString
                                (ResourceLookup.getStringId(context, "union_pay_discount_unit")));
                        (holder).discountText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        (holder).discountText.setVisibility(View.GONE);
                    }

                }

                //立减
                if (reduce > 0)
                {
                    // Rounds to two decimals first, so a reduction such as 0.004 formats as "0".
                    discountText = PayUtils2.trimTrailingZeros(priceFormat.format(reduce));
                    // Hides the badge when the formatted text is made only of zeros and dots, so
                    // amounts that round to nothing show no "立减" badge.
                    if (!discountText.matches("[0\\.]+"))
                    {
                        String reduceText = "立减%s元";
                        (holder).preferentialText.setText(String.format(reduceText, discountText));
                        (holder).preferentialText.setTag(Integer.valueOf(1));
                        (holder).preferentialText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        (holder).preferentialText.setVisibility(View.GONE);
                    }

                }
                else
                {
                    (holder).preferentialText.setVisibility(View.GONE);
                }

                // && binds before ||: the tag is hidden when both badges are visible or the tag is
                // empty, so at most two of the three badges appear at once.
                if (holder.discountText.getVisibility() == View.VISIBLE && holder.preferentialText
                        .getVisibility() == View.VISIBLE || ( TextUtils.isEmpty(item.specialTag) )
                        )
                {
                    (holder).specialTagText.setVisibility(View.GONE);
                }
                else
                {
                    // 特殊标签
                    (holder).specialTagText.setText(item.specialTag);
                    (holder).specialTagText.setVisibility(View.VISIBLE);
                }

            }
        }
        // Returns the same view it was given when recycling, with the holder still in its tag.
        return view;
    }

    /**
     * Per-row cache of child views, kept in the row's tag so findViewById runs once per inflated
     * row.
     */
    static final class ItemViewHolder
    {
        RelativeLayout ordinaryPayLayout; // 第一种布局布局
        ImageView typeIcon;               // 支付图标(支付宝，微信支付等)
        LinearLayout moneyLayout;         // 咪咕豆的显示布局
        TextView moneyText;               // 咪咕卡余额
        TextView nameText;                // 支付名称(支付宝,微信支付等)
        TextView disablePromptText;       // 禁用提示(不可用...)
        TextView discountText;            // 折扣
        TextView preferentialText;        // 立减 10
        TextView specialTagText;          // 特殊标签
        /**
         * Deduction line shown only in full-height migumoney rows.
         */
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
        /**
         * Boxed so that null can mean the layout height has not been saved yet.
         */
        Integer ordinaryPayHeight;        // 原始行高

    }

    // 支付宝，微信，中国移动,移动咪咕回调
    public interface CashierListener
    {
        /**
         * Called from CombinationSwitchTouchListener on ACTION_DOWN with the negation of the row's
         * disabled flag.
         */
        public void onCombinationToggle(boolean isChecked);

        /**
         * Called from RechargeClickListener2 when the combination row's recharge text is clicked.
         */
        public void onRechargeClick();// 去充值
    }

}
