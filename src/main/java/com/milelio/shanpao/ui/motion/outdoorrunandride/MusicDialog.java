/*
 * Full-screen dialog that shows a music or a book web page in a WebView, loading MUSIC_URL or
 * BOOK_URL with the value of Urls.getUUID appended. The constructor runs init, which sets the
 * layout and window and then calls initView, initData and bindListener in that order, because
 * initData loads into the WebView that initView creates. The left button asks for confirmation
 * through an AutoAlert and, on confirm, calls the close listener given by the owner. The right
 * button only hides the dialog, so the page stays loaded until musicStop destroys the WebView.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.constant.Urls;

public class MusicDialog extends Dialog {

	/**
	 * Both URLs end with the query parameter name, so the id is appended directly after "=".
	 */
	public static final String MUSIC_URL = AppConfig.getHtmlServerUrl()+"/public/musicUrl?myrunnersid=";
	public static final String BOOK_URL = AppConfig.getHtmlServerUrl()+"/public/bookUrl?myrunnersid=";

	/**
	 * The close-confirmation alert while it is open, otherwise null; hide dismisses it.
	 */
	private Dialog dialog;
	String mUrl;
	View.OnClickListener mCloseListener;
	boolean mIsMusic;
	boolean mIsIndoor;
	public WebView mWebView;
	
	public MusicDialog(Context context, View.OnClickListener closeListener, boolean isMusic){
		this(context, closeListener, isMusic, false);
	}
	
	public MusicDialog(Context context, View.OnClickListener closeListener, boolean isMusic, boolean isIndoor) {
		super(context, R.style.Dialog_Fullscreen);
		mIsMusic = isMusic;
		mCloseListener = closeListener;
		mIsIndoor = isIndoor;
		init(context, isIndoor);
	}
	
	public boolean isMusic(){
		return mIsMusic;
	}
	
	protected void init(Context context, boolean isIndoor){
		setContentView(R.layout.activity_music);
		// Outside indoor mode the window gets TYPE_TOAST so the dialog can be shown from an
		// application context, as RunningAndRidingControlView does, rather than from an activity.
		if (!isIndoor) getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);  
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		initView();
		initData();
		bindListener();
	}
	
	protected void initView(){
		mWebView = (WebView)findViewById(R.id.webView);
		mWebView.setWebViewClient(new WebViewClient() {
			// Keeps every link inside this WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
        mWebView.getSettings().setJavaScriptEnabled(true);
	}
	
	protected void initData(){
		TextView title = (TextView) findViewById(R.id.center_txt);
		ImageView imgView = (ImageView) findViewById(R.id.img_title);
		if(mIsMusic){
			title.setText(R.string.run_music_title);
			imgView.setImageResource(R.drawable.music_icon);
		}
		else{
			title.setText(R.string.run_book_title);
			imgView.setImageResource(R.drawable.book_icon);
		}
		
		mWebView.loadUrl((mIsMusic?MUSIC_URL:BOOK_URL)+ Urls.getUUID());
	}
	
	protected void bindListener(){
		findViewById(R.id.left_res).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = AutoAlert.getAlert(getContext(), new AutoAlert.OnClick() {

					@Override
					public void onCancel() {
						dialog=null;
					}

					@Override
					public void onConfirm() {
						// The owner's listener is called with a null view, so it must not rely on
						// its argument.
						if(mCloseListener!=null)mCloseListener.onClick(null);
						dialog=null;
					}
				}).setContentText((mIsMusic?R.string.run_music_close_title:R.string.run_book_close_title)).getDialog();
				// Matches the confirmation alert's window type to this dialog's outside indoor
				// mode.
				if (!mIsIndoor) dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
				dialog.show();
			}
		});
		
	    findViewById(R.id.right_txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	 
	}

    /**
     * Also dismisses an open confirmation alert so it is not left on screen after the dialog goes
     * away.
     */
    @Override
    public void hide() {
        super.hide();
        if(dialog != null){
            try {
                dialog.dismiss();
                dialog = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Destroys the WebView and drops it; nothing reloads a page afterwards, so the dialog should
     * be dismissed and discarded next, as RunningAndRidingControlView does.
     */
    public void musicStop(){
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
	
}
