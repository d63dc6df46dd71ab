/*
 * Applies a JCPlayerConfig to a JCVideoPlayerStandard. It sets the no-Wi-Fi notice, the progress
 * listener and a data-flow figure. It then hands the URL to VideoPlayerLogic to prepare playback
 * and shows the duration.
 */
package com.milelio.shanpao.ui.training.utils.jcproxy;

import android.net.Uri;
import android.text.TextUtils;

import com.milelio.shanpao.ui.community.post.activity.VideoPlayerLogic;

import fm.jiecao.jcvideoplayer.JCUtils;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class JCPlayerUtils {

    /**
     * Held through a SoftReference, so this helper does not keep the view alive. init returns
     * early if the reference has been cleared.
     */
    private SoftReference<JCVideoPlayerStandard> mVideoView;

    private JCPlayerConfig mPlayerConfig;

    private VideoPlayerLogic mPlayerLogic;

    public JCPlayerUtils(JCVideoPlayerStandard jcVideoPlayerStandard, JCPlayerConfig config) {
        this.mVideoView = new SoftReference<>(jcVideoPlayerStandard);
        mPlayerLogic = new VideoPlayerLogic(mVideoView.get());
        this.mPlayerConfig = config;
    }

    public void init() {
        if (mVideoView.get() == null) {
            return;
        }
        mVideoView.get().setNoWifiTips(mPlayerConfig.getNotifyType());

        if (mPlayerConfig.getProgressChange() != null) {
            mVideoView.get().setChangeListener(mPlayerConfig.getProgressChange());
        }
        // Locale.US fixes '.' as the decimal separator so Float.valueOf can parse the text. For
        // example, a size of 1536 gives 1.5.
        DecimalFormat df = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
        float dataFlow = Float.valueOf(df.format((float) mPlayerConfig.getVideoSize()/1024));
        mVideoView.get().setmDataFlow(dataFlow);

        // With an empty URL nothing is prepared, and the duration text is left unchanged.
        if (!TextUtils.isEmpty(mPlayerConfig.getPlayUrl())) {
            mPlayerLogic.addSource(Uri.parse(mPlayerConfig.getPlayUrl()));
            mPlayerLogic.preparePlay();
            mVideoView.get().totalTimeTextView.setText(JCUtils.stringForTime(mVideoView.get().getDuration()));
        }
    }
}
