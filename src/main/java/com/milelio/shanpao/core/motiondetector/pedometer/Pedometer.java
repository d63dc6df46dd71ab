/*
 * Activity that shows a live step count in one large TextView, fed by a bound StepService. On
 * resume it starts and binds the service, and on pause it unbinds. On connect it registers a
 * callback and posts the current day's count. Service callbacks post STEPS messages to mHandler,
 * which writes the count to the text. Separately, a Timer samples currSteps every 5 s into
 * timeHandler, which compares each sample with the previous one to switch between running and
 * auto-stopped handling.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.TextView;

import com.milelio.shanpao.tool.MediaPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Pedometer extends Activity{

	TextView textView;
	private static final String TAG = "Pedometer";

	IStepService mStepService;
	private static final int STEPS_MSG = 1;
	private static final int STEPS_STOP = 2;
	private int currSteps;
	/**
	 * Previous timer sample; starts at 1, so a first sample of 0 does not count as unchanged,
	 * while a first sample of 1 does.
	 */
	private int preSteps = 1;
	private Timer timer = null;
	/**
	 * Timer period in milliseconds: 5000 means one step sample every 5 seconds.
	 */
	private long timeforchange = 5000;
	private MediaPlayerManager meManager;
	private List<Integer> res;

	/**
	 * Starts as RUNNING, so the first comparison can only take the "no new steps" branch.
	 */
	private SportStatus mSportStatus = SportStatus.RUNNING;

	private enum SportStatus{
		START, RUNNING, AUTO_STOP, MANUAL_STOP;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {

			// The registration and the immediate getTodaySteps post let the view show a count
			// before the first change callback arrives.
			mStepService = IStepService.Stub.asInterface(service);
			try {
				mStepService.registerCallback(mCallback);

				mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG,
						mStepService.getTodaySteps(), 0));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		public void onServiceDisconnected(ComponentName className) {
			mStepService = null;

		}

	};
	private Intent mServiceIntent = null;

	/**
	 * Both callbacks only post to mHandler, so the TextView is updated only on the handler's
	 * thread.
	 */
	private IStepCallBack mCallback = new IStepCallBack() {
		
		@Override
		public void stepsChanged(int value) throws RemoteException {
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void stepStoped(int value) throws RemoteException {
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_STOP, value, 0));

		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				currSteps = msg.arg1;
				textView.setText("" + currSteps);
				break;
			// With no break this case falls through to default after updating the text, passing
			// the message on to the base Handler.
			case STEPS_STOP:
				currSteps = msg.arg1;
				textView.setText("" + currSteps);
			default:
				super.handleMessage(msg);
			}

		}
	};

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built in code, and the sampling timer starts here and runs until onDestroy,
		// including while the activity is paused.
		textView = new TextView(this);
		textView.setTextSize(36);
		setContentView(textView);
		meManager = MediaPlayerManager.getInstances(this);
		res = new ArrayList<Integer>();
		setTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: bindStepService reuses the mServiceIntent that startStepService builds,
		// so binding first would pass a null intent.
		startStepService();
		bindStepService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the bind in onResume so each resume/pause cycle binds and unbinds once.
		unbindStepService();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void startStepService() {
		mServiceIntent = new Intent(this, StepService.class);
		mServiceIntent.putExtra("user_id", 1);
		mServiceIntent.putExtra("user_token", "123456");
		startService(mServiceIntent);
	}

	private void bindStepService() {
		// The two flags are distinct bits, so adding them gives the same value as OR-ing them.
		bindService(mServiceIntent, mConnection,
				Context.BIND_AUTO_CREATE + Context.BIND_ABOVE_CLIENT);
	}

	private void unbindStepService() {
		unbindService(mConnection);

	}

	private void stopStepService() {
		// The stop request is sent only while a service connection is held.
		if (mStepService != null) {
			stopService(new Intent(this, StepService.class));
		}
	}

	private void setTimer(){
		// The timer is created lazily; schedule uses delay 0, so the first sample fires at once
		// and then every timeforchange ms.
		if(timer == null)
			timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// currSteps is read on the timer thread and handed to timeHandler, so the
				// comparison and state change run on the handler's thread.
				timeHandler.sendMessage(timeHandler.obtainMessage(1, currSteps, 0));
			}
		}, 0, timeforchange);
	}


	Handler timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int noww = msg.arg1;
			// Example: AUTO_STOP with previous 120 and now 130 calls continRun. RUNNING with
			// previous 130 and now 130 calls stopRun. preSteps then becomes the new sample either
			// way.
			if(noww > preSteps && mSportStatus == SportStatus.AUTO_STOP){
				continRun();
			}else if(noww == preSteps && mSportStatus == SportStatus.RUNNING){
				stopRun();
			}
			preSteps = noww;
		}
	};

	private void continRun(){
	}

	private void stopRun(){
	}
}
