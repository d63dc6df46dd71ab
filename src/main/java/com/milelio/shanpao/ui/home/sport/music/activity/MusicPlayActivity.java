/*
 * Full-screen player for the current song that also shows live stats of the ongoing run. initData
 * creates a MusicPlayPresenter with the mView callback, asks it for the run model and fills the
 * cover, names and collect icon from the presenter's current song. bindListener registers the
 * presenter's run callback, which later reports step rate; onDestroy unregisters it. The previous,
 * next and pause buttons drive the MusicPlayManager singleton. The loop button cycles the music
 * client's repeat mode. A title-bar action collects or uncollects the song. fillData depends on
 * mIvCollect, which exists only once the title action's getView has run.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.MusicPlayContract;
import com.milelio.shanpao.ui.home.sport.music.dialog.MusicSheetDialog;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.MusicPlayPresenter;
import com.milelio.shanpao.ui.home.sport.music.wedgit.ScrollTextView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.RunUIUtils;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class MusicPlayActivity extends BaseRadioActivity implements View.OnClickListener {
    /**
     * Created by the title action's getView rather than from the layout. It is null until the
     * title bar has been built.
     */
    private ImageView mIvCollect;
    private TextView mTvKiloMeter;
    private TextView mTvTimeConsume;
    private ImageView mIvCover;
    private ScrollTextView mTvSongName;
    private TextView mTvStepRate;
    private ImageView mIvPauseResume;
    private TextView mTvSingerName;
    private LinearLayout mLlRunStatus;
    private ImageView mIvLoopMode;
    /**
     * Created in initData. It is used by the title action, by onResumeMusicInfo and by onDestroy,
     * so all of them assume initData has run.
     */
    private MusicPlayPresenter mPresenter;
    /**
     * Created on the first sheet click and reused afterwards, so that onMusicChange can refresh
     * it.
     */
    private MusicSheetDialog mMusicSheetDialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * getTitleContent may return a string resource id or a plain string. Here it returns the
     * Integer R.string.music_play, so the first branch resolves it through getResources.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        String title;
        if (getTitleContent() instanceof Integer) {
            title = getResources().getString((Integer) getTitleContent());
        } else {
            title = (String) getTitleContent();
        }
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), title,
                new BaseTitle.BaseAction() {

                    @Override
                    public View getView(Context context) {
                        // The collect icon is a 20 dp square with a 10 dp right margin. Its image
                        // is set later by fillData and by the collect results.
                        int size = DimensionUtils.getPixelFromDp(20);
                        mIvCollect = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.rightMargin = DimensionUtils.getPixelFromDp(10);
                        mIvCollect.setLayoutParams(params);
                        return mIvCollect;
                    }

                    @Override
                    public void doAction(View v) {
                        // With no current song a tap on the collect icon does nothing.
                        if(mPresenter.getMusicInfo()==null){
                            return;
                        }
                        // Only the flag "1" counts as collected and leads to cancelling. Any other
                        // value, null included, leads to collecting.
                        if (TextUtils.equals(mPresenter.getMusicInfo().getIsCollection(), "1")) {
                            mPresenter.cancelCollect(mPresenter.getMusicInfo());
                        } else {
                            mPresenter.collectMusic(mPresenter.getMusicInfo());
                        }

                    }
                });
    }

    @Override
    protected Object getTitleContent() {
        return R.string.music_play;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_play;
    }

    @Override
    protected void initView() {
        getBaseTitle().hideLine();
        mTvSongName = findViewById(R.id.tv_music_name);
        mTvSingerName = findViewById(R.id.tv_music_singer);
        mIvCover = findViewById(R.id.iv_music_image);
        mTvKiloMeter = findViewById(R.id.tv_km);
        mTvTimeConsume = findViewById(R.id.tv_time);
        mIvLoopMode = findViewById(R.id.iv_loop);
        mTvStepRate = findViewById(R.id.tv_step_rate);
        mIvPauseResume = findViewById(R.id.iv_pause_resume);
        mLlRunStatus = findViewById(R.id.run_status);
    }

    @Override
    protected void onResumeMusicInfo() {
        // Repeat modes 0, 1 and 2 map to the loop, single and random icons. Any other value leaves
        // the icon as it was.
        int loopMode = getMusicClient().getRepeatMode();
        if (loopMode == 0) {
            mIvLoopMode.setImageResource(R.drawable.icon_loop_playback);
        } else if (loopMode == 1) {
            mIvLoopMode.setImageResource(R.drawable.icon_single_play);
        } else if (loopMode == 2) {
            mIvLoopMode.setImageResource(R.drawable.icon_random_play);
        }

        mIvPauseResume.setImageResource(MusicPlayManager.getInstance().isPlaying() ?
                R.drawable.icon_music_pause : R.drawable.icon_music_play);
        // The run stats are requested again on every resume, so they catch up after the screen was
        // in the background.
        mPresenter.getRunModel();
    }

    @Override
    protected boolean needShowBottomPanel() {
        // This screen has its own transport controls, so the shared bottom panel is turned off.
        return false;
    }

    @Override
    protected void onMusicPause() {
        mIvPauseResume.setImageResource(R.drawable.icon_music_play);
    }

    @Override
    protected void onMusicPlaying() {
        mIvPauseResume.setImageResource(R.drawable.icon_music_pause);
    }

    @Override
    protected void onMusicChange() {
        MusicInfo musicInfo;
        // With no current song the views keep their previous content. The sheet dialog is still
        // refreshed below.
        if ((musicInfo = mPresenter.getMusicInfo()) != null) {
            fillData(musicInfo);
        }
        // The dialog exists only after the sheet button was used once.
        if(mMusicSheetDialog != null) {
            mMusicSheetDialog.update();
        }
    }

    @Override
    protected void initData() {
        mPresenter = new MusicPlayPresenter(mView);
        mPresenter.getRunModel();
        MusicInfo musicInfo = mPresenter.getMusicInfo();
        if (musicInfo != null) {
            fillData(musicInfo);
        }
    }

    private void fillData(MusicInfo musicInfo) {
        // The picture URL goes to BitmapCache with the local music icon as the default image.
        BitmapCache.display(musicInfo.getPicUrl(), mIvCover, R.drawable.icon_local_music);
        // Local songs hide the collect icon. The title action still receives taps, but there is
        // nothing visible to tap.
        mIvCollect.setVisibility(musicInfo.isLocal() ? View.GONE : View.VISIBLE);
        mIvCollect.setImageResource("1".equals(musicInfo.getIsCollection()) ?
                R.drawable.sport_music_favor_collected : R.drawable.sport_music_favor_uncollected);
        mTvSongName.setText(musicInfo.getMusicName());
        mTvSingerName.setText(musicInfo.getSingerName());

    }

    @Override
    protected void bindListener() {
        // Registration here must be matched by unregisterRunCallback in onDestroy.
        mPresenter.registerRunCallback();
        findViewById(R.id.iv_sheet).setOnClickListener(this);
        findViewById(R.id.iv_loop).setOnClickListener(this);
        findViewById(R.id.iv_previous).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_pause_resume).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loop:
                // Worked example: mode 0 stores 1 and shows the single-play icon, mode 1 stores 2,
                // and mode 2 stores 0. Any other mode changes nothing.
                int loopMode = getMusicClient().getRepeatMode();
                // cycle: all -> single -> shuffle -> all
                switch (loopMode) {
                    case 0:
                        mIvLoopMode.setImageResource(R.drawable.icon_single_play);
                        getMusicClient().setRepeatMode(1);
                        break;
                    case 1:
                        mIvLoopMode.setImageResource(R.drawable.icon_random_play);
                        getMusicClient().setRepeatMode(2);
                        break;
                    case 2:
                        mIvLoopMode.setImageResource(R.drawable.icon_loop_playback);
                        getMusicClient().setRepeatMode(0);
                        break;
                }
                break;
            case R.id.iv_previous:
                MusicPlayManager.getInstance().previous();
                break;
            case R.id.iv_next:
                MusicPlayManager.getInstance().next();
                break;
            case R.id.iv_pause_resume:
                MusicPlayManager.getInstance().toggle();
                break;
            case R.id.iv_sheet:
                // The sheet is fetched from the presenter on each click, so the dialog always
                // shows the current list.
                List<MusicInfo> sheet = mPresenter.getMusicSheet();
                showSheet(sheet);
                break;
            default:
                break;
        }
    }


    private void showSheet(List<MusicInfo> sheet) {
        if (mMusicSheetDialog == null) {
            // Picking an entry always calls playOnlineSheet with that entry and its position,
            // whether the current song is local or online.
            mMusicSheetDialog = new MusicSheetDialog(this, ((tag, position, musicInfo) ->
                    MusicPlayManager.getInstance().playOnlineSheet((MusicInfo) musicInfo, position)));
        }
        mMusicSheetDialog.show(sheet);
    }

    private MusicPlayContract.MusicPlayView mView = new MusicPlayContract.MusicPlayView() {
        @Override
        public void onGotRunModel(RunModel model) {
            // INVISIBLE hides the run stats but keeps their space in the layout.
            if (model == null) {
                mLlRunStatus.setVisibility(View.INVISIBLE);
            } else {
                mLlRunStatus.setVisibility(View.VISIBLE);
                mTvTimeConsume.setText(RunUIUtils.getValue(1, model));// 时长
                mTvKiloMeter.setText(RunUIUtils.getValue(0, model));// 里程
            }
        }

        @Override
        public void onGotStepRate(int stepRate) {
            // The step rate is shown as a plain integer, with no formatting.
            mTvStepRate.setText(String.valueOf(stepRate));
        }

        @Override
        public void collectMusicResult(boolean result, MusicInfo musicInfo) {
            // On success the icon, the presenter's cached flag and the manager are all updated,
            // keeping the three in step. On failure only a network-check toast is shown and the
            // icon is left unchanged.
            if (result) {
                mIvCollect.setImageResource(R.drawable.sport_music_favor_collected);
                mPresenter.updateMusicCollect(true);
                MusicPlayManager.getInstance().collectMusic(musicInfo);
            } else {
                ToastUtils.show(R.string.weather_network_check);
            }
        }

        @Override
        public void cancelCollectResult(boolean result, MusicInfo musicInfo) {
            // Mirrors collectMusicResult: on success the icon, the presenter and the manager all
            // switch to not collected. On failure a toast is shown.
            if (result) {
                mIvCollect.setImageResource(R.drawable.sport_music_favor_uncollected);
                mPresenter.updateMusicCollect(false);
                MusicPlayManager.getInstance().cancelCollectMusic(musicInfo);
            } else {
                ToastUtils.show(R.string.weather_network_check);
            }
        }

        @Override
        public void onProgress() {
            showProgressDialog(MusicPlayActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {

        }
    };

    @Override
    protected void onDestroy() {
        // The run callback is removed before the base class tears the activity down.
        mPresenter.unregisterRunCallback();
        super.onDestroy();
    }
}
