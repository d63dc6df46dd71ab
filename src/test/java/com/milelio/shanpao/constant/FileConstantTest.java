package com.milelio.shanpao.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** FileConstant names the app's folders under the SD card and makeDir creates them. */
@RunWith(RobolectricTestRunner.class)
public class FileConstantTest {

    @Test
    public void makeDirCreatesTheAppFoldersUnderTheSdCard() {
        FileConstant.init(RuntimeEnvironment.getApplication(), "run");
        FileConstant.makeDir();
        String sd = Environment.getExternalStorageDirectory().toString();
        assertEquals(sd, FileConstant.SD_PATH);
        assertTrue(new File(sd + "/run/download/").isDirectory());
        assertTrue(new File(sd + "/run/temp/").isDirectory());
        assertTrue(new File(sd + "/run/uploadPhoto/").isDirectory());
        assertTrue(new File(sd + "/run/uploadVideo/").isDirectory());
    }
}
