package cn.zendarel.component.network.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩
 */
public class GZipUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    private GZipUtils() {
    }

    /**
     * 压缩 UTF-8 文本；压缩后的字节按 ISO-8859-1 逐字节转为字符串。空串原样返回
     */
    public static String compress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(UTF_8));
            gzip.close();
            return new String(out.toByteArray(), ISO_8859_1);
        } catch (IOException e) {
            return str;
        }
    }
}
