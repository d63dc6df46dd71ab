package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;

/**
 * Home card for the people nearby: it names the place the user was located at and opens the
 * nearby people screen on tap.
 */
public class HomePeopleNearbyView extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * The card looks the same for every sport type; the type is taken for symmetry with the other
     * module views.
     */
    public HomePeopleNearbyView(Context context, CityCodeBean location, int type) {
        super(context);
        mContext = context;
        View view = View.inflate(mContext, R.layout.view_home_people_nearby, null);
        addView(view);
        TextView tv_nearby_location = view.findViewById(R.id.tv_nearby_location);
        // The POI title is the most precise name; the city name stands in when there is none.
        String place = TextUtils.isEmpty(location.title) ? location.city_name : location.title;
        if (!TextUtils.isEmpty(place)) {
            tv_nearby_location.setText(SportUtils.format(R.string.home_nearby_location, place));
        }
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GoTo.toPeopleVicinityActivity(mContext);
    }
}
