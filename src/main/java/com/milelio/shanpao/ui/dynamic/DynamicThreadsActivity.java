/*
 * Shows a paged list of posts for one thread whose id and title arrive as intent extras.
 * receiveIntentArgs reads the extras and initView builds the title bar, the empty-state view and
 * the list. XListViewUtils is wired so that both refresh and load-more call getThreads with the
 * page it supplies. getThreads posts a DynamicThreadsRequest with the current user's id and token
 * and passes any successful response back to utils. The onEventMainThread handlers keep the shown
 * items in step with likes, replies, follows and deletions made on other screens.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeletePostEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeleteReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicListFollowEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicZanEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicThreadsRequest;

import java.util.List;

public class DynamicThreadsActivity extends CommonActivity {
    /**
     * Stays 0 when the "thread_id" extra is absent, and that 0 is still sent with every request.
     */
    private int thread_id;
    private String thread_title;

    private CommonTitle profile;
    private XListView xListView;
    private DynamicListAdapter adapter;
    private XListViewUtils utils;
    public Nothing2 nothing2;

    @Override
    protected void receiveIntentArgs() {
        // finish() only asks for the activity to close; execution continues, so with no extras
        // both fields simply keep their defaults.
        if (getIntent() == null || getIntent().getExtras() == null)
            finish();
        else {
            if (getIntent().getExtras().containsKey("thread_id"))
                thread_id = getIntent().getExtras().getInt("thread_id");
            if (getIntent().getExtras().containsKey("thread_title"))
                thread_title = getIntent().getExtras().getString("thread_title");
        }

    }

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_threads;
    }

    @Override
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getLeftRes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // thread_title is null when the "thread_title" extra was not supplied.
        profile.setCenterText(thread_title);
        // The empty-state view is shown when a refresh brings no data and hidden whenever data is
        // shown, via the two overrides below.
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_dynamic_friend, R.drawable.nothing_default);

        xListView = (XListView) findViewById(R.id.xlist);

        adapter = new DynamicListAdapter();
        adapter.init(context);

        utils = new XListViewUtils();
        utils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getThreads(page);
            }

            @Override
            public void onLoadMore(int page) {
                getThreads(page);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.onItemClick(adapterView, view, i, l);
            }

            @Override
            public List<?> onConvertData(Object model) {
                // Any other model type gives a null item list.
                if (model instanceof DynamicListResponse)
                    return DynamicListDataConvert.converData((DynamicListResponse) model);
                return null;
            }

            @Override
            public void onRefreshNoData() {
                // Calls super first to keep the base callback's default behaviour, then toggles
                // the empty-state view.
                super.onRefreshNoData();
                nothing2.show();
            }

            @Override
            public void onShowData() {
                super.onShowData();
                nothing2.hide();
            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * Sends the page number exactly as utils passes it, for both refresh and load-more.
     */
    public void getThreads(int page) {
        DynamicThreadsRequest request = new DynamicThreadsRequest();
        request.user_id = xUserInfo.getUser_id();
        request.user_token = xUserInfo.getUser_token();
        request.thread_id = thread_id;
        request.page = page;
        Request.post(context, request, new ResCallBack<DynamicListResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // stopXlist runs in every outcome so the list's loading indicator never stays on
                // after a failure or an error code.
                utils.stopXlist();
                ToastUtil.showShortToast(context, s);
            }

            @Override
            public void onSuccess(DynamicListResponse dynamicListResponse, String response) {
                utils.stopXlist();
                // Hands the raw response to utils; onConvertData above is the converter registered
                // with it.
                utils.setData(dynamicListResponse);
            }

            @Override
            public void onErrCode(String code, String reason) {
                utils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }


    @Override
    protected boolean isUseEventBus() {
        // Opts into the event bus so the onEventMainThread handlers below receive events on the
        // main thread.
        return true;
    }

    public void onEventMainThread(DynamicZanEvent event) {
        DynamicListAdapterFunction.refreshZan(adapter, event.zan);
    }

    public void onEventMainThread(DynamicReplyEvent event) {
        DynamicListAdapterFunction.addListReply(adapter, event.post_id, event.reply);
    }

    public void onEventMainThread(DynamicListFollowEvent event) {
        // Only redraws the rows; no item data changes here.
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(DynamicDeletePostEvent event) {
        DynamicListAdapterFunction.deletePost(adapter, event.post_id);
    }

    public void onEventMainThread(DynamicDeleteReplyEvent event) {
        DynamicListAdapterFunction.removeListReply(adapter, event.post_id, event.reply_id);
    }

}
