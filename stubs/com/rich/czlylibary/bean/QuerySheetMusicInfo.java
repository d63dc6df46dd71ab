// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

import java.util.ArrayList;

public class QuerySheetMusicInfo extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
