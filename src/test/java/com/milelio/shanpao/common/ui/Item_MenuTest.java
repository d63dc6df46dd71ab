package com.milelio.shanpao.common.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu row of the personal centre, also when it is made in code. */
@RunWith(RobolectricTestRunner.class)
public class Item_MenuTest {

    @Test
    public void aMenuMadeInCodeShowsItsTitle() {
        Item_Menu menu = new Item_Menu(RuntimeEnvironment.getApplication());
        menu.setText("心率测试");
        assertEquals("心率测试", menu.getText());
    }
}
