/*
 * Orders fans by first_letter: entries marked "#" follow all others, two "#" entries tie, and
 * every other pair uses plain string comparison.
 */
package com.milelio.shanpao.ui.person.contact;

import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FansBean> {

	@Override
    public int compare(FansBean o1, FansBean o2) {
        // "#" entries sort last
        if ("#".equals(o2.first_letter) && !"#".equals(o1.first_letter)) {
            return -1;
        } else if ("#".equals(o1.first_letter) && !"#".equals(o2.first_letter)) {
            return 1;
        } else {
            return o1.first_letter.compareTo(o2.first_letter);
        }

    }

}
