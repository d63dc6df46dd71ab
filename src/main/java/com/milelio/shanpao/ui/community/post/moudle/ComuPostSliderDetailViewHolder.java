/*
 * Uses a SliderItem created in code as the holder's view, instead of an inflated layout. setData
 * hands each bound post to that view, together with the forward flag and the list type.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostSliderDetailViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private static final String TAG = "ComuPostSliderDetailViewHolder";

    protected int listType;

    private SliderItem slider;


    @Override
    protected int getContentView() {
        // There is no layout resource; INIT builds the view itself and assigns it to mView.
        return 0;
    }

    @Override
    protected void INIT(View view) {
        slider = new SliderItem(mContext);
        mView = slider;
    }

    @Override
    public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {
        // slider exists only once INIT has run. listType stays 0 unless setListType was called
        // before binding.
        slider.setSliderIdBean(comuRealStuffPostBean,isForward,listType);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
