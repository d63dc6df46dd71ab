package c.m.j.account.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.m.j.account.AccountHelper;

/**
 * <p>描述：存根身份验证器接口实现。响应操作然后返回值</p>
 * 每个操作都返回启动本应用的意图<br>
 */
class Authenticator extends AbstractAccountAuthenticator {
    private Context mContext;

    Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return createBundle(response);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Adds the account through AccountHelper first, then still returns the launch intent like
        // every other operation.
        AccountHelper accountHelper = new AccountHelper();
        accountHelper.addAccount(mContext);
        return createBundle(response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return createBundle(response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return createBundle(response);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // No label is offered for any token type.
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return createBundle(response);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return createBundle(response);
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        return createBundle(response);
    }

    /**
     * Every operation answers with KEY_INTENT, so AccountManager opens this app's launch activity
     * instead of getting a real result. The response is attached to the intent so that activity
     * can complete the request. Returns null when the package has no launch activity.
     */
    private Bundle createBundle(AccountAuthenticatorResponse response) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (intent == null) {
            return null;
        }
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
