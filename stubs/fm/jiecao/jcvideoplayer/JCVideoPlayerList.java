// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the base of the players in lists, with its own
// user-action listener.
package fm.jiecao.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

public abstract class JCVideoPlayerList extends JCVideoPlayer {

    private static JCBuriedPoint sListBuriedPoint;

    public JCVideoPlayerList(Context context) {
        super(context);
    }

    public JCVideoPlayerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJcBuriedPoint(JCBuriedPoint buriedPoint) {
        sListBuriedPoint = buriedPoint;
    }

    /** Stops and releases the video that a list player plays. */
    public static void releaseAllVideos() {
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected JCBuriedPoint buriedPoint() {
        return sListBuriedPoint;
    }
}
