package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.adapter.HomeLastSportAdapter;

import java.util.List;

/**
 * Home card that lists the recent sport records of one sport type. Its title row opens the
 * record screen of that type, and each row opens its own record's result.
 */
public class HomeLastSportView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private View view;
    private int sport_type;
    private List<RecentRecordInfo.RecordInfo> recordList;

    private RelativeLayout rl_lastsport_title;
    private LinearLayout ll_lastsport_list;

    /**
     * recordList must not be null, because showLayout reads its size during construction.
     */
    public HomeLastSportView(Context context, int type, List<RecentRecordInfo.RecordInfo> recordList) {
        super(context);
        this.recordList = recordList;
        this.sport_type = type;
        mContext = context;
        initView();
        rl_lastsport_title.setOnClickListener(this);
        showLayout();
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.view_home_lastsport, null);
        addView(view);
        rl_lastsport_title = view.findViewById(R.id.rl_lastsport_title);
        ll_lastsport_list = view.findViewById(R.id.ll_lastsport_list);
    }

    /**
     * The rows come from HomeLastSportAdapter and are added to a plain LinearLayout, since this
     * card itself sits in a ListView row and must show every record at full height.
     */
    private void showLayout() {
        if (recordList.size() == 0) {
            removeView(view);
            return;
        }
        HomeLastSportAdapter adapter = new HomeLastSportAdapter(mContext, recordList);
        for (int i = 0; i < adapter.getCount(); i++) {
            ll_lastsport_list.addView(adapter.getView(i, null, ll_lastsport_list));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_lastsport_title) {
            GoTo.toSportRecordActivity(mContext, sport_type);
        }
    }
}
