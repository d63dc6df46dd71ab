// Stand-in for TuSDK's view helper (org.lasque.tusdk.core.view).
package org.lasque.tusdk.core.view;

import android.os.SystemClock;
import android.view.View;

public class TuSdkViewHelper {
    /** A click listener that ignores a second click within half a second. */
    public abstract static class OnSafeClickListener implements View.OnClickListener {
        private long lastClick;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            if (now - lastClick < 500) {
                return;
            }
            lastClick = now;
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }
}
