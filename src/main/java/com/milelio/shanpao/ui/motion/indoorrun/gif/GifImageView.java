/*
 * Plays a GIF decoded with android.graphics.Movie inside an ImageView. setMovieRes loads a raw
 * resource and playGif turns playback on or off. While playing, onDraw draws the frame that
 * matches the elapsed uptime, scaled to the canvas at half opacity, then invalidates itself to
 * keep animating. When playback is off, the view draws like a plain ImageView.
 */
package com.milelio.shanpao.ui.motion.indoorrun.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    boolean mIsPlay;
    private Movie movie;
    /**
     * Uptime in milliseconds when the first frame was played; 0 means not yet set. It is never
     * reset, so a restarted playback continues on the same timeline.
     */
    private long movieStart;

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= 11) {
            // 1 is View.LAYER_TYPE_SOFTWARE; the version check guards setLayerType, which needs
            // API 11.
            setLayerType(1, null);
        }
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(1, null);
        }
    }

    public GifImageView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(1, null);
        }
    }

    public void setMovieRes(int res) {
        InputStream in = getResources().openRawResource(res);
        try {
            this.movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void playGif(boolean is) {
        this.mIsPlay = is;
        // postInvalidate can be called off the UI thread; the next onDraw reads the new flag.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!this.mIsPlay) {
            super.onDraw(canvas);
            return;
        }
        try {
            long curTime = SystemClock.uptimeMillis();
            if (this.movieStart == 0) {
                this.movieStart = curTime;
            }
            if (this.movie != null) {
                int duraction = this.movie.duration();
                // Example: start at 1000, now 3500 and duration 1000 give frame time 500. A zero
                // duration throws ArithmeticException, which the catch below absorbs.
                int relTime = (int) ((curTime - this.movieStart) % duraction);
                this.movie.setTime(relTime);
                int w = canvas.getWidth();
                int h = canvas.getHeight();
                int gifWidth = this.movie.width();
                int gifHeight = this.movie.height();
                // Each axis is scaled separately, so a 100x100 GIF on a 400x200 canvas is scaled
                // by 4 and 2.
                canvas.scale((float) w / gifWidth, (float) h / gifHeight);
                Paint p = new Paint();
                p.setAlpha(128);
                this.movie.draw(canvas, 0.0f, 0.0f, p);
                // Requests the next draw, which keeps the animation looping while playing is on.
                invalidate();
            }
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
