/*
 * Shows a list of sport records, one SportWeekBean per row, using the sport type given at
 * construction for every row. getView reuses row views through a ViewHolder and fills in each
 * record's date, distance, time and speed. It also decides whether a row shows a week summary
 * header, an upload title, or neither. needTitle and needUploadTitle make that choice by looking
 * at the row's position and the rows next to it. Tapping a row's body opens a submit screen for a
 * locally stored record, or a result screen for any other record; both are chosen by sport type.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.sport.SportConstant;
import com.milelio.shanpao.ui.motion.bean.RunWeekBean;
import com.milelio.shanpao.ui.motion.bean.SportBean;
import com.milelio.shanpao.ui.motion.bean.SportWeekBean;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;

import java.util.List;

/**
 * Reading the icons and the click targets, sportType 0 is outdoor running, 1 is indoor running and
 * 2 is cycling.
 */
public class SportRecordAdapter extends BaseAdapter {


    private static final String TAG = SportRecordAdapter.class.getSimpleName();
    private boolean showUploadTitile = true;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept by reference, so getCount and getItem follow later changes to it
     * once the list is notified.
     */
    private List<SportWeekBean> mData;
    private int sportType;

    public SportRecordAdapter(Context pContext, List<SportWeekBean> pData,
                              int sportType) {
        this.mContext = pContext;
        this.mData = pData;
        this.sportType = sportType;
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater
                    .inflate(R.layout.sport_record_item, null);
            viewHolder = new ViewHolder();

            viewHolder.layout_upload_title = (RelativeLayout) convertView.findViewById(R.id.layout_upload_title);
            viewHolder.layout_header = (RelativeLayout) convertView.findViewById(R.id.layout_header);
            viewHolder.layout_body = (RelativeLayout) convertView.findViewById(R.id.layout_body);
            viewHolder.lineone = (RelativeLayout) convertView.findViewById(R.id.lineone);
            viewHolder.linetwo = (RelativeLayout) convertView.findViewById(R.id.linetwo);
            viewHolder.tv_cycle = (TextView) convertView.findViewById(R.id.tv_cycle);
            viewHolder.tv_total_distance = (CustomFontTextView) convertView.findViewById(R.id.tv_tatal_distance);
            viewHolder.tv_total_time = (CustomFontTextView) convertView.findViewById(R.id.tv_total_time);
            viewHolder.tv_average_speed = (CustomFontTextView) convertView.findViewById(R.id.tv_average_speed);

            viewHolder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.imageView_sporttype = (ImageView) convertView.findViewById(R.id.imageView_sporttype);
            viewHolder.tv_distances = (CustomFontTextView) convertView.findViewById(R.id.tv_distances);
            viewHolder.tv_time_use = (TextView) convertView.findViewById(R.id.tv_time_use);
            viewHolder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
            viewHolder.imageView_warning = (ImageView) convertView.findViewById(R.id.imageView_warning);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The ListView asks only for positions below getCount, so the null branch of getItem is
        // not reached here.
        SportWeekBean itemEntity = (SportWeekBean) getItem(position);

        // For outdoor records a null sys_type, or a sys_type that is not the fixed string
        // (compared without case), gets the outdoor icon; a matching one gets the alternate icon.
        // The null test comes first because equalsIgnoreCase is called on sys_type itself.
        if (sportType == 0 && itemEntity.getSportBean().getSys_type() == null) {
            viewHolder.imageView_sporttype.setImageResource(R.drawable.recordoutdoor);
        } else if (sportType == 0 && !itemEntity.getSportBean().getSys_type().equalsIgnoreCase("Suunto")) {
            viewHolder.imageView_sporttype.setImageResource(R.drawable.recordoutdoor);
        } else if (sportType == 0 && itemEntity.getSportBean().getSys_type().equalsIgnoreCase("Suunto")) {
            viewHolder.imageView_sporttype.setImageResource(R.drawable.suunto);
        } else if (sportType == 2) {
            viewHolder.imageView_sporttype.setImageResource(R.drawable.recordcycling);
        } else if (sportType == 1) {
            viewHolder.imageView_sporttype.setImageResource(R.drawable.recordindoor);
        }

        // The empty-string prefix turns each SportUtils result into the CharSequence that setText
        // needs.
        viewHolder.tv_finish_time.setText("" + SportUtils.toDate2((itemEntity.getSportBean().getFinish_time())));
        viewHolder.tv_distances.setText("" + SportUtils.toKM(itemEntity.getSportBean().getValid_distance()));
        viewHolder.tv_time_use.setText("" + SportUtils.toTimer(itemEntity.getSportBean().getTime_use()));
        viewHolder.tv_speed.setText("" + SportUtils.toSpeed(itemEntity.getSportBean().getAverage_speed()));

        // Status 3 or 5 shows the warning icon. Every other status sets it to GONE explicitly, so
        // a recycled row does not keep an old warning.
        if (itemEntity.getSportBean().getStatus() == 3 || itemEntity.getSportBean().getStatus() == 5) {
            viewHolder.imageView_warning.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView_warning.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind. It captures this bind's position and looks the
        // item up again when clicked, so it opens whatever record is at that position at click
        // time.
        viewHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportWeekBean itemEntity = (SportWeekBean) getItem(position);
                SportBean runBean = itemEntity.getSportBean();
                if (sportType == 0) {
                    if (runBean.isLocale()) {
                        // A local record is passed by its only_mun key, with sport code 0 or 2
                        // telling the submit screen the type; a server record is opened by
                        // motion_id.
                        GoTo.toSubmitSportRecordActivity(mContext, runBean.getOnly_mun(), 0);
                        //去提交室外页面
                    } else {
                        //去室外结果页
                        GoTo.toRunResultNewActivity(mContext, runBean.getMotion_id(),
                                SportConstant.TYPE_RUN_OUTDOOR);
                    }
                } else if (sportType == 2) {
                    if (runBean.isLocale()) {
                        GoTo.toSubmitSportRecordActivity(mContext, runBean.getOnly_mun(), 2);
                        // 去提交骑行页面
                    } else {
                        //去骑行结果页
                        GoTo.toRunResultNewActivity(mContext, runBean.getMotion_id(),
                                SportConstant.TYPE_RIDE);
                    }
                } else if (sportType == 1) {
                    if (runBean.isLocale()) {
                        GoTo.toIndoorSubmitActivity(mContext, runBean.getOnly_mun());
                        //去提交室内页面
                    } else {
                        //去室内结果页
                        Intent intent = new Intent(mContext, IndoorRunResultActivity.class);
                        // motion_id is sent as a String through concatenation and status as an
                        // int. The launch casts mContext to Activity with request code 1, so the
                        // adapter must be built with an Activity for this path to work.
                        intent.putExtra("motion_id", runBean.getMotion_id() + "");
                        intent.putExtra("status", runBean.getStatus());
                        ((Activity) mContext).startActivityForResult(intent, 1);
                    }
                }
            }
        });


        // Local rows never show the week header. Row 0 shows the upload title instead of linetwo,
        // and other local rows show linetwo. Non-local rows hide the upload title and show the
        // week header only where needTitle says so and the row has week data.
        boolean isLocal = ((SportWeekBean) getItem(position)).getSportBean().isLocale();
        if (isLocal) {
            if (needUploadTitle(position)) {
                showUploadTitile = false;
                // Every visibility is set in both branches because recycled rows keep whatever
                // state their last bind left.
                viewHolder.lineone.setVisibility(View.GONE);
                viewHolder.linetwo.setVisibility(View.GONE);
                viewHolder.layout_header.setVisibility(View.GONE);
                viewHolder.layout_body.setVisibility(View.VISIBLE);
                viewHolder.layout_upload_title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineone.setVisibility(View.GONE);
                viewHolder.linetwo.setVisibility(View.VISIBLE);
                viewHolder.layout_header.setVisibility(View.GONE);
                viewHolder.layout_body.setVisibility(View.VISIBLE);
                viewHolder.layout_upload_title.setVisibility(View.GONE);
            }
        } else {
            viewHolder.layout_upload_title.setVisibility(View.GONE);
            // The header needs week data, so a row that needTitle marks but that has no
            // RunWeekBean still hides its header.
            if (needTitle(position) && itemEntity.getRunWeekBean() != null) {
                RunWeekBean runWeekBean = itemEntity.getRunWeekBean();

                // The distance shown is the valid distance, but speed divides the full distance by
                // time_use. For example, 5000 over 1800 gives about 2.78 before toSpeed formats
                // it.
                double total_vdistance = runWeekBean.getValid_distance();
                double total_dictance = runWeekBean.getDistance();
                int time = runWeekBean.getTime_use();
                double speed = total_dictance / time;
                // The cycle label is the start and finish values joined by a hyphen, as returned.
                viewHolder.tv_cycle.setText(runWeekBean.getStart_time() + "-" + runWeekBean.getFinish_time());
                viewHolder.tv_total_distance.setText("" + SportUtils.toKM(total_vdistance));
                viewHolder.tv_total_time.setText("" + SportUtils.toTimer(time));
                viewHolder.tv_average_speed.setText("" + SportUtils.toSpeed(speed));

                viewHolder.layout_header.setVisibility(View.VISIBLE);
                viewHolder.lineone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_header.setVisibility(View.GONE);
                viewHolder.lineone.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An index at or past the end gives null instead of throwing; negative indexes are not
        // checked here.
        return (mData != null && position < getCount()) ? mData.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Holds each row's view lookups. The first group is the record body, the second the week
     * header, then the upload title and the two divider lines.
     */
    private class ViewHolder {
        TextView tv_finish_time;
        ImageView imageView_sporttype;
        CustomFontTextView tv_distances;
        TextView tv_time_use;
        TextView tv_speed;
        ImageView imageView_warning;


        RelativeLayout layout_header;
        RelativeLayout layout_body;
        TextView tv_cycle;
        CustomFontTextView tv_total_distance;
        CustomFontTextView tv_total_time;
        CustomFontTextView tv_average_speed;

        RelativeLayout layout_upload_title;

        RelativeLayout lineone;
        RelativeLayout linetwo;

    }

    /**
     * 判断是否要分割
     *
     * @param position
     * @return true:分割,false:不分割
     */
    private boolean needTitle(int position) {
        // Worked example: with all rows remote and weeks 12, 12, 13, row 0 returns true, row 1
        // returns false and row 2 returns true. A row right after a local record, or a row where
        // either side has no week data, also returns true.
        if (position == 0) {
            // 第一条数据时为true
            return true;
        }
        if (position < 0) {
            return false;
        }

        SportWeekBean currentEntity = (SportWeekBean) getItem(position);
        SportWeekBean previousEntity = (SportWeekBean) getItem(position - 1);

        if (previousEntity.getSportBean().isLocale())
            return true;

        if (currentEntity == null || previousEntity == null) {
            return false;
        } else {
            if (currentEntity.getRunWeekBean() == null
                    || previousEntity.getRunWeekBean() == null) {
                return true;
            }

            int currentWeek = currentEntity.getRunWeekBean().getWeek();//本条记录中的week值
            int previousWeek = previousEntity.getRunWeekBean().getWeek();//本条数记录中的上一个week值
            if (currentWeek != previousWeek) {
                return true;
            }
        }

        return false;
    }

    /**
     * This is true only for row 0, and getView uses it only for local rows, so the upload title
     * appears at most once, above the list.
     */
    private boolean needUploadTitle(int position) {

        if (position == 0) {
            // 第一条数据时为true
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断两个 当前的week属性是否一样
     *
     * @param position 0~n
     * @return true:不一样.false:一样
     */
    private boolean isMove(int position) {
        // This compares a row with the next one. At the last row the next item is null, so it
        // returns false. Both rows must have a RunWeekBean before getWeek is read.
        SportWeekBean currentEntity = (SportWeekBean) getItem(position);
        SportWeekBean nextEntity = (SportWeekBean) getItem(position + 1);
        if (currentEntity != null && nextEntity != null) {
            int currentWeek = currentEntity.getRunWeekBean().getWeek();
            int nextWeek = nextEntity.getRunWeekBean().getWeek();

            if (currentWeek != nextWeek)
                return true;
        }
        return false;
    }

}
