/*
 * Shows the photos taken during one run in a swipeable pager, with a "current/total" counter in
 * the title bar. onCreate reads the run id from the intent and inflates the shared pager layout.
 * initView then wires the views, and initData lists the run's picture files through
 * RunCameraPicDir, wraps each existing file's absolute path in an ImageBean and hands the list to
 * PhotoPageAdapter. onPageSelected keeps the counter in step as the user swipes, and only the back
 * button has a click action.
 */
package com.milelio.shanpao.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.adapter.PhotoPageAdapter;
import com.milelio.shanpao.widget.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示跑步时拍摄的照片
 *
 */

public class CameraPicViewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView back;
    private TextView title;
    private HackyViewPager viewPager = null;
    private PhotoPageAdapter adapter = null;
    private TextView right_txt;
    private List<ImageBean> list;

    private int size;
    private String mRunId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Without a run_id extra, getStringExtra returns null, replacing the empty default.
            mRunId = getIntent().getStringExtra("run_id");
        }
        setContentView(R.layout.activity_view_pager);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) this.findViewById(R.id.left_res);
        back.setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.center_txt);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setOnClickListener(this);
        right_txt = (TextView) findViewById(R.id.right_txt);
        right_txt.setOnClickListener(this);

        RelativeLayout rlPhotoOperation = (RelativeLayout) findViewById(R.id.rl_photo_operation);
        // The layout's photo operation bar is hidden, so this screen offers no actions on the
        // photos.
        rlPhotoOperation.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        RunCameraPicDir picManager = new RunCameraPicDir(getApplicationContext());
        picManager.setRunId(mRunId);
        ArrayList<File> allFiles = picManager.getAllFils();
        list = new ArrayList<ImageBean>();

        for (File file : allFiles) {
            // Null or deleted files are skipped, so size can be smaller than the number of files
            // returned.
            if (file != null && file.exists()) {
                ImageBean bean = new ImageBean();
                bean.setImg_src(file.getAbsolutePath());
                list.add(bean);
            }
        }

        size = list.size();
        // The counter starts at 1 even when no photo exists, which shows "1/0".
        title.setText("1" + "/" + size);
        adapter = new PhotoPageAdapter(list, context, 2);
        viewPager.setAdapter(adapter);
        adapter.setCloseAct(false);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based while the counter is one-based; for example, position 2
        // of 5 photos shows "3/5".
        int cu = position + 1;
        title.setText(cu + "/" + size);
    }
}
