/*
 * Adapts a list of route beans into rows. Each row shows a map image, the sender's avatar, the
 * route name and the mileage in km, and tapping the row opens that route's detail screen through
 * Comu.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route.RouteListResponse;

import java.util.List;

/**
 * Needs a non-null list, because getCount reads its size directly.
 */
public class RunRouteAdapter extends BaseAdapter {

    private List<RouteListResponse.RouteBean> list;
    private Context context;


    public RunRouteAdapter(Context context, List<RouteListResponse.RouteBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = View.inflate(context, R.layout.route_item, null);
        AdImageView adIv_bg = ((AdImageView) convertView.findViewById(R.id.iv_route_bg));
        RoundImageView img_user = (RoundImageView) convertView.findViewById(R.id.img_user);
        TextView tv_routename = (TextView) convertView.findViewById(R.id.tv_route_name);
        TextView tv_route_km = (TextView) convertView.findViewById(R.id.tv_route_km);
        RelativeLayout rl_route = (RelativeLayout) convertView.findViewById(R.id.rl_route);
        if (list != null) {
            // The position must be within the list's bounds, which getCount guarantees for the
            // AdapterView.
            RouteListResponse.RouteBean routeBean = list.get(i);
            DisplayUtil.display66(routeBean.map_url, adIv_bg);
            DisplayUtil.displayHead(routeBean.send_user_icon, img_user);
            tv_routename.setText(routeBean.route_name);
            // SportUtils.toKM converts the bean's mileage, and the unit string is appended right
            // after it with no space.
            tv_route_km.setText(SportUtils.toKM(routeBean.mileage) + context.getResources().getString(R.string.unit_record_mile));
            rl_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this position's bean and passes its id and name, with
                    // false as the last argument.
                    Comu.toRouteDetailActivity(context, routeBean.route_id, routeBean.route_name, false);
                }
            });

        }
        return convertView;
    }
}
