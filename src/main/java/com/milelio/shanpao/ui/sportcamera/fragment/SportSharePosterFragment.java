/*
 * Fetches poster templates from the server and shows each one in a ViewPager, with a watermark
 * overlay filled from a summary of the finished workout. initView wires the edit button. initData
 * posts the query; its callbacks call makeAJudgment to choose between the pager and a default
 * image, then setViewPage to build the CameraDateReq summary and the adapter. Tapping a page or
 * the edit button does one of two things: it opens SportPhotoEditActivity2 with the poster path,
 * watermark index, banner URL and workout data, or it shows a one-button dialog when the user's
 * level or usable_con blocks that poster. getPosterBitmap lets the host snapshot what is on
 * screen, and refreshFragment repeats the whole load.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.GlobalCacheManager;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.milelio.shanpao.ui.sportcamera.SportPhotoEditActivity2;
import com.milelio.shanpao.ui.sportcamera.SportShareActivity;
import com.milelio.shanpao.ui.sportcamera.bean.QueryPicInfoRsp;
import com.milelio.shanpao.ui.sportcamera.post.SportCameraRequestUtils;

import java.util.List;

public class SportSharePosterFragment extends Fragment {

    private View layout_view;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private CenterDialog mDialog;
    /**
     * Poster list from the last successful response; it may be null or empty. The click handlers
     * and getPosterBitmap index it by the pager's current item, so they assume the pager pages
     * line up with this list.
     */
    List<QueryPicInfoRsp.StickerList> mListData;
    /**
     * Workout summary handed to the editor. It stays null until setViewPage runs, and the edit
     * button treats null as "no poster response yet".
     */
    private CameraDateReq mData;
    /**
     * Holds the ViewStub of whichever page was instantiated last; each new page overwrites it.
     */
    private View mWatermarkView;
    /**
     * Read once when the fragment object is constructed, and compared with each poster's required
     * level. refreshFragment does not read it again.
     */
    private int user_level = UserInfo.get().getUser_level();
    /**
     * These watermark views point at the most recently instantiated page only, because the pager
     * builds several pages and each one reassigns them. The number in a field name is the stub
     * number, which differs from the switch case for watermarks 4 to 7.
     */
    private TextView wm1_km_tv, wm1_time, wm1_pace, wm1_km;
    private TextView wm2_km_tv, wm2_locat, wm2_km;
    private TextView wm3_km_tv, wm3_km;
    private TextView wm4_km_tv, wm4_time, wm4_pace, wm4_cal_tv, wm4_km, wm4_cal;
    private TextView wm5_km_tv, wm5_time, wm5_locat, wm5_km;
    private TextView wm6_km_tv, wm6_time, wm6_km;
    private TextView wm7_time, wm7_km_tv, wm7_cal, wm7_cal_tv;
    private ImageView img_pic;
    TextView mEditButton;

    /**
     * Banner URL of the poster in view, shared by every instance because it is static. It is set
     * from the first poster on success and updated on each page change.
     */
    public static String zxing_url;
    /**
     * Set just before the request is posted and cleared in all three callbacks, so the edit button
     * does not start a second request while one is in flight.
     */
    private boolean isRequesting;
    /**
     * Factor that scales timeUse before it is stored with setUseTime.
     */
    public final static double MILLSECOND = 1000D;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment returns the view and the container adds
        // it.
        layout_view = inflater.inflate(R.layout.sprot_share_poster, container, false);
        // initView must run before initData, because the request callbacks use img_pic and
        // mViewPager, which initView looks up.
        initView();
        initData();
        return layout_view;
    }

    private void initView() {
        img_pic = (ImageView) layout_view.findViewById(R.id.img_pic);
        mViewPager = (ViewPager) layout_view.findViewById(R.id.viewPager);
        mRadioGroup = (RadioGroup) layout_view.findViewById(R.id.radio_group);
        mEditButton = (TextView) layout_view.findViewById(R.id.img_edit);
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData is only created in setViewPage, which runs after a successful poster
                // response.
                if (mData == null) {
                    // Tells the user the poster info is being fetched again, and re-requests
                    // unless a request is already pending.
                    ToastUtils.show("无海报信息，正在重新获取");
                    if (!isRequesting)
                        initData();
                    return;
                }
                Bundle bundle = new Bundle();
                // With posters present, the poster under the pager's current page decides the
                // outcome. With none, the editor opens with a null path and watermark 0.
                if (mListData != null && mListData.size() != 0) {
                    QueryPicInfoRsp.StickerList bean = mListData.get(mViewPager.getCurrentItem());
                    // A poster is usable only when its required level is at most the user's and
                    // usable_con is nonzero. Example: poster level 5 with user level 3 gives the
                    // level message; poster level 2 with user level 3 but usable_con 0 gives an
                    // activity message.
                    if (bean.user_level <= user_level && bean.usable_con != 0) {//有权限,去使用
                        bundle.putString("pic_path", bean.poster_url);    //地址
                        bundle.putInt("click_position", bean.water_mark);  //水印
                        bundle.putString("zxing_url",bean.banner_url);
                        bundle.putSerializable("camera_date", mData);  //数据
                        SportPhotoEditActivity2.launch(getActivity(), bundle);
                    } else {
                        // The dialog is created lazily on first need and reused after that; the
                        // page click handlers and getPosterBitmap share this same field.
                        if (mDialog == null) {
                            mDialog = getDialog();
                        }
                        // The level shortfall is checked first; otherwise disabled_reason 1 picks
                        // the "join" activity wording and any other value picks the "complete"
                        // wording, both filled with activity_name.
                        mDialog.setMessage(bean.user_level > user_level ? String.format("用户等级达到%1$s级才可以使用该海报", bean.user_level)
                                : bean.disabled_reason == 1 ? String.format("需要参加「%1$s」才能使用哦", bean.activity_name) :
                                String.format("需要完成「%1$s」才能使用哦", bean.activity_name));
                        mDialog.show();
                    }
                } else {
                    // The editor still gets the workout data, so a user with no posters can edit a
                    // plain photo.
                    bundle.putString("pic_path", null);    //地址
                    bundle.putInt("click_position", 0);  //水印
                    bundle.putString("zxing_url",null);
                    bundle.putSerializable("camera_date", mData);  //数据
                    SportPhotoEditActivity2.launch(getActivity(), bundle);
                }
            }
        });
    }

    private void initData() {
        // Set before posting, so a quick second tap on the edit button sees a request already
        // pending.
        isRequesting = true;
        Request.post(getActivity(), SportCameraRequestUtils.getQueryPicInfo(2), new ResCallBack<QueryPicInfoRsp>() {
            @Override
            public void onFailure(int errCode, String msg, Throwable e) {
                isRequesting = false;
                // On failure mListData keeps whatever it held before, and makeAJudgment shows the
                // view that matches it. setViewPage is not called, so mData is not rebuilt here.
                makeAJudgment();
            }

            @Override
            public void onSuccess(QueryPicInfoRsp response, String reqType) {
                isRequesting = false;
                // The list may be null here; makeAJudgment and setViewPage both handle null.
                mListData = response.poster_list;
                // Switches visibility before the adapter exists, so the default image appears at
                // once when there are no posters.
                makeAJudgment();
                if (response.poster_list != null && response.poster_list.size() > 0) {
                    // Taken from index 0 because a freshly set adapter starts on page 0.
                    zxing_url=mListData.get(0).banner_url;
                    setViewPage(response.poster_list);
                } else {
                    ToastUtils.show("无海报信息");
                    // setViewPage still runs with a null or empty list, so mData is created and
                    // the edit button can open the editor without a poster.
                    setViewPage(response.poster_list);
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                // Server error codes take the same path as a network failure.
                isRequesting = false;
                makeAJudgment();
            }
        });
    }

    /***
     * 海报的数据
     */
    private void makeAJudgment() {
        // Any non-empty list shows the pager; null or empty shows the bundled default poster
        // image. getResources needs the fragment to be attached when the callback arrives.
        if (mListData != null && mListData.size() > 0) {//有海报信息
            img_pic.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            img_pic.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            img_pic.setImageDrawable(getResources().getDrawable(R.drawable.sprot_camera_poster_default));
        }
    }

    /**
     * Builds mData from the activity's workout response and the cached address, then installs the
     * pager adapter, the dot indicators and the page listener. The list may be null or empty.
     */
    void setViewPage(final List<QueryPicInfoRsp.StickerList> list) {
        // mData is created before the argument checks. If either check returns early, mData is
        // already non-null, so the edit button stops re-requesting even though no adapter was set.
        mData = new CameraDateReq();
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastUtils.show("数据源为null");
            return;
        }
        // The workout values come from a static field on SportShareActivity; the arguments bundle
        // only supplies sport_type.
        SportDetailResponse result = SportShareActivity.response;
        if (result == null) {
            ToastUtils.show("数据源为null");
            return;
        }
        String time = SportUtils.getFormatDateTime(result.finishTime);
        // Drops the last three characters. If the formatted string ends with "hh:mm:ss", this
        // leaves "hh:mm".
        mData.setNowTime(time.substring(0, time.length() - 3));    //  去掉秒
        mData.setUseCal(result.useCalorie);   //卡路里:千卡
        mData.setSlowest_speed(result.slowestSpeed);  //最慢速度
        mData.setFastest_speed(result.fastestSpeed);
        // validDistance goes through SportUtils.toKM before storage, and the watermark text views
        // show that stored value directly.
        mData.setDistance(SportUtils.toKM(result.validDistance));    //km
        mData.setSpeed(result.averageSpeed);   // 配速：秒
        // timeUse is multiplied by 1000 before storage. RunUIUtils.getValueString with type 1
        // formats this stored value later.
        mData.setUseTime(result.timeUse * MILLSECOND);     //运动时间:秒
        mData.setFinish_time(result.finishTime);
        // Defaults to 0 when the caller did not pass sport_type.
        mData.setType(getArguments().getInt("sport_type", 0));
        ShanpaoAddress address = GlobalCacheManager.getInstance().currentAddress;
        if (address != null) {
            String province = address.getProvince();
            // Strips a single trailing 省 or 市 from the province and a trailing 市 from the city, so
            // the two can be compared.
            if (province.endsWith("省") || province.endsWith("市")) {
                province = province.substring(0, province.length() - 1);
            }
            String city = address.getCity();
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            // When the stripped names match, only one is shown. Example: province "A市" and city
            // "A市" both become "A", giving "A"; different names are joined as "province·city".
            mData.setLocation((province.equals(city)) ? province : String.format("%1$s·%2$s", province, city));   //省 · 市
        } else {
            // Placeholder text; watermark layouts 2 and 4 test for it and show an empty location
            // instead.
            mData.setLocation("定位失败");
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list yields one page so the default placeholder can appear; an empty list
                // yields zero pages.
                return list == null ? 1 : list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Each page adds itself to the container in instantiateItem, and this removes it
                // again when the pager discards it.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The saved "water" watermark index, defaulting to 1. It acts as the fallback when
                // a poster's water_mark is 0, and it decides whether the null-list placeholder
                // page is built.
                int waterPos = SharedPreferencesUtils.getSharedPreferences(getActivity(), "water", 1);
                // The placeholder page is built only for a null list with a saved index of 0. A
                // null list with any other index falls through to the bare view at the end.
                if (list == null && waterPos == 0) {//为空 并且没有设置过
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.sprot_share_poster_item, null);
                    final ShapeImageView mImg = (ShapeImageView) view.findViewById(R.id.iv_round_avatar);
                    mImg.setImageResource(R.drawable.sprot_camera_poster_default);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Same use-or-explain logic as the edit button, driven by the pager's
                            // current page.
                            if (mListData != null&&mListData.size()!=0) {
                                QueryPicInfoRsp.StickerList bean = mListData.get(mViewPager.getCurrentItem());
                                if (bean.user_level <= user_level && bean.usable_con != 0) {//有权限,去使用
                                    bundle.putString("pic_path", bean.poster_url);    //地址
                                    bundle.putInt("click_position", bean.water_mark);  //水印
                                    bundle.putString("zxing_url",bean.banner_url);
                                    bundle.putSerializable("camera_date", mData);  //数据
                                    SportPhotoEditActivity2.launch(getActivity(), bundle);
                                } else {//无权限的处理
                                    if (mDialog == null) {
                                        mDialog = getDialog();
                                    }
                                    mDialog.setMessage(bean.user_level > user_level ? String.format("用户等级达到%1$s级才可以使用该海报", bean.user_level)
                                            : bean.disabled_reason == 1 ? String.format("需要参加「%1$s」才能使用哦", bean.activity_name) :
                                            String.format("需要完成「%1$s」才能使用哦", bean.activity_name));
                                    mDialog.show();
                                }
                            }else{
                                bundle.putString("pic_path", null);    //地址
                                bundle.putInt("click_position", 0);  //水印
                                bundle.putString("zxing_url",null);
                                bundle.putSerializable("camera_date", mData);  //数据
                                SportPhotoEditActivity2.launch(getActivity(), bundle);
                            }

                        }
                    });
                    container.addView(view);
                    return view;
                } else if (list != null && !list.isEmpty()) {
                    // position is always below list.size(), because getCount returns that size for
                    // a non-null list.
                    final QueryPicInfoRsp.StickerList data = list.get(position);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.sprot_share_poster_item, null);
                    //照片
                    final ShapeImageView mImg = (ShapeImageView) view.findViewById(R.id.iv_round_avatar);
                    // Loads the poster image from its URL, with the bundled default as the
                    // placeholder.
                    DisplayUtil.display66(data.poster_url, mImg, R.drawable.sprot_camera_poster_default);

                    //等级显示
                    TextView mLevel = (TextView) view.findViewById(R.id.tv_level);
                    // The LV badge appears only on posters that require a higher level than the
                    // user's.
                    if (data.user_level > user_level) {//显示等级
                        mLevel.setVisibility(View.VISIBLE);
                        mLevel.setText(String.format("LV%1$d", data.user_level));
                    } else {
                        mLevel.setVisibility(View.GONE);
                    }

                    //水印的显示
                    switch (data.water_mark == 0 ? waterPos : data.water_mark) {
                        case 1://km 配速 时间
                            mWatermarkView = view.findViewById(R.id.vs1);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm1_km_tv = (TextView) view.findViewById(R.id.wm1_km_tv);
                            wm1_time = (TextView) view.findViewById(R.id.wm1_time);
                            wm1_pace = (TextView) view.findViewById(R.id.wm1_pace);
                            wm1_km = (TextView) view.findViewById(R.id.wm1_km);
                            wm1_km_tv.setText(mData.getDistance());   //km数
                            wm1_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));  //运动时间
                            wm1_pace.setText(RunUIUtils.getValueString(2, mData.getSpeed()));  //配速度
                            setColor(wm1_km_tv, wm1_time, wm1_pace, wm1_km);
                            break;
                        case 2://km  地点
                            mWatermarkView = view.findViewById(R.id.vs2);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm2_km_tv = (TextView) view.findViewById(R.id.wm2_km_tv);
                            wm2_locat = (TextView) view.findViewById(R.id.wm2_locat);
                            wm2_km = (TextView) view.findViewById(R.id.wm2_km);
                            wm2_km_tv.setText(mData.getDistance());   //km数
                            // Shows an empty location when the text is empty or is the
                            // location-failure placeholder.
                            wm2_locat.setText((!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败")) ? mData.getLocation() : "");  //地点
                            setColor(wm2_km_tv, wm2_locat, wm2_km);
                            break;
                        case 3://km
                            mWatermarkView = view.findViewById(R.id.vs3);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm3_km_tv = (TextView) view.findViewById(R.id.wm3_km_tv);
                            wm3_km = (TextView) view.findViewById(R.id.wm3_km);
                            wm3_km_tv.setText(mData.getDistance());   //km数
                            setColor(wm3_km_tv, wm3_km);
                            break;
                        case 4:  //km  地点  时间
                            // Watermark 4 uses stub vs5 and the wm5 views; cases 5 to 7 map to
                            // stubs vs6, vs7 and vs4 in the same shifted way.
                            mWatermarkView = view.findViewById(R.id.vs5);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm5_km_tv = (TextView) view.findViewById(R.id.wm5_km_tv);
                            wm5_time = (TextView) view.findViewById(R.id.wm5_time);
                            wm5_locat = (TextView) view.findViewById(R.id.wm5_locat);
                            wm5_km = (TextView) view.findViewById(R.id.wm5_km);
                            wm5_km_tv.setText(mData.getDistance());   //km数
                            wm5_time.setText(mData.getNowTime());  //结束时间
                            wm5_locat.setText((!TextUtils.isEmpty(mData.getLocation()) && !mData.getLocation().contains("定位失败")) ? mData.getLocation() : "");  //地点
                            setColor(wm5_km_tv, wm5_time, wm5_locat, wm5_km);
                            break;
                        case 5://km 时间
                            mWatermarkView = view.findViewById(R.id.vs6);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm6_km_tv = (TextView) view.findViewById(R.id.wm6_km_tv);
                            wm6_time = (TextView) view.findViewById(R.id.wm6_time);
                            wm6_km = (TextView) view.findViewById(R.id.wm6_km);
                            wm6_km_tv.setText(mData.getDistance());   //km数
                            // finish_time is multiplied by 1000 before getAMorPM; the comment
                            // suggests that call shows morning or afternoon.
                            wm6_time.setText(SportUtils.getAMorPM(mData.getFinish_time() * 1000L));  //(下)午
                            setColor(wm6_km_tv, wm6_time, wm6_km);
                            break;
                        case 6:   //时间  km  卡路里
                            mWatermarkView = view.findViewById(R.id.vs7);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm7_time = (TextView) view.findViewById(R.id.wm7_time);
                            wm7_km_tv= (TextView) view.findViewById(R.id.wm7_km_tv);
                            wm7_cal_tv= (TextView) view.findViewById(R.id.wm7_cal_tv);
                            wm7_cal = (TextView) view.findViewById(R.id.wm7_cal);
                            wm7_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));
                            // Only this layout appends the "KM" suffix to the distance text.
                            wm7_km_tv.setText(mData.getDistance()+"KM");
                            wm7_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));
                            setColor(wm7_time,wm7_km_tv,wm7_cal_tv,wm7_cal);
                            break;
                        case 7: //km 时间 配速  卡路里
                            mWatermarkView = view.findViewById(R.id.vs4);
                            ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                            wm4_km_tv = (TextView) view.findViewById(R.id.wm4_km_tv);
                            wm4_time = (TextView) view.findViewById(R.id.wm4_time);
                            wm4_pace = (TextView) view.findViewById(R.id.wm4_pace);
                            wm4_cal_tv = (TextView) view.findViewById(R.id.wm4_cal_tv);
                            wm4_km = (TextView) view.findViewById(R.id.wm4_km);
                            wm4_cal = (TextView) view.findViewById(R.id.wm4_cal);
                            wm4_km_tv.setText(mData.getDistance());   //km数
                            wm4_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));   //时长
                            // Shows the fastest and slowest pace joined as a range.
                            wm4_pace.setText(RunUIUtils.getValueString(2, mData.getFastest_speed()) + "~" + RunUIUtils.getValueString(2, mData.getSlowest_speed())); //最快 ~ 最慢
                            wm4_cal_tv.setText(RunUIUtils.getValueString(4, mData.getUseCal()));  //卡路里
                            setColor(wm4_km_tv, wm4_time, wm4_pace, wm4_cal_tv, wm4_km, wm4_cal);

                            break;
                        default://自定义
                            // Values from 8 up reuse layout 1. Any other value, such as water_mark
                            // 0 with a saved index of 0 or 8, shows no watermark, because this
                            // test reads data.water_mark rather than the switch value.
                            if (data.water_mark >= 8) {
                                mWatermarkView = view.findViewById(R.id.vs1);
                                ((ViewStub) mWatermarkView).inflate();//显示相应的水印
                                wm1_km_tv = (TextView) view.findViewById(R.id.wm1_km_tv);
                                wm1_time = (TextView) view.findViewById(R.id.wm1_time);
                                wm1_pace = (TextView) view.findViewById(R.id.wm1_pace);
                                wm1_km = (TextView) view.findViewById(R.id.wm1_km);
                                wm1_km_tv.setText(mData.getDistance());   //km数
                                wm1_time.setText(RunUIUtils.getValueString(1, mData.getUseTime()));  //运动时间
                                wm1_pace.setText(RunUIUtils.getValueString(2, mData.getSpeed()));  //配速度
                                setColor(wm1_km_tv, wm1_time, wm1_pace, wm1_km);
                            }
                            break;
                    }

                    //点击的跳转
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            if (mListData != null&&mListData.size()!=0) {
                                QueryPicInfoRsp.StickerList bean = mListData.get(mViewPager.getCurrentItem());
                                if (bean.user_level <= user_level && bean.usable_con != 0) {//有权限,去使用
                                    bundle.putString("pic_path", bean.poster_url);    //地址
                                    bundle.putInt("click_position", bean.water_mark);  //水印
                                    bundle.putString("zxing_url",bean.banner_url);
                                    bundle.putSerializable("camera_date", mData);  //数据
                                    SportPhotoEditActivity2.launch(getActivity(), bundle);
                                } else {//无权限的处理
                                    if (mDialog == null) {
                                        mDialog = getDialog();
                                    }
                                    mDialog.setMessage(bean.user_level > user_level ? String.format("用户等级达到%1$s级才可以使用该海报", bean.user_level)
                                            : bean.disabled_reason == 1 ? String.format("需要参加「%1$s」才能使用哦", bean.activity_name) :
                                            String.format("需要完成「%1$s」才能使用哦", bean.activity_name));
                                    mDialog.show();
                                }
                            }else{
                                bundle.putString("pic_path", null);    //地址
                                bundle.putInt("click_position", 0);  //水印
                                bundle.putString("zxing_url",null);
                                bundle.putSerializable("camera_date", mData);  //数据
                                SportPhotoEditActivity2.launch(getActivity(), bundle);
                            }
                        }
                    });
                    container.addView(view);
                    return view;
                }
                // Returned when the list is null and the saved index is nonzero. This view is not
                // added to the container.
                return new View(AppUtils.getContext());
            }
        });

        //指示灯
        for (int i = 0; list != null && i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            // 30 by 30 in raw pixels, not density-scaled.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(30, 30);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(10, 10, 10, 10);
            // Hides the radio circle so that only the selector background shows whether a dot is
            // checked.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setBackgroundResource(R.drawable.selector_sport_camera_dot);
            mRadioGroup.addView(radioButton);
        }
        // Checks the first dot to match the adapter's initial page 0.
        if (mRadioGroup.getChildCount() > 0) {
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        }
        // Clearing first stops listeners piling up when setViewPage runs again after a refresh.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Checks the dot at the new index and moves zxing_url to the selected poster's banner
            // URL.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
                if(mListData!=null){
                    zxing_url=mListData.get(mViewPager.getCurrentItem()).banner_url;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * No title and no left button, so the dialog shows a single button; it is used only for the
     * poster-unavailable messages.
     */
    private CenterDialog getDialog() {
        CenterDialog dialog = new CenterDialog(getActivity(), false);
        dialog.setTitle(null);
        dialog.hideLeftButton();
        return dialog;
    }

    /**
     * Returns a drawing-cache bitmap of the default image when there are no posters, or of the
     * whole pager when the current poster is usable. For a blocked poster it shows the explanation
     * dialog and returns null.
     */
    public Bitmap getPosterBitmap() {
        if(mListData ==null||mListData.size()==0){
            // The old cache is destroyed before rebuilding, so the bitmap reflects the view's
            // current contents.
            img_pic.destroyDrawingCache();
            img_pic.setDrawingCacheEnabled(true);
            img_pic.buildDrawingCache();
            return  img_pic.getDrawingCache(false);
        }else{
            QueryPicInfoRsp.StickerList bean = mListData.get(mViewPager.getCurrentItem());
            if (bean.user_level <= user_level && bean.usable_con != 0) {//有权限,去使用
                mViewPager.destroyDrawingCache();
                mViewPager.setDrawingCacheEnabled(true);
                mViewPager.buildDrawingCache();
                return  mViewPager.getDrawingCache(false);
            } else {//无权限的处理
                if (mDialog == null) {
                    mDialog = getDialog();
                }
                mDialog.setMessage(bean.user_level > user_level ? String.format("用户等级达到%1$s级才可以使用该海报", bean.user_level)
                        : bean.disabled_reason == 1 ? String.format("需要参加「%1$s」才能使用哦", bean.activity_name) :
                        String.format("需要完成「%1$s」才能使用哦", bean.activity_name));
                mDialog.show();
            }
            return null;
        }
    }

    private void setColor(Object... textView) {
        // Reads the saved "water_color" index, defaulting to 0, into
        // SportCameraEditFragment.WM_COLOR and applies that one color to every view passed in.
        // Each argument is cast to TextView.
        int colorPos = SharedPreferencesUtils.getSharedPreferences(getActivity(), "water_color", 0);
        for (int i = 0; i < textView.length; i++) {
            ((TextView) textView[i]).setTextColor(getResources().getColor(SportCameraEditFragment.WM_COLOR[colorPos]));
        }
    }

    /**
     * Old dots are removed first, so setViewPage does not append new ones after them. initView
     * looks the views up again and rewires the edit button, then initData re-requests; mListData
     * and mData keep their old values until the response arrives.
     */
    public void refreshFragment() {
        mRadioGroup.removeAllViews();
        initView();
        initData();
    }
}
