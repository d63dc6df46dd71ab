/*
 * A custom title bar that inflates the web_title layout into itself and fills its left and right
 * images, centre title and right text from XML attributes. All three constructors go through init,
 * which keeps the centre and right text views and applies attributes only when an AttributeSet is
 * given. setTitle and setTitleBg change the title text and the background after creation.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class WebTitle extends RelativeLayout{

    /**
     * Kept as fields so that setTitle can change the centre text later; the two images are only
     * set during init.
     */
    private TextView centertxt,righttxt;
    private View view;
    private LayoutInflater inflater;
    

    public WebTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public WebTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public WebTitle(Context context) {
        super(context);
        init(context,null);
    }

    
    public void setTitle(String title) {
        if (null != centertxt) {
            centertxt.setText(title);
        }
    }
    
    public void setTitleBg(Drawable drawable){
        // inflate with attachToRoot true returns the root, so view is this WebTitle and the
        // background covers the whole bar.
        view.setBackgroundDrawable(drawable);
    }
    
    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        // Attached to this layout, so findViewById on this and on view search the same tree.
        view = inflater.inflate(R.layout.web_title, this, true);
        ImageView rightimg = (ImageView) view.findViewById(R.id.right_res);
        ImageView leftimg = (ImageView) view.findViewById(R.id.left_res);
        centertxt = (TextView) findViewById(R.id.center_txt);
        righttxt = (TextView) findViewById(R.id.right_txt);
        // The code-only constructor passes null, which leaves the layout's own images and text
        // unchanged.
        if(attrs == null){
            return;
        }
        TypedArray  typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);
        // Walks only the attributes actually set in XML; each index is a position in the
        // MyCustomWidget styleable, 0 to 5 as handled below.
        int indexCount = typedArray.getIndexCount();
        for(int k=0;k<indexCount;k++){
            int attr = typedArray.getIndex(k);
                switch (attr) {
                case 0:
                    // Cases 0 and 2 take the bitmap out of a BitmapDrawable and set it on the
                    // image view.
                    Drawable drawLeft = typedArray.getDrawable(attr);
                    if (drawLeft != null) {
                        leftimg.setImageBitmap(((BitmapDrawable) drawLeft).getBitmap());
                    }
                    break;
                case 1:
                    String titleCenter = typedArray.getString(attr);
                    // Empty strings are skipped, so the layout's default text stays.
                    if (!TextUtils.isEmpty(titleCenter)) {
                        centertxt.setText(titleCenter);
                    }
                    break;
                case 2:
                    Drawable drawRight = typedArray.getDrawable(attr);
                    if (drawRight != null) {
                        rightimg.setImageBitmap(((BitmapDrawable) drawRight).getBitmap());
                    }
                    break;
                case 3:
                    ColorStateList colorStateList = typedArray.getColorStateList(attr);
                    if(colorStateList != null){
                        centertxt.setTextColor(colorStateList);
                    }
                    break;
                case 4:
                    String right_txt = typedArray.getString(attr);
                    if(!TextUtils.isEmpty(right_txt)){
                        righttxt.setText(right_txt);
                    }
                    
                    break;
                case 5:
                    ColorStateList colorright = typedArray.getColorStateList(attr);
                    if(colorright != null){
                        righttxt.setTextColor(colorright);
                    }
                    break;
                default:
                    break;
                }
        }
        // Returns the TypedArray to the framework for reuse; it must not be read after this call.
        typedArray.recycle();
        
    }

}
