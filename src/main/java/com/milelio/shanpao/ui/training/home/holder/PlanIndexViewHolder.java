/*
 * Holds the views of the training-plan card and wires its clicks. The constructor looks up every
 * child view and applies press-state wrapping to the two plan buttons. It then sets three click
 * handlers: configPlan opens plan customization directly, while goConfig and poster both go
 * through processClick. processClick first sends visitors to login, then picks a destination from
 * goConfig's current label. Whatever code sets that label therefore also decides where both taps
 * lead.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.training.diet.widget.TrainDietChangeProgress;
import com.milelio.shanpao.ui.training.utils.FitUrlUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class PlanIndexViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout topWrapper;

    public ImageView poster;

    public TrainDietChangeProgress planProgress;

    public TextView bigText;

    public TextView subTitle;

    public TextView finishPercentage;

    public TextView datOf;

    public TextView lessonTime;

    public TextView lessonKcal;

    public TextView planTitle;

    public TextView goConfig;

    public ImageView todayFinishStatus;

    public LinearLayout dataWrapper;

    public RelativeLayout noConfigWrapper;

    public ImageView goPlanList;

    public TextView configPlan;

    public TextView picName;
    public TextView picName2;

    public PlanIndexViewHolder(View view) {
        super(view);
        topWrapper = (RelativeLayout) view.findViewById(R.id.plan_top_title_wrapper);
        poster = (ImageView) view.findViewById(R.id.poster);
        planProgress = (TrainDietChangeProgress) view.findViewById(R.id.plan_progress);
        bigText = (TextView) view.findViewById(R.id.big_title);
        subTitle = (TextView) view.findViewById(R.id.lesson_name);
        picName = (TextView) view.findViewById(R.id.pic_name);
        picName2 = (TextView) view.findViewById(R.id.pic_name2);
        finishPercentage = (TextView) view.findViewById(R.id.finish_percentage);
        datOf = (TextView) view.findViewById(R.id.day);
        lessonTime = (TextView) view.findViewById(R.id.plan_cost_time);
        lessonKcal = (TextView) view.findViewById(R.id.plan_cost_kcal);
        planTitle = (TextView) view.findViewById(R.id.config_your_plan_title);
        goConfig = (TextView) view.findViewById(R.id.go_config);
        todayFinishStatus = (ImageView) view.findViewById(R.id.plan_status_icon);
        dataWrapper = (LinearLayout) view.findViewById(R.id.plan_status_wrapper);
        noConfigWrapper = (RelativeLayout) view.findViewById(R.id.no_configed_wrapper);
        goPlanList = (ImageView) view.findViewById(R.id.go_plan_list);
        configPlan = (TextView) view.findViewById(R.id.config_new_train_plan);
        ViewPressStateUtils.wrapState(configPlan);
        ViewPressStateUtils.wrapState(goPlanList);
        // Unlike goConfig and poster, this tap skips the visitor check and always opens
        // customization.
        configPlan.setOnClickListener(v -> TrainRouter.toTrainCustomizeTrainingPlanActivity(configPlan.getContext()));
        goConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v);
            }
        });
        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v);
            }
        });
        // Fake bold makes the paint draw simulated bold strokes on the title without needing a
        // bold font.
        planTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Shared by goConfig and poster. v is used only for its Context, so either view gives the same
     * result.
     */
    private void processClick(View v) {
        // Visitors get the login screen and nothing else; the label checks below never run for
        // them.
        if(SPService.getUserService().isVisitor()){
            SPService.getUserService().toLogin();
            return;
        }
        // Order matters: a label containing both 定制 and 详情 takes the customization branch. A label
        // with neither makes the tap do nothing.
        if (goConfig.getText().toString().contains("定制")) {
            TrainRouter.toTrainCustomizeTrainingPlanActivity(v.getContext());
        } else if (goConfig.getText().toString().contains("详情")) {
            //get user_id send to web
            String s = FitUrlUtils.getHost() + "?user_id=" + SPService.getUserService().getUserInfo().getUser_id();
            // Example: with host H and user id 42, the page opened is H?user_id=42.
            UriParserUtils.toWebActivity(v.getContext(), s, true, "");
        }
    }
}
