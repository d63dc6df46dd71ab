package com.project;

import cn.zendarel.component.network.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A one-request HTTP server on this machine for P16's tests: answers with a fixed status and body,
 * keeps the request body, and points the app's server setting (NetworkConfig) at itself.
 */
public final class OneRequestServer implements AutoCloseable {

    private final ServerSocket socket;
    public volatile String requestBody;

    public OneRequestServer(final int status, final String body) throws Exception {
        socket = new ServerSocket(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = socket.accept()) {
                    InputStream in = s.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) head.write(in.read());
                    int length = 0;
                    for (String line : head.toString("ISO-8859-1").split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                    }
                    byte[] sent = new byte[length];
                    for (int n = 0; n < length; ) n += in.read(sent, n, length - n);
                    requestBody = new String(sent, StandardCharsets.UTF_8);
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + bytes.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        }).start();
        System.setProperty(NetworkConfig.KEY_SERVER, url());
        NetworkConfig.refreshServerUrl();
    }

    public String url() {
        return "http://localhost:" + socket.getLocalPort();
    }

    @Override
    public void close() throws Exception {
        socket.close();
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }
}
