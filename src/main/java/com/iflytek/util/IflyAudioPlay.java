/*
 * Plays 16 kHz, 16-bit mono PCM through one shared AudioTrack on a background thread, fed from a
 * byte array, an input stream or a file. InitAudioPlay must run first, since it creates the track
 * and stores the activity that setVolume needs. Each play call loads the bytes into the static
 * AudioData and bufferSize fields, sets bRun and starts a thread that runs run() on the singleton.
 * If a playback is still active, the play call clears bRun and waits on the instance monitor until
 * run() notifies at its end, and only then loads the new data.
 */
package com.iflytek.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IflyAudioPlay implements Runnable
{
    private static final String TAG = "IflyAudioPlay";
    
    public static String DIR_PCMFILE =null;

    private static AudioTrack m_AudioTrack = null;

    /**
     * Stream type used both for the track and for the system volume that setVolume changes.
     */
    private static int mStreamType = AudioManager.STREAM_MUSIC; // music

    private static int mSampleRate = 16000;

    /**
     * Replaced in InitAudioPlay by four times the platform minimum buffer size.
     */
    private static int mBuffSize = 8000;    
    
    /**
     * Bytes written to the track per step: at 16000 Hz and 2 bytes per sample, 320 bytes are 160
     * samples, or 10 ms of audio.
     */
    private static int m_OneSampleBytes = 320;
    
    private static byte[] AudioData = null;

    private static int bufferSize = 0;

    /**
     * Volatile because play calls and Stop change it on the caller's thread while run() polls it
     * on the playback thread.
     */
    private static volatile boolean bRun = false;
    
	private IflyAudioPlayListener m_Listener = null;
	
	private Activity m_homeActivity;
	
	private static IflyAudioPlay m_Inst = null;
	
    public static IflyAudioPlay getInstance (){
    	if (m_Inst == null){
    		m_Inst = new IflyAudioPlay() ;
    	}
    	return m_Inst;
    }
    
    /**
     *  设置播放监听函数.
     */
	public void setAudioPlalyListener(IflyAudioPlayListener listener){
		m_Listener = listener;
	}
	
	/**
     *  停止播放.
     */
	public void Stop(){
		bRun = false;
	}
	
    /**
     *  初始化语音播放AudioTrack.
     */
    public int InitAudioPlay(Activity act){
    	m_homeActivity = act;
    	// A negative result is a platform error code, which makes this method return -1 without
    	// creating a track.
    	mBuffSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT); // 取最小缓存
        Log.i(TAG ,"InitAudioPlay::getMinBufferSize: " + mBuffSize);
        if (mBuffSize < 0){
        	return -1;
        }
        mBuffSize *= 4;
        // MODE_STREAM lets run() push audio in small pieces while the track is playing.
        m_AudioTrack = new AudioTrack(mStreamType, mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mBuffSize, AudioTrack.MODE_STREAM);
        if(m_AudioTrack != null){
        	m_AudioTrack.setStereoVolume(1.0f, 1.0f);// 设置当前音量大小
        	Log.d(TAG, "  AudioTrack create ok ");
        }else{
        	Log.d(TAG, "  AudioTrack create error ");
        	return -1;
        }
        
        return 0;
    }
    
	/**
     *  设置音量大小(范围: 0～1.0).
     */
    public void setVolume(float fv){
    	// Changes the system volume of the music stream, not just this track; for example, with a
    	// maximum of 15 and fv 0.5 the level becomes 7 after truncation. It needs the activity
    	// stored by InitAudioPlay.
    	AudioManager mAudioManager=(AudioManager)m_homeActivity.getSystemService(Context.AUDIO_SERVICE);
		int max=mAudioManager.getStreamMaxVolume( mStreamType );
		int vol=(int)(max*fv);
		mAudioManager.setStreamVolume(mStreamType,vol,AudioManager.FLAG_PLAY_SOUND);
    }
    
    /**
     *  播放内存中的语音数据.
     */
    public void PlayData(byte[] pData, int nSize){
    	// Waiting while holding the instance lock lets run() take the same lock to notify once its
    	// last write is done.
    	synchronized (this) {
    		if (IsRun()){
    			Stop();
    			try {
    				wait();
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	bRun = true;
    	bufferSize = nSize;
    	AudioData = pData;
    	m_playThread = new Thread(this);
		m_playThread.start();
		Log.d(TAG, " ----------> PlayData ok");
    }
    
    /**
     *  播放输入流.
     */
    public void PlayStream(InputStream in){
    	synchronized (this) {
    		if (IsRun()){
    			Stop();
    			try {
    				wait();
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	bRun = true;
    	try {
    		// reset() rewinds to the stream's mark, so the stream must support mark and reset;
    		// otherwise the exception is only logged.
    		in.reset();// 重头开始读
			// Copies the rest of the stream in 4 KB reads into one array; the initial capacity is
			// the available count, but at least 32 bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(in.available(), 32));
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			AudioData = out.toByteArray();
			bufferSize = AudioData.length;
			new Thread(this).start();
			Log.d(TAG, " ----------> PlayStream ok");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, " ----------> PlayStream  Exception :" + e.toString());
		}
    }
    
    /**
     *  播放文件路径中的语音文件.
     */
    public synchronized int PlayFile(String Path){
    	File f = new File(Path);
    	// A playback in progress is stopped even when the path turns out not to exist; because the
    	// method is synchronized, wait() releases that lock until run() notifies.
    	if (IsRun()){
    		Stop();
       		try
    		{
    			wait();
    		}
    		catch (InterruptedException e)
    		{
    			e.printStackTrace();
    		}
    	}
		if(!f.exists()){
			return -1;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				// The whole file is read in one call, sized by available().
				bufferSize =in.available();
				AudioData = new byte[bufferSize];
				in.read(AudioData);
			} finally {
				in.close();
			}
			// 开启一个线程来播放录音文件
			m_playThread = new Thread(this);
			bRun = true;
			m_playThread.start();
			Log.d(TAG, " ----------> PlayFile  start thread ok!");
		} catch (Exception e) {
			Log.d(TAG, " ----------> PlayFile  start thread error!");
			// Returns -1 for a missing file or any read failure, and 0 once the playback thread is
			// started.
			return -1;
		}
		
		return 0;
    }
    
    public boolean IsRun(){
    	return bRun;
    }
    
    private Thread m_playThread; // 播放线程
    @Override
    public void run() {
		// A thread that starts while the track is already playing returns at once and leaves that
		// playback alone.
		if ((m_AudioTrack != null) && (m_AudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)){
			Log.d(TAG, " ----------> Play Thread is running");
			return;
		}
		
    	Log.d(TAG, " ----------> Play Thread start");
		m_AudioTrack.play();//开始播放
		int i=0;
		// Writes 320-byte chunks while more than 320 bytes remain, reporting each chunk's start
		// offset to the listener. For bufferSize 1000, chunks start at 0, 320 and 640, the loop
		// ends with i at 960, and the write after the loop sends the last 40 bytes.
		while(i<bufferSize-m_OneSampleBytes){
			if(m_Listener != null){
				m_Listener.onCurPlayPos(i);// 将当前播放的位置返回
			}
			m_AudioTrack.write(AudioData, i, m_OneSampleBytes);// 往track中写数据
			// Stop() takes effect between chunks, because this pushes i past the end so the loop
			// exits.
			if (!bRun){
				i = bufferSize;
			}
			i=i+m_OneSampleBytes;
		}
		m_AudioTrack.write(AudioData, i, bufferSize-i);// 往track中写数据
		m_AudioTrack.stop();//停止播放
		bRun = false;
		// PLAY_OVER is posted to mHandler, whose handler ignores it just as it ignores every other
		// message.
		Message msg = mHandler.obtainMessage(PLAY_OVER);// 将播放结束消息返回给Home；
		mHandler.sendMessageDelayed(msg, 0);
		Log.d(TAG, " ----------> Play Thread over");
		
		// Wakes a play call that is waiting for this playback to finish.
		synchronized (this) {
			notify();
		}
	}
    
    public final static int PLAY_OVER = 1245958; // 播放结束
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case PLAY_OVER:
            	break;
            default:
            	break;
            }
        }
    };
}
