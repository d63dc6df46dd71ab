/*
 * Shows a paged list of ShanPaoItemBean entries below a header that holds a create button,
 * fetching pages through Request and applying the replies in handlerMsg. onCreateView runs
 * initView, which inflates the header before initListView adds it, and then initData, which binds
 * the adapter to the shared list and requests page 0. Refresh and load-more set action and page
 * before calling getShanPaoList. handlerMsg later reads action to decide whether a reply replaces
 * or extends the list, so both fields must stay as set until that reply arrives. Item clicks open
 * the detail screen and the header button opens the create screen.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.ShanPaoListAdapter;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoListResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.shanpao.CreateShanPaoActivity;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.widget.Dialog.SportUpdateDialog;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentShanPao extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;

	private XListView listView = null;

	private ShanPaoListAdapter adapter = null;

	private TextView create_shanpao = null;

	private int page = 0;

	private int perpage = 10;

	/**
	 * Holds refresh (1000) or loadmore (1001); handlerMsg compares it with those literal numbers,
	 * so the constants and the literals must agree.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private LinearLayout ll_nothing_task;

	private View mHeadView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		layout_view = inflater.inflate(R.layout.fragment_shanpao, null);

		context = getActivity();

		// Resets paging so that a recreated view starts again from the first page.
		page = 0;

		initView();

		initData();

		return layout_view;
	}
	
	private void initListView(){
		listView = (XListView)layout_view.findViewById(R.id.listview);
		// Added here, before initData sets the adapter, because on older Android versions ListView
		// does not accept headers added after an adapter.
		listView.addHeaderView(mHeadView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
	}

	@Override
	public void onRefresh() {
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		// Example: after page 0 a load-more asks for page 1; if the reply carries a failure
		// result, handlerMsg steps page back to 0 so the next pull asks for page 1 again.
		page++;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		// Positions include the header rows, so the item is read through the parent's adapter
		// rather than by indexing list; the null check skips clicks that yield no bean.
		ShanPaoItemBean bean = (ShanPaoItemBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			Intent intent = new Intent(getActivity(), ShanPaoDetailActivity.class);
			intent.putExtra("item_id", bean.getItem_id());
			startActivity(intent);
		}
	}
	
	private LayoutInflater inflater = null;
	@Override
	protected void initView() {
		inflater = LayoutInflater.from(getActivity());
		mHeadView = inflater.inflate(R.layout.layout_shanpao_header_new, null);

		create_shanpao = (TextView) mHeadView.findViewById(R.id.create_shanpao);
		create_shanpao.setOnClickListener(this);

		initListView();

		ll_nothing_task = (LinearLayout) layout_view.findViewById(R.id.ll_nothing_task);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {
		// The adapter keeps this same instance, so later replies change it in place and call
		// notifyDataSetChanged instead of replacing it.
		list = new ArrayList<ShanPaoItemBean>();

		adapter = new ShanPaoListAdapter(getActivity(), list, ShanPaoApplication.sUserInfo);
		listView.setAdapter(adapter);

		getShanPaoList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟 fagment页面统计
		MobclickAgent.onPageStart("FragmentShanPao");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentShanPao");
	}

	private List<ShanPaoItemBean> list = null;

	private void getShanPaoList() {
		// Without sUserInfo there is no id or token, so no request is sent and the list stays as
		// it was.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(getActivity(), "数据库异常");
		} else {
			pCount++;
			ShanPaoListRequest bean = new ShanPaoListRequest();
			bean.setCmd("RunItem");
			bean.setOpt("getRunItems");
			bean.setPage(page);
			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(getActivity());
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

			// Tag 6 is the value handlerMsg expects in msg.arg1 before it parses a list; the reply
			// comes back through handler.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 6);
		}
	}

	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		/* 停止刷新 */
		listView.stopLoadMore();
		listView.stopRefresh();
		switch (msg.what) {
			case 0: {

				String result = msg.obj.toString();
				Log.d("tag", result);
				ResponseBean responseBean = Parser.parseResponse(result);
				if (responseBean.getResult().equalsIgnoreCase("10000")) {
					if (msg.arg1 == 6) {
						ShanPaoListResponse bean = Parser.parseShanPaoListResponse(responseBean.getData());
						if (bean == null) {
							listView.setPullLoadEnable(false);
							ToastUtil.showShortToast(getActivity(), "数据解析异常");
						} else {
							// count chooses between the empty view and the list; a negative count
							// leaves both as they were.
							int count = bean.getCount();
							if (count == 0) {
								ll_nothing_task.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else if (count > 0) {
								ll_nothing_task.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);

							}
							
							List<ShanPaoItemBean> tempList = bean.getList();
							if (tempList != null && tempList.size() > 0) {
								// Fewer than 10 items is taken as the last page: 7 items turns
								// load-more off, while exactly 10 leaves it on, and a following
								// empty page turns it off in the else branch.
								if (tempList.size() < 10) {
									listView.setPullLoadEnable(false);
								}
								if (action == 1000) {
									list.clear();
									list.addAll(tempList);
									adapter.notifyDataSetChanged();
								} else if (action == 1001) {
									list.addAll(tempList);
									adapter.notifyDataSetChanged();
								}
							} else {
								listView.setPullLoadEnable(false);
							}

						}
					}
				} else {
					// Rolls back the increment from onLoadMore, so the failed page is requested
					// again on the next pull.
					if (msg.arg1 == 6 && action == loadmore) {
						page--;
					}
					Codes codes = new Codes(getActivity());
					String res = codes.getCodes(responseBean.getResult());
					Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Network error and timeout both show a toast and turn off load-more.
			case 600: {
				ToastUtil.showShortToast(getActivity(), "网络错误");
				listView.setPullLoadEnable(false);
				break;
			}
			case 601: {
				ToastUtil.showShortToast(getActivity(), "网络超时");
				listView.setPullLoadEnable(false);
				break;
			}
			default: {
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_shanpao: {
			Intent intent = new Intent(getActivity(), CreateShanPaoActivity.class);
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only when the host activity is a SportUpdateDialog is its reflush called as the fragment
		// detaches.
		if (getActivity() instanceof SportUpdateDialog) {
			((SportUpdateDialog) getActivity()).reflush();
		}
	}
}
