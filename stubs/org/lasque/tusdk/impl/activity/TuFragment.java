// Stand-in for TuSDK's base fragment (org.lasque.tusdk.impl.activity): a plain support Fragment.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;

/**
 * A support Fragment that builds its view from a root layout id, then calls loadView and
 * viewDidLoad with it.
 */
public class TuFragment extends Fragment {
    private int rootViewLayoutId;
    private ViewGroup rootView;

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int layoutId) {
        rootViewLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootViewLayoutId == 0) {
            rootView = new FrameLayout(inflater.getContext());
        } else {
            rootView = (ViewGroup) inflater.inflate(rootViewLayoutId, container, false);
        }
        loadView(rootView);
        viewDidLoad(rootView);
        return rootView;
    }

    protected void loadView(ViewGroup view) {
    }

    protected void viewDidLoad(ViewGroup view) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void onOrientationChanged(InterfaceOrientation orientation) {
    }

    /** The back key: true lets the host go back. */
    public boolean onBackPressed() {
        return true;
    }

    /** The back button of the fragment's own bar. */
    protected void handleBackButton() {
        dismissActivityWithAnim();
    }

    /** Shows the view when show holds, else hides it (GONE). */
    public void showViewIn(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** True while the fragment is not resumed. */
    public boolean isFragmentPause() {
        return !isResumed();
    }

    /** Runs the action on the main thread: now when already on it, else posted to it. */
    public void runOnUiThread(Runnable action) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            action.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(action);
        }
    }

    public void dismissActivityWithAnim() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
