package c.m.j.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import keeplive.R;
import c.m.j.util.LogUtils;

/**
 * <p>描述：账户助手类</p>
 * 添加账户并设置账户同步<br>
 */
public class AccountHelper {

    /**
     * 添加一个账户，如果没有的话
     *
     * @param context
     *            应用程序环境
     */
    public void addAccount(@NonNull Context context) {
        // Without GET_ACCOUNTS nothing is added and no sync is set up; the method returns
        // silently.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Resources resources = context.getResources();
        String accountType = resources.getString(R.string.keep_live_account_type);
        String accountName = resources.getString(R.string.keep_live_account_name);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        if (accountManager == null) {
            return;
        }
        // An existing account of this type is reused so the same account is offered again rather
        // than a second one being built.
        Account[] accounts = accountManager.getAccountsByType(accountType);
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = new Account(accountName, accountType);
        }
        // This returns false when the account already exists, so the sync setup below runs only on
        // the call that actually adds it.
        boolean isOk = accountManager.addAccountExplicitly(account, null, null);
        if (isOk) {
            //获取同步的字段
            String authority = resources.getString(R.string.keep_live_account_authority);
            //判断当前账户是否自动同步
            boolean syncAutomatically = getSyncAutomatically(accountName, accountType, authority);
            // If automatic sync is off for this account and authority, syncable, automatic and
            // periodic sync are all left unset.
            if (!syncAutomatically) {
                LogUtils.d("KeepLive", "getSyncAutomatically false,return");
                return;
            }
            //设置同步模式
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            Bundle bundle = new Bundle();
            // The period is in seconds, so 30L asks for a sync every 30 seconds.
            ContentResolver.addPeriodicSync(account, authority, bundle, 30L);
        }

    }

    /**
     * 判断账户在指定授权下是否开启了自动同步
     * @param accountName
     *            账户名称
     * @param accountType
     *            账户类型
     * @param authority
     *            授权
     * @return boolean
     */
    private boolean getSyncAutomatically(@NonNull String accountName, @NonNull String accountType, @NonNull String authority) {
        Account account = new Account(accountName, accountType);
        return ContentResolver.getSyncAutomatically(account, authority);
    }
}
