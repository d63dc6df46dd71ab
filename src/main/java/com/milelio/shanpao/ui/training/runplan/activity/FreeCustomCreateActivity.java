/*
 * Builds a free custom training plan and saves it. It registers an observer on the repository's
 * config value and requests the config; each default entry in that config becomes a task in
 * taskList. taskList holds the order, and every change to it is followed by replaceAll on the
 * adapter. Tasks can be reordered by long-press drag, deleted through a dialog, or duplicated in a
 * copy-selection mode controlled by isCanDrag. The name comes back from FreeCustomEditNameActivity
 * (request 1001) and new or edited tasks come back under request 1002, both with result 1000. Save
 * checks the data, shows a risk dialog and then calls repository.saveFreeCustom.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.adapter.FreeCustomCreateAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.FreeCustomTaskBean;
import com.milelio.shanpao.ui.training.runplan.model.FreeCustomRepository;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomConfigResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由训练
 */
public class FreeCustomCreateActivity extends SPBaseActivity {

    private RecyclerView recyclerView;

    private FreeCustomRepository repository;

    private FreeCustomCreateAdapter freeCustomCreateAdapter;

    /**
     * The plan id goes into the "plan_id" extra, and the screen starts for result with request
     * code 1001; after a successful save the caller receives result code 1000.
     */
    public static void launchActivity(Activity activity, int planId) {
        Intent intent = new Intent(activity, FreeCustomCreateActivity.class);
        intent.putExtra("plan_id", planId);
        activity.startActivityForResult(intent, 1001);
    }
    private View rl_name;
    private TextView tv_name;
    private ImageView arrow;

    private Button btnAdd;
    private Button btnCopy;

    /**
     * True in normal mode and false in copy-selection mode. It decides the title, whether
     * long-press drag works, and whether checkbox changes restyle the buttons.
     */
    private boolean isCanDrag = true;

    /**
     * The tasks in display and save order. Drag, delete, copy, edit and config loading all change
     * this list, and each then pushes the whole list to the adapter.
     */
    private List<FreeCustomTaskBean> taskList = new ArrayList<>();
    /**
     * The tasks ticked in copy mode, in the order they were ticked. It is emptied on both confirm
     * and cancel.
     */
    private List<FreeCustomTaskBean> copyeList = new ArrayList<>();
    @Override
    protected TitleParams getTitleParams() {
        // In copy mode the title has no back action and no Save action, so the plan cannot be
        // saved while a selection is open.
        if (isCanDrag) {
            return new TitleParams(createDefaultLeftAction(), getString(R.string.runplan_free_custom_create),
                    createHighLightTextAction(getString(R.string.save), new Runnable() {
                        @Override
                        public void run() {
                            checkData();
                        }
                    }));
        } else {
            return new TitleParams(null, getString(R.string.runplan_free_custom_copy_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_custom_create);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        rl_name = findViewById(R.id.rl_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        arrow = (ImageView) findViewById(R.id.arrow);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnCopy = (Button) findViewById(R.id.btn_copy);
    }

    private void initData() {
        showPendingDialog();
        repository = FreeCustomRepository.get(FreeCustomRepository.class);
        // The config result arrives through this observer once getFreeCustomConfig fires the
        // request at the end of this method, so the observer must be registered first.
        repository.getFreeCustomViewModel().getFreeCustomConfig().observe(this, configResponseNetworkObserver);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        freeCustomCreateAdapter = new FreeCustomCreateAdapter();
        recyclerView.setAdapter(freeCustomCreateAdapter);

        freeCustomCreateAdapter.setListener(listener);
        // Passes the current name so the edit screen starts prefilled; the new name comes back in
        // onActivityResult under request 1001.
        rl_name.setOnClickListener(v -> {
            String nameStr = tv_name.getText().toString();
            FreeCustomEditNameActivity.launchActivity(this, nameStr);
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as the mode flag. In normal mode it reads add-task and
                // opens the task editor with empty data and position -1, which onActivityResult
                // treats as an append. In copy mode it reads cancel and drops the selection.
                if (btnAdd.getText().toString().equals(getString(R.string.runplan_add_tast))) {
                    FreeCustomEditActivity.launchActivity(FreeCustomCreateActivity.this, "", -1);
                } else {
                    copyeList.clear();
                    recoverView();
                }
            }
        });
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering copy mode shows checkboxes, turns off drag, relabels the buttons as
                // confirm and cancel, and keeps confirm disabled until something is ticked. It
                // also hides the name arrow, blocks name editing and rebuilds the title without
                // Save.
                if (btnCopy.getText().toString().equals(getString(R.string.runplan_copy_tast))) {
                    freeCustomCreateAdapter.setShowCheckBox(true);
                    isCanDrag = false;
                    btnCopy.setText(getString(R.string.rc_dialog_ok));
                    btnAdd.setText(getString(R.string.rc_dialog_cancel));
                    btnCopy.setEnabled(false);
                    btnAdd.setBackgroundResource(R.drawable.selector_common_button);
                    btnAdd.setTextColor(getResources().getColor(R.color.white));
                    arrow.setVisibility(View.GONE);
                    rl_name.setClickable(false);
                    updateTitle(getTitleParams());

                } else {
                    // Confirm appends the ticked tasks to the end in tick order. For example,
                    // ticking C and then A in [A,B,C] gives [A,B,C,C,A].
                    taskList.addAll(copyeList);
                    freeCustomCreateAdapter.replaceAll(taskList);
                    copyeList.clear();
                    recoverView();
                }
            }
        });


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed; swipe flags are 0, and isItemViewSwipeEnabled
                // also returns false.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //源数据的index
                int fromPosition = viewHolder.getAdapterPosition();
                //目标位置的index
                int toPostion = target.getAdapterPosition();

