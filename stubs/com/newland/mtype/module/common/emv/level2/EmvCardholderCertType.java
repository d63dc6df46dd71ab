// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.emv.level2;

public enum EmvCardholderCertType {
    ID_CARD, OFFICER_CARD, PASSPORT, ENTRY_PERMIT, TEMPORARY_ID_CARD, OTHER
}
