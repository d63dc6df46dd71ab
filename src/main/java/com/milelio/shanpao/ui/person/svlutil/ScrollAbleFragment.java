/*
 * Abstract support Fragment that subclasses extend to act as a
 * ScrollableHelper.ScrollableContainer.
 */
package com.milelio.shanpao.ui.person.svlutil;

import android.support.v4.app.Fragment;

import com.milelio.shanpao.ui.dynamic.pager3.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer{

}
