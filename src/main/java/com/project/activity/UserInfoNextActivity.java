/*
 * Second registration step: it collects an emergency contact, uploads the full sign-up record
 * received from the previous screen, and routes the user to payment or to a result page. The flow
 * is uploadData, then startPay when the server asks for payment, then endPay once a
 * "vertify_module" broadcast delivers the payment outcome. Every server reply is a JSON object
 * whose "APIDATA" string is DES-decrypted into the real JSON payload. userNode, matchID and
 * selectMatchID are filled in initData before any request is sent, and every request reads them.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.SSBMAreaInfo;
import com.project.HTTPClient.Node.SSBMUserNode;
import com.project.bean.Emerelation;
import com.project.utils.LogUtil;
import com.project.utils.T;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoNextActivity extends BaseActivity {

	/**
	 * The default instance is replaced in initData by the serialized "userNode" extra, which every
	 * later step reads.
	 */
	private SSBMUserNode userNode = new SSBMUserNode();
	private SSBMAreaInfo areaInfo = new SSBMAreaInfo();
	@ViewInject(R.id.backImageButton)
	private ImageButton backImageButton;
	@ViewInject(R.id.emecontact)
	private EditText emecontactEdit;
	@ViewInject(R.id.emephone)
	private EditText emephoneEdit;
	@ViewInject(R.id.submitBtn)
	private Button submitBtn;
	private HashMap<String, String> emerelationsMap = new HashMap<String, String>();
	private String[] emerelationsStrings;
	private int index;
	private ArrayList<Emerelation> emerelations;
	FLSSHTTP mHttp = new FLSSHTTP();
	/**
	 * Sent to the server as "id" and forwarded to ResultActivity; selectMatchID is sent as
	 * "match_type_id".
	 */
	private int matchID;
	private int selectMatchID;
	private String address;
	private String areaID;
	private String cellphone;
	private String certnu;
	private File certphoto;
	private String certtype;
	private String cityID;
	private String country;
	private String csize_id;
	private String date;
	private String emecontact;
	private String emephone;
	private String emerelation;
	private String id;
	private String matchProject;
	private String name;
	private String provinceID;
	private String sex;
	private String user_id;

	MyBroadcastReciver myBroadcastReciver;
	/**
	 * Set only by receiver, and endPay is called only after this is checked to be non-null.
	 */
	private PayVerticalResponseBean afterPayShanPao = null;

	/**
	 * Registered for "vertify_module"; a broadcast carrying an "after_pay" bean starts the payment
	 * confirmation in endPay.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("vertify_module".equals(intent.getAction())) {
				afterPayShanPao = intent.getParcelableExtra("after_pay");
				if (afterPayShanPao != null)
					endPay();
			}
		}
	};

	/**
	 * 上传数据
	 */
	private void uploadData() {
		// Each branch of the reply closes this dialog, except the payment branch, where startPay
		// shows its own dialog and closes it.
		showProgressDialog(context, true);
		JSONObject dict = new JSONObject();
		try {
			// The user id comes from the application-wide logged-in user, not from userNode;
			// "blood" and "join_one_year" map from blood_id and isJoinMatch.
			dict.put("user_id", ShanPaoApplication.sUserInfo.getUser_id());
			dict.put("id", matchID);
			dict.put("name", userNode.name);
			dict.put("certtype", userNode.certtype);
			dict.put("certnu", userNode.certnu);
			dict.put("sex", userNode.sex);
			dict.put("date", userNode.date);
			dict.put("cellphone", userNode.cellphone);
			dict.put("country", userNode.country);
			dict.put("country", userNode.country);

			dict.put("provinceID", userNode.provinceID);
			dict.put("cityID", userNode.cityID);
			dict.put("areaID", userNode.areaID);

			dict.put("address", userNode.address);
			dict.put("csize_id", userNode.csize_id);
			dict.put("blood", userNode.blood_id);
			dict.put("emecontact", userNode.emecontact);
			dict.put("emephone", userNode.emephone);
			dict.put("postcode", userNode.postcode);
			dict.put("email", userNode.email);

			dict.put("join_one_year", userNode.isJoinMatch);
			dict.put("join_name", userNode.joinName);
			dict.put("join_best_result", userNode.joinBestResult);
			dict.put("match_type_id", selectMatchID);

		} catch (JSONException e) {
		}
		Log.d("submit", dict.toString());
		// The decrypted reply carries "status"; "0" means rejected with "msg", and anything else
		// carries an "info" object whose own "status" and "id" choose the next step.
		mHttp.uploadData(dict, new FLHttpListener() {

			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				Log.d("uploadData", result.toString());
				try {
					String status;
					String json = result.getString("APIDATA");
					Log.d("json", json);
					String data = DES.decryptDES(json);

					Log.d("data", data);
					JSONObject resultObj = new JSONObject(data);
					status = resultObj.getString("status");
					// Example: decrypted {"status":"1","info":{"status":"4","id":12}} broadcasts
					// success and calls startPay(12).
					if (status.equals("0")) {
						closeProgressDialog();
						ToastUtil.showLongToast(context,
								resultObj.getString("msg"));
					} else {
						JSONObject info = resultObj.getJSONObject("info");
						String status1 = info.getString("status");
						int ID = info.getInt("id");
						if (status1.equals("4")) {
							Intent intent = new Intent();
							// This activity's own MyBroadcastReciver listens for this action and
							// finishes the screen, while startPay still goes on to open the
							// payment chooser.
							intent.setAction("com.maxwit.jsuccess");
							context.sendBroadcast(intent);
							startPay(ID);
						} else {
							// Any other info status ends registration without payment and shows
							// the server's title and text on the result page.
							closeProgressDialog();
							Intent intent = new Intent();
							intent.setClass(context, ResultActivity.class);
							intent.putExtra("matchID", matchID);
							intent.putExtra("text", info.getString("text"));
							intent.putExtra("title", info.getString("title"));
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据错误");
				} catch (Exception e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据错误");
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
	 * Stores the raw, untrimmed field text in userNode; checkJJData returns an error message, and
	 * an empty result means the record is valid and may be uploaded.
	 */
	private void SubmitData() {
		userNode.emecontact = getEidtTextString(emecontactEdit);
		userNode.emephone = getEidtTextString(emephoneEdit);
		String data = userNode.checkJJData();
		if (TextUtils.isEmpty(data)) {
			uploadData();
		} else {
			ToastUtil.showLongToast(context, data);
		}
	}

	@Override
	protected void bindListener() {
		backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input is rejected here because of the trim, before SubmitData
				// runs.
				if (emecontactEdit.getText().toString().trim().equals("")
						|| emephoneEdit.getText().toString().trim()
								.equals("")) {
					T.show(context, "请完善资料", 3000);
				} else {
					// SubmitData runs only when Util.fastclick() returns true.
					if (Util.fastclick()) {
						SubmitData();
					}
				}
			}
		});

	}

	@Override
	protected void initData() {
		// The intent must carry "userNode", "selectMatchID" and "matchID"; getInt yields 0 for an
		// absent key.
		userNode = (SSBMUserNode) getIntent().getSerializableExtra("userNode");
		Bundle extras = getIntent().getExtras();
		selectMatchID = extras.getInt("selectMatchID");
		matchID = extras.getInt("matchID");
		Log.d("selectMatchID", selectMatchID + "");
		Log.d("matchID", matchID + "");
		// Prefills the fields so that returning from an earlier attempt keeps the entered contact.
		emecontactEdit.setText(userNode.emecontact);
		emephoneEdit.setText(userNode.emephone);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_userinfo_next);
		// Fills the @ViewInject fields, so this must run before initData and bindListener touch
		// the views.
		ViewUtils.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
		// One receiver handles the success and button re-enable actions; a second one handles the
		// payment result.
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.maxwit.jsuccess");
		intentFilter.addAction("com.maxwit.setClickEnable");
		intentFilter.addAction("com.maxwit.ChooseEmerelation");
		registerAppReceiver(myBroadcastReciver, intentFilter);
		registerAppReceiver(receiver,
				new IntentFilter("vertify_module"));
	}

	private void registerAppReceiver(BroadcastReceiver broadcastReceiver,
			IntentFilter filter) {
		// From API 33 the flag overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps away from both receivers; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers are registered exactly once in onCreate, so each is unregistered here
		// once.
		unregisterReceiver(myBroadcastReciver);
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The two checks are independent; a success broadcast closes the screen, and the
			// enable action makes the submit button usable again.
			if (action.equals("com.maxwit.jsuccess")) {
				LogUtil.i("signup", "报名成功广播" + action);
				finish();
			}
			if (action.equals("com.maxwit.setClickEnable")) {
				submitBtn.setClickable(true);
				submitBtn.setEnabled(true);
			}
		}

	}

	private String getEidtTextString(EditText editText) {
		return editText.getText().toString();
	}

	/**
	 * Requests the order for the registration id returned by uploadData and, on status "1", hands
	 * a PayArgument to the payment-mode chooser.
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
					JSONObject resultObj = new JSONObject(data);
					String status = resultObj.getString("status");
					if (status.equals("1")) {
						JSONObject info = resultObj.getJSONObject("info");
						String orderNumber = info.getString("order_sn");
						String title = info.getString("title");
						// The price is cast to int, so any fraction is dropped: 88.5 becomes 88
						// and 0.99 becomes 0 in total_fee.
						double orderMoney = info.getDouble("order_price");
						int orderMoneyFee = (int) orderMoney;
						Log.d("pay", orderNumber);
						Log.d("pay", orderMoneyFee + "");
						Log.d("pay", title);
						PayArgument argument = new PayArgument();
						argument.setTitle(title);
						argument.setTotal_fee((int) orderMoney);
						argument.setTrade_no(orderNumber);
						Intent intent = new Intent(UserInfoNextActivity.this,
								ChooseModeOfPayActivity.class);
						intent.putExtra("pay_argument", argument);
						startActivity(intent);
					} else {
						ToastUtil.showLongToast(context,
								resultObj.getString("msg"));
					}
					// Closes the dialog for both the success and the rejection branch; the catch
					// blocks close it for parse failures.
					closeProgressDialog();
				} catch (JSONException e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据错误");
				} catch (Exception e) {
					closeProgressDialog();
					ToastUtil.showLongToast(context, "数据错误");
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
	 * Confirms the payment with the server, using the main id and out_trade_no from the bean
	 * delivered by receiver.
	 */
	private void endPay() {
		int ID = afterPayShanPao.getMain_id();
		String no = afterPayShanPao.getOut_trade_no();
		showProgressDialog(context, true);
		mHttp.getPayInfo2(ID, no, new FLHttpListener() {

			@Override
			public void onHttpDone(JSONObject result) throws JSONException {
				// Closed before parsing, unlike the other two callbacks, so the error toasts below
				// need no separate close.
				closeProgressDialog();
				try {
					String json = result.getString("APIDATA");
					Log.d("json", json);
					String data = DES.decryptDES(json);
					Log.d("data", data);
					JSONObject resultObj = new JSONObject(data);
					String status = resultObj.getString("status");
					// On status "1" the result page gets the same matchID, text and title keys as
					// the no-payment path in uploadData, packed in a Bundle.
					if (status.equals("1")) {
						JSONObject info = resultObj.getJSONObject("info");
						Intent intent = new Intent();
						intent.setClass(context, ResultActivity.class);
						Bundle extras = new Bundle();
						extras.putInt("matchID", matchID);
						extras.putString("text", info.getString("text"));
						extras.putString("title", info.getString("title"));
						intent.putExtras(extras);
						startActivity(intent);
					} else {
						ToastUtil.showLongToast(context,
								resultObj.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtil.showLongToast(context, "数据错误");
				} catch (Exception e) {
					ToastUtil.showLongToast(context, "数据错误");
				}
			}

			@Override
			public void onHttpErr(String err) {
				closeProgressDialog();
				ToastUtil.showLongToast(context, "网络连接错误");
			}
		});
	}
}
