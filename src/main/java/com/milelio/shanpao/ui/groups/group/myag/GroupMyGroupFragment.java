/*
 * Shows the user's groups in a sticky-header list inside a SwipeRefreshLayout, with a placeholder
 * when there are none. initView wires the layout, the list and a GroupMyGroupsAdapter; initData
 * and each swipe call getGroups, which posts one unpaged request with the user's id and token. On
 * success, sections flagged as circles are dropped before the response reaches the adapter, which
 * turns the remaining sections into header-grouped rows. Taps reach this fragment as list listener
 * and are passed to the adapter.
 */
package com.milelio.shanpao.ui.groups.group.myag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupMyGroupFragment extends CommonFragment implements AdapterView.OnItemClickListener {

    private StickyListHeadersListView listview_group;
    private GroupMyGroupsAdapter adapter_group;
    private Nothing2 nothing2;
    private SwipeRefreshLayout refresh_layout;

    @Override
    protected Object getContentView() {
        return R.layout.groupmy_group;
    }

    @Override
    protected void initView() {
        nothing2 = new Nothing2(layout_view);
        nothing2.init(R.string.nothing_mygroup, R.drawable.res_nothing_default);

        refresh_layout = (SwipeRefreshLayout) layout_view.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroups();
            }
        });

        listview_group = (StickyListHeadersListView) layout_view.findViewById(R.id.list);
        listview_group.setDrawingListUnderStickyHeader(false);
        listview_group.setAreHeadersSticky(true);
        // The fragment itself is the click listener and forwards each tap to the adapter.
        listview_group.setOnItemClickListener(this);
        adapter_group = new GroupMyGroupsAdapter();
        adapter_group.init(context);
        listview_group.setAdapter(adapter_group);
    }

    @Override
    protected void initData() {
        // The first load happens here; later loads come only from the swipe gesture.
        getGroups();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter_group.onItemClick(parent, view, position, id);
    }

    private void getGroups() {
        GroupMyGroupsRequest request = new GroupMyGroupsRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());

        Request.post(context, request, new ResCallBack<GroupMyGroupsResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A transport failure only stops the spinner, leaving the current rows and
                // placeholder as they were.
                refresh_layout.setRefreshing(false);
            }

            @Override
            public void onSuccess(GroupMyGroupsResponse response, String responseString) {
                refresh_layout.setRefreshing(false);
                // Rows are cleared before either branch, so old groups never stay visible next to
                // the placeholder.
                adapter_group.clear();
                if (null == response || null == response.getList() || response.getList().size() == 0) {
                    nothing2.show();
                    adapter_group.notifyDataSetChanged();
                } else {
                    // remove entries flagged as circles
                    for (int i = response.getList().size() - 1; i >= 0; i--) {
                        GroupMyGroupsResponse.Departments de = response.getList().get(i);
                        if (de.getIs_circle() == 1) {
                            response.getList().remove(i);
                        }
                    }
                    // Even a non-empty reply can end with the placeholder, when every section was
                    // a circle.
                    if (response.getList().size() == 0) {
                        nothing2.show();
                    } else {
                        nothing2.hide();
                    }
                    // setData runs after filtering, so the section indices the adapter assigns
                    // match the filtered list its headers read back.
                    adapter_group.setData(response);

                    List<Group> groupList = new ArrayList<>();
                    int count = response.getList().size();
                    for (int i = 0; i < count; i++) {
                        List<Department> list = response.getList().get(i).getDepartment();
                        for (Department department : list) {
                            Group group = new Group();
                            group.setName(department.getName());
                            group.setRun_group_id(department.getRun_group_id());
                            groupList.add(group);
                        }
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // The error code is shown before the spinner stops; both happen on every rejected
                // reply.
                Codes.Show(context, code);
                refresh_layout.setRefreshing(false);
            }
        });
    }

}
