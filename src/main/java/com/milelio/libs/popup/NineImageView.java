/*
 * Lays out a variable number of ImageView children in shapes chosen by the total item count, with
 * special arrangements for one to five items and a uniform square grid for any other count.
 * Defaults and XML attributes are read once at construction, then addItems creates the child
 * views. The first measure or layout pass records the view width; initWhs then computes each
 * cell's size into whs, and doXY fills in each cell's position. onMeasure reports the height from
 * cureHeight, and onLayout places child i into cell i.
 */
package com.milelio.libs.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milelio.libs.R;
import cn.zendarel.library.image.BitmapTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片展示控件
 */
public class NineImageView extends ViewGroup {

    /**
     * Size and position of one cell, in pixels relative to this view; initWhs sets w and h, then
     * doXY sets x and y.
     */
    public static class Rect {
        public int x, y, w, h;

        public Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Width captured from the first measure or layout pass; while it is 0, initWhs does nothing,
     * so no cells exist.
     */
    private int viewWidth;

    private int defaultItemNum = 0;
    /**
     * Width actually used for cells: viewWidth, or limitWidth when that is non-zero and smaller.
     */
    private int canvasWidth;

    /**
     * Gap between cells; starts as 3, becomes pixels in initDefaultValue, and the ninePadding
     * attribute can replace it.
     */
    private int TAB = 3;
    private int allItemNum = 9;

    private int lineItemNum = 3;

    private int nineItemBackgroundColor = 0;

    /**
     * One Rect per cell in display order, rebuilt by initWhs; entry i describes child i.
     */
    private ArrayList<Rect> whs = new ArrayList<Rect>();
    private List<ImageView> imgs = new ArrayList<ImageView>();

    //最大宽度
    private int limitWidth;

    /**
     * Only stores the value; it is used the next time initWhs runs, for example through
     * setAllItemNum.
     */
    public void setLimitWidth(int limitWidth) {
        this.limitWidth = limitWidth;
    }

    public void setLineItemNum(int lineItemNum) {
        this.lineItemNum = lineItemNum;
    }

