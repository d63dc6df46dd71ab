/*
 * Shows the summary of a finished run. onCreateView inflates the layout, initView looks up the
 * views, initData fills them from the SportDetailResponse held by the host RunResultActivity2, and
 * bindListener wires the clicks. The donate-distance and rule labels are hidden during setup but
 * still take this fragment as their click listener. A click on them opens either the donation
 * screen or a web page with the donate rule. SportUtils formats distance, duration, pace and
 * finish date, and DisplayUtil loads the avatar with a default head image.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import de.greenrobot.event.EventBus;

public class FragmentSportDetail extends BaseFragment implements View.OnClickListener{

	private LayoutInflater inflater = null;
	private CustomFontTextView distances;  //距离
	private CustomFontTextView average_speed;  //平均配速
	private CustomFontTextView fastest_speed;  //最快配速
	private CustomFontTextView slowest_speed;  //最慢配速
	private CustomFontTextView nickName; //用户昵称	
	private CustomFontTextView time_use;
	private CustomFontTextView calorie;
	private CustomFontTextView altitude;  //海拔
	private TextView tv_donate_distance;
	private TextView tv_rule;   //计算规则
	private ImageView user_icon;
	private TextView finishTime;//完成时间
	private SportBean mSportBean;
	private SportDetailResponse sportDetailResponse;
	private String fromWhere="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_sport_detail, null);
		// The host activity must be a RunResultActivity2, or this cast throws ClassCastException.
		// The value read here is stored but is not used again in this file.
		fromWhere=((RunResultActivity2)getActivity()).getFromWhere();
		// The order is required: layout_view must exist before initView looks up views, and
		// initView must run before initData and bindListener touch them.
		initView();
		initData();
		bindListener();
		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initView() {
		distances=(CustomFontTextView)layout_view.findViewById(R.id.tv_distances);
		average_speed=(CustomFontTextView)layout_view.findViewById(R.id.tv_average_speed);
		fastest_speed=(CustomFontTextView)layout_view.findViewById(R.id.tv_fastest_speed);
		slowest_speed=(CustomFontTextView)layout_view.findViewById(R.id.tv_slowest_speed);
		nickName=(CustomFontTextView)layout_view.findViewById(R.id.tv_nickname);
		time_use=(CustomFontTextView)layout_view.findViewById(R.id.tv_time_use);
		calorie=(CustomFontTextView)layout_view.findViewById(R.id.tv_calorie);
		altitude=(CustomFontTextView)layout_view.findViewById(R.id.tv_altitude);
		tv_donate_distance=(TextView)layout_view.findViewById(R.id.tv_donate_distance);
		tv_donate_distance.setVisibility(View.GONE);
		tv_rule=(TextView)layout_view.findViewById(R.id.tv_rule);
		// Html.fromHtml turns the <u> tags into an underlined span, so the label looks like a
		// link.
		tv_rule.setText(Html.fromHtml("<u>规则?</u>"));
		// The label is hidden but keeps its click handler from bindListener, so making it visible
		// is enough to enable it.
		tv_rule.setVisibility(View.GONE);
		user_icon=(ImageView)layout_view.findViewById(R.id.img_user);
		finishTime=(TextView)layout_view.findViewById(R.id.tv_finish_time);
	}

	@Override
	protected void initData() {
		sportDetailResponse=((RunResultActivity2)getActivity()).getSportDetailResponse();
		// When the activity holds no response, every view keeps the text from the layout.
		if(sportDetailResponse!=null){
			String runmileage = SportUtils.toKM(sportDetailResponse.getValid_distance());
			// Concatenating with "" turns a null avatar or name into the text "null" instead of
			// throwing.
			DisplayUtil.display11(sportDetailResponse.getUser_icon()+"", user_icon,
					R.drawable.head_portrait_two);
			finishTime.setText(SportUtils.toDate0(sportDetailResponse.getFinish_time()));
			distances.setText(runmileage);
			nickName.setText(sportDetailResponse.getUser_name()+"");
			time_use.setText(SportUtils.toTimer(sportDetailResponse.getTime_use()));
			average_speed.setText(SportUtils.toSpeed(sportDetailResponse.getAverage_speed())); 
			fastest_speed.setText(SportUtils.toSpeed(sportDetailResponse.getFastest_speed()));
			slowest_speed.setText(SportUtils.toSpeed(sportDetailResponse.getSlowest_speed()));
			calorie.setText(sportDetailResponse.getUse_calorie()+"");
			altitude.setText(sportDetailResponse.getAltitude()+"");
		}
	}

	@Override
	protected void bindListener() {
		tv_donate_distance.setOnClickListener(this);
		tv_rule.setOnClickListener(this);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// The isRegistered check lets this run whether or not the fragment ever subscribed to the
		// default bus.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Ids are matched against the two labels given this listener in bindListener; any other
		// view is ignored.
		switch (v.getId()) {
		case R.id.tv_donate_distance:
			GoTo.toDonationDistance(context);
			break;
		case R.id.tv_rule:
			//规则?
			GoTo.toWebShareActivity(context, Urls.getDonateRule());
			break;
		default:
			break;
		}
	}

}
