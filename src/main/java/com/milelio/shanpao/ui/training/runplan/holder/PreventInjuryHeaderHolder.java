/*
 * Fills the header row of the injury-prevention test screen from one
 * PreventInjuryTestInfoResponse. The constructor looks up every child view once, and
 * bindViewHolder writes the response's picture, title, participant count and notice texts into
 * them, then wires the more-info row to open a fixed web page.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParserUtils;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTestInfoResponse;

public class PreventInjuryHeaderHolder extends TypeAbstractViewHolder {
    ImageView headerBg;
    TextView title;
    TextView joinNum;
    TextView noticeTitle;
    TextView noticeContent;
    RelativeLayout rlMoreState;
    Context mContext;

    public PreventInjuryHeaderHolder(View view) {
        super(view);
        mContext = view.getContext();
        headerBg = view.findViewById(R.id.iv_bg);
        title = view.findViewById(R.id.tv_title);
        joinNum = view.findViewById(R.id.join_number);
        noticeTitle = view.findViewById(R.id.notice_title);
        noticeContent = view.findViewById(R.id.notice_content);
        rlMoreState = view.findViewById(R.id.rl_more_state);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {

        PreventInjuryTestInfoResponse response = (PreventInjuryTestInfoResponse) cargoMessage;
        BitmapCache.display(response.titlePic,headerBg,R.drawable.default_1_1);
        title.setText(response.title);
        // joinNum becomes text through string concatenation followed by a fixed suffix, so a count
        // of 12 shows as 12 plus that suffix.
        joinNum.setText(response.joinNum+"人已参加过");
        noticeTitle.setText(response.desTitle);
        noticeContent.setText(response.desContent);
        // The listener is replaced on every bind and always opens the same page whatever response
        // was bound; mContext is the holder view's context captured in the constructor.
        rlMoreState.setOnClickListener(v -> {
            UriParserUtils.toWebActivity(mContext,"https://app.example/Index/detail/id/3114.html",false,"");
        });
    }
}
