/*
 * Binds item_activity rows to Activityinfo, Public and ActivityStep data. It uses the same view
 * lookup and hidden starting state as ActivitysNewViewHolder. Activityinfo rows show an address
 * line only for activity type 1 and derive the status tag from now, start and finish timestamps.
 * Step rows hide the second text line and reuse that timestamp logic, filling in the current time
 * when the bean has none. The tag text and its border always share one state color.
 */
package com.milelio.shanpao.ui.groups.company;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.groups.bean.ActivityStep;
import com.milelio.shanpao.ui.groups.bean.Activityinfo;
import com.milelio.shanpao.ui.groups.bean.Public;

public class ActivitysViewHolder extends CommonViewHolder {
    public RectImageView iv_bg;
    public ImageView iv_tip;// 中间的麦克 等
    public TextView tv_title;
    public TextView tv_text1;
    public TextView tv_text2;
    public TextView tv_text_tip;
    public Button btn_join;

    @Override
    protected int getContentView() {
        return R.layout.item_activity;
    }

    /**
     * Hides the tip image, join button and status tag until a bind decides what to show.
     */
    @Override
    protected void INIT(View view) {
        iv_bg = (RectImageView) view.findViewById(R.id.iv_bg);
        iv_tip = (ImageView) view.findViewById(R.id.iv_tip);
        iv_tip.setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
        tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
        tv_text_tip = (TextView) view.findViewById(R.id.tv_text_tip);
        btn_join = (Button) view.findViewById(R.id.btn_join);
        btn_join.setVisibility(View.GONE);
        tv_text_tip.setVisibility(View.GONE);
    }

    /**
     * Type 1 shows the address line and type 2 hides it. Any other type leaves tv_text2 as a
     * previous bind on this holder left it.
     */
    public void setData(Activityinfo ac) {
        if (ac.getActivity_type()==1){
            tv_text2.setVisibility(View.VISIBLE);
            tv_text2.setText(FormatUtils.format(R.string.company_address, ac.getGather_point()));
        }else if (ac.getActivity_type()==2){
            tv_text2.setVisibility(View.GONE);
        }
        DisplayUtil.display44(ac.getImg_src(), iv_bg);
        tv_title.setText(ac.getTitle());
        sTime(ac);
        sState(ac);
    }

    /**
     * 公益
     *
     * @param p
     */
    public void setData(Public p) {
        DisplayUtil.display44(p.getIcon_src(), iv_bg);
        tv_title.setText(SportUtils.toCashDotRMB(p.getTarget_amount()));
        tv_text1.setText("");
        // Shown explicitly because an Activityinfo of type 2 or a step bind may have hidden it on
        // this holder.
        tv_text2.setVisibility(View.VISIBLE);
        tv_text2.setText(FormatUtils.toStrings(p.getTitle(),
                TextUtils.isEmpty(p.getSponsor()) ? "" : FormatUtils.format(R.string.company_Sponsorship, p.getSponsor())));
    }

    /**
     * 时间
     *
     * @param ac
     */
    private void sTime(Activityinfo ac) {
        // With a finish time above 0 the range uses input_time_a_b and toDateMD. Without one it
        // falls back to input_time_a and toDateMD_, so the two branches format dates with
        // different helpers.
        int startTime = ac.getActivity_time();
        int finishTime = ac.getFinish_time();
        if (finishTime > 0) {
            String time = FormatUtils.format(R.string.input_time_a_b, SportUtils.toDateMD(startTime), SportUtils.toDateMD(finishTime));
            tv_text1.setText(time);
        } else {
            String time = FormatUtils.format(R.string.input_time_a, SportUtils.toDateMD_(startTime));
            tv_text1.setText(time);
        }
    }
    /**
     * 时间
     */
    private void sTime(int startTime, int finishTime) {
        if (finishTime > 0) {
            String time = FormatUtils.format(R.string.input_time_ab, SportUtils.toDateMD_(startTime), SportUtils.toDateMD_(finishTime));
            tv_text1.setText(time);
        } else {
            String time = FormatUtils.format(R.string.input_time_a, SportUtils.toDateMD_(startTime));
            tv_text1.setText(time);
        }
    }

    public void sState(Activityinfo bean) {
        int now = bean.getNow_time();
        int actime = bean.getActivity_time();
        int fitime = bean.getFinish_time();
        sState(now,actime,fitime);
    }
    /**
     * A finish of 0 means open-ended, so such an activity shows in progress forever once now
     * reaches its start. Example: now 100, start 50, finish 80 gives finished, and start 150 gives
     * not started.
     */
    public void sState(int now,int actime,int fitime) {
        int color;
        tv_text_tip.setVisibility(View.VISIBLE);
        if (now >= actime) {// 已开始
            if (now >= fitime&&fitime!=0) {//结束
                color = Color.parseColor("#C5C3C8");
                tv_text_tip.setText(R.string.finished);
            } else {// 进行中

                color = Color.parseColor("#1DB300");
                tv_text_tip.setText(R.string.ing);
            }
        } else {// 未开始
            color = Color.parseColor("#D7D137");
            tv_text_tip.setText(R.string.unbegun);
        }



        // Requires a GradientDrawable background on the tag; the 1dp stroke and the text color use
        // the chosen state color.
        GradientDrawable gd = (GradientDrawable) tv_text_tip.getBackground();
        gd.setStroke(DisplayUtils.dp2px(1), color);
        tv_text_tip.setTextColor(color);
    }
    public void setData(ActivityStep activityStep) {
        tv_title.setText(activityStep.getTitle());
        DisplayUtil.display44(activityStep.getIcon_src(), iv_bg);
        sTime(activityStep.getActivity_time(),activityStep.getFinish_time());
        // Step rows fill tv_text2 and then hide it; a later Public bind makes it visible again
        // with its own text.
        tv_text2.setText(SportUtils.format(R.string.input_step_every,activityStep.getSteps_rule()));

        tv_text_tip.setVisibility(View.VISIBLE);
        tv_text2.setVisibility(View.GONE);
        // A now_time of 0 is replaced with the current time in seconds (milliseconds divided by
        // 1000, so 1500 ms becomes 1) and written back into the bean. Later binds of the same bean
        // reuse that moment.
        if (activityStep.getNow_time()==0){
            activityStep.setNow_time((int) (System.currentTimeMillis()/1000));
        }
        sState(activityStep.getNow_time(),activityStep.getActivity_time(),activityStep.getFinish_time());
    }
}
