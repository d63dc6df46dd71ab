/*
 * Shows the paged list of users someone follows, and it can also act as a picker for sharing a
 * message to one of them. getPage posts a FansReqBean for ten rows of the page the list helper
 * asks for, together with the inherited other_id. When the reply reports page 0, getPage moves the
 * reply's common_list in front of the main list and marks section starts through the holder fields
 * before passing everything to the list helper. A tap either shares messageContent through RMshare
 * or opens the tapped user's profile. The search header is used only on one's own list, that is,
 * when is_other is false.
 */
package com.milelio.shanpao.ui.person.contact2_8.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.bean.FansReqBean;
import com.milelio.shanpao.ui.person.contact.SearchActivity;
import com.milelio.shanpao.ui.person.contact2_8.base.FragmentFriends;

// 关注
public class FragmentFriendsAttention extends FragmentFriends {

    @Override
    protected boolean isUseSearchHolder() {
        // When is_other is true no search header is requested, so view_search can be null in
        // initList.
        return !is_other;
    }

    @Override
    protected void initList() {
        tv_icon.setText(R.string.nothing_attention);
        xListUtils.initList(firend_list, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getPage(page);
            }

            @Override
            public void onLoadMore(int page) {
                getPage(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansBean fansBean = adapter.getItem(position);
                // A set messageContent means the screen was opened to pick a share target, so the
                // tap shares instead of navigating.
                if (messageContent != null) {//分享
                    RMshare(fansBean, messageContent);
                } else {//进入别人的页面
                    if (fansBean != null) {
                        GoTo.toOtherPeopleCenter(context, fansBean.getUser_id());
                    }
                }
            }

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

        // This is skipped when the search header is not used for this list.
        if (null != view_search) {

            TextView searchTxtV = (TextView) view_search.findViewById(R.id.tv_search);
            searchTxtV.setHint(R.string.search_all_attention);
            view_search.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same is_other rule as isUseSearchHolder, so search only opens from one's
                    // own follow list.
                    if (!is_other) {// 搜索
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        startActivity(intent);
                        Analy.onEvent("friend_search");
                    }
                }
            });
        }
        firend_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑动回调
                Analy.onEvent("friends_slide");
                // A second event name is logged for the same scroll, and onScroll fires on every
                // scroll step, so these counts are per callback and not per gesture.
                Analy.onEvent("followed_slide");
            }
        });
    }

    //请求（关注的）列表的数据
    private void getPage(final int page) {
        FansReqBean entity_friend_Pas = new FansReqBean();
        entity_friend_Pas.userId = xUserInfo.getUser_id();
        entity_friend_Pas.userToken = xUserInfo.getUser_token();
        entity_friend_Pas.page = page;
        entity_friend_Pas.perpage = 10;
        entity_friend_Pas.other_user_id = other_id;
        Request.post(context, entity_friend_Pas, new ResCallBack<FansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
                // Failures show the network-anomaly view with the status code and raw response
                // instead of a toast.
                nal_friends.showNetworkAnomaly2(statusCode, 1, responseString);
            }

            @Override
            public void onSuccess(FansListBean fansListBean, String responseString) {
                if (null != fansListBean) {
                    // Section markers are set only when the reply reports page 0, so later pages
                    // pass through unchanged.
                    if (fansListBean.page == 0) {
                        if (null != fansListBean.list && fansListBean.list.size() > 0) {
                            // Marks the first ordinary followed user before the common rows are
                            // put ahead of it.
                            fansListBean.list.get(0).holder = 2;
                        }
                        if (null != fansListBean.common_list && fansListBean.common_list.size() > 0) {
                            // The first common row carries the section size. For example, three
                            // common follows give it holder_numbre 3 and holder 1, and the third
                            // row gets is_last.
                            fansListBean.common_list.get(0).holder_numbre = fansListBean.common_list.size();
                            fansListBean.common_list.get(0).holder = 1;
                            fansListBean.common_list.get(fansListBean.common_list.size() - 1).is_last = true;
                            // A reply with common follows but no list still needs a list to insert
                            // into.
                            if (null == fansListBean.list) {
                                fansListBean.list = new ArrayList<>();
                            }
                            // Inserting at index 0 puts the common follows first: list [a,b] with
                            // common [c,d] becomes [c,d,a,b].
                            fansListBean.list.addAll(0, fansListBean.common_list);
                        }
                    }

                    xListUtils.setData(fansListBean);
                    xListUtils.stopXlist();
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(getActivity(), code);
                xListUtils.stopXlist();
            }
        });
    }

}
