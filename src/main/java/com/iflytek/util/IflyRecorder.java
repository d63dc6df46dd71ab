/*
 * Captures audio with one AudioRecord and hands each filled buffer to a listener from a background
 * thread. initRecoder must be called once before startRecoder. startRecoder starts recording and
 * the read loop; stopRecorder stops the recorder and clears the flag, so the loop ends after its
 * current read.
 */
package com.iflytek.util;

import android.media.AudioRecord;

public class IflyRecorder implements Runnable {

	private static IflyRecorder m_Inst = null;
	private IflyRecorderListener m_Listener = null;
	private volatile boolean m_bRun = false;
	private int m_Inbytes;
	private byte []m_Buf;
	
	private AudioRecord m_recorder = null;

	public static IflyRecorder getInstance() {
		if (m_Inst == null) {
			m_Inst = new IflyRecorder();
			m_Inst.m_bRun = false;
		}

		return m_Inst;
	}

	/**
	 *初始化录音参数和AudioRecord 
	 *@param sampleRateInHz 采样率
	 *@param channelConfig 录音通道，分单声道和双声道，使用：AudioFormat.CHANNEL_CONFIGURATION_MONO、AudioFormat.CHANNEL_CONFIGURATION_STEREO等常数标识。
	 *@param audioFormat 采样精度，16位或者8位，使用：AudioFormat.ENCODING_PCM_16BIT和AudioFormat.ENCODING_PCM_8BIT。
	 *@param audioSource 声音采集源，使用：MediaRecorder.AudioSource.MIC等常数标识。
	 */
	public int initRecoder(int sampleRateInHz, int channelConfig,
			int audioFormat,int audioSource) {
		// Both the AudioRecord buffer and each read use the platform minimum size; its error codes
		// are returned unchanged.
		m_Inbytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
				audioFormat);
		
		if (AudioRecord.ERROR_BAD_VALUE == m_Inbytes){
			return AudioRecord.ERROR_BAD_VALUE;
		}
		if (AudioRecord.ERROR == m_Inbytes){
			return AudioRecord.ERROR;
		}
		
		//check status
		if (null != m_recorder){
			// Returns -1 if a recorder already exists, so the first successful call fixes the
			// parameters.
			return -1;
		}
		m_Buf = new byte[m_Inbytes];
		
		m_recorder = new AudioRecord(audioSource, sampleRateInHz,
				channelConfig, audioFormat,m_Inbytes);

		return 0;
	}
	
	/**
	 *启动录音
	 *@param listener 录音监听，当有音频数据的时候会返回字节数组。
	 */
	public void startRecoder(IflyRecorderListener listener) {
		// The listener is replaced even while recording runs, so later buffers go to the new
		// listener.
		m_Listener = listener;
		if (this.m_bRun)
			return;
		m_recorder.startRecording();
		this.m_bRun = true;
		new Thread(this).start();
	}
	
	/**
	 *判断是否IflyRecorder 是否正在录音
	 *@return 如果正在录音，返回true； 否则，返回false。
	 */
	public boolean isRun() {
		return m_bRun;
	}
	
	
	public void stopRecorder() {
		m_recorder.stop();
		this.m_bRun = false;
	}

	@Override
	public void run() {

		int realsize;

		while (m_bRun) {
			// The same m_Buf is refilled on every pass, so a listener that keeps data must copy it
			// before returning; realsize is passed on as read() returned it, including negative
			// error codes.
			realsize = m_recorder.read(m_Buf, 0, m_Inbytes);
			m_Listener.OnReceiveBytes(m_Buf, realsize);
		}

	}
}
