/*
 * Shows two tappable panels on the indoor-run screen, one for music and one for books, each with
 * an animated GIF, and opens one MusicDialog for the panel that was tapped. Taps are ignored while
 * the host IndoorRunningActivityX reports its continue view as locked. showMusic, shutMusic and
 * onDestroy share mMusicDialog and mIsMusic. Switching mode closes the open dialog first; the
 * dialog's close button, shutMusic and onDestroy all stop playback, dismiss the dialog, clear the
 * field and stop both GIFs.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.ui.motion.indoorrun.gif.GifImageView;
import com.milelio.shanpao.ui.motion.outdoorrunandride.MusicDialog;

public class IndoorRunningMusicFragmentX extends BaseFragment implements
		View.OnClickListener {

	/** 运动音乐弹出框 */
	private MusicDialog mMusicDialog;
	private View mMusicView;
	private View mBookView;
	private GifImageView mBookPlayView;
	private GifImageView mMusicPlayView;

	private String mRunId;

	/** 是否是音乐 */
	boolean mIsMusic;

	private LayoutInflater inflater = null;
	/**
	 * Stays 0 until onCreateView has run initView.
	 */
	private int layoutHeight = 0;

	
	/***************************************************************************** 生命周期 ****************************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_indoor_running_music_x,
				null);
		initView();
		initData();
		bindListener();
		return layout_view;
	}

	@Override
	protected void initView() {
		mMusicView = layout_view.findViewById(R.id.view_indoor_music);
		mBookView = layout_view.findViewById(R.id.view_indoor_book);
		mBookPlayView = (GifImageView)layout_view.findViewById(R.id.img_indoor_book_play);
		mMusicPlayView = (GifImageView)layout_view.findViewById(R.id.img_indoor_music_play);
		// Sums the intrinsic heights of the two panel backgrounds, e.g. 300 and 200 give 500; both
		// views need a background here, and a drawable with no intrinsic size adds -1.
		layoutHeight = mMusicView.getBackground().getIntrinsicHeight() + mBookView.getBackground().getIntrinsicHeight();
	}
	
	int getBGLayoutHeight(){
		return layoutHeight;
	}

	@Override
	protected void initData() {
		mMusicPlayView.setMovieRes(R.raw.indoor_music_play);
		mBookPlayView.setMovieRes(R.raw.indoor_book_play);
	}
	
	@Override
	protected void bindListener() {
		mMusicView.setOnClickListener(this);
		mBookView.setOnClickListener(this);
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_indoor_music:
			// The cast requires the host to be IndoorRunningActivityX; while its continue view is
			// locked the tap does nothing, not even the analytics event.
			if (!((IndoorRunningActivityX) getActivity()).mContinueView.isLocked) {
				UmengAnaly.onEvent(context, "running_main_run_indoor_migumusic");
				showMusic(mMusicPlayView, true);
			}
			break;
		case R.id.view_indoor_book:
			if (!((IndoorRunningActivityX) getActivity()).mContinueView.isLocked) {
				UmengAnaly.onEvent(context, "ruuning_main_run_indoor_migubook");
				showMusic(mBookPlayView, false);
			}
			break;
		}
	}

	public void showMusic(final ImageView mUiImageView, boolean isMusic) {
		try {
			// Parsed as (!mIsMusic) == isMusic, so it runs only when the requested mode differs
			// from the stored one, e.g. stored false and music tapped; the old dialog was built
			// for the other mode, so it is closed and a new one is created below.
			if (!mIsMusic == isMusic) {
				shutMusic();
			}

			mIsMusic = isMusic;
			
			mMusicPlayView.playGif(mIsMusic);
			mBookPlayView.playGif(!mIsMusic);
			
			// A dialog still open in the same mode is reused and shown again rather than rebuilt.
			if (mMusicDialog == null) {
				mMusicDialog = new MusicDialog(getActivity(),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									mMusicDialog.musicStop();
									mMusicDialog.dismiss();
									mMusicDialog = null;
									stopRotate();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, mIsMusic, true);
			}
			startRotate();
			mMusicDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutMusic() {
		if (mMusicDialog != null) {
			mMusicDialog.musicStop();
			mMusicDialog.dismiss();
			mMusicDialog = null;
		}
		stopRotate();
	}

	public void startRotate() {
	}

	public void stopRotate() {
		if (mMusicPlayView != null && mBookPlayView != null) {
			mMusicPlayView.playGif(false);
			mBookPlayView.playGif(false);
		}
	}

	/**** 生命周期 *****/
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMusicDialog != null) {
			mMusicDialog.musicStop();
			mMusicDialog.dismiss();
			mMusicDialog = null;
		}
		stopRotate();
	}

}
