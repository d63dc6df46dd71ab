/*
 * Pairs an array of texts with an array of colors for display.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TextsColorsBean implements SPSerializable {
    public int[] colors;
    public String[] texts;

    /**
     * Keeps the passed arrays themselves, so later changes to them show through.
     */
    public TextsColorsBean(String[] texts, int[] colors) {
        this.texts = texts;
        this.colors = colors;
    }
}
