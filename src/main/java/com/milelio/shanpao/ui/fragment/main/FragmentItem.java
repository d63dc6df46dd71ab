/*
 * Shows a paged ranking of items: the first page's top entry fills a header card and the remaining
 * entries fill an XListView. onCreateView builds the views, then initData sends the first request.
 * Pull-to-refresh resets to page 0 and replaces the list, while load-more asks for the next page
 * and appends. Replies come back through handlerMsg, which uses the shared page and action fields
 * to decide how to apply them. Tapping the header or a row opens ShanPaoDetailActivity with that
 * entry's item_id.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.shanpao.CommonRankAdapter;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentItem extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View itemView = null;

	private XListView itemList = null;

	private List<Sponsor> list_item = null;

	private CommonRankAdapter adapter_item = null;

	private View itemHeader = null;

	private RelativeLayout first_item = null;

	private ImageView item_cover = null;

	private TextView item_name = null;

	private TextView attend_num = null;
	
	/**
	 * Set only by a refresh reply. It stays null until the first page arrives, so a header tap
	 * before then does nothing.
	 */
	private Sponsor firstItem = null;
	
	private Context context;
	/**
	 * Zero-based page index sent with each request. For example, refresh sends 0, and each
	 * load-more sends 1, 2 and so on.
	 */
	private int page = 0;

	private int perpage = 10;
	
	/**
	 * Holds refresh or loadmore for the request in flight. handlerMsg reads it to choose between
	 * replacing and appending, and whether to step page back. It starts as refresh so the initial
	 * load replaces.
	 */
	private int action = 1000;
	
	private final int refresh = 1000;
	private final int loadmore = 1001;

	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		mInflater = LayoutInflater.from(context);
		layout_view = inflater.inflate(R.layout.fragment_item, null);
		initView();
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {
		itemList = (XListView) layout_view.findViewById(R.id.hot_item_list);
		// The same list object is kept across calls so the adapter built below keeps pointing at
		// it.
		if (list_item == null){
			list_item = new ArrayList<Sponsor>();
		}else{
			list_item.clear();
		}
		this.itemHeader = this.mInflater.inflate(R.layout.layout_hot_item_header,
				null);
		
		this.first_item = (RelativeLayout) itemHeader.findViewById(R.id.first_item);
		
		this.first_item.setOnClickListener(this);
		
		item_cover = (ImageView) itemHeader.findViewById(R.id.item_cover);
		item_name = (TextView) itemHeader.findViewById(R.id.item_name);
		attend_num = (TextView) itemHeader.findViewById(R.id.item_attend_num);
		// The header is added before setAdapter, so the list treats it as a row above the data.
		itemList.addHeaderView(itemHeader);
		itemList.setPullLoadEnable(true);
		itemList.setPullRefreshEnable(true);
		itemList.stopLoadMore();
		itemList.stopRefresh();
		itemList.setXListViewListener(this);
		itemList.setOnItemClickListener(this);
		// The adapter shares list_item, so handlerMsg edits that list and then calls
		// notifyDataSetChanged instead of swapping adapters.
		adapter_item = new CommonRankAdapter(context, list_item);
		adapter_item.setType(2);
		itemList.setAdapter(adapter_item);
	}

	@Override
	protected void initData() {
		adapter_item.setType(2);
		requestRank("rank","getItemsRankList");
	}
	
	/**
	 * Builds a rank request from the current page and perpage plus the logged-in user's id and
	 * token. Without user info it only shows a toast: nothing is sent and no progress dialog
	 * appears.
	 */
	private void requestRank(String cmd,String opt) {
		if(ShanPaoApplication.sUserInfo == null){
			ToastUtil.showShortToast(context, "数据库异常");
		}else{
			RankRequestBean bean = new RankRequestBean();
			bean.setCmd(cmd);
			bean.setOpt(opt);
			bean.setPage(page);
			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// handlerMsg acts only on a reply whose arg1 is 63, the same number passed here.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 63);
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}
		
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.first_item:
			// Before any refresh reply, firstItem is null and the tap is ignored. An id of zero or
			// less shows an error toast instead of opening details.
			if(firstItem != null){
				if( firstItem.getItem_id() > 0){
					Intent intent = new Intent(context,ShanPaoDetailActivity.class);
					intent.putExtra("item_id", firstItem.getItem_id());
					startActivity(intent);
				}else{
					ToastUtil.showShortToast(context, "服务器返回数据异常");
				}
			}
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taking the item from the parent's adapter rather than adapter_item keeps position
		// aligned with the header rows above the data. Rows that yield no Sponsor are skipped.
		Sponsor bean =(Sponsor)parent.getAdapter().getItem(position);
		if(bean != null){
			if(bean.getItem_id() > 0){
				Intent intent = new Intent(context,ShanPaoDetailActivity.class);
				intent.putExtra("item_id", bean.getItem_id());
				startActivity(intent);
			}else{
				ToastUtil.showShortToast(context, "服务器返回数据异常");
			}
		}
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);

		String result = msg.obj.toString();
		Log.d("tag", result);
		// The dialog and both pull indicators are stopped for every message, whatever its outcome.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		itemList.stopLoadMore();
		itemList.stopRefresh();

		// Becomes true only when the payload parses into a SponsorRankResponseBean. An unparsed
		// payload, a non-success result or any what other than 0 leaves it false.
		boolean loaded = false;
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);
			if (responseBean != null && responseBean.getResult() != null && responseBean.getData() != null) {
				if (responseBean.getResult().equalsIgnoreCase("10000")) {
					if (msg.arg1 == 63) {
						SponsorRankResponseBean bean = Parser
								.parseSponsor(responseBean.getData());
						if(bean != null){
							loaded = true;
							List<Sponsor> tempList = bean.getList();
							if(tempList != null && tempList.size() > 0){
								// A short page means the server has no more. With perpage 10, a
								// reply of 7 turns load-more off.
								if(tempList.size() < perpage){
									itemList.setPullLoadEnable(false);
								}
								if(action == refresh){
									// the first entry is shown in the header, the rest in the list
									firstItem = tempList.get(0);
									if(firstItem != null){
										if(TextUtils.isEmpty(firstItem.getImg_src())){
											item_cover.setImageResource(R.drawable.people);
										}else{
											ShanPaoApplication.finalBitmap.display(item_cover, firstItem.getImg_src());
										}
										item_name.setText(firstItem.getTitle());
										attend_num.setText("参与人数："+firstItem.getEntry_num()+"人");
									}
									// After this, a full refresh page of 10 leaves 9 rows in the
									// list.
									tempList.remove(0);
									list_item.clear();
									list_item.addAll(tempList);
									adapter_item.notifyDataSetChanged();
								}else if(action == loadmore){
									list_item.addAll(tempList);
									adapter_item.notifyDataSetChanged();
								}
							}else{
								itemList.setPullLoadEnable(false);
								return;
							}
						}else{
							ToastUtil.showShortToast(context, "数据返回或解析异常");
						}
					}
				} else {
					Codes codes = new Codes(context);
					String res = codes.getCodes(responseBean.getResult());
					Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// A failed load-more undoes the page step, so a retry asks for the same page. For example,
		// a failure on page 2 puts page back to 1.
		if(!loaded && action == loadmore){
			page -= 1;
		}
	}
	@Override
	public void onRefresh() {
		// Resetting to page 0 and re-enabling load-more undoes any earlier end-of-data state.
		page = 0;
		action = refresh;
		adapter_item.setType(2);
		itemList.setPullLoadEnable(true);
		requestRank("rank","getItemsRankList");
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before sending. It is stepped back if the reply is an error,
		// and stays advanced if the reply is empty.
		page += 1;
		action = loadmore;
		adapter_item.setType(2);
		// Load-more is re-enabled here, and a short or empty reply turns it off again.
		itemList.setPullLoadEnable(true);
		requestRank("rank","getItemsRankList");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		// clear the child fragment manager so a reattached fragment does not reuse a stale one
		try {
			// If the support library lacks this field, the lookup fails and the exception is
			// rethrown unchecked, which crashes on detach.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
