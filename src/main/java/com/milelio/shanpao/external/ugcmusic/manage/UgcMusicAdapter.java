/*
 * Backs the music sheet list, which has a head row with the song count and cancel controls, one
 * row per track in UgcMusicInfo.list, and an optional rear row while more tracks can load. Tapping
 * a track stops playback, downloads the mp3 if it is missing and loops it through the shared
 * UgcMediaPlayerHelper, which must be set before any tap. The tapped row then shows an operate
 * button that reports the choice through UgcMusicCallback, and the chosen row is coloured. Adapter
 * positions are the data index plus one because of the head.
 */
package com.milelio.shanpao.external.ugcmusic.manage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.external.ugcmusic.helper.UgcMediaPlayerHelper;
import com.milelio.shanpao.external.ugcmusic.interfaces.DownloadCallback;
import com.milelio.shanpao.external.ugcmusic.interfaces.UgcMusicCallback;
import com.milelio.shanpao.external.ugcmusic.model.UgcMusicInfo;
import com.milelio.shanpao.external.ugcmusic.util.UgcUtils;

public class UgcMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private UgcMediaPlayerHelper mMediaHelper;

    @FunctionalInterface
    interface OnClickDismissListener {
        void onDismissClick();
    }

    private OnClickDismissListener mOnClickDismissListener;

    public void setMediaHelper(UgcMediaPlayerHelper helper) {
        mMediaHelper = helper;
    }

    private UgcMusicInfo mUgcMusicInfo;
    private String mSelectedId;

    /**
     * Tells whether the sheet is showing, which decides whether a finished download starts playing
     * and sets the rear row's height.
     */
    private boolean mIsDialogShow;
    /**
     * Starts true, so the rear row is counted before the first showRear call, and showRear then
     * combines it with canLoadMore.
     */
    private boolean mIsShowRear = true;

    public void setSelectedId(String id) {
        mSelectedId = id;
    }

    /**
     * Compares item counts before and after the change so that only the rear row is inserted or
     * removed: with 3 tracks, going from 5 rows to 4 removes position 4.
     */
    public void showRear(boolean isShow) {
        int oldCount = getItemCount();
        mIsShowRear = isShow && canLoadMore();
        SLog.i("showRear: " + (getItemCount() - 1));
        if (getItemCount() > oldCount) {
            notifyItemInserted(oldCount);
        } else if (getItemCount() < oldCount) {
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * True when some tracks are loaded and the server's total count exceeds them, for example a
     * count of 50 with 20 loaded.
     */
    public boolean canLoadMore() {
        SLog.i("canLoadMore: isEmpty \t" + isEmpty() + "\t count \t "+ (mUgcMusicInfo == null ? 0 : mUgcMusicInfo.count) + "\t data \t" +getDataCount());
        return (!isEmpty() && mUgcMusicInfo.count > getDataCount());
    }


    public void setOnMusicSheetClickListener(UgcMusicCallback listener) {
        mOnMusicSheetClickListener = listener;
    }

    public void updateDialogState(boolean isShow) {
        mIsDialogShow = isShow;
    }

    /**
     * A null update is ignored and the old data is kept, and otherwise every row is rebound.
     */
    public void updateData(UgcMusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }

        mUgcMusicInfo = musicInfo;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return (mUgcMusicInfo == null
                || mUgcMusicInfo.list == null
                || mUgcMusicInfo.list.size() == 0);
    }

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_REAR = 2;

    /**
     * Position 0 is the head and position dataCount+1 is the rear, so with 3 tracks positions 1 to
     * 3 are items and 4 is the rear.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        if (position == 0) {
            type = TYPE_HEAD;
        } else if (position == getDataCount() + 1) {
            type = TYPE_REAR;
        }

        return type;
    }

    private int getDataCount() {
        return mUgcMusicInfo == null || mUgcMusicInfo.list == null ? 0 : mUgcMusicInfo.list.size();
    }

    /**
     * The head is always counted, and the rear only while mIsShowRear is set.
     */
    private int getHeadRearCount() {
        return 1 + (mIsShowRear ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            holder = new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.head_sheet_music, parent, false));
        } else if (viewType == TYPE_REAR) {
            holder = new RearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_sheet_rear, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_music, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            onBindHead((HeadHolder) holder);
        } else if (holder instanceof RearHolder) {
            onBindRear((RearHolder) holder);
        } else {
            // Subtracts one to turn the adapter position into a list index, skipping the head.
            onBindItem((ViewHolder) holder, position - 1);
        }
    }

    private void onBindHead(HeadHolder holder) {
        // The cancel text shows only while a track id is selected, and tapping it reports onCancel
        // before clearing the highlighted row.
        holder.tvCancel.setVisibility(TextUtils.isEmpty(mSelectedId) ? View.GONE : View.VISIBLE);
        holder.tvCancel.setOnClickListener(v -> {
            if (mOnMusicSheetClickListener != null) {
                mOnMusicSheetClickListener.onCancel();
            }
            resetSelected();
        });

        // setOnClickDismissListener must have been called before the head's close icon can be
        // tapped.
        holder.ivCancel.setOnClickListener(v -> mOnClickDismissListener.onDismissClick());
        holder.tvSongCount.setText(String.format(AppUtils.getContext().getString(R.string.ugc_music_sheet_total), getDataCount()));
    }

    private UgcMusicCallback mOnMusicSheetClickListener;
    /**
     * These are data indexes, with -1 meaning none: mClickedPosition is the row previewed with its
     * operate button, and mSelectedPosition is the row highlighted as chosen.
     */
    private int mClickedPosition = -1;
    private int mSelectedPosition = -1;

    private void onBindItem(ViewHolder holder, int position) {
        UgcMusicInfo.MusicData musicData = mUgcMusicInfo.list.get(position);
        // Rows bind as they come into view, so the highlighted row is found when its mid binds,
        // and non-matching rows keep the previous value.
        mSelectedPosition = TextUtils.equals(musicData.mid, mSelectedId) ? position : mSelectedPosition;

        holder.rlContent.setOnClickListener(v -> {
            // A second tap on the row already tapped is ignored, so its playback does not restart.
            if (mClickedPosition == position) {
                return;
            }
            int originSel = mClickedPosition;
            // Stops the previous track before any download begins so that it does not keep playing
            // behind the progress HUD.
            mMediaHelper.stopCurrent();
            SLog.i("onBindItem: " + mUgcMusicInfo.list.get(position));
            mClickedPosition = position;
            // Rebinds the old and new rows at adapter positions index+1, and with no earlier tap
            // originSel is -1, so the head at 0 is rebound.
            notifyItemChanged(originSel + 1);
            notifyItemChanged(position + 1);
            downloadAndPlay(holder.itemView.getContext(), musicData.name, musicData.mp3);
        });

        holder.tvOperate.setOnClickListener(v -> {
            if (mOnMusicSheetClickListener == null) {
                return;
            }
            mSelectedPosition = position;
            mSelectedId = musicData.mid;
            // Records the choice locally before reporting the local file path, so the next bind
            // colours this row.
            mOnMusicSheetClickListener.onSelected(UgcUtils.completeFilePath(musicData.name), musicData.pic, musicData.mid);
        });

        // The operate button appears only on the tapped row, and only when UgcUtils.hasMp3File
        // finds its file.
        holder.tvOperate.setVisibility(position == mClickedPosition && UgcUtils.hasMp3File(musicData.name) ? View.VISIBLE : View.GONE);

        holder.tvSongName.setTextColor(position == mSelectedPosition ? AppUtils.getResources().getColor(R.color.ugc_music_selected) : AppUtils.getResources().getColor(R.color.ugc_music_text_title));
        holder.tvPlayerName.setTextColor(position == mSelectedPosition ? AppUtils.getResources().getColor(R.color.ugc_music_selected) : AppUtils.getResources().getColor(R.color.ugc_music_text_subtitle));
        holder.tvSongName.setText(mUgcMusicInfo.list.get(position).name);
        holder.tvPlayerName.setText(mUgcMusicInfo.list.get(position).desc);
        SPImageLoader.display(holder.ivSong, musicData.pic, DimensionUtils.getPixelFromDp(6), this);
    }

    private void onBindRear(RearHolder holder) {
        SLog.i("onBindRear: " + mIsShowRear);
        // Besides visibility, the height is set to 50dp while the dialog shows and to 0 otherwise,
        // so a hidden sheet leaves no gap.
        holder.itemView.setVisibility(mIsShowRear ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = mIsDialogShow ? DimensionUtils.getPixelFromDp(50) : 0;
        holder.itemView.setLayoutParams(params);
    }

    private void downloadAndPlay(Context context, String name, String path) {
        // When hasMp3File is true the track plays at once on a loop, and otherwise a progress HUD
        // shows during the download.
        if (!UgcUtils.hasMp3File(name)) {
            ProgressDialogUtils.showHUD(context, true);
            UgcUtils.download(name, path, new DownloadCallback() {
                @Override
                public void onComplete() {
                    // Rebinds every row so the operate button can appear now that the file exists,
                    // and plays only if the sheet is still showing.
                    notifyDataSetChanged();
                    ProgressDialogUtils.closeHUD();
                    if (mIsDialogShow) {
                        mMediaHelper.loadToPlay(UgcUtils.completeFilePath(name), true);
                    }
                }

                @Override
                public void onFailure() {
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.showShortToast(context, "下载失败");
                }
            });
        } else {
            mMediaHelper.loadToPlay(UgcUtils.completeFilePath(name), true);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // With no tracks neither item rows nor the rear row are counted, whatever mIsShowRear
        // says.
        if (isEmpty()) {
            // Always show head
            count = 1;
        } else {
            count = getDataCount() + getHeadRearCount();
        }

        SLog.i("getItemCount: " + count);
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlContent;

        TextView tvOperate;

        ImageView ivSong;
        TextView tvSongName;
        TextView tvPlayerName;

        ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            tvOperate = itemView.findViewById(R.id.btn_operate);

            ivSong = itemView.findViewById(R.id.iv_song);
            tvSongName = itemView.findViewById(R.id.tv_name_song);
            tvPlayerName = itemView.findViewById(R.id.tv_name_player);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        ImageView ivCancel;
        TextView tvCancel;
        TextView tvSongCount;

        HeadHolder(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvSongCount = itemView.findViewById(R.id.tv_song_counts);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
        }
    }

    class RearHolder extends RecyclerView.ViewHolder {

        RearHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Hides the operate button by clearing the tapped row, then rebinds every row.
     */
    public void resetOperate() {
        mClickedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Clears the highlight and rebinds every row.
     */
    public void resetSelected() {
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnClickDismissListener(OnClickDismissListener onClickDismissListener) {
        mOnClickDismissListener = onClickDismissListener;
    }

}
