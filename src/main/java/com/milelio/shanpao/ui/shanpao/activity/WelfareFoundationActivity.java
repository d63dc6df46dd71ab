/*
 * Shows one charity fund's details in a header above a paged, pull-to-refresh list of its donation
 * items. The fund id and name come from intent extras. initData binds the adapter to the list and
 * starts two independent requests: "fundInfo" fills the header through setFundInfo, and
 * "donateItemList" fills the list through setList. The page and action fields are shared state.
 * onRefresh and onLoadMore set them before each list request, setList uses action to choose
 * between replacing and appending, and the error callbacks undo a load-more's page step. Tapping
 * an item opens DonateItemDetailActivity for that item.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Text;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.FundBean;
import com.milelio.shanpao.model.bean.FundItemBean;
import com.milelio.shanpao.model.request.FundRequest;
import com.milelio.shanpao.model.response.FundItemResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.PublicWelfareListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *   基金详情 页
 * 
 */

public class WelfareFoundationActivity extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private ImageView back = null;
	
	/**
	 * Title view. It shows the intent's fund_name first, and setFundInfo later replaces it with
	 * the server's name or a default title.
	 */
	private TextView centerName = null;
	
	/**
	 *   基金头像
	 */
	private ImageView welfare_icon = null;
	
	/**
	 *   基金名字
	 */
	private TextView welfare_name = null;
	
	/**
	 *  是否是官方机构
	 */
	private ImageView welfare_is_official = null;
	
	/**
	 *  机构类型文本
	 */
	private TextView welfare_is_official_txt = null;
	
	/**
	 *   基金介绍
	 */
	private Item_Text welfare_introduce = null;
	
	/**
	 *   慈善累计
	 */
	private TextView raise_money = null;
	
	/**
	 *   捐助项目数
	 */
	private TextView item_num = null;
	
	/**
	 *   参与用户数
	 */
	private TextView attend_num = null;
	
	/**
	 *   ListView
	 */
	private XListView listView = null;
	
	/**
	 *    页码
	 */
	private int page = 0;
	
	/**
	 *   标示数据操作，刷新
	 */
	private int action = 1000;
	
	/**
	 * Value of action that makes setList replace the list. action starts at this value, so the
	 * first load from initData replaces.
	 */
	private final int refresh = 1000;
	
	/**
	 * Value of action that makes setList append to the list.
	 */
	private final int loadmore = 1001;
	
	private LayoutInflater inflater = null;

	/**
	 * Header inflated with no parent and added to the list. The fund widgets are looked up inside
	 * it rather than in the activity's content view.
	 */
	private View mHeadView = null;

	/**
	 *   公益项目 数据
	 */
	private List<FundItemBean> list = null;
	
	/**
	 *   公益项目列表适配器
	 */
	private PublicWelfareListAdapter adapter = null;
	
	/**
	 *  基金id
	 */
	private int fund_id = -1;
	
	/**
	 *   基金名字
	 */
	private String fund_name = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_foundation);
		// initView must run before initData, because initData uses centerName, listView and the
		// adapter setup that follows.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		centerName = (TextView) findViewById(R.id.center_txt);
		
		inflater = LayoutInflater.from(this);
		mHeadView = inflater.inflate(R.layout.layout_welfare_foundation_header,null);
		
		welfare_icon = (ImageView) mHeadView.findViewById(R.id.welfare_icon);
		welfare_name = (TextView) mHeadView.findViewById(R.id.welfare_name);
		welfare_is_official = (ImageView) mHeadView.findViewById(R.id.welfare_is_official);
		welfare_is_official_txt = (TextView) mHeadView.findViewById(R.id.welfare_is_official_txt);
		welfare_introduce = (Item_Text) mHeadView.findViewById(R.id.welfare_introduce);
		raise_money = (TextView) mHeadView.findViewById(R.id.oof_raise_money);
		item_num = (TextView) mHeadView.findViewById(R.id.oof_item_num);
		attend_num = (TextView) mHeadView.findViewById(R.id.oof_attend_num);
		
		listView = (XListView) findViewById(R.id.welfare_item_list);
		// Rows are read in onItemClick through parent.getAdapter(), so positions there count this
		// header. The null check in onItemClick skips rows that carry no item.
		listView.addHeaderView(mHeadView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
	}

	@Override
	protected void initData() {
		// fund_id stays -1 without this extra. Both getFundInfo and getFundItemList then toast and
		// send nothing.
		if (null != getIntent() && getIntent().hasExtra("fund_id")) {
			fund_id = getIntent().getIntExtra("fund_id", -1);
		}
		
		if (null != getIntent() && getIntent().hasExtra("fund_name")) {
			fund_name = getIntent().getStringExtra("fund_name");
		}
		
		if (!TextUtils.isEmpty(fund_name)) {
			centerName.setText(fund_name);
		}
		
		// The adapter holds this same list instance. setList changes it in place and then
		// notifies, so the field must not be reassigned after this point.
		list = new ArrayList<FundItemBean>();
		adapter = new PublicWelfareListAdapter(this, list);
		listView.setAdapter(adapter);
		// The two requests run independently and may finish in either order. Only getFundItemList
		// shows the progress dialog, but callbacks of both requests close it.
		getFundInfo();
		getFundItemList();
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * 
	 *   获取基金信息
	 */
	private void getFundInfo(){
		
		// The -1 sentinel means no fund id arrived in the intent.
		if (fund_id == -1) {
			ToastUtil.showShortToast(this, "没有基金id");
			return;
		}
		
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
			return;
		}
		FundRequest cd = new FundRequest();
		cd.setCmd("Fund");
		cd.setOpt("fundInfo");
		cd.setFund_id(fund_id);
		cd.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		cd.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		
		// Failures only show a message. The header keeps whatever the layout and the intent title
		// put there.
		Request.post(context, cd,new ResCallBack() {

			@Override
			public void onFailure(int errCode, String msg,Throwable t) {
				closeProgressDialog();
				ToastUtil.showShortToast(context, msg);
			}

			@Override
			public void onSuccess(Object result, String msg) {
				closeProgressDialog();
				setFundInfo(msg);
			}

			@Override
			public void onErrCode(String code, String msg) {
				closeProgressDialog();
				Codes.Show(context, code);
			}
		});

	}
	
	/**
	 * 
	 *   获取基金项目列表
	 */
	private void getFundItemList(){
		
		if (fund_id == -1) {
			ToastUtil.showShortToast(this, "没有基金id");
		}else if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
		}else{
			FundRequest cd = new FundRequest();
			cd.setCmd("Fund");
			cd.setOpt("donateItemList");
			cd.setFund_id(fund_id);
			// For this request, paging starts at 0 (see onRefresh), with 20 items per page.
			cd.setPage(page);
			cd.setPerpage(20);
			cd.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			cd.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			
			showProgressDialog(context, true);
			Request.post(context, cd,new ResCallBack() {
				
				@Override
				public void onFailure(int errCode, String msg,Throwable t) {
					// This undoes the increment made in onLoadMore, so the next pull asks for the
					// same page again. For example, with page at 1, a load-more sets it to 2; on
					// failure it goes back to 1, and the next pull requests 2 again. The page > 0
					// guard keeps page from going below zero.
					if (action == loadmore && page > 0) {
						page --;
					}
					// Both indicators are stopped because either a refresh or a load-more may have
					// started this request.
					listView.stopLoadMore();
					listView.stopRefresh();
					closeProgressDialog();
					ToastUtil.showShortToast(context, msg);
				}
				
				@Override
				public void onSuccess(Object result, String msg) {
					// The indicators are stopped before parsing, so they clear even if setList
					// returns early.
					listView.stopLoadMore();
					listView.stopRefresh();
					closeProgressDialog();
					setList(msg);
				}
				
				@Override
				public void onErrCode(String code, String msg) {
					if (action == loadmore && page > 0) {
						page --;
					}
					listView.stopLoadMore();
					listView.stopRefresh();
					closeProgressDialog();
					Codes.Show(context, code);
				}
			});
		}
	}
	
	/**
	 *   设置基金项目列表
	 */
	private void setList(String msg){
		FundItemResponseBean tempBean = GsonTool.toObject(msg, FundItemResponseBean.class);
		if (tempBean != null) {
			List<FundItemBean> tempList = tempBean.getList();
			// A null or empty page is taken to mean there is nothing more, so pulling to load more
			// is turned off.
			if (tempList != null && tempList.size() > 0) {
				
				// A refresh replaces the rows and a load-more appends them. Any other action value
				// adds nothing but still reaches the count check below.
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}else if(action == loadmore){
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				
				// 根据后端返回数据判断加载
				if (tempBean.getCount() == list.size()) {
					listView.setPullLoadEnable(false);
				}
			}else{
				listView.setPullLoadEnable(false);
			}
		}
	}

	/**
	 *   基金数据设置UI
	 */
	private void setFundInfo(String msg){
		// On a parse failure only a toast appears. The header fields keep their previous content.
		FundBean tempBean = GsonTool.toObject(msg, FundBean.class);
		
		if (tempBean != null) {
			
			if (!TextUtils.isEmpty(tempBean.getFund_name())) {
				centerName.setText(tempBean.getFund_name());
			}else {
				centerName.setText("基金详情");
			}
			
			if (!TextUtils.isEmpty(tempBean.getIcon_src())) {
				DisplayUtil.display44(tempBean.getIcon_src(), welfare_icon);
			}
			welfare_name.setText(tempBean.getFund_name());
			
			// label_type 1 shows the official icon and text, and 2 shows the folk-organization
			// icon and text. Any other value leaves both as they were.
			if (tempBean.getLabel_type() == 1) {
				BitmapCache.display(R.drawable.official, welfare_is_official);
				welfare_is_official_txt.setText("官方认证机构");
				welfare_is_official_txt.setTextColor(context.getResources().getColor(R.color.primary1));
			}else if(tempBean.getLabel_type() == 2){
				BitmapCache.display(R.drawable.folk, welfare_is_official);
				welfare_is_official_txt.setText("民间组织");
				welfare_is_official_txt.setTextColor(0xFF258FFF);
			}
			
			if (!TextUtils.isEmpty(tempBean.getIntro())) {
				welfare_introduce.setText(tempBean.getIntro());
			}
			
			// A zero total is shown as "--". Otherwise the amount is formatted by
			// AmountUtil.convertFtoY and given a 元 suffix.
			if (tempBean.getDonate_money() == 0) {
				raise_money.setText("--");
			}else{
				raise_money.setText(AmountUtil.convertFtoY(tempBean.getDonate_money())+"元");
			}
			
			// A zero item count is likewise shown as "--" instead of "0个".
			if (tempBean.getDonate_item_num() == 0) {
				item_num.setText("--");
			}else{
				item_num.setText(tempBean.getDonate_item_num() + "个");
			}
			
			if (tempBean.getJoin_item_num() == 0) {
				attend_num.setText("--");
			}else{
				attend_num.setText(AmountUtil.convertFtoKMNotDot(tempBean.getDonate_mileage()) + "KM");
			}
			
		}else{
			ToastUtil.showShortToast(context, "数据返回或解析异常");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 0 and turns load-more back on, since setList may have turned
		// it off.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getFundItemList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// page is incremented before the request. The error callbacks in getFundItemList step it
		// back if the request fails.
		page ++;
		listView.setPullLoadEnable(true);
		getFundItemList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// parent.getAdapter() is used rather than the field adapter, so that position is resolved
		// against the list's own adapter, header rows included.
		FundItemBean tempBean = (FundItemBean) parent.getAdapter().getItem(position);
		if (tempBean != null) {
			Intent intent = new Intent(this, DonateItemDetailActivity.class);
			// DonateItemDetailActivity reads the item id, name and fund id from these extra keys.
			intent.putExtra("donated_item_id", tempBean.getDonated_id());
			intent.putExtra("donated_name", tempBean.getDonated_name());
			intent.putExtra("fund_id", tempBean.getFund_id());
			startActivity(intent);
		}
	}

}
