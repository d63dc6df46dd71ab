/*
 * Countdown overlay that is placed into a host container before a run starts. The caller attaches
 * it with setViewContainer and then calls startCountdown, which reads the start value for the run
 * type and posts a tick each second through a WeakHandler. Each tick decrements the counter, shows
 * and animates the number, and at zero notifies OnCountDownListener and removes the overlay. The
 * skip button forces an immediate finish. For run types 1 and 3, an optional warm-up card can end
 * the overlay early and hand its data to OnWarmupClickListener.
 */
package com.milelio.shanpao.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.WeakHandler;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;

public class CountDownView extends RelativeLayout {
    private final static int MSG_COUNT_DOWN = 1;
    /**
     * Stays 0 for the two XML-inflation constructors, so only the Activity constructor can enable
     * the warm-up card.
     */
    private int mRunType;

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * mRunType must be set before init, because init decides from it whether to load warm-up data.
     */
    public CountDownView(Activity context, int runType) {
        super(context);
        mRunType = runType;
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks, so a detached overlay never keeps counting or calls the listener.
        mWeakHandler.removeMessages(MSG_COUNT_DOWN);
        super.onDetachedFromWindow();
    }

    public interface OnWarmupClickListener {
        void onWarmupClick(SportContentinfo.SportList data);
    }


    private int mCountSecond;
    private int delayCounts = 5; //倒计时最大延长次数
    private TextView mCountView;
    private Animation mAnimation;
    private Context mContext;
    private ViewGroup mContainerView;
    private OnCountDownListener mOnCountDownListener;
    private OnWarmupClickListener mOnWarmupClickListener;
    private RelativeLayout mWarmupLayout;
    private ImageView mWarmupIv;
    private TextView mWarmupTv;

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_countdown, this);
        mCountView = (TextView) findViewById(R.id.tv_time_number);
        mWarmupLayout = findViewById(R.id.rl_bottom_layout);
        mWarmupIv = findViewById(R.id.imageView);
        mWarmupTv = findViewById(R.id.textView);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.countdown_animation);

        if (mRunType == 1 || mRunType == 3) {
            setWarmupData();
        }

        //跳过倒计时
        View delay = findViewById(R.id.iv_skip);
        delay.setOnClickListener(onClickListener);
    }

    /**
     * Field initializers run before the constructor bodies, so this listener already exists when
     * init attaches it to the skip view.
     */
    private View.OnClickListener onClickListener = v ->  skip();

    public void performWarmupLayoutClick() {
        mWarmupLayout.performClick();
    }

    public void setWarmupData() {
        SportContentinfo.SportList sportData = null;
        // The key combines a prefix with the run type; for example, run type 3 reads
        // sport_warm_up3. An empty value leaves sportData null, which hides the card.
        String dateJson = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "sport_warm_up" + mRunType);
        if (!TextUtils.isEmpty(dateJson)) {
            sportData = GsonUtils.toObject(dateJson, com.milelio.shanpao.ui.home.sport.common.SportContentinfo.SportList.class);
        }
        // The card is shown only when is_show equals 1 and at least one content item exists, and
        // only the first item's image and name are used.
        if (sportData != null && sportData.is_show == 1 && (sportData.content != null && sportData.content.size() > 0)) {
            mWarmupLayout.setVisibility(VISIBLE);
            BitmapCache.display(sportData.content.get(0).content_url, mWarmupIv,
                                0, DimensionUtils.getPixelFromDp(4), false);
            mWarmupTv.setText(sportData.content.get(0).content_name);
            final SportContentinfo.SportList finalSportList = sportData;
            // Tears the overlay down the same way a finished countdown does, but without calling
            // OnCountDownListener. If the view was attached, removing it triggers
            // onDetachedFromWindow, which cancels pending ticks.
            mWarmupLayout.setOnClickListener(v -> {
                if (mContainerView != null) {
                    mContainerView.removeView(CountDownView.this);
                    mContainerView.setVisibility(View.INVISIBLE);
                    mContainerView.setBackgroundColor(0);
                    mContainerView.setClickable(false);
                }
                if (mOnWarmupClickListener != null) {
                    mOnWarmupClickListener.onWarmupClick(finalSportList);
                }
            });
        } else {
            mWarmupLayout.setVisibility(GONE);
        }
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.mOnCountDownListener = onCountDownListener;
    }

    public void setOnWarmupClickListener(OnWarmupClickListener onWarmupClickListener) {
        this.mOnWarmupClickListener = onWarmupClickListener;
    }

    public interface OnCountDownListener {
        void onCountDown();
    }

    /**
     * Adds this view to the container and shows the container with an opaque orange background.
     * Call it before startCountdown so the clickable flag and the removal on finish have a target.
     */
    public void setViewContainer(@NonNull ViewGroup container) {
        mContainerView = container;
        mContainerView.addView(this);
        mContainerView.setVisibility(View.VISIBLE);
        mContainerView.setBackgroundColor(0xffff8f00);
    }

    public void startCountdown() {
        if (mContainerView != null) {
            // A clickable container consumes the touches that reach it, keeping them away from the
            // views behind the overlay while it counts.
            mContainerView.setClickable(true);
        }
        // Example: a stored value of 3 shows 3 now, then 2 and 1 on the next two one-second ticks,
        // and the third tick reaches 0 and finishes.
        mCountSecond = RunDataRepository.getRunPreferenceHelper(mRunType).getCountDownTime();
        mCountView.setText(String.valueOf(mCountSecond));
        mCountView.startAnimation(mAnimation);
        mWeakHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    mCountSecond--;
                    //当前Activity正在结束时不再更新界面
                    if (mContext instanceof Activity) {
                        // Returning here also skips rescheduling, so the countdown stops for good
                        // once the Activity is finishing.
                        if (((Activity) mContext).isFinishing()) {
                            return false;
                        }
                    }
                    if (mCountSecond > 0) {
                        mCountView.setText(String.valueOf(mCountSecond));
                        mWeakHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                        startAnimation();
                    } else {
                        // Reached at 0 or below. Skip drives the value to -1, which also lands in
                        // this branch.
                        if (mOnCountDownListener != null) {
                            mOnCountDownListener.onCountDown();
                        }
                        if (mContainerView != null) {
                            mContainerView.removeView(CountDownView.this);
                            mContainerView.setVisibility(View.INVISIBLE);
                            mContainerView.setBackgroundColor(0);
                            mContainerView.setClickable(false);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private void startAnimation() {
        // Resetting rewinds the shared Animation so that it replays for each new number.
        mAnimation.reset();
        mCountView.startAnimation(mAnimation);
    }

    //延长倒计时
    private void delay() {
        if (delayCounts-- < 0) {
            return;
        }
        mCountSecond += 6;
        mCountView.setText(String.valueOf(mCountSecond));
        mWeakHandler.removeCallbacksAndMessages(null);
        mWeakHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    private void skip() {
        // Forcing 0 means the next tick decrements to -1 and takes the finishing branch. Queued
        // one-second ticks are cleared first, so the finish comes once, after 100 ms.
        mCountSecond = 0;
        mWeakHandler.removeCallbacksAndMessages(null);
        mWeakHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 100);

    }

}
