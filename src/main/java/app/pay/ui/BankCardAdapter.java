/*
 * Backs a list of bank cards held as PayItem objects, inflating one row per card and reusing rows
 * through a view holder kept as the view tag. Each row shows the card text. An enabled row gets a
 * BankCardClickListener that reports the card's orderId to the shared listener. A disabled row is
 * greyed out and shows the insufficient label.
 */
package app.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter that displays the user's bank card list.
 */
public final class BankCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<PayItem> bankCards;
    /**
     * Package-private so BankCardClickListener can read it when a click arrives; when it is null,
     * clicks do nothing.
     */
    BankCardSelectListener listener;

    public BankCardAdapter(Context context, List<PayItem> bankCards,
            BankCardSelectListener listener) {
        this.context = context;
        this.bankCards = bankCards;
        this.listener = listener;
    }

    private PayItem getBankCard(int position) {
        return bankCards.get(position);
    }

    @Override
    public int getCount() {
        return (bankCards == null) ? 0 : bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return getBankCard(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        View view;

        // A new row is inflated and its two text views are looked up once. The holder is stored as
        // the tag so recycled rows skip those lookups.
        if (null == convertView) {
            holder = new BankCardViewHolder();
            view = LayoutInflater.from(context).inflate(
                    ResourceLookup.getLayoutId(context,
                            "union_pay_select_bank_card"), null);
            holder.bankInfoView = (TextView) view.findViewById(
                    ResourceLookup.getId(context, "tv_bank_info"));
            holder.insufficientView = (TextView) view.findViewById(
                    ResourceLookup.getId(context, "tv_insufficient_account"));
            view.setTag(holder);

        } else {
            holder = (BankCardViewHolder) convertView.getTag();
            view = convertView;
        }
        PayItem bankCard = getBankCard(position);
        // With price "X", a bank name "Y" resolved from description, and payMethod "1234", the
        // text reads "XY（1234）". BankCardListCallback2 fills these fields from homeBankName,
        // cardType and cardNumber.
        holder.bankInfoView.setText(String.format("%s%s（%s）", bankCard.price,
                PayUtils.getBankCardName(context, bankCard.description),
                bankCard.payMethod));
        // enabled is set by BankCardListCallback2 to true only when isDefault is 0.
        if (bankCard.enabled) {
            view.setEnabled(true);
            holder.bankInfoView.setEnabled(true);
            holder.insufficientView.setVisibility(View.GONE);
            view.setOnClickListener(new BankCardClickListener(this, bankCard));
        } else {
            view.setEnabled(false);
            holder.bankInfoView.setEnabled(false);
            holder.insufficientView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Receives the orderId of a tapped enabled card; BankCardListCallback2 fills orderId from
     * contractNo.
     */
    public interface BankCardSelectListener {

        void onBankCardSelected(String orderId);
    }

    /**
     * Holder representing one row of the bank-card list.
     */
    static final class BankCardViewHolder {
        TextView bankInfoView;
        TextView insufficientView;
    }
}
