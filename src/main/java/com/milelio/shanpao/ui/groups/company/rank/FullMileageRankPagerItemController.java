/*
 * Drives one page of the mileage ranking pager. It inflates a list with a header row for the
 * user's own rank and a footer for an empty notice, then loads ranking rows from the server 20 at
 * a time. init must run first: it sets the context, activity and views that getData and its
 * callbacks use, and it sends the first request itself. Pull-to-refresh resets the rank offset and
 * marks the next matching response to replace the list, while load-more reuses the current offset.
 * Tapping a row or the own-rank header opens the next level, chosen by itemType.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 公司排行榜ViewPagerItem布局控制器
 *
 */
public class FullMileageRankPagerItemController implements IBaseRankPagerItemController, View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * 设置每页加载条目数
     */
    private static final int PERPAGE = 20;

    /**
     * Built over the same list object as the field below, so rows added to list show once
     * notifyDataSetChanged is called.
     */
    FullMileageRankAdapter adapter;
    private View itemContainer;
    ViewGroup rl_my_detail;
    RoundImageView avatar;
    TextView tv_no;
    TextView tv_name;
    TextView tv_km;
    private View itemEmptyContainer;
    XListView xListView;

    List<FullMileageRankResponse.MyMileageRankBean> list;
    /**
     * Offset sent as limit_rank. It starts at 0, grows by PERPAGE after each non-empty page and is
     * reset by onRefresh; after two full pages it is 40.
     */
    int currLimitRank = 0;
    private int circleActivityId;
    private int circleId;
    /**
     * Selects the request opt in getData: 0 all units, 1 personal by mileage, 2 personal. Type 2
     * also switches the header to person fields and row taps to the member card.
     */
    int itemType;
    private BaseActivity activity;
    Context context;
    /**
     * Set by onRefresh and cleared by the first matching success response, so only that one
     * response empties the list.
     */
    boolean isRefresh;
    /**
     * Both values come from setPageCurrItem and are used only as extras when gotoChildActivity
     * opens another FullRankActivity.
     */
    private int currItem;
    private int currActivityType;
    public FullMileageRankPagerItemController(int circleActivityId, int circleId) {
        this.circleActivityId = circleActivityId;
        this.circleId = circleId;
        list = new ArrayList<FullMileageRankResponse.MyMileageRankBean>();
    }

    @Override
    public View init(Context context, ViewGroup parent, int itemType) {
        this.context = context;
        // The context must be a BaseActivity, because getData reads xUserInfo from it; any other
        // context makes this cast throw.
        activity = (BaseActivity) this.context;
        this.itemType = itemType;
        View rootView = (LayoutInflater.from(context)).inflate(R.layout.company_full_rank_view_pager_item, parent, false);
        xListView = (XListView) rootView.findViewById(R.id.xlistview);

        View headerView = (LayoutInflater.from(context)).inflate(R.layout.mileagerank_list_holer, xListView, false);
        View footerView = (LayoutInflater.from(context)).inflate(R.layout.challenge_list_view_nothing, xListView, false);
        // The own-rank row stays hidden until a response carries my_rank.
        if (headerView != null) {
            itemContainer = headerView.findViewById(R.id.itemContainer);
            xListView.addHeaderView(headerView);
            rl_my_detail = (ViewGroup) headerView.findViewById(R.id.rl_my_detail);
            rl_my_detail.setOnClickListener(this);
            avatar = (RoundImageView) headerView.findViewById(R.id.avatar);
            tv_name = (TextView) headerView.findViewById(R.id.tv_name);
            tv_no = (TextView) headerView.findViewById(R.id.tv_no);
            tv_km = (TextView) headerView.findViewById(R.id.tv_km);
            itemContainer.setVisibility(View.GONE);
        }

        if (footerView != null) {
            itemEmptyContainer = footerView.findViewById(R.id.tv_nothing);
            // Added as not selectable and kept hidden until a response leaves neither rows nor an
            // own rank.
            xListView.addFooterView(footerView, null, false);
            itemEmptyContainer.setVisibility(View.GONE);
        }

        adapter = new FullMileageRankAdapter(context, list, itemType);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Load-more stays off until a response returns a full page.
        xListView.setPullLoadEnable(false);

        getData();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is read through the list view's own adapter for the clicked position; a null
        // bean is ignored by gotoChildActivity.
        FullMileageRankResponse.MyMileageRankBean bean = (FullMileageRankResponse.MyMileageRankBean) parent.getAdapter().getItem(position);
        gotoChildActivity(bean);
    }

    @Override
    public void onRefresh() {
        // Asking again from offset 0 returns the first page; isRefresh makes the success handler
        // drop the old rows before adding new ones.
        currLimitRank = 0;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Keeps currLimitRank, which was already moved past the last page received, so the next
        // page is requested.
        isRefresh = false;
        getData();
    }

    /**
     * 接口请求
     */
    public void getData() {
        // Before init has run there is no activity, so nothing is sent.
        if (null == activity) {
            return;
        }
        FullMileageRankRequest request = null;
        // All three types share the same cmd; only opt differs.
        if (itemType == 0) {
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            // 获取排名列表(所有单位)
            request.opt = "circleRankList";
        } else if (itemType == 1) {
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            // 个人排名列表按里程数
            request.opt = "circlePersonRankList";
        } else if (itemType == 2) {
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            // 个人排名列表
            request.opt = "personRankList";
        }
        // Without a signed-in user no request is sent, and any running spinner is left as is.
        if (activity.xUserInfo == null) {
            return;
        }
        if (request != null) {
            request.user_id = activity.xUserInfo.getUser_id();
            request.user_token = activity.xUserInfo.getUser_token();
            request.circle_activity_id = circleActivityId;
            request.circle_id = circleId;
            // perpage and limit_rank together pick the slice: limit_rank 20 with perpage 20 asks
            // for the rows after the first 20.
            request.perpage = PERPAGE;
            request.limit_rank = currLimitRank;
        }
        Request.post(context, request, new ResCallBack<FullMileageRankResponse>() {
            @Override
            public void onFailure(int statusCode, String messge, Throwable error) {
                // Both stop calls run because the request may have come from either a refresh or a
                // load-more.
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
            @Override
            public void onSuccess(FullMileageRankResponse fullRankResponse, String messge) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
                if (fullRankResponse != null) {
                    // Responses whose limit_rank differs from the current offset are ignored. A
                    // late reply for offset 0 that arrives after a load-more moved the offset to
                    // 20 is dropped.
                    if (fullRankResponse.limit_rank == currLimitRank) {
                        FullMileageRankResponse.MyMileageRankBean myRank = fullRankResponse.my_rank;
                        List<FullMileageRankResponse.MyMileageRankBean> allRankList = fullRankResponse.all_rank;
                        if (myRank != null) {
                            itemContainer.setVisibility(View.VISIBLE);
                            // Personal rankings show the user's avatar and nickname; the unit
                            // types show the team logo and team name.
                            if (2 == itemType) {
                                DisplayUtil.displayHead(myRank.avatar_src, avatar);
                                tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, myRank.nick_name));
                            } else {
                                DisplayUtil.displayHead(myRank.logo_src, avatar);
                                tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, myRank.name));
                            }
                            // Rank 0 shows the no-rank text rather than the number.
                            if (myRank.rank == 0) {
                                tv_no.setText(R.string.company_no_rank_current);
                            } else {
                                tv_no.setText(FormatUtils.format(R.string.company_full_rank_no, myRank.rank));
                            }
                            tv_km.setText(SportUtils.toKMUnits(myRank.my_value));
                            // The tag carries the bean to onClick for header taps.
                            rl_my_detail.setTag(myRank);
                        } else {
                            itemContainer.setVisibility(View.GONE);
                        }
                        // Clearing here rather than in onRefresh keeps the old rows visible until
                        // new data arrives. It still clears when the new page is empty.
                        if (isRefresh) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            isRefresh = false;
                        }
                        boolean isEmpty = (null == allRankList || allRankList.isEmpty());
                        if (!isEmpty) {
                            list.addAll(allRankList);
                            adapter.notifyDataSetChanged();
                            // The offset moves only when rows arrived, so an empty page leaves it
                            // unchanged.
                            currLimitRank += PERPAGE;
                        }

                        // The empty notice shows only when there are no rows and no own rank.
                        isEmpty = (null == list || list.isEmpty());
                        if (!isEmpty || null != myRank) {
                            itemEmptyContainer.setVisibility(View.GONE);
                        } else {
                            itemEmptyContainer.setVisibility(View.VISIBLE);
                        }
                        // Only a full page turns load-more on. With 20 rows it stays enabled; with
                        // 13 rows paging ends.
                        if (allRankList != null && allRankList.size() >= PERPAGE) {
                            // 允许加载更多
                            xListView.setPullLoadEnable(true);
                        } else {
                            // 不允许加载更多
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
            }
            @Override
            public void onErrCode(String errCode, String errMsg) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
                // Unlike onFailure, this path also shows the error code to the user.
                Codes.Show(context, errCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before any response with my_rank the tag is null, so a tap does nothing.
        if (v.getId() == R.id.rl_my_detail) {
            FullMileageRankResponse.MyMileageRankBean bean = (FullMileageRankResponse.MyMileageRankBean) v.getTag();
            gotoChildActivity(bean);
        }
    }

    @Override
    public void setPageCurrItem(int currItem, int currActivityType) {
        // These values are only stored; they are read on the next navigation.
        this.currItem = currItem;
        this.currActivityType = currActivityType;
    }

    /**
     * 跳转至下级
     */
    private void gotoChildActivity(FullMileageRankResponse.MyMileageRankBean bean) {
        if (bean == null) {
            return;
        }
        // Unit types open another FullRankActivity scoped to the tapped bean's circle. It carries
        // the current tab and activity type so the child screen opens on the same tab, and
        // hasChild picks its tab set. Personal type opens the member card.
        if (itemType != 2) {
            Intent intent = new Intent(context, FullRankActivity.class);
            intent.putExtra(FullRankActivity.RANK_CIRCLE_ID, bean.circle_id);
            intent.putExtra(FullRankActivity.RANK_CIRCLE_ACTIVITY_ID, circleActivityId);
            intent.putExtra(FullRankActivity.RANK_CIRCLE_ACTIVITY_TYPE, currActivityType);
            intent.putExtra(FullRankActivity.RANK_HAS_CHILD, bean.hasChild());
            intent.putExtra(FullRankActivity.RANK_CURR_ITEM, currItem);
            context.startActivity(intent);
        } else {
            GoTo.toCompanyMemberCard(context, bean.circle_id, bean.user_id);
        }
    }
}
