/*
 * Shows one match's details. initData reads matchID from the intent, then loadDetailInfo fetches
 * and decrypts the detail response into matchNode and four node lists, and showInfo binds them to
 * text views, adapters and buttons. The action offered in the bottom area depends on
 * matchNode.mystatus and leads either to WebViewActivity or to startPay, which opens
 * ChooseModeOfPayActivity with a PayArgument. A later vertify_module broadcast carrying after_pay
 * runs endPay, which confirms the payment and opens ResultActivity; a com.maxwit.jsuccess
 * broadcast marks the join as pending and reloads. matchNode and the lists are shared state
 * rewritten by every load.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.MatchFriendNode;
import com.project.HTTPClient.Node.MatchItemNode;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.Node.MatchProjectNode;
import com.project.HTTPClient.Node.ParseObjectToNode;
import com.project.adapter.MatchItemAdapter;
import com.project.adapter.MatchProjectAdapter;
import com.project.adapter.PlayAdapter;
import com.project.utils.LogUtil;
import com.project.views.HorizontalListView;
import com.project.views.SubListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛的详情
 * 
 */
public class DetailActivity extends BaseActivity {
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;

	@ViewInject(R.id.listViewMatchItem)
	private SubListView listViewMatchItem;
	@ViewInject(R.id.sublistview)
	private SubListView sublistview;

