// Stand-in for the Cling band SDK's FirmwareDownloader (not in this tree): the firmware file download, reporting progress to its listener.
package com.tortavia.clingsdk.network;

import com.tortavia.clingsdk.FirmwareDownloaderListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FirmwareDownloader {
    private FirmwareDownloaderListener listener;

    public void setListener(FirmwareDownloaderListener listener) {
        this.listener = listener;
    }

    public HttpURLConnection download(String urlString) throws MalformedURLException, IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(urlString).openConnection();
        con.setConnectTimeout(ClingNetWorkService.NETWORK_TIMEOUT_SHORT);
        con.setReadTimeout(ClingNetWorkService.NETWORK_TIMEOUT_LONG);
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + con.getResponseCode());
        }
        return con;
    }

    public byte[] readBytes(HttpURLConnection con) throws IOException {
        long total = con.getContentLength();
        InputStream in = con.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            long read = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                read += n;
                if (listener != null && total > 0) {
                    listener.onProgress(read * 100 / total);
                }
            }
            if (listener != null) {
                listener.onSucceeded();
            }
            return out.toByteArray();
        } finally {
            in.close();
            con.disconnect();
        }
    }
}
