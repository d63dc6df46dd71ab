// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the standard player: title bar with back button,
// thumb, loading, thin bottom progress bar, a dialog or a data-size tip before playing over a mobile
// network, and the flags that hide its controls, thumb and start button.
package fm.jiecao.jcvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    /** The fullscreen copy of this player while it shows. */
    public JCVideoPlayerStandard mPlayerFull;

    private View dataFlowTip;
    private TextView dataSizeView;
    private boolean hideControlView;
    private boolean hideThumbView;
    private boolean hideStartButton;
    private boolean hideFirstPlayStartButton;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        dataFlowTip = findViewById(R.id.data_flow_tip);
        dataSizeView = (TextView) findViewById(R.id.data_size);
        if (dataFlowTip != null) {
            dataFlowTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataFlowTip.setVisibility(GONE);
                    WIFI_TIP_DIALOG_SHOWED = true;
                    prepareVideo();
                    onEvent(JCBuriedPoint.ON_CLICK_START_ICON);
                }
            });
        }
    }

    /** Shows url titled title; the flags hide the controls, the thumb, the start button always, or
     * the start button only before the first play. */
    public boolean setUp(String url, int screen, String title, boolean hideControlView, boolean hideThumbView,
                         boolean hideStartButton, boolean hideFirstPlayStartButton) {
        this.hideControlView = hideControlView;
        this.hideThumbView = hideThumbView;
        this.hideStartButton = hideStartButton;
        this.hideFirstPlayStartButton = hideFirstPlayStartButton;
        boolean result = setUp(url, screen, title);
        updateChrome();
        updateStartImage();
        return result;
    }

    @Override
    protected void onFullscreenCopy(JCVideoPlayer full) {
        mPlayerFull = (JCVideoPlayerStandard) full;
        mPlayerFull.hideControlView = hideControlView;
        mPlayerFull.hideThumbView = hideThumbView;
        mPlayerFull.hideStartButton = hideStartButton;
        mPlayerFull.hideFirstPlayStartButton = hideFirstPlayStartButton;
    }

    @Override
    protected void updateChrome() {
        super.updateChrome();
        if (hideThumbView && thumbImageView != null) {
            thumbImageView.setVisibility(INVISIBLE);
        }
        if (hideControlView) {
            if (topContainer != null) {
                topContainer.setVisibility(INVISIBLE);
            }
            if (bottomContainer != null) {
                bottomContainer.setVisibility(INVISIBLE);
            }
            if (bottomProgressBar != null) {
                bottomProgressBar.setVisibility(INVISIBLE);
            }
        } else if (topContainer != null) {
            topContainer.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : INVISIBLE);
        }
        if (dataFlowTip != null && currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_ERROR) {
            dataFlowTip.setVisibility(GONE);
        }
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        if (startButton == null) {
            return;
        }
        if (hideStartButton || (hideFirstPlayStartButton && currentState == CURRENT_STATE_NORMAL)) {
            startButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void showWifiDialog() {
        if (noWifiTips == 1 && dataFlowTip != null) {
            if (dataSizeView != null) {
                dataSizeView.setText(String.format(Locale.US, "%.1fM", dataFlow));
            }
            dataFlowTip.setVisibility(VISIBLE);
            if (startButton != null) {
                startButton.setVisibility(INVISIBLE);
            }
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WIFI_TIP_DIALOG_SHOWED = true;
                        prepareVideo();
                        onEvent(JCBuriedPoint.ON_CLICK_START_ICON);
                    }
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void showNoNetConnectionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.tips_no_connection)
                .setPositiveButton(R.string.tips_no_connection_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
