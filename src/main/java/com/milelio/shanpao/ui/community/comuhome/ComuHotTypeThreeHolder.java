/*
 * Holder for a row with one large image and a title, which reports a tap on the image to the item
 * listener. The code it passes is the entry's own listType, so the receiver can tell row kinds
 * apart with one callback.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.hottopic.HotTopicAdapter;

/**
 * @ClassName: ComuHotTypeThreeHolder
 *
 * @Description: 外链&干货文章
 */
public class ComuHotTypeThreeHolder extends TypeAbstractViewHolder<ComuHotBean>{

    HotTopicAdapter.ClickItemViewListener clickItemViewListener;
    Context context;
    int postId;
    ImageView three_lg_img;
    TextView hot_topic_tag;
    public ComuHotTypeThreeHolder(View itemView, HotTopicAdapter.ClickItemViewListener clickItemViewListener) {
        super(itemView);
        context = itemView.getContext();
        this.clickItemViewListener = clickItemViewListener;
        three_lg_img = (ImageView)itemView.findViewById(R.id.three_lg_img);
        hot_topic_tag = (TextView)itemView.findViewById(R.id.hot_topic_tag);
    }

    @Override
    public void bindViewHolder(ComuHotBean comuHotBean) {
        BitmapCache.display(comuHotBean.pic, three_lg_img, R.drawable.default_1_1);
        // The title is set even when null or empty; unlike the image-and-post holder, this one
        // never hides the text view.
        hot_topic_tag.setText(comuHotBean.title);
        postId = comuHotBean.tid;
        // A fresh listener is attached on every bind, so a recycled holder reports the entry bound
        // last, not the one it was first built for.
        three_lg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItemViewListener.OnClickItemview(view,comuHotBean.listType,comuHotBean);
            }
        });
    }

}
