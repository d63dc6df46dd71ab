/*
 * Shows two tappable tiles on the indoor-run screen, one for music and one for books, each with an
 * animated GIF. A tap logs an analytics event, animates the chosen tile's GIF and opens a
 * full-screen MusicDialog of the matching kind, unless the host activity's continue view is
 * locked. The fragment keeps at most one dialog in mMusicDialog. It tears that dialog down when
 * the kind changes, on the dialog's close callback and on destroy.
 */
package com.milelio.shanpao.ui.run.indoorrun;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.ui.motion.indoorrun.gif.GifImageView;
import com.milelio.shanpao.ui.run.run.MusicDialog;

public class IndoorRunningMusicFragmentX extends BaseFragment implements View.OnClickListener{
	
	private LayoutInflater inflater = null;
	private View mMusicView,mBookView;
	/**
	 * Kind of the current or last opened dialog: true for music, false for book. It starts false.
	 */
	boolean mIsMusic;
	private GifImageView mBookPlayView, mMusicPlayView;
	private MusicDialog mMusicDialog;
	/**
	 * Sum of the intrinsic heights of the two tiles' background drawables, set in initView and
	 * read through getBGLayoutHeight.
	 */
	private int layoutHeight = 0;
	private String mRunId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		layout_view = inflater.inflate(R.layout.fragment_indoor_running_music_x, null);
		// Order matters here: initData and bindListener use the views that initView looks up.
		initView();
		initData();
		bindListener();
		return layout_view;
	}

	@Override
	protected void initView() {
	    mMusicView = layout_view.findViewById(R.id.view_indoor_music);
	    mBookView = layout_view.findViewById(R.id.view_indoor_book);
	    mBookPlayView = (GifImageView) layout_view.findViewById(R.id.img_indoor_book_play);
	    mMusicPlayView = (GifImageView)layout_view.findViewById(R.id.img_indoor_music_play);
	    layoutHeight = mMusicView.getBackground().getIntrinsicHeight()+mBookView.getBackground().getIntrinsicHeight();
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
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.view_indoor_music:
	        // Taps are ignored while the host's continue view is locked. The cast assumes the
	        // fragment is hosted by IndoorRunningActivityX.
	        if(!((IndoorRunningActivityX)getActivity()).mContinueView.isLocked()){
	            Analy.onEvent(context, "running_main_run_indoor_migumusic");
	            showMusic(mMusicPlayView, true);
	        }
            break;
	    case R.id.view_indoor_book:
	        if(!((IndoorRunningActivityX)getActivity()).mContinueView.isLocked()){
	            Analy.onEvent(context, "ruuning_main_run_indoor_migubook");
	            showMusic(mBookPlayView, false);
	        }
            break;

        default:
            break;
        }
    }
	
	public void showMusic(ImageView view, boolean isMusic) {
		try {
			// Switching kind closes the old dialog so that a new one is built for the new kind.
			// Tapping the same kind again reuses the existing dialog, which may only be hidden,
			// and shows it again.
			if (mIsMusic != isMusic) {
				shutMusic();
			}
			mIsMusic = isMusic;
			// Exactly one tile animates: the music GIF when mIsMusic is true, the book GIF
			// otherwise.
			mMusicPlayView.playGif(mIsMusic);
			mBookPlayView.playGif(!mIsMusic);
			if (mMusicDialog == null) {
				mMusicDialog = new MusicDialog(getActivity(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    // Close callback from the dialog's confirm button. It stops the web
					    // content, drops the dialog so the next tap builds a fresh one, and stops
					    // both GIFs.
					    mMusicDialog.musicStop();
						mMusicDialog.dismiss();
						mMusicDialog = null;
						stopRotate();
					}
				}, mIsMusic);
			}
			startRotate();
			mMusicDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when the kind changes. It does nothing to the dialog when none exists, but still
	 * stops both GIFs.
	 */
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
		mMusicPlayView.playGif(false);
		mBookPlayView.playGif(false);
	}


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
		 // Same teardown as shutMusic, so the dialog's WebView is destroyed along with the
		 // fragment.
		 if (mMusicDialog != null) {
             mMusicDialog.musicStop();
             mMusicDialog.dismiss();
             mMusicDialog = null;
         }
        stopRotate();
	}

}
