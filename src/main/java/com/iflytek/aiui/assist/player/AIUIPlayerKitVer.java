/*
 * Plays a list of AIUIPlayer.PlayItem entries in order, speaking text through the AIUIKit
 * SpeechSynthesizer and playing music through a CachePlayer2. It can also play a single text or
 * music file outside the list. A handler thread drives the list: message 1 steps index forward and
 * starts that item, and message 2 marks an item as done, runs its nextRun and then requests the
 * next item unless the player is stopped or paused. Callers, the handler thread and the
 * synthesizer and music callbacks share state, queue, index and the current items. The handler and
 * the no-argument pause, resume and stop hold the player's lock while they use them.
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
import com.iflytek.aiui.servicekit.tts.SpeechSynthesizer;
import com.iflytek.aiui.servicekit.tts.SynthesizerListener;

import java.util.List;

/**
 * 使用AIUIKit合成接口的AIUI播放器，按队列依次播放TTS文本和音乐。
 */
public class AIUIPlayerKitVer {

    /**
     * The message 2 handler reads this: STOP ends the chain, and a pause state postpones the next
     * item until resume().
     */
    AIUIPlayer.PlayState state = AIUIPlayer.PlayState.STOP;

    //播放中的元素
    private AIUIPlayer.PlayItem currentItem;
    //播放器回调接口
    AIUIPlayer.AIUIPlayerListener listener;
    //讯飞合成对象
    SpeechSynthesizer synthesizer;
    KitVerPlayerHandler handler;

    private Context context;
    CachePlayer2 musicPlayer;

    String engineType;
    //播放队列
    List<AIUIPlayer.PlayItem> queue;
    /**
     * Index of the current queue item, where -1 means none. The first message 1 turns it into 0,
     * and stepping past the last item puts it back to -1.
     */
    int index = -1;

    //回调时需要知道对应的是文本还是音乐，因此分别记录
    AIUIPlayer.PlayItem currentTextItem; //正在播放的文本
    AIUIPlayer.PlayItem currentMusicItem; //正在播放的音乐

    /**
     * True when an item finished during a pause, so resume() has to send message 1 itself.
     */
    private boolean resumePending = false;

    // 单独播放文本时使用的合成监听器
    SynthesizerListener pendingTextListener;

    /**
     * One shared synthesizer listener, given to every queued text.
     */
    private SynthesizerListener textCallback = new KitTtsListener(this);

    /**
     * One shared music listener, given to every queued music item.
     */
    private PlayerListener musicCallback = new KitMusicListener(this);

