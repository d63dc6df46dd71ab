/*
 * Shows a detailed weather screen with current conditions, today's and tomorrow's summaries, and a
 * horizontal 24-hour strip. The first data comes from a serialized intent extra, applied once the
 * window gains focus while a network connection exists. Pull-to-refresh on the XScrollView waits
 * one second, then asks NewWeatherManager for fresh data, and its callback passes the result to
 * fillData. fillData either fills every view or, for a null or invalid response, switches to a
 * placeholder layout through showNormalUi(false). checkNetworkState swaps the scroll view for an
 * error panel and greys the title bar, and onRefresh undoes that styling. initView must run before
 * any of these, since they all use the views it looks up.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xscroll.XScrollView;
import com.milelio.shanpao.core.component.weather.NewWeatherManager;
import com.milelio.shanpao.model.bean.HourWeather;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.home.sport.common.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailActivity extends SPBaseActivity implements XScrollView.IXScrollViewListener {

    /**
     * Intent extra key under which the caller puts the WeatherDetailResponse that initIntent
     * reads.
     */
    public static final String WEATHER_EXTRA = "weather_extra";

    public static final String TAG = WeatherDetailActivity.class.getSimpleName();

    /**
     * Back icon and title text, looked up in initView and recoloured when switching between
     * offline styling and normal styling.
     */
    private ImageView ivBack;
    private TextView tvTitle;

    View mContentView;
    RecyclerView recyclerView;
    /**
     * Empty list the adapter starts with; fillData later gives the adapter the response's own
     * 24-hour list, so this list is never filled itself.
     */
    List<HourWeather> mWeatherList = null;
    WeatherAdapter adapter = null;
    private XScrollView xScrollView;
    /**
     * Runs the delayed weather request from onRefresh; onDestroy clears whatever it still has
     * queued.
     */
    Handler mHandler;
    private LinearLayout llNetworkError;

    @Override
    protected TitleParams getTitleParams() {
        // Left title action draws the weather back icon and closes the activity; the title text
        // comes from string resources.
        return new SPBaseActivity.TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.weather_back;
            }

            @Override
            public void doAction(View v) {
                finish();
            }
        }, getResources().getString(R.string.weather_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        getBaseTitle().hideLine();
        getBaseTitle().getTitleTextView().setTextColor(Color.WHITE);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times, so initIntent relies on the init flag to apply the intent
        // data only once.
        initIntent();
    }

    /**
     * Set only after a pass of initIntent gets past the network check; while offline it stays
     * false, so the next focus gain tries again.
     */
    private boolean init;

    private void initIntent() {
        if (init || getIntent() == null || !checkNetworkState()) {
            return;
        }
        llNetworkError.setVisibility(View.GONE);
        xScrollView.setVisibility(View.VISIBLE);
        // A missing or invalid extra still reaches fillData below, which shows placeholders, while
        // autoRefresh asks the scroll view to start a refresh.
        WeatherDetailResponse detailResponse = (WeatherDetailResponse) getIntent().getSerializableExtra(WEATHER_EXTRA);
        if (detailResponse == null || !detailResponse.isValid()) {
            xScrollView.autoRefresh();
        }
        fillData(detailResponse);
        init = true;
    }

    void initView() {
        mHandler = new Handler();
        xScrollView = findViewById(R.id.scroll_view);
        xScrollView.setPullRefreshEnable(true);
        xScrollView.setIXScrollViewListener(this);
        xScrollView.setPullLoadEnable(false);
        xScrollView.setRefreshTime(getTime());
        xScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inflated without a parent; the scroll view becomes its host through setView.
        mContentView = LayoutInflater.from(this).inflate(R.layout.content_weather_detail, null);
        xScrollView.setView(mContentView);

        recyclerView = mContentView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the 24-hour items scroll sideways inside the vertical scroll view.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWeatherList = new ArrayList<>();
        adapter = new WeatherAdapter(mWeatherList);
        recyclerView.setAdapter(adapter);
        xScrollView.requestFocus(); //设置xScroll获取焦点，不让recyclerview获取
        // The error panel starts hidden; checkNetworkState shows it when there is no connection.
        llNetworkError = findViewById(R.id.ll_network_error);
        llNetworkError.setVisibility(View.GONE);
        findViewById(R.id.btn_check).setOnClickListener(retryListener);

        // Assumes the title's left container holds a FrameLayout whose first child is the back
        // ImageView; any other structure there makes these casts throw ClassCastException.
        ivBack = (ImageView) ((FrameLayout) getBaseTitle().getLeftContainer().getChildAt(0)).getChildAt(0);
        tvTitle = getBaseTitle().getTitleTextView();
    }

    /**
     * The retry button on the error panel starts the same refresh as a pull gesture.
     */
    private View.OnClickListener retryListener = v -> xScrollView.autoRefresh();

    class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

        private List<HourWeather> hourWeatherList;

        public WeatherAdapter(List<HourWeather> hourWeatherList) {
            this.hourWeatherList = hourWeatherList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_24h_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HourWeather weather = hourWeatherList.get(position);
            holder.tvHour.setText(weather.hours);
            holder.tvTemperature.setText(weather.hourTemp);
            holder.imageView.setImageResource(WeatherUtils.getWeatherDrawable(weather.skyconType));//天气
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so update(null) leaves the strip empty instead of
            // failing in onBindViewHolder.
            return hourWeatherList != null ? hourWeatherList.size() : 0;
        }


        /**
         * Keeps the given list by reference and rebinds every row with notifyDataSetChanged.
         */
        public void update(List<HourWeather> hourWeatherList) {
            this.hourWeatherList = hourWeatherList;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHour, tvTemperature;
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.tvHour = itemView.findViewById(R.id.tv_time);
                this.tvTemperature = itemView.findViewById(R.id.tv_temperature);
                this.imageView = itemView.findViewById(R.id.iv_weather);
            }
        }
    }

    class WeatherItem {
        public int hour;  //小时
        public int tempture; //气温
        public int type; //  天气类型
    }

    void fillData(final WeatherDetailResponse detailResponse) {
        if (mContentView == null) {
            return;
        }
        // Null or invalid data shows a toast asking the user to pull down to refresh, hides the
        // data fields and sets the background for an empty condition string.
        if (detailResponse == null || !detailResponse.isValid()) {
            ToastUtils.show("下拉刷新");
            showNormalUi(false);
            setBackground("");
            return;
        }
        // showNormalUi(true) blanks the temperature and resets the root background, so it has to
        // run before the text setters and setBackground(skycon), which overwrite both.
        showNormalUi(true);
        setBackground(detailResponse.skycon);
        ((TextView) mContentView.findViewById(R.id.tv_city)).setText(detailResponse.city);
        ((TextView) mContentView.findViewById(R.id.tv_temperature)).setText(detailResponse.temperature);
        ((TextView) mContentView.findViewById(R.id.tv_weather_skycon)).setText(detailResponse.skycon);
        ((TextView) mContentView.findViewById(R.id.tv_wind_level)).setText(detailResponse.windLevel);
        ((TextView) mContentView.findViewById(R.id.tv_wind_type)).setText(detailResponse.windDire);
        ((TextView) mContentView.findViewById(R.id.tv_wet_level)).setText(detailResponse.humidity);
        ((TextView) mContentView.findViewById(R.id.tv_p_value)).setText(detailResponse.airPressure);
        ((TextView) mContentView.findViewById(R.id.tv_air_quality_value)).setText(detailResponse.airQuality);
        ((TextView) mContentView.findViewById(R.id.tv_aqi)).setText(detailResponse.aqi + "");
        ((TextView) mContentView.findViewById(R.id.tv_motion_index)).setText(detailResponse.motionIndex);

        // 空气指数
        ((ImageView) mContentView.findViewById(R.id.iv_api))
                .setImageResource(WeatherUtils.getQualityDrawable(detailResponse.airQuality));

        // With fewer than two day entries this returns early, so the day summaries and the 24-hour
        // strip keep whatever they showed before.
        if (detailResponse.weatherList == null || detailResponse.weatherList.size() < 2) {
            return;
        }

        // Entry 0 is shown as today and entry 1 as tomorrow.
        WeatherDetailResponse.DayWeather today = detailResponse.weatherList.get(0);
        WeatherDetailResponse.DayWeather tomorrow = detailResponse.weatherList.get(1);

        ((TextView) mContentView.findViewById(R.id.tv_today_temp)).setText(today.tempRange);
        ((TextView) mContentView.findViewById(R.id.tv_today_skycon)).setText(WeatherUtils.getWeather(today.weatherType));
        ((ImageView) mContentView.findViewById(R.id.iv_today_skycon)).setImageResource(WeatherUtils.getWeatherDrawable(today.weatherType));


        ((TextView) mContentView.findViewById(R.id.tv_tomorrow_temp)).setText(tomorrow.tempRange);
        ((TextView) mContentView.findViewById(R.id.tv_tomorrow_skycon)).setText(WeatherUtils.getWeather(tomorrow.weatherType));
        ((ImageView) mContentView.findViewById(R.id.iv_tomorrow_skycon)).setImageResource(WeatherUtils.getWeatherDrawable(tomorrow.weatherType));

        // initView already creates the adapter, so normally only update runs; the null branch
        // builds an adapter if this runs before that.
        if (adapter == null) {
            adapter = new WeatherAdapter(detailResponse.weather24hList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.update(detailResponse.weather24hList);
        }
    }

    /**
     * Placeholder mode uses INVISIBLE rather than GONE, so the layout keeps its shape, and the
     * temperature shows "--". It also resets the root background to BACKGROUND[7], so a caller
     * that wants a condition background must call setBackground(skycon) afterwards.
     */
    private void showNormalUi(boolean isNormal) {
        ((TextView) mContentView.findViewById(R.id.tv_temperature)).setText(isNormal ? "" : "--");
        mContentView.findViewById(R.id.tv_city).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_weather_skycon).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_air_quality_value).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_aqi).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.iv_api).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.rl_wind).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.rl_humidity).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.rl_pressure).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_motion_index).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.iv_today_skycon).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.iv_tomorrow_skycon).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_today_temp).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_today_skycon).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_tomorrow_temp).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        mContentView.findViewById(R.id.tv_tomorrow_skycon).setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        recyclerView.setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
        setBackground(getRootLayout(), WeatherUtils.BACKGROUND[7], 0);
    }

    /**
     * The title and content layouts get -1, which clears their backgrounds so the root layout's
     * condition drawable shows through behind them.
     */
    private void setBackground(String skycon) {
        int backgroundRid = WeatherUtils.getBackgroundDrawable(skycon);
        setBackground(getBaseTitle(), -1, WeatherUtils.BACKGROUND[7]);
        setBackground(getContentLayout(), -1, WeatherUtils.BACKGROUND[7]);
        setBackground(getRootLayout(), backgroundRid, WeatherUtils.BACKGROUND[7]);
    }

    /**
     * Picks the drawable by these rules: a targetRid of -1 removes the background (null), a
     * positive targetRid is used as is, and zero or any other negative value falls back to
     * defaultRid.
     */
    private void setBackground(View target, int targetRid, int defaultRid) {
        // View.setBackground exists from Jelly Bean on; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(targetRid != -1 ? AppUtils.getResources().getDrawable(targetRid > 0 ? targetRid : defaultRid) : null);
        } else {
            target.setBackgroundDrawable(targetRid != -1 ? AppUtils.getResources().getDrawable(targetRid > 0 ? targetRid : defaultRid) : null);
        }
    }

    /**
     * Text for the scroll view's last-refreshed label, formatted by SportUtils.toDate1 from the
     * current time.
     */
    String getTime() {
        return SportUtils.toDate1(System.currentTimeMillis());
    }

    @Override
    public void onRefresh() {
        // Offline: checkNetworkState has already switched to the error panel, and no request is
        // scheduled.
        if (!checkNetworkState()) {
            return;
        }
        // Restores the normal title styling that checkNetworkState applies when offline.
        ivBack.setImageResource(R.drawable.weather_back);
        tvTitle.setTextColor(AppUtils.getResources().getColor(R.color.text1));
        getBaseTitle().setBackgroundColor(AppUtils.getResources().getColor(R.color.transparent));
        llNetworkError.setVisibility(View.GONE);
        xScrollView.setVisibility(View.VISIBLE);
        xScrollView.requestFocus();
        // Returns to the top so the refreshed content is seen from its start.
        xScrollView.scrollTo(0, 0);
        // Waits 1000 ms before asking for weather; if the activity is destroyed first, onDestroy
        // removes this pending Runnable.
        mHandler.postDelayed(() -> NewWeatherManager.get().getWeatherImmediately(mWeatherCallback), 1000);
    }

    /**
     * Returns whether NetUtils reports a connection; when it does not, it also shows the error
     * panel, hides the scroll view, applies dark title styling and hides the data fields.
     */
    private boolean checkNetworkState() {
        boolean success = NetUtils.isConnected();
        if (!success) {
            llNetworkError.setVisibility(View.VISIBLE);
            xScrollView.setVisibility(View.GONE);
            ivBack.setImageResource(R.drawable.left_black_big);
            tvTitle.setTextColor(AppUtils.getResources().getColor(R.color.black50));
            getBaseTitle().setBackgroundColor(AppUtils.getResources().getColor(R.color.charity_hui));
            showNormalUi(false);
        }
        return success;
    }

    /**
     * Shared by every refresh: stops the refresh indicator, stamps the refresh time, then fills
     * the views, and a null or invalid response leads to the placeholder layout.
     */
    private NewWeatherManager.WeatherCallback mWeatherCallback = new NewWeatherManager.WeatherCallback() {
        @Override
        public void callback(WeatherDetailResponse response) {
            xScrollView.stopRefresh();
            xScrollView.setRefreshTime(getTime());
            fillData(response);
        }
    };


    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed weather request so it does not start after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
