/*
 * RecyclerView adapter for a circle's activities. Each row shows an activity's image and title
 * from the list, plus the circle name from a separately stored CompanyHomeInfoResponse. Clicks go
 * to an optional OnItemClickListener with the view, position and activity. setData(list) refreshes
 * the whole list, while setData(response) only stores the response and triggers no refresh. The
 * response should therefore be set before rows are bound, since binding reads bean.circle_name.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;

import java.util.List;

public class CompanyActivityAdapter extends RecyclerView.Adapter<CompanyActivityAdapter.CompanyViewHolder> {

    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        public TextView item_activity_name;
        public RectImageView item_recommend_group;
        public TextView item_company_name;

        public CompanyViewHolder(View view) {
            super(view);
            item_activity_name = (TextView) view.findViewById(R.id.item_activity_name);
            item_recommend_group = (RectImageView) view.findViewById(R.id.item_recommend_group);
            item_company_name = (TextView) view.findViewById(R.id.item_company_name);
        }
    }

    private Context mContext;
    private List<CircleActivityBean> list;
    private OnItemClickListener mOnItemClickListener;
    private CompanyHomeInfoResponse bean;

    public CompanyActivityAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CircleActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData(CompanyHomeInfoResponse response) {
        this.bean = response;
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the group_all_activity layout, inflated without attaching to the parent, as
        // RecyclerView requires.
        CompanyViewHolder viewHolder = new CompanyViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.group_all_activity, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CompanyViewHolder holder, final int position) {
        DisplayUtil.display44(list.get(position).img_src, holder.item_recommend_group);
        holder.item_activity_name.setText(list.get(position).title);
        holder.item_company_name.setText(bean.circle_name);
        // A new listener is set on each bind, replacing the one from the previous item on a reused
        // row. If no listener is registered, the click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, list.get(position));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row binds before setData(list).
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, CircleActivityBean bean);
    }

}
