/*
 * Shows the same run summary as FragmentSportDetail, but takes its data from the
 * GetMotionDetailResponse held by RunResultActivity2. The avatar and nickname come from that
 * response's nested user info. Fastest and slowest pace are not read as fields: initData scans the
 * per-kilometer list for its smallest and largest D value and passes 1000 divided by each to
 * SportUtils.toSpeed. With no kilometer entries, both pace fields show a zero pace string.
 * bindListener registers nothing.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.Activity;
import android.os.Bundle;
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
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.ui.run.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import de.greenrobot.event.EventBus;

public class FragmentSportDetail2 extends BaseFragment implements View.OnClickListener{

	private LayoutInflater inflater = null;
	private CustomFontTextView distances;  //距离
	private CustomFontTextView average_speed;  //平均配速
	private CustomFontTextView fastest_speed;  //最快配速
	private CustomFontTextView slowest_speed;  //最慢配速
	private CustomFontTextView nickName; //用户昵称	
	private CustomFontTextView time_use;
	private TextView tv_donate_distance;
	private TextView tv_rule;     //计算规则
	private ImageView user_icon;
	private TextView finishTime;//完成时间
	private SportBean mSportBean;
	private SportDetailResponse sportDetailResponse;
	
	private GetMotionDetailResponse getMotionDetailResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_sport_detail2, null);
		// The layout must be inflated before initView, and initView must run before initData
		// writes into the views.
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
		time_use=(CustomFontTextView)layout_view.findViewById(R.id.tv_time_use);
		nickName=(CustomFontTextView)layout_view.findViewById(R.id.tv_nickname);
		user_icon=(ImageView)layout_view.findViewById(R.id.img_user);
		finishTime=(TextView)layout_view.findViewById(R.id.tv_finish_time);
	}

	@Override
	protected void initData() {
		getMotionDetailResponse=((RunResultActivity2)getActivity()).getGetMotionDetailResponse();
		if(getMotionDetailResponse != null){
			String runmileage = SportUtils.toKM(getMotionDetailResponse.getRun_mileage());
			// getUser_info() is dereferenced with no check, so it must be non-null whenever the
			// response is.
			DisplayUtil.display11(getMotionDetailResponse.getUser_info().getAvatar_src()+"", user_icon,
					R.drawable.head_portrait_two);
			nickName.setText(getMotionDetailResponse.getUser_info().getNick_name()+"");
			finishTime.setText(SportUtils.toDate0(getMotionDetailResponse.getFinish_time()));
			distances.setText(runmileage);
			time_use.setText(SportUtils.toTimer(getMotionDetailResponse.getTime_use()));
			average_speed.setText(SportUtils.toSpeed(getMotionDetailResponse.getAverage_speed())); 
			// The null and size checks keep get(0) below from failing on a missing or empty list.
			if(getMotionDetailResponse.getKms()!=null&&getMotionDetailResponse.getKms().size()>0){
					// min and max both start from the first entry. The loop then starts at index 0
					// again, which compares that entry with itself and changes nothing.
					double min = getMotionDetailResponse.getKms().get(0).getD();
					double max = getMotionDetailResponse.getKms().get(0).getD();

					int startIndex =0;
					Kilometer data;
					for(int i=startIndex;i < getMotionDetailResponse.getKms().size();i++){
						data = getMotionDetailResponse.getKms().get(i);
						if(min>data.getD()){
							min = data.getD();
						}
						if(max < data.getD()){
							max = data.getD();
						}
					}
					// The smallest D gives the larger quotient for the fastest field. For example,
					// D values 300, 250 and 320 give min 250 and max 320, so 1000/250 = 4.0 and
					// 1000/320 = 3.125. A D of 0 makes the double quotient Infinity rather than
					// throwing.
					fastest_speed.setText(SportUtils.toSpeed(1000/min));
					slowest_speed.setText(SportUtils.toSpeed(1000/max));
			}else{
				// The literal is written in the minutes'seconds'' pace notation.
				fastest_speed.setText("00'00''");
				slowest_speed.setText("00'00''");
			}
			
		}
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// The fragment unsubscribes from the default EventBus only if it is registered, so this
		// works whether or not it ever subscribed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the donate-distance id is matched, and the donation screen is opened with
		// getActivity() as its context.
		switch (v.getId()) {
		case R.id.tv_donate_distance:
			GoTo.toDonationDistance(getActivity());
			break;
		default:
			break;
		}
	}

}
