/*
 * Feeds the lower home page list with one row per module entry in the given list, then one fixed
 * last row showing the latest body-scale reading. The module rows are views built once in the
 * constructor from whichever data lists were non-null, and getView hands them out by module
 * number. The scale row is inflated again on every getView call and bound from the stored response
 * and the isNullData flag. updateElectronData replaces those two values and redraws the list,
 * while the module views stay as they were built.
 */
package com.milelio.shanpao.ui.home.sport.component.nextpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.home.sport.common.FollowRankInfo;
import com.milelio.shanpao.ui.home.sport.common.MedalInfo;
import com.milelio.shanpao.ui.home.sport.common.RaceInfo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RecommendRouteCustomView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeLastSportView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeMatchView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeMedalView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomePeopleNearbyView;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeRankingView;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;

import java.util.List;

public class HomeNextPagerAdapter extends BaseAdapter {
    private HomeLastSportView homeLastSportView;
    private HomeRankingView homeRankingView;
    private HomePeopleNearbyView homePeopleNearbyView;
    private HomeMedalView homeMedalView;
    private HomeMatchView homeMatchView;
    private RecommendRouteCustomView recommendRouteCustomView;
    /**
     * Scale-row text views, looked up again each time the last row is inflated, so they always
     * refer to the most recently inflated row.
     */
    TextView tv_constitution_score;
    TextView electronic_weighter_catogray;
    TextView tv_weight;
    TextView tv_fat;
    TextView tv_bmi;
    private Context mContext;
    private GetLastWeightRecordResponse getLastWeightRecordResponse;
    private List<SportContentinfo.SportList> list;
    /**
     * True selects the no-record prompt in the scale row; getView unboxes it, so it must be
     * non-null by the time the last row is drawn.
     */
    private Boolean isNullData;
    double mLastFat;
    /**
     * Scale kind taken from the last response's data_type. It starts at 0 and keeps its old value
     * when data_type is null. The click handler reads it at click time, not at bind time.
     */
    int whichElectronicType;

    /**
     * Each module view is built only when its data is non-null. A module whose data failed to load
     * leaves its field null, and getView then falls back to an empty LinearLayout. The route view
     * is created and filled from dataWrapper right away.
     */
    public HomeNextPagerAdapter(Context mContext,
                                List<SportContentinfo.SportList> list,
                                int sportType,
                                List<RecentRecordInfo.RecordInfo> nearList,
                                List<FollowRankInfo.Rank> rankList,
                                CityCodeBean locationInfo,
                                List<MedalInfo.Medal> medalList,
                                List<RaceInfo.Race> matchList,
                                GetLastWeightRecordResponse electronicGetLastDatasResponse,
                                Boolean isNullData,
                                RecommendRouteCustomView.DataWrapper dataWrapper) {
        whichElectronicType = 0;
        this.mContext = mContext;
        this.getLastWeightRecordResponse = electronicGetLastDatasResponse;
        this.list = list;
        this.isNullData = isNullData;
        if (nearList != null) homeLastSportView = new HomeLastSportView(mContext, sportType, nearList);
        if (rankList != null) homeRankingView = new HomeRankingView(mContext, sportType, rankList);
        if (locationInfo != null) homePeopleNearbyView = new HomePeopleNearbyView(mContext, locationInfo, sportType);
        if (medalList != null) homeMedalView = new HomeMedalView(mContext, medalList, sportType);
        if (matchList != null) homeMatchView = new HomeMatchView(mContext, matchList, sportType);
        if (dataWrapper != null) {
            this.recommendRouteCustomView = new RecommendRouteCustomView(mContext);
            recommendRouteCustomView.fillData(dataWrapper);
        }
    }

