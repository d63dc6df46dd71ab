/*
 * Shows a paged, pull-to-refresh list of NewFansBean items below a header of add-friend entries,
 * and opens a person's profile when an item is tapped. XListViewUtils drives the paging: refresh
 * and load-more both call getList with the page it supplies. getList posts a GetNewFunListReq and
 * hands the result back to XListViewUtils, which stops the loading state and fills the adapter.
 */
package com.milelio.shanpao.ui.person;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.contact.adapter.NewFriendAdapter;
import com.milelio.shanpao.ui.person.contact.bean.GetNewFunListReq;
import com.milelio.shanpao.ui.person.contact.bean.NewFansBean;
import com.milelio.shanpao.ui.person.contact.bean.NewFansListBean;

public class AddFirendsActivity extends CommonActivity implements View.OnClickListener {

    private XListView xListView;
    /**
     * Owns the paging state for the list; it is created with the activity so that initView can
     * hand it the list view and the adapter.
     */
    private XListViewUtils xListUtils = new XListViewUtils();
    private NewFriendAdapter adapter = null;



    @Override
    protected Object getContentView() {
        return R.layout.activity_addfirends;
    }

    @Override
    protected void initView() {

        findViewById(R.id.left_res).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        // The header is inflated without a parent, its buttons share this activity's click
        // listener, and it is added as a list header before initList runs.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_addfirends_holder, null);
        view.findViewById(R.id.mi_zxing_addfriend).setOnClickListener(this);
        view.findViewById(R.id.mi_peoplev).setOnClickListener(this);
        view.findViewById(R.id.tv_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_qq_firend).setOnClickListener(this);
        view.findViewById(R.id.tv_wx_pyq).setOnClickListener(this);
        view.findViewById(R.id.tv_txl).setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xlistview);
        xListView .addHeaderView(view);
        // The adapter is built for the signed-in user's id.
        adapter = new NewFriendAdapter(xUserInfo.getUser_id());
        adapter.init(context);
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getList(page);
            }

            @Override
            public void onLoadMore(int page) {
                getList(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NewFansBean bean = adapter.getItem(position);
                if (bean != null) {
                    // user_id must parse as a decimal int, otherwise Integer.parseInt throws.
                    GoTo.toOtherPeopleCenter(context, Integer.parseInt(bean.user_id));
                }
            }
        });
    }

    private void getList(int page) {
        GetNewFunListReq bean = new GetNewFunListReq();
        bean.page = page;
        // The user id and token are read on every call, so each page request carries the current
        // values.
        bean.userId = xUserInfo.getUser_id();
        bean.userToken = xUserInfo.getUser_token();
        bean.is_new = 0;
        Request.post(context, bean, new ResCallBack<NewFansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each outcome stops the refresh or load indicator, and a non-null success also
                // passes the page result to setData.
                xListUtils.stopXlist();
            }

            @Override
            public void onSuccess(NewFansListBean result, String responseString) {
                if (result != null) {
                    xListUtils.stopXlist();
                    xListUtils.setData(result);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListUtils.stopXlist();
                // Error codes are shown through Codes.Show after loading stops.
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the screen.
            case R.id.left_res:
                finish();
                break;
        }
    }
}
