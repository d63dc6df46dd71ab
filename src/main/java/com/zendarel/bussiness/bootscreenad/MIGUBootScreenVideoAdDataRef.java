package com.zendarel.bussiness.bootscreenad;

import android.view.View;

import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUVideoAdItemEventListener;

/**
 * A boot-screen ad item whose material is a video (material_style 9): its video and playback
 * state, and the click and playback tracking entry points.
 */
public abstract class MIGUBootScreenVideoAdDataRef extends MIGUBootScreenAdDataItemRef {

	public abstract int getMaterialStyle();

	public abstract String getMime();

	public abstract String getVideoUrl();

	public abstract int getPlayState();

	public abstract void setPlayState(int playState);

	public abstract int getPlayProgress();

	public abstract void setPlayProgress(int playProgress);

	public abstract void onClicked(View view);

	public abstract void onEventListener(MIGUVideoAdItemEventListener eventListener);

	public abstract void onStart();

	public abstract void onMiddle();

	public abstract void onOver();
}
