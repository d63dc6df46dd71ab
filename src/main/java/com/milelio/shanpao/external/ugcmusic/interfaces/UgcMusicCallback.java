package com.milelio.shanpao.external.ugcmusic.interfaces;

/**
 * Receives the chosen track's file, picture and id, or a dismiss or cancel.
 */
public interface UgcMusicCallback {

    void onSelected(String filePath, String picUrl, String mid);

    void onDismiss();

    void onCancel();

}
