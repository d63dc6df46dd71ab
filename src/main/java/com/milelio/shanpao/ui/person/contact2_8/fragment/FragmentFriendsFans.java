/*
 * Shows the paged list of a user's followers. initList wires refresh and load-more to getDate.
 * getDate posts a GetNewFunListReq for ten rows of the page the list helper passes, with is_new
 * fixed at 0 and the inherited other_id. A non-null reply goes straight to the list helper with no
 * reshaping, unlike the follow list. When messageContent is set, a tap shares it to the tapped
 * user; otherwise the tap opens that user's profile. The empty-state icon follows the helper's
 * no-data and show-data callbacks.
 */
package com.milelio.shanpao.ui.person.contact2_8.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.contact.bean.GetNewFunListReq;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;

public class FragmentFriendsFans extends FragmentFriends {
    @Override
    protected void initList() {
        tv_icon.setText(R.string.no_fans);
        xListUtils.initList(firend_list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // Refresh and load-more share getDate, and only the page number the helper passes
                // differs.
                getDate(page);
            }

            @Override
            public void onLoadMore(int page) {
                getDate(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean fansBean = adapter.getItem(position);
                // A set messageContent means the screen is picking a share target, so the tap
                // shares instead of opening a profile.
                if (messageContent != null) {//分享
                    RMshare(fansBean, messageContent);
                } else {//进入别人的页面
                    if (fansBean != null) {
                        GoTo.toOtherPeopleCenter(context, fansBean.getUser_id());
                    }
                }
            }

            // Called by the list helper when a refresh yields no rows; the icon's text was set to
            // no_fans at the top of initList.
            @Override
            public void onRefreshNoData() {
                //没有数据显示图标
                tv_icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowData() {
                //有数据隐藏图标
                tv_icon.setVisibility(View.GONE);
            }
        });
        // Logs an analytics event on every onScroll callback and ignores scroll state changes.
        firend_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑动回调
                Analy.onEvent("followers_slide");
            }
        });

    }

    private void getDate(final int page) {
        GetNewFunListReq new_entity_friend_Pas = new GetNewFunListReq();
        new_entity_friend_Pas.page = page;
        new_entity_friend_Pas.perpage = 10;
        new_entity_friend_Pas.other_user_id = other_id;
        new_entity_friend_Pas.userId = xUserInfo.getUser_id();
        new_entity_friend_Pas.userToken = xUserInfo.getUser_token();
        new_entity_friend_Pas.is_new = 0;
        Request.post(context, new_entity_friend_Pas, new ResCallBack<FansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
                // Failures show the network-anomaly view with the status code rather than a toast.
                nal_friends.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(FansListBean fansListBean, String responseString) {
                // A null reply leaves the list as it was; here stopXlist runs before setData.
                if (null != fansListBean) {
                    xListUtils.stopXlist();
                    xListUtils.setData(fansListBean);
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                xListUtils.stopXlist();
                // The list stops first, then the error code is shown through Codes.
                Codes.Show(context, code);
            }
        });
    }
}
