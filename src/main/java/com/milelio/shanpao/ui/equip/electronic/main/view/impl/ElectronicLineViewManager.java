/*
 * Sets up rows of an ElectronicSubView for each body measurement type: icon, name, unit,
 * suggestion text and a colour band. A single shared instance is used. Its constructor loads
 * fourteen text and colour array pairs from app resources, in the same order as the type
 * constants, so getColors(type) indexes them directly. Callers first call setType for a row, then
 * fill it with setValueAndLevel or setDoubleValueAndLevel, or reset the subview with
 * clearValueAndLevel. Most setters return this so calls can be chained.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.electronic.TextsColorsBean;

import java.util.ArrayList;

/**
 * name：ElectronicLineViewManager <br>
 * description：推体脂Item管理控制器 <br>
 */

public class ElectronicLineViewManager {

    /**
     * Created eagerly when the class loads. The constructor then reads application resources, so
     * the application instance must exist before this class is first touched.
     */
    private static ElectronicLineViewManager instance = new ElectronicLineViewManager();

    /**
     * Index i holds the texts and colours for type constant i, from WEIGHT (0) to REMOVE_FAT (13).
     */
    private ArrayList<TextsColorsBean> colors = new ArrayList<>();
    private int mElectronicType = 0;

    public void setElectronicType(int electronicType) {
        this.mElectronicType = electronicType;
    }

    // 体重
    public static final int WEIGHT = 0;
    // BMI
    public static final int BMI = 1;
    // 体脂率
    public static final int FAT_RATE = 2;
    // 皮下脂肪
    public static final int SUBCUTANEOUS_FAT_RATE = 3;
    // 内脏脂肪等级
    public static final int VISCERAL_FAT_LEVEL = 4;
    // 体水分
    public static final int BODY_MOISTURE = 5;
    // 基础代谢率
    public static final int BASAL_METABOLIC_RATE = 6;
    // 骨骼肌率
    public static final int SKELETAL_MUCLE__RATE = 7;
    // 骨量
    public static final int BONE_MASS = 8;
    // 蛋白质
    public static final int PROTEIN = 9;
    // 身体年龄
    public static final int BODY_AGE = 10;
    // 心率
    public static final int HEART_RATE = 11;
    // 心脏指数
    public static final int HEART_INDEX = 12;
    //去脂体重
    public static final int REMOVE_FAT = 13;



    /**
     * The type constants above serve as list indexes. Adding a type means adding a constant, an
     * initColors entry in the same position, a setType case and a suggestion array entry.
     */
    private ElectronicLineViewManager() {
        initColors();
    }

    public static ElectronicLineViewManager getInstance() {
        return instance;
    }

    /**
     * The add order is the contract: the first entry is WEIGHT (0), the second is BMI (1), and so
     * on up to REMOVE_FAT (13). Reordering these lines would give every type another type's
     * colours.
     */
    private void initColors() {
        colors.add(new TextsColorsBean(getStringArray(R.array.weight), getIntArray(R.array.weight_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.bmi), getIntArray(R.array.bmi_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.fat_rate), getIntArray(R.array.fat_rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.subcutaneous_fat_rate), getIntArray(R.array.subcutaneous_fat_rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.visceral_fat_level), getIntArray(R.array.visceral_fat_level_rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.body_moisture), getIntArray(R.array.body_moisture_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.basal_metabolic_rate), getIntArray(R.array.basal_metabolic_rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.skeletal_mucle__rate), getIntArray(R.array.skeletal_mucle__rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.bone_mass), getIntArray(R.array.bone_mass_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.protein), getIntArray(R.array.protein_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.body_age), getIntArray(R.array.body_age_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.heart_rate), getIntArray(R.array.heart_rate_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.heart_index), getIntArray(R.array.heart_index_colors)));
        colors.add(new TextsColorsBean(getStringArray(R.array.remove_fat), getIntArray(R.array.remove_fat_colors)));
    }

    /**
     * Each call loads the array again from resources; setType calls this once per row it
     * configures.
     */
    private String[] getStringArray(int resId) {
        return ShanPaoApplication.getInstance().getResources().getStringArray(resId);
    }

