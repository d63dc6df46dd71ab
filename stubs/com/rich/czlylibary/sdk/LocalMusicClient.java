// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): local-music queries, handed on to the SDK's
// own MediaStore query (com.rich.czlylibary.manager.LocalMusicQuery) on a background thread; results come on the main thread.
package com.rich.czlylibary.sdk;

import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.manager.LocalMusicQuery;

import java.util.List;
import java.util.concurrent.Callable;

public class LocalMusicClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void queryMusicListAll(LocalCallback<MusicInfo> callback) {
        run(new Callable<List<MusicInfo>>() {
            @Override
            public List<MusicInfo> call() {
                return LocalMusicQuery.queryAllMusic();
            }
        }, callback);
    }

    /** The songs of one singer, album or folder; fromType is LocalMusicQuery's query type. */
    public static void queryMusicListAllFrom(final String id, final int fromType, LocalCallback<MusicInfo> callback) {
        run(new Callable<List<MusicInfo>>() {
            @Override
            public List<MusicInfo> call() {
                return LocalMusicQuery.queryMusic(id, fromType);
            }
        }, callback);
    }

    public static void querySingerList(LocalCallback<SingerNew> callback) {
        run(new Callable<List<SingerNew>>() {
            @Override
            public List<SingerNew> call() {
                return LocalMusicQuery.getSingers();
            }
        }, callback);
    }

    public static void queryAlbumList(LocalCallback<AlbumNew> callback) {
        run(new Callable<List<AlbumNew>>() {
            @Override
            public List<AlbumNew> call() {
                return LocalMusicQuery.getAlbums2();
            }
        }, callback);
    }

    private static <T> void run(final Callable<List<T>> query, final LocalCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<T> list = query.call();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.finish(list);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
