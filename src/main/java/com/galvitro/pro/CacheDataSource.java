/*
 * Wraps an upstream UriDataSource and copies every byte the player reads into an optional output
 * stream, so the stream is saved while it plays. open delegates to the base source, then reads the
 * HTTP Content-Length from its connection by reflection. read forwards the data, writes it to
 * cacheOutput and counts the bytes; close shuts down both streams. A CacheListener learns at most
 * once whether caching ended complete, judged by bytes written equalling the content length.
 * setCacheOutput and setListener must be called before reading for data to be copied and reported.
 */
package com.galvitro.pro;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.Assertions;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;

public class CacheDataSource implements UriDataSource {

    private final UriDataSource baseSource;
    
    private BufferedOutputStream cacheOutput;

    private UriDataSource activeSource;
    
    /**
     * Counts only bytes successfully written to cacheOutput; close compares this count with
     * contentLength.
     */
    private int bytesWritten = 0;
    
    /**
     * Stays -1 until open reads it, and remains -1 when the length is unknown or the connection
     * cannot be reached.
     */
    private int contentLength = -1;
    
    /**
     * Latches on the first report and is never reset, so later notifyFinished calls are ignored
     * and one instance reports at most once.
     */
    private boolean finished = false;
    
    private PlayerCallbacks.CacheListener listener;
    

    public CacheDataSource(Context context, TransferListener listener, UriDataSource baseSource) {
    	this.baseSource = Assertions.checkNotNull(baseSource);
    }

    public CacheDataSource(Context context, TransferListener listener, String userAgent,
        boolean allowCrossProtocolRedirects) {
      // In ExoPlayer's DefaultHttpDataSource, the two 8000 values are the connect and read
      // timeouts in milliseconds.
      this(context, listener, new DefaultHttpDataSource(userAgent, null, listener,
          8000,
          8000, allowCrossProtocolRedirects));
    }

    public CacheDataSource(Context context, String userAgent) {
      this(context, null, userAgent, false);
    }

    
    // Reads the private HTTP connection of the active DefaultHttpDataSource via reflection.
    private HttpURLConnection getConnection() {
      try {
        // Returns null on any failure, including when activeSource is not a DefaultHttpDataSource
        // or the library has no field with this name.
        Field field = DefaultHttpDataSource.class.getDeclaredField("connection");
        field.setAccessible(true);
        return (HttpURLConnection) field.get(activeSource);
      } catch (Exception e) {
        return null;
      }
    }
    
    private void notifyFinished(boolean isOver) {
      if (!finished && listener!=null) {
        finished = true;
        listener.onCacheFinished(isOver);
      }
    }

    private int fetchContentLength() {
      HttpURLConnection connection = getConnection();
      if (connection != null) {
        // getContentLength returns -1 when the header is absent, and close can never report a
        // complete cache in that case.
        return connection.getContentLength();
      }
      return -1;
    }
    
    public void setListener(PlayerCallbacks.CacheListener listener) {
      this.listener = listener;
    }
    
    public void setCacheOutput(OutputStream outputSteam) {
      cacheOutput = new BufferedOutputStream(outputSteam);
    }
    
    @Override
    public void close() throws IOException {
      Log.e("playerlog", "close--exo--cache--src");
      // The upstream is closed first and its errors are swallowed. If closing cacheOutput fails,
      // an incomplete result is reported first, and the latch makes that report stand.
      if (activeSource != null) {
        try {
          activeSource.close();
        } catch (Exception e) {
          
        } finally {
          activeSource = null;
        }
      }
      if (cacheOutput != null) {
        try {
          cacheOutput.close();
        } catch (Exception e) {
          notifyFinished(false);
        } finally {
          cacheOutput = null;
        }
      }
      // Example: contentLength 5000 with 5000 bytes written reports true; 4096 bytes written, or a
      // contentLength of -1, reports false.
      notifyFinished(bytesWritten == contentLength);
    }
    
    @Override
    public String getUri() {
        
        return activeSource == null ? null : activeSource.getUri();
    }
    
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // A second open without a close in between fails this check, because only close clears
        // activeSource.
        Assertions.checkState(activeSource==null);
        activeSource  = baseSource;
        long length =  activeSource.open(dataSpec);   
        contentLength = fetchContentLength();
        return length;
    }
    
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {        
        int bytesRead = activeSource.read(buffer, offset, readLength);
        // A write error reports an incomplete cache, but the read still returns its data so
        // playback continues. End of stream (-1) and empty reads are not written.
        if (bytesRead > 0 && cacheOutput!=null) {
          try {
            cacheOutput.write(buffer,offset,bytesRead);
            bytesWritten += bytesRead;
          } catch (Exception e) {
            notifyFinished(false);
          }
        }
        return bytesRead;

    }
    
}
