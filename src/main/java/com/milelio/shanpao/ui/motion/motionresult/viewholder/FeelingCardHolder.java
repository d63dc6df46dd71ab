/*
 * Shows a feeling picker in a motion card. With no saved choice (any emojiId other than 1, 2 or
 * 3), three slowly rotating, clickable faces appear; after a choice, only the middle ImageView
 * stays visible and shows the chosen face. A tap maps the view to an id, redraws the chosen state
 * at once and posts the choice to the submitSportEmoji service. The bean's emojiId changes only on
 * success; on failure or an error code the view is redrawn from the unchanged bean. initLayout
 * must run before fillData, since both use the views and the container it stores.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionFeelingBean;

public class FeelingCardHolder extends MotionCardViewHolder {
    private FrameLayout mContainer;
    private ImageView mFirstIv;
    private ImageView mSecondIv;
    private ImageView mThirdIv;
    private MotionFeelingBean mMotionFeelingBean;
    private Animation mAnimationRotate = null;
    /**
     * Holds the id sent in the latest request; the success callback copies it into the bean.
     */
    private int mChosenEmojiId;

    @Override
    protected void initLayout(FrameLayout container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_motion_card_feeling, container, false);
        mFirstIv = view.findViewById(R.id.iv_first);
        mSecondIv = view.findViewById(R.id.iv_second);
        mThirdIv = view.findViewById(R.id.iv_third);
        container.addView(view);
        mContainer = container;
    }

    @Override
    protected void fillData(MotionCardBean motionCardBean) {
        if (motionCardBean.motionFeeling == null) {
            return;
        }
        mMotionFeelingBean = motionCardBean.motionFeeling;
        initEmojiView(mMotionFeelingBean.emojiId);
    }

    /**
     * Listeners are removed and the side faces hidden first, so each chosen state ends with one
     * image that cannot be clicked; only the default branch restores them.
     */
    private void initEmojiView(int emojiId) {
        mFirstIv.setOnClickListener(null);
        mSecondIv.setOnClickListener(null);
        mThirdIv.setOnClickListener(null);
        mFirstIv.setVisibility(View.INVISIBLE);
        mThirdIv.setVisibility(View.INVISIBLE);
        switch (emojiId) {
            // The ids map to images crosswise: 1 shows icon_feeling_type_2 and 2 shows
            // icon_feeling_type_1, matching onClick, where iv_second gives 1 and iv_first gives 2.
            case 1:
                clearAnimation();
                mSecondIv.setImageResource(R.drawable.icon_feeling_type_2);
                break;
            case 2:
                clearAnimation();
                mSecondIv.setImageResource(R.drawable.icon_feeling_type_1);
                break;
            case 3:
                clearAnimation();
                mSecondIv.setImageResource(R.drawable.icon_feeling_type_3);
                break;
            default:
                mFirstIv.setImageResource(R.drawable.icon_feeling_type_1_no_chosen);
                mSecondIv.setImageResource(R.drawable.icon_feeling_type_2_no_chosen);
                mThirdIv.setImageResource(R.drawable.icon_feeling_type_3_no_chosen);
                mFirstIv.setOnClickListener(this);
                mSecondIv.setOnClickListener(this);
                mThirdIv.setOnClickListener(this);
                // All three views share one loaded animation. clearAnimation drops it, so coming
                // back to the unchosen state loads it again.
                if (mAnimationRotate == null) {
                    mAnimationRotate = AnimationUtils.loadAnimation(mContainer.getContext(), R.anim.rotate_little);
                }
                mFirstIv.startAnimation(mAnimationRotate);
                mSecondIv.startAnimation(mAnimationRotate);
                mThirdIv.startAnimation(mAnimationRotate);
                mFirstIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void clearAnimation() {
        if(mAnimationRotate!=null){
            mFirstIv.clearAnimation();
            mSecondIv.clearAnimation();
            mThirdIv.clearAnimation();
            mAnimationRotate=null;
        }
    }

    /**
     * Restarts the rotation only while the unchosen state is showing, because clearAnimation sets
     * mAnimationRotate to null once a face is chosen.
     */
    public void resumeAnimation() {
        if (mAnimationRotate != null) {
            mFirstIv.startAnimation(mAnimationRotate);
            mSecondIv.startAnimation(mAnimationRotate);
            mThirdIv.startAnimation(mAnimationRotate);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick sends taps on the card root to onItemClick; taps on a face go to the
        // switch below.
        super.onClick(v);
        int emojiId = 0;
        switch (v.getId()) {
            case R.id.iv_first:
                emojiId = 2;
                break;
            case R.id.iv_second:
                emojiId = 1;
                break;
            case R.id.iv_third:
                emojiId = 3;
                break;
        }
        // emojiId stays 0 for any other view, such as the card root, so nothing is posted.
        if (emojiId > 0) {
            postEmojiId(emojiId);
        }
    }

    private void postEmojiId(int emojiId) {
       mChosenEmojiId = emojiId;
       // Redrawing before the request gives feedback at once; the callbacks then either store the
       // id in the bean or restore the bean's earlier emojiId.
       initEmojiView(mChosenEmojiId);
        SpRequest spRequest = new SpRequest()
                .addHead("runService", "submitSportEmoji")
                .add("emoji_id", mChosenEmojiId)
                .add("motion_id", mMotionFeelingBean.motionId);
        Request.post(ShanPaoApplication.getInstance(), spRequest, new APICallback() {

            @Override
            public void onSuccess(Object o) {
                mMotionFeelingBean.emojiId = mChosenEmojiId;
            }

            @Override
            public void onFailure(int i, String s) {
                initEmojiView(mMotionFeelingBean.emojiId);
            }

            @Override
            public void onErrorCode(String s) {
                initEmojiView(mMotionFeelingBean.emojiId);
            }
        });
    }


}
