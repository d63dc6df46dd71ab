/*
 * Shows one community post card: first image, subject, author, category and counts of views,
 * replies and likes. bind keeps the post entity in mData, which onClick later reads and changes in
 * place. A tap on the like count toggles the like, sends it through ComuNet.addHits and redraws
 * the icon and count without a rebind; a tap from the view with id layout_title opens the
 * real-stuff home screen; any other tap opens the post detail. Counts above one thousand or one
 * million are shortened to one decimal.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.realstuff.ComuRealStuffHomeActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTreasureModel;

import java.text.DecimalFormat;

public class SportTreasureViewHolder extends SportAbstractViewHolder<SportTreasureModel> {
    private ImageView mIvTreasure;
    private TextView mTvSubTitle;
    private TextView mTvUserName;
    private TextView mTvWatched;
    private TextView mTvComment;
    private TextView mTvMarked;
    private TextView mTvSubType;
    /**
     * Post from the most recent bind with data; the like toggle edits its isHits and hitsNum
     * directly, so later redraws match the local change.
     */
    private SportTreasureModel.PostEntity mData;

    public SportTreasureViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(SportTreasureModel info) {
        showItemView(info);
        setTitle(info);
        SLog.i("bind: " + info);

        if (info == null || info.data == null) return;
        mData = info.data;
        SportTreasureModel.DataBean data = info.data.data;
        if (data != null) {
            // Only the first picture is shown; with no pictures the image view keeps what it
            // showed before.
            if (data.pic != null && data.pic.size() > 0) {
                BitmapCache.display(data.pic.get(0).src, mIvTreasure, R.drawable.default_item, mDefaultRadius);
            }
        }
        // Subject falls back to empty text when miguShare is null.
        mTvSubTitle.setText(info.data.miguShare == null ? "" : info.data.miguShare.subject);

        mTvUserName.setText(String.format(AppUtils.getResources().getString(R.string.item_post_user_name), mData.nickname));

        // isHits equal to 1 means liked and picks the filled icon.
        mTvMarked.setCompoundDrawables(getPaddingDrawable(mData.isHits == 1 ? true : false), null, null, null);
        mTvWatched.setText(getHandleNum(mData.browseNum));
        mTvComment.setText(getHandleNum(mData.replyNum));
        mTvMarked.setText(getHandleNum(mData.hitsNum));

        mTvSubType.setText(mData.threadClass);
    }


    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_treasure;
    }

    @Override
    protected void initView() {
        mTvSubType = (TextView) findViewById(R.id.tv_sub_type);
        mIvTreasure = (ImageView) findViewById(R.id.iv_treasure);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvWatched = (TextView) findViewById(R.id.tv_watched);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvMarked = (TextView) findViewById(R.id.tv_marked);
        mTvMarked.setOnClickListener(this);
        mItemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title) {
            Intent intent = new Intent(v.getContext(), ComuRealStuffHomeActivity.class);
            v.getContext().startActivity(intent);
        } else if (v.getId() == R.id.tv_marked) {
            // Flips the like: e.g. isHits 0 and hitsNum 9 give action 1 and hitsNum 10, while
            // isHits 1 gives action 0 and one less. The network call receives the count from
            // before the local change.
            int action = mData.isHits == 1 ? 0 : 1;
            ComuNet.addHits(mData.id, action, mData.hitsNum);
            mData.isHits = action;
            mData.hitsNum = mData.hitsNum + (action == 1 ? 1 : -1);
            mTvMarked.setCompoundDrawables(getPaddingDrawable(mData.isHits == 1 ? true : false), null, null, null);
            mTvMarked.setText(getHandleNum(mData.hitsNum));
        } else {
            Comu.toRealStuffDetailActivity(v.getContext(), mData.id);
        }

    }

    private Drawable getPaddingDrawable(boolean isFavored) {
        Drawable drawable = AppUtils.getResources().getDrawable(isFavored ? R.drawable.ic_item_favored : R.drawable.ic_item_favor);
        // setCompoundDrawables draws only with bounds set, so a fixed 12 x 10 dp box is applied
        // here.
        drawable.setBounds(0, 0, DimensionUtils.getPixelFromDp(12), DimensionUtils.getPixelFromDp(10));
        return drawable;
    }

    /**
     * Counts above 1,000,000 are divided by a million and counts above 1,000 by a thousand, then
     * formatted as "#0.0" into the matching string; e.g. 1500 gives "1.5" and 2,500,000 gives
     * "2.5". The comparisons are strict, so exactly 1000 prints as "1000".
     */
    private String getHandleNum(long num) {
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.0");

        if (num > 1000000) {
            return String.format(AppUtils.getResources().getString(R.string.item_broswe_counts_million),
                    format.format((float) num / (1000 * 1000))
            );
        } else if (num > 1000) {
            return String.format(AppUtils.getResources().getString(R.string.item_broswe_counts),
                    format.format((float) num / (1000f))
            );
        } else {
            return String.valueOf(num);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_treasure;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_more;
    }
}
