// Stand-in for the MagicCompression media SDK (com.woxing.magiccompresssdk): the native encoder is not
// available, so the video passes through uncompressed (the source is copied to the target path).
package com.woxing.magiccompresssdk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MagicCompression {
    public static final int ERROR_IO = -1;

    private MagicCompression() {
    }

    public static MagicCompression createMagicCompression(CompressionProfile profile) {
        return new MagicCompression();
    }

    /** Copies source to target on a background thread; reports the target path when done, or ERROR_IO. */
    public boolean startCompression(final String sourcePath, final String targetPath,
                                    final MagicCompressionListener listener, final boolean deleteOnError) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(sourcePath);
                     OutputStream out = new FileOutputStream(targetPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    if (deleteOnError) {
                        new java.io.File(targetPath).delete();
                    }
                    listener.onCompressionError(ERROR_IO);
                    return;
                }
                listener.onCompressionProgress(100);
                listener.onCompressionStop(targetPath);
            }
        }).start();
        return true;
    }

    /** The wanted output: width, height, video bit rate. */
    public static class CompressionProfile {
        public static final String Key_Width = "width";
        public static final String Key_Height = "height";
        public static final String Key_VideoBitRate = "video-bitrate";
        private final Map<String, Integer> values = new HashMap<>();

        public void setInteger(String key, int value) {
            values.put(key, value);
        }
    }
}
