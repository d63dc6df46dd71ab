/*
 * Builds the list row for routes the user has collected. The base row supplies the shared content,
 * and this subclass adds a grey collect-date line and a 20dp icon whose tap reports event 2
 * through the base callback. fillData lets the base fill first, then writes the formatted
 * collectTime into the extra line.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public class RouteItemViewCollected extends RouteItemViewBase {

    private TextView collectTimeTv;

    public RouteItemViewCollected(@NonNull Context context, Callback<RouteItemEvent> eventCallback) {
        super(context, eventCallback);
    }

    @Override
    protected void addOtherInfoView(LinearLayout contentLayout) {
        // The field stays null until the base class calls this hook, and fillData relies on it
        // having run.
        collectTimeTv = new TextView(getContext());
        collectTimeTv.setTextColor(getResources().getColor(R.color.skin_text_third));
        collectTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentLayout.addView(collectTimeTv);
    }

    @Override
    protected View createButton() {
        ImageView deleteIv = new ImageView(getContext());
        deleteIv.setImageResource(R.drawable.comu_post_detail_collect_icon);
        deleteIv.setOnClickListener(v -> {
            callEvent(2);
        });
        // The icon is a fixed 20dp square, so any source image is scaled to fit it.
        int size = DimensionUtils.getPixelFromDp(20);
        LinearLayout.LayoutParams unCollectParams = new LinearLayout.LayoutParams(size, size);
        deleteIv.setLayoutParams(unCollectParams);
        return deleteIv;
    }

    @Override
    public void fillData(RouteItem item) {
        super.fillData(item);
        // The pattern yyyy-M-d leaves single-digit months and days unpadded, and the suffix 收藏
        // marks the text as the collect date.
        String collectTime = DateUtils.long2Str(item.collectTime, "yyyy-M-d");
        collectTimeTv.setText(collectTime + "收藏");
    }
}
