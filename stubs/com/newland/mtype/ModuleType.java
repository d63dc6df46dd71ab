// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype;

public enum ModuleType {
    COMMON_CARDREADER, COMMON_DEVICEMANAGER, COMMON_EMV, COMMON_HEALTHMANAGE, COMMON_ICCARD, COMMON_PININPUT, COMMON_PRINTER, COMMON_SECURITY, COMMON_SWIPER, COMMON_TLVMSGMANAGE
}
