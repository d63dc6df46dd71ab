/*
 * Lists the activities of one circle, with a title menu for switching among related circles.
 * receiveIntentArgs reads circle_id and circle_name, initView builds the title bar, the adapter
 * and the paging list, and initData requests the circle heads. Refresh and load-more both call
 * getCompanyActivitys with the current circle_id. Picking an entry in the title popup changes
 * circle_id and forces a refresh. Join changes posted on the event bus are applied to the items
 * already loaded.
 */
package com.milelio.shanpao.ui.groups.company;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoTitle;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.Nothing2;

import java.util.List;

public class CompanyActivitiesActivity extends CommonActivity {


    /**
     * Title dropdown, created on the first tap and reused afterwards.
     */
    private Dialog popupMenu;
    /**
     * Container inside popupMenu that receives one text row per circle head.
     */
    private LinearLayout popupLayout;
    private CompanyActivitiesAdapter adapter;//活动列表的
    private XListViewUtils xListViewUtils;//列表显示的工具
    private Nothing2 nothing2;//没有数据时显示的view


    private AutoTitle autoTitle;
    private TextView tv_cp;
    /**
     * The circle whose activities are listed; set from the intent and replaced when another head
     * is picked.
     */
    private int circle_id;
    private String circle_name;

    @Override
    protected void receiveIntentArgs() {
        //判断是否带有参数
        if (getIntent() == null || getIntent().getExtras()==null) {
            ToastUtils.showShortToast(context, R.string.company_missing_parameter);
            finish();
            return;
        }
        //1.获取circle_id
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getExtras().getInt("circle_id");
        } else if (circle_id == 0) {
            ToastUtils.showShortToast(context, R.string.company_missing_parameter);
            finish();
        }

