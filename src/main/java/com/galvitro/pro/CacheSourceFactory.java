/*
 * Builds the audio pipeline for CachePlayer: a CacheDataSource that copies bytes into the shared
 * cacheStream and reports to the CacheListener, an ExtractorSampleSource that parses the stream
 * with the given extractor, and one MediaCodecAudioTrackRenderer. The renderer is handed back
 * through the RenderersListener before create returns, so setup is complete when the call ends.
 */
package com.galvitro.pro;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.OutputStream;

public class CacheSourceFactory implements PlayerCallbacks.SourceFactory {

    private final Context context;
    private final String userAgent;
    private final Uri uri;
    private final Extractor extractor;
    private final OutputStream cacheStream;
    private final PlayerCallbacks.CacheListener listener;

    public CacheSourceFactory(Context context,String userAgent,Uri uri,
                              Extractor extractor,OutputStream cacheStream,
                              PlayerCallbacks.CacheListener listener){
      this.context = context;
      this.userAgent = userAgent;
      this.uri = uri;
      this.extractor = extractor;
      this.cacheStream = cacheStream;
      this.listener = listener;
    }

    @Override
    public void create(CachePlayer player,
                       PlayerCallbacks.RenderersListener callbacks) {
    	
      // Each call makes a new data source, but all of them write to the same cacheStream and parse
      // with the same extractor instance.
      CacheDataSource dataSource = new CacheDataSource(context, userAgent);
      dataSource.setCacheOutput(cacheStream);
      dataSource.setListener(listener);
      
      // The last argument evaluates to 10 * 1024 * 1024 = 10,485,760; the 1 is the downstream
      // renderer count, matching the single renderer below.
      ExtractorSampleSource sampleSource = new ExtractorSampleSource(
          uri,dataSource,
          extractor,1,1024*1024*10);
      
      TrackRenderer[] audioRenderers = new TrackRenderer[1];
      // Renderer events go to the player's handler, so its audio and decoder error callbacks run
      // on playerThread.
      audioRenderers[0] = new MediaCodecAudioTrackRenderer(sampleSource,null, true, 
          player.getHandler(),player);
      callbacks.onRenderersReady(null, null, audioRenderers);

    }

}
