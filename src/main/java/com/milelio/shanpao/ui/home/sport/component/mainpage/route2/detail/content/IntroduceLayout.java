/*
 * Shows a right-aligned "add introduction" pill button, a spacer, and a "see more introductions"
 * link that starts hidden. The link appears after the route's introduction list comes back with
 * more than one entry, or when a RouteIntroduceAddEvent is posted on SpBus for this activity.
 * Nothing ever hides it again. A tap on the button, after a visitor check, opens the add screen; a
 * tap on the link opens the list screen. Both screens are keyed by manager.routeId.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteIntroduceAddActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteIntroduceListActivity;

import java.util.Map;

@SuppressLint({"ViewConstructor"})
class IntroduceLayout extends LinearLayout implements View.OnClickListener {

    private RouteDetailViewModel manager;

    private TextView addIntroduceTv;
    private TextView seeMoreTv;

    @SuppressLint("RtlHardcoded")
    IntroduceLayout(RouteDetailViewModel manager) {
        // The view model's activity serves as the context for every child view and as the scope
        // for the SpBus listener.
        super(manager.activity);

        this.manager = manager;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.RIGHT);
        setBackgroundResource(R.color.skin_content_foreground);
        int p = DimensionUtils.getPixelFromDp(10);
        setPadding(p, p, p, p);

        addIntroduceTv = new TextView(manager.activity);
        // h is the pill's height, and h / 2 is its corner radius, which rounds the ends fully:
        // 30dp tall gives a 15dp radius.
        int h = DimensionUtils.getPixelFromDp(30);
        addIntroduceTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(getResources().getColor(R.color.skin_high_light))
                .setStrokeWidth(0)
                .setCorner(h / 2)));
        // The horizontal padding is 20dp, twice the 10dp layout padding.
        addIntroduceTv.setPadding(p * 2, 0, p * 2, 0);
        addIntroduceTv.setTextColor(0xffffffff);
        addIntroduceTv.setGravity(Gravity.CENTER);
        addIntroduceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addIntroduceTv.setText("添加介绍");
        addIntroduceTv.setOnClickListener(this);
        addView(addIntroduceTv, LayoutParams.WRAP_CONTENT, h);

        // A blank view of zero width and 15dp height acts only as a vertical gap between the
        // button and the link.
        addView(new View(manager.activity), 0, DimensionUtils.getPixelFromDp(15));

        seeMoreTv = new TextView(manager.activity);
        seeMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        seeMoreTv.setTextColor(getResources().getColor(R.color.skin_text_secondary));
        seeMoreTv.setGravity(Gravity.CENTER);
        seeMoreTv.setText("查看更多路线介绍");
        seeMoreTv.setOnClickListener(this);
        // GONE, so the link takes no space until one of its two triggers shows it.
        seeMoreTv.setVisibility(GONE);
        addView(seeMoreTv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Fired from the constructor, so the link can appear as soon as the response arrives.
        getIntrocudeList();

        // The event's contents are not read, so any such event shows the link.
        SpBus.listenOn(manager.activity, RouteIntroduceAddActivity.RouteIntroduceAddEvent.class, routeIntroduceAddEvent -> seeMoreTv.setVisibility(View.VISIBLE));
    }

    // Requests page 0 with up to 10 remarks of type 2 for this route. The failure and error-code
    // callbacks do nothing, so the link keeps its current visibility.
    void getIntrocudeList() {
        Map<String, Object> params = Request.createParams("routeListService", "moreRemarkMgt");
        params.put("route_id", manager.routeId);
        params.put("type", 2);
        params.put("page", 0);
        params.put("perpage", 10);
        Request.post(getContext(), params, new ResCallBack<RouteIntroduceListActivity.IntroduceResp>() {
            @Override
            public void onFailure(int errorCode, String response, Throwable e) {

            }

            @Override
            public void onSuccess(RouteIntroduceListActivity.IntroduceResp object, String response) {
                // A null list counts as empty. With exactly one introduction the link stays
                // hidden, because it needs more than one.
                if (object.list != null && object.list.size() > 1) {
                    seeMoreTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrCode(String statusCode, String response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == addIntroduceTv) {
            // Visitors get a login dialog instead of the add screen, while the list screen below
            // has no such check.
            if (UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
                return;
            }
            RouteIntroduceAddActivity.launch(manager.activity, manager.routeId);
        } else if (v == seeMoreTv) {
            RouteIntroduceListActivity.launch(manager.activity, manager.routeId);
        }
    }
}
