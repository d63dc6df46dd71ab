/*
 * Renders one ranking row from a RankInfo. fillData sets the background, divider, medal or rank
 * number, avatar, nickname and value columns, and keeps the entry so a tap on the avatar can open
 * that user's page. Rank type 3 shows completion days and count, any other type shows average
 * pace, and a rank of -1 replaces the figures with dashes.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UnLoginUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;

public class RouteRankItemView extends FrameLayout implements View.OnClickListener {

    private SPBaseActivity activity;
    private View line;
    private TextView rankTv, nicknameTv, valueTvTemp, valueTv;
    private ImageView avatarIv;

    private RankInfo rankInfo;
    private int rankType;

    public RouteRankItemView(@NonNull SPBaseActivity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater.from(activity).inflate(R.layout.view_route_use_rank_item, this);
        line = findViewById(R.id.line);
        rankTv = findViewById(R.id.tv_rank);
        avatarIv = findViewById(R.id.iv_avatar);
        nicknameTv = findViewById(R.id.tv_nickname);
        valueTvTemp = findViewById(R.id.tv_value_temp);
        valueTv = findViewById(R.id.tv_value);

        avatarIv.setOnClickListener(this);
    }

    /**
     * The highlight applies only when the row is first and belongs to the signed-in user; every
     * other row is set back to white, which matters when a view is filled again.
     */
    public void fillData(RankInfo rankInfo, int rankType, int position) {
        if (position == 0 && rankInfo.user_id == UserInfo.get().getUser_id()) {
            setBackgroundColor(0xFFFFF6F2);
        } else {
            setBackgroundColor(0xFFFFFFFF);
        }
        this.rankInfo = rankInfo;
        this.rankType = rankType;
        int nPosition = rankInfo.rank;


        line.setVisibility(position == 0 ? GONE : VISIBLE);

        // Text and background are both cleared first because a medal row sets only the background
        // and a numbered row only the text. For rank 2 the second medal shows with no text; for
        // rank 7 the text reads 7 with no background.
        rankTv.setText("");
        rankTv.setBackgroundDrawable(null);
        if (nPosition == 1) {
            rankTv.setBackgroundResource(R.drawable.ic_route_detail_rank_1);
        } else if (nPosition == 2) {
            rankTv.setBackgroundResource(R.drawable.ic_route_detail_rank_2);
        } else if (nPosition == 3) {
            rankTv.setBackgroundResource(R.drawable.ic_route_detail_rank_3);
        } else {
            rankTv.setText(String.valueOf(nPosition));
        }
        BitmapCache.display(rankInfo.avatar_addr, avatarIv, R.drawable.default_avatar, DimensionUtils.getPixelFromDp(22.5f));

        nicknameTv.setText(rankInfo.nick_name);

        // Only type 3 sets valueTvTemp; for other types its visibility and text are left as they
        // were before this call.
        if (rankType == 3) {
            valueTvTemp.setVisibility(VISIBLE);
            valueTvTemp.setText(String.valueOf(rankInfo.complete_days));
            valueTv.setText(String.valueOf(rankInfo.complete_num));
        } else {
            valueTv.setText(SportUtils.toSpeed(rankInfo.average_speed));
        }
        // This runs after the values are written so the dashes overwrite them. It also writes
        // dashes into valueTvTemp whatever the rank type.
        if (nPosition == -1) {
            rankTv.setText("--");
            valueTv.setText("--");
            valueTvTemp.setText("--");
        }
    }


    @Override
    public void onClick(View v) {
        // A visitor gets the prompt from UnLoginUtils and no navigation happens. rankInfo comes
        // from fillData, so fillData must run before the avatar is tapped.
        if (v == avatarIv) {
            if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
                return;
            }
            GoTo.toOtherPeopleCenter(activity, rankInfo.user_id);
        }
    }

}
