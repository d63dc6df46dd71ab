/*
 * Draws a seven-day bar chart from a GetMaxAndMin holder. setData stores the data and a unit type,
 * then requests a redraw. onDraw recomputes the left offset text_width first, then draws weekday
 * labels, four dashed grid lines with scaled value labels, and one gradient bar per list entry.
 * Nothing is drawn until setData has supplied non-null data.
 */
package com.milelio.shanpao.ui.person.svlutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.GetMaxAndMin;

public class MyBarChart extends View {

    private String[] xData = {"一","二","三","四","五","六","日"};
    private GetMaxAndMin data;

    private Paint title_paint ;
    private Paint content_paint;
    private Paint text_paint;
    Paint dotted_line_oaint;
    Path path;
    LinearGradient gradient;
    /**
     * Half the bar width; each bar spans 2*rect_width pixels centred on its weekday label.
     */
    private int rect_width = 30;
    private int type;

    private Context context;

    public MyBarChart(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Height of the solid cap drawn on top of each bar, and of the placeholder drawn for empty
     * days.
     */
    private int rect_title_height = 10;
    Paint paint_default;
    /**
     * Left offset added to the x positions of the labels and bars, widened in onDraw when axis
     * labels are long.
     */
    private int text_width = 80;

    /**
     * Called from every constructor so the paints exist before the first onDraw; the dash pattern
     * alternates 3-pixel dashes and gaps.
     */
    private void init(){
        title_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        title_paint.setColor(this.getResources().getColor(R.color.people_green));
        title_paint.setStrokeWidth(5);
        title_paint.setStyle(Paint.Style.FILL);
        title_paint.setAntiAlias(true);

        content_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        content_paint.setStrokeWidth(5);
        content_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        content_paint.setAntiAlias(true);

        text_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text_paint.setAlpha(255);
        text_paint.setTextSize(35);
        text_paint.setColor(this.getResources().getColor(R.color.hui));
        text_paint.setTextAlign(Paint.Align.CENTER);

        dotted_line_oaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotted_line_oaint.setColor(context.getResources().getColor(R.color.charity_line));
        dotted_line_oaint.setStrokeWidth(1);
        dotted_line_oaint.setStyle(Paint.Style.STROKE);

        path = new Path();
        PathEffect effects = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 1);
        dotted_line_oaint.setPathEffect(effects);

        paint_default = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_default.setColor(this.getResources().getColor(R.color.people_green20));
        paint_default.setStrokeWidth(5);
        paint_default.setStyle(Paint.Style.FILL);
        paint_default.setAntiAlias(true);
    }

    /**
     * type picks the divisor that getValue applies to axis labels, and the label and grid offsets
     * used in onDraw.
     */
    public void setData(GetMaxAndMin data ,int type){
        this.type = type;
        this.data = data;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        // For type 1, a maximum with more than three characters, such as 1500, moves the bars and
        // weekday labels 40 pixels right to make room for wider axis labels.
        if (String.valueOf(data.max).length() > 3 &&type==1){
            text_width = 120;
        }else {
            text_width = 80;
        }

        if (data==null)return;

        // Fifteen units across, with each day centred on an odd unit. With width 650, UNIT_WIDTH
        // is 40, so Monday's label sits at 40+80=120 and Sunday's at 13*40+80=600.
        int UNIT_WIDTH = (getWidth()-50)/15;
        for (int i = 1;i<8;i++){
            canvas.drawText(xData[i-1],(i-1)*2*UNIT_WIDTH+UNIT_WIDTH+text_width,getHeight()-5,text_paint);
        }

        // Three vertical units between four grid lines, whose baseline lies 48 pixels above the
        // bottom edge.
        int UNIT_HEIGHT = (getHeight()-100)/3;


        for (int i = 0;i<4;i++){
            path.moveTo(text_width+(type==1?80:20),getHeight()-35-i*UNIT_HEIGHT-13);
            path.lineTo(UNIT_WIDTH*12+UNIT_WIDTH+130,getHeight()-35-i*UNIT_HEIGHT-13);
            canvas.drawPath(path, dotted_line_oaint);
            // Labels rise from data.min by data.difference per line, divided by getValue(type),
            // and are drawn at x 60 or 40 to match the text_width choice.
            canvas.drawText(String.valueOf((data.min + data.difference *i)/ getValue(type)),String.valueOf(data.max).length() > 3 && type == 1?60:40,getHeight()-35-i*UNIT_HEIGHT,text_paint);
        }

        float rect_height = UNIT_HEIGHT*3;

        for (int i=0;i<data.list.size();i++){
            // Fraction of the range above min, times the full three-unit height; the float cast
            // keeps the fraction. With min 0, max 100, value 50 and rect_height 300, the bar is
            // 150 pixels tall.
            float built_height = ((float)(data.list.get(i) - data.min)/(data.max-data.min))*rect_height;
            if (built_height>0){

                // The gradient runs from the bar top down to the baseline, so its colours stretch
                // with each bar's height.
                gradient = new LinearGradient(i*2*UNIT_WIDTH+UNIT_WIDTH+text_width-rect_width, getHeight()-35-0*UNIT_HEIGHT-13-built_height, i*2*UNIT_WIDTH+UNIT_WIDTH+text_width-rect_width,
                        getHeight()-35-13, getResources().getColor(R.color.people_green40), getResources().getColor(R.color.people_white40), Shader.TileMode.MIRROR);
                content_paint.setShader(gradient);

                canvas.drawRect(i*2*UNIT_WIDTH+UNIT_WIDTH+text_width-rect_width,getHeight()-35-13-built_height,i*2*UNIT_WIDTH+UNIT_WIDTH+text_width+rect_width,getHeight()-35-13,content_paint);
                // The cap sits directly above the bar and overhangs it by 3 pixels on each side.
                canvas.drawRect(i*2*UNIT_WIDTH+UNIT_WIDTH+text_width-rect_width-3,getHeight()-35-13-built_height-rect_title_height,i*2*UNIT_WIDTH+UNIT_WIDTH+text_width+rect_width+3,getHeight()-35-13-built_height,title_paint);
            }else {
                // Values at or below min draw only a cap-height placeholder at the baseline in the
                // lighter green.
                canvas.drawRect(i*2*UNIT_WIDTH+UNIT_WIDTH+text_width-rect_width,getHeight()-35-13-rect_title_height,i*2*UNIT_WIDTH+UNIT_WIDTH+text_width+rect_width,getHeight()-35-13,paint_default);
            }
        }

    }

    /**
     * Divisor for axis labels: 1 for type 1, 60 for type 3, 1000 for any other type.
     */
    private int getValue(int type){
        if (type==1){
            return 1;
        }else if (type==3){
            return 60;
        }
        return 1000;
    }

}
