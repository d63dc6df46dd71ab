/*
 * A vertical route row inflated from layout_route_item_4_home that shows the map image, name,
 * total mileage, distance from the user and check-in count. fillData binds a RouteItem to it, and
 * detaching the row cancels image loads tied to it.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

public class RouteItemView4Home extends LinearLayout {
    private ImageView avatarIv;
    private TextView routeNameTv;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    public RouteItemView4Home(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_route_item_4_home, this);

        avatarIv = findViewById(R.id.iv_avatar);
        routeNameTv = findViewById(R.id.tv_route_name);
        textView1 = findViewById(R.id.tv_1);
        textView2 = findViewById(R.id.tv_2);
        textView3 = findViewById(R.id.tv_3);
    }

    /**
     * Cancels image loads keyed to this view, so a detached row does not receive a late image.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SPImageLoader.cancel(this);
    }

    public void fillData(RouteItem item, boolean showLine) {
        // The placeholder is set before loading, so a reused row does not keep showing its
        // previous image.
        avatarIv.setImageResource(R.drawable.default_1_1);
        SPImageLoader.display(avatarIv, item.map_url, this);
        routeNameTv.setText(item.route_name);
        textView1.setText("全程" + SportUtils.toKM(item.mileage) + "km");
        // A null distance leaves the text blank.
        if (item.distance == null) {
            textView2.setText("");
        } else {
            // Distances of 1000 or more are formatted in km by SportUtils.toKM. Smaller values are
            // shown as the raw number followed by 米.
            String s = item.distance >= 1000 ? SportUtils.toKM(item.distance.intValue()) + "km" : item.distance + "米";
            textView2.setText("距您" + s);
        }
        // A count of zero leaves the check-in text blank.
        if (item.runner == 0) {
            textView3.setText("");
        } else {
            textView3.setText(item.runner + "次打卡");
        }
    }
}
