package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文本辅助类：图片地址判断与一段文字的不同颜色、字号
 */
public class TextUtil {

	/**
	 * 地址以 .gif 结尾（不分大小写）即为动图
	 */
	public static boolean isGif(String path) {
		return path != null && path.toLowerCase().endsWith(".gif");
	}

	/**
	 * 把 str 中 [start, end) 的文字设为 color（如 "#EF5D06"）
	 */
	public static SpannableStringBuilder setTextViewDiffColor(String str, int start, int end, String color) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * 把 str 中 [start, end) 的文字设为 size（sp）
	 */
	public static SpannableStringBuilder setTextViewDiffSize(Context context, String str, int start, int end, int size) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		int px = (int) (size * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
		ssb.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
}
