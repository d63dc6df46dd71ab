/*
 * Screen that shows and changes whether the account is linked to the MI service, using third type
 * 13. The "isbound" intent extra sets the starting state, and refreshView then switches the
 * labels, the tip colouring and which controls are visible. While unbound, the main button asks
 * MINet for a login address and opens MiWebBindingActivity. A later EventSportEquipBound with type
 * 13 flips the screen to bound. While bound, the same button syncs steps, the update link syncs
 * user info, and the title's right text unbinds, posts EventSportEquipUnBound(13) and closes the
 * screen.
 */
package com.milelio.shanpao.ui.equip.mi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.CenterDialog;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.event.EventSportEquipUnBound;
import com.milelio.shanpao.ui.equip.mi.response.MISyncUserInfoResponse;
import com.milelio.shanpao.ui.equip.mi.response.MiAddressResponse;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

/**
 * Handles clicks for btSignin and mTvUpdateMi through onClick; the title's right text gets its own
 * listener in bindListener.
 */
public class MIBindingActivity extends SPBaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.bt_signin)
    private Button btSignin;
    @ViewInject(id = R.id.tv_mi_update)
    private TextView mTvUpdateMi;
    @ViewInject(id = R.id.tv_info_content2)
    private TextView tv_content;
    /**
     * Starts from the "isbound" extra, becomes true on a matching bound event and false after a
     * successful unbind; refreshView and onClick both branch on it.
     */
    private boolean isBound = false;

    /**
     * Built once on the first refreshView and reused, so later calls only add a colour span over
     * the same range.
     */
    private SpannableString ss;
    /**
     * Index of the first "2" in the tip string; the coloured range runs from here up to, but not
     * including, endIndex.
     */
    private int starIndex;
    private int endIndex;
    /**
     * Cached tip for the user-info dialog, styled once on first use.
     */
    private SpannableString ssSyncUserInfo;

    /**
     * One dialog instance shared by showDialog and showSyncUserInfoDialog; each call replaces its
     * message and button listener before showing it.
     */
    private CenterDialog mCenterDialog;
    /**
     * Created in the title's getView; refreshView and bindListener use it without a null check, so
     * they rely on that view having been built first.
     */
    private TextView rightText;

    /**
     * Title with the default back action, a title string and a right-hand unbind label; doAction
     * is empty because the label's click is wired in bindListener.
     */
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.sport_equip_suunto_link),
                new BaseTitle.BaseAction() {
                    @Override
                    public View getView(Context context) {
                        rightText = new TextView(MIBindingActivity.this);
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        rightText.setLayoutParams(mParams);
                        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rightText.setTextColor(getResources().getColor(R.color.new_text_high_light));
                        rightText.setGravity(Gravity.CENTER_VERTICAL);//使文字能够垂直居中
                        // Adds 12dp of horizontal padding on each side to widen the tap area
                        // around the label.
                        rightText.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);
                        rightText.setText(R.string.equip_unbind);
                        return rightText;
                    }

                    @Override
                    public void doAction(View view) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering the same subscriber twice if onCreate runs while it is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_sport_equip_mi_login);
        // Injection must follow setContentView so the annotated ids resolve against the inflated
        // layout.
        ViewInjecter.inject(this);
        // initData has to run before initView, because refreshView reads isBound.
        initData();
        initView();
        bindListener();
    }

    protected void initView() {
        refreshView();
    }

    /**
     * Example: if the tip has "2" at index 5 and "6" at index 9, characters 5 to 8 get the
     * highlight colour when bound and the secondary colour when unbound.
     */
    private void refreshView() {
        if (ss == null) {
            String str = SportUtils.toString(R.string.equip_mi_tip1);
            starIndex = str.indexOf("2");
            endIndex = str.indexOf("6");
            ss = new SpannableString(str);
        }
        if (isBound) {
            rightText.setVisibility(View.VISIBLE);
            mTvUpdateMi.setVisibility(View.VISIBLE);
            btSignin.setText(R.string.equip_sync_step_data);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_text_high_light)), starIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            rightText.setVisibility(View.GONE);
            mTvUpdateMi.setVisibility(View.GONE);
            btSignin.setText(R.string.equip_mi_bound);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skin_text_secondary)), starIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(ss);
    }

    protected void initData() {
        // If the extra is absent, isBound keeps its default of false and the screen opens in the
        // unbound state.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("isbound")) {
            isBound = getIntent().getExtras().getBoolean("isbound");
        }
    }

    protected void bindListener() {
        btSignin.setOnClickListener(this);
        mTvUpdateMi.setOnClickListener(this);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnbundingTip();
            }
        });
    }

    /**
     * Only the confirm button logs the analytics event and sends the unbind request; cancel just
     * closes the alert.
     */
    private void showUnbundingTip() {
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                Analy.onEvent("mydevice_garmin_removebinding_confirm");
                postUnbind();
            }

            @Override
            public void onCancel() {

            }
        }).setContentText(SportUtils.toString(R.string.equip_undind_tip)).show();
    }

    /**
     * The pending dialog is dismissed in all three callbacks. Local state only changes on success:
     * it broadcasts the unbind for type 13, clears isBound and closes the screen.
     */
    private void postUnbind() {
        showPendingDialog();
        Request.post(this, MINet.getMIUnbindRequset(), new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                dismissPendingDialog();
                EventBus.getDefault().post(new EventSportEquipUnBound(13));
                isBound = false;
                MIBindingActivity.this.finish();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(MIBindingActivity.this, code);
            }
        });
    }

    /**
     * On success with a non-empty login_address, it opens the web binding screen with that address
     * under "bindingurl"; an empty address only shows a toast. This screen stays open underneath
     * and waits for a bound event.
     */
    private void postBind() {
        showPendingDialog();
        Request.post(this, MINet.getMIBindAdressRequset(), new ResCallBack<MiAddressResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(MiAddressResponse miAddressResponse, String responseString) {
                dismissPendingDialog();
                if (!TextUtils.isEmpty(miAddressResponse.login_address)) {
                    Intent mIntent = new Intent(MIBindingActivity.this, MiWebBindingActivity.class);
                    mIntent.putExtra("bindingurl", miAddressResponse.login_address);
                    MIBindingActivity.this.startActivity(mIntent);
                } else {
                    ToastUtils.show(R.string.equip_url_fail);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(MIBindingActivity.this, code);
            }
        });
    }

    /**
     * No pending dialog is shown here; success and failure only toast.
     */
    private void postSyncStep() {
        Request.post(this, MINet.getMISyncStepRequset(), new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                ToastUtils.show(R.string.equip_sync_success);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(MIBindingActivity.this, code);
            }
        });
        // The sync tip dialog is shown as soon as the request is sent, without waiting for a
        // result; its confirm button closes the screen.
        showDialog();
    }

    /**
     * Runs from the user-info dialog's confirm button. On success it merges the returned fields
     * into the local profile before the toast, and it then opens the sync tip dialog straight
     * away.
     */
    private void postSyncUserInfo() {
        showPendingDialog();
        Request.post(this, MINet.getMISyncUserInfoRequset(), new ResCallBack<MISyncUserInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(MISyncUserInfoResponse response, String responseString) {
                dismissPendingDialog();
                updateUserInfoDB(response);
                ToastUtils.show(R.string.equip_sync_success);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(MIBindingActivity.this, code);
            }
        });
        showDialog();
    }

    /**
     * A zero value counts as "not provided", so only non-zero fields overwrite the stored profile.
     * Example: birthday 0 with weight 60.5 changes only the weight. The birthday number is stored
     * as its decimal string.
     */
    private void updateUserInfoDB(MISyncUserInfoResponse mSyncUserInfoResponse) {
        UserInfo mUserInfo = UserInfo.get();
        if (mSyncUserInfoResponse.birthday != 0) {
            mUserInfo.setBirthday(String.valueOf(mSyncUserInfoResponse.birthday));
        }
        if (mSyncUserInfoResponse.sex != 0) {
            mUserInfo.setSex(mSyncUserInfoResponse.sex);
        }
        if (!FloatUtils.isEquals(mSyncUserInfoResponse.height, 0.0)) {
            mUserInfo.setHeight(mSyncUserInfoResponse.height);
        }

        if (!FloatUtils.isEquals(mSyncUserInfoResponse.weight, 0.0)) {
            mUserInfo.setWeight(mSyncUserInfoResponse.weight);
        }
        // Persists the merged profile through the user service so it outlives this screen.
        SPService.getUserService().saveUserInfo(mUserInfo);
    }

    /**
     * Hides the title and left button on the shared dialog. Button 2 dismisses it and closes the
     * activity, returning false; every other button returns true.
     */
    private void showDialog() {
        if (mCenterDialog == null) {
            mCenterDialog = new CenterDialog(this, false);
        }
        mCenterDialog.setMessage(SportUtils.toString(R.string.equip_sync_tip)).hideLeftButton().hideTitle().setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(CenterDialog dialog, int which) {
                if (which == 2) {
                    dialog.dismiss();
                    MIBindingActivity.this.finish();
                    return false;
                }
                return true;
            }
        });
        mCenterDialog.show();
    }

    /**
     * Colours the tip from the first "*" to the end, and sets 12dp text from the character after
     * it. Example: with "*" at index 10 in a 30-character tip, the colour covers 10 to 29 and the
     * size covers 11 to 29.
     */
    private void showSyncUserInfoDialog() {
        if (mCenterDialog == null) {
            mCenterDialog = new CenterDialog(this, false);
        }
        if (ssSyncUserInfo == null) {
            String str = SportUtils.toString(R.string.equip_sync_userinfo_tip);
            ssSyncUserInfo = new SpannableString(str);
            int starIndex = str.indexOf("*");
            ssSyncUserInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_text_high_light)), starIndex, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssSyncUserInfo.setSpan(new AbsoluteSizeSpan(12, true), starIndex + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mCenterDialog.setMessageCharSequence(ssSyncUserInfo).setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(CenterDialog dialog, int which) {
                // Button 2 starts the user-info sync, which reuses this same dialog for the sync
                // tip and replaces this listener.
                if (which == 2) {
                    postSyncUserInfo();
                }
                return true;
            }
        });
        mCenterDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The same button binds when unbound and syncs steps when bound, so its label is set
            // to match in refreshView.
            case R.id.bt_signin:
                if (isBound) {
                    postSyncStep();
                } else {
                    postBind();
                }

                break;
            case R.id.tv_mi_update:
                showSyncUserInfoDialog();
                break;
        }
    }

    /**
     * Only an event with no equipment list and third_type 13 counts as this binding; it marks the
     * screen bound and redraws it.
     */
    public void onEventMainThread(EventSportEquipBound sportEquipInfo) {
        if (sportEquipInfo != null && sportEquipInfo.sportEquipInfoList == null && sportEquipInfo.third_type == 13) {
            isBound = true;
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this screen once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On every press it closes the progress dialog. If the focused view is an EditText and the
     * press lands outside it, the soft keyboard is hidden first. Other events go to the window,
     * then onTouchEvent, as in the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            closeProgressDialog();
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Back key down closes the screen directly and consumes the event; every other key goes to the
     * default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only for a focused EditText when the touch falls outside its window bounds,
     * edges counting as outside. Example: a field at (40,200) sized 300x50 gives false for a touch
     * at (100,220) and true for one at (100,250).
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
