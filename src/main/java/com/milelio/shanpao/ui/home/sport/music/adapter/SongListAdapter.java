/*
 * Shows a music list in a RecyclerView as one header row followed by one row per MusicInfo, and
 * reports taps to an OnItemClickListener as a type code, an index and a payload. Adapter position
 * 0 is always the header, so song i of mData sits at position i + 1, and mCurrentPlayingPosition
 * stores that adapter position, with -1 meaning no highlighted row. Callers fill the list through
 * setData or addAll, then push state changes back by music id or sheet id through the update and
 * delete methods, which look the song up and redraw the affected rows. The header shows sheet info
 * and its collect state, and each song row shows collect, delete and play-highlight controls.
 */
package com.milelio.shanpao.ui.home.sport.music.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.iinterface.NextToWhat;
import com.milelio.shanpao.ui.home.sport.music.listener.OnItemClickListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.milelio.shanpao.ui.home.sport.music.wedgit.SwipeMenuLayout;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes sent as the first argument of onItemClick. TYPE_ITEM is also the view type that
     * getItemViewType returns for every position except 0.
     */
    public static final int TYPE_COLLECT_SONG = 2;
    public static final int TYPE_COLLECT_SHEET = 3;
    public static final int TYPE_PLAY_ALL = 4;
    public static final int TYPE_CANCEL_COLLECT_SONG = 5;
    public static final int TYPE_CANCEL_COLLECT_SHEET = 6;
    public static final int TYPE_ITEM_SAME_POSITION = 7;
    public static final int TYPE_ITEM_DELETE = 10;
    public static final int TYPE_EMPTY_LIST = 11;
    public static final int TYPE_ITEM = 1;

    /**
     * View type of the single header row at adapter position 0.
     */
    private static final int TYPE_HEAD = 0;

    /**
     * Backing list of songs. getData returns this same list object, so changes made through it
     * skip the notify calls.
     */
    private List<MusicInfo> mData = new ArrayList<>();

    /**
     * Sheet shown in the header. It stays null until setMusicSheet gets a non-null value, and the
     * header binds nothing from it while null.
     */
    private MusicSheetInfo mMusicSheetInfo;

    /**
     * List kind: 2 shows the sheet block in the header, and 2 or 3 show the per-song collect icon.
     * The default 1 shows neither.
     */
    private int mMusicType = 1;

    /**
     * Read only when a SongHolder is created, so rows that already exist keep the swipe setting
     * they were built with.
     */
    private boolean mEnableDelete = false;

    private OnItemClickListener mOnMusicListClickListener;

    /**
     * Adapter position, header included, of the highlighted song. For example, song index 2 is
     * stored as 3.
     */
    private int mCurrentPlayingPosition = -1;

    public void setEnableDelete(boolean enableDelete) {
        this.mEnableDelete = enableDelete;
    }

    /**
     * 歌单的类型，有本地，收藏等
     *
     * @param type type
     */
    public void setMusicType(int type) {
        this.mMusicType = type;
    }

    public void setMusicSheet(MusicSheetInfo info) {
        if (info == null) return;
        this.mMusicSheetInfo = info;
        // Only position 0, the header, is redrawn.
        notifyItemChanged(0);
    }

    public void clear() {
        // No checkEmpty call here, so clearing sends no TYPE_EMPTY_LIST, unlike setData, addAll
        // and deleteMusicCollection.
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(@Nullable List<MusicInfo> data) {
        if (data == null) return;

        this.mData.addAll(data);
        checkEmpty();
        notifyDataSetChanged();
    }

    public void setData(List<MusicInfo> data) {
        if (data == null) return;
        // The highlight position is not reset, so it stays on the same adapter row even if another
        // song now sits there.
        this.mData.clear();
        this.mData.addAll(data);
        checkEmpty();
        notifyDataSetChanged();
    }

    @NonNull
    public List<MusicInfo> getData() {
        return this.mData;
    }

    /**
     * 检测歌曲列表是否为空
     */
    private void checkEmpty() {
        // Reports an empty list with index 0 and a null payload. Without a listener nothing
        // happens.
        if (this.mData.isEmpty() && mOnMusicListClickListener != null) {
            this.mOnMusicListClickListener.onItemClick(TYPE_EMPTY_LIST, 0, null);
        }
    }

    public void updateSheetCollection(String status, String musicSheetId) {
        if (this.mMusicSheetInfo != null &&
                musicSheetId.equals(this.mMusicSheetInfo.getMusicSheetId())) {
            mMusicSheetInfo.setIsCollection(status);
            notifyItemChanged(0);
        }
    }

    public void updateMusicCollection(String status, String musicId) {
        findMusicDoNext(musicId, position -> {
            this.mData.get(position).setIsCollection(status);
            // The +1 turns the data index into an adapter position past the header.
            notifyItemChanged(position + 1);
        });
    }

    public void deleteMusicCollection(String musicId) {
        findMusicDoNext(musicId, position -> {
            // Clears the highlight when the removed song is the highlighted one, and moves it up
            // when the removed song lies above it.
            if (position + 1 == this.mCurrentPlayingPosition) {
                this.mCurrentPlayingPosition = -1;
            } else if (position + 1 < this.mCurrentPlayingPosition) {
                // Example: with the highlight at 3 (song index 2), deleting index 0 gives 1 < 3,
                // so the highlight becomes 2, still on the same song, now at index 1.
                this.mCurrentPlayingPosition--;
            }

            this.mData.remove(position);
            // Every later row shifts, so the whole list is refreshed. checkEmpty then reports when
            // the last song was removed.
            notifyDataSetChanged();
            checkEmpty();
        });
    }

    public void updateMusicSelected(String musicId) {
        findMusicDoNext(musicId, position -> {
            // Stores the adapter position. A full refresh is needed because the previous
            // highlighted row must also be redrawn without its highlight.
            this.mCurrentPlayingPosition = position + 1;
            notifyDataSetChanged();
        });
    }

    /**
     * 查找歌曲在列表中的位置，查找不到则不执行回调
     *
     * @param musicId 歌曲id
     * @param next 执行操作
     */
    private void findMusicDoNext(String musicId, NextToWhat next) {
        // Matches the id against each song's getMusicId with TextUtils.equals, which also counts
        // two nulls as equal.
        int position = DataUtils.findItemPosition(musicId, mData,
                (item, obj) -> TextUtils.equals(item, obj.getMusicId()));

        if (position < 0) return;
        next.run(position);
    }

    public void updatePlayStatus() {
        if (this.mCurrentPlayingPosition < 0) return;
        // Redraws only the highlighted row, whose pause/resume icon handleSelect takes from the
        // player's global state.
        notifyItemChanged(this.mCurrentPlayingPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEAD) {
            holder = new HeadHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sport_layout_item_song_head, parent, false));
        } else {
            holder = new SongHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sport_layout_item_song, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header gets getItemCount() - 1, which is the song count. Song rows read mData at
        // position - 1 but keep the adapter position for highlight checks.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((HeadHolder) holder).bind(getItemCount() - 1);
            ((HeadHolder) holder).bindSheetInfo(this.mMusicSheetInfo);
        } else {
            ((SongHolder) holder).bind(this.mData.get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, so an empty list still shows one row.
        return this.mData.size() + 1;
    }

    /**
     * 点击事件监听回调
     *
     * @param listener 回调
     */
    public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
        this.mOnMusicListClickListener = listener;
    }

    /**
     * 头部信息布局
     */
    class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout mFlPlayAll;
        private FrameLayout mFlSheet;
        private LinearLayout mLlCollect;
        private ImageView mIvAvatar;
        private ImageView mIvCollect;
        private TextView mTvCollect;
        private TextView mTvTitle;
        private TextView mTvBpm;
        private TextView mTvSongCount;

        HeadHolder(View itemView) {
            super(itemView);
            this.mTvCollect = itemView.findViewById(R.id.tv_collect);
            this.mFlPlayAll = itemView.findViewById(R.id.fl_play_all);
            this.mFlSheet = itemView.findViewById(R.id.fl_sheet_info);
            this.mLlCollect = itemView.findViewById(R.id.ll_collect);
            this.mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            this.mIvCollect = itemView.findViewById(R.id.iv_collect);
            this.mTvTitle = itemView.findViewById(R.id.tv_title);
            this.mTvBpm = itemView.findViewById(R.id.tv_bpm);
            this.mTvSongCount = itemView.findViewById(R.id.tv_song_count);
            // Only the play-all and collect areas react to taps, and both go through onClick
            // below.
            this.mFlPlayAll.setOnClickListener(this);
            this.mLlCollect.setOnClickListener(this);
        }

        void bind(int count) {
            this.mTvSongCount.setText(String.format(
                    AppUtils.getResources().getString(R.string.sport_play_all_music), count));
            // 仅歌单类型显示歌单信息
            ViewGroup.LayoutParams params = this.mFlSheet.getLayoutParams();
            // Example: type 2 gives 120dp, and any other type gives 0, which collapses the sheet
            // block.
            params.height = mMusicType == 2 ?
                    DimensionUtils.getPixelFromDp(120) : 0;
        }

        void bindSheetInfo(MusicSheetInfo info) {
            if (info == null) return;
            BitmapCache.display(info.getImgUrl(), this.mIvAvatar, R.drawable.default_item);
            this.mTvTitle.setText(info.getTitle());
            this.mTvBpm.setText(String.format(AppUtils.getResources().getString(R.string
                    .sport_range_bpm_sheet), info.getMinBpm()));
            // Collection status is a string. Only "1" counts as collected, and any other value or
            // null shows the uncollected text and icon.
            boolean isCollect = "1".equals(info.getIsCollection());
            this.mTvCollect.setText(AppUtils.getResources().getString(isCollect ?
                    R.string.sport_collect_all_already : R.string.sport_collect_all));
            this.mIvCollect.setImageResource(isCollect ? R.drawable.sports_ico_already_collected_big :
                    R.drawable.sports_icon_collect);
        }

        @Override
        public void onClick(View v) {
            if (mOnMusicListClickListener == null) return;

            switch (v.getId()) {

                case R.id.fl_play_all:
                    // Play-all sends index 0 with the full song list.
                    SongListAdapter.this.mOnMusicListClickListener.onItemClick(TYPE_PLAY_ALL, 0, mData);
                    break;
                case R.id.ll_collect:
                    // Picks cancel or collect from the header's current state and sends index -1
                    // with the sheet. The header changes only when updateSheetCollection is
                    // called.
                    boolean isCollect = "1".equals(mMusicSheetInfo.getIsCollection());
                    SongListAdapter.this.mOnMusicListClickListener.onItemClick(isCollect ?
                            TYPE_CANCEL_COLLECT_SHEET : TYPE_COLLECT_SHEET, -1, mMusicSheetInfo);
                    break;
            }

        }
    }

    /**
     * 歌曲信息布局
     */
    class SongHolder extends RecyclerView.ViewHolder {

        private View mSwipeItem;
        private ImageView mIvCollect, mIvPause;
        private TextView mTvSongName;
        private TextView mTvSingerName;
        private SwipeMenuLayout mSwipeView;

        SongHolder(View itemView) {
            super(itemView);
            this.mSwipeItem = itemView.findViewById(R.id.ll_item);
            this.mIvCollect = itemView.findViewById(R.id.iv_collect);
            this.mTvSongName = itemView.findViewById(R.id.tv_song_name);
            this.mTvSingerName = itemView.findViewById(R.id.tv_singer_name);
            this.mIvPause = itemView.findViewById(R.id.iv_pause_resume);
            this.mSwipeView = itemView.findViewById(R.id.swipe_layout);
            // Applied once per holder, from the value of mEnableDelete at creation time.
            this.mSwipeView.setScrollEnable(SongListAdapter.this.mEnableDelete);
        }

        void bind(MusicInfo info, int position) {
            // A recycled row may still have its swipe menu open, so it is closed before new
            // content is bound.
            this.mSwipeView.resetLayout();

            boolean isCollect = "1".equals(info.getIsCollection());
            // 已收藏，未收藏
            this.mIvCollect.setImageResource(isCollect ? R.drawable.sports_icon_collect_already :
                    R.drawable.sports_icon_collection);

            this.mTvSongName.setText(info.getMusicName());
            this.mTvSingerName.setText(info.getSingerName());

            // The lambda captures the position from bind time. This matches the row only until the
            // next rebind, which the notify calls in this adapter trigger.
            this.mSwipeItem.setOnClickListener(v -> {
                // A non-local song needs a network. With no connection the tap only shows a toast,
                // and neither the listener nor the highlight changes.
                if (!info.isLocal() && NetUtils.isNoNetwork(AppUtils.getContext())) {
                    ToastUtils.show(R.string.tips_check_network_state);
                    return;
                }

                if (mOnMusicListClickListener != null) {
                    // 点击的是否为当前播放的歌曲
                    boolean isSamePosition = position == mCurrentPlayingPosition;
                    // The listener gets the data index and the whole list. For example, tapping
                    // adapter row 3 sends index 2, and TYPE_ITEM_SAME_POSITION if row 3 was
                    // already highlighted.
                    mOnMusicListClickListener.onItemClick(isSamePosition ? TYPE_ITEM_SAME_POSITION :
                            TYPE_ITEM, position - 1, mData);
                }

                // The highlight moves even when no listener is set, and both the old and the new
                // row are redrawn.
                int oldPosition = mCurrentPlayingPosition;
                SongListAdapter.this.mCurrentPlayingPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(position);

            });

            // The collect icon and its listener exist only for types 2 and 3. Other types hide it.
            if (SongListAdapter.this.mMusicType == 2 ||
                    SongListAdapter.this.mMusicType == 3) {
                this.mIvCollect.setVisibility(View.VISIBLE);
                this.mIvCollect.setOnClickListener((v) -> {
                    // Reads the status at click time, so a change made by updateMusicCollection
                    // after binding is honoured.
                    boolean isCollect1 = "1".equals(info.getIsCollection());
                    SongListAdapter.this.mOnMusicListClickListener.onItemClick(
                            isCollect1 ? TYPE_CANCEL_COLLECT_SONG : TYPE_COLLECT_SONG, position - 1, info);
                });
            } else {
                this.mIvCollect.setVisibility(View.GONE);
            }

            // The delete button sends the adapter position, not position - 1 as the other song
            // callbacks do, together with the song.
            itemView.findViewById(R.id.tv_delete).setOnClickListener(view ->
                SongListAdapter.this.mOnMusicListClickListener.onItemClick(TYPE_ITEM_DELETE, position, info));

            handleSelect(position);
        }

        private void handleSelect(int position) {
            // The icon reflects whether the player is playing at all, not which song is playing.
            boolean isPlay = MusicPlayManager.getInstance().isPlaying();
            this.mIvPause.setImageResource(isPlay ? R.drawable.sports_icon_pause_white :
                    R.drawable.sports_icon_resume_white);
            // 字体颜色切换
            boolean isSelect = position == mCurrentPlayingPosition;
            this.mIvPause.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            // The highlighted row sets both texts to the color int -1, and other rows use the gray
            // and dark color resources.
            this.mTvSingerName.setTextColor(isSelect ? -1 :
                    AppUtils.getResources().getColor(R.color.pace_text_gray));
            this.mTvSongName.setTextColor(isSelect ? -1 : AppUtils.getResources().
                    getColor(R.color.color_313131));
            // The selected state lets state-dependent drawables on the row mark the highlight.
            this.mSwipeItem.setSelected(isSelect);
        }
    }
}
