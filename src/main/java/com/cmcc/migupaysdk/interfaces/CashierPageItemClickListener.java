package com.cmcc.migupaysdk.interfaces;

/**
 * Told by CashierPageView which pay type the user chose, with that type's discount (null when the
 * strategy gave none).
 */
public interface CashierPageItemClickListener {

    void onClick(String payType, Double discount);
}
