package com.milelio.shanpao.ui.community.floatwindow.view;

/**
 * Size of the last video shown in the float window, kept for the next time it opens.
 */
public class LastWindowInfo {

    private static final LastWindowInfo sInstance = new LastWindowInfo();

    private int width;
    private int height;

    public static LastWindowInfo getInstance() {
        return sInstance;
    }

    public void clear() {
        width = 0;
        height = 0;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
