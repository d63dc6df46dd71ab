// Stand-in for the ad SDK's ad container view (com.zendarel.view.AdLayout), the base of the
// banner, interstitial and full-screen ads. It checks the permissions an ad needs, as the SDK
// does, and holds the (stand-in) ad controller; it shows no ad.
package com.zendarel.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {

    protected AdController adController = new AdController();

    public AdLayout(Context context) {
        super(context);
    }

    /**
     * True when the app holds the permissions an ad request needs (network access and state).
     */
    protected static boolean checkManifest(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    protected void destroy() {
        adController.detach();
        removeAllViews();
    }
}
