/*
 * A ranking row in the company detail view that renders one entry chosen by homeType. member_type
 * 1 reads the member list, 2 the department list and 3 the step ranking, each at member_index.
 * refreshView turns the zero-based index into a displayed rank by adding one, then calls the
 * matching setter. Each setter fills the avatar, rank, name, a value column and an optional
 * department line. Any other member_type leaves the views as they were. response and homeType come
 * from the base class and must be set before refreshView.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Member;

import java.util.List;

/**
 * 团队详情中成员列表 组件
 */

public class HomeViewHolderMember extends HomeViewHolder {

    private TextView tv_num, tv_name2;
    private TextView tv_name;
    private TextView tv_km;
    private RoundImageView img_user;

    @Override
    protected int getContentView() {
        return R.layout.company_rank_member_item;
    }

    @Override
    protected void INIT(View view) {
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        img_user = (RoundImageView) view.findViewById(R.id.img_user);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        tv_km = (TextView) view.findViewById(R.id.tv_km);
    }

    @Override
    protected void refreshView() {
        if (homeType.member_type == 1) {
            //  成员列表
            Member member = response.getMember().getList().get(homeType.member_index);
            // Clearing the department names makes toString return "", so tv_name2 is hidden; this
            // also changes the Member object held in the response.
            member.setNamelist(null);
            // For example, member_index 0 is shown as rank "1".
            setMember(member, homeType.member_index + 1);
        } else if (homeType.member_type == 2) {
            Department department = response.getDepartment().getList().get(homeType.member_index);
            setDepartment(department, homeType.member_index + 1);//团队排名
        } else if (homeType.member_type == 3) {
            CompanyHomeResponse.Step step = response.getStep_rank().getList().get(homeType.member_index);
            // Same as the member case: the step entry's department names are cleared in the
            // response, so the department line stays hidden.
            step.setNamelist(null);
            setHomeStep(step, homeType.member_index + 1);//个人排名
        }


    }


    /**
     * Joins names with commas and no trailing separator: [A, B, C] becomes "A,B,C" and [A] becomes
     * "A". A null or empty list gives "", which the setters use to hide tv_name2.
     */
    public static String toString(List<Department> departments) {
        if (departments == null || departments.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int count = departments.size();
        for (int i = 0; i < count; i++) {
            sb.append(departments.get(i).getName());
            if (i != count - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public void setMember(Member member, int index) {
        DisplayUtil.displayHead(member.getAvatar_src(), img_user);
        // refreshView always passes at least 1, so only a direct caller with a negative index
        // hides the rank.
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(member.getNick_name());
        tv_km.setText(SportUtils.toKMUnits(member.getRun_mileage()));

        String depa = toString(member.getNamelist());

        if (depa.length() == 0) {
            tv_name2.setVisibility(View.GONE);
        } else {
            tv_name2.setVisibility(View.VISIBLE);
            tv_name2.setText(depa);
        }

    }

    public void setDepartment(Department department, int index) {
        // Departments show their mark image, falling back to the default group avatar.
        DisplayUtil.display44(department.getMark_src(), img_user, R.drawable.ic_group_default_avatar);
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(department.getName());

        // Department rows never show the secondary name line.
        tv_name2.setVisibility(View.GONE);

        tv_km.setText(SportUtils.toKMUnits(department.getSum_mileage()));
    }

    public void setHomeStep(CompanyHomeResponse.Step step, int index) {
        DisplayUtil.displayHead(step.getAvatar_src(), img_user);
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(step.getNickname());
        // The value column shows a formatted step count instead of a distance.
        tv_km.setText(FormatUtils.format(R.string.company_step_count, step.getStep_num()));

        String depa = toString(step.getNamelist());

        if (depa.length() == 0) {
            tv_name2.setVisibility(View.GONE);
        } else {
            tv_name2.setVisibility(View.VISIBLE);
            tv_name2.setText(depa);
        }

    }

    /**
     * Renders exactly as setHomeStep does.
     */
    public void setStep(CompanyHomeResponse.Step step, int index) {
        DisplayUtil.displayHead(step.getAvatar_src(), img_user);
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(step.getNickname());
        tv_km.setText(FormatUtils.format(R.string.company_step_count, step.getStep_num()));

        String depa = toString(step.getNamelist());

        if (depa.length() == 0) {
            tv_name2.setVisibility(View.GONE);
        } else {
            tv_name2.setVisibility(View.VISIBLE);
            tv_name2.setText(depa);
        }
    }
}
