/*
 * Drives the bind, sync and unbind screen for one third-party device account whose type (17 or 18)
 * arrives in the launching intent, together with a bound flag and a last-sync time. onCreate reads
 * those extras and stops early for any other type. Otherwise it fills the type-specific texts,
 * wires the clicks and subscribes to three network LiveData streams held by the equipment view
 * model. Taps call repository methods whose results come back through those observers, which
 * update the bound and syncing flags and redraw the button and the title action. A bus event from
 * elsewhere marks the account bound, and the title's right-hand text sends the unbind request.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.MyEquipRepository;
import com.milelio.shanpao.ui.equip.MyEquipViewModel;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.BindThirdEquipResponse;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.SyncThirdEquipResponse;
import com.milelio.shanpao.ui.equip.simplethirdequip.response.UnBindThirdEquipResponse;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;

import de.greenrobot.event.EventBus;

/**
 * 三方简易设备
 */

public class SimpleThirdEquipActivity extends SPBaseActivity implements View.OnClickListener {

    private final String tag = "SimpleThirdEquipActivityLog";
    /**
     * Requests go through this repository, and the observers below read their results from the
     * view model it supplies.
     */
    private MyEquipRepository repository = SPRepository.get(MyEquipRepository.class);
    private MyEquipViewModel mMyEquipViewModel = repository.getMyEquipViewModel();
    public static final String DEVICE_TYPE = "device_type";//三方设备类型,17:Corros,18:Weloop
    @ViewInject(id = R.id.my_equip_scroll)
    private ScrollView mainScroll;
    @ViewInject(id = R.id.my_equip_connect_equip)
    private TextView tv_connect_equip;
    @ViewInject(id = R.id.my_equip_bind_prompt0)
    private TextView tv_info_content0;
    @ViewInject(id = R.id.my_equip_bind_prompt1)
    private TextView tv_info_content1;
    @ViewInject(id = R.id.my_equip_bind_prompt2)
    private TextView tv_info_content2;
    @ViewInject(id = R.id.my_equip_bind_prompt3)
    private TextView tv_info_content3;
    @ViewInject(id = R.id.my_equip_bind_prompt4)
    private TextView tv_info_content4;
    @ViewInject(id = R.id.my_equip_btn_login)
    private Button btSignin;
    @ViewInject(id = R.id.my_equip_tv_tosport_record)
    private TextView tv_to_sport_record;
    @ViewInject(id = R.id.my_equip_third_icon)
    private ImageView ivEquipIcon;
    @ViewInject(id = R.id.my_equip_rl_bound)
    private LinearLayout rl_bound;
    @ViewInject(id = R.id.my_equip_tv_synchronized_time)
    private TextView tv_synchronized_time;

    public static final String SYNC_DEFAULT_TIME = "synctime";//上次同步数据的时间
    public static final String IS_BOUND = "isbound";//是否绑定到此三方账户
    //初始化数据
    private String mSyncTime = "";//上次同步数据的时间
    /**
     * Starts from the IS_BOUND extra. It becomes true on the bus event, and false after a
     * successful unbind or a sync error carrying the not-bound code. It decides whether the main
     * button binds or syncs.
     */
    private boolean mAccountStatusBound = false;//是否有绑定三方账户的记录,false为否
    /**
     * Blocks a second sync request while one is in flight; set in onClick and cleared only in the
     * sync observer's onEnd.
     */
    private boolean mAccountDataSynching = false;//是否正在同步三方数据到伴跑,false为否
    private int thirdType = -1; //-1为未定义设备,17:Corros,18:Weloop
    /**
     * Created lazily by syncDataWarningDlg and kept afterwards; the dialog is shown only in the
     * call that creates it.
     */
    private Dialog mSyncWaringDlg = null;
    /**
     * Assigned by the title action's getView. initView, refreshView and setSyncingUI all
     * dereference it, so the title has to be built before initView runs.
     */
    private TextView rightText;


