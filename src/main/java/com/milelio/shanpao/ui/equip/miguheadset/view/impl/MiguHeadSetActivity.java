/*
 * Hosts the headset screens inside a single LinearLayout, swapping child frames in place under a
 * hand-built title bar rather than starting new activities. The first frame is chosen from the
 * presenter's Bluetooth and connection state. Each navigation method removes the shown frame, adds
 * the next one and records its level through addViewType. Back presses and the title back action
 * go through finishCurrentPage, whose behaviour depends on how many distinct levels are recorded.
 * A connection tip dialog is shown on the bound page unless the user has chosen, in
 * SharedPreferences, not to see it again.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.miguheadset.ViewType;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.MiguHsPresenter;
import com.milelio.shanpao.ui.equip.miguheadset.presenter.impl.MiguHsPresenterImpl;
import com.milelio.shanpao.ui.equip.miguheadset.view.MiguHeadSetViewController;
import com.milelio.shanpao.ui.equip.utils.BleManager;
import com.milelio.shanpao.ui.first.login.BaseTitle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 咪咕耳机Activity
 */
public class MiguHeadSetActivity extends SPBaseActivity implements MiguHeadSetViewController {

    public String TAG = MiguHeadSetActivity.class.getSimpleName();
    private MiguHsPresenter mPresenter;
    private Context mContext;
    private LinearLayout mLayoutParent;
    private View mTopView;// 记录顶层视图对象，用于返回事件
    /**
     * Holds at most one entry per level value, because addViewType skips levels already present;
     * its size alone selects the branch in finishCurrentPage.
     */
    private ArrayList<ViewType> mBackViewTypeList = new ArrayList<>();// 从另一层级视图跳转到当前视图后，以该List判断返回时移除当前视图
    private RefreshHandler mRefreshHandler;
    /**
     * Stays -1 until goSettingsPage or goExplainPage stores a type; finishCurrentPage reads it at
     * level three to decide which level-one frame to rebuild.
     */
    private int mPageType = -1;
    /**
     * Remains 0 when the intent has no "third_type" extra, and is handed to updateBleAddress when
     * the bound page is built.
     */
    private int mThirdType = 0;// 传递过来的第三方类型
    /**
     * Created in initData, which runs before initView, so initPage and every go*Page method
     * receive non-null params.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    private BaseTitle mBaseTitle;

    /**
     * Null whenever no tip dialog is open; initPage checks this so rebuilding the first page does
     * not stack a second dialog.
     */
    private Dialog mTipsDialog;
    /**
     * Preferences file and key under which the "do not prompt again" choice is stored.
     */
    private static final String SP_CACHE = "sp_cache";
    private static final String EQUIP_DIALOG_CACHE_STATUS = "equip_dialog";

    // refreshhandler msg what
    public static final int MIGU_HEAD_SET_MAIN_REFRESH = 0;
    // go page type
    public static final int MIGU_HEAD_SET_SETTINGS_PAGE = 0; // 编码标识为0，标识由设置页面进入使用说明页面
    public static final int MIGU_HEAD_SET_EXPLAIN_PAGE = 1;  // 编码标识为1，标识由绑定页面进入使用说明页面

