/*
 * Carries a payment order's two ids, trade number and target amount, and can move between Android
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: two ints, a string, then a long.
 */
package com.milelio.shanpao.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PayVerticalResponseBean implements Parcelable {
    private int main_id;
    private int cate_id;
    private String out_trade_no;
    private long target_amount;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * Rebuilds instances from a Parcel through the private constructor; Android calls this when
     * unparcelling.
     */
    public static final Creator<PayVerticalResponseBean> CREATOR = new Creator<PayVerticalResponseBean>() {
        @Override
        public PayVerticalResponseBean createFromParcel(Parcel source) {
            return new PayVerticalResponseBean(source);
        }

        @Override
        public PayVerticalResponseBean[] newArray(int size) {
            return new PayVerticalResponseBean[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<PayVerticalResponseBean> getCreator() {
        return CREATOR;
    }

    public PayVerticalResponseBean() {
    }

    /**
     * A Parcel is read by position, so this read order must match writeToParcel exactly; swapping
     * any two reads would corrupt every field after them.
     */
    private PayVerticalResponseBean(Parcel source) {
        main_id = source.readInt();
        cate_id = source.readInt();
        out_trade_no=source.readString();
        target_amount=source.readLong();
    }

    public int getMain_id() {
        return main_id;
    }

    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public long getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(long target_amount) {
        this.target_amount = target_amount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read at the same position in the parcel
        // constructor.
        dest.writeInt(main_id);
        dest.writeInt(cate_id);
        dest.writeString(out_trade_no);
        dest.writeLong(target_amount);
    }
}
