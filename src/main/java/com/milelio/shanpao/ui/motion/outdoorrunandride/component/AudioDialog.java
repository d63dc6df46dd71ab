/*
 * A full-screen dialog that plays music or books by loading a web page in a WebView; the isMusic
 * flag given at construction picks which page. The constructor logs an analytics event and stores
 * the close listener, then init sets the window type, registers a phone-state receiver and builds
 * the views. The close button asks for confirmation and then calls the shared close listener. The
 * other button and back only hide the dialog after 200 ms, so the WebView is kept. musicStop
 * destroys the WebView and unregisters the receiver, and callers run it before dropping the
 * dialog.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.home.sport.component.mainpage.SportEntertainmentEvent;

import de.greenrobot.event.EventBus;

/**
 * 听音乐弹窗
 */
public class AudioDialog extends Dialog {

    //听音乐的url
    public static final String MUSIC_URL = NetworkConfig.getHtmlServerUrl() + "/public/musicUrl?myrunnersid=";
    //听书的url
    public static final String BOOK_URL = NetworkConfig.getHtmlServerUrl() + "/public/bookUrl?myrunnersid=";

    public WebView mWebView;
    /**
     * Static, so every AudioDialog shares one listener: updateCloseListener on any instance
     * replaces it for all, and it outlives the dialog that set it.
     */
    public static View.OnClickListener mCloseListener;
    boolean mIsMusic;
    BroadcastReceiver mPhoneCallReceiver;
    int mRunType;
    /**
     * The confirmation alert opened by the close button, kept so hide can dismiss it; null when
     * none is open.
     */
    private Dialog dialog;

    String mUrl;

    public AudioDialog(Context context, View.OnClickListener onClickListener, boolean isMusic, int runType) {
        super(context, R.style.Dialog_Fullscreen);
        mIsMusic = isMusic;

        // 3: 室内跑, 2: 骑行, 其他: 户外跑
        if (runType == 3) {
            // The event name depends on the run type (3 indoor, 2 cycling, anything else outdoor);
            // for example, runType 2 with isMusic false logs "cycle_book".
            Analy.onEvent(isMusic ? "indoor_music" : "indoor_book");
        } else if (runType == 2) {
            Analy.onEvent(isMusic ? "cycle_music" : "cycle_book");
        } else {
            Analy.onEvent(isMusic ? "outdoor_music" : "outdoor_book");
        }

        mCloseListener = onClickListener;
        mRunType = runType;
        // init has to run after mIsMusic is set, because initData reads it to pick the title, icon
        // and URL.
        init(context);
    }

    public boolean isMusic() {
        return mIsMusic;
    }

    public void updateCloseListener(View.OnClickListener onClickListener) {
        mCloseListener = onClickListener;
    }

    protected void init(Context context) {
        setContentView(R.layout.activity_music);
        // The system alert window type lets the dialog be shown from a non-activity context, such
        // as the application context the manager passes.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        //电话监听
        mPhoneCallReceiver = new PhoneCallReceiver(this);
        // Each dialog registers its own receiver, which stays registered until musicStop
        // unregisters it.
        context.registerReceiver(mPhoneCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        initData();
        bindListener();
    }

    @Override
    public void onBackPressed() {
        // The hide runs 200 ms after the back press; the event code is 0 while a run is active and
        // 1 otherwise.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 200);
        EventBus.getDefault().post(new SportEntertainmentEvent(RunManager.get().isRunning() ? 0 : 1));
        super.onBackPressed();
    }

    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens every link inside this WebView instead of a browser; returning true tells
                // the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
    }

    protected void initData() {
        TextView textView = (TextView) findViewById(R.id.center_txt);
        ImageView imgView = (ImageView) findViewById(R.id.img_title);
        if (mIsMusic) {
            textView.setText(R.string.run_music_title);
            imgView.setImageResource(R.drawable.music_icon);
        } else {
            textView.setText(R.string.run_book_title);
            imgView.setImageResource(R.drawable.book_icon);
        }
        // The request URL is the music or book base with the id from Urls.getUUID appended as the
        // myrunnersid query value.
        mWebView.loadUrl((mIsMusic ? MUSIC_URL : BOOK_URL) + Urls.getUUID());

        //禁止长按
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press, so the WebView never gets its own
                // long-press handling.
                return true;
            }
        });
    }

    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, the shared close listener runs with a null view and event 2 is
                // posted; on cancel, only the stored alert reference is dropped.
                dialog = AutoAlert.getAlert(getContext(), new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                        dialog = null;
                    }

                    @Override
                    public void onConfirm() {
                        if (mCloseListener != null) {
                            mCloseListener.onClick(null);
                        }
                        dialog = null;
                        EventBus.getDefault().post(new SportEntertainmentEvent(2));
                    }
                }).setContentText(mIsMusic ? R.string.run_music_close_title : R.string.run_book_close_title).getDialog();
                // The alert needs the same window type as this dialog so it can be shown from the
                // same context.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        });

        findViewById(R.id.right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts event 0, then only hides the dialog after 200 ms, leaving the WebView and
                // receiver in place.
                EventBus.getDefault().post(new SportEntertainmentEvent(0));
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, 200);
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding also closes any open confirmation alert; if dismiss throws, the error is logged
        // and the reference stays set.
        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    public void musicStop() {
        if (mWebView != null) {
            // Nulling the field after destroy makes a repeat call skip the WebView.
            mWebView.destroy();
            mWebView = null;
        }
        if (mPhoneCallReceiver != null) {
            getContext().unregisterReceiver(mPhoneCallReceiver);
        }
    }
}
