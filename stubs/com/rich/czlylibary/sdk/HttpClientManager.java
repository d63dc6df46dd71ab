// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): the online music service. Its server
// is not reachable here: every request answers start, failure "70000" (network), finish.
package com.rich.czlylibary.sdk;

import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryMusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;
import com.rich.czlylibary.bean.Result;

import java.util.List;

public class HttpClientManager {
    static final String CODE_NETWORK = "70000";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void findMusicInfoByid(String musicId, ResultCallback<MusicinfoResult> callback) {
        fail(callback);
    }

    public static void findMusicSheet(int type, ResultCallback<QueryMusicSheetInfo> callback) {
        fail(callback);
    }

    public static void findSongByMusicSheetId(String sheetId, String pageNo, String pageSize,
                                              ResultCallback<QuerySheetMusicInfo> callback) {
        fail(callback);
    }

    public static void findMusicSongListCollectionPage(int pageNo, int pageSize,
                                                       ResultCallback<QueryMusicSheetInfo> callback) {
        fail(callback);
    }

    public static void findMusicCollectionPage(int pageNo, int pageSize, String type,
                                               ResultCallback<QuerySheetMusicInfo> callback) {
        fail(callback);
    }

    public static void addMusicCollection(List<String> musicIds, String type, ResultCallback<Result> callback) {
        fail(callback);
    }

    public static void cancelMusicCollection(List<String> musicIds, String type, ResultCallback<Result> callback) {
        fail(callback);
    }

    public static void addMusicSongListCollection(List<String> sheetIds, ResultCallback<Result> callback) {
        fail(callback);
    }

    public static void cancelMusicSongListCollection(List<String> sheetIds, ResultCallback<Result> callback) {
        fail(callback);
    }

    private static void fail(final MiguResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onFailed(CODE_NETWORK, "music service not reachable");
                callback.onFinish();
            }
        });
    }
}
