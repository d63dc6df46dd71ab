/*
 * Binds a compact recommended course row on the score result page. Each bind loads the background
 * image, shows the name and the duration in minutes, and makes the image open the course's click
 * link through the app's URI handler.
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
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class ScoreResultRecommendItemHolder extends TypeAbstractViewHolder{
    ImageView imageView;
    TextView title;
    TextView status;
    TextView trainTime;
    public ScoreResultRecommendItemHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.recommend_item_bg);
        title = (TextView) view.findViewById(R.id.tv_title);
        status = (TextView) view.findViewById(R.id.tv_status);
        trainTime = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        final SubmitScoreResponse.ScoreRecommend scoreRecommend = (SubmitScoreResponse.ScoreRecommend)cargoMessage;
        // The URL is loaded into the image, with default_1_1 passed as the placeholder.
        BitmapCache.display(scoreRecommend.backgroundUrl,imageView,R.drawable.default_1_1);
        title.setText(scoreRecommend.name);
        // The duration is shown as the raw time followed by the minutes unit, so 30 becomes
        // "30分钟".
        trainTime.setText(scoreRecommend.time+"分钟");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response is captured as final, so the listener opens the link of the course
                // this row was last bound to.
                UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(scoreRecommend.clickUrl));
            }
        });
    }
}
