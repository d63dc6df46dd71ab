/*
 * Binds a community post that reports joining an activity. It reads the post's activity extra data
 * and colors the bracketed part of the formatted description. It shows the link prefix and link
 * text, and a tap on the entrance text logs an analytics event and opens the challenge screen with
 * the activity id. getContentView names the layout, INIT looks up its three text views, and
 * setData fills them for each item, so INIT must have run before setData.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuExtraBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostGamesViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private TextView desc;
    private TextView entrance_desc;
    private TextView entrance;

    @Override
    protected int getContentView() {
        return R.layout.layout_dynamic_item_activity;
    }

    @Override
    protected void INIT(View view) {
        desc = (TextView) view.findViewById(R.id.desc);
        entrance_desc = (TextView) view.findViewById(R.id.entrance_desc);
        entrance = (TextView) view.findViewById(R.id.entrance);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        final ComuExtraBean bean = data.data.getActivity_data();

        // The span needs both 【 and 】 in the formatted string: with 【 at index 3 and 】 at 7, the
        // range is 3 to 8, so both brackets and the title between them take the primary button
        // color.
        String string = SportUtils.format(R.string.dynamic_join_activity, bean.getPayload().getTitle());
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.btn_primary)), string.indexOf("【"), string.indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc.setText(spannableString);

        entrance_desc.setText(bean.getLink().getPrefix());
        entrance.setText(bean.getLink().getText());

        // A fresh listener replaces the old one on every bind and captures the current bean as
        // final, so a recycled row always opens the activity of the item it now shows.
        entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analy.onEvent("dynamic_participation_portal");
                GoTo.toChallengeActivity(mContext, bean.getPayload().getActivityId());
            }
        });
        // Both branches set a background on every bind, so a recycled view never keeps the color
        // of the previous item: original posts use the content background, all others the
        // foreground color.
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

}
