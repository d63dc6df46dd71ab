package com.project.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 赛事说明的一项：按 "title" 显示标题，在页内打开 "url"。
 */
public class WebViewMathItemActivity extends BaseActivity {

	private ImageButton backImageButton;
	private TextView title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.race_activity_match_item_webview);
		backImageButton = (ImageButton) findViewById(R.id.backImageButton);
		title = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void initData() {
		title.setText(getIntent().getStringExtra("title"));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
