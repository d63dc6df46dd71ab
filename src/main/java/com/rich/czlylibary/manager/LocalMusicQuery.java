/*
 * Reads the device's audio library through the MediaStore content resolver, using the context
 * HttpManager received from init, and turns rows into MusicInfo beans. queryMusic does the row
 * reading. getSingers and getAlbums2 call queryAllMusic and group its results in memory.
 * getFolders runs its own grouped query on the Files table and counts matching files on disk.
 * Every query runs synchronously on the calling thread.
 */
package com.rich.czlylibary.manager;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.FolderNew;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.http.HttpManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicQuery {
    public static Uri getAlbumArtUri(long albumId) {
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(sArtworkUri, albumId);
    }

    /**
     * Type 3 adds no extra filter, so the null query argument is never read.
     */
    public static ArrayList<MusicInfo> queryAllMusic(){
        return queryMusic(null,3);
    }


    /**
     * 我的本地音乐查询方法
     *
     * @param musicQuery 查询参数（歌手ID、专辑ID或文件夹路径）
     * @param type       查询参数类型
     *                   1:歌手的歌曲，musicQuery传入歌手ID
     *                   2:专辑内歌曲，musicQuery传入专辑ID
     *                   3:所有歌曲
     *                   4:文件夹内的歌曲，musicQuery传入文件夹路径
     * @return 相应的歌曲列表
     */
    public static ArrayList<MusicInfo> queryMusic(String musicQuery, int type) {
        // Applies to every type: rows need a non-empty title and a duration over 60000 ms, so
        // tracks of one minute or less never appear. The "1=1" lets each type-specific clause
        // start with " and ".
        StringBuilder selection = new StringBuilder(" 1=1 and " + MediaStore.Audio.Media.TITLE + " != ''"
                + " and " + MediaStore.Audio.Media.DURATION + " > 60000");
        // Types 3 and 4 leave selectionArgs null; type 4 filters by folder only after the query,
        // in memory.
        String[] selectionArgs = null;
        if (type == 1) {
            selection.append(" and " + MediaStore.Audio.Media.ARTIST_ID + " = ?");
            selectionArgs = new String[]{musicQuery};
        } else if (type == 2) {
            selection.append(" and " + MediaStore.Audio.Media.ALBUM_ID + " = ?");
            selectionArgs = new String[]{musicQuery};
        }

        Cursor cursor = HttpManager.getInstance().getContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE
                }, selection.toString()
                , selectionArgs, null);
        ArrayList<MusicInfo> musics = new ArrayList<>();
        // A null cursor yields an empty list rather than null.
        if (null == cursor){
            return musics;
        }
        MusicInfo music;
        while (cursor != null && cursor.moveToNext()) {
            music = new MusicInfo();
            music.setLocal(true);
            music.setMusicId(String.valueOf(cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID))));
            music.setMusicName(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE)));
            music.setLocalPath(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA)));
            // The album id is read once as an int and used twice: for the art URI and, as text,
            // for the album id that getAlbums2 later parses back.
            int albumId = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            music.setAlbums(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            music.setSingerName(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            music.setSingerID(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
            // Duration (milliseconds) and size (bytes) are kept as the column's text form.
            music.setDuration(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            music.setSize(cursor
                    .getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
            music.setPicUrl(getAlbumArtUri(albumId)+"");
            music.setAlbumsID(albumId+"");
            // Fields that only remote tracks use are set to empty strings, so local items carry no
            // lyric, image or stream URL.
            music.setLrcUrl("");
            music.setBmp("");
            music.setListenUrl("");
            musics.add(music);
        }
        cursor.close();
        // Type 4 keeps tracks whose parent directory equals musicQuery, ignoring case:
        // /sdcard/Music/a.mp3 matches "/SDCARD/music" but not "/sdcard/Music/" with a trailing
        // separator.
        if (4==type){
            List<MusicInfo> inFolder = new ArrayList<>();
            for (MusicInfo bean :musics){
                if (bean.getLocalPath().substring(0,bean.getLocalPath().lastIndexOf(File.separator)).equalsIgnoreCase(musicQuery)){
                    inFolder.add(bean);
                }
            }
            return (ArrayList<MusicInfo>) inFolder;
        }else {
            return musics;
        }
    }


    /**
     * Groups all local tracks by artist name in first-seen order and counts songs per artist,
     * taking each artist's id from its first track. For example, tracks by A, B, A give [A:2,
     * B:1]. Each track scans the list built so far.
     */
    public static List<SingerNew> getSingers(){
        List<SingerNew> singerLists = new ArrayList<>();
        List<MusicInfo> localMusic = LocalMusicQuery.queryAllMusic();
        String singer = null;
        boolean found = false;
        int index = 0;
        for (int i=0;i<localMusic.size();i++){
            singer = localMusic.get(i).getSingerName();
            found = false;
            index = 0;
            for (int j=0;j<singerLists.size();j++){
                if(singerLists.get(j).getName().equals(singer)){
                    found = true;
                    index = j;
                    break;
                }
            }
            if(found){
                singerLists.get(index).setFullSongTotal(singerLists.get(index).getFullSongTotal() + 1);
            }else{
                SingerNew singerBean = new SingerNew();
                singerBean.setName(singer);
                singerBean.setId(localMusic.get(i).getSingerID());
                singerBean.setFullSongTotal(1);
                singerLists.add(singerBean);
            }
        }
        return singerLists;
    }

    /**
     * 获取所有本地文件夹
     */
    public static List<FolderNew> getFolders() {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};

        // 末尾的右括号闭合查询条件，再按父目录分组
        String select = "media_type = 2 and (_data like'%.mp3' or _data like'%.mp3' or _data like'%.wma')"
                + " and duration > 60000"
                + ") group by ( parent";

        Cursor cursor = HttpManager.getInstance().getContext().getContentResolver().query(uri, projection,
                select, null, null);
        List<FolderNew> folders = new ArrayList<>();

        while (cursor.moveToNext()) {
            FolderNew folder = new FolderNew();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));

            // The folder path is the file path up to its last separator, and the name is that
            // path's last segment: /sdcard/Music/a.mp3 gives /sdcard/Music and Music.
            folder.setFolderPath(path.substring(0, path.lastIndexOf(File.separator)));
            folder.setFolderName(folder.getFolderPath()
                    .substring(folder.getFolderPath().lastIndexOf(File.separator) + 1));

            // The count comes from a live directory listing, not from the query, so it includes
            // .mp3 and .wma files of any duration. A missing directory leaves the count at its
            // default.
            File file = new File(folder.getFolderPath());
            if (file.exists() && file.isDirectory()) {
                String[] names = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // endsWith is case-sensitive, so files ending in ".MP3" are not counted.
                        return filename.endsWith(".mp3") || filename.endsWith(".wma");
                    }
                });
                if (null != names) {
                    folder.setFolderCount(names.length);
                }
            }
            folders.add(folder);
        }
        cursor.close();
        return folders;
    }


    /**
     * Groups tracks by album name in the same way as getSingers. The id, art URI and singer name
     * come from the first track of each album, and the art URI reuses the album id that queryMusic
     * filled from an int.
     */
    public static List<AlbumNew> getAlbums2(){
        List<AlbumNew> albumNews = new ArrayList<>();
        List<MusicInfo> localMusic = LocalMusicQuery.queryAllMusic();
        for (int i=0;i<localMusic.size();i++){
            String albums = localMusic.get(i).getAlbums();
            boolean found = false;
            int index = 0;
            for (int j=0;j<albumNews.size();j++){
                if(albumNews.get(j).getName().equals(albums)){
                    found = true;
                    index = j;
                    break;
                }
            }
            if (found){
                albumNews.get(index).setFullSongTotal(albumNews.get(index).getFullSongTotal() + 1);
            }else {
                AlbumNew albumBean = new AlbumNew();
                albumBean.setId(localMusic.get(i).getAlbumsID());
                albumBean.setName(albums);
                albumBean.setFullSongTotal(1);
                albumBean.setAlbumPic(getAlbumArtUri(Long.parseLong(""+localMusic.get(i).getAlbumsID()))+"");
                albumBean.setSingerName(localMusic.get(i).getSingerName());
                albumNews.add(albumBean);
            }
        }

        return albumNews;
    }
    
    
}
