/*
 * Activity that only runs the platform's default onCreate and sets no content view.
 */
package com.milelio.shanpao;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
