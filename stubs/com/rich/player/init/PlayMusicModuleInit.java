// Stand-in for the Migu music player SDK (com.rich.player): told when the player takes or gives up the audio focus.
package com.rich.player.init;

public class PlayMusicModuleInit {
    private static final PlayMusicModuleInit INSTANCE = new PlayMusicModuleInit();
    private boolean hasAudioFocus;

    public static PlayMusicModuleInit getInstance() {
        return INSTANCE;
    }

    public void onAudioFocusRequest() {
        hasAudioFocus = true;
    }

    public void onAudioFocusAbandon() {
        hasAudioFocus = false;
    }
}
