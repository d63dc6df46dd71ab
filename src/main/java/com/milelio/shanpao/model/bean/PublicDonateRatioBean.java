/*
 * Maps one public donation ratio row to the PublicDonateRatio table through the TABLE, ID and
 * COLUMN annotations.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "PublicDonateRatio")
public class PublicDonateRatioBean {

    @ID
    @COLUMN(name="_id")
    private int _id;
    
    @COLUMN(name = "donation_rate_id")
    private int donation_rate_id;
    
    @COLUMN(name = "donation_rate")
    private double donation_rate;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getDonation_rate_id() {
        return donation_rate_id;
    }

    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }

    public double getDonation_rate() {
        return donation_rate;
    }

    public void setDonation_rate(double donation_rate) {
        this.donation_rate = donation_rate;
    }
    
}
