/*
 * Hosts the lower home page list for one sport type and loads its content in two stages. showPage
 * or a HomeLastSportDeliteEvent calls getServerData, which fetches the module list, keeps the
 * shown and supported entries, and starts one request per module. A shared counter tracks the
 * requests still outstanding, and showList builds a new HomeNextPagerAdapter from the collected
 * fields once the counter reaches zero. Scale data arrives separately through ElectronicManager's
 * callback and is either pushed into the current adapter or kept for the next one. EventBus and
 * the scale callback are registered while the view is attached to a window.
 */
package com.milelio.shanpao.ui.home.sport.component.nextpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataCallback;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.home.sport.common.FollowRankInfo;
import com.milelio.shanpao.ui.home.sport.common.MedalInfo;
import com.milelio.shanpao.ui.home.sport.common.RaceInfo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RecommendRouteCustomView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeLastSportDeliteEvent;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SportNextLayout extends LinearLayout implements ISportNextView {

    public static final String TAG = "sportNextLayout";

    private ListView lv_home_nextpager;
    private RelativeLayout rl_home_up;
    private Context mContext;
    private RelativeLayout rl_nextpager_no;
    private List<RecentRecordInfo.RecordInfo> nearList;
    private List<FollowRankInfo.Rank> rankList;
    private CityCodeBean location;
    private List<MedalInfo.Medal> medalList;
    private List<RaceInfo.Race> matchList;

    private List<SportContentinfo.SportList> listNew;
    /**
     * Selected sport type; it is -1 until showPage sets it.
     */
    private int mSportType = -1;
    /**
     * Module requests still outstanding; showList builds the adapter only when this is zero or
     * below.
     */
    private int getDataCount;
    /**
     * Starts true, so the scale row shows the no-record prompt until the scale callback reports a
     * measurement.
     */
    private Boolean isNullData = true;
    /**
     * Set only inside the callback and cleared on detach, so loads made before the first callback
     * arrives, or after a detach, register again.
     */
    private boolean registered;

    private GetLastWeightRecordResponse getLastWeightRecordResponse;
    private RecommendRouteCustomView.DataWrapper routeDataWrapper;
    private ElectronicDataCallback mElectronicDataCallabck = new ElectronicDataCallback() {
        @Override
        public void onElectronicBound(boolean isNull, GetLastWeightRecordResponse electronicGetLastDatasRespons) {
            registered = true;
            // A response counts as empty when the manager says so or when is_measurement is null
            // or 0; the short-circuit keeps the response from being read when isNull is true.
            isNullData = isNull || electronicGetLastDatasRespons.is_measurement == null || electronicGetLastDatasRespons.is_measurement == 0;
            getLastWeightRecordResponse = electronicGetLastDatasRespons;
            // If no HomeNextPagerAdapter is set yet, these stored fields are used the next time
            // showList builds one.
            updateElectronicData(isNullData, electronicGetLastDatasRespons);
        }
    };

    public SportNextLayout(Context context) {
        this(context,null);
    }

    public SportNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // The guard stops repeated attaches from registering twice; registration is what enables
        // the reload event handler below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_home_nextpager, null);
        // -1 is MATCH_PARENT for both width and height, so the inflated page fills this layout.
        addView(view, -1, -1);
        rl_nextpager_no = (RelativeLayout) view.findViewById(R.id.rl_nextpager_no);
        rl_home_up = (RelativeLayout) view.findViewById(R.id.rl_home_up);
        lv_home_nextpager = (ListView) view.findViewById(R.id.lv_home_nextpager);
    }

    public void setPullDownClickListener(OnClickListener listener) {
        // Attaches the caller's listener to the rl_home_up area.
        rl_home_up.setOnClickListener(listener);
    }

    public AbsListView getAbsListView() {
        return lv_home_nextpager;
    }

    private void getServerData() {
        // The HUD shown here is closed on each empty path, and in showList once all module
        // requests finish. Module ids 1 to 5 are requested.
        ProgressDialogUtils.showHUD(mContext, true);
        getElectronicData();
        SportModel.getInstance().getSportContentInfo(mContext, mSportType, "1,2,3,4,5", sportContentinfo -> {
            if (sportContentinfo != null) {
                List<SportContentinfo.SportList> sportLists = null;
                // Types 1 outdoor, 2 ride, 3 indoor, 4 step, 6 walk and 7 train pick their lists;
                // any other type, including 5, leaves sportLists null.
                if (mSportType == 1) {
                    sportLists = sportContentinfo.outdoorlist;
                } else if (mSportType == 2) {
                    sportLists = sportContentinfo.ridelist;
                } else if (mSportType == 3) {
                    sportLists = sportContentinfo.indoorlist;
                } else if (mSportType == 4) {
                    sportLists = sportContentinfo.steplist;
                }else if (mSportType == 6) {
                    sportLists = sportContentinfo.walklist;
                }
                if (mSportType == 7) {
                    sportLists = sportContentinfo.trainlist;
                }
                // listNew is replaced only when a list was found for the type.
                if (sportLists != null) {
                    listNew = new ArrayList<>();
                    for (SportContentinfo.SportList list : sportLists){
                        // the step page (type 4) leaves out the recent record module
                        boolean isHandleStep = true;
                        if(mSportType == 4 && list.module == 1){
                            isHandleStep = false;
                        }
                        // An entry is kept when is_show is 1 and its module is 1 (except on the
                        // step page), 2 to 5, or 13. For example, on type 4 a list with modules 1,
                        // 3 and 9 keeps only 3.
                        if (list.is_show == 1 && ((list.module == 1 && isHandleStep) || (list.module > 1 && list.module <= 5) || list.module == 13))
                            listNew.add(list);
                    }
                }
                // A non-null but empty result shows the empty state; otherwise loading continues
                // with per-module data.
                if (listNew != null) {
                    if (listNew.size() > 0) {
                        lv_home_nextpager.setVisibility(View.VISIBLE);
                        rl_nextpager_no.setVisibility(View.GONE);
                        getChildrenViewData(listNew);
                    } else {
                        ProgressDialogUtils.closeHUD();
                        lv_home_nextpager.setVisibility(View.GONE);
                        rl_nextpager_no.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A null response shows the empty state.
                ProgressDialogUtils.closeHUD();
                lv_home_nextpager.setVisibility(View.GONE);
                rl_nextpager_no.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getElectronicData() {
        // Registers only while registered is false, so once the callback has fired, later loads do
        // not add it again.
        if (!registered) {
            ElectronicManager.getInstance().registerElectronicCallback(mElectronicDataCallabck);
        }
    }


    private void updateElectronicData(boolean isNullData, GetLastWeightRecordResponse electronicGetLastDatasResponse) {
        // The instanceof check also fails after clearNextPage sets the adapter to null; in that
        // case nothing is redrawn.
        if (lv_home_nextpager != null && lv_home_nextpager.getAdapter() instanceof HomeNextPagerAdapter) {
            ((HomeNextPagerAdapter) lv_home_nextpager.getAdapter()).updateElectronData(isNullData, electronicGetLastDatasResponse);
        }
    }

    private void getChildrenViewData(List<SportContentinfo.SportList> sportLists) {
        // All pending requests are counted before any starts, so a callback that returns quickly
        // cannot bring the count to zero early. Each callback decrements the count, stores its
        // data only when non-null, and calls showList; a null result keeps the field's earlier
        // value.
        getDataCount += sportLists.size();
        for (int i = 0; i < sportLists.size(); i++) {
            SportContentinfo.SportList sportList = sportLists.get(i);
            int module = sportList.module;
            if (module == 1) {
                SportModel.getInstance().getRecentRecordInfo(mContext, mSportType, new ISportModel.RecentRecordCallback() {
                    @Override
                    public void onRecentRecordCallback(RecentRecordInfo recentRecordInfo) {
                        getDataCount--;
                        if (recentRecordInfo != null) {
                            nearList = recentRecordInfo.data_list;
                        }
                        showList();
                    }
                });
            } else if (module == 3){
                SportModel.getInstance().getRecomListInfo(mContext, new ISportModel.RecomNearByCallback() {
                    @Override
                    public void onRecomNearByInfoLoaded(CityCodeBean location1) {
                        getDataCount--;
                        if (location1 != null) {
                            location = location1;
                        }
                        showList();
                    }
                });
            } else if (module == 4) {
                // Module 4 needs the id of the first content entry; with no content it is counted
                // done without calling showList.
                if (sportList.content.size() > 0) {
                    long medalId = sportList.content.get(0).id;
                    SportModel.getInstance().getComingMedalInfo(mContext, medalId, new ISportModel.ComingMedalCallback() {
                        @Override
                        public void onComingMedalInfoLoaded(MedalInfo medalInfo) {
                            getDataCount--;
                            if (medalInfo != null) {
                                medalList = medalInfo.list;
                            }
                            showList();
                        }
                    });
                } else {
                    getDataCount--;
                }
            } else if (module == 5) {
                // As with module 4, the first content id picks the race, and empty content is
                // counted done without calling showList.
                if (sportList.content.size() > 0) {
                    long matchId = sportList.content.get(0).id;
                    SportModel.getInstance().getRaceInfo(mContext, matchId + "", new ISportModel.RaceCallback() {
                        @Override
                        public void onRaceInfoLoaded(RaceInfo raceInfo) {
                            getDataCount--;
                            if (raceInfo != null) {
                                matchList = raceInfo.race_list;
                            }
                            showList();
                        }
                    });
                } else {
                    getDataCount--;
                }
            } else if (module == 13) {
                RecommendRouteCustomView.requestData(new Callback<RecommendRouteCustomView.DataWrapper>() {
                    @Override
                    public void callback(RecommendRouteCustomView.DataWrapper wrapper) {
                        // The route data is stored even when null; the adapter then skips building
                        // the route view.
                        routeDataWrapper = wrapper;
                        getDataCount--;
                        showList();
                    }
                });
            } else {
                // Other modules, such as 2, need no request and are counted done at once.
                getDataCount--;
                showList();
            }
        }
    }

    private void showList() {
        // Builds a fresh adapter from all collected fields. The stored scale data is passed in
        // here, so it appears even if it arrived before any adapter existed.
        if (getDataCount <= 0) {
            HomeNextPagerAdapter nextPagerAdapter = new HomeNextPagerAdapter(mContext, listNew, mSportType, nearList, rankList, location, medalList, matchList, getLastWeightRecordResponse, isNullData, routeDataWrapper);
            lv_home_nextpager.setAdapter(nextPagerAdapter);
            // If all five module data sources are empty, the empty state is shown over the new
            // adapter; route data is not part of this check.
            if (isNullList(nearList) && isNullList(rankList) && location == null && isNullList(medalList) && isNullList(matchList)) {
                lv_home_nextpager.setVisibility(View.GONE);
                rl_nextpager_no.setVisibility(View.VISIBLE);
            }
            ProgressDialogUtils.closeHUD();
        }
    }

    @Override
    public boolean showPage(int type) {
        mSportType = type;
        getServerData();
        return true;
    }

    /**
     * EventBus calls this on the main thread for the delete event, and it reloads the page with
     * the current type.
     */
    public void onEventMainThread(HomeLastSportDeliteEvent event) {
        getServerData();
    }

    @Override
    public void clearNextPage() {
        // Dropping the adapter also stops updateElectronicData from redrawing until showList sets
        // a new one.
        if (lv_home_nextpager != null) {
            lv_home_nextpager.setAdapter(null);
        }
    }

    private boolean isNullList(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ElectronicManager.getInstance().unregisterElectronicCallback(mElectronicDataCallabck);
        registered = false;
        super.onDetachedFromWindow();
    }
}
