/*
 * Plays one audio URL through a single-renderer ExoPlayer while CacheSourceFactory copies the
 * downloaded bytes into cacheStream. play goes through prepareSource, which has the factory build
 * the renderer and call back onRenderersReady to prepare the player. A private HandlerThread
 * provides the Handler that receives renderer events and runs the ready, stop, completion and
 * error notifiers that call the PlayerListener. ExoPlayer state changes feed updatePlaybackState,
 * which derives a state from phase and the player's state, starts playback on the first ready
 * transition and reports the end of playback. getState returns what the PlaybackState object
 * holds.
 */
package com.galvitro.pro;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.MultiTrackChunkSource;
import com.google.android.exoplayer.extractor.mp3.Mp3Extractor;

import java.io.IOException;
import java.io.OutputStream;

public class CachePlayer implements PlayerCallbacks.RenderersListener, PlayerCallbacks.CacheListener,Player, ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener {
	
	public final String threadName = "exo-cache-player";
	
	PlayerListener listener;
	
	private final ExoPlayer exoPlayer;
	private final PlayerCallbacks.SourceFactory sourceFactory;
	private MediaCodecAudioTrackRenderer audioRenderer;
	private CancellableRenderersListener renderersListener;
	private boolean lastPlayWhenReady;
	private int lastPlaybackState;
	/**
	 * Set to 1 when idle, after release or after a player error; 2 while the source is being
	 * built; 3 once the renderers are prepared. getPlaybackState reads it.
	 */
	private int phase;
	
	/**
	 * Guarded by this; allows the automatic start in updatePlaybackState to run at most once per
	 * prepareSource.
	 */
	private boolean playRequested;
	private boolean readyReported;
	/**
	 * Passed to onStateChanged so the listener can tell a stop() call apart from other stops;
	 * cleared on each play.
	 */
	private boolean userStopped;
	
	private PlaybackState playbackState = new PlaybackState();
	
	private HandlerThread playerThread;
	
	private Handler handler;
	
	private boolean autoPlay = true;
	
	private Context context;
	
	String sourceUrl;
	
	OutputStream cacheStream;
	
	private float volume = -1f;
	
	public CachePlayer(Context context,String sourceUrl,OutputStream cacheStream) {
		this.context = context;
		this.sourceUrl = sourceUrl;
		this.cacheStream = cacheStream;
		// The thread is started here and quit only in finalize; its looper backs the handler that
		// every notifier is posted to.
		playerThread = new HandlerThread(threadName);
		playerThread.start();
		Looper looper = playerThread.getLooper();
		if(looper!=null){
			handler = new Handler(looper);
		}
		// One renderer slot, matching the single-element renderer array that CacheSourceFactory
		// builds.
		exoPlayer = ExoPlayer.Factory.newInstance(1,
				1000,5000);
		exoPlayer.addListener(this);
		sourceFactory = createSource(sourceUrl, cacheStream);
		// Both start at 1, so the first prepareSource, which sets phase 2 and makes
		// getPlaybackState return 2, counts as a change.
		lastPlaybackState = 1;
		this.phase = 1;
	}
	
	private PlayerCallbacks.SourceFactory createSource(String sourceUrl,OutputStream cacheStream){
		Uri uri = Uri.parse(sourceUrl);
		PlayerCallbacks.SourceFactory factory = new CacheSourceFactory(context,
				"StreamClient",uri,new Mp3Extractor(),cacheStream,this);
		return factory;
	}
	
	/**
	 * Notifiers run on playerThread through handler, not on the caller's thread; with no listener
	 * set, nothing is posted and the event is dropped.
	 */
	private void postErrorCode(int errorCode){
		if(listener!=null){
			handler.post(new ErrorNotifier(this, errorCode));
		}
	}
	
	private void postCompletion(String urlString,boolean isOver){
		
		if(listener!=null){
			handler.post(new CompletionNotifier(this, urlString, isOver));
		}
		
	}
	
	private void postStopped(boolean stopByUser){
		if(listener!=null){
			handler.post(new StopNotifier(this, stopByUser));
		}
	}

	@Override
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	final void closeCacheStream() {
        if (cacheStream != null) {
            try {
                cacheStream.close();
            } catch (IOException e) {

            }
            cacheStream = null;
        }
    }

	@Override
	public void onCacheFinished(boolean isOver) {
		// Moves the cache result from CacheDataSource onto playerThread before it reaches the
		// listener.
		Log.e("playerlog", "onStreamOver: "+isOver);
		postCompletion(sourceUrl, isOver);
	}

	@Override
	public void onRenderersReady(String[][] trackNames,
			MultiTrackChunkSource[] multiTrackSources, TrackRenderer[] renderers) {
		// Clearing renderersListener marks the build as done, so release and prepareSource have
		// nothing to cancel. renderers[0] is the audio renderer that CacheSourceFactory places
		// there.
		renderersListener = null;
		this.audioRenderer = (MediaCodecAudioTrackRenderer) renderers[0];
		exoPlayer.prepare(renderers);
		this.phase = 3;
	}

	@Override
	public void release() {
		// Cancelling a pending renderers listener stops a late onRenderersReady from preparing the
		// released player.
		if (renderersListener != null) {
			renderersListener.cancel();
			renderersListener = null;
		}
		this.phase = 1;
		exoPlayer.release();
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (audioRenderer != null) {
			// Takes effect only once renderers exist; only leftVolume is sent, as message 1 to the
			// audio renderer.
			exoPlayer.sendMessage(audioRenderer, 1,
					leftVolume);
		}
	}

