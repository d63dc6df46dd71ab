/*
 * Feeds a list widget with one day's sport records. When the day has records, each record gets a
 * row: a detail row with time, distance, speed, finish time and an icon for sport types 0 and 1,
 * or a step-count row for other sport types. When it has none, a single placeholder row says
 * nothing was recorded. setList and setSportType swap the data and refresh the list.
 * getItemViewType stores the row kind in a field that getView then reads, so the two must run in
 * that order for each row. Recycled rows keep a ViewHolder in their tag along with the layout's
 * default mileage colours.
 */
package com.milelio.shanpao.ui.motion.statistics.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.statistics.model.net.old.CalendarMotionBean;

import java.util.List;

public class DayAdapter extends BaseAdapter {

    /**
     * Row kinds. TYPE_NULL is the single placeholder row; TYPE_HAVE is a row backed by a record.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_HAVE = 1;

    /**
     * A null or empty list makes the adapter show one placeholder row instead of records.
     */
    private List<CalendarMotionBean> mData;
    /**
     * 是否是当前这一天
     */
    private boolean isToday;

    /**
     * 0 and 1 choose detail rows and run or ride placeholder text. 2 chooses step rows and step
     * placeholder text. Any other value gives step rows and a placeholder with no text set.
     */
    private int mSportType = 0;
    /**
     * Set by getItemViewType for the getView call that follows. A single value serves all
     * positions, since every row of one data set has the same kind.
     */
    private int mType;

    private Context mContext;

    public DayAdapter(Context context) {
        this.mContext = context;
    }

    public List<CalendarMotionBean> getList() {
        return mData;
    }

