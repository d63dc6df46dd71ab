package com.milelio.shanpao.ui.equip.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备时的水波纹：start() 后从中心不断扩散出渐隐的圆环，stop() 停止并清空
 */
public class WaveView extends View {

    private static final long FRAME_DELAY = 30;
    private static final long WAVE_INTERVAL = 800;
    private static final float STEP = 0.015f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 每个圆环的扩散进度 0..1 */
    private final List<Float> mWaves = new ArrayList<>();
    private boolean mIsStarting;
    private long mLastWaveTime;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mIsStarting) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - mLastWaveTime >= WAVE_INTERVAL) {
                mWaves.add(0f);
                mLastWaveTime = now;
            }
            for (int i = mWaves.size() - 1; i >= 0; i--) {
                float progress = mWaves.get(i) + STEP;
                if (progress >= 1f) {
                    mWaves.remove(i);
                } else {
                    mWaves.set(i, progress);
                }
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0x2B, 0xB5, 0x6F));
    }

    public boolean isStarting() {
        return mIsStarting;
    }

    public void start() {
        if (mIsStarting) {
            return;
        }
        mIsStarting = true;
        mLastWaveTime = 0;
        post(mFrame);
    }

    public void stop() {
        mIsStarting = false;
        removeCallbacks(mFrame);
        mWaves.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (Float progress : mWaves) {
            mPaint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(cx, cy, maxRadius * progress, mPaint);
        }
    }
}
