/*
 * Shows a list of the user's past diet and food records from the last 180 days. onCreate does not
 * run its setup directly. It passes PermissionAspect's create advice a closure over the setup
 * body. When that closure runs, the body inflates the layout, reads the selected time from the
 * intent, builds the list and requests data. requestdataFromServer posts one request, and its
 * callback either fills the adapter or switches the NetworkAnomalyLayout to an empty or
 * network-error page. The layout's refresh button repeats the same request. initView must run
 * before any request, because the callbacks use the adapter and the anomaly layout that it
 * assigns.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.FoodHistoryAdapter;
import com.milelio.shanpao.ui.training.diet.bean.HistoryFoodBean;
import com.milelio.shanpao.ui.training.diet.request.FoodHistoryAllRequest;
import com.milelio.shanpao.ui.training.diet.response.FoodHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoodHistoryActivity extends SPBaseActivity {

    public static final String KEY_SELECT_TIME = "key_select_time";

    /**
     * Static join point built once in the static initializer and reused for every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ArrayList<HistoryFoodBean> historyFoodBeanArrayList = new ArrayList<>();

    RecyclerView food_history_recycler;

    FoodHistoryAdapter foodHistoryAdapter;


    NetworkAnomalyLayout mEmptyView;

    /**
     * Sent as select_time on every request; set only in the create body, from the intent extra or
     * the current time in seconds.
     */
    private long selectTime;

    static {
        ajc$preClinit();
    }

    // Join point describing the execution of onCreate, handed to the permission aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("FoodHistoryActivity.java", FoodHistoryActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.diet.view.activity.FoodHistoryActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 38);
    }

    /**
     * Real creation body, reached through the closure. Order matters: setContentView must precede
     * the findViewById calls in initView, and selectTime must be set before initData issues the
     * request.
     */
    static final void onCreate_aroundBody0(FoodHistoryActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.history_food_layout);
        ajc$this.selectTime = ajc$this.getIntent().getLongExtra(KEY_SELECT_TIME, System.currentTimeMillis() / 1000);
        ajc$this.initView();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Packs this, the bundle and the join point in the order the closure's run method
            // casts them; reordering either side breaks those casts.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new FoodHistoryActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows whatever the advice threw, checked exceptions included, without wrapping
            // it.
            throw rethrow$(undeclared$);
        }
    }


    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "复制");
    }

    public void initView() {
        food_history_recycler = findViewById(R.id.food_history_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        food_history_recycler.setLayoutManager(linearLayoutManager);
        foodHistoryAdapter = new FoodHistoryAdapter(this);
        food_history_recycler.setAdapter(foodHistoryAdapter);


        // One layout serves as both the empty page and the network-error page. Its refresh button
        // hides the overlay and sends the request again.
        mEmptyView = findViewById(R.id.train_net_wrapper_food_history);

        mEmptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                hideEmptyAndNetworkPage();
                requestdataFromServer();
            }
        });

    }




    public void initData() {
        requestdataFromServer();
    }

    public void requestdataFromServer() {
        FoodHistoryAllRequest foodHistoryAllRequest = new FoodHistoryAllRequest();
        long endTime = System.currentTimeMillis() / 1000;
        // The window is the 180 days before now, in seconds: 60*60*24*180 = 15,552,000, so an end
        // of 1,700,000,000 gives a start of 1,684,448,000.
        long startTime = endTime - 60 * 60 * 24 * 180;
        foodHistoryAllRequest.start_time = startTime;
        foodHistoryAllRequest.end_time = endTime;
        foodHistoryAllRequest.select_time = selectTime;
        Request.post(this, foodHistoryAllRequest, new ResCallBack<FoodHistoryResponse>() {
            @Override
            public void onSuccess(FoodHistoryResponse foodHistoryResponse, String s) {

                if (foodHistoryResponse != null) {
                    // The response counts as data when either list is non-null and non-empty. A
                    // null response, or both lists null or empty, falls through to the empty page.
                    if ((foodHistoryResponse.food_record_list != null && foodHistoryResponse.food_record_list.size() > 0) || (foodHistoryResponse.diet_list != null && foodHistoryResponse.diet_list.size() > 0)) {
                        hideEmptyAndNetworkPage();
                        // Diet entries come before food records in one mixed list handed to the
                        // adapter.
                        List<Object> arrayList = new ArrayList<>();
                        if (foodHistoryResponse.diet_list != null)
                            arrayList.addAll(foodHistoryResponse.diet_list);
                        if (foodHistoryResponse.food_record_list != null) {
                            arrayList.addAll(foodHistoryResponse.food_record_list);
                        }
                        foodHistoryAdapter.setHistoryLists(arrayList);

                    } else {

                        showEmptyView();
                    }

                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Transport failures show the network-anomaly page with the error code and
                // message. Server error codes in onErrCode get the plain empty page instead.
                showNetworkPage(i, 1, s);
            }
            
            @Override
            public void onErrCode(String code, String msg) {
                showEmptyView();
            }
        });

    }

    private void showEmptyView() {
        mEmptyView.showEmptyPage(getString(R.string.train_empty_text));
    }

    private void showNetworkPage(int errCode, int type, String msg) {

        mEmptyView.showNetworkAnomaly2(errCode, type, msg);

    }

    private void hideEmptyAndNetworkPage() {
        mEmptyView.hideAnomalyPage();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static create body a way to call the superclass onCreate, which it cannot reach
     * through super itself.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

}
