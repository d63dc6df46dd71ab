// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): reads an http(s) URI with HttpURLConnection.
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements UriDataSource {

    private final String userAgent;
    private final Predicate<String> contentTypePredicate;
    private final TransferListener listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    private DataSpec dataSpec;
    /** The open connection (read by name by callers that need its headers). */
    private HttpURLConnection connection;
    private InputStream inputStream;

    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
                                 TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis,
                                 boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public String getUri() {
        return connection == null ? null : connection.getURL().toString();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        URL url = new URL(dataSpec.uri.toString());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeoutMillis);
        conn.setReadTimeout(readTimeoutMillis);
        conn.setRequestProperty("User-Agent", userAgent);
        conn.setInstanceFollowRedirects(true);
        if (dataSpec.position != 0 || dataSpec.length != -1) {
            String range = "bytes=" + dataSpec.position + "-"
                    + (dataSpec.length != -1 ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "");
            conn.setRequestProperty("Range", range);
        }
        conn.connect();
        connection = conn;
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            closeConnection();
            throw new IOException("Response code: " + code);
        }
        if (contentTypePredicate != null && !contentTypePredicate.evaluate(conn.getContentType())) {
            closeConnection();
            throw new IOException("Invalid content type: " + conn.getContentType());
        }
        if (!allowCrossProtocolRedirects && !url.getProtocol().equals(conn.getURL().getProtocol())) {
            closeConnection();
            throw new IOException("Cross-protocol redirect to " + conn.getURL());
        }
        inputStream = conn.getInputStream();
        if (listener != null) {
            listener.onTransferStart();
        }
        long length = conn.getContentLength();
        return dataSpec.length != -1 ? dataSpec.length : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (inputStream == null) {
            throw new IOException("not open");
        }
        int read = inputStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            closeConnection();
            if (listener != null && dataSpec != null) {
                listener.onTransferEnd();
            }
            dataSpec = null;
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
