/*
 * Shows one recommended course on a score result page. The constructor picks a heading from the
 * type it is given. Each bind fills the background image, name, calories and minutes, and makes
 * the image open the course's link through the app's URI handler.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class ScoreResultRecommendHolder extends TypeAbstractViewHolder{

    TextView title;
    ImageView imageView;
    TextView name;
    TextView kcal;
    TextView trainTime;

    Context mContext;

    /**
     * Kept from the constructor; the heading is chosen there, not on bind.
     */
    int mType;

    public ScoreResultRecommendHolder(View view,int type) {
        super(view);
        mType = type;
        mContext = view.getContext();
        title = (TextView) view.findViewById(R.id.recomend_title);
        imageView = (ImageView) view.findViewById(R.id.recommend_item_bg);
        name = (TextView) view.findViewById(R.id.tv_title);
        kcal = (TextView) view.findViewById(R.id.tv_kcal);
        trainTime = (TextView) view.findViewById(R.id.tv_time);
        // type 2 shows the "next test" heading, anything else the recommendation heading
        if (type == 2) {
            title.setText(mContext.getResources().getString(R.string.next_test));
        } else {
            title.setText(mContext.getResources().getString(R.string.recommend_for_you));
        }
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        final SubmitScoreResponse.ScoreRecommend scoreRecommend = (SubmitScoreResponse.ScoreRecommend)cargoMessage;
        // default_1_1 is the placeholder drawable passed along with the URL.
        BitmapCache.display(scoreRecommend.backgroundUrl,imageView,R.drawable.default_1_1);
        name.setText(scoreRecommend.name);
        // Units are appended to the raw numbers, so a kcal of 120 reads "120kcal".
        kcal.setText(scoreRecommend.kcal+"kcal");
        trainTime.setText(scoreRecommend.time+"分钟");

        // Only the image is clickable; clickUrl is parsed at click time and handed over with the
        // activity behind the view's context.
        imageView.setOnClickListener((v)-> {
            UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(scoreRecommend.clickUrl));
        });


    }
}
