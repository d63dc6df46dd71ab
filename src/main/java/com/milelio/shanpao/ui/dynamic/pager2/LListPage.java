/*
 * Builds the page for one label type: an LList with a DynamicListAdapter, wired through
 * XListViewUtils so that refresh and load-more fetch that type's posts. Each fetch posts a
 * DynamicListRequest with the current user's id and token. Every reply first stops the list's
 * loading state. Success then passes the response to utils, and errors show a toast or a code
 * message. onConvertData turns a DynamicListResponse into rows.
 */
package com.milelio.shanpao.ui.dynamic.pager2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapter;
import com.milelio.shanpao.ui.dynamic.DynamicListDataConvert;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicListRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;

import java.util.List;

public class LListPage {

    public LList list;
    public DynamicListAdapter adapter;
    public Context mContext;
    public DynamicLabelResponse.TypesEntity mType;

    public LListPage(Context context, DynamicLabelResponse.TypesEntity type, int height) {
        mContext = context;
        mType = type;

        list = new LList(context, height);
        adapter = new DynamicListAdapter();
        adapter.init(context);

        // utils is a field initializer, so it already exists here even though it is declared
        // below.
        utils.initList(list, adapter, new XListViewUtils.CallBack() {

            @Override
            public void onRefresh(int page) {
                // Refresh ignores its page argument and always asks for page 0.
                getDataByType(mType.getId(), 0);
            }

            @Override
            public void onLoadMore(int page) {
                getDataByType(mType.getId(), page);
            }

            @Override
            public List<?> onConvertData(Object object) {
                if (object instanceof DynamicListResponse) {
                    return DynamicListDataConvert.converData((DynamicListResponse) object);
                }

                // Any other reply type converts to null.
                return null;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        list.setPullRefreshEnable(false);
    }


    public XListViewUtils utils = new XListViewUtils();

    public void getDataByType(int type, int page) {
        DynamicListRequest request = new DynamicListRequest();
        // ShanPaoApplication.sUserInfo must be set before a fetch, because its id and token are
        // read without a null check.
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // tags is always 1; only type_id and page vary per call.
        request.setTags(1);
        request.setType_id(type);
        request.setPage(page);
        Request.post(mContext, request, new ResCallBack<DynamicListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each callback stops the list's loading state first, so the list does not stay in
                // loading after a failure.
                utils.stopXlist();
                ToastUtil.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(DynamicListResponse response, String responseString) {
                utils.stopXlist();
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                Codes.Show(mContext, code);
            }
        });
    }
}
