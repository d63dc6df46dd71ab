/*
 * Shows a tabbed pager. onCreate sets the layout, attaches a CharityExchangeAdapter over the
 * support fragment manager to the ViewPager, and then binds the tab strip to that pager. The left
 * image finishes the activity.
 */
package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import com.astuetz.PagerSlidingTabStrip;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.charity.adapter.CharityExchangeAdapter;

public class CharityExchangeActivity extends SPBaseActivity {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charity_exchange);

        initView();
        initData();
        bindListener();
    }

    private void initView(){
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        mViewPager = (ViewPager) findViewById(R.id.viewpage);
    }

    private void initData(){
        // The adapter is set before binding the strip, because the strip reads the pager's adapter
        // when it is bound.
        mViewPager.setAdapter(new CharityExchangeAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);

    }

    private void bindListener(){
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
