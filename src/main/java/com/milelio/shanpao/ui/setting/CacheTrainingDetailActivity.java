/*
 * Shows how much disk the cached training videos under the app's external shanpao/train folder
 * take, sorted into trainings the server reports as in progress or finished, with leftover files
 * grouped as unused, and offers a one-tap wipe. initData binds the list and requests the two
 * training lists. onSuccess stores them and calls getTrainingCacheFile, which scans the folder
 * into fileMap keyed by training id and builds dataList for the adapter. The clean-up action runs
 * CleanUpCacheRunnable on the disk-IO executor, which deletes the folder and rescans. Leaving the
 * screen posts a CacheEvent with key 1 on the default EventBus.
 */
package com.milelio.shanpao.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.adapter.CacheTrainingAdapter;
import com.milelio.shanpao.ui.setting.bean.CacheEvent;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingBean;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingItemBean;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingOtherBean;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingRequest;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingResponse;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingTitleBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheTrainingDetailActivity extends SPBaseActivity {

    private NetworkAnomalyLayout abnormalLayout;

    private TextView rightTv;
    private CacheTrainingAdapter mAdapter;
    /**
     * Maps a training id to the cached file or folder found by the last scan. Matched entries are
     * removed while sections are built, so whatever remains is counted as unused.
     */
    private Map<String, CacheTrainingBean> fileMap = new HashMap<>();
    /**
     * Rows handed to the adapter, rebuilt from scratch on every scan.
     */
    private ArrayList<CacheTrainingBean> dataList = new ArrayList<>();
    /**
     * Training lists from the last successful server response; onSuccess clears and refills them
     * before each scan.
     */
    private ArrayList<CacheTrainingItemBean> unFinishList = new ArrayList<>();
    private ArrayList<CacheTrainingItemBean> finishedList = new ArrayList<>();
    /**
     * Cache root, also read by CleanUpCacheRunnable to know what to delete.
     */
    File mFile;
    private String mPath;

    @Override
    protected TitleParams getTitleParams() {

        List<BaseTitle.BaseAction> rightActionList = new ArrayList<>(1);
        BaseTitle.BaseAction action = new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                // The text view is created here, so rightTv is set only once the title bar has
                // built this action; the load callbacks later show or hide it.
                rightTv = BaseTitle.createRightActionTextView(context, "一键清理",
                        R.color.primary4);
                return rightTv;
            }

            @Override
            public void doAction(View view) {
                // Visitors get the login prompt instead of the confirmation dialog.
                if (UnLoginUtils.showDialogIfIsVisitor(CacheTrainingDetailActivity.this)) {
                    return;
                }
                new CenterDialog(CacheTrainingDetailActivity.this, true)
                        .hideTitle()
                        .setMessage(SportUtils.toString(R.string.is_cleanup_training_cache))
                        .setOnButtonClickListener((dialog, button) -> {
                            // Only button 2 starts the clean-up; the listener returns true for
                            // every button.
                            if (button == 2) {
                                cleanUpTrainingCacheData();
                            }
                            return true;
                        })
                        .show();
                // Counted when the dialog opens, whether or not the user confirms.
                MiguMonitor.onEvent("5010145");
            }
        };
        rightActionList.add(action);
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.training_cache_cleanup), rightActionList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path must be set before initData, because the adapter is given it and the scan reads
        // mFile.
        mPath = getExternalFilesDir("shanpao").getPath() + File.separatorChar + "train";
        mFile = new File(mPath);
        setContentView(R.layout.activity_cache_training_detail);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every exit, whether or not anything was cleaned.
        CacheEvent cacheEvent = new CacheEvent();
        cacheEvent.setKey(1);
        EventBus.getDefault().post(cacheEvent);
    }

    public void initData() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.cache_training_view);
        mAdapter = new CacheTrainingAdapter(CacheTrainingDetailActivity.this, mPath);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // Rows appear only after the server answers, because the scan needs both training lists to
        // sort files into sections.
        obtainTrainingDataFromServer();
        abnormalLayout = (NetworkAnomalyLayout) findViewById(R.id.is_empty);
        // Retry reruns the whole request, which rescans on success.
        abnormalLayout.setOnClickRefreshListener(() -> obtainTrainingDataFromServer());

    }

    //扫描缓存文件并处理
    public void getTrainingCacheFile() {
        // Each flag records whether its section got a real row; a false flag adds an empty-state
        // placeholder for that section.
        boolean hasUnfinished = false, hasFinished = false;
        boolean hasUnused = false;
        fileMap.clear();
        dataList.clear();
        // listFiles returns null when the folder is missing or unreadable, which leaves fileMap
        // empty and every section showing a placeholder.
        if (mFile.listFiles() != null) {
            for (File f : mFile.listFiles()) {
                // Keeps the last path segment, the file or folder name.
                String tid = f.toString().split("/")[f.toString().split("/").length - 1];
                // The underscore test runs on the full path string. For a temporary download such
                // as "t_123.zip_temp", splitting on "_" gives "123.zip" and the part before the
                // first dot gives "123". A plain name such as "t_456" gives "456", and a name of
                // just "_" is keyed "xxx". Names without an underscore keep the whole name as the
                // key.
                if (f.toString().contains("_")) {
                    if (f.toString().contains(".zip_temp")) {
                        tid = tid.split("_")[1].split("\\.")[0];
                    } else if (!"_".equals(tid)) {
                        tid = tid.split("_")[1];
                    } else {
                        tid = "xxx";
                    }
                }
                CacheTrainingBean cacheTrainingBean = new CacheTrainingBean();
                cacheTrainingBean.filePath = f.toString();
                cacheTrainingBean.trainSize = f.isDirectory() ? FileUtils.getDirSize(f) : f.length();
                // Folders are measured recursively. When two files give the same id, only the
                // later one stays in the map.
                fileMap.put(tid, cacheTrainingBean);
            }
        }

        //添加参加中
        CacheTrainingBean titleDataBean = new CacheTrainingBean();
        titleDataBean.titleBean = new CacheTrainingTitleBean("参加中的训练视频", "清除参加中的训练/计划内课节视频，不影响参加训练/计划状态，清除后可再次下载");
        titleDataBean.type = 0;
        dataList.add(titleDataBean);
        // With no cached files or no in-progress trainings the loop is skipped and the placeholder
        // is added below.
        if (unFinishList != null && !unFinishList.isEmpty() && !fileMap.isEmpty()) {
            for (int i = 0; i < unFinishList.size(); i++) {
                if (fileMap.containsKey(String.valueOf(unFinishList.get(i).trainId))) {
                    CacheTrainingBean cacheBean = new CacheTrainingBean();
                    cacheBean.trainSize = fileMap.get(String.valueOf(unFinishList.get(i).trainId)).trainSize;
                    cacheBean.filePath = fileMap.get(String.valueOf(unFinishList.get(i).trainId)).filePath;
                    cacheBean.trainName = unFinishList.get(i).trainName;
                    cacheBean.trainId = unFinishList.get(i).trainId;
                    // Row types built here: 0 section title, 1 in-progress item, 2 finished item,
                    // 3 unused group, 4 empty section, 5 no unused files.
                    cacheBean.type = 1;
                    dataList.add(cacheBean);
                    // Removing the match means a training id found in both server lists shows only
                    // under in progress and is never counted as unused.
                    fileMap.remove(String.valueOf(unFinishList.get(i).trainId));
                    hasUnfinished = true;
                }
            }
        }
        if (!hasUnfinished) {
            CacheTrainingBean cacheBean = new CacheTrainingBean();
            cacheBean.trainSize = 0;
            cacheBean.trainName = "暂无缓存";
            cacheBean.type = 4;
            dataList.add(cacheBean);
        }
        //添加已结束
        CacheTrainingBean titleDataBean2 = new CacheTrainingBean();
        titleDataBean2.titleBean = new CacheTrainingTitleBean("已结束的训练视频", "包括已完成、已退出的训练/计划内视频，清除后不影响正在参加的训练/计划");
        titleDataBean2.type = 0;
        dataList.add(titleDataBean2);
        if (finishedList != null && !finishedList.isEmpty() && !fileMap.isEmpty()) {
            for (int i = 0; i < finishedList.size(); i++) {
                if (fileMap.containsKey(String.valueOf(finishedList.get(i).trainId))) {
                    CacheTrainingBean cacheBean = new CacheTrainingBean();
                    cacheBean.trainSize = fileMap.get(String.valueOf(finishedList.get(i).trainId)).trainSize;
                    cacheBean.filePath = fileMap.get(String.valueOf(finishedList.get(i).trainId)).filePath;
                    cacheBean.trainName = finishedList.get(i).trainName;
                    cacheBean.trainId = finishedList.get(i).trainId;
                    cacheBean.type = 2;
                    dataList.add(cacheBean);
                    fileMap.remove(String.valueOf(finishedList.get(i).trainId));
                    hasFinished = true;
                }
            }
        }
        if (!hasFinished) {
            CacheTrainingBean cacheBean = new CacheTrainingBean();
            cacheBean.trainSize = 0;
            cacheBean.trainName = "暂无缓存";
            cacheBean.type = 4;
            dataList.add(cacheBean);
        }

        //添加未用的训练视频
        CacheTrainingBean cacheTrainingBean = new CacheTrainingBean();
        // Every file left unmatched goes into one row whose size is the sum, so leftovers of sizes
        // 10 and 20 give 30. Each file is also kept in otherBeanList.
        if (fileMap.size() != 0) {
            cacheTrainingBean.otherBeanList = new ArrayList<>();
            cacheTrainingBean.trainName = "无用的训练视频";
            cacheTrainingBean.trainSize = 0;
            cacheTrainingBean.type = 3;
            for (Map.Entry<String, CacheTrainingBean> entry : fileMap.entrySet()) {
                cacheTrainingBean.trainSize = cacheTrainingBean.trainSize + entry.getValue().trainSize;
                CacheTrainingOtherBean otherBean = new CacheTrainingOtherBean();
                otherBean.trainSize = entry.getValue().trainSize;
                otherBean.filePath = entry.getValue().filePath;
                otherBean.trainId = entry.getKey();
                cacheTrainingBean.otherBeanList.add(otherBean);
                hasUnused = true;
            }
        }
        // The unused row is appended in both cases, as type 5 when nothing was left over, so
        // dataList always ends with it.
        if (!hasUnused) {
            cacheTrainingBean.trainName = "暂无缓存";
            cacheTrainingBean.trainSize = 0;
            cacheTrainingBean.type = 5;
        }
        dataList.add(cacheTrainingBean);
        // Also called on the UI thread by CleanUpCacheRunnable after deletion, reusing the stored
        // server lists.
        mAdapter.replaceAll(dataList);
    }


    public void obtainTrainingDataFromServer() {
        // The pending dialog is dismissed in each of the three callbacks.
        showPendingDialog();
        CacheTrainingRequest cacheTrainingBean = new CacheTrainingRequest();
        Request.post(this, cacheTrainingBean, new ResCallBack<CacheTrainingResponse>() {

            @Override
            public void onFailure(int code, String content, Throwable error) {
                dismissPendingDialog();
                abnormalLayout.showEmptyPage("网络异常");
                // A failed load hides the clean-up action. A later successful refresh shows it
                // again.
                rightTv.setVisibility(View.GONE);
                ToastUtils.showShortToast(CacheTrainingDetailActivity.this, content);
            }

            @Override
            public void onSuccess(CacheTrainingResponse response, String content) {
                dismissPendingDialog();
                // Shows the clean-up action again after a failed load hid it.
                rightTv.setVisibility(View.VISIBLE);
                // Cleared first so a retry does not append duplicates.
                unFinishList.clear();
                finishedList.clear();
                unFinishList.addAll(response.unFinishedList);
                finishedList.addAll(response.finishList);
                getTrainingCacheFile();
            }

            @Override
            public void onErrCode(String err, String content) {
                // Unlike onFailure, an error code does not switch to the empty page.
                dismissPendingDialog();
                rightTv.setVisibility(View.GONE);
                ToastUtils.showShortToast(CacheTrainingDetailActivity.this, content);
            }
        });
    }

    public void cleanUpTrainingCacheData() {
        // The returned dialog is handed to the runnable, which dismisses it when it finishes, even
        // if deletion throws.
        Dialog dialog = showPendingDialog();
        SPExecutor.get().executeOnDiskIO(new CleanUpCacheRunnable(this, dialog));
    }

}
