/*
 * Binds and drives the run page of the home pager. INIT looks up the widgets and routes taps on
 * the centre block, both arrows and the run button through one listener. The arrows post
 * EventFragmentHome(-1) or (1), which FragmentHome3 turns into a page change. The centre block
 * opens target settings. The run button opens the run screen only when GPS is on; otherwise a
 * dialog offers the location settings. setData fills the distance, target, progress, total and
 * wallet views from a Run, or placeholders when it is null.
 */
package com.milelio.shanpao.ui.home.sport;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.constant.GoTo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class FragmentHome3ViewHolderRun extends CommonViewHolder {

	private RoundProgressBarShape progress_bar;
	private TextView tv_run;
	private TextView tv_left, tv_right, tv_bottom, tv_top;
	private ImageView iv_left, iv_right;

	private TextView tv_item1_1, tv_item1_2, tv_item1_3;
	private TextView tv_item2_1, tv_item2_2, tv_item2_3;

	private LinearLayout layout_center;

	@Override
	protected int getContentView() {
		return R.layout.fragment_home3_page_run;
	}

	@Override
	protected void INIT(View layout_view) {
		progress_bar = (RoundProgressBarShape) layout_view.findViewById(R.id.progress_bar);
		tv_top = (TextView) layout_view.findViewById(R.id.tv_top);
		tv_left = (TextView) layout_view.findViewById(R.id.tv_left);
		tv_right = (TextView) layout_view.findViewById(R.id.tv_right);
		tv_bottom = (TextView) layout_view.findViewById(R.id.tv_bottom);

		tv_item1_1 = (TextView) layout_view.findViewById(R.id.tv_item1_1);
		tv_item1_2 = (TextView) layout_view.findViewById(R.id.tv_item1_2);
		tv_item1_3 = (TextView) layout_view.findViewById(R.id.tv_item1_3);

		tv_item2_1 = (TextView) layout_view.findViewById(R.id.tv_item2_1);
		tv_item2_2 = (TextView) layout_view.findViewById(R.id.tv_item2_2);
		tv_item2_3 = (TextView) layout_view.findViewById(R.id.tv_item2_3);

		iv_left = (ImageView) layout_view.findViewById(R.id.iv_left);
		iv_right = (ImageView) layout_view.findViewById(R.id.iv_right);
		tv_run = (TextView) layout_view.findViewById(R.id.tv_run);

		layout_center = (LinearLayout) layout_view.findViewById(R.id.layout_center);

		tv_run.setOnClickListener(click);
		iv_left.setOnClickListener(click);
		iv_right.setOnClickListener(click);
		layout_center.setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_center:
				GoTo.toSportsTargetSettingActivity(mContext,2);
				break;
			case R.id.iv_left:
				EventBus.getDefault().post(new EventFragmentHome(-1));
				break;
			case R.id.iv_right:
				EventBus.getDefault().post(new EventFragmentHome(1));
				break;
			case R.id.tv_run:
				// Counted in analytics whether or not the run then starts.
				MobclickAgent.onEvent(mContext, "sport_home_start");
				if(PhoneUtil.isGpsOpen(mContext)){
					GoTo.toRunActivity(mContext);
				}else{
					showGPSisClosedDialog();
				}
				break;
			default:
				break;
			}

		}

	};

	public void setData(AppHomeResponse.Run st) {
		
		// Reset on every bind, so a null Run, a zero target or a zero distance leaves a full ring
		// instead of the previous value.
		progress_bar.setProgress(100);
		if (st != null) {
			int today = st.getRun_today_mileage();
			int all = st.getUser_set_run_num();
			tv_left.setText(SportUtils.toKM(today));
			// A zero target skips the percentage, which also keeps the division below from
			// dividing by zero.
			if (all != 0){
				tv_bottom.setText(SportUtils.format(R.string.home_my_run_target, SportUtils.toKM(all)));
				if (today != 0){
					// Integer percentage: 3000 against 5000 gives 300000 / 5000 = 60; a distance
					// above the target gives more than 100.
					progress_bar.setProgress(today * 100 / all);
				}
			}else{
				tv_bottom.setText("");
			}
		}else{
			tv_left.setText("--");
			tv_bottom.setText("");
		}
		

		// Total distance and wallet follow the same null rule as the block above, independent of
		// whether a target is set.
		if(st!=null){
			tv_item2_1.setText(SportUtils.toKM(st.getRun_user_all_mileage()));
			tv_item2_2.setText(SportUtils.toCash(st.getRun_user_wallet_money()));
		}else{
			tv_item2_1.setText("--");
			tv_item2_2.setText("--");
		}
		
		
	}
	
	private void showGPSisClosedDialog() {
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // first shown and would replace it.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.gps_closed_dialog);

        RelativeLayout cancel = (RelativeLayout)window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        RelativeLayout goopen = (RelativeLayout)window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system location settings and closes the dialog; GPS is not rechecked
                // here on return.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
                dlg.dismiss();
            }
        });
    }

}
