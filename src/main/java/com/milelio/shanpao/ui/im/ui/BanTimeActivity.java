/*
 * Lets a user pick how long to ban another member from a chat and sends that ban to the server.
 * The conversation id and the banned user id come in as intent extras; a preset row or a custom
 * day/hour/minute picker sets blockTime in seconds, and the confirm button posts a BanTalkBean. On
 * success a BanEvent is posted on EventBus and the screen closes. blockTime is the one value
 * shared by the click handler, the picker callback and the request, and any value of zero or below
 * blocks submission.
 */
package com.milelio.shanpao.ui.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.model.bean.BanTalkBean;
import com.milelio.shanpao.ui.im.IMBaseActivity;
import com.milelio.shanpao.ui.im.bean.BanEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BanTimeActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Conversation the ban applies to; stays null when the intent lacks the extra, which blocks
     * submission.
     */
    private String targetId = null;
    /**
     * Stays 0 when the extra is absent; banRequest rejects any value at or below zero.
     */
    private int ban_user_id;
    /**
     * Ban length in seconds: -1 means nothing chosen yet, 0 means the custom picker was opened but
     * not confirmed.
     */
    private int blockTime= -1;

    private TextView custom_time;
    private ImageView check_mark_one, check_mark_two, check_mark_three,check_mark_four;
    private RelativeLayout relative_ten_min, relative_one_hour, relative_twelve_hour, relative_my_custom,relative_one_day;
    private Button ban_sure;

    private Item_MutiValue mutilValue = null;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),SportUtils.toString(R.string.ban_time));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_time);

        // initData runs first even though its picker callback writes to custom_time, which
        // initView assigns; this holds because the callback fires only after the user confirms the
        // picker.
        initData();
        initView();

    }

    protected void initView() {
        check_mark_one = (ImageView)findViewById(R.id.check_mark_one);
        relative_ten_min = (RelativeLayout)findViewById(R.id.relative_ten_min);
        relative_ten_min.setOnClickListener(this);

        check_mark_two = (ImageView)findViewById(R.id.check_mark_two);
        relative_one_hour = (RelativeLayout)findViewById(R.id.relative_one_hour);
        relative_one_hour.setOnClickListener(this);

        check_mark_three = (ImageView)findViewById(R.id.check_mark_three);
        relative_twelve_hour = (RelativeLayout)findViewById(R.id.relative_twelve_hour);
        relative_twelve_hour.setOnClickListener(this);

        check_mark_four = (ImageView)findViewById(R.id.check_mark_four);
        relative_one_day = (RelativeLayout)findViewById(R.id.relative_one_day);
        relative_one_day.setOnClickListener(this);

        custom_time = (TextView)findViewById(R.id.custom_time);
        relative_my_custom = (RelativeLayout)findViewById(R.id.relative_my_custom);
        relative_my_custom.setOnClickListener(this);

        ban_sure = (Button)findViewById(R.id.ban_sure);
        ban_sure.setOnClickListener(this);
    }


    protected void initData() {
        if (getIntent() != null && getIntent().hasExtra("targetId")) {
            targetId = getIntent().getStringExtra("targetId");
        }
        if (getIntent() != null && getIntent().hasExtra("ban_user_id")) {
            ban_user_id = getIntent().getIntExtra("ban_user_id", -1);
        }
        mutilValue = new Item_MutiValue(this.context);
        String[] leftArr = getResources().getStringArray(R.array.left_value);
        String[] middleArr = getResources().getStringArray(R.array.middle_value);
        String[] rightArr = getResources().getStringArray(R.array.right_value);
        List<String> leftValue = Arrays.asList(leftArr);
        List<String> middleValue = Arrays.asList(middleArr);
        List<String> rightValue =Arrays.asList(rightArr);

        mutilValue.initLeftWheel(leftValue,SportUtils.toString(R.string.sp_im_day),1);
        mutilValue.initMiddleWheel(middleValue,SportUtils.toString(R.string.sp_im_hour),1);
        mutilValue.initRightWheel(rightValue,SportUtils.toString(R.string.sp_im_minute),1);

        mutilValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // The wheel values go through parseInt, so the array resources must hold plain
                // numbers or the callback throws.
                int leftValue =Integer.parseInt(mutilValue.getLeftValue());
                int middleValue=Integer.parseInt(mutilValue.getMiddleValue());
                int rightValue=Integer.parseInt(mutilValue.getRightValue());
                // Converts to seconds, for example 1 day, 2 hours and 30 minutes gives 86400 +
                // 7200 + 1800 = 89400.
                blockTime = (leftValue*24*3600 + middleValue*3600 + rightValue*60);

                // All three wheels at zero give 0, which leaves blockTime invalid and shows a hint
                // instead of a label.
                if (blockTime<=0){
                    ToastUtils.showCenterToast(context ,SportUtils.toString(R.string.sp_im_select_ban_time));
                    return;
                }

                // The label lists only non-zero units, so 0 days, 3 hours and 15 minutes reads as
                // 3 with the hour unit followed by 15 with the minute unit.
                StringBuilder customTimeStr =new StringBuilder();
                if (leftValue>0){
                    customTimeStr.append(leftValue);
                    customTimeStr.append(SportUtils.toString(R.string.sp_im_day));
                }
                if (middleValue>0){
                    customTimeStr.append(middleValue);
                    customTimeStr.append(SportUtils.toString(R.string.sp_im_hour));
                }
                if (rightValue>0){
                    customTimeStr.append(rightValue);
                    customTimeStr.append(SportUtils.toString(R.string.sp_im_minute));
                }
                custom_time.setText(customTimeStr);
            }
        });
    }

    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        // Each preset shows its own check mark, hides the other three, sets blockTime and clears
        // the custom label, so only one choice is marked at a time.
        switch (v.getId()) {
            case R.id.relative_ten_min:
                check_mark_four.setVisibility(View.INVISIBLE);
                check_mark_three.setVisibility(View.INVISIBLE);
                check_mark_one.setVisibility(View.VISIBLE);
                check_mark_two.setVisibility(View.INVISIBLE);
                // 600 seconds is ten minutes; the presets are 600, 3600, 43200 and 86400.
                blockTime=600;
                custom_time.setText("");
                break;
            case R.id.relative_one_hour:
                check_mark_four.setVisibility(View.INVISIBLE);
                check_mark_three.setVisibility(View.INVISIBLE);
                check_mark_two.setVisibility(View.VISIBLE);
                check_mark_one.setVisibility(View.INVISIBLE);
                blockTime=3600;
                custom_time.setText("");
                break;
            case R.id.relative_twelve_hour:
                check_mark_four.setVisibility(View.INVISIBLE);
                check_mark_three.setVisibility(View.VISIBLE);
                check_mark_one.setVisibility(View.INVISIBLE);
                check_mark_two.setVisibility(View.INVISIBLE);
                blockTime=3600*12;
                custom_time.setText("");
                break;
            case R.id.relative_my_custom:
                check_mark_four.setVisibility(View.INVISIBLE);
                check_mark_three.setVisibility(View.INVISIBLE);
                check_mark_one.setVisibility(View.INVISIBLE);
                check_mark_two.setVisibility(View.INVISIBLE);
                // Resetting to 0 stops a preset chosen earlier from being submitted while the
                // picker is open; only confirming the picker sets a positive value again.
                blockTime=0;
                custom_time.setText("");
                mutilValue.show();
                break;
            case R.id.relative_one_day:
                check_mark_four.setVisibility(View.VISIBLE);
                check_mark_three.setVisibility(View.INVISIBLE);
                check_mark_one.setVisibility(View.INVISIBLE);
                check_mark_two.setVisibility(View.INVISIBLE);
                blockTime=3600*24;
                custom_time.setText("");
                break;
            case R.id.ban_sure:
                banRequest();
                break;

        }
    }

    private void banRequest() {
        // Both ids are required; missing extras leave targetId null or ban_user_id at 0.
        if (targetId == null || ban_user_id <= 0) {
            ToastUtils.showShortToast(context, SportUtils.toString(R.string.sp_im_ban_info_incomplete));
            return;
        }

        if (blockTime<=0){
            ToastUtils.showShortToast(context ,SportUtils.toString(R.string.sp_im_select_ban_time));
            return;
        }
        // The request bans one user: block_user_ids holds a single id and type is fixed at 1.
        BanTalkBean ban = new BanTalkBean();
        ban.talk_id = targetId;
        ban.type = 1;
        List<Integer> id = new ArrayList<>();
        id.add(ban_user_id);
        ban.block_user_ids = id;
        ban.block_time = blockTime;
        // Each of the three callbacks below dismisses this dialog, so it closes whatever the
        // outcome.
        showPendingDialog(true);
        ban.post(new ResCallBack() {
            @Override
            public void onSuccess(Object obj, String msg) {
                dismissPendingDialog();
                ToastUtils.showCenterToast(context,SportUtils.toString(R.string.sp_im_ban_success));
                BanEvent event = new BanEvent();
                event.is_ban = 1;
                event.ban_user_id = ban_user_id;
                // The event carries is_ban set to 1 and the banned id so subscribers can tell
                // which member was banned.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                dismissPendingDialog();
                // Server error codes are shown through Codes.Show and the screen stays open so the
                // user can try again.
                Codes.Show(context, errCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, error_msg);
            }

        });
    }

}
