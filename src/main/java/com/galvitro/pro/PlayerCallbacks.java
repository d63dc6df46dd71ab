/*
 * Groups the callback interfaces that link CachePlayer, CacheSourceFactory and CacheDataSource: a
 * factory builds renderers for a player and hands them to a RenderersListener, and a CacheListener
 * learns whether caching ended complete.
 */
package com.galvitro.pro;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.MultiTrackChunkSource;

public class PlayerCallbacks {

    public interface RenderersListener {

        void onRenderersReady(String[][] trackNames, MultiTrackChunkSource[] multiTrackSources,
            TrackRenderer[] renderers);

    }

    public interface CacheListener {

        void onCacheFinished(boolean isOver);

    }

    public interface SourceFactory {

        void create(CachePlayer player, RenderersListener callbacks);

    }

}
