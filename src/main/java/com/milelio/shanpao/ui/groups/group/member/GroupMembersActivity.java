/*
 * Shows a run group's members in a refreshable list whose request sort type comes from a radio
 * group: 1 and 2 refresh at once, while 3 first gets a location fix through MapLocate. showType
 * writes the type and the latest lat/lon into the request, and only when that request is a
 * GroupMembersRequest. On a refresh, setData puts the colonel at the top as a Member marked as
 * colonel. The is_delete flag switches the adapter into delete mode, and both back and finish
 * leave that mode before the screen can close.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 团成员
 */
public class GroupMembersActivity extends CommonXListActivity implements View.OnClickListener {

    private RadioGroup rg_rank;
    /**
     * True while delete mode is showing.
     */
    private boolean is_delete = false;
    /**
     * Start at 0 and hold the last fix from the location callback. They are sent with every sort
     * type, not only type 3.
     */
    private double lat, lon;

    @Override
    protected Object getContentView() {
        return R.layout.group_members;
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        // Sets the default sort type before the base class loads the first page.
        showType(1);
    }

    @Override
    protected void initView() {
        super.initView();
        rg_rank = (RadioGroup) findViewById(R.id.rg_rank);
        rg_rank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_km:
                        showType(1);
                        doRefresh();
                        break;
                    case R.id.rb_time:
                        showType(2);
                        doRefresh();
                        break;
                    case R.id.rb_far:
                        // The refresh waits for the location callback; the error path closes this
                        // dialog.
                        showProgressDialog(context, true);
                        MapLocate.locate(mCallback);
                        break;
                    default:
                        break;
                }
            }
        });
        getBaseTitle().getRightContainer().setVisibility(View.GONE);
    }

    private void showType(int type) {
        // If the base class built another request type, nothing is set and the sort choice has no
        // effect.
        if (request instanceof GroupMembersRequest) {
            GroupMembersRequest req = (GroupMembersRequest) request;
            req.setType(type);
            req.setLat(lat);
            req.setLon(lon);
        }
    }

    private MapLocate.Callback mCallback = new MapLocate.Callback() {

        @Override
        public void gps(double latitude, double longitude) {

            // Coordinates are stored before showType so the type-3 request carries this fix.
            lat = latitude;
            lon = longitude;
            showType(3);
            doRefresh();
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {
            ToastUtils.showShortToast(context,
                    SportUtils.toString(SportUtils.toString(R.string.group_members_Location_error), info));
            closeProgressDialog();
        }

        @Override
        public void address(ShanpaoAddress address) {
        }

    };

    @Override
    protected void setData(Object bean) {
        // Only a refresh adds the colonel, so the colonel appears once, at the top of the first
        // page, and later pages are passed through unchanged.
        if (isRefresh() && bean instanceof GroupMembersResponse) {
            List<GroupMembersResponse.Member> members = new ArrayList<GroupMembersResponse.Member>();
            GroupMembersResponse response = (GroupMembersResponse) bean;
            GroupMembersResponse.Colonel colonel = response.getColonel();
            if (colonel != null) {
                GroupMembersResponse.Member member = new GroupMembersResponse.Member();
                member.setAvatar_id(colonel.getAvatar_id());
                member.setAvatar_src(colonel.getAvatar_src());
                member.setContribute_mileage(colonel.getContribute_mileage());
                member.setIsColonel(true);
                member.setNick_name(colonel.getColonel_name());
                member.setUser_id(colonel.getUser_id());
                member.setRank(colonel.getRank());
                members.add(member);
                // The server list follows the colonel, keeping its order.
                members.addAll(response.getList());
                response.setList(members);
                // The count grows by one to include the inserted colonel row.
                response.setCount(response.getCount() + 1);
            }
        }
        super.setData(bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rightText.getId()) {
            // Passing the current state makes showDel flip it.
            showDel(is_delete);
        }

    }

    @Override
    public void finish() {
        if (is_delete) {
            showDel(is_delete);
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_delete) {
                showDel(is_delete);
                // Skipping super keeps this back press from closing the screen; it only leaves
                // delete mode.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * flag is the current state: true leaves delete mode and restores the Delete label, and false
     * enters it and shows the cancel label. Either way the adapter is told to redraw.
     */
    private void showDel(boolean flag) {
        if (flag) {
            is_delete = false;
            rightText.setText(R.string.delete);
            ((GroupMembersAdapter) adapter).show(false);
        } else {
            is_delete = true;
            rightText.setText(R.string.group_cancel);
            ((GroupMembersAdapter) adapter).show(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops a location result that arrives late from refreshing this destroyed
        // screen.
        MapLocate.removeCallBack(mCallback);
        super.onDestroy();
    }
}
