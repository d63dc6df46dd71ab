// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.printer;

import java.util.concurrent.TimeUnit;

public interface Printer {
    void init();

    PrinterStatus getStatus();

    void print(String text, long timeout, TimeUnit unit);
}
