/*
 * Builds the header of a running-group home page from a GroupHomeResponse and an ad banner
 * response, and turns taps on it into navigation. The caller passes data in through two setters,
 * setGroupResponse and setData, and only then calls refreshView, which reads the stored response
 * and fills the name, logo, badge, level, member count, address and average mileage. refreshView
 * copies the member count into mPeopleNumber so that refreshPeople can raise the shown figure
 * locally. onClick reuses the stored response, the official flag set by refreshView, and the ad
 * and group id given to setData.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;

import java.util.HashMap;

/**
 * 跑团详情 top View
 */
public class GroupHomeTopView extends RelativeLayout implements View.OnClickListener {
    private TextView tv_name;//run_group_name
    private View mGroupMemberView;//left 成员
    private TextView mMemberView;
    private ImageView iv_logo;//avatar_src
    private TextView mLevelTitleView;
    private TextView mAddressView;
    private TextView mAverageMileageView;
    private ImageView iv_offcial_group_image;
    private AdImageView adsBanner;
    private GroupHomeResponse groupResponse;
    private String mGroupId;
    /**
     * Set by refreshView from is_official; onClick reads it to block the level page, and it stays
     * false until refreshView has seen base info.
     */
    private boolean mIsOfficialGroup;
    /**
     * Banner response stored by setData; the banner click opens its first ad_list entry.
     */
    private ShanPaoBannerResponseBean ad;
    /**
     * 跑团人数
     */
    private int mPeopleNumber;

    public GroupHomeTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public GroupHomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GroupHomeTopView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Inflates group_intro_top with this view as the parent and caches the child views; attrs is
     * not read, so the one-argument constructor passing null is enough. Each call inflates again,
     * so it runs once per instance from the constructors.
     */
    protected void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.group_intro_top, this);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mLevelTitleView = (TextView) findViewById(R.id.tv_group_home_level_title);
        mGroupMemberView = findViewById(R.id.ll_group_home_member);
        mMemberView = (TextView) findViewById(R.id.tv_group_home_member);
        mAddressView = (TextView) findViewById(R.id.tv_group_home_address);
        mAverageMileageView = (TextView) findViewById(R.id.tv_group_home_mileage);
        adsBanner = (AdImageView) findViewById(R.id.adsbanner);
        iv_offcial_group_image = (ImageView) findViewById(R.id.iv_offcial_group_image);
        mGroupMemberView.setOnClickListener(this);
        mLevelTitleView.setOnClickListener(this);
        adsBanner.setOnClickListener(this);
    }

    /**
     * Adds one member to the shown count without asking the server, e.g. join_num 12 after
     * refreshView, one call shows 13; the next refreshView resets it to join_num.
     */
    public void refreshPeople() {
        mPeopleNumber++;
        mMemberView.setText(FormatUtils.format(R.string.group_member_unit, mPeopleNumber));
    }

    public void refreshView() {
        // groupResponse must already be set through setGroupResponse, because it is dereferenced
        // here without a check.
        GroupBaseInfo baseinfo = groupResponse.getInfo();
        // Without base info the header keeps whatever it showed before.
        if (baseinfo == null) {
            return;
        }

        // Only the value 1 counts as official; 0 or any other value shows the level title.
        mIsOfficialGroup = baseinfo.is_official == 1;
        // 是否是官方认证的跑团
        iv_offcial_group_image.setVisibility(mIsOfficialGroup ? View.VISIBLE : View.GONE);

        DisplayUtil.display44(baseinfo.avatar_src, iv_logo);
        tv_name.setText(baseinfo.run_group_name);

        // 官方认证跑团不显示跑团等级
        if (mIsOfficialGroup) {
            mLevelTitleView.setVisibility(View.GONE);
        } else {
            mLevelTitleView.setVisibility(View.VISIBLE);
            mLevelTitleView.setText(FormatUtils.format(R.string.group_level, baseinfo.run_group_level));
            mLevelTitleView.setBackgroundResource(R.drawable.shape_green);
        }

        // Resets the local count, dropping any refreshPeople increments made since the last
        // refresh.
        mPeopleNumber = baseinfo.join_num;
        mMemberView.setText(FormatUtils.format(R.string.group_member_unit, mPeopleNumber));

        // Province and city are joined with "·", for example "A" and "B" give "A·B". The city is
        // added only when it is non-empty. If the province is empty, the city is used alone.
        String address = null;
        if (!TextUtils.isEmpty(baseinfo.province_name)) {
            address = baseinfo.province_name;
            if (!TextUtils.isEmpty(baseinfo.city_name)) {
                address += "·" + baseinfo.city_name;
            }
        } else if (!TextUtils.isEmpty(baseinfo.city_name)) {
            address = baseinfo.city_name;
        }

        // When both province and city are empty, address stays null and the location_error text is
        // shown instead.
        if (!TextUtils.isEmpty(address)) {
            mAddressView.setText(address);
        } else {
            mAddressView.setText(R.string.location_error);
        }

        // 平均跑量 = 总跑量 / 成员数
        long sum_mileage = Long.parseLong(baseinfo.sum_mileage);
        // Integer division truncates, e.g. sum_mileage 25003 and join_num 4 give 6250, which
        // SportUtils.toKM converts for the km label; a group with zero members shows 0 instead of
        // dividing by zero.
        long num = baseinfo.join_num != 0 ? sum_mileage / baseinfo.join_num : 0;
        mAverageMileageView.setText(FormatUtils.format(R.string.input_km_no_space, SportUtils.toKM(num)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_home_member:
                if (groupResponse == null || groupResponse.getInfo() == null) {
                    return;
                }
                GroupBaseInfo baseInfo = groupResponse.getInfo();

                // Opening the member list needs both coordinates, parsed here from their strings;
                // when either is empty the tap does nothing.
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.lat) && !TextUtils.isEmpty(baseInfo.lon)) {
                    GoTo.toGroupNewMembersActivity(getContext(), baseInfo, new Double(baseInfo.lat), new Double(baseInfo.lon));
                }
                break;
            case R.id.tv_group_home_level_title:
                // 官方认证跑团不跳转跑团等级页
                if (groupResponse == null || mIsOfficialGroup) {
                    return;
                }
                GoTo.toRunGroupLevelActivity(getContext(), groupResponse.getInfo());
                break;
            case R.id.adsbanner:
                //广告位
                Item_Ads.toType(getContext(), ad.ad_list.get(0));
                HashMap<String, String> map = new HashMap<>();
                // The statistics event carries the group id that setData stored.
                map.put("\u8dd1\u56e2ID", mGroupId);
                MiguMonitor.onEvent("2020038", map);
                break;
        }
    }

    /**
     * Only stores the response; nothing is redrawn until refreshView is called.
     */
    public void setGroupResponse(GroupHomeResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    public void setData(ShanPaoBannerResponseBean response, String groupId) {
        this.ad = response;
        this.mGroupId = groupId;
        // The group id is stored even when there is no ad, and the banner then keeps the
        // visibility it had before.
        if (ad == null || ad.ad_list.size() == 0) {
            return;
        }
        DisplayUtil.display44(ad.ad_list.get(0).getIcon_url(), adsBanner);
        adsBanner.setVisibility(View.VISIBLE);
    }

}
