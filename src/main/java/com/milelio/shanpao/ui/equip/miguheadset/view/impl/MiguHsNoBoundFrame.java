/*
 * A panel shown for an unbound headset. Its button opens the system Bluetooth settings. Bluetooth
 * status callbacks registered at construction ask the presenter to rebuild the view for selected
 * status codes. Detaching unregisters that callback.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeCallback;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.utils.BtStatusChangeManager;

public class MiguHsNoBoundFrame extends LinearLayout implements View.OnClickListener {

	private Button mStartRunning;
	private Context mContext;
	private MiguHsPresenter mPresenter;
	private BtStatusChangeManager mBtStatusChangeManager;
	private BtStatusChangeCallback mBtStatusChangeCallback = new BtStatusChangeCallback() {
		
		@Override
		public void onSystemBTChanged(int status) {
			// Only codes 0, 2, 4 and 5 trigger a refresh, and any other code is ignored.
			switch (status) {
			case 0:
			case 2:
			case 4:
			case 5:
				mPresenter.refreshView(MiguHsNoBoundFrame.this);
				break;
			}
		}

		@Override
		public void onSystemBTChanged(int status, BluetoothDevice device) {
		}

		@Override
		public void onBleChanged(int status) {
			// From the BLE callback, only codes 12 and 13 trigger a refresh.
			switch (status) {
			case 12:
			case 13:
				mPresenter.refreshView(MiguHsNoBoundFrame.this);
				break;
			}
		}
	};
	public MiguHsNoBoundFrame(Context context, MiguHsPresenter presenter) {
		super(context);
		init(context,presenter);
	}

	public MiguHsNoBoundFrame(Context context, AttributeSet attrs, MiguHsPresenter presenter) {
		super(context, attrs);
		init(context,presenter);
	}

	public MiguHsNoBoundFrame(Context context, AttributeSet attrs, int defStyle, MiguHsPresenter presenter) {
		super(context, attrs, defStyle);
		init(context, presenter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Registration happens in init during construction rather than on attach, so after
		// detaching this frame gets no further status changes.
		mBtStatusChangeManager.unregisterBtStatusChangeCallback(mBtStatusChangeCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_running:
			openBtSetting();
			break;
		}
	}

	private void init(Context context,MiguHsPresenter presenter) {
		this.mContext = context;
		this.mPresenter = presenter;
		mBtStatusChangeManager = BtStatusChangeManager.getInstance();
		mBtStatusChangeManager.registerBtStatusChangeCallback(mBtStatusChangeCallback);
		inflate(context, R.layout.layout_headset_no_bound, this);
		mStartRunning = (Button) findViewById(R.id.btn_start_running);
		mStartRunning.setOnClickListener(this);
        
	}
	
	private void openBtSetting(){
		Intent intentBT = new Intent();
		intentBT.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that may not be an Activity.
		// Both catches are empty, so a device without this settings screen leaves the panel
		// unchanged.
		intentBT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intentBT);
		} catch (ActivityNotFoundException ex) {
		} catch (Exception e) {
		}
	}
	
}
