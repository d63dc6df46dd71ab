/*
 * Shows a tabbed ranking screen for one circle activity. It reads the activity type, ids, start
 * tab and has-child flag from the launching intent, then builds a mileage or step pager adapter
 * and binds the tab strip to it. onCreate hands its body to a permission aspect through a closure,
 * which calls onCreateAroundBody. That method runs the base onCreate, sets the layout, reads the
 * extras, then calls initView, initData and bindListener in that order. onResume restores the
 * saved tab and pushes it, with the activity type, to the adapter so item controllers can forward
 * both when opening a deeper level.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.CommonTitle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FullRankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 跳转至此页面的circle_activity_type标志位值
     * 1 里程排行榜
     * 2 步数排行榜
     */
    public static final String RANK_CIRCLE_ACTIVITY_TYPE = "RANK_CIRCLE_ACTIVITY_TYPE";
    public static final int RANK_CIRCLE_ACTIVITY_MILEAGE = 1;
    public static final int RANK_CIRCLE_ACTIVITY_STEP = 2;

    /**
     * 跳转至此页面的circle_activity_id参数名
     */
    public static final String RANK_CIRCLE_ACTIVITY_ID = "RANK_CIRCLE_ACTIVITY_ID";
    /**
     * 跳转至此页面的circle_id参数名
     */
    public static final String RANK_CIRCLE_ID = "RANK_CIRCLE_ID";
    /**
     * 当前页下标
     */
    public static final String RANK_CURR_ITEM = "RANK_CURR_ITEM";
    /**
     * 是否有下级
     */
    public static final String RANK_HAS_CHILD = "RANK_HAS_CHILD";

    /**
     * These defaults apply when an extra is missing: mileage type, ids of 0, first tab and
     * hasChild true.
     */
    private int circleActivityType = RANK_CIRCLE_ACTIVITY_MILEAGE;
    private int circleId = 0;
    private int circleActivityId = 0;
    /**
     * Kept current by the page listener and restored in onResume.
     */
    public int currItem = 0;
    private boolean hasChild = true;

    private IBasePagerAdapter viewPagerAdapter;
    private PagerSlidingTabStrip viewPagerIndicator;
    private ViewPager viewPager;
    private CommonTitle title;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The type from the intent chooses the adapter: 1 gives mileage pages, 2 gives step pages.
        if (RANK_CIRCLE_ACTIVITY_MILEAGE == circleActivityType) {
            // 公里排行榜
            viewPagerAdapter = new FullMileageRankPagerAdapter(context, circleActivityId, circleId, hasChild);
        } else if (RANK_CIRCLE_ACTIVITY_STEP == circleActivityType) {
            // 步数排行榜
            viewPagerAdapter = new FullStepRankPagerAdapter(context, circleActivityId, circleId, hasChild);
        }
        viewPager.setAdapter((PagerAdapter) viewPagerAdapter);
        viewPagerIndicator = (PagerSlidingTabStrip) findViewById(R.id.viewPagerIndicator);
        // The tab strip is bound after the adapter is set, so it can read the titles from
        // getPageTitle.
        viewPagerIndicator.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        title = (CommonTitle) findViewById(R.id.title);
        findViewById(R.id.left_res).setOnClickListener(this);
        title.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        // Created here but registered in onStart. bindListener runs inside onCreate, so the field
        // is set before onStart uses it.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currItem in step with the visible tab, so onResume returns to it and child
                // screens receive it.
                currItem = position;
                viewPagerAdapter.setPageCurrItem(currItem, circleActivityType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_res) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from a child screen, this resets the pager to the saved tab and sends the
        // values to every built page again.
        viewPager.setCurrentItem(currItem);
        viewPagerAdapter.setPageCurrItem(currItem, circleActivityType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is attached only while the screen is
        // started and is not added twice across restarts.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }



    /**
     * Static description of the onCreate join point, filled once by preClinit from the static
     * initializer.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;


    /**
     * The actual onCreate body. The base onCreate must run first; the extras are read before
     * initView because the adapter constructors need them, and setContentView comes before
     * initView because initView looks up views.
     */
    static final void onCreateAroundBody(FullRankActivity fullRankActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        fullRankActivity.superOnCreate(savedInstanceState);
        fullRankActivity.setContentView(R.layout.company_full_rank);
        Intent intent = fullRankActivity.getIntent();
        if (intent != null) {
            fullRankActivity.circleActivityType = intent.getIntExtra(FullRankActivity.RANK_CIRCLE_ACTIVITY_TYPE, fullRankActivity.circleActivityType);
            fullRankActivity.circleActivityId = intent.getIntExtra(FullRankActivity.RANK_CIRCLE_ACTIVITY_ID, fullRankActivity.circleActivityId);
            fullRankActivity.circleId = intent.getIntExtra(FullRankActivity.RANK_CIRCLE_ID, fullRankActivity.circleId);
            fullRankActivity.currItem = intent.getIntExtra(FullRankActivity.RANK_CURR_ITEM, fullRankActivity.currItem);
            fullRankActivity.hasChild = intent.getBooleanExtra(FullRankActivity.RANK_HAS_CHILD, fullRankActivity.hasChild);
        }
        fullRankActivity.initView();
        fullRankActivity.initData();
        fullRankActivity.bindListener();
    }

    static {
        preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("FullRankActivity.java", FullRankActivity.class);
        onCreateJoinPoint= factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.company.rank.FullRankActivity","android.os.Bundle","savedInstanceState","","void"),46);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // The closure state holds the activity, the bundle and the join point in that order,
            // and the closure's run method reads them by that index.
            JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            // the permission aspect runs onCreateAroundBody through the closure
            aspectOf.adviceOnActivityCreate(new FullRankActivityOnCreateClosure(new Object[]{this, bundle, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is not checked at run time, so the original throwable,
        // checked or not, leaves unchanged while the signature needs no throws clause.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static body call the base class onCreate, since a super call can only be made
        // from an instance method.
        super.onCreate(savedInstanceState);
    }

}
