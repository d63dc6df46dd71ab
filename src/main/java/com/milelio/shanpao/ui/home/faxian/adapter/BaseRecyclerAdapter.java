package com.milelio.shanpao.ui.home.faxian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items with an optional header and footer. Subclasses
 * create and bind the item rows; onBind gets the index into mDatas (the adapter position less the
 * header). Clicks on a row go to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    protected Context context;
    public List<T> mDatas = new ArrayList<T>();
    private View mHeaderView;
    private View mFootView;
    private OnItemClickListener<T> mListener;

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position, T data);
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> li) {
        mListener = li;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /** Adds a footer; null gives the default "加载中…" line. */
    public void setFootView(View footView) {
        if (footView == null) {
            TextView loading = new TextView(context);
            loading.setText("加载中…");
            footView = loading;
        }
        mFootView = footView;
        notifyDataSetChanged();
    }

    /** True when no footer is shown. */
    public boolean isNullFootView() {
        return mFootView == null;
    }

    public void remoFoot() {
        mFootView = null;
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Replaces the items with datas. */
    public void dataNotify(List<T> datas) {
        mDatas.clear();
        addDatas(datas);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFootView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new Holder(mFootView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        final int pos = getRealPosition(viewHolder);
        final T data = mDatas.get(pos);
        onBind(viewHolder, pos, data);
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(viewHolder, pos, data);
                }
            });
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (mHeaderView == null ? 0 : 1) + (mFootView == null ? 0 : 1);
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
