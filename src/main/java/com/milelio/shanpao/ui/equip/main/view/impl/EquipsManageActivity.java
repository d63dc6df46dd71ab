/*
 * Runs the equipment-management screen as a title bar plus one swapped frame: the bound list (tag
 * 0), all unbound equipment (tag 1) or unbound equipment of one type (tag 2). Each go...Page
 * method replaces the current frame, records it in mTopView and asks the presenter for data. The
 * presenter answers through view callbacks, which forward data only to a frame whose tag matches.
 * Back navigation walks mBackViewTypeList. onCreate runs its setup inside PermissionAspect's
 * around advice through OnCreateAroundClosure.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.MyEquipRepository;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ViewType;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManagePresenter;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipsManagePresenterImpl;
import com.milelio.shanpao.ui.equip.main.view.IEquipsManageView;
import com.milelio.shanpao.ui.first.login.BaseTitle;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * <p>
 * 尚跑云管家功能的 activity类
 * </p>
 */

public class EquipsManageActivity extends SPBaseActivity implements IEquipsManageView {

    /**
     * Intent extra key read in onCreateBody; when it is true, the screen opens on the heart-rate
     * device type instead of the bound list.
     */
    public static final String SPORT_HEART_RATE = "sport heart rate";
    public static final int TYPE_EQUIP_IS_BOUND = 1; //当前设备的 类型是否绑定

    /**
     * Built once in the static initializer and reused for every onCreate call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private BaseTitle mBaseTitle;
    private LinearLayout mLayoutParent;
    private LinearLayout.LayoutParams mLayoutParams;
    private IEquipsManagePresenter mPresenter;
    /**
     * Set by goOtherActivity; onResume rebuilds the top frame with a refresh when it is set, then
     * clears it.
     */
    private boolean mIsGoOtherActivity;
    private EquipTypeConfigDataItem mTypeConfigDataItem;
    /**
     * The frame now shown under the title; its Integer tag (0, 1 or 2) decides which cast and
     * which refresh the callbacks use.
     */
    private View mTopView;
    /**
     * Page kinds in the order first shown, with no duplicates; finishCurrentPage reads its size to
     * choose the back target.
     */
    private ArrayList<ViewType> mBackViewTypeList = new ArrayList<>();
    public boolean sportHeartRate;//表明是否从心率带进入 添加设备中心的界面

    static {
        initJoinPoints();
    }

