/*
 * Contract for editor insertions: the visible text, its color, and a formatter that produces the
 * stored markup form.
 */
package com.milelio.shanpao.ui.community.label.widget.edit.listener;

import android.support.annotation.ColorInt;

import com.milelio.shanpao.ui.community.label.widget.model.FormatRange;

public interface InsertData {
    /**
     * @return 显示在输入框的文本
     */
    CharSequence charSequence();

    /**
     * @return 颜色
     */
    @ColorInt
    int color();

    FormatRange.FormatData formatData();
}
