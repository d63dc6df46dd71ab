package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.MedalInfo;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import java.util.List;

/**
 * Home card with the medals the user is closest to earning, each with its picture, name and
 * progress. The title row opens the user's medal wall and each medal opens its detail screen.
 */
public class HomeMedalView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private View view;
    private List<MedalInfo.Medal> medalList;

    private RelativeLayout rl_medal_title;
    private LinearLayout ll_medal_list;

    /**
     * medalList must not be null. The card is the same for every sport type.
     */
    public HomeMedalView(Context context, List<MedalInfo.Medal> medalList, int type) {
        super(context);
        mContext = context;
        this.medalList = medalList;
        view = View.inflate(mContext, R.layout.view_home_medal, null);
        addView(view);
        rl_medal_title = view.findViewById(R.id.rl_medal_title);
        ll_medal_list = view.findViewById(R.id.ll_medal_list);
        rl_medal_title.setOnClickListener(this);
        showLayout();
    }

    private void showLayout() {
        if (medalList.size() == 0) {
            removeView(view);
            return;
        }
        for (final MedalInfo.Medal medal : medalList) {
            View item = View.inflate(mContext, R.layout.item_home_medal, null);
            ImageView iv_medal_picture = item.findViewById(R.id.iv_medal_picture);
            TextView tv_medal_name = item.findViewById(R.id.tv_medal_name);
            TextView tv_medal_percent = item.findViewById(R.id.tv_medal_percent);
            DisplayUtil.display11(medal.medal_picture, iv_medal_picture);
            tv_medal_name.setText(medal.medal_name);
            // process_percent is a percentage, e.g. 62.5 shows as 62%.
            tv_medal_percent.setText(SportUtils.format(R.string.home_medal_percent, (int) medal.process_percent));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MedalInfoActivity.launchActivity(mContext, medal.medal_id);
                }
            });
            ll_medal_list.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_medal_title) {
            MedalWallActivity.launchActivity(mContext, UserInfo.get().getUser_id());
        }
    }
}
