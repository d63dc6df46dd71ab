/*
 * Generic list screen configured by intent extras. receiveIntentArgs reads class names and a JSON
 * request. initList builds the adapter from its class name and hands it to XListViewUtils, which
 * drives paging through a CallBack. Each refresh or load-more stores the page number, and getData
 * writes it into the request by reflection and posts it. On success the response JSON is parsed
 * into the response_type class and passed to setData. onCreate runs creation through
 * PermissionAspect's advice, which ends in onCreateAroundBody. Subclasses customize through
 * getContentView, setRequest, setData, isOnRefresh and isUseEventBus.
 */
package com.milelio.shanpao.common.baseframe;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ReflectUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.Nothing2;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonXListActivity extends SPBaseActivity {

    /**
     * Static description of the onCreate join point, built once in the static initializer and
     * reused by every onCreate call to create that call's JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    protected Context context;

    protected Object request;
    protected String request_str;
    protected String request_type;
    protected String response_type;
    protected String adapter_type;

    protected int title;
    protected int nothing_str;
    private int nothing_drawable;

    protected CommonXListAdapter adapter;

    protected UserInfo xUserInfo = UserInfo.get();

    protected Nothing2 nothing2;

    protected View layout_view;

    protected NetworkAnomalyLayout nal_xlist;

    protected XListViewUtils utils;
    protected XListView listview;

    protected int page;

    static {
        ajc$preClinit();
    }

    /**
     * Describes onCreate as a method-execution join point: modifier "4", one Bundle parameter
     * named savedInstanceState, void return.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonXListActivity.java", CommonXListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.common.baseframe.CommonXListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 76);
    }

    /**
     * Creation body that the closure runs from inside the advice. Intent args are read before
     * initView, because initList needs adapter_type and request. EventBus registration is checked
     * first, so the activity is never registered twice.
     */
    static final void onCreateAroundBody(CommonXListActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {

        if (ajc$this.isUseEventBus() && !EventBus.getDefault().isRegistered(ajc$this)) {
            EventBus.getDefault().register(ajc$this);
        }

        ajc$this.receiveIntentArgs();

        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.context = ajc$this;

        // getContentView may return a layout id, which is inflated here, or a ready View. Null
        // returns without content, initView or initData. Any other type shows an error toast and
        // also skips both.
        Object obj = ajc$this.getContentView();
        if (obj == null) {
            return;
        } else if (obj instanceof Integer) {
            ajc$this.layout_view = View.inflate(ajc$this, (Integer) obj, null);
        } else if (obj instanceof View) {
            ajc$this.layout_view = (View) obj;
        } else {
            ToastUtils.show(R.string.getContentView_error);
            return;
        }

        // The content must be set before initView, because initTitle and initList find nal_xlist
        // and xlist with findViewById.
        ajc$this.setContentView(ajc$this.layout_view);

        ajc$this.initView();
        ajc$this.initData();
    }

    /**
     * Runs the creation body through PermissionAspect's activity-create advice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The per-call JoinPoint uses this activity as both this and target, with
            // savedInstanceState as its single argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The state array order (activity, Bundle, JoinPoint) must match the casts in the
            // closure's run method.
            aspect.adviceOnActivityCreate(new CommonXListActivity$OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged through
            // rethrow$ without being declared.
            throw rethrow$(throwable);
        }
    }

    /**
     * Default content is the shared commonxlistview layout. It needs the id xlist; nal_xlist is
     * optional.
     */
    protected Object getContentView() {
        return R.layout.commonxlistview;
    }

    protected void initView() {

        initTitle();
        initNothing();
        initList();
    }

    protected TextView rightText;

    /**
     * The retry action on the network-anomaly view restarts paging from page 0. When the layout
     * has no nal_xlist this stays null, and failures in getData fall back to a toast.
     */
    protected void initTitle() {
        nal_xlist = findViewById(R.id.nal_xlist);
        if (nal_xlist != null) {
            nal_xlist.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
                @Override
                public void onClickRefresh() {
                    utils.doRefresh();
                }
            });
        }
    }

    /**
     * Zero means neither the intent nor a subclass set a value, so the default empty-state text
     * and image are used.
     */
    protected void initNothing() {
        nothing2 = new Nothing2(this);
        if (nothing_str == 0) {
            nothing_str = R.string.nothing;
        }
        if (nothing_drawable == 0) {
            nothing_drawable = R.drawable.res_nothing_default;
        }
        nothing2.init(nothing_str, nothing_drawable);
    }

    /**
     * Returning false keeps initList from scheduling the automatic first refresh.
     */
    protected boolean isOnRefresh() {
        return true;
    }

    /**
     * adapter_type must name a CommonXListAdapter subclass with a no-argument constructor. If it
     * is missing or cannot be created, the exception is logged and adapter and utils stay null, so
     * no refresh ever starts.
     */
    protected void initList() {
        listview = findViewById(R.id.xlist);

        try {
            adapter = (CommonXListAdapter) Class.forName(adapter_type).newInstance();
            adapter.init(this, request);

            utils = new XListViewUtils();
            utils.initList(listview, adapter, new XListViewUtils.CallBack() {

                // Both paging callbacks only store the page chosen by XListViewUtils and call
                // getData. A refresh gives 0; a load-more gives the previous page plus one.
                @Override
                public void onRefresh(int page) {
                    CommonXListActivity.this.page = page;
                    getData();
                }

                @Override
                public void onLoadMore(int mPage) {
                    CommonXListActivity.this.page = mPage;
                    getData();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.onItemClick(parent, view, position, id);
                }

                // XListViewUtils calls onRefreshNoData when a refresh yields no items, and
                // onShowData when a page has items; they show and hide the empty-state view.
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
            }, isOnRefresh());

        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * Each extra is read only if present, so fields keep any value set earlier, such as a default
     * from a subclass.
     */
    protected void receiveIntentArgs() {

        if (getIntent().hasExtra("title")) {
            title = getIntent().getExtras().getInt("title");
        }

        if (getIntent().hasExtra("request_str")) {
            request_str = getIntent().getExtras().getString("request_str");
        }

        if (getIntent().hasExtra("request_type")) {
            request_type = getIntent().getExtras().getString("request_type");
        }

        if (getIntent().hasExtra("response_type")) {
            response_type = getIntent().getExtras().getString("response_type");
        }

        if (getIntent().hasExtra("adapter_type")) {
            adapter_type = getIntent().getExtras().getString("adapter_type");
        }

        if (getIntent().hasExtra("nothing_str")) {
            nothing_str = getIntent().getExtras().getInt("nothing_str");
        }

        if (getIntent().hasExtra("nothing_drawable")) {
            nothing_drawable = getIntent().getExtras().getInt("nothing_drawable");
        }

        // request_str is parsed into the class named by request_type. When request_type is absent,
        // Class.forName throws NullPointerException, which is logged, and request stays null.
        try {
            Class clazz = Class.forName(request_type);
            request = GsonUtils.toObject(request_str, clazz);

        } catch (ClassNotFoundException | NullPointerException e) {
            SLog.e(e);
        }
    }

    protected void initData() {
    }

    /**
     * Writes page into the request. It prefers a setPage(int) method, then an int field named
     * page; if neither exists, the request is sent unchanged. Example: after a refresh and two
     * load-mores, setPage(2) is called.
     */
    protected void getData() {
        try {
            Method method = ReflectUtils.getMethod(request, "setPage", int.class);
            if (method != null) {
                method.invoke(request, page);
            } else {
                Field field = ReflectUtils.getField(request, "page");
                if (field != null) {
                    field.setInt(request, page);
                }
            }
        } catch (Exception e) {
            SLog.e(e);
        }

        // setRequest runs after the page is written, so a subclass can change other request fields
        // before each post.
        setRequest();

        // With pull-to-refresh disabled, no pull animation shows loading, so a pending dialog is
        // shown instead.
        if (!listview.getPullRefreshEnable()) {
            showPendingDialog();
        }

        Request.post(this, request, new ResCallBack() {
            // Every outcome stops the list's refresh and load-more animation and dismisses the
            // pending dialog.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                if (utils != null) {
                    utils.stopXlist();
                }

                dismissPendingDialog();

                // With an anomaly layout, the status code is shown there; otherwise the response
                // text is toasted.
                if (nal_xlist != null) {
                    nal_xlist.showNetworkAnomaly(statusCode, 1);
                } else {
                    ToastUtils.showShortToast(context, responseString);
                }

            }

            @Override
            public void onSuccess(Object object, String responseStr) {
                if (utils != null) {
                    utils.stopXlist();

                    // The parsed object argument is ignored; responseStr is parsed again into the
                    // response_type class. Results reach setData only while utils exists.
                    Object response = GsonUtils.toObject(responseStr, toClass(response_type));
                    setData(response);

                }

                dismissPendingDialog();
            }

            @Override
            public void onErrCode(String errcode, String response) {
                if (utils != null) {
                    utils.stopXlist();
                }

                dismissPendingDialog();
                Codes.Show(context, errcode);
            }
        });
    }

    protected void setRequest() {
    }

    protected void setData(Object response) {
        utils.setData(response);
    }

    /**
     * Returns true while the latest request came from a refresh rather than a load-more, and false
     * before initList has created utils.
     */
    public boolean isRefresh() {
        if (utils != null) {
            return utils.action == utils.refresh;
        }
        return false;
    }

    public void doRefresh() {
        if (utils != null) {
            utils.doRefresh();
        }
    }

    /**
     * Logs the exception and returns null instead of throwing when the class name is unknown.
     */
    public static Class<?> toClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            SLog.e(e);
            return null;
        }
    }

    /**
     * The title text comes from the title string resource, and 0 gives an empty title. The right
     * action is a TextView with no click behavior, reachable by subclasses through rightText.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(),
                title == 0 ? "" : SportUtils.toString(title),
                new BaseTitle.BaseAction() {

                    @Override
                    public void doAction(View view) {
                    }

                    @Override
                    public View getView(Context context) {
                        return getRightTextView();
                    }
                }
        );
    }

    /**
     * Each call creates a new TextView and replaces rightText with it.
     */
    private TextView getRightTextView() {
        rightText = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightText.setLayoutParams(lp);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightText.setTextColor(getResources().getColor(R.color.btn_primary));
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);

        return rightText;
    }

    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * Unregisters under the same isUseEventBus condition used for registering in
     * onCreateAroundBody.
     */
    @Override
    protected void onDestroy() {

        if (isUseEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * The cast to T is erased at runtime, so the Throwable is thrown as it is. The
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAroundBody call SPBaseActivity.onCreate on the instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
