/*
 * Runs the scale-search screen: it starts a device scan through the presenter, plays a spinner
 * animation and counts seconds on a main-thread Handler. When the count passes
 * MSG_WAITING_SEARCHING_TIME, it switches to the failure view. init starts the first scan and
 * tick, the spinner toggles searching off and on, and the retry text calls refreshPage(false).
 * mSearchingStart and mSearchingTimeCount are shared by the click handlers, refreshPage and the
 * Handler, and a tick reschedules itself only while mSearchingStart is true. refeshConnectedView
 * ends the tick chain and hands off to the weighing page.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;

/**
 * 电子称搜索界面
 */
public class ElectronicSearchingFrame extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ElectronicPresenter mPresenter;
    private int mElectronicType;/**电子称/电子体脂秤**/
    private int mSearchingTimeCount=0;/**搜索计时计数，超时后显示搜索失败**/
    private boolean mSearchingStart=false;
    public final static int MSG_SEARCHING_STATUS=0;/**搜索计时所需的消息常量**/
    private ImageView mTitleBack,mSearchingIv,mSearchedFailIv;
    private TextView mSearchingTitle,mSearchingTip,mSearchingAgain;
    private AnimationDrawable animationDrawable;
    public final static int MSG_WAITING_SEARCHING_TIME=12;/**计时器时长**/
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and refreshPage can change
     * views directly. A tick that arrives while mSearchingStart is false is dropped, which ends
     * the chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {// 每秒累计搜索时间
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEARCHING_STATUS && mSearchingStart) {

                // The count is checked before it is raised. With 12 as the threshold, the ticks at
                // about 1 to 13 seconds raise it from 0 to 13, and the tick at about 14 seconds
                // sees 13 > 12 and shows failure.
                if (mSearchingTimeCount>MSG_WAITING_SEARCHING_TIME){
                    //搜索失败
                    refreshPage(true);
                }else {
                    Message msg0 = new Message();
                    msg0.what = MSG_SEARCHING_STATUS;
                    mSearchingTimeCount=mSearchingTimeCount+1;
                    if (mHandler!=null){
                        mHandler.sendMessageDelayed(msg0, 1 * 1000);
                    }
                }
            }

        }
    };

    public ElectronicSearchingFrame(Context context, int fromwhere, ElectronicPresenter presenter) {
        super(context);
        init(context,fromwhere,presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:/**退出**/
                    mPresenter.exitElectroincPage();
                break;
            case R.id.iv_searching:/**停止或重新搜索**/
                // The animation's running state serves as the on/off flag for this button.
                // Stopping clears mSearchingStart, so the next pending tick is dropped.
                if (animationDrawable.isRunning()){
                    animationDrawable.stop();
                    mPresenter.stopTimer();
                    mSearchingStart=false;
                }else {/**重新搜索**/
                    mSearchingTimeCount=0;
                    mSearchingStart = true;
                    animationDrawable.start();
                   /**创建设备搜索计时器**/
                    mPresenter.startScanTimer(true,true);
                    Message msg = new Message();
                    msg.what = MSG_SEARCHING_STATUS;
                    if (mHandler!=null){
                        // A tick from before a quick stop may still be queued. Removing it keeps a
                        // restart from running two one-second chains, which would count twice as
                        // fast.
                        mHandler.removeMessages(MSG_SEARCHING_STATUS);
                        mHandler.sendMessageDelayed(msg, 1 * 1000);
                    }
                }
                break;
            case R.id.tv_searching_again:/**再次搜索**/
                refreshPage(false);
                break;
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void refreshPage(boolean searchfail) {
        // Clearing the flag and count makes any queued tick do nothing, and the spinner is swapped
        // for the failure image and the retry text.
        if (searchfail){
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
            mPresenter.stopTimer();
            mSearchingStart=false;
            mSearchingTimeCount=0;
            mSearchingTitle.setText(context.getResources().getString(R.string.electronic_searching_fail));
            mSearchingTip.setText(context.getResources().getString(R.string.electronic_searching_fail_more));
            mSearchingIv.setVisibility(GONE);
            mSearchedFailIv.setVisibility(VISIBLE);
            mSearchingAgain.setVisibility(VISIBLE);
        }else {
            // Mirrors init: it restores the searching texts and spinner, resets the count, and
            // starts a new scan timer and tick chain.
            mSearchingTitle.setText(context.getResources().getString(R.string.electronic_searching));
            mSearchingTip.setText(context.getResources().getString(R.string.electronic_searching_more));
            mSearchingIv.setVisibility(VISIBLE);
            mSearchedFailIv.setVisibility(GONE);
            mSearchingAgain.setVisibility(GONE);
            mSearchingTimeCount=0;
            mSearchingStart = true;
            animationDrawable.start();
            mPresenter.startScanTimer(true,true);
            Message msg = new Message();
            msg.what = MSG_SEARCHING_STATUS;
            if (mHandler!=null){
                mHandler.sendMessageDelayed(msg, 1 * 1000);
            }
        }
    }

    private void init(Context context, int fromwhere, ElectronicPresenter presenter) {
        this.context=context;
        mPresenter=presenter;
        mElectronicType=fromwhere;
        // Inflates into this view, so the lookups below search the new children. iv_searching's
        // drawable must be an AnimationDrawable or the cast below throws.
        View.inflate(context, R.layout.layout_electronic_searching,this);
        mTitleBack=(ImageView)findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        /**创建设备搜索计时器**/
        mPresenter.startScanTimer(true,true);
        mSearchingIv=(ImageView)findViewById(R.id.iv_searching);
        mSearchingIv.setOnClickListener(this);
        animationDrawable=(AnimationDrawable)mSearchingIv.getDrawable();
        animationDrawable.start();
        mSearchingTitle=(TextView)findViewById(R.id.tv_searching_title);
        mSearchingTip=(TextView)findViewById(R.id.tv_searching_tip);
        mSearchingAgain=(TextView)findViewById(R.id.tv_searching_again);
        mSearchingAgain.setOnClickListener(this);
        mSearchedFailIv=(ImageView)findViewById(R.id.iv_searching_fail);
        // Must be true before the first tick runs, or handleMessage would drop it and no timeout
        // would ever fire.
        mSearchingStart=true;
        Message msg = new Message();
        msg.what = MSG_SEARCHING_STATUS;
        if (mHandler!=null){
            mHandler.sendMessageDelayed(msg, 1 * 1000);
        }
    }

    /**
     * 停止搜索计时，进入称重界面
     */
    public void refeshConnectedView() {
        // With the count at 0 and mHandler null, a tick still queued raises the count to 1 and has
        // no handler to post the next one, so the timeout chain ends.
        mSearchingTimeCount = 0;
        mHandler = null;
        mPresenter.goWeighingPage(ElectronicSearchingFrame.this,1);
    }

    /**
     * 刷新搜索界面，重新启动扫描计时器
     */
    public void refreshSearchingPage() {
        // Restarts the presenter's scan timer with false as its second argument, where the other
        // calls pass true. The local tick count is left as it is.
        mPresenter.stopTimer();
        mPresenter.startScanTimer(true,false);
    }
}
