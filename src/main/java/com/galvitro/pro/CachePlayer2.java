/*
 * Picks a backing player from the source string and relays that player's events to an outside
 * listener. A 32-character string that passes the key validator plays a stored cache entry. An
 * http(s) URL ending in .m3u8 is streamed. Other http(s) URLs are hashed to a key and either
 * replayed from the cache or downloaded while being written to a cache editor. Anything else plays
 * as a local path. Events from the inner player arrive here as a PlayerListener and are reposted
 * to a private handler thread. The editor is committed on a successful finish and aborted on
 * failure or release.
 */
package com.galvitro.pro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CachePlayer2 implements PlayerListener, Player
{
    /**
     * Inner player that does the actual playback; it is null when a cache-key source has no stored
     * entry, or after release, and each forwarding method checks for that.
     */
    Player player;

    /**
     * Read by the posted runnables when they run on the handler thread, not when they are posted.
     */
    PlayerListener listener;

    /**
     * The thread and handler exist only when a player was created; without them every notify
     * method drops its event.
     */
    private HandlerThread playerThread;

    private Handler handler;

    /**
     * Assigned only after the CachePlayer was constructed, and cleared by commitEditor or
     * abortEditor.
     */
    private DiskLruCache2.Editor editor = null;

    /**
     * Set only for cache-key and hashed-URL sources; for local and .m3u8 sources it stays null,
     * and so do editor and cacheKey.
     */
    private StorageManager storage;

    private VolumeFader volumeFader;

    /**
     * Recorded only when a stored entry was opened, so onBuffer touches the entry only during
     * cache playback.
     */
    private String cacheKey;

    public CachePlayer2(Context context, String source)
    {
        setupSource(context, source);

        // The fader's player is this wrapper, whose setVolume forwards to the inner player, so
        // fades work whichever backing player was chosen.
        this.volumeFader = new VolumeFader();
        this.volumeFader.setPlayer(this);
    }

    /**
     * If opening the cache edit throws, any opened editor is aborted and the download plays
     * uncached. With no editor the download still plays; it is just not cached.
     */
    private Player createCachingPlayer(final Context context, final String source, String cacheKey)
    {
        DiskLruCache2.Editor editTmp = null;
        try {
            // 编辑器为空时，不写入缓存
            editTmp = this.storage.edit(cacheKey);
            // Stream index 0 of the entry receives the download; a null stream gives a CachePlayer
            // with no cache output.
            OutputStream outstream = null;
            if (editTmp != null) {
                outstream = editTmp.newOutputStream(0);
            }

            Player player = new CachePlayer(context, source, outstream);

            // 创建完CachePlayer，确保CachePlayer中不存在异常的情况，我们再赋值。
            this.editor = editTmp;

            return player;
        }
        catch (IOException e) {
            e.printStackTrace();
            if (editTmp != null) {
                try {
                    editTmp.abort();
                }
                catch (Exception ignored) {
                }
            }
        }

        // Reached only after an IOException; the same source then plays with no cache output.
        return new CachePlayer(context, source, null);
    }

    private Player createCachedPlayer(String cacheKey)
    {
        // Returns null when storage is unavailable, when no entry exists, or on an IOException, so
        // the caller can fall back.
        if (this.storage.isAvailable()) {
            try {
                DiskLruCache2.Snapshot snapshot = this.storage.get(cacheKey);
                if (snapshot != null) {
                    FileInputStream instream = (FileInputStream) snapshot.getInputStream(0);
                    // Recording the key here is what enables the storage.touch calls in onBuffer.
                    this.cacheKey = cacheKey;
                    return new LocalPlayer(instream);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void setupSource(Context context, String source)
    {
        if (!isHttpUrl(source)) {
            if(isCacheKey(source)) {
                this.storage = StorageManager.getInstance(context);
                this.player = this.createCachedPlayer(source);
            } else {
                this.player = new LocalPlayer(source);
            }
        } else {
            if (isM3u8(source)) {
                this.player = new StreamPlayer(source);
            }
            else {
                this.storage = StorageManager.getInstance(context);
                String cacheKey = CacheUtils.hashKey(source);
                this.player = this.createCachedPlayer(cacheKey);
                // A cache miss falls through to downloading while writing into a new cache editor.
                if (this.player == null) {
                    this.player = this.createCachingPlayer(context, source, cacheKey);
                }
            }
        }

        // The handler is created before this object registers as the inner listener, so any event
        // the inner player raises finds a handler to post to.
        if (this.player != null) {
            this.playerThread = new HandlerThread("CachePlayer");
            this.playerThread.start();
            this.handler = new Handler(this.playerThread.getLooper());
            this.player.setListener(this);
        }
    }
    /**
     * Every notify method posts to the player thread, so the outside listener is called there
     * rather than on the inner player's calling thread.
     */
    private void notifyVolumeChanged(final float left, final float right) {
        if(this.handler != null) {
            this.handler.post(new VolumeChangeRunnable(this, left, right));
        }
    }

    private void notifyBuffer(final int percentage)
    {
        if(this.handler != null) {
            this.handler.post(new BufferRunnable(this, percentage));
        }
    }

    private void notifyFinished(final String key, final boolean successful)
    {
        if(this.handler != null) {
            this.handler.post(new FinishedRunnable(this, key, successful));
        }
    }

    private void notifyStateChanged(final boolean playing)
    {
        if(this.handler != null) {
            this.handler.post(new PlayingChangeRunnable(this, playing));
        }
    }

    private boolean isHttpUrl(String url)
    {
        if (url == null || url.length() < 10) {
            return false;
        }
        return "http://".equalsIgnoreCase(url.substring(0, 7)) || "https://".equalsIgnoreCase(url.substring(0, 8));
    }

    private boolean isM3u8(String url)
    {
        if (url == null || url.length() < 15) {
            return false;
        }
        return ".m3u8".equalsIgnoreCase(url.substring(url.length() - 5));
    }

    private boolean isCacheKey(String url)
    {
        // A 32-character length matches the hex output of CacheUtils.hashKey, and rejecting
        // separators keeps file paths from being taken as keys.
        return CacheKeyValidator.isValid(url) && url.length() == 32 && !url.contains(File.separator);
    }

    private void notifyReady()
    {
        if(this.handler != null) {
            this.handler.post(new ReadyRunnable(this));
        }
    }

    /**
     * Commit and flush failures are swallowed, and the finally block clears the editor so a second
     * call does nothing.
     */
    private void commitEditor()
    {
        if (this.editor != null) {
            try {
                this.editor.commit();
                this.storage.flush();
            }
            catch (Exception e) {
            }
            finally {
                this.editor = null;
            }
        }
    }

    private void abortEditor()
    {
        if (this.editor != null) {
            try {
                this.editor.abort();
            }
            catch (Exception e) {
            }
            finally {
                this.editor = null;
            }
        }
    }

    /**
     * Ready is posted to the listener first, and then the fade-in begins on the calling thread.
     */
    @Override
    public void onReady()
    {
        this.notifyReady();

        if (volumeFader != null) {
            volumeFader.startFadeIn();
        }
    }

    @Override
    public void onVolumeChanged(float left, float right) {
        this.notifyVolumeChanged(left, right);
    }

    @Override
    public void onBuffer(int precent)
    {
        this.notifyBuffer(precent);

        // Applies only to cache playback: a LocalPlayer opened from a plain path leaves cacheKey
        // null. Touch failures are ignored.
        if (this.cacheKey != null && this.player != null && (this.player instanceof LocalPlayer)) {
            try {
                this.storage.touch(this.cacheKey);
            }
            catch (IOException e) {

            }
        }
    }

    @Override
    public void setListener(PlayerListener listener)
    {
        this.listener = listener;
    }

    /**
     * The editor is settled on the calling thread before the finish event is posted, so the
     * listener runs after the commit or abort.
     */
    @Override
    public void onFinished(String key, boolean success)
    {
        if (success)
            this.commitEditor();
        else
            this.abortEditor();

        this.notifyFinished(key, success);
    }

    @Override
    public void onStateChanged(boolean playing)
    {
        this.notifyStateChanged(playing);
    }

    /**
     * The handler thread is not stopped here; it keeps running until finalize quits it.
     */
    @Override
    public void release()
    {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        if (this.volumeFader != null) {
            this.volumeFader.release();
            this.volumeFader = null;
        }

        // Because commitEditor nulls the editor, this abort cannot undo a download that was
        // already committed.
        this.abortEditor();
    }

    @Override
    public void setVolume(float volumeLeft, float volumeRight)
    {
        if (this.player != null)
            this.player.setVolume(volumeLeft, volumeRight);
    }

    @Override
    public void play()
    {
        if (this.player != null)
            this.player.play();
    }

    @Override
    public void pause()
    {
        if (this.player != null) {
            if (volumeFader != null) {
                volumeFader.startFadeIn();
            }

            this.player.pause();
        }
    }

    @Override
    public void resume()
    {
        if (this.player != null) {
            if (volumeFader != null) {
                // With a fader, the inner resume is deferred to ResumeRunnable, which is passed as
                // the fade-out callback; without a fader, resume happens at once.
                volumeFader.startFadeOut(new ResumeRunnable(this));
            }
            else {
                this.player.resume();
            }
        }
    }

    @Override
    public void stop()
    {
        if (this.player != null)
            this.player.stop();
    }

    @Override
    public int getState()
    {
        if (this.player != null)
            return this.player.getState();
        // Returned whenever there is no inner player, including after release.
        return 4;
    }

    /**
     * Quitting the looper here ends the thread that release leaves running; posted events that
     * have not run yet may not be delivered.
     */
    @Override
    protected void finalize()
            throws Throwable
    {
        this.release();
        if (this.playerThread != null) {
            this.playerThread.quit();
        }

        super.finalize();
    }
}
