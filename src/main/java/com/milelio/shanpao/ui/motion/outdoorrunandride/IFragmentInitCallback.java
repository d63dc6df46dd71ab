/*
 * Callback through which a listener learns that a fragment finished initialising.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

public interface IFragmentInitCallback {
    void onFragmentInit();
}
