/*
 * Click handler for a row's set-default control: it keeps the adapter, card and row position
 * captured when getView bound the row, and on a tap passes the card's orderId and that position to
 * the adapter's CardActionListener.
 */
package app.pay.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于封装设置默认银行卡的按钮功能
 */

final class SetDefaultClickListener implements View.OnClickListener {
    private BankCardAdapter2 adapter;
    private PayItem card;   //数据item
    private int position;   //当前item的position

    SetDefaultClickListener(BankCardAdapter2 adapter, PayItem card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, not at construction, so a listener replaced later on
        // the adapter is the one called; a null one makes the tap do nothing.
        if (this.adapter.listener != null)  {
            this.adapter.listener.onSetDefault(card.orderId, position);
        }
    }

    /** 银行卡操作回调 */
    public interface CardActionCallback {

        /**
         * 设置默认绑定卡
         * @param orderId 银行卡id
         * @param selectedPosition 选中的位置
         */
        void onSetDefault(String orderId, int selectedPosition);

        /**
         * 解绑银行卡
         * @param orderId 银行卡id
         */
        void onUnbind(String orderId, final int position);
    }
    
    static final class ViewHolder2 {

        private ViewHolder2() {
        }

        View container;

        ImageView bankLogo;
        ImageView bankMark;
        TextView bankName;
        TextView cardType;
        TextView cardNumber;

        View setDefaultButton;
        ImageView setDefaultIcon;
        TextView unbindButton;
    }
}
