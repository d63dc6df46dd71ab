/*
 * Shows sport records as rows grouped under section titles, with two kinds of record. Local
 * records (isLocale) share one "not updated" title and have a submit button. Network records are
 * grouped by year and month, and each group gets a month title. notUpdateIndex and haveUpdateIndex
 * record which position owns each title. doPosition precomputes these from the list order, and
 * clear() sorts with LocaleComparator, resets both, recomputes them and invalidates the views. The
 * submit button opens RunSubmitActivity for a result, passing the record's item id and run id.
 */
package com.milelio.shanpao.adapter;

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
import com.milelio.shanpao.ui.run.sportrecord.LocaleComparator;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.run.submit.RunSubmitActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyStorpListAdapter extends BaseAdapter {
	private Context mContext = null;

	private List<SportBean> list = null;

	/**
	 * This is the position whose row shows the single title for local records; -1 means no row has
	 * claimed it yet.
	 */
	private int notUpdateIndex = -1;
	/**
	 * Maps a year+month key (the year followed by the 1-based month, with no separator) to the
	 * only position allowed to show that month's title.
	 */
	private HashMap<String, Integer> haveUpdateIndex = new HashMap<String, Integer>();
	
	/**
	 * One listener serves every submit button. The button's tag holds the SportBean set in
	 * showLocale, and the context is cast to Activity so the result (request code 1) returns to
	 * it. A record with no CommitMotionRequest does nothing.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SportBean bean = (SportBean)v.getTag();
			CommitMotionRequest trackBean = bean.getCmr();
			if (trackBean != null) {
				Intent intent = new Intent(mContext, RunSubmitActivity.class);
				intent.putExtra("shanpao_item_id", trackBean.getItem_id());
				intent.putExtra("run_id", trackBean.getOnly_num());
				((Activity) mContext).startActivityForResult(intent, 1);
			}
		}
	};

	public MyStorpListAdapter(Context context, List<SportBean> list) {
		mContext = context;
		this.list = list;
		// The drawable is loaded once, and its bounds are set here because setCompoundDrawables
		// draws using existing bounds.
		title_left = context.getResources().getDrawable(R.drawable.withe_qingkuang);
		title_left.setBounds(0, 0, title_left.getIntrinsicWidth(),
				title_left.getIntrinsicHeight());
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

	private Drawable title_left;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.myfram_sports_item, null);
			holder = new ViewHolder();
			holder.layout_title = (RelativeLayout) convertView
					.findViewById(R.id.layout_title);
			holder.tv_title_left = (TextView) convertView
					.findViewById(R.id.tv_title_left);
			holder.tv_title_right = (TextView) convertView
					.findViewById(R.id.tv_title_right);
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.btn_tijiao = (Button) convertView.findViewById(R.id.btn_tijiao);
			// The listener is attached only at inflation; the data for each row reaches it through
			// the button's tag.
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
		if (bean != null) {
			// Rows are recycled between both kinds of record, so each show method resets every
			// view it relies on.
			if (bean.isLocale()) {
				showLocale(holder, bean, position);
			} else {
				showNet(holder, bean, position);
			}
		}

		return convertView;
	}

	private void showLocale(ViewHolder holder, SportBean bean, int position) {

		CommitMotionRequest cmr = bean.getCmr();
		// If another position already owns the local title, this row hides its title; otherwise
		// this row claims the title. Without doPosition, the first local row rendered becomes the
		// owner.
		if (notUpdateIndex != -1 && notUpdateIndex != position) {
			holder.layout_title.setVisibility(View.GONE);
		} else {
			notUpdateIndex = position;
			holder.layout_title.setVisibility(View.VISIBLE);
		}
		holder.layout_title
				.setBackgroundColor(mContext.getResources().getColor(R.color.sport_title));
		holder.tv_title_right.setVisibility(View.GONE);
		holder.tv_title_left.setText(R.string.sport_list_no_update);
		holder.tv_title_left.setCompoundDrawables(title_left, null, null, null);
		// A local record must carry a CommitMotionRequest; its mileage, time and calories fill the
		// stats.
		holder.tv_km.setText(""
				+ SportUtils.toKM(cmr.getRun_mileage()));
		holder.tv_time.setText(SportUtils.toTimer((int) cmr.getTime_use()));
		holder.tv_cal.setText(SportUtils.toCal(cmr
				.getUse_calorie()));
		holder.tv_tijiao.setVisibility(View.GONE);
		holder.btn_tijiao.setVisibility(View.VISIBLE);
		holder.btn_tijiao.setTag(bean);
		// The finish time is in seconds. The long literal keeps the multiplication to milliseconds
		// in long arithmetic.
		long datem = cmr.getFinish_time() * 1000L;
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(datem);
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);

		holder.tv_day.setText(SportUtils.toMonthDay(month, day));

	}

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
		// Network rows show the linked item's title instead of the submit button; with no linked
		// item the text is blanked.
		ShanPaoItemBean ib = bean.getBean();
		if (ib == null) {
			holder.tv_tijiao.setText("");
		} else {
			holder.tv_tijiao.setText(ib.getTitle());
		}
		holder.tv_tijiao.setVisibility(View.VISIBLE);
		holder.btn_tijiao.setVisibility(View.GONE);
		holder.tv_title_right.setVisibility(View.GONE);
		holder.tv_title_right.setText(SportUtils
				.toKMUnits(km));
		// The year appears in the month title only for records from a year other than the current
		// one.
		if (nowYear != year) {
			holder.tv_title_left.setText(SportUtils.toMonthYear(month, year));
		} else {
			holder.tv_title_left.setText(SportUtils.toMonth(month));
		}
		holder.tv_title_left.setCompoundDrawables(null, null, null, null);
		// A record finished today shows the "today" label; any other day shows month and day.
		if (nowYear == year && nowMonth == month && nowday == day) {
			holder.tv_day.setText(R.string.lab_today);
		} else if (nowYear == year && nowMonth == month && nowday - 1 == day) {
			holder.tv_day.setText(SportUtils.toMonthDay(month, day));
		} else {
			holder.tv_day.setText(SportUtils.toMonthDay(month, day));
		}

		// Only the first item of each year/month shows the section title
		String str = year + "" + month;
		// The first position registered for a month owns its title. For example, if positions 3
		// and 4 share a month and 3 was registered first, row 4 hides its title while row 3 shows
		// it whenever it is bound.
		if (haveUpdateIndex.containsKey(str)) {
			if (haveUpdateIndex.get(str) != position) {
				holder.layout_title.setVisibility(View.GONE);
			} else {
				holder.layout_title.setVisibility(View.VISIBLE);
			}
		} else {
			haveUpdateIndex.put(str, position);
			holder.layout_title.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Walks the list in order so that the lowest position in each group claims the title before
	 * any row is rendered. An entry is only written when it is unset or already equal to i, so the
	 * first match wins. Both indexes should be reset before this runs, as clear() does.
	 */
	public void doPosition() {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			SportBean bean = list.get(i);
			if (bean.isLocale()) {
				if (notUpdateIndex == -1 || notUpdateIndex == i) {
					notUpdateIndex = i;
				}
			} else {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(bean.getFinish_time() * 1000L);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				String str = year + "" + month;
				if (!haveUpdateIndex.containsKey(str) || haveUpdateIndex.get(str) == i) {
					haveUpdateIndex.put(str, i);
				}
			}
		}
	}

	public String getDateForPosition(int position) {
		SportBean ai = list.get(position);
		// Throws if position is outside the list.
		return ai.getDate();
	}

	/**
	 * A linear scan that returns the first position whose date equals the given one, or -1 if none
	 * does.
	 */
	public int getPositionForDate(String date) {
		for (int i = 0; i < getCount(); i++) {
			String sortDate = list.get(i).getDate();
			if (sortDate.equals(date)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Despite the name, the data is kept: the list is sorted in place, title ownership is reset
	 * and recomputed in the new order, and the views are invalidated.
	 */
	public void clear() {
		Collections.sort(list, new LocaleComparator());
		notUpdateIndex = -1;
		haveUpdateIndex.clear();
		doPosition();
		this.notifyDataSetInvalidated();
	}

	/**
	 * Caches one row's child views; the title views are shared by both kinds of record.
	 */
	public class ViewHolder {
		public RelativeLayout layout_title = null;
		public TextView tv_title_left = null;
		public TextView tv_title_right = null;
		public TextView tv_day = null;
		public Button btn_tijiao = null;
		public TextView tv_tijiao = null;
		public CustomFontTextView tv_km = null;
		public TextView tv_time = null;
		public TextView tv_cal = null;
	}
}
