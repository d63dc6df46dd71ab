/*
 * Binds a nearby-user row showing avatar, nickname, optional time, run distance, age, a sex
 * checkbox and a recommend icon. The holder itself is the avatar's click listener, registered once
 * in initView. setData stores the item in postBean, and onClick reads it at tap time to open that
 * user's profile. Taps that arrive before the first bind are ignored.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostNearUserViewHolder extends CommonViewHolder<ComuRealStuffPostBean> implements View.OnClickListener {


    private RoundImageView img_user;
    private TextView tv_name;
    private CheckBox cb_sex;
    private TextView tv_km;
    private LinearLayout layout_bg;

    /**
     * The last item passed to setData; onClick reads it, so it must be set before a tap can
     * navigate.
     */
    protected ComuRealStuffPostBean postBean;
    public ImageView iv_auth;
    protected ImageView iv_delete;
    protected TextView tv_time;
    private ImageView iv_recommend_icon;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_near_user;
    }

    @Override
    protected void INIT(View view) {
        initView(view);
    }

    @Override
    public void onClick(View view) {
        // postBean stays null until setData runs, so an early tap does nothing.
        if (postBean == null) {
            return;
        }

        // Only the avatar is registered with this listener; any other id falls through to the
        // default case with no action.
        switch (view.getId()) {
            case R.id.img_user:
                GoTo.toOtherPeopleCenter(mContext, postBean.user_id);
                break;
            default:
                break;

        }

    }


    private void initView(View view) {
        img_user = (RoundImageView) view.findViewById(R.id.img_user);
        iv_auth = (ImageView) view.findViewById(R.id.iv_auth);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
        cb_sex = (CheckBox) view.findViewById(R.id.cb_sex);
        tv_km = (TextView) view.findViewById(R.id.tv_last_km);
        iv_recommend_icon = (ImageView) view.findViewById(R.id.iv_recommend_icon);

        img_user.setOnClickListener(this);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        this.postBean = data;
        DisplayUtil.displayHead(data.avatar_src, img_user);
        tv_name.setText(data.nickname);
        // An add_time of 0 means no time; the view is hidden rather than left with a recycled
        // row's old text.
        if (data.add_time != 0) {
            tv_time.setText(SportUtils.convertTimeToString2(data.add_time));
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.GONE);
        }
        tv_km.setText(getDistance(data.run_mileage));

        // The age is inserted through the number_of_age format string resource.
        cb_sex.setText(SportUtils.format(R.string.number_of_age, data.age));

        // A sex value of 1 checks the box; every other value, including 0 or unknown codes,
        // unchecks it.
        if (data.sex == 1) {
            cb_sex.setChecked(true);

        } else {
            cb_sex.setChecked(false);
        }

        // is_recommend equal to 1 shows the recommend icon; any other value hides it, so recycled
        // rows do not keep it.
        if (data.is_recommend == 1) {
            iv_recommend_icon.setVisibility(View.VISIBLE);
        } else {
            iv_recommend_icon.setVisibility(View.GONE);
        }

    }

    /**
     * Distances above 1000 go through SportUtils.toKM and get a "KM" suffix; 1000 or less is shown
     * as the raw number with "M", so 850 gives "850M", 1000 gives "1000M", and 2500 gives
     * toKM(2500) followed by "KM".
     */
    public String getDistance(long distance) {
        if (distance > 1000) {
            return SportUtils.toKM(distance) + "KM";
        } else {
            return distance + "M";
        }
    }
}
