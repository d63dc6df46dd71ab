/*
 * Shows a training plan explanation in a web view without the header, with its own close button,
 * and relies on BaseWebViewActivity for the page. It registers with the default EventBus in
 * initView and unregisters in onDestroy. In between, a TrainEvent whose key is 5 closes the
 * activity.
 */
package com.milelio.shanpao.ui.training.action.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;

import de.greenrobot.event.EventBus;

/**
 * 训练计划说明
 */
public class TrainExplainWebActivity extends BaseWebViewActivity {

    private ImageView mCloseView;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    @Override
    public int setView() {
        return R.layout.activity_train_explain_webview;
    }

    @Override
    protected void initView() {
        mCloseView = (ImageView) findViewById(R.id.explain_close);
        super.initView();
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void receiveArgs(Bundle bundle) {
        super.receiveArgs(bundle);
        // hideHead is forced true on every launch, whatever the bundle holds.
        hideHead = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted TrainEvent here on the main thread; only key 5 closes the
     * screen, and other keys are ignored.
     */
    public void onEventMainThread(TrainEvent trainEvent) {
        if (trainEvent.getKey() == 5) {
            finish();
        }
    }
}
