/*
 * Binds one recommended course card: its picture, name, calories, a training or participant count
 * and its training time. A tap on the picture opens the course by building a URI from the holder's
 * clickUrl plus the course id and handing it to UriParser.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.bean.RecommendCourseBean;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class PreventInjuryRecommendItemHolder extends TypeAbstractViewHolder {
    ImageView imageView;
    TextView title;
    TextView kcal;
    TextView trainNum;
    TextView trainTime;
    String clickUrl;

    public PreventInjuryRecommendItemHolder(View view,String clickUrl) {
        super(view);
        this.clickUrl = clickUrl;
        imageView = view.findViewById(R.id.recommend_item_bg);
        title = view.findViewById(R.id.tv_title);
        kcal = view.findViewById(R.id.kcal);
        trainNum = view.findViewById(R.id.train_count);
        trainTime = view.findViewById(R.id.train_time);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        RecommendCourseBean recommendCourse = (RecommendCourseBean) cargoMessage;
        BitmapCache.display(recommendCourse.coursePic,imageView,R.drawable.default_1_1);
        title.setText(recommendCourse.courseName);
        kcal.setText(recommendCourse.kcal+"");
        // When train_count is non-null it is shown with the trained-times wording. Only when it is
        // null does joinNum appear instead, with the participant wording.
        if (recommendCourse.train_count != null) {
            trainNum.setText("已训练" + recommendCourse.train_count+"次");
        }else {
            trainNum.setText( recommendCourse.joinNum+"人参加");
        }
        trainTime.setText(recommendCourse.trainTime+"");
        imageView.setOnClickListener(v -> {
            // The query is appended with a leading question mark after clickUrl. For example,
            // clickUrl X and courseId 42 give X?train_id=42&run_plan_test_flag=1. The lambda
            // captures this bind's course, so a recycled row opens its current course.
            UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(clickUrl +"?train_id="+recommendCourse.courseId+"&run_plan_test_flag=1"));
        });
    }
}