    public void setList(List<CalendarMotionBean> data, int sportType) {
        this.mData = data;
        this.mSportType = sportType;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Unlike setList it does not refresh, so the wording shows the next time
     * the placeholder row is built.
     */
    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int sportType) {
        this.mSportType = sportType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, a null or empty list gives 1 (the placeholder) and a list of 3 gives 3.
        if (null != mData && mData.size() > 0) {
            return mData.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from mData in getView, so no item or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, so the list recycles placeholder and record rows separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by whether the list has any entries.
        if (null != mData && mData.size() > 0) {
            mType = TYPE_HAVE;
            return TYPE_HAVE;
        } else {
            mType = TYPE_NULL;
            return TYPE_NULL;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Depends on the mType that the getItemViewType call for this position just stored.
        if (mType == TYPE_HAVE) {
            ViewHolder viewHolder;
            // position is within mData here, because getCount returns mData.size() whenever the
            // list is non-empty.
            final CalendarMotionBean motionBean = mData.get(position);
            if (mSportType == 0 || mSportType == 1) {
                if (view == null) {
                    view = View.inflate(mContext, R.layout.item_calendar_taday, null);
                    viewHolder = createViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                    // A recycled view with no holder in its tag is replaced by a fresh inflation.
                    if (viewHolder == null) {
                        view = View.inflate(mContext, R.layout.item_calendar_taday, null);
                        viewHolder = createViewHolder(view);
                        view.setTag(viewHolder);
                    }
                }
                // The bean holds raw values; SportUtils formats each one for display.
                viewHolder.tv_time_use.setText(SportUtils.toTimer(motionBean.getTime_use()));
                viewHolder.tv_run_mileage.setText(SportUtils.toKM(motionBean.getRun_mileage()));
                viewHolder.tv_average_speed.setText(SportUtils.toSpeed(motionBean.getAverage_speed()));
                viewHolder.tv_finish_time.setText(SportUtils.toDateHM(motionBean.getFinish_time()));

                final int type = motionBean.getType();
                String sys_type = motionBean.getSys_type();
                // Records whether a source icon was chosen, so the sport-type icon below fills in
                // only when none matched.
                boolean iconSetted = false;
                // Five known sys_type values, compared ignoring case, each pick their own icon. A
                // null or unknown value leaves the icon to the type check.
                if (null != sys_type) {
                    if ("Suunto".equalsIgnoreCase(sys_type)) {
                        viewHolder.iv_left.setImageResource(R.drawable.calendar_run_suunto);
                        iconSetted = true;
                    } else if ("garmin".equalsIgnoreCase(sys_type)) {
                        viewHolder.iv_left.setImageResource(R.drawable.calendar_garmin);
                        iconSetted = true;
                    } else if ("ezon".equalsIgnoreCase(sys_type)) {
                        viewHolder.iv_left.setImageResource(R.drawable.calendar_ezon);
                        iconSetted = true;
                    } else if ("coros".equalsIgnoreCase(sys_type)) {
                        viewHolder.iv_left.setImageResource(R.drawable.calendar_coros);
                        iconSetted = true;
                    } else if ("weloop".equalsIgnoreCase(sys_type)) {
                        viewHolder.iv_left.setImageResource(R.drawable.calendar_weloop);
                        iconSetted = true;
                    }
                }

                // Reset to the layout's original mileage colours first, because a recycled row may
                // still carry the ride colour set below.
                viewHolder.tv_run_mileage_after.setTextColor(viewHolder.mileageAfterColors);
                viewHolder.tv_run_mileage.setTextColor(viewHolder.mileageColors);

                // 1: 户外跑步, 2: 骑行, 3: 室内跑步
                if (type == 1) {
                    if (!iconSetted) {
                        viewHolder.iv_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.calendar_run_sport));
                    }
                } else if (type == 2) {
                    // Rides show the distance and its suffix in the speed_subtract colour.
                    viewHolder.tv_run_mileage_after.setTextColor(mContext.getResources().getColor(R.color.speed_subtract));
                    viewHolder.tv_run_mileage.setTextColor(mContext.getResources().getColor(R.color.speed_subtract));

                    if (!iconSetted) {
                        viewHolder.iv_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.calendar_ride_sport));
                    }
                } else if (type == 3) {
                    if (!iconSetted) {
                        viewHolder.iv_left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.calendar_run_indoor));
                    }
                }
                // Alternating backgrounds: even positions (0, 2, …) use the foreground colour and
                // odd ones the background colour.
                if (position % 2 == 0) {
                    view.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
                } else {
                    view.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
                }

            } else {
                //步数
                if (view == null || view.findViewById(R.id.tv_step) == null) {
                    // Inflates when nothing was recycled or the recycled view is a detail row
                    // without tv_step.
                    view = View.inflate(mContext, R.layout.item_calendar_taday_step, null);
                }

                final TextView tv_step = view.findViewById(R.id.tv_step);

                // Null-checked in case the step layout lacks the field.
                if (null != tv_step) {
                    tv_step.setText(String.valueOf(motionBean.getStep_num()));
                }

            }

            return view;
        } else {
            // The placeholder row is inflated fresh on every call; the recycled view is not
            // reused.
            view = View.inflate(mContext, R.layout.item_statistics_day, null);

            final TextView tv_no = view.findViewById(R.id.tv_no);

            String dayString;
            // isToday picks the day wording, which becomes the first argument of the no-sport
            // message.
            if (isToday) {
                dayString = getString(R.string.sport_statistics_day_current);
            } else {
                dayString = getString(R.string.sport_statistics_day_other);
            }


            // The second argument names the sport. Values outside 0 to 2 leave tv_no with the
            // layout's own text.
            switch (mSportType) {
                case 0:
                    tv_no.setText(getString(R.string.sport_statistics_day_no_sport, dayString,
                            getString(R.string.sport_statistics_day_run, "")));
                    break;
                case 1:
                    tv_no.setText(getString(R.string.sport_statistics_day_no_sport, dayString,
                            getString(R.string.sport_statistics_day_ride, "")));
                    break;
                case 2:
                    tv_no.setText(getString(R.string.sport_statistics_day_no_sport, dayString,
                            getString(R.string.sport_statistics_day_step_alias, "")));
                    break;
                default:
                    break;
            }
            return view;
        }
    }

    /**
     * Formats the resource with formatArgs through Resources.getString.
     */
    private String getString(int resId, Object... formatArgs) {
        return mContext.getResources().getString(resId, formatArgs);
    }

    private ViewHolder createViewHolder(@NonNull View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv_left = view.findViewById(R.id.iv_left);
        viewHolder.tv_run_mileage = view.findViewById(R.id.tv_run_mileage);
        viewHolder.tv_time_use = view.findViewById(R.id.tv_time_use);
        viewHolder.tv_run_mileage_after = view.findViewById(R.id.tv_run_mileage_after);
        viewHolder.tv_finish_time = view.findViewById(R.id.tv_finish_time);
        viewHolder.tv_average_speed = view.findViewById(R.id.tv_average_speed);
        // Captures the layout's default colours once per inflated row, so getView can restore them
        // after ride colouring.
        viewHolder.mileageColors = viewHolder.tv_run_mileage.getTextColors();
        viewHolder.mileageAfterColors = viewHolder.tv_run_mileage_after.getTextColors();
        return viewHolder;
    }

    private class ViewHolder {
        public ImageView iv_left;
        public CustomFontTextView tv_run_mileage;
        public TextView tv_time_use;
        public TextView tv_run_mileage_after;
        public TextView tv_finish_time;
        public TextView tv_average_speed;
        public ColorStateList mileageColors;
        public ColorStateList mileageAfterColors;
    }

}
