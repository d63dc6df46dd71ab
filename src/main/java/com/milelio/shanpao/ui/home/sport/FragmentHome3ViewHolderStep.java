/*
 * Fills the home page step card with a step count, figures derived from it, and progress toward a
 * target. setData stores the server's Step record and picks which count to show. setStep_num then
 * passes that count to setBottomValue for the distance, calorie and time row, and to
 * refreshProgressStep for the ring. The derived strings are kept in fields so the click listener
 * can pass the same values to the share calls, while the two arrows post page-change events on
 * EventBus.
 */
package com.milelio.shanpao.ui.home.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.three.share.ShareReqConsts;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingActivity;

import de.greenrobot.event.EventBus;

/**
 * 首页计步
 */
public class FragmentHome3ViewHolderStep extends CommonViewHolder {

    private RoundProgressBarShape progress_bar;
    private TextView tv_top, tv_left, tv_right, tv_bottom;
    private TextView tv_item1_1, tv_item1_2, tv_item1_3, tv_item2_1, tv_item2_2, tv_item2_3;
    private ImageView iv_left, iv_right;
    private TextView tv_run;
    private LinearLayout layout_center;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home3_page_step;
    }

    @Override
    protected void INIT(View layout_view) {
        progress_bar = (RoundProgressBarShape) layout_view.findViewById(R.id.progress_bar);
        tv_top = (TextView) layout_view.findViewById(R.id.tv_top);
        tv_left = (TextView) layout_view.findViewById(R.id.tv_left);
        tv_right = (TextView) layout_view.findViewById(R.id.tv_right);
        tv_bottom = (TextView) layout_view.findViewById(R.id.tv_bottom);
        tv_item1_1 = (TextView) layout_view.findViewById(R.id.tv_item1_1);
        tv_item1_2 = (TextView) layout_view.findViewById(R.id.tv_item1_2);
        tv_item1_3 = (TextView) layout_view.findViewById(R.id.tv_item1_3);
        tv_item2_1 = (TextView) layout_view.findViewById(R.id.tv_item2_1);
        tv_item2_2 = (TextView) layout_view.findViewById(R.id.tv_item2_2);
        tv_item2_3 = (TextView) layout_view.findViewById(R.id.tv_item2_3);
        iv_left = (ImageView) layout_view.findViewById(R.id.iv_left);
        iv_right = (ImageView) layout_view.findViewById(R.id.iv_right);
        tv_run = (TextView) layout_view.findViewById(R.id.tv_run);
        layout_center = (LinearLayout) layout_view.findViewById(R.id.layout_center);


        // One shared listener serves all four views and branches on the view id, so a new
        // clickable view also needs its own case there.
        iv_left.setOnClickListener(click);
        iv_right.setOnClickListener(click);
        tv_run.setOnClickListener(click);
        layout_center.setOnClickListener(click);

    }

    //步数
    private long step_num;
    //跑步里程
    private String mileage;
    //跑步卡路里
    private String calorie;
    //跑步耗时
    private String minute;

    /**
     * The count is stored before refreshProgressStep runs, because the progress ratio reads the
     * field rather than the argument.
     */
    public void setStep_num(long step_num) {
        this.step_num = step_num;
        tv_left.setText("" + step_num);
        setBottomValue(step_num);
        refreshProgressStep();
    }

    /**
     * 第二行
     */
    public void setBottomValue(long num) {
        // Distance is the per-step factor for the user's sex and height times the step count,
        // truncated to int before SportUtils.toKM formats it. The same int, with the user's
        // weight, feeds the calorie formula.
        int m = (int) (StepSettingActivity.getM(ShanPaoApplication.sUserInfo.getSex(),
                ShanPaoApplication.sUserInfo.getHeight()) * num);
        // Time is counted at half a second per step, truncated to whole seconds.
        int miao = (int) (num * 0.5);
        mileage = SportUtils.toKM(m);
        tv_item2_1.setText(mileage);
        calorie = String.valueOf(StepSettingActivity.getUserCalorie(ShanPaoApplication.sUserInfo.getWeight(), m));
        tv_item2_2.setText(calorie);

        // Minutes are truncated: 3000 steps give 1500 seconds and show 25, while 100 steps give 50
        // seconds and show 0.
        minute = String.valueOf((int) (miao / 60.0));
        tv_item2_3.setText(minute);
    }

    /**
     * Latest server Step record, holding the targets that refreshProgressStep reads; it stays null
     * until setData receives one.
     */
    private AppHomeResponse.Step step;

    /**
     * A locally counted value wins over the server's step_run_num, which is used only while
     * step_num is still 0. Otherwise the current count is redrawn against the new Step. A null
     * Step keeps the current count and leaves the ring as it was.
     */
    public void setData(AppHomeResponse.Step step) {
        // Saved first so that the progress refresh inside setStep_num already sees the new
        // targets.
        this.step = step;
        if (step != null && step_num == 0) {
            setStep_num(step.getStep_run_num());
            setBottomValue(step.getStep_run_num());
        } else {
            setStep_num(step_num);
            setBottomValue(step_num);
        }
    }

    private void refreshProgressStep() {
        // With no Step yet, nothing changes. An activity rule takes priority over the user's own
        // target. The bar shows step_num * 100 / target using long division, so 4500 steps against
        // 10000 give 45, and counts past the target give values above 100.
        if (step != null) {
            if (step.getActivity_steps_rule() != 0) {
                tv_bottom.setText(SportUtils.format(R.string.home_activity_target, step.getActivity_steps_rule()));
                int all = step.getActivity_steps_rule();
                if (all != 0) {
                    progress_bar.setProgress((int) ((step_num * 100) / all));
                }
            } else if (step.getUser_set_step_num() != 0) {
                tv_bottom.setText(SportUtils.format(R.string.home_my_target, step.getUser_set_step_num()));
                int all = step.getUser_set_step_num();
                if (all != 0) {
                    progress_bar.setProgress((int) ((step_num * 100) / all));
                }
            } else {
                // With neither target set, the ring is drawn full and the target label is cleared.
                progress_bar.setProgress(100);
                tv_bottom.setText("");
            }
            progress_bar.postInvalidate();
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_center:
                    GoTo.toSportsTargetSettingActivity(mContext, 1);
                    break;
                case R.id.iv_left:
                    // The arrows post a direction of -1 or +1 in an EventFragmentHome to
                    // subscribers on the default EventBus.
                    EventBus.getDefault().post(new EventFragmentHome(-1));
                    break;
                case R.id.iv_right:
                    EventBus.getDefault().post(new EventFragmentHome(1));
                    break;
                case R.id.tv_run:
                    // The share time is Unix seconds narrowed to int. mileage, calorie and minute
                    // are filled in only by setBottomValue, so they must have been set before this
                    // tap.
                    Long date = System.currentTimeMillis() / 1000;
                    int date_int = new Long(date).intValue();
                    Urls.SHARE_JIBU(ShanPaoApplication.sUserInfo.getUser_id(), date_int, step_num,
                            mileage.trim(), calorie.trim(), minute.trim());
                    ShareReqConsts.SHARE_JIBU(ShanPaoApplication.sUserInfo.getUser_id(), date_int, step_num,
                            mileage.trim(), calorie.trim(), minute.trim());
                    break;
            }
        }
    };
}
