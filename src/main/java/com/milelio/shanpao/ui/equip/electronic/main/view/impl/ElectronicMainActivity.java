/*
 * Hosts the scale's screens in a single LinearLayout and shows one full-size frame at a time:
 * searching (tag 0), weighing (tag 1), info (tag 2) or about (tag 3). The presenter drives the
 * screen through the ElectronicMainViewController callbacks. Each callback reads the top view's
 * tag and forwards only when the matching frame is showing; some callbacks switch to the info page
 * instead. mTopView and mBackViewTypeList together hold the current frame and the back history
 * that finishCurrentPage and the back key walk. initData must run before initView, because
 * goMainPage uses the layout parent, the flags and the presenter set there.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.impl.ElectornicPresenterImpl;
import com.milelio.shanpao.ui.equip.electronic.main.view.ElectronicMainViewController;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.HomeLastWeightDetailEvent;
import com.milelio.shanpao.ui.person.PersonalInfoActivity;
import com.torvavio.ble.QNBleDevice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ElectronicMainActivity extends SPBaseActivity implements View.OnClickListener, ElectronicMainViewController {
    private Context mContext;
    /**
     * Static and shared by every instance. A later instance's initData replaces it, and an
     * instance's onDestroy sets it to null only while it still holds that instance's presenter.
     */
    public static ElectronicPresenter mPresenter;
    /**
     * The presenter this instance built. onDestroy always destroys this one, even after a later
     * instance has replaced the static field.
     */
    private ElectronicPresenter mOwnPresenter;
    /**
     * Launch types from the "electronic_type" extra; initData compares against them to decide
     * whether a stored record still applies.
     */
    public static final int TYPE_YOLANDA_ELECTRONIC = 1;
    public static final int TYPE_MIGU_ELECTRONIC = 2;
    private boolean mHaveTest;//上次测试是否有数据
    private boolean mHaveDbRecord;//数据库是否有记录
    /**
     * Read from the "electronic_type" extra (default 0) and passed to each new frame;
     * setElectronicType can change it for frames built later.
     */
    private int mElectronicType;
    private LinearLayout mLayoutParent;
    private View mTopView;//顶部view，tag: 0 搜索 1 称重 2 信息 3 关于
    private android.widget.LinearLayout.LayoutParams mLayoutParams;
    public static final int OPEN_BLUETOOTH_SETTING = 1;
    /**
     * Back history of frames, keyed by view type. Callers pass only view types 0 and 1, and
     * addViewType adds at most one entry per type, so the list never holds more than two entries.
     */
    private ArrayList<ViewType> mBackViewTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_main_display);
        mContext = this;
        // Order matters: initView shows the first frame, and that needs the layout parent, the
        // flags and the presenter that initData sets up.
        initData();
        initView();
        bindListener();
    }

    //刷新最后一次纪录页面
    public void onEventMainThread(HomeLastWeightDetailEvent eventInstance) {
        // EventBus calls this on the main thread; it depends on mPresenter being set while this
        // activity is registered.
        mPresenter.needRefreshInfoPage();
    }


    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void finishCurrentPage() {
        // With zero or one entry, back closes the activity. With two entries, say [searching,
        // weighing], the second entry is dropped, the current view is removed, and goMainPage
        // builds a fresh first page. Its type is already in the list, so the history stays at
        // [searching].
        switch (mBackViewTypeList.size()) {
            case 0:
                finish();
                break;
            case 1:
                finish();
                break;
            case 2://返回到第一步
                mBackViewTypeList.remove(mBackViewTypeList.size() - 1);
                mLayoutParent.removeView(mTopView);
                mTopView = mBackViewTypeList.get(0).getmView();
                goMainPage(mTopView, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // If the user refuses to turn on Bluetooth and there is no earlier test to show, the
            // activity closes instead of staying on the searching page.
            case OPEN_BLUETOOTH_SETTING:
                if (resultCode == RESULT_CANCELED) {//未开启
                    if (!mHaveTest) {
                        finish();
                    }
                }
                break;
        }
    }


    protected void initData() {
        mLayoutParent = (LinearLayout) findViewById(R.id.electronic_main_display);
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //上次测试状态
        mHaveTest = getIntent().getIntExtra("hadtest", 2) != 2;
        //数据库是否有纪录
        mHaveDbRecord = SharedPreferencesUtils.getSharedPreferences(this, "electronic_local_record", 1) != 1;
        // Example: with "hadtest" set to 1, mHaveTest is true; with the extra absent, the default
        // is 2 and mHaveTest is false.
        mElectronicType = getIntent().getIntExtra("electronic_type", 0);
        // The stored record type decides which launch type may keep the record. When it is 0 (the
        // default), the record is kept only for TYPE_MIGU_ELECTRONIC. Otherwise it is dropped for
        // TYPE_YOLANDA_ELECTRONIC. Example: a stored type of 0 and a launch type of 1 give
        // mHaveDbRecord false.
        if (SharedPreferencesUtils.getSharedPreferences(ElectronicMainActivity.this, "electronic_local_record_type", 0) == 0) {
            if (mElectronicType != ElectronicMainActivity.TYPE_MIGU_ELECTRONIC) {
                mHaveDbRecord = false;
            }
        } else {
            if (mElectronicType == ElectronicMainActivity.TYPE_YOLANDA_ELECTRONIC) {
                mHaveDbRecord = false;
            }
        }
        // The activity is passed both as the context and as the view controller the presenter
        // calls back into.
        mPresenter = new ElectornicPresenterImpl(ElectronicMainActivity.this, mHaveTest, mHaveDbRecord, mElectronicType, this);//初始化绑定P层
        mOwnPresenter = mPresenter;
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setIsTest(boolean isHaveTest) {
        // The presenter updates these flags; goMainPage and onActivityResult read mHaveTest later.
        this.mHaveTest = isHaveTest;
    }

    @Override
    public void setIsHaveDbRecord(boolean isHaveDbRecord) {
        this.mHaveDbRecord = isHaveDbRecord;
    }

    protected void initView() {
        // There is nothing to remove yet, and goMainPage ignores the page argument.
        goMainPage(null, 1);
    }

    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void showPopupMenu(View view) {
        // The About frame is recorded with view type 1. If a type-1 entry already exists, the
        // history is unchanged, but mTopView still becomes this frame.
        mLayoutParent.removeView(mTopView);
        ElectronicAboutFrame aboutFrame = new ElectronicAboutFrame(mContext, mElectronicType, mPresenter);
        addViewType(3, aboutFrame, 1);
        mLayoutParent.addView(aboutFrame, mLayoutParams);
    }

    //每次添加的时候都以last为主，删除页面时倒序删除，存在相同页面时不在添加
    private void addViewType(int tag, View view, int viewtype) {
        mTopView = view;
        mTopView.setTag(tag);
        if (mBackViewTypeList.size() == 0) {
            mBackViewTypeList.add(new ViewType(viewtype, view));
        } else {
            //不存在当前页面时添加
            for (int i = 0; i < mBackViewTypeList.size(); i++) {
                if (mBackViewTypeList.get(i).getmViewType() == viewtype) {
                    return;
                }
            }
            mBackViewTypeList.add(new ViewType(viewtype, view));

        }

    }

    @Override
    public void goMainPage(View removeview, int page) {
        // A surviving earlier test goes straight to the info page. Only a positive record_id extra
        // is handed to the presenter, so the default of -1 is skipped.
        if (mHaveTest) {//说明上次测试数据还在
            mLayoutParent.removeView(removeview);
            long record_id = getIntent().getLongExtra("record_id", -1);
            if (record_id > 0) {
                mPresenter.setWeightId(record_id);//设置
            }
            ElectronicInfoFrame infoFrame = new ElectronicInfoFrame(this, mContext, mElectronicType, mPresenter);
            infoFrame.setTag(2);
            mLayoutParent.addView(infoFrame, mLayoutParams);
            addViewType(2, infoFrame, 0);
        } else {
            //无测试数据，连接新设备。先判断蓝牙是否开启
            if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent i = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(
                        i, OPEN_BLUETOOTH_SETTING);
            }

            mLayoutParent.removeView(removeview);
            ElectronicSearchingFrame searchingFrame = new ElectronicSearchingFrame(mContext, mElectronicType, mPresenter);
            searchingFrame.setTag(0);
            mLayoutParent.addView(searchingFrame, mLayoutParams);
            addViewType(0, searchingFrame, 0);
        }
    }

    @Override
    public void exitElectroincPage() {
        finish();
    }

    @Override
    public boolean checkPostData(double mWeight) {
        // Only goWeighingPage sets tag 1, so the cast always hits an ElectronicWeighingFrame; with
        // any other frame on top the call is dropped. The method returns false whatever the frame
        // does.
        if (((int) mTopView.getTag()) == 1) {
            ((ElectronicWeighingFrame) mTopView).checkPostData(mWeight);
        }
        return false;
    }

    @Override
    public void showNoDetail() {
        if (((int) mTopView.getTag()) == 1) {
            ((ElectronicWeighingFrame) mTopView).showNoDetail();
        }
    }


    @Override
    public void setWeighingPageData(double five_average, double ten_average, double thirty_average, double sixty_average, int score_type) {
        if (((int) mTopView.getTag()) == 1) {
            ((ElectronicWeighingFrame) mTopView).setWeighingPageData(five_average, ten_average, thirty_average, sixty_average, score_type);
        }
    }

    @Override
    public void setElectronicType(int type) {
        this.mElectronicType = type;
    }

    @Override
    public void setTopInfoPageRunnerType(int score_type) {
        // Tag 2 is set only by goMainPage and goInfoPage, both of which build an
        // ElectronicInfoFrame.
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).initRunnerType(score_type);
        }
    }

    @Override
    public void clearPushData() {
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).clearPushData();
        }
    }

    @Override
    public void refreshSearchingPage(QNBleDevice device) {
        // Tag 0 marks only searching frames. The device argument is not passed on; the frame
        // refreshes itself.
        if ((int) mTopView.getTag() == 0) {
            ((ElectronicSearchingFrame) mTopView).refreshSearchingPage();
        }
    }


    @Override
    public void refeshConnectedView() {
        if ((int) mTopView.getTag() == 0) {
            ((ElectronicSearchingFrame) mTopView).refeshConnectedView();
        }
    }

    @Override
    public void refeshDisConnectedView() {
        // The weighing frame is told about the disconnect if it is on top, but the activity
        // finishes whichever frame is showing.
        if ((int) mTopView.getTag() == 1) {
            ((ElectronicWeighingFrame) mTopView).refeshDisConnectedView();
        }
        exitElectroincPage();//退出电子秤页面
    }

    @Override
    public void refreshUnSteadyWeight(float weight) {
        if ((int) mTopView.getTag() == 1) {
            ((ElectronicWeighingFrame) mTopView).refreshUnSteadyWeight(weight);
        }
    }

    @Override
    public void refreshSteadyWeight() {
        if ((int) mTopView.getTag() == 1) {
            ((ElectronicWeighingFrame) mTopView).refreshSteadyWeight();
        }
    }

    @Override
    public void goBeforeSearchingPage(View removeview, int page) {

    }

    @Override
    public void goSearchingPage(View removeview, int page) {
        // Recorded as view type 1, unlike the type 0 used by goMainPage, so this frame counts as
        // the second step for back. Example: from [info], going to searching gives [info,
        // searching], and back then calls goMainPage.
        mLayoutParent.removeView(removeview);
        ElectronicSearchingFrame searchingFrame = new ElectronicSearchingFrame(mContext, mElectronicType, mPresenter);
        searchingFrame.setTag(0);
        addViewType(0, searchingFrame, 1);
        mLayoutParent.addView(searchingFrame, mLayoutParams);
    }

    @Override
    public void goWeighingPage(View removeview, int page) {
        mLayoutParent.removeView(removeview);
        // The weighing frame also receives this activity.
        ElectronicWeighingFrame searchingFrame = new ElectronicWeighingFrame(mContext, mElectronicType, this, mPresenter);
        searchingFrame.setTag(1);
        addViewType(1, searchingFrame, 1);
        mLayoutParent.addView(searchingFrame, mLayoutParams);
    }

    @Override
    public void goInfoPage(View removeview, int page) {
        mLayoutParent.removeView(removeview);
        ElectronicInfoFrame infoFrame = new ElectronicInfoFrame(this, mContext, mElectronicType, mPresenter);
        infoFrame.setTag(2);
        // Info uses view type 0, so it is not appended when a type-0 entry already exists.
        addViewType(2, infoFrame, 0);
        mLayoutParent.addView(infoFrame, mLayoutParams);
    }

    @Override
    public void refreshMiddleInfoPage(EvaluationResponse middleInfoEntity, boolean onlySwitchRunnType) {
        // When the info frame is not on top, the call switches to it instead. The response is not
        // handed over; the new frame gets only the presenter.
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).refreshMiddleInfoPage(middleInfoEntity, onlySwitchRunnType);
        } else {
            goInfoPage(mTopView, 0);
        }
    }

    @Override
    public void refreshTopInfoPage(GetLastWeightRecordResponse response) {
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).refreshTopInfoPage(response);
        } else {
            goInfoPage(mTopView, 0);
        }
    }

    @Override
    public void goPersonPage() {
        PersonalInfoActivity.launch(this);
    }

    @Override
    public void displayPendingDialog() {
        showPendingDialog();
    }

    @Override
    public void removePendingDialog() {
        dismissPendingDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only while it still holds this instance's presenter, so a
        // newer instance keeps its own.
        mOwnPresenter.destroy();
        if (mPresenter == mOwnPresenter) {
            mPresenter = null;
        }
        // Unregistering lets EventBus drop its reference to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the info page, back closes the activity; on other pages finishCurrentPage walks
            // the history. Returning true consumes the key, so the base class does not also handle
            // it.
            switch ((int) mTopView.getTag()) {
                case 2:
                    finish();
                    break;
                default:
                    finishCurrentPage();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShowToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showTrainList(List<ElectronicTrainDataItem> list) {
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).showTrainList(list);
        }

    }

    @Override
    public void showRunList(List<ElectronicRunDataItem> list) {
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).showRunList(list);
        }
    }

    @Override
    public void showRunEveList(List<ElectronicRunEveDataItem> list) {
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).showRunEveList(list);
        }
    }

    @Override
    public void showElectronicPushTitle(boolean isShow) {

    }

    @Override
    public void showRecordWhenReqFail(int message_type, ElectronicDataItem lastRecord) {
        // On a failed request: the info frame shows the fallback record, the weighing frame shows
        // its test-over page, and any other frame is replaced by the info page.
        if ((int) mTopView.getTag() == 2) {
            ((ElectronicInfoFrame) mTopView).showRecordWhenReqFail(message_type, lastRecord);
        } else if ((int) mTopView.getTag() == 1) {
            ((ElectronicWeighingFrame) mTopView).refreshTestOverPage();
        } else {
            goInfoPage(mTopView, 0);
        }
    }
}
