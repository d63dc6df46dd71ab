// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils;

/** How the editor stamps a text watermark. */
public class TuSdkWaterMarkOption {
    private String markText;
    private String markTextColor;
    private int markTextSize;
    private String markTextShadowColor;
    private TextPosition markTextPosition;
    private WaterMarkPosition markPosition;
    private float markMargin;
    private int markTextPadding;

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setMarkTextColor(String markTextColor) {
        this.markTextColor = markTextColor;
    }

    public void setMarkTextSize(int markTextSize) {
        this.markTextSize = markTextSize;
    }

    public void setMarkTextShadowColor(String markTextShadowColor) {
        this.markTextShadowColor = markTextShadowColor;
    }

    public void setMarkTextPosition(TextPosition markTextPosition) {
        this.markTextPosition = markTextPosition;
    }

    public void setMarkPosition(WaterMarkPosition markPosition) {
        this.markPosition = markPosition;
    }

    public void setMarkMargin(float markMargin) {
        this.markMargin = markMargin;
    }

    public void setMarkTextPadding(int markTextPadding) {
        this.markTextPadding = markTextPadding;
    }

    public enum TextPosition {
        Left, Right
    }

    public enum WaterMarkPosition {
        TopLeft, TopRight, BottomLeft, BottomRight, Center
    }
}
