// Stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api): billing/sign-in service not reachable here.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
    /** The result code of a failed phone-number check (1 and 2 mean success). */
    public static final int LOGIN_FAILED = 0;

    /** Would check the SIM's phone number with the billing service; that service is not reachable, so the check fails. */
    public static void initializeApp(Activity activity, String gameName, String cpName, String tel, String loginNo,
                                     final ILoginCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(LOGIN_FAILED, null, null);
            }
        });
    }

    public interface ILoginCallback {
        void onResult(int resultCode, String loginNo, Object extra);
    }
}
