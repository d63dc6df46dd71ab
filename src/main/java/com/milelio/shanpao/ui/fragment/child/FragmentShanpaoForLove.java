/*
 * Lists the projects the current user has published, in a paged pull-to-refresh view, and routes a
 * tapped row to a different screen depending on its status. After inflation, initView wires the
 * list and initData binds an adapter to a shared backing list, then starts the first request.
 * onRefresh and onLoadMore set the page and action fields before calling getShanPaoList, which
 * posts the request and passes a successful body to setList. setList decides whether rows replace
 * or extend the list and whether more pages may be pulled. The failure callbacks restore the page
 * number after a failed load-more.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.MyShanPaoListRequest;
import com.milelio.shanpao.model.response.ShanPaoListResponse;
import com.milelio.shanpao.ui.shanpao.activity.EditMyShanPaoActivity;
import com.milelio.shanpao.ui.shanpao.activity.ImproveShanPaoActivityOne;
import com.milelio.shanpao.ui.shanpao.activity.ShanPaoDetailActivity;
import com.milelio.shanpao.ui.shanpao.adapter.MyShanPaoListAdapter;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentShanpaoForLove extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView listView = null;//数据列表
	private LinearLayout linear_empty = null;//没有数据时显示的提示控件
	/**
	 * Zero-based; reset by onRefresh, raised by onLoadMore, lowered again when a load-more request
	 * fails.
	 */
	private int page = 0;//请求页码
	/**
	 * The initial value equals refresh, so the load started by initData replaces the (empty) list.
	 */
	private int action = 1000;//当前操作类型
	private final int refresh = 1000;//下拉刷新
	private final int loadmore = 1001;//翻页加载
	
	/**
	 * Owned by the fragment and handed to the adapter; setList edits it in place and notifies the
	 * adapter afterwards.
	 */
	private List<ShanPaoItemBean> list = null;
	private MyShanPaoListAdapter adapter = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        context = getActivity();
        layout_view = inflater.inflate(R.layout.layout_mylove_shanpao_listview, null);
        initView();
        initData();
        return layout_view;
    }
    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    protected void initView() {
    	linear_empty = (LinearLayout) layout_view.findViewById(R.id.linear_empty_shanpao);
		listView = (XListView) layout_view.findViewById(R.id.mylove_shanpao_listview);
		// Pull-up paging starts on. onRefresh and onLoadMore re-enable it, and setList disables
		// it when the data runs out.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    	list = new ArrayList<ShanPaoItemBean>();
    	adapter = new MyShanPaoListAdapter(getActivity(), list);
		// The adapter must be set before the first request so setList can notify it.
		listView.setAdapter(adapter);
		getShanPaoList();
    }
    
    private void getShanPaoList() {
        // With no user info nothing is requested; the indicators stop and a toast is shown.
        if(ShanPaoApplication.sUserInfo == null){
            listView.stopLoadMore();
            listView.stopRefresh();
            ToastUtil.showShortToast(context,"数据库异常");
        }else{
            MyShanPaoListRequest bean = new MyShanPaoListRequest();
            bean.setCmd("RunItem");
            bean.setOpt("getUserPublishItemList");
            bean.setPage(page);
            // 20 rows per page; page 1 asks for rows 21 to 40.
            bean.setPerpage(20);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // The dialog is closed in every callback below.
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString,
                                      Throwable throwable) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    // Undoes onLoadMore's increment so the same page is requested on the next
                    // pull.
                    if (action == loadmore) page--;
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
                    if (action == loadmore) page--;
                    Codes.Show(context, code);
				}

            });
        }
    }
    private void setList(String response) {
		// A null result leaves the rows and empty-state view unchanged and stops further paging.
		ShanPaoListResponse bean = Parser.parseShanPaoListResponse(response);
		if (bean != null) {
			// Count 0 shows the empty-state view on a light background; a positive count shows the
			// list on white; other values change neither.
			if (bean.getCount() == 0) {
				linear_empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				layout_view.setBackgroundColor(0xfff0f0f0);
			} else if (bean.getCount() > 0) {
				linear_empty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				layout_view.setBackgroundColor(0xffffffff);
			}

			List<ShanPaoItemBean> tempList = bean.getList();
			if (tempList != null && tempList.size() > 0) {
				// A refresh clears old rows first; a load-more appends after them.
				if (action == refresh) {
					list.clear();
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				} else if (action == loadmore) {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}

				// Example: count 30 with pages of 20 and 10 makes list.size() 30 after the second
				// page, so pull-up paging is switched off.
				if (bean.getCount() == list.size()) {
					listView.setPullLoadEnable(false);
				}
			} else {
				// A page with no rows is taken as the end of the data.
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
    	ShanPaoItemBean bean = (ShanPaoItemBean) parent.getAdapter().getItem(position);
    	if(bean!=null){
    		// Status decides the target: 4 or 5 opens the detail screen, 3 opens the payment
    		// chooser, 6 opens the improve screen, and any other value opens the edit screen.
    		if(bean.getItem_status() == 4 || bean.getItem_status() == 5){
    			Intent intent = new Intent(context, ShanPaoDetailActivity.class);
    			intent.putExtra("item_id", bean.getItem_id());
    	        startActivity(intent);
    		}else if(bean.getItem_status() == 3){
                Intent intent = new Intent(context, ChooseModeOfPayActivity.class);
                // The payment screen receives title, amount and trade number bundled in one
                // PayArgument extra.
                PayArgument pay = new PayArgument();
                pay.setTitle(bean.getTitle());
                // The (int) cast narrows target_amount; if it is a floating value any fraction is
                // dropped, e.g. 12.5 becomes 12.
                pay.setTotal_fee((int) bean.getTarget_amount());
                pay.setTrade_no(bean.getOut_trade_no());
                intent.putExtra("pay_argument", pay);
                startActivity(intent);
            }else if(bean.getItem_status() == 6){
    			Intent intent = new Intent(context, ImproveShanPaoActivityOne.class);
    			intent.putExtra("item_id", bean.getItem_id());
                // This screen also gets the trade number and the unconverted target amount.
                intent.putExtra("trade_no", bean.getOut_trade_no());
                intent.putExtra("target_amount", bean.getTarget_amount());
    	        startActivity(intent);
    		}else{
    			Intent intent = new Intent(context, EditMyShanPaoActivity.class);
    			intent.putExtra("item_id", bean.getItem_id());
    	        // Only this branch is started for a result, with request code 10005.
    	        startActivityForResult(intent, 10005);
    		}
    	}
        
    }
	@Override
	public void onRefresh() {
		// Starting from page 0 again with paging re-enabled, since an earlier setList may have
		// disabled it.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}

	@Override
	public void onLoadMore() {
		// page is incremented before the request; a failed request decrements it again.
		action = loadmore;
		page++;
		listView.setPullLoadEnable(true);
		getShanPaoList();
	}
}
