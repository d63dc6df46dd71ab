package com.zendarel.utils.http;

import java.io.ByteArrayOutputStream;

/**
 * One ad server request that collects the whole reply: it runs on an HttpRequestThread and hands
 * the reply bytes, or the failure with its status code (71003 when no connection could be made),
 * to an HttpCallback on that thread. The request starts when the callback is given.
 */
public class HttpRequest {

    /**
     * onSuccess gets the whole reply, onFailure (or, where a callback names it so, onError) the
     * failure. The byte[] hooks with other names are kept for callbacks that override them; the
     * request delivers the reply through onSuccess only.
     */
    public interface HttpCallback {
        void onSuccess(byte[] response);

        default void onFailure(Exception exception, int statusCode) {
            onError(exception, statusCode);
        }

        default void onError(Exception exception, int statusCode) {
        }

        default void onMediaData(byte[] mediaData) {
        }

        default void onFinish(byte[] result) {
        }

        default void onProgress(byte[] buffer) {
        }

        default void onData(byte[] data) {
        }

        default void onRawResponse(byte[] responseBody) {
        }
    }

    private final HttpRequestThread thread = new HttpRequestThread();

    /**
     * HttpRequestThread.METHOD_GET (0) or METHOD_POST (1).
     */
    public void setMethod(int method) {
        thread.setMethod(method);
    }

    public void setRequestMode(int method) {
        setMethod(method);
    }

    public void setTimeout(int timeout) {
        thread.setTimeout(timeout);
    }

    /**
     * args, when given, is appended to the URL as its query; data is the POST body.
     */
    public void setRequest(String url, String args, byte[] data) {
        thread.setRequest(url, args, data);
    }

    public void prepare(String url, String args, byte[] data) {
        setRequest(url, args, data);
    }

    public void request(String url, String args, byte[] data) {
        setRequest(url, args, data);
    }

    public void setRequestData(String url, String args, byte[] data) {
        setRequest(url, args, data);
    }

    public void setListener(final HttpCallback callback) {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        thread.setListener(new HttpRequestThread.Callback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onData(byte[] data, int len) {
                buffer.write(data, 0, len);
            }

            @Override
            public void onError(Exception e, int statusCode) {
                if (callback != null) {
                    callback.onFailure(e, statusCode);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onSuccess(buffer.toByteArray());
                }
            }
        });
    }

    public void send(HttpCallback callback) {
        setListener(callback);
    }

    public void execute(HttpCallback callback) {
        setListener(callback);
    }
}
