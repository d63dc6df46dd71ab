/*
 * Collects text segments through a fluent builder and turns them into styled text. Each text()
 * call starts a new MySpan segment and makes it current, and addSpan and its helpers attach span
 * objects to that current segment only. execute() then builds one SpannableStringBuilder per
 * segment in insertion order. getExecuteEditable joins these into one Editable, and
 * execute(TextView) appends them to the view. Segments stay in place across executions until
 * clearAllSpan.
 */
package cn.zendarel.component.widget.tool;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import cn.zendarel.component.widget.EmojiconSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实现文本控件中文本的多样式更改
 */
public class SpanUtils {

    /**
     * 只操作当前的这个item
     */
    private MySpan currentMySpan;
    /**
     * Segments in the order text() was called; execute turns each one into one builder.
     */
    private List<MySpan> autos = new ArrayList<>();
    /**
     * Output of the latest execute(), cleared at its start so results never pile up here.
     */
    private List<SpannableStringBuilder> builders = new ArrayList<>();
    private Context context;

    private SpanUtils() {

    }

    public static SpanUtils build(Context context) {
        SpanUtils span = new SpanUtils();
        span.context = context;
        return span;
    }

    /**
     * 执行设置操作函数，生成各段带样式的文本
     */
    public void execute() {
        builders.clear();

        Iterator<MySpan> itor = autos.iterator();
        MySpan myspan = null;
        int begin = 0;
        String text = null;
        SpannableStringBuilder ssb;
        while (itor.hasNext()) {
            myspan = itor.next();
            ssb = new SpannableStringBuilder();
            // An Integer text is treated as a string resource id and replaced in place by the
            // String, so later runs skip the lookup. Without a Context, the number's digits are
            // shown as the text.
            if (context != null && myspan.text instanceof Integer) {
                myspan.text = context.getString((Integer) myspan.text);
            }
            text = myspan.text.toString();
            // ssb is new on every pass, so begin is always 0 and every ordinary span covers the
            // whole segment.
            begin = ssb.length();
            ssb.append(text);
            for (Object span : myspan.spans) {
                // Image spans cover only the first character, the leading space that image() puts
                // in front. For example, image("ab", id, 14) gives " ab" with the icon on index 0
                // and "ab" left plain.
                if (span instanceof EmojiconSpan) {
                    ssb.setSpan(span, 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(span, begin, ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            builders.add(ssb);
        }
    }

    /**
     * 获取到最终的editable
     */
    public Editable getExecuteEditable() {
        execute();

        SpannableStringBuilder resultAll = new SpannableStringBuilder();
        for (SpannableStringBuilder ssb : builders) {
            resultAll.append(ssb);
        }
        return resultAll;
    }

    /**
     * 执行设置操作函数，实现将结果呈现到textview中
     */
    public void execute(TextView textView) {
        execute();
        for (SpannableStringBuilder ssb : builders) {
            // Appends to whatever the TextView already shows, so calling this twice shows the
            // segments twice.
            textView.append(ssb, 0, ssb.length());
        }

    }

    /**
     * 必须调用
     *
     * @param txt 文字源ID,只保存到Object
     */
    public SpanUtils text(Object txt) {
        // A null text becomes an empty segment that can still receive spans.
        if (txt == null) {
            txt = "";
        }

        currentMySpan = new MySpan(txt);
        autos.add(currentMySpan);

        return this;
    }

    /**
     * @param resid    图片资源id,使用EmojiconSpan类进行展示处理
     * @param textSize 图片展示大小，设置成文字大小
     */
    public SpanUtils image(int resid, int textSize) {
        // Opens a new one-space segment for the icon, so the span attaches there and not to the
        // previous text.
        text(" ");
        addSpan(new EmojiconSpan(context, resid, textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize));

        return this;
    }

    /**
     * @param resid    图片资源id,使用EmojiconSpan类进行展示处理
     * @param textSize 图片展示大小，设置成文字大小
     */
    public SpanUtils image(String txt, int resid, int textSize) {
        text(" " + txt);
        addSpan(new EmojiconSpan(context, resid, textSize, DynamicDrawableSpan.ALIGN_BASELINE, textSize));
        return this;
    }

    public SpanUtils addUnderlineSpan() {
        // Does nothing before the first text() call, because there is no segment yet.
        if (currentMySpan != null)
            currentMySpan.addSpan(new UnderlineSpan());
        return this;
    }

    public SpanUtils addForegroundColorSpan(int color) {
        if (currentMySpan != null)
            currentMySpan.addSpan(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils addSpan(Object span) {
        if (currentMySpan != null)
            currentMySpan.addSpan(span);
        return this;
    }

    public SpanUtils clearAllSpan() {
        for (MySpan span : autos) {
            span.clear();
        }
        // After this, span calls are ignored until text() opens a new segment.
        autos.clear();
        currentMySpan = null;
        return this;
    }

    public class MySpan {
        public Object text;
        public List<Object> spans;

        public MySpan(Object txt) {
            this.text = txt;
            spans = new ArrayList<Object>();
        }

        /**
         * 添加一个行为
         *
         * @param span
         */
        public void addSpan(Object span) {
            // spans becomes null after clear(), so the list is recreated when needed.
            if (spans == null) {
                spans = new ArrayList<>();
            }
            spans.add(span);
        }

        public void clear() {
            if (spans != null) {
                spans.clear();
                spans = null;
            }
            text = null;
        }
    }
}
