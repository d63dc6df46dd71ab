/*
 * Renders one achievement as a fixed-height text row with its icon on the left, and opens a screen
 * that matches its type when tapped. The constructor styles the row only when given a non-null
 * bean, and only that styling step can attach the click listener. onClick switches on the bean's
 * type and reads the matching sub-object of extraData.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.motion.best.MotionBestActivity;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.AchievementBean;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;

/**
 * 运动成就单项
 */
public class AchievementItem extends AppCompatTextView implements View.OnClickListener {
    private AchievementBean mAchievementBean;

    /**
     * Row height in pixels, converted from 40dp once per view; onMeasure forces it.
     */
    private int mDefaultHeight = DisplayUtils.dp2px(40);

    public AchievementItem(Context context, AchievementBean achievementBean)
    {
        super(context);
        mAchievementBean = achievementBean;
        if(mAchievementBean != null) {
            initView();
        }
    }

    private void initView()
    {
        setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setCompoundDrawablePadding(DisplayUtils.dp2px(17));
        setPadding(DisplayUtils.dp2px(5), 0, 0, 0);
        // setCompoundDrawables draws the icon with the bounds it already carries, so
        // getAchievementIcon must supply a drawable with bounds set or no icon appears.
        setCompoundDrawables(mAchievementBean.getAchievementIcon(), null, null, null);

        setText(mAchievementBean.getAchievementName());
        setGravity(Gravity.CENTER_VERTICAL);

        // Only an isLinkable of exactly 1 makes the row respond to taps.
        if(mAchievementBean.isLinkable == 1)
            setOnClickListener(this);
    }

    /**
     * Whatever height the parent offers, the row is measured at exactly mDefaultHeight; the width
     * spec passes through unchanged.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //高度固定
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY));
    }

    @Override public void onClick(View v)
    {
        // Each branch acts only when extraData and its own sub-object are present. Type 2 needs no
        // extra data, and unlisted types such as 6 or 7 do nothing on tap.
        switch (mAchievementBean.type){
            case 1: //勋章
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.medalData != null) {
                    MedalInfoActivity.launchActivity(getContext(), mAchievementBean.extraData.medalData.medalId);
                }
                break;
            case 2: //运动最佳纪录
                Generict.JumpTo(getContext(), MotionBestActivity.class);
                break;
            case 3: //精选路线
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.routeData != null) {
                    RouteDetailActivity.launch(getContext(), mAchievementBean.extraData.routeData.routeId, 0);
                }
                break;
            case 4: //跑步计划
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.runplanData != null) {
                    // Types 4, 8 and 9 open the same task screen with the same source tag. A plan
                    // task passes both task and plan ids, a single task passes its id with 0 for
                    // the plan, and a custom plan passes 0 for the task with its plan id.
                    RunPlanFunctionBridge.toRunPlanTaskInfoActivity(getContext(), mAchievementBean.extraData.runplanData.utaskId,
                            mAchievementBean.extraData.runplanData.uplanId, "result_page_achievement_card");
                }
                break;
            case 5: //H5 活动页
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.activityData != null) {
                    Intent intent = new Intent(getContext(), MyWebViewActivity.class);
                    // GoTo.addUserInfoOfUrl adds user info to the activity URL before it is handed
                    // to the web view, which is told to use the page's own title.
                    intent.putExtra("url", GoTo.addUserInfoOfUrl(mAchievementBean.extraData.activityData.activityUrl));
                    intent.putExtra("mUseHtmlTitle", true);
                    getContext().startActivity(intent);
                }
                break;
            case 8: //单次任务计划
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.singleTaskData != null) {
                    RunPlanFunctionBridge.toRunPlanTaskInfoActivity(getContext(), mAchievementBean.extraData.singleTaskData.singleTaskId,
                            0L, "result_page_achievement_card");
                }
                break;
            case 9: //自定义训练计划
                if(mAchievementBean.extraData != null && mAchievementBean.extraData.freeCustomData != null){
                    RunPlanFunctionBridge.toRunPlanTaskInfoActivity(getContext(), 0L, mAchievementBean.extraData.freeCustomData.freeCustomPlanId,
                            "result_page_achievement_card");
                }
                break;
        }
    }
}
