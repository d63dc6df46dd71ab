/*
 * Static entry point that stores the registered service descriptors and forwards start, stop,
 * music, account and daemon requests to CommonKeepLive, AccountHelper and Daemon. init must run
 * first: start, stop, startD, startM, stopM and addAccount return without acting until it has.
 * startService checks the stored bean instead, and wakeup needs no setup at all. The extra bean is
 * optional and is read only by startService.
 */
package keeplive;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import c.m.j.account.AccountHelper;
import c.m.j.common.CommonKeepLive;
import c.m.j.common.ServiceBean;
import keeplive.daemon.Daemon;

public class KeepLive {

    /**
     * Set only by init and never cleared, so after the first init every gated method acts.
     */
    private static boolean isInit;
    private static ServiceBean sServiceBean;
    /**
     * Optional second service started after the main one; null until set or after
     * removeExtraServiceBean.
     */
    private static ServiceBean sExtraServiceBean;

    private KeepLive() {
    }

    public static void init(@NonNull ServiceBean bean) {
        isInit = true;
        sServiceBean = bean;
    }

    public static void setExtraServiceBean(ServiceBean bean) {
        sExtraServiceBean = bean;
    }

    public static void removeExtraServiceBean() {
        sExtraServiceBean = null;
    }

    public static void start(@NonNull Context context) {
        if (!isInit) {
            return;
        }
        CommonKeepLive.get().startKeepLive(context, "cn.zendarel.shanpao.action.KEEP_LIVE");
    }

    public static void stop(@NonNull Context context) {
        if (!isInit) {
            return;
        }
        CommonKeepLive.get().stopKeepLive(context, "cn.zendarel.shanpao.action.KEEP_LIVE");
    }

    public static void startD(@NonNull Context context, String daemonName, int second) {
        if (!isInit) {
            return;
        }
        // Returns on API level 21 and above, so the Daemon is started only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        new Daemon().start(context, daemonName, sServiceBean.clazz, second);
    }


    public static void startM(@NonNull Context context) {
        if (!isInit) {
            return;
        }
        CommonKeepLive.get().startMusic(context, R.raw.blank);
    }

    public static void stopM() {
        if (!isInit) {
            return;
        }
        CommonKeepLive.get().stopMusic();
    }

    /**
     * Works without init and uses the bean passed in, not the stored one.
     */
    public static void wakeup(@NonNull Context context, @NonNull ServiceBean bean) {
        CommonKeepLive.get().wakeupImmediately(context, bean.clazz, bean.action);
    }

    public static void startService(@NonNull Context context) {
        // Tests the stored bean rather than isInit; init sets both together.
        if (sServiceBean == null) {
            return;
        }
        CommonKeepLive.get().startService(context, sServiceBean.clazz, sServiceBean.action);
        if (sExtraServiceBean == null) {
            return;
        }
        CommonKeepLive.get().startService(context, sExtraServiceBean.clazz, sExtraServiceBean.action);
    }

    public static void addAccount(@NonNull Context context) {
        if (!isInit) {
            return;
        }
        new AccountHelper().addAccount(context);
    }

    public static ServiceBean getServiceBean() {
        return sServiceBean;
    }
}
