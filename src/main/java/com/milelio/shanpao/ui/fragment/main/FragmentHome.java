/*
 * Builds the home screen, fills it from several server requests, and reacts to its own buttons and
 * to a popup menu. Each request goes through Request with the fragment's handler and a numeric
 * tag. Answers come back to handlerMsg, which uses msg.arg1 to choose the parser and the view
 * updater. A location fix with no error code triggers an air quality request, and its answer fills
 * the weather area. onPause destroys the location proxy and sets it to null, so onResume knows to
 * start location again and to reload the user totals and the seven-day chart.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.milelio.shanpao.R;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.request.GetAirQuality;
import com.milelio.shanpao.model.request.GetLastMotionRequest;
import com.milelio.shanpao.ui.person.bean.MyCenterRequestBean;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.model.response.GetAirQualityResponse;
import com.milelio.shanpao.model.response.MyCenterResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SevenDaysResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.ui.activity.RecommendItemsActivity;
import com.milelio.shanpao.ui.activity.my.MyWalletActivity;
import com.milelio.shanpao.ui.activity.my.SportRecordActivity;
import com.milelio.shanpao.ui.activity.shanpao.CreateShanPaoActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.widget.BXView;
import com.milelio.shanpao.widget.PopHomeMenu;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FragmentHome extends BaseFragment implements View.OnClickListener {

    public static final String TAG = FragmentHome.class.getSimpleName();

    private RelativeLayout startRun;
    private ImageView iv_menu;
    private PopHomeMenu popupMenu;
    private BXView zXView;

    /**
     * Non-null from initLocation until onPause. onResume tests it for null to decide whether
     * location must be requested again.
     */
    private LocationManagerProxy mLocationManagerProxy;

    private TextView tv_current_city;

    private LinearLayout layout_weather;
    private ImageView img_tianqi;
    private TextView tv_kqzl;
    private TextView tv_kqzl_pj;
    private TextView tv_week;

    private TextView home_all_km;
    private TextView home_wallet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent and kept in the inherited layout_view field, which
        // every findViewById in initView reads.
        layout_view = inflater.inflate(R.layout.fragment_home, null);
        // Order matters: initView must run before bindListener, which dereferences startRun,
        // iv_menu and zXView, and before any response can reach setWeather or setMyCenter.
        initView();
        initLocation();
        bindListener();
        initData();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentHome");
        // After the first onCreateView, the proxy is non-null and this is skipped. After any
        // onPause it is null, so a fresh location request starts here.
        if (mLocationManagerProxy == null) initLocation();
        // Both requests need the user id and token. Without user info, the chart and the totals
        // are left as they are.
        if (xUserInfo != null) {
            getZXData();
            getMyCenterData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentHome");
        if (popupMenu != null) popupMenu.dismiss();
        // Updates are removed before the proxy is destroyed, and the field is then nulled so
        // onResume rebuilds it.
        mLocationManagerProxy.removeUpdates(locationLis);
        mLocationManagerProxy.destroy();
        mLocationManagerProxy = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView() {
        // The popup gets this fragment as its listener, which is why the menu_* ids are handled in
        // onClick next to the fragment's own views.
        popupMenu = new PopHomeMenu(context, this);
        tv_current_city = (TextView) layout_view.findViewById(R.id.tv_current_city);
        iv_menu = (ImageView) layout_view.findViewById(R.id.iv_menu);
        zXView = (BXView) layout_view.findViewById(R.id.zXView);
        startRun = (RelativeLayout) layout_view.findViewById(R.id.btn_startrun);

        layout_weather = (LinearLayout) layout_view.findViewById(R.id.layout_weather);
        img_tianqi = (ImageView) layout_view.findViewById(R.id.iv_weather);
        tv_kqzl = (TextView) layout_view.findViewById(R.id.tv_kqzl);
        tv_kqzl_pj = (TextView) layout_view.findViewById(R.id.tv_kqzl_pj);
        tv_week = (TextView) layout_view.findViewById(R.id.tv_week);

        home_all_km = (TextView) layout_view.findViewById(R.id.home_all_km);
        home_wallet = (TextView) layout_view.findViewById(R.id.home_wallet);

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and BXView.getWeek turns that
        // number into the weekday label.
        Calendar cal = Calendar.getInstance();
        tv_week.setText(BXView.getWeek(cal.get(Calendar.DAY_OF_WEEK)));
    }

    @Override
    protected void initData() {

        // Recommended items are only requested when user info exists; otherwise the user only sees
        // a toast.
        if (xUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
        } else {
            getRecommendShanPao();
        }
    }

    @Override
    protected void bindListener() {
        startRun.setOnClickListener(this);
        iv_menu.setOnClickListener(this);

        zXView.setOnClick(new BXView.OnClick() {
            @Override
            public void onReflash(float x, float y, float width, float height) {

            }

            @Override
            public void onOthers(float a, float b) {
            }

            @Override
            public void onLoaded(float minValue, float weekLen, float pullOffset, float hours) {

            }

            @Override
            public void onClick(int pos, float minValue, float weekLen, float pullOffset, float hours) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                // Shows the popup anchored below the menu icon; onPause dismisses it again.
                popupMenu.showAsDropDown(iv_menu);
                break;
            case R.id.btn_startrun:
                MobclickAgent.onEvent(context, "sport_home_start");
                // Starting a run needs GPS. When it is off, the settings dialog is shown and
                // RecommendItemsActivity is not opened.
                if (!PhoneUtil.isGpsOpen(context)) {
                    showGPSisClosedDialog();
                    return;
                }

                Intent intent = new Intent(context, RecommendItemsActivity.class);
                startActivity(intent);
                break;
            // These three cases are menu entries from PopHomeMenu rather than views in this
            // fragment's layout.
            case R.id.menu_myshanpao:
                Intent intent2 = new Intent(getActivity(), CreateShanPaoActivity.class);
                startActivity(intent2);
                break;
            case R.id.menu_sport:
                MobclickAgent.onEvent(context, "sport_home_history");
                Intent intent1 = new Intent(context, SportRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.menu_wall:
                Intent intent3 = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Only what == 0 is handled. Its obj holds the raw response text, and arg1 holds the tag
        // given to sendRequest.
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                // Only a result of "10000" is dispatched by tag. Any other result code goes to
                // Codes.Show instead.
                if (responseBean.getResult().equalsIgnoreCase("10000")) {
                    // Tag 12 comes from getAirQuality, 128 from getZXData, 130 from
                    // getRecommendShanPao and 35 from getMyCenterData.
                    if (msg.arg1 == 12) {
                        GetAirQualityResponse bean = GsonTool.toObject(responseBean.getData(), GetAirQualityResponse.class);
                        setWeather(bean);
                    } else if (msg.arg1 == 128) {
                        ArrayList<SevenDaysResponse> bean = SevenDaysResponse.parse(responseBean.getData());
                        // The parsed seven-day list replaces the chart's data each time this
                        // response arrives, which happens on every resume with user info.
                        zXView.setSeven(bean);
                    } else if (msg.arg1 == 130) {
                        // recommended items need no update here
                    } else if (msg.arg1 == 35) {
                        MyCenterResponseBean bean = MyCenterResponseBean.parse(responseBean.getData());
                        // This overwrites the cached values that getMyCenterData may already have
                        // shown.
                        setMyCenter(bean);
                    }
                } else {
                    // Codes.Show is given the result code itself, not the response data.
                    Codes.Show(context, responseBean.getResult());
                }
                break;
        }
    }

    private void initLocation() {
        // Every fix is delivered to locationLis, whose AMapLocation callback starts the air
        // quality request.
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        mLocationManagerProxy.setGpsEnable(true);
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 15, locationLis);
    }

    /**
     * Fetches the last seven days of motion data for the chart; the answer arrives under tag 128.
     */
    private void getZXData() {
        GetLastMotionRequest bean = new GetLastMotionRequest();
        bean.setCmd("UserMotionRecord");
        bean.setOpt("getSevenDaysMontion");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        // The same body map is used both as the request body and, in the other loaders, as the
        // cache lookup key.
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        Request.getInstance().sendRequest(handler, bodyMap, 128);
    }

    /**
     * Fetches recommended items under tag 130 but only when the cache lacks a same-day entry; the
     * answer causes no view change here.
     */
    private void getRecommendShanPao() {
        GetLastMotionRequest bean = new GetLastMotionRequest();
        bean.setCmd("RunItem");
        bean.setOpt("recommendItems");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // A null result means nothing is cached for this exact body map, so the request is always
        // sent.
        Cache c = CacheDBHelper.getDB(bodyMap);
        if (c != null) {
            Calendar cal_now = Calendar.getInstance();
            Calendar cal_ago = Calendar.getInstance();
            // For example, cached at 23:59 yesterday and checked at 00:01 today gives different
            // DAY_OF_MONTH values, so a request goes out. Cached at 08:00 and checked at 20:00 the
            // same day matches in all three fields, so no request is sent.
            cal_ago.setTimeInMillis(c.getUpdate_time());
            // request again only if the cached result is not from today
            if (cal_now.get(Calendar.YEAR) != cal_ago.get(Calendar.YEAR) ||
                    cal_now.get(Calendar.MONTH) != cal_ago.get(Calendar.MONTH) ||
                    cal_now.get(Calendar.DAY_OF_MONTH) != cal_ago.get(Calendar.DAY_OF_MONTH)) {
                Request.getInstance().sendRequest(handler, bodyMap, 130);
            }
        } else {
            Request.getInstance().sendRequest(handler, bodyMap, 130);
        }
    }

    /**
     * Shows cached totals at once when a cache entry exists, then always asks the server. The
     * tag-35 answer updates the same two views again.
     */
    private void getMyCenterData() {
        MyCenterRequestBean bean = new MyCenterRequestBean();
        bean.setCmd("UserCenter");
        bean.setOpt("getPageInfo");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // The cached text is parsed the same way as a live response, but its result code is not
        // checked before use.
        Cache cache = CacheDBHelper.getDB(bodyMap);
        if (cache != null) {
            com.milelio.shanpao.model.response.ResponseBean rb = Parser.parseResponse(cache.getResult());
            com.milelio.shanpao.model.response.MyCenterResponseBean cb = com.milelio.shanpao.model.response.MyCenterResponseBean.parse(rb.getData());
            setMyCenter(cb);
        }
        // Sent even when the cache supplied values, so the totals are refreshed on every resume
        // with user info.
        Request.getInstance().sendRequest(handler, bodyMap, 35);
    }

    /**
     * Longitude comes first in the parameter list, matching the call from locationLis. The answer
     * returns under tag 12 and is handled by setWeather.
     */
    private void getAirQuality(double lon, double lat) {
        GetAirQuality bean = new GetAirQuality();
        bean.setCmd("Public");
        bean.setOpt("getAirQuality");
        bean.setLat(lat);
        bean.setLon(lon);
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        Request.getInstance().sendRequest(handler, bodyMap, 12);
    }

    /**
     * Only the AMapLocation overload does work; the plain Location callbacks are left empty.
     */
    private AMapLocationListener locationLis = new AMapLocationListener() {

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix counts only when its AMapException error code is 0. Anything else, including a
            // null location, is only logged.
            if (location != null && location.getAMapException().getErrorCode() == 0) {
                getAirQuality(location.getLongitude(), location.getLatitude());
            } else {
                Log.e("AmapErr", "Location ERR:"
                        + (location != null ? location.getAMapException().getErrorCode() : "null"));
            }
        }
    };

    private void showGPSisClosedDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is set, so the custom layout is placed
        // into a window that already exists.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gps_closed_dialog);
        RelativeLayout cancel = (RelativeLayout) window
                .findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        RelativeLayout goopen = (RelativeLayout) window
                .findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings so the user can turn GPS on, then closes the
                // dialog. The user must tap start again afterwards.
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dlg.dismiss();
            }
        });
    }

    private void setWeather(GetAirQualityResponse bean) {
        // Returns early if the response or any of the weather views is missing, so a late response
        // after the views are gone does nothing.
        if (bean == null || layout_weather == null
                || img_tianqi == null || tv_kqzl_pj == null || tv_kqzl == null)
            return;
        String res = bean.getWeather();
        // The weather area is only made visible once a usable air quality response has arrived.
        layout_weather.setVisibility(View.VISIBLE);
        setAQI(bean.getQuality());
        tv_kqzl.setText(bean.getAQI());
        tv_current_city.setText(bean.getArea());
        // "HH" gives the hour from 00 to 23, which Integer.valueOf turns into 0 to 23.
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.CHINA);
        String hour = sdf.format(new Date());
        int stuatus = Integer.valueOf(hour);
        if (!TextUtils.isEmpty(res)) {
            if (res.equals("晴")) {
                // Hours 0 to 6 and 18 to 23 count as night. For example, 18:30 gives 18 and the
                // night icon, while 12:00 gives 12 and the day icon. Only the first three weather
                // names have separate day and night icons.
                if (stuatus <= 6 || stuatus >= 18)
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_night));
                else
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_day));
            } else if (res.equals("多云")) {
                if (stuatus <= 6 || stuatus >= 18)
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_duoyun_night));
                else
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_duoyun_day));
            } else if (res.equals("阴")) {
                if (stuatus <= 6 || stuatus >= 18)
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_yin_night));
                else
                    img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_yin_day));
            } else if (res.equals("雷阵雨")) {
                // Each remaining weather name maps to one icon regardless of the hour. A name not
                // listed here leaves the previous icon in place.
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_leizhenyu));
            } else if (res.equals("雨夹雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_yujiaxue));
            } else if (res.equals("小雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_xiaoyu));
            } else if (res.equals("中雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_zhongyu));
            } else if (res.equals("大雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_dayu));
            } else if (res.equals("阵雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_zhenyu));
            } else if (res.equals("暴雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_baoyu));
            } else if (res.equals("大暴雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_dabaoyu));
            } else if (res.equals("特大暴雨")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_tedabaoyu));
            } else if (res.equals("阵雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_zhenxue));
            } else if (res.equals("小雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_xiaoxue));
            } else if (res.equals("中雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_zhongxue));
            } else if (res.equals("大雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_daxue));
            } else if (res.equals("暴雪")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_baoxue));
            } else if (res.equals("沙尘暴")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_shachenbao));
            } else if (res.equals("雾")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_wu));
            } else if (res.equals("霾")) {
                img_tianqi.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_mai));
            }
        }
    }

    private void setAQI(String quality) {
        // A null quality returns before the text is set, so the label keeps its previous text and
        // color.
        if (quality == null || tv_kqzl_pj == null) return;
        tv_kqzl_pj.setText(quality);
        // Each known quality label gets its own background color. Any other label is still shown,
        // but on a transparent background.
        if (quality.equals("优")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#6eb720"));
        } else if (quality.equals("良")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#D6C60F"));
        } else if (quality.equals("轻度污染")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#EC7E22"));
        } else if (quality.equals("中度污染")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#DF2D00"));
        } else if (quality.equals("重度污染")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#6F0474"));
        } else if (quality.equals("严重污染")) {
            tv_kqzl_pj.setBackgroundColor(Color.parseColor("#B414BB"));
        } else
            tv_kqzl_pj.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setMyCenter(MyCenterResponseBean bean) {
        // Mileage and wallet amounts are formatted by SportUtils.toKM and SportUtils.toCash before
        // display. A null bean, which can come from the cache path, leaves both views as they are.
        if (bean == null || home_all_km == null || home_wallet == null) return;
        home_all_km.setText(SportUtils.toKM(bean.getSum_mileage()));
        home_wallet.setText(SportUtils.toCash(bean.getWallet_num()));
    }
}
