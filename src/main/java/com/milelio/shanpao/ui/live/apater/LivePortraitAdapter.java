/*
 * Lists recommended rooms as avatar images in a RecyclerView. Each row inflates layout_live_title
 * and loads the bean's img_url into its round avatar through DisplayUtil.displayHead. A tap on a
 * row goes to the OnItemClickListener, if one is set, with the view, the position and the bean at
 * that position.
 */
package com.milelio.shanpao.ui.live.apater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;

import java.util.List;

public class LivePortraitAdapter extends RecyclerView.Adapter<LivePortraitAdapter.LivePorViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept as given, not copied; a null list shows as zero rows.
     */
    private List<LiveRoomResponse.RecommendinfoBean> list;
    private OnItemClickListener mOnItemClickListener;

    public LivePortraitAdapter(Context context, List<LiveRoomResponse.RecommendinfoBean> recommendinfo) {
        this.mContext = context;
        this.list = recommendinfo;
    }

    @NonNull
    @Override
    public LivePorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the context from AppUtils. Passing false lets the RecyclerView attach the
        // row itself, while parent still supplies the layout params.
        LivePorViewHolder livePorViewHolder = new LivePorViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.layout_live_title, parent, false));

        return livePorViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LivePorViewHolder holder, final int position) {
        final LiveRoomResponse.RecommendinfoBean bean = list.get(position);
        DisplayUtil.displayHead(bean.img_url, holder.imageView);

        // The position is fixed when the row is bound, and the bean is read from the list again at
        // click time. Taps made before a listener is set are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, list.get(position));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so an id follows the slot in the list rather than the
        // bean.
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, LiveRoomResponse.RecommendinfoBean bean);
    }

    public class LivePorViewHolder extends RecyclerView.ViewHolder {

        ShapeImageView imageView;

        public LivePorViewHolder(View itemView) {
            super(itemView);
            imageView = (ShapeImageView) itemView.findViewById(R.id.iv_round_avatar);

        }


    }
}
