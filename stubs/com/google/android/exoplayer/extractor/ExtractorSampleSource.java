// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), the part this app uses (an MP3 stream played
// while its bytes are copied to a cache): loads the URI through its data source on a loader
// thread into memory, and lets the platform player read the bytes as they arrive.
package com.google.android.exoplayer.extractor;

import android.media.MediaDataSource;
import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;
import java.util.Arrays;

public final class ExtractorSampleSource implements SampleSource {

    /** Told when the first bytes arrive and when loading fails. */
    public interface LoadListener {
        void onLoadStarted();

        void onLoadError(IOException e);
    }

    private final Uri uri;
    private final DataSource dataSource;
    private final Extractor extractor;
    private final int requestedBufferSize;

    private byte[] data = new byte[0];
    private int filled;
    private boolean done;
    private boolean canceled;
    private IOException error;
    private Thread loader;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Extractor extractor, int downstreamRendererCount,
                                 int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractor = extractor;
        this.requestedBufferSize = requestedBufferSize;
    }

    /** Starts reading the whole URI through the data source, on its own thread. */
    public synchronized void startLoading(final LoadListener listener) {
        if (loader != null) {
            return;
        }
        data = new byte[Math.min(Math.max(requestedBufferSize, 64 * 1024), 1024 * 1024)];
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load(listener);
            }
        }, "exo-loader");
        loader.start();
    }

    private void load(LoadListener listener) {
        boolean started = false;
        try {
            dataSource.open(new DataSpec(uri));
            byte[] chunk = new byte[16 * 1024];
            while (!isCanceled()) {
                int read = dataSource.read(chunk, 0, chunk.length);
                if (read == -1) {
                    break;
                }
                if (read > 0) {
                    append(chunk, read);
                    if (!started) {
                        started = true;
                        listener.onLoadStarted();
                    }
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                error = e;
                notifyAll();
            }
            if (!isCanceled()) {
                listener.onLoadError(e);
            }
        } finally {
            try {
                dataSource.close();
            } catch (IOException ignored) {
                // the bytes read so far stay playable
            }
            synchronized (this) {
                done = true;
                notifyAll();
            }
        }
    }

    private synchronized void append(byte[] chunk, int length) {
        if (filled + length > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, filled + length));
        }
        System.arraycopy(chunk, 0, data, filled, length);
        filled += length;
        notifyAll();
    }

    private synchronized boolean isCanceled() {
        return canceled;
    }

    /** Stops loading; readers waiting for bytes see the end. */
    public synchronized void cancelLoading() {
        canceled = true;
        notifyAll();
    }

    /** The loaded bytes, for android.media.MediaPlayer; reads wait for bytes not loaded yet. */
    public MediaDataSource asMediaDataSource() {
        return new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                synchronized (ExtractorSampleSource.this) {
                    while (position >= filled && !done && !canceled && error == null) {
                        try {
                            ExtractorSampleSource.this.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new IOException(e);
                        }
                    }
                    if (position >= filled) {
                        if (error != null && !done) {
                            throw error;
                        }
                        return -1;
                    }
                    int count = (int) Math.min(size, filled - position);
                    System.arraycopy(data, (int) position, buffer, offset, count);
                    return count;
                }
            }

            @Override
            public long getSize() {
                synchronized (ExtractorSampleSource.this) {
                    return done ? filled : -1;
                }
            }

            @Override
            public void close() {
            }
        };
    }
}
