/*
 * Builds three result rows, each with an icon, name, value, unit and a coloured level badge, plus
 * one expandable detail panel per row holding a suggestion and a SubProgressBar. Rows are
 * addressed as 1 to 3 through chained setters. setSPBInfo must come before setLevel for a row,
 * because setLevel reads that row's TextsColorsBean. setLevel appends each row's level and
 * boundary values to two lists, and a row's tag from setItemTag is its position there, which
 * onClick uses to reapply them to the bar. Clicking a row reports this view to the
 * ElectronicInfoFrame from setBackGroundView, closes the other panels and toggles its own.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.TextsColorsBean;
import com.milelio.shanpao.ui.equip.electronic.view.SubProgressBar;

import java.util.ArrayList;

public class ElectronicSubView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ElectronicInfoFrame mElectronicInfoFrame;

    /**
     * Holds the inflated layout. Detail panels, suggestion texts and progress bars are looked up
     * in it, while names, values, units and badges are looked up in the row views.
     */
    View mContentView;
    private View mSubItemView1,mSubItemView2,mSubItemView3;
    private LinearLayout mLinearLayoutBasical;
    private TextView mTextBasical;
    /**
     * One rounded background per badge, so recolouring one row in setLevel leaves the other badges
     * unchanged. Each is built once and recoloured on every setLevel for its row.
     */
    private GradientDrawable btn_bg1, btn_bg2,btn_bg3;
    private TextsColorsBean colorArrays1,colorArrays2,colorArrays3;

    private ArrayList<Integer> mColorList = new ArrayList<>();//每条item等级的值列表
    private ArrayList<String[]> mValuesList = new ArrayList<>();//每条item各个小段进度条的分界的值列表

    public ElectronicSubView(Context context) {
        this(context, null);
    }


    public ElectronicSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectronicSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the root's own layout_ attributes are not applied. addView
        // then gives it this vertical LinearLayout's default params: full width and wrapped
        // height.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_electronic_sub_view, null);
        mSubItemView1 = mContentView.findViewById(R.id.item_sub_1);
        mSubItemView1.setOnClickListener(this);
        mSubItemView2=mContentView.findViewById(R.id.item_sub_2);
        mSubItemView2.setOnClickListener(this);
        mSubItemView3=mContentView.findViewById(R.id.item_sub_3);
        mSubItemView3.setOnClickListener(this);

        btn_bg1 = new GradientDrawable();
        btn_bg2 = new GradientDrawable();
        btn_bg3 = new GradientDrawable();

        // A 15 dp radius converted to pixels, the same for all three badges.
        btn_bg1.setCornerRadius(DimensionUtils.getPixelFromDp(15f));
        btn_bg2.setCornerRadius(DimensionUtils.getPixelFromDp(15f));
        btn_bg3.setCornerRadius(DimensionUtils.getPixelFromDp(15f));

        addView(mContentView);
    }

    public void hiddenAllChild() {
        // Row n's detail panel id ends in n-1, so this collapses the panels of rows 3, 2 and 1.
        mContentView.findViewById(R.id.electronic_detail_layout2).setVisibility(GONE);
        mContentView.findViewById(R.id.electronic_detail_layout1).setVisibility(GONE);
        mContentView.findViewById(R.id.electronic_detail_layout0).setVisibility(GONE);
    }

    public void setBackGroundView(ElectronicInfoFrame electronicInfoFrame) {
        // Must be set before any row can be clicked, because onClick calls it first on every
        // click.
        this.mElectronicInfoFrame=electronicInfoFrame;
    }

    @Override
    public void onClick(View v) {
        // The frame is told of this view on every click, before any of this view's panels change.
        mElectronicInfoFrame.setHiddenChild(ElectronicSubView.this);
        switch (v.getId()) {
            case R.id.item_sub_1:
                // A tag is used only when the lists already hold that position; otherwise the
                // click just toggles the panel. For example, after setLevel for three rows the
                // lists have size 3, so tags 0 to 2 reapply values and tag 3 does not.
                if (v.getTag() != null) {
                    if (!mColorList.isEmpty() && mColorList.size() > (int)v.getTag()) {
                        // 重新设置为对应的值，避免点击在赋值的过程中出现赋值错误
                        spb1.setCurrentLev(mColorList.get((int) v.getTag()));
                        spb1.setSubValues(mValuesList.get((int) v.getTag()));
                    }
                }
                // The other two panels are always closed, and this row's panel flips state, so a
                // second click on the same row closes it.
                mContentView.findViewById(R.id.electronic_detail_layout2).setVisibility(GONE);
                mContentView.findViewById(R.id.electronic_detail_layout1).setVisibility(GONE);
                if (mContentView.findViewById(R.id.electronic_detail_layout0).getVisibility()==VISIBLE){
                    mContentView.findViewById(R.id.electronic_detail_layout0).setVisibility(GONE);
                }else {
                    mContentView.findViewById(R.id.electronic_detail_layout0).setVisibility(VISIBLE);
                }
                break;
            case R.id.item_sub_2:
                // Same reapply and toggle as row 1, using bar 2 and panel layout1.
                if (v.getTag() != null) {
                    if (!mColorList.isEmpty() && mColorList.size() > (int)v.getTag()) {
                        // 重新设置为对应的值，避免点击在赋值的过程中出现赋值错误
                        spb2.setCurrentLev(mColorList.get((int) v.getTag()));
                        spb2.setSubValues(mValuesList.get((int) v.getTag()));
                    }
                }
                mContentView.findViewById(R.id.electronic_detail_layout2).setVisibility(GONE);
                mContentView.findViewById(R.id.electronic_detail_layout0).setVisibility(GONE);
                if (mContentView.findViewById(R.id.electronic_detail_layout1).getVisibility()==VISIBLE){
                    mContentView.findViewById(R.id.electronic_detail_layout1).setVisibility(GONE);
                }else {
                    mContentView.findViewById(R.id.electronic_detail_layout1).setVisibility(VISIBLE);
                }
                break;
            case R.id.item_sub_3:
                // Same reapply and toggle as row 1, using bar 3 and panel layout2.
                if (v.getTag() != null) {
                    if (!mColorList.isEmpty() && mColorList.size() > (int)v.getTag()) {
                        // 重新设置为对应的值，避免点击在赋值的过程中出现赋值错误
                        spb3.setCurrentLev(mColorList.get((int) v.getTag()));
                        spb3.setSubValues(mValuesList.get((int) v.getTag()));
                    }
                }
                mContentView.findViewById(R.id.electronic_detail_layout0).setVisibility(GONE);
                mContentView.findViewById(R.id.electronic_detail_layout1).setVisibility(GONE);
                if (mContentView.findViewById(R.id.electronic_detail_layout2).getVisibility()==VISIBLE){
                    mContentView.findViewById(R.id.electronic_detail_layout2).setVisibility(GONE);
                }else {
                    mContentView.findViewById(R.id.electronic_detail_layout2).setVisibility(VISIBLE);
                }
                break;
        }
    }

    private void addLine() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.BLACK);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(20, 0, 20, 0);
        view.setLayoutParams(lp);
        addView(view);
    }

    /**
     * Any number other than 1 to 3 gives null, which setLevel checks before making a row
     * clickable.
     */
    public View getWhichItem(int which){
        if (which==1){
            return mSubItemView1;
        }else if(which==2){
            return mSubItemView2;
        }else if(which==3){
            return mSubItemView3;
        }else {
            return null;
        }
    }

    /**
     * Stores the list position that onClick reads for this row. As in the other row setters,
     * numbers outside 1 to 3 change nothing and this view is still returned for chaining.
     */
    public ElectronicSubView setItemTag(int line, int tag) {
        switch (line) {
            case 1:
                mSubItemView1.setTag(tag);
                break;
            case 2:
                mSubItemView2.setTag(tag);
                break;
            case 3:
                mSubItemView3.setTag(tag);
                break;
        }
        return ElectronicSubView.this;
    }

    public ElectronicSubView setIcon(int line, int icon_id) {
        switch (line) {
            case 1:
                ((ImageView) mSubItemView1.findViewById(R.id.icon_)).setImageResource(icon_id);
                break;
            case 2:
                ((ImageView) mSubItemView2.findViewById(R.id.icon_)).setImageResource(icon_id);
                break;
            case 3:
                ((ImageView) mSubItemView3.findViewById(R.id.icon_)).setImageResource(icon_id);
                break;
        }
        return ElectronicSubView.this;
    }

    public ElectronicSubView setName(int line, String name) {
        switch (line) {
            case 1:
                ((TextView) mSubItemView1.findViewById(R.id.siv_name)).setText(name);
                break;
            case 2:
                ((TextView) mSubItemView2.findViewById(R.id.siv_name)).setText(name);
                break;
            case 3:
                ((TextView) mSubItemView3.findViewById(R.id.siv_name)).setText(name);
                break;
        }
        return ElectronicSubView.this;
    }

    public ElectronicSubView setSuggestion(int line, String suggestion) {
        switch (line) {
            case 1:
                ((TextView) mContentView.findViewById(R.id.siv_detail0)).setText(suggestion);
                break;
            case 2:
                ((TextView) mContentView.findViewById(R.id.siv_detail1)).setText(suggestion);
                break;
            case 3:
                ((TextView) mContentView.findViewById(R.id.siv_detail2)).setText(suggestion);
                break;
        }
        return ElectronicSubView.this;
    }

    public ElectronicSubView setValue(int line, String value) {
        switch (line) {
            case 1:
                ((TextView) mSubItemView1.findViewById(R.id.siv_value)).setText(value);
                break;
            case 2:
                ((TextView) mSubItemView2.findViewById(R.id.siv_value)).setText(value);
                break;
            case 3:
                ((TextView) mSubItemView3.findViewById(R.id.siv_value)).setText(value);
                break;
        }
        return ElectronicSubView.this;
    }

    /**
     * Switches the row to the basic-unit layout: the plain unit text is hidden and the basic-unit
     * group is shown with the given text.
     */
    public ElectronicSubView setBasicUnit(int line, String unit) {
        switch (line) {
            case 1:
                mSubItemView1.findViewById(R.id.siv_unit).setVisibility(GONE);
                mSubItemView1.findViewById(R.id.ll_siv_unit_basical).setVisibility(VISIBLE);
                ((TextView) mSubItemView1.findViewById(R.id.siv_unit_basical)).setText(unit);
                break;
            case 2:
                mSubItemView2.findViewById(R.id.siv_unit).setVisibility(GONE);
                mSubItemView2.findViewById(R.id.ll_siv_unit_basical).setVisibility(VISIBLE);
                ((TextView) mSubItemView2.findViewById(R.id.siv_unit_basical)).setText(unit);
                break;
            case 3:
                mSubItemView3.findViewById(R.id.siv_unit).setVisibility(GONE);
                mSubItemView3.findViewById(R.id.ll_siv_unit_basical).setVisibility(VISIBLE);
                ((TextView) mSubItemView3.findViewById(R.id.siv_unit_basical)).setText(unit);
                break;
        }
        return ElectronicSubView.this;
    }

    /**
     * Hides only the basic-unit group; it does not bring back the plain unit text that
     * setBasicUnit hid.
     */
    public ElectronicSubView hideBasicUnit(int line) {
        switch (line) {
            case 1:
                mSubItemView1.findViewById(R.id.ll_siv_unit_basical).setVisibility(GONE);
                break;
            case 2:
                mSubItemView2.findViewById(R.id.ll_siv_unit_basical).setVisibility(GONE);
                break;
            case 3:
                mSubItemView3.findViewById(R.id.ll_siv_unit_basical).setVisibility(GONE);
                break;
        }
        return ElectronicSubView.this;
    }

    public ElectronicSubView setUnit(int line, String unit) {
        switch (line) {
            case 1:
                ((TextView) mSubItemView1.findViewById(R.id.siv_unit)).setText(unit);
                break;
            case 2:
                ((TextView) mSubItemView2.findViewById(R.id.siv_unit)).setText(unit);
                break;
            case 3:
                ((TextView) mSubItemView3.findViewById(R.id.siv_unit)).setText(unit);
                break;
        }
        return ElectronicSubView.this;
    }

    /**
     * Binds row n to bar siv_spb(n-1) and keeps its TextsColorsBean for setLevel, which indexes
     * its texts and colors by level. Other row numbers do nothing.
     */
    public void setSPBInfo(int line, TextsColorsBean colorArrays) {
        if(line == 1) {
            spb1 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb0);
            this.colorArrays1=colorArrays;
            spb1.setDownTexts(this.colorArrays1);
            // 解决先设置颜色，后设置档位，无法自适应的问题
            if (level != -1) {
                spb1.setCurrentLev(level);
            }
        } else if(line == 2) {
            spb2 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb1);
            this.colorArrays2=colorArrays;
            spb2.setDownTexts(this.colorArrays2);
            if (level != -1) {
                spb2.setCurrentLev(level);
            }
        } else if(line == 3) {
            spb3 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb2);
            this.colorArrays3=colorArrays;
            spb3.setDownTexts(this.colorArrays3);
            if (level != -1) {
                spb3.setCurrentLev(level);
            }
        }
    }

    /**
     * Null until setSPBInfo or isVailed looks them up. setSubValues and setLevel skip a null bar.
     */
    SubProgressBar spb1;
    SubProgressBar spb2;
    SubProgressBar spb3;
    /**
     * setSPBInfo applies this to a newly bound bar only when it is not -1. setLevel takes its
     * level as a parameter and does not change this field.
     */
    int level=-1;
    public ElectronicSubView setSubValues(int line, String[] subValues) {
        // A null array changes nothing and returns null rather than this view.
        if (subValues == null) {
            return null;
        }
        if(line == 1) {
            if (spb1 != null){
                spb1.setSubValues(subValues);
            }
        } else if(line == 2) {
            if (spb2 != null){
                spb2.setSubValues(subValues);
            }
        } else if(line == 3) {
            if (spb3 != null){
                spb3.setSubValues(subValues);
            }
        }
        return ElectronicSubView.this;
    }

    /**
     * 设置程度（优、第几级，重sub重新设置颜色文字和进度）
     * @param line
     * @param level
     * @param valueArray：用于点击区间值
     * @return
     */
    public ElectronicSubView setLevel(int line, int level, String[] valueArray) {
        // Zero-size UNSPECIFIED specs let the measure calls below size the badge to its own text.
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);

        TextView tv;
        switch (line) {
            case 1:
                tv = (TextView) mSubItemView1.findViewById(R.id.siv_level);
                break;
            case 2:
                tv = (TextView) mSubItemView2.findViewById(R.id.siv_level);
                break;
            case 3:
                tv = (TextView) mSubItemView3.findViewById(R.id.siv_level);
                break;
            default:
                tv = new TextView(getContext());
                break;
        }

        // With no values, all three rows are made unclickable, not only this one, and the badge
        // shows a dash placeholder on white. A later setLevel with values makes only its own row
        // clickable again.
        if (valueArray==null){
            mSubItemView1.setClickable(false);
            mSubItemView2.setClickable(false);
            mSubItemView3.setClickable(false);
            tv.setTextColor(mContext.getResources().getColor(R.color.skin_text_secondary));
            tv.setText("----");
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Placeholders keep each later line at its own position in both lists.
            mColorList.add(0);
            mValuesList.add(null);
            return null;
        }
        if (getWhichItem(line) != null) {
            getWhichItem(line).setClickable(true);
        }
        // Both lists only grow; call clearValue before a new set of readings or the positions read
        // in onClick no longer match the rows.
        mColorList.add(level > 0 ? level - 1 : level);
        mValuesList.add(valueArray);

        // Levels from 1 up become 0-based indexes, and 0 stays 0, so levels 0 and 1 both pick
        // index 0. Level 3 picks texts[2] and colors[2], the same value stored in mColorList
        // above.
        int tempLevel=level;
        if (level>0){
            tempLevel=level-1;
        }
        if(line == 1) {
                // colorArrays1 is read here, so setSPBInfo(1, ...) must have been called first.
                tv.setText(colorArrays1.texts[tempLevel]);
                tv.measure(w, h);
                btn_bg1.setColor(colorArrays1.colors[tempLevel]);
                // The stroke uses the fill colour, so no separate outline shows around the badge.
                btn_bg1.setStroke(50, colorArrays1.colors[tempLevel]);
            //解决先设置颜色，后设置档位，无法自适应的问题
                if (spb1 != null) {
                    spb1.setCurrentLev(tempLevel);
                    // Uses the array passed in this call for the line.
                    spb1.setSubValues(valueArray);
                }
                tv.setBackgroundDrawable(btn_bg1);
        } else if (line == 2) {
                // Needs setSPBInfo(2, ...) first, for colorArrays2.
                tv.setText(colorArrays2.texts[tempLevel]);
                tv.measure(w, h);
                btn_bg2.setColor(colorArrays2.colors[tempLevel]);
                btn_bg2.setStroke(50, colorArrays2.colors[tempLevel]);
            //解决先设置颜色，后设置档位，无法自适应的问题
                if (spb2 != null) {
                    spb2.setCurrentLev(tempLevel);
                    spb2.setSubValues(valueArray);
                }
                tv.setBackgroundDrawable(btn_bg2);

        } else if (line == 3) {
                // Needs setSPBInfo(3, ...) first, for colorArrays3.
                tv.setText(colorArrays3.texts[tempLevel]);
                tv.measure(w, h);
                btn_bg3.setColor(colorArrays3.colors[tempLevel]);
                btn_bg3.setStroke(50, colorArrays3.colors[tempLevel]);
            //解决先设置颜色，后设置档位，无法自适应的问题
                if (spb3 != null) {
                    spb3.setCurrentLev(tempLevel);
                    spb3.setSubValues(valueArray);
                }

                tv.setBackgroundDrawable(btn_bg3);
        }

        // On these two device models, the badge text colour is replaced with skin_text_third after
        // the background is set.
        if ("DIG-TL10".equals(Build.MODEL) || "M5s".equals(Build.MODEL)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.skin_text_third));
        }
        return ElectronicSubView.this;
    }

    /**
     * 检测数据是否合法，不合法设置等级隐藏，数据为“--”
     *
     * @param line
     * @param value
     */
    public void isVailed(int line, String value) {
        // Only the exact string "--" marks invalid data; any other value leaves the row unchanged.
        if ("--".equals(value)){
            TextView tv;
            switch (line) {
                case 1:
                    tv = (TextView) mSubItemView1.findViewById(R.id.siv_level);
                    break;
                case 2:
                    tv = (TextView) mSubItemView2.findViewById(R.id.siv_level);
                    break;
                case 3:
                    tv = (TextView) mSubItemView3.findViewById(R.id.siv_level);
                    break;
                default:
                    // An unknown row number gets a detached TextView, so hiding it has no visible
                    // effect.
                    tv = new TextView(getContext());
                    break;
            }
            tv.setVisibility(GONE);

            if (line == 1) {
                // The bar is looked up again here, so the field is set even when setSPBInfo was
                // never called for this row.
                spb1 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb0);
                spb1.setVisibility(GONE);
            } else if (line == 2) {
                spb2 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb1);
                spb2.setVisibility(GONE);
            } else if (line == 3) {
                spb3 = (SubProgressBar) mContentView.findViewById(R.id.siv_spb2);
                spb3.setVisibility(GONE);
            }
            // Clears the plain unit text and hides the basic-unit group, so no unit shows beside
            // the invalid value.
            setUnit(line, "").hideBasicUnit(line);
        }
    }

    /**
     * Empties both lists together, so positions restart at 0 for the next round of setLevel calls.
     * Row tags are not cleared and must be set again to match.
     */
    public void clearValue() {
        mValuesList.clear();
        mColorList.clear();
    }
}
