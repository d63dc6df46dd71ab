package com.zendarel.utils.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TempFileWriterTest {

    @Test
    public void aTempFileLeftFromAnEarlierDownloadIsReplacedByTheNewData() throws Exception {
        // A relative folder: the final name drops every "tmp" of the path, and the host's temp folders hold one.
        File dir = new File("target/temp-file-writer");
        dir.mkdirs();
        new File(dir, "a.jpg").delete();
        Files.write(new File(dir, "a.jpgtmp").toPath(), "old".getBytes(StandardCharsets.UTF_8));

        TempFileWriter writer = new TempFileWriter(dir.getPath(), "a.jpg", null);
        writer.onData("new".getBytes(StandardCharsets.UTF_8), 3);
        writer.onComplete();

        assertEquals("new", new String(Files.readAllBytes(new File(dir, "a.jpg").toPath()), StandardCharsets.UTF_8));
    }
}
