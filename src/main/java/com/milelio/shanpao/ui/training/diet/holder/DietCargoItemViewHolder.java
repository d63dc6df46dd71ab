/*
 * Holds the views of one goods row that shows two cards side by side under a shared name label and
 * a more link. Each card field comes as an L and R pair with matching ids, the right one carrying
 * an _r suffix. The row also has two ConstraintLayout wrappers, cargo_first and cargo_second,
 * found together with the card views in the constructor.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;

import com.milelio.shanpao.R;

/**
 * Describe: 货类，这个item有几个viewgroup
 */
public class DietCargoItemViewHolder extends RecyclerView.ViewHolder {

    public ShapeImageView mCoverL, mCoverR;
    public TextView mTitleL, mTitleR;
    public TextView mContentL, mContentR;
    public TextView mHitNumL, mHitNumR;
    public TextView mCommentL, mCommentR;
    public TextView mName;
    public TextView mMore;

    public ConstraintLayout mFirstWrapper, mSecondWrapper;

    public DietCargoItemViewHolder(View wrapper) {
        super(wrapper);
        mName = wrapper.findViewById(R.id.name);

        mCoverL = wrapper.findViewById(R.id.iv_cover);
        mCoverR = wrapper.findViewById(R.id.iv_cover_r);

        mTitleL = wrapper.findViewById(R.id.tv_title);
        mTitleR = wrapper.findViewById(R.id.tv_title_r);

        mContentL = wrapper.findViewById(R.id.tv_content);
        mContentR = wrapper.findViewById(R.id.tv_content_r);

        // The thumbs-up counts are read from the tv_thumbs_up views, even though the fields are
        // named for hit numbers.
        mHitNumL = wrapper.findViewById(R.id.tv_thumbs_up);
        mHitNumR = wrapper.findViewById(R.id.tv_thumbs_up_r);

        mCommentL = wrapper.findViewById(R.id.tv_comment);
        mCommentR = wrapper.findViewById(R.id.tv_comment_r);

        mMore = wrapper.findViewById(R.id.cargo_more);

        mFirstWrapper = wrapper.findViewById(R.id.cargo_first);
        mSecondWrapper = wrapper.findViewById(R.id.cargo_second);
    }
}
