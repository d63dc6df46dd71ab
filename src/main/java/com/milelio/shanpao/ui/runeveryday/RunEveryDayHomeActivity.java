/*
 * Hosts three tabs (home, rank and package fragments) in one content frame and switches between
 * them from a radio group. Creation is routed through the permission aspect, whose closure calls
 * back into onCreateBody to build the layout, find fragments restored by tag and wire the tabs.
 * Checking the home button during setup fires onCheckedChanged, which adds or shows the chosen
 * fragment, hides the others and records the tab in savedPosition. savedPosition then drives
 * duplicate-tap skipping, back handling and getCurrentFragment. EventBus share events reveal the
 * title's share button, and onDestroy removes the fragments and clears shared singleton state.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.webview.OnWebViewBackPressedCallback;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.runeveryday.bean.MemoryContactPeople;
import com.milelio.shanpao.ui.runeveryday.event.EventRedShareBean;
import com.milelio.shanpao.ui.runeveryday.fragment.rank.RedRankPageFragment;
import com.milelio.shanpao.ui.runeveryday.fragment.redpackage.RedHomePageFragment;
import com.milelio.shanpao.ui.runeveryday.fragment.redpackage.RedPackageFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RunEveryDayHomeActivity extends SPBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String RED_RANK_INSTRUCTION_URL = "https://mp.redrun.example/Index/detail/id/2336.html";

    /**
     * Static description of the onCreate execution join point, built once in the static block and
     * reused by every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;

    static {
        Factory factory = new Factory("RunEveryDayHomeActivity.java", RunEveryDayHomeActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.runeveryday.RunEveryDayHomeActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 99);
    }

    public RedRankPageFragment redRankPageFragment;
    private TextView tv_title;
    private ImageView iv_rank_icon;
    private LinearLayout ll_title;
    /**
     * Permission request code matched in onRequestPermissionsResult; other codes only reach the
     * superclass.
     */
    public static final int REERANK_TYPE = 1001;
    private FragmentManager fragmentManager;
    private RedHomePageFragment redHomePageFragment;
    private RadioGroup tab_rg_menu;
    private RadioButton rb_red_home_page;
    private RadioButton rb_red_rank_page;
    private RedPackageFragment redPackageFragment;
    private RadioButton rb_red_package_page;
    /**
     * Values stored in savedPosition, one per tab.
     */
    static final int INDEX_HOME_PAGE = 1;
    static final int INDEX_RANK_PAGE = 2;
    static final int INDEX_PACKAGE_PAGE = 3;
    /**
     * Index of the tab whose fragment is shown; -1 until the first tab switch, including after
     * recreation, so getCurrentFragment returns null and no duplicate-tap check matches.
     */
    private int savedPosition = -1;
    private ImageView right_res;
    private TitleParams titleParams;
    /**
     * Share item ids handed to every ShareDialog built by doShare.
     */
    private int[] mShareDialogItemArr = new int[]{1, 2, 6, 7, 5};

    @Override
    protected TitleParams getTitleParams() {
        // Kept in a field because initActivityTitle skips title updates while it is null. The
        // right action's view is the hidden share button from getRightRes; its clicks come from
        // the listener set in onEventMainThread, so doAction does nothing.
        titleParams = new TitleParams(createDefaultLeftAction(), "", new BaseTitle.BaseAction() {
            @Override
            public View getView(Context ctx) {
                return getRightRes(ctx);
            }

            @Override
            public void doAction(View view) {

            }
        });
        return titleParams;
    }

    // Creation runs through the permission aspect, which then invokes onCreateBody.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order matters: OnCreateClosure.run reads index 0 as the activity, 1 as the bundle
            // and 2 as the join point.
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler this path ends,
            // while the original throwable, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Real creation logic, reached only through OnCreateClosure. The isRegistered check avoids
     * registering twice. fragmentManager and the tagged fragments must be set before initView,
     * because checking the home button there fires onCheckedChanged, which uses them; fragments
     * restored after recreation are found by the class-name tags they were added with, so they are
     * reused rather than added again.
     */
    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.run_every_day_home_layout);
        fragmentManager = getSupportFragmentManager();
        redHomePageFragment = (RedHomePageFragment) fragmentManager.findFragmentByTag(RedHomePageFragment.class.getName());
        redRankPageFragment = (RedRankPageFragment) fragmentManager.findFragmentByTag(RedRankPageFragment.class.getName());
        redPackageFragment = (RedPackageFragment) fragmentManager.findFragmentByTag(RedPackageFragment.class.getName());
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        initTitleLayout();
        tab_rg_menu = (RadioGroup) findView(R.id.tab_rg_menu);
        // The listener is set before setChecked below so the initial check triggers
        // onCheckedChanged and shows the home tab.
        tab_rg_menu.setOnCheckedChangeListener(this);
        rb_red_home_page = (RadioButton) findViewById(R.id.rb_red_home_page);
        rb_red_home_page.setChecked(true);
        rb_red_home_page.setOnClickListener(this);
        rb_red_rank_page = (RadioButton) findViewById(R.id.rb_red_rank_page);
        rb_red_rank_page.setOnClickListener(this);
        rb_red_package_page = (RadioButton) findViewById(R.id.rb_red_package_page);
        rb_red_package_page.setOnClickListener(this);
    }

    private void initTitleLayout() {
        // Clears whatever the title bar put in its center so the custom title row replaces it.
        getBaseTitle().getCenterContainer().removeAllViews();
        ll_title = new LinearLayout(this);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
        ll_title.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        ll_title.setOrientation(LinearLayout.HORIZONTAL);
        ll_title.setGravity(Gravity.CENTER);
        tv_title = new TextView(this);
        tv_title.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tv_title.setTextColor(DisplayUtils.getColor(R.color.skin_title_text));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setSingleLine(true);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        ll_title.addView(tv_title);

        iv_rank_icon = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DimensionUtils.getPixelFromDp(6), 0, 0, 0);
        iv_rank_icon.setLayoutParams(params);
        iv_rank_icon.setBackgroundResource(R.drawable.red_rank_title_icon);
        ll_title.addView(iv_rank_icon);
        getBaseTitle().getCenterContainer().addView(ll_title);
        // The icon opens the rank instruction page; initActivityTitle shows it only on the rank
        // tab.
        iv_rank_icon.setOnClickListener(v -> GoTo.toWebShareNoActivity(this, RED_RANK_INSTRUCTION_URL));
    }

    private void initData() {

    }

    private void bindListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Every switch hides all existing tab fragments in this transaction, then adds or shows
        // the chosen one, so only one stays visible. Example: on rank with all three created,
        // tapping package queues hides for home, rank and package, then shows package and sets
        // savedPosition to 3.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        hide(beginTransaction);
        // The title is updated before the early returns below, so it changes even when the
        // transaction is dropped.
        initActivityTitle(i);
        switch (i) {
            //home
            case R.id.rb_red_home_page:
                if (redHomePageFragment == null) {
                    redHomePageFragment = new RedHomePageFragment();
                    // First visit: the fragment is created and added under its class-name tag, the
                    // tag onCreateBody uses to find it after recreation.
                    beginTransaction.add(R.id.content_frame, redHomePageFragment, RedHomePageFragment.class.getName());
                } else {
                    // Tapping the tab already shown returns without commit, discarding the queued
                    // hides so the visible fragment stays shown.
                    if (savedPosition == INDEX_HOME_PAGE) {
                        return;
                    }
                    beginTransaction.show(redHomePageFragment);
                    // show() does not resume a hidden fragment, so onResume is called directly.
                    // The home tab also reloads its content. A fragment restored with the
                    // activity is not resumed yet and loads its page when its view is created.
                    if (redHomePageFragment.isResumed()) {
                        redHomePageFragment.onResume();
                        redHomePageFragment.reload();
                    }
                }
                savedPosition = INDEX_HOME_PAGE;
                break;

            //rank
            case R.id.rb_red_rank_page:
                if (redRankPageFragment == null) {
                    redRankPageFragment = new RedRankPageFragment();
                    beginTransaction.add(R.id.content_frame, redRankPageFragment, RedRankPageFragment.class.getName());
                } else {
                    if (savedPosition == INDEX_RANK_PAGE) {
                        return;
                    }
                    beginTransaction.show(redRankPageFragment);
                    if (redRankPageFragment.isResumed()) {
                        redRankPageFragment.onResume();
                    }
                }
                savedPosition = INDEX_RANK_PAGE;
                break;

            //package
            case R.id.rb_red_package_page:
                if (redPackageFragment == null) {
                    redPackageFragment = new RedPackageFragment();
                    beginTransaction.add(R.id.content_frame, redPackageFragment, RedPackageFragment.class.getName());
                } else {
                    if (savedPosition == INDEX_PACKAGE_PAGE) {
                        return;
                    }
                    beginTransaction.show(redPackageFragment);
                    if (redPackageFragment.isResumed()) {
                        redPackageFragment.onResume();
                    }
                }
                savedPosition = INDEX_PACKAGE_PAGE;
                break;
        }
        // commitAllowingStateLoss lets a switch proceed even after state has been saved; such a
        // change may not be restored.
        beginTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code shows a success or failure toast; an empty grantResults counts as
        // denied, and every result still reaches the superclass.
        if (requestCode == REERANK_TYPE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取联系人的权限申请成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void hide(FragmentTransaction beginTransaction) {
        // Null checks skip tabs never visited.
        if (redHomePageFragment != null) {
            beginTransaction.hide(redHomePageFragment);
        }
        if (redRankPageFragment != null) {
            beginTransaction.hide(redRankPageFragment);
        }
        if (redPackageFragment != null) {
            beginTransaction.hide(redPackageFragment);
        }
    }

    private void initActivityTitle(@IdRes int i) {
        // Does nothing until getTitleParams has stored titleParams; tv_title and iv_rank_icon come
        // from initTitleLayout.
        if (titleParams != null) {

            switch (i) {

                //home
                case R.id.rb_red_home_page:
                    tv_title.setText(R.string.red_home_title_text);
                    iv_rank_icon.setVisibility(View.GONE);
                    break;

                //package
                case R.id.rb_red_package_page:
                    tv_title.setText(R.string.red_package_page);
                    iv_rank_icon.setVisibility(View.GONE);
                    break;

                //rank
                case R.id.rb_red_rank_page:
                    tv_title.setText(R.string.red_rank_page);
                    iv_rank_icon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The share type follows the checked tab; if no tab button is checked, none is set before the
     * dialog shows.
     */
    private void doShare(ShareBean shareBean, int shareId, HashMap<String, Object> mExtras) {
        ShareDialog shareDialog = new ShareDialog(this, shareBean, mShareDialogItemArr).setNetData(shareId, mExtras).setRelatedEventId("5010055");
        if (rb_red_home_page.isChecked())
            shareDialog.setShareType("204");
        else if (rb_red_rank_page.isChecked())
            shareDialog.setShareType("202");
        else if (rb_red_package_page.isChecked())
            shareDialog.setShareType("203");
        shareDialog.show();
    }

    /**
     * Delivered by EventBus on the main thread while registered. An event without shareBean
     * changes nothing. Otherwise the share button becomes visible, the event is kept in the
     * MemoryContactPeople singleton until onDestroy clears it, and the click listener is replaced
     * so a click shares the latest event. right_res must already exist from getRightRes.
     */
    public void onEventMainThread(EventRedShareBean redShareBean) {
        if (redShareBean.shareBean != null) {
            right_res.setVisibility(View.VISIBLE);
            MemoryContactPeople.getInstance().setShareBean(redShareBean);
            right_res.setOnClickListener(v -> {
                ShareBean shareBean = WebViewShareHelper.buildShareBean(redShareBean.shareBean, 8);
                // If no share bean can be built, the click does nothing and no monitor events are
                // sent.
                if (shareBean == null) {
                    return;
                }
                final Map<String, String> h5Url = new HashMap<>();
                h5Url.put("h5_url", shareBean.shareUrl);
                MiguMonitor.onEvent("h5_share", h5Url);
                shareBean.mContent = WebViewShareHelper.buildRCMessage(redShareBean.shareBean);
                doShare(shareBean, redShareBean.shareId, redShareBean.extras);
                MiguMonitor.onEvent("5010055");
            });
        }
    }

    private ImageView getRightRes(Context ctx) {
        // Creates a new button each call and stores it in right_res, which onEventMainThread later
        // reveals; it starts hidden.
        right_res = new ImageView(ctx);
        right_res.setImageResource(R.drawable.title_share);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMargins(BaseTitle.ACTION_SPACE, 0, BaseTitle.ACTION_SPACE, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        right_res.setLayoutParams(lp);
        right_res.setVisibility(View.GONE);
        return right_res;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Only the home tab gets to consume back first, through its web-view callback; when that
        // returns true the activity stays open.
        if (savedPosition == INDEX_HOME_PAGE && fragment != null && fragment instanceof RedHomePageFragment) {
            boolean result = ((OnWebViewBackPressedCallback) fragment).onWebViewBackPressed();
            if (result) {
                return;
            }
        }
        super.onBackPressed();
    }


    @Nullable
    private Fragment getCurrentFragment() {
        // Maps savedPosition to its fragment; -1 or any other value yields null, as does a tab not
        // yet created.
        Fragment fragment = null;
        switch (savedPosition) {
            case INDEX_HOME_PAGE:
                fragment = redHomePageFragment;
                break;

            case INDEX_RANK_PAGE:
                fragment = redRankPageFragment;
                break;

            case INDEX_PACKAGE_PAGE:
                fragment = redPackageFragment;
                break;
        }
        return fragment;
    }

    /**
     * Null until the package tab is first opened or restored, and again after onDestroy.
     */
    public RedPackageFragment getRedPackageFragment() {
        return redPackageFragment;
    }

    @Override
    protected void onDestroy() {
        // Fragments are removed before super.onDestroy with commitAllowingStateLoss, since state
        // may already be saved by then.
        releaseAllFragment();
        MemoryContactPeople.getInstance().clearRequestList();
        if (MemoryContactPeople.getInstance().getShareBean() != null) {
            MemoryContactPeople.getInstance().setShareBean(null);
        }
        // Unregistering stops EventBus from delivering share events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void releaseAllFragment() {
        // fragmentManager is null if the activity is destroyed before onCreateBody ran; the
        // fragment fields are still cleared below.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (redHomePageFragment != null) {
                transaction.remove(redHomePageFragment);
            }
            if (redRankPageFragment != null) {
                transaction.remove(redRankPageFragment);
            }
            if (redPackageFragment != null) {
                transaction.remove(redPackageFragment);
            }
            transaction.commitAllowingStateLoss();
        }
        redHomePageFragment = null;
        redRankPageFragment = null;
        redPackageFragment = null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast never fails
        // and no throws clause is needed for checked types.
        throw (T) thrown;
    }
}
