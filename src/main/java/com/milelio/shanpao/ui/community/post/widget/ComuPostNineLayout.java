/*
 * A RelativeLayout that hands out two child ImageViews, a photo image and a small tip image, to
 * callers. The children come from the layout's XML, so find() must run after they are inflated;
 * until then both getters return null.
 */
package com.milelio.shanpao.ui.community.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;

public class ComuPostNineLayout extends RelativeLayout {

    public ComuPostNineLayout(Context context) {
        super(context);
    }
    public ComuPostNineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ComuPostNineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    private ImageView photo_imageview;

    private ImageView photo_gif;

    /**
     * Looks up both children once and caches them, so the getters avoid a repeated view search.
     */
    public void find() {
        photo_imageview = (ImageView) findViewById(R.id.photo_imageview);
        photo_gif = (ImageView) findViewById(R.id.photo_gif);
    }

    public ImageView getImageView(){
        return photo_imageview;
    }

    public ImageView getTipImageView(){
        return photo_gif;
    }




}
