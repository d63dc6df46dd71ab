/*
 * Generic host screen that shows whatever fragment type it is given. launch stores the fragment
 * class in the intent; onCreate reads it back, builds it through its no-argument constructor and
 * places it as the whole content view.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.zendarel.library.base.util.SLog;

public class FragmentContainerActivity extends FragmentActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The Class object travels as a Serializable extra; a missing extra gives null and
            // leaves the screen without a fragment.
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
            if (fragmentClass != null) {
                mFragment = fragmentClass.newInstance();
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        // On recreation the fragment manager restores the previous fragment, so it is kept.
        if (mFragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
        }
    }

    public static void launch(Activity activity, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        activity.startActivity(intent);
    }

}
