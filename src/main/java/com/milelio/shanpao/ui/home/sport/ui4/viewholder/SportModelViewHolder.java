/*
 * Shows this row in one of two modes, chosen on each bind from the server's show_type. A value of
 * 2 is mine mode, which fills the fl_mine block with an image, a name and an update date; any
 * other value shows a single rounded cover image. showItemView picks the mode and the row height,
 * and bind and onClick then read mIsMineModel, so showItemView must run first in bind.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportModelModel;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import java.util.Date;

public class SportModelViewHolder extends SportAbstractViewHolder<SportModelModel> {
    private FrameLayout flMine;
    private ImageView ivModel;
    private TextView tvNameModel;
    private TextView tvTimeModel;
    private ImageView ivCover;
    private SportContentinfo.Content mData;
    private boolean mIsMineModel;

    public SportModelViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_sport_model;
    }

    @Override
    protected void initView() {
        flMine = findViewById(R.id.fl_mine);
        ivModel = findViewById(R.id.iv_model);
        tvNameModel = findViewById(R.id.tv_name_model);
        tvTimeModel = findViewById(R.id.tv_time_model);
        ivCover = findViewById(R.id.iv_cover);
        mItemView.setOnClickListener(this);
    }

    @Override
    public void bind(SportModelModel info) {
        showItemView(info);
        setTitle(info);
        if (info.data != null) {
            mData = info.data;
            if (mIsMineModel) {
                BitmapCache.display(mData.img_url,ivModel, mDefaultImageRes,100);
                tvNameModel.setText(mData.content_name);
                // Multiplying update_time by 1000 turns seconds into milliseconds for Date. The
                // 1000L literal makes the multiplication long, so it cannot overflow the way an
                // int product would from 2,147,484 seconds upward.
                tvTimeModel.setText(DateUtil.getSimpleDateFormat("yyyy.MM.dd").format(new Date(mData.update_time * 1000L)));
            } else {
                BitmapCache.display(mData.img_url,ivCover, mDefaultImageRes, mDefaultRadius);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Title-bar clicks open MedalWallActivity. A row click opens MedalInfoActivity for
        // mData.id in mine mode, and otherwise opens the content URL as a web page.
        if (v.getId() == R.id.layout_title) {
            v.getContext().startActivity(new Intent(v.getContext(), MedalWallActivity.class));
        } else {
            if (mIsMineModel) {
                MedalInfoActivity.launchActivity(v.getContext(), mData.id);
            } else {
                GoTo.toWebActivity(v.getContext(),mData.content_url, true, mData.content_name);
            }
        }
    }

    @Override
    protected void showItemView(SportModelModel info) {
        if (info == null || info.data == null) {
            adjustHeight(0);
        } else {
            mIsMineModel = info.data.show_type == 2;
            flMine.setVisibility(mIsMineModel ? View.VISIBLE : View.GONE);
            ivCover.setVisibility(mIsMineModel ? View.GONE : View.VISIBLE);
            // Mine mode uses 158 dp and cover mode 228 dp, both converted to pixels; a model
            // without data collapses the row to 0.
            adjustHeight(DimensionUtils.getPixelFromDp(mIsMineModel ? 158 : 228));
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_model;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_model_more;
    }
}
