/*
 * Fills one ranking row from a shared response with a rank, avatar, name, distance or step count
 * and an optional line of department names. homeType.member_type chooses whether the row shows a
 * member, a department or a step entry. refreshView() reads the entry at homeType.member_index and
 * hands it to one of the set methods with a 1-based rank. Those methods write into the views that
 * INIT looks up, so INIT has to have run first. The set methods are public and take the rank
 * directly, and a negative rank hides the number.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Member;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;
import com.milelio.shanpao.ui.groups.company.home.HomeViewHolder;

import java.util.List;

public class GroupHomeViewHolderMember extends HomeViewHolder {
    /**
     * Row views assigned in INIT. tv_name2 holds the joined department names, and tv_km holds the
     * mileage or step text.
     */
    private TextView tv_num, tv_name, tv_km, tv_name2;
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

    /**
     * Joins department names with commas, adding the separator after every name except the last.
     * Null or empty input gives an empty string, which the set methods treat as no second line.
     * Example: names A, B, C give "A,B,C".
     */
    public static String toString(List<Department> departments) {
        if (departments == null || departments.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int count = departments.size();
        for (int i = 0; i < count; i++) {
            Department department = departments.get(i);
            sb.append(department.getName());
            if (i != count - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    protected void refreshView() {
        // Types 1, 2 and 3 select the member, department and step lists, and any other value
        // leaves the views unchanged.
        if (homeType.member_type == 1) {
            // member_index is zero-based, so index 0 is shown as rank 1.
            Member member = response.getMember().getList().get(homeType.member_index);
            // Clearing the name list on the shared response entry makes setMember hide tv_name2 in
            // this row.
            member.setNamelist(null);
            setMember(member, homeType.member_index + 1);
        } else if (homeType.member_type == 2) {
            Department department = response.getDepartment().getList().get(homeType.member_index);
            setDepartment(department, homeType.member_index + 1);
        } else if (homeType.member_type == 3) {
            final CompanyHomeResponse.Step step = response.getStep_rank().getList().get(homeType.member_index);
            step.setNamelist(null);
            setHomeStep(step, homeType.member_index + 1);
        }
    }

    public void setMember(Member member, int index) {
        DisplayUtil.displayHead(member.getAvatar_src(), img_user);
        // A negative index hides the rank instead of showing a number.
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(member.getNick_name());
        // Distance is the member's own run mileage converted by SportUtils.toKMUnits.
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
        // Departments use their mark image with a default group avatar, and they never show a
        // second name line.
        DisplayUtil.display44(department.getMark_src(), img_user, R.drawable.ic_group_default_avatar);
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(department.getName());
        tv_name2.setVisibility(View.GONE);
        tv_km.setText(SportUtils.toKMUnits(department.getSum_mileage()));
    }

    /**
     * setHomeStep and setStep differ only in the count shown: step_num here, total_step_num in
     * setStep. Both are formatted with the company_step_count string.
     */
    public void setHomeStep(CompanyHomeResponse.Step step, int index) {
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


    public void setStep(CompanyHomeResponse.Step step, int index) {
        DisplayUtil.displayHead(step.getAvatar_src(), img_user);
        if (index < 0) {
            tv_num.setVisibility(View.GONE);
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(String.valueOf(index));
        }
        tv_name.setText(step.getNickname());
        tv_km.setText(FormatUtils.format(R.string.company_step_count, step.getTotal_step_num()));

        String depa = toString(step.getNamelist());
        if (depa.length() == 0) {
            tv_name2.setVisibility(View.GONE);
        } else {
            tv_name2.setVisibility(View.VISIBLE);
            tv_name2.setText(depa);
        }
    }
}
