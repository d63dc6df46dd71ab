/*
 * Turns one HLS source URL into a stream of segment bytes. startDownload fetches the URL as text,
 * and onTextData parses it either as a master list or as a media playlist. From a master list one
 * audio variant is chosen and fetched; from a media playlist the new segment URLs are queued as
 * binary downloads. Segment bytes go straight to the SourceListener, and a failed download reaches
 * it as onDownloadDone. Refetches of the selected playlist are message 35 on a PlaylistHandler,
 * posted after a repeated media sequence or by scheduleRefresh.
 */
package com.galvitro.pro;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PlaylistDownloader implements M3u8Downloader.DownloadListener2 {
    private String url;
    String selectedUrl;
    /**
     * Bandwidth the variant choice aims at: 32 * 1024 = 32768.
     */
    private long targetBandwidth = 32 * 1024;
    private MediaPlaylist mediaPlaylist;
    private MediaPlaylist masterPlaylist;
    M3u8Downloader downloader;
    private SourceListener listener;
    private String currentCodec;
    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Media sequence of the last handled media playlist; a refetch with the same value downloads
     * nothing.
     */
    private int lastSequence = -1;
    /**
     * The last five segment URLs queued, oldest first, so a segment listed again in a refetch is
     * skipped while it is among those five.
     */
    private ArrayList<String> recentUrls;

    private class IndexDistance {
        int index;
        long distance;

        public IndexDistance(int index, long distance){
            this.index = index;
            this.distance = distance;
        }
    }

    public PlaylistDownloader(String url, SourceListener listener) {
        downloader = new M3u8Downloader();

        this.url = url;
        this.listener = listener;

        thread = new HandlerThread("hls-m3u8-downloader");
        thread.start();

        recentUrls = new ArrayList<String>(5);
        handler = new PlaylistHandler(this, thread.getLooper());
    }

    public static interface SourceListener {
        void onDownloadDone();

        void onParseError();

        void onData(byte[] data, int size);
    }

    /**
     * Orders variants by distance from targetBandwidth and prefers the nearest one whose codecs
     * contain mp4a.40.29. With target 32768, bandwidths 64000, 48000 and 32000 give distances
     * 31232, 15232 and 768. If only the 48000 variant lists mp4a.40.29 it wins; otherwise the
     * 32000 one does. A null or empty list gives null, and a single item is returned unchecked.
     */
    private PlaylistItem selectVariant(List<PlaylistItem> items, long targetBandwidth) {
        if (items == null)
            return null;

        int count = items.size();
        if (count == 0)
            return null;

        if (count == 1) {
            return items.get(0);
        }

        IndexDistance[] indexes = new IndexDistance[count];

        for (int i = 0; i < count; i++) {
            PlaylistItem item = items.get(i);
            StreamInfo info = item.getStreamInfo();

            long distance = Math.abs(info.getBandwidth() - targetBandwidth);
            IndexDistance distanceObj = new IndexDistance(i, distance);
            indexes[i] = distanceObj;
        }

        Arrays.sort(indexes, new DistanceComparator());

        for (int i = 0; i < count; i++) {
            PlaylistItem selected = items.get(indexes[i].index);
            StreamInfo info = selected.getStreamInfo();
            String mimeTypes = info.getCodecs();

            //aac he-v2
            if (mimeTypes.contains("mp4a.40.29")) {
                return selected;
            }
        }
        //pick variant with bandwidth closest to the target
        return items.get((indexes[0]).index);
    }

    /**
     * Removes, in place, each item whose codecs mention avc and returns the same list; i is not
     * advanced after a removal because the next item shifts into slot i.
     */
    private List<PlaylistItem> removeAvcVariants(List<PlaylistItem> items) {
        //remove any avc
        int i = 0;
        while (i < items.size()) {
            PlaylistItem item = items.get(i);
            StreamInfo info = item.getStreamInfo();
            String codecs = info.getCodecs();
            if (codecs.contains("avc")) {
                items.remove(i);
                continue;
            }

            i++;
        }

        return items;
    }

    private class DistanceComparator implements Comparator {

        @Override
        public int compare(Object b1, Object b2) {
            return compareByDistance((IndexDistance) b1, (IndexDistance) b2);
        }

        public int compareByDistance(IndexDistance b1, IndexDistance b2) {
            return (int) (b1.distance - b2.distance);
        }
    }

    private boolean handleMasterPlaylist(MediaPlaylist playlist) {
        List<PlaylistItem> items = playlist.getItems();
        if (items == null || items.size() == 0) {
            return false;
        }

        PlaylistItem item = items.get(0);
        //media playlist
        if (item.isMediaSegment()) {
            selectedUrl = url;
            mediaPlaylist = playlist;
            return handleMediaPlaylist(playlist);
        }

        items = removeAvcVariants(items);
        PlaylistItem selected = selectVariant(items, targetBandwidth);
        if (selected == null)
            return false;

        StreamInfo info = selected.getStreamInfo();
        currentCodec = info.getCodecs();

        URI uri = selected.getUri();
        selectedUrl = uri.toString();

        // Fetches the chosen variant's playlist at once through the handler.
        handler.sendEmptyMessage(35);

        return true;
    }

    private boolean handleMediaPlaylist(MediaPlaylist playlist) {
        int sequence = playlist.getMediaSequence();
        Log.d("HlsAudioPlayer", "m3u8 sequence: " + sequence);

        // Same sequence as last time means nothing new, so the playlist is refetched in 5 seconds.
        if(sequence == lastSequence){
            handler.sendEmptyMessageDelayed(35, 5 * 1000);
            return false;
        }

        lastSequence = sequence;

        List<PlaylistItem> items = playlist.getItems();
        if (items == null || items.size() == 0) {
            return false;
        }

        PlaylistItem firstSegment = items.get(0);
        if(firstSegment.isLastSegment()){
            return false;
        }

        for (PlaylistItem item : items) {
            URI uri = item.getUri();
            String url = uri.toString();
            // isDuplicateUrl also records the URL, so it runs once per segment.
            if(!isDuplicateUrl(url)) {
                downloader.downloadBinary(url, this);
            }
        }

        return true;
    }

    private boolean isDuplicateUrl(String url){
        for(String x : recentUrls){
            if(x.equalsIgnoreCase(url)){
                return true;
            }
        }

        recentUrls.add(url);
        if(recentUrls.size() > 5) {
            recentUrls.remove(0);
        }

        return false;
    }

    public void startDownload(){
        downloader.downloadText(url, this);
    }

    /**
     * Schedules the next media-playlist refetch unless no media playlist is known yet or a text
     * download is running. The delay is (bufferedSegments * targetDuration - 7) seconds, with a
     * target of 0 read as 5 and a negative result replaced by 5 ms. For example, 3 chunks at 10 s
     * give 23000 ms, and 1 chunk at 5 s gives 5 ms.
     */
    public void scheduleRefresh(int bufferedSegments){
        if(mediaPlaylist == null || downloader.getState() == M3u8Downloader.ContentType.Text)
            return;

        int targetDuration = mediaPlaylist.getTargetDuration();
        if(targetDuration == 0)
            targetDuration = 5;

        int timeout = (bufferedSegments * targetDuration - 7) * 1000;
        if(timeout < 0)
            timeout = 5;

        // Replaces any pending refresh, so the delay is recomputed on each call.
        handler.removeMessages(35);
        handler.sendEmptyMessageDelayed(35, timeout);
    }

    @Override
    public void onStateChanged(M3u8Downloader.ContentType newState) {

    }

    @Override
    public void onStarted(String url) {

    }

    @Override
    public void onTextData(String url, String data) {
        // Routes by URL. The source URL goes through the master path, which also handles a plain
        // media playlist, and the selected variant URL goes through the media path.
        if(url.equals(this.url)){
            try {
                masterPlaylist = MediaPlaylist.parse(data);
                handleMasterPlaylist(masterPlaylist);
            } catch (ParseException2 ex){
                ex.printStackTrace();
                listener.onParseError();
            }
        } else if(url.equals(selectedUrl)) {
            try {
                mediaPlaylist = MediaPlaylist.parse(data);
                handleMediaPlaylist(mediaPlaylist);
            } catch (ParseException2 ex){
                ex.printStackTrace();
                listener.onParseError();
            }
        }
    }

    @Override
    public void onBinaryData(String url, byte[] data, int size) {
        Log.d("HlsAudioPlayer", "size: " + size + " url: " + url);
        listener.onData(data, size);
    }

    public void stop(){
        handler.removeMessages(35);
        downloader.stop();
        thread.quit();
    }

    /**
     * A download that gives up, whether playlist or segment, is passed on as onDownloadDone.
     */
    @Override
    public void onDone(String url) {
        listener.onDownloadDone();
    }

    /**
     * Each codec check is an exact match with the whole CODECS value, so a value listing several
     * codecs matches none of them.
     */
    public boolean isHeAac(){
        return "mp4a.40.5".equals(currentCodec);
    }

    public boolean isHeAacV2(){
        return "mp4a.40.29".equals(currentCodec);
    }

    public boolean isAacLc(){
        return "mp4a.40.2".equals(currentCodec);
    }

    public boolean isSupportedAudio(){
        return isHeAacV2() || isHeAac() || isAacLc();
    }

    @Override
    protected void finalize() throws Throwable {
        thread.quit();

        super.finalize();
    }
}
