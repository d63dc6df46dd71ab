// Stand-in for the Migu pay service's balance query (the billing service the pay-type screen was written for): no
// account is reachable here, so every balance is answered as empty.
package com.cmcc.util;

import android.content.Context;

public class MiguMoneyQuery {

    public interface Callback {
        void onSuccess(Long miguMoneyNum, Long freeMiguMoneyNum, Long miguMoneyTotal, Long freeMiguMoneyTotal);

        void onCharged();
    }

    public MiguMoneyQuery(Context context, String passId) {
    }

    public void query(Callback callback) {
        callback.onSuccess(0L, 0L, 0L, 0L);
    }
}
