/*
 * Match-project picker: it rebuilds a MatchNode from the matchnode JSON extra and lists its
 * projects with the first row preselected. It tracks the tapped row and its id, and the next
 * button starts UserInfoActivity with the chosen id and the node turned back into JSON. It
 * finishes when a com.maxwit.jsuccess broadcast arrives; that receiver is registered in onCreate
 * after the view and listeners are set up.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.MatchNode;
import com.project.adapter.ChooseMatchTypeAdapter;
import com.project.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目类型选择
 */
public class ChooseMatchActivity extends BaseActivity
{
	private MyBroadcastReciver myBroadcastReciver;
	
	private ChooseMatchTypeAdapter chooseMatchTypeAdapter;
	
	/**
	 * Filled in place by setDataByJson in initData and turned back into JSON with toJson when
	 * moving on.
	 */
	private MatchNode matchNode = new MatchNode();
	
	private String matchProject;
	
	private JSONArray matchProjects;
	
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;
	
	@ViewInject(R.id.listView)
	private ListView listView;
	
	@ViewInject(R.id.next)
	private Button nextBtn;
	
	/**
	 * Id of the chosen project; stays 0 when the list is empty or the first row's id cannot be
	 * read.
	 */
	private int selectMatchID = 0;
	
	/**
	 * Adapter position of the chosen row, starting at 0 to match the initial
	 * setSelectedPosition(0).
	 */
	private int selectedPosition = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_match);
		ViewUtils.inject(this);
	}

	@Override
	protected void initData()
	{
		Intent intent = getIntent();
		// The extras must hold a matchnode string; it is parsed into matchNode before title or
		// matchProjects are read from it.
		String jsonString =(String) intent.getExtras().get("matchnode");
		matchNode.setDataByJson(jsonString);
		title.setText(matchNode.title);
		matchProjects = matchNode.matchProjects;
		chooseMatchTypeAdapter = new ChooseMatchTypeAdapter(context, matchProjects);
		listView.setAdapter(chooseMatchTypeAdapter);
		chooseMatchTypeAdapter.setSelectedPosition(0);
		chooseMatchTypeAdapter.notifyDataSetInvalidated();
		// The first project's id is read up front so that pressing next without tapping a row
		// sends it; a JSONException leaves selectMatchID at its previous value.
		if (matchProjects.length() > 0) {
			JSONObject obj;
			try {
				obj = matchProjects.getJSONObject(0);
				selectMatchID = obj.getInt("id");
				Log.d("matchProjects",matchProjects.toString());
				Log.d("matchProjects selectMatchID", "" + selectMatchID);
			} catch (JSONException e) {
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject obj;
				try {
					// A tap updates both the id and the position; next reads the id again from the
					// stored position, so a failed read here is repeated there.
					obj = matchProjects.getJSONObject(position);
					selectMatchID = obj.getInt("id");
				} catch (JSONException e) {
				}
				
				selectedPosition = position;
				chooseMatchTypeAdapter.setSelectedPosition(position);
				chooseMatchTypeAdapter.notifyDataSetInvalidated();
			}
		});
	}

	@Override
	protected void bindListener()
	{
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected row is taken from the tracked adapter position, so rows that are
				// off screen or scrolled do not matter.
				int count = chooseMatchTypeAdapter.getCount();
				// Only the index equal to selectedPosition starts the next screen, so each press
				// launches at most once, and nothing starts when the list is empty. For example,
				// with three projects and row 1 tapped, only ii == 1 reads that row's id and
				// launches.
				for (int ii = 0 ; ii < count ; ii++)
				{
					if(ii == selectedPosition)
					{
						JSONObject obj;
						try {
							obj = matchProjects.getJSONObject(ii);
							selectMatchID = obj.getInt("id");
						} catch (JSONException e) {
						}
						Intent intent = new Intent();
						intent.setClass(context, UserInfoActivity.class);
						Bundle bundle = new Bundle();
						Log.d("falcon", "selectMatchID:" +selectMatchID);
						bundle.putInt("selectMatchID", selectMatchID);
						// The node is passed on as JSON text, so the next screen gets the same
						// data this one parsed.
						bundle.putString("matchnode", matchNode.toJson().toString());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
		// Registered here, after bindListener, rather than inside it; onDestroy unregisters it
		// only when it exists.
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.maxwit.jsuccess");
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if (myBroadcastReciver != null)
			unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	/**
	 * 自定义广播
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.maxwit.jsuccess")) {
				LogUtil.i("maxwit", "报名成功广播" + action);
				finish();
			}
		}
	}
}
