/*
 * Shows a paged list of like messages that switches between two actions, 1 for likes received and
 * 2 for likes given, picked from a drop-down under the title. Creation goes through
 * PermissionAspect's advice, which calls back into onCreate_aroundBody0. That method fills
 * menuArray, runs the base onCreate and inflates the layout, then wires the title menu
 * (initViewIDs) before the list (initView). currentAction is the shared state: the title, each
 * request and the empty-state text all read it, and tapping a menu entry changes it and refreshes
 * the list. XListViewUtils drives paging through getMsgZanData, whose callbacks stop the loading
 * state and then fill the list, show the network-error layout or show the error code.
 */
package com.milelio.shanpao.ui.community.msg;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoPopupMenu2;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuMsgBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.im.IMBaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ComuMsgZanListActivity extends IMBaseActivity {

    /**
     * Static join-point description built once by initJoinPoints from the static initializer;
     * onCreate passes it to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart onCreateJoinPointPart = null;

    // 点过的赞 & 收到的赞
    private int currentAction = 1;

    /**
     * Maps each action code to the title shown for it. Being a TreeMap, the drop-down lists
     * entries in ascending key order, so 1 sits above 2.
     */
    private TreeMap<Integer, String> menuArray;
    private XListViewUtils xListViewUtils;
    private CommonXListAdapter adapter;
    protected Nothing2 nothing2;
    private XListView xlist;
    private NetworkAnomalyLayout nal_list;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComuMsgZanListActivity.java", ComuMsgZanListActivity.class);
        onCreateJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.community.msg.ComuMsgZanListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }

    /**
     * onCreate 的实际内容，由 PermissionAspect 的环绕通知经闭包调用
     */
    static final void onCreate_aroundBody0(ComuMsgZanListActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // menuArray is set before the base onCreate because getTitleParams reads
        // menuArray.get(currentAction); if the base class asks for title params during creation, a
        // null map would throw there.
        activity.menuArray = activity.getMenuData();
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.comu_list_activity);
        // initViewIDs must run before initView because it assigns xlist, which initView hands to
        // XListViewUtils.
        activity.initViewIDs();
        activity.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the join point for this call and hands PermissionAspect a closure holding
            // {activity, bundle, join point}. The closure runs onCreate_aroundBody0 with that
            // state when the advice invokes it.
            JoinPoint point = Factory.makeJP(onCreateJoinPointPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ComuMsgZanListActivityOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, is rethrown unchanged through
            // rethrow, since onCreate cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    public int getCurrentAction() {
        return currentAction;
    }

    /**
     * Only stores the value and returns this for chaining. Unlike a tap in the drop-down, it
     * neither retitles nor reloads the list.
     */
    public ComuMsgZanListActivity setCurrentAction(int currentAction) {
        this.currentAction = currentAction;
        return this;
    }

    protected void initViewIDs() {
        xlist = findViewById(R.id.xlist);
        // The title starts as the menu entry for the current action, so with currentAction 1 it
        // shows the first entry's title.
        getBaseTitle().getTitleTextView().setText(menuArray.get(currentAction));
        initTopMenu();
    }

    protected void initView() {
        nothing2 = new Nothing2(this);
        // The empty-state view starts with the received-likes text; getRequest swaps it to match
        // the action on each first-page request.
        nothing2.init(R.string.comu_nothing_receive_zan, 0);

        adapter = getAdapter();
        xListViewUtils = new XListViewUtils();
        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // Refresh and load-more both go through getMsgZanData with the page XListViewUtils
                // supplies and the action current at call time, so after a menu switch later pages
                // follow the new action.
                getMsgZanData(currentAction, page);
            }

            @Override
            public void onLoadMore(int page) {
                getMsgZanData(currentAction, page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position goes straight to adapter.getItem, and onListItemClick casts the result
                // to ComuMsgBean.
                onListItemClick(adapter.getItem(position));
            }

            @Override
            public void onRefreshNoData() {
                if (nothing2 != null) {
                    nothing2.show();
                }
            }

            @Override
            public void onShowData() {
                if (nothing2 != null) {
                    nothing2.hide();
                }
            }
        });
        nal_list = findViewById(R.id.nal_list);
        nal_list.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {

            @Override
            public void onClickRefresh() {
                // Retry on the network-error layout just repeats a list refresh.
                xListViewUtils.doRefresh();
            }
        });
    }

    protected void initData() {
    }

    private void getMsgZanData(int action, final int page) {
        // Each of the three callbacks first calls stopXlist, so the list leaves its loading state
        // whatever the outcome.
        Request.post(context, getRequest(action, page), new ResCallBack<SpListResponse<ComuMsgBean>>() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                xListViewUtils.stopXlist();
                // On a transport failure the anomaly layout shows the status code and body, and
                // the list data is left as it was.
                nal_list.showNetworkAnomaly2(statusCode, 1, content);
            }

            @Override
            public void onSuccess(SpListResponse<ComuMsgBean> bean, String content) {
                xListViewUtils.stopXlist();
                xListViewUtils.setData(bean);
            }

            @Override
            public void onErrCode(String errcode, String reason) {
                xListViewUtils.stopXlist();
                Codes.Show(ComuMsgZanListActivity.this.context, errcode);
            }
        });
    }

    /**
     * 成员复写
     */
    protected SpRequest getRequest(int action, int page) {
        // Page 0 is treated as a fresh load, so only then is the analytics event logged and the
        // empty-state text set for the current action. Load-more pages log nothing. Example: at
        // page 0 with action 2, it logs message_good_emit and sets the liked-posts empty text.
        if (page == 0) {
            if (getCurrentAction() == 1) {
                // 统计收到的赞
                Analy.onEvent("message_good_get");
                nothing2.init(R.string.comu_nothing_receive_zan);
            } else if (getCurrentAction() == 2) {
                // 统计点过的赞
                Analy.onEvent("message_good_emit");
                nothing2.init(R.string.comu_nothing_zan);
            }
        }
        // The request uses the action argument while the branches above read getCurrentAction().
        // getMsgZanData always passes currentAction, so the two agree.
        return ComuRequest.getMsgZanListRequest(action, page);
    }

    /**
     * 成员复写
     */
    protected TreeMap<Integer, String> getMenuData() {
        // The keys are the action codes sent with requests and stored as tags on the menu items.
        TreeMap<Integer, String> menuArray = new TreeMap<>();

        menuArray.put(1, "收到的赞");
        menuArray.put(2, "点过的赞");

        return menuArray;
    }

    protected CommonXListAdapter getAdapter() {
        ComuMsgZanListAdapter adapter = new ComuMsgZanListAdapter();
        adapter.init(this);
        return adapter;
    }

    /**
     * Opens the detail page of the post the like belongs to, using its post_info id.
     */
    protected void onListItemClick(Object obj) {
        // 统计点击某条赞跳转点赞详情
        Analy.onEvent("message_good_details");

        Comu.toPostDetailActivity(context, ((ComuMsgBean) obj).getPost_info().id);
    }

    /**
     * Whenever the popup is dismissed, the title arrow turns back down.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            hideMenu();
        }
    };

    private View.OnClickListener topMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only menu items carry a tag (the Integer action code set in getTopCircleTextView),
            // so clicks on views without one are ignored.
            if (v.getTag() != null) {
                popupMenu.dismiss();
                // Example: tapping the second entry (tag 2) sets currentAction to 2, retitles the
                // screen and refreshes, so the following first-page request asks for likes given.
                currentAction = (Integer) v.getTag();
                getBaseTitle().getTitleTextView().setText(menuArray.get(currentAction));
                xListViewUtils.doRefresh();
                // The highlight moves from the previously selected item to the tapped one, keeping
                // exactly one item focused.
                setFocusTextView(lastView, false);
                lastView = (TextView) v;
                setFocusTextView(lastView, true);
            }
        }
    };

    /**
     * The menu item currently highlighted; it is set when the menu is built and replaced on each
     * selection.
     */
    private TextView lastView;
    private LinearLayout popupLayout;
    private AutoPopupMenu2 popupMenu;

    private void initTopMenu() {
        // The popup container is created once; later calls empty it instead of recreating it.
        if (popupLayout == null) {
            popupLayout = new LinearLayout(context);
            popupLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setLayoutParams(params);
            popupLayout.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        } else {
            popupLayout.removeAllViews();
        }

        // The menu items and the popup are built only on the first call.
        if (popupMenu == null) {
            int size = menuArray.size();
            int index = 0;
            for (Map.Entry<Integer, String> entry : menuArray.entrySet()) {
                TextView textView = getTopCircleTextView(entry.getKey(), entry.getValue(), topMenuClick);
                // The boxed key is unboxed to compare with the int action. The entry matching the
                // starting action is highlighted and remembered in lastView.
                if (entry.getKey() == currentAction) {
                    lastView = textView;
                    setFocusTextView(lastView, true);
                } else {
                    setFocusTextView(textView, false);
                }
                popupLayout.addView(textView);
                // A divider goes only between items: with two entries there is one line after the
                // first and none after the last.
                if (index != size - 1) {
                    popupLayout.addView(getTopCircleLineView());
                }
                index++;
            }

            popupMenu = new AutoPopupMenu2(context, popupLayout, false, true);
            popupMenu.setPoint(DisplayUtils.getColor(R.color.skin_content_foreground));
            popupMenu.setGravity(0);
            popupMenu.addDimAmount(this);
            popupMenu.setOnDismissListener(dismissListener);
        }
        getBaseTitle().getTitleTextView().setCompoundDrawablePadding(DisplayUtils.dp2px(5));

        // 标题先显示向下的箭头
        hideMenu();
        getBaseTitle().getTitleTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the menu flips the title arrow up; the dismiss listener flips it back.
                if (popupMenu != null) {
                    popupMenu.showAsDropDown(getBaseTitle());
                    showMenu();
                }
            }
        });
    }

    private void setFocusTextView(TextView textView, boolean isfocus) {
        if (isfocus) {
            textView.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
            // Both states share the same background, so only the text color marks the selected
            // entry.
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        } else {
            textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
            textView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        }
    }

    private void hideMenu() {
        getBaseTitle().getTitleTextView().setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.comm_gray_arrow_down), null);
    }

    private void showMenu() {
        getBaseTitle().getTitleTextView().setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.comm_gray_arrow_up), null);
    }

    private View getTopCircleLineView() {
        View view = new View(context);
        // A full-width divider exactly 1 pixel high.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_divider));
        return view;
    }

    private TextView getTopCircleTextView(int id, String title, View.OnClickListener click) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title);
        // The tag is the action code that topMenuClick reads back when this item is tapped.
        tv.setTag(id);
        tv.setOnClickListener(click);
        tv.setGravity(Gravity.CENTER);
        int dp10 = DisplayUtils.dp2px(10);
        int dp20 = DisplayUtils.dp2px(20);
        // Padding is 20dp left and right and 10dp top and bottom, converted to pixels.
        tv.setPadding(dp20, dp10, dp20, dp10);

        tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.setting_title_big));
        return tv;
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The title params read the current action's menu title, which is why menuArray must exist
        // before the base onCreate.
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), menuArray.get(currentAction));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 静态的 onCreate_aroundBody0 无法直接调用 super
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
