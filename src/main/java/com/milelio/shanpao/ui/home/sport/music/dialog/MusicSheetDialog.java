/*
 * Full-screen dialog that lists songs in a RecyclerView and marks the one MusicPlayManager reports
 * as current. The caller passes the list to show, calls update to redraw after the playing song
 * changes, and gets row taps through the OnItemClickListener given at construction. The close
 * view, the space view, back and outside touches all dismiss it.
 */
package com.milelio.shanpao.ui.home.sport.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.listener.OnItemClickListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class MusicSheetDialog extends Dialog {

    /**
     * Set once in the constructor; every row's click calls it.
     */
    private OnItemClickListener mOnItemClickListener;

    private MAdapter mAdapter;

    public MusicSheetDialog(@NonNull Context context, @NonNull OnItemClickListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        this.mOnItemClickListener = listener;
        this.mAdapter = new MAdapter();
        // Inflated with the decor view as parent but not attached, so root layout params resolve
        // before setContentView adds the view.
        View root = getLayoutInflater().inflate(R.layout.dialog_sports_music_sheet, (ViewGroup) getWindow().getDecorView(), false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv);
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Both the close button and the space area dismiss the dialog.
        root.findViewById(R.id.tv_close).setOnClickListener((v) -> dismiss());
        root.findViewById(R.id.space).setOnClickListener((v) -> dismiss());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Runs after setContentView so the window's width and height are forced to MATCH_PARENT on
        // top of the fullscreen style.
        windowFullScreen();
    }

    /**
     * While the dialog is showing, the call returns without touching the adapter, so a new list is
     * ignored until it is dismissed. The adapter keeps the given list reference, so later changes
     * to it appear after update.
     */
    public void show(List<MusicInfo> data) {
        if (isShowing()) {
            return;
        }
        mAdapter.setData(data);
        super.show();

    }

    /**
     * Rebinds every row, which re-reads the current song and moves the playing marker.
     */
    public void update() {
        mAdapter.notifyDataSetChanged();
    }

    private void windowFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private class MAdapter extends RecyclerView.Adapter<MAdapter.ViewHolder> {

        /**
         * Null until setData; getItemCount then reports 0, so no row is bound.
         */
        private List<MusicInfo> mData;

        void setData(List<MusicInfo> data) {

            this.mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popwindow_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only reached when mData is non-null, because a null list gives a count of 0.
            holder.bind(mData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mMusicName;
            private TextView mSingerName;
            private ImageView mPlayingStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                mMusicName = itemView.findViewById(R.id.tv_music_name);
                mSingerName = itemView.findViewById(R.id.tv_music_artist);
                mPlayingStatus = itemView.findViewById(R.id.play_status);
            }

            /**
             * The marker shows only for the row whose MusicInfo equals the manager's current song;
             * with no current song all markers are hidden.
             */
            public void bind(MusicInfo musicInfo, int pos) {
                mMusicName.setText(musicInfo.getMusicName());
                mSingerName.setText(musicInfo.getSingerName());
                MusicInfo info = MusicPlayManager.getInstance().getCurrentMusic();
                if (info != null && info.equals(musicInfo)) {
                    mPlayingStatus.setVisibility(View.VISIBLE);
                } else {
                    mPlayingStatus.setVisibility(View.GONE);
                }
                // The listener always receives 0 as its first argument and the position captured
                // at bind time; a stale position can arrive if the list changes without a rebind.
                itemView.setOnClickListener((v) -> MusicSheetDialog.this.mOnItemClickListener.onItemClick(0, pos, musicInfo));
            }
        }
    }

}
