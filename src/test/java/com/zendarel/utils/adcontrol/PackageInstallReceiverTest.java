package com.zendarel.utils.adcontrol;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {

    @Test
    public void installOfAPackageThatOnlyStartsWithTheTasksNameLeavesTheTaskWaiting() {
        AdDownloadManager manager = AdDownloadManager.getInstance();
        AdDownloadManager.DownloadTask task = manager.new DownloadTask();
        task.state = 1;
        task.packageName = "com.a";
        AdDownloadManager.tasks.add(task);

        new PackageInstallReceiver(manager).onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ab")));

        assertEquals(1, task.state);
    }
}
