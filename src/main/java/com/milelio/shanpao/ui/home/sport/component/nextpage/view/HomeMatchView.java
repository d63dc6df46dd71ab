package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.RaceInfo;

import java.util.List;

/**
 * Home card with the races offered for a sport: icon, title, dates and number of entrants. A tap
 * on a race opens its sign-up page.
 */
public class HomeMatchView extends FrameLayout {

    private Context mContext;
    private View view;
    private List<RaceInfo.Race> matchList;
    private LinearLayout ll_match_list;

    /**
     * matchList must not be null. The card is the same for every sport type.
     */
    public HomeMatchView(Context context, List<RaceInfo.Race> matchList, int type) {
        super(context);
        mContext = context;
        this.matchList = matchList;
        view = View.inflate(mContext, R.layout.view_home_match, null);
        addView(view);
        ll_match_list = view.findViewById(R.id.ll_match_list);
        showLayout();
    }

    private void showLayout() {
        if (matchList.size() == 0) {
            removeView(view);
            return;
        }
        for (final RaceInfo.Race race : matchList) {
            View item = View.inflate(mContext, R.layout.item_home_match, null);
            ImageView iv_match_icon = item.findViewById(R.id.iv_match_icon);
            TextView tv_match_title = item.findViewById(R.id.tv_match_title);
            TextView tv_match_date = item.findViewById(R.id.tv_match_date);
            TextView tv_match_join = item.findViewById(R.id.tv_match_join);
            DisplayUtil.display66(race.icon_src, iv_match_icon);
            tv_match_title.setText(race.title);
            // start_time and end_time are in seconds, as SportUtils.toDateMD expects.
            tv_match_date.setText(SportUtils.format(R.string.challenge_date,
                    SportUtils.toDateMD(race.start_time), SportUtils.toDateMD(race.end_time)));
            tv_match_join.setText(SportUtils.format(R.string.challenge_has_join_num, String.valueOf(race.join_num)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoTo.toCompetitionDetailActivity(mContext, race.reg_url, true);
                }
            });
            ll_match_list.addView(item);
        }
    }
}
