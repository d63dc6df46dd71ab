/*
 * Activity that lets the user pick one recommended item and uploads a recorded run tagged with it.
 * onCreate reads the run from the intent and requests the item list (request code 130). Tapping a
 * row stores its index, and submit copies that item's id and title into the pending request and
 * sends it (code 11). Both replies arrive in handlerMsg. It either fills the list or, after a
 * successful upload, updates the local run's upload status, merges server fields into the record
 * and returns a result with finishCode before finishing.
 */
package com.milelio.shanpao.widget.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunsDBManage;
import com.milelio.shanpao.adapter.SportUpdateAdapter;
import com.milelio.shanpao.model.bean.RunnerBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.GetLastMotionRequest;
import com.milelio.shanpao.model.response.RecommendItemsResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.fragment.BaseFragmentActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class SportUpdateDialog extends BaseFragmentActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private XListView listView;
	private List<RecommendItemsResponse> list = new ArrayList<RecommendItemsResponse>();
	private SportUpdateAdapter adapter = null;
	// True only when a SportBean came in the intent; it decides which object the upload reply
	// returns.
	private boolean isRecord = true;

	/** 选中的善跑项目位置 */
	private int shanpao_id = -1;

	private TextView textView_submit;
	private Context mContext;
	/**运动记录*/
	private SportBean sportBean;
	/**待提交的运动数据*/
	private CommitMotionRequest trackBean;
	// Result code used for every result this screen sets.
	public static int finishCode = 110;
	public interface MyListener{
		public void  refreshActivity(SportBean sportBean);
	}
	
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Submission needs both a pending request and a selected item. If either is missing, a
			// toast is shown and nothing is sent.
			if (v.getId() == R.id.textView_submit) {
				if(trackBean == null){
					Toast.makeText(mContext, "空数据", Toast.LENGTH_SHORT).show();
					return;
				}
				if (shanpao_id >= 0) {
					RecommendItemsResponse bean = list.get(shanpao_id);
					trackBean.setItem_id(String.valueOf(bean.getItem_id()));
					trackBean.setItem_title(bean.getTitle());
					upload();
				} else {
					Toast.makeText(mContext, "您未选择善跑项目", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};
	
	// A reply with fewer than perpage (10) items turns off load-more. action records whether the
	// next reply replaces the list (refresh, 1000) or appends to it (loadmore, 1001).
	private int page = 0;
	private int perpage = 10;
	private int action = 1000;
	private  final int refresh = 1000;
	private  final int loadmore = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// The intent must carry an extras bundle. A "sportbean" extra supplies both the record and
		// its request. A "trackbean" extra is read second, replaces that request, and marks the
		// screen as a run commit for back-key handling.
		if(getIntent().getExtras().containsKey("sportbean")){
			sportBean = (SportBean) getIntent().getExtras().getSerializable("sportbean");
			if(sportBean != null){
				trackBean = sportBean.getCmr();
			}
		}
		if(getIntent().getExtras().containsKey("trackbean")){
			isRunCommit = true;
			trackBean = (CommitMotionRequest) getIntent().getExtras().getSerializable("trackbean");
		}
		if(sportBean != null){
			isRecord = true;
		}else{
			isRecord = false;
		}
		setContentView(R.layout.layout_sport_update);
		textView_submit = (TextView) findViewById(R.id.textView_submit);
		textView_submit.setOnClickListener(onclick);

		initListView();
		getRecommendShanPao();
	}

	/** 初始化列表控件 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		// Pull-to-refresh and load-more start off; onRefresh and onLoadMore turn load-more on when
		// they run.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new SportUpdateAdapter(mContext, list);
		listView.setAdapter(adapter);
	}

	// Only rows currently attached to the list are reset: each gets the darker 0x99 alpha overlay
	// and a hidden tick. The tapped row then gets the lighter 0x33 overlay and a visible tick.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 设置UI为选中状态
		for (int i = 0; i < parent.getChildCount(); i++) {
			SportUpdateAdapter.ViewHolder holder = (SportUpdateAdapter.ViewHolder) parent.getChildAt(i).getTag();
			if (holder != null) {
				holder.iv_shanpao_select.setVisibility(View.INVISIBLE);
				holder.v_mengban.setBackgroundColor(0x99000000);
			}
		}
		SportUpdateAdapter.ViewHolder holder = (SportUpdateAdapter.ViewHolder) view.getTag();
		if (holder != null) {
			holder.iv_shanpao_select.setVisibility(View.VISIBLE);
			holder.v_mengban.setBackgroundColor(0x33000000);
		}

		// The stored index is the adapter position minus 2, so tapping position 2 selects list
		// element 0; submit reads the list at this index.
		adapter.mPosition = position - 2;
		shanpao_id = position - 2;

	}
	@Override
	public void onRefresh() {
		// Refresh restarts at page 0 and marks the reply to replace the list.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getRecommendShanPao();
	}
	@Override
	public void onLoadMore() {
		action = loadmore;
		page += 1;
		listView.setPullLoadEnable(true);
		getRecommendShanPao();
	}


	private void getRecommendShanPao() {
		GetLastMotionRequest bean = new GetLastMotionRequest();
		bean.setCmd("RunItem");
		bean.setOpt("recommendItems");
		// Sends the current user's id and token; the reply comes back to handlerMsg with arg1 130.
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		Request.getInstance().sendRequest(baseFragmentHandler, bodyMap, 130);
	}
	/**上传运动记录*/
	private void upload(){
		// Unlike the item request, the upload also sends a title map. The progress dialog is shown
		// right after sending, and the reply arrives with arg1 11.
		HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(mContext);	
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(trackBean);
		
		Request.getInstance().sendRequest(baseFragmentHandler, titleMap, bodyMap, 11);
		ProgressDialogUtil.getInstance().showProgressDialog(mContext, true);
	}

	@SuppressWarnings("unused")
	private void write(String ste) {
		try {
			FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "up.txt"));
			fos.write(ste.getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private String read() {
		String path = "";
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new  InputStreamReader(new FileInputStream(new File(Environment.getExternalStorageDirectory(),"up.txt"))));
			String s = null;
			while((s  = br.readLine())!=null){          
				sb.append(s);       
			}      
			br.close(); 

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}    
		path = sb.toString();
		return path;
	}


	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Both list indicators are stopped for every reply, success or not, so a pending pull
		// never keeps spinning.
		listView.stopLoadMore();
		listView.stopRefresh(); 
		switch (msg.what) {
		// A what of 0 carries the reply text; any other value shows msg.obj as a toast. Within
		// case 0, result "10000" is handled according to arg1, and any other result code goes to
		// Codes.Show.
		case 0:
				String result = msg.obj.toString();
				Log.d("tag", result);
				ResponseBean responseBean  = Parser.parseResponse(result);
				if(responseBean.getResult().equalsIgnoreCase("10000")){
					if(msg.arg1 == 11){
						final RunnerBean bean = Parser.parseCommitMotion(responseBean.getData());
						// Saving the chosen item id and updating the local upload status run on a
						// background thread, so finish below can happen before they complete.
						new Thread(new Runnable() {
							@Override
							public void run() {
								SharedPreferencesUtils.saveSharedPreferences(context,"shanpaoItemId", list.get(shanpao_id).getItem_id()+"");
								RunsDBManage.shareManage(mContext).updateUploadStatusFromOnlyNum(trackBean.getOnly_num());
							}
						}).start();
						
						ToastUtil.showShortToast(mContext, "上传完成");
						// With a record, server fields are merged into it and the record is
						// returned under "sportbean". Without one but with a request, the parsed
						// RunnerBean is returned instead. finish runs in both cases, and also when
						// neither applies.
						if(isRecord){
							updateSportData(sportBean, responseBean.getData());
							Intent intent = new Intent();
							intent.putExtra("sportbean", sportBean);
							setResult(finishCode, intent);
						}else if(trackBean!=null){
							Intent intent = new Intent();
							intent.putExtra("RunnerBean", bean);
							setResult(finishCode, intent);
						}
						finish();
						
					}else if(msg.arg1 == 130){
						ArrayList<RecommendItemsResponse>  tempList = RecommendItemsResponse.parse(responseBean.getData());
						if(tempList != null){
							if(tempList != null && tempList.size() > 0){
								// A short page, e.g. 7 items when perpage is 10, means there is
								// nothing more to load. An empty or null list also disables
								// load-more, and a null list adds a parse-error toast.
								if(tempList.size() < perpage){
									listView.setPullLoadEnable(false);
								}
								if(action ==  refresh){
									list.clear();
									list.addAll(tempList);
									// The selection index is reset to whatever the adapter's
									// reflush returns after the new data.
									shanpao_id = adapter.reflush();
									adapter.notifyDataSetChanged();
								}else if(action == loadmore){
									list.addAll(tempList);
									shanpao_id = adapter.reflush();
									adapter.notifyDataSetChanged();
								}
							}else{
								listView.setPullLoadEnable(false);
							}
						}else{
							listView.setPullLoadEnable(false);
							ToastUtil.showShortToast(mContext, "数据解析异常");
						}
					}
					
				}else{
					Codes.Show(this, responseBean.getResult());
				}
				break;
			default:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

		}
	}

	// Copies each listed field from the reply JSON into the record only when the key exists and is
	// not null; absent keys keep their old values. For {"motion_id":5,"run_mileage":null}, only
	// motion_id changes, to 5. Any exception stops the copy, and fields set before it are kept.
	private void updateSportData(SportBean sport ,String data){
		try{
			// Marks the record as not local and gives it an item title taken from the request it
			// was uploaded with.
			sport.setLocale(false);
			ShanPaoItemBean item = new ShanPaoItemBean();
			item.setTitle(sport.getCmr().getItem_title());
			sport.setBean(item);
			JSONObject child  = new JSONObject(data);
			if (child.has("motion_id") && !child.isNull("motion_id")) {
				String motion_id = child.getInt("motion_id")+"";
				sport.setMotion_id(Integer.parseInt(motion_id));
			}
			if (child.has("item_id") && !child.isNull("item_id")) {
				String item_id = child.getInt("item_id")+"";
				sport.setItem_id(Integer.parseInt(item_id));
			}
			if (child.has("start_time") && !child.isNull("start_time")) {
				String start_time = child.getLong("start_time")+"";
				sport.setStart_time(Long.parseLong(start_time));
			}
			if (child.has("finish_time")&& !child.isNull("finish_time")) {
				String finish_time = child.getLong("finish_time")+"";
				sport.setFinish_time(Long.parseLong(finish_time));
				// The date is derived from the same finish_time through DateUtil.getYearMonth.
				sport.setDate(DateUtil.getYearMonth(new StringBuilder(String.valueOf(child.getLong("finish_time"))).toString()));
			}
			if (child.has("run_mileage")&& !child.isNull("run_mileage")) {
				String run_mileage = child.getInt("run_mileage")+"";
				sport.setRun_mileage(Integer.parseInt(run_mileage));
			}
			if (child.has("average_speed")&& !child.isNull("average_speed")) {
				String average_speed = child.getDouble("average_speed")+"";
				sport.setAverage_speed(Double.parseDouble(average_speed));
			}
			if (child.has("fastest_speed")&& !child.isNull("fastest_speed")) {
				String fastest_speed = child.getDouble("fastest_speed")+"";
				sport.setFastest_speed(Double.parseDouble(fastest_speed));
			}
			if (child.has("slowest_speed")&& !child.isNull("slowest_speed")) {
				String slowest_speed = child.getDouble("slowest_speed")+"";
				sport.setSlowest_speed(Double.parseDouble(slowest_speed));
			}
			if (child.has("time_use")&& !child.isNull("time_use")) {
				String time_use = child.getInt("time_use")+"";
				sport.setTime_use(Integer.parseInt(time_use));
			}
			if (child.has("use_calorie")&& !child.isNull("use_calorie")) {
				String use_calorie = child.getInt("use_calorie")+"";
				sport.setUse_calorie(Integer.parseInt(use_calorie));
			}
			
			
			if (child.has("donate_money")&& !child.isNull("donate_money")) {
				String donate_money = child.getInt("donate_money")+"";
				sport.setDonate_money(Integer.parseInt(donate_money));
			}
			if (child.has("earning_money")&& !child.isNull("earning_money")) {
				String earning_money = child.getInt("earning_money")+"";
				sport.setEarning_money(Integer.parseInt(earning_money));
			}
			
			
			if (child.has("valid_distance")&& !child.isNull("valid_distance")) {
				String valid_distance = child.getInt("valid_distance")+"";
				sport.setValid_distance(Integer.parseInt(valid_distance));
			}
			if (child.has("altitude")&& !child.isNull("altitude")) {
				String altitude = child.getInt("altitude")+"";
				sport.setAltitude(Integer.parseInt(altitude));
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// Clears isInFragment and reloads the item list.
	public void  reflush(){
		isInFragment= false;
		getRecommendShanPao();
	}

	private boolean isRunCommit = false;
	private boolean isInFragment = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns an "isreturn" true result with finishCode and finishes only when not in a
		// fragment and the screen was opened with a "trackbean" extra. Every other key goes to the
		// default handling.
		if(!isInFragment){
			if(isRunCommit){
				if(keyCode == KeyEvent.KEYCODE_BACK){
					Intent intent = new Intent();
					intent.putExtra("isreturn", true);
					setResult(finishCode, intent);
					finish();
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
