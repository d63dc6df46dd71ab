// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the one media player that all player views share
// (an IjkMediaPlayer, which plays through android.media.MediaPlayer), its video surface, and the
// hand-on of its events to the player view that started it.
package fm.jiecao.jcvideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class JCMediaManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        TextureView.SurfaceTextureListener {

    private static JCMediaManager sInstance;

    public IjkMediaPlayer mediaPlayer;
    /** Plays without sound while true. */
    public boolean isMute;

    boolean prepared;
    TextureView textureView;
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;
    private JCPlayListener playListener;

    public static synchronized JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    public void setPlayListener(JCPlayListener playListener) {
        this.playListener = playListener;
    }

    /** Starts preparing url in a new media player, dropping the previous one. */
    void prepare(Context context, String url) {
        releaseMediaPlayer();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), null);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(mediaPlayer, 1, 0);
        }
    }

    void releaseMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** A new video surface for the player view that plays now. */
    TextureView newTextureView(Context context) {
        if (textureView != null && textureView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) textureView.getParent()).removeView(textureView);
        }
        savedSurfaceTexture = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    void applyVolume() {
        if (mediaPlayer != null) {
            float v = isMute ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        applyVolume();
        if (JCVideoPlayer.sCurrentPlayer != null) {
            JCVideoPlayer.sCurrentPlayer.onPrepared();
        }
        if (playListener != null) {
            playListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (JCVideoPlayer.sCurrentPlayer != null) {
            JCVideoPlayer.sCurrentPlayer.onAutoCompletion();
        }
        if (playListener != null) {
            playListener.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (JCVideoPlayer.sCurrentPlayer != null) {
            JCVideoPlayer.sCurrentPlayer.setBufferProgress(percent);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (JCVideoPlayer.sCurrentPlayer != null) {
            JCVideoPlayer.sCurrentPlayer.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (JCVideoPlayer.sCurrentPlayer != null) {
            JCVideoPlayer.sCurrentPlayer.onInfo(what);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else if (textureView != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
