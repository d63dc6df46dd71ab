package com.milelio.shanpao.ui.training.diet.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.training.diet.adapter.FoodAddedListAdapter;
import com.milelio.shanpao.ui.training.diet.bean.DayListResponse;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.request.GetFoodBydayListRequest;

import de.greenrobot.event.EventBus;

/**
 * The foods recorded for one meal of one day. Started by FoodBridge.goToDayFoodList with key_date
 * (the day) and key_times (meal 1 breakfast, 2 lunch, 3 dinner, 4 extra meal). A long press on a
 * row deletes it (FoodAddedListAdapter); the list reloads on the FoodEvent that follows, and the
 * screen closes once the meal has no food left.
 */
public class FoodRecordAddedListActivity extends SPBaseActivity {

    private static final String[] MEAL_NAMES = {"早餐", "午餐", "晚餐", "加餐"};

    private long ymd;
    private int times;
    private TextView totalKcal;
    private FoodAddedListAdapter mAdapter;

    @Override
    protected TitleParams getTitleParams() {
        times = getIntent().getIntExtra("key_times", 0);
        String title = times >= 1 && times <= MEAL_NAMES.length ? MEAL_NAMES[times - 1] : "";
        return new TitleParams(createDefaultLeftAction(), title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_record_added_list_activity);
        ymd = getIntent().getLongExtra("key_date", 0L);
        times = getIntent().getIntExtra("key_times", 0);
        totalKcal = (TextView) findViewById(R.id.food_added_total_kcal);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.food_added_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FoodAddedListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadData() {
        showPendingDialog();
        GetFoodBydayListRequest request = new GetFoodBydayListRequest();
        request.ymd = ymd;
        request.times = times;
        request.post(new ResCallBack<DayListResponse>() {
            @Override
            public void onSuccess(DayListResponse response, String responseString) {
                dismissPendingDialog();
                if (response == null || response.foodRecordList == null || response.foodRecordList.isEmpty()) {
                    finish();
                    return;
                }
                totalKcal.setText(response.totalCalories + "千卡");
                mAdapter.setData(response.foodRecordList, ymd, times);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
            }
        });
    }

    public void onEventMainThread(FoodEvent event) {
        if (event.eventType == FoodEvent.EVENT_DAY_FOOD_LIST_DELETE) {
            loadData();
        }
    }
}
