// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), the part this app uses; it plays through
// android.media.MediaPlayer: loads native libraries (none are needed here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
