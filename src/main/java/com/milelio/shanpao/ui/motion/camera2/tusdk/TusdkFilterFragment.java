/*
 * Filter editor fragment whose back button just finishes the activity hosting it.
 */
package com.milelio.shanpao.ui.motion.camera2.tusdk;

import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;

public class TusdkFilterFragment extends TuEditFilterFragment{

    @Override
    protected void handleBackButton() {
        getActivity().finish();
    }
}
