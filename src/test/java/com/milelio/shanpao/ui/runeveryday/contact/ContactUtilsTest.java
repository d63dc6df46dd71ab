package com.milelio.shanpao.ui.runeveryday.contact;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Contacts are grouped under the upper-case first letter of their name's pinyin. */
@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

    /** The phone's contacts: two mobile numbers, one of them saved without a name. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "138 0013 8000", "张三"});
            cursor.addRow(new Object[]{2, "139 0013 9000", ""});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theFirstLetterComesFromThePinyin() {
        assertEquals("Z", ContactUtils.getContactFirstLetter("张三"));
        assertEquals("L", ContactUtils.getContactFirstLetter("李"));
        assertEquals("A", ContactUtils.getContactFirstLetter("anna"));
    }

    @Test
    public void anEmptyNameHasNoLetter() {
        assertEquals("", ContactUtils.getContactFirstLetter(""));
    }

    @Test
    public void aNumberSavedWithoutANameIsReadUnderTheHashLetter() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        List<ContactPeopleBean> people = ContactUtils.getContactPeopleList(RuntimeEnvironment.getApplication());
        assertEquals(2, people.size());
        assertEquals("Z", people.get(0).sortkey);
        assertEquals("13900139000", people.get(1).contact_phone);
        assertEquals("#", people.get(1).sortkey);
    }
}
