/*
 * Builds a full-page network error message in code: an icon and two centered lines of text, raised
 * above center by a bottom padding of a quarter of the screen height. Tapping anywhere on it
 * removes it from its parent and then calls the given callback with null, so the caller can retry.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;

public class NetWorkErrorLayout extends LinearLayout{

    public NetWorkErrorLayout(Context context, Callback callback) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0,0,0, DimensionUtils.getScreenHeight() / 4);
        setBackgroundResource(R.color.skin_content_background);

        //图片
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.ic_no_network_by_base_station);
        addView(iv);

        //文字
        TextView tv1 = new TextView(context);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv1.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        tv1.setPadding(0, DimensionUtils.getPixelFromDp(20), 0,0);
        tv1.setText("网络环境不佳，请检查网络连接...");
        tv1.setGravity(Gravity.CENTER);
        addView(tv1,-1,-2);

        TextView tv2 = new TextView(context);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv2.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        tv2.setPadding(0, DimensionUtils.getPixelFromDp(10), 0,0);
        tv2.setText("点击屏幕重新尝试");
        tv2.setGravity(Gravity.CENTER);
        addView(tv2,-1,-2);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup)getParent()).removeView(NetWorkErrorLayout.this);
                callback.callback(null);
            }
        });
    }
}
