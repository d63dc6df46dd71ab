/*
 * Builds styled text in two phases. text(), image() and the add*Span methods record segments and
 * their spans into a list, and execute() later turns each segment into its own
 * SpannableStringBuilder. Span methods attach to the most recently added segment, so each must
 * follow the text() or image() call it styles; before any segment exists they do nothing.
 * execute(TextView) then appends the built segments to the view in order.
 */
package com.milelio.libs.utils;

import android.content.Context;
import cn.zendarel.component.widget.EmojiconSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速生成富文本格式信息
 */
public class SpanUtils {
	private Context context;
    /**
     * Segments in insertion order; never cleared, so every execute() call rebuilds all of them.
     */
    private List<MySpan> autos;
    private List<SpannableStringBuilder> builders;
    /**
     * Target of addSpan and its variants; replaced by each text() call, which image() also makes.
     */
    private MySpan currentMySpan;

	private SpanUtils() {
        autos = new ArrayList<MySpan>();
        builders = new ArrayList<SpannableStringBuilder>();
	}

    /**
     * 初始化参数
     * @param context 当context传null时, 所有图片资源id都有问题.
     * @return
     */
	public static SpanUtils build(Context context) {
        SpanUtils span = new SpanUtils();
        span.context = context;
        return span;
    }

    public void execute(){
        builders.clear();
        for(MySpan myspan : autos){
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if(context != null){
                if(myspan.text instanceof Integer){
                    // An Integer is taken as a string resource id and replaced in place, so later
                    // runs see the string. With a null context it stays an Integer and its number
                    // is shown as text.
                    myspan.text = context.getString((Integer) myspan.text);
                }
            }
            String text = myspan.text.toString();
            // Each segment gets a fresh builder, so begin is always 0 and ordinary spans cover the
            // whole segment.
            int begin = ssb.length();
		    ssb.append(text);
            for(Object span : myspan.spans){
                if(span instanceof EmojiconSpan){
                    // Image spans are set on range 0 to 1 only, the leading space that image()
                    // adds, so for " abc" the text after the space keeps its own characters.
                    ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                } else {
                    ssb.setSpan(span, begin, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            builders.add(ssb);
        }
    }

    public void execute(TextView textView){
        // The view's existing text is kept, so calling this twice shows every segment twice.
        execute();
        for (SpannableStringBuilder ssb : builders){
            textView.append(ssb, 0, ssb.length());
        }
    }

    /**
     * 插入文本
     * @param txt 文本
     * @return
     */
    public SpanUtils text(Object txt){
        if(txt == null){
            // Null becomes an empty segment so execute() can call toString() on it.
            txt = "";
        }
        currentMySpan = new MySpan(txt);
        autos.add(currentMySpan);
        return this;
    }

    /**
     * 插入图片
     * @param resid 图片资源ID
     * @param textSize 字体大小
     * @return
     */
    public SpanUtils image(int resid, int textSize){
        text(" ");
        addSpan(new EmojiconSpan(context, resid, textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize));
        return this;
    }

    /**
     * 插入图片
     * @param txt 前面跟的文字
     * @param resid 图片资源ID
     * @param textSize 字体大小
     * @return
     */
    public SpanUtils image(String txt, int resid, int textSize){
        text(" " + txt);
        addSpan(new EmojiconSpan(context, resid, textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize));
        return this;
    }

    /**
     * 文本下换线
     * @return
     */
    public SpanUtils addUnderlineSpan(){
        if(currentMySpan != null){
            currentMySpan.addSpan(new UnderlineSpan());
        }
        return this;
    }

    /**
     * 文本填充颜色
     * @param color
     * @return
     */
    public SpanUtils addForegroundColorSpan(int color){
        if(currentMySpan != null){
            currentMySpan.addSpan(new ForegroundColorSpan(color));
        }
        return this;
    }

    /**
     * 自定义属性
     * @param span
     * @return
     */
    public SpanUtils addSpan(Object span){
        if(currentMySpan != null){
            currentMySpan.addSpan(span);
        }
        return this;
    }

    /**
     * 基本信息
     */
    public class MySpan {
        public List<Object> spans;
        public Object text;

        public MySpan(Object txt){
            text = txt;
            spans = new ArrayList<Object>();
        }

        public void addSpan(Object span){
            if(spans == null){
                spans = new ArrayList<Object>();
            }
            spans.add(span);
        }
    }

}
