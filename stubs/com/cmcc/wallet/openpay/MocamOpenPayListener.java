// Stand-in for the China Mobile wallet open-pay SDK (com.cmcc.wallet.openpay): the listener told the
// outcome of a wallet payment (status 0 = paid, -1 = cancelled, -2/-3 = wallet missing, else failed).
package com.cmcc.wallet.openpay;

public interface MocamOpenPayListener {
    void onMocamPayResponse(int status, String msg, String url);
}
