/*
 * Builds the list row for routes the user has checked in on. It adds the last check-in date and a
 * check-in count, separated by a 20dp spacer, plus a rounded 打卡明细 pill whose tap reports event 3
 * through the base callback. fillData lets the base fill first, then writes both texts.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public class RouteItemViewUsed extends RouteItemViewBase {

    private TextView lastDakaTimeTv;
    private TextView dakaTimesTv;

    public RouteItemViewUsed(@NonNull Context context, Callback<RouteItemEvent> eventCallback) {
        super(context, eventCallback);
    }

    @Override
    protected void addOtherInfoView(LinearLayout contentLayout) {
        // Both labels share the tertiary text color and the 13sp size used by the other row
        // variants.
        lastDakaTimeTv = new TextView(getContext());
        lastDakaTimeTv.setTextColor(getResources().getColor(R.color.skin_text_third));
        lastDakaTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        dakaTimesTv = new TextView(getContext());
        dakaTimesTv.setTextColor(getResources().getColor(R.color.skin_text_third));
        dakaTimesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        contentLayout.addView(lastDakaTimeTv);
        View viewSpace = new View(getContext());
        // The spacer is 20dp wide and 0 tall, so it adds only horizontal distance between the two
        // labels.
        contentLayout.addView(viewSpace, DimensionUtils.getPixelFromDp(20), 0);
        contentLayout.addView(dakaTimesTv);
    }


    @Override
    protected View createButton() {
        TextView signInDetailTv = new TextView(getContext());
        signInDetailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        signInDetailTv.setTextColor(Color.WHITE);
        signInDetailTv.setText("打卡明细");
        int hPadding = DimensionUtils.getPixelFromDp(3);
        // Vertical padding is half the 3dp horizontal padding, rounded down in pixels.
        int vPadding = hPadding / 2;
        signInDetailTv.setPadding(hPadding, vPadding, hPadding, vPadding);
        // The pill is measured before its background is built so that the corner radius can be
        // half the measured height, giving fully round ends; without this, the measured height
        // would be 0 and the corners square. For example, a 40px-tall pill gets a radius of 20.
        ViewUtils.measureView(signInDetailTv);
        signInDetailTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(getResources().getColor(R.color.skin_high_light))
                .setCorner(signInDetailTv.getMeasuredHeight() / 2)
                .setStrokeWidth(0)));
        signInDetailTv.setOnClickListener(v -> {
            callEvent(3);
        });
        return signInDetailTv;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void fillData(RouteItem item) {
        super.fillData(item);
        // The date has no zero-padding on month or day because of the yyyy-M-d pattern.
        String str = DateUtils.long2Str(item.lastDakaTime, "yyyy-M-d");
        lastDakaTimeTv.setText("最后一次打卡：" + str);
        // dakaCount is concatenated as it is, so a count of 0 shows 0次打卡.
        dakaTimesTv.setText(item.dakaCount + "次打卡");
    }
}
