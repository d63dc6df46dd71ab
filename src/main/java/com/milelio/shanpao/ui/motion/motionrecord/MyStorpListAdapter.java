/*
 * Binds sport records to list rows, drawing unsubmitted local records with a submit button and
 * server records with their item title. A header band is shown on only one row per group: the
 * first local row, tracked in notUpdateIndex, and the first server row of each calendar month,
 * tracked in haveUpdateIndex. clear() sorts the list, resets both trackers and has doPosition()
 * fill them for the whole list before redrawing, so header placement does not depend on which rows
 * getView renders first. Tapping a local row's submit button opens the submit screen for a result.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.motion.outdoorrunandride.OutRunRideSubmitActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 我的跑步列表适配器
 * 
 */
public class MyStorpListAdapter extends BaseAdapter {

	private Context mContext = null;

	private List<SportBean> list = null;

	/**
	 * Position of the local row that shows the shared header; -1 means no row has claimed it yet.
	 */
	private int notUpdateIndex = -1;

	/**
	 * Maps a year-and-month key to the one server row that shows that month's header.
	 */
	private HashMap<String, Integer> haveUpdateIndex = new HashMap<String, Integer>();

	private Drawable title_left;

	public MyStorpListAdapter(Context context, List<SportBean> list) {

		this.mContext = context;

		this.list = list;

		title_left = context.getResources().getDrawable(R.drawable.withe_qingkuang);

		// setCompoundDrawables draws nothing for a drawable without bounds, so they are set once
		// here to its intrinsic size.
		title_left.setBounds(0, 0, title_left.getIntrinsicWidth(), title_left.getIntrinsicHeight());
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int postion) {

		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {

		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			// Inflated without a parent, so the layout params of the item's root element are not
			// applied here.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myfram_sports_item, null);

			holder = new ViewHolder();

			holder.layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title);

			holder.tv_title_left = (TextView) convertView.findViewById(R.id.tv_title_left);

			holder.tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);

			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);

			holder.btn_tijiao = (Button) convertView.findViewById(R.id.btn_tijiao);

			// The listener is attached once per inflated view and finds its record through the
			// button tag set in showLocale, so recycled rows still submit the record they
			// currently show.
			holder.btn_tijiao.setOnClickListener(click);

			holder.tv_tijiao = (TextView) convertView.findViewById(R.id.tv_tijiao);

			holder.tv_km = (CustomFontTextView) convertView.findViewById(R.id.tv_km);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			holder.tv_cal = (TextView) convertView.findViewById(R.id.tv_cal);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		SportBean bean = list.get(position);

		// A null record leaves the recycled view showing whatever an earlier row bound into it.
		if (bean != null) {

			if (bean.isLocale()) {

				showLocale(holder, bean, position);

			} else {

				showNet(holder, bean, position);
			}
		}

		return convertView;
	}

	// 显示本地数据
	private void showLocale(ViewHolder holder, SportBean bean, int position) {

		CommitMotionRequest cmr = bean.getCmr();

		// Views are recycled and rebound, so the header stays on the position already chosen and
		// is hidden everywhere else; without doPosition, the first local row drawn claims it.
		if (notUpdateIndex == -1 || notUpdateIndex == position) {

			notUpdateIndex = position;

			holder.layout_title.setVisibility(View.VISIBLE);

		} else {

			holder.layout_title.setVisibility(View.GONE);
		}

		holder.layout_title.setBackgroundColor(mContext.getResources().getColor(R.color.sport_title));

		// title的右侧默认去掉
		holder.tv_title_right.setVisibility(View.GONE);

		holder.tv_title_left.setText(R.string.sport_list_no_update);

		holder.tv_title_left.setCompoundDrawables(title_left, null, null, null);

		// Each field falls back to an empty string when there is no request, so a recycled view
		// does not keep an earlier row's values.
		holder.tv_km.setText(cmr == null ? "" : "" + SportUtils.toKM(cmr.getRun_mileage()));

		holder.tv_time.setText(cmr == null ? "" : SportUtils.toTimer((int) cmr.getTime_use()));

		holder.tv_cal.setText(cmr == null ? "" : SportUtils.toCal(cmr.getUse_calorie()));

		holder.tv_tijiao.setVisibility(View.GONE);

		holder.btn_tijiao.setVisibility(View.VISIBLE);

		// The click listener reads this tag to know which record to submit.
		holder.btn_tijiao.setTag(bean);

		if (cmr == null) {

			holder.tv_day.setText("");

			return;
		}

		// finish_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
		long datem = cmr.getFinish_time() * 1000L;

		int nowYear = Calendar.getInstance().get(Calendar.YEAR);

		Calendar c = Calendar.getInstance();

		c.setTimeInMillis(datem);

		int month = c.get(Calendar.MONTH) + 1;

		int day = c.get(Calendar.DAY_OF_MONTH);

		holder.tv_day.setText(SportUtils.toMonthDay(month, day));
	}

	// 显示网络数据
	private void showNet(ViewHolder holder, SportBean bean, int position) {

		holder.layout_title.setBackgroundColor(mContext.getResources().getColor(R.color.black));

		double km = bean.getRun_mileage();

		holder.tv_km.setText(SportUtils.toKM(km));

		holder.tv_time.setText(SportUtils.toTimer(bean.getTime_use()));

		holder.tv_cal.setText(SportUtils.toCal(bean.getUse_calorie()));

		long datem = bean.getFinish_time() * 1000L;

		Calendar now = Calendar.getInstance();

		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH) + 1;
		int nowday = now.get(Calendar.DAY_OF_MONTH);

		Calendar c = Calendar.getInstance();

		c.setTimeInMillis(datem);

		int year = c.get(Calendar.YEAR);

		int month = c.get(Calendar.MONTH) + 1;

		int day = c.get(Calendar.DAY_OF_MONTH);

		ShanPaoItemBean ib = bean.getBean();

		if (ib == null) {

			holder.tv_tijiao.setText("");

		} else {

			holder.tv_tijiao.setText(ib.getTitle());
		}

		holder.tv_tijiao.setVisibility(View.VISIBLE);

		holder.btn_tijiao.setVisibility(View.GONE);

		holder.tv_title_right.setVisibility(View.GONE);

		holder.tv_title_right.setText(SportUtils.toKMUnits(km)); // 按公里计算

		// The year appears in the header only for months outside the current year.
		if (nowYear != year) {

			holder.tv_title_left.setText(SportUtils.toMonthYear(month, year));

		} else {

			holder.tv_title_left.setText(SportUtils.toMonth(month));
		}

		holder.tv_title_left.setCompoundDrawables(null, null, null, null);

		// Only today gets a word label; every other day, yesterday included, shows month and day.
		if (nowYear == year && nowMonth == month && nowday == day) {

			holder.tv_day.setText(R.string.lab_today);

		} else if (nowYear == year && nowMonth == month && nowday - 1 == day) {

			holder.tv_day.setText(SportUtils.toMonthDay(month, day));

		} else {

			holder.tv_day.setText(SportUtils.toMonthDay(month, day));
		}

		// Year and month are joined without padding, so month 3 gives the year followed by "3" and
		// month 11 gives the year followed by "11".
		String monthKey = year + "" + month;

		// Hides the header when another row already owns this month; otherwise this row claims or
		// keeps it.
		if (haveUpdateIndex.containsKey(monthKey) && haveUpdateIndex.get(monthKey) != position) {

			holder.layout_title.setVisibility(View.GONE);

		} else {

			haveUpdateIndex.put(monthKey, position);

			holder.layout_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重新定位位置，加入重复的时候
	 */
	public void doPosition() {

		// Walks the list in order so that the first local row and the first server row of each
		// month claim headers before any row is drawn. Existing claims are kept, so the trackers
		// must be reset first for a new order to take effect.
		int count = list.size();

		for (int i = 0; i < count; i++) {

			SportBean bean = list.get(i);

			// Unlike getView, a null record here throws.
			if (bean.isLocale()) {

				if (notUpdateIndex == -1 || notUpdateIndex == i) {

					notUpdateIndex = i;
				}

			} else {

				Calendar c = Calendar.getInstance();

				c.setTimeInMillis(bean.getFinish_time() * 1000L);

				int year = c.get(Calendar.YEAR);

				int month = c.get(Calendar.MONTH) + 1;

				String monthKey = year + "" + month;

				if (!haveUpdateIndex.containsKey(monthKey) || haveUpdateIndex.get(monthKey) == i) {

					haveUpdateIndex.put(monthKey, i);
				}
			}
		}
	}

	public String getDateForPosition(int position) {
		// Throws for a position outside the list.
		return list.get(position).getDate();
	}

	public int getPositionForDate(String date) {
		int position = -1;
		// Linear scan returning the first row whose date equals the argument, or -1 if none does.
		// A null argument matches nothing, while a row with a null date throws.
		for (int i = 0; i < getCount(); i++) {
			String sortDate = list.get(i).getDate();
			if (sortDate.equals(date)) {
				position = i;
				break;
			}
		}
		return position;
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			SportBean bean = (SportBean) v.getTag();

			CommitMotionRequest trackBean = bean.getCmr();

			// A row without a request ignores the tap.
			if (trackBean != null) {

				// The context must be an Activity, because the submit screen is started for a
				// result with request code 1.
				Intent intent = new Intent(mContext, OutRunRideSubmitActivity.class);

				intent.putExtra("shanpao_item_id", trackBean.getItem_id());

				intent.putExtra("run_id", trackBean.getOnly_num());

				((Activity) mContext).startActivityForResult(intent, 1);
			}
		}
	};

	public class ViewHolder {
		public RelativeLayout layout_title;

		public TextView tv_title_left;

		public TextView tv_title_right;

		public TextView tv_day;

		public Button btn_tijiao;

		public TextView tv_tijiao;

		public CustomFontTextView tv_km;

		public TextView tv_time;

		public TextView tv_cal;
	}

	public void clear() {
		// Sorting comes first because doPosition assigns headers by list order. Both trackers are
		// emptied so that no stale position survives the reorder.
		Collections.sort(list, new LocaleComparator());
		notUpdateIndex = -1;
		haveUpdateIndex.clear();
		doPosition();
		// Invalidating forces every visible row to be rebound against the new header positions.
		notifyDataSetInvalidated();
	}

}
