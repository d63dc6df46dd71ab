/*
 * Diet-history query over a time range, which can also be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the same five values in the same
 * order.
 */
package com.milelio.shanpao.ui.training.diet.request;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zendarel.component.network.body.AbstractRequest;

public class FoodHistoryAllRequest extends AbstractRequest implements Parcelable {

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "getDietHistory";
    }

    public FoodHistoryAllRequest() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes: token, user id, start, end, then
     * selected time. Adding a field means changing both methods.
     */
    protected FoodHistoryAllRequest(Parcel in) {
        this.userToken = in.readString();
        this.userId = in.readLong();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.select_time = in.readLong();
    }

    public static final Creator<FoodHistoryAllRequest> CREATOR = new Creator<FoodHistoryAllRequest>() {
        @Override
        public FoodHistoryAllRequest createFromParcel(Parcel in) {
            return new FoodHistoryAllRequest(in);
        }

        @Override
        public FoodHistoryAllRequest[] newArray(int size) {
            return new FoodHistoryAllRequest[size];
        }
    };

    /**
     * Boxed, yet writeToParcel unboxes it with writeLong, so both it and end_time must be set
     * before parceling.
     */
    public Long start_time;

    public Long end_time;

    public long select_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userToken);
        dest.writeLong(this.userId);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeLong(this.select_time);
    }
}
