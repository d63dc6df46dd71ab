/*
 * Shows a paged list of activities for one company circle and lets the user switch to another
 * circle through a drop-down menu in the title bar. The circle id and label come from the
 * launching intent. initView wires the list so that both pull-to-refresh and load-more call
 * getCompanyActivitys with the requested page. initData fetches the circle heads, and a non-empty
 * result reveals the title's right button and builds the popup whose items change circle_id and
 * trigger a refresh. Join events from the event bus update the join flag of matching rows in
 * place.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.component.widget.AutoPopupMenu2;
import cn.zendarel.component.widget.AutoTitle;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.Nothing2;

import java.util.List;

/**
 * 企业活动大厅
 *
 */
public class CompanyActivitysActivity extends CommonActivity {

    private AutoTitle autoTitle;
    private CompanyActivitysAdapter adapter;
    private XListViewUtils xListViewUtils;
    private AutoPopupMenu2 popupMenu;
    private LinearLayout popupLayout;
    private Nothing2 nothing2;

    /**
     * Selected circle. It stays 0 until it is read from the intent or picked from the popup, and
     * every list request reads it again at the moment it is built.
     */
    private int circle_id;
    private String circle_name;
    /**
     * Label under the title showing the current circle name; it is also the anchor the popup menu
     * drops down from.
     */
    private TextView tv_cp;

