// Stand-in for the Cling band SDK's ImageUploader (not in this tree): the picture upload of the network service (multipart POST to the server).
package com.tortavia.clingsdk.network;

import com.tortavia.clingsdk.util.ClingDataCenter;
import com.tortavia.clingsdk.util.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageUploader {
    private ImageUploader() {
    }

    /** imageType 0 sends a PNG, otherwise a JPEG; the answer goes to request.callback as raw text */
    public static void upload(int imageType, byte[] bytes, String udid, String clientVersion, NetworkRequest request) throws IOException {
        String boundary = "----cling" + System.currentTimeMillis();
        String url = ClingNetWorkService.mServerBaseUrl + "file/picture/upload?access_token=" + ClingDataCenter.getInstance().accessToken;
        request.url = url;
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setConnectTimeout(ClingNetWorkService.NETWORK_TIMEOUT_LONG);
        con.setReadTimeout(ClingNetWorkService.NETWORK_TIMEOUT_LONG);
        con.setRequestProperty("Cling-MId", udid);
        con.setRequestProperty("Cling-AV", clientVersion);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = con.getOutputStream();
        String name = imageType == 0 ? "picture.png" : "picture.jpg";
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: " + (imageType == 0 ? "image/png" : "image/jpeg") + "\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        String answer = new String(CommonUtils.readBytes(con.getInputStream()), "UTF-8");
        con.disconnect();
        if (request.callback != null) {
            request.callback.onRawResponse(url, answer);
        }
    }
}
