package com.milelio.shanpao.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数：订单标题、金额（分）与商户订单号，由下单页放在 "pay_argument" 中交给选择支付方式页。
 */
public class PayArgument implements Parcelable {

    private String title;
    private int total_fee;
    private String trade_no;

    public PayArgument() {
    }

    protected PayArgument(Parcel in) {
        title = in.readString();
        total_fee = in.readInt();
        trade_no = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(total_fee);
        dest.writeString(trade_no);
    }

    public static final Creator<PayArgument> CREATOR = new Creator<PayArgument>() {
        @Override
        public PayArgument createFromParcel(Parcel in) {
            return new PayArgument(in);
        }

        @Override
        public PayArgument[] newArray(int size) {
            return new PayArgument[size];
        }
    };
}
