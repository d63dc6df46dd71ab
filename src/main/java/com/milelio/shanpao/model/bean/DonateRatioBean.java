/*
 * Maps one donation ratio row to the DonateRatio table through the TABLE, ID and COLUMN
 * annotations, with a double donation_rate beside its int id. It is Serializable with a fixed
 * serialVersionUID of 1L, so compatible field changes do not alter the stream version.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "DonateRatio")
public class DonateRatioBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The _id key has no getter or setter in this class.
     */
    @ID
    @COLUMN(name="_id")
    private int _id;

    /**
     * Unlike the other fields, donate carries no COLUMN annotation.
     */
    private String donate;

    @COLUMN(name = "donation_rate_id")
    private int donation_rate_id;
    
    @COLUMN(name = "donation_rate")
    private double donation_rate;

    public String getDonate() {
        return donate;
    }

    public void setDonate(String donate) {
        this.donate = donate;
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
