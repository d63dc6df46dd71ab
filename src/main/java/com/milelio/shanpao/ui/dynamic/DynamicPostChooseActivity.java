/*
 * Layout-less screen that, once its intent arguments arrive, opens one picker chosen by the type
 * extra: the camera, the photo picker with a count of 9, or the sport record selector. Any other
 * type closes it at once. Its result starts the post editor, with the chosen motion for a sport
 * post or with the image paths otherwise, and passes the gtype and gid extras along. Every result
 * branch finishes the activity.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.camera.EventCameraEditExit;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;

import java.util.ArrayList;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class DynamicPostChooseActivity extends CommonActivity {
	
	public static final int TYPE_CAMERA=1;
	public static final int TYPE_PICS=2;
	public static final int TYPE_SPORT=3;
	
	private int type;
	private int gtype;
	private int gid;
	
	private static final String IS_OPENED="isOpened";
	/**
	 * Saved and restored so that if the activity is recreated after a picker was opened, it
	 * finishes instead of opening the picker again.
	 */
	private boolean isOpened=false;
	
	@Override
	protected void receiveIntentArgs() {
		// getExtras() is used without a null check, so the intent must carry extras; a missing key
		// leaves the field at 0, and a type of 0 finishes the screen.
		if(getIntent().getExtras().containsKey("type")){
			type=getIntent().getExtras().getInt("type");
		}
		if(getIntent().getExtras().containsKey("gtype")){
			gtype=getIntent().getExtras().getInt("gtype");
		}
		if(getIntent().getExtras().containsKey("gid")){
			gid=getIntent().getExtras().getInt("gid");
		}
		// Called by hand with the savedInstanceState field so isOpened is known before deciding
		// whether to launch a picker.
		onRestoreInstanceState(savedInstanceState);
		if(isOpened){
			//cancel
			finish();
			return;
		}
		isOpened=true;
		if(type==TYPE_CAMERA){
			// Request codes are 4099 for the camera, 4098 for photos and 4100 for sport;
			// onActivityResult singles out only 4100 and passes every other code to
			// ChoosePicsDialog.
			SystemIntent.openCameraActivity(this, AlbumHelper.getAlbumFile("Camera")
					.getAbsolutePath(), 4099);
		} else if(type==TYPE_PICS){
			SystemIntent.openPhotos(this, 9, 4098);
		} else if(type==TYPE_SPORT){
			GoTo.toSportRecordSelectActivity(context,4100);
		} else{
			finish();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(outState==null){
			return;
		}
		outState.putBoolean(IS_OPENED, isOpened);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState==null){
			return;
		}
		if(savedInstanceState.containsKey(IS_OPENED)){
			isOpened=savedInstanceState.getBoolean(IS_OPENED);
		}
	}
	
	@Override
	protected Object getContentView() {
		return null;
	}

	@Override
	protected void initView() {}

	@Override
	protected void initData() {}

	private String picpath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result for any request code closes the screen without opening an
		// editor.
		if(resultCode!=Activity.RESULT_OK){
			finish();
			return;
		}
		if(requestCode==4100){
			// A sport result without the motion extra just closes the screen.
			if (data == null || !data.hasExtra("motion")) {
				//报错
				finish();
			} else {
				//运动
				Comu.toCreatePostActivity(context, data.getExtras().getString("motion"), gtype, gid);
				finish();
			}
		}else {
			//拍照、图片
			ArrayList<String> picpaths= (ArrayList<String>) ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
			if(picpaths.size()>0){
				//去编辑
				GoTo.toDynamicPostActivity(context, picpaths, gtype, gid);
				
			}
			finish();
		}
	}
	
	@Override
	protected boolean isUseEventBus() {
		return true;
	}
	
	/**
	 * Delivered on the main thread because isUseEventBus returns true; opens the editor with a
	 * single-entry list built from picpath and then finishes.
	 */
	public void onEventMainThread(EventCameraEditExit event) {
		ArrayList<String> picpaths=new ArrayList<>(1);
		picpaths.add(picpath);
		
		//去编辑
		GoTo.toDynamicPostActivity(context, picpaths, gtype, gid);
		finish();
	}

}
