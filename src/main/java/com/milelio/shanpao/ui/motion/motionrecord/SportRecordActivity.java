/*
 * Shows sport records in a pager of four fragments that cannot be swiped, switched from a
 * drop-down popup under the title. onCreate is routed through PermissionAspect's around advice:
 * the activity, Bundle and join point are packed into an OnCreateClosure, whose run calls
 * onCreateAroundBody. That body reads the record type, date and statistics type from the intent,
 * then calls initView, bindListener and initData in that order, since each uses views the earlier
 * step assigns. mCurrentRecodeType is the shared selection that picks the page, title text,
 * highlighted popup item and statistics target; the public setSelection scrolls a given record
 * list using yearAndMonth and mCurrentStatisticsType.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.NoScrollViewPager;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.sportrecord.BaseRecordUiBean;
import com.milelio.shanpao.ui.motion.Adapter.SportMonthRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类描述：运动记录列表界面
 */
public class SportRecordActivity extends SPBaseActivity implements View.OnClickListener {
    private Context context;


    //跑步量
    public static final int RECORD_TYPE_RUNNING = 0;
    //步量
    public static final int RECORD_TYPE_STEP = 1;
    //骑行量
    public static final int RECORD_TYPE_RIDE = 2;
    //徒步量
    public static final int RECORD_TYPE_WALK = 3;
    //体能训练量
    public static final int RECORD_TYPE_TRAINING = 4;

    // join point of onCreate for the PermissionAspect advice
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * Selected record type, also used directly as the pager index, so 0, 1 and 2 must match the
     * fragment order built in initData.
     */
    private int mCurrentRecodeType = 0;
    /**
     * Chooses how setSelection picks a row; it stays 3 unless the intent carries
     * KEY_STATISTICS_TYPE.
     */
    private int mCurrentStatisticsType = 3;
    /**
     * Compared with each item's model.month and split on "-", with the first part parsed as an
     * integer year in setSelection.
     */
    public String yearAndMonth;//接收传递的当前年月
    private CommonTitle profile;
    private TextView tv_popup_run, tv_popup_step, tv_popup_ride;
    private LinearLayout ll_popup_run, ll_popup_step, ll_popup_ride;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView ivStatisEntry; // 统计入口

    public static final String KEY_DATE = "date_selection";
    public static final String KEY_EXTRA_TYPE = "originalIndex";
    public static final String KEY_STATISTICS_TYPE = "statistics type";
    /**
     * Boolean extra checked by showTrain; neither launch overload sets it.
     */
    public static final String KEY_FROM = "KEY_FROM_TRAIN";
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragmentList;

    static {
        preClinit();
    }

    /**
     * Runs once from the static initializer so the join-point static part exists before any
     * onCreate builds a join point from it.
     */
    private static void preClinit() {
        Factory factory = new Factory("SportRecordActivity.java", SportRecordActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 94);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Starts the activity with a type and date but no statistics type, so mCurrentStatisticsType
     * keeps its default 3; a null date is still stored as an extra, making yearAndMonth null and
     * setSelection return early.
     */
    public static void launch(Context context, @NonNull int index, @Nullable String date) {
        Intent activity = new Intent(context, SportRecordActivity.class);
        activity.putExtra(KEY_EXTRA_TYPE, index);
        activity.putExtra(KEY_DATE, date);
        context.startActivity(activity);
    }

    /**
     * Like the first overload, but also passes a statistics type and adds FLAG_ACTIVITY_NEW_TASK,
     * which Android needs when the context is not an Activity.
     */
    public static void launch(Context context, @NonNull int index, int originalIndex, @Nullable String date) {
        Intent activity = new Intent(context, SportRecordActivity.class);
        activity.putExtra(KEY_EXTRA_TYPE, index);
        activity.putExtra(KEY_STATISTICS_TYPE, originalIndex);
        activity.putExtra(KEY_DATE, date);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activity);
    }

