/*
 * Lets the user view and change daily targets for three sport types (1 steps, 2 running, 3
 * cycling), switched by tapping tagged icons. Targets load either from SportModel or from a
 * StepSettingGetRequest into two maps: mTargetMap holds the last saved values and mTargetMapTemp
 * the values being edited, with distances kept in whole kilometres. The tapeline picker writes
 * into mTargetMapTemp, and a custom background drawable draws the chosen value as an arc measured
 * against the type's largest option. Switching type or destroying the activity calls
 * saveCurrTarget, which posts a StepSettingSetRequest only when the edited value differs from the
 * saved one. onCreate goes through PermissionAspect's advice before the layout is built.
 */
package com.milelio.shanpao.ui.person;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingGetRequest;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingGetResponse;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingSetRequest;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.person.view.TapelineView;
import com.milelio.shanpao.widget.MarkedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SportsTargetSettingActivity extends SPBaseActivity implements View.OnClickListener {

    public static final String EXTRA_CURR_WHICH = "curr_which";
    public static final String EXTRA_FROM_MY = "from_my_setting";

    /**
     * Static description of onCreate's execution, built once in the static block below and
     * combined with each call's target and argument by Factory.makeJP.
     */
    private static JoinPoint.StaticPart sOnCreateJoinPoint;

    static {
        Factory factory = new Factory("SportsTargetSettingActivity.java", SportsTargetSettingActivity.class);
        sOnCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.SportsTargetSettingActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 104);
    }

    NetworkAnomalyLayout mNetworkAnomalyLayout;

    ImageView mStepIv;
    ImageView mRunIv;
    ImageView mCyclingIv;
    View mCenterView;
    MarkedTextView mTargetMtv;
    TextView mTargetDescTv;
    TextView mCaloryValueTv;
    TapelineView mTapelineView;

    /**
     * Keyed by sport type 1 to 3; refreshCurrWhichValue looks up the current type's description
     * and picker options here.
     */
    Map<Integer, String> mTargetDescMap;
    Map<Integer, List<Integer>> mTargetValuesMap;

    int mCurrWhich; // 1：步数，2：跑步，3：骑行

    boolean mIsFromMySetting = false;

    UserInfo mUser = UserInfo.get();

    Map<Integer, Integer> mTargetMap; // 仅仅是保存
    /**
     * Edited values per type, changed by the tapeline picker; saveCurrTarget compares them against
     * mTargetMap to decide whether anything needs sending. Both maps are created together, so
     * either both are null or both exist.
     */
    Map<Integer, Integer> mTargetMapTemp;

    /**
     * Fills the fixed picker options: steps 2000 to 20000 in steps of 2000 (10 values), running 2
     * to 50 km (49 values), cycling 4 to 80 km (77 values). The last entry of each list is the
     * full-circle value in the background drawable.
     */
    public SportsTargetSettingActivity() {
        mTargetDescMap = new HashMap<Integer, String>();
        mTargetValuesMap = new HashMap<Integer, List<Integer>>();
        mTargetDescMap.put(1, SportUtils.toString(R.string.sports_set_target_desc_step));
        mTargetDescMap.put(2, SportUtils.toString(R.string.sports_set_target_desc_run));
        mTargetDescMap.put(3, SportUtils.toString(R.string.sports_set_target_desc_cycling));
        List<Integer> stepValueList = new ArrayList<Integer>();
        for (int i = 2000; i <= 20000; i += 2000) {
            stepValueList.add(i);
        }
        mTargetValuesMap.put(1, stepValueList);
        List<Integer> runValueList = new ArrayList<Integer>();
        for (int i = 2; i <= 50; i += 1) {
            runValueList.add(i);
        }
        mTargetValuesMap.put(2, runValueList);
        List<Integer> cyclingValueList = new ArrayList<Integer>();
        for (int i = 4; i <= 80; i += 1) {
            cyclingValueList.add(i);
        }
        mTargetValuesMap.put(3, cyclingValueList);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sports_set_sports_target));
    }

    // The creation body runs through PermissionAspect's activity-create advice
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sOnCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order must match OnCreateAroundClosure.run, which reads index 0 as the activity, 1
            // as the Bundle and 2 as the join point.
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new OnCreateAroundClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, leaves this method unchanged through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reached only through the closure's run, so the activity's real setup happens when
     * PermissionAspect's advice proceeds.
     */
    static final void onCreateBody(SportsTargetSettingActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.createContent(savedInstanceState);
    }

    private void createContent(Bundle savedInstanceState) {
        // The base onCreate has to run before setContentView and the findViewById calls that
        // follow.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sports_target_setting);
        findViewById(R.id.ll_content).setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { 0xfffa8a34,
                0xffea3d1b }));
        mNetworkAnomalyLayout = (NetworkAnomalyLayout) findViewById(R.id.netWorkAnomalyLayout);
        mStepIv = (ImageView) findViewById(R.id.iv_step_target);
        mRunIv = (ImageView) findViewById(R.id.iv_run_target);
        mCyclingIv = (ImageView) findViewById(R.id.iv_cycling_target);
        mCenterView = findViewById(R.id.ll_center);
        mTargetMtv = (MarkedTextView) findViewById(R.id.markedTextView);
        mTargetDescTv = (TextView) findViewById(R.id.tv_target_desc);
        mCaloryValueTv = (TextView) findViewById(R.id.tv_calory_value);
        mTapelineView = (TapelineView) findViewById(R.id.tapelineView);

        // Retrying from the network error view repeats the whole load, either from SportModel or
        // from the server.
        mNetworkAnomalyLayout.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                getSportsTarget();
            }
        });

        // These integer tags are the sport types that onClick reads to switch mCurrWhich; views
        // without an Integer tag are ignored there.
        mStepIv.setTag(1);
        mRunIv.setTag(2);
        mCyclingIv.setTag(3);
        mStepIv.setOnClickListener(this);
        mRunIv.setOnClickListener(this);
        mCyclingIv.setOnClickListener(this);
        mTargetMtv.setFontSize(45, 13);
        mTargetMtv.setTextCenter(true);
        mTargetMtv.getTextPaint().setColor(getResources().getColor(R.color.text1));
        mTargetMtv.getMarkPaint().setColor(getResources().getColor(R.color.text4));

        // Without the extra the screen starts on steps (type 1).
        mCurrWhich = getIntent().getIntExtra(EXTRA_CURR_WHICH, 1);
        mIsFromMySetting = getIntent().getBooleanExtra(EXTRA_FROM_MY, false);
        // Icons are set before the load so the selection shows even while the targets are still
        // being fetched.
        refreshCurrWhichView();
        getSportsTarget();

        mCenterView.setBackgroundDrawable(new Drawable() {

            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                // Draws on the largest centred square: radius holds the shorter side and circles
                // use radius / 2. For a 400x300 canvas, centerX starts at 50, radius is 300, so
                // the centre becomes (200, 150) and the outer circle has radius 150.
                int centerX = 0;
                int centerY = 0;
                int radius = 0;
                if (canvas.getWidth() > canvas.getHeight()) {
                    centerX = (canvas.getWidth() - canvas.getHeight()) / 2;
                    radius = canvas.getHeight();
                } else {
                    centerY = (canvas.getHeight() - canvas.getWidth()) / 2;
                    radius = canvas.getWidth();
                }
                centerX += radius / 2;
                centerY += radius / 2;

                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0x10ffffff);
                canvas.drawCircle(centerX, centerY, radius / 2, mPaint);

                // A second translucent fill at 80% of the outer radius (120 in the 400x300
                // example) stacks on the first, so the inner disc looks brighter.
                mPaint.setColor(0x10ffffff);
                canvas.drawCircle(centerX, centerY, radius / 2.f * 0.8f, mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0x66ffffff);
                mPaint.setStrokeWidth(DimensionUtils.getPixelFromDp(3f));
                canvas.drawCircle(centerX, centerY, radius / 2.f * 0.65f, mPaint);

                mPaint.setColor(0xddffffff);
                // The progress arc shares the track circle's radius, 65% of the outer one (97.5 in
                // the example).
                float roundRadius = radius / 2.f * 0.65f;
                List<Integer> valuesList = mTargetValuesMap.get(mCurrWhich);
                // Stays at 0.01 when the maps are not loaded yet or the lookup throws, so a short
                // arc still shows. Example: a step target of 8000 against the largest option 20000
                // gives 0.4, an arc of 144 degrees.
                float valuePersent = 0.01f;
                try {
                    valuePersent = mTargetMapTemp.get(mCurrWhich) / ((float) valuesList.get(valuesList.size() - 1));
                } catch (Exception e) {
                }
                RectF arcRect = new RectF(centerX - roundRadius, centerY - roundRadius, centerX + roundRadius, centerY + roundRadius);
                // Starting at -90 degrees puts zero at the top of the circle, and the arc sweeps
                // clockwise.
                canvas.drawArc(arcRect, -90, valuePersent * 360, false, mPaint);

                float currRot = valuePersent * 360;
                // Finds the arc's end point by measuring the angle from the top: x uses sine and y
                // subtracts cosine. At 144 degrees the dot sits right of centre and below it.
                float floatingX = (float) (centerX + Math.sin(Math.toRadians(currRot)) * arcRect.width() / 2.0);
                float floatingY = (float) (centerY - Math.cos(Math.toRadians(currRot)) * arcRect.width() / 2.0);
                mPaint.setColor(0xffffffff);
                mPaint.setShader(new RadialGradient(floatingX, floatingY, mPaint.getStrokeWidth() * 2f, 0xffffffff, 0x33ffffff,
                        Shader.TileMode.CLAMP));
                canvas.drawCircle(floatingX, floatingY, (mPaint.getStrokeWidth() / 2f * 1.2f), mPaint);
                // The shader is cleared so the next draw starts with plain colour fills.
                mPaint.setShader(null);

            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
        mTapelineView.setOnChooseListener(new TapelineView.OnChooseListener() {
            @Override
            public void onChoosed(int currValue) {
                // Only the edited map changes here; the value reaches the server when
                // saveCurrTarget runs on a type switch or in onDestroy.
                mTargetMapTemp.put(mCurrWhich, currValue);
                refreshCurrWhichValue();
                switch (mCurrWhich) {
                    case 2:
                        Analy.onEvent("changeRunAim");
                        break;
                    case 3:
                        Analy.onEvent("changeRideAim");
                        break;

                    default:
                        Analy.onEvent("changeStepAim");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the current type's target if it was edited; the request uses the application
        // instance as its context, not this activity.
        saveCurrTarget();
        switch (mCurrWhich) {
            case 2:
                Analy.onEvent("confirmRunAim");
                break;
            case 3:
                Analy.onEvent("confirmRideAim");
                break;

            default:
                Analy.onEvent("confirmStepAim");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Object objTag = v.getTag();
        if (objTag != null && objTag instanceof Integer) {
            // The outgoing type's edit is saved before mCurrWhich changes, because saveCurrTarget
            // always works on the current type.
            saveCurrTarget();
            mCurrWhich = (Integer) objTag;
            refreshCurrWhichView();
            // A null mTargetMap means the earlier load did not succeed, so the targets are fetched
            // again instead of displayed.
            if (mTargetMap == null) {
                getSportsTarget();
            } else {
                refreshCurrWhichValue();
            }
        }
    }

    void getSportsTarget() {
        // When SportModel already has every target, both maps are filled at once with no request.
        // Running and cycling are divided by 1000 with integer division, so 5500 becomes 5 km.
        if (SportModel.getInstance().isAllTargetsExits()) {
            mTargetMap = new HashMap<Integer, Integer>();
            mTargetMapTemp = new HashMap<Integer, Integer>();
            mTargetMap.put(1, SportModel.getInstance().getTargetByType(1));
            mTargetMapTemp.put(1, SportModel.getInstance().getTargetByType(1));
            mTargetMap.put(2, SportModel.getInstance().getTargetByType(2) / 1000);
            mTargetMapTemp.put(2, SportModel.getInstance().getTargetByType(2) / 1000);
            mTargetMap.put(3, SportModel.getInstance().getTargetByType(3) / 1000);
            mTargetMapTemp.put(3, SportModel.getInstance().getTargetByType(3) / 1000);
            refreshCurrWhichValue();
        } else {
            showPendingDialog();
            StepSettingGetRequest req = new StepSettingGetRequest();
            req.setUser_id(mUser.getUser_id());
            req.setUser_token(mUser.getUser_token());
            Request.post(getApplicationContext(), req, new ResCallBack<StepSettingGetResponse>() {

                @Override
                public void onErrCode(String errCode, String errMsg) {
                    dismissPendingDialog();
                    Codes.Show(getApplicationContext(), errCode);
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable e) {
                    dismissPendingDialog();
                    // Shows the error view whose refresh button calls getSportsTarget again.
                    mNetworkAnomalyLayout.showNetworkAnomaly(1, 1);
                }

                @Override
                public void onSuccess(StepSettingGetResponse response, String responseString) {
                    dismissPendingDialog();
                    // A null response or list leaves the maps as they were. Types other than 1 to
                    // 3 are skipped, and a type missing from the list has no entry, so
                    // refreshCurrWhichValue shows nothing for it.
                    if (response != null && response.getList() != null) {
                        mTargetMap = new HashMap<Integer, Integer>();
                        mTargetMapTemp = new HashMap<Integer, Integer>();
                        for (StepSettingGetResponse.StepSetting stepSetting : response.getList()) {
                            if (stepSetting.getType() == 1) { // 步数
                                mTargetMap.put(1, stepSetting.getType_value());
                                mTargetMapTemp.put(1, stepSetting.getType_value());
                            } else if (stepSetting.getType() == 2) { // 跑步
                                mTargetMap.put(2, stepSetting.getType_value() / 1000);
                                mTargetMapTemp.put(2, stepSetting.getType_value() / 1000);
                            } else if (stepSetting.getType() == 3) { // 骑行
                                mTargetMap.put(3, stepSetting.getType_value() / 1000);
                                mTargetMapTemp.put(3, stepSetting.getType_value() / 1000);
                            }
                        }
                        refreshCurrWhichValue();
                    }
                }

            });
        }
    }

    void saveCurrTarget() {
        // Nothing is sent before the targets have loaded or when the current type has no value.
        if (mTargetMap == null || mTargetMapTemp.get(mCurrWhich) == null) {
            return;
        }
        // The type and value are copied into finals because the callback can run after mCurrWhich
        // has changed to another type.
        final int currWhich = mCurrWhich;
        final int target = mTargetMapTemp.get(currWhich);
        if (target == mTargetMap.get(currWhich)) {
            return;
        }
        StepSettingSetRequest req = new StepSettingSetRequest();
        req.setUser_id(mUser.getUser_id());
        req.setUser_token(mUser.getUser_token());
        req.setSet_type(currWhich);
        if (currWhich == 2 || currWhich == 3) {
            // Running and cycling are edited in kilometres but sent multiplied by 1000, the unit
            // they arrived in; 12 km is sent as 12000.
            req.setSet_value(target * 1000);
        } else {
            req.setSet_value(target);
        }
        Request.post(
                ShanPaoApplication.getInstance(),
                req,
                new ResCallBack<StepSettingSetRequest>() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable e) {
                        ToastUtils.show(responseString);
                    }

                    @Override
                    public void onSuccess(StepSettingSetRequest response, String responseString) {
                        // Recording the sent value as saved stops later calls from posting it
                        // again. Steps also update StepManager's target for today, and SportModel
                        // receives the value in its own unit, 1000 per km for distances.
                        mTargetMap.put(currWhich, target);
                        if (currWhich == 1) {
                            StepManager.setTodayTargetSteps(target);
                            SportModel.getInstance().setTarget(currWhich, target);
                        } else if (currWhich == 2) {
                            SportModel.getInstance().setTarget(currWhich, target * 1000);
                        } else if (currWhich == 3) {
                            SportModel.getInstance().setTarget(currWhich, target * 1000);
                        }
                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg) {
                        Codes.Show(getApplicationContext(), errCode);
                    }
                });

    }

    void refreshCurrWhichView() {
        if (mCurrWhich == 1) {
            Analy.onEvent("set_target_walk");
            mStepIv.setImageResource(R.drawable.ic_step_orange_circle);
            mRunIv.setImageResource(R.drawable.ic_run_white_circle);
            mCyclingIv.setImageResource(R.drawable.ic_cycling_white_circle);
            // Only the steps case changes visibility: opened from the user's settings, the step
            // icon and the line below it are shown; otherwise the running and cycling icons are
            // hidden.
            if (mIsFromMySetting) {
                mStepIv.setVisibility(View.VISIBLE);
                findViewById(R.id.view_line_below_step).setVisibility(View.VISIBLE);
            } else {
                mRunIv.setVisibility(View.GONE);
                mCyclingIv.setVisibility(View.GONE);
            }
        } else if (mCurrWhich == 2) {
            // Types 2 and 3 only swap which icon is orange and leave visibility as it is.
            Analy.onEvent("set_target_run");
            mStepIv.setImageResource(R.drawable.ic_step_white_circle);
            mRunIv.setImageResource(R.drawable.ic_run_orange_circle);
            mCyclingIv.setImageResource(R.drawable.ic_cycling_white_circle);
        } else {
            Analy.onEvent("set_target_cycle");
            mStepIv.setImageResource(R.drawable.ic_step_white_circle);
            mRunIv.setImageResource(R.drawable.ic_run_white_circle);
            mCyclingIv.setImageResource(R.drawable.ic_cycling_orange_circle);
        }
    }

    void refreshCurrWhichValue() {
        // Nothing is displayed until the current type's target has loaded.
        if (mTargetMapTemp == null || mTargetMapTemp.get(mCurrWhich) == null) {
            return;
        }
        int currWhichValue = mTargetMapTemp.get(mCurrWhich);
        mTargetMtv.setText(String.valueOf(currWhichValue));
        if (mCurrWhich == 1) {
            mTargetMtv.setMark(SportUtils.toString(R.string.sports_home_unit_step));
            // Step calories depend on sex, height and weight. The distance types pass the value
            // times 1000 together with the weight, so 10 km is passed as 10000.
            int step = SportUtils.getCalFromStep(mUser.getSex(), mUser.getHeight(), mUser.getWeight(), currWhichValue);
            mCaloryValueTv.setText(String.valueOf(step));
        } else {
            mTargetMtv.setMark("KM");
            int cal = SportUtils.getUserCalorie(mUser.getWeight(), currWhichValue * 1000);
            mCaloryValueTv.setText(String.valueOf(cal));
        }
        mTargetDescTv.setText(mTargetDescMap.get(mCurrWhich));
        // The picker gets the current type's option list and is positioned at the current value;
        // its choose listener feeds back into mTargetMapTemp.
        mTapelineView.setValueList(mTargetValuesMap.get(mCurrWhich), currWhichValue);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
