/*
 * Shows the current user's donation projects in a paged pull-to-refresh list and opens a detail
 * screen when a row is tapped. onCreateView inflates the layout, initView wires the list's
 * listeners, and initData binds an adapter to a shared backing list before the first fetch. The
 * refresh and load-more callbacks set the page and action fields, then call getDonateList, which
 * posts a paged request. On success the JSON goes to setList, which replaces or appends rows
 * depending on action. Failure paths undo a load-more page increment so the next pull asks for the
 * same page again.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.request.MyShanPaoListRequest;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.response.DonateItemResponseBean;
import com.milelio.shanpao.ui.shanpao.activity.DonateItemDetailActivity;
import com.milelio.shanpao.ui.shanpao.adapter.DonateItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentDoanteForLove extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView listView = null;//数据列表
	private LinearLayout linear_empty = null;//没有数据时显示的提示控件
	/**
	 * Zero-based page index: onRefresh resets it to 0, onLoadMore increments it before the
	 * request, and both failure callbacks decrement it again.
	 */
	private int page = 0;//请求页码
	/**
	 * Starts equal to refresh, so the first fetch from initData counts as a refresh and fills the
	 * empty list.
	 */
	private int action = 1000;//当前操作类型
	private final int refresh = 1000;//下拉刷新
	private final int loadmore = 1001;//翻页加载

	/**
	 * Backing list shared with the adapter; setList changes it in place and then notifies the
	 * adapter, so it must keep the same instance once initData has created it.
	 */
	List<DonateItemBean> list = null;
	DonateItemAdapter adapter = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.layout_mylove_donate_listview, null);
        // initView must run first, because initData sets the adapter on the listView that initView
        // looks up.
        initView();
        initData();
        return layout_view;
    }

    
    @Override
    protected void initView() {
    	linear_empty = (LinearLayout) layout_view.findViewById(R.id.linear_empty);
		listView = (XListView) layout_view.findViewById(R.id.mylove_donate_listview);
		// Paging starts on. onRefresh and onLoadMore turn it on again, and setList turns it off
		// when no more data is expected.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
    }

    @Override
    protected void initData() {
    	list = new ArrayList<DonateItemBean>();
    	adapter = new DonateItemAdapter(context, list);
    	listView.setAdapter(adapter);
    	
    	getDonateList();
    	
    }

    private void getDonateList(){
        // Without user info nothing is requested; the pull indicators are stopped and a toast is shown.
        if(ShanPaoApplication.sUserInfo == null){
            listView.stopLoadMore();
            listView.stopRefresh();
            ToastUtil.showShortToast(context,"数据库异常");
        }else{
            MyShanPaoListRequest bean = new MyShanPaoListRequest();
            bean.setCmd("Fund");
            bean.setOpt("donateProjectList");
            bean.setPage(page);
            // Fixed page size: page 2 asks the server for the third block of 20 rows.
            bean.setPerpage(20);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // Each of the three callbacks below closes this dialog.
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString,
                                      Throwable throwable) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    // Rolls back the increment made in onLoadMore, e.g. page 1 becomes 2 for the
                    // request and returns to 1 on failure, so the next pull retries that page.
                    if (action == loadmore) {
                        page--;
                    }
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object o, String responseString) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    setList(responseString);
                }

				@Override
				public void onErrCode(String code, String result) {
					listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    if (action == loadmore) {
                        page--;
                    }
                    Codes.Show(context, code);
				}

            });
        }

    }
    private void setList(String response) {
		// A null bean leaves the list and views untouched and only turns pull-up paging off.
		DonateItemResponseBean bean = GsonTool.toObject(response, DonateItemResponseBean.class);
		if (bean != null) {
			// count is the server's total item count; 0 swaps the list for the empty-state view,
			// and a negative value changes neither view.
			if (bean.getCount() == 0) {
				linear_empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				layout_view.setBackgroundColor(0xfff0f0f0);
			} else if (bean.getCount() > 0) {
				linear_empty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				layout_view.setBackgroundColor(0xffffffff);
			}

			List<DonateItemBean> tempList = bean.getList();
			if (tempList != null && tempList.size() > 0) {
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				} else if (action == loadmore) {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}

				// Paging ends once all rows are loaded: with count 45, pages of 20, 20 and 5 bring
				// list.size() to 45 and turn load-more off.
				if (bean.getCount() == list.size()) {
					listView.setPullLoadEnable(false);
				}
			} else {
				// An empty or missing page also means there is nothing more to fetch.
				listView.setPullLoadEnable(false);
			}

		}else{
			listView.setPullLoadEnable(false);
		}
		

	}

    @Override
    protected void bindListener() {
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item opens nothing.
		DonateItemBean bean = (DonateItemBean)parent.getAdapter().getItem(position);
		if(bean!=null){
			Intent intent = new Intent(context, DonateItemDetailActivity.class);
			intent.putExtra("donated_item_id", bean.getDonated_id());
			intent.putExtra("donated_name", bean.getDonated_name());
			intent.putExtra("fund_id", bean.getFund_id());
			context.startActivity(intent);
		}
	}




	@Override
	public void onRefresh() {
		// Paging is re-enabled here because setList may have turned it off after reaching the end.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getDonateList();
	}


	@Override
	public void onLoadMore() {
		action = loadmore;
		page++;
		listView.setPullLoadEnable(true);
		getDonateList();
	}
}
