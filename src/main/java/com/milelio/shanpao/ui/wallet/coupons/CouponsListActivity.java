/*
 * Shows the user's coupons in a pull-to-refresh list, grouped by status, with a title-bar button
 * for adding a coupon. onCreate passes its real work to PermissionAspect through a closure. The
 * closure calls back onCreateAroundBody, which inflates the layout, builds the views, requests the
 * list and observes the response. The repository's live data drives the screen: a successful
 * response is regrouped by convertData and replaces the adapter contents, while errors only update
 * the empty tip. A coupon added through AddCouponsListener triggers another fetch, and activity
 * results are passed on to the adapter.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumActivity;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponBean;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponsInfoList;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponsListActivity extends SPBaseActivity implements AddCouponsListener {
    /**
     * Request code for the phone-binding screen started from the add-coupon dialog.
     */
    public static final int BIND_LOGIN_PHONE = 5555;

    /**
     * Static description of the onCreate join point, filled once by preClinit from the static
     * initializer.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private RecyclerView rvCoupons;

    private SwipeRefreshLayout swipeRefresh;

    private CouponListAdapter adapter;

    /**
     * Records, under key 1 or 3, whether a bean of that status was seen during the current
     * convertData pass; it is cleared at the start of each pass.
     */
    private ArrayMap<Integer, Boolean> flagMap = new ArrayMap<>(2);

    private MyAccountRepository repository = SPRepository.get(MyAccountRepository.class);

    /**
     * Set to this activity before initView, which needs it for the layout manager and the adapter.
     */
    private Context context;

    private LinearLayout llNoCouponsTip;

    static {
        preClinit();
    }

    // Builds the join point through which PermissionAspect wraps onCreate
    private static void preClinit() {
        Factory factory = new Factory("CouponsListActivity.java", CouponsListActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.wallet.coupons.CouponsListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 97);
    }

    /**
     * The right-hand add icon goes through launchAddCouponsDialog, so the bound-phone check
     * applies before the add dialog opens.
     */
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                getString(R.string.account_coupons_list),
                new BaseTitle.BaseAction() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.shape_account_coupons_add;
                    }

                    @Override
                    public void doAction(View v) {
                        launchAddCouponsDialog();
                    }
                }
        );
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, CouponsListActivity.class);
    }

    /**
     * Adding a coupon requires a bound phone number. Without one (null or empty), a one-button
     * dialog offers BindLoginPhoneNumActivity, started for a result; with one,
     * AddCouponsDialogFragment is shown.
     */
    private void launchAddCouponsDialog() {
        String bindPhone = UserInfo.get().getBind_phone();
        if (TextUtils.isEmpty(bindPhone)) {
            final CenterDialog bindLoginPhoneDialog = new CenterDialog(this, true);
            bindLoginPhoneDialog.hideLeftButton();
            // Strings are read through the adapter's context, so the adapter from initView must
            // already exist.
            bindLoginPhoneDialog.setMessage(adapter.getContext().getString(R.string.account_coupons_bind_phone_tip));
            bindLoginPhoneDialog.setRightText(adapter.getContext().getString(R.string.account_coupons_bind_phone_go));
            bindLoginPhoneDialog.setOnButtonClickListener(( (dialog, which) -> {
                startActivityForResult(new Intent(context, BindLoginPhoneNumActivity.class), BIND_LOGIN_PHONE);
                return true;
            }));
            bindLoginPhoneDialog.show();
        } else {
            FragmentManager manager = getSupportFragmentManager();
                AddCouponsDialogFragment.newInstance().show(manager, "AddCouponsDialogFragment");

        }
    }

    /**
     * Body of onCreate, run when the aspect proceeds. The base activity is created first. context
     * is set before initView uses it. The views and adapter exist before observeData registers
     * callbacks that touch swipeRefresh and the adapter.
     */
    static final void onCreateAroundBody(CouponsListActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_coupons_list);
        activity.context = activity;
        activity.initView();
        activity.initData();
        activity.observeData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this instance, the bundle and a fresh join point into the closure, and lets
            // PermissionAspect run onCreateAroundBody through it.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new CouponsListActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the advice, checked or not, leaves unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    private void observeData() {
        NetworkLiveData<SPResponse<CouponsInfoList>> observableCouponsInfo = repository.getMyCouponsViewModel().getObservableCouponsInfo();
        // The observer is bound to this activity's lifecycle. Success replaces the list, error and
        // failure report the problem, and onEnd stops the refresh spinner.
        observableCouponsInfo.observe(this, new NetworkObserver<CouponsInfoList>() {
            @Override
            public void onSuccess(@NonNull CouponsInfoList couponsInfoList) {
                loadData(couponsInfoList);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                // The current adapter data is kept, so a failed refresh leaves the old list
                // visible, and the empty tip only appears if nothing was loaded before.
                Codes.Show(context, resultCode);
                showNoData();
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
                showNoData();
            }

            @Override
            public void onEnd() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void initData() {
        requestListData();
    }

    /**
     * Used for the first load, for pull-to-refresh and after a coupon is added. The result arrives
     * through the observer, not as a return value.
     */
    private void requestListData() {
        repository.getVechourListInfo();
    }

    /**
     * Decides from the adapter's current contents, so it must run after every change to them.
     */
    private void showNoData() {
        if (adapter.getData().isEmpty()) {
            llNoCouponsTip.setVisibility(View.VISIBLE);
        } else {
            llNoCouponsTip.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole list rather than merging it. A null response yields an empty list, and
     * the empty tip then shows.
     */
    private void loadData(CouponsInfoList couponsInfoList) {
        List<? extends ICouponsListData> list = convertData(couponsInfoList);
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        showNoData();
    }

    /**
     * 对拉取的数据进行预处理
     * @param couponsInfoList response
     * @return  list
     */
    @NonNull
    private List<? extends ICouponsListData> convertData(CouponsInfoList couponsInfoList) {
        // A null response or a null bean list returns this empty list unchanged.
        List<ICouponsListData> list = new ArrayList<>();
        if (couponsInfoList == null) {
            return list;
        }
        List<CouponBean> response = couponsInfoList.getList();
        if (response == null) {
            return list;
        }
        // One bucket per status; beans keep their server order within each bucket.
        List<ICouponsListData> notUsedCouponList = new ArrayList<>();
        List<ICouponsListData> notAvailableCoupon = new ArrayList<>();
        List<ICouponsListData> usedCouponList = new ArrayList<>();
        List<ICouponsListData> expiredCouponList = new ArrayList<>();

        flagMap.clear();
        //1.区分优惠券的状态
        //2.排序
        for (int i = 0, length = response.size(); i < length; i++) {
            CouponBean bean = response.get(i);
            if (bean == null) {
                continue;
            }
            // The server time is copied into each bean only when it is non-empty and numeric; the
            // view holder uses it for the date tips.
            if (!TextUtils.isEmpty(couponsInfoList.getNow_time()) && AmountUtil.isNumeric(couponsInfoList.getNow_time())) {
                //将当前服务器时间戳塞入实体模型
                bean.setNow_time(Long.parseLong(couponsInfoList.getNow_time()));
            }
            // Statuses 0 to 3 go to their buckets. Null beans and any other status are left out of
            // the list.
            switch (bean.getStatus()) {
                case 0:
                    notUsedCouponList.add(bean);
                    break;
                case 1:
                    Boolean flag = flagMap.get(1);
                    if (flag == null || !flag) {
                        usedCouponList.add(bean);
                        flagMap.put(1, true);
                    } else {
                        usedCouponList.add(bean);
                    }
                    break;
                case 2:
                    notAvailableCoupon.add(bean);
                    break;
                case 3:
                    Boolean flag2 = flagMap.get(3);
                    if (flag2 == null || !flag2) {
                        expiredCouponList.add(bean);
                        flagMap.put(3, true);
                    } else {
                        expiredCouponList.add(bean);
                    }
                    break;
                default:
            }
        }

        // The final order is status 0, 2, 1, then 3. Example: statuses [3, 0, 1, 2, 0] come out as
        // [0, 0, 2, 1, 3].
        list.addAll(notUsedCouponList);
        list.addAll(notAvailableCoupon);
        list.addAll(usedCouponList);

        list.addAll(expiredCouponList);

        return list;
    }

    private void initView() {
        rvCoupons = (RecyclerView) findViewById(R.id.rv_coupons_list);
        rvCoupons.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CouponListAdapter(context);
        rvCoupons.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // A pull calls requestListData directly; the observer's onEnd hides the spinner again.
        swipeRefresh.setOnRefreshListener(this::requestListData);
        llNoCouponsTip = (LinearLayout) findViewById(R.id.ll_no_coupons_tip);
    }

    @Override
    public void onSuccess(String message) {
        //在onSuccess中请求处理
        swipeRefresh.setRefreshing(true);
        requestListData();
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on every result after the base class handles it, including BIND_LOGIN_PHONE
        // results for requests that list rows started on this activity.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAroundBody reach the base class onCreate, which it cannot call
     * through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
