/*
 * Shows the current sheet as swipeable song cards in a ViewPager, along with pause/resume, radio
 * and start-motion controls, and reports user actions to one OnPanelOperateListener. Clicks are
 * dispatched by view id in mClickListener. Swipes become onNext or onPrevious by comparing the
 * selected page with the position held in VpChangeListener. updateSheetInfo reloads the adapter
 * only when the song list differs, and it presets that position before moving the pager so its own
 * moves are not reported as skips. Nothing is reported until setOnPanelClickListener has been
 * called.
 */
package com.milelio.shanpao.ui.home.sport.music.wedgit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.activity.MusicPlayActivity;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.Collections;
import java.util.List;

public class MusicBottomPanel extends FrameLayout {

    private ImageView mIvPauseResume;
    private FrameLayout mFlRadio;

    /**
     * One handler serves all three clickable views, and clicks that arrive before a listener is
     * set are dropped.
     */
    private View.OnClickListener mClickListener = v -> {
        if (this.mOnPanelOperateListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pause_resume:
                this.mOnPanelOperateListener.onPauseResume();
                break;
            case R.id.fl_radio_station:
                this.mOnPanelOperateListener.onRadioClick();
                break;
            case R.id.tv_start_motion:
                this.mOnPanelOperateListener.onStartMotion();
                break;
        }
    };

    private ViewPager mVpSheet;
    private TextView mTvStartMotion;
    private PanelAdapter mPanelAdapter;
    private VpChangeListener mOnPageChangeListener;
    private OnPanelOperateListener mOnPanelOperateListener;

    public MusicBottomPanel(@NonNull Context context) {
        this(context, null);
    }

    public MusicBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sport_music_bottom_panel, this);
        mVpSheet = findViewById(R.id.vp_sheet);
        // Starting with an empty list keeps getSheet non-null for the isSameSheet check in
        // updateSheetInfo.
        mVpSheet.setAdapter(mPanelAdapter = new PanelAdapter(Collections.emptyList()));
        // Up to 100 pages on each side of the current one stay alive, so cards are not re-inflated
        // and their images reloaded while swiping through a sheet of that size.
        mVpSheet.setOffscreenPageLimit(100);
        // getVpChangeListener also stores the listener in mOnPageChangeListener, which
        // updateSheetInfo later removes and replaces.
        mVpSheet.addOnPageChangeListener(getVpChangeListener());

        mIvPauseResume = findViewById(R.id.iv_pause_resume);
        mIvPauseResume.setOnClickListener(mClickListener);

        mTvStartMotion = findViewById(R.id.tv_start_motion);
        mFlRadio = findViewById(R.id.fl_radio_station);
        mFlRadio.setOnClickListener(mClickListener);

        findViewById(R.id.tv_start_motion).setOnClickListener(mClickListener);
    }

    public void setPanelInRun(boolean inRun) {
        mFlRadio.setVisibility(inRun ? VISIBLE : GONE);
        mTvStartMotion.setVisibility(inRun ? GONE : VISIBLE);
    }

    public void setOnPanelClickListener(@NonNull OnPanelOperateListener listener) {
        mOnPanelOperateListener = listener;
    }

    /**
     * The label is set before the bounds check, so it changes even when the list or position is
     * rejected. Which label is chosen depends on whether RunManager holds a run model.
     */
    public void updateSheetInfo(List<MusicInfo> sheetList, int position) {
        boolean isRunning = RunManager.get().getRunModel() != null;
        mTvStartMotion.setText(AppUtils.getResources().getText(isRunning ? R.string.backward_motion : R.string.start_motion));
        // For a list of 3 songs, position 3 or -1 returns here and leaves the pager where it was.
        if (sheetList == null || position < 0 || position >= sheetList.size()) {
            return;
        }
        // A new sheet gets a fresh listener that already holds the target position, so the page
        // selection caused by the reload fires neither onNext nor onPrevious.
        if (!DataUtils.isSameSheet(mPanelAdapter.getSheet(), sheetList)) {
            // The old listener is detached first so it hears no page events caused by the reload.
            mVpSheet.removeOnPageChangeListener(mOnPageChangeListener);
            mPanelAdapter.setSheet(sheetList);
            mVpSheet.addOnPageChangeListener(getVpChangeListener());
            mOnPageChangeListener.setPosition(position);
        } else {
            mOnPageChangeListener.setPosition(position);
        }
        mVpSheet.setCurrentItem(position, false);
    }

    /**
     * onResume and onPause only swap the button image; they do not start or stop playback.
     */
    public void onResume() {
        mIvPauseResume.setImageResource(R.drawable.sports_icon_pause_highlight);
    }

    public void onPause() {
        mIvPauseResume.setImageResource(R.drawable.sports_icon_play_highlight);
    }

    private VpChangeListener getVpChangeListener() {
        mOnPageChangeListener = new VpChangeListener();
        return mOnPageChangeListener;
    }

    /**
     * Each page is a card view that also serves as its own key object, which isViewFromObject
     * checks by identity.
     */
    private class PanelAdapter extends PagerAdapter implements View.OnClickListener {

        private List<MusicInfo> mSheet;

        public List<MusicInfo> getSheet() {
            return mSheet;
        }

        public void setSheet(@NonNull List<MusicInfo> sheet) {
            mSheet = sheet;
            notifyDataSetChanged();
        }

        PanelAdapter(List<MusicInfo> sheet) {
            mSheet = sheet;
        }

        @Override
        public int getCount() {
            return mSheet == null ? 0 : mSheet.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {
            // The card is inflated without attaching because the PagerAdapter contract requires
            // the adapter itself to add the view to the container.
            View card = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sports_music_panel, container, false);
            // A click on any card opens MusicPlayActivity, whichever song the card shows.
            card.setOnClickListener(this);
            ImageView ivAvatar = card.findViewById(R.id.iv_avatar);
            TextView tvSongName = card.findViewById(R.id.tv_song_name);
            BitmapCache.display(mSheet.get(i).getPicUrl(), ivAvatar, R.drawable.sports_img_music_default);
            tvSongName.setText(mSheet.get(i).getMusicName());

            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // cards, so a new sheet's songs replace the old ones even at unchanged indexes.
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            MusicPlayActivity.launch(v.getContext());
        }
    }

    private class VpChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * -1 means no page has been seen yet.
         */
        private int mLastPosition = -1;

        void setPosition(int position) {
            mLastPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The first selection after creation only records the page and never counts as a
            // skip.
            if (mLastPosition < 0) {
                mLastPosition = position;
                return;
            }
            // After the first selection, mLastPosition changes only through setPosition, so each
            // page is compared with the position last given to updateSheetInfo. With 2 stored,
            // page 1 gives onPrevious, page 3 gives onNext and page 2 gives nothing.
            if (mOnPanelOperateListener == null) {
                return;
            }
            if (mLastPosition > position) {
                mOnPanelOperateListener.onPrevious();
            } else if (mLastPosition < position) {
                mOnPanelOperateListener.onNext();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * onNext and onPrevious come from swipes; the other three come from clicks on the panel's
     * controls.
     */
    public interface OnPanelOperateListener {

        void onNext();

        void onPrevious();

        void onPauseResume();

        void onRadioClick();

        void onStartMotion();
    }
}