    private int[] getIntArray(int resId) {
        return ShanPaoApplication.getInstance().getResources().getIntArray(resId);
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for any type outside 0 to 13.
     */
    public TextsColorsBean getColors(int type) {
        return colors.get(type);
    }

    /**
     * GONE removes the row's space from the layout, while setInvisible below hides the row but
     * keeps its space.
     */
    public void setHidden(ElectronicSubView siv, int which) {
        siv.getWhichItem(which).setVisibility(View.GONE);
    }

    public void setInvisible(ElectronicSubView siv, int which) {
        siv.getWhichItem(which).setVisibility(View.INVISIBLE);
    }

    /**
     * Every case tags the row with which minus 1. For example, row 1 gets tag 0 and row 3 gets tag
     * 2. The suggestion index always equals the type constant. For a type outside 0 to 13 no case
     * matches, and getColors then throws at the final step.
     */
    public ElectronicLineViewManager setType(ElectronicSubView siv, int which, int type) {

        switch (type) {
            case WEIGHT:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.tizhong_item);
                siv.setName(which, SportUtils.toString(R.string.weight));
                siv.setUnit(which, SportUtils.toString(R.string.unit_kg));
                // The suggestion array needs at least fourteen entries in type order; REMOVE_FAT
                // reads index 13.
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[0]);
                break;
            case BMI:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.bmi_item);
                siv.setName(which, SportUtils.toString(R.string.bmi));
                // BMI, visceral fat level and heart index pass an empty unit, so they show no unit
                // text.
                siv.setUnit(which, "");
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[1]);
                break;
            case FAT_RATE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.zhifanglv_item);
                siv.setName(which, SportUtils.toString(R.string.fat_rate));
                siv.setUnit(which, SportUtils.toString(R.string.unit_percent));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[2]);
                break;
            case SUBCUTANEOUS_FAT_RATE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.pixiazhifang_item);
                siv.setName(which, SportUtils.toString(R.string.subcutaneous_fat_rate));
                siv.setUnit(which, SportUtils.toString(R.string.unit_percent));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[3]);
                break;
            case VISCERAL_FAT_LEVEL:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.neizangzhifang_item);
                siv.setName(which, SportUtils.toString(R.string.visceral_fat_level));
                siv.setUnit(which, "");
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[4]);
                break;
            case BODY_MOISTURE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.tishuifen_item);
                siv.setName(which, SportUtils.toString(R.string.body_moisture));
                siv.setUnit(which, SportUtils.toString(R.string.unit_percent));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[5]);
                break;
            case BASAL_METABOLIC_RATE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.bmr_item);
                siv.setName(which, SportUtils.toString(R.string.basal_metabolic_rate));
                // Only this case uses setBasicUnit, with the kcal string, instead of setUnit.
                siv.setBasicUnit(which, SportUtils.toString(R.string.kcal_english));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[6]);
                break;
            case SKELETAL_MUCLE__RATE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.gugejilv_item);
                siv.setName(which, SportUtils.toString(R.string.skeletal_muscle_rate));
                siv.setUnit(which, SportUtils.toString(R.string.unit_percent));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[7]);
                break;
            case BONE_MASS:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.guliang_item);
                siv.setName(which, SportUtils.toString(R.string.bone_mass));
                siv.setUnit(which, SportUtils.toString(R.string.unit_kg));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[8]);
                break;
            case PROTEIN:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.danbaizhi_item);
                siv.setName(which, SportUtils.toString(R.string.protein));
                siv.setUnit(which, SportUtils.toString(R.string.unit_percent));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[9]);
                break;
            case BODY_AGE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.bodyage_item);
                siv.setName(which, SportUtils.toString(R.string.body_age));
                siv.setUnit(which, SportUtils.toString(R.string.unit_age));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[10]);
                break;
            case HEART_RATE:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.xinlv_item);
                siv.setName(which, SportUtils.toString(R.string.heartrate));
                siv.setUnit(which, SportUtils.toString(R.string.unit_heart_rate));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[11]);
                break;
            case HEART_INDEX:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.xinzang_item);
                siv.setName(which, SportUtils.toString(R.string.heartindex));
                siv.setUnit(which, "");
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[12]);
                break;
            case REMOVE_FAT:
                siv.setItemTag(which, which - 1);
                siv.setIcon(which, R.drawable.quzhitizhong_item);
                siv.setName(which, SportUtils.toString(R.string.removefat));
                siv.setUnit(which, SportUtils.toString(R.string.unit_kg));
                siv.setSuggestion(which, getStringArray(R.array.electronic_item_data_suggestion)[13]);
                break;
        }
        // Runs for every type after the switch, applying the same texts and colours that getColors
        // returns.
        siv.setSPBInfo(which, getColors(type));
        return this;
    }

    public ElectronicLineViewManager setValueAndLevel(ElectronicSubView siv, int which, String value, int level, String[] valueArray) {
        // setValue returns an object that also has setLevel, so both calls act on the same row
        // index.
        siv.setValue(which, value).setLevel(which, level, valueArray);
        return this;
    }

    public ElectronicLineViewManager setDoubleValueAndLevel(ElectronicSubView siv, int which, String value, String standardValue, int level, String[] valueArray) {
        // Same as setValueAndLevel, then also calls isVailed with the same value. setLevel returns
        // null when given no values, so isVailed is not chained onto it.
        siv.setValue(which, value).setLevel(which, level, valueArray);
        siv.isVailed(which, value);
        return this;
    }

    /**
     * Takes no row index; clearValue is called on the whole subview rather than on a single row.
     */
    public ElectronicLineViewManager clearValueAndLevel(ElectronicSubView siv) {
        siv.clearValue();
        return this;
    }
}