                // Moves the item one step at a time with adjacent swaps, so taskList ends up in
                // the same order the move shows. For example, moving 0 to 2 on [A,B,C] gives
                // [B,A,C] and then [B,C,A].
                if (fromPosition < toPostion) {
                    for (int i = fromPosition; i < toPostion; i++) {
                        Collections.swap(taskList, i, i + 1);
                    }

                } else {
                    //往上拖动
                    for (int i = fromPosition; i > toPostion; i--) {
                        Collections.swap(taskList, i, i - 1);
                    }

                }
                // Only the move is animated here; all rows are rebound from taskList once the drag
                // goes idle.
                freeCustomCreateAdapter.notifyItemMoved(fromPosition, toPostion);

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                //不支持滑动事件
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag is tied to the mode, so rows cannot be reordered while tasks are
                // being selected for copy.
                return isCanDrag;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // Vibrates for 70 ms when a drag starts. When the drag ends, the state returns to
                // idle and the reordered list is pushed to the adapter again.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    //开始拖动时震动提示
                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                } else if(actionState == ItemTouchHelper.ACTION_STATE_IDLE){
                    freeCustomCreateAdapter.replaceAll(taskList);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        getFreeCustomConfig();
    }

    /**
     * Restores normal mode and undoes every change made when copy mode was entered. Both callers
     * empty copyeList just before calling this.
     */
    private void recoverView() {

        freeCustomCreateAdapter.setShowCheckBox(false);
        isCanDrag = true;
        btnCopy.setText(getString(R.string.runplan_copy_tast));
        btnAdd.setText(getString(R.string.runplan_add_tast));
        btnCopy.setEnabled(true);
        btnAdd.setBackgroundResource(R.drawable.selector_common_button);
        btnAdd.setTextColor(getResources().getColor(R.color.white));
        arrow.setVisibility(View.VISIBLE);
        rl_name.setClickable(true);
        updateTitle(getTitleParams());

    }

    private void testData() {
        FreeCustomTaskBean customTaskBean = new FreeCustomTaskBean();
        customTaskBean.taskTitle = "自由跑";
        customTaskBean.intensityValue = "00~11";
        customTaskBean.targetValue = 10;
        customTaskBean.targetUnit = 0;
        taskList.add(customTaskBean);

        FreeCustomTaskBean customTaskBean2 = new FreeCustomTaskBean();
        customTaskBean2.taskTitle = "健步";
        customTaskBean2.intensityValue = "00~11";
        customTaskBean2.targetValue = 10;
        customTaskBean2.targetUnit = 1;
        taskList.add(customTaskBean2);

        FreeCustomTaskBean customTaskBean3 = new FreeCustomTaskBean();
        customTaskBean3.taskTitle = "慢跑";
        customTaskBean3.intensityValue = "00~11";
        customTaskBean3.targetValue = 10;
        customTaskBean3.targetUnit = 0;
        taskList.add(customTaskBean3);
        freeCustomCreateAdapter.replaceAll(taskList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }
        if (copyeList != null) {
            copyeList.clear();
            copyeList = null;
        }
        if (repository != null) {
            repository.getFreeCustomViewModel().getFreeCustomConfig().setValue(null);
        }
    }

    /**
     * 编辑ItemClick
     */
    FreeCustomCreateAdapter.FreeCustomItemClickListener listener = (view, isCheck, info, position) -> {
        // Dispatches by clicked view id: the delete icon asks for confirmation, and the checkbox
        // adds or removes the row's task in copyeList. Any other id is ignored.
        switch (view.getId()) {
            case R.id.delete:
                showDelDialog(info, position);
                break;

            case R.id.cb_select:
                if (isCheck) {
                    // The contains checks stop the same task from being added twice or removed
                    // when it is absent.
                    if (!copyeList.contains(info)) {
                        copyeList.add(info);
                    }
                } else {
                    if (copyeList.contains(info)) {
                        copyeList.remove(info);
                    }
                }
                // Only in copy mode does the selection count drive the buttons. With one or more
                // ticked tasks, confirm is enabled and cancel takes the secondary style; with
                // none, confirm is disabled and cancel returns to the primary style.
                if (!isCanDrag) {
                    if (copyeList.size() > 0) {
                        btnCopy.setEnabled(true);
                        btnAdd.setBackgroundResource(R.drawable.shape_cache_button_bg);
                        btnAdd.setTextColor(getResources().getColor(R.color.primary4));
                    } else {
                        btnCopy.setEnabled(false);
                        btnAdd.setBackgroundResource(R.drawable.selector_common_button);
                        btnAdd.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;

            default:
        }
    };


    /**
     * Button 2 is the right-hand button, and positon is an index into taskList. Removing the last
     * task also disables copy, since there is nothing left to copy.
     */
    private void showDelDialog(FreeCustomTaskBean customTaskBean, int positon) {

        CenterDialog dialog = new CenterDialog(FreeCustomCreateActivity.this, true)
                .setMessage(FormatUtils.format(R.string.runplan_del_dailog_msg, customTaskBean.taskTitle))
                .setOnButtonClickListener((d, button) -> {
                    // 2: 右侧按钮
                    if (button == 2) {
                        taskList.remove(positon);
                        freeCustomCreateAdapter.replaceAll(taskList);
                        if (taskList.size() == 0) {
                            btnCopy.setEnabled(false);
                        }
                    }
                    return true;
                });
        dialog.show();

    }

    /**
     * 校验数据
     */
    private void checkData() {
        // Checks run in this order: an empty task list stops first, then an empty name, and only
        // then does the risk dialog appear.
        if (taskList != null && taskList.size() == 0) {
            ToastUtils.show(getString(R.string.runplan_add_task_tip));
            return;
        }

        if (TextUtils.isEmpty(tv_name.getText().toString())) {
            ToastUtils.show(getString(R.string.runplan_add_name_tip));
            return;
        }
        showRiskWarningDailog();
    }

    /**
     * 风险声明弹框
     */
    private void showRiskWarningDailog() {
        // The dialog has only its right-hand acknowledge button, so saving starts only after the
        // warning is accepted.
        CenterDialog dialog = new CenterDialog(this, true)
                .setTitle(SportUtils.toString(R.string.runplan_risk_state))
                .setMessage(SportUtils.toString(R.string.runplan_free_custom_risk_warning))
                .hideLeftButton()
                .setRightText(SportUtils.toString(R.string.i_know))
                .setOnButtonClickListener((dia, button) -> {

                    if (button == 2) {
                        saveData();
                    }
                    return true;
                });
        dialog.show();
    }

    /**
     * 保存训练计划
     */
    private void saveData() {
        // Sends the name and the tasks in their current order. Each of the three callbacks
        // dismisses the pending dialog.
        showPendingDialog();
        String name = tv_name.getText().toString();
        repository.saveFreeCustom(name, taskList, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object response, String responseString) {
                dismissPendingDialog();
                try {
                    // The success body is parsed as JSON to read fplan_id, and result 1000 tells
                    // the launcher a plan was created. The detail screen opens with that id and
                    // this screen finishes. If parsing throws, the trace is printed and the screen
                    // stays open.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    setResult(1000);
                    RunPlanTaskInfoActivity.launchActivity(FreeCustomCreateActivity.this, 0L, jsonObject.getLong("fplan_id"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrCode(String resultCode, String responseString) {
                dismissPendingDialog();
                // Only code 601053 shows a message (same name); any other code just closes the
                // pending dialog.
                if (resultCode.equals("601053")) {
                    ToastUtils.show(getString(R.string.runplan_same_name));
                }
            }
        });
    }

    /**
     * 获取自定义配置
     */
    private void getFreeCustomConfig() {
        // Nothing is returned here; the response reaches configResponseNetworkObserver, which was
        // registered in initData.
        showPendingDialog();
        repository.getFreeCustomConfig();
    }

    /**
     * 获取自定义配置
     */
    NetworkObserver<FreeCustomConfigResponse> configResponseNetworkObserver = new NetworkObserver<FreeCustomConfigResponse>() {
        // Add and copy are enabled only after the config loads. Failure or error disables both, so
        // no tasks can be added without a config.
        @Override
        public void onSuccess(@NonNull FreeCustomConfigResponse freeCustomConfigResponse) {
            // 获取配置成功
            dealConfigInfo(freeCustomConfigResponse);
            btnAdd.setEnabled(true);
            btnCopy.setEnabled(true);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            ToastUtils.show(message);
            btnAdd.setEnabled(false);
            btnCopy.setEnabled(false);
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            ToastUtils.show(message);
            btnAdd.setEnabled(false);
            btnCopy.setEnabled(false);
        }

        // Closes the pending dialog opened for the config request.
        @Override
        public void onEnd() {
            dismissPendingDialog();
        }
    };

    /**
     * Appends one task for each config entry whose isDefault is 1, without clearing taskList
     * first. For example, entries flagged 1, 0, 1 add two tasks. The entry id becomes both the
     * task type and, through convertTaskType, its title.
     */
    private void dealConfigInfo(FreeCustomConfigResponse freeCustomConfigResponse) {
        int defaultTaskCount = freeCustomConfigResponse.defaultTaskList.size();
        for (int i = 0; i < defaultTaskCount; i++) {
            FreeCustomConfigResponse.DefaultTaskInfo info = freeCustomConfigResponse.defaultTaskList.get(i);
            if (info.isDefault == 1) {
                FreeCustomTaskBean customTaskBean = new FreeCustomTaskBean();
                customTaskBean.type = info.id;
                customTaskBean.targetUnit = info.durationType;
                customTaskBean.targetValue = info.targetValue;
                customTaskBean.intensityType = info.defaultIntensityType;
                customTaskBean.intensityValue = info.intensityValue;
                customTaskBean.taskTitle = RunPlanUtils.convertTaskType(info.id);
                taskList.add(customTaskBean);
            }
        }
        freeCustomCreateAdapter.replaceAll(taskList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 counts as a result. Request 1001 carries the edited name, and
        // request 1002 carries a task as JSON under "son_task".
        if (resultCode == 1000) {
            if (requestCode == 1001) {
                tv_name.setText(data.getStringExtra("name"));
            } else if (requestCode == 1002) {

                FreeCustomTaskBean son_task = GsonUtils.toObject(data.getStringExtra("son_task"), FreeCustomTaskBean.class);
                int position = data.getIntExtra("position", -1);
                // Position -1 means a new task, which is appended; any other value replaces the
                // task at that index.
                if (position != -1) {
                    taskList.set(position, son_task);
                } else {
                    taskList.add(son_task);
                }
                freeCustomCreateAdapter.replaceAll(taskList);
                btnCopy.setEnabled(true); // 如果父界面其列表原本为空，需要重置这个按钮的状态
            }

        }
    }
}
