/*
 * Binds one day's schedule entries to list rows, and lets the user hide or unhide an entry or copy
 * it into the device calendar. setList splits the incoming entries into shown, hidden and sign-up
 * groups and joins them into list, which getView renders; when list is empty a single placeholder
 * row is shown instead. In edit state 1, each row's action area opens a confirmation dialog.
 * Confirming flips the entry's visibility, appends an update record to selectList, regroups and
 * time-sorts the groups, and animates the row to its new index before refreshing. In edit state 0,
 * a long press leads through two dialogs that collect a date and start and end times into
 * calendarBean, startTime and endTime. addCalendar then writes the event through CalendarUtil once
 * calendar permissions are granted.
 */
package com.milelio.shanpao.ui.motion.newcalendar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.motion.newcalendar.bean.MotionCalendarScheduleBean;
import com.milelio.shanpao.ui.motion.newcalendar.bean.updateScheduleBean;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.widget.calendar.CalendarUtils;
import com.milelio.shanpao.widget.calendar.bean.DateBean;
import com.milelio.shanpao.widget.calendar.bean.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ListView adapter with two view types: real schedule rows, and one empty-day row used when list
 * holds nothing. Rendering depends on the static CalendarValueLayout.CALENDAR_EDIT_STATE flag,
 * which is read on every bind and in click handlers, so rows must be rebound after it changes.
 */
