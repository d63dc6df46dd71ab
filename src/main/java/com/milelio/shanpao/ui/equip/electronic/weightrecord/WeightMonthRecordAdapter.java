/*
 * Binds a list of WeightUiBean rows into a BaseAdapter, one inflated weight_month_record_item per
 * row, with the row's views cached in a ViewHolder kept as its tag. Each row shows one record's
 * weight, BMI, body fat, date and source label. A month header with that month's average appears
 * on the first row and on any row whose month differs from the row above. Tapping a row opens
 * ElectronicMainActivity for that record. A long press asks for confirmation, posts a
 * WeightRecordDeleteRequest and, on success, posts a HomeLastWeightDetailEvent on the default
 * EventBus.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class WeightMonthRecordAdapter extends BaseAdapter {
    private Context mContext ;
    /**
     * Held by reference and not copied, so getCount, getItem and needMonthTitle read the caller's
     * list as it stands at each call.
     */
    private List<WeightUiBean> mData;
    /**
     * Built once from mContext in the constructor and reused for every new row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Extra keys put on the intent that opens ElectronicMainActivity; TEST_INTENT is always given
     * the value 1.
     */
    private static final String RECORD_ID="record_id";
    private static final String TEST_INTENT="hadtest";
    /**
     * Views of one row, looked up once when the row is inflated and stored as its tag, so recycled
     * rows skip findViewById.
     */
    private class ViewHolder {

        protected RelativeLayout layout_header;
        protected RelativeLayout linetwo;
        protected TextView tv_year_month, tv_tatal_distance_after;
        protected TextView tv_average_weight;
        protected CustomFontTextView tv_distances;
        protected TextView tv_distance_after;
        protected TextView tv_time_use;
        protected TextView tv_speed;
        protected TextView tv_finish_time;
        //guest mode
        protected TextView tv_is_guest;
        protected ImageView iv_is_guest;

        protected RelativeLayout layout_body;
        protected TextView tv_train_times;
        protected TextView tv_devi_record;
        protected TextView tv_train_name;
        protected RelativeLayout ll_total_distance;
        protected TextView tv_steelyard;
        private TextView imageView_second;
        private TextView imageView_third;

    }
    public WeightMonthRecordAdapter(Context pContext,List<WeightUiBean> pData){
        this.mContext = pContext ;
        this.mData = pData ;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Reuses convertView when one is given, and otherwise inflates a row and fills a new
     * ViewHolder. It then binds the record, wires the click and long-click on layout_body, and
     * toggles the header. Each branch sets every visibility it touches, because a recycled row
     * still carries the previous row's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.weight_month_record_item, null);
            viewHolder = new ViewHolder();

            viewHolder.layout_header = (RelativeLayout) convertView.findViewById(R.id.layout_header);
            viewHolder.layout_body = (RelativeLayout) convertView.findViewById(R.id.layout_body);
            viewHolder.linetwo = (RelativeLayout) convertView.findViewById(R.id.linetwo);

            viewHolder.tv_year_month = (TextView) convertView.findViewById(R.id.tv_year_month);
            viewHolder.tv_average_weight = (TextView) convertView.findViewById(R.id.tv_average_weight);

            viewHolder.tv_tatal_distance_after = (TextView) convertView.findViewById(R.id.tv_tatal_distance_after);
            viewHolder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.tv_distances = (CustomFontTextView) convertView.findViewById(R.id.tv_distances);
            viewHolder.tv_distance_after = (TextView) convertView.findViewById(R.id.tv_distance_after);
            viewHolder.tv_time_use = (TextView) convertView.findViewById(R.id.tv_time_use);
            viewHolder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
            viewHolder.imageView_second = (TextView) convertView.findViewById(R.id.tv_bmi);
            viewHolder.imageView_third = (TextView) convertView.findViewById(R.id.tv_fat);
            viewHolder.tv_is_guest = (TextView) convertView.findViewById(R.id.tv_is_guest);
            viewHolder.iv_is_guest = (ImageView) convertView.findViewById(R.id.iv_is_guest);

            viewHolder.tv_train_times = (TextView) convertView.findViewById(R.id.tv_train_times);
            viewHolder.tv_devi_record = (TextView) convertView.findViewById(R.id.tv_devi_record);
            viewHolder.tv_train_name = (TextView) convertView.findViewById(R.id.tv_train_name);
            viewHolder.ll_total_distance=(RelativeLayout)convertView.findViewById(R.id.ll_total_distance);
            viewHolder.tv_steelyard=(TextView)convertView.findViewById(R.id.tv_steelyard);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final because both listeners below capture it, so each listener acts on the record bound
        // to this row at bind time. getItem(position) and its model must be non-null, since the
        // listeners and header code read itemEntity outside the instanceof block.
        final WeightRecordModel itemEntity = getItem(position).model;

        if (itemEntity instanceof WeightRecordModel) {
            WeightRecordModel childItem = itemEntity;

            // '#.0' keeps one fraction digit and drops a zero integer part: a bmi of 22.46 shows
            // as 22.5, and 0.5 shows as .5.
            DecimalFormat df1 = new DecimalFormat("#.0");
            viewHolder.tv_time_use.setText(df1.format(childItem.bmi));
            viewHolder.tv_speed.setText(String.valueOf(childItem.bodyfat));
            viewHolder.tv_distance_after.setText(mContext.getResources().getString(R.string.unit_kg));

            viewHolder.layout_body.setVisibility(View.VISIBLE);

            // '#.00' forces two fraction digits: a weight of 65.4 shows as 65.40.
            DecimalFormat df2 = new DecimalFormat("#.00");
            viewHolder.tv_distances.setText(df2.format(childItem.weight));
            viewHolder.layout_body.setBackgroundResource(R.color.skin_content_foreground);
            viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_disabled));
            viewHolder.tv_finish_time.setText(childItem.date);
            // date_type values 1, 2 and 3 each select a source label. Any other value hides
            // tv_steelyard, so a recycled row does not keep the previous label.
            if (childItem.date_type == 1) {
                viewHolder.tv_steelyard.setText(R.string.body_yola_weighter);
                viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
            } else if (childItem.date_type == 2) {
                viewHolder.tv_steelyard.setText(R.string.body_migu_weighter);
                viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
            }else if(childItem.date_type == 3){
                viewHolder.tv_steelyard.setText(R.string.body_manual_add);
                viewHolder.tv_steelyard.setVisibility(View.VISIBLE);
            }  else {
                viewHolder.tv_steelyard.setVisibility(View.GONE);
            }
        }
        // A long press confirms and then deletes the record on the server. Returning true consumes
        // the press, so the click listener does not also open the detail screen.
        viewHolder.layout_body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AutoAlert dialog = new AutoAlert(mContext,R.layout.shanpaoweight_dialog_ok_cancel);
                dialog.setOnClick(new AutoAlert.OnClick() {
                    @Override
                    public void onConfirm() {
                        // The id comes from the captured itemEntity, so the delete targets the
                        // record this row showed when it was bound.
                        WeightRecordDeleteRequest request = new WeightRecordDeleteRequest();
                        WeightRecordModel childItem = itemEntity;
                        request.record_id=childItem.record_id;
                        // The HUD is shown before the post, and each of the three callbacks closes
                        // it, so neither a failure nor an error code leaves it on screen.
                        ProgressDialogUtils.showHUD(mContext, true);
                        Request.post(mContext, request, new ResCallBack() {
                            @Override
                            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                ProgressDialogUtils.closeHUD();
                                ToastUtils.showShortToast(mContext,responseString);
                            }

                            @Override
                            public void onSuccess(Object o, String responseString) {
                                ProgressDialogUtils.closeHUD();
                                // Nothing here removes the row from mData; refreshing the list is
                                // left to whatever receives this event.
                                EventBus.getDefault().post(new HomeLastWeightDetailEvent());
                            }

                            @Override
                            public void onErrCode(String code, String responseString) {
                                ProgressDialogUtils.closeHUD();
                                Codes.Show(mContext, code);

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                return true;
            }
        });
        // A tap opens ElectronicMainActivity with the record's date_type as electronic_type, its
        // record_id under RECORD_ID, and TEST_INTENT set to 1.
        viewHolder.layout_body.setOnClickListener(view -> {
            Intent electronicintent = new Intent(mContext, ElectronicMainActivity.class);
            electronicintent.putExtra("electronic_type", itemEntity.date_type);
            electronicintent.putExtra(RECORD_ID, itemEntity.record_id);
            electronicintent.putExtra(TEST_INTENT,1);
            mContext.startActivity(electronicintent);
        });
        // Month-start rows fill layout_header with the month label and the bean's average, and
        // hide linetwo. tv_devi_record shows on every month start except position 0.
        if (needMonthTitle(position)) {//标题
            viewHolder.tv_year_month.setText(itemEntity.month);
            viewHolder.tv_tatal_distance_after.setText(mContext.getResources().getString(R.string.weight_unit));
            String average = getItem(position).average;
            viewHolder.tv_average_weight.setText(average);
            if(position!=0){
                viewHolder.tv_devi_record.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_devi_record.setVisibility(View.GONE);
            }
            viewHolder.linetwo.setVisibility(View.GONE);
            viewHolder.layout_header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_header.setVisibility(View.GONE);
            viewHolder.linetwo.setVisibility(View.VISIBLE);
            viewHolder.tv_devi_record.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public WeightUiBean getItem(int position) {
        // Returns null for a null list or for a position at or past the end.
        return (mData != null && position < getCount()) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
    /**
     * 是否需要显示月标题
     */
    private boolean needMonthTitle(int position) {
        // Position 0 always starts a month. Any other row starts one when its model.month differs
        // from the row above: with months m1, m1, m2, positions 0, 1 and 2 give true, false, true.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        // position - 1 is at least 0 here, since 0 and negative positions returned above. A null
        // bean on either side, as past the end, yields no title.
        WeightUiBean currentEntity = getItem(position);
        WeightUiBean previousEntity = getItem(position - 1);
        if (currentEntity == null || previousEntity == null) {
            return false;
        }
        // Both rows' model and month must be non-null, since equals is called on the current
        // month.
        return !currentEntity.model.month.equals(previousEntity.model.month);
    }


}
