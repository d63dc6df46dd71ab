/*
 * Static Android view helpers: id generation with a pre-API-17 fallback, off-screen measuring and
 * snapshots, waiting for a TextView layout, resource-name lookup, finding an activity's root
 * containers, and finding the Activity behind a view. The only shared state is the fallback id
 * counter. getViewName reuses getSimpleResourceName, and doWhenHasLayout reschedules itself
 * through SPExecutor.
 */
package cn.zendarel.library.base.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendarel.library.base.executor.SPExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * view相关工具类
 */
public class ViewUtils {
    private ViewUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 动态生成一个View-ID，兼容旧版本
     *
     * @return 有效的ID值
     */
    public static int generateViewId() {
        // View.generateViewId exists only from API 17 (JELLY_BEAN_MR1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return generateViewIDCompat();
        } else {
            return View.generateViewId();
        }
    }

    /**
     * Holds the id that the next fallback call returns, starting at 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * 动态生成一个View-ID，兼容旧版本。兼容安卓4.2以下的版本.
     *
     * @return 有效的ID值
     */
    private static int generateViewIDCompat() {
        // If another thread moves the counter between get and compareAndSet, the swap fails and
        // the loop retries, so concurrent callers get distinct ids.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Example: a result of 0x00FFFFFF is still returned, and the counter wraps to 1.
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 计算View大小，使View能自适应父Layout
     *
     * @param v 计算大小的View
     */
    public static void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED, so a pixel width becomes EXACTLY that width, while
        // MATCH_PARENT and WRAP_CONTENT stay unconstrained.
        int nWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int nHeight = p.height;
        int nHeightSpec;
        // Only a positive height is enforced, so 120 gives EXACTLY 120; any other value measures
        // to the view's natural height.
        if (nHeight > 0) {
            nHeightSpec = View.MeasureSpec.makeMeasureSpec(nHeight, View.MeasureSpec.EXACTLY);
        } else {
            nHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(nWidthSpec, nHeightSpec);
    }


    /**
     * 获取View对 Bitmap
     *
     * @param v 参考的View
     * @return 封装View的Bitmap
     */
    public static Bitmap getBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap tempBmp = v.getDrawingCache();
        // The cache is copied first because disabling it discards the bitmap tempBmp points to;
        // the view must be laid out with a non-zero size.
        Bitmap result = Bitmap.createBitmap(tempBmp);
        v.setDrawingCacheEnabled(false);
        return result;
    }

    public static void setTextSize(TextView tv, int sizeInSp) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
    }

    /**
     * While the TextView has no layout, this re-posts itself with times + 1 and stops once times
     * exceeds 50. Starting from 0 that is at most 51 checks, after which runnable never runs.
     */
    public static void doWhenHasLayout(final int times, final TextView tv, final Runnable runnable) {
        if (times > 50) {
            return;
        }
        if (tv.getLayout() == null) {
            SPExecutor.get().runOnUiThreadDelayed(() -> doWhenHasLayout(times + 1, tv, runnable), 20);
        } else {
            runnable.run();
        }
    }

    public static String getResourceName(Context context, int id) {
        final String res = "";
        // -1 is View.NO_ID and maps to an empty string; a missing resource is logged and also
        // gives an empty string.
        if (-1 == id) {
            return res;
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            SLog.e(e);
            return res;
        }
    }

    public static String getSimpleResourceName(Context context, int id) {
        final String res = "";
        if (-1 == id) {
            return res;
        }
        try {
            final String resource = context.getResources().getResourceName(id);
            // Keeps the entry after the first slash, so pkg:id/title becomes title.
            return resource.substring(resource.indexOf("/") + 1);
        } catch (Resources.NotFoundException e) {
            SLog.e(e);
            return res;
        }
    }

    public static FrameLayout getRootFrame(@NonNull Activity activity) {
        // Tries the content view, then the decor view's last child, then adds a new full-size
        // FrameLayout to the decor view, which later calls then find as its last child.
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView != null && rootView instanceof FrameLayout) {
            return (FrameLayout) rootView;
        }

        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        rootView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (rootView != null && rootView instanceof FrameLayout) {
            return (FrameLayout) rootView;
        }
        rootView = new FrameLayout(activity);
        ActionBar actionBar = activity.getActionBar();
        // Without an action bar nothing is added and null is returned.
        if (null == actionBar) {
            return null;
        }
        int height = activity.getActionBar().getHeight();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(rootView, lp);
        return (FrameLayout) rootView;
    }

    public static String getViewName(View v) {
        String viewName = "";
        if (v instanceof TextView) {
            viewName = ((TextView) v).getText().toString();
        } else if (v instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) v;
            final int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                v = viewGroup.getChildAt(i);
                String idName = getSimpleResourceName(v.getContext(), v.getId());
                SLog.d("getViewName idName=" + idName);
                if (v instanceof TextView) {
                    viewName = ((TextView) v).getText().toString();
                    return viewName;
                } else if (v instanceof ViewGroup) {
                    // getViewName never returns null, so the first nested group ends the search
                    // with its result, even when that result is empty.
                    String name = getViewName(v);
                    if (name != null) {
                        return name;
                    }
                }
            }
        } else {
            return viewName;
        }
        return viewName;
    }

    public static ViewGroup getRootView(@NonNull Activity activity) {
        // Returns the first child of the content container, which is the setContentView view. It
        // is null if no view is set, and the cast throws ClassCastException if that view is not a
        // ViewGroup.
        return  (ViewGroup)(
                (ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static Activity getActivity(View view) {
        Activity activity = null;
        // DecorContext is matched by class name. Its private mPhoneWindow field is read, and that
        // window's getContext result is cast to Activity; any failure is logged and null is
        // returned.
        if (view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
            try {
                Field field = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                field.setAccessible(true);
                Object phoneWindow = field.get(view.getContext());
                Method getContextMethod = phoneWindow.getClass().getMethod("getContext");
                activity = (Activity) getContextMethod.invoke(phoneWindow);
            } catch (Throwable t) {
                SLog.e(t);
            }
        } else {
            activity = AppUtils.scanForActivity(view.getContext());
        }
        return activity;
    }
}