    @Override
    protected void receiveIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("circle_id")) {
                circle_id = getIntent().getExtras().getInt("circle_id");
            } else if (circle_id == 0) {
                ToastUtil.showShortToast(context, R.string.company_missing_parameter);
                finish();
            }
            if (getIntent().hasExtra("circle_name")) {
                circle_name = getIntent().getExtras().getString("circle_name");
            } else {
                // Without a name the label falls back to a generic company-screen string.
                circle_name = getString(R.string.company_screen);
            }
        } else {
            ToastUtil.showShortToast(context, R.string.company_missing_parameter);
            finish();
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.company_activitys;
    }

    @Override
    protected void initView() {
        autoTitle = (AutoTitle) get(R.id.layout_title);
        tv_cp = (TextView) get(R.id.tv_cp);
        tv_cp.setText(circle_name);
        autoTitle.getLeftLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CompanyActivitysAdapter();
        adapter.init(context);
        xListViewUtils = new XListViewUtils();
        xListViewUtils.initList((XListView) get(R.id.xlist), adapter, new XListViewUtils.CallBack() {

            // Refresh and load-more share one fetch; only the page number passed in by
            // XListViewUtils differs.
            @Override
            public void onRefresh(int page) {
                getCompanyActivitys(page);
            }

            @Override
            public void onLoadMore(int page) {
                getCompanyActivitys(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position) != null) {
                    // The item is stamped with the currently selected circle and marked as inside
                    // it before it is handed to the detail screen.
                    adapter.getItem(position).circle_id = circle_id;
                    adapter.getItem(position).is_in_circle = 1;
                    GoTo.toCompanyActivityDetail(context, adapter.getItem(position));
                }
            }

            @Override
            public void onRefreshNoData() {
                // nothing2 is assigned at the end of initView, so these callbacks rely on it
                // existing by the time the list reports its state.
                nothing2.show();
            }

            @Override
            public void onShowData() {
                nothing2.hide();
            }
        });
        // Hidden until getCompanyHeads returns at least one circle, so the menu cannot be opened
        // before it is built.
        autoTitle.getRightLayout().setVisibility(View.GONE);
        autoTitle.getRightLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // popupMenu stays null if the heads request failed or returned no circles.
                if (popupMenu != null) {
                    popupMenu.showAsDropDown(tv_cp);
                }
            }
        });
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.nothing, R.drawable.nothing_default);
    }

    @Override
    protected void initData() {
        // Only the heads are requested here; list pages are fetched through the refresh and
        // load-more callbacks.
        getCompanyHeads();
    }

    /**
     * Fetches one page of activities for the current circle_id. perpage is not assigned, so it
     * keeps its default 0.
     */
    public void getCompanyActivitys(int page) {
        CompanyActivitysRequest request = new CompanyActivitysRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        request.page = page;
        Request.post(context, request, new ResCallBack<CompanyActivitysResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Every outcome first stops the refresh or load-more indicator so the list does
                // not keep spinning.
                xListViewUtils.stopXlist();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompanyActivitysResponse response, String responseString) {
                xListViewUtils.stopXlist();
                xListViewUtils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListViewUtils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * 获取企业头部
     */
    public void getCompanyHeads() {
        // Loads the circles the user can switch between, sent with the same credentials and
        // current circle_id as the list request.
        CompanyHeadsRequest request = new CompanyHeadsRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        Request.post(context, request, new ResCallBack<CompanyHeadsResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListViewUtils.stopXlist();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompanyHeadsResponse response, String responseString) {
                xListViewUtils.stopXlist();
                // A null or empty list leaves the right button hidden and popupMenu unset.
                if (response != null && response.list != null && response.list.size() > 0) {
                    autoTitle.getRightLayout().setVisibility(View.VISIBLE);
                    // Each successful load rebuilds popupLayout and popupMenu, replacing any
                    // earlier menu.
                    initTopCircles(response.list, popup_click);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListViewUtils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * 点击弹出菜单项，切换企业圈
     */
    private View.OnClickListener popup_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each menu item carries its CompanyHeadBean as the tag set in getTopCircleTextView.
            // circle_id changes before doRefresh so that the reload requests the newly chosen
            // circle.
            popupMenu.dismiss();
            Object tag = v.getTag();
            // A view without a bean tag only closes the menu.
            if (tag != null && tag instanceof CompanyHeadBean) {
                circle_id = ((CompanyHeadBean) tag).circle_id;
                xListViewUtils.doRefresh();
                tv_cp.setText(((CompanyHeadBean) tag).name);
            }
        }
    };

    /**
     * Builds a vertical popup with one text row per circle and a divider between neighbours but
     * none after the last, so three circles give three rows and two dividers.
     */
    private void initTopCircles(List<CompanyHeadBean> circles, View.OnClickListener click) {
        if (circles == null || circles.size() == 0) {
            return;
        }

        popupLayout = new LinearLayout(context);
        popupLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setLayoutParams(params);
        popupLayout.setBackgroundColor(DisplayUtils.getColor(R.color.setting_content));

        int len = circles.size();
        for (int i = 0; i < len; i++) {
            popupLayout.addView(getTopCircleTextView(circles.get(i), click));
            if (i != len - 1) {
                popupLayout.addView(getTopCircleLineView());
            }
        }

        popupMenu = new AutoPopupMenu2(context, popupLayout, true);
        popupMenu.setPoint(DisplayUtils.getColor(R.color.setting_content));
        popupMenu.addDimAmount(this);
    }

    private TextView getTopCircleTextView(CompanyHeadBean title, View.OnClickListener click) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        tv.setLayoutParams(params);
        tv.setText(title.name);
        // The bean is stored as the tag so popup_click can read the chosen circle's id and name.
        tv.setTag(title);
        tv.setOnClickListener(click);
        tv.setGravity(Gravity.CENTER);
        int ten = DisplayUtils.dp2px(10);
        int tw = DisplayUtils.dp2px(20);
        // 20dp of horizontal and 10dp of vertical padding around each label.
        tv.setPadding(tw, ten, tw, ten);
        tv.setTextColor(DisplayUtils.getColor(R.color.text1));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from dimpx is applied as raw pixels
        // without further scaling.
        tv.setTextSize(0, DisplayUtils.dimpx(R.dimen.setting_title_big));
        return tv;
    }

    private View getTopCircleLineView() {
        View line = new View(context);
        // A 1dp full-width divider between two circle rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(1));
        line.setLayoutParams(params);
        line.setBackgroundColor(DisplayUtils.getColor(R.color.setting_linecolor));
        return line;
    }

    @Override
    protected boolean isUseEventBus() {
        // Registers the activity with the event bus so that onEventMainThread receives join
        // changes.
        return true;
    }

    /**
     * Applies a join change made elsewhere to every row with the same activity id. is_join is
     * stored as a String, so the event value is converted with String.valueOf.
     */
    public void onEventMainThread(EventCompanyActivityJoin event) {
        if (adapter != null && adapter.getItems() != null) {
            for (CircleActivityBean actiivtyBean : adapter.getItems()) {
                if (actiivtyBean.circle_activity_id == event.circle_activity_id) {
                    actiivtyBean.is_join = String.valueOf(event.is_join);
                }
            }
            // One notify after the loop redraws all changed rows at once.
            adapter.notifyDataSetChanged();
        }
    }

}
