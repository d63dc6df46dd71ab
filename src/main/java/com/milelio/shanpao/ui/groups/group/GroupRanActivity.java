package com.milelio.shanpao.ui.groups.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.group.home.GroupMileageRankAdapter;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankRequest;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Full mileage rank of a run group (the "more rank" entry of the group page). Pages of
 * GroupRankRequest are loaded one after another as the list is scrolled to its end.
 */
public class GroupRanActivity extends SPBaseActivity {

    private int mRunGroupId;
    private int mPage;
    private boolean mLoading;
    private boolean mNoMore;
    private final List<GroupRankResponse.ListBean> mList = new ArrayList<>();
    private GroupMileageRankAdapter mAdapter;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_rank_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRunGroupId = getIntent().getIntExtra("group_id", 0);
        setContentView(R.layout.activity_group_ran);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.group_ran_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new GroupMileageRankAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= mList.size() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        final GroupRankRequest request = new GroupRankRequest();
        request.run_group_id = mRunGroupId;
        request.page = mPage;
        Request.post(this, request, new ResCallBack<GroupRankResponse>() {
            @Override
            public void onSuccess(GroupRankResponse model, String res) {
                mLoading = false;
                if (model == null || model.list == null || model.list.isEmpty()) {
                    mNoMore = true;
                    return;
                }
                mList.addAll(model.list);
                mPage++;
                if (model.list.size() < request.perpage) {
                    mNoMore = true;
                }
                mAdapter.setData(mList);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable t) {
                mLoading = false;
                ToastUtils.show(response);
            }

            @Override
            public void onErrCode(String code, String message) {
                mLoading = false;
                Codes.Show(GroupRanActivity.this, code);
            }
        });
    }
}
