/*
 * Reads each phone entry from the device contacts, sorted by display name, and turns it into a
 * FansBean holding the number, the name and an upper-case index letter. Numbers that are empty
 * after stripping, or that equal the excluded number, are dropped. The index letter comes from
 * getAlpha2, applied to the pinyin reading of the name's first character when pinyin4j has one,
 * and otherwise to the name itself. The cursor is closed in finally even if a row throws.
 */
package com.milelio.shanpao.common.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AddressList {
    /**
     * @param paichu own phone number, left out of the result
     */
    public static List<FansBean> getPhoneContacts(Context mContext,String paichu) {
        List<FansBean> list = new ArrayList<FansBean>();
        ContentResolver resolver = mContext.getContentResolver();

        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, null, null,"display_name ASC");

        try {
        if (phoneCursor != null && phoneCursor.getCount() > 0) {
            phoneCursor.moveToFirst();
            do {
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // strip spaces and the +86 country prefix
                phoneNumber = phoneNumber.replaceAll(" ", "");
                // Example: "+86 123 4567" becomes "1234567". This stripped form is what gets
                // compared with paichu, so paichu must be passed without spaces or the prefix.
                phoneNumber = phoneNumber.replaceAll("\\+86","");
                if ( !TextUtils.isEmpty(phoneNumber)) {
                    if( !phoneNumber.equals(paichu)){
                        FansBean fb = new FansBean();
                        fb.setPhone(phoneNumber);
                        fb.setAddress_nickname(contactName);
                        // A blank name yields a space, which has no pinyin reading, so it falls
                        // through to getAlpha2 on the blank name and gives "#".
                        char c = contactName.trim().isEmpty() ? ' ' : contactName.trim().charAt(0);
                        String[] date = PinyinHelper.toHanyuPinyinStringArray(c);
                        String first_letter = "";
                        if (date != null) {
                            // Only the first reading of a character with several readings is used.
                            // Readings carry a tone digit, e.g. "zhang1", whose first letter gives
                            // "Z".
                            String piny = date[0];
                            first_letter = getAlpha2(piny);
                        } else {
                            // A non-Chinese first character uses the name directly: "Bob" gives
                            // "B" and "1st" gives "#".
                            String getPinYin = contactName;
                            first_letter = getAlpha2(getPinYin);
                        }
                        fb.setFirst_letter(first_letter);
                        list.add(fb);
                    }

                }
            } while (phoneCursor.moveToNext());
        }
        } finally {
        if (phoneCursor != null) {
            phoneCursor.close();
        }
        }
        return list;
    }

    private static String getAlpha2(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
}
