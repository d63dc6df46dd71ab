/*
 * Shows the user's own competition results as a paged list with pull-to-refresh and pull-to-load.
 * getData requests the page held in page. onRefresh resets page to 0 and sets isRefresh so the
 * response replaces the rows, while onLoadMore appends. An empty-state image and text appear
 * whenever the list is empty. Tapping a row opens the competition detail for that record's
 * registration URL.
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
import com.milelio.shanpao.ui.challenge.adapter.CompetitionRecordAdapter;
import com.milelio.shanpao.ui.challenge.bean.CompetitionRecord;
import com.milelio.shanpao.ui.challenge.bean.CompetitionRecordBean;
import com.milelio.shanpao.ui.challenge.bean.CompetitionRecordReq;

import java.util.ArrayList;
import java.util.List;

public class CompetitionRecordFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final int PERPAGE = 10;
    private XListView mListView;
    private CompetitionRecordAdapter mAdapter;
    private List<CompetitionRecord> mList;
    private RelativeLayout rlEmptyContainer;

    private TextView tvEmptyText;
    private ImageView ivEmptyImage;
    private int page = 0;
    /**
     * Starts true so the first load replaces rows instead of appending.
     */
    private boolean isRefresh = true;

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
        mList = new ArrayList<CompetitionRecord>();
        mAdapter = new CompetitionRecordAdapter(context, mList);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        getData();
    }

    private void getData() {
        CompetitionRecordReq reqBean = new CompetitionRecordReq();
        reqBean.setCmd("Race");
        reqBean.setOpt("myResultList");
        reqBean.setUser_id(xUserInfo.getUser_id());
        reqBean.setUser_token(xUserInfo.getUser_token());
        reqBean.setPage(page);
        reqBean.setPerpage(PERPAGE);
        Request.post(context, reqBean, new ResCallBack<CompetitionRecordBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(CompetitionRecordBean competitionRecordBean, String responseString) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                if (competitionRecordBean != null) {
                    // Example: a count of 15 on page 0 gives 15 > 10, so load-more is on. On page
                    // 1, 15 > 20 is false and it turns off.
                    boolean isLoading = competitionRecordBean.getCount() > (page + 1) * PERPAGE;
                    mListView.setPullLoadEnable(isLoading);
                    // Responses for any page other than the one requested leave the list
                    // unchanged.
                    if (competitionRecordBean.getPage() == page) {
                        List<CompetitionRecord> list = competitionRecordBean.getList();
                        if (list == null || list.size() == 0) {
                            // An empty first page on refresh clears the old rows. An empty page on
                            // load-more keeps existing rows and leaves page where it was.
                            if (isRefresh) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            showEmptyView();
                            return;
                        }
                        // page is bumped only when a non-empty page arrives, so the next load-more
                        // asks for the following page.
                        ++page;
                        if (isRefresh) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    showEmptyView();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                Codes.Show(context, code);
            }
        });
    }

    private void showEmptyView() {
        if (mList.size() == 0) {
            rlEmptyContainer.setVisibility(View.VISIBLE);
            BitmapCache.display(R.drawable.nothing_default, ivEmptyImage);
            tvEmptyText.setText(R.string.competition_record_empty_text);
        } else {
            rlEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is used so that position is resolved against any header rows
                // the list adds, not against mAdapter directly.
                CompetitionRecord record = (CompetitionRecord) parent.getAdapter().getItem(position);
                GoTo.toCompetitionDetailActivity(context, record.getReg_url(), true);
                UmengAnaly.onEvent(context, "race_match_detail");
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
}
