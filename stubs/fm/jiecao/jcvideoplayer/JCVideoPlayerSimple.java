// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the simple player: video, start button, loading
// and the bottom bar, nothing else.
package fm.jiecao.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerSimple extends JCVideoPlayer {

    public JCVideoPlayerSimple(Context context) {
        super(context);
    }

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_base;
    }
}
