/*
 * Lets the user pick foods for one meal. The meal is chosen from the clock or from a title popup,
 * a two-tab pager shows the foods, and picks collect in foodInfoList, which a badge in the title
 * counts. onCreate passes its body to the permission aspect's advice. That body reads a time value
 * from the intent, then sets the meal type, views and data in that order, and registers for
 * EventBus. Foods arrive as events, singly or in lists, and are merged by foodId; other events
 * remove a food or set no-data flags. Picks are restored from FoodListRecord.foodlistRecord on
 * start and saved back on destroy.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.MyFragmentPagerAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListJudgeBean;
import com.milelio.shanpao.ui.training.diet.bean.FoodListRecord;
import com.milelio.shanpao.ui.training.diet.presenter.impl.FoodListPresenter;
import com.milelio.shanpao.ui.training.diet.response.FoodListResponse;
import com.milelio.shanpao.ui.training.diet.utils.FoodBridge;
import com.milelio.shanpao.ui.training.diet.view.AddFoodListener;
import com.milelio.shanpao.ui.training.diet.view.fragment.MyChoiceFoodListDialog;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;
import com.milelio.shanpao.ui.training.diet.widget.CustomViewPager;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.widget.GeneralTopPopupWindow;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoodListActivity extends SPBaseActivity implements IFoodListActivity, AddFoodListener, View.OnClickListener {

    /**
     * Static description of onCreate's execution, filled once by ajc$preClinit in the static
     * initializer and reused to build a join point on every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public View top_empty_spilt_view;
    public ImageView addFoodPhoto;
    public CardView bottom_layout;
    public TextView copy_btn;
    public ImageView search_btn;
    public XTabLayout tablayout_in_food;
    public CustomViewPager viewpager_in_food;
    public TextView mCenterTextView;
    public RelativeLayout rightview;
    public TextView num_tip;
    /**
     * Time value from the TIME_FOOD_LIST extra, 0 when the extra is absent; passed to the pager
     * adapter, the choice dialog and the search page, and as key_select_time to the history page.
     */
    long time_food_list;
    MyFragmentPagerAdapter adapter;
    FoodListPresenter presenter;
    /**
     * Index into mTitleArray, kept equal to food_time_type minus 1 by initCurrentDataType and by
     * the title popup.
     */
    int mCurrentPosition = 0;
    FoodListResponse foodListResponse = new FoodListResponse();
    /**
     * Foods picked so far; the event handlers merge repeated foodIds into one entry, and its size
     * is what the title badge shows.
     */
    ArrayList<FoodInfo> foodInfoList = new ArrayList<>();
    int TabIndex = 0;
    /**
     * Meal type 1 to 4, matching mCurrentPosition 0 to 3; sent to the adapter, the dialog and the
     * search page.
     */
    int food_time_type = 1;
    /**
     * Counts FoodListJudgeBean events with tag 4 and isNodata set; it only grows.
     */
    int countForNodata = 0;
    boolean isNoDataFalgForPage2 = false;
    boolean isNoDataFalgForPage3 = false;
    boolean isNoDataFalgForPage4 = false;
    /**
     * Set by the dialog's finish callback; tells onDestroy to leave FoodListRecord alone.
     */
    boolean isClickFinisbutton = false;
    private GeneralTopPopupWindow mPopupWindow;
    private String[] mTitleArray;
    private TextView mSelectedBtn;
    private DietRepository mRepository;
    /**
     * Keeps foodInfoList and the badge in step with the choice dialog's clear, finish and remove
     * actions.
     */
    private MyChoiceFoodListDialog.OperationCallback callback = new MyChoiceFoodListDialog.OperationCallback() {
        @Override
        public void onClearClicked() {
            foodInfoList.clear();
            setSelectedBtnHasData(false);
        }

        @Override
        public void onFinishClicked() {
            isClickFinisbutton = true;
            foodInfoList.clear();
            setSelectedBtnHasData(false);
        }

        @Override
        public void onItemRemoved(FoodInfo item) {
            // An item no longer in the list leaves both the list and the badge as they are.
            if (!foodInfoList.contains(item)) {
                return;
            }
            foodInfoList.remove(item);
            setSelectedBtnHasData(foodInfoList.size() > 0);
        }
    };

    static {
        ajc$preClinit();
    }

    /**
     * Runs once from the static initializer, before any onCreate, because onCreate reads
     * ajc$tjp_0.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FoodListActivity.java", FoodListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 122);
    }

    @Override
    public DietRepository getRepository() {
        return mRepository;
    }

    /**
     * Holds the real onCreate steps and is static so the closure can call it with the activity
     * passed in. The order matters: initCurrentDataType sets food_time_type before initView builds
     * the adapter with it, and initView creates mCenterTextView and num_tip before initData uses
     * them. EventBus is registered last, so events only arrive once the views exist.
     */
    static final void onCreate_aroundBody0(FoodListActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Goes through super$onCreate because a static method cannot use super.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_food_list);
        Intent intent = activity.getIntent();
        if (intent.hasExtra("TIME_FOOD_LIST")) {
            activity.time_food_list = intent.getLongExtra("TIME_FOOD_LIST", 0L);
        }
        activity.mRepository = SPRepository.get(DietRepository.class);
        // Paired with unregister in onDestroy.
        activity.mRepository.register();
        activity.initCurrentDataType();
        activity.initView();
        activity.initData();
        EventBus.getDefault().register(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the body runs through the permission aspect's around advice
        try {
            // Builds the join point from the shared static part, with this activity as both this
            // and target and the bundle as the argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The closure carries the activity, bundle and join point; onCreate's body runs only
            // when the advice proceeds through it.
            aspect.adviceOnActivityCreate(new FoodListActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged via rethrow$.
            throw rethrow$(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.unregister();
        // Unsaved picks survive only if the finish button was never pressed. The old record list
        // is cleared, then replaced by this list object itself; with no picks left it is just
        // cleared. After finish the record is left to the submit request, which clears it on
        // success and puts the picks back on failure. initData copied the record with addAll, so
        // the two lists are different objects.
        if (foodInfoList.size() > 0 && !isClickFinisbutton) {
            FoodListRecord.foodlistRecord.clear();
            FoodListRecord.foodlistRecord = foodInfoList;
        } else if (!isClickFinisbutton) {
            FoodListRecord.foodlistRecord.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected TitleParams getTitleParams() {
        // Title text is left empty; initView adds mCenterTextView to the center container instead.
        return new TitleParams(createDefaultLeftAction(), "");
    }

    /**
     * Finds the views and wires their listeners. Must run before initData and before any
     * setSelectedBtnHasData call, since those use mCenterTextView, mSelectedBtn and num_tip set
     * here.
     */
    public void initView() {
        top_empty_spilt_view = findViewById(R.id.top_empty_spilt_view);
        addFoodPhoto = (ImageView) findViewById(R.id.diet_food_list_add_photo);
        bottom_layout = (CardView) findViewById(R.id.bottom_layout);
        mCenterTextView = createCenterTextView();
        // The photo button, bottom card and copy button each open another page; the card and the
        // copy button open the same history page with the same extra.
        addFoodPhoto.setOnClickListener(v -> {
            TrainRouter.toGetPhotoPage(this);
        });
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTemp = new Intent(FoodListActivity.this, FoodHistoryActivity.class);
                intentTemp.putExtra("key_select_time", time_food_list);
                v.getContext().startActivity(intentTemp);
            }
        });
        copy_btn = (TextView) findViewById(R.id.copy_btn);
        copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTemp = new Intent(FoodListActivity.this, FoodHistoryActivity.class);
                intentTemp.putExtra("key_select_time", time_food_list);
                v.getContext().startActivity(intentTemp);
            }
        });
        // Inflated with no parent; the title attaches it through getView below.
        rightview = (RelativeLayout) getLayoutInflater().inflate(R.layout.title_right_layout, null);
        mSelectedBtn = (TextView) rightview.findViewById(R.id.finsh_btn);
        num_tip = (TextView) rightview.findViewById(R.id.num_tip);
        getBaseTitle().hideLine();
        getBaseTitle().addRightAction(new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                return rightview;
            }

            @Override
            public void doAction(View v) {
                // The dialog opens only when something has been picked; its callback reports
                // clears, finish and removals back to this list.
                if (foodInfoList.size() > 0) {
                    final MyChoiceFoodListDialog myChoiceFoodListDialog = new MyChoiceFoodListDialog();
                    myChoiceFoodListDialog.setDataList(foodInfoList);
                    myChoiceFoodListDialog.setFoodTimeType(food_time_type);
                    myChoiceFoodListDialog.setTimeFoodList(time_food_list);
                    myChoiceFoodListDialog.setOperationCallback(callback);
                    myChoiceFoodListDialog.show(getSupportFragmentManager(), "FoodListActivity");
                }
            }
        });
        getBaseTitle().getCenterContainer().addView(mCenterTextView);
        getBaseTitle().getCenterContainer().setOnClickListener(this);
        tablayout_in_food = (XTabLayout) findViewById(R.id.tablayout_in_food);
        viewpager_in_food = (CustomViewPager) findViewById(R.id.viewpager_in_food);
        viewpager_in_food.setScanScroll(false);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FoodBridge.gotoSearchFoodActivity(view.getContext(), food_time_type, time_food_list, false);
            }
        });
        // Built with the food_time_type of this moment; later meal changes reach it through
        // setFragmentList_food_type.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), FoodListActivity.this, time_food_list, food_time_type);
        viewpager_in_food.setAdapter(adapter);
        tablayout_in_food.addTab(tablayout_in_food.newTab().setText("食物库"));
        tablayout_in_food.addTab(tablayout_in_food.newTab().setText("我的食物"));
        tablayout_in_food.setupWithViewPager(viewpager_in_food);
        tablayout_in_food.setTabMode(1);
        // Keeps the pager page and TabIndex in step with the selected tab.
        tablayout_in_food.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewpager_in_food.setCurrentItem(tab.getPosition());
                TabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

    }

    /**
     * 初始化当前的数据
     */
    protected void initCurrentDataType() {
        // Seconds here; getDateToString scales back to milliseconds, so only the sub-second part
        // is lost.
        long currenTime = System.currentTimeMillis() / 1000L;
        String hour = getDateToString(currenTime, "HH:mm").split(":")[0];
        int hourTemp = Integer.valueOf(hour);
        // The hour comes from the default time zone. For example 12:30 gives 12, which falls in 11
        // to 13 and picks position 1, type 2; 10:00 gives 10, which fits no range and falls
        // through to position 3, type 4.
        if (hourTemp >= 5 && hourTemp < 9) {
            mCurrentPosition = 0;
            food_time_type = 1;
        } else if (hourTemp >= 11 && hourTemp < 14) {
            mCurrentPosition = 1;
            food_time_type = 2;
        } else if (hourTemp >= 17 && hourTemp < 21) {
            mCurrentPosition = 2;
            food_time_type = 3;
        } else {
            mCurrentPosition = 3;
            food_time_type = 4;
        }
    }

    protected void initData() {
        // Four titles indexed by mCurrentPosition, so the position must stay within 0 to 3.
        mTitleArray = new String[4];
        mTitleArray[0] = "添加早餐";
        mTitleArray[1] = "添加午餐";
        mTitleArray[2] = "添加晚餐";
        mTitleArray[3] = "添加加餐";

        mCenterTextView.setText(mTitleArray[mCurrentPosition]);
        presenter = new FoodListPresenter(this, FoodListActivity.this);
        // Restores picks kept in FoodListRecord and lights the badge; with an empty record the
        // badge keeps its initial state.
        if(num_tip != null && FoodListRecord.foodlistRecord.size()>0){
            foodInfoList.addAll(FoodListRecord.foodlistRecord);
            setSelectedBtnHasData(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getBaseTitle().getCenterContainer()) {
            // The popup is built once and reused; later clicks only show it again at the current
            // position.
            if (mPopupWindow == null) {
                mPopupWindow = new GeneralTopPopupWindow(this);
                mPopupWindow.setContent(mTitleArray);
                mPopupWindow.setOnItemClickListener(new GeneralTopPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen row sets position, title and meal type together and pushes
                        // the new type to the adapter; for example row 2 gives type 3.
                        mCurrentPosition = position;
                        mCenterTextView.setText(mTitleArray[position]);
                        switch (mCurrentPosition) {
                            case 0:
                                food_time_type = 1;
                                adapter.setFragmentList_food_type(food_time_type);
                                break;
                            case 1:
                                food_time_type = 2;
                                adapter.setFragmentList_food_type(food_time_type);
                                break;
                            case 2:
                                food_time_type = 3;
                                adapter.setFragmentList_food_type(food_time_type);
                                break;
                            case 3:
                                food_time_type = 4;
                                adapter.setFragmentList_food_type(food_time_type);
                                break;
                        }
                    }
                });
            }
            mPopupWindow.show(getBaseTitle().getCenterContainer(), mCurrentPosition);
        }
    }

    /**
     * Single-line title that ends in an ellipsis when too long, with a down arrow 5dp to the right
     * of the text.
     */
    private TextView createCenterTextView() {
        TextView textView = new TextView(this);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        textView.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        textView.setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.arrow_down), null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void SetDataFromServer(FoodListResponse foodListResponse) {

    }

    @Override
    public void onAddFood(FoodInfo foodInfo) {
    }

    /**
     * Adds one picked food. An entry with the same foodId is replaced by a new object whose
     * quantity and weight are the sums: quantity 2 and weight 100 plus 1 and 50 gives 3 and 150.
     * The other fields come from the existing entry. A merge returns without touching the badge,
     * since the count does not change. A null foodId on either side throws when unboxed.
     */
    public void onEventMainThread(FoodInfo foodInfo) {
        for (int i = 0; i < foodInfoList.size(); i++) {
            if (foodInfoList.get(i).foodId.longValue() == foodInfo.foodId.longValue()) {
                FoodInfo foodInfoTemp = new FoodInfo();
                foodInfoTemp.foodId = foodInfoList.get(i).foodId;
                foodInfoTemp.quantity = foodInfoList.get(i).quantity + foodInfo.quantity;
                foodInfoTemp.weight = foodInfoList.get(i).weight + foodInfo.weight;
                foodInfoTemp.foodPic = foodInfoList.get(i).foodPic;
                foodInfoTemp.foodName = foodInfoList.get(i).foodName;
                foodInfoTemp.unitCalories = foodInfoList.get(i).unitCalories;
                foodInfoTemp.weightUnit = foodInfoList.get(i).weightUnit;
                foodInfoTemp.dietType = foodInfoList.get(i).dietType;

                foodInfoList.set(i, foodInfoTemp);
                return;
            }
        }
        foodInfoList.add(foodInfo);
        if(num_tip != null && foodInfoList.size()>0){
            setSelectedBtnHasData(true);
        }
    }

    /**
     * Needs initView to have run. With data the finish text is highlighted and the badge shows the
     * list size; without data the text is greyed and the badge hidden.
     */
    private void setSelectedBtnHasData(boolean hasData) {
        if (hasData) {
            mSelectedBtn.setTextColor(getResources().getColor(R.color.skin_high_light));
            num_tip.setVisibility(View.VISIBLE);
            num_tip.setText(String.valueOf(foodInfoList.size()));
        } else {
            mSelectedBtn.setTextColor(getResources().getColor(R.color.skin_text_third));
            num_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a list of foods through removeChonfu, one item at a time; null or empty input is
     * ignored.
     */
    public void onEventMainThread(ArrayList<FoodInfo> foodInfoListOut) {
        if (foodInfoListOut == null) return;
        if (foodInfoListOut.size() == 0) return;
        boolean isZero = false;
        // With an empty list, a placeholder entry with foodId 0 and zero quantity and weight is
        // put first and removed from index 0 afterwards. New entries are appended after it, so
        // index 0 is still its slot.
        if (foodInfoList.size() == 0) {
            FoodInfo foodInfoTemp = new FoodInfo();
            foodInfoTemp.foodId = 0L;
            foodInfoTemp.quantity = 0L;
            foodInfoTemp.weight = 0L;
            foodInfoList.add(foodInfoTemp);
            isZero = true;
        }
        for (int i = 0; i < foodInfoListOut.size(); i++) {
            removeChonfu(foodInfoList, foodInfoListOut, i);
        }
        if (isZero) foodInfoList.remove(0);
        // The badge is refreshed only when the list ended up non-empty.
        if(num_tip != null && foodInfoList.size()>0){
            setSelectedBtnHasData(true);
        }
    }

    /**
     * Records no-data reports by tag: tags 2 and 3 overwrite their flag, tag 4 increments
     * countForNodata, and any other tag is ignored.
     */
    public void onEventMainThread(FoodListJudgeBean foodListJudgeBean) {
        if (foodListJudgeBean == null) return;
        if (foodListJudgeBean.tag == 2) {
            isNoDataFalgForPage2 = foodListJudgeBean.isNodata;
        } else if (foodListJudgeBean.tag == 3) {
            isNoDataFalgForPage3 = foodListJudgeBean.isNodata;
        } else if (foodListJudgeBean.tag == 4) {
            if (foodListJudgeBean.isNodata) {
                countForNodata++;
            }
        }
    }

    public void onEventMainThread(FoodEvent foodEvent) {
        // Only event type 10 with a positive foodId removes a food.
        if (foodEvent.eventType == 10 && foodEvent.foodId > 0) {
            for (FoodInfo item : foodInfoList) {
                if (item.foodId.longValue() == foodEvent.foodId) {
                    // Returning right after remove ends the for-each loop, so the iterator never
                    // advances over the changed list and no ConcurrentModificationException is
                    // thrown. Only the first matching entry is removed.
                    foodInfoList.remove(item);
                    setSelectedBtnHasData(foodInfoList.size()>0);
                    return;
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showPendingDialog();
    }

    @Override
    public void hideLoading() {
        dismissPendingDialog();
    }

    @Override
    public void showNetworkPage(int statusCode, int type, String response) {

    }

    @Override
    public void hideEmptyAndNetworkPage() {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Takes seconds, not milliseconds, and formats in the default time zone and locale; a new
     * formatter is created on each call.
     */
    public String getDateToString(long milSecond, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(milSecond * 1000);
        return sdf.format(date);
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Merges incoming item i into every existing entry with the same foodId, or appends it when
     * none matches. The merged entry keeps name, id, quantity, picture, dietType, unit calories and
     * weight unit. Weight is summed only for dietType 1; otherwise the existing weight is kept.
     */
    public void removeChonfu(ArrayList<FoodInfo> foodInfoList, ArrayList<FoodInfo> foodInfoListOut, int i) {
        boolean isRepeat = false;
        for (int j = 0; j < foodInfoList.size(); j++) {
            // The incoming id is read from index i each time. Items appended for earlier indexes
            // are already in foodInfoList, so a later item with the same id merges into that
            // entry.
            if (foodInfoList.get(j).foodId.longValue() == foodInfoListOut.get(i).foodId.longValue()) {
                FoodInfo foodInfoTemp = new FoodInfo();
                foodInfoTemp.foodName = foodInfoList.get(j).foodName;
                foodInfoTemp.foodId = foodInfoList.get(j).foodId;
                foodInfoTemp.quantity = foodInfoList.get(j).quantity + foodInfoListOut.get(i).quantity;
                // For example, an existing weight of 100 and an incoming 50 give 150 when dietType
                // is 1 and stay 100 otherwise; quantity is summed either way.
                if (foodInfoList.get(j).dietType == 1) {
                    foodInfoTemp.weight = foodInfoList.get(j).weight + foodInfoListOut.get(i).weight;
                } else {
                    foodInfoTemp.weight = foodInfoList.get(j).weight;
                }
                foodInfoTemp.foodPic = foodInfoList.get(j).foodPic;
                foodInfoTemp.unitCalories = foodInfoList.get(j).unitCalories;
                foodInfoTemp.weightUnit = foodInfoList.get(j).weightUnit;
                foodInfoTemp.dietType = foodInfoList.get(j).dietType;

                foodInfoList.set(j, foodInfoTemp);
                isRepeat = true;
            }
        }
        if (!isRepeat) foodInfoList.add(foodInfoListOut.get(i));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives onCreate_aroundBody0, a static method, a way to reach SPBaseActivity's onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
