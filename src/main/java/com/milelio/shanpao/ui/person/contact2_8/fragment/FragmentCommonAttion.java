/*
 * Shows the users followed in common with another user as a one-page list inside the
 * FragmentFriends screen. initList points both pull-to-refresh and load-more at getPage. getPage
 * posts one CommonFollowReq built from the signed-in user's id and token and the inherited
 * other_id. Every reply, whether success, failure or error code, stops the list animation and
 * turns load-more off, so the list never grows past the first reply. Tapping a row opens that
 * user's profile.
 */
package com.milelio.shanpao.ui.person.contact2_8.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;
import com.milelio.shanpao.ui.person.contact2_8.bean.CommonFollowReq;

//共同关注
public class FragmentCommonAttion extends FragmentFriends {
    @Override
    protected void initList() {
        xListUtils.initList(firend_list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // The page number is not sent because CommonFollowReq has no page field, so
                // refresh and load-more issue the same request.
                getPage(page);
            }

            @Override
            public void onLoadMore(int page) {
                getPage(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean fansBean = adapter.getItem(position);
                // A null item from the adapter opens nothing.
                if (fansBean != null) {
                    GoTo.toOtherPeopleCenter(context, fansBean.getUser_id());
                }
            }
        });
    }

    private void getPage(int page) {
        CommonFollowReq entity_friend_Pas = new CommonFollowReq();
        entity_friend_Pas.userId = xUserInfo.getUser_id();
        entity_friend_Pas.userToken = xUserInfo.getUser_token();
        // other_id comes from FragmentFriends and names whose follows are compared with the
        // signed-in user's.
        entity_friend_Pas.other_user_id = other_id;

        Request.post(getActivity(), entity_friend_Pas, new ResCallBack<FansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
                xListUtils.stopXlist();
                // Load-more is disabled after a failure as well, which matches the other two reply
                // paths.
                firend_list.setPullLoadEnable(false);
            }

            @Override
            public void onSuccess(FansListBean fansListBean, String responseString) {
                // A null bean or an empty list also goes to the list helper, which clears the
                // rows on a refresh; the refresh stops on every reply.
                xListUtils.setData(fansListBean);
                xListUtils.stopXlist();
                firend_list.setPullLoadEnable(false);

            }

            @Override
            public void onErrCode(String code, String msg) {
                // Error codes are shown through Codes rather than the message text, and then the
                // list is reset like the other paths.
                Codes.Show(context, code);
                xListUtils.stopXlist();
                firend_list.setPullLoadEnable(false);
            }
        });

    }
}
