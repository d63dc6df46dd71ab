/*
 * Menu row that inflates item_menu with a title, an optional leading image, two arrow images, a
 * tip image and an extra text. Attributes from the shared CommonTitle styleable set the title and
 * its colour and decide which images show. The getters hand the inner views to callers for later
 * changes.
 */
package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Description:个人中心菜单
 */
public class Item_Menu extends RelativeLayout {
    TextView centertxt;
    ImageView img_shankuan;
    ImageView img_left_jiantou;
    ImageView img_right_jiantou;
    ImageView img_tip;
    TextView tv_add;

    public Item_Menu(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr);
    }

    public Item_Menu(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public Item_Menu(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Every constructor inflates item_menu and binds the views; only the XML constructors apply
     * the attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.item_menu, this);
        centertxt = (TextView) findViewById(R.id.tv_title);
        img_shankuan = (ImageView) findViewById(R.id.img_shankuan);
        // Hidden by default. ct_title_shanpao is the only thing here that shows it, and
        // ct_other_jiantou_left and ct_other_text_right hide it again.
        img_shankuan.setVisibility(View.GONE);
        img_left_jiantou = (ImageView) findViewById(R.id.iv_left_jiantou);
        img_right_jiantou = (ImageView) findViewById(R.id.iv_right_jiantou);
        img_tip = (ImageView) findViewById(R.id.iv_tip);
        tv_add = (TextView) findViewById(R.id.tv_add);
        if (attrs != null) {
            TypedArray typedArray;

            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                switch (index) {
                    case R.styleable.CommonTitle_ct_title_center:
                        String titleCenter;
                        titleCenter = typedArray.getString(index);
                        if (!TextUtils.isEmpty(titleCenter)) {
                            centertxt.setText(titleCenter);
                        }
                        break;
                    case R.styleable.CommonTitle_ct_title_center_color:
                        centertxt.setTextColor(typedArray.getColorStateList(index));
                        break;
                    // The drawable must be a BitmapDrawable; any other drawable type fails the
                    // cast with ClassCastException. Its bitmap is set on img_shankuan, which only
                    // then becomes visible.
                    case R.styleable.CommonTitle_ct_title_shanpao: {

                        Drawable drawLeft = typedArray.getDrawable(index);
                        if (drawLeft != null) {
                            img_shankuan.setVisibility(View.VISIBLE);
                            BitmapDrawable bd = (BitmapDrawable) drawLeft;
                            Bitmap bm = bd.getBitmap();
                            img_shankuan.setImageBitmap(bm);
                        }
                        break;
                    }
                    // This attribute fills img_right_jiantou. It also hides img_shankuan whether
                    // or not a drawable is given, so the order in which the indices are read
                    // decides whether ct_title_shanpao's image still shows.
                    case R.styleable.CommonTitle_ct_other_jiantou_left: {

                        Drawable otherdrawLeft = typedArray.getDrawable(index);
                        if (otherdrawLeft != null) {
                            img_right_jiantou.setVisibility(View.VISIBLE);
                            BitmapDrawable bd = (BitmapDrawable) otherdrawLeft;
                            Bitmap bm = bd.getBitmap();
                            img_right_jiantou.setImageBitmap(bm);
                        }
                        img_shankuan.setVisibility(View.GONE);
                        break;
                    }
                    // This attribute fills img_left_jiantou, which getRightImgView returns. The
                    // same BitmapDrawable rule applies here.
                    case R.styleable.CommonTitle_ct_other_jiantou_right: {

                        Drawable otherdrawRight = typedArray.getDrawable(index);
                        if (otherdrawRight != null) {
                            img_left_jiantou.setVisibility(View.VISIBLE);
                            BitmapDrawable bd = (BitmapDrawable) otherdrawRight;
                            Bitmap bm = bd.getBitmap();
                            img_left_jiantou.setImageBitmap(bm);
                        }
                        break;
                    }

                    // Shows tv_add and hides img_shankuan. If the attribute's text is non-empty,
                    // it replaces centertxt's title rather than going into tv_add.
                    case R.styleable.CommonTitle_ct_other_text_right:
                        img_shankuan.setVisibility(View.GONE);
                        tv_add.setVisibility(View.VISIBLE);
                        String titleCenters;
                        titleCenters = typedArray.getString(index);
                        if (!TextUtils.isEmpty(titleCenters)) {
                            centertxt.setText(titleCenters);
                        }
                        break;


                }
            }
            typedArray.recycle();
        }
    }

    public void setText(String str) {
        centertxt.setText(str);
    }

    /**
     * Returns the current title, which is still the layout's text if no title was ever set.
     */
    public String getText() {
        return centertxt.getText().toString();
    }

    public void setText(int str) {
        centertxt.setText(str);
    }

    /**
     * Returns img_left_jiantou, the view that ct_other_jiantou_right fills.
     */
    public ImageView getRightImgView() {
        return img_left_jiantou;

    }

    /**
     * Returns img_right_jiantou, the view that ct_other_jiantou_left fills.
     */
    public ImageView getRightofImgView() {
        return img_right_jiantou;

    }

    public ImageView getTipImgView() {
        return img_tip;
    }

    /**
     * Gives callers tv_add; this class only changes its visibility, never its text.
     */
    public TextView getTextView() {
        return tv_add;
    }
}
