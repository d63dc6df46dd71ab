// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

/** A singer of the local music. */
public class SingerNew {
    private String id;
    private String name;
    private String artistPicS;
    private int fullSongTotal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtistPicS() {
        return artistPicS;
    }

    public int getFullSongTotal() {
        return fullSongTotal;
    }

    public void setFullSongTotal(int fullSongTotal) {
        this.fullSongTotal = fullSongTotal;
    }
}
