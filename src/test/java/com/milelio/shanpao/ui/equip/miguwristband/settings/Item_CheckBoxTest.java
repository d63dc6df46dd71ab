package com.milelio.shanpao.ui.equip.miguwristband.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A day row of the alarm editor. */
@RunWith(RobolectricTestRunner.class)
public class Item_CheckBoxTest {

    @Test
    public void aRowMadeInCodeCanBeTicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Item_CheckBox row = new Item_CheckBox(activity);

        row.setChecked(true);

        assertTrue(row.isChecked());
    }
}
