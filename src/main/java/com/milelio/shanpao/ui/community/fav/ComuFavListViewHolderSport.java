/*
 * Binds one favorited community post that carries a run record into a list row. INIT looks up the
 * row's views from the comu_fav_item_sport layout, and setData then fills them from a ComuFavBean.
 * The author name, avatar and optional badge are set for every item. The run block (image, total
 * mileage, time used, average pace) is shown only when the motion record's status is 1; otherwise
 * a placeholder text takes its place.
 */
package com.milelio.shanpao.ui.community.fav;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.community.bean.ComuFavBean;
import com.milelio.shanpao.ui.community.bean.ComuPostMotionBean;

public class ComuFavListViewHolderSport extends CommonViewHolder<ComuFavBean> {

    private RoundImageView iv_user;
    private TextView tv_username;
    private RectImageView iv_sport;
    private TextView tv_title;
    private TextView tv_center;
    private TextView tv_bottom;
    private RelativeLayout layout_sport;
    private TextView tv_none;
    private ImageView img_v_icon;

    @Override
    protected int getContentView() {
        return R.layout.comu_fav_item_sport;
    }

    @Override
    protected void INIT(View rootView) {
        // These lookups must run before setData, since each view field stays null until it is
        // assigned here.
        iv_user = (RoundImageView) rootView.findViewById(R.id.iv_user);
        img_v_icon = (ImageView) rootView.findViewById(R.id.img_v_icon);
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        iv_sport = (RectImageView) rootView.findViewById(R.id.iv_sport);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_center = (TextView) rootView.findViewById(R.id.tv_center);
        tv_bottom = (TextView) rootView.findViewById(R.id.tv_bottom);
        layout_sport = (RelativeLayout) rootView.findViewById(R.id.layout_sport);
        tv_none = (TextView) rootView.findViewById(R.id.tv_none);
    }

    @Override
    public void setData(ComuFavBean data, int position) {
        // Expects both data.getData() and its motion data to be non-null, because the status check
        // below reads motionData without a guard.
        ComuPostMotionBean motionData = data.getData().getMotion_data();
        tv_username.setText(data.getNickname());
        DisplayUtil.displayHead(data.getAvatar_src(), iv_user);
        // The badge is hidden when its URL is null or empty. Both branches set visibility
        // explicitly so the row shows only the current item's state.
        if (TextUtils.isEmpty(data.getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.getV_url(), img_v_icon, R.color.transparent);
        }
        // Only status 1 shows the run block. Any other value hides it and shows tv_none instead,
        // with both views toggled on every bind.
        if (motionData.getStatus() == 1){
            layout_sport.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);

            // A show_map value of 1 loads the route image by motion id. Any other value falls back
            // to the fixed app icon URL.
            if (motionData.getShow_map() == 1) {
                //有地图的情况，地图展示
                DisplayUtil.displaySport(motionData.getMotion_id(), iv_sport);
            } else {
                //无地图的情况，展示山泡logo
                BitmapCache.display(Urls.SHANPAO_ICON, iv_sport);
            }

            // The title is cleared first and then rebuilt by SpanUtils as the total-mileage label
            // followed by the mileage converted to km units, with the btn_primary colour span
            // added.
            tv_title.setText("");
            SpanUtils.build(mContext)
                    .text(FormatUtils.format(R.string.total_mileage_x))
                    .text(SportUtils.toKMUnits(motionData.getRun_mileage()))
                    .addForegroundColorSpan(DisplayUtils.getColor(R.color.btn_primary))
                    .execute(tv_title);
            // Raw time used and average speed are formatted by SportUtils and then placed into the
            // use_time and average_peisu string templates.
            tv_center.setText(FormatUtils.format(R.string.use_time, SportUtils.toTimer(motionData.getTime_use())));
            tv_bottom.setText(FormatUtils.format(R.string.average_peisu, SportUtils.toPeiSu(motionData.getAverage_speed())));
        } else {
            layout_sport.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }
    }
}
