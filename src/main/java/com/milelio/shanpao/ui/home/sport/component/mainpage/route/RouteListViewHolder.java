/*
 * Binds one route to the route_item layout, showing the map image, the sender's avatar, the route
 * name and the distance. getContentView names the layout, INIT looks up its child views, and
 * setData fills them for each row the adapter binds.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.RoundImageView;

public class RouteListViewHolder extends CommonViewHolder<RouteListResponse.RouteBean> {
    private AdImageView adIv_bg;
    private TextView tv_title;
    private RoundImageView img_user;
    private TextView tv_routename;
    private TextView tv_route_km;

    @Override
    protected int getContentView() {
        return R.layout.route_item;
    }

    @Override
    protected void INIT(View convertView) {
        adIv_bg=(AdImageView)convertView.findViewById(R.id.iv_route_bg);
        tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        img_user=(RoundImageView)convertView.findViewById(R.id.img_user);
        tv_routename=(TextView)convertView.findViewById(R.id.tv_route_name);
        tv_route_km=(TextView)convertView.findViewById(R.id.tv_route_km);
    }

    @Override
    public void setData(RouteListResponse.RouteBean entity, int position) {
        // A null row is skipped, so the views keep whatever the recycled row last showed.
        if(entity==null) return;

        DisplayUtil.display66(entity.map_url,adIv_bg);

        DisplayUtil.displayHead(entity.send_user_icon,img_user);

        tv_routename.setText(entity.route_name);

        // The distance shows as the value from SportUtils.toKM with the unit string from resources
        // appended.
        tv_route_km.setText(SportUtils.toKM(entity.mileage) + mContext.getResources()
                .getString(R.string.unit_record_mile));

    }

}
