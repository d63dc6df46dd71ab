/*
 * Base activity for screens made of a tab strip above a swipeable pager of fragments. onCreate
 * does not build the screen itself: it wraps the call in a join point and a closure and hands both
 * to PermissionAspect. onCreateAroundBody, reached through TabPageOnCreateClosure, places a 44 dp
 * ScrollIndicatorView above a ViewPager and joins them with an IndicatorViewPager. Subclasses
 * supply the pages through createAdapter, usually built with createFragmentAdapter and a
 * FragmentCreator. They may restyle the tabs by overriding createOnTransitionListener and
 * createScrollBar.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class TabPageActivity extends SPBaseActivity {

    /**
     * Static description of the onCreate(Bundle) execution, built once when the class loads and
     * shared by every onCreate call to make its per-call join point.
     */
    private static JoinPoint.StaticPart sOnCreateStaticPart;

    /**
     * These four are set only inside onCreateAroundBody, so they are null until it runs; all of
     * them are set by the time createAdapter is called.
     */
    protected IndicatorViewPager mIndicatorViewPager;
    protected ScrollIndicatorView mIndicator;
    protected ViewPager mViewPager;
    protected ScrollBar mScrollBar;

    static {
        Factory factory = new Factory("TabPageActivity.java", TabPageActivity.class);
        sOnCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.TabPageActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 41);
    }

    // onCreate runs through the permission aspect, which then invokes onCreateAroundBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point records this activity as both this and target, with the bundle as its
            // one argument.
            JoinPoint joinPoint = Factory.makeJP(sOnCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            // The closure state must be in the order activity, bundle, join point, because
            // TabPageOnCreateClosure.run reads it back by index.
            aspect.adviceOnActivityCreate(new TabPageOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves onCreate as it is rather than
            // wrapped in another exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the real screen setup; package-private so TabPageOnCreateClosure can call it, and
     * final so subclasses change the screen through the create hooks instead.
     */
    final void onCreateAroundBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        mIndicator = new ScrollIndicatorView(this, null);
        // The indicator fills the width at a fixed 44 dp height, and the pager is added below it
        // in the vertical layout.
        layout.addView(mIndicator, ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(44));

        mViewPager = new ViewPager(this);
        layout.addView(mViewPager);

        mIndicator.setSplitAuto(true);
        mIndicator.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));

        // A fragment pager adapter adds its fragments into the pager by the pager's id, so the
        // pager needs a unique id before an adapter is set.
        mViewPager.setId(ViewUtils.generateViewId());
        // Keeps up to ten pages on each side of the current one alive, so swiping among that many
        // tabs does not tear down their views.
        mViewPager.setOffscreenPageLimit(10);

        setContentView(layout);

        mIndicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // The transition listener and scroll bar are set before the adapter, and mScrollBar is
        // stored as it is made so subclasses can reach it.
        mIndicatorViewPager.setIndicatorOnTransitionListener(createOnTransitionListener());
        mIndicatorViewPager.setIndicatorScrollBar(mScrollBar = createScrollBar());

        // createAdapter runs last, once the pager, indicator and scroll bar all exist.
        mIndicatorViewPager.setAdapter(createAdapter());
    }

    protected Indicator.OnTransitionListener createOnTransitionListener() {
        // Selected tab text takes the highlight skin color, and the other tabs take the primary
        // text color.
        return new OnTransitionTextListener().setColor(DisplayUtils.getColor(R.color.skin_high_light),
                DisplayUtils.getColor(R.color.skin_text_primary));
    }

    protected ScrollBar createScrollBar() {
        // The bar is drawn in the highlight color, 3 dp high, and needs mIndicator to exist
        // already.
        return new TextWidthColorBar(this, mIndicator, DisplayUtils.getColor(R.color.skin_high_light),
                DimensionUtils.getPixelFromDp(3)) {
            @Override
            public int getWidth(int tabWidth) {
                // The bar is whatever TextWidthColorBar computes for the tab plus 18 dp converted
                // to pixels, so it reaches past the text on both sides.
                return super.getWidth(tabWidth) + DimensionUtils.getPixelFromDp(18);
            }
        };
    }

    protected abstract IndicatorViewPager.IndicatorPagerAdapter createAdapter();

    protected static IndicatorViewPager.IndicatorFragmentPagerAdapter createFragmentAdapter(FragmentManager fragmentManager,
            String[] tabNames, FragmentCreator fragmentCreator) {

        // One cached fragment slot per tab name, filled on first request.
        final Fragment[] fragments = new Fragment[tabNames.length];

        return new IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                TextView textView;
                if (convertView != null) {
                    // A reused tab view is cast to TextView, since the views this adapter makes
                    // are TextViews; only its text is changed.
                    textView = (TextView) convertView;
                } else {
                    textView = new TextView(container.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }

                textView.setText(tabNames[position]);
                return textView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                Fragment fragment = fragments[position];
                if (fragment == null) {
                    // FragmentCreator is asked at most once per position for the life of this
                    // adapter; later requests return the cached fragment.
                    fragment = fragmentCreator.create(position);
                    fragments[position] = fragment;
                }

                return fragment;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds the fragment for one tab index, from 0 to tabNames.length - 1.
     */
    public interface FragmentCreator {

        Fragment create(int position);
    }
}
