/*
 * Plays a list of items one after another, speaking text through the speech synthesizer and
 * playing music files through a CachePlayer2, and can also play a single text or music file
 * outside the list. A handler thread drives the list. Message 1 raises index and starts that item.
 * Message 2 marks an item as finished or unable to start: it runs the item's follow-up task and
 * then requests the next item, unless the player is stopped or paused. Callers, the handler thread
 * and the synthesizer and music callbacks all share state, queue, index and the current items. The
 * handler and the no-argument pause, resume and stop hold the player's lock while they use them.
 */
package com.iflytek.aiui.assist.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.galvitro.pro.CachePlayer2;
import com.galvitro.pro.PlayerListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

/**
 * AIUI播放器，按队列依次播放TTS文本和音乐。
 */
public class AIUIPlayer {

    /**
     * 播放器状态
     */
    public enum PlayState{
        /**
         * 音乐播放中
         */
        MUSIC_PLAYING,
        /**
         * 音乐暂停
         */
        MUSIC_PAUSE,
        /**
         * 文本播放中
         */
        TEXT_PLAYING,
        /**
         * 文本暂停
         */
        TEXT_PAUSE,
        /**
         * 停止
         */
        STOP
    }

    /**
     * 播放类型
     */
    public enum ContentType{
        /**
         * 文本
         */
        TEXT,
        /**
         * 音乐
         */
        MUSIC
    }

    /**
     * Read by the message 2 handler to decide what follows a finished item: STOP ends the chain,
     * and either pause state holds it back until resume().
     */
    PlayState state = PlayState.STOP;

    //播放中的元素
    private PlayItem currentItem;
    //播放器回调接口
    AIUIPlayerListener listener;
    //讯飞合成对象
    SpeechSynthesizer synthesizer;
    /**
     * Runs on handlerThread's looper, so queue steps and follow-up tasks run there rather than on
     * the thread that called playItems.
     */
    PlayerHandler handler;

    private Context context;
    CachePlayer2 musicPlayer;

    /**
     * Engine type read from the synthesizer by playItems and playText. The text callback writes it
     * back after a successful utterance, which undoes a switch to the local engine made after a
     * cloud failure.
     */
    String engineType;
    //播放队列
    List<PlayItem> queue;
    /**
     * Position of the current item in queue, where -1 means none, so the first message 1 raises it
     * to 0. Example with two items: -1 becomes 0 and plays the first, 0 becomes 1 and plays the
     * second, and a third message 1 finds 2 not below size 2 and resets index to -1.
     */
    int index = -1;

    //回调时需要知道对应的是文本还是音乐，因此分别记录
    PlayItem currentTextItem; //正在播放的文本
    PlayItem currentMusicItem; //正在播放的音乐

    /**
     * Set by message 2 when an item finished while the player was paused, so resume() must request
     * the next item itself.
     */
    private boolean resumePending = false;

    // 单独播放文本时使用的合成监听器
    SynthesizerListener pendingTextListener;

    /**
     * Shared listener for every queued text; on success it sends message 2 to move the queue on.
     */
    private SynthesizerListener textCallback = new TextPlaybackListener(this);

    /**
     * Shared listener for every queued music item; a state change that is not a stop sends message
     * 2.
     */
    private PlayerListener musicCallback = new MusicPlaybackListener(this);