    // body of onCreate, run from within PermissionAspect's advice
    static final void onCreateAroundBody(SportRecordActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The base onCreate must run before setContentView and any view lookup; it goes through
        // superOnCreate because this static method cannot call super on another instance.
        activity.superOnCreate(savedInstanceState);
        activity.context = activity;
        activity.mCurrentRecodeType = 0;
        if (activity.getIntent() != null) {
            if (activity.getIntent().hasExtra(KEY_EXTRA_TYPE)) {
                // Defaults to 0 (running) when the extra is missing; initData reads the same extra
                // again and normalizes it.
                activity.mCurrentRecodeType = activity.getIntent().getIntExtra(KEY_EXTRA_TYPE, 0);
            }
            if (activity.getIntent().hasExtra(KEY_DATE)) {
                activity.yearAndMonth = activity.getIntent().getStringExtra(KEY_DATE);
            } else {
                // With no date extra, the current month is the target that setSelection scrolls
                // to.
                activity.yearAndMonth = SportUtils.toDateYearMouth(System.currentTimeMillis());
            }
            if (activity.getIntent().hasExtra(KEY_STATISTICS_TYPE)){
                activity.mCurrentStatisticsType = activity.getIntent().getIntExtra(KEY_STATISTICS_TYPE,3);
            }
        }

        // Layout must be set before initView, whose findViewById calls return null otherwise.
        activity.setContentView(R.layout.activity_sportrecordlist);
        activity.initView();
        // Needs profile, the popup rows and ivStatisEntry, all assigned by initView and its
        // initPop call.
        activity.bindListener();
        // Runs last because updateDropAndSporttype uses the popup text views, popupWindow and
        // viewPager created earlier.
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the runtime join point from the static part made in preClinit, with this as
            // both target and this-object.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The advice receives the closure; onCreateAroundBody executes only when the advice
            // runs the closure.
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, passing checked throwables from the advice on unchanged; the
            // throw keyword only satisfies the compiler.
            throw rethrow(throwable);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.center_txt://title区
                // initView already calls initPop, so this only rebuilds the popup if popupView was
                // never set.
                if (popupView == null)
                    initPop();
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(profile);//在控件下面显示
                    // Dims the whole window while the popup shows; the popup's dismiss listener
                    // restores alpha 1.
                    backgroundAlpha(0.7f); //设置透明度渐变
                }
                break;
            case R.id.ll_popup_run://跑步
                mCurrentRecodeType = RECORD_TYPE_RUNNING;
                // Updates title and highlight, dismisses the popup and moves the pager; the
                // analytics event is logged afterwards.
                updateDropAndSporttype();
                Analy.onEvent("title_run");
                break;
            case R.id.ll_popup_step://竞走
                mCurrentRecodeType = RECORD_TYPE_STEP;
                updateDropAndSporttype();
                Analy.onEvent("title_wrl");
                break;
            case R.id.ll_popup_ride://骑行
                mCurrentRecodeType = RECORD_TYPE_RIDE;
                updateDropAndSporttype();
                Analy.onEvent("title_crl");
                break;
            case R.id.iv_statis_entry:
                // 跳转曲线统计页面
                toStatisticActivity();
                break;
        }
    }

    /**
     * 初始化参数
     */
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.sport_list_title);

        profile.getCenterText().setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        // Adds a drop-down arrow to the right of the title text, marking it as the popup trigger.
        profile.getCenterText().setCompoundDrawables(null, null,
                DrawableUtils.getDrawable(R.drawable.record_xiala), null);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));

        initPop();

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpage);
        // Pages change only through setCurrentItem from the popup or showTrain, not by swiping.
        viewPager.setCanScroll(false);
        ivStatisEntry = (ImageView) findViewById(R.id.iv_statis_entry);
    }

    protected void initData() {
        fragmentList = new ArrayList<>();
        FragmentRun run = new FragmentRun();
        FragmentRide ride = new FragmentRide();
        FragmentStep step = new FragmentStep();
        FragmentTraining fragmentTraining = new FragmentTraining();
        // Insertion order fixes page indices: run 0, step 1, ride 2, training 3, matching
        // RECORD_TYPE_RUNNING, STEP and RIDE.
        fragmentList.add(run);
        fragmentList.add(step);
        fragmentList.add(ride);
        fragmentList.add(fragmentTraining);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // -1 marks a missing extra, leaving the type chosen in onCreateAroundBody.
        int currIndex = getIntent().getIntExtra(KEY_EXTRA_TYPE, -1);
        String analyStr = "title_run";
        if (getIntent() != null && -1 != currIndex) {
            mCurrentRecodeType = currIndex;
            switch (mCurrentRecodeType) {
                case RECORD_TYPE_RUNNING:
                    analyStr = "title_run";
                    break;
                case RECORD_TYPE_STEP:
                    analyStr = "title_wrl";
                    break;
                case RECORD_TYPE_RIDE:
                    analyStr = "title_crl";
                    break;
                // Any other value, such as 3 or 4, falls back to running: index 4 yields
                // mCurrentRecodeType 0, event "title_run" and the run page.
                default:
                    mCurrentRecodeType = 0;
                    analyStr = "title_run";
                    break;
            }
        }
        Analy.onEvent(analyStr);
        updateDropAndSporttype();
        // Called after updateDropAndSporttype so training mode can override the page and title it
        // set.
        showTrain();
    }

    /**
     * 处理体能训练的情况
     */
    private void showTrain(){
        // In training mode the arrow is removed, the title made non-clickable and the statistics
        // entry hidden, so the type cannot be changed.
        boolean train = getIntent().getBooleanExtra(KEY_FROM,false);
        if (train){
            viewPager.setCurrentItem(RECORD_TYPE_TRAINING);
            profile.getCenterText().setText(R.string.motion_record_training);
            profile.getCenterText().setCompoundDrawables(null, null,
                    null, null);
            profile.getCenterText().setClickable(false);
            findViewById(R.id.iv_statis_entry).setVisibility(View.GONE);
        }
    }

    /**
     * 各种事件
     */
    protected void bindListener() {
        profile.getCenterText().setOnClickListener(this);
        profile.getRightRes().setOnClickListener(this);
        profile.getLeftRes().setOnClickListener(this);
        ll_popup_run.setOnClickListener(this);
        ll_popup_step.setOnClickListener(this);
        ll_popup_ride.setOnClickListener(this);
        ivStatisEntry.setOnClickListener(this);
    }

    private void initPop() {
        popupView = View.inflate(this, R.layout.popup_motion_record, null);
        ll_popup_run = (LinearLayout) popupView.findViewById(R.id.ll_popup_run);
        ll_popup_step = (LinearLayout) popupView.findViewById(R.id.ll_popup_step);
        ll_popup_ride = (LinearLayout) popupView.findViewById(R.id.ll_popup_ride);

        tv_popup_run = (TextView) popupView.findViewById(R.id.tv_popup_run);
        tv_popup_step = (TextView) popupView.findViewById(R.id.tv_popup_step);
        tv_popup_ride = (TextView) popupView.findViewById(R.id.tv_popup_ride);
        // 设置popwindow高,宽
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置popwindow可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
        // Together with the transparent background drawable, lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        // 为popwindow添加关闭时的事件
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * 设置添加屏幕的背景透明度渐变
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 刷新标题区和运动类型的对应
     * 0 跑步；1 竞走；2 骑行；
     */
    private void updateDropAndSporttype() {
        // Any type other than step or ride, including 0, takes the default running branch; the
        // selected row is highlighted and the other two are greyed.
        switch (mCurrentRecodeType) {
            case RECORD_TYPE_STEP:
                profile.getCenterText().setText(R.string.motion_record_walk);

                tv_popup_run.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                tv_popup_step.setTextColor(getResources().getColor(R.color.equip_manage_add));
                tv_popup_ride.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                break;
            case RECORD_TYPE_RIDE:
                profile.getCenterText().setText(R.string.motion_record_ride);
                tv_popup_run.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                tv_popup_step.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                tv_popup_ride.setTextColor(getResources().getColor(R.color.equip_manage_add));
                break;
            default:
                profile.getCenterText().setText(R.string.motion_record_run);
                tv_popup_run.setTextColor(getResources().getColor(R.color.equip_manage_add));
                tv_popup_step.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                tv_popup_ride.setTextColor(getResources().getColor(R.color.skin_text_secondary));
                break;
        }
        // Closes the popup after a choice from it; initData also calls this method while the popup
        // is not showing.
        popupWindow.dismiss();
        //设置当前page
        viewPager.setCurrentItem(mCurrentRecodeType);
    }

    //选择对应日期,并进行位置获取
    public void setSelection(List<BaseRecordUiBean> uiRunModelList, XListView xLv, SportMonthRecordAdapter adapter) {

        // Returns with the list left untouched when there is no data or no target date.
        if (uiRunModelList == null || uiRunModelList.isEmpty() || TextUtils.isEmpty(yearAndMonth)) {
            return;
        }
        // Falls back to the first row when no branch chooses a position.
        int position = 0;
        String[] valueTime = yearAndMonth.split("-");
        // Type 3 picks the first item whose month string equals yearAndMonth exactly; with no
        // match, position stays 0.
        if (mCurrentStatisticsType == 3){
            for (int i = 0; i < uiRunModelList.size(); i++) {
                if (yearAndMonth.equals(uiRunModelList.get(i).model.month)) {
                    position = i;
                    break;
                }
            }
        }else{
            // Other types scan from the last item backward, so a match is the highest index that
            // qualifies.
            for (int i = uiRunModelList.size() - 1; i >= 0; i--) {
                ArrayList<String> itemTime = new ArrayList<>();
                itemTime.add(uiRunModelList.get(i).model.month.split("-")[0]);
                itemTime.add(uiRunModelList.get(i).model.month.split("-")[1]);
                // Each month must contain "-" and each date "月", or the split indexing throws; for
                // a date "3月15日" this yields "15".
                itemTime.add(uiRunModelList.get(i).model.date.split("日")[0].split("月")[1]);
                // Type 2 always takes the last item, the first one visited.
                if (mCurrentStatisticsType == 2) {
                    position = i;
                    break;
                } else if (mCurrentStatisticsType == 4){
                    if (Integer.valueOf(valueTime[0]) <= Integer.valueOf(itemTime.get(0))){
                        position = i;
                        break;
                    }

                } else if (mCurrentStatisticsType == 5) {
                    break;
                }
            }
        }
        xLv.setAdapter(adapter);
        // The list row is the data index plus two, so data index 0 selects row 2.
        xLv.setSelection(position + 2);
    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves pages from the shared fragment list; FragmentPagerAdapter calls getItem only for
     * positions it has no fragment for yet.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter{
         ArrayList<Fragment> list;
        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Maps the current record type to the statistics screen's type: step gives 4, ride gives 2,
     * running and others give 1; the current time is passed along.
     */
    void toStatisticActivity(){
        int analysisType = 1;
        switch (mCurrentRecodeType){
            case RECORD_TYPE_STEP:
                analysisType = 4;
                break;
            case RECORD_TYPE_RIDE:
                analysisType = 2;
                break;
            default:
                analysisType = 1;
                break;
        }
        GoTo.toStatisticsActivity(this,analysisType,1,System.currentTimeMillis());
    }

    // rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes
        // through undeclared; the method never returns.
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate body call the base implementation on the given instance.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
