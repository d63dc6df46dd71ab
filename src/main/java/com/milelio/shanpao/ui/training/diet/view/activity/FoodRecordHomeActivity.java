/*
 * Shows one day's food record in a list filled by FoodRecordHomeAdapter, under a header whose
 * title opens and closes a month calendar. The selected day is kept in mCurrentSelectedDate and
 * changed in place by the calendar callback, the previous/next arrows and EventBus events. Each
 * load posts that day in seconds through getDataFromServer, and a non-null result then starts
 * getWeightStatistics for the same day. The pending dialog opened by the first request is closed
 * by whichever callback ends the chain. The scroll offset totalDy, compared against the screen
 * width in stand, picks the white or the transparent header style.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsResponse;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.diet.adapter.FoodRecordHomeAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.bean.FoodHomeBean;
import com.milelio.shanpao.ui.training.diet.bean.MonthFoodFlags;
import com.milelio.shanpao.ui.training.diet.request.FoodRecordHomeRequest;
import com.milelio.shanpao.ui.training.diet.request.GetWeightStaticsRequest;
import com.milelio.shanpao.ui.training.diet.request.MonthDataRequest;
import com.milelio.shanpao.ui.training.diet.view.fragment.EatOverRecommendDialogFragment;
import com.milelio.shanpao.ui.training.home.bean.TrainCourseJoin;
import com.milelio.shanpao.widget.calendar.CalendarCallback;
import com.milelio.shanpao.widget.calendar.CalendarConfiguration;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.CalendarView;
import com.milelio.shanpao.widget.calendar.bean.DataBean;
import com.milelio.shanpao.widget.calendar.bean.DateBean;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handles taps on the back button and the title itself; the date arrows, the retry page and the
 * list scroll each get their own listener in initView.
 */
public class FoodRecordHomeActivity extends SPBaseActivity implements View.OnClickListener {

    private RelativeLayout topWrapper;
    private RecyclerView recyclerView;
    private FoodRecordHomeAdapter mAdapter;
    private RelativeLayout mCalendarWrapper;
    private CalendarView mCanlendar;
    private RelativeLayout topBarWrapper;

    private TextView mTitle;
    private NetworkAnomalyLayout mEmptyView;
    private FoodHomeBean mHomeBean;

    private Animation upAnimation;
    private Animation downAnimation;

    private ImageView indicator, lastDay, nextDay;
    /**
     * Starts at today and is updated field by field rather than replaced; every request converts
     * it with getTimeMillis and divides by 1000, because the requests take seconds.
     */
    private DateBean mCurrentSelectedDate = CalendarUtils.getCurrentDate();
    /**
     * Set by refreshData before each reload and copied onto the returned bean in onSuccess; loads
     * started from onCreate, events or modifyPersonalInfo leave its last value unchanged.
     */
    private boolean isNotToday = false;
    /**
     * Summed vertical scroll distance in pixels, negative dy reducing it; reset to zero on each
     * successful load and compared with stand.
     */
    int totalDy = 0;
    /**
     * Screen width in pixels, set in initData and used as the scroll threshold, e.g. 1080 on a
     * 1080-pixel-wide screen.
     */
    private int stand;

