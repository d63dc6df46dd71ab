/*
 * Lets the user set a daily goal on one seek bar for three kinds of target, step count, run
 * distance and cycling distance, with Type choosing which one is on screen. Each kind turns seek
 * bar progress into a value through its own min, step and current-value fields, and setText
 * refreshes the estimated distance, calorie and time labels as the thumb moves. onCreate reads the
 * intent and draws the defaults, then getSetting fetches the saved goals and redraws with them.
 * Pressing next sends the goal through setSetting. On success the screen either finishes or, in
 * chained mode, moves from Step to Run to Sports, and the back arrow or Back key walks that chain
 * in reverse.
 */
package com.milelio.shanpao.ui.groups.group.step.set;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zendarel.library.base.util.DrawableUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.sport.SportsTarget;

import de.greenrobot.event.EventBus;

/**
 * Acts as click listener for both the back arrow and the next button, told apart by view id in
 * onClick.
 */
public class StepSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top;
    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_bottom;
    private TextView tv_item2_1;
    private TextView tv_item2_2;
    private TextView tv_item2_3;
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;
    private LinearLayout ll_content3;
    private ImageView img_status;

    private SeekBar seekBar;
    private TextView tv_next;
    private TextView tv_jibu;
    /**
     * 当前设置的目标类型
     */
    private int Type = 1;


    /**
     * Values of Type, also sent as the server's set_type; in chained mode the screens run 1, then
     * 2, then 3.
     */
    public static final int Type_Step = 1;

    public static final int Type_Run = 2;

    public static final int Type_Sports = 3;

    /**
     * Run range 2 to 20 in whole units, so setProgress gives the seek bar a max of (20-2)/1 = 18,
     * and the default run_value of 5 sits at progress 3.
     */
    private int run_max = 20;
    private int run_step = 1;
    private int run_min = 2;


    private int run_value = 5;


    /**
     * Step range 2000 to 20000 in jumps of 2000 gives a seek bar max of 9; the default 8000 maps
     * to progress (8000-2000)/2000 = 3.
     */
    private int step_max = 20000;
    private int step_step = 2000;
    private int step_min = 2000;


    private int step_value = 8000;

    /**
     * Cycling range 4 to 40 gives a max of 36, and the default value 4 sits at progress 0.
     */
    private int cycling_goals_max = 40;
    private int cycling_goals_step = 1;
    private int cycling_goals_min = 4;

    private int cycling_goals_value = 4;

    /**
     * 0跳转单设置1单独单设置
     */
    private int is_separate_call = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it sets Type and is_separate_call, which
        // setProgressDefault reads. initView must come before bindListener and setProgressDefault,
        // which use its views. getSetting runs last because its callback redraws with the server
        // values.
        initData();
        initView();
        bindListener();
        setProgressDefault();
        getSetting();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.setting_target);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);

        ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
        ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);

        tv_item2_1 = (TextView) findViewById(R.id.tv_item2_1);
        tv_item2_2 = (TextView) findViewById(R.id.tv_item2_2);
        tv_item2_3 = (TextView) findViewById(R.id.tv_item2_3);

        img_status = (ImageView) findViewById(R.id.img_status);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_jibu = (TextView) findViewById(R.id.tv_jibu);
        // Fires for user drags and for setProgress calls alike, so the thumb face and bottom
        // labels follow every change of goal type.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                //no opt
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                //no opt
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int index = 0;
                // Picks one of three thumb faces by thirds of the max. With the step max of 9,
                // progress 0 to 2 gives face 1 (2 <= 2.97), 3 to 5 gives face 2 (5 <= 5.94), and 6
                // to 9 gives face 3.
                if (progress <= seekBar.getMax() * 0.33) {
                    index = 1;
                } else if (progress <= seekBar.getMax() * 0.66) {
                    index = 2;
                } else {
                    index = 3;
                }
                // drawable_index starts at 0, which no band uses, so the first callback always
                // sets a thumb.
                if (drawable_index != index) {// 避免不必要的刷新
                    drawable_index = index;
                    if (index == 1) {
                        // Each face is loaded once on first use and then reused from its field.
                        if (drawable_1 == null) {
                            drawable_1 = DrawableUtils.getDrawable(R.drawable.setting_step_face1);
                        }
                        seekBar.setThumb(drawable_1);
                    } else if (index == 2) {
                        if (drawable_2 == null) {
                            drawable_2 = DrawableUtils.getDrawable(R.drawable.setting_step_face2);
                        }
                        seekBar.setThumb(drawable_2);
                    } else {
                        if (drawable_3 == null) {
                            drawable_3 = DrawableUtils.getDrawable(R.drawable.setting_step_face3);
                        }
                        seekBar.setThumb(drawable_3);
                    }
                }
                // 设置底部文字
                setText(progress);
            }
        });
        // The goal number and its unit stay hidden until getSetting answers, so the user does not
        // see the default before the saved value.
        tv_right.setVisibility(View.INVISIBLE);
        tv_left.setVisibility(View.INVISIBLE);
    }

    // 按当前类型刷新界面和进度
    private void setProgressDefault() {
        int next;
        // A separate call ends after this goal, so its button reads complete; in chained mode it
        // reads next step.
        if (is_separate_call == 1) {
            next = R.string.complete;
        } else {
            next = R.string.next_step;
        }
        switch (Type) {
            case Type_Step:
                img_status.setBackgroundResource(R.drawable.setting_step);
                // Step is the only type that shows these two rows and tv_jibu. Going back from Run
                // makes them visible again here.
                ll_content1.setVisibility(View.VISIBLE);
                ll_content3.setVisibility(View.VISIBLE);

                tv_top.setText(R.string.setting_step);
                tv_right.setText(R.string.home_step_right);
                tv_jibu.setVisibility(View.VISIBLE);
                tv_next.setText(next);
                setProgress(step_min, step_max, step_step, step_value);
                break;
            case Type_Run:
                img_status.setBackgroundResource(R.drawable.setting_run);
                ll_content1.setVisibility(View.GONE);
                ll_content3.setVisibility(View.GONE);
                tv_top.setText(R.string.setting_run);
                tv_right.setText(R.string.home_run_right);
                tv_next.setText(next);
                tv_jibu.setVisibility(View.GONE);
                setProgress(run_min, run_max, run_step, run_value);
                break;
            case Type_Sports:
                img_status.setBackgroundResource(R.drawable.setting_sports);
                ll_content1.setVisibility(View.GONE);
                ll_content3.setVisibility(View.GONE);
                tv_top.setText(R.string.cycling_goals);
                tv_jibu.setVisibility(View.GONE);
                tv_right.setText("KM");
                // Sports always reads complete, since setSetting finishes the screen after a
                // cycling goal in either mode.
                tv_next.setText(R.string.complete);
                setProgress(cycling_goals_min, cycling_goals_max, cycling_goals_step, cycling_goals_value);
                break;
            default:
                break;
        }
    }

    private void setProgress(int min, int max, int setp, int value) {
        // Progress counts jumps from min, using integer division. A step value of 9000 gives
        // (9000-2000)/2000 = 3, so it shows as 8000.
        seekBar.setMax((max - min) / setp);
        seekBar.setProgress((value - min) / setp);
    }

    /**
     * 底部信息
     */
    private void setText(int progress) {
        switch (Type) {
            case Type_Step:
                // Reverses setProgress. For progress 3, steps = 2000*3 + 2000 = 8000; seconds =
                // 4000 and minute is about 66.7.
                int steps = step_step * progress + step_min;
                // Distance is the per-step factor from getM times the step count, truncated. Sex 1
                // and height 170 give 0.7055 * 8000 = 5644.
                int meters = (int) (getM(xUserInfo.getSex(), xUserInfo.getHeight()) * steps);
                // 按每步0.5秒估算用时
                int seconds = (int) (steps * 0.5);
                double minute = seconds / 60.0;
                tv_left.setText(steps + "");
                tv_item2_1.setText(SportUtils.toKM(meters));
                tv_item2_2.setText(getUserCalorie(xUserInfo.getWeight(), meters) + "");
                tv_item2_3.setText(SportUtils.decimalFormat1(minute));
                break;
            // 无数据
            case Type_Run:
                // Run and cycling have no time or distance estimate, shown as "--". Calories use
                // the value times 1000, the same scale used when the goal is sent.
                int km = run_step * progress + run_min;
                tv_left.setText(km + "");
                tv_item2_1.setText("--");
                tv_item2_2.setText(getUserCalorie(xUserInfo.getWeight(), km * 1000) + "");
                tv_item2_3.setText("--");
                break;
            // 无数据
            case Type_Sports:
                int cyclingKm = cycling_goals_step * progress + cycling_goals_min;
                tv_left.setText(cyclingKm + "");
                tv_item2_1.setText("--");
                tv_item2_2.setText(getUserCalorie(xUserInfo.getWeight(), cyclingKm * 1000) + "");
                tv_item2_3.setText("--");
                break;
        }
    }
    /**
     * 得到具体可用的M（单位M）
     */
    public static double getM(int type, double height) {
        double m;
        // Sex 1 uses the factor 0.415 and any other value uses 0.413, both scaled by height/100.
        // Height 170 with sex 1 gives 0.7055.
        if (type == 1) {
            m = 0.415 * height / 100;
        } else {
            m = 0.413 * height / 100;
        }
        return m;
    }

    public static int getUserCalorie2(double weight, int seconds, int meters) {
        // Turns seconds into minutes and meters/seconds into a speed before passing them on. With
        // seconds of 0 the double division gives an infinite or NaN speed instead of throwing.
        return calculateUtil.CalcuCalorie(weight, seconds / 60.0, (double) meters / seconds);
    }

    public static int getUserCalorie(double weight, int m) {
        // Linear in distance and weight, truncated. 5644 with weight 60 gives 5644*60/1000*1.036 =
        // 350.8, returned as 350.
        return (int) (m * weight / 1000.0 * 1.036);
    }

    private int getValue() {
        int value = 0;
        // Uses the same value = step * progress + min mapping as setText, so the number sent
        // matches the number shown. Returns 0 if Type is none of the three.
        switch (Type) {
            case Type_Step:
                value = step_step * seekBar.getProgress() + step_min;
                break;
            case Type_Run:
                value = run_step * seekBar.getProgress() + run_min;
                break;
            case Type_Sports:
                value = cycling_goals_step * seekBar.getProgress() + cycling_goals_min;
                break;
        }
        return value;
    }

    @Override
    protected void initData() {
        // Type stays 1 (Step) when the intent carries no "Type" extra.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Type")) {
            Type = getIntent().getExtras().getInt("Type");
        }
        if (getIntent().hasExtra("is_separate_call")) {
            is_separate_call = getIntent().getExtras().getInt("is_separate_call");
        }
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                // The back arrow mirrors onKeyDown. A separate call just closes; in chained mode
                // it moves back one goal, and it closes only from Step.
                if (is_separate_call == 1) {
                    finish();
                } else {
                    if (Type == Type_Run) {
                        Type = Type_Step;
                        setProgressDefault();
                    } else if (Type == Type_Sports) {
                        Type = Type_Run;
                        setProgressDefault();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_next:
                // Sends the goal for the type now on screen; moving to the next screen happens
                // only in the success callback.
                setSetting(Type, getValue());
                break;
        }
    }

    /**
     * Holds the last fetched goal list; it is assigned but not read elsewhere in this class.
     */
    private StepSettingGetResponse bean;

    /**
     * 获取目标设置
     */
    private void getSetting() {
        showProgressDialog(context, false);
        StepSettingGetRequest request = new StepSettingGetRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        Request.post(context, request, new ResCallBack<StepSettingGetResponse>() {
            @Override
            public void onSuccess(StepSettingGetResponse response, String json) {
                closeProgressDialog();
                bean = response;
                // Run and cycling goals come back scaled by 1000 and are divided back with integer
                // division, so 5500 becomes 5. Step goals are used as is, and any other type is
                // ignored.
                if (response != null && response.getList() != null) {
                    for (StepSettingGetResponse.StepSetting step : response.getList()) {
                        if (step.getType() == 1) {
                            step_value = step.getType_value();
                        } else if (step.getType() == 2) {
                            run_value = step.getType_value() / 1000;
                        } else if (step.getType() == 3) {
                            cycling_goals_value = step.getType_value() / 1000;
                        }
                    }
                }
                // Redraws the current type with the fetched values, which moves the seek bar and
                // so refreshes the labels.
                setProgressDefault();
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrCode(String code, String error) {
                closeProgressDialog();
                Codes.Show(StepSettingActivity.this.context, code);
                // On a server error code or a network failure the labels are still revealed,
                // keeping the built-in default values.
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgressDialog();
                ToastUtil.showShortToast(StepSettingActivity.this.context, content);
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.VISIBLE);
            }
        });
    }

    private Drawable drawable_1;
    private Drawable drawable_2;
    private Drawable drawable_3;

    private int drawable_index;

    /**
     * 提交目标设置
     */
    private void setSetting(final int type, int value) {
        showProgressDialog(context, true);
        StepSettingSetRequest request = new StepSettingSetRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setSet_type(type);
        // Run and cycling values are sent times 1000, matching the division in getSetting; step
        // counts go as is.
        if (type == Type_Run) {
            request.setSet_value(value * 1000);
        } else if (type == Type_Sports) {
            request.setSet_value(value * 1000);
        } else {
            request.setSet_value(value);
        }
        // The reply is parsed into StepSettingSetRequest, and the branch follows the set_type it
        // returns, not the local type.
        Request.post(context, request, new ResCallBack<StepSettingSetRequest>() {
            @Override
            public void onSuccess(StepSettingSetRequest response, String json) {
                closeProgressDialog();
                switch (response.getSet_type()) {
                    case 1:
                        Analy.onEvent(StepSettingActivity.this.context, "confirmStepAim");
                        step_value = response.getSet_value();
                        // Type is advanced before setProgressDefault so the next redraw shows the
                        // run goal. In a separate call finish() follows instead.
                        Type = Type_Run;
                        EventBus.getDefault().post(new SportsTarget(1, step_value));
                        // The new step target is pushed to the pedometer service only if
                        // getInstance returns one.
                        StepService service = StepService.getInstance();
                        if (service != null) {
                            service.setTodayTargetSteps(step_value);
                        }
                        if (is_separate_call == 1) {
                            ToastUtil.showShortToast(StepSettingActivity.this.context, getString(R.string.setup_is_complete));
                            finish();
                        } else {
                            setProgressDefault();
                        }
                        break;
                    case 2:
                        Analy.onEvent(StepSettingActivity.this.context, "confirmRunAim");
                        // The event carries the raw scaled value, while run_value keeps the
                        // whole-unit value.
                        run_value = response.getSet_value() / 1000;
                        Type = Type_Sports;
                        EventBus.getDefault().post(new SportsTarget(2, response.getSet_value()));
                        if (is_separate_call == 1) {
                            ToastUtil.showShortToast(StepSettingActivity.this.context, getString(R.string.setup_is_complete));
                            finish();
                        } else {
                            setProgressDefault();
                        }
                        break;
                    // Cycling is the end of the chain, so this branch always finishes, whatever
                    // is_separate_call holds.
                    default:
                        Analy.onEvent(StepSettingActivity.this.context, "confirmRideAim");
                        cycling_goals_value = response.getSet_value();
                        ToastUtil.showShortToast(StepSettingActivity.this.context, getString(R.string.setup_is_complete));
                        EventBus.getDefault().post(new SportsTarget(3, cycling_goals_value));
                        finish();
                }
            }

            @Override
            public void onErrCode(String code, String error) {
                closeProgressDialog();
                Codes.Show(StepSettingActivity.this.context, code);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Generict.ToastShort(StepSettingActivity.this.context, content);
                closeProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In chained mode Back steps to the previous goal instead of leaving; from Step, or for
        // any other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (is_separate_call == 1) {
                finish();
                return true;
            } else {
                if (Type == Type_Run) {
                    Type = Type_Step;
                    setProgressDefault();
                    return false;
                } else if (Type == Type_Sports) {
                    Type = Type_Run;
                    setProgressDefault();
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
