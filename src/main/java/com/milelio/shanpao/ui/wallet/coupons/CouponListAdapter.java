/*
 * RecyclerView adapter for the coupon list. It keeps its items in a mutable list exposed through
 * getData and hands all binding to ConponListViewHolder, which receives the adapter itself. It
 * also holds a pending Runnable. onActivityResult runs that task on the UI thread when request
 * code 5555 comes back with result -1, and drops it on any other result for that code.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.wallet.coupons.holder.ConponListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments     : 优惠券列表Adapter
 */

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.BaseViewHolder> {
    /*当前Adapter上下文*/
    private Context context;

    /**
     * Starts empty; callers fill it through getData and must notify the adapter themselves, since
     * getItemCount just reads its size.
     */
    private List<ICouponsListData> data;
    
    private Runnable taskRunnable;

    CouponListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_coupon_item, parent, false);
        // Every view type gets the same layout and holder class; the holder binds itself using the
        // adapter reference.
        return new ConponListViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<ICouponsListData> getData() {
        return data;
    }

    public void setRunnable(Runnable runnable) {
        this.taskRunnable = runnable;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying any other request code leave the pending task untouched.
        final int closeCode = 5555;
        if (requestCode == closeCode) {
            // -1 is Activity.RESULT_OK. On success the task is posted and kept, so a later
            // matching result can run it again; any other result clears it.
            if (-1 == resultCode && taskRunnable != null) {
                SPExecutor.get().runOnUiThread(taskRunnable);
            } else {
                taskRunnable = null;
            }
        }
    }

    /**
     * 列表Item基类
     */
    public abstract static class BaseViewHolder<T extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {
        @NonNull
        protected CouponListAdapter adapter;


        /**
         * Keeps the owning adapter so subclasses can reach its data and context when binding.
         */
        public BaseViewHolder(CouponListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }


        public abstract void onBindViewHolder(int position);
    }
}
