/*
 * Plays an HLS audio stream by joining a producer and a consumer. The PlaylistDownloader calls
 * onData with each downloaded segment, and onData queues it in a ChunkQueue. A DecodeThread takes
 * chunks in order, parses each from shared memory with MediaExtractor, and decodes it with one
 * MediaCodec set up from the first usable chunk. It writes the PCM to an AudioTrack that is
 * rebuilt when the output format changes. An empty queue is waited out on this object's monitor,
 * and a pause is waited out on lock. Call setUrl, then start, then resume; ready and error
 * callbacks are posted to the player's own HandlerThread.
 */
package com.galvitro.pro;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.Process;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class HlsAudioPlayer implements PlaylistDownloader.SourceListener {
    /**
     * Monitor used only for pausing; the decode thread waits on it while playing is false.
     */
    private Object lock = new Object();
    private PlaylistDownloader playlist;
    private MediaCodec decoder;
    private AudioTrack audioTrack;
    private ChunkQueue buffer;
    /**
     * Cleared by stop. The decode loops and both wait methods test it, which lets the decode
     * thread finish.
     */
    private boolean running;
    private boolean playbackStarted;
    /**
     * False until resume is called, so after configuring the decoder the decode thread blocks
     * before queueing any input.
     */
    private boolean playing;
    private DecodeThread decodeThread;
    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Package-visible because ReadyTask and ErrorTask read these when they run on the callback
     * thread.
     */
    ReadyListener readyListener;
    ErrorListener errorListener;

    public HlsAudioPlayer() {
        thread = new HandlerThread("examplevendor-HlsAudioPlayer-callback");
        thread.start();
        handler = new Handler(thread.getLooper());

        buffer = new ChunkQueue();
    }

    /**
     * Runs until running is cleared, then flushes the track and releases both codec and track.
     */
    private class DecodeThread extends Thread {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            // rawData starts at 51200 bytes. It collects all PCM drained in one pass so the track
            // gets a single write, grows to the exact size needed, and never shrinks.
            int bufferSize = 50 * 1024;

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            byte[] rawData = new byte[bufferSize];
            int rawBufferSize = 0;
            ByteBuffer[] decoderInputBuffers = null;
            ByteBuffer[] decoderOutputBuffers = null;

            // Stays null until a chunk's track format starts the decoder; every later chunk reuses
            // that decoder and its cached buffer arrays.
            MediaFormat format = null;
            while (running) {
                int bufferDepth = buffer.size();
                // Reports the queue depth on each pass so the playlist recomputes when to refetch:
                // the fewer chunks queued, the sooner.
                playlist.scheduleRefresh(bufferDepth);
                if (bufferDepth == 0) {
                    Log.d("HlsAudioPlayer", "waiting for audio data");
                    waitForData();
                }

                // waitForData can return with the queue still empty after stop, so poll may give
                // null and the loop goes back to test running.
                ChunkQueue.Chunk chunk = buffer.poll();
                if (chunk == null) {
                    continue;
                }

                int chunkLength = chunk.getLength();

                Log.d("HlsAudioPlayer", "play audio data, size: " + chunkLength);

                MediaExtractor parser = new MediaExtractor();
                // The chunk is copied into a MemoryFile so the extractor reads it through a file
                // descriptor, limited to chunkLength bytes.
                MemoryFile memoryFile = toMemoryFile(chunk);
                try {
                    parser.setDataSource(getFileDescriptor(memoryFile), 0, chunkLength);
                } catch (Exception ex) {
                    ex.printStackTrace();

                    parser.release();
                    if (memoryFile != null)
                        memoryFile.close();
                    continue;
                }

                int metadata = parser.getTrackCount();
                if (metadata <= 0) {
                    parser.release();
                    memoryFile.close();
                    continue;
                }

                if (format == null) {
                    format = parser.getTrackFormat(0);
                    if (configureDecoder(format) == null) {
                        // Clearing format makes the next chunk try configuration again.
                        // startDecoder has already reported the failure, which stops the player
                        // when an error listener is set.
                        format = null;
                        parser.release();
                        memoryFile.close();
                        continue;
                    }
                    decoderInputBuffers = decoder.getInputBuffers();
                    decoderOutputBuffers = decoder.getOutputBuffers();
                }
                parser.selectTrack(0);

                while (running) {
                    if (!playing) {
                        waitOnLock();
                    }

                    // MediaCodec timeouts are in microseconds, so each dequeue waits at most 1 ms
                    // and the loop keeps alternating between feeding input and draining output.
                    int decoderInputBufferIndex = decoder.dequeueInputBuffer(1000L);
                    if (decoderInputBufferIndex >= 0) {
                        ByteBuffer decoderInputBuffer = decoderInputBuffers[decoderInputBufferIndex];
                        int sampleSize = parser.readSampleData(decoderInputBuffer, 0);
                        // A negative size means this chunk has no more samples. An empty buffer is
                        // queued with flags 0, so the decoder is not told the stream ended and
                        // stays ready for the next chunk.
                        if (sampleSize < 0) {
                            sampleSize = 0;
                        }
                        //(int index, int offset, int size, long presentationTimeUs, int flags)
                        decoder.queueInputBuffer(decoderInputBufferIndex, 0, sampleSize, 0, 0);
                        parser.advance();

                        // The break skips draining for this pass; output still held by the decoder
                        // is drained while the next chunk is fed.
                        if (sampleSize <= 0)
                            break;
                    }

                    int decoderOutputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000);

                    // Creates the track on the first decoded output when none exists, and rebuilds
                    // it when the decoder reports a new output format.
                    if ((audioTrack == null && decoderOutputBufferIndex >= 0) || decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outputFormat = decoder.getOutputFormat();
                        restartAudioTrack(outputFormat);
                    }

                    while (decoderOutputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = decoderOutputBuffers[decoderOutputBufferIndex];

                        if (bufferInfo.size > 0) {
                            // Grows rawData to exactly the bytes needed. With 49,000 bytes held
                            // and a 4,096-byte output, 53,096 exceeds 51,200, so a 53,096-byte
                            // array replaces it.
                            if (bufferInfo.size + rawBufferSize > rawData.length) {
                                byte[] newRawData = new byte[bufferInfo.size + rawBufferSize];
                                System.arraycopy(rawData, 0, newRawData, 0, rawBufferSize);
                                rawData = newRawData;
                            }

                            outputBuffer.get(rawData, rawBufferSize, bufferInfo.size);
                            outputBuffer.clear();

                            rawBufferSize += bufferInfo.size;
                        }
                        decoder.releaseOutputBuffer(decoderOutputBufferIndex, false);

                        decoderOutputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000L);
                    }

                    // Everything drained in this pass goes to the track in one call; writeToTrack
                    // does nothing when nothing was drained or no track exists.
                    writeToTrack(rawData, 0, rawBufferSize);

                    rawBufferSize = 0;
                    // The drain loop ends on a negative index. When that index is
                    // INFO_OUTPUT_BUFFERS_CHANGED, the cached array is replaced so later indices
                    // address the codec's new buffers.
                    if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        decoderOutputBuffers = decoder.getOutputBuffers();
                    }
                }

                parser.release();
                memoryFile.close();
            }

            if (audioTrack != null) {
                audioTrack.flush();
            }
            releaseResources();
        }
    }

    /**
     * Maps a channel count to the channel code written into the config bytes: 1 to 6 map to
     * themselves, 8 maps to 7, and any other count gives 0.
     */
    private int getChannelIndex(int channels){
        if(channels < 7 && channels > 0) {
            return channels;
        }

        if(channels == 8) {
            return 7;
        }

        return 0;
    }

    private int getSampleRateIndex(int sampleRate){
        switch (sampleRate){
            case 7350:
                return 12;
            case 8000:
                return 11;
            case 11025:
                return 10;
            case 12000:
                return 9;
            case 16000:
                return 8;
            case 22050:
                return 7;
            case 24000:
                return 6;
            case 32000:
                return 5;
            case 44100:
                return 4;
            case 48000:
                return 3;
            case 64000:
                return 2;
            case 88200:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Builds the two bytes that configureDecoder installs as csd-0. The object type fills the top
     * five bits, the four-bit rate index is split across both bytes, and four bits of channel code
     * are followed by three zero bits. For 44100 Hz mono the index is 4 and the code is 1, so
     * first = 16 | 2 = 0x12 and second = 0 | 8 = 0x08.
     */
    private byte[] buildAdtsHeader(int sampleRate, int channels){
        int channelIndex = getChannelIndex(channels);
        int sampleRateIndex = getSampleRateIndex(sampleRate);

        byte first = (byte) (16 | (sampleRateIndex >> 1));  // object type 2 (AAC LC), then the high bits of the sample rate index
        byte second = (byte) (((sampleRateIndex & 1) << 7) | (channelIndex << 3));

        byte[] adtsHeader = new byte[2];
        adtsHeader[0] = first;
        adtsHeader[1] = second;

        return adtsHeader;
    }

    /**
     * Installs csd-0 only for mono tracks whose playlist codec passes isSupportedAudio; other
     * tracks use the extractor's format unchanged. Returns that same format if the decoder
     * started, and null otherwise.
     */
    private MediaFormat configureDecoder(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if(channels == 1 && playlist.isSupportedAudio()) {
            byte[] adtsHeader = buildAdtsHeader(sampleRate, channels);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(adtsHeader));
        }

        return startDecoder(format, mime, channels, sampleRate) ? format : null;
    }

    private MemoryFile toMemoryFile(ChunkQueue.Chunk chunk) {
        byte[] data = chunk.getData();
        return createMemoryFile(data, chunk.getLength());
    }

    /**
     * Returns null when allocation or writing throws IOException; allowPurging(false) keeps the
     * system from reclaiming the region while the extractor reads it.
     */
    private MemoryFile createMemoryFile(byte[] data, int size) {
        MemoryFile memoryFile = null;
        try {
            memoryFile = new MemoryFile(null, size);
            memoryFile.allowPurging(false);

            memoryFile.writeBytes(data, 0, 0, size);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return memoryFile;
    }

    private boolean startDecoder(MediaFormat format, String mime, int channels, int sampleRate){

        if(format == null || !mime.startsWith("audio/") || sampleRate <= 0 || channels <= 0) {
            notifyError(ErrorTask.DecodeFormatError, 0);
            return false;
        }

        try {
            decoder = MediaCodec.createDecoderByType(mime);

            if(decoder == null){
                notifyError(ErrorTask.DecoderNotCreated, 0);
                return false;
            }

            decoder.configure(format, null, null, 0);
            decoder.start();

        } catch (IOException e){
            // rethrown unchecked, as the decode thread cannot declare it
            throw sneakyThrow(e);
        }

        return true;
    }

    /**
     * The cast to T is erased, so the IOException is thrown unchanged even though no checked
     * exception is declared. The return type only lets callers write throw so the compiler treats
     * the branch as ending. Uncaught, the exception ends the decode thread.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int writeToTrack(byte[] data, int offset, int size) {
        int written = 0;
        if (size > 0 && audioTrack != null) {
            written = audioTrack.write(data, offset, size);
        }

        return written;
    }

    private FileDescriptor getFileDescriptor(MemoryFile memoryFile) {

        try {
            Method method = MemoryFile.class.getMethod("getFileDescriptor");
            return (FileDescriptor) method.invoke(memoryFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The old track is released before the new one is built; if the AudioTrack constructor throws,
     * audioTrack stays null and the error is reported.
     */
    private void restartAudioTrack(MediaFormat format){
        releaseAudioTrack();
        initAudioTrack(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
    }

    private boolean initAudioTrack(int channels, int sampleRate) {
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = 0;
        try {
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize,
                    AudioTrack.MODE_STREAM);

            audioTrack.play();
            return true;
        } catch (Exception ex) {
            notifyError(ErrorTask.AudioTrackInitFailed, 0);

            return false;
        }
    }

    /**
     * Does nothing at all, not even stop, when no error listener is set. Otherwise it stops the
     * player before posting the callback, so the listener runs after stop has returned.
     */
    private void notifyError(int errorCode, int extra) {
        if(errorListener == null)
            return;
        stop();
        handler.post(new ErrorTask(this, errorCode, extra));
    }

    private void releaseResources() {
        releaseDecoder();
        releaseAudioTrack();
    }

    /**
     * Shares this object's monitor with the block in stop, so stop never stops a track that is
     * being released here.
     */
    private synchronized void releaseAudioTrack() {
        if (audioTrack != null) {
            if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                audioTrack.stop();
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void releaseDecoder() {
        if (decoder != null) {

            try {
                decoder.stop();
            } catch (Exception ex) {
            }
            decoder.release();
            decoder = null;
        }
    }

    /**
     * Waits only if the queue is still empty and the player still running, tested under the
     * monitor; an interrupt just returns to the decode loop.
     */
    private synchronized void waitForData() {
        try {
            if (buffer.isEmpty() && running)
                wait();
        } catch (InterruptedException ex) {
        }
    }

    private synchronized void signalData() {
        notify();
    }

    private void waitOnLock() {
        synchronized (lock) {
            try {
                if (!playing && running)
                    lock.wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    private void notifyLock() {
        synchronized (lock) {
            lock.notify();
        }
    }

    private void notifyReady(){
        if(readyListener == null)
            return;

        handler.post(new ReadyTask(this));
    }

    /**
     * Requires setUrl first, since it uses playlist. The playlist fetch starts before the decode
     * thread, and no input reaches the decoder until resume sets playing.
     */
    public void start(){
        running = true;
        playlist.startDownload();

        decodeThread = new DecodeThread();
        decodeThread.start();
    }

    public void setVolume(float leftVolume, float rightVolume){
        audioTrack.setStereoVolume(leftVolume, rightVolume);
    }

    public void setErrorListener(ErrorListener listener){
        errorListener = listener;
    }

    public void setReadyListener(ReadyListener listener){
        readyListener = listener;
    }

    public void setUrl(String url){
        playlist = new PlaylistDownloader(url, this);
    }

    /**
     * Called for each downloaded segment on the download thread. It signals only when the queue
     * was empty before the offer, because the decode thread waits only after seeing an empty
     * queue.
     */
    @Override
    public void onData(byte[] data, int size) {
        boolean empty = buffer.isEmpty();

        buffer.offer(data, size);
        if(empty)
            signalData();

        if(!playbackStarted){
            playbackStarted = true;

            notifyReady();
        }
    }

    public void resume(){
        playing = true;
        notifyLock();
    }

    /**
     * Only clears the flag; the decode thread halts at its next pause check, and the track itself
     * is not paused.
     */
    public void pause(){
        playing = false;
    }

    public void stop(){
        running = false;

        if(playlist != null)
            playlist.stop();

        signalData();
        notifyLock();

        synchronized (this) {
            if(audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)
                audioTrack.stop();
        }

        // Skips the join when stop runs on the decode thread itself, as it does through
        // notifyError during decoding; joining there would never return.
        if(decodeThread != null && decodeThread != Thread.currentThread()){
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying(){
        return running && playing && !buffer.isEmpty();
    }

    /**
     * Reached when a download fails all its attempts or has a malformed URL, and reported as
     * MediaAudioDownloadDone.
     */
    @Override
    public void onDownloadDone(){
        notifyError(ErrorTask.MediaAudioDownloadDone, 0);
    }

    @Override
    protected void finalize() throws Throwable {
        thread.quit();

        super.finalize();
    }

    public interface ReadyListener {
        void onReady(HlsAudioPlayer sender);
    }

    public interface ErrorListener {
        boolean onError(HlsAudioPlayer sender, int code, int extra);
    }

    @Override
    public void onParseError() {
        notifyError(ErrorTask.MediaParseError, 0);
    }
}
