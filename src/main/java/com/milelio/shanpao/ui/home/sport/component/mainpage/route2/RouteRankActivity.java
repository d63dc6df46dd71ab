/*
 * Shows a two-tab ranking screen for one route. launch puts the route id and a selected rank type
 * into the intent. onCreate hands creation to PermissionAspect's advice, which reaches
 * onCreate_aroundBody0 through RouteRankOnCreateClosure. That body builds a tab strip above a
 * ViewPager in code, attaches a fragment adapter, reads the route id and picks the starting tab.
 * Each page is a RouteRankFragment created on demand with the route id and its own rank type.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteRankActivity extends SPBaseActivity {

    /**
     * Describes onCreate's execution for the aspect. It is built once in the static initializer
     * and used by onCreate to make each call's JoinPoint, so it is set before any instance can be
     * created.
     */
    private static JoinPoint.StaticPart sOnCreateJoinPoint = null;

    protected ScrollIndicatorView mIndicator;
    protected ViewPager mViewPager;
    protected ScrollBar mScrollBar;
    protected IndicatorViewPager mIndicatorViewPager;
    /**
     * Route id from the launch intent, or 0 when the extra is absent. Each page fragment gets a
     * copy in its arguments when it is first built.
     */
    private long mRouteId;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RouteRankActivity.java", RouteRankActivity.class);
        // Modifier flag "4" is protected, with one Bundle parameter and a void return, so the
        // signature matches the onCreate that this activity overrides.
        sOnCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteRankActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 50);
    }

    /**
     * The route_id key equals RouteRankFragment.EXTRA_ROUTE_ID, which onCreate reads back. A
     * selectRankType of 3 opens the first tab, and any other value opens the second.
     */
    public static void launch(Activity activity, long routeId, int selectRankType) {
        Intent intent = new Intent(activity, RouteRankActivity.class);
        intent.putExtra("route_id", routeId);
        intent.putExtra("selected_rank_type", selectRankType);
        activity.startActivity(intent);
    }

    /**
     * Body of onCreate, run from RouteRankOnCreateClosure inside the aspect's advice. A static method
     * cannot call super directly, so it goes through superOnCreate.
     */
    static final void onCreate_aroundBody0(RouteRankActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Runs SPBaseActivity's onCreate before anything else, as Android requires every
        // activity's onCreate to call through to super.
        activity.superOnCreate(savedInstanceState);

        activity.getBaseTitle().hideLine();

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        activity.mIndicator = new ScrollIndicatorView(activity, null);
        activity.mIndicator.setSplitAuto(true);
        activity.mIndicator.setBackgroundResource(R.color.skin_content_foreground);
        linearLayout.addView(activity.mIndicator,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.getPixelFromDp(55));

        activity.mViewPager = new ViewPager(activity);
        // Zero height with weight 1 lets the pager fill all vertical space left below the 55 dp
        // tab strip.
        linearLayout.addView(activity.mViewPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        activity.setContentView(linearLayout);

        // A pager built in code has no id, and fragment pager adapters place and tag their
        // fragments by the container's id, so an id is set before pages are added. The offscreen
        // limit of 2 keeps both tabs' pages alive once they have been created.
        activity.mViewPager.setId(ViewUtils.generateViewId());
        activity.mViewPager.setOffscreenPageLimit(2);

        activity.mIndicatorViewPager = new IndicatorViewPager(activity.mIndicator, activity.mViewPager);

        // Tab text is drawn in the primary colour when selected and in the secondary colour
        // otherwise, and it changes as the pager moves.
        activity.mIndicatorViewPager.setIndicatorOnTransitionListener(new OnTransitionTextListener()
                .setColor(
                        DisplayUtils.getColor(R.color.skin_text_primary),
                        DisplayUtils.getColor(R.color.skin_text_secondary)));

        // The underline bar is 3 dp high in the highlight colour. A reference is kept in
        // mScrollBar while it is installed.
        activity.mIndicatorViewPager.setIndicatorScrollBar(activity.mScrollBar = new TextWidthColorBar(
                activity,
                activity.mIndicator,
                DisplayUtils.getColor(R.color.skin_high_light),
                DimensionUtils.getPixelFromDp(3)) {
            @Override
            public int getWidth(int tabWidth) {
                // Adds 18 dp to the width the parent bar computes from the tab width, so the
                // underline is wider than that default.
                return super.getWidth(tabWidth) + DimensionUtils.getPixelFromDp(18);
            }
        });
        activity.mIndicatorViewPager.setAdapter(activity.createAdapter());

        activity.mRouteId = activity.getIntent().getLongExtra(RouteRankFragment.EXTRA_ROUTE_ID, 0);

        // Rank type 3, which is also the default when the extra is missing, opens tab 0, whose
        // fragment uses type 3. Any other value opens tab 1, which uses type 4, so launch with
        // type 4 or type 5 both start on tab 1. The false argument switches tabs without a scroll
        // animation.
        int selectRankType = activity.getIntent().getIntExtra("selected_rank_type", 3);
        if (selectRankType == 3) {
            activity.mIndicatorViewPager.setCurrentItem(0, false);
        } else {
            activity.mIndicatorViewPager.setCurrentItem(1, false);
        }
    }

    // Runs the creation body through PermissionAspect's advice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Makes this call's JoinPoint from the static part, with this activity as both this
            // and target and the bundle as the only argument.
            JoinPoint point = Factory.makeJP(sOnCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order matters: RouteRankOnCreateClosure.run casts index 0 to the activity, index 1
            // to the Bundle and index 2 to the JoinPoint.
            Object[] state = {this, savedInstanceState, point};
            // onCreate_aroundBody0 is reached only through the closure's run, so the activity is
            // created from inside the advice.
            aspect.adviceOnActivityCreate(new RouteRankOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is passed on unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // The title bar gets the base class's default left action and a fixed title text.
        return new TitleParams(createDefaultLeftAction(), "全部排行");
    }

    /**
     * Fragments are built on the first request for each position and cached in the fragments
     * array, so later requests return the same instance. Labels and pages share index order:
     * position 0 is the first label with rank type 3, and position 1 is the second label with rank
     * type 4.
     */
    private IndicatorViewPager.IndicatorPagerAdapter createAdapter() {
        String[] tabTexts = {"累计打卡榜", "累计成绩榜"};
        final RouteRankFragment[] fragments = new RouteRankFragment[tabTexts.length];

        return new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTexts.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                TextView textView;
                // Reuses a tab view the indicator passes back and only replaces its text. A new
                // view is styled once when it is created.
                if (convertView != null) {
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(container.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                textView.setText(tabTexts[position]);
                return textView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                RouteRankFragment fragment = fragments[position];
                if (fragment == null) {
                    // Any position other than 0 or 1 would keep the default type 3, but getCount
                    // only allows positions 0 and 1.
                    int rankType = 3;
                    switch (position) {
                        case 0:
                            rankType = 3;
                            break;
                        case 1:
                            rankType = 4;
                            break;
                        default:
                            break;
                    }

                    Bundle args = new Bundle();
                    // mRouteId is read when this fragment is first built, not when the adapter is
                    // created.
                    args.putLong(RouteRankFragment.EXTRA_ROUTE_ID, mRouteId);
                    args.putInt(RouteRankFragment.EXTRA_RANK_TYPE, rankType);

                    RouteRankFragment routeRankFragment = new RouteRankFragment();
                    routeRankFragment.setArguments(args);

                    fragment = routeRankFragment;
                    fragments[position] = fragment;
                }
                return fragment;
            }
        };
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static creation body a way to reach super.onCreate, which only an instance method
     * of this class can call.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
