/*
 * Full-screen dialog that shows a music or book web page in a WebView, with a title and icon
 * chosen by the isMusic flag. The constructor builds the view, loads the page and wires the
 * buttons. The left button asks for confirmation and then hands closing to the owner's listener.
 * The right button only hides the dialog, so it can be shown again later. musicStop destroys the
 * WebView, and owners call it before dismissing.
 */
package com.milelio.shanpao.ui.run.run;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.Urls;

public class MusicDialog extends Dialog{
    /**
     * Both URLs end with the query key, and initData appends Urls.getUUID() as its value.
     */
    public static final String MUSIC_URL = AppConfig.getHtmlServerUrl()
            + "/public/musicUrl?myrunnersid=";
    public static final String BOOK_URL = AppConfig.getHtmlServerUrl()
            + "/public/bookUrl?myrunnersid=";
    public WebView mWebView;

    View.OnClickListener mCloseListener;
    boolean mIsMusic;
    String mUrl;
    
    public MusicDialog(Context context,View.OnClickListener closeListener, boolean isMusic) {
        super(context, R.style.Dialog_Fullscreen);
        mIsMusic = isMusic;
        mCloseListener = closeListener;
        init(context);
    }

    protected void init(Context context) {
        this.setContentView(R.layout.activity_music);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Casts the context, so the constructor requires an Activity.
        this.setOwnerActivity((Activity) context);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView instead of going to another app, and returning
                // true marks the URL as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    protected void initData() {
        TextView textView = (TextView) findViewById(R.id.center_txt);
        ImageView imgView = (ImageView) findViewById(R.id.img_title);
        if(mIsMusic){
            textView.setText(R.string.run_music_title);
            imgView.setImageResource(R.drawable.music_icon);
        }else{
            textView.setText(R.string.run_book_title);
            imgView.setImageResource(R.drawable.book_icon);
        }
        // The page depends on the mode and ends with the id returned by Urls.getUUID().
        mWebView.loadUrl((mIsMusic?MUSIC_URL:BOOK_URL)+Urls.getUUID());
    }

    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button asks for confirmation in a separate AlertDialog before anything
                // is closed.
                final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
                // The alert is shown before setContentView so that the custom layout replaces the
                // content AlertDialog sets up when shown.
                dlg.show();
                Window window = dlg.getWindow();
                // 自定义dialog样式
                window.setContentView(R.layout.music_closed_dialog);
                TextView textView = (TextView) window
                        .findViewById(R.id.textView_message);
                textView.setText(mIsMusic?R.string.run_music_close_title:R.string.run_book_close_title);
                RelativeLayout cancel = (RelativeLayout) window
                        .findViewById(R.id.layout_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                RelativeLayout goopen = (RelativeLayout) window
                        .findViewById(R.id.layout_goopen);
                goopen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming runs the owner's close listener, which in the indoor fragment
                        // stops and dismisses this dialog, then closes the prompt.
                        mCloseListener.onClick(v);
                        dlg.dismiss();
                    }
                });
            }
        });
        findViewById(R.id.right_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses hide rather than dismiss, so the dialog and its WebView are kept and a
                // later show() brings back the same page.
                hide();
            }
        });
    }
    
    /**
     * Destroys the WebView and nulls it, so repeated calls do nothing. Callers dismiss the dialog
     * afterwards.
     */
    public void musicStop(){
        if(mWebView!=null){
            mWebView.destroy();
            mWebView = null;
        }
    }

}
