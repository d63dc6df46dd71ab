/*
 * Fills the full-height first page of the motion result: activity name, distance, pace figures,
 * calories, duration, finish time, and the runner's name and avatar. createView inflates the
 * layout and caches its views, so it must run before the fill methods. fillData also sizes the
 * item to the parent's measured height and manages a one-time slide tip. fillTrajectoryData
 * repeats the text filling without either of those. getVisiableY and getHolderHeight give outside
 * callers the screen positions of two views. hideSlideTip records in SharedPreferences that the
 * tip has been seen.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.cache.SharedPreferencesCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionBaseBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;

public class MotionBaseDataViewHolder extends RecyclerAdapter.CustomHolder<MotionCardBean> {
    private View mParentView;
    /**
     * Root of the inflated item; every later view lookup goes through it.
     */
    private View view;
    private CustomFontTextView tvDistance, tvDistanceParam, tvFastSpeed, tvSlowSpeed, tvAvgSpeed, tvTimeUse, tvCalorie;
    private TextView tvSlideTip;
    private RoundImageView roundImageViewphoto;
    private RelativeLayout rlUserHeadImage;//用来计算展示第一个界面的内容显示部分有多高
    private View visiableView;//用来计算具体页面展示的可见区域内容

    @Override
    public View createView(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sport_track_brief_holder, parent, false);
        mParentView = parent;
        initView();
        return view;
    }

    private void initView() {
        visiableView = view.findViewById(R.id.rl11);
        tvDistance = view.findViewById(R.id.tv_distance);
        tvDistanceParam = view.findViewById(R.id.tv_distance_param);
        tvFastSpeed = view.findViewById(R.id.tv_fastest_speed);
        tvSlowSpeed = view.findViewById(R.id.tv_slowest_speed);
        tvAvgSpeed = view.findViewById(R.id.tv_average_speed);
        tvTimeUse = view.findViewById(R.id.tv_time_use);
        tvCalorie = view.findViewById(R.id.tv_calorie);
        tvSlideTip = view.findViewById(R.id.tv_slide_tip);
        rlUserHeadImage = view.findViewById(R.id.layout_photo);
        roundImageViewphoto = view.findViewById(R.id.imageView_photo);

    }

    /**
     * Returns the on-screen Y of the rl11 view, or 0 before createView has run;
     * getLocationOnScreen puts X in location[0] and Y in location[1].
     */
    public int getVisiableY() {
        if (visiableView != null) {
            int[] location = new int[2];
            visiableView.getLocationOnScreen(location);
            return location[1];
        }
        return 0;
    }

    @Override
    public void fillData(MotionCardBean t, int position) {
        // Gives the item the RecyclerView's measured height so this page fills it; that height is
        // 0 if the parent has not been measured yet.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mParentView.getMeasuredHeight()));

        MotionBaseBean baseBean = t.motionBaseData;
        if (baseBean == null) {
            return;
        }

        TextView tvMotionName = view.findViewById(R.id.tv_motionname);
        tvMotionName.setText(baseBean.motionName);

        tvDistance.setText(SportUtils.toKM(baseBean.distance));

        tvAvgSpeed.setText(SportUtils.toSpeed(baseBean.avgSpeed));
        // Fastest and slowest pace are shown only as a pair; if either string is null or empty,
        // both views are hidden.
        if (TextUtils.isEmpty(baseBean.fastSpeed) || TextUtils.isEmpty(baseBean.slowestSpeed)) {
            tvFastSpeed.setVisibility(View.GONE);
            tvSlowSpeed.setVisibility(View.GONE);
        } else {
            tvFastSpeed.setVisibility(View.VISIBLE);
            tvSlowSpeed.setVisibility(View.VISIBLE);
            tvFastSpeed.setText(baseBean.fastSpeed);
            tvSlowSpeed.setText(baseBean.slowestSpeed);
        }

        tvCalorie.setText(baseBean.useCalorie + "");

        tvTimeUse.setText(SportUtils.toTimer(baseBean.timeUse));

        TextView tvTimeStamp = view.findViewById(R.id.tv_finish_time);
        // finishTime is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds, e.g. 60 becomes 60000; the 1000L literal makes the product a long.
        tvTimeStamp.setText(SportUtils.toDate1(baseBean.finishTime * 1000L));

        // For the signed-in user's own record, the name and avatar come from the user service
        // rather than from the bean.
        if (UserInfo.get().getUser_id() == baseBean.userId) {
            TextView tvName = view.findViewById(R.id.tv_user_name);
            tvName.setText(SPService.getUserService().getUserInfo().getNick_name());
            DisplayUtil.display11(SPService.getUserService().getUserInfo().getAvatar_src(), roundImageViewphoto, R.drawable.default_avatar);
        } else {
            TextView tvName = view.findViewById(R.id.tv_user_name);
            tvName.setText(baseBean.userName);
            DisplayUtil.display11(baseBean.userIcon, roundImageViewphoto, R.drawable.default_avatar);
        }

        // The tip is shown until hideSlideTip stores true under motion_result_up_slide_tips; each
        // fill made while the flag is unset schedules a hide after 3000 ms.
        if (!SharedPreferencesCache.getDefault().getBoolean("motion_result_up_slide_tips", false)) {
            tvSlideTip.setVisibility(View.VISIBLE);
            tvSlideTip.postDelayed(this::hideSlideTip, 3000);
        } else {
            tvSlideTip.setVisibility(View.GONE);
        }
    }

    /**
     * Same text filling as fillData, without the height change or slide tip. Unlike fillData, it
     * does not set the pace views back to VISIBLE when both values exist, so they keep their
     * current visibility.
     */
    public void fillTrajectoryData(MotionCardBean t, int position) {
        MotionBaseBean baseBean = t.motionBaseData;
        if (baseBean == null) {
            return;
        }

        TextView tvMotionName = view.findViewById(R.id.tv_motionname);
        tvMotionName.setText(baseBean.motionName);

        tvDistance.setText(SportUtils.toKM(baseBean.distance));

        tvAvgSpeed.setText(SportUtils.toSpeed(baseBean.avgSpeed));
        if (TextUtils.isEmpty(baseBean.fastSpeed) || TextUtils.isEmpty(baseBean.slowestSpeed)) {
            tvFastSpeed.setVisibility(View.GONE);
            tvSlowSpeed.setVisibility(View.GONE);
        } else {
            tvFastSpeed.setText(baseBean.fastSpeed);
            tvSlowSpeed.setText(baseBean.slowestSpeed);
        }

        tvCalorie.setText(baseBean.useCalorie + "");

        tvTimeUse.setText(SportUtils.toTimer(baseBean.timeUse));

        TextView tvTimeStamp = view.findViewById(R.id.tv_finish_time);
        tvTimeStamp.setText(SportUtils.toDate1(baseBean.finishTime * 1000L));

        if (UserInfo.get().getUser_id() == baseBean.userId) {
            TextView tvName = view.findViewById(R.id.tv_user_name);
            tvName.setText(SPService.getUserService().getUserInfo().getNick_name());
            DisplayUtil.display11(SPService.getUserService().getUserInfo().getAvatar_src(), roundImageViewphoto, R.drawable.default_avatar);
        } else {
            TextView tvName = view.findViewById(R.id.tv_user_name);
            tvName.setText(baseBean.userName);
            DisplayUtil.display11(baseBean.userIcon, roundImageViewphoto, R.drawable.default_avatar);
        }
    }

    /**
     * Runs from the delayed post or a direct call. The visibility check makes repeat calls do
     * nothing, and the flag is written only when the tip was showing.
     */
    public void hideSlideTip() {
        if (tvSlideTip.getVisibility() == View.VISIBLE) {
            tvSlideTip.setVisibility(View.GONE);
            SharedPreferencesCache.getDefault().putBoolean("motion_result_up_slide_tips", true);
        }


    }

    /**
     * Returns the pixels from the top of layout_photo to the bottom of the display, e.g. a
     * 1920-pixel-high display with the view at Y 1200 gives 720; returns -1 before createView.
     */
    public int getHolderHeight() {
        if (rlUserHeadImage != null) {
            int[] location = new int[2];
            rlUserHeadImage.getLocationOnScreen(location);
            return mParentView.getContext().getResources().getDisplayMetrics().heightPixels - location[1];
        }
        return -1;
    }

}
