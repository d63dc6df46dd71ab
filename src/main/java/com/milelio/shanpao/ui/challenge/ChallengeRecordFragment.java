/*
 * Lists the user's challenge results in a paged pull-to-refresh list with an empty-state panel;
 * tapping a row opens that challenge. onRefresh resets page to 0 and sets isRefresh, onLoadMore
 * clears isRefresh, and both call getData, which posts the request for the current page. The reply
 * then replaces mList on a refresh or appends to it on a load-more. initData fetches nothing, so
 * onResume's refresh is the first load and runs again on every resume.
 */
package com.milelio.shanpao.ui.challenge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.challenge.adapter.ChallengeRecordAdapter;
import com.milelio.shanpao.ui.challenge.bean.ChallengeRecord;
import com.milelio.shanpao.ui.challenge.bean.ChallengeRecordBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeRecordReq;

import java.util.ArrayList;
import java.util.List;

public class ChallengeRecordFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView mListView;
    private ChallengeRecordAdapter mAdapter;
    /**
     * Rows shared with the adapter by reference, so they are changed in place and then notified.
     */
    private List<ChallengeRecord> mList;
    private static final int PERPAGE = 10;
    /**
     * Index of the next page to request; it is 0 after a refresh and grows by one per non-empty
     * reply for the requested page.
     */
    private int page = 0;
    /**
     * Tells the pending reply whether to replace mList (refresh) or append to it (load-more).
     */
    private boolean isRefresh = true;

    private RelativeLayout rlEmptyContainer;
    private ImageView ivEmptyImage;
    private TextView tvEmptyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.layout_my_record, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }



    @Override
    protected void initView() {
        mListView = (XListView) layout_view.findViewById(R.id.listView);
        rlEmptyContainer = (RelativeLayout) layout_view.findViewById(R.id.rlEmptyContainer);
        tvEmptyText = (TextView) layout_view.findViewById(R.id.tvEmptyText);
        ivEmptyImage = (ImageView) layout_view.findViewById(R.id.ivEmptyImage);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new ChallengeRecordAdapter(context, mList);
        mListView.setAdapter(mAdapter);
        // Pull-up is enabled only once a reply shows there are more pages.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }

    private void getData() {
        final ChallengeRecordReq reqBean = new ChallengeRecordReq();
        reqBean.setCmd("Challenge");
        reqBean.setOpt("myResultList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setPage(page);
        reqBean.setPerpage(PERPAGE);
        Request.post(context, reqBean, new ResCallBack<ChallengeRecordBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(ChallengeRecordBean challengeRecordBean, String result) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                if (challengeRecordBean != null) {
                    // Here page is still the page just requested; for example, count 15 and page 0
                    // give 15 > 10, so pull-up is on, while at page 1, 15 > 20 is false.
                    boolean isLoadMore = (challengeRecordBean.getCount() > ((page + 1) * PERPAGE));
                    mListView.setPullLoadEnable(isLoadMore);
                    // A reply for a page other than the one requested is ignored.
                    if (challengeRecordBean.getPage() == page) {
                        List<ChallengeRecord> list = challengeRecordBean.getList();
                        if (list != null && list.size() > 0) {
                            page++;
                            // Clearing waits for the reply, so the old rows stay shown while a
                            // refresh is pending.
                            if (isRefresh) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        } else if (isRefresh) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The empty panel is updated only on a non-null reply; failures leave it as it
                    // was.
                    showEmptyView();
                }
            }

            @Override
            public void onErrCode(String err_code, String responseString) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                Codes.Show(context, err_code);
            }
        });

    }

    private void showEmptyView() {
        if (mList.size() == 0) {
            rlEmptyContainer.setVisibility(View.VISIBLE);
            BitmapCache.display(R.drawable.nothing_default, ivEmptyImage);
            tvEmptyText.setText(R.string.challenge_record_empty_text);
        } else {
            rlEmptyContainer.setVisibility(View.GONE);
        }

    }


    @Override
    protected void bindListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter because positions include header
                // rows, which that adapter accounts for and mAdapter does not.
                ChallengeRecord item = (ChallengeRecord) parent.getAdapter().getItem(position);
                GoTo.toChallengeActivity(context, item.getChallenge_id());
                UmengAnaly.onEvent(context,"race_challenge_detail");
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0 and replaces the rows.
        onRefresh();
    }
}
