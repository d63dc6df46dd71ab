package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.model.bean.DetailRankBean;

import java.util.List;

/**
 * The runners of a charity run item in rank order: place, avatar, name, the distance run for the item and the
 * money it raised.
 */
public class AttendActivityAdapter extends BaseAdapter {

    private Context context;
    private List<DetailRankBean> list;

    public AttendActivityAdapter(Context context, List<DetailRankBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_attend_activity_item, parent, false);
            holder = new ViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.attend_rank);
            holder.avatar = (ImageView) convertView.findViewById(R.id.attend_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.attend_name);
            holder.mileage = (TextView) convertView.findViewById(R.id.attend_mileage);
            holder.money = (TextView) convertView.findViewById(R.id.attend_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailRankBean bean = list.get(position);
        holder.rank.setText(String.valueOf(position + 1));
        DisplayUtil.displayHead(bean.getAvatar_src(), holder.avatar);
        holder.name.setText(bean.getNickname());
        holder.mileage.setText(AmountUtil.convertFtoKMNotDot(bean.getRun_mileage()) + "KM");
        holder.money.setText(AmountUtil.convertFtoY(bean.getDonate_money()) + context.getString(R.string.common_yuan));
        return convertView;
    }

    static class ViewHolder {
        TextView rank;
        ImageView avatar;
        TextView name;
        TextView mileage;
        TextView money;
    }
}
