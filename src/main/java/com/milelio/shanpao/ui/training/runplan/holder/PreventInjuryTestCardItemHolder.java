/*
 * Binds one injury-prevention test card and routes taps on it. The card's isFinished flag picks
 * the icon and whether the score or the join label shows. isClick picks the text colours and
 * whether a tap opens anything. A tap on a clickable finished card goes to the score result
 * screen, a clickable unfinished card goes to the training detail screen, and a card that is not
 * clickable only shows a toast.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreResultActivity;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTestInfoResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

public class PreventInjuryTestCardItemHolder extends TypeAbstractViewHolder{
    Context mContext;
    LinearLayout llCard;
    ImageView cardImg;
    TextView title ;
    LinearLayout llScore;
    TextView testTotalScore;
    TextView testScore;
    TextView reTest ;
    TextView joinTest ;

    public PreventInjuryTestCardItemHolder(View view) {
        super(view);
        mContext = view.getContext();
        llCard = view.findViewById(R.id.ll_card);
        cardImg = view.findViewById(R.id.iv_card_icon);
        title = view.findViewById(R.id.test_title);
        llScore = view.findViewById(R.id.ll_score);
        testTotalScore = view.findViewById(R.id.test_total_score);
        testScore = view.findViewById(R.id.test_score);
        reTest = view.findViewById(R.id.re_test);
        joinTest = view.findViewById(R.id.join_test);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        PreventInjuryTestInfoResponse.Card card = (PreventInjuryTestInfoResponse.Card) cargoMessage;
        String url = "";
        // Finished cards use checkedIconUrl and unfinished ones iconUrl; the initial empty string
        // is always overwritten by one of the two.
        if(card.isFinished){
            url = card.checkedIconUrl;
        }else{
            url = card.iconUrl;
        }
        BitmapCache.display(url,cardImg,R.drawable.default_1_1);
        title.setText(card.cardName);
        testScore.setText(card.score +"");
        // totalScore is formatted through the runplan_denomintor string resource, so its wording
        // comes from that resource, while the earned score above is plain concatenation.
        testTotalScore.setText(FormatUtils.format(R.string.runplan_denomintor,card.totalScore));
        llScore.setVisibility(card.isFinished ? View.VISIBLE:View.GONE);
        // reTest is hidden on every bind whatever the card state, while llScore and joinTest are
        // exact opposites, so exactly one of those two shows for each card.
        reTest.setVisibility(View.GONE);
        joinTest.setVisibility(!card.isFinished ? View.VISIBLE:View.GONE);
        // The colours mirror the same isClick flag that the click listener checks below, so a
        // greyed title and label always mean a tap only shows the toast.
        if(card.isClick){
            title.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
            joinTest.setTextColor(mContext.getResources().getColor(R.color.primary4));
        }else{
            title.setTextColor(mContext.getResources().getColor(R.color.skin_text_third));
            joinTest.setTextColor(mContext.getResources().getColor(R.color.skin_text_third));
        }

        // The lambda captures this bind's card, so a recycled row tapped after rebinding acts on
        // its newest card rather than an earlier one.
        llCard.setOnClickListener(v -> {
            if(card.isClick){
                if(card.isFinished){
                    PreventInjuryTestScoreResultActivity.launchActivity(mContext,"",card.cardId);
                }else{
                    TrainRouter.toNormalDetailActivity(mContext,card.cardId,4);
                }
            }else{
                ToastUtils.show(mContext.getResources().getString(R.string.test_card_toast));
            }
        });

    }
}
