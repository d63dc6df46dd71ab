package com.milelio.shanpao.common.tools.videoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import cn.zendarel.component.network.TestApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video upload: the file goes to the server slice by slice, each one after the reply to the last. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A socket that keeps what is sent and holds the first slice's sending until the test lets it go. */
    private static class HeldSocket extends SocThread {
        final List<byte[]> sent = new CopyOnWriteArrayList<>();
        final CountDownLatch firstSliceSending = new CountDownLatch(1);
        final CountDownLatch replyHandled = new CountDownLatch(1);

        HeldSocket() {
            super(null, null, null);
        }

        @Override
        public void sendBytes(byte[] mess) {
            sent.add(mess);
            if (StreamTool.bytesToInt(mess, 4, 2) == VideoUploader.Req_sub_type_upload && sent.size() == 2) {
                firstSliceSending.countDown();
                try {
                    replyHandled.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static Field field(String name) throws Exception {
        Field field = VideoUploader.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void reply(Handler replies, int subType, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] head = {'B', 'S', 0x10, 0x01, (byte) (subType >> 8), (byte) subType, 0, 0, 0, 0};
        StreamTool.addInt2Bytes(head, head.length + body.length, 6);
        replies.obtainMessage(0, StreamTool.subBytes(head, body)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyThatComesWhileTheSliceIsStillSendingStillGetsTheNextSlice() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        File video = folder.newFile("run.mp4");
        Files.write(video.toPath(), new byte[10]);
        VideoUploader uploader = new VideoUploader(video, 1, 2, null);
        uploader.setBufferSize(4);
        SocThread started = (SocThread) field("mSocketThread").get(uploader);
        started.isRun = false;
        started.close();
        HeldSocket socket = new HeldSocket();
        field("mSocketThread").set(uploader, socket);
        Handler replies = (Handler) field("mhandler").get(uploader);

        uploader.upload();
        reply(replies, VideoUploader.Req_sub_type_start, "{\"result\":0,\"message\":\"\",\"data\":{\"file_offset\":0}}");
        assertTrue(socket.firstSliceSending.await(5, TimeUnit.SECONDS));
        reply(replies, VideoUploader.Req_sub_type_upload, "{\"result\":0,\"message\":\"\"}");
        socket.replyHandled.countDown();
        for (int i = 0; i < 500 && socket.sent.size() < 3; i++) {
            Thread.sleep(20);
        }
        uploader.stop();

        assertEquals("the second slice was not sent", 3, socket.sent.size());
    }
}
