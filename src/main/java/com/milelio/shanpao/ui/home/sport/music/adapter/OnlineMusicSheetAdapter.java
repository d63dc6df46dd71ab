/*
 * Lists online music sheets in a RecyclerView, with an extra header row at position 0 for the
 * user's collected songs when collect mode is on. In that mode positions are shifted by one:
 * getItemCount adds the header, onBindViewHolder subtracts it before indexing mData, and
 * deleteMusicSheet adds it back when notifying a removal. A sheet row shows as applied when its id
 * equals mSheetId, while the header compares mSheetId with "0". Row taps, apply buttons and delete
 * buttons all report through one OnItemClickListener as TYPE_ITEM, TYPE_APPLY or TYPE_DELETE.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.iinterface.NextToWhat;
import com.milelio.shanpao.ui.home.sport.music.listener.OnItemClickListener;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.milelio.shanpao.ui.home.sport.music.wedgit.SwipeMenuLayout;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.czlylibary.bean.QuerySheetMusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线歌单的adapter适配器
 */
public class OnlineMusicSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are passed as the first argument of onItemClick so the listener can tell which
     * control was tapped.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_APPLY = 2;
    public static final int TYPE_DELETE = 3;

    private List<MusicSheetInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, position 0 is the collect header and every sheet sits one position later than its
     * mData index.
     */
    private boolean mIsCollectType;
    /**
     * Handed to each row's SwipeMenuLayout to allow or block swiping.
     */
    private boolean mEnableSwipeDelete;
    /**
     * Id compared against each sheet's id to choose the applied style. The header uses the value
     * "0".
     */
    private String mSheetId;
    /**
     * Source of the header's song count and of the object reported when the header is tapped.
     */
    private QuerySheetMusicInfo mMySongSheet;

    public OnlineMusicSheetAdapter(boolean isCollectType, boolean enableSwipeDelete) {
        mIsCollectType = isCollectType;
        mEnableSwipeDelete = enableSwipeDelete;
    }

    /**
     * An empty id clears the mark, so no sheet shows as applied.
     */
    public void updatePlayingSheet(String sheetId) {
        // Rebinds every row because the previously marked row and the newly marked row can be
        // anywhere in the list.
        mSheetId = sheetId;
        notifyDataSetChanged();
    }

    /// <summary>
    /// 根据id从歌单列表中移除该歌单
    /// </summary>
    /// <param name="musicSheetId">删除的id</param>
    public void deleteMusicSheet(String musicSheetId) {
        if (TextUtils.isEmpty(musicSheetId)) {
            return;
        }
        // The index found is an mData index. In collect mode the removal notice adds one for the
        // header row that onBindViewHolder strips off.
        findMusicDoNext(musicSheetId, index -> {
            mData.remove(index);
            notifyItemRemoved(index + (mIsCollectType ? 1 : 0));
        });
    }

    /**
     * Does nothing until setMySheet has supplied a sheet. Adding relies on the non-null list that
     * setMySheet guarantees. Removal drops the first entry equal to musicInfo. All rows are
     * redrawn, which refreshes the header count.
     */
    public void updateMusicCollect(MusicInfo musicInfo, boolean collect) {
        if (musicInfo == null||mMySongSheet==null) {
            return;
        }
        if(collect) {
            mMySongSheet.getMusicInfos().add(musicInfo);
        } else if(mMySongSheet.getMusicInfos()!=null) {
            mMySongSheet.getMusicInfos().remove(musicInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Collecting appends the sheet at the end. Uncollecting removes the sheet with the same id and
     * does nothing if no sheet has it, but sheetInfo must not be null on that path.
     */
    public void updateSheetCollect(MusicSheetInfo sheetInfo, boolean collect) {
        if (mData == null) {
            return;
        }

        if (collect) {
            mData.add(sheetInfo);
        } else {
            findMusicDoNext(sheetInfo.getMusicSheetId(), index -> {
                MusicSheetInfo info = mData.remove(index);
            });
        }
        notifyDataSetChanged();
    }

    public void setMySheet(QuerySheetMusicInfo sheetInfo) {
        mMySongSheet = sheetInfo;
        // Gives a sheet with no song list an empty one, so updateMusicCollect can add to it and
        // the header treats it as empty.
        if(mMySongSheet!=null && mMySongSheet.getMusicInfos()==null) {
            mMySongSheet.setMusicInfos(new ArrayList<>());
        }
        // Refreshes only position 0, which is the header row in collect mode.
        notifyItemChanged(0);
    }

    /**
     * Matches ids with TextUtils.equals over mData. The callback runs only when a match is found,
     * with its mData index.
     */
    private void findMusicDoNext(String musicId, NextToWhat nextToWhat) {
        int index = DataUtils.findItemPosition(musicId, mData, (mid, musicSheetInfo) -> TextUtils.equals(mid, musicSheetInfo.getMusicSheetId()));
        if (index < 0) {
            return;
        }
        nextToWhat.run(index);
    }

    /**
     * Stores the caller's list itself rather than a copy, so the adds and removes made here also
     * change that list. Null is ignored.
     */
    public void setData(List<MusicSheetInfo> data) {
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Each position gets its own view type. This lets onCreateViewHolder recognise type 0 as the
     * first row, and a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (mIsCollectType && viewType == 0) { // 收藏样式
            viewHolder = new CollectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_layout_music_sheet_collect_item, parent, false));
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_layout_music_sheet_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mIsCollectType && position == 0) {
            CollectViewHolder collectViewHolder = (CollectViewHolder) holder;
            collectViewHolder.bind();
        } else {
            // In collect mode the header is skipped, so adapter position 3 reads mData index 2.
            position = mIsCollectType ? --position : position;
            ((ViewHolder) holder).bind(position, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return (mData.size() + (mIsCollectType ? 1 : 0));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTvName;
        TextView mTvBpm;
        TextView mTvCount;
        TextView mTvApply;
        SwipeMenuLayout mSwipeMenuLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.siv);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvBpm = (TextView) itemView.findViewById(R.id.tv_bpm);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTvApply = (TextView) itemView.findViewById(R.id.tv_apply);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_layout);
            mSwipeMenuLayout.setScrollEnable(mEnableSwipeDelete);
        }

        void bind(int index, MusicSheetInfo info) {
            BitmapCache.display(info.getImgUrl(), mImageView, R.drawable.default_item);
            mTvName.setText(info.getTitle());
            mTvBpm.setText(String.format(AppUtils.getResources().getString(R.string.sport_range_bpm), info.getMinBpm(), info.getMaxBpm()));
            mTvCount.setText(info.getAuditionCount());
            mSwipeMenuLayout.resetLayout();
            // The listener is used without a null check, so setOnItemClickListener must be called
            // before rows can be tapped.
            itemView.findViewById(R.id.fl_item).setOnClickListener(v -> {
                getOuter().mOnItemClickListener.onItemClick(TYPE_ITEM, index, info);
            });
            mTvApply.setOnClickListener(v -> {
                getOuter().mOnItemClickListener.onItemClick(TYPE_APPLY, index, info);
            });
            itemView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                getOuter().mOnItemClickListener.onItemClick(TYPE_DELETE, index, info);
            });

            // equals is called on the sheet's own id, so that id must be non-null. A null mSheetId
            // marks no row.
            collectStatus(mTvApply, info.getMusicSheetId().equals(mSheetId));
        }

        private OnlineMusicSheetAdapter getOuter() {
            return OnlineMusicSheetAdapter.this;
        }
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvCount;
        private TextView mTvCollect;

        CollectViewHolder(View itemView) {
            super(itemView);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTvCollect = (TextView) itemView.findViewById(R.id.tv_apply);
        }

        void bind() {
            // The header counts as empty when there is no sheet, no list or an empty list. For
            // example, 5 collected songs show a count of "5".
            boolean isEmpty = mMySongSheet==null||mMySongSheet.getMusicInfos()==null ||mMySongSheet.getMusicInfos().isEmpty();
            mTvCount.setText(String.format(AppUtils.getResources().getString(R.string.sport_music_collect_count), String.valueOf(isEmpty?"0":("" + mMySongSheet.getMusicInfos().size()))));
        
            // An empty collection gets the apply text in the grey style, and the tap handler below
            // ignores it.
            if (isEmpty) {
                mTvCollect.setText(R.string.sport_music_sheet_apply);
                mTvCollect.setBackgroundDrawable(AppUtils.getResources().getDrawable(R.drawable.shape_sport__target_unit_default));
                mTvCollect.setTextColor(AppUtils.getResources().getColor(R.color.pace_text_gray));
            }else{
                collectStatus(mTvCollect, TextUtils.equals("0", mSheetId));
            }
            // Captures the state at bind time, so a tap checks emptiness as of the last bind, not
            // as of the moment of the tap.
            boolean finalIsEmpty = isEmpty;
            mTvCollect.setOnClickListener(v -> {
                if(finalIsEmpty) {
                    return;
                }
                // Reports the QuerySheetMusicInfo rather than a MusicSheetInfo, with index 0, so
                // listeners receive both types.
                getOuter().mOnItemClickListener.onItemClick(TYPE_APPLY, 0, getOuter().mMySongSheet);
            });
            itemView.setOnClickListener(v -> {
                getOuter().mOnItemClickListener.onItemClick(TYPE_ITEM, 0, getOuter().mMySongSheet);
            });
        }

        private OnlineMusicSheetAdapter getOuter() {
            return OnlineMusicSheetAdapter.this;
        }
    }

    /**
     * Applied uses the applied text, the default background and grey text. Not applied uses the
     * apply text, the highlighted background and the skin highlight colour.
     */
    private void collectStatus(TextView mTvCollect, boolean isCollect) {
        mTvCollect.setText(isCollect ? R.string.sport_music_sheet_applied : R.string.sport_music_sheet_apply);
        mTvCollect.setBackgroundDrawable(AppUtils.getResources().getDrawable(isCollect ? R.drawable.shape_sport__target_unit_default : R.drawable.shape_sport__target_unit));
        mTvCollect.setTextColor(AppUtils.getResources().getColor(isCollect ? R.color.pace_text_gray : R.color.skin_high_light));
    }
}
