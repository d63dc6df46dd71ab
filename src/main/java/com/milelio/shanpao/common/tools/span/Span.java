/*
 * Builds styled text by appending pieces to one SpannableStringBuilder and attaching spans to
 * exactly the range each piece occupies. Every applyXxxSpan method creates one framework span and
 * passes it to apply(text, span); apply(text, Spans) puts several spans on one piece, and
 * apply(text) appends plain text. Calls return this, so pieces are chained in reading order.
 * getSpannableString returns the builder itself, so later calls still change the result.
 */
package com.milelio.shanpao.common.tools.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

public class Span {

  /**
   * It is only ever appended to and never cleared, so each Span instance builds one text.
   */
  private SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();

  public Span applyUnderlineSpan(String text) {
    UnderlineSpan span = new UnderlineSpan();
    apply(text, span);
    return this;
  }

  public Span applyBulletSpan(String text, int gapWidth, int color) {
    BulletSpan span = new BulletSpan(gapWidth, color);
    apply(text, span);
    return this;
  }

  public Span applyQuoteSpan(String text, int color) {
    QuoteSpan span = new QuoteSpan(color);
    apply(text, span);
    return this;
  }

  public Span applyURLSpan(String text) {
    // The displayed text is also used as the URL the span points to.
    URLSpan span = new URLSpan(text);
    apply(text, span);
    return this;
  }

  public Span applyStrikethroughSpan(String text) {
    StrikethroughSpan span = new StrikethroughSpan();
    apply(text, span);
    return this;
  }

  public Span applyBackgroundColorSpan(String text, int color) {
    BackgroundColorSpan span = new BackgroundColorSpan(color);
    apply(text, span);
    return this;
  }

  public Span applyForegroundColorSpan(String text, int color) {
    ForegroundColorSpan span = new ForegroundColorSpan(color);
    apply(text, span);
    return this;
  }

  public Span applySubscriptSpan(String text) {
    SubscriptSpan span = new SubscriptSpan();
    apply(text, span);
    return this;
  }

  public Span applySuperscriptSpan(String text) {
    SuperscriptSpan span = new SuperscriptSpan();
    apply(text, span);
    return this;
  }

  public Span applyStyleSpan(String text, int style) {
    StyleSpan span = new StyleSpan(style);
    apply(text, span);
    return this;
  }

  public Span applyAbsoluteSizeSpan(String text, int size, boolean isDp) {
    // When isDp is true, size is read as density-independent pixels; otherwise it is read as raw
    // pixels.
    AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, isDp);
    apply(text, span);
    return this;
  }

  public Span applyRelativeSizeSpan(String text, float ratio) {
    RelativeSizeSpan span = new RelativeSizeSpan(ratio);
    apply(text, span);
    return this;
  }

  public Span applyTextAppearanceSpan(String text, Context context, int appearance) {
    TextAppearanceSpan span = new TextAppearanceSpan(context, appearance);
    apply(text, span);
    return this;
  }

  public Span applyTypefaceSpan(String text, String family) {
    TypefaceSpan span = new TypefaceSpan(family);
    apply(text, span);
    return this;
  }

  public Span applyScaleXSpan(String text, float proportion) {
    ScaleXSpan span = new ScaleXSpan(proportion);
    apply(text, span);
    return this;
  }

  public Span applyImageSpan(String text, Context context, int resId) {
    ImageSpan span = new ImageSpan(context, resId);
    apply(text, span);
    return this;
  }

  public Span apply(String text) {
    mSpannableStringBuilder.append(text);
    return this;
  }

  public Span apply(String text, Object span) {
    // The offsets must be taken before the append: if "ab" is already built, "cde" gets start 2
    // and end 5. SPAN_EXCLUSIVE_EXCLUSIVE keeps later text added at either edge outside the span.
    TextOffset offset = measureTextOffset(text);
    mSpannableStringBuilder.append(text);
    mSpannableStringBuilder.setSpan(span, offset.getStart(), offset.getEnd(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public Span apply(String text, Spans spans) {
    TextOffset offset = measureTextOffset(text);
    mSpannableStringBuilder.append(text);

    // Every span gets the same range. Setting a span object that is already attached moves it, so
    // each piece needs its own span instances.
    for (Object span: spans.getSpans()) {
      mSpannableStringBuilder.setSpan(span, offset.getStart(), offset.getEnd(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return this;
  }

  public Spannable getSpannableString() {
    return mSpannableStringBuilder;
  }

  /**
   * Reports where the text would land if it were appended now, so it is only correct when called
   * before the append.
   */
  private TextOffset measureTextOffset(String text) {
    return new TextOffset(mSpannableStringBuilder.length(),
        mSpannableStringBuilder.length() + text.length());
  }

  /**
   * Holds the half-open range [start, end) of one appended piece; as an inner class, each instance
   * is tied to its Span.
   */
  public class TextOffset {

    private int mStart;
    private int mEnd;

    public TextOffset(int start, int end) {
      mStart = start;
      mEnd = end;
    }

    public int getStart() {
      return mStart;
    }

    public void setmStart(int start) {
      mStart = start;
    }

    public int getEnd() {
      return mEnd;
    }

    public void setmEnd(int end) {
      mEnd = end;
    }
  }
}
