/*
 * Lets the user pick one item from a paged server list and donate a mileage amount to it. The
 * mileage arrives as an intent extra. Paging follows the same refresh/load-more scheme as the list
 * above, sharing the action, page and list fields, with requests for 20 rows per page. Selection
 * is single-choice through each row's checkbox: the adapter's listeners store the chosen row in
 * mViewHolder and mItem, and convert re-applies the checked state from mItem when rows are
 * rebound. The donate button runs doDonate, which checks login, the selection and the mileage,
 * then posts the donation. On success it broadcasts a String event on EventBus and closes.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.request.GetDonateListRequestBean;
import com.milelio.shanpao.model.response.DonatedItemListResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;
import com.milelio.shanpao.ui.shanpao.bean.DoDonateBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView back = null;
    private XListView listView = null;
    private List<DonateItemBean> list = null;
    private CommonAdapter<DonateItemBean> adapter = null;

    private final int ResultCode = 10001;

    /**
     * Shows whether the pending request is a refresh or a load-more. setList and the failure
     * callbacks branch on it, and its starting value makes the first load a refresh.
     */
    private int action = 1000;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Zero-based page sent with each list request. A failed load-more steps it back down, but
     * never below 0.
     */
    private int page = 0;

    private Button oof_donate_distance_now = null;

    /**
     * Mileage to donate, taken from the "donate_mileage" extra. It stays 0 when the extra is
     * absent, and doDonate refuses any value of 0 or less.
     */
    private int donate_mileage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData, because initData uses listView, which initListView
        // assigns.
        setContentView(R.layout.activity_choose_item);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        //返回按钮
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);

        oof_donate_distance_now = (Button) findViewById(R.id.oof_donate_distance_now);
        oof_donate_distance_now.setOnClickListener(this);

        initListView();
    }

    @Override
    protected void initData() {
        if (getIntent() != null && getIntent().hasExtra("donate_mileage")) {
            // The -1 default applies only when the key exists but holds no int. Like a missing
            // key, it is rejected later by the <= 0 check.
            donate_mileage = getIntent().getIntExtra("donate_mileage", -1);
        }

        list = new ArrayList<>();
        adapter = new CommonAdapter<DonateItemBean>(context, list, R.layout.oof_welfare_choose_donate_item) {
            @Override
            public void convert(final ViewHolder viewHolder, final DonateItemBean item, int position) {
                // Rows are recycled, so the checkbox is set again from mItem on every bind:
                // checked for the selected item and unchecked for the others. While nothing is
                // selected, the checkbox is left as it is.
                if (mItem != null && mItem != item ) {
                        viewHolder.setChecked(R.id.oof_welfare_checkbox, false);
                    }else if(mItem != null && mItem == item){
                        viewHolder.setChecked(R.id.oof_welfare_checkbox, true);
                    }
                // Rows here read file_src, item_name, fund_name and short_intro, which are
                // different getters from the list above.
                viewHolder.displayNetPic(R.id.oof_donate_item_icon, item.getFile_src(), false);
                viewHolder.setText(R.id.oof_donate_item_name, item.getItem_name());
                viewHolder.setText(R.id.off_fund_name, item.getFund_name());
                viewHolder.setText(R.id.off_item_intro, item.getShort_intro());

                // Tapping this area opens the item's web page and does not affect the selection.
                viewHolder.setOnClickListener(R.id.oof_relative_item_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoTo.toWebShareActivity(context, Urls.getDonatedItemUrl(item.getItem_id()));
                    }
                });

                viewHolder.setOnClickListener(R.id.oof_welfare_checkbox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handles three cases. If another row is selected, that row is
                        // unchecked, the list is rebound and this row becomes the selection.
                        // Tapping the selected item again clears the selection. Otherwise this row
                        // is simply recorded. For example: tap A, then B, and only B is selected;
                        // tap B again, and nothing is selected.
                        if (mViewHolder != viewHolder && mViewHolder != null) {
                            mViewHolder.setChecked(R.id.oof_welfare_checkbox, false);
                            // Rebinding happens on the next layout pass, after mItem has been
                            // updated below, so convert then unchecks every row except the new
                            // selection.
                            adapter.notifyDataSetChanged();
                            mViewHolder = viewHolder;
                            mItem = item;
                            mViewHolder.setChecked(R.id.oof_welfare_checkbox, true);
                        } else if (mItem == item) {
                            // The checkbox's own click has already toggled it off, so only the
                            // stored selection needs clearing here.
                            mViewHolder = null;
                            mItem = null;
                        } else {
                            mViewHolder = viewHolder;
                            mItem = item;
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        // The first load runs with action = refresh and page = 0.
        requestDonateList();
    }

    @Override
    protected void bindListener() {

    }

    private void requestDonateList() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.sql_error);
        } else {
            GetDonateListRequestBean bean = new GetDonateListRequestBean();
            bean.setCmd("DonatedItem");
            // This opt differs from the other list screen, and the rows come back under
            // donate_item_list instead of list.
            bean.setOpt("getDonateItemList");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setPage(page);
            bean.setPerpage(20);

            // Each callback closes this dialog, whatever the outcome.
            showProgressDialog(context, true);

            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    // The page > 0 guard keeps a failed load-more from pushing page below zero.
                    if (action == loadmore && page > 0) {
                        page--;
                    }
                    // The raw failure text from the network layer is shown as the toast.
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
                    if (action == loadmore && page > 0) {
                        page--;
                    }
                    Codes.Show(context, code);
                }
            });
        }
    }

    //设置列表
    private void setList(String response) {
        DonatedItemListResponseBean bean = GsonTool.toObject(response, DonatedItemListResponseBean.class);

        if (bean != null) {
            // An empty or missing list is taken as the end of the data, and pull-up loading is
            // turned off.
            List<DonateItemBean> tempList = bean.getDonate_item_list();
            if (tempList != null && tempList.size() > 0) {

                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }

                // Loading stops once the rows held locally match the server's total count.
                if (bean.getCount() == list.size()) {
                    listView.setPullLoadEnable(false);
                    return;
                }
            } else {
                listView.setPullLoadEnable(false);
                return;
            }
        } else {
            // A response that does not parse disables load-more and shows a data-error toast.
            listView.setPullLoadEnable(false);
            ToastUtil.showShortToast(this, R.string.date_error);
        }
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.oof_chooseitem_listView);
        // Load-more starts on, and setList switches it off when the data runs out.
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
        // Re-enabled because an earlier end-of-list may have switched it off, and the refresh
        // starts again from page 0.
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // The page is raised before the request goes out, and the failure callbacks undo this
        // step.
        page++;
        listView.setPullLoadEnable(true);
        requestDonateList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap only looks up the item and does not change the selection; the checkbox is the
        // only way to choose.
        DonateItemBean bean = (DonateItemBean) parent.getAdapter().getItem(position);
    }

    /**
     * The current selection, shared by the adapter's checkbox listeners, convert and doDonate.
     * mItem is the item that doDonate sends.
     */
    private ViewHolder mViewHolder = null;
    private DonateItemBean mItem = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oof_donate_distance_now:
                doDonate();
                break;
            case R.id.left_res:
                finish();
                break;
        }
    }

    private void doDonate() {
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.sql_error);
        } else {
            // The checks run in order: the user is logged in, an item with a positive id is
            // selected, and the mileage is above zero. Each failed check shows its own toast and
            // sends nothing.
            if (mItem != null && mItem.getItem_id() > 0) {
                if (donate_mileage <= 0) {
                    ToastUtil.showShortToast(this, R.string.donate_mile_no_0);
                } else {
                    DoDonateBean bean = new DoDonateBean();
                    bean.setCmd("DonatedItem");
                    bean.setOpt("doDonate");
                    bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
                    bean.setDonated_item_id(mItem.getItem_id());
                    // The full mileage from the intent is sent in one request.
                    bean.setDonate_mileage(donate_mileage);

                    showProgressDialog(context, true);

                    Request.post(context, bean, new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            closeProgressDialog();
                            ToastUtil.showShortToast(context, responseString);
                        }

                        @Override
                        public void onSuccess(Object data, String responseString) {
                            closeProgressDialog();
                            ToastUtil.showShortToast(context, R.string.donate_success);
                            // Posts the plain String "ChooseItemActivity" on the default EventBus,
                            // so String subscribers are notified before this screen closes.
                            EventBus.getDefault().post("ChooseItemActivity");
                            finish();
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            // On a server error code the screen stays open with the same
                            // selection, so the user can press donate again.
                            closeProgressDialog();
                            Codes.Show(context, code);
                        }
                    });
                }
            } else {
                ToastUtil.showShortToast(this, R.string.choose_donate_item);
            }

        }
    }
}