    /**
     * Builds the title from the default back action, a fixed title string and a right-hand text
     * action; tapping that text sends the unbind request for the current thirdType.
     */
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_equip_suunto_link), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                postUnBindingEquip();
            }

            @Override
            public View getView(Context context) {
                // Held in a field so other methods can show, hide, recolour and disable the unbind
                // action; its visibility is decided later in initView.
                rightText = new TextView(SimpleThirdEquipActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rightText.setLayoutParams(lp);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rightText.setTextColor(getResources().getColor(R.color.btn_primary));
                rightText.setGravity(Gravity.CENTER_VERTICAL);
                rightText.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);
                rightText.setText(R.string.equip_unbind);
                return rightText;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(SimpleThirdEquipActivity.this)) {//EventBus初始化
            EventBus.getDefault().register(SimpleThirdEquipActivity.this);
        }
        setContentView(R.layout.activity_sport_equip_simple_login);
        ViewInjecter.inject(this);
        initData();//初始化数据
        if (isFinishing()) return;
        initView();//初始化View
        bindListener();//绑定监听
        observeNetDatas();
    }

    //设置网络请求返回状态监听
    private void observeNetDatas() {
        observeBindThirdEquip();
        observeEquipSyncData();
        observeUnBindThirdEquip();
    }

    protected void initView() {
        // The last-sync row is shown only for a non-null, non-empty time that does not contain
        // "1970"; an empty extra, or a time string containing that year, hides the row.
        if (mSyncTime != null && !mSyncTime.isEmpty() && !mSyncTime.contains("1970")) {
            rl_bound.setVisibility(View.VISIBLE);
            tv_synchronized_time.setText(mSyncTime);
        } else {
            rl_bound.setVisibility(View.GONE);
        }
        updateBaseUI();
        // A bound account shows the sync label and the unbind action; otherwise the type's bind
        // label is shown and unbinding is hidden.
        if (mAccountStatusBound) {
            btSignin.setText(getString(R.string.sport_equip_ezon_synching));
            rightText.setVisibility(View.VISIBLE);
        } else {
            btSignin.setText(getBtnLoginResid());
            rightText.setVisibility(View.GONE);
        }
        // Posting defers the scroll until queued layout work has run, so fullScroll sees the
        // filled-in content.
        mainScroll.post(new Runnable() {
            @Override
            public void run() {
                mainScroll.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部
            }
        });
    }

    /**
     * Maps thirdType to the bind button label: 18 and 17 each get their own string and any other
     * value yields 0. initData finishes the activity for other types before initView could use
     * this.
     */
    public int getBtnLoginResid() {
        int contentResId = 0;
        if (thirdType == 18) {
            contentResId = R.string.sport_equip_weloop_bind;//Welooop
        } else if (thirdType == 17) {
            contentResId = R.string.sport_equip_coros_bind;//corros
        }
        return contentResId;
    }


    /**
     * For types other than 17 and 18 the layout's default texts and icon stay as they are.
     */
    private void updateBaseUI() {
        //设置三方界面的不同显示
        if (thirdType == 18) {
            tv_connect_equip.setText(R.string.sport_equip_weloop_bind_title);//title
            tv_info_content0.setText(R.string.sport_equip_weloop_bind_prompt0);
            tv_info_content1.setText(R.string.sport_equip_weloop_bind_prompt1);//提示类容
            tv_info_content2.setText(R.string.sport_equip_weloop_bind_prompt2);
            tv_info_content3.setText(R.string.sport_equip_weloop_bind_prompt3);
            tv_info_content4.setText(R.string.sport_equip_weloop_bind_prompt4);
            ivEquipIcon.setImageResource(R.drawable.sport_equip_weloop_app_icon);
        } else if (thirdType == 17) {
            tv_connect_equip.setText(R.string.sport_equip_coros_bind_title);//title
            tv_info_content0.setText(R.string.sport_equip_coros_bind_prompt0);
            tv_info_content1.setText(R.string.sport_equip_coros_bind_prompt1);//提示内容
            tv_info_content2.setText(R.string.sport_equip_coros_bind_prompt2);
            tv_info_content3.setText(R.string.sport_equip_coros_bind_prompt3);
            tv_info_content4.setText(R.string.sport_equip_coros_bind_prompt4);
            ivEquipIcon.setImageResource(R.drawable.sport_equip_coros_app_icon);
        }
    }

    /**
     * Reads the three extras; a missing extra or a missing bundle keeps the field defaults of
     * unbound, an empty time and type -1.
     */
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        // A null bundle is replaced by an empty one so the containsKey checks below need no null
        // guard.
        if (mBundle == null) mBundle = new Bundle();
        if (mBundle.containsKey(IS_BOUND)) {
            mAccountStatusBound = mBundle.getBoolean(IS_BOUND);
        }
        if (mBundle.containsKey(SYNC_DEFAULT_TIME)) {
            mSyncTime = mBundle.getString(SYNC_DEFAULT_TIME);
        }
        if (mBundle.containsKey(DEVICE_TYPE)) {
            thirdType = mBundle.getInt(DEVICE_TYPE);
        }
        // finish() does not return from onCreate; onCreate returns after initData when finishing,
        // so initView, bindListener and observeNetDatas do not run for an unknown type.
        if (thirdType != 17 && thirdType != 18) {
            ToastUtils.show(R.string.sport_equip_unkown_equip);
            finish();
        }
    }

    protected void bindListener() {
        btSignin.setOnClickListener(this);
        tv_to_sport_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_equip_btn_login://登录并同步数据
                // With no bound account the tap only requests a login address and returns; the web
                // page opened from that response does the binding.
                if (!mAccountStatusBound) {
                    getBindAddress();//先访问网络获取
                    return;
                }
                // While a sync is running the tap does nothing. The UI is switched and the flag
                // set before the request, so a second tap cannot send a duplicate.
                if (!mAccountDataSynching) {//如果不在同步数据,则可以点击同步数据.
                    setSyncingUI(true);
                    mAccountDataSynching = true;
                    postEquipSyncData();
                }
                break;
            case R.id.my_equip_tv_tosport_record://去运动记录
                Intent intent = new Intent(this, SportRecordActivity.class);
                intent.putExtra("originalIndex", 0);
                startActivity(intent);
                break;
        }
    }


    //设置正在同步数据时的UI显示
    public void setSyncingUI(boolean toSyncing) {
        // Disabling the button and greying the unbind text stops re-syncing and unbinding until
        // onEnd calls this with false.
        if (toSyncing) {
            btSignin.setClickable(false);
            btSignin.setBackgroundResource(R.drawable.shape_bind_button_disable);
            btSignin.setText(R.string.sport_equip_in_sync);
            btSignin.setTextColor(getResources().getColor(R.color.hui));
            rightText.setTextColor(Color.GRAY);
            rightText.setClickable(false);
        } else {
            btSignin.setClickable(true);
            btSignin.setBackgroundResource(R.drawable.shape_bind_button);
            btSignin.setText(getString(R.string.sport_equip_ezon_synching));
            btSignin.setTextColor(getResources().getColor(R.color.white));
            rightText.setTextColor(getResources().getColor(R.color.btn_primary));
            rightText.setClickable(true);
        }
    }

    //刷新页面显示
    private void refreshView() {
        // Becoming unbound also hides the last-sync row, while becoming bound leaves that row as
        // it was.
        if (mAccountStatusBound) {
            rightText.setVisibility(View.VISIBLE);
            btSignin.setText(getString(R.string.sport_equip_ezon_synching));
        } else {
            rl_bound.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            btSignin.setText(getString(getBtnLoginResid()));
        }
    }

    //提示不能停止正在同步数据
    private void syncDataWarningDlg() {
        // Builds the warning dialog from a centred layout. The back key or its OK button closes
        // this activity, and any exception while building it is only printed.
        try {
            if (mSyncWaringDlg == null) {
                mSyncWaringDlg = DialogUtils.getCenterDialog(SimpleThirdEquipActivity.this, R.layout.dialog_sport_equip_suunto_sync_data);
                mSyncWaringDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The repeat-count check reacts only to the first back event. Returning
                        // false leaves the key to the dialog's normal handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            mSyncWaringDlg.dismiss();
                            finish();
                        }
                        return false;
                    }
                });
                Button btn_ok = (Button) mSyncWaringDlg.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btn_ok) {
                            finish();
                        }
                    }
                });
                mSyncWaringDlg.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //进入网页前，先获取跳转地址
    private void getBindAddress() {
        // The pending dialog stays up until one of the three bind callbacks dismisses it.
        showPendingDialog();
        repository.BindThirdEquip(thirdType);
    }

    public void observeBindThirdEquip() {
        NetworkLiveData<SPResponse<BindThirdEquipResponse>> mObservableBindThirdEquip = mMyEquipViewModel.getObservableBindThirdEquip();
        mObservableBindThirdEquip.observe(this, new NetworkObserver<BindThirdEquipResponse>() {
            @Override
            public void onSuccess(@NonNull BindThirdEquipResponse response) {
                dismissPendingDialog();
                // An empty address is treated as a failure and shows a toast instead of opening
                // the web view, which receives both the address and thirdType.
                if (!TextUtils.isEmpty(response.login_address)) {
                    SimpleEquipWebViewActivity.launchActivity(SimpleThirdEquipActivity.this, SimpleEquipWebViewActivity.class, response.login_address, thirdType);
                } else {
                    ToastUtils.show(R.string.equip_url_fail);
                }
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                dismissPendingDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                dismissPendingDialog();
                // Errors are turned into a message by their code through Codes.Show, whereas
                // failures show the message text they carry.
                Codes.Show(SimpleThirdEquipActivity.this, resultCode);
            }
        });
    }

    private void postEquipSyncData() {
        // Results are handled in observeEquipSyncData, whose onEnd clears the syncing state set in
        // onClick.
        repository.SyncThirdEquip(thirdType);
    }

    private void observeEquipSyncData() {
        NetworkLiveData<SPResponse<SyncThirdEquipResponse>> mObservableSyncThirdEquip = mMyEquipViewModel.getmObservableSyncThirdEquip();
        mObservableSyncThirdEquip.observe(this, new NetworkObserver<SyncThirdEquipResponse>() {
            @Override
            public void onSuccess(@NonNull SyncThirdEquipResponse syncThirdEquipResponse) {
                ToastUtils.show(R.string.sport_equip_sync_suc);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                // The result code is passed through Codes.GetCode before matching. On this code
                // the account is treated as unbound and the page goes back to bind mode.
                if ("601034".equals(Codes.GetCode(String.valueOf(resultCode)))) {//同步未绑定设备
                    mAccountStatusBound = false;
                    refreshView();
                }
            }

            // Restores the button and the unbind text and clears the in-flight flag; this is the
            // only place mAccountDataSynching becomes false.
            @Override
            public void onEnd() {
                setSyncingUI(false);
                mAccountDataSynching = false;
            }
        });
    }

    //解绑三方设备
    private void postUnBindingEquip() {
        // Sent with no confirmation and no pending dialog; the outcome arrives in
        // observeUnBindThirdEquip.
        repository.UnBindThirdEquip(thirdType);
    }

    public void observeUnBindThirdEquip() {
        NetworkLiveData<SPResponse<UnBindThirdEquipResponse>> mObservableUnBindThirdEquip = mMyEquipViewModel.getmObservableUnBindThirdEquip();
        mObservableUnBindThirdEquip.observe(this, new NetworkObserver<UnBindThirdEquipResponse>() {
            @Override
            public void onSuccess(@NonNull UnBindThirdEquipResponse unBindThirdEquipResponse) {
                ToastUtils.show(R.string.sport_equip_unbind_suc);
                // Clearing the flag makes refreshView hide the sync row and the unbind action and
                // show the type's bind label again.
                mAccountStatusBound = false;
                refreshView();
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                Codes.Show(SimpleThirdEquipActivity.this, resultCode);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }
        });
    }


    //活动回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //接收三方账户绑定的信息的EventBus事件
    public void onEventMainThread(EventSportEquipBound event) {
        if (event != null) {
            mAccountStatusBound = true;
            refreshView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, then releases the view model through its
        // realease method.
        if (EventBus.getDefault().isRegistered(SimpleThirdEquipActivity.this)) {
            EventBus.getDefault().unregister(SimpleThirdEquipActivity.this);
        }
        mMyEquipViewModel.realease();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press that starts outside a focused EditText hides the soft keyboard; that touch
        // is then passed to the normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
        }

        // For all other touches the window's views get the event first and onTouchEvent runs only
        // if none consumed it; unlike the default Activity dispatch, onUserInteraction is not
        // called here.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press finishes the activity at once and reports the down event as handled
        // instead of passing it to the default key dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds; a null or non-EditText view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Example: an EditText at window position (100, 200), sized 300 by 80, spans x 100–400
            // and y 200–280. A touch at (50, 250) gives true, one at (150, 250) gives false, and
            // points exactly on an edge count as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