public class ScheduleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Ordered rows that getView reads by position: shown entries first, then hidden ones, then
     * sign-up entries. Its contents are rebuilt in place and never replaced, so click handlers
     * always see the current order.
     */
    public List<MotionCalendarScheduleBean> list = new ArrayList<>();
    /**
     * The three partitions below are rebuilt from scratch by setList and sortList; an entry lands
     * in exactly one of them or, if is_show is neither 0 nor 1 and status is not 4, in none.
     */
    public List<MotionCalendarScheduleBean> showList = new ArrayList<>();
    public List<MotionCalendarScheduleBean> hideList = new ArrayList<>();
    public List<MotionCalendarScheduleBean> signUpList = new ArrayList<>();
    /**
     * Visibility changes confirmed in the dialog; each confirmation appends one record, so
     * toggling the same entry twice leaves two records, and this class never removes them after
     * the constructor's clear.
     */
    public ArrayList<updateScheduleBean> selectList = new ArrayList<>();
    public final int TYPE_NULL = 0;
    public final int TYPE_HAVE = 1;
    /**
     * Set as a side effect of getItemViewType and read by getView to pick between a schedule row
     * and the empty-day layout.
     */
    public int TYPE = TYPE_HAVE;
    /**
     * Row whose action area was tapped last; showDialogSimple and getMovePosition read it after
     * the list has been reordered.
     */
    MotionCalendarScheduleBean selectBean;
    /**
     * Recycled view of the tapped row, used by showAnimation both as the view to slide and for the
     * row height in the slide distance.
     */
    View finalConvertView;
    private Dialog mEnsureDialog;
    private Dialog mSchedlueeDialog;
    /**
     * Day passed to setList, in milliseconds: it is divided by 1000 for update records and passed
     * to CalendarUtils.getDate for the dialog's default date.
     */
    private long timeMillisSelected;
    private Dialog mDialog;
    TextView tv_date;
    TextView tv_start_time;
    TextView tv_end_time;
    /**
     * Date chosen in the add-to-calendar dialog; month is 1-based, as the month - 1 conversions to
     * java.util.Calendar show.
     */
    DayBean calendarBean = new DayBean();
    private Item_Time item_start_time;
    private Item_Time item_end_time;
    /**
     * Request code handed to requestPermissions; the grant result comes back to the hosting
     * Activity's onRequestPermissionsResult, not to this adapter.
     */
    public static final int PERMISSION_CALENDAR_CODE = 106;
    public static final String[] CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    /**
     * One-shot switch: a click on a type 4 row opens the run plan task screen only while this is
     * true, and the click resets it to false.
     */
    public boolean toRunPlan = false;

    public ScheduleAdapter(Context context, List<MotionCalendarScheduleBean> list) {
        this.context = context;
        this.list.clear();
        selectList.clear();
    }

    /**
     * A null or empty argument returns at once, so the previous rows and timeMillisSelected stay
     * unchanged. Otherwise entries keep their input order inside each group; unlike the dialog
     * path, no time sort is applied here.
     */
    public void setList(List<MotionCalendarScheduleBean> list, long day) {
        if (list == null || list.size() == 0) {
            return;
        } else {
            this.timeMillisSelected = day;
            signUpList.clear();
            showList.clear();
            hideList.clear();
            for (int i = 0; i < list.size(); i++) {
                MotionCalendarScheduleBean bean = new MotionCalendarScheduleBean();
                // Status 4 is tested first, so a sign-up entry goes to signUpList whatever its
                // is_show value.
                if (list.get(i).getStatus() == 4) {
                    bean = list.get(i);
                    signUpList.add(bean);
                } else if (list.get(i).getIs_show() == 0) {
                    bean = list.get(i);
                    hideList.add(bean);
                } else if (list.get(i).getIs_show() == 1) {
                    bean = list.get(i);
                    showList.add(bean);
                }
            }
            this.list.clear();
            this.list.addAll(showList);
            this.list.addAll(hideList);
            this.list.addAll(signUpList);
            // Rows are re-rendered only after list has been rebuilt, so getView never sees the
            // cleared partitions.
            notifyDataSetChanged();
        }
        return;
    }

    /**
     * Regroups the current list in the same way as setList but leaves list itself untouched. The
     * caller must rebuild list from the three groups afterwards.
     */
    private void sortList() {
        signUpList.clear();
        showList.clear();
        hideList.clear();
        for (int i = 0; i < list.size(); i++) {
            MotionCalendarScheduleBean bean = new MotionCalendarScheduleBean();
            if (list.get(i).getStatus() == 4) {
                bean = list.get(i);
                signUpList.add(bean);
            } else if (list.get(i).getIs_show() == 0) {
                bean = list.get(i);
                hideList.add(bean);
            } else if (list.get(i).getIs_show() == 1) {
                bean = list.get(i);
                showList.add(bean);
            }
        }
    }

    /**
     * Sorts the given list in place by ascending start_time; entries with equal start times
     * compare as 0, and Collections.sort is stable, so they keep their relative order.
     */
    public void sortByTime(List<MotionCalendarScheduleBean> list) {
        Collections.sort(list, new Comparator<MotionCalendarScheduleBean>() {
            @Override
            public int compare(MotionCalendarScheduleBean lhs, MotionCalendarScheduleBean rhs) {
                return lhs.getStart_time() > rhs.getStart_time() ? 1 : lhs.getStart_time() == rhs.getStart_time() ? 0 : -1;
            }
        });
    }


    @Override
    public int getCount() {
        // An empty list still reports one row, so the ListView asks for position 0 and getView
        // returns the empty-day layout.
        if (null != list && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // TYPE_HAVE means list is non-empty, so every position read below is within range.
        if (TYPE == TYPE_HAVE) {
            ViewHolder viewHolder;
            // A recycled row already has its ViewHolder in its tag, so the child views are looked
            // up only when a row is first inflated.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_calendar_schedule, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
                viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
                viewHolder.rl_action = (RelativeLayout) convertView.findViewById(R.id.rl_action);
                viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                viewHolder.view = convertView.findViewById(R.id.view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Final copy of the row view, so the action-area click handler can store it in
            // finalConvertView for the slide animation.
            final View convertViewSelect = convertView;
            viewHolder.tv_title.setText(list.get(position).getName());

            // Any exception thrown while starting the image load is swallowed, so a bad icon URL
            // or context never stops the rest of the row from binding.
            try {
                Glide.with(convertView.getContext())
                        .load(list.get(position).getIcon_url())
                        .error(R.drawable.default_1_1)
                        .centerCrop()
                        .into(viewHolder.iv_left);
            } catch (Exception E) {

            }
            // Outside edit mode, sign-up entries and hidden entries keep their row but collapse
            // the content block and the view under it. Only shown entries display in full.
            if (CalendarValueLayout.CALENDAR_EDIT_STATE == 0) {
                viewHolder.iv_action.setVisibility(View.GONE);
                boolean signUpAble = false;
                if (list.get(position).getStatus() == 4) {
                    viewHolder.ll_content.setVisibility(View.GONE);
                    viewHolder.view.setVisibility(View.GONE);
                } else if (signUpAble == false) {
                    if (list.get(position).getIs_show() == 0) {
                        viewHolder.ll_content.setVisibility(View.GONE);
                        viewHolder.view.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_content.setVisibility(View.VISIBLE);
                        viewHolder.view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // In edit mode every entry displays in full with its action icon, so hidden
                // entries can be picked and unhidden.
                viewHolder.iv_action.setVisibility(View.VISIBLE);
                viewHolder.ll_content.setVisibility(View.VISIBLE);
                viewHolder.view.setVisibility(View.VISIBLE);
            }

            // Visibility is reset on every bind because the recycled view may have hidden the icon
            // for an earlier row of an unknown type.
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1) {
                viewHolder.iv_icon.setImageResource(R.drawable.calendar_schdule_marathon);
            } else if (list.get(position).getType() == 2) {
                viewHolder.iv_icon.setImageResource(R.drawable.calendar_schedule_offline);
            } else if (list.get(position).getType() == 3) {
                viewHolder.iv_icon.setImageResource(R.drawable.calendar_schedule_training_battalion);
            } else if (list.get(position).getType() == 4) {
                viewHolder.iv_icon.setImageResource(R.drawable.calendar_schedule_run_plan);
            } else if (list.get(position).getType() == 5) {
                viewHolder.iv_icon.setImageResource(R.drawable.calendar_schedule_traning_plan);
            } else {
                viewHolder.iv_icon.setVisibility(View.GONE);
            }

            // Types 1 to 3 show a day range and their own status labels; types 4 and 5 further
            // down show only a start day and map statuses 0 and 2 differently.
            if (list.get(position).getType() == 1 || list.get(position).getType() == 2 || list.get(position).getType() == 3) {
                // Either time being 0 hides the time text entirely. When both days format to the
                // same text, a single day is shown instead of a range.
                if (0 == list.get(position).getStart_time() || 0 == list.get(position).getEnd_time()) {
                    viewHolder.tv_time.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    // The stored times are cast to int before formatting.
                    String startTimeString = SportUtils.toDateYMD((int) list.get(position).getStart_time());
                    if (0 == list.get(position).getEnd_time()) {
                        viewHolder.tv_time.setText(startTimeString);
                    } else {
                        String endTimeString = SportUtils.toDateYMD((int) list.get(position).getEnd_time());
                        if (!startTimeString.equals(endTimeString)) {
                            viewHolder.tv_time.setText(startTimeString + "-" + endTimeString);
                        } else {
                            viewHolder.tv_time.setText(startTimeString);
                        }
                    }
                }
                // Statuses 0 to 4 give the labels not started (green), in progress (yellow), ended
                // (grey), not completed (grey) and open for sign-up (green); any other status
                // hides the label.
                if (list.get(position).getStatus() == 0) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("未开始");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#12D573"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_start_bg);

                } else if (list.get(position).getStatus() == 1) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("进行中");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#FFCB3D"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_doing_bg);

                } else if (list.get(position).getStatus() == 2) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("已结束");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_finish_bg);

                } else if (list.get(position).getStatus() == 3) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("未完成");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_finish_bg);

                } else if (list.get(position).getStatus() == 4) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("可报名");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#12D573"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_start_bg);

                } else {
                    viewHolder.tv_state.setVisibility(View.GONE);
                }
            } else if (list.get(position).getType() == 4 || list.get(position).getType() == 5) {
                if (0 != list.get(position).getStart_time()) {
                    viewHolder.tv_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_time.setText(SportUtils.toDateYMD((int) list.get(position).getStart_time()));
                } else {
                    viewHolder.tv_time.setVisibility(View.GONE);
                }
                // For plan types, status 0 reads not completed in grey rather than not started,
                // and status 2 reads completed in orange on the done background rather than ended.
                if (list.get(position).getStatus() == 0) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("未完成");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_finish_bg);

                } else if (list.get(position).getStatus() == 1) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("进行中");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#FFCB3D"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_doing_bg);

                } else if (list.get(position).getStatus() == 2) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("已完成");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#FF8F00"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_done_bg);

                } else if (list.get(position).getStatus() == 3) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("未完成");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_finish_bg);

                } else if (list.get(position).getStatus() == 4) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("可报名");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#12D573"));
                    viewHolder.tv_state.setBackgroundResource(R.drawable.calendar_schedule_start_bg);

                } else {
                    viewHolder.tv_state.setVisibility(View.GONE);
                }
            }


            // The action icon follows the same priority as the grouping: status 4 shows the detail
            // icon, otherwise is_show picks delete (1) or add (0).
            boolean signUpAble = false;
            if (list.get(position).getStatus() == 4) {
                viewHolder.iv_action.setImageResource(R.drawable.calendar_schedule_detail);
            } else if (signUpAble == false) {
                if (list.get(position).getIs_show() == 1) {
                    viewHolder.iv_action.setImageResource(R.drawable.calendar_schedule_delete);
                } else if (list.get(position).getIs_show() == 0) {
                    viewHolder.iv_action.setImageResource(R.drawable.calendar_schedule_add);
                }
            }

            // Listeners are replaced on every bind because rows are recycled and each handler
            // captures this call's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (4 == list.get(position).getType() && toRunPlan) {
                        RunPlanFunctionBridge.toRunPlanTaskInfoActivity(context, list.get(position).getId(), list.get(position).uplan_id);
                        toRunPlan = false;
                    } else {
                        // A row without a link URL does nothing when clicked.
                        if (list.get(position).getLink_url() != null) {
                            GoTo.toNoUserInfoWebActivity(context, list.get(position).getLink_url(), false, list.get(position).getName());
                        }
                    }
                }
            });

            // The action area is only visible and clickable in edit state 1. Sign-up entries open
            // their web page there instead of toggling visibility.
            if (CalendarValueLayout.CALENDAR_EDIT_STATE == 1) {
                viewHolder.rl_action.setVisibility(View.VISIBLE);
                viewHolder.rl_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).getStatus() == 4) {
                            GoTo.toNoUserInfoWebActivity(context, list.get(position).getLink_url(), false, list.get(position).getName());
                        } else {
                            selectBean = list.get(position);
                            finalConvertView = convertViewSelect;

                            // The dialog's show flag is true when the entry is currently hidden,
                            // so the prompt asks whether to stop hiding it.
                            if (list.get(position).getIs_show() == 0) {
                                showDialogSimple(context, true, list.get(position), position, (RelativeLayout) v);
                            } else if (list.get(position).getIs_show() == 1) {
                                showDialogSimple(context, false, list.get(position), position, (RelativeLayout) v);
                            }
                        }
                    }
                });

            } else if (CalendarValueLayout.CALENDAR_EDIT_STATE == 0) {
                viewHolder.rl_action.setVisibility(View.GONE);
                // This listener is not cleared when the edit state changes, so the handler
                // re-checks the state itself. A row bound in state 0 then does nothing on long
                // press in state 1.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (CalendarValueLayout.CALENDAR_EDIT_STATE == 0) {
                            showDialogIntoSystem(context, list.get(position));
                        }
                        // Returning false leaves the long press unconsumed, so the row's normal
                        // click handling still runs afterwards.
                        return false;
                    }
                });
            }
            return convertView;
        } else {
            // The empty-day row is inflated fresh on each call rather than recycled.
            View view = View.inflate(context, R.layout.item_schedule_day, null);
            return view;
        }
    }


    /**
     * Finds the first index whose id matches the tapped entry's id in the reordered list. For
     * example, a hidden entry at index 2 that becomes shown and sorts first returns 0. If no row
     * matches it also returns 0.
     */
    private int getMovePosition() {
        for (int i = 0; i < list.size(); i++) {
            if (selectBean.getId() == list.get(i).getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Any dialog already open is cancelled first, so only one add-to-calendar dialog and one set
     * of pickers exist at a time. Each call creates new Item_Time pickers and resets the start and
     * end times to 8:00 and 20:00.
     */
    private void showCalendarDialog(final Context context, final MotionCalendarScheduleBean bean) {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        mDialog = DialogUtils.getCenterDialog(context, R.layout.layout_dialog_schedule);
        TextView tv_name = (TextView) mDialog.findViewById(R.id.tv_name);
        tv_date = (TextView) mDialog.findViewById(R.id.tv_date);
        tv_start_time = (TextView) mDialog.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) mDialog.findViewById(R.id.tv_end_time);
        TextView del_cancel = (TextView) mDialog.findViewById(R.id.del_cancel);
        TextView del_sure = (TextView) mDialog.findViewById(R.id.del_sure);

        item_end_time = new Item_Time(context, 3);
        item_end_time.setCallBack(timeCallBack_end);

        item_start_time = new Item_Time(context, 3);
        item_start_time.setCallBack(timeCallBack_start);

        tv_name.setText(context.getString(R.string.schedule_name, bean.getName()));
        // Defaults the chosen date to the day given to setList.
        DateBean currentDateBean = CalendarUtils.getDate(timeMillisSelected);
        tv_date.setText(context.getString(R.string.schedule_date, currentDateBean.year, currentDateBean.month, currentDateBean.day));
        calendarBean.year = currentDateBean.year;
        calendarBean.month = currentDateBean.month;
        calendarBean.day = currentDateBean.day;
        tv_start_time.setText(context.getString(R.string.schedule_start_time, "8:00"));
        tv_end_time.setText(context.getString(R.string.schedule_end_time, "20:00"));
        startTime = "8:00";
        endTime = "20:00";
        // The date picker is built with 2015 and the year after the selected day's year as its
        // year arguments.
        item_time = new Item_Time(context, 2, 2015, 1 + currentDateBean.year);
        item_time.setCallBack(timeCallBack);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendarBean.year);
                // java.util.Calendar months are 0-based while calendarBean.month is 1-based, so
                // month 3 in calendarBean becomes index 2 here.
                calendar.set(Calendar.MONTH, calendarBean.month - 1);
                calendar.set(Calendar.DATE, calendarBean.day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                item_time.setTime(calendar.getTimeInMillis());
                item_time.show();
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendarBean.year);
                calendar.set(Calendar.MONTH, calendarBean.month - 1);
                calendar.set(Calendar.DATE, calendarBean.day);
                // The start picker always opens at 8:00 on the chosen day, not at a start time
                // picked earlier; the end picker below likewise opens at 20:00.
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                item_start_time.setTime(calendar.getTimeInMillis());
                item_start_time.show();
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, calendarBean.year);
                calendar.set(Calendar.MONTH, calendarBean.month - 1);
                calendar.set(Calendar.DATE, calendarBean.day);
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                item_end_time.setTime(calendar.getTimeInMillis());
                item_end_time.show();
            }
        });
        del_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addCalendar may only request permissions and return without adding anything, but
                // the dialog closes either way, so the user has to start again after granting.
                addCalendar(bean);
                mDialog.dismiss();
            }
        });
        del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Copies the picked year, month and day into calendarBean for addCalendar, and updates the
     * date label if the dialog has been built.
     */
    public Item_Address.CallBack timeCallBack = new Item_Address.CallBack() {
        @Override
        public void sure() {
            int day = item_time.getDay();
            int month = item_time.getMonth();
            int year = item_time.getYear();
            calendarBean.year = item_time.getYear();
            calendarBean.month = item_time.getMonth();
            calendarBean.day = item_time.getDay();
            if (null != tv_date) {
                tv_date.setText(context.getString(R.string.schedule_date, year, month, day));
            }
        }
    };

    /**
     * First step of the long-press flow: a yes/no dialog whose confirm button opens the
     * date-and-time dialog for the same entry.
     */
    private void showDialogIntoSystem(final Context context, final MotionCalendarScheduleBean bean) {
        if (mSchedlueeDialog != null) {
            mSchedlueeDialog.cancel();
            mSchedlueeDialog = null;
        }
        mSchedlueeDialog = DialogUtils.getCenterDialog(context, R.layout.layout_dialog_schedule_add);
        TextView del_sure = (TextView) mSchedlueeDialog.findViewById(R.id.del_sure);
        TextView del_cancel = (TextView) mSchedlueeDialog.findViewById(R.id.del_cancel);
        TextView tv_title = (TextView) mSchedlueeDialog.findViewById(R.id.tv_title);
        tv_title.setText("确认添加到系统日程吗？");

        del_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog(context, bean);
                mSchedlueeDialog.dismiss();
            }
        });
        del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSchedlueeDialog.dismiss();
            }
        });
        mSchedlueeDialog.show();
    }

    /**
     * bean and selectBean refer to the same row here, because the action-area click sets
     * selectBean from the same position it passes in as bean.
     */
    private void showDialogSimple(final Context context, final boolean show, final MotionCalendarScheduleBean bean,
                                  final int postion, final RelativeLayout view) {
        if (mEnsureDialog != null) {
            mEnsureDialog.cancel();
            mEnsureDialog = null;
        }
        mEnsureDialog = DialogUtils.getCenterDialog(context, R.layout.layout_dialog_schedule_add);
        TextView del_sure = (TextView) mEnsureDialog.findViewById(R.id.del_sure);
        TextView del_cancel = (TextView) mEnsureDialog.findViewById(R.id.del_cancel);
        TextView tv_title = (TextView) mEnsureDialog.findViewById(R.id.tv_title);
        if (show) {
            tv_title.setText("确认不再隐藏该日程吗？");
        } else {
            tv_title.setText("确认隐藏该日程吗？");
        }

        del_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnsureDialog.dismiss();
                updateScheduleBean updatebean = new updateScheduleBean();
                // The update record stores the selected day in seconds.
                updatebean.setDay(timeMillisSelected / 1000);
                updatebean.setId(selectBean.getId());
                // Flips the entry's is_show value, and records the new value as the update status:
                // 1 when unhiding, 0 when hiding.
                if (selectBean.getIs_show() == 0) {
                    updatebean.setStatus(1);
                    selectBean.setIs_show(1);
                    bean.setIs_show(selectBean.getIs_show());
                } else if (selectBean.getIs_show() == 1) {
                    updatebean.setStatus(0);
                    selectBean.setIs_show(0);
                    bean.setIs_show(selectBean.getIs_show());
                }
                updatebean.setType(bean.getType());
                selectList.add(updatebean);
                // Regroups and time-sorts each group before rebuilding list, so the toggled entry
                // moves to its sorted place in its new group before getMovePosition looks it up.
                sortList();
                sortByTime(showList);
                sortByTime(hideList);
                sortByTime(signUpList);
                list.clear();
                list.addAll(showList);
                list.addAll(hideList);
                list.addAll(signUpList);
                // The old position is passed along so the slide distance can be computed against
                // the new index.
                showAnimation(postion);
            }
        });
        del_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnsureDialog.dismiss();
            }
        });
        mEnsureDialog.show();
    }
    public Item_Time item_time;


    /**
     * Slides the tapped row by the difference between its new and old index times its height. For
     * example, moving from index 2 to 7 with 120-pixel rows gives a 600-pixel downward slide. Rows
     * past index 5 animate for 900 ms, the rest for 400 ms.
     */
    private void showAnimation(int position) {
        int moveToPostion = getMovePosition();
        // slide the selected row to its new position, then refresh the list
        TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                0f, 0, (moveToPostion - position) * finalConvertView.getHeight());
        if (position > 5) {
            translateAnimation.setDuration(900);
        } else {
            translateAnimation.setDuration(400);
        }
        finalConvertView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The data was reordered before the animation began, but rows are rebound only
                // here, so the slide plays over the old layout and the new order appears when it
                // ends.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Without both calendar permissions, this only requests them on API 23 and above, from the
     * hosting Activity if one can be found, and swallows any exception from the request. With
     * permissions granted, it builds start and finish strings from calendarBean's year, month and
     * day (unpadded, joined by hyphens) plus the picked time, and passes them to CalendarUtil.
     */
    public void addCalendar(MotionCalendarScheduleBean bean) {
        if (!checkPermissions(context, CALENDAR)) {
            if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                if (context.checkSelfPermission(Manifest.permission_group.CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        try {
                            getActivity().requestPermissions(CALENDAR, PERMISSION_CALENDAR_CODE);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            String beginTime = calendarBean.year + "-" + calendarBean.month + "-" + calendarBean.day + " " + startTime;
            String finishTime = calendarBean.year + "-" + calendarBean.month + "-" + calendarBean.day + " " + endTime;
            CalendarUtil calendarUtil = new CalendarUtil();
            calendarUtil.addCalendarEvent(context, bean.getName(), null, beginTime, finishTime);
        }
    }

    /**
     * 获取当前activity
     */
    private Activity getActivity() {
        // Unwraps a single ContextWrapper layer and stores the result back into the context field,
        // so later uses of context see the base context.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    /**
     * 判断是否已获取权限
     */
    public static boolean checkPermissions(@NonNull Context ctx, @NonNull String[] permissions) {

        // An empty permission array counts as granted.
        if (permissions.length < 1) {
            return true;
        }
        //判断是否已经获取权限
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, TYPE_NULL (0) and TYPE_HAVE (1),
        // which the ListView uses as recycle-bin indexes.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Writing TYPE here is how getView learns which layout to build, so the two methods share
        // this field instead of taking the type as an argument.
        if (null != list && list.size() > 0) {
            TYPE = TYPE_HAVE;

        } else {
            TYPE = TYPE_NULL;
        }
        return TYPE;
    }

    /**
     * Caches the child views of a schedule row in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView iv_left;
        public TextView tv_title;
        public TextView tv_time;
        public ImageView iv_action;
        public ImageView iv_icon;
        public TextView tv_state;
        public RelativeLayout rl_action;
        public LinearLayout ll_content;
        public View view;
    }

    /**
     * Zero-pads the picked hour and minute, so 7 and 5 give "07:05", and stores the result in
     * startTime for addCalendar. The dialog's defaults of "8:00" and "20:00" stay unpadded until a
     * time is picked.
     */
    public Item_Address.CallBack timeCallBack_start = new Item_Address.CallBack() {
        @Override
        public void sure() {
            int hour = item_start_time.getHour();
            int minte1 = item_start_time.getMinte();
            String hours, mintes;
            if (hour < 10) {
                hours = "0" + hour;
            } else {
                hours = "" + hour;
            }

            if (minte1 < 10) {
                mintes = "0" + minte1;
            } else {
                mintes = "" + minte1;
            }
            startTime = hours + ":" + mintes;
            if (null != tv_start_time) {
                tv_start_time.setText(context.getString(R.string.schedule_start_time, hours + ":" + mintes));
            }
        }
    };
    /**
     * Times of day appended to the date string in addCalendar; showCalendarDialog resets them to
     * these defaults each time it opens.
     */
    String startTime = "8:00", endTime = "20:00";
    /**
     * Mirrors the start-time callback for the end time, writing endTime and the end-time label.
     */
    public Item_Address.CallBack timeCallBack_end = new Item_Address.CallBack() {
        @Override
        public void sure() {
            int hour = item_end_time.getHour();
            int minte1 = item_end_time.getMinte();
            String hours, mintes;
            if (hour < 10) {
                hours = "0" + hour;
            } else {
                hours = "" + hour;
            }

            if (minte1 < 10) {
                mintes = "0" + minte1;
            } else {
                mintes = "" + minte1;
            }
            endTime = hours + ":" + mintes;
            if (null != tv_end_time) {
                tv_end_time.setText(context.getString(R.string.schedule_end_time, hours + ":" + mintes));
            }
        }
    };
}
