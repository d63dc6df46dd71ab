/*
 * One category page in DynamicListFragment's pager. Each page owns its own XListView,
 * DynamicListAdapter and XListViewUtils, and exposes the list as the scrollable view that the
 * ScrollableLayout follows. Refresh requests page 0 and load-more requests the page utils
 * supplies, both for mType's id with tags 1. Every request outcome posts DynamicRefresh so the
 * hosting fragment stops its swipe spinner, then stops the list's loading indicator.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapter;
import com.milelio.shanpao.ui.dynamic.DynamicListDataConvert;
import com.milelio.shanpao.ui.dynamic.event.DynamicRefresh;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DynamicListPage implements ScrollableHelper.ScrollableContainer {
    public DynamicListAdapter adapter;
    public Context mContext;
    public DynamicLabelResponse.TypesEntity mType;
    public XListView list;
    public XListViewUtils utils;

    @Override
    public View getScrollableView() {
        return list;
    }

    public DynamicListPage(Context context, DynamicLabelResponse.TypesEntity type) {
        mContext = context;
        mType = type;

        // The list is built in code and is not inflated from a layout.
        list = new XListView(context);
        list.setDivider(null);
        list.setSelector(R.drawable.selector_empty);
        adapter = new DynamicListAdapter();
        adapter.init(context);

        utils = new XListViewUtils();
        utils.initList(list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // Refresh always asks for page 0 of this page's type.
                getDataByType(mType.getId(), 0);
            }

            @Override
            public void onLoadMore(int page) {
                getDataByType(mType.getId(), page);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.onItemClick(adapterView, view, i, l);
            }

            @Override
            public List<?> onConvertData(Object model) {
                if (model instanceof DynamicListResponse)
                    return DynamicListDataConvert.converData((DynamicListResponse) model);
                return null;
            }
        });
        // Pull-refresh is turned off here; the hosting fragment's swipe layout starts a refresh
        // through utils.doRefresh.
        list.setPullRefreshEnable(false);

    }

    public void getDataByType(int type, int page) {
        DynamicListRequest request = new DynamicListRequest();
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setTags(1);
        request.setType_id(type);
        request.setPage(page);
        Request.post(mContext, request, new ResCallBack<DynamicListResponse>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Posted in every branch, before anything else, so the host's spinner stops even
                // if the code after it fails.
                EventBus.getDefault().post(new DynamicRefresh());
                utils.stopXlist();
                ToastUtil.showShortToast(mContext, s);
            }

            @Override
            public void onSuccess(DynamicListResponse dynamicListResponse, String s) {
                EventBus.getDefault().post(new DynamicRefresh());
                utils.stopXlist();
                utils.setData(dynamicListResponse);
            }

            @Override
            public void onErrCode(String err_code, String err_tip) {
                EventBus.getDefault().post(new DynamicRefresh());
                utils.stopXlist();
                Codes.Show(mContext, err_code);
            }
        });
    }
}
