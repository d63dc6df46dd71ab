/*
 * Builds a list of ContactPeopleBean from the device's contact phone rows. Each row's name is
 * reduced to an uppercase short-pinyin initial by getContactFirstLetter, its number is normalized
 * and pattern-checked, and beans not already in the list are appended with a running index. The
 * list is then sorted so A–Z initials come first, and the cursor is closed in finally.
 */
package com.milelio.shanpao.ui.runeveryday.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.zendarel.library.base.util.SLog;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc   : 通讯录工具类
 */

public class ContactUtils {

    public static List<ContactPeopleBean> getContactPeopleList(Context context) {
        SLog.i("开始时间：" + System.currentTimeMillis());
        List<ContactPeopleBean> contactPeopleList = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
        int index = 0;
        // Pattern is a leading 1, one character from the bracket class, then nine digits, 11
        // characters in all. Example: "138 0000-0000" becomes "13800000000" and matches, while
        // "+8613800000000" becomes 13 digits and is dropped.
        String pattern = "^[1][3,4,5,6,7,8][0-9]{9}$";// 验证手机号
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        try {
        while (cursor.moveToNext()) {
            //取得联系人ID
            int userId = cursor.getInt(0);
            String display_name = cursor.getString(2);
            String sortkey = getContactFirstLetter(display_name);
            //取得电话号码
            String phoneNumber = cursor.getString(1);
            phoneNumber = phoneNumber.replace(" ", "").replace("-", "").replace("+", "");
            if (phoneNumber.matches(pattern)) {
                // An empty initial falls back to "#". index counts only accepted beans, so indexes
                // run 0, 1, 2… in query order, not in the final sorted order.
                ContactPeopleBean contactBean = new ContactPeopleBean(display_name, phoneNumber, sortkey.isEmpty() ? "#" : String.valueOf(sortkey.charAt(0)), index);
                // Duplicate detection relies on ContactPeopleBean equality.
                if (!contactPeopleList.contains(contactBean)) {
                    contactPeopleList.add(contactBean);
                    index++;
                }
            }
        }
        // 按首字母排序，字母开头的排在前面
        Collections.sort(contactPeopleList, (fristBean, secondBean) -> {
            String frist = getContactFirstLetter(fristBean.contact_name);
            String second = getContactFirstLetter(secondBean.contact_name);
            // Initials are recomputed from the name on each comparison, and 65–90 is 'A'–'Z'. A
            // letter against a non-letter puts the letter first, and two letters compare
            // alphabetically. Two non-letters tie at 0, which the stable Collections.sort leaves
            // in insertion order.
            int lhs_ascii = frist.isEmpty() ? 0 : frist.charAt(0);
            int rhs_ascii = second.isEmpty() ? 0 : second.charAt(0);
            if ((lhs_ascii >= 65 && lhs_ascii <= 90)) {
                if (rhs_ascii >= 65 && rhs_ascii <= 90) {
                    return frist.compareTo(second);
                } else {
                    return -1;
                }
            } else if (rhs_ascii >= 65 && rhs_ascii <= 90) {
                return 1;
            } else {
                return 0;
            }
        });
        SLog.e("结束时间：" + System.currentTimeMillis() + "，总的个数：" + contactPeopleList.size() + " ,index:" + index);
        } finally {
            cursor.close();
        }
        return contactPeopleList;
    }

    public static String getContactFirstLetter(String display) {
        String lastName = "";
        try {
            lastName = PinyinHelper.getShortPinyin(display);
            // Any exception, such as substring on an empty pinyin result, is printed and leaves
            // the empty string, which callers treat as no initial.
            lastName = lastName.substring(0, 1).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastName;
    }
}
