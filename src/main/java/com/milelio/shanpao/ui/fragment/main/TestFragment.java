/*
 * Shows a paged list of ShanPaoZiXunItemBean entries for one consult_cate_id, which newInstance
 * stores in the arguments and onCreateView reads back. Each fetch builds a request body map. On a
 * refresh it first fills the list from a cached reply that CacheDBHelper finds for that map, so
 * cached items show until the network reply arrives. The cached reply and the network reply both
 * pass through setZiXunList, which uses action to replace or extend the shared list that
 * TestAdapter renders. Clicking an item opens its url in MyWebViewActivity with a fixed title.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.bean.ShanPaoZiXunItemBean;
import com.milelio.shanpao.model.request.ShanPaoZiXunListRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoZiXunListResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestFragment extends BaseFragment{
	private static final String TAG = "TestFragment";
	private XListView listView;
	/**
	 * Sent in every request body, so each instance lists a single category.
	 */
	private int consult_cate_id;
	private int page = 0;
	private int perpage = 10;
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	private ArrayList<ShanPaoZiXunItemBean> list;
	private TestAdapter adapter;
	
	public static TestFragment newInstance(int consult_cate_id) {
		TestFragment f = new TestFragment();
		Bundle b = new Bundle();
		b.putInt("consult_cate_id",consult_cate_id);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Expects creation through newInstance; without arguments b is null and the containsKey
		// call fails.
		Bundle b = getArguments();
		if (b.containsKey("consult_cate_id")) {
			consult_cate_id = b.getInt("consult_cate_id");
		}
		layout_view = inflater.inflate(R.layout.activity_find_recommend, null);
		page = 0;
		initView();
		
		initData();
		return layout_view;
	}

	@Override
	protected void initView() {
		initListView();
	}

	@Override
	protected void initData() {
		list = new ArrayList<ShanPaoZiXunItemBean>();
		// TestAdapter receives the same list instance, so setZiXunList only has to change it and
		// notify.
		adapter = new TestAdapter(context, list);
		listView.setAdapter(adapter);
		getShanPaoZiXunList();
	}

	@Override
	protected void bindListener() {
		
	}
	
	private void initListView() {
		listView = (XListView) layout_view.findViewById(R.id.listview);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(list_ixLis);
		listView.setOnItemClickListener(list_itemclick);
	}
	
	/**
	 * The list callbacks are fields rather than methods of the fragment; initListView registers
	 * them with the list view.
	 */
	XListView.IXListViewListener list_ixLis = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			action = refresh;
			page = 0;
			listView.setPullLoadEnable(true);
			getShanPaoZiXunList();
		}

		@Override
		public void onLoadMore() {
			action = loadmore;
			// Same paging as refresh: page 0 is the first page and each load-more asks for the
			// next, with perpage items each.
			page++;
			listView.setPullLoadEnable(true);
			getShanPaoZiXunList();
		}
	};

	AdapterView.OnItemClickListener list_itemclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long arg3) {
			ShanPaoZiXunItemBean bean = (ShanPaoZiXunItemBean) parent
					.getAdapter().getItem(position);
			if (bean != null) {
				Intent intent = new Intent(context, MyWebViewActivity.class);
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("title", "资讯详情");
				startActivity(intent);
			}
		}
	};
	
	private void getShanPaoZiXunList() {
		if (ShanPaoApplication.sUserInfo == null) {
			Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
		} else {
			ShanPaoZiXunListRequest bean = new ShanPaoZiXunListRequest();
			bean.setCmd("Consult");
			bean.setOpt("getConsultList");
			bean.setPage(page);
			bean.setPerpage(perpage);
			bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
			bean.setConsult_cate_id(consult_cate_id);

			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);

			// 读取缓存
			Cache cache = CacheDBHelper.getDB(bodyMap);
			// Used only on refresh, where setZiXunList replaces the list, so the later network
			// reply replaces the cached items instead of being added after them.
			if (cache != null && action == refresh) {
				ResponseBean rb = Parser.parseResponse(cache.getResult());
				ShanPaoZiXunListResponse zb = Parser.parseShanPaoZiXunListResponse(rb.getData());
				setZiXunList(zb);
			}

			// Tag 122 is the value handlerMsg expects in msg.arg1 before it parses a consult list.
			Request.getInstance().sendRequest(handler, bodyMap, 122);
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
			// A result equal to "10000" takes the parsing path; any other result is handed to
			// Codes.Show.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 122) {
					ShanPaoZiXunListResponse bean = Parser
							.parseShanPaoZiXunListResponse(responseBean
									.getData());
					setZiXunList(bean);
				}
			} else {
				Codes.Show(context, responseBean.getResult());
			}
			break;
		}
		// Any other message type shows msg.obj as text and turns off load-more.
		default: {
			ToastUtil.showShortToast(context, msg.obj.toString());
			listView.setPullLoadEnable(false);
			break;
		}
		}
	}

	/**
	 * 设置资讯列表显示
	 */
	private void setZiXunList(ShanPaoZiXunListResponse bean) {
		// A null bean means the data could not be parsed into a list response; load-more is turned
		// off and a toast is shown.
		if (bean == null) {
			listView.setPullLoadEnable(false);
			ToastUtil.showShortToast(context, "数据解析异常");
		} else {
			List<ShanPaoZiXunItemBean> tempList = bean.getList();
			if (tempList != null && tempList.size() > 0) {
				// Fewer than 10 items is treated as the last page, as in the refresh and load-more
				// example: 4 items turns load-more off.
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
				// An empty reply on refresh clears the list, so cached or earlier items do not
				// remain; on load-more the shown items are kept.
				if (action == 1000) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				listView.setPullLoadEnable(false);
			}

		}
	}
	
	/**
	 * Renders the list it was given; getCount and getItem treat a null list as empty.
	 */
	class TestAdapter extends BaseAdapter {
		LayoutInflater inflater;
		List<ShanPaoZiXunItemBean> list;
		
		public TestAdapter(Context context, List<ShanPaoZiXunItemBean> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null == list ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the row id, since the beans carry no id here.
			return position;
		}
		
		/**
		 * Holds a row's child views so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			public ImageView iv_icon = null;
			public TextView tv_title = null;
			public TextView tv_content = null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is passed in; otherwise its holder
			// is read back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.frame_list_find, null);
				holder = new ViewHolder();
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShanPaoZiXunItemBean bean = list.get(position);
			if (bean != null) {
				// Each field is set in both branches, with the default avatar or empty text, so a
				// recycled row never keeps the previous item's image or text.
				if (!Util.strIsEmp(bean.getIcon_src())) {
					ShanPaoApplication.finalBitmap.display(holder.iv_icon,
							bean.getIcon_src());
				} else {
					holder.iv_icon.setImageResource(R.drawable.avatar);
				}

				if (!Util.strIsEmp(bean.getTitle())) {
					holder.tv_title.setText(bean.getTitle());
				} else {
					holder.tv_title.setText("");
				}
				if (!Util.strIsEmp(bean.getContent())) {
					holder.tv_content.setText(bean.getContent());
				} else {
					holder.tv_content.setText("");
				}
			}
			return convertView;
		}
	}
}
