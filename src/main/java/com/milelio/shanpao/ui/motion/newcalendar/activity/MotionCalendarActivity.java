/*
 * Runs a sports calendar screen with two parts: a CalendarView showing marked days, and a
 * CalendarValueLayout below it listing one day's schedule entries. Each request goes through
 * PersonalCenterRepository, and each answer comes back through one of three NetworkLiveData
 * observers registered in onCreate. A view or time change in the calendar callback calls
 * doRequest. The calendar-info observer turns the answer into day marks, picks the ids of the
 * displayed day and then asks for that day's schedule. The day-schedule observer fills
 * calendarContentList for the layout, and a successful save reloads that same day. The activity
 * keeps the last calendar list, the three ids and statisticsType2 between calls, and many paths
 * reset the static CalendarValueLayout.CALENDAR_EDIT_STATE to 0.
 */
package com.milelio.shanpao.ui.motion.newcalendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.ui.motion.newcalendar.CalendarValueLayout;
import com.milelio.shanpao.ui.motion.newcalendar.MotionCalendarShareEvent;
import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarBean;
import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarScheduleBean;
import com.milelio.shanpao.ui.motion.newcalendar.bean.updateScheduleBean;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionCalendarScheduleResponse;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionScheduleResponse;
import com.milelio.shanpao.ui.motion.newcalendar.response.MotionUpdateResponse;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.widget.calendar.CalendarCallback;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.CalendarView;
import com.milelio.shanpao.widget.calendar.adapter.ScheduleMonthAdapter;
import com.milelio.shanpao.widget.calendar.adapter.ScheduleWeekAdapter;
import com.milelio.shanpao.widget.calendar.bean.DataBean;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MotionCalendarActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Describes the execution of onCreate; the static initializer fills it, and onCreate passes it
     * to Factory.makeJP, so it must be set before the first onCreate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * One repository serves all requests; its view model owns the NetworkLiveData that the three
     * observers listen to.
     */
    private PersonalCenterRepository repository = SPRepository.get(PersonalCenterRepository.class);
    private CalendarView mCalendarView;
    /**
     * getTimeMillis reads mDisplayDateBean from this configuration, so it must exist before any
     * calendar callback computes a time.
     */
    public CalendarConfiguration mCalendarConfiguration;
    LinearLayout llImgBack;
    ImageView mImgShare;
    LinearLayout llImageShare;
    public TextView tv_save;
    private CalendarValueLayout mCalendarValueLayout;
    Context context;

    static {
        // Runs at class load, so ajc$tjp_0 is non-null by the time any instance reaches onCreate.
        ajc$preClinit();
    }

    // join point description of onCreate, used by the permission aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("MotionCalendarActivity.java", MotionCalendarActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.motion.newcalendar.activity.MotionCalendarActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 79);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * The same list instance is cleared and refilled on each day-schedule success and then handed
     * to the layout.
     */
    public List<MotionCalendarScheduleBean> calendarContentList = new ArrayList<>();
    /**
     * Holds the entries from the last successful calendar answer; it is replaced by the response
     * list, which may be null, so onlyDayChanged guards against null.
     */
    List<MotionCalendarBean> list = new ArrayList<>();
    /**
     * These three ids belong to the displayed day; they are set back to null before each lookup,
     * so a day with no matching entry requests with nulls.
     */
    String offline_id;
    String train_id;
    String run_id;

    // original onCreate body, run by PermissionAspect through MotionCalendarActivity$AjcClosure1
    static final void onCreate_aroundBody0(MotionCalendarActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super directly, so it goes through the instance helper
        // super$onCreate.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_motion_calendar);
        ajc$this.context = ajc$this;
        ajc$this.initView();
        ajc$this.bindListener();
        // The observers are registered here, before the calendar callback can start any request,
        // so no answer arrives without a listener.
        ajc$this.observeDatas();

        // Registration lets onEventMainThread receive MotionCalendarShareEvent; onDestroy undoes
        // it, and the check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(ajc$this)) {
            EventBus.getDefault().register(ajc$this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity is both the this and the target of the join point, and the Bundle is
            // its only argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The order of the array (activity, Bundle, join point) must match the casts in
            // MotionCalendarActivity$AjcClosure1.run.
            aspect.adviceOnActivityCreate(new MotionCalendarActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ rethrows any Throwable from the advice without declaring it; its
            // RuntimeException return type only lets this line compile as a throw.
            throw rethrow$(undeclared$);
        }
    }

    private void observeDatas() {
        observeSportCalendarinfo();//获取一月的数据
        observeMotionSchdule();//获取一天的数据
        observeUpdateMotion();//保存数据的监听
    }

    protected void initView() {
        llImgBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mImgShare = (ImageView) findViewById(R.id.title_right_share);//右侧的分享图片
        llImageShare = (LinearLayout) findViewById(R.id.ll_title_right_share);
        mCalendarView = (CalendarView) findViewById(R.id.cv_motion_calendar);
        tv_save = (TextView) findViewById(R.id.tv_save);
        // The layout is built before initCalendarView because that method attaches it as the
        // calendar's external view.
        mCalendarValueLayout = new CalendarValueLayout(this);
        mCalendarValueLayout.setActivity(this);
        initCalendarView();
    }

    protected void bindListener() {
        llImgBack.setOnClickListener(this);
        llImageShare.setOnClickListener(this);

    }

    private void initCalendarView() {
        // A configuration set before initView is kept; one is only created when none exists.
        if (null == mCalendarConfiguration) {
            mCalendarConfiguration = CalendarConfiguration.create();
        }
        // This callback drives every request on the screen, since loading starts only when it
        // reports a view or time change.
        mCalendarView.setCalendarCallback(mCalendarCallback);
        int allViewBackgroundResId = R.color.white100;
        int primaryColorResId = R.color.sport_statistics_step_primary;
        mCalendarConfiguration.setPrimaryColorResId(primaryColorResId)
                .setSecondaryColorResId(allViewBackgroundResId)
                .setAllViewBackgroundResId(allViewBackgroundResId)
                .setAllViewEnable(false);
        mCalendarConfiguration.setMonthAdapter(ScheduleMonthAdapter.class);
        mCalendarConfiguration.setWeekAdapter(ScheduleWeekAdapter.class);
        mCalendarView.setCalendarConfig(mCalendarConfiguration);

        mCalendarView.setExternalView(mCalendarValueLayout);
    }

    //获取某一天的数据
    public void getDayContentData(long timeMillis, String offline_id, String train_id, String run_id) {
        // Converts milliseconds to the seconds the server takes, dropping any fraction; for
        // example 1700000000123 becomes 1700000000.
        long day = timeMillis / 1000;
        // Returns at once; the answer reaches the observer in observeMotionSchdule, which closes
        // any progress dialog a caller opened.
        repository.getMotionSchdule(day, offline_id, train_id, run_id);
    }

    //获取某一天的
    public void observeMotionSchdule() {
        NetworkLiveData<SPResponse<MotionScheduleResponse>> mObservaableMotionSchedule = repository.getPersonalCenterViewModel().getmObservaableMotionSchedule();
        mObservaableMotionSchedule.observe(this, new NetworkObserver<MotionScheduleResponse>() {
            @Override
            public void onSuccess(@NonNull MotionScheduleResponse motionScheduleResponse) {
                closeProgressDialog();
                // The list is cleared even when the response is empty, so the layout shows an
                // empty day rather than the previous day's entries.
                calendarContentList.clear();
                if (motionScheduleResponse.getList() != null && motionScheduleResponse.getList().size() > 0) {
                    int listSize = motionScheduleResponse.getList().size();
                    //获取数据提供adapter
                    for (int i = 0; i < listSize; i++) {
                        // Null items are skipped, and the response's own bean objects are added to
                        // the list.
                        if (motionScheduleResponse.getList().get(i) != null) {
                            MotionCalendarScheduleBean measureBean = new MotionCalendarScheduleBean();
                            measureBean = motionScheduleResponse.getList().get(i);
                            calendarContentList.add(measureBean);
                        }
                    }
                }
                // Passes the displayed day and today, both in milliseconds, with the refilled
                // list.
                mCalendarValueLayout.setDayContentData(calendarContentList,getTimeMillis(),getTodayMillis());
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                // onError shows a message looked up from the code, while onFailure toasts the
                // server text; both close the dialog.
                Codes.Show(context, errorCode);
                closeProgressDialog();
            }

            @Override
            public void onFailure(int SPErrorCode, @NonNull String errorMsg) {
                ToastUtils.show(errorMsg);
                closeProgressDialog();
            }
        });
    }

    //修改日历的内容--请求更新数据
    public void updateScheduleList(ArrayList<updateScheduleBean> updateSchedule) {
        // The dialog stays open through the save and the day reload that follows it, until the day
        // observer or a failure closes it.
        showProgressDialog(this, true);
        repository.updateSchduleList(updateSchedule);
    }

    //刷新列表----更新数据成功
    public void observeUpdateMotion() {
        NetworkLiveData<SPResponse<MotionUpdateResponse>> mObservaableMotionUpdate = repository.getPersonalCenterViewModel().getmObservaableMotionUpdate();
        mObservaableMotionUpdate.observe(this, new NetworkObserver<MotionUpdateResponse>() {
            @Override
            public void onSuccess(@NonNull MotionUpdateResponse motionUpdateResponse) {

                // On success the selected time is refreshed and the same day is reloaded with the
                // ids already held, so the layout shows the saved state.
                timeMillisSelected = getTimeMillis();
                getDayContentData(timeMillisSelected, offline_id, train_id, run_id);
            }

            @Override
            public void onFailure(int SPErrorCode, @NonNull String errorMsg) {
                ToastUtils.show(errorMsg);
                closeProgressDialog();
            }
        });
    }

    /**
     * Remembers the type of the latest doRequest so the calendar observer knows which view to
     * fill; a newer request overwrites it before an older answer may arrive.
     */
    int statisticsType2;

    //获取一个月的内容
    private void doRequest(int statisticsType, long time) {
        showProgressDialog(this, true);
        long day = time / 1000;
        // Maps the caller's type to the server's: 2 gives 2, 3 gives 1, anything else gives 0; the
        // callback only passes 2 (view 0) or 3 (view 1).
        int type = 0;
        if (statisticsType == 2) {
            type = 2;
        } else if (statisticsType == 3) {
            type = 1;
        }
        statisticsType2 = statisticsType;
        repository.getSportCalendarInfo(day, type);

    }

    private void observeSportCalendarinfo() {
        NetworkLiveData<SPResponse<MotionCalendarScheduleResponse>> mObserverMotionCalendar = repository.getPersonalCenterViewModel().getmObservableMotionCalendar();
        mObserverMotionCalendar.observe(this, new NetworkObserver<MotionCalendarScheduleResponse>() {
            @Override
            public void onSuccess(@NonNull MotionCalendarScheduleResponse motionCalendarScheduleResponse) {
                // Only answers to the two types that doRequest is called with are used; any other
                // type just closes the dialog.
                if (statisticsType2 == 2 || statisticsType2 == 3) {
                    offline_id = null;
                    train_id = null;
                    run_id = null;

                    // The stored list is replaced even when it is null or empty, which leaves
                    // onlyDayChanged with nothing to match.
                    list = motionCalendarScheduleResponse.getList();
                    if (list != null && !list.isEmpty()) {
                        DataBean bean;
                        List<DataBean> dayMarks = new ArrayList<>();
                        for (MotionCalendarBean calendarBean : list) {
                            bean = new DataBean();
                            // Turns the server's seconds back into milliseconds, e.g. 1700000000
                            // becomes 1700000000000; the entry type is used as the mark's
                            // background value as is.
                            bean.timeMillis = calendarBean.getDay() * 1000L;
                            bean.backgroundColor = calendarBean.getType();
                            dayMarks.add(bean);
                            //获取当前日的最新数据
                            long day = getTimeMillis() / 1000;
                            if (calendarBean.getDay() == day) {
                                offline_id = calendarBean.getOffline_id();
                                train_id = calendarBean.getTrain_id();
                                run_id =calendarBean.getRun_id();
                            }
                        }
                        // For example, statisticsType2 2 gives view type 0 and 3 gives view type
                        // 1.
                        mCalendarView.setData(getViewTypeByStatisticsType(statisticsType2), dayMarks);
                    }
                    // The day is requested even when the list was empty, with null ids; the dialog
                    // opened in doRequest stays open until the day observer closes it.
                    getDayContentData(getTimeMillis(), offline_id, train_id, run_id);
                }else{
                    closeProgressDialog();
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMsg) {
                Codes.Show(context, errorCode);
                closeProgressDialog();
                // Passing null clears the marks of the current view after an error.
                mCalendarView.setData(getViewTypeByStatisticsType(statisticsType2), null);
            }

            @Override
            public void onFailure(int SPErrorCode, @NonNull String errorMsg) {
                closeProgressDialog();
                // On failure the layout gets no entries and a time of 0.
                mCalendarValueLayout.setDayContentData(null,0,getTodayMillis());
                ToastUtils.show(errorMsg);
            }
        });

    }

    /**
     * Set from the displayed date whenever a day is chosen or a save succeeds.
     */
    public long timeMillisSelected;//当前选中的日期--用在修改
    private CalendarCallback mCalendarCallback = new CalendarCallback() {
        @Override
        public void onViewChanged(int viewType) {
            // Views 0 and 1 show the lower content area and the share icon; view 2 hides both;
            // other values change nothing.
            switch (viewType) {
                case 0:
                    mCalendarView.showViewDown();
                    mImgShare.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mCalendarView.showViewDown();
                    mImgShare.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mCalendarView.hideViewDown();
                    mImgShare.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTimeChanged(int viewType, int year, int month, int day) {
            switch (viewType) {
                case 0:
                    // View 0 requests around the exact chosen day with type 2; view 1 below
                    // requests from the month's first moment with type 3.
                    long time1 = CalendarUtils.getTimeInMillis(year, month, day);
                    doRequest(2, time1);
                    break;
                case 1:
                    //切换月
                    long time = CalendarUtils.getMonthMinTime(year, month);
                    doRequest(3, time);

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onlyDayChanged(int viewType, int year, int month, int day) {

            // A day change inside the loaded range reuses the stored list instead of making a new
            // calendar request.
            timeMillisSelected = getTimeMillis();//当前日的内容
            showProgressDialog(MotionCalendarActivity.this, true);
            offline_id = null;
            train_id = null;
            run_id = null;
            // A null list is treated as empty, so all three ids stay null.
            for (MotionCalendarBean calendarBean : list != null ? list : new ArrayList<MotionCalendarBean>()) {
                long selectedDay = getTimeMillis() / 1000;
                if (calendarBean.getDay() == selectedDay) {
                    offline_id = calendarBean.getOffline_id();
                    train_id = calendarBean.getTrain_id();
                    run_id = calendarBean.getRun_id();
                }
            }

            // Leaves edit mode and resets the button text before loading the new day.
            CalendarValueLayout.CALENDAR_EDIT_STATE = 0;
            mCalendarValueLayout.tv_save.setText(R.string.edit);
            getDayContentData(getTimeMillis(), offline_id, train_id, run_id);

            CalendarValueLayout.CALENDAR_EDIT_STATE = 0;
            // Clears the adapter's selection so that choices made on the previous day do not carry
            // over.
            if (mCalendarValueLayout.mAdapter.selectList != null && mCalendarValueLayout.mAdapter.selectList.size() != 0) {
                mCalendarValueLayout.mAdapter.selectList.clear();
            }
        }
    };

    private long getTimeMillis() {
        // Returns the configuration's displayed date in milliseconds; every day lookup and request
        // uses this value.
        return CalendarUtils.getTimeMillis(mCalendarConfiguration.mDisplayDateBean);

    }

    private long getTodayMillis() {
        return CalendarUtils.getTimeMillis(CalendarUtils.getCurrentDate());
    }

    public String stampToDate(long time) {
        // A new formatter is made on each call; it uses the default locale and time zone with the
        // pattern shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }


    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_title_right_share:
                motionCaldarendarShare();
                break;
        }
    }

    /**
     * Maps 2, 3, 4 and 5 to view types 0, 1, 2 and 3; any other value falls back to 1.
     */
    private int getViewTypeByStatisticsType(int statisticsType) {
        int viewType = 1;
        switch (statisticsType) {
            case 2:
                viewType = 0;
                break;
            case 3:
                viewType = 1;
                break;
            case 4:
                viewType = 2;
                break;
            case 5:
                viewType = 3;
                break;
            default:
                break;
        }
        return viewType;
    }

    private void motionCaldarendarShare() {
        MiguMonitor.onEvent("5010072");//运动日历分享的点击事件
        // Switches the calendar to its month view before the sv_calendar container is passed for
        // sharing.
        mCalendarView.shareShowMonthView();

        SportShareUtils.shareSportViewNoUserNOshanpaoInfo(this,
                findViewById(R.id.sv_calendar), getString(R.string.my_calendar), SportShareUtils.SHPORT_SHARE_TYPE.MOTIONCALENDAR);
    }

    //分享后的回调更新UI
    public void onEventMainThread(MotionCalendarShareEvent event) {
        // After a share, this hides the switch button and the save button, leaves edit mode and
        // redraws the adapter with that state.
        mCalendarView.hideSwitchImageButton();
        mCalendarValueLayout.tv_save.setVisibility(View.GONE);
        CalendarValueLayout.CALENDAR_EDIT_STATE = 0;
        mCalendarValueLayout.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts out of edit mode with the button showing the edit text.
        CalendarValueLayout.CALENDAR_EDIT_STATE = 0;
        mCalendarValueLayout.tv_save.setText(R.string.edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The edit state is static and outlives this activity, so it is reset here for the next
        // instance.
        CalendarValueLayout.CALENDAR_EDIT_STATE = 0;
        mCalendarValueLayout.mAdapter = null;
        mCalendarValueLayout = null;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, leave a method that declares
        // none.
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Lets the static onCreate body reach Activity.onCreate, which it cannot call with super.
        super.onCreate(savedInstanceState);
    }
}