    // Describes the onCreate execution join point handed to PermissionAspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("EquipsManageActivity.java", EquipsManageActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 50);
    }

    static final void onCreateBody(EquipsManageActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Super's onCreate comes first, then the layout, so initView can find
        // rl_equip_manage_main; initData must come before the first page, because goBoundEquipPage
        // and the heart-rate request both use mPresenter.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_equips_manage);
        activity.initView();
        activity.initData();
        // Read after initData so the presenter exists when the matching request is made below.
        activity.sportHeartRate = activity.getIntent().getBooleanExtra(SPORT_HEART_RATE, false);
        if (activity.sportHeartRate){ // 如果是心率带界面进入添加设备中心，就请求所有未绑定的列表，展示添加设备中心界面
            // Here no frame is added yet; the answer reaches refreshAllTypeAndHotList, which opens
            // the heart-rate type page.
            activity.mPresenter.requestAllNoBoundConfigData(1, true);
        } else {
            activity.goBoundEquipPage(null, 0, false);
        }
    }

    // The actual onCreate work runs through PermissionAspect's around advice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The args order (activity, bundle, join point) must match the state indexes read in
            // OnCreateAroundClosure.run.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateAroundClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    protected void initView() {
        mLayoutParent = (LinearLayout) findViewById(R.id.rl_equip_manage_main);
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mBaseTitle = new BaseTitle(this);
        // The custom back action below sends the title's back button through finishCurrentPage, so
        // it follows the same page stack as the hardware back key.
        mBaseTitle.addHomeActionDefault(this);
        mBaseTitle.addHomeAction(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View view) {
                finishCurrentPage();
            }
        });
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_manage));
        mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.deep_ss_gray));
        // The title is added first, so later frames stack below it, and removeView on a frame
        // leaves it in place.
        mLayoutParent.addView(mBaseTitle);
    }

    /**
     * Makes the view the top frame and appends its kind only if that kind is not already listed.
     * Example: showing 0, then 1, then 2 gives [0,1,2]; going back to page 1 finds 1 already
     * present, so the list stays as finishCurrentPage left it.
     */
    private void addViewType(int tag , View view, int viewtype) {
        mTopView = view;
        mTopView.setTag(tag);
        if (mBackViewTypeList.size() == 0) {
            mBackViewTypeList.add(new ViewType(viewtype,view));
        } else {
            for (int i = 0; i < mBackViewTypeList.size(); i++) {
                if (mBackViewTypeList.get(i).getmViewType() == viewtype) {
                    return;
                }
            }
            mBackViewTypeList.add(new ViewType(viewtype,view));
        }
    }

    @Override
    public void goAllNoBoundEquipPage(View removeview, int type, boolean needRefresh) {
        mLayoutParent.removeView(removeview);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_all_no_bound_title));
        EquipAllNoBoundFrame allNoBoundFrame = new EquipAllNoBoundFrame(this, mPresenter);
        allNoBoundFrame.setTag(1);
        addViewType(1, allNoBoundFrame, 1);
        mLayoutParent.addView(allNoBoundFrame, mLayoutParams);
        // The all-types and hot lists come back through refreshAllTypeAndHotList, which fills this
        // frame while it is on top.
        mPresenter.requestAllNoBoundConfigData(1, needRefresh);
    }

    @Override
    public void goSpecNoBoundEquipPage(View removeview, EquipTypeConfigDataItem typeConfigDataItem, boolean needRefresh) {
        mLayoutParent.removeView(removeview);
        mBaseTitle.setTitle(typeConfigDataItem.name);
        EquipSpecNoBoundFrame specNoBoundFrame = new EquipSpecNoBoundFrame(this, mPresenter,typeConfigDataItem);
        specNoBoundFrame.setTag(2);
        addViewType(2, specNoBoundFrame, 2);
        mLayoutParent.addView(specNoBoundFrame, mLayoutParams);
        // The result comes back through refreshList case 2.
        mPresenter.requestTypeEquipConfigData(2, typeConfigDataItem.type);
    }

    public void goBoundEquipPage(View removeview, int type, boolean needRefresh) {
        mLayoutParent.removeView(removeview);
        mBaseTitle.setTitle(SportUtils.toString(R.string.sport_equip_bound_title));
        EquipBoundFrame boundFrame = new EquipBoundFrame(this, mPresenter);
        boundFrame.setTag(0);
        addViewType(0, boundFrame, 0);
        mLayoutParent.addView(boundFrame, mLayoutParams);
        // The result comes back through refreshList case 0.
        mPresenter.requestEquipConfigData(0 , 0, needRefresh);
    }

    protected void initData() {
        registerRepository();
        mIsGoOtherActivity = false;
        // The same object is passed as both arguments.
        mPresenter = new EquipsManagePresenterImpl(EquipsManageActivity.this, EquipsManageActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsGoOtherActivity == true) {
            refreshTopView();
            mIsGoOtherActivity = false;
        }
    }

    @Override
    public void refreshStatus(int type, boolean isBound) {

    }

    @Override
    public void refreshLogo() {

    }

    @Override
    public void refreshName() {

    }

    @Override
    public void ToastInfo(String str) {
        ToastUtils.show(str);
    }

    private void refreshTopView() {
        // Rebuilds the frame that was on top with needRefresh true; tag 2 reuses the type saved by
        // goOtherActivity.
        if ((Integer) mTopView.getTag() == 0) {
            goBoundEquipPage(mTopView, 0, true);
        } else if ((Integer) mTopView.getTag() == 1) {
            goAllNoBoundEquipPage(mTopView, 0, true);
        } else if ((Integer) mTopView.getTag() == 2) {
            goSpecNoBoundEquipPage(mTopView, mTypeConfigDataItem, true);
        }
    }

    @Override
    public void refreshAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> all_type_list, ArrayList<EquipConfigDataItem> hot_list, int type) {
        if (sportHeartRate){ // 心率带进入添加设备中心
            // 从列表中找到 即时心率
            for (EquipTypeConfigDataItem dataItem : all_type_list){
                // Matches the type by its localized display name; every matching type opens a
                // single-type page with no frame removed first.
                if (dataItem.name.equals(getResources().getString(R.string.sport_equip_heart_rate_device))){
                    //跳转到 心率设备类型的设备列表，只显示心率带的设备
                    goSpecNoBoundEquipPage(null, dataItem, true);
                }
            }
        } else {// 非心率带入到添加设备中心界面
            // Forwards only when the all-unbound frame is on top, so the cast matches the frame
            // class.
            if ((Integer) mTopView.getTag() == 1) {
                ((EquipAllNoBoundFrame) mTopView).refreshAllTypeAndHotList(all_type_list, hot_list, type);
            }
        }
    }

    @Override
    public void refreshList(ArrayList<EquipConfigDataItem> list, int type, int equip_type) {
        switch (type) {
            case 0:
                // The presenter keeps the list even when its frame is no longer on top; only the
                // frame update depends on the tag.
                mPresenter.setList(list, 0);
                if ((Integer) mTopView.getTag() == 0) {
                    ((EquipBoundFrame) mTopView).refreshBoundList(list);
                }
                break;
            case 2:
                mPresenter.setList(list, 2);
                if ((Integer) mTopView.getTag() == 2) {
                    ((EquipSpecNoBoundFrame) mTopView).refreshSpecNoBoundList(list);
                }
                break;
        }
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void goChildPage(EquipConfigDataItem configDataItem, boolean isBackPage, boolean isBound) {
        // Only the bound-list frame handles this; on other pages the call does nothing.
        if ((Integer) mTopView.getTag() == 0) {
            ((EquipBoundFrame) mTopView).goChildPage(configDataItem, isBackPage, isBound);
        }
    }

    @Override
    public void showLoading() {
        showPendingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissPendingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The references are cleared after super.onDestroy, and the repository registered in
        // initData is released.
        mLayoutParent = null;
        mPresenter = null;
        unregisterRepository();
    }

    @Override
    public void goOtherActivity(boolean isGoOtherActivity, EquipConfigDataItem equipItem) {
        mIsGoOtherActivity = isGoOtherActivity;
        // Keeps the item's type, name and icon as a type entry, so refreshTopView can rebuild a
        // tag-2 page for that type.
        mTypeConfigDataItem = new EquipTypeConfigDataItem(equipItem.type, equipItem.name, equipItem.icon_url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back-key presses go through the page stack and are consumed; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
            finishCurrentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishCurrentPage() {
        // Sizes 0 and 1 close the activity. Size 2 pops the last kind and shows the bound list.
        // Size 3 closes on heart-rate entry, otherwise pops and shows the all-unbound page.
        // Example: [0,1,2] becomes [0,1], then [0], then the activity finishes.
        switch (mBackViewTypeList.size()) {
            case 0:
                finish();
                break;
            case 1:
                finish();
                break;
            case 2:
                mBackViewTypeList.remove(mBackViewTypeList.size() - 1);
                goBoundEquipPage(mTopView, 0, false);
                break;
            case 3:
                if (sportHeartRate){ // 如果是从运动界面心率带添加进入该界面，那么后退就不是返回到 第二层设备列表
                    finish();
                }else {
                    mBackViewTypeList.remove(mBackViewTypeList.size() - 1);
                    goAllNoBoundEquipPage(mTopView, 0, false);
                }
                break;
        }
    }

    private void registerRepository() {
        SPRepository.get(MyEquipRepository.class).register();
    }

    /**
     * Static and public, unlike registerRepository; onDestroy uses it to balance the registration
     * made in initData.
     */
    public static void unregisterRepository()
    {
        SPRepository.get(MyEquipRepository.class).unregister();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach the superclass onCreate, which a static method cannot
     * call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
