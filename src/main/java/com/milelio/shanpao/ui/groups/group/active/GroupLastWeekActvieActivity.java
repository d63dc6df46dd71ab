/*
 * Shows a group's members from last week in a paged sticky-header list with pull-to-refresh and
 * load-more. onCreate builds an AspectJ join point and a closure and hands them to the permission
 * aspect; the real setup runs in onCreate_aroundBody0. requestData posts a paged request, and its
 * callbacks feed parsed members into MyAdapter. MyAdapter wraps each member in a GroupMemType row
 * and renders it with GroupWeekActiveItemHolder. pageIndex is shared by the refresh, load-more and
 * request callbacks, and it is rolled back when a load-more request fails.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.login.BaseTitle;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupLastWeekActvieActivity extends BaseFragmentActivity implements View.OnClickListener {

    // Join point describing onCreate, handed to the permission aspect
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    @ViewInject(id = R.id.list)
    StickyListHeadersListView listview_group;

    @ViewInject(id = R.id.line_left)
    View mLeftLine;

    MyAdapter mLeftAdapter;

    @ViewInject(id = R.id.baseTitle)
    BaseTitle mBaseTitle;

    int groupID;

    @ViewInject(id = R.id.refresh_layout)
    RefreshLayout refresh_layout;

    @ViewInject(id = R.id.null_page)
    NetworkAnomalyLayout null_page;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory;
        onCreateStaticPart = (factory = new Factory("GroupLastWeekActvieActivity.java", GroupLastWeekActvieActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.groups.group.active.GroupLastWeekActvieActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 56);
    }

    // Actual body of onCreate, run by the permission aspect through the closure
    static final void onCreate_aroundBody0(GroupLastWeekActvieActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        // Goes through superOnCreate because this static method has no super of its own; calling
        // activity.onCreate here would enter the aspect path again.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_last_week_active);
        // Runs after setContentView and before the lines below, which read the @ViewInject fields
        // it fills.
        ViewInjecter.inject(activity);
        activity.mBaseTitle.addHomeActionDefault(activity);
        activity.mBaseTitle.setTitle(activity.getResources().getString(R.string.group_last_week_active_detail));
        activity.mBaseTitle.getTitleTextView().setTextColor(activity.getResources().getColor(
                R.color.group_home_title));
        // When the extra is absent, groupID stays 0 and that is what gets sent as run_group_id.
        if (activity.getIntent().getExtras().containsKey("group_id")) {
            activity.groupID = activity.getIntent().getExtras().getInt("group_id");
        }

        activity.listview_group.setDrawingListUnderStickyHeader(false);
        activity.listview_group.setAreHeadersSticky(true);
        activity.listview_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the click to the adapter, which opens the clicked member's profile.
                activity.mLeftAdapter.onItemClick(parent, view, position, id);
            }

        });
        activity.null_page.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Both the retry button and pull-to-refresh reset to page 0, so setData clears the
                // members already shown instead of appending to them.
                activity.pageIndex = 0;
                activity.requestData(0);
            }
        });
        activity.refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                activity.pageIndex = 0;
                activity.requestData(0);
            }
        });
        activity.refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // pageIndex advances before the request; a failed request steps it back.
                activity.pageIndex++;
                activity.requestData(activity.pageIndex);
            }
        });


        // The adapter has to exist before the first response arrives, because onSuccess writes
        // into mLeftAdapter.
        activity.mLeftAdapter = activity.new MyAdapter();
        activity.mLeftAdapter.init(activity.context, null);
        activity.listview_group.setAdapter(activity.mLeftAdapter);
        activity.requestData(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity, the Bundle and the join point go into the state array in the order
            // that AjcClosure1.run reads them back as state[0], state[1] and state[2].
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupLastWeekActvieActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow never returns. The throw only satisfies the language's checked-exception
            // rules, so any Throwable from the advice propagates unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Index of the last page requested. Load-more increments it before requesting, a refresh
     * resets it to 0, and a failed load-more steps it back.
     */
    int pageIndex = 0;


    class MyAdapter extends CommonXListAdapter<GroupMemType> implements StickyListHeadersAdapter {

        /**
         * Members collected across all pages loaded so far. The rows in list are rebuilt from it
         * on every setData call.
         */
        private ArrayList<GetGroupLastWeekActive.Member_week> memberlist = new ArrayList();

        /**
         * Page 0 replaces the collected members and any other page appends to them. For example,
         * 10 members on page 0 and then 4 on page 1 give 14 rows.
         */
        public void setData(ArrayList<GetGroupLastWeekActive.Member_week> memlist, int pageIdx) {
            if (pageIdx == 0) {
                memberlist.clear();
            }
            for (GetGroupLastWeekActive.Member_week member : memlist) {
                memberlist.add(member);
            }

            // Every row is rebuilt from scratch, each tagged with header type Type_Active and view
            // type Member_Type_Last_Week.
            list.clear();
            for (int i = 0; i < memberlist.size(); i++) {
                GroupMemType type = new GroupMemType();
                type.type = GroupMemType.Type_Active;
                type.member_type = GroupMemType.Member_Type_Last_Week;
                type.member_week = memberlist.get(i);
                this.list.add(type);
            }
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            GoTo.toOtherPeopleCenter(this.context, getItem(position).member_week.user_id);
        }


        @Override
        public int getItemViewType(int position) {
            GroupMemType cnt = getItem(position);
            // Returns member_type, which setData always sets to 1, inside the range 0 to 4 that
            // getViewTypeCount allows.
            return cnt.member_type;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder commViewHolder;
            // A recycled view reuses the holder stored in its tag. A new view creates the holder
            // and inflates the layout.
            if (convertView == null) {
                commViewHolder = new GroupWeekActiveItemHolder();
                convertView = commViewHolder.initView(this.context, this.inflater, parent);
            } else {
                commViewHolder = (CommonViewHolder) convertView.getTag();
            }

            if (commViewHolder instanceof GroupWeekActiveItemHolder) {
                GroupMemType hallType = getItem(position);
                ((GroupWeekActiveItemHolder) commViewHolder).setData(hallType.member_week);
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            GroupWeekActiveTitleHolder holder;
            if (convertView == null) {
                holder = new GroupWeekActiveTitleHolder();
                convertView = holder.initView(this.context, this.inflater, parent);
            } else {
                holder = (GroupWeekActiveTitleHolder) convertView.getTag();
            }

            if (getHeaderId(position) == 3) {
                holder.lable.getLeftView().setText(R.string.group_neargroup);
                holder.lable.getRightView().setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Rows with the same type share one sticky header. Since setData gives every row
         * Type_Active, all rows sit under one header.
         */
        @Override
        public long getHeaderId(int position) {
            GroupMemType cnt = getItem(position);
            return cnt.type;
        }
    }

    void requestData(int pageIdx) {
        int perpage = 10;// 获取列表请求数量
        // perpage is 10, which is also the threshold onSuccess uses to decide whether more pages
        // exist.
        Map<String, Object> map = Request.createParams("RunTeam", "getLastWeekActive");
        map.put("run_group_id", String.valueOf(groupID));
        map.put("page", String.valueOf(pageIdx));
        map.put("perpage", String.valueOf(perpage));
        // Clears any load-more spinner before the new request goes out.
        refresh_layout.setLoading(false);
        Request.post(ShanPaoApplication.getInstance(), map, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
                refresh_layout.setRefreshing(false);
                // Steps back only when this request was a load-more and no refresh has reset
                // pageIndex since. If page 2 fails while pageIndex is still 2, it returns to 1 and
                // the next load asks for 2 again.
                if (pageIdx > 0 && pageIndex == pageIdx) {
                    pageIndex--;
                }
                null_page.showNetworkAnomaly2(statusCode, 1, null);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                refresh_layout.setRefreshing(false);
                GetGroupLastWeekActive getGroupActive = GsonUtils.toObject(responseString, GetGroupLastWeekActive.class);
                if (getGroupActive != null && getGroupActive.list != null) {
                    mLeftAdapter.setData(getGroupActive.list, pageIdx);
                    mLeftAdapter.notifyDataSetChanged();
                }
                if (getGroupActive != null) {
                    // A page with fewer than 10 members, or none at all, is taken as the last
                    // page, so load-more is turned off. When the response cannot be parsed, the
                    // load-more state is left as it was.
                    if (getGroupActive.list == null || getGroupActive.list.size() < 10) {
                        refresh_layout.setLoadingEnable(false);
                    } else {
                        refresh_layout.setLoadingEnable(true);
                    }
                }

            }

            @Override
            public void onErrCode(String code, String responseString) {
                refresh_layout.setRefreshing(false);
                if (pageIdx > 0 && pageIndex == pageIdx) {
                    pageIndex--;
                }
                Codes.Show(ShanPaoApplication.getInstance(), code);
            }

        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate body a way to reach BaseFragmentActivity.onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
