/*
 * Inflates the route detail header and keeps its distance, name and away-from texts in step with
 * the view model's data streams. Post data fills the route length and name and stores the
 * completion count. The user's distance comes either from a value already held by the view model
 * or from the nearest-point stream. Both paths end in showAwayFromAndCompleteCount, which merges
 * the two values into one text, so the order in which they arrive does not matter.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.NearestPoint;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

@SuppressLint("SetTextI18n")
class HeaderHolder {

    private View view;
    private TextView distanceTv;
    private TextView awayFromTv;
    private TextView routeNameTv;
    private ImageView expandIv;

    /**
     * Measured once, right after inflation and before any data is set, so later text changes do
     * not update it.
     */
    private int overHeight;

    private int completedCount;
    /**
     * Boxed so that null can mean "distance not known yet", while completedCount uses 0 for
     * "none".
     */
    private Integer awayFromInMeter;

    HeaderHolder(final RouteDetailViewModel manager) {
        view = View.inflate(manager.activity,
                R.layout.activity_route_detail_header, null);

        distanceTv = ((TextView) view.findViewById(R.id.tv_distance));
        awayFromTv = ((TextView) view.findViewById(R.id.tv_away_from));
        routeNameTv = ((TextView) view.findViewById(R.id.tv_route_name));
        expandIv = ((ImageView) view.findViewById(R.id.iv_expand));

        view.setBackgroundDrawable(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x55ffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff}));

        // Measuring here, before the view is attached, gives a height without waiting for a layout
        // pass.
        ViewUtils.measureView(view);
        overHeight = view.getMeasuredHeight();

        // Each post update overwrites completedCount and redraws the combined text, keeping
        // whatever distance is already known.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean postBean) {
                distanceTv.setText(SportUtils.toKM(postBean.roadbook.mileage)
                        + "KM");
                routeNameTv.setText(postBean.roadbook.route_name);
                completedCount = postBean.roadbook.runner;
                showAwayFromAndCompleteCount();
            }
        });

        // When the view model already holds a distance, the nearest-point stream is never
        // observed. Otherwise the cast to int drops the fractional metres.
        if (manager.distanceFromList != null) {
            setAwayFromInMeter(manager.distanceFromList);
        } else {
            manager.nearestPointData.observe(manager.activity,
                    new ValidDataObserver<NearestPoint>() {
                        @Override
                        protected void onReceive(@NonNull NearestPoint point) {
                            setAwayFromInMeter((int) point.distance);
                        }
                    });
        }
    }

    View getView() {
        return view;
    }

    int getOverHeight() {
        return overHeight;
    }

    void setOnExpandIconClickListener(View.OnClickListener listener) {
        expandIv.setOnClickListener(listener);
    }

    /**
     * Shows the down arrow while following and the up arrow otherwise.
     */
    void onFollow(boolean follow) {
        if (follow) {
            expandIv.setImageResource(R.drawable.ic_double_arrow_down_gray);
        } else {
            expandIv.setImageResource(R.drawable.ic_double_arrow_up_gray);
        }
    }

    private void setAwayFromInMeter(int awayFromInMeter) {
        this.awayFromInMeter = awayFromInMeter;
        showAwayFromAndCompleteCount();
    }

    /**
     * Example: 2500 m with 3 check-ins gives "距您" + toKM2(2500) + "KM    3次打卡", and 800 m with
     * none gives "距您800米". Null with 3 gives "3次打卡". Null with 0 makes the text INVISIBLE, which
     * keeps its space, and leaves its text unchanged.
     */
    private void showAwayFromAndCompleteCount() {
        if (awayFromInMeter == null && completedCount == 0) {
            awayFromTv.setVisibility(View.INVISIBLE);
        } else {
            awayFromTv.setVisibility(View.VISIBLE);
        }

        if (awayFromInMeter != null) {
            // Exactly 1000 m already switches to the KM form.
            if (awayFromInMeter >= 1000) {
                awayFromTv.setText("距您" + SportUtils.toKM2(awayFromInMeter)
                        + "KM");
            } else {
                awayFromTv.setText("距您" + awayFromInMeter + "米");
            }
        }

        if (completedCount > 0) {
            if (awayFromInMeter != null) {
                // Appending relies on the setText just above having reset the text in this same
                // call; otherwise counts would pile up across updates.
                awayFromTv.append("    ");
                awayFromTv.append(completedCount + "次打卡");
            } else {
                awayFromTv.setText(completedCount + "次打卡");
            }
        }
    }
}
