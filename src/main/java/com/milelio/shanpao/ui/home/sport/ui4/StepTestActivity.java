package com.milelio.shanpao.ui.home.sport.ui4;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milelio.shanpao.R;

// onCreate is woven with PermissionAspect's activity-create advice at build time.
public class StepTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run before setContentView so the AppCompat delegate sets up the
        // window first.
        setContentView(R.layout.activity_step_test);
    }

}
