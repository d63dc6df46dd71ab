/*
 * Shows one community topic card. bind fills the image, title and participant count from the
 * model's topic and keeps that topic in mData. A tap anywhere on the card serializes the kept
 * topic to JSON and opens the topic detail screen with it under the "topic" extra.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.topic.ComuTopicDetailActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTopicModel;

public class SportTopicViewHolder extends SportAbstractViewHolder<SportTopicModel> {

    private ImageView mIvTopic;
    private TextView mTvSubTitle;
    private TextView mTvContent;

    /**
     * Topic from the most recent bind with data; onClick sends it as JSON.
     */
    private SportTopicModel.TopicEntity mData;

    public SportTopicViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(SportTopicModel info) {
        showItemView(info);
        setTitle(info);
        SLog.i("bind: " + info);

        // A null model or topic returns after sizing and titling, leaving the previous image,
        // texts and mData unchanged.
        if (info == null || info.data == null) return;

        SportTopicModel.TopicEntity topicEntity = info.data;
        // default_item is shown as the placeholder, and the image uses the base radius
        // mDefaultRadius.
        BitmapCache.display(topicEntity.imgUrl, mIvTopic, R.drawable.default_item, mDefaultRadius);
        mTvSubTitle.setText(String.format(AppUtils.getContext().getResources().getString(R.string.item_topic_title), topicEntity.threadTitle));
        mTvContent.setText(String.format(AppUtils.getResources().getString(R.string.item_topic_participate), topicEntity.participants));

        mData = info.data;
    }


    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_topic;
    }

    @Override
    protected void initView() {
        mIvTopic = (ImageView) findViewById(R.id.iv_topic);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvContent = (TextView) findViewById(R.id.tv_sub_content);

        // The whole card routes taps to onClick.
        mItemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, ComuTopicDetailActivity.class);
        intent.putExtra("topic", GsonUtils.toString(mData));
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_topic;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_more_empty;
    }
}
