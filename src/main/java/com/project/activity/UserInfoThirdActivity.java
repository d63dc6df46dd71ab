/*
 * Third page of the profile editor. It takes the node and match IDs from the second page and asks,
 * on a yes/no wheel, whether the user has run a match before. A yes answer reveals fields for that
 * match's name and best result. The result is kept as a total number of seconds, shown as hours,
 * minutes and seconds, and entered through a time picker. On next, a yes answer is stored and
 * checked by checkData3 before moving to UserInfoNextActivity, while a no answer moves on without
 * the check.
 */
package com.project.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel.CommonWheelListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.SSBMAreaInfo;
import com.project.HTTPClient.Node.SSBMUserNode;
import com.project.bean.Emerelation;
import com.project.utils.LogUtil;
import com.project.views.TimePickerWheel;
import com.project.views.TimePickerWheel.CallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑资料页面（第三页）
 */
public class UserInfoThirdActivity extends BaseActivity implements OnClickListener, CommonWheelListener {

    /**
     * 返回按钮
     */
    @ViewInject(R.id.backImageButton)
    private ImageButton backImageButton;

    /**
     * Image beside the match field; opens the same yes/no wheel as the field itself.
     */
    @ViewInject(R.id.countyImg)
    private ImageView viewButton;

    @ViewInject(R.id.match_name)
    private EditText editName;
    @ViewInject(R.id.match_score)
    private TextView editScore;
    @ViewInject(R.id.match)
    private TextView editMatch;
    /**
     * Container for the match name and result fields; shown only while the answer is yes (index
     * 0).
     */
    @ViewInject(R.id.viewLayout)
    private LinearLayout viewLayout;

    /**
     * MyBroadcastReciver实例
     */
    MyBroadcastReciver myBroadcastReciver;

    private LayoutInflater inflater = null;

    private Dialog dialog = null;

    /**
     * 下一步按钮
     */
    @ViewInject(R.id.next)
    private Button nextButton;
    private String user_id;
    private String id;
    private int matchID;
    private int selectMatchID;
    private String name;
    private String sex;
    private String cellphone;
    private String emecontact;
    private String emephone;

    private String emerelation;
    private ImageView emerelationImg;
    private String csize_id;
    private File certphoto;
    private String certtype;
    private String certnu;
    private String country;

    private String date;
    private String address;
    private ArrayList<Emerelation> emerelations;
    private String matchProject;
    private String textCountry;
    private String textAddress;
    private String textSize;
    private HashMap<String, String> emerelationsMap = new HashMap<String, String>();
    private int index;
    private String[] emerelationsStrings;
    private String provinceID;
    private String areaID;
    private String cityID;

    private TimePickerWheel timePicker;
    private TextView sure = null;
    private TextView cancel = null;
    /**
     * Index 0 means 是 and 1 means 否, matching the order of the wheel entries in createDialog.
     */
    private int currentYesIndex;
    private String currentYes;
    private int pickYesIndex;
    private String pickYes;

    private SSBMUserNode userNode = new SSBMUserNode();
    private SSBMAreaInfo areaInfo = new SSBMAreaInfo();
    /**
     * Seconds confirmed in the time picker. It stays 0 until the picker is confirmed, and while it
     * is 0 submitData keeps the node's earlier result.
     */
    private int joinResult;

