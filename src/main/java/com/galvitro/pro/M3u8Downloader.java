/*
 * Fetches URLs one at a time on its own HandlerThread. downloadText and downloadBinary wrap each
 * request in a DownloadTask and post it, and the task calls download. download reads the whole
 * HTTP response into memory and hands it to a DownloadListener2 as a string or as bytes. Failed
 * attempts are retried after a pause and counted per task by RetryTask. stop and getState let
 * other threads end the work and see which kind of download is running.
 */
package com.galvitro.pro;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class M3u8Downloader {
    /**
     * The timeouts and the retry delay are in milliseconds.
     */
    public static final int NETWORK_CONNECT_TIMEOUT = 5000;
    public static final int NETWORK_READ_TIMEOUT = 5000;
    public static final int NETWORK_RETRY_DELAY = 1000;
    public static final int MAX_RETRY_COUNT = 5;
    private static final int MAX_TEXT_CHUNK_SIZE = 1024;
    private static final int MAX_BINARY_CHUNK_SIZE = 30720;
    /**
     * Set by stop(); checked by the download loop.
     */
    volatile boolean stopped;
    /**
     * Type of the download in progress, or None otherwise; PlaylistDownloader reads it to hold off
     * a refresh while a text fetch runs.
     */
    private M3u8Downloader.ContentType state = ContentType.None;
    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Most recent task created by enqueue; notifyIfCurrent lets only that task report
     * onStateChanged.
     */
    private Runnable task;
    public M3u8Downloader() {
        thread = new HandlerThread("hls-m3u8-downloader");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    protected void finalize() throws Throwable {
        thread.quit();
        super.finalize();
    }

    /**
     * Per-task attempt counter: canRetry turns false after MAX_RETRY_COUNT failures, or at once
     * after giveUp.
     */
    abstract class RetryTask implements Runnable {
        private final int maxRetries = MAX_RETRY_COUNT;
        private int retryCount = 0;

        RetryTask() {

        }

        public int getRetryCount() {
            return retryCount;
        }

        public void incrementRetry(){
            retryCount++;
        }

        public boolean canRetry(){
            return retryCount < maxRetries;
        }

        public void giveUp(){
            retryCount = maxRetries;
        }
    }

    public static enum ContentType {
        Text,
        Binary,
        None
    }

    public static interface DownloadListener2 {
        void onStarted(String url);

        void onTextData(String url, String data);

        void onBinaryData(String url, byte[] data, int size);

        void onStateChanged(ContentType newState);

        void onDone(String url);
    }

    private class GrowableBuffer {
        private int size;
        private byte[] data;

        public GrowableBuffer(int capacity) {
            data = new byte[capacity];
            size = 0;
        }

        public int append(byte[] chunk, int offset, int count) {
            if (chunk == null || count == 0)
                return size;

            // Grows to exactly size + count when the chunk does not fit: with a full 30720-byte
            // array and a 30720-byte read, the new array holds 61440.
            if (count > data.length - size) {
                int newCapacity = size + count;
                byte[] newData = new byte[newCapacity];

                System.arraycopy(data, 0, newData, 0, size);
                data = newData;
            }

            System.arraycopy(chunk, offset, data, size, count);

            size += count;

            return size;
        }

        public String asString() {
            return new String(data, 0, size);
        }
    }

    private final void notifyIfCurrent(DownloadListener2 listener, RetryTask sender, ContentType type) {
        if (sender == this.task) {
            listener.onStateChanged(type);
        }
    }

    private final void enqueue(String url, ContentType type, DownloadListener2 listener) {
        Runnable task = createTask(url, type, listener);
        handler.post(task);
    }

    final boolean download(String url, ContentType type, DownloadListener2 listener, RetryTask sender) {
        this.state = type;

        URL urlObj = null;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // giveUp makes canRetry false, so the attempt loop is skipped, urlObj is never used,
            // and the failure path reports onDone.
            sender.giveUp();
        }

        boolean started = false;
        // At most MAX_RETRY_COUNT attempts run. Each IOException adds one to the count and sleeps
        // NETWORK_RETRY_DELAY, so five failures cost five one-second sleeps plus their timeouts.
        while (sender.canRetry() && !this.stopped) {
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setConnectTimeout(M3u8Downloader.NETWORK_CONNECT_TIMEOUT);
                conn.setReadTimeout(M3u8Downloader.NETWORK_READ_TIMEOUT);
                in = conn.getInputStream();
                if (this.stopped)
                    break;

                // Only the first attempt that opens the stream reports onStarted, so a retry does not repeat it.
                if (!started) {
                    started = true;
                    listener.onStarted(url);
                }

                // Text reads use 1024-byte pieces and binary reads 30720-byte pieces; the
                // GrowableBuffer starts at that same size.
                int maxChunkSize = type == ContentType.Text ? MAX_TEXT_CHUNK_SIZE : MAX_BINARY_CHUNK_SIZE;
                byte[] buffer = new byte[maxChunkSize];
                GrowableBuffer gb = new GrowableBuffer(maxChunkSize);

                while (true) {
                    int size = in.read(buffer);
                    if (size < 0 || this.stopped) {
                        break;
                    }

                    gb.append(buffer, 0, size);
                }

                // A stop during the read drops the partial body with no callback.
                if (this.stopped)
                    break;

                notifyIfCurrent(listener, sender, type);

                if (type == ContentType.Text) {
                    listener.onTextData(url, gb.asString());
                } else if (type == ContentType.Binary) {
                    // gb.data can be longer than the body, and size gives the valid length. Each
                    // attempt allocates a new buffer, so the downloader does not touch this array
                    // again.
                    listener.onBinaryData(url, gb.data, gb.size);
                }
                this.state = ContentType.None;
                // Success returns here, so onDone below is reached only when every attempt failed
                // or the URL was malformed.
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                sender.incrementRetry();

                // wait before retrying
                try {
                    Thread.sleep(M3u8Downloader.NETWORK_RETRY_DELAY);
                } catch (InterruptedException e) {
                }
            } finally {
                // Runs on success and failure alike, closing the stream and connection of each
                // attempt.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        this.state = ContentType.None;
        // A stopped download returns true without calling onStateChanged or onDone.
        if (this.stopped) {
            return true;
        } else {
            notifyIfCurrent(listener, sender, type);
        }
        listener.onDone(url);

        return false;
    }

    private Runnable createTask(String url, ContentType type, DownloadListener2 listener) {
        this.task = new DownloadTask(this, url, type, listener);

        return this.task;
    }

    /**
     * Sets the flag the running download polls between reads, then quits the looper, which drops
     * tasks not yet started.
     */
    public void stop() {
        stopped = true;
        thread.quit();
    }

    public void downloadText(String url, DownloadListener2 listener) {
        enqueue(url, ContentType.Text, listener);
    }

    public ContentType getState() {
        return state;
    }

    public void downloadBinary(String url, DownloadListener2 listener) {
        enqueue(url, ContentType.Binary, listener);
    }
}
