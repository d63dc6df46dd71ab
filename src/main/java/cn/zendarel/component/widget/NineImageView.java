/*
 * Lays out its child image views as a grid of cells whose size depends on allItemNum. initWhs
 * turns the available width into a list of cell sizes in whs. doXY then walks that list left to
 * right, wraps to a new row when a cell would pass the canvas width, and stores each cell's
 * position back into it. onMeasure computes the list once a width is known and takes its height
 * from cureHeight, and onLayout places the i-th child into the i-th cell. Children come from
 * addItems, which only ever adds views.
 */
package cn.zendarel.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图
 */
public class NineImageView extends ViewGroup {

    /**
     * Number of cells created during construction, read from nineDefaultItemNum.
     */
    private int defaultItemNum = 0;

    /**
     * Width recorded on the first measure or layout; initWhs does nothing while it is 0.
     */
    private int viewWidth;
    /**
     * Gap between cells in pixels: 3 is first treated as dp in initDefaultValue, and ninePadding
     * may then override it.
     */
    private int TAB = 3;
    private int allItemNum = 9;
    private int lineItemNum = 3;
    /**
     * Optional cap on the width used for cells, where 0 means no cap; it is read as a plain
     * integer, not as a dimension.
     */
    private int limitWidth;
    private int canvasWidth;
    private int nineItemBackgroundColor=0;

    private ArrayList<Rect> whs = new ArrayList<Rect>();
    /**
     * Width-to-height ratio for a single image; 0 or -1 selects the default ratio of 1.8.
     */
    private float singlePicRatio = 0;


    private List<View> imgs = new ArrayList<>();

    public float getSinglePicRatio() {
        return singlePicRatio;
    }

