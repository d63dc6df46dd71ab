package cn.zendarel.library.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zendarel.library.base.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** DiskCache (the HTTP response cache) over DiskLruCache: values survive a reopen, expire, and are evicted by size. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Before
    public void setUp() {
        AppUtils.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void valueIsReadBackAndExpiredValueIsGone() {
        DiskCache cache = DiskCache.getDiskCache("test_cache", true);
        cache.put("k", "v1");
        assertEquals("v1", cache.get("k"));
        assertTrue(cache.contains("k"));

        cache.setCacheTime(-2).put("old", "v2");
        assertNull(cache.get("old"));
        assertFalse(cache.contains("old"));

        cache.remove("k");
        assertNull(cache.get("k"));
    }

    @Test
    public void entriesSurviveReopenAndLeastRecentlyUsedIsEvicted() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "12345");
        put(cache, "b", "12345");
        cache.get("a").close();
        put(cache, "c", "12345");
        assertNull(cache.get("b"));
        cache.close();

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 10);
        assertEquals("12345", reopened.get("a").getString(0));
        assertEquals("12345", reopened.get("c").getString(0));

        // another app version starts empty
        assertNull(DiskLruCache.open(dir, 2, 1, 10).get("a"));
    }

    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        editor.set(0, value);
        editor.commit();
    }
}
