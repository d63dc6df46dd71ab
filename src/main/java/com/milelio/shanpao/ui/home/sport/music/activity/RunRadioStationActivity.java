/*
 * Serves as a menu screen with four image tiles: local music, online music, online radio and a
 * recommended music sheet. initData asks RadioStationPresenter for a cached recommendation image,
 * fresh recommendation info and tile artwork. The presenter answers through mView, whose callbacks
 * swap images and show or hide a progress dialog. Every tile tap forwards this activity's own
 * intent to the screen it opens, so the extras set by launch travel on. A collect-change listener,
 * registered in bindListener and removed in onDestroy, keeps the held recommended sheet's
 * collection flag current.
 */
package com.milelio.shanpao.ui.home.sport.music.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioActivity;
import com.milelio.shanpao.ui.home.sport.music.contract.RadioStationContract;
import com.milelio.shanpao.ui.home.sport.music.listener.OnCollectChangeListener;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.presenter.RadioStationPresenter;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;

import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RunRadioStationActivity extends BaseRadioActivity {
    private MusicSheetInfo mRecommendMusicSheet;
    private ImageView mIvRecommend;
    private RadioStationPresenter mPresenter;
    private ImageView mIvLocal;
    private ImageView mIvOnline;
    private ImageView mIvRadio;

    /**
     * Uses the defaults run type 1, voice type -1 and no extras.
     */
    public static void launch(Context context) {
        launch(context, 1, -1, null);
    }

    public static void launch(Context context, int runMusicType) {
        launch(context, runMusicType, -1, null);
    }

    public static void launch(Context context, int runMusicType, int voiceType) {
        launch(context, runMusicType, voiceType, null);
    }

    /**
     * Extras are written after run_type and voice_type, so an extras key equal to either one
     * replaces that int with a String value.
     */
    public static void launch(Context context, int runMusicType, int voiceType, Map<String, String> extras) {
        Intent intent = new Intent(context, RunRadioStationActivity.class);
        intent.putExtra("run_type", runMusicType);
        intent.putExtra("voice_type", voiceType);
        if (extras != null) {
            for (String key : extras.keySet()) {
                String value = extras.get(key);
                intent.putExtra(key, value);
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected Object getTitleContent() {
        return R.string.sport_run_radio_station;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sport_run_radio_station;
    }

    @Override
    protected void initView() {
        mIvLocal = findViewById(R.id.iv_local);
        mIvOnline = findViewById(R.id.iv_online);
        mIvRadio = findViewById(R.id.iv_radio);
        mIvRecommend = findViewById(R.id.iv_recommend_sheet);
    }

    @Override
    protected void initData() {
        // mView is set by an instance field initializer, so it already exists when initData runs.
        // The cached image is requested before the live info so something can show at once, and a
        // later load into mIvRecommend replaces an earlier one.
        mPresenter = new RadioStationPresenter(mView);
        mPresenter.getRecommendCache();
        mPresenter.getRecommendInfo();
        mPresenter.getPicConfigInfo();
    }

    private RadioStationContract.RadioStationView mView = new RadioStationContract.RadioStationView() {

        @Override
        public void onProgress() {
            showProgressDialog(RunRadioStationActivity.this, false);
        }

        @Override
        public void onProgressFinish() {
            closeProgressDialog();
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void onGotRecommendCache(String imgUrl) {
            // An empty or null URL leaves the recommend tile as it is.
            if (TextUtils.isEmpty(imgUrl) || RunRadioStationActivity.this == null) {
                return;
            }
            Glide.with(RunRadioStationActivity.this).load(imgUrl).bitmapTransform(getTransformer()).into(mIvRecommend);
        }

        @Override
        public void onGotRecommendInfo(MusicSheetInfo musicSheetInfo) {
            // The sheet is stored before its image is loaded, because the recommend tile's click
            // handler and the collect listener both read it.
            mRecommendMusicSheet = musicSheetInfo;
            if (RunRadioStationActivity.this == null) {
                return;
            }

            Glide.with(RunRadioStationActivity.this).load(musicSheetInfo.getImgUrl()).bitmapTransform(getTransformer())
                    .into(mIvRecommend);
        }

        @Override
        public void onGotPicConfigInfo(String localConfigUrl, String onlineMusicConfigUrl, String onlineRadioConfigUrl) {
            // Each tile is updated only when its URL is non-empty, and each call to
            // BitmapCache.display gets the drawable bundled for that tile.
            if (!TextUtils.isEmpty(localConfigUrl)) {
                BitmapCache.display(localConfigUrl, mIvLocal, R.drawable.sports_img_local_config);
            }

            if (!TextUtils.isEmpty(onlineMusicConfigUrl)) {
                BitmapCache.display(onlineMusicConfigUrl, mIvOnline, R.drawable.sports_img_music_config);
            }

            if (!TextUtils.isEmpty(onlineRadioConfigUrl)) {
                BitmapCache.display(onlineRadioConfigUrl, mIvRadio, R.drawable.sports_img_listen_config);
            }
        }

        // Uses rounded corners of 5dp converted to pixels, with zero margin. A new transformation
        // is made for each load.
        private RoundedCornersTransformation getTransformer() {
                return new RoundedCornersTransformation(RunRadioStationActivity.this,
                        DimensionUtils.getPixelFromDp(5f), 0);
        }
    };

    @Override
    protected void bindListener() {
        // All four tiles share one listener that dispatches on view id.
        mIvLocal.setOnClickListener(mOnClickListener);
        mIvOnline.setOnClickListener(mOnClickListener);
        mIvRadio.setOnClickListener(mOnClickListener);
        mIvRecommend.setOnClickListener(mOnClickListener);
        MusicPlayManager.getInstance().registerCollectChangeListener(mCollectChangeListener);
    }

    private OnCollectChangeListener mCollectChangeListener = new OnCollectChangeListener() {
        @Override
        public void onMusicCollectChange(MusicInfo musicInfo, boolean isCollect) {

        }

        @Override
        public void onSheetCollectChange(MusicSheetInfo sheetInfo, boolean isCollect) {
            if (sheetInfo == null || mRecommendMusicSheet == null) {
                return;
            }

            // The match is by sheet id only. The flag is stored as the string "1" or "0", and this
            // same object is what a later recommend tap hands to OnlineMusicAlbumActivity.
            if (TextUtils.equals(mRecommendMusicSheet.getMusicSheetId(), sheetInfo.getMusicSheetId())) {
                mRecommendMusicSheet.setIsCollection(isCollect ? "1" : "0");
            }
        }
    };

    private View.OnClickListener mOnClickListener  = v -> {
        switch (v.getId()) {
            case R.id.iv_local:
                LocalMusicHomeActivity.launch(RunRadioStationActivity.this, getIntent());
                break;

            case R.id.iv_online:
                OnlineMusicHomeActivity.launch(RunRadioStationActivity.this, getIntent());
                break;

            case R.id.iv_radio:
                OnlineRadioHomeActivity.launch(RunRadioStationActivity.this, getIntent());
                break;

            case R.id.iv_recommend_sheet:

                // Until recommendation info has arrived, a tap only asks the presenter again and
                // opens nothing. The user must tap once more after it loads.
                if (mRecommendMusicSheet == null) {
                    mPresenter.getRecommendInfo();
                    return;
                }
                OnlineMusicAlbumActivity.launch(RunRadioStationActivity.this, mRecommendMusicSheet, getIntent());

                break;

            default:
                break;
        }
    };


    @Override
    protected void onDestroy() {
        // Undoes the registration made in bindListener, so MusicPlayManager no longer holds this
        // activity's listener.
        MusicPlayManager.getInstance().unregisterCollectChangeListener(mCollectChangeListener);
        super.onDestroy();
    }
}
