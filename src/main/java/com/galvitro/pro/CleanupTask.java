/*
 * A Callable for an executor that trims the disk cache and rebuilds its journal when the cache
 * asks for it, all under the cache's monitor.
 */
package com.galvitro.pro;

import java.util.concurrent.Callable;

class CleanupTask implements Callable<Void>
{
    final DiskLruCache2 cache;

    CleanupTask(DiskLruCache2 diskcache)
    {
        super();
        cache = diskcache;
    }

    public Void runCleanup()
            throws Exception
    {
        synchronized (cache) {
            if (cache.journalWriter == null) {
                return null;
            }

            cache.trimToSize();

            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                // The count is reset inside the same lock as the rebuild, so no synchronized cache
                // code sees the new journal alongside the old count.
                cache.redundantOpCount = 0;
            }
        }
        return null;
    }

    @Override
    public Void call()
            throws Exception
    {
        return runCleanup();
    }
}