	@Override
	public void play() {
		prepareSource();
	}

	@Override
	public void resume() {
		exoPlayer.setPlayWhenReady(true);
		// The PlaybackState changes only while getPlaybackState returns 4; in other states only
		// playWhenReady is changed.
		if(getPlaybackState() == 4){
			playbackState.setState(3);
		}
	}

	@Override
	public void pause() {
		exoPlayer.setPlayWhenReady(false);
		if(getPlaybackState() == 4){
			playbackState.setState(2);
		}
	}

	@Override
	public void stop() {
		// The flag is carried by the next stop notification, which updatePlaybackState sends when
		// the derived state changes to 5.
		userStopped = true;
		exoPlayer.stop();
		playbackState.setState(4);
	}

	@Override
	public int getState() {
		return playbackState.getState();
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Ends the looper thread started in the constructor once the player is collected.
		playerThread.quit();
		super.finalize();
	}
	
	Handler getHandler(){
		return handler;
	}
	
	private class CancellableRenderersListener implements PlayerCallbacks.RenderersListener {

        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void onRenderersReady(String[][] trackNames, MultiTrackChunkSource[] multiTrackSources,
                                     TrackRenderer[] renderers) {
            // Drops the renderers of a prepareSource call that was superseded or released before
            // they arrived.
            if (!cancelled) {
            	CachePlayer.this.onRenderersReady(trackNames, multiTrackSources, renderers);
            }
        }

    }
	
	public int getPlaybackState() {
        // Examples: phase 2 always gives 2; phase 3 with the player reporting 1 also gives 2;
        // otherwise the player's own value is returned, so phase 3 with the player at 4 gives 4.
        if (phase == 2) {
            return 2;
        } else if (phase == 3 && exoPlayer.getPlaybackState() == 1) {
            return 2;
        } else {
            return exoPlayer.getPlaybackState();
        }
    }
	
	private void updatePlaybackState() {
		    boolean playWhenReady = exoPlayer.getPlayWhenReady();
		    int playbackState = getPlaybackState();
		    // Acts only when playWhenReady or the derived state changed, then records both values
		    // for the next call.
		    if (lastPlayWhenReady != playWhenReady || lastPlaybackState != playbackState) {
		        // First readiness: playWhenReady is false before and after while the state goes
		        // from 3 to 4. Playback then starts and onReady is posted, once per prepareSource
		        // because playRequested guards it.
		        if (!lastPlayWhenReady && !playWhenReady 
		                && playbackState == 4 
		                && lastPlaybackState == 3) {                    
		        	Log.e("playerlog", "play ready");
		        	readyReported = true;
		            synchronized (this) {
		                if (autoPlay && !playRequested) {
		                    playRequested = true;
		                    this.playbackState.setState(3);
		                    exoPlayer.setPlayWhenReady(true);
		                    postReady();
		                }
		            }
		        } else if ((lastPlayWhenReady || !playWhenReady
		                || playbackState != 4
		                || lastPlaybackState != 4)
		                && (!lastPlayWhenReady || playWhenReady
		                || playbackState != 4
		                || lastPlaybackState != 4)
		                && playbackState == 5) {
		            // Reached when the derived state changes to 5: each bracketed group in the
		            // condition is false only when playbackState is 4, so with 5 both groups hold.
		            this.playbackState.setState(4);
		            postStopped(userStopped);
		            Log.e("playerlog", "play onstop isuser:"+userStopped);
		        }
		        Log.e("playerlog", "playWhenReady: "+playWhenReady+"  prev: "+lastPlayWhenReady);
		        Log.e("playerlog", "PlaybackState: "+playbackState+"  prev: "+lastPlaybackState);
		        lastPlayWhenReady = playWhenReady;
		        lastPlaybackState = playbackState;
		    }
		}
	
	  private void postReady() {
	    if(listener!=null){
	    	handler.post(new ReadyNotifier(this));
	    }
	      
	  }
	
	private void prepareSource() {
		
	    // Stops a player that already had prepared renderers before new ones are built.
	    if (phase == 3) {
	        exoPlayer.stop();
	    }
	    if (renderersListener != null) {
	        renderersListener.cancel();
	    }
	    userStopped = false;
	    synchronized (this) {
	        playRequested = false;
	    }
	    phase = 2;
	    // With phase 2, getPlaybackState returns 2, so the change is recorded before the new
	    // source is built.
	    updatePlaybackState();
	    renderersListener = new CancellableRenderersListener();
	    // CacheSourceFactory calls back onRenderersReady inside this call, so phase is already 3
	    // when play returns.
	    sourceFactory.create(this, renderersListener);
	}

	@Override
	public void onAudioTrackInitializationError(
			AudioTrack.InitializationException e) {
		// Audio and decoder errors post code -1; a player error posts -2 and also resets phase.
		postErrorCode(-1);
	}

	@Override
	public void onAudioTrackWriteError(AudioTrack.WriteException e) {
		postErrorCode(-1);
	}

	@Override
	public void onCryptoError(MediaCodec.CryptoException e) {
		postErrorCode(-1);
	}

	@Override
	public void onDecoderInitializationError(
			MediaCodecTrackRenderer.DecoderInitializationException e) {
		postErrorCode(-1);
	}

	@Override
	public void onDecoderInitialized(String decoderName,
			long initializedTimestampMs, long initializationDurationMs) {
		
	}

	@Override
	public void onPlayWhenReadyCommitted() {
		
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		this.phase = 1;
		postErrorCode(-2);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// updatePlaybackState reads the current values from the player itself instead of using
		// these arguments.
		updatePlaybackState();
	}
}