    public void setSinglePicRatio(float singlePicRatio) {
        this.singlePicRatio = singlePicRatio;
        initWhs();
        // The layout request makes onMeasure read the new height from cureHeight.
        requestLayout();
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public NineImageView(Context context) {
        this(context, null);
    }
    public void init(Context context, AttributeSet attrs) {
        initDefaultValue();
        initAttrs(context, attrs);
        // Runs after initAttrs, so the item count and the cell background color come from XML.
        addItems(defaultItemNum);
    }

    public void initDefaultValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TAB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB, dm);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineImageView);

        TAB = a.getDimensionPixelSize(R.styleable.NineImageView_ninePadding, TAB);
        allItemNum = a.getInteger(R.styleable.NineImageView_nineAllItemNum, allItemNum);
        lineItemNum = a.getInteger(R.styleable.NineImageView_nineLineItemNum, lineItemNum);
        limitWidth = a.getInteger(R.styleable.NineImageView_nineMaxWidth, limitWidth);
        defaultItemNum = a.getInteger(R.styleable.NineImageView_nineDefaultItemNum, defaultItemNum);
        nineItemBackgroundColor = a.getColor(R.styleable.NineImageView_nineItemBackgroundColor, nineItemBackgroundColor);

        a.recycle();
    }

    /**
     * Cells are not recomputed here; the new value takes effect at the next initWhs call, and the
     * same holds for setLineItemNum.
     */
    public void setLimitWidth(int limitWidth) {
        this.limitWidth = limitWidth;
    }

    public void setLineItemNum(int lineItemNum) {
        this.lineItemNum = lineItemNum;
    }

    public void addItems(int len) {

        // Only grows: asking for fewer views than exist leaves all of them in place.
        if (len > imgs.size()) {
            int need = len - imgs.size();

            for (int i = 0; i < need; i++) {
                View view = createView();
                imgs.add(view);

                addView(view);
            }
        }
    }

    protected View createView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(nineItemBackgroundColor);

        if (isInEditMode()) {//预览模式,加载默认图片

            view.setImageBitmap(BitmapTool.decodeBitmap(getContext(), android.R.mipmap.sym_def_app_icon));
        }
        return view;
    }

    public void setAllItemNum(int n) {
        if (allItemNum != n) {
            allItemNum = n;
            // Recomputes cells only when the count changes, and initWhs still does nothing before
            // a width is known.
            initWhs();
        }
    }

    public List<View> getImageViews(){
        return imgs;
    }
    /**
     * 设置每张图片位置
     */
    private void initWhs() {
        if (viewWidth == 0) {
            return;
        }
        // The cap applies only when it is smaller than the measured width; padding is subtracted
        // in both cases.
        if (limitWidth != 0 && limitWidth < viewWidth) {
            canvasWidth = limitWidth - getPaddingLeft() - getPaddingRight();
        } else {
            canvasWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        }

        whs.clear();
        if (allItemNum == 1) {
            if (singlePicRatio == 0 || singlePicRatio == -1) {
                // For example, a canvasWidth of 300 gives a 300 by 166 cell.
                whs.add(new Rect(0, 0, canvasWidth, (int) (canvasWidth / 1.8d)));
            } else {
                // A ratio above 1 keeps the full width and shrinks the height, e.g. 2 gives 300 by
                // 150; otherwise the height stays at the full width and the width shrinks, e.g.
                // 0.5 gives 150 by 300.
                if (singlePicRatio > 1) {
                    //宽大于高
                    whs.add(new Rect(0, 0, canvasWidth, (int) (canvasWidth / singlePicRatio)));
                } else {
                    //高大于宽
                    whs.add(new Rect(0, 0, (int) (canvasWidth * singlePicRatio), canvasWidth));
                }
            }

        } else {
            if (allItemNum == 2) {
                // Two square cells share one gap, e.g. (300 - 9) / 2 = 145.
                int width1 = (canvasWidth - TAB) / 2;
                int height1 = width1;
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
            } else if (allItemNum == 3) {
                // Three cells across two gaps, e.g. (300 - 18) / 3 = 94.
                int width1 = (canvasWidth - TAB * 2) / 3;
                int height1 = width1;
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
            } else if (allItemNum == 4) {
                // Four items use two columns, so doXY wraps after the second cell and forms a 2 by
                // 2 grid.
                int width1 = (canvasWidth - TAB) / 2;
                int height1 = width1;
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
                whs.add(new Rect(0, 0, width1, height1));
            } else {
                for (int i = 0; i < allItemNum; i++) {
                    // Other counts use lineItemNum columns, e.g. 3 columns give 94 px cells, so 9
                    // items form three rows.
                    int width1 = (canvasWidth - (lineItemNum - 1) * TAB) / lineItemNum;
                    int height1 = width1;
                    whs.add(new Rect(0, 0, width1, height1));
                }
            }

        }


        doXY();
    }

    private void doXY() {

        int startX = 0;
        int startY = 0;
        int lastX = 0;
        int lastY = 0;
        int len = whs.size();
        for (int i = 0; i < len; i++) {
            Rect point = whs.get(i);
            // After three 94 px cells with 9 px gaps, startX is 309, and 94 + 309 > 300 sends the
            // fourth cell to the next row.
            if (point.w + startX > canvasWidth) {
                //reset
                startX = lastX;
                startY = lastY + TAB;
            }

            // x includes the left padding, but y does not include the top padding.
            setRect(point, startX + getPaddingLeft(), startY, point.w, point.h);
            startX += point.w + TAB;
            lastY = startY + point.h;
        }
    }
    /**
     * 布局重排
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0 || allItemNum <= 0) {
            return;
        }
        int width = r - l;
        // Only the first nonzero width is adopted; later width changes do not recompute the cells
        // here.
        if (viewWidth == 0 && viewWidth != width) {
            viewWidth = width;
            initWhs();
        }
        int count = getChildCount();
        int len = whs.size();
        // Children beyond the number of cells are not laid out.
        for (int i = 0; i < count && i < len; i++) {
            setPos(getChildAt(i), whs.get(i));
        }
    }


    public int cureHeight() {
        int height = 0;
        // Counts 1 to 3 fill one row, and counts 4 and 5 fill two rows of equal cell height plus
        // one gap. Any other count takes the lowest bottom edge among cells that have a child.
        if (allItemNum > 0 && whs.size() > 0) {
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
                int count = getChildCount();
                int len = whs.size();
                for (int i = 0; i < count && i < len; i++) {
                    int nowHeight = whs.get(i).y + whs.get(i).h;
                    if (nowHeight > height) {
                        height = nowHeight;
                    }
                }
            }
        }

        return height;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize uses the spec size for both EXACTLY and AT_MOST.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (viewWidth == 0) {
            viewWidth = width;
            initWhs();
        }
        int height = cureHeight();
        // The height is the content plus the bottom padding only; the top padding is not added.
        setMeasuredDimension(width == 0 ? viewWidth : width, getPaddingBottom() + height);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // Only ViewGroup or TextView children get the cell size and a measure pass; the
            // ImageViews from createView are not measured here and get their bounds from onLayout
            // alone.
            if (child instanceof ViewGroup || child instanceof TextView) {
                if (child.getLayoutParams() != null) {
                    if (i < whs.size()) {
                        child.getLayoutParams().width = whs.get(i).w;
                        child.getLayoutParams().height = whs.get(i).h;
                    }
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void setPos(View view, int x, int y, int w, int h) {
        view.layout(x, y, x + w, y + h);
    }

    private void setPos(View view, Rect point) {
        view.layout(point.x, point.y, point.x + point.w, point.y + point.h);
    }

    private void setRect(Rect point, int x, int y, int w, int h) {
        point.x = x;
        point.y = y;
        point.w = w;
        point.h = h;
    }

    /**
     * Cell record whose width and height come from initWhs and whose position is filled in by
     * doXY.
     */
    public static class Rect {
        public int x;
        public int y;
        public int w;
        public int h;

        public Rect(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }
}
