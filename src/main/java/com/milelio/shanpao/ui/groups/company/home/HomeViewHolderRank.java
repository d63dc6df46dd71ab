/*
 * Shows three radio buttons that switch the home list's ranking between members by run, members by
 * steps and departments. INIT wires the group so that a checked button asks the adapter to reload
 * with code 1, 3 or 2. That adapter comes from setHomeAdapter, which must therefore be called
 * before the user taps. refreshView labels each button with its count from the response.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;

public class HomeViewHolderRank  extends HomeViewHolder{
	private RadioGroup rg_rank;
	private RadioButton rb_user;
	private RadioButton rb_user_step;
	private RadioButton rb_group;
	private HomeAdapter homeAdapter;

	public void setHomeAdapter(HomeAdapter homeAdapter) {
		this.homeAdapter = homeAdapter;
	}

    @Override
	protected int getContentView() {
		return R.layout.company_intro_layout_rank2;
	}

	@Override
	protected void INIT(View view) {
		rg_rank = (RadioGroup) view.findViewById(R.id.rg_rank);
		rb_user = (RadioButton) view.findViewById(R.id.rb_user);
		rb_user_step = (RadioButton) view.findViewById(R.id.rb_user_step);
		rb_group = (RadioButton) view.findViewById(R.id.rb_group);
		rg_rank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The codes do not follow button order: the step button sends 3 and the department
				// button sends 2.
				switch (checkedId) {
				case R.id.rb_user:
		            homeAdapter.reflushRank(1);
					break;
				case R.id.rb_user_step:
		            homeAdapter.reflushRank(3);
					break;
				case R.id.rb_group:
		            homeAdapter.reflushRank(2);
					break;

				}
			}

		});
	}

    @Override
	protected void refreshView() {
        rb_user.setText(FormatUtils.format(R.string.input_member_run_rank,response.getMember().getMember_count()));
        rb_user_step.setText(FormatUtils.format(R.string.input_member_step_rank,response.getStep_rank().getStep_rank_count()));
        rb_group.setText(FormatUtils.format(R.string.input_department_rank,response.getDepartment().getDepartment_count()));
	}

}
