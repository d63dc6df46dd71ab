/*
 * Turns SentRedBagBean entries into list rows showing packet type, a run-group badge, amount in 元,
 * send date as month-day, and claim progress. It keeps the very list object the activity passes
 * in, so the activity's clear and addAll followed by notifyDataSetChanged are what refresh it.
 * Inflated rows are reused through a ViewHolder stored in each row's tag.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发出的红包适配器
 */
public class SentRedBagAdapter extends BaseAdapter {
    private List<SentRedBagBean> mList = new ArrayList<SentRedBagBean>();
    private Context mContext;
    private LayoutInflater mInflater;


    public SentRedBagAdapter(Context mContext, List<SentRedBagBean> lists) {
        super();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list by reference instead of the empty ArrayList from the field
        // initializer, so changes the caller makes show up after notifyDataSetChanged.
        this.mList = lists;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }


    /**
     * 初始化控件集合
     */
    static class ViewHolder {
        //红包类型
        public TextView tv_hongbao_type;
        //红包金额
        public TextView tv_hongbao_jine;
        //发出红包日期
        public TextView tv_sent_date;
        //红包领取进度
        public TextView  tv_progress;
        //跑团标志
        public ImageView iv_run_group;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is reused this fresh holder is dropped in favour of the one saved in
        // its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_sent_hongbao_item, null);
            //红包类型
            holder.tv_hongbao_type = (TextView) convertView.findViewById(R.id.tv_hongbao_type);
            //红包金额
            holder.tv_hongbao_jine = (TextView) convertView.findViewById(R.id.tv_hongbao_jine);
            //发出红包日期
            holder.tv_sent_date = (TextView) convertView.findViewById(R.id.tv_sent_date);
            //领取进度
            holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            //跑团标志
            holder.iv_run_group = (ImageView) convertView.findViewById(R.id.iv_run_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SentRedBagBean bean = mList.get(position);
        //红包类型
        if (bean.getType() == 1) {
            holder.tv_hongbao_type.setText("普通红包");
        } else if (bean.getType() == 2) {
            holder.tv_hongbao_type.setText("拼手气红包");
        }
        //跑团红包标识
        if (bean.getRun_group_id() != 0){
            holder.iv_run_group.setVisibility(View.VISIBLE);
        }else{
            holder.iv_run_group.setVisibility(View.GONE);
        }
        //红包金额
        holder.tv_hongbao_jine.setText(AmountUtil.convertFtoIntY(bean.getAmount()) + "元");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // create_time is in seconds; multiplying by 1000L does the math in long, so large second
        // values do not overflow int before becoming milliseconds. The date is formatted in the
        // device's default time zone.
        String time = sdf.format(new Date(bean.getCreate_time() * 1000L));
        holder.tv_sent_date.setText(time);
        //发出红包领取进度 is_expire（1：过期）
        if(bean.getIs_expire() == 1 && bean.getLeft_num() > 0){
            //已过期
            StringBuffer sb = new StringBuffer("");
            sb.append("已过期  ");
            String str = "%1$s/%2$s个";
            str = String.format(str,  bean.getLeft_num(),bean.getNum());
            sb.append(str);
            holder.tv_progress.setText(sb);
        }else {
            //未过期
            StringBuffer sb = new StringBuffer("");
            if(bean.getLeft_num() == 0){
                sb.append("已领完  ");
            }
            String str = "%1$s/%2$s个";
            // Otherwise the claimed count is num minus left, e.g. num 10, left 4 gives "6/10個" and
            // left 0 gives "已领完  10/10个". An expired packet with nothing left also lands here.
            str = String.format(str,bean.getNum() - bean.getLeft_num(),bean.getNum());
            sb.append(str);
            holder.tv_progress.setText(sb);
        }
        return convertView;
    }
}
