package cn.zendarel.component.statistics.autopoint;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the view under a touch of an activity and hands it to the registered listener: the
 * deepest visible view at the touch point that has a click listener, else the deepest visible one.
 */
public class TouchHandle {

    public interface OnViewClickListener {
        void onViewClick(Activity activity, MotionEvent event, View view);
    }

    private OnViewClickListener mListener;

    public void registerViewClickListener(OnViewClickListener listener) {
        mListener = listener;
    }

    public void eventViewHit(Activity activity, MotionEvent ev) {
        if (mListener == null || activity == null || ev == null || activity.getWindow() == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        View clickable = findHit(root, x, y, true);
        View target = clickable != null ? clickable : findHit(root, x, y, false);
        if (target != null) {
            mListener.onViewClick(activity, ev, target);
        }
    }

    private View findHit(View view, int x, int y, boolean clickableOnly) {
        if (view == null || view.getVisibility() != View.VISIBLE || !contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children drawn last are on top, so they are searched first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = findHit(group.getChildAt(i), x, y, clickableOnly);
                if (hit != null) {
                    return hit;
                }
            }
        }
        if (!clickableOnly || view.hasOnClickListeners()) {
            return view;
        }
        return null;
    }

    private boolean contains(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }
}