	@ViewInject(R.id.bg)
	private ImageView bgLL;

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.matchtime)
	private TextView matchtime;
	@ViewInject(R.id.num)
	private TextView num;
	@ViewInject(R.id.enrolltime)
	private TextView enrolltime;
	@ViewInject(R.id.projectname)
	private TextView project;
	@ViewInject(R.id.location)
	private TextView location;
	@ViewInject(R.id.friendButton)
	private Button friendButton;
	@ViewInject(R.id.btnShare)
	private Button btnShare;
	@ViewInject(R.id.joinBtn)
	private Button joinBtn;
	@ViewInject(R.id.joinBtn1)
	private Button joinBtn1;
	@ViewInject(R.id.playerButton)
	private Button playerButton;
	@ViewInject(R.id.friendHorizontallistview)
	private HorizontalListView friendHorizontallistview;
	@ViewInject(R.id.playHorizontallistview)
	private HorizontalListView playHorizontallistview;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.friendLayout)
	private LinearLayout friendLayout;
	@ViewInject(R.id.playerLayout)
	private LinearLayout playerLayout;
	@ViewInject(R.id.register)
	private LinearLayout register;

	private String id;
	private String statuStr;
	private String numStr;
	private String mzsm;
	private MatchItemAdapter matchItemAdapter;

	/**
	 * Read from the launching intent's extras; sent with the detail request and passed on to
	 * FriendActivity and PlayerActivity.
	 */
	private int matchID;

	/**
	 * A single client serves the detail, pay and pay-confirm requests, and each result comes back
	 * through an FLHttpListener callback.
	 */
	FLSSHTTP mHttp = new FLSSHTTP();
	MyBroadcastReciver myBroadcastReciver;

	private String getIsregist;

	/**
	 * Null until the first detail response parses; showInfo and shareAction read it, so they
	 * depend on a successful load.
	 */
	private MatchNode matchNode;
	/**
	 * Replaced from info.share on each load and handed to ShareUtils.shareSaishi when sharing.
	 */
	private String shareURL = "";

	/**
	 * These lists are handed straight to the adapters in showInfo, so every adapter holds the same
	 * list object that loadDetailInfo clears and refills.
	 */
	private List<MatchProjectNode> projectList = new ArrayList<MatchProjectNode>();
	private List<MatchItemNode> itemList = new ArrayList<MatchItemNode>();
	private List<MatchFriendNode> friendList = new ArrayList<MatchFriendNode>();
	private List<MatchFriendNode> playerList = new ArrayList<MatchFriendNode>();
	 

	/**
	 * Called only from the success path of loadDetailInfo, so matchNode is non-null here. Each
	 * call sets fresh listeners and adapters, which replace those from an earlier load.
	 */
	private void showInfo() {
		BitmapCache.display(matchNode.image, bgLL);

		// The share listener is set only here, so the share button does nothing until the first
		// load succeeds.
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareAction();
			}
		});
		Log.d("falcon", "matchNode:" + matchNode.mystatus);
		// mystatus picks the bottom action. With 2, the register row opens WebViewActivity. With
		// 5, the same row starts payment. With 100, the bottom bar is hidden. Any other value
		// keeps the bottom bar and shows isregist on joinBtn plus the enrolment count.
		if (matchNode.mystatus == 2) {
			register.setVisibility(View.VISIBLE);
			joinBtn1.setText(matchNode.isregist);

			joinBtn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					Bundle bundle = new Bundle();
					// The whole match goes to the web page as a JSON string under the key
					// matchnode.
					bundle.putString("matchnode", matchNode.toJson().toString());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			});

		} else if (matchNode.mystatus == 5) {// 支付
			register.setVisibility(View.VISIBLE);
			joinBtn1.setText(matchNode.isregist);

			joinBtn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The pay request is keyed by the node's myID, not by matchID.
					startPay(matchNode.myID);

				}
			});
		} else {

			register.setVisibility(View.GONE);

			if (matchNode.mystatus == 100) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				joinBtn.setText(matchNode.isregist);
				// For example, an enrollnu of 35 shows 共35.
				num.setText("共" + matchNode.enrollnu);
			}

		}

		title.setText(matchNode.title);
		matchtime.setText("比赛时间：" + matchNode.matchtime);
		enrolltime.setText("报名时间：" + matchNode.enrolltime);
		location.setText("比赛地点：" + matchNode.location);
		project.setText("项目简介：" + matchNode.brief);
		mzsm = matchNode.mzsm;
		Log.d("projectList", "projectList:" + projectList.size());
		MatchProjectAdapter matchProjectAdapter = new MatchProjectAdapter(
				context, projectList, true);
		sublistview.setAdapter(matchProjectAdapter);

		// The friend row appears only when the friend list has entries; otherwise its layout is
		// hidden.
		if (friendList != null && friendList.size() > 0) {
			JSONArray array = new JSONArray();
			try {
				JSONObject obj;
				for (MatchFriendNode node : friendList) {
					obj = new JSONObject();
					obj.put("realname", node.realname);
					obj.put("photo", node.photo);
					obj.put("id", node.id);
					array.put(obj);
				}
			} catch (JSONException e1) {
			}
			friendLayout.setVisibility(View.VISIBLE);
			PlayAdapter friendAdapter = new PlayAdapter(context, friendList);
			friendHorizontallistview.setAdapter(friendAdapter);
			// The full friend screen receives only matchID in its extras.
			friendButton.setOnClickListener(new View.OnClickListener() {// 我的好友点击查看更多时触发事件

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, FriendActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("matchID", matchID);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			});
		} else {
			friendLayout.setVisibility(View.GONE);
		}

		if (playerList != null && playerList.size() > 0) {
			JSONArray array = new JSONArray();
			try {
				JSONObject obj;
				for (MatchFriendNode node : playerList) {
					obj = new JSONObject();
					obj.put("realname", node.realname);
					obj.put("photo", node.photo);
					obj.put("id", node.id);
					array.put(obj);
				}
			} catch (JSONException e1) {
			}
			playerLayout.setVisibility(View.VISIBLE);
			// A final copy lets the click listener capture the array, which the click only writes
			// to the log.
			final JSONArray playerArray = array;

			PlayAdapter playAdapter = new PlayAdapter(context, playerList);
			playHorizontallistview.setAdapter(playAdapter);
			playerButton.setOnClickListener(new View.OnClickListener() {// 所有参赛选手点击查看更多时触发事件

				@Override
				public void onClick(View v) {
					Log.d("setOnClickListener", playerArray.toString());
					Intent intent = new Intent(context, PlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("matchID", matchID);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			playerLayout.setVisibility(View.GONE);
		}

		// With an empty item list no new adapter is set, so listViewMatchItem keeps whatever
		// adapter it already had.
		if (itemList != null && itemList.size() > 0) {
			matchItemAdapter = new MatchItemAdapter(context, itemList);
			listViewMatchItem.setAdapter(matchItemAdapter);
		}
	}

	@Override
	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});

	}

	/**
	 * Asks for the match details for the current user. The callback decrypts the APIDATA string
	 * with DES, reads info.matchInfo into matchNode and info.share into shareURL, then appends
	 * every entry of each present array to its list. Any exception closes the dialog, shows a
	 * toast and skips showInfo, but the lists may already hold entries parsed before the failure.
	 */
	private void loadDetailInfo() {

		// Clearing first makes a reload, such as the one after the jsuccess broadcast, replace the
		// entries instead of appending to them.
		itemList.clear();
		projectList.clear();
		friendList.clear();
		playerList.clear();

		showProgressDialog(context, true);
		// Concatenating with an empty string turns the user id into the string argument the
		// request takes.
		mHttp.getDetailInfo(""
				+ ShanPaoApplication.getInstance().sUserInfo.getUser_id(),// user_id
				matchID,// match_id
				new FLHttpListener() {
					@Override
					public void onHttpDone(JSONObject result)
							throws JSONException {
						Log.d("getDetailInfo", result.toString());
						try {
							// getString throws JSONException when APIDATA is missing, which lands
							// in the failure branch below.
							String json = result.getString("APIDATA");
							Log.d("json", json);
							String data = DES.decryptDES(json);
							Log.d("data", data);
							JSONObject objA;
							objA = new JSONObject(data);
							JSONObject infoObj = objA.getJSONObject("info");
							JSONObject matchInfo = infoObj
									.getJSONObject("matchInfo");
							matchNode = ParseObjectToNode
									.parseMatchNodes(matchInfo);
							// A missing share key throws here, so it fails the whole load rather
							// than only sharing.
							shareURL = infoObj.getString("share");
							// isNull is true both for an absent key and for a JSON null, and
							// either way the item list stays empty.
							if (!infoObj.isNull("matchItem")) {
								JSONArray matchItemArray = infoObj
										.getJSONArray("matchItem");
								JSONObject obj = null;
								for (int i = 0; i < matchItemArray.length(); i++) {
									obj = matchItemArray.getJSONObject(i);
									MatchItemNode n = ParseObjectToNode
											.parseMatchItemNode(obj);
									itemList.add(n);
								}

							}
							Log.d("getDetailInfo infoObj", infoObj.toString());
							if (!infoObj.isNull("matchProject")) {
								JSONArray matchProjectArray = infoObj
										.getJSONArray("matchProject");
								JSONObject obj = null;
								for (int i = 0; i < matchProjectArray.length(); i++) {
									obj = matchProjectArray.getJSONObject(i);
									MatchProjectNode n = ParseObjectToNode
											.parseMatchProjectNode(obj);
									projectList.add(n);
								}

							}
							// Friends and players are parsed the same way, each into a
							// MatchFriendNode.
							if (!infoObj.isNull("myfrend")) {
								JSONArray myfrendArray = infoObj
										.getJSONArray("myfrend");
								JSONObject obj = null;
								for (int i = 0; i < myfrendArray.length(); i++) {
									obj = myfrendArray.getJSONObject(i);
									MatchFriendNode n = ParseObjectToNode
											.parseMatchFriendNode(obj);
									friendList.add(n);
								}
							}
							if (!infoObj.isNull("player")) {
								JSONArray myfrendArray = infoObj
										.getJSONArray("player");
								JSONObject obj = null;
								for (int i = 0; i < myfrendArray.length(); i++) {
									obj = myfrendArray.getJSONObject(i);
									MatchFriendNode n = ParseObjectToNode
											.parseMatchFriendNode(obj);
									playerList.add(n);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							closeProgressDialog();
							ToastUtil.showLongToast(context, "数据加载失败");
							return;
						} catch (Exception e) {
							closeProgressDialog();
							ToastUtil.showLongToast(context, "数据加载失败");
							return;
						}
						// Reached only when parsing finished; the dialog closes before the views
						// are bound.
						closeProgressDialog();
						showInfo();
					}

					@Override
					public void onHttpErr(String err) {
						closeProgressDialog();
						ToastUtil.showLongToast(context, "网络连接错误");
					}
				});

	}

	@Override
	protected void initData() {
		// Requires extras on the intent; getInt yields 0 when the matchID key is absent.
		matchID = getIntent().getExtras().getInt("matchID");
		loadDetailInfo();

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_race_detail);
		ViewUtils.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView must come first because initData starts the load whose callback uses the
		// injected views.
		initView();
		initData();

		bindListener();

		// Both receivers are registered here and unregistered in onDestroy, so they live exactly
		// as long as the activity.
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.maxwit.jsuccess");
		registerAppReceiver(myBroadcastReciver, filter);
		
		// receiver is a field initialised at construction, so it exists before onCreate registers
		// it.
		registerAppReceiver(receiver, new IntentFilter("vertify_module"));

		
	}

	/**
	 * On API 33 and later the receiver is registered as not exported, so broadcasts from other
	 * apps can't reach it; older versions are registered without the flag.
	 */
	private void registerAppReceiver(BroadcastReceiver r, IntentFilter f) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(r, f);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReciver);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Marks the join as pending on joinBtn and reloads. After the reload, showInfo sets
			// joinBtn's text from isregist again unless mystatus is 2, 5 or 100.
			if (action.equals("com.maxwit.jsuccess")) {
				LogUtil.i("maxwit", "报名成功广播" + action);
				num.setVisibility(View.VISIBLE);
				joinBtn.setClickable(false);
				joinBtn.setEnabled(false);
				joinBtn.setText("审核中");
				loadDetailInfo();
			}
		}
	}

	/**
	 * Created along with the activity; onActivityResult looks up its SSO handler by request code.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	/**
	 * Relies on matchNode and shareURL from a completed load, which holds because the share
	 * listener is only set in showInfo.
	 */
	private void shareAction() {
		ShareDialog2 dialog = new ShareDialog2(this,
				ShareUtils.shareSaishi(matchNode, context, shareURL));
		dialog.show();
	}

	/**
	 * Requests an order for the given ID. When status is "1", it builds a PayArgument from
	 * order_sn, title and order_price and opens the pay-mode screen; any other status shows the
	 * server's msg.
	 */
	private void startPay(int ID) {
		showProgressDialog(context, true);
		mHttp.getPayInfo(ID, new FLHttpListener() {
			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				try {
					Log.d("pay", result.toString());
					String json = result.getString("APIDATA");
					Log.d("json", json);
					String data = DES.decryptDES(json);
					Log.d("data", data);
					JSONObject objA = new JSONObject(data);
					if (objA.getString("status").equals("1")) {
						JSONObject info = objA.getJSONObject("info");
						String orderNumber = info.getString("order_sn");
						String title = info.getString("title");
						double orderMoney = info.getDouble("order_price");

						// The cast truncates, so an order_price of 12.9 becomes 12.
						int fee = (int) orderMoney;

						Log.d("pay", orderNumber);
						Log.d("pay", fee + "");
						Log.d("pay", title);
						
						PayArgument argument = new PayArgument();
						argument.setTitle(title);
						argument.setTotal_fee((int) orderMoney);
						argument.setTrade_no(orderNumber);
						
						Intent intent = new Intent(DetailActivity.this, ChooseModeOfPayActivity.class);
						intent.putExtra("pay_argument", argument);
						startActivity(intent);
					} else {
						ToastUtil.showLongToast(context, objA.getString("msg"));
					}
					// Closes the dialog after either the screen launch or the msg toast, and the
					// catch branches close it as well.
					closeProgressDialog();
				} catch (JSONException e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据加载失败");
				} catch (Exception e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据加载失败");
				}
			}

			@Override
			public void onHttpErr(String err) {
				closeProgressDialog();
				ToastUtil.showLongToast(context, "网络连接错误");
			}
		});
	}

	/**
	 * Confirms a payment using main_id and out_trade_no from the parcel the vertify_module
	 * broadcast delivered. On status "1" it opens ResultActivity with the returned match_id, text
	 * and title.
	 */
	private void endPay() {
		int ID = afterPayShanPao.getMain_id();
		String no = afterPayShanPao.getOut_trade_no();
		showProgressDialog(context, true);
		mHttp.getPayInfo2(ID, no, new FLHttpListener() {
			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				// Closing before parsing leaves the dialog closed whichever branch follows.
				closeProgressDialog();
				try {
					String json = result.getString("APIDATA");
					Log.d("endPay", json);
					String data = DES.decryptDES(json);
					Log.d("endPay", data);
					JSONObject objA = new JSONObject(data);
					if (objA.getString("status").equals("1")) {
						JSONObject info = objA.getJSONObject("info");
						Intent intent = new Intent();
						intent.setClass(DetailActivity.this.context,
								ResultActivity.class);
						Bundle bundle = new Bundle();
						// For example, "42" becomes 42; a non-numeric value throws
						// NumberFormatException, and the generic branch turns it into the
						// load-failure toast.
						bundle.putInt("matchID",
								Integer.parseInt(info.getString("match_id")));
						bundle.putString("text", info.getString("text"));
						bundle.putString("title", info.getString("title"));
						intent.putExtras(bundle);
						startActivity(intent);
						Log.d("支付成功", "loadDetailInfoloadDetailInfo");
					} else {
						ToastUtil.showLongToast(context, objA.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtil.showLongToast(context, "数据加载失败");
				} catch (Exception e) {
					ToastUtil.showLongToast(context, "数据加载失败");
				}
			}

			@Override
			public void onHttpErr(String err) {
				closeProgressDialog();
				ToastUtil.showLongToast(context, "网络连接错误");
			}
		});
	}

	/**
	 * Passes the result to the social SDK's SSO handler for this request code; a null handler
	 * means the result wasn't from a social login, and nothing more happens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Set only by the receiver below, just before endPay reads it.
	 */
	private PayVerticalResponseBean afterPayShanPao = null;
	/**
	 * On vertify_module, stores the after_pay parcel and runs endPay; an intent without that extra
	 * leaves the field null and nothing runs.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("vertify_module".equals(intent.getAction())) {
				afterPayShanPao = intent.getParcelableExtra("after_pay");

				if (afterPayShanPao != null) {
					endPay();
				}
			}
		}
	};
	
	
}
