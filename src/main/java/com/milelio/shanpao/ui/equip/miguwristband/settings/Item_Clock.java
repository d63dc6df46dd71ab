/*
 * A single alarm row with a delete image, a time text, a number text, an open-days text and an
 * on/off switch, inflated from one layout by every constructor. The row holds an index that its
 * owner sets. setToggleListener puts a click handler on the switch that hands the row itself to a
 * CallBack, so the owner can read getIndex and isChecked to see which alarm changed. Getters
 * expose the child views, so the owner fills in the texts and handles the delete image.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milelio.shanpao.R;

public class Item_Clock extends RelativeLayout{

    private ImageView mClockDel;
    private TextView mClockTimeContent;
    private TextView mClockTimeNum;
    private TextView mClockOpenDay;
    private ToggleButton mClockSwitch;
    /**
     * Position of this alarm as set by the owner; the row itself never changes it.
     */
    private int index;
    private CallBack callback;
    /**
     * Called after the switch is clicked, with the row passed in so the listener can tell which
     * alarm it came from.
     */
    public interface CallBack{
        void onToggleClicked(Item_Clock clock);
    }

    public Item_Clock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public Item_Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Item_Clock(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both branches inflate the same layout and look up the same child views. When XML
        // attributes are given, index 0 fills the open-days text and index 4 fills the time text,
        // each only when non-empty.
        if (attrs != null) {
            View.inflate(context, R.layout.item_migu_dev_settings_clock, Item_Clock.this);
            mClockDel = (ImageView) findViewById(R.id.img_clock_remove);
            mClockTimeContent = (TextView) findViewById(R.id.tv_clock_time);
            mClockTimeNum = (TextView) findViewById(R.id.tv_clock_num);
            mClockOpenDay = (TextView) findViewById(R.id.tv_clock_openday);
            mClockSwitch = (ToggleButton) findViewById(R.id.tgb_clock_switch);
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);

            int attrSize = typeArray.getIndexCount();
            for (int i = 0; i < attrSize; i++) {
                int attr = typeArray.getIndex(i);
                switch (attr) {
                    case 0:
                        String title_center = typeArray.getString(attr);
                        if (!TextUtils.isEmpty(title_center)) {
                            mClockOpenDay.setText(title_center);
                        }
                        break;
                    case 2:
                        String title_le = typeArray.getString(attr);
                        if(!TextUtils.isEmpty(title_le)){

                        }
                        break;
                    case 4:
                        String title_left = typeArray.getString(attr);
                        if (!TextUtils.isEmpty(title_left)) {
                            mClockTimeContent.setText(title_left);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Frees the TypedArray once every attribute has been read.
            typeArray.recycle();
        } else {
            View.inflate(context, R.layout.item_migu_dev_settings_clock, Item_Clock.this);
            mClockDel = (ImageView) findViewById(R.id.img_clock_remove);
            mClockTimeContent = (TextView) findViewById(R.id.tv_clock_time);
            mClockTimeNum = (TextView) findViewById(R.id.tv_clock_num);
            mClockOpenDay = (TextView) findViewById(R.id.tv_clock_openday);
            mClockSwitch = (ToggleButton) findViewById(R.id.tgb_clock_switch);

        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the switch directly without calling the CallBack, which runs only from the click
     * listener.
     */
    public void setChecked(boolean open){
        mClockSwitch.setChecked(open);
    }
    public boolean isChecked(){
        return mClockSwitch.isChecked();
    }

    /**
     * Keeps the callback and replaces any earlier click listener on the switch, so calling this
     * again swaps in the new callback. A null callback is allowed, and then clicks notify no one.
     */
    public void setToggleListener(CallBack lis){
        callback = lis;
        mClockSwitch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mClockSwitch.setChecked(!mClockSwitch.isChecked());
                if(callback != null)
                    callback.onToggleClicked(Item_Clock.this);
            }
        });
    }
    /**
     * Gives direct access to the switch; a click listener set through it replaces the one added by
     * setToggleListener.
     */
    public ToggleButton getToggleBtn(){
        return mClockSwitch;
    }

    /**
     * The row puts no listener on the delete image, so the owner attaches one through this getter.
     */
    public ImageView getClockDelView() {
        return mClockDel;
    }

    public TextView getClockTimeContentView() {
        return mClockTimeContent;
    }

    public TextView getClockTimeNumView() {
        return mClockTimeNum;
    }

    public TextView getClockOpenDayView() {
        return mClockOpenDay;
    }
}
