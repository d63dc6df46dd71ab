/*
 * Hosts a two-tab route list (附近 then 精品) and a filter popup opened from the title-bar action.
 * onCreate hands an OnCreateClosure holding itself, the Bundle and an AspectJ join point to
 * PermissionAspect's advice; running that closure calls handleOnCreate, where the real setup
 * happens. The popup's two tapeline pickers are filled from lsit1 and lsit2, preset with the last
 * confirmed choices from shared preferences. Confirming stores both choices and opens
 * RouteSelectActivity with them and the current tab index. The lists are built in handleOnCreate,
 * so the popup can only be opened after that has run.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteSelectActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteTapelineView;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.TabPageActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MoreRouteActivity extends TabPageActivity {

    /**
     * Shared-preference keys that keep the confirmed length and distance text between visits;
     * showRoute reads them back with 不限 as the default.
     */
    private static final String ROUTE_SELECTED_LENGTH = "route_selected_length";
    private static final String ROUTE_SELECTED_DISTANCE = "route_selected_distance";
    /**
     * Static join point describing onCreate's execution, built once in the static block and
     * combined with the instance and Bundle on each onCreate call.
     */
    private static final JoinPoint.StaticPart onCreateStaticPart;
    private View popupView;
    private PopupWindow popupWindow;
    private RouteTapelineView mTapelineView1, mTapelineView2;
    private TextView tv_selected1;
    private TextView tv_selected2;
    /**
     * Option labels for the two pickers, raw lists of strings; both end with 不限, the value
     * showRoute falls back to when nothing is stored.
     */
    private ArrayList lsit1, lsit2;
    /**
     * Alias for the activity, used inside anonymous listeners where this would refer to the
     * listener.
     */
    private Context context = this;

    static {
        Factory factory = new Factory("MoreRouteActivity.java", MoreRouteActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MoreRouteActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 62);
    }

    /**
     * Opens the activity on the first tab, the same as launch(context, true).
     */
    public static void launch(Activity context) {
        launch(context, true);
    }

    /**
     * nearby travels as the is_nearby extra; false makes handleOnCreate switch the pager to the
     * second tab.
     */
    public static void launch(Activity context, boolean nearby) {
        Intent starter = new Intent(context, MoreRouteActivity.class);
        starter.putExtra("is_nearby", nearby);
        context.startActivity(starter);
    }

    // onCreate 交给 PermissionAspect 处理，实际逻辑在 handleOnCreate 中执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The state array must stay in this order (activity, Bundle, join point), because
            // OnCreateClosure.run casts each slot by position before calling handleOnCreate.
            aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only lets Java's flow rules accept
            // that onCreate ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through OnCreateClosure; mViewPager comes from TabPageActivity and is touched
     * only after super.onCreate has run.
     */
    void handleOnCreate(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so a plain Intent opens on 附近; only an explicit false
        // selects index 1, the 精品 tab built by createAdapter.
        boolean shouldShowFoot = getIntent().getBooleanExtra("is_nearby", true);
        if (!shouldShowFoot) {
            mViewPager.setCurrentItem(1);
        }
        // The popup is built eagerly here; showScreenPopup rebuilds it only if either reference is
        // still null.
        initPopup();
        // Both lists must exist before the title action can open the popup, since showRoute hands
        // them to the pickers.
        lsit1 = new ArrayList();
        lsit1.add("5");
        lsit1.add("10");
        lsit1.add("半马");
        lsit1.add("全马");
        lsit1.add("不限");
        lsit2 = new ArrayList();
        lsit2.add("1");
        lsit2.add("3");
        lsit2.add("5");
        lsit2.add("10");
        lsit2.add("不限");
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // A single title-bar action, the filter icon, whose tap opens the popup.
        List<BaseTitle.BaseAction> list = new ArrayList<>();
        list.add(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.route_screen_icon;
            }

            @Override
            public void doAction(View view) {
                showScreenPopup();
            }
        });
        SPBaseActivity.TitleParams titleParams = new SPBaseActivity.TitleParams(createDefaultLeftAction(), "更多路线", list);
        return titleParams;
    }

    /**
     * Reloads picker values from preferences on every open, so choices that were not confirmed are
     * dropped.
     */
    private void showScreenPopup() {
        if (popupView == null || popupWindow == null) {
            initPopup();
        }
        showRoute();
        if (!popupWindow.isShowing()) {
            // Anchored at y = 48dp plus the status bar so it sits just below the title; if 48dp is
            // 144px and the status bar 72px, the top edge is at 216px. Skipping when already
            // showing avoids a second show call.
            popupWindow.showAtLocation(getBaseTitle(), Gravity.NO_GRAVITY, 0, DimensionUtils.getPixelFromDp(48) + DimensionUtils.getStatusHeight());
        }
    }

    private void initPopup() {
        popupView = View.inflate(this, R.layout.popup_route_screen, null);
        // Height is the screen minus the same 48dp and status-bar offsets, so the popup reaches
        // the bottom edge; with the numbers above on a 1920px screen it is 1704px. The final true
        // makes it focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getScreenHeight() - DimensionUtils.getPixelFromDp(48) - DimensionUtils.getStatusHeight(), true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        mTapelineView1 = (RouteTapelineView) popupView.findViewById(R.id.tapelineView1);
        mTapelineView2 = (RouteTapelineView) popupView.findViewById(R.id.tapelineView2);
        tv_selected1 = (TextView) popupView.findViewById(R.id.tv_selected1);
        tv_selected2 = (TextView) popupView.findViewById(R.id.tv_selected2);

        // Each picker writes its choice straight into its label, and confirm reads the labels
        // rather than the pickers.
        mTapelineView1.setOnChooseListener(new RouteTapelineView.OnChooseListener() {
            @Override
            public void onChoosed(String result) {
                tv_selected1.setText(result);
            }
        });
        mTapelineView2.setOnChooseListener(new RouteTapelineView.OnChooseListener() {
            @Override
            public void onChoosed(String result) {
                tv_selected2.setText(result);
            }
        });

        // Confirm stores both label texts, then opens RouteSelectActivity with the current tab
        // index as type (0 附近, 1 精品) and the texts as range and distance strings.
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String route_length = tv_selected1.getText().toString();
                String route_distance = tv_selected2.getText().toString();
                SharedPreferencesUtils.saveSharedPreferences(context, ROUTE_SELECTED_LENGTH, route_length);
                SharedPreferencesUtils.saveSharedPreferences(context, ROUTE_SELECTED_DISTANCE, route_distance);
                Intent intent = new Intent(MoreRouteActivity.this,RouteSelectActivity.class);
                intent.putExtra("type",mViewPager.getCurrentItem());
                intent.putExtra("range",route_length);
                intent.putExtra("distance",route_distance);
                startActivity(intent);
            }
        });
        // Reset only dismisses; stored preferences are left unchanged, so the next open shows the
        // last confirmed values.
        popupView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Gives each picker its option list with the stored choice (default 不限) as the selected value,
     * and mirrors that choice in its label.
     */
    private void showRoute() {
        String route_length = SharedPreferencesUtils.getSharedPreferences(context, ROUTE_SELECTED_LENGTH, "不限");
        mTapelineView1.setValueList(lsit1, route_length);
        tv_selected1.setText(route_length);

        String route_distance = SharedPreferencesUtils.getSharedPreferences(context, ROUTE_SELECTED_DISTANCE, "不限");
        mTapelineView2.setValueList(lsit2, route_distance);
        tv_selected2.setText(route_distance);

    }

    @Override
    protected IndicatorViewPager.IndicatorPagerAdapter createAdapter() {
        // Tab order fixes the index used by the is_nearby switch and the type extra: position 0
        // creates the nearby fragment, every other position the competitive one.
        return createFragmentAdapter(getSupportFragmentManager(), new String[]{"附近", "精品"}, new FragmentCreator() {
            @Override
            public Fragment create(int pos) {
                return pos == 0 ? new MoreRouteFragmentNearby() : new MoreRouteFragmentCompetitive();
            }
        });
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
