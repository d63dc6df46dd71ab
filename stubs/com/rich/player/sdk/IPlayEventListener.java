// Stand-in for the Migu music player SDK (com.rich.player): player events.
package com.rich.player.sdk;

public interface IPlayEventListener {
    void onPlaying();

    void onPlayPause();

    void onPlayChange();

    void onPlayError(String code, String message);

    void onBufferChange(String message);

    void onOtherMessage(String code, String message);
}
