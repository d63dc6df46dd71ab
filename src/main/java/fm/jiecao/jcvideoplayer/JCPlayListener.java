/*
 * Callback for a player's prepared and completion events, each given the IMediaPlayer.
 */
package fm.jiecao.jcvideoplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface JCPlayListener {

    void onCompletion(IMediaPlayer mp);

    void onPrepared(IMediaPlayer mp);
}
