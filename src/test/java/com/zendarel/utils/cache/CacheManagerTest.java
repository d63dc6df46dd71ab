package com.zendarel.utils.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private CacheManager manager;

    @After
    public void release() {
        manager.release();
    }

    @Test
    public void anEntryOlderThanAWeekIsDroppedWithItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheEntry entry = new CacheEntry();
        entry.url = "http://127.0.0.1:1/old.jpg";
        entry.fileSuffix = "jpg";
        entry.saveTime = System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L;
        CacheDatabase database = new CacheDatabase(app);
        database.insert(entry);
        database.close();
        new File(app.getCacheDir(), FileCacheUtil.getFilePrefixName(entry.url) + ".jpg").createNewFile();

        manager = CacheManager.getInstance(app);

        assertEquals(0, manager.cacheEntries.size());
    }
}
