/*
 * Hosts the route home list and a floating copy of its indicator bar inside a FrameLayout. The
 * view tree is built once and returned again on later onCreateView calls until HomePageManager
 * reports a switch away from this page. The list is then told it is leaving, and the cached frame
 * is dropped so the next onCreateView builds a new one. The fragment listens to HomePageManager
 * from onCreate until onDestroy.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.HomePageManager;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;

public class RouteHomeFragment extends Fragment implements HomePageManager.OnHomePageChangeListener, PageStayStatisticHost {

    private RouteHomeLayout routeHomeLayout;
    private FrameLayout frameLayout;
    private IndicatorLayout floatIndicatorLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomePageManager.listen(true, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomePageManager.listen(false, this);
    }

    public Context getNonNullContext() {
        Context context = super.getContext();
        // Falls back to the application context when the fragment has no context, for example when
        // it is detached.
        if (context == null) {
            context = AppUtils.getContext();
        }
        return context;
    }

    @Override
    @Nullable
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached frame is reused when the fragment's view is recreated. The host activity must
        // be a HomeActivity for the cast to succeed.
        if (frameLayout == null) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            routeHomeLayout = new RouteHomeLayout(homeActivity);
            routeHomeLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The floating bar shows when the list's own indicator has no parent, having
                    // left the list, or has scrolled above the top, and it hides otherwise.
                    // floatIndicatorLayout is assigned just below, before any scroll can fire.
                    if (routeHomeLayout.getIndicatorLayout().getParent() == null
                            || routeHomeLayout.getIndicatorLayout().getTop() < 0) {
                        floatIndicatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        floatIndicatorLayout.setVisibility(View.GONE);
                    }
                }
            });

            // 列表中的指示条滑出顶部时显示的浮动指示条
            floatIndicatorLayout = new IndicatorLayout(getActivity());
            floatIndicatorLayout.setChain(routeHomeLayout.getIndicatorLayout());
            floatIndicatorLayout.setVisibility(View.GONE);
            frameLayout = new FrameLayout(getNonNullContext());
            frameLayout.addView(routeHomeLayout, -1, -1);
            // Added last so it draws over the list, at full width and wrapping its height.
            frameLayout.addView(floatIndicatorLayout, -1, -2);
        }
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached frame is reused.
        routeHomeLayout.onFragmentViewCreated();
    }

    @Override
    public void onHomePageChanged(Class superPageClazz, Class childPageClazz) {
        // Any page other than this child of SportFragment counts as leaving.
        if (superPageClazz != SportFragment.class
                || childPageClazz != getClass()) {
            if (routeHomeLayout != null) {
                routeHomeLayout.onFragmentLeave();
            }
            frameLayout = null;
        }
    }

    @Override
    public String getHostName() {
        return RouteHomeFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // Returns null because this page has no nested child host.
        return null;
    }
}
