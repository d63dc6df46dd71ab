// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.seles.tusdk;

/** The filter library; the filter engine is absent, so it never reports itself ready. */
public class FilterManager {
    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
