/*
 * Shows the signed-in user's runs in a pull-to-refresh list with two tabs: joined (type 1) and
 * launched (type 2). One list and one adapter serve both tabs. Tab taps, pull refresh, load more
 * and a result from the edit screen all set the page and action fields, then call getShanPaoList,
 * which sends a request tagged 22 or 23. The reply comes back through handlerMsg. It applies the
 * reply only when the tag still matches the current type, then replaces or extends the list
 * according to action. Tapping a row opens a detail, payment, completion or edit screen chosen by
 * the type and the item's status.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.shanpao.MyShanPaoListAdapter;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.MyShanPaoListRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoListResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.shanpao.CreateShanPaoActivity;
import com.milelio.shanpao.ui.activity.shanpao.EditMyShanPaoActivity;
import com.milelio.shanpao.ui.activity.shanpao.ImproveShanPaoActivity;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的闪跑
 *
 */
public class MyShanPaoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {

	private ImageView back                      = null;
	private TextView right_txt;
	private TextView bt_participation           = null;   //参与的
	private TextView bt_launch                  = null;
	private View participation_line             = null;
	private View launch_line                    = null;
	private XListView listView                  = null;
	private MyShanPaoListAdapter adapter        = null;
	private int type                            = 1;      //类型 1:参与    2:发起
	/**
	 * Zero-based page index sent with each request; onLoadMore raises it by one, and a failed
	 * load-more reply lowers it again so the same page is asked for next time.
	 */
	private int page                            = 0;
	/**
	 * Page size sent to the server; handlerMsg separately treats a reply of fewer than 10 rows as
	 * the last page.
	 */
	private int perpage                         = 10;
	/**
	 * Holds either refresh or loadmore; it decides whether handlerMsg replaces or appends to list,
	 * and whether a failure rolls page back.
	 */
	private int action                          =1000;
	private final int  refresh                  =1000;
	private final int  loadmore                 =1001;
	private LinearLayout fabu;
	private LinearLayout nothingdate;
	/**
	 * The same instance is handed to the adapter in initData, so it is always changed in place and
	 * followed by notifyDataSetChanged, never reassigned.
	 */
	private List<ShanPaoItemBean> list=null;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is taken from the adapter attached to parent rather than from list by index; a
		// null item makes the tap do nothing.
		ShanPaoItemBean bean=(ShanPaoItemBean) parent.getAdapter().getItem(position);
		if(bean!=null){
			// Joined rows open the detail screen with only the item id, whatever their status.
			if(type==1){      //参与
				Intent intent=new Intent(MyShanPaoActivity.this,ShanPaoDetailActivity.class);
				intent.putExtra("item_id", bean.getItem_id());
				startActivity(intent);
			}else if(type==2){      //发起
				// Launched rows with status 4 or 5 open the detail screen with the whole bean as
				// well as the id; 3, 6 and every other status go to other screens below.
				if(bean.getItem_status()==4
						||   bean.getItem_status()==5){
					Intent intent=new Intent(MyShanPaoActivity.this,ShanPaoDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("item_bean", bean);
					intent.putExtras(bundle);
					intent.putExtra("item_id", bean.getItem_id());
					startActivity(intent);
				}else if(bean.getItem_status()==3){  //支付
					// The payment screen gets the id, the title, the target amount as total_fee
					// and the trade number.
					Intent intent=new Intent(MyShanPaoActivity.this,ChooseModeOfPayActivity.class);
					intent.putExtra("item_id", bean.getItem_id());
					intent.putExtra("title", bean.getTitle());
					intent.putExtra("total_fee", bean.getTarget_amount());
					intent.putExtra("trade_no", bean.getOut_trade_no());
					startActivity(intent);
				}else if(bean.getItem_status()==6){  //完善信息
					Intent intent=new Intent(MyShanPaoActivity.this,ImproveShanPaoActivity.class);
					intent.putExtra("item_id", bean.getItem_id());
					intent.putExtra("trade_no", bean.getOut_trade_no());
					startActivity(intent);
				}else{
					// Any status not matched above opens the edit screen for a result;
					// onActivityResult reloads the launched list only when it answers 10006 to
					// request 10005.
					Intent intent=new Intent(MyShanPaoActivity.this,EditMyShanPaoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("item_bean", bean);
					intent.putExtras(bundle);
					startActivityForResult(intent, 10005);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myframe_status);
		initView();
		// initData must come after initView because it sets the adapter on listView, which
		// initListView assigns, and then starts the first load for type 1.
		initData();
		MobclickAgent.onEvent(this, "I_my_fun_run_my_fun_run_page");
		bindListener();
	}
	
	@Override
	protected void initView() {
		right_txt=(TextView) findViewById(R.id.right_txt);
		nothingdate = (LinearLayout) findViewById(R.id.ll_nothingdate);
		back = (ImageView) findViewById(R.id.left_res);
		fabu=(LinearLayout)findViewById(R.id.ll_fubu);
		bt_participation = (TextView) findViewById(R.id.bt_participation);   
		bt_participation.setOnClickListener(this);
		participation_line=findViewById(R.id.bt_participation_line);
		bt_launch = (TextView) findViewById(R.id.bt_launch);
		bt_launch.setOnClickListener(this);
		launch_line=findViewById(R.id.bt_launch_line);
		right_txt.setOnClickListener(this);
		fabu.setOnClickListener(this);
		back.setOnClickListener(this);
		nothingdate.setOnClickListener(this);
		// The starting colours mark the joined tab, matching the default type of 1.
		bt_participation.setTextColor(getResources().getColor(R.color.shanpao_red));
		bt_launch.setTextColor(getResources().getColor(R.color.shanpao_grey));
		initListView();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		list =new ArrayList<ShanPaoItemBean>();
		adapter=new MyShanPaoListAdapter(MyShanPaoActivity.this,list);
		adapter.setType(type);
		listView.setAdapter(adapter);
		getShanPaoList();
	}

	/**
	 * 初始化Listview
	 */
	private void initListView(){
		listView=(XListView) findViewById(R.id.listview);
		// Load more starts enabled; handlerMsg turns it off after a short or empty page, and each
		// refresh, tab switch or load-more call turns it on again.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}
	/**
	 * 获取闪跑列表数据
	 */
	private void getShanPaoList() {
		// Without a cached user no request is sent and no progress dialog is shown.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(MyShanPaoActivity.this, "数据库异常");
		} else {
			MyShanPaoListRequest bean = new MyShanPaoListRequest();
			// The joined tab uses RunItem/getJoinItems with an extra type field of 2; the launched
			// tab uses PublishItem/getMyPublishItems without it.
			if(type==1){
				bean.setCmd("RunItem");
				bean.setOpt("getJoinItems");
				bean.setType(2);
			}else if(type==2){
				bean.setCmd("PublishItem");
				bean.setOpt("getMyPublishItems");
			}
			bean.setPage(page);
			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String,String> title_map = RequestDataCreate.creataTitleMap(this);
			HashMap<String,String> body_map = RequestDataCreate.creataBodyMap(bean);
			// handlerMsg compares this tag (22 or 23) with msg.arg1, so it can drop a reply meant
			// for the other tab.
			if(type==1){
				Request.getInstance().sendRequest(handler, title_map, body_map, 22);
			}else if(type==2){
				Request.getInstance().sendRequest(handler, title_map, body_map, 23);
			}
			ProgressDialogUtil.getInstance().showProgressDialog(MyShanPaoActivity.this, true);
		}
	}
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog and both list indicators are reset on every reply, before the outcome is
		// checked, so a failed request also ends the spinners.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only result code 10000 counts as success; any other code is turned into text by
			// Codes and shown as a toast.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				// Both the tag and the current type must match. Example: tapping launched while a
				// joined request is in flight sets type to 2, so the later tag-22 reply falls
				// through and is ignored.
				if(msg.arg1==22&&type==1){
					//参与
					ShanPaoListResponse bean=Parser.parseShanPaoListResponse(responseBean.getData());
					if(bean!=null){
						int count=bean.getCount();
						// Visibility follows the server's count, not the size of the returned
						// page; a zero count on this tab shows the nothing-data view.
						if(count>0){
							listView.setVisibility(View.VISIBLE);
							nothingdate.setVisibility(View.GONE);
							fabu.setVisibility(View.GONE);
						}else{
							listView.setVisibility(View.GONE);
							nothingdate.setVisibility(View.VISIBLE);
							fabu.setVisibility(View.GONE);
						}
						List<ShanPaoItemBean> tempList=bean.getList();
						if(tempList!=null&&tempList.size()>0){
							// A page with fewer than 10 rows, e.g. 7 when perpage is 10, is taken
							// as the last one and turns off further load more.
							if(tempList!=null&&tempList.size()<10){
								//数据完毕
								listView.setPullLoadEnable(false);
							}
							// Refresh replaces the contents; load more appends. For example,
							// loading pages 0, 1 and 2 of 10 rows each leaves 30 rows.
							if(action==refresh){
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}else if(action==loadmore){
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						}else{
							// An empty page turns off load more and leaves the rows already in
							// list as they are.
							listView.setPullLoadEnable(false);
						}
					}else{
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(MyShanPaoActivity.this, "数据解析异常");
					}
				}else if(msg.arg1==23&&type==2){
					//发起
					ShanPaoListResponse bean=Parser.parseShanPaoListResponse(responseBean.getData());
					if(bean!=null){
						int count=bean.getCount();
						if(count>0){
							listView.setVisibility(View.VISIBLE);
							nothingdate.setVisibility(View.GONE);
							fabu.setVisibility(View.GONE);
						}else{
							// On the launched tab a zero count shows the publish prompt instead of
							// the nothing-data view.
							listView.setVisibility(View.GONE);
							nothingdate.setVisibility(View.GONE);
							fabu.setVisibility(View.VISIBLE);
						}
						List<ShanPaoItemBean> tempList=bean.getList();
						if(tempList!=null&&tempList.size()>0){
							if(tempList!=null&&tempList.size()<10){
								//数据完毕
								listView.setPullLoadEnable(false);
							}
							if(action==refresh){
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}else if(action==loadmore){
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						}else{
							listView.setPullLoadEnable(false);
						}
					}else{
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(MyShanPaoActivity.this, "数据解析异常");
					}
				}
			} else {
				// A failed load more undoes the increment from onLoadMore so the next pull asks
				// for the same page again; a failed refresh leaves page at 0.
				if(action==loadmore){
					page=page-1;
				}
				Codes codes = new Codes(MyShanPaoActivity.this);
				String res = codes.getCodes(responseBean.getResult());
				Toast.makeText(MyShanPaoActivity.this, res, Toast.LENGTH_SHORT).show();
			}
			break;
		case 600:
			// 网络异常
			if(action==loadmore){
				page=page-1;
			}
			ToastUtil.showShortToast(MyShanPaoActivity.this, getResources().getString(R.string.network_error));
			break;
		case 601:
			// 连接异常
			if(action==loadmore){
				page=page-1;
			}
			ToastUtil.showShortToast(MyShanPaoActivity.this, getResources().getString(R.string.connect_error));
			// A connection error also turns off load more, while the network-error case above
			// leaves it as it was.
			listView.setPullLoadEnable(false);
			break;
		}
	}
	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_participation:
			// Switching to joined resets paging to page 0 in refresh mode, empties the shared list
			// and shows the nothing-data view until the reply decides visibility.
			type=1;
			adapter.setType(type);
			page=0;
			action=refresh;
			listView.setPullLoadEnable(true);
			nothingdate.setVisibility(View.VISIBLE);
			fabu.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);	
			bt_participation.setTextColor(getResources().getColor(R.color.shanpao_red));
			bt_launch.setTextColor(getResources().getColor(R.color.shanpao_grey));
			launch_line.setVisibility(View.GONE);
			participation_line.setVisibility(View.VISIBLE);
			if(list!=null&&list.size()>0){
				list.clear();
				adapter.notifyDataSetChanged();
			}
			getShanPaoList();
			break;
		case R.id.bt_launch:
			// The same reset for the launched tab, with the publish prompt as the placeholder.
			type=2;
			adapter.setType(type);
			page=0;
			action=refresh;
			listView.setPullLoadEnable(true);
			nothingdate.setVisibility(View.GONE);
			fabu.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			bt_participation.setTextColor(getResources().getColor(R.color.shanpao_grey));
			bt_launch.setTextColor(getResources().getColor(R.color.shanpao_red));
			launch_line.setVisibility(View.VISIBLE);
			participation_line.setVisibility(View.GONE);
			if(list!=null&&list.size()>0){
				list.clear();
				adapter.notifyDataSetChanged();
			}
			getShanPaoList();
			break;
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			// finish() removes this screen, so backing out of the create screen does not return
			// here.
			Intent intent=new Intent(MyShanPaoActivity.this,CreateShanPaoActivity.class);
			intent.putExtra("stuatus", 1);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit screen started from onItemClick with request 10005 and answering 10006
		// triggers a reload; it forces type 2 and reloads from page 0.
		if(resultCode==10006&&requestCode==10005){
			type=2;
			action=refresh;
			page=0;
			listView.setPullLoadEnable(true);
			getShanPaoList();
		}
	}
	
	@Override
	public void onRefresh() {
		// A pull refresh always restarts from page 0 and turns load more back on before
		// requesting.
		action=refresh;
		page=0;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}
	
	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent; handlerMsg steps it back if the request
		// fails.
		action=loadmore;
		page=page+1;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}
}
