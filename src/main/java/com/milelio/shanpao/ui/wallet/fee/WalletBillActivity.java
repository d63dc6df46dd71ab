/*
 * Shows the user's wallet bills in a sticky-header list with pull-to-refresh and load-more paging.
 * Every trigger calls getData with mCurrPage: the delayed first load, a swipe refresh, a retry
 * from the network-error view, or a load more. All of them reset the page to the first one except
 * load more. The months in a response are flattened into one item per bill detail, each carrying
 * its month's totals, and these items either replace the adapter's rows or are appended to them.
 * mCurrPage advances only when the server's page number matches it, and load more stays enabled
 * only while a response holds at least a full page of details.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.ui.wallet.fee.bean.BillBean;
import com.milelio.shanpao.ui.wallet.fee.bean.WalletBill;
import com.milelio.shanpao.ui.wallet.fee.request.WalletBillRequest;
import com.milelio.shanpao.ui.wallet.fee.response.WalletBillResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WalletBillActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Page size sent to the server, and also the threshold used to decide whether more pages
     * exist.
     */
    private static final int    PAGE_NUM   = 10;
    private static final int    FIRST_PAGE = 1;
    /**
     * Next page to request; every refresh path resets it to FIRST_PAGE, and it is incremented
     * after a matching page is applied.
     */
    private              int    mCurrPage  = FIRST_PAGE;
    private ImageView               mIvLeftRes;
    private RefreshLayout           mRlRefreshLayout;
    private StickyListHeadersListView mListView;
    private WalletBillAdapter       mAdapter;
    private TextView                mTvBillNoMore;
    private NetworkAnomalyLayout nal_wallet_bill;

    @Override
    protected Object getContentView() {
        return R.layout.wallet_bill_activity;
    }

    @Override
    protected void initView() {
        mIvLeftRes = findViewById(R.id.left_res);
        mRlRefreshLayout = findViewById(R.id.rl_refresh);
        mListView = findViewById(R.id.list_view);
        View footView = LayoutInflater.from(context).inflate(R.layout.wallet_bill_foot_view, null, false);
        mTvBillNoMore = footView.findViewById(R.id.tv_bill_no_more);
        // The footer is added as not selectable, and its "no more" text is shown or hidden after
        // each successful response.
        mListView.addFooterView(footView, null, false);

        mAdapter = new WalletBillAdapter(context);
        mListView.setAdapter(mAdapter);
        nal_wallet_bill = findViewById(R.id.nal_wallet_bill);
        nal_wallet_bill.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // A retry starts over from the first page and shows the refresh spinner.
                mRlRefreshLayout.setRefreshing(true);
                mCurrPage = FIRST_PAGE;
                getData(mCurrPage);
            }
        });
    }

    @Override
    protected void initData() {
        mIvLeftRes.setOnClickListener(this);

        // The first load is posted to the layout, so it runs on the UI thread 200 ms later, with
        // the spinner shown and the page reset.
        mRlRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRlRefreshLayout.setRefreshing(true);
                mCurrPage = FIRST_PAGE;
                getData(mCurrPage);
            }
        }, 200);

        mRlRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Uses mCurrPage without a reset, which is the page after the last one applied.
                getData(mCurrPage);
            }
        });

        // Load more starts disabled and is turned on only by a response that holds a full page.
        mRlRefreshLayout.setLoadingEnable(false);
        mRlRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mCurrPage = FIRST_PAGE;
                getData(mCurrPage);
            }
        });
    }

    private void getData(final int currPage) {
        WalletBillRequest request = new WalletBillRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();

        request.setBill_type(0);
        // page_num is always PAGE_NUM, and page is the caller's value, not necessarily mCurrPage
        // at the time the reply arrives.
        request.page = currPage;
        request.page_num = PAGE_NUM;

        Request.post(context, request, new ResCallBack<WalletBillResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopRefreshAndLoadMore();
                // Stops both indicators and lets the anomaly layout show the status code and
                // message; its retry then restarts from the first page.
                nal_wallet_bill.showNetworkAnomaly2(statusCode,1,responseString);
            }

            @Override
            public void onSuccess(WalletBillResponse response, String responseString) {
                if (response != null) {
                    // This currPage is the server's page number and hides the method parameter; it
                    // is compared with mCurrPage below.
                    int currPage = response.page;
                    List<WalletBill> dataList = response.list;
                    if (dataList != null) {
                        int size = dataList.size();
                        List<BillBean.BillItemBean> tempList = new ArrayList<>(size);

                        Calendar calendar = Calendar.getInstance();
                        int responseBillDetailCount = 0;
                        for (int i = 0; i < size; i++) {
                            WalletBill bean = dataList.get(i);
                            if (bean != null) {
                                List<WalletBill.BillDetail> billDetailList = bean.getBill_detail();
                                if (billDetailList != null) {
                                    int billDetailSize = billDetailList.size();
                                    for (int j = 0; j < billDetailSize; j++) {
                                        WalletBill.BillDetail billDetail = billDetailList.get(j);
                                        if (billDetail != null) {
                                            BillBean.BillItemBean billItemBean = new BillBean.BillItemBean();

                                            BillBean.BillMonthBean monthBean = new BillBean.BillMonthBean();

                                            // Every item gets its own month bean copied from its
                                            // parent month, so all items of one month carry equal
                                            // totals; expenditure comes from month_exchange_bills
                                            // and incoming from month_total_bills.
                                            monthBean.setExpenditure(bean.getMonth_exchange_bills());
                                            monthBean.setIncoming(bean.getMonth_total_bills());
                                            monthBean.setMonth(bean.getMonth());

                                            billItemBean.setBill_month(monthBean);
                                            // head_type comes from the current clock, not from the
                                            // bill: it is the year digits followed by the
                                            // zero-based month, so month index 0 appends "0" and
                                            // index 11 appends "11", and all items built in one
                                            // response share one value.
                                            billItemBean.setHead_type(Integer.parseInt(calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH)));
                                            billItemBean.setItem_date(billDetail.getBill_time());
                                            billItemBean.setBill_type(billDetail.getBill_type());
                                            billItemBean.setItem_title(billDetail.getRemarks());
                                            billItemBean.setJournal(billDetail.getAccount());
                                            billItemBean.setExpired_date(billDetail.getEnd_time());
                                            tempList.add(billItemBean);
                                        }
                                    }
                                    // Adds the whole billDetailSize, so null detail entries are
                                    // counted too.
                                    responseBillDetailCount = responseBillDetailCount + billDetailSize;
                                }

                            }
                        }

                        // For example, months with 4, 4 and 2 details total 10, so more pages are
                        // assumed; 4, 4 and 1 total 9, so load more is turned off and the "no
                        // more" footer shows. This runs before the page check, so even a discarded
                        // reply changes these flags.
                        if (responseBillDetailCount >= PAGE_NUM) {
                            mRlRefreshLayout.setLoadingEnable(true);
                            mTvBillNoMore.setVisibility(View.GONE);
                        } else {
                            // 当前账单个数小于分页个数，表明没有更多账单，不加载更多
                            mRlRefreshLayout.setLoadingEnable(false);
                            mTvBillNoMore.setVisibility(View.VISIBLE);
                        }

                        // Drops replies for a page that is no longer expected: if page 2 is
                        // loading and a refresh resets mCurrPage to 1, the late page-2 reply has 2
                        // != 1 and is ignored.
                        if (currPage == mCurrPage) {
                            // Page 1 replaces all rows, while later pages are appended.
                            if (mCurrPage == FIRST_PAGE) {
                                mAdapter.refreshAll(tempList);
                            } else {
                                mAdapter.addAll(tempList);
                            }
                            mCurrPage++;
                        }
                    }
                }
                // Reached for null responses and null lists too, so the spinners stop after every
                // successful call.
                stopRefreshAndLoadMore();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                stopRefreshAndLoadMore();
                // Server error codes are shown as messages through Codes, and the list is left as
                // it was.
                Codes.Show(context, code);
            }

        });

    }

    /**
     * Clears both indicators, since either a refresh or a load more may have started the request.
     */
    private void stopRefreshAndLoadMore() {
        mRlRefreshLayout.setRefreshing(false);
        mRlRefreshLayout.setLoading(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_res) {
            finish();
        }
    }
}
