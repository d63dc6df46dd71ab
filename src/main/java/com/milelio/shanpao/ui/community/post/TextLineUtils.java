/*
 * Shortens a single paragraph so that it plus a suffix fits within a given number of lines of a
 * fixed-width TextView. It measures with the view's paint and binary-searches the longest prefix
 * that fits.
 */
package com.milelio.shanpao.ui.community.post;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.widget.TextView;

import com.milelio.shanpao.common.tools.SportUtils;

/**
 * 当前的文本工具，不作为全局，当 {@link TextView} 尺寸固定时适用
 * <p>
 * 内容为一段，尾部为附加字符串时可行
 * </p>
 */

public class TextLineUtils {

    /**
     * 调整文本最终的宽度
     */
    private static final int UPDATE_WIDTH = 10;

    private TextLineUtils() {
    }

    /**
     * 根据限定行数，返回结果整合到 {@code appendStr} 的字符串
     *
     * @param textView   文本
     * @param originText 需要整合的字符串
     * @param appendStr  附加字符串
     * @param lines      行数限定
     * @return 整合结果
     */
    public static String appLineEnd(TextView textView, @NonNull String originText, String appendStr, int lines) {

        // Without a view nothing is measured, and the two strings go straight to
        // SportUtils.toString.
        if (textView == null) {
            return SportUtils.toString(originText, appendStr);
        }

        // 整合后最终的宽度限定
        int finalWidth = (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) * lines - UPDATE_WIDTH;

        // The budget is the inner width times lines, minus UPDATE_WIDTH. Example: width 500, 20 px
        // padding on each side and 2 lines give 460×2−10 = 910 px. A view not yet laid out gives a
        // negative budget.
        TextPaint paint = textView.getPaint();

        int big = originText.length();
        int little = 0;

        // 二分法快速查找到最终获取不超过 finalWidth 像素的最长字符串
        int pointer;
        // Example with length 10 when the full text is too wide: pointer 5 fits, then 7 is too
        // wide, then 6 fits, so the midpoint (6+7)/2 = 6 equals little and the search stops at 6.
        // An exact fit sets little and big equal, which also ends the loop.
        for (pointer = big; ; ) {

            int width = (int) paint.measureText(SportUtils.toString(originText.substring(0, pointer), appendStr));

            if (width > finalWidth) {
                big = pointer;
            } else if (width == finalWidth) {
                little = pointer;
                big = little;

            } else {
                little = pointer;
            }

            if (little == ((pointer = ((little + big) / 2)))) {
                break;
            }
        }

        // If the full text fits on the first measure, pointer stays at its length and the text is
        // returned without the suffix.
        if (pointer == originText.length()) {
            return originText;
        }

        // If no prefix fits, pointer ends at 0 and only the suffix is returned.
        return SportUtils.toString(originText.substring(0, pointer), appendStr);
    }
}