    // INTELI VOICE
    public static final int INTELI_VOICE_MUSIC_PROFILE = 0;  // 智能阵营部分，音乐配置界面
    public static final int INTELI_VOICE_INTELI_PROFILE = 1; // 智能阵营部分，人声增强界面
    public static final String VOICE_PROFILE = "voice_profile"; // 智能阵营部分，人声配置界面
    public static final String VOICE_WAKEUPER = "voice_wakeuper";// 智能阵营部分，语音唤醒界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headphone_background);
        // Created before initData and initView because initPage queries the presenter for
        // Bluetooth and device state.
        mPresenter = new MiguHsPresenterImpl(this, this);
        // Must precede initView: it sets mContext and mLayoutParams, which the frames and initPage
        // use.
        initData();
        initView();
        // Created after the first page is built; refreshView sends through this handler, so it
        // must exist before any frame calls refreshView.
        mRefreshHandler = new RefreshHandler(this);
    }

    @Override
    protected TitleParams getTitleParams() {
        // The visible title is the BaseTitle added in initView.
        return null;
    }

    protected void initView() {
        mLayoutParent = (LinearLayout) findViewById(R.id.ll_headphone_main);
        mLayoutParent.setBackgroundColor(getResources().getColor(R.color.skin_title_background));
        mBaseTitle = new BaseTitle(this);
        mBaseTitle.addHomeActionDefault(this);
        // Routes the title back button to finishCurrentPage so it behaves exactly like the
        // hardware back key.
        mBaseTitle.addHomeAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                finishCurrentPage();
            }
        });
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_headphones_name));
        mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.deep_ss_gray));
        // The title is added before any frame, and the removeView calls only ever target frames,
        // so it stays at the top.
        mLayoutParent.addView(mBaseTitle);

        initPage(mLayoutParams);
    }

    /**
     * 根据不同的状态显示不同的主页面
     */
    private void initPage(LinearLayout.LayoutParams layoutParent) {
        // Three cases: Bluetooth off gives the no-bound frame; on and connected gives the bound
        // frame; on but not connected gives the binding frame. Each is recorded as level 0.
        if (mPresenter.isBluetoothOpened()) {
            // 获取已绑定耳机名字
            String deviceName = getResources().getString(R.string.sport_equip_migu_tip);
            // 判断是不是咪咕耳机
            if (mPresenter.isBleDeviceConnected(deviceName)) {
                // 更新ble地址
                mPresenter.updateBleAddress(BleManager.getInstance().getHeadSetBleAddress(), mThirdType);
                // The BLE address is updated before the bound frame is built, so the frame is
                // created after the presenter knows the address.
                MiguHsBoundFrame boundFrame = new MiguHsBoundFrame(mContext, mPresenter);
                mLayoutParent.addView(boundFrame, layoutParent);
                addViewType(boundFrame, 0);
                // 未选择不再提示时，显示连接成功的对话框
                if (mTipsDialog == null && !getDialogStatus()) {
                    // initDialog creates mTipsDialog, so it must run before show.
                    initDialog();
                    mTipsDialog.show();
                }
            } else {
                // 扫描等在和提示
                MiguHsBindingFrame bindingFrame = new MiguHsBindingFrame(mContext, this, mPresenter);
                mLayoutParent.addView(bindingFrame, layoutParent);
                addViewType(bindingFrame, 0);
            }
        } else {
            // 引导开启蓝牙的页面
            MiguHsNoBoundFrame noBoundFrame = new MiguHsNoBoundFrame(mContext, mPresenter);
            mLayoutParent.addView(noBoundFrame, layoutParent);
            addViewType(noBoundFrame, 0);
        }
        // Restores the main title, because the settings and test pages replace it.
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_headphones_name));
    }

    @Override
    public void finishAll(View removeview) {
        finish();
    }

    /**
     * Reached only from RefreshHandler, so the rebuild runs on the handler's thread.
     */
    private void goFirstPage(View view) {
        // 移除上一层级页面，返回初始页面
        mLayoutParent.removeView(view);
        initPage(mLayoutParams);
    }

    /**
     * 记录当前显示页面的层级type
     *
     * @param view     当前页面视图
     * @param viewtype 当前页面层级type
     */
    private void addViewType(View view, int viewtype) {
        // mTopView is updated even when the level is already recorded, so it always holds the
        // newest frame for finishCurrentPage to remove.
        mTopView = view;
        // Example: with [0], adding level 1 gives [0,1]; adding level 1 again leaves [0,1]; adding
        // level 2 gives [0,1,2], size 3.
        if (mBackViewTypeList.size() == 0) {
            mBackViewTypeList.add(new ViewType(viewtype));
        } else {
            // 对同一层级的视图，不记录
            for (int i = 0; i < mBackViewTypeList.size(); i++) {
                if (mBackViewTypeList.get(i).getmViewType() == viewtype) {
                    return;
                }
            }
            mBackViewTypeList.add(new ViewType(viewtype));
        }
    }

    protected void initData() {
        mContext = this;
        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // 获取传递过来的数据
        Bundle bd = getIntent().getExtras();
        // Without extras mThirdType keeps its default of 0.
        if (bd == null) {
            return;
        }
        if (bd.containsKey("third_type")) {
            // 获取第三方类型
            mThirdType = bd.getInt("third_type");
        }
    }

    @Override
    public void refreshView(View removeview) {
        Message msg = new Message();
        msg.what = MIGU_HEAD_SET_MAIN_REFRESH;
        msg.obj = removeview;
        // The handler was created in onCreate on the main thread, so goFirstPage runs on that
        // thread's looper.
        mRefreshHandler.sendMessage(msg);
    }

    @Override
    public void goSettingsPage(View view, int type) {
        // 设置页面，显示为2重页面，有系统返回键，底层为MiguHeadSetActiviy页面，上层为Settings页面
        // pagetype为0的时候，标识由设置页面进入使用说明页面
        mPageType = type;
        // Frames replace each other rather than stacking; the frame being removed is whatever the
        // caller passes in.
        mLayoutParent.removeView(view);// 移除上一个视图
        MiguHSettingFrame settingFrame = new MiguHSettingFrame(mContext, mPresenter);
        addViewType(settingFrame, 1);
        mLayoutParent.addView(settingFrame, mLayoutParams);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_setting_title));
    }

    @Override
    public void goHeartRateTestPage(View view) {
        mLayoutParent.removeView(view);// 移除上一个视图
        MiguHsHeartTestFrame rateTestFrame = new MiguHsHeartTestFrame(mContext, mPresenter);
        addViewType(rateTestFrame, 2);
        mLayoutParent.addView(rateTestFrame, mLayoutParams);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_heart_test_title));
    }

    @Override
    public void goStepTestPage(View view) {
        mLayoutParent.removeView(view);
        MiguHStepTestFrame stepTestFrame = new MiguHStepTestFrame(mContext, mPresenter);
        addViewType(stepTestFrame, 2);
        mLayoutParent.addView(stepTestFrame, mLayoutParams);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_step_test_title));
    }

    @Override
    public void goProfilePage(View view) {
        mLayoutParent.removeView(view);// 移除上一个视图
        MiguHsProfileFrame profileFrame = new MiguHsProfileFrame(mContext);
        addViewType(profileFrame, 2);
        mLayoutParent.addView(profileFrame, mLayoutParams);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_profile_title));// 更改标题
    }

    @Override
    public void goExplainPage(View removeview, int type) {
        // type的值为0表示由设置页面进入，为1表示由绑定页面进入
        mPageType = type;
        // Unlike the settings page, the explain page leaves the title unchanged.
        mLayoutParent.removeView(removeview);
        MiguHsExplainFrame explainFrame = new MiguHsExplainFrame(mContext, mPresenter);
        addViewType(explainFrame, 1);
        mLayoutParent.addView(explainFrame, mLayoutParams);
    }

    @Override
    public void goGuidancePage(View removeview) {
        mLayoutParent.removeView(removeview);// 移除上一个视图
        MiguHPGuidanceFrame guidanceFrame = new MiguHPGuidanceFrame(mContext);
        addViewType(guidanceFrame, 2);
        mLayoutParent.addView(guidanceFrame, mLayoutParams);
    }

    @Override
    public void goUserCarePage(View removeview) {

    }

    @Override
    public void goUserServicePage(View removeview) {
    }

    @Override
    public void goHiddenPage(View removeview) {
    }

    @Override
    public void goStatementPage(View removeview) {
    }

    @Override
    public void goMainPage(View view) {
        // 再次进入初始化配置页面
        mLayoutParent.removeView(view);
        initPage(mLayoutParams);
    }

    protected void bindListener() {
    }

    @Override
    protected void onDestroy() {
        if (mRefreshHandler != null) {
            // Drops pending refresh messages so goFirstPage cannot run after the fields below are
            // cleared.
            mRefreshHandler.removeCallbacksAndMessages(null);
        }
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        }
        super.onDestroy();
        // Cleared after super.onDestroy so that no later callback reuses these references.
        mContext = null;
        mLayoutParent = null;
        mPresenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled; returning true consumes it, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 后退事件，根据不同的视图类型跳转
            finishCurrentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回按钮、标题部分返回按钮，结束当前的页面
     */
    public void finishCurrentPage() {
        // 返回事件，依次删除所有在mBackViewTypeList集合中当前层级单位的view
        switch (mBackViewTypeList.size()) {
            // An empty list ends the activity, the same as level one.
            case 0:
                finish();
                break;
            case 1:
                // 处于第一层级的页面，按下返回键时结束Activity
                finish();
                break;
            // Example: [0,1] becomes [0]; the top frame is removed and initPage adds a level-0
            // frame, which addViewType does not record again.
            case 2:
                // 处于第二层级页面，返回主页面
                mBackViewTypeList.remove(mBackViewTypeList.size() - 1);
                mLayoutParent.removeView(mTopView);
                initPage(mLayoutParams);
                break;
            // Example: [0,1,2] becomes [0,1]; the chosen go method removes mTopView itself and
            // adds level 1, which is already recorded, so the list stays [0,1].
            case 3:
                // 处于第三层级页面，返回第二层级页面
                mBackViewTypeList.remove(mBackViewTypeList.size() - 1);
                if (mPageType == MIGU_HEAD_SET_EXPLAIN_PAGE) {
                    goExplainPage(mTopView, MIGU_HEAD_SET_EXPLAIN_PAGE);
                } else if (mPageType == MIGU_HEAD_SET_SETTINGS_PAGE) {
                    goSettingsPage(mTopView, MIGU_HEAD_SET_SETTINGS_PAGE);
                }
                break;
        }
    }

    @Override
    public void displayPendingDialog() {
        // Delegates to the base activity's pending dialog.
        showPendingDialog();
    }

    @Override
    public void removePendingDialog() {
        // Delegates to the base activity to close the pending dialog.
        dismissPendingDialog();
    }

    private void initDialog() {
        mTipsDialog = DialogUtils.getInstanceCenterDialog(this, R.layout.equip_bluetooth_connected_dialog);
        // Non-cancelable, so the user must dismiss it with one of the two buttons below.
        mTipsDialog.setCancelable(false);// 设置不可用返回键关闭
        // Saves true, so getDialogStatus returns true and later initPage calls skip the dialog.
        mTipsDialog.findViewById(R.id.equip_not_prompt).setOnClickListener(view -> {
            saveDialogStatus(true);
            mTipsDialog.dismiss();
            mTipsDialog = null;
        });// 不再提示
        // Dismisses without saving, so the dialog appears again the next time the bound page is
        // built.
        mTipsDialog.findViewById(R.id.equip_i_know).setOnClickListener(view -> {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        });// 我知道了
    }

    /**
     * 获取对话框的标识
     *
     * @return 当标识为true，确认不再提示后，不显示dialog
     */
    private boolean getDialogStatus() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(SP_CACHE, Context.MODE_PRIVATE);
        // Returns false when the key has never been written, so the dialog shows by default.
        return sp.getBoolean(EQUIP_DIALOG_CACHE_STATUS, false);
    }

    /**
     * 保存不再弹出对话框确认信息
     */
    private void saveDialogStatus(boolean status) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(SP_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // apply writes asynchronously; the in-memory value is visible to getDialogStatus right
        // away.
        edit.putBoolean(EQUIP_DIALOG_CACHE_STATUS, status).apply();
    }

    private class RefreshHandler extends Handler {
        /**
         * Holds the activity weakly; handleMessage ignores messages once it has been collected.
         */
        WeakReference<Context> weakReference;

        public RefreshHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) return;
            switch (msg.what) {
                case MIGU_HEAD_SET_MAIN_REFRESH:
                    // msg.obj carries the frame to remove, as set in refreshView.
                    goFirstPage((View) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
