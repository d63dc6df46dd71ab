/*
 * Runs the headphone pairing screen: a root layout holding a title bar and one swappable frame,
 * either the searching frame or the bound frame. onCreate goes through the permission aspect to
 * onCreateBody. That body builds the presenter, asks it to get and turn on Bluetooth, lays out the
 * views and registers for EventBus events. The presenter calls back through the MiguHPView methods
 * to open Bluetooth, choose a frame or finish, and MiguHPEvent deliveries swap frames or close the
 * screen. The title bar stays at child 0, so any later child is the current frame.
 */
package com.milelio.shanpao.ui.equip.miguheadphone;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.miguheadphone.presenter.MiguHPresenter;
import com.milelio.shanpao.ui.equip.miguheadphone.presenter.impl.MiguHPresenterImpl;
import com.milelio.shanpao.ui.equip.miguheadphone.view.MiguHPView;
import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.MiguHPBoundFrame;
import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.MiguHPSearchingFrame;
import com.milelio.shanpao.ui.first.login.BaseTitle;

import de.greenrobot.event.EventBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiguHeadPhoneActivity extends SPBaseActivity implements MiguHPView {
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // Returns no title params; initView adds its own title bar to the root instead.
        return null;
    }

    public String TAG = "MiguHeadPhoneActivity";

    /**
     * 开启蓝牙设置
     */
    public final static int OPEN_BLUETOOTH_SETTING = 1;

    /**
     * join point of onCreate, passed to the permission aspect
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * Created in onCreateBody before initData uses it, and set to null in onDestroy after its own
     * teardown.
     */
    private MiguHPresenter presenter;

    /**
     * 背景
     */
    private LinearLayout root;
    /**
     * 标题栏
     */
    private BaseTitle baseTitle;

    static {
        // Builds the onCreate static join point once at class load, before any instance runs
        // onCreate.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("MiguHeadPhoneActivity.java", MiguHeadPhoneActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.equip.miguheadphone.MiguHeadPhoneActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 36);
    }

    /**
     * The presenter must exist before initData, which calls it. initView then builds the title,
     * the searching frame and the loading dialog. EventBus registration comes last, so events
     * arrive only after root is set.
     */
    static final void onCreateBody(MiguHeadPhoneActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_headphone_background);
        activity.presenter = new MiguHPresenterImpl(activity);
        activity.initData();
        activity.initView();
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs inside the permission aspect's advice
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The advice runs onCreateBody through the closure, and rethrow passes on any
            // Throwable unwrapped.
            aspect.adviceOnActivityCreate(new MiguHeadPhoneOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void openBluetooth() {
        // Asks the system to enable Bluetooth; the answer comes back to onActivityResult under
        // OPEN_BLUETOOTH_SETTING.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_SETTING);
    }

    @Override
    public void startDetailFrame() {
        // Passes the saved equipment name, empty when none is stored, and a tip string to the
        // presenter, which chooses which frame to show.
        presenter.chooseFrame(SharedPreferencesUtils.getSharedPreferences(this,
                "heart_rate_equip_name", ""), getResources().getString(R.string.sport_equip_jabra_tip));
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void showNoFrame() {
        // Shows the low-version warning and closes the screen.
        ToastUtils.show(R.string.sport_equip_low_version_warning);
        finish();
    }

    @Override
    public void showBoundFrame() {
        // Only children after the title bar at index 0 are frames, so the last child is removed
        // only when there are at least two. For example, the title plus the searching frame gives
        // 2: the searching frame is removed and the bound frame takes its place, which leaves 2
        // again.
        if (root.getChildCount() > 1) {
            root.removeView(root.getChildAt(root.getChildCount() - 1));
        }
        MiguHPBoundFrame boundFrame = new MiguHPBoundFrame(this);
        root.addView(boundFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Closes the loading dialog that initView showed, now that a frame is in place.
        dismissPendingDialog();
    }

    @Override
    public void showSearchingFrame() {
        if (root.getChildCount() > 1) {
            root.removeView(root.getChildAt(root.getChildCount() - 1));
        }
        MiguHPSearchingFrame searchingFrame = new MiguHPSearchingFrame(this, this);
        root.addView(searchingFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dismissPendingDialog();
    }

    protected void initView() {
        root = findViewById(R.id.ll_headphone_main);
        root.setBackgroundColor(getResources().getColor(R.color.skin_title_background));

        /*生成标题栏，并在标题栏中增加返回按钮，设置标题栏字色*/
        baseTitle = new BaseTitle(this);
        baseTitle.addHomeActionDefault(this);
        baseTitle.setTitle(SportUtils.toString(R.string.sport_equip_jabra_name));
        baseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.deep_ss_gray));
        // The title must be added before any frame so it sits at index 0, which the frame-swap
        // checks rely on. The dialog is shown after showSearchingFrame because that method
        // dismisses it.
        root.addView(baseTitle);
        /*加入扫描蓝牙的大弹框*/
        showSearchingFrame();
        /*显示loading弹框*/
        showPendingDialog();
    }

    protected void initData() {
        /*获取并开启蓝牙*/
        presenter.getAndOpenBle();
    }

    protected void bindListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*P销毁*/
        presenter.onDestroy();
        // Cleared after the presenter's own onDestroy, so the activity keeps no reference to it
        // after teardown.
        presenter = null;
        /*清空背景*/
        root.removeAllViews();
        // Stops event delivery to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, which means the user refused to turn
        // Bluetooth on, so the screen closes.
        if (requestCode == OPEN_BLUETOOTH_SETTING && resultCode == 0) {
            /*未打开蓝牙直接关闭*/
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*屏蔽返回键*/
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consumes the back key press, so the hardware back key never closes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A null event is ignored. SEARCHING and BOUND remove the view carried by the event and add a
     * new frame with the root's default layout params rather than the MATCH_PARENT params that
     * showSearchingFrame uses. UNBOUND clears the saved equipment name, so the next
     * startDetailFrame reads an empty name, and then closes the screen.
     */
    public void onEventMainThread(MiguHPEvent event) {
        if (event != null) {
            switch (event.getIndex()) {
                case MiguHPEvent.MIGU_HEAD_PHONE_EVENT_SEARCHING:
                    root.removeView(event.getView());
                    MiguHPSearchingFrame searchingFrame = new MiguHPSearchingFrame(this, this);
                    root.addView(searchingFrame);
                    break;
                case MiguHPEvent.MIGU_HEAD_PHONE_EVENT_UNBOUND:
                    SharedPreferencesUtils.saveSharedPreferences(this, "heart_rate_equip_name", "");
                    finish();
                    break;
                case MiguHPEvent.MIGU_HEAD_PHONE_EVENT_BOUND:
                    root.removeView(event.getView());
                    MiguHPBoundFrame boundFrame = new MiguHPBoundFrame(this);
                    root.addView(boundFrame);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * rethrows any throwable unchanged, checked ones included
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred as RuntimeException where this is called, a checked Throwable
        // passes without a throws clause; callers write throw rethrow(...) so the compiler sees
        // onCreate end there.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static onCreateBody reach the superclass onCreate through super.
        super.onCreate(savedInstanceState);
    }
}
