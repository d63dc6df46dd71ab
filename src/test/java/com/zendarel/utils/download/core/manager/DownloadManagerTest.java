package com.zendarel.utils.download.core.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.zendarel.component.network.TestApiServer;

import com.zendarel.utils.download.database.DownloadConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadingAFinishedUrlAgainCountsFromZero() throws Exception {
        try (TestApiServer server = new TestApiServer().serveRaw(200, "0123456789")) {
            final List<Integer> percents = new CopyOnWriteArrayList<>();
            final List<String> finished = new CopyOnWriteArrayList<>();
            DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
            manager.addListener("test", new DownloadManager.DownloadListener() {
                @Override
                public void onError(int errorCode, Intent intent) {
                }

                @Override
                public void onStatusChanged(Intent intent) {
                    if (DownloadConstants.ACTION_RUNNING.equals(intent.getAction())) {
                        percents.add(intent.getIntExtra(DownloadConstants.COLUMN_DOWNLOAD_PERCENT, -1));
                    } else if (DownloadConstants.ACTION_FINISHED.equals(intent.getAction())) {
                        finished.add(intent.getAction());
                    }
                }

                @Override
                public void onEvent(Intent intent) {
                }
            });
            String url = server.url() + "/app.apk";

            manager.startDownload("app", url);
            TestApiServer.waitFor(() -> finished.size() == 1);
            manager.startDownload("app", url);
            TestApiServer.waitFor(() -> finished.size() == 2);

            assertEquals(Arrays.asList(100, 100), percents);
        }
    }
}
