package com.milelio.shanpao.common.net.net;

import android.util.Log;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.apache.http.conn.ConnectTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts one request of the old protocol: the body fields as a form to the server
 * (HttpUtil.SERVER_URL), the title fields as headers; the answer comes DES-encrypted and is
 * returned decrypted.
 */
public class PostUtils {

    private static final int TIMEOUT = 15 * 1000;

    public static String sendRequstData(Map<String, String> titleMap, Map<String, String> bodyMap) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.SERVER_URL).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (titleMap != null) {
                for (Map.Entry<String, String> entry : titleMap.entrySet()) {
                    if (entry.getValue() != null) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return DESUtils.decryptDES(bytes.toString("UTF-8").trim());
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException(e.getMessage());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Uploads files with the form fields as one multipart POST to the server; each file goes
     * under its map key as the part name. Failures are only logged: callers run it on a spare
     * thread and do not wait for an answer.
     */
    public static void postUploadFile(Map<String, String> bodyMap, Map<String, File> files) {
        String boundary = "0xKhTmLbOuNdArY";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(HttpUtil.SERVER_URL).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\";filename=\""
                        + entry.getValue().getName() + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                FileInputStream in = new FileInputStream(entry.getValue());
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.close();
            Log.d("PostUtils", "upload answered HTTP " + conn.getResponseCode());
        } catch (Exception e) {
            Log.e("PostUtils", "upload failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
