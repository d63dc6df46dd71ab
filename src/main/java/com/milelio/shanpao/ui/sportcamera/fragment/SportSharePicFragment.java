/*
 * Builds the shareable result picture for a finished sport record, either as one fixed page or as
 * a ViewPager of picture and route pages. onCreateView binds the root containers and reads the
 * page list from the arguments. It then takes the record from SportShareActivity.response and asks
 * the server for a matching route, and the reply decides whether displayPic or getViewPager builds
 * the pages. Both paths fill one shared set of view fields through initPagerView, initChart,
 * displayCard and initData, which draw the profile header, summary figures, four line charts, a
 * heart-rate chart and a per-kilometre or per-lap list. getPicBitmap and savePic turn the current
 * page into a Bitmap, and the lifecycle callbacks are forwarded to the route map once it exists.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.ScreenshotMap;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.SecondsData;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.model.bean.HeartRate;
import com.milelio.shanpao.model.bean.sportrecord.Circle;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.motionresult.model.SportShareRepository;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.AchievementCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.FeelingCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.RunAssessCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.WealfareCardHolder;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.WeatherCardHolder;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;
import com.milelio.shanpao.ui.sportcamera.SportShareActivity;
import com.milelio.shanpao.ui.sportcamera.bean.GetRecordMatchRouteResponse;
import com.milelio.shanpao.ui.sportcamera.bean.SportShareShowInfo;
import com.milelio.shanpao.ui.sportcamera.jigsaw.AchieveView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View references are plain fields that are reassigned each time a page is bound, so initData,
 * savePic and getPicBitmap always act on the most recently bound page.
 */
public class SportSharePicFragment extends Fragment {
    private View layout_view;
    private CustomFontTextView tv_the_donation, tv_donate_mileage;
    private TextView tv_time_quanma;
    private TextView tv_time_banma;
    private TextView mMaxHr;
    private TextView mAvGHr;
    private TextView mFastestSpeed;
    private TextView mSlowestSpeed;
    private LineChart mChart1, mChart2, mChart3, mChart4;
    private ImageView mEmoji;
    /**
     * Page descriptors copied from the "pic_extra" argument. Their order is the pager's page order
     * and PageSelec indexes into this list, so it must stay unchanged once getViewPager has built
     * the adapter.
     */
    List<SportShareShowInfo.SubInfo> mSubInfo = new ArrayList<>();
    /**
     * checkSumTime stores the smallest per-kilometre usedTime in maxSpeed and the largest in
     * minSpeed. initChartL divides each usedTime by minSpeed to size the pace bars.
     */
    private double maxSpeed, minSpeed;
    /**
     * Positions in response.kms of the entries that produced maxSpeed and minSpeed. initChartL
     * gives those two rows their own bar colours.
     */
    int mMaxSpeedIndex, mMinSpeedIndex;
    private LinearLayout ll_quanbu, ll_time_quanma, mContent, ll_pull_community, ll_pull_data, mChartView;
    private AchieveView achieve;
    private RelativeLayout weather, benefit, mood, mFrequency, mStride, runAssess;
    private TextView mName, mTVUserTime, mKM, mSpeed, mUseTime, mKCal, mAltitude, avgStepLong_title, avgStepLong, avgCadence_title, avgCadence, mTVMotionname, mHeartRateLeftTitleTv, pic_tv_content, motion_plan_title;
    private ImageView mHead, mMap;
    private View mHeartRateLayout;
    /**
     * Shared by every dataset in generateData and showHeartRateChart. Lines are drawn as cubic
     * curves, and the sets that read isFilled are filled.
     */
    private boolean isCubic = true;
    private boolean isFilled = true;
    /**
     * Running extremes for the four series in generateData: A is altitude, B cadence, C stride and
     * D speed. The max fields start at 50, 250, 2 and 3 and can only grow, so they act as floors.
     * The min fields are seeded from the first sample. YAxisGranularity is the threshold used when
     * choosing how many axis labels a flat series gets.
     */
    private double maxA = 50, maxB = 250, maxC = 2, maxD = 3, minA = 0, minB = 0, minC = 0, minD = 0, YAxisGranularity = 1;

    private LineChart mHeartRateChart;
    private TextView mHeartRateTip;
    private List<SecondsData> cadence;
    private int run_type;
    /**
     * The record to show, taken from SportShareActivity.response in getPostBean. initData,
     * initChart, disPlayMotionDetail, showHeartRateChart and initLap each check it for null before
     * reading it.
     */
    SportDetailResponse response;
    /**
     * Bitmap handed to the preview by savePic. savePic clears it whenever it is null or the first
     * page is selected, then sets it to mMotionPicBitmap.
     */
    Bitmap pic_bitmap;
    private ViewPager mPicViewPager;
    private RelativeLayout mPic_rll;
    private RadioGroup mRadioGroup;
    private NetworkAnomalyLayout mNal;

    /**
     * Set by getExtras when any page descriptor has item_id 201. getPostBean builds the pager only
     * when this is true and the server returned a route with a positive id.
     */
    private boolean mHasCardType;
    UserInfo userinfo = UserInfo.get();
    /**
     * Index of the selected pager page, updated in onPageSelected. It starts at 0 and stays 0 in
     * single-picture mode.
     */
    private int PageSelec;
    /**
     * Route page views bound in getRouteView. They stay null until a route page is built, which is
     * why the lifecycle callbacks check routePicMap before forwarding.
     */
    RelativeLayout rll_route;
    MotionMapView routePicMap;
    ImageView route_head;
    /**
     * Capture of mContent made on the first savePic call and reused for every later save.
     */
    Bitmap mMotionPicBitmap;

    /**
     * Inflation and initView must come before getPostBean, because its network callbacks fill
     * mPicViewPager, mPic_rll and mRadioGroup. getExtras must also run first, so that mHasCardType
     * is already set when the reply arrives.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_exercise_result,container,false);

        initView();

        getExtras();
        getPostBean(savedInstanceState);
        return layout_view;
    }

    /**
     * Returns with mSubInfo empty and mHasCardType false when there are no arguments or no
     * "pic_extra" entry. Otherwise every descriptor is appended and the route flag is raised. The
     * list is appended to rather than replaced, so a second call would duplicate the pages.
     */
    private void getExtras() {
        Bundle extras = getArguments();
        if (extras ==null||extras.getSerializable("pic_extra")==null) return;
        ArrayList<SportShareShowInfo.SubInfo> arrayList = (ArrayList<SportShareShowInfo.SubInfo>) extras.getSerializable("pic_extra");
        if (arrayList!=null){
            mSubInfo.addAll(arrayList);
            for (SportShareShowInfo.SubInfo subInfo : mSubInfo) {
                if (subInfo.item_id==201)
                    mHasCardType = true;
            }
        }
    }

