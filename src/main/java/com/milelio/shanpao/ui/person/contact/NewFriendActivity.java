/*
 * Shows a paged list of people who newly started following the user, headed by a view offering
 * three ways to add friends, and opens a person's profile on tap. XListViewUtils drives paging:
 * its refresh and load-more callbacks call getList with a page number, results go back through
 * setData, and its no-data and show-data callbacks toggle the empty-state view tv_icon. When the
 * screen is destroyed, calearNews zeroes HomeActivity.newfriends, broadcasts the unread_num action
 * and posts setFunStatus so the server marks these fans as seen.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.contact.adapter.NewFriendAdapter;
import com.milelio.shanpao.ui.person.contact.bean.GetNewFunListReq;
import com.milelio.shanpao.ui.person.contact.bean.NewFansBean;
import com.milelio.shanpao.ui.person.contact.bean.NewFansListBean;
import com.milelio.shanpao.ui.person.contact.bean.SetFansStatusReq;

public class NewFriendActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_icon;
    private XListView xListView;
    private NewFriendAdapter adapter = null;
    /**
     * Holds paging state for xListView; the request callbacks call stopXlist to end the refresh or
     * load-more indicator.
     */
    private XListViewUtils xListUtils = new XListViewUtils();
    private View holderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        initView();
        initData();
        bindListener();
    }

    private void calearNews() {
        // The shared counter is reset before the broadcast, so a receiver reading it afterwards
        // sees zero.
        HomeActivity.newfriends = 0;
        Intent intent = new Intent();
        intent.setAction("unread_num");
        // The same intent is sent through context and again through the application instance, so a
        // receiver may get it twice.
        context.sendBroadcast(intent);
        ShanPaoApplication.getInstance().sendBroadcast(intent);
        getFunList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unread state is cleared only when the screen is destroyed, not when it opens.
        calearNews();
    }

    @Override
    protected void initView() {
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        findViewById(R.id.left_res).setOnClickListener(this);
        initListView();
        initHoldre();
    }

    private void initListView() {
        xListView = (XListView) findViewById(R.id.new_firend_list);
        // The adapter gets the current user's id and is given context before the list is wired up.
        adapter = new NewFriendAdapter(xUserInfo.getUser_id());
        adapter.init(context);
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // Refresh and load-more share getList; the page number comes from XListViewUtils.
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
                    Intent intent = new Intent(context, PeopleDetailsActivity.class);
                    // Opens the tapped fan's profile with user_id converted to Integer under
                    // other_person_id; the analytics event is logged even when no bean is found.
                    intent.putExtra("other_person_id", Integer.valueOf(bean.getUser_id()));
                    startActivity(intent);
                }
                Analy.onEvent(context, "newFansList");
            }

            @Override
            public void onRefreshNoData() {
                tv_icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowData() {
                tv_icon.setVisibility(View.GONE);
            }
        });
    }

    private void getList(int page) {
        GetNewFunListReq bean = new GetNewFunListReq();
        bean.setCmd("snsApi");
        bean.setOpt("getFunList");
        bean.setPage(page);
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // is_new=1 requests only new fans, one page at a time, signed with the current user's id
        // and token.
        bean.setIs_new(1);
        Request.post(context, bean, new ResCallBack<NewFansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
            }

            @Override
            public void onSuccess(NewFansListBean o, String responseString) {
                if (o != null) {
                    // A non-null page ends the indicator and is handed to setData for display.
                    xListUtils.stopXlist();
                    xListUtils.setData(o);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xListUtils.stopXlist();
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initHoldre() {
        // Inflated without a parent and added above the fan rows; its three entries route to
        // onClick.
        holderView = LayoutInflater.from(this).inflate(R.layout.activity_new_friend_holder, null);
        holderView.findViewById(R.id.tv_txl).setOnClickListener(this);
        holderView.findViewById(R.id.tv_wx).setOnClickListener(this);
        holderView.findViewById(R.id.tv_other).setOnClickListener(this);
        xListView.addHeaderView(holderView);
    }

    /**
     * 清除未读消息
     */
    private void getFunList() {
        SetFansStatusReq bean = new SetFansStatusReq();
        bean.setCmd("snsApi");
        bean.setOpt("setFunStatus");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        // Results and errors are all ignored, so a failed request leaves the fans unmarked with no
        // retry or message.
        Request.post(context, bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(Object o, String responseString) {

            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx:
                // Each add-friend entry logs the event to both UmengAnaly and Analy before acting.
                UmengAnaly.onEvent(context, "add_weixin_friends");
                Analy.onEvent(context, "addWechatFriend");
                // Sends the invitation built by ShareUtils.addFriendShare to WeChat.
                ShareSDKUtils.share(this, ShareUtils.addFriendShare(this), ShareSDKUtils.share_weixin);
                break;
            case R.id.tv_txl:
                UmengAnaly.onEvent(context, "add_friend_from_mobile");
                Analy.onEvent(context, "addPhoneFriend");
                Intent intent = new Intent(this, AddressBook.class);
                startActivity(intent);
                break;
            case R.id.left_res:
                finish();
                break;
            case R.id.tv_other:
                UmengAnaly.onEvent(context, "invite_friend");
                Analy.onEvent(context, "otherNewFriend");
                Generict.JumpTo(context, AddFriendActivity.class);
                break;
            default:
                break;
        }
    }
}
