/*
 * Draws an animated GIF, decoded as an android.graphics.Movie, stretched to fill the view at half
 * opacity. setMovieRes loads the animation from a raw resource. playGif switches between animating
 * and plain ImageView drawing. While playing, each onDraw picks the frame from the time elapsed
 * since the first animated draw, then invalidates again, so frames keep coming until
 * playGif(false).
 */
package com.milelio.shanpao.ui.run.indoorrun.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 // Layer types exist from API 11 on, and there the view is forced onto a software layer.
		 if(Build.VERSION.SDK_INT >= 11) setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 if(Build.VERSION.SDK_INT >= 11) setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public GifImageView(Context context) {
		super(context);
		 if(Build.VERSION.SDK_INT >= 11) setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	private Movie movie;
	
	/**
	 * Uptime in ms of the first animated draw. It is set once and never reset, so a later replay
	 * continues the loop phase rather than restarting it.
	 */
	private long movieStart;

	/*
	 * 设置图片
	 */
	public void setMovieRes(int res) {
		InputStream is = getResources().openRawResource(res);
		try {
			// decodeStream can return null, and onDraw then draws nothing while playing.
			movie =Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	boolean mIsPlay;
	
	public void playGif(boolean isPlay){
	    mIsPlay = isPlay;
	    // postInvalidate lets this be called from a thread other than the UI thread.
	    this.postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
	    if(!mIsPlay){
	        super.onDraw(canvas);
	    }else{
            try {
                long curTime = SystemClock.uptimeMillis();
                if (movieStart == 0) { 
                    movieStart = curTime;
                }
                if (movie != null) {
                    int duration = movie.duration();
                    // Loop position: with a duration of 1200 ms and 2500 ms elapsed, relTime is
                    // 100. A zero duration throws ArithmeticException, which the catch below
                    // absorbs.
                    int relTime = (int) ((curTime - movieStart) % duration);
                    movie.setTime(relTime);
                    // Stretches the movie to the canvas without keeping its aspect ratio; for
                    // example, a 100 px wide movie on a 200 px canvas gets 2.0.
                    float widthscale = (float) canvas.getWidth() / (float) movie.width();
                    float heightscale = (float) canvas.getHeight() / (float) movie.height();
                    canvas.scale(widthscale, heightscale);
                    Paint paint = new Paint();
                    paint.setAlpha(128);
                    movie.draw(canvas, 0, 0, paint);
                    // Requesting another draw from inside onDraw drives the animation loop.
                    this.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }catch (Error e) {
                e.printStackTrace();
            }
	    }
	}
}
