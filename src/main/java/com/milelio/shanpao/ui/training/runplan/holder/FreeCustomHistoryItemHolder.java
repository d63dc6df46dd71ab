package com.milelio.shanpao.ui.training.runplan.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One saved custom plan in the history list: its picture, title, training count and finish date.
 */
public class FreeCustomHistoryItemHolder extends TypeAbstractViewHolder<FreeCustomListResponse.Custom> {

    private final ImageView picture;
    private final TextView title;
    private final TextView times;
    private final TextView finishTime;

    public FreeCustomHistoryItemHolder(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.free_custom_history_pic);
        title = itemView.findViewById(R.id.free_custom_history_title);
        times = itemView.findViewById(R.id.free_custom_history_times);
        finishTime = itemView.findViewById(R.id.free_custom_history_finish_time);
    }

    @Override
    public void bindViewHolder(FreeCustomListResponse.Custom custom) {
        BitmapCache.display(custom.picUrl, picture, R.drawable.default_item2_1);
        title.setText(custom.title);
        times.setText(custom.trainTime + "次训练");
        // finish_time comes in Unix seconds
        finishTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(custom.finishTime * 1000)));
    }
}
