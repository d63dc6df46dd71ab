/*
 * Shows one tab of food entries in a pull-to-refresh list whose pages come from a
 * FoodListPresenter. The arguments set the tab index, a time value and the diet category, and they
 * have to be read before the adapter is built because the adapter takes them in its constructor.
 * Refresh replaces the adapter data and load-more appends to it; the presenter's refresh state
 * picks the branch. The fragment also refreshes on FoodEvent types 9 and 10 from the default
 * EventBus, registering in onCreate and unregistering on detach and on destroy.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.training.diet.adapter.ListViewAdapterFood;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;
import com.milelio.shanpao.ui.training.diet.presenter.impl.FoodListPresenter;
import com.milelio.shanpao.ui.training.diet.response.FoodListResponse;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.IFoodListActivity;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FoodListFragment extends Fragment implements IFoodListActivity, XListView.IXListViewListener {
    Context ctx;
    XListView mListView;
    ListViewAdapterFood listviewAdapter;
    ArrayList<FoodListBean> datas;
    FoodListActivity foodListActivity;
    FoodListPresenter foodListPresenter;
    TextView no_data_txt;
    /**
     * Tab passed to each presenter call; tab 1 is the only one whose adapter allows deleting.
     */
    int tabIndex = 0;
    /**
     * Tells showLoading which indicator to use: true after onRefresh, false after onLoadMore.
     */
    boolean isRefresh = true;

    long time_food_list;
    /**
     * Static, so every instance and the adapter built next share the last category set by any of
     * them.
     */
    public static int date_type_value = 1;//饮食的分类

    NetworkAnomalyLayout mEmptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.food_fragment_layout, container,
                false);
        // The host must be a FoodListActivity; any other host makes this cast throw.
        foodListActivity = (FoodListActivity) getActivity();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            tabIndex = mBundle.getInt("INDEX_TAG");
            time_food_list = mBundle.getLong("TIME_FOOD_LIST");
            // With no arguments, tabIndex stays 0 and time_food_list 0, while the category keeps
            // whatever value a previous instance left in the static.
            date_type_value = mBundle.getInt("FOOD_TPYE");
        }
        initView();
        initData();
        return fragmentView;
    }

    @Override
    public DietRepository getRepository() {
        return ((FoodListActivity) getActivity()).getRepository();
    }

    View fragmentView;

    public void initView() {
        mListView = (XListView) fragmentView.findViewById(R.id.xlistview);
        no_data_txt = (TextView) fragmentView.findViewById(R.id.no_data_txt);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setDividerHeight(0);
        listviewAdapter = new ListViewAdapterFood(getContext(),
                time_food_list, date_type_value);
        listviewAdapter.setNeedDelete(tabIndex == 1);
        mListView.setAdapter(listviewAdapter);
        datas = new ArrayList<FoodListBean>();
        foodListPresenter = new FoodListPresenter(getContext(), this);
        mEmptyView = (NetworkAnomalyLayout) fragmentView.findViewById(R.id.train_net_wrapper_food_list);
        mEmptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                hideEmptyAndNetworkPage();
                // The error or empty page is hidden before reloading, so the list is visible again
                // while the request runs.
                getDataFromServer(tabIndex, true);
            }
        });
    }

    public void initData() {
        getDataFromServer(tabIndex, true);
    }

    public void setDataToXlistView(ArrayList<FoodListBean> datas) {
        listviewAdapter.setDatas(datas);
    }

    public void appendDataToXlistView(ArrayList<FoodListBean> datas) {
        listviewAdapter.appendDatas(datas);
    }

    public void setActivity(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Called by EventBus on the main thread; only event types 9 and 10 cause a reload, and others
     * are ignored.
     */
    public void onEventMainThread(FoodEvent event) {
        if (event.eventType == 9 || event.eventType == 10) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

        isRefresh = true;
        mListView.setPullRefreshEnable(true);
        getDataFromServer(tabIndex, true);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        mListView.setPullLoadEnable(true);
        getDataFromServer(tabIndex, false);
    }

    @Override
    public void hideLoading() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void showLoading() {

        // A refresh shows the pull-down indicator; load-more only stops its footer, as the footer
        // shows on its own while loading.
        if (isRefresh) {
            mListView.startRefresh();
        } else {
            mListView.stopLoadMore();
        }

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void SetDataFromServer(FoodListResponse foodListResponse) {
        mListView.stopRefresh();
        mListView.stopLoadMore();

        // A null response shows the no-data text and leaves the list and pull-load state
        // unchanged.
        if (foodListResponse == null) {
            no_data_txt.setVisibility(View.VISIBLE);
            return;
        }
        no_data_txt.setVisibility(View.GONE);
        // A page with fewer than 20 entries is taken as the last, so pull-to-load is turned off;
        // for example 12 entries disable it and 20 keep it on.
        if (foodListResponse.food_list.size() < 20) {
            mListView.setPullLoadEnable(false);
        } else {
            mListView.setPullLoadEnable(true);
        }
        if (listviewAdapter != null && foodListPresenter != null) {
            // The presenter's refresh state, not this fragment's isRefresh flag, decides whether
            // the page replaces or is appended to the adapter data.
            if (foodListPresenter.getRefreshState()) {
                setDataToXlistView(foodListResponse.food_list);
            } else {
                appendDataToXlistView(foodListResponse.food_list);
            }
        }
    }

    /**
     * Stops both list indicators, then asks the presenter to refresh when bRefresh is true or load
     * more when it is false, always with an empty string as the second argument.
     */
    public void getDataFromServer(int index,
                                  boolean bRefresh) {
        mListView.stopLoadMore();
        mListView.stopRefresh();

            if (!bRefresh) {
                foodListPresenter.loadmoreData(index, "", bRefresh);

            } else {

                foodListPresenter.refreshData(index, "", bRefresh);
            }

    }


    public void setTime_food_list(long time_food_list) {
        this.time_food_list = time_food_list;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the shared static category and passes it to the adapter if the view has already been
     * built; before that, the adapter picks it up when it is created.
     */
    public void setCurrentFoodType(int date_type_value_temp) {
        date_type_value = date_type_value_temp;
        if (listviewAdapter != null){
            listviewAdapter.setTime_type_value(date_type_value);
        }

    }

    @Override
    public void showEmptyView() {
        mEmptyView.showEmptyPage(R.drawable.fit_pic_nofood, getString(R.string.nothing_diet));
    }

    @Override
    public void showNetworkPage(int code, int clickType, String message) {
        mEmptyView.showNetworkAnomaly2(code, clickType, message);
    }

    @Override
    public void hideEmptyAndNetworkPage() {
        mEmptyView.hideAnomalyPage();
    }
}
