package com.milelio.jni.des;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DESUtils through the native "shanpao" library (stubs/native/shanpao.c) loaded in the sandbox. */
@RunWith(RobolectricTestRunner.class)
public class DESUtilsTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    @After
    public void clearKey() {
        System.clearProperty(KEY_SETTING);
    }

    @Test
    public void encryptedTextDecryptsToTheOriginal() throws Exception {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        String json = "{\"user_id\":7,\"nick\":\"晨跑\"}";

        String encrypted = DESUtils.encryptDES(json);

        assertNotEquals(json, encrypted);
        assertEquals(json, DESUtils.decryptDES(encrypted));
    }

    @Test(expected = IllegalStateException.class)
    public void malformedKeySettingIsRefused() throws Exception {
        System.setProperty(KEY_SETTING, "not-a-key");
        DESUtils.encryptDES("{}");
    }
}
