/*
 * Shows the user's routes in three tabs, each a MyRouteListFragment told its route_type through
 * arguments. onCreate hands a closure to PermissionAspect's activity-create advice, and the
 * closure ends in the parent onCreate. The title bar gets a plus button inside a RedPointLayout. A
 * shared-preferences flag keeps the red dot showing until the first tap, which clears the flag,
 * opens RouteUploadActivity and logs an event.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.RedPointLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.TabPageActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list.MyRouteListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyRouteListActivity extends TabPageActivity {

    /**
     * Static description of onCreate, built once in the static initializer before any instance
     * exists. onCreate combines it with the instance and Bundle in Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Created in getTitleParams and returned by the title action's getView, so doAction hides the
     * dot on the same view that is displayed.
     */
    private RedPointLayout mRedPointLayout;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("MyRouteListActivity.java", MyRouteListActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MyRouteListActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 38);
    }

    /**
     * Runs inside the advice and only calls the parent onCreate. A static method cannot call
     * super, so it goes through super$onCreate.
     */
    static final void onCreate_aroundBody0(MyRouteListActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
    }

    // onCreate runs through PermissionAspect's activity-create advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order must match the closure's casts: activity at index 0, Bundle at index 1,
            // join point at index 2.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyRouteListActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws any Throwable unchanged, checked ones included, without wrapping it.
            // Its RuntimeException return type only lets this line compile as a throw.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        mRedPointLayout = new RedPointLayout(this);
        // Makes a square button as tall as the title bar's inner height. The 10dp padding on every
        // side shrinks the icon inside it.
        mRedPointLayout.setLayoutParams(new LinearLayout.LayoutParams(getBaseTitle().getHeightInner(), getBaseTitle().getHeightInner()));
        int pixelFromDp10 = DimensionUtils.getPixelFromDp(10);
        mRedPointLayout.setPadding(pixelFromDp10, pixelFromDp10, pixelFromDp10, pixelFromDp10);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_plus_black);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1, -1 means MATCH_PARENT for width and height, so the icon fills the padded area.
        mRedPointLayout.addView(imageView, -1, -1);
        // The flag is read once, when the title is built, and defaults to false. So the dot shows
        // until the button has been tapped at least once.
        boolean clicked = SharedPreferencesUtils.getSharedPreferences(this, "my_route_create_route_clicked", false);
        if (!clicked) {
            mRedPointLayout.showRedPoint();
        }
        return new TitleParams(
                createDefaultLeftAction(),
                getString(R.string.route_my),
                new BaseTitle.BaseAction() {
                    @Override
                    public View getView(Context context) {
                        return mRedPointLayout;
                    }

                    @Override
                    public void doAction(View view) {
                        mRedPointLayout.hideRedPoint();
                        // The flag is saved before RouteUploadActivity is launched, so the dot
                        // stays hidden the next time this title is built.
                        SharedPreferencesUtils.saveSharedPreferences(view.getContext(), "my_route_create_route_clicked", true);
                        launchActivity(RouteUploadActivity.class);
                        Analy.onEvent("my_route_list_add");
                    }
                }
        );
    }

    @Override
    protected IndicatorViewPager.IndicatorPagerAdapter createAdapter() {
        final String[] tabTexts = {"我创建的", "我收藏的", "我跑过的"};
        // Fragments are cached by tab position. getFragmentForPage fills this cache lazily, so
        // each tab builds its fragment once per adapter.
        final Fragment[] fragments = new MyRouteListFragment[3];
        return new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTexts.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                TextView textView;
                // A recycled tab view keeps its earlier styling and only has its text reset. Only
                // new views get gravity, a 15sp size and match-parent bounds.
                if (convertView != null) {
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(container.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                textView.setText(tabTexts[position]);
                return textView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                Fragment fragment = fragments[position];
                if (fragment == null) {
                    int routeType = 0;
                    // Tab position maps to route_type as 0→2, 1→3 and 2→1. Any other position
                    // would keep 0, but getCount limits positions to 0–2.
                    switch (position) {
                        case 0:
                            routeType = 2;
                            break;
                        case 1:
                            routeType = 3;
                            break;
                        case 2:
                            routeType = 1;
                            break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("route_type", routeType);
                    fragment = new MyRouteListFragment();
                    fragment.setArguments(bundle);
                    fragments[position] = fragment;
                }
                return fragment;
            }
        };
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 a way to reach the parent onCreate.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
