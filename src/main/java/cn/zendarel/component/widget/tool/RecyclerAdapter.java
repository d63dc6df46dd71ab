package cn.zendarel.component.widget.tool;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：数据放在一个列表里，每行的视图由 onCreateHolder 给出的 CustomHolder 创建并填充
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mData = new ArrayList<>();

    /**
     * 为一种行类型创建 CustomHolder
     */
    protected abstract CustomHolder<T> onCreateHolder(int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomHolder<T> holder = onCreateHolder(viewType);
        holder.mContext = parent.getContext();
        View view = holder.createView(parent, viewType);
        return new RecyclerHolder<>(view, holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder<T>) holder).holder.fillData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 数据列表本身，改动后需自行 notify
     */
    public List<T> getAll() {
        return mData;
    }

    public void replaceAll(List<T> items) {
        mData.clear();
        if (items != null) mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) return;
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addItem(T item) {
        addItem(mData.size(), item);
    }

    public void addItem(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public boolean removeItem(T item) {
        int position = mData.indexOf(item);
        if (position < 0) return false;
        removeItem(position);
        return true;
    }

    /**
     * 一行视图的创建与数据填充
     */
    public abstract static class CustomHolder<T> {
        Context mContext;

        public abstract View createView(ViewGroup parent, int viewType);

        public abstract void fillData(T item, int position);

        protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        public Context getContext() {
            return mContext;
        }
    }

    public static class RecyclerHolder<T> extends RecyclerView.ViewHolder {
        public final CustomHolder<T> holder;

        RecyclerHolder(View itemView, CustomHolder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
