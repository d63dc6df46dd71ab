// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the standard player of list rows: thumb, loading,
// bottom progress bar and the time left of the video, and the post's video status.
package fm.jiecao.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JCVideoPlayerStandardList extends JCVideoPlayerList {

    private TextView durationView;
    private int totalTimeSeconds;
    /** The video's status from the server (transcoding or review); -1 = a local video. */
    private int videoStatus;

    public JCVideoPlayerStandardList(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard2;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        durationView = (TextView) findViewById(R.id.tv_duration);
    }

    /** Shows the time left, in seconds. */
    public void setRemainTime(int seconds) {
        if (durationView != null) {
            durationView.setText(JCUtils.stringForTime(seconds * 1000));
        }
    }

    /** The video's length in seconds, shown until it plays. */
    public void setCurrentTotalTime(int seconds) {
        totalTimeSeconds = seconds;
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(JCUtils.stringForTime(seconds * 1000));
        }
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    @Override
    protected void onPlayProgress(int positionMs, int durationMs) {
        int total = durationMs > 0 ? durationMs : totalTimeSeconds * 1000;
        if (durationView != null && total > 0) {
            durationView.setText(JCUtils.stringForTime(Math.max(0, total - positionMs)));
        }
    }
}
