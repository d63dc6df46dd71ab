/*
 * Shows an online radio page in a web view obtained from RadioPlayManager, placed inside this
 * screen's container. The left button asks for confirmation before it stops playback, posts a
 * SportEntertainmentEvent with code 2 on the default EventBus and closes the screen. The right
 * button closes the screen without stopping anything. On destroy, the manager's web view is
 * removed from its parent and any open tip dialog is dismissed.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.zendarel.component.widget.AutoAlert;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.home.sport.component.mainpage.SportEntertainmentEvent;
import com.milelio.shanpao.ui.home.sport.music.manager.RadioPlayManager;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;

import de.greenrobot.event.EventBus;

public class OnlineRadioHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private RadioPlayManager mRadioPlayManager;
    private Dialog mTipsDialog;

    /**
     * The caller's intent is passed to DataUtils.wrapRunExtraIntent together with the new explicit
     * intent before starting, so whatever that helper carries over reaches this screen.
     */
    public static void launch(@NonNull Context context, Intent intent) {
        Intent intent2 = new Intent(context, OnlineRadioHomeActivity.class);
        DataUtils.wrapRunExtraIntent(intent2, intent);
        context.startActivity(intent2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_radio);

        mRadioPlayManager = RadioPlayManager.getRadioManager();
        WebView webView = mRadioPlayManager.getRadioWebView(Urls.getOnlineStoryUrl());
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        // The two -1 values are MATCH_PARENT for width and height, so the web view fills the
        // container.
        flContainer.addView(webView, -1, -1);

        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);
    }

    /**
     * Builds the confirmation dialog on first use and caches it in mTipsDialog for later calls.
     * Cancel does nothing.
     */
    private Dialog getTipDialog() {
        if (mTipsDialog == null) {
            AutoAlert autoAlert = AutoAlert.getAlert(this, new AutoAlert.OnClick() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    mRadioPlayManager.stop();
                    EventBus.getDefault().post(new SportEntertainmentEvent(2));
                    finish();
                }
            });
            mTipsDialog = autoAlert.setContentText(R.string.run_book_close_title).getDialog();
        }
        return mTipsDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res: {
                getTipDialog().show();
                break;
            }
            case R.id.right_txt: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        mRadioPlayManager.removeFromParent();
        // If the dialog was never opened, getTipDialog creates it here, so the isShowing check
        // always has a dialog to ask.
        if (getTipDialog().isShowing()) {
            getTipDialog().dismiss();
        }
        super.onDestroy();
    }
}
