/*
 * Shows a RecyclerView list of red-package detail rows, each with a name, a creation time and a
 * count. The adapter keeps the list given to its constructor, and setData refills that same list
 * in place before a full refresh, so the caller's list object changes too.
 */
package com.milelio.shanpao.ui.runeveryday.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.runeveryday.bean.PackageDetailBean;

import java.util.List;

public class RedPackageDetailAdapter extends RecyclerView.Adapter<RedPackageDetailAdapter.RedPackageViewHolder> {

    private Context context;
    private List<PackageDetailBean> lists;

    public RedPackageDetailAdapter(Context context, List<PackageDetailBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Clears, then copies beans into the held list and redraws every row; beans must not be null.
     */
    public void setData(List<PackageDetailBean> beans) {
        lists.clear();
        lists.addAll(beans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RedPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.red_item_detail_layout, parent, false);
        RedPackageViewHolder itemViewHolder = new RedPackageViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RedPackageViewHolder holder, int position) {
        PackageDetailBean bean = lists.get(position);
        // A null name or an empty time skips setText, so the view keeps the text it already had.
        if (bean.detailName != null) {
            holder.tv_package_name.setText(bean.detailName);
        }

        if (!TextUtils.isEmpty(bean.bagCreateTime)) {
            holder.tv_package_date.setText(bean.bagCreateTime);
        }

        // Positive counts go through the red_package_obtain format string, e.g. 3 fills "3" into
        // that text; zero or negative counts show the bare number, such as "0".
        if (bean.bagCount > 0) {
            holder.tv_package_creat.setText(
                    FormatUtils.format(R.string.red_package_obtain, String.valueOf(bean.bagCount)));
        } else {
            holder.tv_package_creat.setText(String.valueOf(bean.bagCount));
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    /**
     * Finds the three text views once per inflated row, so binding does no view lookups.
     */
    class RedPackageViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_package_name;
        public TextView tv_package_date;
        public TextView tv_package_creat;

        public RedPackageViewHolder(View itemView) {
            super(itemView);
            tv_package_name = itemView.findViewById(R.id.tv_package_name);
            tv_package_date = itemView.findViewById(R.id.tv_package_date);
            tv_package_creat = itemView.findViewById(R.id.tv_package_creat);
        }
    }

}
