/*
 * Maps one exchange ratio row to the ExchangeRatio table through the TABLE, ID and COLUMN
 * annotations. The id and the rate are plain ints with getters and setters. The class is
 * Serializable with a fixed serialVersionUID of 1L.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "ExchangeRatio")
public class ExchangeRatioBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @ID
    @COLUMN(name = "_id")
    private int _id;

    /**
     * Unlike the other fields, exchange carries no COLUMN annotation, and _id has no accessors
     * here.
     */
    private String exchange;

    @COLUMN(name = "exchange_rate_id")
    private int exchange_rate_id;

    @COLUMN(name = "exchange_rate")
    private int exchange_rate;

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public int getExchange_rate_id() {
        return exchange_rate_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public int getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }
}
