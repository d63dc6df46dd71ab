/*
 * Reads the lines of a config entry inside the app's own APK once, when the class loads, and keeps
 * them in a static list. hasCpa then answers from that cached list without reading the file again.
 */
package com.milelio.shanpao.utils;

import cn.zendarel.library.base.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MetaInfUtils {

    /**
     * Filled during class initialisation, so AppUtils must already hold an application context
     * before this class is first touched.
     */
    private static List<String> configs = getConfigs();

    public static boolean hasCpa() {
        // This is an exact, case-sensitive line match. A line such as "cpa " with a trailing space
        // does not count.
        return configs.contains("cpa");
    }

    /**
     * 读取 apk 中 META-INF/shanpao_config 的各行配置，失败时返回空列表
     */
    private static List<String> getConfigs() {
        String LOCATION = "META-INF/shanpao_config";

        // open the zip file stream
        InputStream theFile = null;
        ZipFile zf = null;
        ArrayList<String> configs = null;
        try {
            String sourceDir = AppUtils.getContext().getApplicationInfo().sourceDir;
            zf = new ZipFile(sourceDir);
            ZipEntry ze = null;
            for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
                ze = (ZipEntry) entries.nextElement();
                String zen = ze.getName();
                // Entry names that start with "../" are skipped.
                if (zen.startsWith("../")) {
                    continue;
                }
                // got it!
                if (zen.startsWith(LOCATION)) {
                    // return stream to read the comment in the file
                    theFile = zf.getInputStream(zf.getEntry(zen));
                    // Bytes are decoded with the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(theFile));
                    configs = new ArrayList<String>();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        configs.add(line);
                    }
                    reader.close();
                    break;
                }
            }
        } catch (IOException e) {
            // An I/O error discards any lines read so far, so a half-read file counts as no config
            // at all.
            configs = null;
        } finally {
            // clean up
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                }
            }
        }
        // A missing entry or a failure both end in an empty list, so hasCpa returns false rather
        // than throwing.
        if (configs == null) {
            configs = new ArrayList<String>(0);
        }
        return configs;
    }

}
