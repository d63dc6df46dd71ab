/*
 * Shows the detail page of a group step-count activity and lets the user join it. onCreate reads
 * the step id from the intent extras, builds the views, wires click handlers, then posts a detail
 * request; the response is stored in bean and decides which sections and whether the join button
 * are shown. Tapping join branches on the group type and the membership flags into a direct join
 * request, a message dialog whose text is posted through GroupGameJoinRequest, a jump to the
 * company application screen, or a toast. Any action that reads bean waits until the first detail
 * response has arrived.
 */
package com.milelio.shanpao.ui.groups.group.step.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.Item_Text;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinRequest;

import java.util.List;

public class GroupStepDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_bg;
	private TextView tv_title;
	private TextView tv_remtime;
	private TextView tv_activity_time;
	private TextView tv_activity_target;
	private TextView tv_activity_reward;
	private TextView tv_people_num;
	private Button btn_apply;
	private View layout_reward;
	private View view_members;
	private LinearLayout layout_members;
	private View layout_intro;
	private Item_Text it_intro;
	private TextView tv_people_more;

	/**
	 * Built lazily by showJoinDialog and then reused; its ok and cancel buttons are routed into
	 * this activity's onClick.
	 */
	private Dialog dialog;
	/**
	 * Stays null until the first successful detail response, which is why onClick checks it before
	 * joining or opening the member list.
	 */
	private GroupStepDetailResponse bean;
	/**
	 * Keeps its default of 0 when the intent carries no "step_id" extra, and that 0 is then sent
	 * with every request.
	 */
	private int step_id;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(context);
		// Order matters: step_id must be read before getStep sends it, and initView must call
		// setContentView before bindListener looks up the views.
		initData();
		initView();
		bindListener();
		getStep();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.group_step);
		
		img_bg = (ImageView) findViewById(R.id.img_bg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_remtime = (TextView) findViewById(R.id.tv_remtime);

		tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
		tv_activity_target = (TextView) findViewById(R.id.tv_activity_target);
		tv_activity_reward = (TextView) findViewById(R.id.tv_activity_reward);
		tv_people_num = (TextView) findViewById(R.id.tv_people_num);
		it_intro = (Item_Text) findViewById(R.id.it_intro);
		
		btn_apply  = (Button) findViewById(R.id.btn_apply);
		layout_reward = findViewById(R.id.layout_reward);
		view_members = findViewById(R.id.view_members);
		layout_intro = findViewById(R.id.layout_intro);
		layout_members = (LinearLayout) findViewById(R.id.layout_members);
		
		tv_people_more = (TextView) findViewById(R.id.tv_people_more);
		
		// The join button and the text fields start hidden or blank, so nothing is clickable or
		// stale until setStep fills them from the response.
		btn_apply.setVisibility(View.GONE);
		tv_activity_time.setText("");
		tv_activity_target.setText("");
		tv_people_num.setText("");
	}

	@Override
	protected void initData() {
		if(getIntent().getExtras().containsKey("step_id")){
			step_id = getIntent().getExtras().getInt("step_id");
		}
	}

	@Override
	protected void bindListener() {
		btn_apply.setOnClickListener(this);
		tv_people_more.setOnClickListener(this);
		findViewById(R.id.left_res).setOnClickListener(this);
	}
	private void getStep() {
		GroupStepDetailRequest request = new GroupStepDetailRequest();
		request.setUser_id(xUserInfo.getUser_id());
		request.setUser_token(xUserInfo.getUser_token());
		request.setStep_id(step_id);
		
		// onFailure is empty, so a network failure leaves the blank placeholder screen with no
		// message; server error codes are shown through Codes.Show.
		Request.post(context, request, new ResCallBack<GroupStepDetailResponse>() {
			@Override
			public void onSuccess(GroupStepDetailResponse response, String responseString) {
				setStep(response);
			}
			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {

			}
		});
	}

	private void setStep(GroupStepDetailResponse response) {
		if(response==null){
			return;
		}
		bean = response;
		DisplayUtil.display44(response.getIcon_src(), img_bg);
		tv_title.setText(response.getTitle());
		
		// The remaining-time text is derived from the server's current time together with the
		// start and finish times, so it does not depend on the device clock.
		tv_remtime.setText(SportUtils
				.convertTimeToString(response.getNow_time(),
						response.getActivity_time(), response.getFinish_time()));
		tv_activity_time.setText(SportUtils.format(R.string.activity_step_time,
				SportUtils.toDateY_M_D(response.getActivity_time()),
				SportUtils.toDateY_M_D(response.getFinish_time())));
		tv_activity_target.setText(SportUtils.format(R.string.target_every_day,
				response.getSteps_rule()));
		
		// The reward row appears only when is_reward is exactly 1; the amount is converted with
		// toCash before being formatted.
		if(response.getIs_reward()==1){
			layout_reward.setVisibility(View.VISIBLE);
			setReward(SportUtils.toCash(response.getReward_assign()));
		}else{
			layout_reward.setVisibility(View.GONE);
		}
		// Both conditions must hold: the user has not joined yet and activity_status equals 2;
		// every other combination hides the button.
		if(response.getIs_join()!=1 && response.getActivity_status()==2){
			btn_apply.setVisibility(View.VISIBLE);
		}else{
			btn_apply.setVisibility(View.GONE);
		}
		
		// The avatar row and headcount appear only when join_num is positive; the avatars come
		// from join_user_list, which is a separate value from join_num.
		if(response.getJoin_num() > 0){
			view_members.setVisibility(View.VISIBLE);
			addMembers(response.getJoin_user_list());
			tv_people_num.setText(SportUtils.format(R.string.input_num_people,response.getJoin_num()));
		}else{
			view_members.setVisibility(View.GONE);
		}
		
		if(response.getIntroduction().length() > 0){
			layout_intro.setVisibility(View.VISIBLE);
			it_intro.setText(response.getIntroduction());
		}else{
			layout_intro.setVisibility(View.GONE);
		}
	}
	
	private void setReward(String cash) {
		// The markup wraps a "--" marker in a coloured font tag; SportUtils.toString is passed
		// that markup, the marker and the cash string, and the result is appended to the
		// award_price_tip text and parsed as HTML.
		String priceHtml = "<font color='#FC4C02'>--</font>";
		priceHtml = SportUtils.toString(priceHtml, "--", cash);
		tv_activity_reward
				.setText(Html.fromHtml(getResources().getString(
						R.string.award_price_tip)
						+ priceHtml));
	}
	@Override
	public void onClick(View v) {
		// The activity's buttons and the dialog's btn_ok and btn_cancel all share this single
		// listener, so the cases are told apart by view id.
		switch(v.getId()){
		case R.id.btn_cancel:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.left_res:
			finish();
			break;
		case R.id.btn_ok:
			if (dialog != null) {
				dialog.dismiss();
			}
			// The dialog is dismissed first, but its views still exist, so postJoinActivityVisit
			// can still read the typed message from et_content.
			postJoinActivityVisit();
			break;
		case R.id.btn_apply:
			if(bean==null){
				return;
			}
			showJoin();
			break;
		case R.id.tv_people_more:
			if(bean==null){
				return;
			}
			GoTo.toGroupStepMembersActivity(context, bean.getStep_id());
			break;
		}
	}

	private void showJoin() {
		// Only g_type 1, 2 and 3 are handled; any other value makes the join tap do nothing.
		if (bean.getG_type() == 3) {//部门成员

			if (bean.getIs_join_circle() != 1) {
				ToastUtil
						.showShortToast(context, R.string.department_tip_join_step);
			} else {
				postJoin();
			}
		} else if (bean.getG_type() == 1) {//个人小组成员

			// A pending application takes precedence: the user sees the waiting toast even if
			// is_join_circle is also set.
			if (bean.getIs_apply_join_circle() == 1) {
				ToastUtil
						.showShortToast(context,
								R.string.group_tip_already_join_group_please_wait);
			} else {
				if (bean.getIs_join_circle() == 1) {
					postJoin();
				} else {
					showJoinDialog();
				}
			}
		} else if (bean.getG_type() == 2) {//企业成员

			if (bean.getIs_apply_join_circle() == 1) {
				ToastUtil
						.showShortToast(context,
								R.string.company_tip_already_join_company_please_wait);
			} else if (bean.getIs_join_circle() == 1) {
				postJoin();
			} else {
				GoTo.toCommpanyApplyJoinActivity(context,
						bean.getCircle_id(),bean.getStep_id());
			}
		}
	}
	
	private void showJoinDialog() {
		// The dialog and its listeners are created only once, so any text typed earlier stays in
		// et_content when it is shown again.
		if (dialog == null) {
			dialog = DialogUtils.getCenterDialog(context,
					R.layout.shanpaogroup_dialog_ok_cancel);
			dialog.findViewById(R.id.btn_ok).setOnClickListener(this);
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		}
		dialog.show();
	}
	
	private void postJoin() {
		GroupStepJoinRequest request = new GroupStepJoinRequest();
		request.setUser_id(xUserInfo.getUser_id());
		request.setUser_token(xUserInfo.getUser_token());
		request.setStep_id(step_id);
		// The group id comes from bean, so this must only run after a detail response has been
		// stored.
		request.setRun_group_id(bean.getGroup_id());
		Request.post(context, request, new ResCallBack<GroupStepJoinResponse>() {
			@Override
			public void onSuccess(GroupStepJoinResponse response,
					String responseString) {
				// When the returned is_join is not 1, the user gets a success toast and the page
				// reloads; in every case the join button is hidden afterwards.
				if(response.getIs_join() != 1){
					ToastUtil.showShortToast(context,
							R.string.join_success);
					getStep();
				}
						
				btn_apply.setVisibility(View.GONE);
			}
			@Override
			public void onErrCode(String code, String responseString) {
				Codes.Show(context, code);
			}
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
			}
		});
	}
	
	private void addMembers(List<GroupStepDetailResponse.StepUser> members) {
		if(members!=null){
			// Clearing the row first means a reload after joining replaces the avatars instead of
			// adding a second copy of them.
			layout_members.removeAllViews();
			int len = members.size();
			for (int i = 0; i < len; i++) {
				View view = mInflater.inflate(R.layout.shanpaogroup_item_detail_intro, layout_members, false);
				RoundImageView img_user = (RoundImageView) view.findViewById(R.id.img_user);
				DisplayUtil.displayHead(members.get(i).getAvatar_src(), img_user);
				layout_members.addView(view);
				// The user id stored as the tag is what the click listener reads to open that
				// user's profile.
				img_user.setTag(members.get(i).getUser_id());
				img_user.setOnClickListener(click);
			}
		}
	}
	
	private void postJoinActivityVisit() {
		if (dialog != null) {
			EditText et_content = (EditText) dialog
					.findViewById(R.id.et_content);
			String content = et_content.getText().toString();
			// A blank or whitespace-only message is replaced by a default text filled with the
			// user's nickname, the group name and the activity title.
			if (content.trim().length() == 0) {
				content = SportUtils.format(
						R.string.group_joingroup_tip_activity,
						xUserInfo.getNick_name(), bean.getRun_group_name(),
						bean.getTitle());
			}

			GroupGameJoinRequest request = new GroupGameJoinRequest();
			request.setUser_id(xUserInfo.getUser_id());
			request.setUser_token(xUserInfo.getUser_token());
			request.setActivity_id(bean.getStep_id());
			request.setRun_group_id(bean.getGroup_id());
			request.setContent(content);

			request.isVisit();
			Request.post(context, request, new ResCallBack() {

				@Override
				public void onSuccess(Object response, String responseString) {
					// Marking the application as pending on bean, then removing the button's
					// listener, stops the button from sending a second request without reloading
					// the page.
					bean.setIs_apply_join_circle(1);
					ToastUtil.showShortToast(context,
							R.string.already_apply_join);
					btn_apply.setOnClickListener(null);
				}
				@Override
				public void onErrCode(String code, String responseString) {
					Codes.Show(context, code);
				}
				@Override
				public void onFailure(int statusCode, String responseString, Throwable throwable) {
				}
			});

		}
	}
	

	/**
	 * Handles taps on member avatars; it opens a profile only when the view's tag is an Integer,
	 * and any other tag is ignored.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_user:
				Object tag = v.getTag();
				if (tag instanceof Integer) {
					GoTo.toOtherPeopleCenter(context, (Integer)tag);
				}
				break;
			}
		}
	};
	
}