    /**
     * Grows the child list up to max views and never removes any, so a max at or below the current
     * count does nothing. Each new view crops to fill its cell and gets the configured background
     * color; in the layout editor it also shows a default app icon so the preview has content.
     */
    public void addItems(int max){
        int len = max - imgs.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(nineItemBackgroundColor);
                imgs.add(iv);
                this.addView(iv);
                if(isInEditMode()){
                    iv.setImageBitmap(BitmapTool.decodeBitmap(getContext(),android.R.mipmap.sym_def_app_icon));
                }
            }
        }
    }

    public void setAllItemNum(int allItemNum) {
        // Recomputes the cells at once, but only if a width is already known.
        this.allItemNum = allItemNum;
        initWhs();
    }

    /**
     * Returns the live list, so callers set images on these views directly.
     */
    public List<ImageView> getImageViews(){
        return imgs;
    }

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Defaults come first so attributes can override the converted gap, and attributes before
     * addItems so new children get the configured color and count.
     */
    public void init(Context context, AttributeSet attrs) {
        initDefaultValue();
        initAttrs(context, attrs);
        addItems(defaultItemNum);
    }

    /**
     * 初始化默认值
     */
    public void initDefaultValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts the default gap of 3 into pixels for this screen density.
        TAB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB, dm);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.NineImageView);

        TAB = typedArray.getDimensionPixelSize(R.styleable.NineImageView_ninePadding,
                TAB);

        allItemNum = typedArray.getInteger(R.styleable.NineImageView_nineAllItemNum,
                allItemNum);

        lineItemNum = typedArray.getInteger(R.styleable.NineImageView_nineLineItemNum,
                lineItemNum);

        // Read as a plain integer; 0 means no width limit in initWhs.
        limitWidth = typedArray.getInteger(R.styleable.NineImageView_nineMaxWidth,
                limitWidth);

        defaultItemNum = typedArray.getInteger(R.styleable.NineImageView_nineDefaultItemNum,
                defaultItemNum);

        nineItemBackgroundColor = typedArray.getColor(R.styleable.NineImageView_nineItemBackgroundColor,
                nineItemBackgroundColor);

        typedArray.recycle();
    }


    /**
     * Cell sizes at canvas width 300 and gap 6: one item is 300 by 166 (width / 1.8); two are 147
     * squares; three are a 198 square plus two 96 squares; four are 147 by 110; five are two 147
     * squares and three 96 squares; other counts use squares sized so lineItemNum fit a row, 96
     * for three per row.
     */
    private void initWhs() {
        if (viewWidth != 0) {
            if (limitWidth == 0 || limitWidth >= viewWidth) {
                canvasWidth = viewWidth;
            } else {
                canvasWidth = limitWidth;
            }
            // Cleared so repeated calls do not append a second set of cells.
            whs.clear();

            if (allItemNum == 1) {
                whs.add(new Rect(0, 0, canvasWidth, (int) (canvasWidth / 1.8)));
            } else if (allItemNum == 2) {
                int w = (canvasWidth - 1 * TAB) / 2;
                int h = w;
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
            } else if (allItemNum == 3) {
                int w = (canvasWidth - 2 * TAB) / 3;
                int h = w;
                whs.add(new Rect(0, 0, w * 2 + TAB, w * 2 + TAB));
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
            } else if (allItemNum == 4) {
                int w = (canvasWidth - TAB) / 2;
                int h = w * 3 / 4;
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
            } else if (allItemNum == 5) {
                int w = (canvasWidth - TAB) / 2;
                int h = w;
                int ww = (canvasWidth - TAB - TAB) / 3;
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, w, h));
                whs.add(new Rect(0, 0, ww, ww));
                whs.add(new Rect(0, 0, ww, ww));
                whs.add(new Rect(0, 0, ww, ww));
            } else {
                // A count of zero or less adds no cells.
                for (int i = 0; i < allItemNum; i++) {
                    int w = (canvasWidth - (lineItemNum - 1) * TAB) / lineItemNum;
                    whs.add(new Rect(0, 0, w, w));
                }
            }
            doXY();
        }
    }

    /**
     * Places cells left to right and wraps when the next one would pass canvasWidth; a wrapped row
     * starts TAB below the bottom of the most recently placed cell.
     */
    private void doXY() {
        // With three items the first cell is the tall one, so wrapped cells start at lastX, just
        // right of it. At width 300, gap 6: cell 0 at (0,0) size 198, cell 1 at (204,0), and cell
        // 2 would end past 300, so it goes to (204,102).
        if (allItemNum == 3) {
            int startX = 0;
            int startY = 0;
            int lastX = 0;
            int lastY = 0;
            for (int i = 0, len = whs.size(); i < len; i++) {
                Rect point = whs.get(i);
                if (point.w + startX > canvasWidth) {
                    startX = lastX;
                    startY = lastY + TAB;
                }
                setRect(point, startX, startY, point.w, point.h);
                startX = startX + point.w + TAB;
                if (i == 0) {
                    lastX = startX;
                }
                lastY = startY + point.h;
            }
        } else {
            // Here lastX stays 0, so each wrap returns to the left edge. Five items at width 300,
            // gap 6: 147 squares at x 0 and 153, then the 96 squares wrap to y 153 at x 0, 102 and
            // 204.
            int startX = 0;
            int startY = 0;
            int lastX = 0;
            int lastY = 0;
            for (int i = 0, len = whs.size(); i < len; i++) {
                Rect point = whs.get(i);
                if (point.w + startX > canvasWidth) {
                    startX = lastX;
                    startY = lastY + TAB;
                }
                setRect(point, startX, startY, point.w, point.h);
                startX = startX + point.w + TAB;
                lastY = startY + point.h;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0 || allItemNum <= 0) {
            return;
        }
        int width = r - l;
        // Takes the width here only if onMeasure has not already set it; once set, later layouts
        // do not change it.
        if (viewWidth == 0 && viewWidth != width) {
            viewWidth = width;
            initWhs();
        }
        // Pairs child i with cell i; children without a cell, or cells without a child, are
        // skipped.
        for (int i = 0, j = getChildCount(), k = whs.size(); i < j && i < k; i++) {
            setPos(getChildAt(i), whs.get(i));
        }
    }

    /**
     * 根据最后的结果，重新调整视图高度
     */
    public int cureHeight() {
        // For one to three items the first cell spans the full height; for four and five it is two
        // rows plus one gap (249 for five items at width 300, gap 6); otherwise it is the lowest
        // cell bottom. Returns 0 when no cells exist.
        int height = 0;
        if (allItemNum <=0 || whs.size()<=0){
            return height;
        }
        if (allItemNum == 1) {
            height = whs.get(0).h;
        } else if (allItemNum == 2) {
            height = whs.get(0).h;
        } else if (allItemNum == 3) {
            height = whs.get(0).h;
        } else if (allItemNum == 4) {
            height = whs.get(0).h;
            height += whs.get(2).h;
            height += TAB;
        } else if (allItemNum == 5) {
            height = whs.get(0).h;
            height += whs.get(2).h;
            height += TAB;
        } else {
            // Counts only cells that have a child, matching what onLayout places; nine items in
            // rows of three at width 300, gap 6 give 300.
            for (int i = 0, j = getChildCount(), k = whs.size(); i < j && i < k; i++) {
                int nowHeight = whs.get(i).y + whs.get(i).h;
                if (nowHeight > height) {
                    height = nowHeight;
                }
            }
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width follows the measure spec; the height part of the spec is not used.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The first measured width fixes the cell layout; later width changes do not rerun initWhs
        // here.
        if (viewWidth == 0) {
            viewWidth = width;
            initWhs();
        }
        int height = cureHeight();
        // When the spec gives 0, falls back to the stored width.
        if (width == 0) {
            width = viewWidth;
        }
        setMeasuredDimension(width, height);
    }

    private void setPos(View view, int x, int y, int w, int h) {
        view.layout(x, y, x + w, y + h);
    }

    private void setPos(View view, Rect rect) {
        view.layout(rect.x, rect.y, rect.x + rect.w, rect.y + rect.h);
    }

    /**
     * Writes in place, so the Rect held in whs is updated.
     */
    private void setRect(Rect rect, int x, int y, int w, int h) {
        rect.x = x;
        rect.y = y;
        rect.w = w;
        rect.h = h;
    }
}