        //2.获取circle_name
        if (getIntent().hasExtra("circle_name")) {
            circle_name = getIntent().getExtras().getString("circle_name");
        } else {
            // Without a name, a default string resource is used.
            circle_name = getString(R.string.company_screen);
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
        tv_cp.setText("团队");
        tv_cp.setTextSize(16);
        autoTitle.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        autoTitle.getCenterText().setTextColor(getResources().getColor(R.color.group_home_title));
        autoTitle.getCenterText().setTextSize(18);
        //设置活动列表的adapter
        adapter = new CompanyActivitiesAdapter();
        adapter.init(context);
        //设置活动列表的工具:刷新,加载更多,点击监听,缺省监听
        xListViewUtils = new XListViewUtils();
        // Refresh and load-more share one request method, and the page number comes from
        // XListViewUtils.
        xListViewUtils.initList((XListView) get(R.id.xlist), adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getCompanyActivitys(page);//获取活动列表
            }

            @Override
            public void onLoadMore(int page) {
                getCompanyActivitys(page);//获取活动列表
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转活动详情页面
                if (adapter.getItem(position) != null) {
                    // The tapped bean gets the current circle id and is marked as in-circle before
                    // it goes to the detail screen. These values come from this screen's state,
                    // not from the server item.
                    adapter.getItem(position).circle_id = circle_id;
                    adapter.getItem(position).is_in_circle = 1;
                    GoTo.toCompanyActivityDetail(context, adapter.getItem(position));
                }
            }

            @Override
            public void onRefreshNoData() {
                nothing2.show();

            }

            @Override
            public void onShowData() {
                nothing2.hide();

            }
        });
        // The title's right button stays hidden until getCompanyHeads returns a non-empty list.
        autoTitle.getRightLayout().setVisibility(View.GONE);
        //nothingView
        nothing2 = new Nothing2(this);
        nothing2.init(R.string.nothing, R.drawable.res_nothing_default);
    }

    @Override
    protected void initData() {
        // 获取团队列表
        getCompanyHeads();
    }

    /**
     * Posts the page and circle_id. Every outcome first stops the list's refresh or load
     * indicator. It then shows an error toast, shows a message for the error code, or hands the
     * whole response to xListViewUtils.setData.
     */
    public void getCompanyActivitys(final int page) {
        CompanyActivitiesRequest request = new CompanyActivitiesRequest();
        request.page = (long) (page);
        request.circle_id = (long) this.circle_id;
        Request.post(context, request, new ResCallBack<CompanyActivitiesResponse>() {
            @Override
            public void onFailure(int statusCode, String errorStr, Throwable error) {
                xListViewUtils.stopXlist();
                ToastUtils.showShortToast(context, errorStr);

            }

            @Override
            public void onSuccess(CompanyActivitiesResponse response, String msg) {
                xListViewUtils.stopXlist();
                xListViewUtils.setData(response);

            }

            @Override
            public void onErrCode(String errCode, String msg) {
                xListViewUtils.stopXlist();
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * Fetches the heads for the current user and circle. Only a non-empty list enables the title
     * button. Its click listener captures this response, so the menu shows this same list each
     * time it opens.
     */
    public void getCompanyHeads() {
        CompanyHeadsRequest request = new CompanyHeadsRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.circle_id = circle_id;
        Request.post(context, request, new ResCallBack<CompanyHeadsResponse>() {
            @Override
            public void onFailure(int statusCode, String errorStr, Throwable error) {
                xListViewUtils.stopXlist();
                ToastUtils.showShortToast(context, errorStr);

            }

            @Override
            public void onSuccess(final CompanyHeadsResponse response, String msg) {
                xListViewUtils.stopXlist();
                if (response != null && response.list != null && response.list.size() > 0) {
                    autoTitle.getRightLayout().setVisibility(View.VISIBLE);
                    autoTitle.getRightLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Created once; popupLayout is looked up only at creation.
                            if (popupMenu == null) {
                                popupMenu = DialogUtils.getTopDialog(CompanyActivitiesActivity.this, R.layout.group_company_title_popwindow);
                                popupLayout = (LinearLayout) popupMenu.findViewById(R.id.ll_title_name);
                            }
                            // Rows are rebuilt on every open, because initTopCircles clears the
                            // layout first.
                            initTopCircles(response.list, popup_click);
                            popupMenu.show();
                        }
                    });
                }

            }

            @Override
            public void onErrCode(String errCode, String msg) {
                xListViewUtils.stopXlist();
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * Shared by all popup rows. Closes the menu, then, if the tapped row carries a CompanyHeadBean
     * tag, switches circle_id and refreshes so onRefresh reloads from the new circle. A row
     * without a tag only closes the menu.
     */
    private View.OnClickListener popup_click = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            popupMenu.dismiss();
            Object o = v.getTag();
            if (o != null) {
                if (o instanceof CompanyHeadBean) {
                    circle_id = ((CompanyHeadBean) o).circle_id;
                    xListViewUtils.doRefresh();
                } else {
                    return;
                }
            }
        }
    };


    /**
     * Fills popupLayout with one row per head and a divider between neighbours, with none after
     * the last: 3 heads give 5 children. Does nothing for a null or empty list, or while
     * popupLayout is still null.
     */
    private void initTopCircles(List<CompanyHeadBean> list, View.OnClickListener click) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (popupLayout != null) {
            popupLayout.removeAllViews();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                popupLayout.addView(getTopCircleTextView(list.get(i), click));
                if (i != len - 1) {
                    popupLayout.addView(getTopCircleLineView());
                }
            }
        }
    }

    /**
     * The bean is stored as the view's tag so popup_click can read its circle_id. Padding is 20dp
     * left and right and 10dp top and bottom. The text size is a pixel dimension, hence
     * COMPLEX_UNIT_PX.
     */
    private TextView getTopCircleTextView(CompanyHeadBean title, View.OnClickListener click) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title.name);
        tv.setTag(title);
        tv.setOnClickListener(click);
        tv.setGravity(Gravity.CENTER);
        int padding_tb = DisplayUtils.dp2px(10);
        int padding_lr = DisplayUtils.dp2px(20);
        tv.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
        tv.setTextColor(DisplayUtils.getColor(R.color.group_home_title));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.setting_title_big));//字体大小
        return tv;
    }

    /**
     * Full-width divider, 1dp high, colored with the content background.
     */
    private View getTopCircleLineView() {
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(1));
        view.setLayoutParams(params);
        view.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        return view;
    }

    @Override
    protected boolean isUseEventBus() {
        // Turns on event-bus use for this screen so onEventMainThread receives join events.
        return true;
    }
    /**
     * Keeps the cached list in step with join changes made elsewhere. Every bean with a matching
     * id is updated, with the int stored as a String. Visible rows are redrawn at once.
     */
    public void onEventMainThread(EventCompanyActivityJoin event) {
        // Events that arrive before initView or before any items are loaded are ignored.
        if(adapter == null || adapter.getItems() == null) {
            return;
        }
        for(CircleActivityBean actiivtyBean : adapter.getItems()) {
            if(actiivtyBean.circle_activity_id == event.circle_activity_id) {
                actiivtyBean.is_join = String.valueOf(event.is_join);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
