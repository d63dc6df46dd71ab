// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the user-action events a player reports.
package fm.jiecao.jcvideoplayer;

public interface JCBuriedPoint {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;

    void onEvent(int type, String url, int screen, Object... objects);
}
