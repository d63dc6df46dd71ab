/*
 * Shows one past day's food records, picked by a timestamp in the launching Intent, and lets the
 * user pass chosen items on. onCreate goes through the PermissionAspect around advice, which runs
 * onCreateAroundBody to read the Intent extras, build the views and start the request. A
 * successful response is flattened into one checked list of meal items. That list is shared by the
 * adapter, the all-select toggle and the submit button. updateBottonState keeps the counter,
 * bottom colors and the GlobalValue flag in step with that list. Submitting posts the checked
 * items as FoodInfo objects on the default EventBus and opens FoodListActivity.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.FoodHistoryOneDayAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.GlobalValue;
import com.milelio.shanpao.ui.training.diet.bean.HistoryDayFoodMoreBean;
import com.milelio.shanpao.ui.training.diet.request.FoodHistoryDayRequest;
import com.milelio.shanpao.ui.training.diet.response.FoodHistoryDayResponse;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoodHistoryOneDayActivity extends SPBaseActivity {

    /**
     * Intent extra key read only when "TIME_FOOD" is also present; true makes the request ask for
     * type 2 instead of 1.
     */
    public static final String KEY_IS_COOK_BOOK = "is_cook_book";

    /**
     * Static join point for onCreate's execution, set once by the static initializer so each
     * onCreate call can build its JoinPoint from it.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;

    public LinearLayout leftview;
    TextView food_time;
    RecyclerView food_one_day_recycler;
    TextView comit_number;
    ImageView botton_all_select_btn; //底部的全选
    RelativeLayout all_select_layout; // 底部 的布局
    RelativeLayout copy_layout;//底部 提交按钮的布局

    FoodHistoryOneDayAdapter foodHistoryOneDayAdapter;

    /**
     * Shared all-selected flag: the all-select click flips it, and updateBottonState resets it
     * from the real checked count after each load.
     */
    GlobalValue globalCheckValue;

    /**
     * Held in seconds, not milliseconds: getDateToString multiplies it by 1000, and it is sent
     * unchanged as the request's ymd; it stays 0 when the Intent lacks "TIME_FOOD".
     */
    long time_for_food; //历史选中的日期
    boolean isCookBook = false;
    /**
     * Items from breakfast_list, lunch_list, dinner_list and add_list, in that order; cleared and
     * refilled on each successful response, flipped by the all-select click and read on submit.
     */
    ArrayList<HistoryDayFoodMoreBean> historyDayFoodMoreBeanArrayList = new ArrayList<>();

    static {
        // Runs at class load so onCreateStaticPart exists before the first onCreate builds a join
        // point from it.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("FoodHistoryOneDayActivity.java", FoodHistoryOneDayActivity.class);
        // Describes the execution of this class's onCreate(Bundle) returning void, with
        // savedInstanceState as its only parameter.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.training.diet.view.activity.FoodHistoryOneDayActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 62);
    }

    //onCreate 的实际逻辑,由 PermissionAspect 的环绕通知执行
    static final void onCreateAroundBody(FoodHistoryOneDayActivity activity, Bundle savedInstanceState, JoinPoint point){
        // Goes through superOnCreate because this static method cannot call super.onCreate on the
        // activity it receives; it runs first so the base activity is set up before the layout is
        // set.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.food_one_day_layout);

        Intent intent = activity.getIntent();
        // With no "TIME_FOOD" extra, time_for_food stays 0 and isCookBook false, so the title
        // shows no date and the request sends ymd 0 with type 1.
        if(intent.hasExtra("TIME_FOOD")){
            activity.time_for_food = intent.getLongExtra("TIME_FOOD",0);
            activity.isCookBook = intent.getBooleanExtra(KEY_IS_COOK_BOOK, false);

        }

        // initView must come before initData, because the response callback writes into the
        // adapter and bottom views that initView creates.
        activity.initView();
        activity.initData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order {activity, bundle, join point} matches the indices
            // FoodHistoryOneDayActivity$AjcClosure1.run casts, so the two must change together;
            // when the advice proceeds, run calls onCreateAroundBody.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new FoodHistoryOneDayActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, checked ones included, since
            // onCreate cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),"");
    }


    public void initView(){

        food_one_day_recycler = (RecyclerView) findViewById(R.id.food_recycler);//初始化recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        food_one_day_recycler.setLayoutManager(linearLayoutManager);

        // The adapter starts without data; rows arrive only after the server answers, through
        // setCheckState and setHistoryDayLists.
        foodHistoryOneDayAdapter = new FoodHistoryOneDayAdapter(this);

        food_one_day_recycler.setAdapter(foodHistoryOneDayAdapter);

        comit_number = (TextView) findViewById(R.id.comit_number);
        botton_all_select_btn = (ImageView) findViewById(R.id.botton_all_select_btn);
        all_select_layout = (RelativeLayout) findViewById(R.id.all_select_layout);

        // Constructed with true, matching items that start checked; updateBottonState replaces the
        // flag once data loads.
        globalCheckValue = new GlobalValue(true);

        all_select_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // With an empty list the click does nothing, so the icon and counter stay as
                // updateBottonState left them.
                if(historyDayFoodMoreBeanArrayList.size()>0){
                    //更新图片状态
                    boolean isGLCheck = globalCheckValue.isCheck;
                    // isGLCheck is the state before the click, and every item and the flag become
                    // its opposite. Example: with the flag true and four items, the click shows
                    // the unselected icon, unchecks all four and writes "(0)". Pressed again, it
                    // checks all four and writes "(4)".
                    if(isGLCheck)
                        botton_all_select_btn.setImageResource(R.drawable.unselect_food);
                    else
                        botton_all_select_btn.setImageResource(R.drawable.select_food);

                    //更新全局的check
                    globalCheckValue.isCheck = !isGLCheck;

                    for(int i=0;i<historyDayFoodMoreBeanArrayList.size();i++){
                        HistoryDayFoodMoreBean historyDayFoodMoreBeanTemp = historyDayFoodMoreBeanArrayList.get(i);
                        historyDayFoodMoreBeanTemp.isChecked = !isGLCheck;
                        historyDayFoodMoreBeanTemp.isAllChecked = !isGLCheck;
                        historyDayFoodMoreBeanArrayList.set(i,historyDayFoodMoreBeanTemp);
                    }

                    // copy_layout is assigned just below this listener, before any click can
                    // arrive, so it is set by the time this runs.
                    if(!isGLCheck){
                        comit_number.setText("("+String.valueOf(historyDayFoodMoreBeanArrayList.size())+")");
                        copy_layout.setBackgroundColor(Color.parseColor("#F8652B"));
                    }else{
                        comit_number.setText("(0)");
                        copy_layout.setBackgroundColor(Color.parseColor("#999999"));
                    }

                    // Hands the changed list back so the rows redraw with the new check marks.
                    foodHistoryOneDayAdapter.setHistoryDayLists(historyDayFoodMoreBeanArrayList);
                }
            }
        });
        copy_layout = (RelativeLayout) findViewById(R.id.copy_layout);
        copy_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Submit does nothing while the counter is empty or shows "(0)", so no list is
                // posted and no screen opens with zero selections.
                if("".equals(comit_number.getText())||"(0)".equals(comit_number.getText())) {
                    return;
                }else{
                    sendSelectedFoodMoreList();
                }
            }
        });

        // Inflated for the title's left container (kept out of it here), so its margin sets it beside the
        // back; the title bar adds it through the left action below.
        leftview = (LinearLayout) getLayoutInflater().inflate(R.layout.food_day_left_layout, getBaseTitle().getLeftContainer(), false);
        // The date label sits inside leftview and is filled in getView below.
        food_time = (TextView) leftview.findViewById(R.id.food_time);

        getBaseTitle().addLeftAction(new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                // time_for_food is already set here, because onCreateAroundBody reads the Intent
                // before initView; when it is 0 the label keeps its layout text.
                if(time_for_food>0){
                    food_time.setText(String.valueOf(getDateToString(time_for_food)));
                }
                return leftview;
            }

            @Override
            public void doAction(View view) {
                // Clicking the custom left view finishes the activity, acting as the back control.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });

    }

    public void initData(){

        // Only starts the request; the list stays empty until onSuccess fills it.
        requestdataFromServer();

    }

    //向服务器请求当天的饮食记录
    public void requestdataFromServer(){


        FoodHistoryDayRequest foodHistoryDayRequest = new FoodHistoryDayRequest();
        foodHistoryDayRequest.ymd = time_for_food;
        // type tells the server which kind of record to return: 2 when opened with
        // KEY_IS_COOK_BOOK true, 1 otherwise.
        if (isCookBook) {
            foodHistoryDayRequest.type = 2;
        } else {
            foodHistoryDayRequest.type = 1;
        }
        Request.post(FoodHistoryOneDayActivity.this, foodHistoryDayRequest, new ResCallBack<FoodHistoryDayResponse>() {
            @Override
            public void onSuccess(FoodHistoryDayResponse foodHistoryDayResponse, String jsonObject) {
                // A null response leaves the list untouched; otherwise the old items are cleared
                // so a reload does not duplicate them.
                if(foodHistoryDayResponse!=null){
                    if(historyDayFoodMoreBeanArrayList.size()>0){
                        historyDayFoodMoreBeanArrayList.clear();
                    }
                    // Each meal list becomes beans tagged foodType 1 to 4, in the order
                    // breakfast_list, lunch_list, dinner_list, add_list. isFirst is set only on
                    // the first item of each list, and every item starts checked. Example: two
                    // breakfast items and one dinner item give three beans with foodType 1, 1, 3
                    // and isFirst on indexes 0 and 2. A null or empty meal list adds nothing.
                    if(foodHistoryDayResponse.breakfast_list!=null) {
                        for (int i = 0; i < foodHistoryDayResponse.breakfast_list.size(); i++) {
                            HistoryDayFoodMoreBean historyDayFoodMoreBean = new HistoryDayFoodMoreBean();
                            if (i == 0)
                                historyDayFoodMoreBean.isFirst = true;
                            historyDayFoodMoreBean.isChecked = true;
                            historyDayFoodMoreBean.isAllChecked = true;
                            historyDayFoodMoreBean.foodType = 1;
                            historyDayFoodMoreBean.id = foodHistoryDayResponse.breakfast_list.get(i).id;
                            historyDayFoodMoreBean.name = foodHistoryDayResponse.breakfast_list.get(i).name;
                            historyDayFoodMoreBean.heat = foodHistoryDayResponse.breakfast_list.get(i).heat;
                            historyDayFoodMoreBean.weight = foodHistoryDayResponse.breakfast_list.get(i).weight;
                            historyDayFoodMoreBean.img = foodHistoryDayResponse.breakfast_list.get(i).food_img_url;
                            historyDayFoodMoreBean.weight_display = foodHistoryDayResponse.breakfast_list.get(i).weight_display;
                            historyDayFoodMoreBean.type = foodHistoryDayResponse.breakfast_list.get(i).type;
                            historyDayFoodMoreBeanArrayList.add(historyDayFoodMoreBean);
                        }
                    }
                    if(foodHistoryDayResponse.lunch_list!=null) {
                        for (int i = 0; i < foodHistoryDayResponse.lunch_list.size(); i++) {
                            HistoryDayFoodMoreBean historyDayFoodMoreBean = new HistoryDayFoodMoreBean();
                            if (i == 0)
                                historyDayFoodMoreBean.isFirst = true;
                            historyDayFoodMoreBean.isChecked = true;
                            historyDayFoodMoreBean.isAllChecked = true;
                            historyDayFoodMoreBean.foodType = 2;
                            historyDayFoodMoreBean.id = foodHistoryDayResponse.lunch_list.get(i).id;
                            historyDayFoodMoreBean.name = foodHistoryDayResponse.lunch_list.get(i).name;
                            historyDayFoodMoreBean.heat = foodHistoryDayResponse.lunch_list.get(i).heat;
                            historyDayFoodMoreBean.weight = foodHistoryDayResponse.lunch_list.get(i).weight;
                            historyDayFoodMoreBean.img = foodHistoryDayResponse.lunch_list.get(i).food_img_url;
                            historyDayFoodMoreBean.weight_display = foodHistoryDayResponse.lunch_list.get(i).weight_display;
                            historyDayFoodMoreBean.type = foodHistoryDayResponse.lunch_list.get(i).type;
                            historyDayFoodMoreBeanArrayList.add(historyDayFoodMoreBean);
                        }
                    }
                    if(foodHistoryDayResponse.dinner_list!=null) {
                        for (int i = 0; i < foodHistoryDayResponse.dinner_list.size(); i++) {
                            HistoryDayFoodMoreBean historyDayFoodMoreBean = new HistoryDayFoodMoreBean();
                            if (i == 0)
                                historyDayFoodMoreBean.isFirst = true;
                            historyDayFoodMoreBean.isChecked = true;
                            historyDayFoodMoreBean.isAllChecked = true;
                            historyDayFoodMoreBean.foodType = 3;
                            historyDayFoodMoreBean.id = foodHistoryDayResponse.dinner_list.get(i).id;
                            historyDayFoodMoreBean.name = foodHistoryDayResponse.dinner_list.get(i).name;
                            historyDayFoodMoreBean.heat = foodHistoryDayResponse.dinner_list.get(i).heat;
                            historyDayFoodMoreBean.weight = foodHistoryDayResponse.dinner_list.get(i).weight;
                            historyDayFoodMoreBean.img = foodHistoryDayResponse.dinner_list.get(i).food_img_url;
                            historyDayFoodMoreBean.weight_display = foodHistoryDayResponse.dinner_list.get(i).weight_display;
                            historyDayFoodMoreBean.type = foodHistoryDayResponse.dinner_list.get(i).type;
                            historyDayFoodMoreBeanArrayList.add(historyDayFoodMoreBean);
                        }

                    }
                    if(foodHistoryDayResponse.add_list!=null) {
                        for (int i = 0; i < foodHistoryDayResponse.add_list.size(); i++) {
                            HistoryDayFoodMoreBean historyDayFoodMoreBean = new HistoryDayFoodMoreBean();
                            if (i == 0)
                                historyDayFoodMoreBean.isFirst = true;
                            historyDayFoodMoreBean.isChecked = true;
                            historyDayFoodMoreBean.isAllChecked = true;
                            historyDayFoodMoreBean.foodType = 4;
                            historyDayFoodMoreBean.id = foodHistoryDayResponse.add_list.get(i).id;
                            historyDayFoodMoreBean.name = foodHistoryDayResponse.add_list.get(i).name;
                            historyDayFoodMoreBean.heat = foodHistoryDayResponse.add_list.get(i).heat;
                            historyDayFoodMoreBean.weight = foodHistoryDayResponse.add_list.get(i).weight;
                            historyDayFoodMoreBean.img = foodHistoryDayResponse.add_list.get(i).food_img_url;
                            historyDayFoodMoreBean.weight_display = foodHistoryDayResponse.add_list.get(i).weight_display;
                            historyDayFoodMoreBean.type = foodHistoryDayResponse.add_list.get(i).type;
                            historyDayFoodMoreBeanArrayList.add(historyDayFoodMoreBean);
                        }
                    }

                    // The bottom bar is refreshed from the new list before the adapter gets its
                    // count and rows.
                    updateBottonState(historyDayFoodMoreBeanArrayList);
                    foodHistoryOneDayAdapter.setCheckState(historyDayFoodMoreBeanArrayList.size());
                    foodHistoryOneDayAdapter.setHistoryDayLists(historyDayFoodMoreBeanArrayList);

                }
            }

            // Server errors and network failures leave the current list, counter and bottom bar as
            // they were.
            @Override
            public void onErrCode(String errCode, String msg) {
            }

            @Override
            public void onFailure(int httpCode, String httpMsg, Throwable throwable) {
            }
        }, false);

    }

    public void updateBottonState(ArrayList<HistoryDayFoodMoreBean> historyDayFoodMoreBeanArrayList){
        int selectedcount=0;
        for(HistoryDayFoodMoreBean historyDayFoodMoreBeanTemp:historyDayFoodMoreBeanArrayList){
            if(historyDayFoodMoreBeanTemp.isChecked)
                selectedcount++;
        }

        // copy_layout and comit_number are null-checked, so this part is skipped if those views
        // are not yet found.
        if(copy_layout!=null&&comit_number!=null&&selectedcount>0){
            copy_layout.setBackgroundColor(getResources().getColor(R.color.train_primary_color_bg));
            comit_number.setText("("+String.valueOf(selectedcount)+")");
            comit_number.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(copy_layout!=null&&comit_number!=null&&selectedcount==0){
            copy_layout.setBackgroundColor(Color.parseColor("#999999"));
            comit_number.setText("(0)");
            comit_number.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Example: with five items and three checked, the counter reads "(3)", the icon is
        // unselected and the flag is false; with all five checked, the icon is selected. An empty
        // list counts 0, equal to its size 0, so it shows "(0)" with the selected icon and the
        // flag true. botton_all_select_btn and globalCheckValue are not null-checked, so initView
        // must have run.
        if(selectedcount != historyDayFoodMoreBeanArrayList.size()){
            botton_all_select_btn.setImageResource(R.drawable.unselect_food);
            globalCheckValue.isCheck = false;
        }else{
            botton_all_select_btn.setImageResource(R.drawable.select_food);
            globalCheckValue.isCheck = true;
        }
    }

    /**
     * Takes seconds: 86,400 becomes 86,400,000 ms, one day after the epoch, formatted as
     * year-month-day in the device's default time zone.
     */
    public String getDateToString(long milSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = new Date(milSecond*1000L);
        return sdf.format(dateTime);
    }

    public void sendSelectedFoodMoreList(){
        // With nothing loaded it returns without posting or opening the next screen.
        if(historyDayFoodMoreBeanArrayList.size()==0){
            return;
        }else{
            ArrayList<FoodInfo> foodInfoArrayList = new ArrayList<FoodInfo>();
            for(int i=0;i<historyDayFoodMoreBeanArrayList.size();i++){
                // Only checked items are copied, in list order. FoodInfo.weight gets
                // weight_display, quantity gets heat, and dietType gets the server's type, not
                // foodType.
                if(historyDayFoodMoreBeanArrayList.get(i).isChecked){
                    FoodInfo foodInfo = new FoodInfo();
                    foodInfo.foodId = historyDayFoodMoreBeanArrayList.get(i).id;
                    foodInfo.weight = historyDayFoodMoreBeanArrayList.get(i).weight_display;
                    foodInfo.quantity = historyDayFoodMoreBeanArrayList.get(i).heat;
                    foodInfo.foodPic = historyDayFoodMoreBeanArrayList.get(i).img;
                    foodInfo.foodName = historyDayFoodMoreBeanArrayList.get(i).name;
                    foodInfo.dietType = historyDayFoodMoreBeanArrayList.get(i).type;
                    foodInfoArrayList.add(foodInfo);
                }
            }
            // The list is posted before FoodListActivity is started; the new screen's Intent
            // carries no extras.
            EventBus.getDefault().post(foodInfoArrayList);
            Intent intent = new Intent(FoodHistoryOneDayActivity.this,FoodListActivity.class);
            startActivity(intent);
        }
    }

    //不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as-is without
        // a checked-exception declaration. The RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Bridge that lets the static onCreateAroundBody reach the superclass onCreate for this
        // instance.
        super.onCreate(savedInstanceState);
    }
}
