/*
 * Shows how much local cache the app holds and lets the user clear it. The "other" size is the
 * image loader's disk cache. The training size is the folder named by the DES_PATH intent extra,
 * under the external files directory "shanpao", and it is measured only when that extra is
 * "train". The total is the sum of the two. "Clear all" empties the image caches and deletes the
 * training folder on the disk IO thread. "Clear other" empties only the image caches. A third row
 * opens the training detail screen. Through EventBus, a CacheEvent with key 1 triggers a
 * re-measure, and closing the screen posts key 3 carrying the displayed total.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.bean.CacheEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CacheDetailActivity extends SPBaseActivity {


    private TextView spCacheTv;
    private TextView trainingTv;
    private TextView otherTv;
    /**
     * Stays 0 unless DES_PATH is "train", so for any other path the total equals the image cache
     * size alone.
     */
    private long trainFileSize;
    private long otherFileSize;
    private File mFile;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.cache_cleanup));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_detail);
        initView();
        initData();
        // Registration comes after initView and initData, so an incoming event can rely on the
        // text views being bound.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheEvent event = new CacheEvent();
        event.setKey(3);
        // The total is sent as the text shown on screen, not as a byte count.
        event.setTotalCacheValue(spCacheTv.getText().toString());
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread under greenrobot EventBus naming. Only key 1 re-measures; other
     * keys, including the 3 this screen posts, are ignored.
     */
    public void onEventMainThread(CacheEvent event) {
        if (event.getKey() == 1) {
            initData();
        }
    }

    private void initView() {
        spCacheTv = (TextView) findViewById(R.id.sp_cache_size);
        trainingTv = (TextView) findViewById(R.id.training_size);
        otherTv = (TextView) findViewById(R.id.other_size);
        Button cleanUpButton = (Button) findViewById(R.id.cache_clear_bt);
        cleanUpButton.setOnClickListener(v -> { new CenterDialog(this, true)
                .hideTitle()
                .setMessage(SportUtils.toString(R.string.is_cleanup_cache))
                .setOnButtonClickListener((dialog, which) -> {
                    // Only the dialog button reported as 2 runs the clear; any other button just
                    // closes the dialog.
                    if (which==2){
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        // The folder is deleted in the background while the labels below drop to
                        // zero at once, before the delete finishes.
                        cleanUpAllCacheData();
                        // Resetting this keeps a later "clear other" from showing a stale training
                        // size in the total.
                        trainFileSize = 0;
                        trainingTv.setText(SportUtils.toString(R.string.cache_zero_size));
                        otherTv.setText(SportUtils.toString(R.string.cache_zero_size));
                        spCacheTv.setText(SportUtils.toString(R.string.cache_zero_size));
                    }
                    return true;
                })
                .show();
        MiguMonitor.onEvent("5010142");
        });

        LinearLayout cacheTraining = (LinearLayout) findViewById(R.id.cache_training);
        cacheTraining.setOnClickListener(v -> {
            Intent intent =new Intent(this,CacheTrainingDetailActivity.class);
            startActivity(intent);
            MiguMonitor.onEvent("5010144");
            });

        LinearLayout cacheOther = (LinearLayout) findViewById(R.id.cache_other);
        cacheOther.setOnClickListener(v -> {
            new CenterDialog(this, true)
                    .hideTitle()
                    .setMessage(SportUtils.toString(R.string.is_cleanup_other_cache))
                    .setOnButtonClickListener((dialog, which) -> {
                        if (which==2){
                            ImageLoader.getInstance().clearDiskCache();
                            ImageLoader.getInstance().clearMemoryCache();
                            otherTv.setText(SportUtils.toString(R.string.cache_zero_size));
                            // Once the image cache is cleared, the total is whatever training data
                            // is left. With trainFileSize 0 it shows the zero-size string;
                            // otherwise it shows the formatted trainFileSize.
                            if (trainFileSize==0){
                                spCacheTv.setText(SportUtils.toString(R.string.cache_zero_size));
                            }else {
                                spCacheTv.setText(FileUtils.ConvertSizeWithoutKB(trainFileSize));
                            }

                        }
                        return true;
                    })
                    .show();
            MiguMonitor.onEvent("5010143");
            });
    }

    private void initData() {
        String path = getExternalFilesDir("shanpao").getPath();
        // For example, DES_PATH "train" gives <external files>/shanpao/train.
        String mPath = path + File.separatorChar + getIntent().getStringExtra("DES_PATH");
        mFile = new File(mPath);
        calFileSize();
        spCacheTv.setText(FileUtils.ConvertSizeWithoutKB(trainFileSize + otherFileSize));
        // A zero size shows the zero-size string instead of a formatted number; the other-size
        // label is always formatted.
        if (trainFileSize==0){
            trainingTv.setText(SportUtils.toString(R.string.cache_zero_size));
        }else {
            trainingTv.setText(FileUtils.ConvertSizeWithoutKB(trainFileSize));
        }
        otherTv.setText(FileUtils.ConvertSizeWithoutKB(otherFileSize));
    }

    private void calFileSize(){
        // Measured each time so a re-measure after an event picks up changes to the image cache.
        otherFileSize = FileUtils.getDirSize(ImageLoader.getInstance().getDiskCache().getDirectory());
        // For any other DES_PATH the training size keeps its previous value.
        if ("train".equals(getIntent().getStringExtra("DES_PATH"))){
            trainFileSize = FileUtils.getDirSize(mFile);
        }
    }

    /**
     * 清理所有缓存文件
     */
    public void cleanUpAllCacheData(){
        // A pending dialog covers the screen while the delete runs on the disk IO executor.
        Dialog dialog = showPendingDialog();
        SPExecutor.get().executeOnDiskIO(() -> {
            try {
                // The folder is deleted only if it exists, so a missing folder is a no-op.
                if (CacheDetailActivity.this.mFile != null && CacheDetailActivity.this.mFile.exists()) {
                    FileUtils.deleteFolderAndFile(CacheDetailActivity.this.mFile.toString());
                }
            } catch (Exception e) {
                // A failed delete is only logged; the labels have already been set to zero.
                SLog.e("CleanUpAllCache", e);
            } finally {
                // Dismissal sits in finally so the dialog closes even if the delete throws, and it
                // is posted to the UI thread because dialogs must be touched there.
                SPExecutor.get().runOnUiThread(()->dialog.dismiss());
            }
        });
    }
}
