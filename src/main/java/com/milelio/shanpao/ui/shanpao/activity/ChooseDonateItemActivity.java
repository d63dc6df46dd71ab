/*
 * Shows a pull-to-refresh list of items fetched from the server 20 at a time, and returns the item
 * the user taps to the screen that started it. Pull-down resets to page 0 and replaces the rows,
 * while pull-up raises the page and appends them. The two gestures, the network callbacks and
 * setList share the action, page and list fields. A row tap hands the item's id and name back
 * through setResult and closes the screen, and each row's detail icon opens that item's web page
 * instead.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.request.GetDonateListRequestBean;
import com.milelio.shanpao.model.response.DonatedItemListResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseDonateItemActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView back = null;
    private XListView listView = null;
    private List<DonateItemBean> list = null;
    private CommonAdapter<DonateItemBean> adapter = null;

    /**
     * Passed to setResult in place of RESULT_OK, so the calling screen must check for 10001 to
     * read the returned extras.
     */
    private final int ResultCode = 10001;

    /**
     * Records which gesture started the request in flight, so setList knows whether to replace or
     * append and the failure callbacks know whether to roll back page. It starts as refresh, so
     * the first load from initData replaces the empty list.
     */
    private int action = 1000;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Zero-based page sent to the server. onLoadMore raises it before the request goes out, and a
     * failed load-more lowers it again.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData calls listView.setAdapter and listView is only
        // assigned in initListView.
        setContentView(R.layout.activity_choose_donate_item);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        //返回按钮
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        initListView();
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        //初始化列表适配器
        adapter = new CommonAdapter<DonateItemBean>(context, list, R.layout.choose_item_list_item) {
            @Override
            public void convert(final ViewHolder viewHolder, final DonateItemBean item, int position) {
                viewHolder.displayNetPic(R.id.project_cover, item.getIcon_src(), false);
                viewHolder.setText(R.id.item_title, item.getName());
                // The amount is divided by 100 before it is formatted, and the common_yuan string
                // resource is appended as the unit.
                viewHolder.setText(R.id.tv_donated_money, AmountUtil.formatMoneyNotDot(item.getDonated_money() / 100) + SportUtils.toString(R.string.common_yuan));

                // Only the detail icon opens the web page; a tap elsewhere on the row goes to
                // onItemClick and picks the item.
                viewHolder.setOnClickListener(R.id.img_item_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoTo.toWebShareActivity(context, Urls.getDonatedItemUrl(item.getDonated_item_id()));
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        // This first load runs with the field defaults, action = refresh and page = 0.
        requestDonateList();
    }

    @Override
    protected void bindListener() {

    }

    private void requestDonateList() {
        // With no logged-in user the screen shows an error toast, sends nothing and shows no
        // progress dialog.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.sql_error);
        } else {
            GetDonateListRequestBean bean = new GetDonateListRequestBean();
            bean.setCmd("DonatedItem");
            bean.setOpt("getDonatedItemList");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setPage(page);
            bean.setPerpage(20);

            // Each of the three callbacks below closes this dialog, so it is never left open after
            // a response or failure.
            showProgressDialog(context, true);

            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // Both the header and the footer are stopped, because the callback does not
                    // know which of them is spinning.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    // Rolling back lets the next pull-up ask for the same page again. For example,
                    // if page 2 fails, page goes back to 1, and the next onLoadMore requests 2
                    // again.
                    if (action == loadmore) {
                        page--;
                    }
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object data, String responseString) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();

                    setList(responseString);
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    if (action == loadmore) {
                        page--;
                    }
                    // A server error code is passed to Codes.Show rather than showing the raw
                    // response text.
                    Codes.Show(context, code);
                }
            });
        }
    }

    //设置列表
    private void setList(String response) {
        // A response that cannot be parsed into the bean is handled below as a data error.
        DonatedItemListResponseBean bean = GsonTool.toObject(response, DonatedItemListResponseBean.class);

        if (bean != null) {
            List<DonateItemBean> tempList = bean.getList();
            // An empty or missing page is treated as the end of the data, and load-more is turned
            // off. During a refresh the old rows are kept.
            if (tempList != null && tempList.size() > 0) {

                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }

                // Load-more is turned off once the local row count equals the server's total. For
                // example, with a count of 45, pages of 20, 20 and 5 reach 45 after page 2.
                if (bean.getCount() == list.size()) {
                    listView.setPullLoadEnable(false);
                    return;
                }
            } else {
                listView.setPullLoadEnable(false);
                return;
            }
        } else {
            // An unparseable response also ends loading more, and a data-error toast is shown.
            listView.setPullLoadEnable(false);
            ToastUtil.showShortToast(this, R.string.date_error);
        }
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.choose_donate_listview);
        // Load-more starts on; setList turns it off when it reaches the end of the data or gets
        // bad data.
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
        // Turned back on because an earlier end-of-list may have disabled it, and a refresh starts
        // counting again from page 0.
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        page++;
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up through the parent's adapter so that header rows counted in
        // position are taken into account. Those rows give no bean, and the null check skips them.
        DonateItemBean bean = (DonateItemBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("donate_item_id", bean.getDonated_item_id());
            intent.putExtra("donate_item_name", bean.getName());
            // The caller reads the id from "donate_item_id" and the name from "donate_item_name".
            setResult(ResultCode, intent);
            finish();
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
}
