/*
 * Orders entries by their first_letter string, always placing "#" entries after all lettered ones.
 */
package com.milelio.shanpao.ui.person.contact;

import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类
 */
public class TXLPinyinComparator implements Comparator<FansBean> {

    @Override
    public int compare(FansBean o1, FansBean o2) {
        if ("#".equals(o1.first_letter) && "#".equals(o2.first_letter)) {
            return 0;
        } else if ("#".equals(o2.first_letter)) {
            return -1;
        } else if ("#".equals(o1.first_letter)) {
            return 1;
        } else {
            // Neither is "#", so plain String order applies, e.g. "A" before "B".
            return o1.first_letter.compareTo(o2.first_letter);
        }
    }

}
