/*
 * Screen for creating a step-target competition in a run group. onCreate reads the group id from
 * the intent, builds the form and wheel pickers with default dates and target, then wires the
 * clicks. Submitting checks the name and dates and posts a create request. Without a reward, it
 * then opens the new competition; with a reward, it launches payment. In that case a broadcast
 * receiver waits for the payment result and posts a check request with the trade number before
 * opening the competition. isUploading blocks clicks while the create request is in flight, and
 * step_id carries the created id from the create reply into the check request.
 */
package com.milelio.shanpao.ui.groups.group.step.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;

import java.util.ArrayList;
import java.util.Calendar;

public class GroupStepCreateActivity extends BaseActivity implements View.OnClickListener {


    private CommonTitle profile;
    private EditText et_name;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_target;
    private EditText et_explain;
    private CheckBox cb_award;
    private View layout_time1;
    private View layout_time2;
    private View layout_target;
    private View layout_price;
    private Button btn_apply;
    private LinearLayout layout_award;

    private Item_Time item_time1;
    private Item_Time item_time2;
    private Item_Value item_target;
    private Item_Value item_price;
    private TextView tv_price;
    private EditText et_total;

    /**
     * Start and end in epoch milliseconds; initView sets defaults, and each time picker's sure
     * callback overwrites its own value.
     */
    private long time1;
    private long time2;
    /**
     * Daily step goal from the target picker; it is sent as steps_rule.
     */
    private int target;
    /**
     * Stays 0 when the intent carries no run_group_id extra.
     */
    private int run_group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before bindListener, because bindListener uses the layout views that
        // initView finds; reversed, the listeners would be set on null.
        initData();
        initView();
        bindListener();
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras().containsKey("run_group_id")) {
            run_group_id = getIntent().getExtras().getInt("run_group_id");
        }
    }

    @Override
    protected void initView() {
        // Must come before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.group_create_step);
        initTitle();
        et_name = ((EditText) findViewById(R.id.et_name));
        tv_time1 = ((TextView) findViewById(R.id.tv_time1));
        tv_time2 = ((TextView) findViewById(R.id.tv_time2));
        tv_target = ((TextView) findViewById(R.id.tv_target));
        cb_award = ((CheckBox) findViewById(R.id.cb_award));
        et_total = ((EditText) findViewById(R.id.et_total));
        tv_price = ((TextView) findViewById(R.id.tv_price));
        et_explain = ((EditText) findViewById(R.id.et_explain));
        layout_time1 = findViewById(R.id.layout_time1);
        layout_time2 = findViewById(R.id.layout_time2);
        layout_target = findViewById(R.id.layout_target);
        layout_price = findViewById(R.id.layout_price);
        btn_apply = ((Button) findViewById(R.id.btn_apply));
        layout_award = ((LinearLayout) findViewById(R.id.layout_award));
        // Reward fields start hidden to match the unchecked box; the checkbox listener below shows
        // and hides them.
        layout_award.setVisibility(View.GONE);
        item_time1 = new Item_Time(context, Item_Time.MODE_YMD);
        item_time1.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                time1 = item_time1.getTime();
                tv_time1.setText(SportUtils.toDateY_M_D(time1));
            }
        });
        item_time2 = new Item_Time(context, Item_Time.MODE_YMD);
        item_time2.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                time2 = item_time2.getTime();
                tv_time2.setText(SportUtils.toDateY_M_D(time2));
            }
        });
        item_time1.getLeftTxt().setText(R.string.group_competition_begain);
        item_time2.getLeftTxt().setText(R.string.group_competition_over);
        // Default start is tomorrow at 00:00:00.000 local time; for example, run on the 10th,
        // time1 is midnight starting the 11th.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        time1 = c.getTimeInMillis();
        // Adding 7 days and then taking away one second gives the last second of the seventh day:
        // a start of the 11th at 00:00:00 yields an end of the 17th at 23:59:59.
        c.add(Calendar.DATE, 7);
        c.add(Calendar.SECOND, -1);
        time2 = c.getTimeInMillis();
        // Keeps the pickers and labels in step with the defaults, so opening a picker shows the
        // same date the label does.
        item_time1.setTime(time1);
        item_time2.setTime(time2);
        tv_time1.setText(SportUtils.toDateY_M_D(time1));
        tv_time2.setText(SportUtils.toDateY_M_D(time2));
        ArrayList<String> strs = new ArrayList<>();
        int index = 0;
        // Builds 2000, 3000, ... 30000, which is 29 choices; j counts positions, so index ends at
        // 6, the position of 8000, which is passed as the starting selection.
        for (int i = 2000, j = 0; i <= 30000; i += 1000, j++) {
            strs.add(String.valueOf(i));
            if (i == 8000) {
                index = j;
            }
        }
        item_target = new Item_Value(context,
                strs,
                SportUtils.toString(R.string.home_step_right),
                index);
        item_target.setCallBack(
                new Item_Address.CallBack() {
                    @Override
                    public void sure() {
                        // The label and the field are both updated from the same picker value, so
                        // they cannot drift apart.
                        setTarget(item_target.getValue());
                        target = Integer.parseInt(item_target.getValue());
                    }
                });
        // Reads the picker's starting selection, so target is set even if the user never opens the
        // picker.
        target = Integer.valueOf(item_target.getValue());
        setTarget(item_target.getValue());
        ArrayList<String> priceChoices = new ArrayList<>();
        // Award choices from 1 to 20, shown with the shanpao_yuan unit label; index 0 is passed as
        // the starting selection.
        for (int i = 1; i <= 20; i ++){
            priceChoices.add(String.valueOf(i));
        }
        // tv_price is not filled in here; it shows only what the layout gives until this picker is
        // confirmed, and submitting rejects it while it is empty.
        item_price = new Item_Value(context,
                priceChoices,
                SportUtils.toString(R.string.shanpao_yuan),
                0);
        item_price.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                tv_price.setText(item_price.getValue());
            }
        });
        cb_award.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout_award.setVisibility(View.VISIBLE);
                } else {
                    layout_award.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitle() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getLeftRes().setOnClickListener(this);
    }

    @Override
    protected void bindListener() {
        layout_time1.setOnClickListener(this);
        layout_time2.setOnClickListener(this);
        layout_target.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    /**
     * Created on the first paid submit and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * True from just before the create request is posted until its reply arrives; it gates both
     * onClick and postCreateStep.
     */
    private boolean isUploading = false;

    @Override
    public void onClick(View v) {
        // While a create request is in flight, every click is ignored, the title's back button
        // included.
        if (!isUploading) {
            switch (v.getId()) {
                case R.id.left_res:
                    finish();
                    break;
                case R.id.layout_time1:
                    item_time1.show();
                    break;
                case R.id.layout_time2:
                    item_time2.show();
                    break;
                case R.id.layout_target:
                    item_target.show();
                    break;
                case R.id.layout_price:
                    item_price.show();
                    break;
                case R.id.btn_apply:
                    postCreateStep();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Id from the create reply, kept for checkCash after payment.
     */
    private int step_id;

    private void postCreateStep() {
        if (!isUploading) {
            String name = et_name.getText().toString();
            // A name of only spaces counts as empty.
            if (name.trim().length() == 0) {
                ToastUtil.showShortToast(context, R.string.group_game_name_cant_null);
            } else if (time1 < System.currentTimeMillis()) {// 开始时间早于当前时间
                ToastUtil.showShortToast(context, R.string.group_game_start_time_wrong);
            } else if (time2 != 0 && time1 >= time2) {//结束时间不为空时，开始时间不早于结束时间。
                ToastUtil.showShortToast(context, R.string.group_game_end_time_wrong);
            } else {
                String intro = et_explain.getText().toString();
                boolean is_reward = cb_award.isChecked();
                GroupStepCreateRequest request = new GroupStepCreateRequest();
                request.setUser_id(xUserInfo.getUser_id());
                request.setUser_token(xUserInfo.getUser_token());
                request.setGroup_id(run_group_id);
                request.setTitle(name);
                request.setIntro(intro);
                // 1 means a reward is set, 2 means none.
                request.setIs_reward(is_reward ? 1 : 2);
                // Converts ms to whole seconds before the int cast; for example, 1,700,000,000,000
                // ms becomes 1,700,000,000.
                request.setActivity_time((int) (time1 / 1000));
                request.setFinish_time((int) (time2 / 1000));
                request.setSteps_rule(target);
                // Reward checks run after the request is built but before isUploading is set, so
                // each early return leaves the form usable.
                if (is_reward) {
                    String str_sum = et_total.getText().toString();
                    String str_price = tv_price.getText().toString();
                    if (str_sum.length() == 0){
                        ToastUtil.showShortToast(context, R.string.group_input_reward_total_money);
                        return;
                    }
                    if (str_price.length() == 0){
                        ToastUtil.showShortToast(context, R.string.group_choose_reward);
                        return;
                    }
                    int sum = Integer.valueOf(str_sum);
                    int price = Integer.valueOf(str_price);
                    // The total must cover at least one award; for example, a total of 10 with an
                    // award of 20 is refused.
                    if (sum < price){
                        ToastUtil.showShortToast(context, R.string.group_reward_money_low);
                        return;
                    }
                    // Both amounts are sent multiplied by 100: a total of 50 goes out as 5000.
                    request.setSum_money(sum * 100);
                    request.setReward_assign(price * 100);
                    // Registered before the request is posted, so the receiver is ready before
                    // payment starts; a repeat call does nothing.
                    regReceiver();
                }
                // Set before posting, so a second tap during the request is dropped.
                isUploading = true;
                Request.post(context, request, new ResCallBack<GroupStepCreateResponse>() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        isUploading = false;
                        ToastUtil.showShortToast(context, responseString);
                    }

                    @Override
                    public void onSuccess(GroupStepCreateResponse response, String s) {
                        // Saved before branching, because the paid path needs it later in
                        // checkCash.
                        step_id = response.getStep_id();
                        // Reads the checkbox again when the reply arrives, so the branch follows
                        // its state at that moment.
                        boolean is_reward = cb_award.isChecked();
                        if (is_reward) {
                            // The activity stays open on this path, so its receiver can pick up
                            // the payment broadcast.
                            GoTo.toPay(context, SportUtils.toString(R.string.group_step_game_pay),
                                    response.getTotal_fee(), response.getOut_trade_no());
                        } else {
                            GoTo.toGroupStepActivity(context, response.getStep_id());
                            finish();
                        }
                        // Cleared on both branches; in the paid branch the activity stays open and
                        // usable while payment proceeds.
                        isUploading = false;
                    }

                    @Override
                    public void onErrCode(String code, String message) {
                        Codes.Show(context, code);
                        isUploading = false;
                    }
                });
            }
        }

    }

    private void setTarget(String str) {
        // Wraps the value in an orange font tag, with SportUtils.toString given the "--" marker
        // and the value, then places it in set_target_tip and renders the result as HTML.
        String s = "<font color='#FC4C02'>--</font>";
        s = SportUtils.toString(s, "--", str);
        tv_target.setText(Html.fromHtml(SportUtils.format(R.string.set_target_tip, s)));
    }

    private void regReceiver() {
        // Only the first call builds and registers a receiver, so repeated paid submits never
        // register it twice.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("vertify_module".equals(intent.getAction())) {
                        PayVerticalResponseBean bean = intent.getParcelableExtra("after_pay");
                        // A missing after_pay extra only shows a message; no check request is
                        // sent.
                        if (bean != null) {
                            ToastUtil.showShortToast(context, R.string.group_game_pay_completed);
                            // The dialog stays up while checkCash runs; its failure path closes
                            // it, and its success path ends the activity.
                            showProgressDialog(context, true);
                            checkCash(bean.getOut_trade_no());
                        } else {
                            ToastUtil.showShortToast(context, R.string.group_game_pay_callback_null);
                        }
                    }
                }
            };
            // Android 13 (API 33) added the receiver export flags; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, new IntentFilter("vertify_module"));
            }
        }
    }

    /**
     * Relies on step_id having been set by the create reply before payment finished.
     */
    private void checkCash(String out_trade_no) {
        GroupStepCreateCheckRequest request = new GroupStepCreateCheckRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setStep_id(step_id);
        request.setOut_trade_no(out_trade_no);
        Request.post(context, request, new ResCallBack<GroupStepCreateCheckResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupStepCreateCheckResponse response, String s) {
                ToastUtil.showShortToast(context, R.string.group_game_confirm_success);
                // Navigates with main_id from the check reply rather than the stored step_id.
                GoTo.toGroupStepActivity(context, response.getMain_id());
                finish();
            }

            @Override
            public void onErrCode(String code, String message) {
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if a receiver was ever registered; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
