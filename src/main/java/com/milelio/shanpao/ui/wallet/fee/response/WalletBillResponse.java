/*
 * One page of wallet bills: the page number and the WalletBill entries on it.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.wallet.fee.bean.WalletBill;

import java.util.List;


public class WalletBillResponse implements SPSerializable{

    public int page ;
    public List<WalletBill> list;

}
