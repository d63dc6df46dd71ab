// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components.filter;

/** The settings of the filter editor; fragment() builds the editor fragment of the chosen class. */
public class TuEditFilterOption {
    private Class<? extends TuEditFilterFragment> componentClazz = TuEditFilterFragment.class;
    private boolean saveToTemp;
    private boolean autoRemoveTemp;
    private boolean displayFiltersSubtitles;
    private boolean enableOnlineFilter;
    private boolean enableFiltersHistory;
    private boolean showResultPreview;

    public void setComponentClazz(Class<? extends TuEditFilterFragment> clazz) {
        componentClazz = clazz;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        this.saveToTemp = saveToTemp;
    }

    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
        this.autoRemoveTemp = autoRemoveTemp;
    }

    public void setDisplayFiltersSubtitles(boolean display) {
        displayFiltersSubtitles = display;
    }

    public void setEnableOnlineFilter(boolean enable) {
        enableOnlineFilter = enable;
    }

    public void setEnableFiltersHistory(boolean enable) {
        enableFiltersHistory = enable;
    }

    public void setShowResultPreview(boolean show) {
        showResultPreview = show;
    }

    public TuEditFilterFragment fragment() {
        try {
            return componentClazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
