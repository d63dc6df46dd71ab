// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

/** An album of the local music. */
public class AlbumNew {
    private String id;
    private String name;
    private String albumPic;
    private String singerName;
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

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getFullSongTotal() {
        return fullSongTotal;
    }

    public void setFullSongTotal(int fullSongTotal) {
        this.fullSongTotal = fullSongTotal;
    }
}