    /**
     * The same object is used to request focus and to abandon it, because AudioManager matches the
     * abandon call by listener.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new KitAudioFocusListener(this);

    private HandlerThread handlerThread;

    public AIUIPlayerKitVer(Context context, SpeechSynthesizer synthesizer){
        this.context = context;
        this.synthesizer = synthesizer;
        // The thread must be running before getLooper() returns its looper for the handler.
        handlerThread = new HandlerThread("AIUIPlayer");
        handlerThread.start();
        handler = new KitVerPlayerHandler(handlerThread.getLooper());
    }

    //清除队列里面待处理的消息
    private void clearMessages(){
        if(handler != null){
            // Clears codes 0 to 2, which includes both codes the handler uses.
            for(int i=0; i < 3; i++)
                handler.removeMessages(i);
        }
    }

    class KitVerPlayerHandler extends Handler {
        public KitVerPlayerHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
                case 1://播放队列中的下一项
                    // The lock keeps this step consistent with stop(), which nulls queue and
                    // resets index under the same lock. The item is started while the lock is
                    // held.
                    synchronized (AIUIPlayerKitVer.this) {
                        index++;
                        if (queue != null && index < queue.size()) {
                            currentItem = queue.get(index);
                            if (currentItem != null)
                                playItem(currentItem);
                        } else {
                            // There are no more items, so index returns to -1 and playback simply
                            // ends.
                            index = -1;
                        }
                    }
                    break;
                case 2://队列中播放内容已经完成
                    try{
                        if(currentItem != null) {
                            // nextRun runs on the handler thread before the next item is
                            // requested. If it throws, the catch below swallows it and no message
                            // 1 follows.
                            Runnable runnable = currentItem.nextRun;
                            if(runnable != null){
                                runnable.run();
                            }
                        }
                        synchronized (AIUIPlayerKitVer.this) {
                        // STOP, set by stop() or when the last item completes, ends the chain
                        // here.
                        if (AIUIPlayer.PlayState.STOP == state){
                            return;
                        }
                        if (AIUIPlayer.PlayState.TEXT_PAUSE != state  && AIUIPlayer.PlayState.MUSIC_PAUSE != state){
                            sendEmptyMessage(1);
                            resumePending = false;
                        } else {
                            // Paused, so the next item waits for resume().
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
    final void playItem(AIUIPlayer.PlayItem item) {
        if (item == null)
            return;

        switch (item.type){
            case TEXT:
                // Stored before synthesis starts, so callbacks can report which item is speaking.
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
    private void speakText(String text, AIUIPlayer.AIUIPlayerListener listener, boolean isLastTime){
        SynthesizerListener ttsListener = null;
        // With empty text or no synthesizer nothing is spoken; a queued item moves on through
        // message 2, and the state below still becomes TEXT_PLAYING.
        if(!TextUtils.isEmpty(text) && synthesizer != null){
            // Queued text gets the shared textCallback. A single text gets a new
            // KitTtsRetryListener built from the caller's listener and the text, which is kept in
            // pendingTextListener.
            if (isLastTime) {
                ttsListener = textCallback;
            } else {
                ttsListener = new KitTtsRetryListener(this, listener, text);
                pendingTextListener = ttsListener;
            }
            synthesizer.startSpeaking(text, ttsListener);
        } else if (isLastTime) {
            handler.sendEmptyMessage(2);
        }

        state = AIUIPlayer.PlayState.TEXT_PLAYING;
    }

    //申请音频焦点
    private int requestAudioFocus3(){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void playMusicFile(String fileName, AIUIPlayer.AIUIPlayerListener listener, boolean isLastTime){
        // Each file gets its own CachePlayer2, so any earlier player is stopped and released
        // before the new one is created.
        if(musicPlayer != null){
            musicPlayer.stop();
            musicPlayer.release();
        }
        // Queued music uses the shared musicCallback. A single file gets a KitMusicPlayerListener
        // built from the caller's listener.
        PlayerListener playerListener = isLastTime ? musicCallback : new KitMusicPlayerListener(this, listener);
        musicPlayer = new CachePlayer2(context, fileName);
        musicPlayer.setListener(playerListener);
        // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED; without focus play() is not called and a
        // queued item moves on through message 2, but the state still becomes MUSIC_PLAYING.
        int result = requestAudioFocus3();
        if (1 == result){
            musicPlayer.play();
        } else if (isLastTime) {
            handler.sendEmptyMessage(2);
        }
        state = AIUIPlayer.PlayState.MUSIC_PLAYING;
    }

    final void abandonAudioFocus3(){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(focusListener);
    }

    //返回当前播放状态
    public AIUIPlayer.PlayState getPlayState(){
        return this.state;
    }

    /**
     * 暂停播放，会根据当前播放的类型相应的暂停
     */
    public void pause(){
        // Only a playing state leads to a pause; paused or stopped returns at once.
        synchronized (this){
            AIUIPlayer.ContentType type = null;
            switch (state) {
                case TEXT_PLAYING:
                    type = AIUIPlayer.ContentType.TEXT;
                    break;
                case MUSIC_PLAYING:
                    type = AIUIPlayer.ContentType.MUSIC;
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
    public void pause(AIUIPlayer.ContentType type){
        //暂停队列播放
        switch (type){
            case TEXT:
                if(synthesizer != null)
                    synthesizer.pauseSpeaking();
                // The state becomes TEXT_PAUSE even when there is no synthesizer to pause.
                state = AIUIPlayer.PlayState.TEXT_PAUSE;
                break;
            case MUSIC:
                if(musicPlayer != null) {
                    musicPlayer.pause();
                    if(listener != null) {
                        // The listener hears about a music pause directly from here, with the last
                        // item taken from the queue.
                        listener.onPause(currentItem);
                    }
                }
                state = AIUIPlayer.PlayState.MUSIC_PAUSE;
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
    public void playItems(List<AIUIPlayer.PlayItem> items, AIUIPlayer.AIUIPlayerListener listener){
        if(items == null || items.size() == 0){
            return;
        }

        // Clears the previous queue, its messages and any current playback before the new list
        // takes over.
        stop();
        this.listener = listener;
        // The list is held as given and read by index from the handler thread.
        queue = items;

        // The first item is started asynchronously on the handler thread.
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
    public void playMusic(String fileName, AIUIPlayer.AIUIPlayerListener listener){
        // A single file outside the queue; playMusicFile sends no message 2 for it.
        playMusicFile(fileName, listener, false);
    }

    /**
     * 播放文本
     * @param text 播放内容
     * @param listener 播放回调
     */
    public void playText(String text, AIUIPlayer.AIUIPlayerListener listener){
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
            // Requests the item that should have followed one that finished during the pause, then
            // also resumes any paused text or music below.
            if(resumePending && handlerThread != null){
                handler.sendEmptyMessage(1);
                resumePending = false;
            }
            AIUIPlayer.ContentType type = null;
            switch (state) {
                case TEXT_PAUSE:
                    type = AIUIPlayer.ContentType.TEXT;
                    break;
                case MUSIC_PAUSE:
                    type = AIUIPlayer.ContentType.MUSIC;
                    break;
                default:
                    return;
            }
            resume(type);
        }
    }

    /**
     * 恢复指定类型的播放
     * @param type 播放类型
     */
    public void resume(AIUIPlayer.ContentType type){
        switch (type){
            case TEXT:
                if(synthesizer != null)
                    synthesizer.resumeSpeaking();

                state = AIUIPlayer.PlayState.TEXT_PLAYING;
                break;
            case MUSIC:
                if(musicPlayer != null) {
                    musicPlayer.resume();
                    if(listener != null) {
                        // The listener is told of a music resume here, with currentItem.
                        listener.onResume(currentItem);
                    }
                }
                state = AIUIPlayer.PlayState.MUSIC_PLAYING;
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
            AIUIPlayer.ContentType type = null;
            // Only playing and paused states stop the synthesizer or music player; messages, queue
            // and index are cleared in every state.
            switch (state) {
                case TEXT_PLAYING:
                case TEXT_PAUSE:
                    type = AIUIPlayer.ContentType.TEXT;
                    stop(type);
                    break;
                case MUSIC_PLAYING:
                case MUSIC_PAUSE:
                    type = AIUIPlayer.ContentType.MUSIC;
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
        state = AIUIPlayer.PlayState.STOP;
    }

    /**
     * 停止指定类型的播放
     * @param type 播放类型
     */
    public void stop(AIUIPlayer.ContentType type){
        // STOP is set first, so a later message 2 returns without starting another item.
        state = AIUIPlayer.PlayState.STOP;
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

}
