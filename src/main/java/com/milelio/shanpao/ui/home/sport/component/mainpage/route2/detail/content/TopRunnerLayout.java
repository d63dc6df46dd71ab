/*
 * Shows two equal-width cells side by side, split by a thin vertical divider, for the top users of
 * this route. The left cell is for the user with rank_type 3 and the right cell for rank_type 4.
 * Each time the view model delivers route post data, fillData scans the roadbook's rank list and
 * fills the matching cell. A cell with no matching entry switches to a placeholder state, so the
 * panel is rebuilt from each new payload.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

import java.util.List;

@SuppressLint("ViewConstructor")
class TopRunnerLayout extends LinearLayout {

    TopRunnerView zhuRen;
    TopRunnerView lingPao;

    TopRunnerLayout(@NonNull RouteDetailViewModel manager) {
        super(manager.activity);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        zhuRen = new TopRunnerView(manager.activity, "本月路线主任");
        lingPao = new TopRunnerView(manager.activity, "本月金牌领跑");
        // Zero width with weight 1 on both cells splits the width left after the 0.5dp divider
        // equally between them.
        addView(zhuRen, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View line = new View(manager.activity);
        line.setBackgroundColor(getResources().getColor(R.color.skin_content_divider));
        LinearLayout.LayoutParams lineParams = new LayoutParams(DimensionUtils.getPixelFromDp(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        // Insets the divider 20dp from the top and bottom, so it does not span the full row
        // height.
        lineParams.topMargin = lineParams.bottomMargin = DimensionUtils.getPixelFromDp(20);
        addView(line, lineParams);
        addView(lingPao, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean data) {
                fillData(data.roadbook);
            }
        });
    }

    /**
     * A null or empty rank list puts both cells in the placeholder state. Entries with rank_type
     * other than 3 or 4 are ignored.
     */
    private void fillData(ComuRoadBookBean bookBean) {
        List<ComuRoadBookBean.InnerUserInfo> list = bookBean.rank_first_user;
        if (list != null && !list.isEmpty()) {
            boolean hasZhuRen = false;
            boolean hasLingPao = false;
            // If the list has several entries of the same type, each one refills the same cell, so
            // the last one wins; for example [type 3 A, type 3 B] leaves B shown.
            for (ComuRoadBookBean.InnerUserInfo innerUserInfo : list) {
                if (innerUserInfo.rank_type == 3) {
                    hasZhuRen = true;
                    zhuRen.fillData(innerUserInfo);
                } else if (innerUserInfo.rank_type == 4) {
                    hasLingPao = true;
                    lingPao.fillData(innerUserInfo);
                }
            }
            // The flags come from this pass only, so a cell filled by an earlier payload reverts
            // to the placeholder when the new list lacks its type.
            if (!hasZhuRen) {
                zhuRen.setNone(true);
            }
            if (!hasLingPao) {
                lingPao.setNone(false);
            }
        } else {
            zhuRen.setNone(true);
            lingPao.setNone(false);
        }
    }

    /**
     * One ranked-user cell, with a hat-styled avatar, a name line and a detail line. The cell is
     * either filled by fillData or reset by setNone.
     */
    class TopRunnerView extends FrameLayout {

        Activity activity;

        HatAvatarView hatAvatarView;
        TextView textView01;
        TextView textView02;

        public TopRunnerView(Activity context, String title) {
            super(context);
            activity = context;
            // Inflating with this as the root attaches the item layout to the frame, which the
            // findViewById calls below depend on.
            LayoutInflater.from(context).inflate(R.layout.activity_route_detail_top_runner_item, this);
            ((TextView) (findViewById(R.id.tv_title))).setText(title);
            hatAvatarView = findViewById(R.id.hatAvatarView);
            textView01 = findViewById(R.id.tv_01);
            textView02 = findViewById(R.id.tv_02);
        }

        @SuppressLint("SetTextI18n")
        void fillData(ComuRoadBookBean.InnerUserInfo userInfo) {
            // The hat style follows rank_type: 3 gives the zhuRen style and any other value gives
            // the lingPao style.
            setAvatar(userInfo.rank_type == 3, userInfo.avatar_addr);
            textView01.setText(userInfo.user_name);
            // Makes the name visible again, because setNone hides it.
            textView01.setVisibility(VISIBLE);
            if (userInfo.rank_type == 3) {
                // Type 3 shows a day count from month_days and type 4 shows a pace from
                // month_speed. Any other type leaves the previous detail text in place.
                textView02.setText("本月打卡" + userInfo.month_days + "天");
            } else if (userInfo.rank_type == 4) {
                textView02.setText("配速" + SportUtils.toSpeed(userInfo.month_speed));
            }
            // The listener is replaced on every fill, so a tap opens the latest user. Visitors get
            // the login dialog instead.
            hatAvatarView.setOnClickListener(v -> {
                if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
                    return;
                }
                GoTo.toOtherPeopleCenter(activity, Long.valueOf(userInfo.user_id));
            });
        }

        void setAvatar(boolean isZhuRen, String url) {
            if (isZhuRen) {
                hatAvatarView.setZhuRen();
            } else {
                hatAvatarView.setLingPao();
            }
            // The avatar bitmap arrives later through the callback, after the hat style above is
            // already set.
            SPImageLoader.loadBitmap(url, activity, new SPImageLoader.Callback() {
                @Override
                protected void onSuccess(@Nullable Bitmap bitmap) {
                    hatAvatarView.setAvatar(bitmap);
                }
            });
        }

        void setNone(boolean isZhuRen) {
            if (isZhuRen) {
                hatAvatarView.setZhuRen();
            } else {
                hatAvatarView.setLingPao();
            }
            textView01.setVisibility(GONE);
            textView02.setText("等你来占领");
            hatAvatarView.setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar));
            // Removing the listener makes the placeholder avatar do nothing when tapped.
            hatAvatarView.setOnClickListener(null);
        }
    }
}
