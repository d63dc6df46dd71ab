package com.milelio.shanpao.ui.redbag.cash.send.response;

import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagBean;

import java.util.List;

/**
 * One page of sent red packets, with the totals: count packets sent, amount in fen.
 */
public class SentRedBagResponse {

    private int count;
    private int amount;
    private List<SentRedBagBean> list;

    public int getCount() {
        return count;
    }

    public int getAmount() {
        return amount;
    }

    public List<SentRedBagBean> getList() {
        return list;
    }
}