    /**
     * Only the last row binds from these two fields, so redrawing refreshes the scale row while
     * the module views built in the constructor are reused unchanged.
     */
    public void updateElectronData(boolean isNullData, GetLastWeightRecordResponse electronicGetLastDatasResponse) {
        this.isNullData = isNullData;
        this.getLastWeightRecordResponse = electronicGetLastDatasResponse;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per module plus the scale row. For example, 3 modules give 4 rows: positions 0
        // to 2 for the modules and 3 for the scale. list must not be null.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Rows are views rather than data items, so no item or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The last position is always the scale row, and it is inflated fresh each time;
        // convertView is not reused.
        if (position == getCount() - 1) {
            View view = View.inflate(mContext, R.layout.view_home_bottom, null);
            final RelativeLayout rl_no_record = (RelativeLayout) view.findViewById(R.id.rl_no_record_in_running);
            RelativeLayout existData_layout = (RelativeLayout) view.findViewById(R.id.existData_layout);
            // With no measurement, the data layout is hidden and the prompt opens the scale screen
            // on click, logging three analytics events.
            if (isNullData) {
                rl_no_record.setVisibility(View.VISIBLE);
                existData_layout.setVisibility(View.GONE);
                rl_no_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoTo.toElectronicActivity(true);
                        Analy.onEvent("mydevice");
                        Analy.onEvent("mydevice_slide");
                        Analy.onEvent("mine_equipment");
                    }
                });
            } else {
                tv_constitution_score = (TextView) view.findViewById(R.id.tv_constitution_score);
                electronic_weighter_catogray = (TextView) view.findViewById(R.id.electronic_weighter_catogray);

                tv_weight = (TextView) view.findViewById(R.id.tv_weight);

                tv_fat = (TextView) view.findViewById(R.id.tv_fat);
                tv_bmi = (TextView) view.findViewById(R.id.tv_bmi);
                // When there is data but the response is null, neither layout's visibility is
                // changed here, so the row shows as inflated.
                if (getLastWeightRecordResponse != null) {
                    rl_no_record.setVisibility(View.GONE);
                    existData_layout.setVisibility(View.VISIBLE);
                    if (getLastWeightRecordResponse.data_type != null) {
                        whichElectronicType = getLastWeightRecordResponse.data_type;
                    }
                    mLastFat = getLastWeightRecordResponse.fat_rate;
                    // Weight text is set only for a positive weight, as the value passed through
                    // EquipUtils.format2Bit followed by KG; otherwise the layout's own text
                    // remains.
                    if (getLastWeightRecordResponse.weight > 0) {
                        tv_constitution_score.setText((EquipUtils.format2Bit(getLastWeightRecordResponse.weight)) + "KG");
                    }
                    // weightNorm values 1 to 5 each pick a fixed text color for the weight; null
                    // or any other value keeps the layout's color.
                    if (getLastWeightRecordResponse.weightNorm != null) {
                        if (getLastWeightRecordResponse.weightNorm == 1) {
                            tv_constitution_score.setTextColor(Color.parseColor("#F8652B"));
                        } else if (getLastWeightRecordResponse.weightNorm == 2) {
                            tv_constitution_score.setTextColor(Color.parseColor("#2CC2D4"));
                        } else if (getLastWeightRecordResponse.weightNorm == 3) {
                            tv_constitution_score.setTextColor(Color.parseColor("#24C789"));
                        } else if (getLastWeightRecordResponse.weightNorm == 4) {
                            tv_constitution_score.setTextColor(Color.parseColor("#F8392B"));
                        } else if (getLastWeightRecordResponse.weightNorm == 5) {
                            tv_constitution_score.setTextColor(Color.parseColor("#9EDDE9"));
                        }
                    }
                    // Offline, the score line shows a no-data placeholder. Online, the score is
                    // joined to the minute resource string before formatting.
                    if (NetUtils.isConnected()) {
                        tv_weight.setText(SportUtils.format(R.string.my_tizhi_pingfen, String.valueOf(getLastWeightRecordResponse.score + view.getResources().getString(R.string.minute))));
                    } else {
                        tv_weight.setText(SportUtils.format(R.string.my_tizhi_pingfen, view.getResources().getString(R.string.body_no_data_para)));
                    }
                    tv_fat.setText(SportUtils.format(R.string.my_fat_rate, String.valueOf(getLastWeightRecordResponse.fat_rate)));

                    tv_bmi.setText(SportUtils.format(R.string.my_bmi, String.valueOf(getLastWeightRecordResponse.BMI)));

                    // The device label follows whichElectronicType; for 0 or any other value the
                    // label keeps its layout text.
                    if (whichElectronicType == 1) {
                        electronic_weighter_catogray.setText("Yolanda智能秤");
                    } else if (whichElectronicType == 2) {
                        electronic_weighter_catogray.setText("示例体脂秤");
                    }

                    // The lookup returns existData_layout itself, because a view's findViewById
                    // matches its own id, so the whole data area takes the click.
                    existData_layout.findViewById(R.id.existData_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 2 opens the scale screen with electronic_type 2 and type 1 maps
                            // to electronic_type 0, both with hadtest 1; any other type does
                            // nothing. For example, data_type 1 on the last response starts the
                            // activity with electronic_type 0.
                            if (whichElectronicType == 2) {
                                Intent miguelectronicintent = new Intent(v.getContext(), ElectronicMainActivity.class);
                                miguelectronicintent.putExtra("electronic_type", 2);
                                miguelectronicintent.putExtra("hadtest", 1);
                                v.getContext().startActivity(miguelectronicintent);
                            } else if (whichElectronicType == 1) {
                                Intent miguelectronicintent = new Intent(v.getContext(), ElectronicMainActivity.class);
                                miguelectronicintent.putExtra("electronic_type", 0);
                                miguelectronicintent.putExtra("hadtest", 1);
                                v.getContext().startActivity(miguelectronicintent);
                            }
                        }
                    });
                }
            }
            return view;
        }
        // Module rows return the same prebuilt view every time. showModule gives null when that
        // module's view was never built, and an empty LinearLayout is used instead.
        View view = showModule(list.get(position).module);
        if (view != null) {
            return view;
        }
        return new LinearLayout(mContext);
    }

    /**
     * Maps module numbers 1 to 5 and 13 to their prebuilt views; any other number gets a new empty
     * LinearLayout.
     */
    private View showModule(int module) {
        if (module == 1) {
            return homeLastSportView;
        } else if (module == 2) {
            return homeRankingView;
        } else if (module == 3) {
            return homePeopleNearbyView;
        } else if (module == 4) {
            return homeMedalView;
        } else if (module == 5) {
            return homeMatchView;
        } else if (module == 13) {
            return recommendRouteCustomView;
        }
        return new LinearLayout(mContext);
    }
}
