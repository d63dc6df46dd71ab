/*
 * Shows a post's training information through a TrainItem view built in code. getContentView
 * returns 0, and INIT installs the TrainItem as mView instead of an inflated layout. setData hands
 * the post's extinfo bean to the item and sets the background by whether the post is the original.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuExtraInfoBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.send.TrainItem;

public class ComuPostTrainViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {
    private TrainItem train;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View view) {
        train = new TrainItem(mContext);
        mView = train;
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        ComuExtraInfoBean trainIdBean = data.data.getExtinfo();
        train.setTrainIdBean(trainIdBean, true);
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

}