    @Override
    protected void bindListener() {
        backImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitData();

            }
        });

        // A new dialog is built on each click and replaces the dialog field that onClick
        // dismisses.
        editMatch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = createDialog();
                dialog.show();
            }
        });
        viewButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = createDialog();
                dialog.show();
            }
        });
        // The score opens the time picker rather than a wheel.
        editScore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
    }

    /**
     * Builds a full-width bottom wheel with the fixed entries 是 then 否, preselecting
     * currentYesIndex. The pick fields are reset from the current ones, so sure without scrolling
     * keeps the old answer.
     */
    private Dialog createDialog() {
        View v = inflater.inflate(R.layout.common_wheel_dialog, null);
        CommonWheel commonWheel = (CommonWheel) v.findViewById(R.id.common_wheel);
        sure = (TextView) v.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        List<String> list;

            list = new ArrayList<String>();
            list.add("是");
            list.add("否");
            commonWheel.initView(list);
            commonWheel.setDefaultValue(currentYesIndex);
            pickYes = currentYes;
            pickYesIndex = currentYesIndex;


        commonWheel.setCommonWheelListener(this);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * isJoinMatch 0 maps to 否 at index 1 with the details hidden. Any other value maps to 是 at
     * index 0 and fills the details from the node.
     */
    @Override
    protected void initData() {
        userNode = (SSBMUserNode) getIntent().getSerializableExtra(
                "userNode");
        Bundle bundle = getIntent().getExtras();
        selectMatchID = bundle.getInt("selectMatchID");
        matchID = bundle.getInt("matchID");
        Log.d("selectMatchID", selectMatchID + "");
        Log.d("matchID", matchID + "");
        Log.d("wangshang", "ww"+userNode.isJoinMatch+userNode.joinName+userNode.joinBestResult);
        if (userNode.isJoinMatch==0) {
            editMatch.setText("否");
            viewLayout.setVisibility(View.INVISIBLE);
            currentYesIndex = 1;
            currentYes = "否";

        } else {
           editMatch.setText("是");
            currentYes = "是";
            viewLayout.setVisibility(View.VISIBLE);
            editName.setText(userNode.joinName);
            // Splits total seconds into parts; for example 3725 gives 1 hour, (3725 - 3600) / 60 =
            // 2 minutes and 3725 - 3600 - 120 = 5 seconds.
            int result = userNode.joinBestResult;
            int hour=result/3600;
            int minute;
            minute=(result-hour*3600)/60;
            int second;
            second=result-hour*3600-minute*60;
            editScore.setText(hour+"小时"+minute+"分"+second+"秒");
            currentYesIndex = 0;
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_userinfo_third);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // On sure, the picker's hour, minute and second are shown and summed into joinResult; for
        // example 1, 2 and 5 give 3600 + 120 + 5 = 3725.
        timePicker = new TimePickerWheel(context, new CallBack() {

            @Override
            public void sure() {
                editScore.setText(timePicker.getHour() +"小时 "
                        + timePicker.getMinute()+"分钟"+timePicker.getSecond()+"秒");
                joinResult=timePicker.getHour()*3600+timePicker.getMinute()*60+timePicker.getSecond();

            }

        });

        // The picker callback touches editScore only when it fires later, after this injection.
        ViewUtils.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView injects the views before initData fills them and bindListener
        // attaches handlers.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        bindListener();

        // Registered here and unregistered in onDestroy. Besides the actions the second page
        // registers, it also listens for finishYes.
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.maxwit.jsuccess");
        filter.addAction("com.maxwit.setClickEnable");
        filter.addAction("com.maxwit.ChooseEmerelation");
        filter.addAction("com.maxwit.finishYes");
        registerReceiver(myBroadcastReciver, filter);
    }

    /**
     * A yes answer gives the node isJoinMatch 1, the entered name and, if the picker was
     * confirmed, the new result in seconds. A no answer sets isJoinMatch 0 and leaves the earlier
     * name and result in the node.
     */
    private void submitData() {
        if (currentYesIndex == 0) {
            userNode.isJoinMatch = 1;
            userNode.joinName = getEidtTextString(editName);
            if (joinResult>0) {
                userNode.joinBestResult = joinResult;
            }

        } else {
            userNode.isJoinMatch = 0;
        }
        // Only a yes answer goes through checkData3. A null or empty message means it passed;
        // otherwise the message is shown and the page stays open.
        if (currentYesIndex==0) {
            String data= userNode.checkData3();
            if (TextUtils.isEmpty(data)) {
                // 校验通过，进入下一页
                Intent intent = new Intent();
                intent.setClass(context, UserInfoNextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("matchID", matchID);
                bundle.putInt("selectMatchID", selectMatchID);
                bundle.putSerializable("userNode", userNode);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtil.showLongToast(context, data);
            }

        }else {
            // 未参加过比赛，直接进入下一页
            Intent intent = new Intent();
            // Forwards the same keys as the yes path, so the next page reads both paths the same
            // way.
            intent.setClass(context, UserInfoNextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("matchID", matchID);
            bundle.putInt("selectMatchID", selectMatchID);
            bundle.putSerializable("userNode", userNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReciver);
        super.onDestroy();
    }

    /**
     * 广播接收器
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Closes on the success action, as the second page does, so both pages go when it
            // arrives.
            if (action.equals("com.maxwit.jsuccess")) {
                LogUtil.i("maxwit", "报名成功广播" + action);
                finish();
            }
            // Sets the match field text from the application map entry under "aSex". It does not
            // change currentYesIndex or whether the details are shown.
            if (action.equals("com.maxwit.finishYes")) {
                String sex = ShanPaoApplication.hashMap.get("aSex");
                editMatch.setText(sex);
            }
        }

    }

    @Override
    public void onPick(int index, String currentValue) {
        // Stored on every pick. The answer, the field text and the details visibility follow only
        // when sure is pressed.
        pickYes = currentValue;
        pickYesIndex = index;
    }

    /**
     * Sure commits the pick and shows it, then shows the details for index 0 or hides them
     * otherwise, and dismisses. Cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.sure:
                currentYes = pickYes;
                currentYesIndex = pickYesIndex;
                editMatch.setText(currentYes);
                if (currentYesIndex==0) {
                    viewLayout.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE hides the details but keeps their space in the layout.
                    viewLayout.setVisibility(View.INVISIBLE);
                }
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }

    }

    // 获取编辑框文本
    private String getEidtTextString(EditText edit) {
        // An empty field yields an empty string, which becomes joinName for checkData3.
        return edit.getText().toString();
    }

}
