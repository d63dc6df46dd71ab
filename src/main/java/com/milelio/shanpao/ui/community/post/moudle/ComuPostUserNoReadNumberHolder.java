/*
 * User header variant that also looks up tv_browser_num and hides it on every bind. It runs
 * initNickNameView after the base bind and overrides showFollow and showDelete to do nothing.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostUserNoReadNumberHolder extends ComuPostUserViewHolder {
    private TextView tv_browser_num;

    @Override
    protected void INIT(View view) {
        super.INIT(view);
        tv_browser_num = (TextView) view.findViewById(R.id.tv_browser_num);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        super.setData(data, position);
        initNickNameView(data);
        tv_browser_num.setVisibility(View.GONE);
    }

    @Override
    protected void showFollow() {
    }

    @Override
    protected void showDelete() {
    }
}
