/*
 * Draws a circular progress ring. It has a faint full-circle track, a gradient arc that sweeps
 * clockwise from twelve o'clock in proportion to a percent from 0 to 100, a small circle at the
 * arc's end, and three centred lines of text. setPercent stores the percent and two captions, then
 * calls invalidate so onDraw repaints with them. The view measures itself as a square of the
 * smaller offered side, and the drawing code relies on that by using the horizontal centre for
 * both coordinates. The paints are built once in init and reused on every draw, and drawString
 * rewrites textPaint's colour and size each time it runs.
 */
package com.milelio.shanpao.ui.equip.miguwristband.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientProgressBar extends View {
    private Paint backCirclePaint, gradientCirclePaint, linePaint ,textPaint;
    /**
     * Stroke width for both ring paints, copied into them in init, and also the extra downward
     * offset of the percent text's baseline below the ring centre.
     */
    private float circleBorderWidth = 20;
    /**
     * The ring is inset by twice this value on every side, and the gradient by once this value.
     */
    private float circlePadding = 20;
    /**
     * Kept within 0..100 by setPercent; the sweep angle and the end marker's position are derived
     * from it.
     */
    private int percent=0;
    private int[] gradientColorArray = {Color.parseColor("#ff9c21"),
            Color.parseColor("#ff9c21")};
    /**
     * Both captions start empty, so until setPercent is called drawString measures and draws empty
     * text.
     */
    private String mSleepNote="",mSleepStandard="" ;

    public GradientProgressBar(Context context) {
        super(context);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.parseColor("#ffffff"));
        // Set after setColor because setColor also replaces the alpha; the reverse order would
        // leave the track fully opaque.
        backCirclePaint.setAlpha(50);
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.parseColor("#ff9c21"));
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        linePaint=new Paint();
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(10);

        textPaint=new Paint() ;
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(80);
        textPaint.setColor(Color.WHITE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are taken without checking the spec modes, and the smaller one is used for
        // both sides so the view is always square.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a 400px view and padding 20, the oval runs from 40 to 360 on both axes, so the ring
        // centre is at (200, 200).
        RectF oval = new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        canvas.drawArc(oval,
                -90,// 起始
                360,
                false,
                backCirclePaint);

        // The gradient runs diagonally between corners inset by one padding, wider than the ring
        // itself; MIRROR reflects it outside that span.
        LinearGradient linearGradient = new LinearGradient(circlePadding, circlePadding, getMeasuredWidth() - circlePadding, getMeasuredHeight() - circlePadding,
                gradientColorArray, null, Shader.TileMode.MIRROR);
        gradientCirclePaint.setShader(linearGradient);
        gradientCirclePaint.setShadowLayer(10, 10, 10, 0XFFFF0000);
        RectF circle = new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        // Start -90 is twelve o'clock; for example, percent 25 gives 25/100 × 360 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(circle,
                -90,
                (float) ((double) percent / 100) * 360,
                false,
                gradientCirclePaint);

        // Half the oval's width, so this is the radius of the ring's stroke centreline, which
        // drawPercentArc uses to place its marker on the ring.
        float radius = (getMeasuredWidth() - circlePadding * 4) / 2;
        int x = getMeasuredWidth() / 2;
        // Works out to the ring centre plus circleBorderWidth, and is used as the percent text's
        // baseline.
        float y = circlePadding * 2 + radius + circleBorderWidth;
        // The text line height (descent minus ascent, rounded up, plus 2), used to space the upper
        // and lower captions away from the percent.
        int baseline = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) +2);
        drawPercentArc(canvas,gradientCirclePaint,percent, x,radius);
        drawString(canvas,textPaint,mSleepNote,mSleepStandard, percent,x,y,baseline);
    }

    /**
     * Draws a 20px circle centred at the arc's end. For percent 25, r = 25 × 3.6 × π/180 = π/2,
     * sin is 1 and cos is 0, so the centre is (x + radius, x), at three o'clock on the ring.
     */
    public void drawPercentArc(Canvas canvas ,Paint paint,int percent, int x,float radius) {
        double r = percent * 3.6 * Math.PI / 180;
        float left =  (float)(x+radius*Math.sin(r)-10);
        // Uses x as the vertical centre too, which holds only because onMeasure makes the view
        // square.
        float top = (float)(x-radius*Math.cos(r)-10);
        float right = (float)(x+radius*Math.sin(r)+10);
        float bottom = (float)(x-radius*Math.cos(r)+10);
        RectF oval = new RectF(left,top,right,bottom);
        canvas.drawArc(oval,-90, 360, false, paint);
    }
    /**
     * Each line is centred on x by subtracting half its measured width, and is drawn with its own
     * colour and size set just before it.
     */
    public void drawString(Canvas canvas,Paint paint,String sleepnote,String sleepstandard ,int percent, int x,float y,int baseline){
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(30);
        float wid = paint.measureText(sleepnote);//测量string字符串的宽度;
        // The note sits one line height plus 50px above the percent's baseline.
        canvas.drawText(sleepnote, x-wid/2, y- baseline-50, paint);

        paint.setColor(Color.parseColor("#ef5523"));
        paint.setTextSize(52);
        wid = paint.measureText(percent+"%");//测量string字符串的宽度;
        canvas.drawText(percent+"%", x-wid/2, y, paint);//在中心点画出百分比

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(28);
        wid= paint.measureText(sleepstandard);//测量string字符串的宽度;
        // The standard caption sits one line height plus 40px below the percent's baseline.
        canvas.drawText(sleepstandard, x-wid/2, y+ baseline+40, paint);
    }

    public void setPercent(int percent,String sleepNote,String sleepStandard) {
        mSleepNote = sleepNote;
        mSleepStandard = sleepStandard;
        // Clamps out-of-range input, so -5 is drawn as 0% and 150 as a full 360-degree ring at
        // 100%.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;
        invalidate();
    }
}
