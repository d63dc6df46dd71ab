/*
 * Builds one guide page by inflating its layout into this RelativeLayout and looking up the
 * portrait image and nickname field. Clicks come back to onClick, where only the portrait acts: it
 * opens a chooser dialog limited to one picture. When the chooser reports an action index through
 * onChooseAction, each index from 0 to 2 is logged as its own analytics event. The hosting
 * Activity is kept because the dialog is built from it.
 */
package com.milelio.shanpao.ui.guide.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.guide.presenter.GuidePresenter;

public class GuidePortraitFrame extends RelativeLayout implements View.OnClickListener, ChoosePicsDialog.OnChooseActionListener {

    /**
     * Kept so changeAvatar can build the chooser dialog from the hosting Activity.
     */
    private Activity mBaseActivity;
    private Button mBtnNext;
    private ImageView mImgPortrait;
    private EditText mEditName;

    public GuidePortraitFrame(Activity base, Context context, GuidePresenter presenter) {
        super(context);
        init(context, base, presenter);
    }

    private void init(Context context, Activity base, GuidePresenter presenter) {
        mBaseActivity = base;
        // Must come before the findViewById lookups, which search the views this call adds as
        // children.
        inflate(context, R.layout.layout_guide_portrait, this);
        mImgPortrait = (ImageView) findViewById(R.id.img_guide_portrait);
        mEditName = (EditText) findViewById(R.id.tv_guide_nick_name);
        mImgPortrait.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mEditName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the portrait id is acted on; other registered views are ignored here.
        switch (view.getId()) {
            case R.id.img_guide_portrait:
                changeAvatar();
                break;
        }
    }

    public void changeAvatar() {
        // setMax(1) limits the chooser to a single picture for the avatar.
        ChoosePicsDialog.getInstance(mBaseActivity).setMax(1).show();
    }

    @Override
    public void onChooseAction(int which) {
        // Each of indices 0, 1 and 2 logs a distinct event; other values log nothing.
        switch (which) {
            case 0:
                Analy.onEvent("info_head_camera");
                break;
            case 1:
                Analy.onEvent("info_head_photo");
                break;
            case 2:
                Analy.onEvent("info_head_cancel");
                break;
        }
    }
}