    /**
     * The same listener object is passed both when focus is requested and when it is abandoned,
     * since AudioManager matches the abandon call by listener.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    private HandlerThread handlerThread;

    public AIUIPlayer(Context context, SpeechSynthesizer synthesizer){
        this.context = context;
        this.synthesizer = synthesizer;
        // The thread is started before its looper is read, because getLooper() only returns a
        // looper for a started thread.
        handlerThread = new HandlerThread("AIUIPlayer");
        handlerThread.start();
        handler = new PlayerHandler(handlerThread.getLooper());
    }

    //清除队列里面待处理的消息
    private void clearMessages(){
        if(handler != null){
            // Removes codes 0 to 2, which covers both codes the handler acts on, 1 and 2.
            for(int i=0; i < 3; i++)
                handler.removeMessages(i);
        }
    }

    class PlayerHandler extends Handler{
        public PlayerHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
                case 1://播放队列中的下一项
                    // Holding the player's lock keeps index and queue consistent with stop(),
                    // which clears them under the same lock. playItem also starts the item while
                    // the lock is held.
                    synchronized (AIUIPlayer.this) {
                        index++;
                        if (queue != null && index < queue.size()) {
                            currentItem = queue.get(index);
                            if (currentItem != null)
                                playItem(currentItem);
                        } else {
                            // Past the end of the list, index goes back to -1 and nothing further
                            // is started.
                            index = -1;
                        }
                    }
                    break;
                case 2://队列中播放内容已经完成
                        try{
                            if(currentItem != null) {
                                // The follow-up task runs on the handler thread before the next
                                // item is requested. If it throws, the exception is caught below
                                // and no message 1 is sent.
                                Runnable runnable = currentItem.nextRun;
                                if(runnable != null){
                                    runnable.run();
                                }
                            }
                            synchronized (AIUIPlayer.this) {
                                // STOP comes from stop() or from a completion callback that found
                                // no next item. In both cases the chain ends here.
                                if (PlayState.STOP == state){
                                    return;
                                }
                                if (PlayState.TEXT_PAUSE != state  && PlayState.MUSIC_PAUSE != state){
                                    sendEmptyMessage(1);
                                    resumePending = false;
                                } else {
                                    // While paused, the next item waits until resume() sends
                                    // message 1.
                                    resumePending = true;
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    break;
                default:
                    break;
            }
        }
    }

    //开始播放
    final void playItem(PlayItem item) {
        if (item == null)
            return;

        switch (item.type){
            case TEXT:
                // Recorded before speaking starts, so the text callbacks report this item.
                currentTextItem = item;
                speakText(item.content, null, true);
                break;
            case MUSIC:
                currentMusicItem = item;
                playMusicFile(item.content, null, true);
                break;
            default:
                break;
        }
    }

    //TTS播放
    private void speakText(String text, AIUIPlayerListener listener, boolean isLastTime){
        SynthesizerListener ttsListener = null;
        // With empty text or no synthesizer nothing is spoken; a queued item moves on through
        // message 2, and the state below still becomes TEXT_PLAYING.
        if(!TextUtils.isEmpty(text) && synthesizer != null){
            // Queued items use the shared callback that drives the queue. A single text gets a new
            // PlayerTtsRetryListener built from the caller's listener and the text, which is also
            // kept in pendingTextListener.
            if (isLastTime) {
                ttsListener = textCallback;
            } else {
                ttsListener = new PlayerTtsRetryListener(this, listener, text);
                pendingTextListener = ttsListener;
            }
            synthesizer.startSpeaking(text, ttsListener);
        } else if (isLastTime) {
            handler.sendEmptyMessage(2);
        }

        state = PlayState.TEXT_PLAYING;
    }

    //申请音频焦点
    private int requestAudioFocus2(){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void playMusicFile(String fileName, AIUIPlayerListener listener, boolean isLastTime){
        // A new CachePlayer2 is built for every file, so the previous one is stopped and released
        // first.
        if(musicPlayer != null){
            musicPlayer.stop();
            musicPlayer.release();
        }
        // Queued music uses musicCallback, which drives the queue. A single file gets a
        // MusicPlayerListener built from the caller's listener.
        PlayerListener playerListener = isLastTime ? musicCallback : new MusicPlayerListener(this, listener);
        musicPlayer = new CachePlayer2(context, fileName);
        musicPlayer.setListener(playerListener);
        int result = requestAudioFocus2();
        // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; without focus play() is not called and a
        // queued item moves on through message 2, while the state still becomes MUSIC_PLAYING.
        if (1 == result){
            musicPlayer.play();
        } else if (isLastTime) {
            handler.sendEmptyMessage(2);
        }
        state = PlayState.MUSIC_PLAYING;
    }

    /**
     * The music callback calls this on an error and on every state change, giving focus back after
     * each music item.
     */
    final void abandonAudioFocus2(){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(focusListener);
    }

    //返回当前播放状态
    public PlayState getPlayState(){
        return this.state;
    }

    /**
     * 暂停播放，会根据当前播放的类型相应的暂停
     */
    public void pause(){
        // Nothing happens when the player is already paused or stopped.
        synchronized (this){
            ContentType type = null;
            switch (state) {
                case TEXT_PLAYING:
                    type = ContentType.TEXT;
                    break;
                case MUSIC_PLAYING:
                    type = ContentType.MUSIC;
                    break;
                default:
                    return;
            }
            pause(type);
        }
    }

    /**
     * 暂停指定类型的播放
     * @param type 播放类型
     */
    public void pause(ContentType type){
        //暂停队列播放
        switch (type){
            case TEXT:
                if(synthesizer != null)
                    synthesizer.pauseSpeaking();
                // The state changes even with no synthesizer. For queued text, listener.onPause is
                // called from TextPlaybackListener.onSpeakPaused, not here.
                state = PlayState.TEXT_PAUSE;
                break;
            case MUSIC:
                if(musicPlayer != null) {
                    musicPlayer.pause();
                    if(listener != null) {
                        // The music player reports no pause event, so the listener is told here.
                        // currentItem is the item most recently taken from the queue.
                        listener.onPause(currentItem);
                    }
                }
                state = PlayState.MUSIC_PAUSE;
                break;
            default:
                break;
        }
    }

