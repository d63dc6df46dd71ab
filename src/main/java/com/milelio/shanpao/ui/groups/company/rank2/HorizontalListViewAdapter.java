package com.milelio.shanpao.ui.groups.company.rank2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.ui.groups.company.rank2.bean.ChildList;

import java.util.List;

/**
 * 选择圈子对话框顶部的横向层级路径；选中的一级以高亮色显示，点一级回到该级
 */
public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.Holder> {
    private final Context context;
    private final List<ChildList> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, ChildList mChildList);
    }

    public HorizontalListViewAdapter(Context context, List<ChildList> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ChildList item = list.get(position);
        holder.tv.setText(item.getCircle_name());
        holder.tv.setTextColor(item.isSelect() ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, pos, list.get(pos));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv;

        Holder(TextView tv) {
            super(tv);
            this.tv = tv;
        }
    }
}
