package c.m.j.account.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.m.j.util.LogUtils;

/**
 * <p>描述：这个服务用来接收到来自Android系统和其他应用授权请求的内容账户服务</p>
 */
public class AuthenticationService extends Service {

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        LogUtils.d("KeepLive", "SampleSyncAdapter Authentication Service started.");
        // Built in onCreate, which runs before onBind, so onBind always has an authenticator to
        // return.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("KeepLive", "SampleSyncAdapter Authentication Service stopped.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("KeepLive", "getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
        // The system binds here to reach the account authenticator; the binder comes from
        // AbstractAccountAuthenticator.
        return mAuthenticator.getIBinder();
    }
}
