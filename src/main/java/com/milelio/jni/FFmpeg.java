/*
 * Loads the ffmpeg-jni native library when the class loads and declares two native entry points.
 */
package com.milelio.jni;

public class FFmpeg {
	static {
        try {
        	System.loadLibrary("ffmpeg-jni");	
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
    }
	public static native void ffmpegline(int para, String str[]);

	public static native int ffmpegroute(String str);
}