    /**
     * 批量播放
     * @param items 播放内容对象数组
     * @param listener 音频播放回调
     */
    public void playItems(List<PlayItem> items, AIUIPlayerListener listener){
        if(items == null || items.size() == 0){
            return;
        }

        // Stopping first drops any earlier queue and its pending messages before the new list and
        // listener are installed.
        stop();
        this.listener = listener;
        // The caller's list is kept as it is and read by index on the handler thread.
        queue = items;

        // The first item starts on the handler thread, so this call returns without waiting for
        // playback.
        handler.obtainMessage(1).sendToTarget();

        if(synthesizer != null){
            engineType = synthesizer.getParameter("engine_type");
        }
    }

    /**
     * 播放音乐
     * @param fileName 文件路径
     * @param listener 音乐播放回调接口
     */
    public void playMusic(String fileName, AIUIPlayerListener listener){
        // Plays outside the queue, so playMusicFile sends no message 2 here and index is not
        // touched.
        playMusicFile(fileName, listener, false);
    }

    /**
     * 播放文本
     * @param text 播放内容
     * @param listener 播放回调
     */
    public void playText(String text, AIUIPlayerListener listener){
        if(synthesizer != null){
            engineType = synthesizer.getParameter("engine_type");
        }
        speakText(text, listener, false);
    }

    /**
     * 恢复播放，会恢复最后暂停的播放
     */
    public void resume(){
        synchronized (this){
            // An item that finished during the pause is followed by the next one. The paused
            // content, if there is any, is also resumed below.
            if(resumePending && handlerThread != null){
                handler.sendEmptyMessage(1);
                resumePending = false;
            }
            ContentType type = null;
            switch (state) {
                case TEXT_PAUSE:
                    type = ContentType.TEXT;
                    break;
                case MUSIC_PAUSE:
                    type = ContentType.MUSIC;
                    break;
                default:
                    // When the player is playing or stopped, there is nothing to resume.
                    return;
            }
            resume(type);
        }
    }

    /**
     * 恢复指定类型的播放
     * @param type 播放类型
     */
    public void resume(ContentType type){
        switch (type){
            case TEXT:
                if(synthesizer != null)
                    synthesizer.resumeSpeaking();

                state = PlayState.TEXT_PLAYING;
                break;
            case MUSIC:
                if(musicPlayer != null) {
                    musicPlayer.resume();
                    if(listener != null) {
                        // The music player reports no resume event, so the listener is told here.
                        listener.onResume(currentItem);
                    }
                }
                state = PlayState.MUSIC_PLAYING;
                break;
            default:
                break;
        }
    }

    /**
     * 停止播放，会根据当前的播放状态查找播放类型
     */
    public void stop(){
        synchronized (this){
            ContentType type = null;
            // Playing and paused states stop the synthesizer or music player; pending messages,
            // queue and index are cleared in every state.
            switch (state) {
                case TEXT_PLAYING:
                case TEXT_PAUSE:
                type = ContentType.TEXT;
                stop(type);
                break;
                case MUSIC_PLAYING:
                case MUSIC_PAUSE:
                type = ContentType.MUSIC;
                stop(type);
                break;
                default:
                    break;
            }

            if (handler != null) {
                clearMessages();
            }
            queue = null;
            index = -1;
        }
        state = PlayState.STOP;
    }

    /**
     * 停止指定类型的播放
     * @param type 播放类型
     */
    public void stop(ContentType type){
        // STOP is set first, so a message 2 handled after this returns without requesting the next
        // item.
        state = PlayState.STOP;
        //停止队列播放
        switch (type){
            case TEXT:
                if(synthesizer != null){
                    synthesizer.stopSpeaking();
                }
                break;
            case MUSIC:
                if(musicPlayer != null){
                    musicPlayer.stop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放内容的封装类
     */
    public static class PlayItem{
        public ContentType type; //类型
        public String content; //音频文件路径或者文本内容
        public Runnable nextRun; //播放完成后，需要运行的任务

        /**
         * 构造方法
         * @param type 类型
         * @param content 内容
         * @param nextRun 播放完成后的任务
         */
        public PlayItem(ContentType type, String content, Runnable nextRun){
            this.type = type;
            this.content = content;
            this.nextRun = nextRun;
        }
    }

    /**
     * 播放器回调接口
     */
    public interface AIUIPlayerListener{
        /**
         * 播放开始
         * @param item 当前播放的文件对象
         */
        void onStart(PlayItem item);

        /**
         * 播放完成
         * @param item 当前播放的文件对象
         * @param hasNext 是否还有下一个
         */
        void onCompleted(PlayItem item, boolean hasNext);

        /**
         * 播放进度回调
         * @param item 当前播放的文件对象
         * @param progress 当前进度
         */
        void onProgress(PlayItem item, int progress);

        /**
         * 播放暂停
         * @param item 当前播放文件对象
         */
        void onPause(PlayItem item);

        /**
         * 播放恢复
         * @param item 当前播放文件对象
         */
        void onResume(PlayItem item);

        /**
         * 播放错误
         * @param item 当前播放文件对象
         * @param code 错误码
         */
        void onError(PlayItem item, int code);

        /**
         * 播放停止
         * @param item 当前播放文件对象
         */
        void onStop(PlayItem item);
    }
}
