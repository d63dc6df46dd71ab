/*
 * Binds the location-and-audience row of a post. It shows the location text, picks the background
 * for original versus reposted content, and shows up to three small icons inside a right-hand
 * area: friend-only visibility, linked companies and linked groups. Linked companies and groups
 * are merged into one list, each tagged with a type, and that list is shown in a horizontal popup
 * when the area is tapped. The popup and its adapter are built on the first tap and reused
 * afterwards, with only the data swapped.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.AutoPopupMenu2;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostRightGroupAdapter;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ComuPostAddressViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private View              iv_friend;
    private View              iv_group;
    private View              iv_rungroup;
    /**
     * Created lazily in showDialog and kept for the holder's lifetime, so later taps only reset
     * the adapter data.
     */
    private AutoPopupMenu2    mDialog;
    private RecyclerView      mRecyclerView;
    private ComuPostRightGroupAdapter mAdapter;
    private TextView          tv_content;
    private View              tv_send_to;
    private View              ll_right;

    @Override protected int getContentView() {
        return R.layout.comu_post_address;
    }

    @Override protected void INIT(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_send_to = view.findViewById(R.id.tv_send_to);
        ll_right = view.findViewById(R.id.ll_right);
        iv_friend = view.findViewById(R.id.iv_friend);
        iv_group = view.findViewById(R.id.iv_group);
        iv_rungroup = view.findViewById(R.id.iv_rungroup);
    }

    @Override public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {

        if (comuRealStuffPostBean.position != null && !comuRealStuffPostBean.position.isEmpty()) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(comuRealStuffPostBean.position);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (comuRealStuffPostBean.isOriginalPost) {
            // Rows for original posts use the background colour and other rows use the foreground
            // colour, which sets nested content apart visually.
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }

        // The area is hidden first, and each icon that turns visible below also reveals it, so if
        // no icon does the area stays hidden.
        ll_right.setVisibility(View.GONE);

        if (comuRealStuffPostBean.show_public == 1) {//全公开，不显示icon
            iv_friend.setVisibility(View.GONE);
        } else if (comuRealStuffPostBean.show_public == 2 && comuRealStuffPostBean.show_to_friend == 0) {
            // Audience 2 with show_to_friend 0 is treated like fully public, and every other
            // combination, such as show_public 2 with show_to_friend 1, shows the friend icon.
            iv_friend.setVisibility(View.GONE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            iv_friend.setVisibility(View.VISIBLE);
        }

        // A fresh list is built on each bind, so the click listener set below captures this post's
        // groups rather than those of a previous binding.
        List<GroupBean> groups = new ArrayList<>();

        if (comuRealStuffPostBean.data.getGroup_data() == null || comuRealStuffPostBean.data.getGroup_data().isEmpty()) {
            iv_group.setVisibility(View.GONE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            iv_group.setVisibility(View.VISIBLE);
            for (GroupBean group : comuRealStuffPostBean.data.getGroup_data()) {
                // The tags are written into the beans themselves: type 2 makes the popup adapter
                // show the enterprise icon and open a company page, while type 1 below opens a
                // group page.
                group.setType(2);//企业
                groups.add(group);
            }
        }

        if (comuRealStuffPostBean.data.getRun_group_data() == null || comuRealStuffPostBean.data.getRun_group_data().isEmpty()) {
            iv_rungroup.setVisibility(View.GONE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            iv_rungroup.setVisibility(View.VISIBLE);
            for (GroupBean group : comuRealStuffPostBean.data.getRun_group_data()) {
                group.setType(1);
                groups.add(group);
            }
        }

        if (!groups.isEmpty()) {
            ll_right.setEnabled(true);
            // The area can be visible yet disabled, for example when only the friend icon shows,
            // so a tap does nothing when there are no groups.
            ll_right.setOnClickListener(v -> showDialog(groups));

        } else {
            ll_right.setEnabled(false);
        }

        //在小组详情页不显示icon
        if (AppUtils.isForegroundActivity(AppUtils.getContext(), GroupHomeActivity.class)) {
            // This check runs last, so it overrides every visibility set above.
            ll_right.setVisibility(View.GONE);
        }
    }

    private void showDialog(List<GroupBean> groups) {
        if (mDialog == null) {
            View groupList = LayoutInflater.from(mContext).inflate(R.layout.layout_comu_right_popupwindow, null);

            mRecyclerView = (RecyclerView) groupList.findViewById(R.id.comu_recyclerview);
            LinearLayoutManager ms = new LinearLayoutManager(AppUtils.getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(ms);

            mAdapter = new ComuPostRightGroupAdapter();
            mRecyclerView.setAdapter(mAdapter);

            mDialog = new AutoPopupMenu2(mContext, groupList, true, true);
            // mContext is cast to Activity here, so the holder must be created with an Activity
            // context.
            mDialog.addDimAmount((Activity)mContext);
        }

        mAdapter.setData(groups);
        mAdapter.notifyDataSetChanged();
        // The popup is anchored to tv_send_to rather than to the tapped area.
        mDialog.showAutoLocation(tv_send_to);
    }

}
