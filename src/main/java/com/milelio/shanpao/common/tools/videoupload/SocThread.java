/*
 * Runs one background thread that owns a TCP socket to the video socket host and port from
 * NetworkConfig, and polls it in a loop. Other threads hand it a payload through sendBytes. Each
 * pass of run writes any waiting payload, then reads whatever arrives within the read timeout and
 * posts it to inHandler as a byte[] in msg.obj. Write results go to outHandler. Connect, send and
 * receive exceptions go to the callback, and a receive failure drops the socket so the next pass
 * reconnects. The owner stops it by clearing isRun and calling close.
 */
package com.milelio.shanpao.common.tools.videoupload;

import android.os.Handler;
import android.os.Message;

import cn.zendarel.component.network.NetworkConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Runnable Socket：收发的线程
 * 检查Socket连接状态：未连接尝试连接；连接 检查是否需要发送 ；检查是否需要接收收
 */
public class SocThread extends Thread {

    /**
     * 超时返回数据的消息
     */
    public static final int WHAT_TIMEOUT = 0x1001;

    /**
     * Receives server bytes as msg.obj, or a WHAT_TIMEOUT message.
     */
    Handler inHandler;
    /**
     * Receives each payload write attempt: what 1 after a flush, what 0 when there was no socket.
     */
    Handler outHandler;

    private String ip = NetworkConfig.getVideoSocketIP();
    private int port = NetworkConfig.getVideoSocketPort();
    /**
     * A single-slot outbox: a newer sendBytes replaces a payload that has not been written yet.
     */
    private volatile byte[] sendwaiting = null;

    public Socket client = null;
    /**
     * Loop flag for run; the owning code clears it from another thread to end the loop.
     */
    public boolean isRun = true;

    /**************** 设置的超时参数 ****************/
    private int timeRead = 500;
    /**
     * Total silence in milliseconds before WHAT_TIMEOUT is posted; it is checked as empty polls
     * times timeRead.
     */
    private int timeout = 20000;
    /**
     * Count of consecutive polls that returned nothing; it resets on data and after each timeout
     * message.
     */
    private int timeNoResponse = 0;
    /*********************************************/

    private VideoUploadCallback resultCallback;

    InputStream in;
    OutputStream out;

    public SocThread(Handler handlerin, Handler handlerout,
                     VideoUploadCallback callback) {
        inHandler = handlerin;
        outHandler = handlerout;
        resultCallback = callback;
    }

    /**
     * 链接服务器
     */
    private void conn() {
        try {
            client = new Socket(ip, port);
            // Each read now blocks at most timeRead ms, so StreamTool.readStream returns and the
            // loop can keep polling and sending.
            client.setSoTimeout(timeRead);
            in = client.getInputStream();
            out = client.getOutputStream();
        } catch (UnknownHostException e) {
            // A failed connect leaves client null, and run then retries on its next pass.
            if (resultCallback != null) {
                resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_SOCKET_CONNECT);
            }
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_SOCKET_CONNECT);
            }
        }
    }

    @Override
    public void run() {
        conn();

        while (isRun) {
            try {
                if (client != null) {
                    // 判断是否需要发送
                    if (sendwaiting != null && sendwaiting.length != 0) {
                        send(sendwaiting);
                    }

                    // 检查是否有返回的新内容
                    byte[] line;
                    // Returns everything read before the read timeout, or null if nothing arrived.
                    if ((line = StreamTool.readStream(in)) != null) {
                        Message msg = inHandler.obtainMessage();
                        msg.obj = line;
                        inHandler.sendMessage(msg);

                        timeNoResponse = 0;
                    } else {
                        timeNoResponse++;
                        // With 500 ms reads and a 20000 ms limit, the 41st empty poll in a row
                        // (20500 ms) posts the timeout, and the count starts again.
                        if (timeNoResponse * timeRead > timeout) {
                            // 超时
                            Message msg = inHandler.obtainMessage();
                            msg.what = WHAT_TIMEOUT;
                            inHandler.sendMessage(msg);

                            timeNoResponse = 0;
                        }
                    }
                } else {
                    conn();
                    // Waits timeRead ms between failed connects so the loop does not spin.
                    if (client == null) {
                        Thread.sleep(timeRead);
                    }
                }
            } catch (Exception e) {
                if (resultCallback != null) {
                    resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_SOCKET_RECEIVE);
                }
                close();
                // A null client sends the next pass to conn() for a fresh connection.
                client = null;
            }
        }
    }

    public synchronized void sendBytes(byte[] mess) {
        // Only stores the payload; the socket thread writes it on its next pass.
        sendwaiting = mess;
    }

    private void send(byte[] mess) {
        try {
            if (client != null) {
                out.write(mess);
                out.flush();

                // 清除已发送的
                synchronized (this) {
                    // The reference check keeps a payload that sendBytes stored while this write
                    // was in progress.
                    if (sendwaiting == mess) {
                        sendwaiting = null;
                    }
                }

                // 还要通知handler
                Message msg = outHandler.obtainMessage();
                msg.obj = mess;
                msg.what = 1;
                outHandler.sendMessage(msg);
            } else {
                Message msg = outHandler.obtainMessage();
                msg.obj = mess;
                msg.what = 0;
                outHandler.sendMessage(msg);

                // sendwaiting is not cleared on this path, so once a connection exists the payload
                // is sent again on a later pass.
                conn();
            }
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_SOCKET_SEND);
            }
        }
    }

    public void close() {
        try {
            if (client != null) {
                // The streams close before the socket; any error is ignored.
                in.close();
                out.close();
                client.close();
            }
        } catch (Exception e) {
        }
    }
}
