/*
 * Lays out a photo collage from a Template whose point strings and polygons str2Coor turns into an
 * ordered list of "x,y" fractions, read four per child. redraw either reloads only the changed
 * images into existing children or rebuilds one child per image path, as a PhotoView or an
 * inflated button panel. onMeasure sets the view's aspect from the styled ratio, then scales each
 * child's first and third point into pixel bounds stored in its LayoutParams, which onLayout
 * applies. Image loading and replace clicks go to listeners set from outside.
 */
package com.milelio.shanpao.ui.sportcamera.jigsaw;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class JigsawLayout extends ViewGroup {
    
    private OnLoadImageListener mOnLoadImageListener;
    private OnReplaceClickListener mReplaceImageClickListener;
    
    /**
     * Height-to-width ratio read from the first styled attribute; the default of zero, or any
     * value not above 1e-7, turns off the aspect rule in onMeasure.
     */
    private float mJigsawModelRatio = 0.0f;
    /**
     * Read from the second styled attribute; when true, a rebuild creates inflated button panels
     * instead of PhotoViews.
     */
    private boolean isButtonPanel = false;
    /**
     * Point strings resolved from the template, four per child in child order; null until a redraw
     * gets both a template and a path list, which onMeasure checks.
     */
    private List<String> mPositions;
    private List<String> mImagePaths;
    private Context mContext;
    private Template mTemplate;
    private LayoutInflater mInflater;
    
    public JigsawLayout(Context context) {
        super(context);
        initView(context, null, 0, true);
    }
    
    public JigsawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, true);
    }
    
    public JigsawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, true);
    }
    
    public JigsawLayout(Context context, boolean showPopup) {
        super(context);
        initView(context, null, 0, showPopup);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, boolean showPopup) {
        mContext = context;
        mImagePaths = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // Values are read by index within this styleable, so the order of its entries decides
        // which one is the ratio and which one is the panel flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JigsawLayout, defStyleAttr, 0);
        mJigsawModelRatio = ta.getFloat(0, mJigsawModelRatio);
        isButtonPanel = ta.getBoolean(1, isButtonPanel);
        ta.recycle();
    }

    public void setReplaceImageClickListener(OnReplaceClickListener replaceImageClickListener) {
        this.mReplaceImageClickListener = replaceImageClickListener;
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        this.mOnLoadImageListener = onLoadImageListener;
    }
    
    public void setImagePathList(Template entity, List<String> imagePathList) {
        redraw(entity, imagePathList);
    }
    
    /**
     * Returns early on a null template, or on a null path list after the new template is already
     * stored.
     */
    private void redraw(Template template, List<String> imagePaths) {
        Template oldTemplate = mTemplate;
        if (template == null) return;
        mTemplate = template;
        
        // Copied before the clear below, because mImagePaths is cleared and refilled in place and
        // would otherwise lose the old paths needed for the comparison.
        List<String> oldImagePaths = new ArrayList<>(mImagePaths);
        if (imagePaths == null) return;
        mImagePaths.clear();
        mImagePaths.addAll(imagePaths);
        
        List<String> oldPositions = mPositions;
        mPositions = str2Coor(mTemplate.getPoints(), mTemplate.getPolygons());

        if (mPositions.size() == 0) {
            removeAllViews();
            return;
        }
        
        // The template is compared by reference and the positions by content; any difference, or a
        // changed image count, removes every child and rebuilds.
        if (mTemplate == oldTemplate && mPositions.equals(oldPositions) && mImagePaths.size() == oldImagePaths.size()) {
            renderPhotoView(oldImagePaths);
        } else {
            removeAllViews();
            if (isButtonPanel) {
                renderButtonPanel();
            } else {
                renderPhotoViewNeedLayout();
            }
        }
    }

    /**
     * Walks the existing children by index and reloads only where the path at that index differs
     * from the old one; children that are not PhotoViews, as in button-panel mode, are skipped.
     */
    private void renderPhotoView(List<String> oldImagePaths) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            if (!mImagePaths.get(i).equals(oldImagePaths.get(i))) {
                View child = getChildAt(i);
                if (child instanceof PhotoView) {
                    PhotoView photoView = (PhotoView) child;
                    loadImage(mImagePaths.get(i), photoView);
                }
            }
        }
    }
    
    /**
     * Without a listener nothing is loaded, and the view stays empty.
     */
    private void loadImage(String path, ImageView imageView) {
        if (mOnLoadImageListener != null) {
            mOnLoadImageListener.onLoadImageListener(path, imageView);
        }
    }
    
    /**
     * Paths are added in order, so child i lines up with position group i in onMeasure.
     */
    private void renderPhotoViewNeedLayout() {
        for (int i = 0; i < mImagePaths.size(); i++) {
            PhotoView photoView = new PhotoView(getContext());
            photoView.enable();
            addView(photoView);
            loadImage(mImagePaths.get(i), photoView);
        }

    }
    
    private void renderButtonPanel() {
        for (int i=0; i<mImagePaths.size(); i++) {
            // Inflated with this layout as root but not attached, so its params come from
            // generateLayoutParams and can be cast in onMeasure.
            FrameLayout frameLayout = (FrameLayout)mInflater.inflate(R.layout.layout_jigsaw_button_panel, this, false);
            TextView tvReplacePhoto = (TextView) frameLayout.findViewById(R.id.tv_replace_photo);
            addView(frameLayout);
            // Captured per iteration so each click listener reports its own panel index.
            final int finalIndex = i;
            // The first panel hides its replace text and gets no listener, so only indexes 1 and
            // up reach the replace listener.
            if (i == 0) {
                tvReplacePhoto.setVisibility(View.INVISIBLE);
            } else {
                tvReplacePhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mReplaceImageClickListener != null) {
                            mReplaceImageClickListener.onReplaceClickListener(v, finalIndex);
                        }
                    }
                });
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize;
        int heightSize;
        // 如果模式是以上两种模式，并且mJigsawModelRatio大于0则设置控件宽高比为设定的比值
        if ((MeasureSpec.EXACTLY == widthSpecMode || MeasureSpec.AT_MOST == widthSpecMode) && (mJigsawModelRatio - 0 > 0.0000001f)) {
            // Width is kept and height derived from it: width 1080 with ratio 0.75 gives height
            // 810, and both are then forced to EXACTLY.
            heightSpecSize = (int) (widthSpecSize * mJigsawModelRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        } else if ((MeasureSpec.EXACTLY == heightSpecMode || MeasureSpec.AT_MOST == heightSpecMode) && (mJigsawModelRatio - 0 > 0.0000001f)) {
            // Reached only when the width is unconstrained: height 810 with ratio 0.75 gives width
            // 1080.
            widthSpecSize = (int) (heightSpecSize / mJigsawModelRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        } else {
            // Without a usable ratio the default sizes are used, while the spec sizes read above
            // still scale the children below.
            widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            widthMeasureSpec = widthSize;
            heightMeasureSpec = heightSize;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        
        // Before the first complete redraw there are no positions, so the children are left
        // unmeasured.
        if (mPositions == null || mImagePaths == null) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                // The cast holds because children added here get their params from
                // generateDefaultLayoutParams or generateLayoutParams below.
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Each child owns four consecutive point strings: the first gives its top-left and
                // the third its bottom-right, as fractions of the size. Example: points
                // "0,0;0.5,0;0.5,1;0,1" with polygon "0,1,2,3" at 1000x800 give left 0, top 0,
                // right 500, bottom 800.
                lp.left = (int) (Float.parseFloat(mPositions.get(i * 4).split(",")[0]) * widthSpecSize);
                lp.top = (int) (Float.parseFloat(mPositions.get(i * 4).split(",")[1]) * heightSpecSize);
                lp.right = (int) (Float.parseFloat(mPositions.get(i * 4 + 2).split(",")[0]) * widthSpecSize);
                lp.bottom = (int) (Float.parseFloat(mPositions.get(i * 4 + 2).split(",")[1]) * heightSpecSize);
                // The measured size does not decide the child's frame, because onLayout uses the
                // rectangle stored above.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Bounds are the pixel rectangle computed in onMeasure, already relative to this
                // layout.
                child.layout(lp.left, lp.top, lp.right, lp.bottom);
            }
        }
    }
    
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // addView uses this for children that have no params, such as the PhotoViews, so they
        // carry the rectangle fields.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
    
    // Resolves each polygon's point indices ("/"-separated polygons, ","-separated indices)
    // into the matching ";"-separated point strings, in order.
    private List<String> str2Coor(String points, String polygons) {
        List<String> coordinateStringList = new ArrayList<>();
        String[] pointsStr = points.split(";");
        String[] polygonsStr = polygons.split("/");
        // An index repeated across polygons adds its point again, so the list length equals the
        // total count of indices, not the count of points.
        for (String s : polygonsStr) {
            String[] cStr = s.split(",");
            int[] cInt = new int[cStr.length];
            for (int i = 0; i < cInt.length; i++) {
                cInt[i] = Integer.parseInt(cStr[i]);
            }
            for (int pInt : cInt) {
                coordinateStringList.add(pointsStr[pInt]);
            }
        }
        return coordinateStringList;
    }
    
    /**
     * Adds the pixel rectangle that onMeasure fills and onLayout applies; inherited margins and
     * sizes play no part in placement.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        
        public int left;
        public int top;
        public int right;
        public int bottom;
        
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
        
        public LayoutParams(int width, int height) {
            super(width, height);
        }
        
        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
        
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }    // end class LayoutParams
    
    /**
     * Called with each path and the view it belongs in; the layout never decodes images itself.
     */
    public interface OnLoadImageListener {
        void onLoadImageListener(String path, ImageView imageView);
    }

    /**
     * Receives the tapped replace view and the panel's index in the path list.
     */
    public interface OnReplaceClickListener {
        void onReplaceClickListener(View view, int position);
    }
}
