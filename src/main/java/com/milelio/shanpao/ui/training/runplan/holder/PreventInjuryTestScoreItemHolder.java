/*
 * Binds one selectable option of an injury-prevention score test. It shows the option's small
 * image and description and reports check-box changes to the listener supplied by
 * PreventInjuryTestScoreAdapter. Tapping the picture opens the option's large image in
 * TestScoreItemImageAcitvity.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.activity.TestScoreItemImageAcitvity;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryTestScoreAdapter;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTrainScoreResponse;

public class PreventInjuryTestScoreItemHolder extends TypeAbstractViewHolder{
    Context mContext;
    /**
     * Supplied once at construction and shared by every bind of this holder; each check change is
     * forwarded to it.
     */
    PreventInjuryTestScoreAdapter.CheckBoxClickListener mListener;
    ImageView image;
    TextView title ;
    CheckBox checkBoxSelect;

    public PreventInjuryTestScoreItemHolder(View view,PreventInjuryTestScoreAdapter.CheckBoxClickListener clickListener) {
        super(view);
        mContext = view.getContext();
        mListener = clickListener;
        image = view.findViewById(R.id.iv_img);
        title = view.findViewById(R.id.test_title);
        checkBoxSelect = view.findViewById(R.id.cb_select);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        PreventInjuryTrainScoreResponse.ScoreSelect scoreSelect = (PreventInjuryTrainScoreResponse.ScoreSelect) cargoMessage;
        BitmapCache.display(scoreSelect.smallImg,image,R.drawable.default_1_1);
        title.setText(scoreSelect.optionDesc);
        // Every bind starts unchecked, and selection is not restored from scoreSelect. The previous
        // bind's listener is detached first, so resetting a recycled row reports nothing for its
        // old option.
        checkBoxSelect.setOnCheckedChangeListener(null);
        checkBoxSelect.setChecked(false);
        // Each change passes the box, its new state, the option's groupId and its id turned into a
        // string, so id 7 arrives as "7". The lambda captures this bind's scoreSelect, so a
        // recycled row reports its current option.
        checkBoxSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mListener.onCheckBoxClick(buttonView,isChecked,scoreSelect.groupId,scoreSelect.id +"");
        });
        // Only the image opens the large picture; taps elsewhere on the row do nothing in this
        // holder.
        image.setOnClickListener(v -> {
            TestScoreItemImageAcitvity.launchActivity(mContext,scoreSelect.largeImg);
        });

    }
}
