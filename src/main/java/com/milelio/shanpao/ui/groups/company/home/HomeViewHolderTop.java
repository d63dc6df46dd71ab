/*
 * Fills the company home header with the logo, the introduction, total distance, total
 * sponsorship, and a single button whose role depends on membership. refreshView hides the button
 * for a colonel whose company has no run groups. Otherwise setMyBtn picks the button's text and
 * listener from the join and apply flags. When tapped, my_btn_click reads the flags again from the
 * response. Members go to their one run group or to the department list, and everyone else goes to
 * the apply page.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Text;
import com.milelio.shanpao.constant.GoTo;

public class HomeViewHolderTop extends HomeViewHolder {

	private ImageView iv_logo;
	private Item_Text it_intro;
	private TextView tv_km;
	private TextView tv_cash;
	private Button btn_my;

	@Override
	protected int getContentView() {
		return R.layout.company_intro_layout_top2;
	}

	@Override
	public void INIT(View view) {
		iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
		it_intro = (Item_Text) view.findViewById(R.id.it_intro);
		tv_km = (TextView) view.findViewById(R.id.tv_km);
		tv_cash = (TextView) view.findViewById(R.id.tv_cash);
		btn_my = (Button) view.findViewById(R.id.btn_my);
	}

	@Override
	public void refreshView() {
		DisplayUtil.display44(response.getMark_src(), iv_logo);
		it_intro.setText(response.getIntroduction());
		tv_km.setText(SportUtils.toKMUnits(response.getSum_mileage()));
		tv_cash.setText(SportUtils.toCash¥Float(response.getSum_sponsor()));
		// Both conditions must hold for the button to be hidden; a colonel with 1 group still sees
		// it.
		if (response.getIs_colonel() == 1 && response.getRun_group_num() == 0) {
			btn_my.setVisibility(View.GONE);
		} else {
			setMyBtn(response.getIs_join(), response.getIs_apply_join());
		}
	}

    public void setMyBtn(int is_join,int is_apply_join){
		if (is_join == 1) {
			btn_my.setText(R.string.mysection);
			btn_my.setOnClickListener(my_btn_click);
		} else {
			// A pending application shows a waiting label and drops the listener, so taps do
			// nothing.
			if (is_apply_join == 1) {
				btn_my.setText(R.string.wait_verify);
				btn_my.setOnClickListener(null);
			} else {
				btn_my.setText(R.string.group_intro_join);
				btn_my.setOnClickListener(my_btn_click);
			}
		}

}

    public View.OnClickListener my_btn_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(response!=null){
                if(response.getIs_join()==1){
                    // A member with exactly one run group goes straight to it, while 0 or more
                    // than 1 groups lead to the department list.
                    if(response.getRun_group_num() == 1){
                        GoTo.toGroupActivity(mContext,response.getRun_group_id());
                    }else{
                        GoTo.toCompanyDepartmentsActivity(mContext,response.getCircle_id());
                    }
                }else{
                    GoTo.toCommpanyApplyJoinActivity(mContext,response.getCircle_id(), 0);
                }
            }
        }
    };


}