    /**
     * Binds only the root-level containers. The summary, chart and card views are bound later, by
     * initPagerView and initChart, on whichever page layout gets built.
     */
    private void initView() {
        mRadioGroup = (RadioGroup) layout_view.findViewById(R.id.pic_radio_group);
        pic_tv_content = (TextView) layout_view.findViewById(R.id.pic_tv_content);
        mPicViewPager = (ViewPager) layout_view.findViewById(R.id.pic_viewPager);
        mPic_rll = (RelativeLayout) layout_view.findViewById(R.id.pic_rll);
        mNal = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal);
    }

    /**
     * Rebinds every summary field to the given page view and overwrites the previous page's
     * references. The emoji and all optional card containers start hidden, and displayCard turns
     * on the ones that have data.
     */
    final void initPagerView(View view) {
        mContent = (LinearLayout) view.findViewById(R.id.mContent);
        ll_pull_data = (LinearLayout) view.findViewById(R.id.ll_pull_data);
        ll_quanbu = (LinearLayout) view.findViewById(R.id.ll_quanbu);
        ll_time_quanma = (LinearLayout) view.findViewById(R.id.ll_time_quanma);
        tv_time_banma = (TextView) view.findViewById(R.id.tv_time_banma);
        tv_time_quanma = (TextView) view.findViewById(R.id.tv_time_quanma);
        mHead = (ImageView) view.findViewById(R.id.riv_image);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mTVUserTime = (TextView) view.findViewById(R.id.tv_user_time);
        mMap = (ImageView) view.findViewById(R.id.motion_mapView);
        mKM = (TextView) view.findViewById(R.id.tv_distances);

        mFastestSpeed = (TextView) view.findViewById(R.id.tv_fastest_speed);
        mSlowestSpeed = (TextView) view.findViewById(R.id.tv_slowest_speed);

        mSpeed = (TextView) view.findViewById(R.id.tv_average_speed);
        mUseTime = (TextView) view.findViewById(R.id.tv_time_use);
        mKCal = (TextView) view.findViewById(R.id.tv_calorie);
        mAltitude = (TextView) view.findViewById(R.id.tv_altitude);
        mMaxHr = (TextView) view.findViewById(R.id.tv_max_hr);
        mAvGHr = (TextView) view.findViewById(R.id.tv_avg_hr);
        mEmoji = (ImageView) view.findViewById(R.id.imageView_emoji);
        mChartView = (LinearLayout) view.findViewById(R.id.ll_chart_data);

        ll_pull_community = (LinearLayout) view.findViewById(R.id.ll_pull_community);//下拉加载时图表和明细布局
        tv_the_donation = (CustomFontTextView) view.findViewById(R.id.tv_the_donation);//基础模块的捐赠
        tv_donate_mileage = (CustomFontTextView) view.findViewById(R.id.tv_donate_mileage);//规划模块的捐赠
        motion_plan_title = (TextView) view.findViewById(R.id.motion_plan_title);//标题语路线名

        mEmoji.setVisibility(View.GONE);

        achieve = (AchieveView) view.findViewById(R.id.exercise_achieve);
        achieve.setVisibility(View.GONE);
        weather = (RelativeLayout) view.findViewById(R.id.exercise_weather);
        weather.setVisibility(View.GONE);
        benefit = (RelativeLayout) view.findViewById(R.id.exercise_benefit);
        benefit.setVisibility(View.GONE);
        mood = (RelativeLayout) view.findViewById(R.id.exercise_mood);
        mood.setVisibility(View.GONE);
        mTVMotionname = (TextView) view.findViewById(R.id.tv_motionname);
        runAssess = (RelativeLayout) view.findViewById(R.id.exercise_runassess);
        runAssess.setVisibility(View.GONE);
    }

    /**
     * Builds the multi-page mode: an adapter whose pages are all created up front, one indicator
     * dot per page, and a listener that keeps the dots and PageSelec in step with swipes.
     * response1 is the server's route match and is read only by the route page.
     */
    private void getViewPager(Bundle savedInstanceState, GetRecordMatchRouteResponse response1) {
        mPicViewPager.setAdapter(new PagerAdapter() {
            List<View> viewList = new ArrayList<>();
            {
                SLog.i("instance initializer: " + mSubInfo.size());
                for (int i = 0; i < mSubInfo.size(); i++) {
                    SportShareShowInfo.SubInfo s = mSubInfo.get(i);
                    if (s.item_id == 202) {
                        viewList.add(getPictureView());
                    } else if (s.item_id == 201) {
                        viewList.add(getRouteView());
                    } else {
                        viewList.add(new View(getContext()));
                    }
                }
            }

            // Inflates a standalone picture page and fills it with the same sequence displayPic
            // uses. initPagerView rewrites the shared fields, so with two picture pages, mContent
            // and the charts would point at the later one.
            private View getPictureView() {
                View pagerView =  LayoutInflater.from(getActivity()).inflate(R.layout.activity_exercise_result_pic, null);

                initPagerView(pagerView);
                initChart(pagerView);
                displayCard();
                initData();

                // Tapping the summary saves and previews it. The isAdded check ignores taps that
                // arrive after the fragment has been detached.
                mContent.setOnClickListener(v -> {
                    if (!isAdded()) return;
                    savePic();
                });
                return pagerView;
            }

            // Builds the route-challenge page from the server reply. It shows the check-in counts
            // and route name as text, draws the matched route outline, and overlays this record's
            // own path coloured by per-kilometre pace from the field response.
            private View getRouteView() {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_exercise_result_routepic, null);
                rll_route = (RelativeLayout) view.findViewById(R.id.routePic_rll);
                routePicMap = (MotionMapView) view.findViewById(R.id.routePic_mapView);
                route_head = (ImageView) view.findViewById(R.id.routePic_head);
                TextView mask = (TextView) view.findViewById(R.id.fixed_map);
                TextView motionName = (TextView) view.findViewById(R.id.routePic_title);
                TextView motionDescribe = (TextView) view.findViewById(R.id.routePic_addr);
                TextView completionCount = (TextView) view.findViewById(R.id.routePic_info);
                TextView routeLength = (TextView) view.findViewById(R.id.routePic_info2);
                TextView tv_last_text = (TextView) view.findViewById(R.id.routePic_title2);
                motionName.setText("我累计打卡" + response1.myCompleteDays + "天" + response1.myCompleteNum + "次");
                motionDescribe.setText(response1.routeName);
                completionCount.setText(SportUtils.toKM(response1.mileage));
                routeLength.setText(String.valueOf(response1.completeNum));
                tv_last_text.setText("来挑战我呀");
                routePicMap.drawRoutePath(response1.path, false);
                // The overlay consumes every touch, so the map beneath it cannot be panned or
                // zoomed on the share page.
                mask.setOnTouchListener((v, event) -> true);
                DisplayUtil.display44(userinfo.getAvatar_src(), route_head);
                if (routePicMap != null) {
                    // The map view gets onCreate before its paths are drawn. Its later lifecycle
                    // calls are forwarded by onResume, onPause, onSaveInstanceState and onDestroy.
                    routePicMap.onCreate(savedInstanceState);

                    // maxspeed ends as the smallest usedTime among the kilometres and minspeed as
                    // the largest. Both stay 0 when kms is null or empty.
                    double maxspeed = 0, minspeed = 0;
                    List<RunPaths> path = response.path;
                    List<Kilometer> kms = response.kms;

                    double maxKilo = 0;
                    double minKilo = 0;
                    if (kms != null && kms.size() > 0) {
                        maxspeed = kms.get(0).usedTime;
                        minspeed = kms.get(0).usedTime;
                        for (int i = 0; i < kms.size(); i++) {
                            Kilometer km = kms.get(i);
                            if (maxspeed > km.usedTime) {
                                maxspeed = km.usedTime;
                            }
                            if (minspeed < km.usedTime) {
                                minspeed = km.usedTime;
                            }
                        }
                    }
                    // Taking 1000 / usedTime turns each extreme into a rate for the gradient. For
                    // example, usedTime 250 and 400 give maxKilo 4.0 and minKilo 2.5. If either
                    // extreme is 0, both stay 0 and no division by zero happens.
                    if (maxspeed > 0 && minspeed > 0){
                        maxKilo = 1000.0D / maxspeed;
                        minKilo = 1000.0D / minspeed;
                    }

                    routePicMap.drawMotionGradientPath(path, true, maxKilo, minKilo, true);
                    routePicMap.adjustMapViewRegion();

                    Bundle arguments = getArguments();
                    // A non-zero display_map_id argument makes the route map call hideMap. The
                    // same argument also selects the share caption in initData.
                    if (arguments!=null&&arguments.getLong("display_map_id", 0) != 0) {
                        routePicMap.hideMap();
                    }
                }
                return view;
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });
        // One indicator dot is added per page. onPageSelected checks the dot at the selected page
        // index.
        for (int i = 0; i < mPicViewPager.getAdapter().getCount(); i++) {
            // Each dot is a 30 × 30 px RadioButton with a transparent button drawable, so only the
            // selector background shows whether it is checked.
            RadioButton rb = new RadioButton(getActivity());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(30, 30);
            rb.setLayoutParams(params);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(10, 0, 10, 0);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setBackgroundResource(R.drawable.selector_sport_camera_dot);
            mRadioGroup.addView(rb);
        }
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);

        mPicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                SLog.i("onPageSelected: " + i);
                ((RadioButton) mRadioGroup.getChildAt(i)).setChecked(true);

                // getPicBitmap and savePic read PageSelec to decide which page to capture.
                PageSelec = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fills the summary on the currently bound page from response and the arguments. The plan
     * title is set first. The method then returns before touching any data view if the record is
     * null.
     */
    final void initData() {
        Bundle extras = getArguments();
        if (extras == null) return;
        String title = extras.getString("plan_title");
        if (!TextUtils.isEmpty(title)){
            motion_plan_title.setText(title);
            motion_plan_title.setVisibility(View.VISIBLE);
        }else {
            motion_plan_title.setVisibility(View.GONE);
        }
        String map_path = extras.getString("map_path2");
        // Without a record nothing else can be filled, so a toast is shown and the summary stays
        // empty.
        if (response == null) {
            ToastUtils.show("数据源为null");
            return;
        }

        /* Basic Information*/
        DisplayUtil.display44(userinfo.getAvatar_src(), mHead);
        mName.setText(userinfo.getNick_name());
        String time = SportUtils.getFormatDateTime(response.finishTime);
        mTVUserTime.setText(time.substring(0, time.length() - 3));

        /* Map */
        if (map_path != null) {
            // The map image is read from the file path in the map_path2 argument. Any failure
            // while setting it is logged, and the picture is built without it.
            try {
                mMap.setImageURI(Uri.fromFile(new File(map_path)));
            } catch (Exception e) {
                SLog.e(e);
            }
        }
        // Fastest and slowest pace are shown only when runMileage is at least 2000; below that,
        // both labels are hidden. Entries with number -1 are skipped. The seeded flag makes the
        // first valid entry replace the values taken from index 0, which may itself be a -1 entry.
        // For example, usedTime 300, 280 and 320 give fastest 280 and slowest 320.
        if (response.runMileage >= 2000) {
            if (response.kms != null && response.kms.size() > 0) {
                double fastest = response.kms.get(0).usedTime,slowest = response.kms.get(0).usedTime;
                boolean seeded = false;
                for (int i = 0; i < response.kms.size(); i++) {
                    Kilometer kilometerBean = response.kms.get(i);
                    if (kilometerBean.number != -1) {
                        if (!seeded || fastest > kilometerBean.usedTime)
                            fastest = kilometerBean.usedTime;
                        if (!seeded || slowest < kilometerBean.usedTime)
                            slowest = kilometerBean.usedTime;
                        seeded = true;
                    }
                }

                mSlowestSpeed.setText(String.format("最慢 %1$s", SportUtils.toPacePerKm(slowest)));
                mFastestSpeed.setText(String.format("最快 %1$s", SportUtils.toPacePerKm(fastest)));
            }
        } else {
            mSlowestSpeed.setVisibility(View.GONE);
            mFastestSpeed.setVisibility(View.GONE);
        }

        run_type = extras.getInt("sport_type");

        // run_type 6 relabels the two main figures: the large number shows stepsNumber and the
        // speed slot shows validDistance.
        if (run_type == 6) {
            ((TextView) layout_view.findViewById(R.id.tv_km)).setText(R.string.walk);
            ((TextView) layout_view.findViewById(R.id.tv_average_speed_text)).setText(R.string.top_miles_walk);
            mKM.setText(SportUtils.toDot(response.stepsNumber));
            mSpeed.setText(SportUtils.toKM(response.validDistance));
        } else {
            mKM.setText(SportUtils.toKM(response.validDistance));
            mSpeed.setText(SportUtils.toSpeed(response.averageSpeed));
        }
        mUseTime.setText(SportUtils.toTimer(response.timeUse));
        mKCal.setText(String.valueOf(response.useCalorie));
        mAltitude.setText(String.valueOf((int)response.altitude));

        // Heart-rate values of zero or below are shown as "--". The maximum is truncated to an
        // int, and the average goes through SportUtils.decimalFormat1.
        if (response.maxHr > 0) {
            mMaxHr.setText("" + (int)response.maxHr);
        } else {
            mMaxHr.setText("--");
        }

        if (response.avgHr > 0) {
            mAvGHr.setText(SportUtils.decimalFormat1(response.avgHr));
        } else {
            mAvGHr.setText("--");
        }

        /*pull_donate*/
        if (response.donateMile > 0) {
            tv_the_donation.setText(SportUtils.toKM(response.donateMile));
        } else {
            tv_the_donation.setText("--");
        }

        if (response.totalDonateMile > 0) {
            ll_pull_community.setVisibility(View.GONE);
            tv_donate_mileage.setText(SportUtils.toKM(response.totalDonateMile));

        } else {
            ll_pull_community.setVisibility(View.GONE);
            tv_donate_mileage.setText("--");
        }

        // The per-distance section needs at least one kilometre entry, and the first one's number
        // must not be -1. A stored show mode of 1 picks the lap list built from response.circle.
        // Any other mode, null included, picks the per-kilometre pace list. The repository is
        // released right after the mode is read. These containers are looked up from the
        // fragment's root layout_view.
        if (response.kms != null && response.kms.size() > 0 && response.kms.get(0).number!= -1) {
            SportResultRepository sportResultRepository = SPRepository.get(SportResultRepository.class);

            if (sportResultRepository.getShowMode() != null && 1 == sportResultRepository.getShowMode()) {
                layout_view.findViewById(R.id.ll_vertical_chart).setVisibility(View.GONE);
                layout_view.findViewById(R.id.ll_vertical_line).setVisibility(View.GONE);

                layout_view.findViewById(R.id.ll_vertical_chart2).setVisibility(View.VISIBLE);
                initLap();
            } else {
                layout_view.findViewById(R.id.ll_vertical_chart).setVisibility(View.VISIBLE);
                layout_view.findViewById(R.id.ll_vertical_line).setVisibility(View.VISIBLE);
                
                layout_view.findViewById(R.id.ll_vertical_chart2).setVisibility(View.GONE);
                initChartL();
            }
            sportResultRepository.release();
        } else {
            layout_view.findViewById(R.id.ll_vertical_line).setVisibility(View.GONE);
            layout_view.findViewById(R.id.ll_vertical_chart).setVisibility(View.GONE);
        }

        // A non-zero display_map_id selects share_title for the caption; otherwise share_title2 is
        // used.
        long img_id = extras.getLong("display_map_id", 0);
        pic_tv_content.setText(img_id != 0?R.string.share_title:R.string.share_title2);
    }

    /**
     * Binds the chart, tip and average views from the given layout, then draws either real series
     * or placeholders. run_type is read again from the arguments because initChart runs before
     * initData in both display paths. The real path needs response.cadence to be non-null; an
     * empty list still goes through generateData.
     */
    final void initChart(View layout_view) {
        mFrequency = (RelativeLayout) layout_view.findViewById(R.id.layout_frequency2);
        mStride = (RelativeLayout) layout_view.findViewById(R.id.layout_stride2);
        mChart1 = (LineChart) layout_view.findViewById(R.id.mchart1);
        mChart2 = (LineChart) layout_view.findViewById(R.id.mchart2);
        mChart3 = (LineChart) layout_view.findViewById(R.id.mchart3);
        mChart4 = (LineChart) layout_view.findViewById(R.id.mchart4);

        mHeartRateChart = (LineChart) layout_view.findViewById(R.id.heartRateChart);
        mHeartRateLayout = (View) mHeartRateChart.getParent();
        mHeartRateLeftTitleTv = (TextView) layout_view.findViewById(R.id.tv_heart_rate_left_title);

        tvTip1 = (TextView) layout_view.findViewById(R.id.tip1);
        tvTip2 = (TextView) layout_view.findViewById(R.id.tip2);
        tvTip3 = (TextView) layout_view.findViewById(R.id.tip3);
        tvTip4 = (TextView) layout_view.findViewById(R.id.tip4);
        mHeartRateTip = (TextView) layout_view.findViewById(R.id.tv_heart_rate_no_data);

        avgCadence_title = (TextView) layout_view.findViewById(R.id.tv_chart_avgcadence_title);
        avgCadence = (TextView) layout_view.findViewById(R.id.tv_chart_avgcadence);
        avgStepLong_title = (TextView) layout_view.findViewById(R.id.tv_chart_avgsteplong_title);
        avgStepLong = (TextView) layout_view.findViewById(R.id.tv_chart_avgsteplong);

        if (getArguments() != null) run_type = getArguments().getInt("sport_type");
        if (response != null && response.cadence != null) {
            disPlayMotionDetail();
        } else {
            initChartSettings();
            showNullDataChart();
        }
    }

    /**
     * display data
     */
    public void disPlayMotionDetail() {
        // mFrequency is bound by initChart, so returning while it is null keeps this from running
        // before the charts exist. run_type 2 hides the cadence and stride panels.
        if (mFrequency == null) return;

        if (response == null) return;

        if (run_type == 2) {
            mFrequency.setVisibility(View.GONE);
            mStride.setVisibility(View.GONE);
        } else {
            mFrequency.setVisibility(View.VISIBLE);
            mStride.setVisibility(View.VISIBLE);
        }
        cadence = response.cadence;           // Frequency

        generateData();
    }

    /**
     * generate data
     */
    private void generateData() {
        // The heart-rate chart is drawn first. Then every other chart gets a placeholder and its
        // tip, and the real data below replaces them only when there are at least two samples.
        showHeartRateChart();

        showNullDataChart();

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();

        int size = cadence == null ? 0 : cadence.size();
        for (int i = 0; i < size; i++) {
            SecondsData data = cadence.get(i);
            int f = data.cadence;
            double s = data.strideLength;

            double d = data.incrementDistance;
            double speed = data.speed;
            // When cadence is 0 but incrementDistance is between 0 and 285, steps are estimated
            // from the distance with RunUtils.meter2Step, and stride becomes distance per step.
            // For example, if meter2Step returns 3 for d = 2.4, then f is 3 and s is 0.8. Cadence
            // above 240 is clamped to 240.
            if (f == 0 && d < 285 && d > 0) {
                double estimatedSteps = RunUtils.meter2Step(d);
                f = (int) (estimatedSteps);
                s = d / f;
            } else if (f > 240) {
                f = 240;
            }
            if (Float.isNaN(f)) {
                f = 0;
            }
            if (Double.isNaN(s)) {
                s = 0;
            }
            // The first sample seeds the minimums, while the maximums keep their preset floors.
            // For example, a run whose altitude never exceeds 30 still ends with maxA at 50.
            if (i == 0) {
                minA = data.averageAltitude;
                minB = f;
                minC = s;
                minD = speed;
            }
            if (maxA < data.averageAltitude) {
                maxA = data.averageAltitude;
            }
            if (minA > data.averageAltitude) {
                minA = data.averageAltitude;
            }

            if (maxB < f) {
                maxB = f;
            }
            if (minB > f) {
                minB = f;
            }
            // Stride is capped at 2 before it is tracked or plotted, so the stride axis never
            // extends past 2.
            if (s > 2) {
                s = 2;
            }
            if (maxC < s) {
                maxC = s;
            }
            if (minC > s) {
                minC = s;
            }

            if (maxD < speed) {
                maxD = speed;
            }
            if (minD > speed) {
                minD = speed;
            }

            // x labels start at "1", and each Entry uses the sample index as its x index. This
            // charting API version takes the labels from xVals.
            xVals.add("" + (i + 1));
            yVals1.add(new Entry((float)speed, i));
            yVals2.add(new Entry((float)data.averageAltitude, i));
            yVals3.add(new Entry((float)f, i));
            yVals4.add(new Entry((float)s, i));
        }

        initChartSettings();

        // With no samples, a single zero point is added so the chart is not left without data.
        // With exactly one point, the placeholders set above are kept and the method returns.
        if (xVals.size() == 0) {
            xVals.add("0");
            yVals1.add(new Entry(0, 0));
        }

        if (xVals.size() == 1) {
            mChart1.getAxisLeft().setLabelCount(2, false);

            mChart2.getAxisLeft().setLabelCount(2, false);

            mChart3.getAxisLeft().setLabelCount(2, false);

            mChart4.getAxisLeft().setLabelCount(2, false);

            showNullDataChart();

            return;
        }

        tvTip1.setVisibility(View.GONE);
        tvTip2.setVisibility(View.GONE);
        tvTip3.setVisibility(View.GONE);
        tvTip4.setVisibility(View.GONE);

        // These averages come from the record totals, not from the samples. For example,
        // stepsNumber 3000 and timeUse 1200 give avgf 3000 / 20 = 150, and runMileage 2400 gives
        // avgs 0.8, shown as "0.8". An average stride above 5 is shown as "--".
        if (response.stepsNumber != null){
            int avgf = (int) (response.stepsNumber / (response.timeUse / 60.0f));
            float avgs = response.runMileage / (response.stepsNumber * 1.0f);

            DecimalFormat fnum = new DecimalFormat("##0.0");
            String avgStrideText = fnum.format(avgs);

            avgCadence_title.setVisibility(View.VISIBLE);
            avgCadence.setVisibility(View.VISIBLE);
            avgStepLong_title.setVisibility(View.VISIBLE);
            avgStepLong.setVisibility(View.VISIBLE);

            avgCadence.setText(""+avgf);
            avgStepLong.setText(avgs>5?"--":avgStrideText);
        }

        // A series whose max equals its min, with the max below YAxisGranularity, gets two
        // left-axis labels; any other series gets six.
        if (FloatUtils.isEquals(maxD,minD)&&maxD<YAxisGranularity) {
            mChart1.getAxisLeft().setLabelCount(2, false);
        } else {
            mChart1.getAxisLeft().setLabelCount(6, false);
        }

        if (FloatUtils.isEquals(maxA,minA)&&maxA<YAxisGranularity) {
            mChart2.getAxisLeft().setLabelCount(2, false);
        } else {
            mChart2.getAxisLeft().setLabelCount(6, false);
        }

        if (FloatUtils.isEquals(maxB,minB)&&maxB<YAxisGranularity) {
            mChart3.getAxisLeft().setLabelCount(2, false);
        } else {
            mChart3.getAxisLeft().setLabelCount(6, false);
        }

        if (Math.abs(maxC - minC) < .0000001 && maxC < YAxisGranularity) {
            mChart4.getAxisLeft().setLabelCount(2, false);
        } else {
            mChart4.getAxisLeft().setLabelCount(6, false);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(isCubic);
        set1.setCubicIntensity(.2f);
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setLineWidth(1f);
        set1.setDrawValues(false);

        // Gradient drawables are used as fills only on SDK 18 and later. Older devices get a flat
        // fill in the line colour.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_speed_chart);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.parseColor("#f8652b"));
        }
        set1.setColor(Color.parseColor("#f8652b"));
        set1.setFillFormatter(new FillFormatter() {  // overwriting getFillLinePosition() to always return the max y-value
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return dataProvider.getYChartMax();
            }
        });

        // create a data object with the datasets
        LineData data1 = new LineData(xVals, set1);

        // set data
        mChart1.setData(data1);


        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(isCubic);
        set2.setCubicIntensity(.2f);
        set2.setDrawCircles(false);
        set2.setDrawFilled(isFilled);
        set2.setFillAlpha(65);
        set2.setLineWidth(1f);
        set2.setDrawValues(false);

        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_altitude_chart);
            set2.setFillDrawable(drawable);
        } else {
            set2.setFillColor(Color.parseColor("#face15"));
        }
        set2.setColor(Color.parseColor("#face15"));

        // create a data object with the datasets
        LineData data2 = new LineData(xVals, set2);

        // set data
        mChart2.setData(data2);


        // create a dataset and give it a type
        LineDataSet set3 = new LineDataSet(yVals3, "");
        set3.setDrawCubic(isCubic);
        set3.setCubicIntensity(.2f);
        set3.setDrawCircles(false);
        set3.setDrawFilled(isFilled);
        set3.setLineWidth(1f);
        set3.setDrawValues(false);

        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_cadence_chart);
            set3.setFillDrawable(drawable);
        } else {
            set3.setFillColor(Color.parseColor("#12D573"));
        }
        set3.setColor(Color.parseColor("#12D573"));

        // create a data object with the datasets
        LineData data3 = new LineData(xVals, set3);

        // set data
        mChart3.setData(data3);


        // create a dataset and give it a type
        LineDataSet set4 = new LineDataSet(yVals4, "");
        set4.setDrawCubic(isCubic);
        set4.setCubicIntensity(.2f);
        set4.setDrawCircles(false);
        set4.setDrawFilled(isFilled);
        set4.setLineWidth(1f);
        set4.setDrawValues(false);
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_steplong_chart);
            set4.setFillDrawable(drawable);
        } else {
            set4.setFillColor(Color.parseColor("#079bf1"));
        }
        set4.setColor(Color.parseColor("#079bf1"));

        // create a data object with the datasets
        LineData data4 = new LineData(xVals, set4);

        // set data
        mChart4.setData(data4);
    }

    /**
     * With no samples, the whole heart-rate panel is hidden. Otherwise, samples are grouped into
     * windows that close when a sample's time is at least 60 past the window start. Each closed
     * window becomes one point holding the mean of its samples, the closing sample included.
     * Samples after the last closed window are not plotted.
     */
    private void showHeartRateChart() {
        List<HeartRate> heartRateList = null;
        if (response != null) {
            heartRateList = response.hrArray;
        }
        if (heartRateList == null || heartRateList.isEmpty()) {
            if (mHeartRateLayout != null) {
                mHeartRateLayout.setVisibility(View.GONE);
            }
        } else {
            mHeartRateTip.setVisibility(View.GONE);

            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            long time = heartRateList.get(0).time;
            long totalHearttRate = 0;
            int totalCount = 0;
            int min_count = 0;
            for (HeartRate heartRate : heartRateList) {
                totalHearttRate += heartRate.hr;
                totalCount++;

                // For example, times 0, 20, 40 and 60 with rates 100, 110, 120 and 130 close one
                // window at time 60. Its mean is 460 / 4 = 115, plotted at x index 0 with the
                // label "1".
                if (heartRate.time - time >= 60) {
                    min_count++;
                    xVals.add(String.valueOf(min_count));
                    yVals1.add(new Entry((float)totalHearttRate / totalCount, min_count - 1));
                    totalHearttRate = 0;
                    totalCount = 0;
                    time = heartRate.time;
                }
            }

            // Fewer than two points counts as no data: a single zero point is shown with two axis
            // labels, together with the no-data tip.
            if (xVals.size() < 2) {
                ArrayList<String> xVals1 = new ArrayList<String>();
                xVals1.add("0");
                ArrayList<Entry> yVals2 = new ArrayList<Entry>();
                yVals2.add(new Entry(0, 0));
                LineDataSet set1 = new LineDataSet(yVals2, "");
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                LineData data = new LineData(xVals1, set1);

                mHeartRateChart.getAxisLeft().setLabelCount(2, false);

                mHeartRateChart.setData(data);

                mHeartRateTip.setVisibility(View.VISIBLE);
            } else {
                LineDataSet set1 = new LineDataSet(yVals1, "");
                set1.setDrawCubic(isCubic);
                set1.setCubicIntensity(.2f);
                set1.setDrawFilled(isFilled);
                set1.setLineWidth(1f);
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_heart_rate_chart);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.parseColor("#fd454e"));
                }
                set1.setColor(Color.parseColor("#fd454e"));
                set1.setDrawCircles(false);
                set1.setDrawValues(false);

                LineData data = new LineData(xVals, set1);
                mHeartRateChart.setData(data);
            }
        }
    }

    /**
     * Placeholder tips for the four charts, bound in initChart. showNullDataChart shows them, and
     * generateData hides them once real data is drawn.
     */
    private TextView tvTip1, tvTip2, tvTip3, tvTip4;

    /**
     * Gives each bound chart the same static look: no legend, description, touch, drag, zoom or
     * highlight; a bottom x axis; no grid; and a left axis starting at 0. Charts that are still
     * null are skipped. Only the speed chart uses speedValueFormatter and an inverted left axis.
     * The final block reads mFrequency and mStride, so this must run after initChart has bound
     * them.
     */
    private void initChartSettings() {
        if (mChart1 == null) {
            // no chart available
        } else {
            mChart1.getLegend().setEnabled(false);
            // no description text
            mChart1.setDescription("");

            // disable touch gestures
            mChart1.setDragEnabled(false);


            // disable scaling
            mChart1.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart1.setPinchZoom(false);
            // disable highlight
            mChart1.setHighlightPerDragEnabled(false);


            /////////////////////////////////////////////////////数据层


            XAxis xAxis = mChart1.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.parseColor("#6E6E6E"));
            xAxis.setDrawGridLines(false);

            YAxis leftAxis = mChart1.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(Color.parseColor("#6E6E6E"));
            leftAxis.setValueFormatter(new speedValueFormatter());
            leftAxis.setAxisMinValue(0.f);

            YAxis rightAxis = mChart1.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawGridLines(false);


            mChart1.setDrawGridBackground(false);
            mChart1.setTouchEnabled(false);

            leftAxis.setInverted(true);
        }
        if (mHeartRateChart == null) {
            // no chart available
        } else {
            mHeartRateChart.getLegend().setEnabled(false);
            // no description text
            mHeartRateChart.setDescription("");

            // disable touch gestures
            mHeartRateChart.setDragEnabled(false);


            // disable scaling
            mHeartRateChart.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mHeartRateChart.setPinchZoom(false);
            // disable highlight
            mHeartRateChart.setHighlightPerDragEnabled(false);


            /////////////////////////////////////////////////////数据层


            XAxis xAxis = mHeartRateChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.parseColor("#6E6E6E"));
            xAxis.setDrawGridLines(false);

            YAxis leftAxis = mHeartRateChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(Color.parseColor("#6E6E6E"));
            leftAxis.setValueFormatter(new floatValueFormatter());
            leftAxis.setAxisMinValue(0.f);


            YAxis rightAxis = mHeartRateChart.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawGridLines(false);


            mHeartRateChart.setDrawGridBackground(false);
            mHeartRateChart.setTouchEnabled(false);
        }
        if (mChart2 == null) {
            // no chart available
        } else {
            mChart2.getLegend().setEnabled(false);
            // no description text
            mChart2.setDescription("");

            // disable touch gestures
            mChart2.setDragEnabled(false);


            // disable scaling
            mChart2.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart2.setPinchZoom(false);
            // disable highlight
            mChart2.setHighlightPerDragEnabled(false);


            /////////////////////////////////////////////////////数据层


            XAxis xAxis = mChart2.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.parseColor("#6E6E6E"));
            xAxis.setDrawGridLines(false);

            YAxis leftAxis = mChart2.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(Color.parseColor("#6E6E6E"));
            leftAxis.setValueFormatter(new floatValueFormatter());
            leftAxis.setAxisMinValue(0.f);

            YAxis rightAxis = mChart2.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawGridLines(false);


            mChart2.setDrawGridBackground(false);
            mChart2.setTouchEnabled(false);
        }

        if (mChart3 == null) {
            // no chart available
        } else {
            mChart3.getLegend().setEnabled(false);
            // no description text
            mChart3.setDescription("");

            // disable touch gestures
            mChart3.setDragEnabled(false);


            // disable scaling
            mChart3.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart3.setPinchZoom(false);
            // disable highlight
            mChart3.setHighlightPerDragEnabled(false);


            /////////////////////////////////////////////////////数据层


            XAxis xAxis = mChart3.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.parseColor("#6E6E6E"));
            xAxis.setDrawGridLines(false);

            YAxis leftAxis = mChart3.getAxisLeft();
            leftAxis.setDrawGridLines(false);

            leftAxis.setValueFormatter(new floatValueFormatter());
            leftAxis.setTextColor(Color.parseColor("#6E6E6E"));
            leftAxis.setAxisMinValue(0.f);

            YAxis rightAxis = mChart3.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawGridLines(false);

            mChart3.setDrawGridBackground(false);
            mChart3.setTouchEnabled(false);
        }

        if (mChart4 == null) {
            // no chart available
        } else {
            mChart4.getLegend().setEnabled(false);
            // no description text
            mChart4.setDescription("");

            // disable touch gestures
            mChart4.setDragEnabled(false);


            // disable scaling
            mChart4.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart4.setPinchZoom(false);
            // disable highlight
            mChart4.setHighlightPerDragEnabled(false);


            /////////////////////////////////////////////////////数据层


            XAxis xAxis = mChart4.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.parseColor("#6E6E6E"));
            xAxis.setDrawGridLines(false);

            YAxis leftAxis = mChart4.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(Color.parseColor("#6E6E6E"));
            leftAxis.setValueFormatter(new floatValueFormatter());
            leftAxis.setAxisMinValue(0.f);

            YAxis rightAxis = mChart4.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawGridLines(false);


            mChart4.setDrawGridBackground(false);
            mChart4.setTouchEnabled(false);
        }

        if (run_type == 2) {
            mFrequency.setVisibility(View.GONE);
            mStride.setVisibility(View.GONE);
        } else {
            mFrequency.setVisibility(View.VISIBLE);
            mStride.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives every bound chart the same one-point zero dataset, with two axis labels, and shows its
     * tip. The cadence and stride averages are hidden together with their charts. A single
     * LineData instance is shared by all four charts.
     */
    private void showNullDataChart() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        xVals.add("" + 0);
        yVals1.add(new Entry(0, 0));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircles(false);
        set1.setDrawValues(false);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);

        if (mChart1 != null) {
            // set data
            mChart1.getAxisLeft().setLabelCount(2, false);

            mChart1.setData(data);
            tvTip1.setVisibility(View.VISIBLE);
        }

        if (mChart2 != null) {
            // set data
            mChart2.getAxisLeft().setLabelCount(2, false);

            mChart2.setData(data);
            tvTip2.setVisibility(View.VISIBLE);
        }

        if (mChart3 != null) {
            // set data
            mChart3.getAxisLeft().setLabelCount(2, false);

            mChart3.setData(data);
            tvTip3.setVisibility(View.VISIBLE);

            avgCadence_title.setVisibility(View.GONE);
            avgCadence.setVisibility(View.GONE);
        }
        if (mChart4 != null) {
            // set data
            mChart4.getAxisLeft().setLabelCount(2, false);

            mChart4.setData(data);
            tvTip4.setVisibility(View.VISIBLE);

            avgStepLong_title.setVisibility(View.GONE);
            avgStepLong.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the composed route picture. capturetRouteView fills only the bitmap argument, and
     * that bitmap is null when the map snapshot failed.
     */
    private interface ContentViewSnapShotReadyCallback {
        void onContentViewScreenShot(String screenShotSnapShot, Bitmap bitmap, SportDetailResponse response);
    }

    /**
     * Delivers the picture of the current page through resCallBack. In single-picture mode, where
     * there is no adapter, or on a 202 page, mContent is captured synchronously. The adapter check
     * comes first, so mSubInfo is never indexed in single-picture mode. Other pages go through the
     * asynchronous route snapshot.
     */
    public void getPicBitmap(String zxing_url, final ResCallBack<Bitmap> resCallBack) {
        boolean gifcicle = mPicViewPager.getAdapter()==null||mSubInfo.get(PageSelec).item_id==202;
        if(gifcicle) {
            resCallBack.onSuccess(getBitmap(mContent), "");
        } else {
            getRouteBitmap(resCallBack);
        }
    }

    /**
     * Renders a layout to an RGB_565 bitmap at its natural size, without it having to be on
     * screen. The minimum width makes the layout at least as wide as the display. measure(0, 0)
     * passes UNSPECIFIED in both directions, so the height covers all the content, not just the
     * visible part.
     */
    public static Bitmap getBitmap(LinearLayout linearLayout) {
        linearLayout.setMinimumWidth(DisplayUtils.getScreenWidth());

        //利用layout函数，重新布局
        linearLayout.measure(0, 0);
        int height = linearLayout.getMeasuredHeight();
        int width = linearLayout.getMeasuredWidth();
        linearLayout.layout(0, 0, width, height);

        //生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把layout的内容画在画布上
        linearLayout.draw(canvas);
        canvas.save();
        canvas.restore();
        // The view was laid out at the origin for drawing, so a new layout pass is requested to
        // put it back in its place in the hierarchy.
        linearLayout.requestLayout();

        return bitmap;
    }

    /**
     * Builds the route share image once the map snapshot arrives. The canvas is 80 px taller than
     * the snapshot and filled white. The map is drawn from y = 80, the avatar centred at the top,
     * and the route info panel centred just below the avatar's height. For example, a 1080 × 1500
     * snapshot and a 160 px avatar give a 1080 × 1580 bitmap with the avatar at x = 460.
     */
    private void capturetRouteView(final ContentViewSnapShotReadyCallback callback) {
        routePicMap.snapshotMapView(bitmap -> {
            // A null snapshot is passed on as a null bitmap, so getRouteBitmap still reports a
            // failure and closes its HUD.
            if (bitmap == null) {
                callback.onContentViewScreenShot(null, null, null);
                return;
            }
            // The drawing caches are built before they are read and destroyed only after the
            // callback has used the composed bitmap.
            rll_route.buildDrawingCache();
            route_head.buildDrawingCache();

            // map snapshot below an 80px header strip, with head and route info drawn on top
            Bitmap novelpic = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + 80, Bitmap.Config.RGB_565);
            Canvas can = new Canvas();
            can.setBitmap(novelpic);
            can.drawColor(Color.WHITE);
            can.drawBitmap(bitmap, 0, 80, null);

            Bitmap headBitmap = route_head.getDrawingCache();
            can.drawBitmap(route_head.getDrawingCache(), (bitmap.getWidth() - headBitmap.getWidth()) / 2, 0, null);
            Bitmap contentBitmap = rll_route.getDrawingCache();
            can.drawBitmap(rll_route.getDrawingCache(), (bitmap.getWidth() - contentBitmap.getWidth()) / 2, headBitmap.getHeight(), null);

            callback.onContentViewScreenShot(null, novelpic, null);


            route_head.destroyDrawingCache();
            rll_route.destroyDrawingCache();
        });
    }

    /**
     * Shows a progress HUD during the asynchronous snapshot and closes it in the callback on both
     * outcomes. On success the bitmap is passed on; a null bitmap is reported through onFailure
     * with status 0.
     */
    private void getRouteBitmap(final ResCallBack<Bitmap> resCallBack) {
        ProgressDialogUtils.showHUD(getActivity(), false);
        capturetRouteView(new ContentViewSnapShotReadyCallback() {
            @Override
            public void onContentViewScreenShot(String screenShotSnapShot, Bitmap bitmap, SportDetailResponse response) {

                if (bitmap != null) {
                    resCallBack.onSuccess(bitmap, "");
                } else {
                    resCallBack.onFailure(0, null, null);
                }
                ProgressDialogUtils.closeHUD();
            }
        });
    }

    /**
     * Saves the summary picture and opens it in PreviewPhotoActivity. Without mounted external
     * storage, it only shows a toast. The capture of mContent is made once and cached in
     * mMotionPicBitmap, so later taps save the same image. The preview opens only when the path
     * returned by ScreenshotMap.savePic exists.
     */
    final void savePic() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtils.show("未开启手机存储");
            return;
        }
        if (pic_bitmap == null || PageSelec == 0) {
            pic_bitmap=null;
        }
        if (pic_bitmap==null) {
            if (mMotionPicBitmap == null) {
                mMotionPicBitmap = getBitmap(mContent);
            }
            pic_bitmap = mMotionPicBitmap;
        }
        if (pic_bitmap == null)
            return;
        String pre_fix = "screenshot3";
        String picFile = ScreenshotMap.savePic(pic_bitmap, pre_fix);

        if (new File(picFile).exists()) {
            ArrayList<String> pictures = new ArrayList<String>();
            pictures.add(picFile);
            // The preview receives the single path at position 0, plus image_type_del set to 1 and
            // a sportsharepicfragment marker extra.
            Intent i = new Intent(getActivity(), PreviewPhotoActivity.class);
            i.putStringArrayListExtra("image_paths", pictures);
            i.putExtra("image_pos", 0);
            i.putExtra("image_type_del", 1);
            i.putExtra("sportsharepicfragment","sportsharepicfragment");
            startActivity(i);
        }
    }

    /**
     * Adds one row per lap in response.circle to mChartView; a null lap still adds an unfilled
     * row. Pace is the duration scaled to 1000 units of distance, so d = 300 and m = 1000 give
     * 300. m = 0 gives 0 instead of dividing by zero.
     */
    private void initLap() {
        if (response == null || response.circle == null) return;

        for (int i = 0; i < response.circle.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_sport_result_lap, null);

            TextView tv_item_sport_result_lap_count = (TextView) view.findViewById(R.id.tv_item_sport_result_lap_count);
            TextView tv_item_sport_result_lap_mileage = (TextView) view.findViewById(R.id.tv_item_sport_result_lap_mileage);
            TextView tv_item_sport_result_lap_duration = (TextView) view.findViewById(R.id.tv_item_sport_result_lap_duration);
            TextView tv_item_sport_result_lap_pace = (TextView) view.findViewById(R.id.tv_item_sport_result_lap_pace);

            Circle circle = response.circle.get(i);
            if (circle != null) {
                tv_item_sport_result_lap_count.setText(String.valueOf(circle.c));
                tv_item_sport_result_lap_mileage.setText(getString(R.string.input_km_no_space, SportUtils.toKM(circle.m)));
                tv_item_sport_result_lap_pace.setText(SportUtils.toPacePerKm(circle.m == 0 ? 0.0d : (circle.d * 1000L) / circle.m));
                tv_item_sport_result_lap_duration.setText(SportUtils.toTimeLong(circle.d));
            }
            mChartView.addView(view);
        }
    }

    /**
     * Adds one row per kilometre entry to mChartView. checkSumTime runs first because the bar
     * widths and highlight colours depend on the fastest and slowest indices. An entry with number
     * -1 shows only a bottom duration row; all others show pace, the change from the previous
     * entry, and a bar. The local run_type holds the same arguments value as the field.
     */
    private void initChartL() {
        checkSumTime(response.kms);

        Bundle extras = getArguments();
        if (extras == null) return;

        int run_type = extras.getInt("sport_type");

        for (int i = 0; i < response.kms.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_speed_list_item, null);

            TextView tv_km = (TextView) view.findViewById(R.id.tv_km);
            TextView tv_use_time = (TextView) view.findViewById(R.id.tv_use_time);

            TextView tv_timeAdd = (TextView) view.findViewById(R.id.tv_timeAdd);
            TextView tv_speed = (TextView) view.findViewById(R.id.tv_speed);
            TextView tv_speed_progress = (TextView) view.findViewById(R.id.tv_speed_progress);

            ImageView iv_run_speed = (ImageView) view.findViewById(R.id.iv_run_speed);
            ImageView iv_km_less = (ImageView) view.findViewById(R.id.iv_km_less);


            LinearLayout ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            LinearLayout ll_exercise = (LinearLayout) view.findViewById(R.id.ll_exercise);
            TextView tv_bottom_time = (TextView) view.findViewById(R.id.tv_bottom_time);

            ImageView iv_log_gps = (ImageView) view.findViewById(R.id.iv_log_gps);

            iv_run_speed.setVisibility(View.INVISIBLE);
            iv_km_less.setVisibility(View.INVISIBLE);
            tv_speed.setTextColor(getResources().getColor(R.color.skin_text_primary));
            tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress);
            tv_use_time.setVisibility(View.VISIBLE);
            tv_km.setVisibility(View.VISIBLE);
            tv_speed_progress.setVisibility(View.VISIBLE);
            tv_speed.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_speed_end).setVisibility(View.GONE);
            view.findViewById(R.id.blank).setVisibility(View.GONE);

            iv_log_gps.setVisibility(View.GONE);
            Kilometer bean = response.kms.get(i);
            if (bean != null) {
                if (bean.number != -1) {
                    ll_bottom.setVisibility(View.GONE);

                    // Every fifth kilometre gets a marker icon, unless run_type is 2.
                    if (bean.number % 5 == 0 && 2 != run_type) {
                        iv_run_speed.setVisibility(View.VISIBLE);
                        iv_run_speed.setImageResource(R.drawable.run_speed_5x);
                    }

                    tv_km.setText("" + bean.number);
                    tv_use_time.setText(SportUtils.toTimer(bean.duration));
                    tv_speed.setText(SportUtils.toPacePerKm(bean.usedTime));
                    if (i == 0) {
                        tv_timeAdd.setText("");

                    } else if (2 != run_type) {
                        // The change is computed on whole usedTime values. For example, 300 after
                        // 310 gives add = -10, shown as "-" plus the formatted pace in the
                        // subtract colour. The first row has no previous entry and is left blank.
                        // For run_type 2 this text is not set.
                        int add = ((int) bean.usedTime) - ((int) (response.kms.get(i - 1).usedTime));
                        String paceDiffText = SportUtils.toPacePerKm(Math.abs(add));

                        if (add > 0) {
                            tv_timeAdd.setText("+" + paceDiffText);
                            tv_timeAdd.setTextColor(getResources().getColor(R.color.speed_add));

                        } else if (add < 0) {
                            tv_timeAdd.setText("-" + paceDiffText);
                            tv_timeAdd.setTextColor(getResources().getColor(R.color.speed_subtract));

                        } else {
                            tv_timeAdd.setText("00'00''");
                        }
                    }

                    // Bars are sized relative to minSpeed, the largest usedTime. That entry gets
                    // 90 dp and a pink background. The entry at mMaxSpeedIndex gets a green
                    // background with white text, sized like the rest. Other bars are usedTime /
                    // minSpeed × 90 dp, with a floor of 60 dp: 300 against 400 gives 67.5 dp, and
                    // 240 against 400 gives 54 dp, raised to 60.
                    ViewGroup.LayoutParams params = tv_speed_progress.getLayoutParams();
                    if (i != mMaxSpeedIndex && i != mMinSpeedIndex) {
                        double p = bean.usedTime / minSpeed;
                        float pf = (float) p * 90;

                        if (pf <= (60)) {
                            params.width = DisplayUtils.dp2px(60);
                        } else {
                            params.width = DisplayUtils.dp2px(pf);
                        }
                    } else if (i == mMinSpeedIndex) {
                        params.width = DisplayUtils.dp2px(90);
                        if (2 != run_type) {
                            tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress_pink);
                        }
                    } else {
                        double p = bean.usedTime / minSpeed;
                        float pf = (float) p * 90;

                        if (pf <= (60)) {
                            params.width = DisplayUtils.dp2px(60);
                        } else {
                            params.width = DisplayUtils.dp2px(pf);
                        }
                        if (2 != run_type) {
                            tv_speed_progress.setBackgroundResource(R.drawable.shape_corner_tv_speed_progress_green);
                            tv_speed.setTextColor(getResources().getColor(R.color.white));
                        }
                    }

                    tv_speed_progress.setLayoutParams(params);

                    // Entries numbered 21 and 42 also put their duration into the two split rows
                    // of the summary, except when run_type is 2.
                    if (bean.number == 21 && 2 != run_type) {
                        ll_quanbu.setVisibility(View.VISIBLE);
                        tv_time_banma.setText(SportUtils.toTimer(bean.duration));
                    } else if (bean.number == 42 && 2 != run_type) {
                        ll_time_quanma.setVisibility(View.VISIBLE);
                        tv_time_quanma.setText(SportUtils.toTimer(bean.duration));
                    }

                } else {
                    // The -1 entry shows its duration minus that of the second-to-last entry, or
                    // its own duration when it is the only entry.
                    ll_exercise.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    if (response.kms.size() == 1)
                        tv_bottom_time.setText(SportUtils.toTimer(bean.duration));
                    else
                        tv_bottom_time.setText(SportUtils.toTimer(bean.duration - response.kms.get(response.kms.size() - 2).duration));
                }
                // For run_type 2, only some rows are added, chosen by validDistance. Up to 10000,
                // the first four are added; above that, only the first. Every fifth number is
                // added between 5000 and 40000, and every tenth above 40000. The last entry is
                // added when it is not on that step. For example, validDistance 12000 with numbers
                // 1 to 12 adds rows 1, 5, 10 and 12.
                if (2 == run_type) {
                    int validDistance = response.validDistance;
                    if ((validDistance <= 10000 && i < 4) || (validDistance > 10000 && i == 0)
                            || (validDistance > 5000 && validDistance <= 10000 && bean.number % 5 == 0)
                            || (validDistance > 10000 && validDistance <= 20000 && bean.number % 5 == 0)
                            || (validDistance > 20000 && validDistance <= 30000 && bean.number % 5 == 0)
                            || (validDistance > 30000 && validDistance <= 40000 && bean.number % 5 == 0)
                            || (validDistance > 40000 && bean.number % 10 == 0)) {
                        mChartView.addView(view);
                    }
                    if (bean.number == response.kms.get(response.kms.size() - 1).number
                            && response.kms.get(response.kms.size() - 1).number % 5 != 0 && validDistance > 5000 && validDistance <= 40000) {
                        mChartView.addView(view);
                    }
                    if (bean.number == response.kms.get(response.kms.size() - 1).number
                            && response.kms.get(response.kms.size() - 1).number % 10 != 0 && validDistance > 40000) {
                        mChartView.addView(view);
                    }
                } else {
                    mChartView.addView(view);
                }
            }


        }
    }

    /**
     * Spread between the largest and smallest usedTime, recomputed by checkSumTime.
     */
    private double vSpeed;

    /**
     * Finds the fastest and slowest valid kilometres by whole usedTime, skipping entries with
     * number -1. A null or empty list leaves the previous values in place. The first valid entry
     * seeds maxSpeed because minSpeed is still 0 at that point. For example, 300, 280 and 320 give
     * maxSpeed 280 at index 1, minSpeed 320 at index 2, and vSpeed 40.
     */
    private void checkSumTime(List<Kilometer> kms) {
        if (kms == null || kms.isEmpty()) {
            return;
        }

        maxSpeed = 0;
        minSpeed = 0;
        for (int i = 0; i < kms.size(); i++) {
            Kilometer km = kms.get(i);
            if (km.number != -1) {
                double time = (int) km.usedTime;
                if (time < maxSpeed || FloatUtils.isEquals(minSpeed, 0)) {
                    maxSpeed = time;
                    mMaxSpeedIndex = i;
                }

                if (time > minSpeed) {
                    minSpeed = time;
                    mMinSpeedIndex = i;
                }
            }

            vSpeed = minSpeed - maxSpeed;
        }
    }


    /**
     * Shows a speed value as a pace: 1000 / value seconds, split into minutes and seconds, each
     * padded to two digits. For example, 4.0 gives 250 seconds, shown as 04'10". A value that
     * prints as "0.0" gives an empty label. The division by it happens first, but in double
     * arithmetic it yields infinity rather than throwing. Both overloads compute the same text.
     */
    public class speedValueFormatter implements
            ValueFormatter, YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {

            double pace1 = 1000 / (value * 1.0);
            int pf1 = (int) ((pace1) / 60);
            int pb1 = (int) ((pace1) % 60);

            if ("0.0".equalsIgnoreCase(value + "")) {
                return "";
            }

            String strSecond1 = "";
            String strFirst1 = "";
            if (pf1 / 10 == 0) {
                strSecond1 = "0" + pf1;
            } else {
                strSecond1 = pf1 + "";
            }
            if (pb1 / 10 == 0) {
                strFirst1 = "0" + pb1;
            } else {
                strFirst1 = pb1 + "";
            }
            return strSecond1 + "'" + strFirst1 + "\"";
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            double pace1 = 1000 / (value * 1.0);

            int pf1 = (int) ((pace1) / 60);
            int pb1 = (int) ((pace1) % 60);

            if ("0.0".equalsIgnoreCase(value + "")) {
                return "";
            }

            String strSecond1 = "";
            String strFirst1 = "";
            if (pf1 / 10 == 0) {
                strSecond1 = "0" + pf1;
            } else {
                strSecond1 = pf1 + "";
            }
            if (pb1 / 10 == 0) {
                strFirst1 = "0" + pb1;
            } else {
                strFirst1 = pb1 + "";
            }
            return strSecond1 + "'" + strFirst1 + "\"";
        }
    }

    /**
     * Formats axis and entry values with one decimal place and at least one integer digit, so
     * 12.34 becomes "12.3" and 0 becomes "0.0".
     */
    public class floatValueFormatter implements
            ValueFormatter, YAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            DecimalFormat df = new DecimalFormat("#0.0");

            return df.format(value);
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            DecimalFormat df = new DecimalFormat("#0.0");

            return df.format(value);

        }
    }

    /**
     * This and the following three callbacks forward the fragment lifecycle to the route map,
     * which exists only after a route page has been built. In single-picture mode they only call
     * super.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (routePicMap != null) {
            routePicMap.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (routePicMap != null) {
            routePicMap.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (routePicMap != null) {
            routePicMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (routePicMap != null) {
            routePicMap.onDestroy();
        }
    }

    /**
     * Loads the record from the static SportShareActivity.response, then asks
     * routeDetailService.getRecordMatchRoute for a route matched to its motionId. Every outcome
     * closes the HUD after a one-second delay and builds a picture. Only a successful reply with
     * routeId above 0, together with mHasCardType, leads to the pager. Inside onSuccess, the
     * parameter named response is the route reply and hides the field.
     */
    private void getPostBean(Bundle savedInstanceState) {
        ProgressDialogUtils.showHUD(getContext(), false);
        response = SportShareActivity.response;
        if (response == null) {
            ProgressDialogUtils.closeHUD();
            ToastUtils.show("数据源为null");
            return;
        }
        Map<String, Object> params = Request.createParams("routeDetailService", "getRecordMatchRoute");
        params.put("motion_id", response.motionId);
        Request.post(getActivity(), params, new ResCallBack<GetRecordMatchRouteResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                SPExecutor.get().runOnUiThreadDelayed(()->ProgressDialogUtils.closeHUD(),1000);
                displayPic();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(GetRecordMatchRouteResponse response, String message) {

                SPExecutor.get().runOnUiThreadDelayed(() -> ProgressDialogUtils.closeHUD(), 1000);
                if (response == null || response.routeId <= 0 || !mHasCardType) {
                    displayPic();
                } else {
                    getViewPager(savedInstanceState, response);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                SPExecutor.get().runOnUiThreadDelayed(ProgressDialogUtils::closeHUD, 1000);
                displayPic();
                Codes.Show(getActivity(), errCode);
            }
        });
    }

    /**
     * Single-picture mode: the pager is hidden, and the fixed layout in mPic_rll is shown and
     * filled once.
     */
    private void displayPic(){
        mPicViewPager.setVisibility(View.GONE);
        mPic_rll.setVisibility(View.VISIBLE);
        // Binding order matters. initData writes into the views bound by initPagerView and
        // initChart. initChart reads run_type from the arguments itself before configuring the
        // charts.
        initPagerView(mPic_rll);
        initChart(layout_view);
        displayCard();
        initData();
        mContent.setOnClickListener(v -> {
            if (!isAdded()) return;
            savePic();
        });
    }

    /**
     * Adds a card for each part present in the stored card data: achievements, run assessment,
     * feeling (only when emojiId is above 0), welfare and weather. Each card's container is made
     * visible, and the card view is made non-clickable. Views are appended, so each call adds new
     * cards rather than replacing old ones. The motion name comes from the last card that has base
     * data.
     */
    final void displayCard() {
        List<MotionCardBean> cardData = SPRepository.get(SportShareRepository.class).getSportCardData();
        if (cardData == null) return;
        for (MotionCardBean motionCardBean : cardData) {

            if (motionCardBean.motionBaseData != null) {
                mTVMotionname.setText(motionCardBean.motionBaseData.motionName);
            }

            if (motionCardBean.achievementList != null) {

                achieve.setVisibility(View.VISIBLE);
                AchievementCardHolder achievementCardHolder = new AchievementCardHolder();

                View view = achievementCardHolder.createView(achieve, 0);
                view.setOnClickListener(null);
                achieve.addView(view);
                achievementCardHolder.fillData(motionCardBean, 0);
            }

            if (motionCardBean.motionRunAssessBean != null) {
                runAssess.setVisibility(View.VISIBLE);
                RunAssessCardHolder runAssessCardHolder = new RunAssessCardHolder();
                runAssessCardHolder.setIsShare(true);
                View view = runAssessCardHolder.createView(runAssess, 0);
                // The assessment card is drawn in share mode, with its inner card padding removed.
                view.setPadding(4, 5, 4, 5);
                view.findViewById(R.id.ll_motioncard).setPadding(0,0,0,0);
                view.setClickable(false);
                runAssess.addView(view);
                runAssessCardHolder.fillData(motionCardBean, 0);
            }

            if (motionCardBean.motionFeeling != null && motionCardBean.motionFeeling.emojiId > 0) {
                mood.setVisibility(View.VISIBLE);
                FeelingCardHolder feelingCardHolder = new FeelingCardHolder();
                View view = feelingCardHolder.createView(mood, 0);
                view.setClickable(false);
                mood.addView(view);
                feelingCardHolder.fillData(motionCardBean, 0);
            }

            if (motionCardBean.montionWelfare != null) {
                benefit.setVisibility(View.VISIBLE);
                WealfareCardHolder wealfareCardHolder = new WealfareCardHolder();
                View view = wealfareCardHolder.createView(benefit, 0);
                view.setClickable(false);
                benefit.addView(view);
                wealfareCardHolder.fillData(motionCardBean, 0);
            }

            if (motionCardBean.motionWeather != null) {
                weather.setVisibility(View.VISIBLE);
                WeatherCardHolder weatherCardHolder = new WeatherCardHolder();
                View view = weatherCardHolder.createView(weather, 0);
                view.setClickable(false);
                weather.addView(view);
                weatherCardHolder.fillData(motionCardBean, 0);
            }
        }
    }

}