    /**
     * Both callbacks store the picked day and set the title. onTimeChanged also reloads the month
     * flags, while onlyDayChanged first hides the calendar and reloads only the day.
     */
    private CalendarCallback calendarCallback = new CalendarCallback() {
        @Override
        public void onViewChanged(int view) {
        }

        @Override
        public void onTimeChanged(int viewType, int year, int month, int day) {
            mCurrentSelectedDate.year = year;
            mCurrentSelectedDate.month = month;
            mCurrentSelectedDate.day = day;
            DateBean currentDate = CalendarUtils.getCurrentDate();
            // Title choice example: if today is the 10th and the 11th is picked, isTomorrow
            // matches and the tomorrow string is shown; a day two or more away falls through to
            // the month/day format.
            if (CalendarUtils.isCurrentDay(mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_today));
            } else if (CalendarUtils.isTomorrow(currentDate, mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_tomorrow));
            } else if (CalendarUtils.isYesterday(currentDate, mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_yesterday));
            } else {
                mTitle.setText(getString(R.string.food_month_day, month, day));
            }
            refreshData(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);

            // Month flags are requested again here because a time change can move the calendar
            // into another month.
            getMonthData(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
        }

        @Override
        public void onlyDayChanged(int viewType, int year, int month, int day) {
            // hideCalendar returns at once when the calendar is already invisible, so this is
            // harmless when the change came from an arrow or event.
            hideCalendar();
            mCurrentSelectedDate.year = year;
            mCurrentSelectedDate.month = month;
            mCurrentSelectedDate.day = day;
            DateBean currentDate = CalendarUtils.getCurrentDate();
            if (CalendarUtils.isCurrentDay(mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_today));
            } else if (CalendarUtils.isTomorrow(currentDate, mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_tomorrow));
            } else if (CalendarUtils.isYesterday(currentDate, mCurrentSelectedDate)) {
                mTitle.setText(getString(R.string.food_yesterday));
            } else {
                mTitle.setText(getString(R.string.food_month_day, month, day));
            }
            refreshData(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.food_record_home_title:
                if (mCalendarWrapper.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    // The white style is applied before opening so the header stays readable over
                    // the calendar; topBarChangeToTranseParentBackground refuses to undo it while
                    // the calendar is visible.
                    topBarChangeToWhiteBackground();
                    showCalendar();
                }
                break;
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // Returns null so no TitleParams object is handed to the base class; the header here is
        // built from the layout's own views.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_home_activity);
        initView();
        // The first load uses the current time rather than mCurrentSelectedDate; both are today at
        // this point, and isNotToday is still false.
        getDataFromServer(System.currentTimeMillis() / 1000);
        initData();
        // Registration lets the two onEventMainThread methods receive FoodEvent and
        // TrainCourseJoin posts; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The adapter is created here but only attached to the list inside the first successful
        // load.
        mAdapter = new FoodRecordHomeAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        stand = dm.widthPixels;
    }

    private void initView() {
        indicator = (ImageView) findViewById(R.id.indicator);
        topWrapper = (RelativeLayout) findViewById(R.id.top_wrapper);
        lastDay = (ImageView) findViewById(R.id.last_day_left);
        nextDay = (ImageView) findViewById(R.id.next_day_right);
        recyclerView = (RecyclerView) findView(R.id.data_list);
        ImageView mBack = (ImageView) findView(R.id.iv_back);
        mCanlendar = (CalendarView) findView(R.id.food_record_calendar);
        mCalendarWrapper = (RelativeLayout) findView(R.id.calendar_wrapper);
        topBarWrapper = (RelativeLayout) findViewById(R.id.top_bar);
        mTitle = (TextView) findView(R.id.food_record_home_title);
        mEmptyView = (NetworkAnomalyLayout) findViewById(R.id.empty_wrapper);
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        downAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_down_show_tran);
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_up_hide_tran);
        initCalendar();
        // The wrapper is only ever switched between VISIBLE and INVISIBLE, which the equality
        // checks in onClick and hideCalendar depend on.
        mCalendarWrapper.setVisibility(View.INVISIBLE);
        mEmptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Retry reloads the currently selected day, not necessarily today.
                refreshData(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
            }
        });
        // An empty listener makes the wrapper clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        topWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        lastDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // !Boolean.TRUE is false, so this steps to the previous day.
                changeData(!Boolean.TRUE);
            }
        });
        nextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeData(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy:表示垂直滑动距离。（向下滑为+，向上滑为-）
                //dx:表示水平滑动距离。（向右滑为+，向左滑为-）
                super.onScrolled(recyclerView, dx, dy);
                // 计算已经消耗掉的高度
                totalDy += dy;
                // Example with stand 1080: after scrolling down 1080 pixels or more the header
                // turns white; scrolling back up below that makes it transparent again.
                int top = totalDy;
                if (top >= stand) {
                    topBarChangeToWhiteBackground();
                } else {
                    // While the calendar is open this call returns early, so scrolling cannot
                    // clear the white header under it.
                    topBarChangeToTranseParentBackground();
                }
            }
        });
    }

    /**
     * White style: red arrows and indicator, dark time background and white title text; the title
     * colour comes from a resource rather than Color.WHITE.
     */
    private void topBarChangeToWhiteBackground() {
        topBarWrapper.setBackgroundColor(Color.WHITE);
        Drawable drawable = getResources().getDrawable(R.drawable.food_home_down_red);
        Drawable redLeft = getResources().getDrawable(R.drawable.last_day_red);
        Drawable redRight = getResources().getDrawable(R.drawable.next_day_red);

        lastDay.setImageDrawable(redLeft);
        nextDay.setImageDrawable(redRight);

        indicator.setBackgroundDrawable(drawable);
        Drawable bg = getResources().getDrawable(R.drawable.food_home_top_time_bg_black);
        topWrapper.setBackgroundDrawable(bg);
        mTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Derives totalDy from a view's position instead of from scrolling; the work is posted so it
     * runs after layout, when getLocationInWindow reports real coordinates.
     */
    public void topBarChangeToTranseParentBackground(final View view) {
        //延长到UI消息队列事件中去，父view生命流程完毕，就可以获取到坐标信息
        view.post(new Runnable() {
            @Override
            public void run() {
                final int[] location = new int[2];
                int top = 0;
                // 坐标系原点为屏幕的左上角
                view.getLocationInWindow(location);
                top = location[1];
                // Example: width 1080, view top 600 and height 200 give totalDy 280, below stand,
                // so a later hideCalendar picks the transparent branch.
                totalDy = getResources().getDisplayMetrics().widthPixels - (top + view.getHeight());
                topBarChangeToTranseParentBackground();
            }
        });

    }

    public void topBarChangeToTranseParentBackground() {
        // The early return keeps the white style in place while the calendar covers the list.
        if (mCalendarWrapper.getVisibility() == View.VISIBLE) {
            return;
        }
        Drawable whiteLeft = getResources().getDrawable(R.drawable.last_day_white);
        Drawable whiteRight = getResources().getDrawable(R.drawable.next_day_white);
        lastDay.setImageDrawable(whiteLeft);
        nextDay.setImageDrawable(whiteRight);

        topBarWrapper.setBackgroundColor(Color.TRANSPARENT);
        Drawable drawable = getResources().getDrawable(R.drawable.food_home_down);
        indicator.setBackgroundDrawable(drawable);
        Drawable bg = getResources().getDrawable(R.drawable.food_home_top_time_bg);
        topWrapper.setBackgroundDrawable(bg);
        mTitle.setTextColor(Color.WHITE);
    }

    /**
     * date is in seconds. The pending dialog opened here is closed by onFailure or onErrCode, by a
     * null success body, or by the weight request's callbacks after a non-null one.
     */
    private void getDataFromServer(final long date) {
        showPendingDialog(true);
        FoodRecordHomeRequest homeRequest = new FoodRecordHomeRequest();
        homeRequest.ymd = date;
        homeRequest.post(new ResCallBack<FoodHomeBean>() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                dismissPendingDialog();
                // Failures show the network error page with page type 1, while error codes and
                // null bodies show the empty page instead.
                showNetworkErrorPage(statusCode, 1, response);
            }

            @Override
            public void onSuccess(FoodHomeBean foodHomeBean, String orignal) {
                // The offset restarts at zero for every response, so the header threshold counts
                // from the top of the refilled list.
                totalDy = 0;
                if (foodHomeBean != null) {
                    hideEmptyView();
                    foodHomeBean.isNotToday = isNotToday;
                    // The adapter is attached on each success, since initData only creates it.
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setData(foodHomeBean);
                    mHomeBean = foodHomeBean;

                    // The over-eating dialog needs three things: the day is today, food heat
                    // exceeds basal metabolism plus sport heat, and no flag is stored for this
                    // user and today's ymd.
                    if (CalendarUtils.isCurrentDay(foodHomeBean.ymd * 1000L) && foodHomeBean.foodHeat > (foodHomeBean.basalMetabolism + foodHomeBean.sportHeat)
                            && !(SharedPreferencesUtils.getSharedPreferences(FoodRecordHomeActivity.this, "food_over_rec_" + UserInfo.get().getUser_id() + String.valueOf(DateUtils.getCurrYmd()), false))) {
                        EatOverRecommendDialogFragment dialogFragment = new EatOverRecommendDialogFragment();
                        Bundle bundle = new Bundle();
                        // Example: foodHeat 2500, basalMetabolism 1500 and sportHeat 300 pass an
                        // excess of 700 to the dialog.
                        bundle.putLong("key_over_eate_kcal", (foodHomeBean.foodHeat - (foodHomeBean.basalMetabolism + foodHomeBean.sportHeat)));
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getSupportFragmentManager(), "");
                        // Storing the flag right after showing keeps the dialog from appearing
                        // again for the same user and day.
                        SharedPreferencesUtils.saveSharedPreferences(FoodRecordHomeActivity.this, "food_over_rec_" + UserInfo.get().getUser_id() + String.valueOf(DateUtils.getCurrYmd()), true);
                    }
                    // The pending dialog stays open until this follow-up request answers.
                    getWeightStatistics(date);
                } else {
                    // A null body shows the empty page and closes the pending dialog.
                    dismissPendingDialog();
                    showEmptyView();
                }
            }

            @Override
            public void onErrCode(String code, String error) {
                dismissPendingDialog();
                showEmptyView();
            }
        });
    }

    /**
     * Builds the bounds of the given day in the device's time zone and asks for weight statistics
     * between them.
     */
    private void getWeightStatistics(long date) {
        GetWeightStaticsRequest getWeightStaticsRequest = new GetWeightStaticsRequest();
        getWeightStaticsRequest.type = 1;
        getWeightStaticsRequest.appVersiton = "4.3.0";
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(date * 1000);
        // Example: a date at 14:30 becomes 00:00:00 of that day for startTime and 23:59:59 of the
        // same day for endTime, both in seconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        getWeightStaticsRequest.startTime = (calendar.getTimeInMillis() / 1000);
        // Milliseconds are still zero from the earlier set, so endTime lands exactly on second 59.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        getWeightStaticsRequest.endTime = (calendar.getTimeInMillis() / 1000);

        getWeightStaticsRequest.post(new ResCallBack<EquipStaticsResponse>() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                dismissPendingDialog();
                // Passing null on failure clears the weight data in the adapter.
                mAdapter.updateWeightStatisticsData(null);
            }

            @Override
            public void onSuccess(EquipStaticsResponse response, String orignal) {
                dismissPendingDialog();
                if (response != null && response.list != null && response.list.size() > 0) {
                    // Only the first list entry is used when the server returns several.
                    mAdapter.updateWeightStatisticsData(response.list.get(0));
                } else {
                    mAdapter.updateWeightStatisticsData(null);
                }
            }

            @Override
            public void onErrCode(String code, String error) {
                // An error code only closes the dialog, so the adapter keeps whatever weight data
                // it had.
                dismissPendingDialog();
            }
        });

    }

    public void refreshData(long date) {
        // isNotToday is computed before the request so onSuccess can copy it onto the returned
        // bean.
        isNotToday = !CalendarUtils.isCurrentDay(CalendarUtils.getDate(date * 1000));
        getDataFromServer(date);
    }

    private void initCalendar() {
        CalendarConfiguration calendarConfiguration = CalendarConfiguration.create();
        calendarConfiguration.setWeekViewEnable(false);
        calendarConfiguration.setPrimaryColorResId(R.color.skin_high_light);
        calendarConfiguration.setAllViewEnable(false);
        // The calendar can go forward to December of next year; week and all views are switched
        // off.
        calendarConfiguration.setEndDate(CalendarUtils.getCurrentDate().year + 1, 12);
        mCanlendar.setCalendarConfig(calendarConfiguration);
        mCanlendar.setCalendarCallback(calendarCallback);
    }

    private void showCalendar() {
        mCalendarWrapper.setVisibility(View.VISIBLE);
        // Month flags are fetched for the selected day every time the calendar opens.
        getMonthData(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
        Drawable drawable = getResources().getDrawable(R.drawable.food_home_upn_red);
        indicator.setBackgroundDrawable(drawable);
        Drawable bg = getResources().getDrawable(R.drawable.food_home_top_time_bg_black);
        topWrapper.setBackgroundDrawable(bg);
        // Visibility is set before the animation starts so the sliding view is drawn.
        mCalendarWrapper.startAnimation(downAnimation);
    }

    private void hideCalendar() {
        if (mCalendarWrapper.getVisibility() == View.INVISIBLE) {
            return;
        }
        // Restores the header itself instead of calling the style methods, because
        // topBarChangeToTranseParentBackground would return early while the calendar is still
        // visible; the choice follows the same totalDy against stand rule as scrolling.
        if (totalDy < stand) {
            Drawable drawable = getResources().getDrawable(R.drawable.food_home_down);
            indicator.setBackgroundDrawable(drawable);
            Drawable bg = getResources().getDrawable(R.drawable.food_home_top_time_bg);

            Drawable whiteLeft = getResources().getDrawable(R.drawable.last_day_white);
            Drawable whiteRight = getResources().getDrawable(R.drawable.next_day_white);
            lastDay.setImageDrawable(whiteLeft);
            nextDay.setImageDrawable(whiteRight);

            topWrapper.setBackgroundDrawable(bg);
            topBarWrapper.setBackgroundColor(Color.TRANSPARENT);
            mTitle.setTextColor(Color.WHITE);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.food_home_down_red);
            indicator.setBackgroundDrawable(drawable);
            Drawable bg = getResources().getDrawable(R.drawable.food_home_top_time_bg_black);
            topWrapper.setBackgroundDrawable(bg);
            Drawable redLeft = getResources().getDrawable(R.drawable.last_day_red);
            Drawable redRight = getResources().getDrawable(R.drawable.next_day_red);
            lastDay.setImageDrawable(redLeft);
            nextDay.setImageDrawable(redRight);
        }
        // Visibility is set to INVISIBLE first, so a repeated call returns at the top guard, then
        // the hide animation plays.
        mCalendarWrapper.setVisibility(View.INVISIBLE);
        mCalendarWrapper.startAnimation(upAnimation);
    }

    /**
     * Event types: 2 or 3 reload the selected day, 4 closes the screen, 5 saves a new weight, 0
     * moves a day forward and 1 a day back; any other value selects the current day again.
     */
    public void onEventMainThread(FoodEvent event) {
        if (event.eventType == 2 || event.eventType == 3) {
            getDataFromServer(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
        } else if (event.eventType == 4) {
            finish();
        } else if (event.eventType == 5) {
            modifyPersonalInfo(event.weight);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(CalendarUtils.getTimeMillis(mCurrentSelectedDate));
            if (event.eventType == 0) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            } else if (event.eventType == 1) {
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }
            DateBean bean = CalendarUtils.getDate(calendar.getTimeInMillis());
            // The new day is passed to the calendar view rather than loaded directly here.
            mCanlendar.changeDate(bean.year, bean.month, bean.day);
        }
    }

    /**
     * Posts the weight through the UserInfo changeUserInfo call and reloads the selected day on
     * success; failures only close the dialog.
     */
    void modifyPersonalInfo(Double weight) {
        showPendingDialog(true);
        Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
        params.put("weight", weight);
        Request.post(this, params, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(UserInfo userInfo, String orignal) {
                dismissPendingDialog();
                getDataFromServer(CalendarUtils.getTimeMillis(mCurrentSelectedDate) / 1000);
            }

            @Override
            public void onErrCode(String code, String error) {
                dismissPendingDialog();
            }
        });
    }

    private void changeData(boolean isAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CalendarUtils.getTimeMillis(mCurrentSelectedDate));
        if (isAdd) {
            // Adding to DAY_OF_YEAR carries across months and years, e.g. 31 December plus one
            // becomes 1 January of the next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else if (!isAdd) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        DateBean bean = CalendarUtils.getDate(calendar.getTimeInMillis());
        mCanlendar.changeDate(bean.year, bean.month, bean.day);
    }

    /**
     * 获取每月数据的标记信息
     */
    private void getMonthData(long dateTime) {
        // dateTime is in seconds; failures and error codes are ignored, so the calendar keeps any
        // flags it already has.
        MonthDataRequest dataRequest = new MonthDataRequest();
        dataRequest.ymd = dateTime;
        dataRequest.post(new ResCallBack<MonthFoodFlags>() {
            @Override
            public void onFailure(int statusCode, String response, Throwable throwable) {
            }

            @Override
            public void onSuccess(MonthFoodFlags data, String orignal) {
                if (mCanlendar != null && data != null) {
                    List<DataBean> flags = new ArrayList<DataBean>();
                    for (int i = 0; i < data.getDays().size(); i++) {
                        DataBean bean = new DataBean();
                        // Each server day is a value in seconds, turned into milliseconds and
                        // marked as standard for the calendar.
                        bean.timeMillis = Long.valueOf(data.getDays().get(i)) * 1000;
                        bean.isStandard = true;
                        flags.add(bean);
                    }
                    mCanlendar.setData(1, flags);
                }
            }

            @Override
            public void onErrCode(String code, String error) {

            }
        });
    }

    private void showEmptyView() {
        mEmptyView.showEmptyPage(getString(R.string.train_empty_text));
    }

    private void hideEmptyView() {
        mEmptyView.hideAnomalyPage();
    }

    private void showNetworkErrorPage(int errType, int pageType, String errMsg) {
        mEmptyView.showNetworkAnomaly2(errType, pageType, errMsg);
    }

    public void updateWeight(double weight) {
        if (mHomeBean != null) {
            // US symbols force a '.' decimal separator, so Float.valueOf can parse the result on
            // any device locale; e.g. 65.27 formats as "65.3".
            DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
            mHomeBean.weight = Float.valueOf(df.format(weight));
            mAdapter.setData(mHomeBean);
        }
    }

    public void onEventMainThread(TrainCourseJoin join) {
        // Scrolls the list to adapter position 3 whenever a TrainCourseJoin event arrives.
        recyclerView.smoothScrollToPosition(3);
    }
}
