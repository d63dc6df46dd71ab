/*
 * Lets the user pick one of two headset voice profiles by tapping an image. The choice is stored
 * as "voice_profile" in shared preferences, 1 for the first image and 0 for music. The icons and
 * label colours are swapped to show the selection. Picking the first starts SCO through
 * VoiceManager, and picking music stops Bluetooth SCO through AudioManager. The starting highlight
 * comes from the live SCO state, not from the stored value.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.core.voice.VoiceManager;

public class MiguHsProfileFrame extends LinearLayout implements View.OnClickListener {

	private ImageView mInteliProfile;
	private ImageView mMusicProfile;
	private TextView mInteliProfileText;
	private TextView mMusicProfileText;
	private Context context;

	public MiguHsProfileFrame(Context context) {
		super(context);
		init(context);
	}

	public MiguHsProfileFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MiguHsProfileFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_inteli_profile_logo:
			// Saves 1, highlights the first icon and label, asks VoiceManager to start SCO, then
			// shows a short toast.
			SharedPreferencesUtils.saveSharedPreferences(context, "voice_profile", 1);
			mInteliProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_inteli_clicked));
			mMusicProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_music_noclicked));
			mInteliProfileText.setTextColor(getResources().getColor(R.color.skin_text_primary));
			mMusicProfileText.setTextColor(getResources().getColor(R.color.skin_text_third));
			VoiceManager.getInstance().startSco();
			ToastUtils.show("\u8BF7\u7A0D\u540E!");
			break;
		case R.id.img_music_profile_logo:
			// Saves 0 and always swaps the icons. The label colours change only inside the SCO
			// check below, so if SCO is already off the labels keep their previous colours.
			SharedPreferencesUtils.saveSharedPreferences(context, "voice_profile", 0);
			mInteliProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_inteli_noclicked));
			mMusicProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_music_clicked));
			AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if(mAudioManager.isBluetoothScoOn()){
				// Turns off SCO audio routing first, then tears down the SCO link.
				mAudioManager.setBluetoothScoOn(false);
				mAudioManager.stopBluetoothSco();
				mInteliProfileText.setTextColor(getResources().getColor(R.color.skin_text_third));
				mMusicProfileText.setTextColor(getResources().getColor(R.color.skin_text_primary));
			}
			break;
		}
	}
	
	private void init(Context context) {
		this.context = context;
		inflate(context, R.layout.layout_headset_profile, this);
		mInteliProfile = (ImageView) findViewById(R.id.img_inteli_profile_logo);
		mMusicProfile = (ImageView) findViewById(R.id.img_music_profile_logo);
		mInteliProfileText = (TextView) findViewById(R.id.tv_inteli_profile);
		mMusicProfileText = (TextView) findViewById(R.id.tv_music_profile);
		mInteliProfile.setOnClickListener(this);
		mMusicProfile.setOnClickListener(this);
		// The initial state is read from AudioManager. SCO on highlights the first profile and off
		// highlights music, whatever "voice_profile" holds.
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(mAudioManager.isBluetoothScoOn()){
			mInteliProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_inteli_clicked));
			mMusicProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_music_noclicked));
			mInteliProfileText.setTextColor(getResources().getColor(R.color.skin_text_primary));
			mMusicProfileText.setTextColor(getResources().getColor(R.color.skin_text_third));
		}else{
			mInteliProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_inteli_noclicked));
			mMusicProfile.setImageDrawable(getResources().getDrawable(R.drawable.sport_equip_headset_music_clicked));
			mInteliProfileText.setTextColor(getResources().getColor(R.color.skin_text_third));
			mMusicProfileText.setTextColor(getResources().getColor(R.color.skin_text_primary));
		}
	}

}
