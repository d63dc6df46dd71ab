/*
 * Builds the list row for routes the user has created. The constructor floats one extra label,
 * reEditTv, over the top-right corner. fillData switches that label between a clickable re-edit
 * button and a plain boutique badge, recolors the review-status badge, and toggles the delete
 * button and help icon. Because fillData may run again on the same view with another item, it
 * first resets every visibility it manages, and then applies the status, merge and boutique rules
 * in that order. The re-edit label, help icon and delete button all send their clicks to onClick,
 * which maps each one to an event code.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

@SuppressLint("ViewConstructor")
public class RouteItemViewCreated extends RouteItemViewBase implements View.OnClickListener {

    private TextView createTimeTv;
    private TextView routeStatusTv;
    /**
     * These are kept as fields so that onClick can tell which view was tapped by comparing
     * references.
     */
    private ImageView iconIv, deleteIv;
    private TextView reEditTv;
    /**
     * Holds 2dp in pixels, reused for all four corners each time reEditTv's background is rebuilt.
     */
    private int mCornerRadius;

    @SuppressLint("RtlHardcoded")
    public RouteItemViewCreated(@NonNull Context context, Callback<RouteItemEvent> eventCallback) {
        super(context, eventCallback);
        // reEditTv is added only here, on top of the base content; fillData later hides it or
        // restyles it.
        reEditTv = new TextView(context);
        reEditTv.setGravity(Gravity.CENTER);
        reEditTv.setTextColor(getResources().getColor(R.color.skin_high_light));
        reEditTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        reEditTv.setText("重新编辑");
        mCornerRadius = DimensionUtils.getPixelFromDp(2);
        reEditTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(Color.WHITE).setCorners(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius)
                .setStrokeWidth(0)));
        reEditTv.setOnClickListener(this);
        int width = DimensionUtils.getPixelFromDp(62);
        int height = DimensionUtils.getPixelFromDp(25);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The label is 62dp by 25dp, pinned to the right with a 10dp top margin and a 10dp right
        // margin.
        params.gravity = Gravity.RIGHT;
        params.topMargin = DimensionUtils.getPixelFromDp(10);
        params.rightMargin = DimensionUtils.getPixelFromDp(10);
        addView(reEditTv, params);
    }

    @Override
    public void onClick(View v) {
        // The same listener serves three views: the re-edit label sends 5, the question icon sends
        // 4 and the delete icon sends 1.
        if (v == reEditTv) {
            callEvent(5);
        } else if (v == iconIv) {
            callEvent(4);
        } else if (v == deleteIv) {
            callEvent(1);
        }
    }

    @Override
    protected void addOtherInfoView(LinearLayout contentLayout) {
        createTimeTv = new TextView(getContext());
        createTimeTv.setTextColor(getResources().getColor(R.color.skin_text_third));
        createTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentLayout.addView(createTimeTv);
        // An empty view 15dp wide and 1px tall acts as a horizontal gap between the date and the
        // status badge.
        View line = new View(getContext());
        contentLayout.addView(line, DimensionUtils.getPixelFromDp(15), 1);
        routeStatusTv = new TextView(getContext());
        routeStatusTv.setTextColor(Color.WHITE);
        routeStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // No color is set here; fillData casts this background to GradientDrawable and colors it
        // for each status.
        routeStatusTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setCorner(DimensionUtils.getPixelFromDp(3))
                .setStrokeWidth(0)));
        int hPadding = DimensionUtils.getPixelFromDp(2);
        // Vertical padding is half the horizontal padding, using integer division; for example, if
        // 2dp is 5px, the vertical padding is 2px.
        int vPadding = hPadding / 2;
        routeStatusTv.setPadding(hPadding, vPadding, hPadding, vPadding);
        contentLayout.addView(routeStatusTv);
        iconIv = new ImageView(getContext());
        iconIv.setImageResource(R.drawable.ic_question_mark_orange);
        iconIv.setOnClickListener(this);
        int size = DimensionUtils.getPixelFromDp(18);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        iconParams.leftMargin = DimensionUtils.getPixelFromDp(10);
        contentLayout.addView(iconIv, iconParams);
    }

    @Override
    protected View createButton() {
        // The delete icon is stored in a field so that fillData can hide it for merged routes.
        deleteIv = new ImageView(getContext());
        deleteIv.setImageResource(R.drawable.ic_delete_gray_1);
        deleteIv.setOnClickListener(this);
        return deleteIv;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void fillData(RouteItem item) {
        super.fillData(item);
        String createTime = DateUtils.long2Str(item.createTime, "yyyy-M-d");
        createTimeTv.setText(createTime + "创建");
        // Every visibility is reset here so that a previous item's rejected or merged state does
        // not carry over when the view is filled again.
        GradientDrawable statusTvDrawable = (GradientDrawable) routeStatusTv.getBackground();
        reEditTv.setVisibility(GONE);
        iconIv.setVisibility(GONE);
        deleteIv.setVisibility(VISIBLE);
        routeStatusTv.setVisibility(VISIBLE);
        // Status 3 shows a grey 审核未通过 badge together with the re-edit label and help icon, 2 shows
        // yellow 审核中, and 1 shows green 审核通过; any other value changes neither the text nor the
        // color.
        if (item.online_status == 3) {
            statusTvDrawable.setColor(0xff8e8e8e);
            routeStatusTv.setText("审核未通过");
            reEditTv.setVisibility(VISIBLE);
            iconIv.setVisibility(VISIBLE);
        } else if (item.online_status == 2) {
            statusTvDrawable.setColor(0xffffd306);
            routeStatusTv.setText("审核中");
        } else if (item.online_status == 1) {
            statusTvDrawable.setColor(0xff00ec00);
            routeStatusTv.setText("审核通过");
        }
        // A merged route overrides all other rules: the delete icon and status badge are hidden,
        // reEditTv becomes the boutique badge, and the date line shows the update time.
        if (item.isMerge == 1) {
            deleteIv.setVisibility(GONE);
            routeStatusTv.setVisibility(GONE);
            setBoutiqueRoute(item);
            // This writes into the item itself, so a zero updateTime becomes createTime and the
            // label falls back to the creation date.
            if (item.updateTime == 0) item.updateTime = item.createTime;
            String updateTime = DateUtils.long2Str(item.updateTime, "yyyy-M-d");
            createTimeTv.setText(updateTime + "更新");
        } else if (showBoutiqueRoute(item)) {
            setBoutiqueRoute(item);
            deleteIv.setVisibility(VISIBLE);
        } else if (item.online_status == 3) {
            resetEditText();
        }
    }

    /**
     * Returns true only when online_status is 1 and pathType is 1.
     */
    private boolean showBoutiqueRoute(RouteItem item) {
        return item.online_status == 1 && item.pathType == 1;
    }

    /**
     * Turns reEditTv into white-on-highlight badge text and removes its click listener, so tapping
     * it no longer sends event 5.
     */
    private void setBoutiqueRoute(RouteItem item) {
        reEditTv.setText("精品路线");
        reEditTv.setVisibility(VISIBLE);
        reEditTv.setTextColor(Color.WHITE);
        reEditTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(getResources().getColor(R.color.skin_high_light))
                .setCorners(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius)
                .setStrokeWidth(0)));
        reEditTv.setOnClickListener(null);
    }

    /**
     * Restores the constructor's look, highlight text on white, and reattaches this as the
     * listener after setBoutiqueRoute may have restyled the same view.
     */
    private void resetEditText() {
        reEditTv.setText("重新编辑");
        reEditTv.setVisibility(VISIBLE);
        reEditTv.setTextColor(getResources().getColor(R.color.skin_high_light));
        reEditTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(getResources().getColor(R.color.white))
                .setCorners(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius)
                .setStrokeWidth(0)));
        reEditTv.setOnClickListener(this);
    }
}
