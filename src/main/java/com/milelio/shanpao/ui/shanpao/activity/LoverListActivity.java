/*
 * Pages through the donors to one donation item in a pull-to-refresh list. initData reads the item
 * id, binds an empty list to the adapter and requests page 0. Refresh resets to page 0 and
 * replaces the list; load-more advances the page and appends. Each request posts
 * "getDonateMoneyLogList" for 20 entries a page. The response groups entries by time and is
 * flattened so each entry carries its group's time. The shared fields action and page tell the
 * callback whether to replace or append and which page failed.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.bean.LoverBean;
import com.milelio.shanpao.model.request.GetDonateListRequestBean;
import com.milelio.shanpao.model.response.LoveResponsebean;
import com.milelio.shanpao.model.response.LoverListBean;
import com.milelio.shanpao.ui.shanpao.adapter.LoverAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoverListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView back = null;

    private XListView listView = null;

    private List<LoverBean> list = null;

    private LoverAdapter adapter = null;

    /**
     * Starts as refresh, so the first load from initData replaces the empty list.
     */
    private int action = 1000;

    private final int refresh = 1000;

    private final int loadmore = 1001;

    /**
     * Zero-based; onRefresh resets it to 0 and onLoadMore raises it before each request.
     */
    private int page = 0;

    private int donated_item_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lover_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.lover_list);
        // Both pull directions start enabled; setData turns load-more off when the end is reached.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            donated_item_id = getIntent().getIntExtra("donated_item_id", -1);
        }
        list = new ArrayList<LoverBean>();
        adapter = new LoverAdapter(context, list);
        listView.setAdapter(adapter);
        requestDonateList();
    }

    @Override
    protected void bindListener() {

    }

    private void requestDonateList() {
        // The request needs logged-in user info and a non-negative id; otherwise it only shows a
        // toast and sends nothing.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            if (donated_item_id < 0) {
                ToastUtil.showShortToast(this, "数据传递异常");
            } else {
                GetDonateListRequestBean bean = new GetDonateListRequestBean();
                bean.setCmd("DonatedItem");
                bean.setOpt("getDonateMoneyLogList");
                bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
                bean.setDonated_item_id(donated_item_id);
                bean.setPage(page);
                bean.setPerpage(20);
                showProgressDialog(context, true);
                Request.post(context, bean, new ResCallBack() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        closeProgressDialog();
                        // Stepping the page back lets the next load-more retry the same page: if
                        // page 2 fails, page returns to 1 and the next pull asks for 2 again. A
                        // failed refresh keeps page 0.
                        if (action == loadmore && page > 0) {
                            page--;
                        }
                        ToastUtil.showShortToast(context, responseString);
                    }

                    @Override
                    public void onSuccess(Object o, String responseString) {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        closeProgressDialog();
                        // On success the page number is kept even if the page was empty.
                        setData(responseString);
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        closeProgressDialog();
                        if (action == loadmore && page > 0) {
                            page--;
                        }
                        Codes.Show(context, code);
                    }
                });
            }
        }
    }

    private void setData(String response) {
        LoveResponsebean bean = GsonTool.toObject(response, LoveResponsebean.class);
        if (bean != null) {
            List<LoverBean> tempList = changeList(bean);
            // An empty or null page leaves the list untouched; on load-more it turns load-more off.
            if (tempList != null && tempList.size() > 0) {
                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
                // Load-more turns off once the loaded size reaches the count, e.g. count 45 after
                // pages of 20, 20 and 5.
                if (bean.getCount() <= list.size()) {
                    listView.setPullLoadEnable(false);
                }
            } else if (action == loadmore) {
                listView.setPullLoadEnable(false);
            }
        } else {
            // An unparseable response is treated as the end of the list.
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled here because an earlier end of list may have turned it off.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // The page is advanced before the request and is stepped back if it fails.
        page++;
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    /** 转化数据集 **/
    private List<LoverBean> changeList(LoveResponsebean bean) {
        List<LoverBean> tempList = new ArrayList<LoverBean>();
        // A group with time T and three entries adds three entries, each stamped with T, in the
        // server's order.
        List<LoverListBean> loverTimeList = bean.getLog_list();
        if (loverTimeList != null) {
            for (int i = 0; i < loverTimeList.size(); i++) {
                LoverListBean listBean = loverTimeList.get(i);
                List<LoverBean> finalList = listBean.getList();
                int time = listBean.getTime();
                // One group with a null list discards the groups already gathered, so setData
                // treats the whole page as empty.
                if (finalList == null) {
                    return null;
                } else {
                    for (int j = 0; j < finalList.size(); j++) {
                        LoverBean loverBean = finalList.get(j);
                        loverBean.setTime(time);
                        tempList.add(loverBean);
                    }
                }
            }
            return tempList;
        }
        // A response without log_list also yields null, which setData treats as an empty page.
        return null;
    }
}
