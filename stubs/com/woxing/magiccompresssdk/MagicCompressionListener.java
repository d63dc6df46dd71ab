// Stand-in for the MagicCompression media SDK (com.woxing.magiccompresssdk).
package com.woxing.magiccompresssdk;

public interface MagicCompressionListener {
    void onCompressionError(int errCode);

    void onCompressionProgress(int progress);

    void onCompressionStop(String videoPath);
}
