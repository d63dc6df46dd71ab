// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

import java.util.ArrayList;

public class QueryMusicSheetInfo extends Result {
    private ArrayList<MusicSheetInfo> musicSheetInfos;

    public ArrayList<MusicSheetInfo> getMusicSheetInfos() {
        return musicSheetInfos;
    }
}
