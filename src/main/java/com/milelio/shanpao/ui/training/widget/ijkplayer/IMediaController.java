/*
 * Declares the operations of a playback controller overlay: showing it, including once against a
 * given view or with a timeout, hiding it, querying visibility, anchoring and enabling it, and
 * attaching the player it drives.
 */
package com.milelio.shanpao.ui.training.widget.ijkplayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

	public abstract void hide();

	public abstract boolean isShowing();

	public abstract void setAnchorView(View view);

	public abstract void setEnabled(boolean enabled);

	public abstract void show();

	public abstract void show(int timeout);
	
	public abstract void showOnce(View view);
	
	public abstract void setMediaPlayer(MediaController.MediaPlayerControl player);
}
