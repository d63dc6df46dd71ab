/*
 * Search screen with hot keywords from the application-wide hotSearchs list in a grid and past
 * keywords from SearchData in a list; the edit box is pre-filled from the keyword extra. Picking a
 * grid or history entry, or submitting the edit box, stores the text through saveKeyWord. It then
 * sends a broadcast carrying the chosen text in the hotSearch extra and finishes. Cancel sends the
 * same broadcast with an empty string. The chosen keyword leaves this screen only through that
 * broadcast, not through an activity result.
 */
package com.project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.SearchData;
import com.project.adapter.HistoryKeywordAdapter;
import com.project.adapter.HotSearchAdapter;
import com.project.views.SubGridView;
import com.project.views.SubListView;

import java.util.List;

public class HotSearchActivity extends BaseActivity {

	@ViewInject(R.id.searchLayout)
	private RelativeLayout searchLayout;

	@ViewInject(R.id.hotSearchGridView)
	private SubGridView hotSearchGridView;
	@ViewInject(R.id.historyListView)
	private SubListView historyListView;
	@ViewInject(R.id.searchEdit)
	private EditText searchEdit;
	@ViewInject(R.id.cancel)
	private Button cancelButton;
	@ViewInject(R.id.clearHistory)
	private Button clearHistory;

	private HotSearchAdapter hotSearchAdapter;
	private HistoryKeywordAdapter historyKeywordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_hotsearch);
		ViewUtils.inject(this);
		// getExtras must be non-null, so callers have to start this activity with extras.
		String keyword = (String) this.getIntent().getExtras().get("keyword");
		searchEdit.setText(keyword);
	}

	@Override
	protected void initData() {
		List<String> hotSearchsList = ShanPaoApplication.hotSearchs;
		hotSearchAdapter = new HotSearchAdapter(context, hotSearchsList);
		hotSearchGridView.setAdapter(hotSearchAdapter);

		List<String> historyList = SearchData.getInstance().searchList();
		historyKeywordAdapter = new HistoryKeywordAdapter(context, historyList);
		historyListView.setAdapter(historyKeywordAdapter);

	}

	@SuppressLint("NewApi")
	@Override
	protected void bindListener() {

		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The keyword is read back from the row's keyword TextView via
				// getChildAt(position) rather than taken from the adapter's list.
				String searchString = ((TextView) (historyListView.getChildAt(
						position).findViewById(R.id.keyword))).getText()
						.toString();
				searchEdit.setText(searchString);
				// saveKeyWord reads searchEdit, which is why the text is set just before it.
				saveKeyWord();
				Intent intent = new Intent();
				intent.putExtra("hotSearch", searchString);
				intent.setAction("com.maxwit.hotsearch");
				// The keyword travels as the hotSearch extra, so a receiver must filter on this
				// same action string to get it.
				context.sendBroadcast(intent);

				HotSearchActivity.this.finish();
			}
		});

		hotSearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String searchString = ((TextView) (hotSearchGridView
						.getChildAt(position).findViewById(R.id.hotsearch)))
						.getText().toString();
				searchEdit.setText(searchString);
				// As with history rows, the edit box is filled first so that saveKeyWord stores
				// the tapped hot keyword.
				saveKeyWord();
				Intent intent = new Intent();
				intent.setAction("com.maxwit.hotsearch");
				intent.putExtra("hotSearch", searchString);
				context.sendBroadcast(intent);

				HotSearchActivity.this.finish();
			}
		});

		clearHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored history, then hides the list instead of refreshing its
				// adapter.
				cleanHistory();
				historyListView.setVisibility(View.GONE);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("com.maxwit.hotsearch");
				// Cancel still broadcasts on the same action, with an empty hotSearch value.
				intent.putExtra("hotSearch", "");
				context.sendBroadcast(intent);

				HotSearchActivity.this.finish();
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Acts on editor action id 4 or an Enter key event, and only when Util.fastclick
				// allows it. Returning false otherwise leaves the event to the editor's default
				// handling.
				if ((actionId == 4
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))
						&& Util.fastclick()) {
					String searchString = searchEdit.getText().toString();
					saveKeyWord();
					Intent intent = new Intent();
					intent.setAction("com.maxwit.hotsearch");
					intent.putExtra("hotSearch", searchString);
					context.sendBroadcast(intent);

					HotSearchActivity.this.finish();
					return true;
				}
				return false;
			}
		});
	}

	public void saveKeyWord() {
		String historyStr = searchEdit.getText().toString();
		// Empty text is not saved, but whitespace-only text is.
		if (historyStr.length() > 0) {
			SearchData.getInstance().addSearchInfo(historyStr);
		}
	}

	public void cleanHistory() {
		SearchData.getInstance().clearHistoryData();
	}

}
