/*
 * Shows one unpaged list of recommended users. Refresh calls getList, which posts a RecommendReq
 * carrying only the signed-in user's id and token. Load-more does nothing, and every reply path
 * turns load-more off, so the list stays a single page. When messageContent is set, a tap shares
 * it; otherwise it opens the profile of a user with a positive id.
 */
package com.milelio.shanpao.ui.person.contact2_8.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;
import com.milelio.shanpao.ui.person.contact2_8.bean.RecommendReq;

public class FragmentFriendsRecommend extends FragmentFriends {
    @Override
    protected void initList() {
        xListUtils.initList(firend_list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // The page number is dropped because RecommendReq carries no paging fields.
                getList();
            }

            @Override
            public void onLoadMore(int page) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean fansBean = adapter.getItem(position);
                if (messageContent != null) {//分享
                    RMshare(fansBean, messageContent);
                } else {//进入别人的页面
                    // Rows whose user id is 0 or less open nothing; for example, a row with id 0
                    // is ignored.
                    if (fansBean != null && fansBean.getUser_id() > 0) {
                        GoTo.toOtherPeopleCenter(context, fansBean.getUser_id());
                    }
                }
            }
        });
    }

    /**
     * 推荐用户数据获取
     */
    private void getList() {

        RecommendReq entity_friend_Pas = new RecommendReq();
        entity_friend_Pas.userId = xUserInfo.getUser_id();
        entity_friend_Pas.userToken = xUserInfo.getUser_token();
        Request.post(getActivity(), entity_friend_Pas, new ResCallBack<FansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
                firend_list.setPullLoadEnable(false);
                // Failures also show the network-anomaly view, after the list is stopped and
                // load-more is disabled.
                nal_friends.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(FansListBean fansListBean, String responseString) {
                // Logs the raw reply under the my_friend tag before the parsed list is applied.
                SLog.d("my_friend", responseString);
                if (fansListBean != null) {
                    xListUtils.stopXlist();
                    xListUtils.setData(fansListBean);
                }
                // Load-more is disabled whether or not the reply parsed into a bean.
                firend_list.setPullLoadEnable(false);
            }

            @Override
            public void onErrCode(String code, String msg) {
                xListUtils.stopXlist();
                Codes.Show(context, code);
                // Load-more is turned off on error codes too, so every reply path leaves a single
                // page.
                firend_list.setPullLoadEnable(false);
            }
        });
    }
}
