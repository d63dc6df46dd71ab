/*
 * Binds one course card in one of two forms, picked by the type passed to the constructor. Type 1
 * fills the calorie, join-count and duration views, and a click opens the normal course detail.
 * Any other type fills a subtitle from courseRemark, and a click opens the run plan task info
 * screen with the course id. Views are looked up in the constructor, and bindViewHolder casts its
 * data to RunPlanAllCourseResponse.Course.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllCourseResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanRecommendItemHolder extends TypeAbstractViewHolder {
    TextView title,kcal,trainNum,trainTime,subTitle;
    ImageView imageView;
    /**
     * Decides which views exist and what the click opens; kcal, trainNum and trainTime are null
     * unless type is 1, and subTitle is null when type is 1.
     */
    int type;
    Context context;

    public RunPlanRecommendItemHolder(View view,int type,Context context) {
        super(view);
        this.type = type;
        // Used on click to find the Activity that the navigation call is given.
        this.context = context;
        imageView = (ImageView)view.findViewById(R.id.recommend_item_bg);
        if(type == 1){
            title = (TextView)view.findViewById(R.id.tv_title);
            kcal = (TextView)view.findViewById(R.id.kcal);
            trainNum = (TextView)view.findViewById(R.id.train_count);
            trainTime = (TextView)view.findViewById(R.id.train_time);
        }else {
            title = (TextView)view.findViewById(R.id.tv_title);
            subTitle = (TextView)view.findViewById(R.id.sub_title);
        }
    }


    @Override
    public void bindViewHolder(Object object) {
        RunPlanAllCourseResponse.Course recommendCourse = (RunPlanAllCourseResponse.Course)object;
        BitmapCache.display(recommendCourse.backgroundUrl,imageView,R.drawable.default_item);
        title.setText(recommendCourse.name);

        if(type == 1){
            // Appending "" makes a String, so setText(CharSequence) is used; an int alone would be
            // taken as a string resource id.
            kcal.setText(recommendCourse.kcal+"");
            trainNum.setText(recommendCourse.joinNum+"人参加过");
            // The course time is formatted by converUnitText, then the minutes and seconds unit
            // labels found in that text are shrunk to 12dp.
            SpannableStringBuilder str = new SpannableStringBuilder(RunPlanUtils.converUnitText(recommendCourse.time,0));

            // Each unit label is found by searching for its string resource text; the result is -1
            // when the label is absent.
            int indexM = str.toString().indexOf(AppUtils.getApplication().getResources().getString(R.string.runplan_minutes));
            int indexS = str.toString().indexOf(AppUtils.getApplication().getResources().getString(R.string.runplan_second));
            // The > 0 test skips a missing label and also one at index 0; the minutes span covers
            // two characters from indexM, and the seconds span below covers one character from
            // indexS.
            if(indexM > 0){
                str.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(12)),indexM,indexM+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //分的大小改为12dp
            }
            if(indexS > 0){
                str.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(12)),indexS,indexS+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //秒的大小改为12dp
            }

            trainTime.setText(str);
        }else{
            subTitle.setText(recommendCourse.courseRemark);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is fixed in the constructor, so each holder always takes the same branch
                // when its image is clicked.
                if(type == 1){
                    //普通课程
                    TrainRouter.toNormalDetailActivity(CommonUtils.getActivity(context), recommendCourse.id);
                }else{
                    //计划demo
                    RunPlanFunctionBridge.toRunPlanTaskInfoActivity(CommonUtils.getActivity(context),recommendCourse.id,0L);
                }
            }
        });

    }
}
