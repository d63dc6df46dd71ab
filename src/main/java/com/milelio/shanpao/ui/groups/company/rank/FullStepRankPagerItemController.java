/*
 * Drives one page of a company rank pager. It builds a list with a header row for the user's own
 * rank (my_rank) and a footer for the empty state, then loads ranking pages from the
 * circleActivity endpoint. itemType picks the request opt (0 circleRankList, 1
 * circlePersonRankList, 2 personRankList) and also decides how rows are shown and where a tap
 * leads. getData posts the current offset currLimitRank. Its callback fills the header, appends
 * rows to the list shared with the adapter, moves the offset on by PERPAGE and switches
 * pull-to-load-more on or off.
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
 * 说明：页面内容控制
 */
public class FullStepRankPagerItemController implements IBaseRankPagerItemController,
        View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Both ids are sent with every rank request; circleActivityId is also passed on to
     * FullRankActivity.
     */
    private int circleActivityId;
    private int circleId;

    /**
     * Page size sent as perpage. A page that returns at least this many rows turns load-more on.
     */
    private static final int PERPAGE = 20;
    List<FullMileageRankResponse.MyMileageRankBean> list;

    FullStepRankAdapter adapter;

    XListView xListView;
    /**
     * Set by onRefresh so that the next accepted response clears the old rows before appending.
     */
    boolean isRefresh;
    Context context;
    int itemType;
    BaseActivity activity;

    private View itemContainer;
    private View itemEmptyContainer;

    RoundImageView avatar;
    TextView tv_km;
    ViewGroup rl_my_detail;
    TextView tv_name;
    TextView tv_no;
    /**
     * Rank offset of the next page to request, sent as limit_rank. It starts at 0 and grows by
     * PERPAGE per non-empty page, for example 0, 20, 40.
     */
    int currLimitRank =0;

    public FullStepRankPagerItemController(int circleActivityId, int circleId) {
        this.circleActivityId = circleActivityId;
        this.circleId = circleId;
        list = new ArrayList<>();
    }

    /**
     * The context must be a BaseActivity because of the cast. The third argument is stored as
     * itemType and drives the request and the row display.
     */
    @Override
    public View init(Context context, ViewGroup container, int itemType) {
        this.context = context;
        activity = (BaseActivity) context;
        this.itemType = itemType;
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.company_full_rank_view_pager_item, container, false);
        xListView = (XListView) convertView.findViewById(R.id.xlistview);

        // The header holds the user's own rank row, and the footer holds the empty-state text.
        // Both stay hidden until a response decides their visibility.
        View headView = LayoutInflater.from(context)
                .inflate(R.layout.mileagerank_list_holer, xListView, false);
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.challenge_list_view_nothing, xListView, false);
        if (headView != null) {
            itemContainer = headView.findViewById(R.id.itemContainer);
            xListView.addHeaderView(headView);

            rl_my_detail = (ViewGroup) headView.findViewById(R.id.rl_my_detail);
            rl_my_detail.setOnClickListener(this);

            avatar = (RoundImageView) headView.findViewById(R.id.avatar);
            tv_name = (TextView) headView.findViewById(R.id.tv_name);
            tv_no = (TextView) headView.findViewById(R.id.tv_no);

            tv_km = (TextView) headView.findViewById(R.id.tv_km);
            itemContainer.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            itemEmptyContainer = emptyView.findViewById(R.id.tv_nothing);
            // Passing false makes the empty footer unselectable, so it does not act as a list
            // item.
            xListView.addFooterView(emptyView, null, false);
            itemEmptyContainer.setVisibility(View.GONE);
        }
        adapter = new FullStepRankAdapter(context, list,itemType);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        // Load-more stays off until a full page proves there may be more rows.
        xListView.setPullLoadEnable(false);
        // Starts loading the first page as soon as the view exists.
        getData();
        return convertView;
    }

    /**
     * The item is read through the list's own adapter, so a position that counts header rows still
     * maps to the right bean. A header row yields null, which gotoChildActivity ignores.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FullMileageRankResponse.MyMileageRankBean bean = (FullMileageRankResponse.MyMileageRankBean) parent.getAdapter().getItem(position);
        gotoChildActivity(bean);
    }

    /**
     * The offset goes back to 0, but the rows are cleared only when the answer arrives, so the old
     * list stays visible while loading.
     */
    @Override
    public void onRefresh() {
        currLimitRank = 0;
        isRefresh = true;
        getData();
    }

    /**
     * The offset is kept as the last successful page left it, so this requests the next page.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        getData();
    }

    public void getData() {

        // Without an activity or user info no request is sent, because the request needs the user
        // id and token.
        if (null == activity) {
            return;
        }

        FullMileageRankRequest request =null;
        if (itemType == 0)
        {
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            request.opt = "circleRankList";

        } else if (itemType == 1){
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            request.opt = "circlePersonRankList";
        } else if (itemType == 2)
        {
            request = new FullMileageRankRequest();
            request.cmd = "circleActivity";
            request.opt = "personRankList";
        }
        if (activity.xUserInfo == null) {
            return;
        }

        if(request!=null){
            request.user_id = activity.xUserInfo.getUser_id();
            request.user_token = activity.xUserInfo.getUser_token();
            request.circle_activity_id = circleActivityId;
            request.circle_id = circleId;
            request.perpage= PERPAGE;
            request.limit_rank = currLimitRank;
        }
        Request.post(context,request, new ResCallBack<FullMileageRankResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }

            @Override
            public void onSuccess(FullMileageRankResponse fullRankResponse, String raw) {
                xListView.stopLoadMore();
                xListView.stopRefresh();

                if (null == fullRankResponse) {
                    return;
                }

                // 忽略与当前分页位置不符的过期响应
                if(fullRankResponse.limit_rank!=currLimitRank){
                    return;
                }

                FullMileageRankResponse.MyMileageRankBean myRank = fullRankResponse.my_rank;
                List<FullMileageRankResponse.MyMileageRankBean> all_rank = fullRankResponse.all_rank;

                // region handle my rank
                if (myRank != null) {
                    itemContainer.setVisibility(View.VISIBLE);

                    if(itemType == 0)
                    {
                        // Type 0 shows my_value as a percentage, and the other types format it as
                        // a step count.
                        tv_km.setText(FormatUtils.toStrings( myRank.my_value,"%"));
                    }else  {
                        tv_km.setText(SportUtils.formatSteps(myRank.my_value));
                    }

                    // Person ranks (type 2) show the user's avatar and nick_name, while circle
                    // ranks show the circle logo and name.
                    if (2 == itemType) {
                        DisplayUtil.displayHead(myRank.avatar_src, avatar);
                        tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, myRank.nick_name));
                    } else {
                        DisplayUtil.displayHead(myRank.logo_src, avatar);
                        tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, myRank.name));
                    }


                    // A rank of 0 means the user is not ranked yet, so a placeholder text replaces
                    // the number.
                    if (myRank.rank == 0) {
                        tv_no.setText(R.string.company_no_rank_current);
                    } else {
                        tv_no.setText(FormatUtils.format(R.string.company_full_rank_no, myRank.rank));
                    }
                    // The bean is stored as a tag so that onClick can open it later.
                    rl_my_detail.setTag(myRank);
                } else {
                    itemContainer.setVisibility(View.GONE);
                }
                // endregion
                // region handle all rank list
                if (isRefresh) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                boolean isEmptyList = all_rank == null||all_rank.isEmpty();
                if (!isEmptyList) {
                    list.addAll(all_rank);
                    adapter.notifyDataSetChanged();
                    // The offset advances only on a non-empty page, so an empty answer leaves the
                    // next request at the same offset.
                    currLimitRank += PERPAGE;
                }
                // endregion
                // region 处理是否有内容显示
                if (
                        ((list == null) || list.isEmpty())
                                &&
                        (myRank == null)
                        ) {
                    itemEmptyContainer.setVisibility(View.VISIBLE);
                } else {
                    itemEmptyContainer.setVisibility(View.GONE);
                }
                // endregion
                if (all_rank != null && all_rank.size() >= PERPAGE) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onErrCode(String code, String raw) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
                // Shows the server error code to the user after stopping both loading indicators.
                Codes.Show(context, code);
            }

        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_my_detail) {
            FullMileageRankResponse.MyMileageRankBean bean = (FullMileageRankResponse.MyMileageRankBean) v.getTag();
            gotoChildActivity(bean);
        }
    }


    /**
     * Pager position and activity type supplied by setPageCurrItem and forwarded as extras when a
     * circle rank is opened.
     */
    private int currItem;
    private int currActivityType;

    @Override
    public void setPageCurrItem(int currItem, int currActivityType) {
        this.currItem = currItem;
        this.currActivityType = currActivityType;
    }
    /**
     * Person ranks (type 2) open the member card for the bean's circle and user. Other types open
     * FullRankActivity for the bean's circle, and tell it whether the circle has children.
     */
    private void gotoChildActivity(FullMileageRankResponse.MyMileageRankBean bean) {
        if (bean == null) {
            return;
        }
        if (itemType != 2) {
            Intent intent = new Intent(context, FullRankActivity.class);
            intent.putExtra("RANK_CIRCLE_ID", bean.circle_id);
            intent.putExtra("RANK_CIRCLE_ACTIVITY_ID", circleActivityId);
            intent.putExtra("RANK_CIRCLE_ACTIVITY_TYPE", currActivityType);
            intent.putExtra("RANK_HAS_CHILD", bean.hasChild());
            intent.putExtra("RANK_CURR_ITEM", currItem);
            context.startActivity(intent);
        } else {
            GoTo.toCompanyMemberCard(context, bean.circle_id, bean.user_id);
        }
    }

}
