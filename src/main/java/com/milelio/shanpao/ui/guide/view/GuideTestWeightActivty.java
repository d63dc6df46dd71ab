/*
 * Screen where the user sets height and weight on two scale views; the chosen numbers are mirrored
 * into two text labels. onCreate does not run its body directly: it hands a closure to the
 * permission aspect's around advice, and the static onCreate_aroundBody0 then runs the setup.
 * Every exit (title back, bottom back, hardware back, electronic-measure button) reads the labels
 * and posts them as a user-info change. The callbacks then either finish the screen or, when
 * mIsClickSkip is set, open ElectronicMainActivity. In that case onPause finishes this screen.
 */
package com.milelio.shanpao.ui.guide.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;
import com.milelio.shanpao.ui.guide.view.adapter.ScaleView;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuideTestWeightActivty extends SPBaseActivity implements View.OnClickListener{

    /**
     * Built once in the static block and reused for every onCreate join point on this class.
     */
    private static JoinPoint.StaticPart sOnCreateJoinPoint = null;
    private TextView mHighSetting;
    private TextView mWeightSetting;
    private TextView mWeightMeasure;
    private ScaleView mHighScaleView;
    private ScaleView mWeightScaleView;
    /**
     * Set only by the electronic-measure button; it decides whether request callbacks open the
     * electronic screen and whether onPause finishes this activity.
     */
    private boolean mIsClickSkip = false;

    static {
        initJoinPoints();
    }

    /**
     * Describes onCreate's signature (one Bundle parameter, void return) so the aspect runtime can
     * report it in the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GuideTestWeightActivty.java", GuideTestWeightActivty.class);
        sOnCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.guide.view.GuideTestWeightActivty",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 48);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    /**
     * Order matters: the platform onCreate must run first, and the layout must be set before
     * initView looks up views.
     */
    static final void onCreate_aroundBody0(GuideTestWeightActivty activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_test_weight_activity);
        activity.initData();
        activity.initView();
    }

    // onCreate runs through the permission aspect's around advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(sOnCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Element order must match the casts in the closure's run method.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GuideTestWeightActivty$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice threw, including checked exceptions, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    private void initView() {
        mHighSetting = (TextView) findViewById(R.id.test_weight_high_setting);
        mWeightSetting = (TextView) findViewById(R.id.test_weight_weight_setting);

        mWeightMeasure = (TextView) findViewById(R.id.test_weight_by_electronic);
        mWeightMeasure.setOnClickListener(this);

        mHighScaleView = (ScaleView) findViewById(R.id.test_weight_high_scaleview);
        // Height scale spans 20 to 220 in steps of 1, with 30 blocks and a starting center of 170.
        mHighScaleView.setMaxNumber(220);
        mHighScaleView.setMinNumber(20);
        mHighScaleView.setScaleNumber(1);
        mHighScaleView.setAllBlockNum(30);
        mHighScaleView.setTextSize(30);
        mHighScaleView.setCenterNum(170);
        // The label starts from the stored height, truncated by the int cast (175.9 shows as 175),
        // so it can differ from the scale's center of 170 until the scale moves.
        mHighSetting.setText(String.valueOf((int)UserInfo.get().getHeight()));
        // The label, not the scale, is what gets sent on save, so this listener keeps the saved
        // value in step with what the user picks.
        mHighScaleView.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onChanged(int mCurrentNum) {
                mHighSetting.setText(String.valueOf(mCurrentNum));
            }
        });

        mWeightScaleView = (ScaleView) findViewById(R.id.test_weight_weight_scaleview);
        // Weight uses the same 20 to 220 range and step, centered at 70.
        mWeightScaleView.setMaxNumber(220);
        mWeightScaleView.setMinNumber(20);
        mWeightScaleView.setScaleNumber(1);
        mWeightScaleView.setAllBlockNum(30);
        mWeightScaleView.setTextSize(30);
        mWeightScaleView.setCenterNum(70);
        // Starts from the stored weight, truncated to an int just as height is.
        mWeightSetting.setText(String.valueOf((int)UserInfo.get().getWeight()));
        mWeightScaleView.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onChanged(int mCurrentNum) {
                mWeightSetting.setText(String.valueOf(mCurrentNum));
            }
        });
        findViewById(R.id.test_weight_title_back).setOnClickListener(this);
        findViewById(R.id.ll_test_weight_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test_weight_title_back:
            // Both back controls save the labels; leaving the screen happens in the request
            // callback.
            case R.id.ll_test_weight_back:
                Map<String, Object> params = null;
                params = Request.createParams("UserInfo", "changeUserInfo");
                // Integer.valueOf parses the label text, which is only ever set from ints here.
                params.put("weight", Integer.valueOf(mWeightSetting.getText().toString()));
                params.put("height", Integer.valueOf(mHighSetting.getText().toString()));
                modifyPersonalInfo(params);
                break;
            case R.id.test_weight_by_electronic:
                // Set before the request so the callbacks open the electronic screen instead of
                // finishing this one.
                mIsClickSkip = true;
                Map<String, Object> params1 = null;
                params1 = Request.createParams("UserInfo", "changeUserInfo");
                params1.put("weight", Integer.valueOf(mWeightSetting.getText().toString()));
                params1.put("height", Integer.valueOf(mHighSetting.getText().toString()));
                modifyPersonalInfo(params1);
                break;
        }
    }

    private void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the skip flag is set, moving to the next activity finishes this one, so back from
        // there does not return here.
        if (mIsClickSkip) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a save; finishing is left to the request callback.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            Map<String, Object> params = null;
            params = Request.createParams("UserInfo", "changeUserInfo");
            params.put("weight", Integer.valueOf(mWeightSetting.getText().toString()));
            params.put("height", Integer.valueOf(mHighSetting.getText().toString()));
            modifyPersonalInfo(params);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a pending dialog, then posts the change. All three callbacks dismiss the dialog and
     * then branch on mIsClickSkip the same way, so the user leaves this screen even if the save
     * fails.
     */
    public void modifyPersonalInfo(Map<String, Object> map) {
        showPendingDialog();
        Request.post(this, map, new ResCallBack<UserInfo>() {

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(error_msg);
                if (mIsClickSkip) {
                    Intent miguelectronicintent = new Intent(GuideTestWeightActivty.this, ElectronicMainActivity.class);
                    miguelectronicintent.putExtra("electronic_type", 2);
                    miguelectronicintent.putExtra("hadtest", 2);
                    startActivity(miguelectronicintent);
                } else {
                    finish();
                }
            }

            @Override
            public void onSuccess(UserInfo t, String msg) {
                dismissPendingDialog();
                // Copies the server's returned fields into the shared UserInfo and persists it, so
                // other screens read the saved height and weight.
                UserInfo.get().setNick_name(t.getNick_name());
                UserInfo.get().setSex(t.getSex());

                UserInfo.get().setBirthday(t.getBirthday());
                UserInfo.get().setHeight(t.getHeight());
                UserInfo.get().setWeight(t.getWeight());

                SPService.getUserService().saveUserInfo(UserInfo.get());

                // Only refreshes the chat user cache when both the RongIM instance and its client
                // exist.
                if(RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    // String concatenation turns a null nickname or avatar into the text "null"
                    // rather than passing null.
                    io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(String.valueOf(UserInfo.get().getUser_id()), "" + UserInfo.get().getNick_name(),
                            Uri.parse("" + UserInfo.get().getAvatar_src()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                }

                if (mIsClickSkip) {
                    Intent miguelectronicintent = new Intent(GuideTestWeightActivty.this, ElectronicMainActivity.class);
                    miguelectronicintent.putExtra("electronic_type", 2);
                    miguelectronicintent.putExtra("hadtest", 2);
                    startActivity(miguelectronicintent);
                } else {
                    finish();
                }

            }

            @Override
            public void onErrCode(String code, String error_msg) {
                dismissPendingDialog();
                // Error codes are shown through Codes rather than as raw text, unlike onFailure.
                Codes.Show(GuideTestWeightActivty.this, code);
                if (mIsClickSkip) {
                    Intent miguelectronicintent = new Intent(GuideTestWeightActivty.this, ElectronicMainActivity.class);
                    miguelectronicintent.putExtra("electronic_type", 2);
                    miguelectronicintent.putExtra("hadtest", 2);
                    startActivity(miguelectronicintent);
                } else {
                    finish();
                }
            }
        });
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Gives the static advised body a way to call the superclass onCreate, which it could not
     * reach directly.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
