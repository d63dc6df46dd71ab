package com.milelio.shanpao.ui.runeveryday.contact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contacts are grouped under the upper-case first letter of their name's pinyin. */
@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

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
}
