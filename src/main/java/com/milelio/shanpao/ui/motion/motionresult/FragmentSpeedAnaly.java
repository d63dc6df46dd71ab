/*
 * Shows the speed analysis of a finished run: a header with average, fastest and slowest pace,
 * plus an optional lap toggle, above a ListView that lists either per-kilometre rows (classic
 * mode) or lap rows (lap mode). Data arrives through one of the two disPlayMotionPaceDetail
 * overloads. mRunType, taken from the arguments, decides which stored response the display methods
 * read: type 3 reads GetMotionDetailResponse and any other type reads SportDetailResponse. A
 * response passed in before the view exists is only stored, and onCreateView replays it. The
 * chosen mode is saved in shared preferences and recorded in SportResultRepository, which
 * onDestroy clears.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.model.bean.sportrecord.Circle;
import com.milelio.shanpao.ui.motion.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;
import com.milelio.shanpao.ui.motion.motionresult.adapter.ClassicAdapter;
import com.milelio.shanpao.ui.motion.motionresult.adapter.LapAdapter;
import com.milelio.shanpao.ui.motion.motionresult.model.SportResultRepository;
import com.milelio.shanpao.ui.motion.motionresult.widget.LapToggleButton;
import com.milelio.shanpao.widget.SpeedView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FragmentSpeedAnaly extends BaseFragment {

    private ListView listView;
    /**
     * Stats header inflated once in initView, with a layout chosen by mRunType; showClassicMode
     * re-adds it to the list on every rebuild.
     */
    private View headerView = null;
    /**
     * No-data view that showClassicMode adds as a list header, only for type 3 when kms is null or
     * empty.
     */
    private View footerView = null;

    /**
     * Added together with footerView in that same empty-kms case, right after it.
     */
    private View footView = null;
    private CustomFontTextView average_speed, fastest_speed, slowest_speed;
    private SportDetailResponse sportDetailResponse;
    private GetMotionDetailResponse getMotionDetailResponse;
    private LapToggleButton mLapToggleButton;
    private LinearLayout ll_quanbu, ll_time_banma, ll_time_quanma;
    private TextView tv_time_banma, tv_time_quanma, tv_quanba_device;

    /**
     * Defaults to 1. Only the value 3 is tested: it selects the outdoor header with a SpeedView
     * and finish time, and makes both list modes read getMotionDetailResponse.
     */
    private int mRunType=1;
    /**
     * Non-null only when initView ran with mRunType 3, so every use is null-checked.
     */
    private SpeedView speedView;
    private TextView tv_finish_time;

    /**
     * Stores the type under the "type" key, which onCreateView reads back into mRunType.
     */
    public static FragmentSpeedAnaly newInstance(int type) {
        FragmentSpeedAnaly fragment = new FragmentSpeedAnaly();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This is read on every call, but initView runs only on the first one, so the header
            // layout keeps whatever type was set when the view was first built.
            mRunType=arguments.getInt("type");
        }
        // A view already built by an earlier call is returned as it is, without inflating again or
        // re-running initView.
        if (null != layout_view) {
            return layout_view;
        }
        layout_view = View.inflate(getContext(), R.layout.fragment_speed_analy, null);
        initView();
        initData();
        // Replays a response that arrived before the view existed; if both responses are set, the
        // GetMotionDetailResponse one is used.
        if (null != getMotionDetailResponse) {
            disPlayMotionPaceDetail(getMotionDetailResponse);
        } else if (null != sportDetailResponse) {
            disPlayMotionPaceDetail(sportDetailResponse);
        }

        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Must run after layout_view is inflated, because listView and the toggle button are
        // looked up in it, while the stat views are looked up in the header.
        footerView = View.inflate(getContext(), R.layout.listview_footer_nodata, null);
        if(mRunType==3){
            headerView=  View.inflate(getContext(), R.layout.off_speed_analy_header_outdoor,null);
            this.speedView=(SpeedView) headerView.findViewById(R.id.speedView);
            this.tv_finish_time=(TextView) headerView.findViewById(R.id.tv_finish_time);
        }else{
            headerView = View.inflate(getContext(), R.layout.oof_speed_analy_header, null);
        }
        footView = View.inflate(getContext(), R.layout.oof_speed_footview, null);
        // Both header layouts must define these ids; a missing id leaves the field null, and the
        // later setText calls would then throw.
        average_speed = (CustomFontTextView) headerView.findViewById(R.id.tv_average_speed);
        fastest_speed = headerView.findViewById(R.id.tv_fastest_speed);
        slowest_speed = headerView.findViewById(R.id.tv_slowest_speed);

        ll_quanbu = headerView.findViewById(R.id.ll_quanbu);
        ll_time_banma = headerView.findViewById(R.id.ll_time_banma);
        tv_time_banma = headerView.findViewById(R.id.tv_time_banma);
        ll_time_quanma = headerView.findViewById(R.id.ll_time_quanma);
        tv_time_quanma = headerView.findViewById(R.id.tv_time_quanma);
        tv_quanba_device = headerView.findViewById(R.id.tv_quanba_device);

        listView = (ListView) layout_view.findViewById(R.id.speed_analy_list);
        mLapToggleButton = layout_view.findViewById(R.id.tb_sport_result_pace);

    }

    /**
     * Shows the banma row with data formatted by SportUtils.toTimer and hides the quanma row; a
     * call made before initView finds tv_quanba_device null and does nothing.
     */
    public void showBanMa(int data) {
        if (tv_quanba_device == null) {
            return;
        }
        tv_quanba_device.setVisibility(View.VISIBLE);
        ll_quanbu.setVisibility(View.VISIBLE);
        ll_time_banma.setVisibility(View.VISIBLE);
        ll_time_quanma.setVisibility(View.GONE);
        tv_time_banma.setText(SportUtils.toTimer(data));
    }

    /**
     * Like showBanMa, but shows both rows, formatting data into the banma row and ma into the
     * quanma row.
     */
    public void showQuanMa(int data, int ma) {
        if (tv_quanba_device == null) {
            return;
        }
        tv_quanba_device.setVisibility(View.VISIBLE);
        ll_quanbu.setVisibility(View.VISIBLE);
        ll_time_banma.setVisibility(View.VISIBLE);
        ll_time_quanma.setVisibility(View.VISIBLE);
        tv_time_banma.setText(SportUtils.toTimer(data));
        tv_time_quanma.setText(SportUtils.toTimer(ma));
    }

    /**
     * 点击事件
     */
    @Override
    protected void bindListener() {

    }

    /**
     * 初始化数据信息
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 置空数据显示模式
        SportResultRepository sportResultRepository = SPRepository.get(SportResultRepository.class);
        // Clears the mode that showLapMode and showClassicMode recorded, then releases the
        // repository.
        sportResultRepository.setShowMode(null);
        sportResultRepository.release();

        super.onDestroy();
    }

    /**
     * 显示配速详情
     */
    public void disPlayMotionPaceDetail(GetMotionDetailResponse response) {
        // The response is stored before the view check, so that onCreateView can display it once
        // the view exists.
        getMotionDetailResponse = response;
        if (null == layout_view || null == getMotionDetailResponse) {
            return;
        }

        // 显示列表切换按钮
        if (null != getMotionDetailResponse.circle && !getMotionDetailResponse.circle.isEmpty()) {
            showToggleButton(true);

            boolean isShowLap = SharedPreferencesCache.getDefault().getBoolean("is_motion_result_show_lap", false);
            if (isShowLap) {
                showLapMode();
            }else {
                showClassicMode();
            }

        } else {
            showToggleButton(false);
            showClassicMode();
        }
    }

    /**
     * 显示配速详情
     */
    public void disPlayMotionPaceDetail(SportDetailResponse response) {
        // Same flow as the GetMotionDetailResponse overload, applied to SportDetailResponse.
        sportDetailResponse = response;
        if (null == layout_view || null == sportDetailResponse) {
            return;
        }

        // 显示列表切换按钮
        if (null != sportDetailResponse.circle && !sportDetailResponse.circle.isEmpty()) {
            showToggleButton(true);

            boolean isShowLap = SharedPreferencesCache.getDefault().getBoolean("is_motion_result_show_lap", false);
            if (isShowLap) {
                showLapMode();
            }else {
                showClassicMode();
            }

        } else {
            showToggleButton(false);
            showClassicMode();
        }
    }

    /**
     * 显示列表切换按钮
     *
     * @param isShow true-显示；false-隐藏
     */
    private void showToggleButton(boolean isShow) {
        if (isShow) {
            mLapToggleButton.setVisibility(View.VISIBLE);
            // The button starts from the saved preference. The listener rebuilds the list in the
            // chosen mode, saves the choice under the key that disPlayMotionPaceDetail reads, then
            // calls close() on the button.
            mLapToggleButton.setChecked(SharedPreferencesCache.getDefault().getBoolean("is_motion_result_show_lap", false));
            mLapToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    showLapMode();
                }else {
                    showClassicMode();
                }

                SharedPreferencesCache.getDefault().putBoolean("is_motion_result_show_lap", isChecked);

                mLapToggleButton.close();
            });

        } else {
            mLapToggleButton.setVisibility(View.GONE);
        }
    }

    /**
     * 列表滚动到指定位置
     */
    public void showListBottom(int count) {
        // ListView positions count header views, so a position of 0 points at the first header,
        // not the first data row.
        listView.setSelection(count);
    }

    /**
     * 显示圈速
     */
    private void showLapMode() {
        // Returns before touching the list if the fragment is detached, if the response for
        // mRunType is missing, or if it has no laps; in each case the current mode stays on
        // screen.
        if (null == getContext()) {
            return;
        }

        List<Circle> lapList = null;
        if(mRunType==3){
            if (null == getMotionDetailResponse) {
                return;
            }
            lapList = getMotionDetailResponse.circle;
        }else{
            if (null == sportDetailResponse) {
                return;
            }
            lapList = sportDetailResponse.circle;
        }

        if (null == lapList || lapList.isEmpty()) {
            return;
        }

        // 圈速数据显示
        View headerView = View.inflate(getContext(), R.layout.layout_header_sport_result_lap, null);
        removeHeaderViews(listView);

        LapAdapter lapAdapter = new LapAdapter(getContext());
        lapAdapter.setData(lapList);
        listView.setAdapter(lapAdapter);
        listView.addHeaderView(headerView);

        // 记录当前数据显示模式为圈速
        SportResultRepository sportResultRepository = SPRepository.get(SportResultRepository.class);
        // Recorded mode values: 1 for lap mode here, 0 for classic mode in showClassicMode.
        sportResultRepository.setShowMode(1);
    }

    /**
     * 显示经典模式
     */
    private void showClassicMode() {
        ClassicAdapter speedAdapter;
        if(mRunType==3){
            if (null == getMotionDetailResponse) {
                return;
            }
            removeHeaderViews(listView);

            // Kilometre stats come from kms only when runMileage is at least 2000.
            if (getMotionDetailResponse.kms != null && !getMotionDetailResponse.kms.isEmpty() && getMotionDetailResponse.runMileage >= 2000) {
                // Both values start at the first counted entry. A smaller usedTime means a faster
                // kilometre, e.g. usedTime 300, 280, 320 gives fastest 280 and slowest 320.
                double fastestSpeed = getMotionDetailResponse.kms.get(0).usedTime;
                double slowestSpeed = getMotionDetailResponse.kms.get(0).usedTime;
                // The seeded flag lets the first entry whose number is not -1 replace the
                // kms.get(0) starting values. With usedTime (number -1, 100), (1, 300), (2, 280),
                // the result is fastest 280 and slowest 300; the 100 is never used. If every entry
                // is -1, both values stay at the usedTime of kms.get(0).
                boolean seeded = false;
                for (int i = 0; i < getMotionDetailResponse.kms.size(); i++) {
                    Kilometer kilometer = getMotionDetailResponse.kms.get(i);
                    if (kilometer.number != -1) {
                        if (!seeded || fastestSpeed > kilometer.usedTime) {
                            fastestSpeed = kilometer.usedTime;
                        }
                        if (!seeded || slowestSpeed < kilometer.usedTime) {
                            slowestSpeed = kilometer.usedTime;
                        }
                        seeded = true;
                    }
                }

                if(speedView!=null){
                    speedView.setData(getMotionDetailResponse.kms);
                }
                fastest_speed.setText(SportUtils.toPacePerKm(fastestSpeed));
                slowest_speed.setText(SportUtils.toPacePerKm(slowestSpeed));
            } else if (getMotionDetailResponse.sysType != null && "garmin".equalsIgnoreCase(getMotionDetailResponse.sysType) && getMotionDetailResponse.runMileage >= 2000) {
                fastest_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.fastestSpeed));
                slowest_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.slowestSpeed));
            } else {
                if(getMotionDetailResponse.kms == null || getMotionDetailResponse.kms.size() <= 0){
                    // The two no-data views are added as headers before headerView, so they appear
                    // above the stats header; the next removeHeaderViews call removes them again.
                    listView.addHeaderView(footerView);
                    listView.addHeaderView(footView);
                }

                if(speedView!=null){
                    speedView.setData(getMotionDetailResponse.kms);
                }
                fastest_speed.setText("--");
                slowest_speed.setText("--");
            }
            // ClassicAdapter gets the rows that SportUtils.dealKmsData builds from kms, runMileage
            // and timeUse, and also receives this fragment.
            speedAdapter=new ClassicAdapter(getActivity(), SportUtils.dealKmsData(getMotionDetailResponse.kms, getMotionDetailResponse.runMileage, getMotionDetailResponse.timeUse),this);
            average_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.averageSpeed));
            if(tv_finish_time!=null){
                tv_finish_time.setText(SportUtils.toDate0(getMotionDetailResponse.finishTime));
            }
        }else{
            // Types other than 3 have no SpeedView or finish-time views, and they add no no-data
            // views when kms is empty.
            if (null == sportDetailResponse) {
                return;
            }
            removeHeaderViews(listView);

            if (sportDetailResponse.kms != null && !sportDetailResponse.kms.isEmpty() && sportDetailResponse.runMileage >= 2000) {
                double fastestSpeed = sportDetailResponse.kms.get(0).usedTime;
                double slowestSpeed = sportDetailResponse.kms.get(0).usedTime;
                boolean seeded = false;
                for (int i = 0; i < sportDetailResponse.kms.size(); i++) {
                    Kilometer kilometer = sportDetailResponse.kms.get(i);
                    if (kilometer.number != -1) {
                        if (!seeded || fastestSpeed > kilometer.usedTime) {
                            fastestSpeed = kilometer.usedTime;
                        }
                        if (!seeded || slowestSpeed < kilometer.usedTime) {
                            slowestSpeed = kilometer.usedTime;
                        }
                        seeded = true;
                    }
                }
                fastest_speed.setText(SportUtils.toPacePerKm(fastestSpeed));
                slowest_speed.setText(SportUtils.toPacePerKm(slowestSpeed));
            } else if (sportDetailResponse.sysType != null && "garmin".equalsIgnoreCase(sportDetailResponse.sysType) && sportDetailResponse.runMileage >= 2000) {
                fastest_speed.setText(SportUtils.toSpeed(sportDetailResponse.fastestSpeed));
                slowest_speed.setText(SportUtils.toSpeed(sportDetailResponse.slowestSpeed));
            } else {
                fastest_speed.setText("--");
                slowest_speed.setText("--");

            }

            speedAdapter=new ClassicAdapter(getActivity(), SportUtils.dealKmsData(sportDetailResponse.kms, sportDetailResponse.runMileage, sportDetailResponse.timeUse),this);
            speedAdapter.notifyDataSetChanged();
            average_speed.setText(SportUtils.toSpeed(sportDetailResponse.averageSpeed));

            if(tv_finish_time!=null){
                tv_finish_time.setText(SportUtils.toDate0(sportDetailResponse.finishTime));
            }
        }

        // The header is added back after removeHeaderViews so that it sits above the kilometre
        // rows.
        listView.addHeaderView(headerView);
        listView.setAdapter(speedAdapter);

        // 记录当前数据显示模式为经典
        SportResultRepository sportResultRepository = SPRepository.get(SportResultRepository.class);
        sportResultRepository.setShowMode(0);
    }

    /**
     * 移除列表头
     */
    private void removeHeaderViews(@NonNull ListView listView) {
        // Removes headers only when the current adapter is a HeaderViewListAdapter. It walks from
        // the last position to the first, fetching each header View through getView, so that the
        // positions of the remaining headers stay valid after each removal.
        int headerViewsCount = listView.getHeaderViewsCount();
        if(headerViewsCount > 0 && listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
            for(int headerPosition = headerViewsCount - 1; headerPosition >= 0; headerPosition--) {
                listView.removeHeaderView(adapter.getView(headerPosition, null, listView));
            }
        }
    }
}
