package com.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.MatchNode;

/**
 * 报名须知：显示赛事的免责申明（mzsm），同意后带着同一个赛事（"matchnode"）去选择参赛项目。
 */
public class WebViewActivity extends BaseActivity {

	private ImageButton backImageButton;
	private TextView title;
	private WebView webView;
	private Button agreeBtn;
	private MatchNode matchNode = new MatchNode();
	private String matchnode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.race_activity_race_webview);
		backImageButton = (ImageButton) findViewById(R.id.backImageButton);
		title = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);
		agreeBtn = (Button) findViewById(R.id.agreeBtn);
	}

	@Override
	protected void initData() {
		matchnode = getIntent().getExtras().getString("matchnode");
		matchNode.setDataByJson(matchnode);
		title.setText(matchNode.title);
		webView.loadDataWithBaseURL(null, matchNode.mzsm, "text/html", "utf-8", null);
	}

	@Override
	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		agreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChooseMatchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("matchnode", matchnode);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
	}
}
