/*
 * Loads a signed-in user's registration details for one match, shows them as the first page of a
 * two-step sign-up form, and hands the edited data to UserInfoSecondActivity. getUserDetail
 * fetches a DES-encrypted payload, parses it into userNode and the option lists in areaInfo, then
 * showInfo fills the views. Tapping a field sets the shared `type` code and opens either a wheel
 * dialog (createDialog) or a date dialog (pickTime). Wheel choices are held in pickValue/pickIndex
 * and the date in currentAge until the dialog's sure button commits them in onClick. submitData
 * converts the zero-based indices back to server codes, validates, and starts the next screen; a
 * broadcast closes this screen once sign-up succeeds.
 */
package com.project.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel.CommonWheelListener;
import com.project.views.TimePickerWheel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.CommonNode;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.Node.ParseObjectToNode;
import com.project.HTTPClient.Node.SSBMAreaInfo;
import com.project.HTTPClient.Node.SSBMUserNode;
import com.project.bean.Emerelation;
import com.project.bean.UserPackageNode;
import com.project.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements OnClickListener, CommonWheelListener {
    @ViewInject(R.id.name) //姓名
    private TextView name;
    @ViewInject(R.id.certType) //证件类型
    private TextView certType;
    @ViewInject(R.id.certnu) //证件号码
    private TextView certnu;
    @ViewInject(R.id.date) //出生年月
    private TextView dateText;

    @ViewInject(R.id.backImageButton)
    private ImageButton backImageButton;

    @ViewInject(R.id.bloodText)
    private TextView blood;
    @ViewInject(R.id.cellphone) //手机号码
    private TextView cellphone;
    @ViewInject(R.id.sexText)
    private TextView sexTV;
    @ViewInject(R.id.next) // 下一步
    private Button next;

    FLSSHTTP mHttp = new FLSSHTTP();
    /**
     * Filled from the "matchnode" JSON extra in initData; its ID is sent with the fetch and
     * forwarded to the next screen.
     */
    private MatchNode matchNode = new MatchNode();
    /**
     * Replaced by the parsed server record in getUserDetail, then overwritten with the form values
     * in submitData before validation.
     */
    private SSBMUserNode userNode = new SSBMUserNode();
    /**
     * Holds the cert-type and blood-type option lists that the wheel dialogs show and that turn
     * codes into labels.
     */
    private SSBMAreaInfo areaInfo = new SSBMAreaInfo();

    private LayoutInflater inflater = null;
    private int selectMatchID = 0;
    /**
     * The most recently built dialog; onClick dismisses only this one.
     */
    private Dialog dialog = null;
    private Calendar c = null;
    private TimePickerWheel timerPicker = null;
    private WheelView year = null;
    private WheelView month = null;
    private WheelView day = null;
    /**
     * Birth date seed for the date wheels; mMonth is zero-based, so the defaults stand for
     * 1990-01-01 until a stored date is parsed.
     */
    private int mYear = 1990;
    private int mMonth = 0;
    private int mDay = 1;
    private String mDayStr;
    private String mMonthStr;
    /**
     * Reassigned each time a dialog is built, so they always point at the buttons of the latest
     * dialog.
     */
    private TextView sure = null;
    private TextView cancel = null;

    /**
     * Active picker code: 1000 cert type, 1001 sex, 1002 blood type, 1003 date; set by the click
     * listeners before the dialog is built and read again by createDialog, onPick and onClick.
     */
    private int type;
    /**
     * tempSizeData and tempCountryData keep the raw JSON array text for the next screen; tempCert
     * is the label of the cert type loaded from the server.
     */
    private String tempSizeData, tempCountryData, tempCert;

    private String csizeID;
    private String countryID;
    private String sexID;
    private String certTypeID;
    /**
     * tempCertIndex keeps the cert index loaded from the server, so onClick can tell whether the
     * user switched cert type.
     */
    private int tempCertIndex,currentCertIndex,currentBloodIndex;
    private int currentSexIndex;
    private String provinceID;
    private String cityID;
    private String areaID;
    private String textCountry;
    private String textCity;
    private String textAddress;
    private String id;
    private String currentBlood;
    private String currentSex;
    private String addressDetail;
    private String emerelationsID;
    private ArrayList<Emerelation> emerelations = new ArrayList<Emerelation>();
    private HashMap<String, String> emerelationsMap = new HashMap<String, String>();
    private UserPackageNode nodeJson;
    /**
     * currentAge is the "yyyy-MM-dd" text built by the scroll listener and not yet committed;
     * newDate is the last committed or loaded date.
     */
    private String currentAge,newDate;
    /**
     * Staging for a wheel choice; it is copied into the matching current* fields only when sure is
     * pressed.
     */
    private String pickValue;
    private int pickIndex;
    private String currentCert,textSize;
    @ViewInject(R.id.bloodImg)
    private ImageView bloodImg;
    @ViewInject(R.id.certnuImg)
    private ImageView certnuImg;
    @ViewInject(R.id.dateImg)
    private ImageView dateImg;
    @ViewInject(R.id.sexImg)
    private ImageView sexImg;
    public static final String IMAGE_PATH = "ChildrenGPS";
    private static final int FLAG_CHOOSE_IMG = 5;
    private static final int FLAG_CHOOSE_PHONE = 6;
    private static final int FLAG_MODIFY_FINISH = 7;
    public static final File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/screenshots");

    private static String localTempImageFileName = "";

    /**
     * Server codes are one-based for cert type and sex, so they are stored here as zero-based
     * wheel indices (certtype 2 becomes index 1); the blood id is kept as it is. A sex code of 1
     * shows 男 and any other value shows 女.
     */
    private void showInfo() {
        name.setText(userNode.name);
        certnu.setText(userNode.certnu);
        dateText.setText(userNode.date);
        newDate = userNode.date;
        LogUtil.d("zhangsan", "date:"+userNode.date);
        cellphone.setText(userNode.cellphone);
        currentCertIndex = tempCertIndex = userNode.certtype - 1;
        tempCert = areaInfo.cert(userNode.certtype);
        currentBloodIndex = userNode.blood_id ;
        currentSexIndex = userNode.sex-1;
        currentBlood = areaInfo.blood(userNode.blood_id);
        certType.setText(areaInfo.cert(userNode.certtype));
        blood.setText(areaInfo.blood(userNode.blood_id));
        if(userNode.sex == 1){
        	sexTV.setText("男");
            currentSex = "男";
        }else{
        	sexTV.setText("女");
            currentSex = "女";
        }
        LogUtil.d("zhangsan", "currentCertIndex:"+currentCertIndex +
                "blood:"+currentBloodIndex);
    }


    /**
     * On a response, the APIDATA string is decrypted and its "info" object yields the user record,
     * the size and country arrays, and the cert and blood option lists. The progress dialog is
     * closed and showInfo runs whether parsing succeeds or fails, so a failed parse still shows
     * whatever userNode holds.
     */
    private void getUserDetail() {
        showProgressDialog(context, true);
        mHttp.getBaomingInfo(ShanPaoApplication.getInstance().sUserInfo.getUser_id()
                + "", matchNode.ID, new FLHttpListener() {
            @Override
            public void onHttpDone(JSONObject result) throws JSONException {
                try {
                    String json = result.getString("APIDATA");

                    // APIDATA is encrypted text; the decrypted string must parse as a JSON object
                    // with an "info" member.
                    String dataA = DES.decryptDES(json);
                    JSONObject infoObj = new JSONObject(dataA).getJSONObject("info");
                    JSONObject data = infoObj.getJSONObject("data");
                    //用户信息
                    userNode = ParseObjectToNode.parseSSBMUserNode(data);
                    //加载地区信息
                    areaInfo.loadCityData(userNode.provinceID);
                    // City and area data are loaded from the user's province and city ids before
                    // the next screen needs them.
                    areaInfo.loadAreaData(userNode.cityID);
                    //尺码信息
                    JSONArray aCsize = infoObj.getJSONArray("aCsize");
                    // Kept as strings so they can go into the Bundle for the next screen.
                    tempSizeData = aCsize.toString();
                    JSONArray aCountry = infoObj.getJSONArray("aCountry");
                    tempCountryData = aCountry.toString();
                    //证件类型
                    JSONArray certType = infoObj.getJSONArray("certType");
                    // Entries are appended to areaInfo.certList in server order, so a wheel index
                    // equals the list position; nothing clears the list first.
                    for (int i = 0; i < certType.length(); i++) {
                        JSONObject o = certType.getJSONObject(i);
                        CommonNode n = new CommonNode();
                        n.ID = o.getInt("id");
                        n.name = o.getString("value");
                        areaInfo.certList.add(n);
                    }
                    //血型
                    JSONArray blood = infoObj.getJSONArray("blood");
                    for (int i = 0; i < blood.length(); i++) {
                        JSONObject o = blood.getJSONObject(i);
                        CommonNode n = new CommonNode();
                        n.ID = o.getInt("id");
                        n.name = o.getString("value");
                        areaInfo.bloodList.add(n);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showLongToast(context, "数据解析错误");
                } catch (Exception e) {
                    ToastUtil.showLongToast(context, "数据解析错误");
                }
                // Placed after both catch blocks so the progress dialog closes on every response.
                closeProgressDialog();
                showInfo();
            }

            @Override
            public void onHttpErr(String err) {
                closeProgressDialog();
                ToastUtil.showLongToast(context, "网络连接错误");
            }
        });
    }

	/**
	 * Undoes the index shift from showInfo: cert and sex indices get +1 (sex index 1 becomes code
	 * 2) and the blood index is stored unchanged. checkData returns an empty string when the data
	 * is valid; otherwise its text is shown as a toast and no navigation happens.
	 */
	private void submitData() {
        userNode.name = getTextString(name);
        userNode.certnu = getTextString(certnu);
        userNode.certtype = currentCertIndex +1;
        userNode.sex = (currentSexIndex+1);
        userNode.blood_id  = (currentBloodIndex );
        userNode.date = getTextString(dateText);
        userNode.cellphone = getTextString(cellphone);
        LogUtil.d("zhangsan", "cert:"+currentCertIndex +
                "sex:"+currentSexIndex+"blood:"+currentBloodIndex);
        String data = userNode.checkData();
        if (TextUtils.isEmpty(data) ) {
    		// The next screen receives the serialized userNode, both match ids and the raw size
    		// and country JSON.
    		Intent intent = new Intent();
    		intent.setClass(context,UserInfoSecondActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putSerializable("userNode", userNode);
    		bundle.putInt("matchID", matchNode.ID);
    		bundle.putInt("selectMatchID", selectMatchID);
    		bundle.putString("tempSizeData", tempSizeData);
    		bundle.putString("tempCountryData", tempCountryData);
    		intent.putExtras(bundle);
    		Log.d("zhangsan", userNode.certtype+areaInfo.blood(userNode.blood_id));
    		startActivity(intent);
        } else {
            ToastUtil.showLongToast(context, data);
        }
    }

    /**
     * Each field and its icon share one handler body; `type` must be set before createDialog or
     * pickTime runs, because both read it to decide what to show.
     */
    @Override
    protected void bindListener() {
        backImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserInfoActivity.this.finish();
            }
        });
        //sex
        sexTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                type = 1001;
                dialog = createDialog();
                dialog.show();
            }
        });
        sexImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                type = 1001;
                dialog = createDialog();
                dialog.show();
            }
        });
        //next
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitData();
            }
        });
        //date
        dateImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1003;
                dialog = pickTime();
                dialog.show();
            }
        });
        dateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1003;
                dialog = pickTime();
                dialog.show();
            }
        });
        //blood
        bloodImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1002;
                dialog = createDialog();
                dialog.show();
            }
        });
        blood.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1002;
                dialog = createDialog();
                dialog.show();
            }
        });

        certnuImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1000;
                dialog = createDialog();
                dialog.show();
            }

        });
        certType.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                type = 1000;
                dialog = createDialog();
                dialog.show();
            }
        });
    }

    /**
     * If newDate splits into three parts on "-", it seeds mYear/mMonth/mDay; otherwise the
     * previous values stay. For "1985-07-20", mMonth becomes 6, and the wheels select year item
     * 85, month item 6 and day item 19. The year wheel runs from 1900 to the current year, so its
     * index is year minus 1900.
     */
    private Dialog pickTime() {
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        int norYear = calendar.get(Calendar.YEAR);
        // Cleared so that pressing sure without scrolling keeps the existing date instead of
        // committing a stale one.
        currentAge = null;

        if(!TextUtils.isEmpty(newDate)){
            String[] strArray = newDate.split("-");
            LogUtil.d("zhangsan", "newDate"+newDate);
            if (strArray != null && strArray.length == 3) {
                mYear =Integer.valueOf(strArray[0]) ;
                mMonth = Integer.valueOf(strArray[1])-1 ;
                mDay =Integer.valueOf(strArray[2]);
            }
        }

        int curYear = mYear;
        int curMonth = mMonth + 1;
        int curDate = mDay;

        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, norYear);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day adapter must be sized for this year and month before its current item is set on
        // the following lines.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);

        year.setCurrentItem(curYear - 1900);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        // Shown full screen-width at the bottom, and closed by a touch outside it.
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度设置为屏幕宽度
        lp.alpha = 1.0f;// 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Swaps in a new day adapter running from 1 to the number of days in the given year and month.
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter =
                new NumericWheelAdapter(1, getDay(year, month), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    /**
     * The month is one-based. A year is a leap year when it is divisible by 4 and either not by
     * 100 or by 400: 1900 gives 28 days for February, 2000 gives 29. Months 4, 6, 9 and 11, and
     * any value outside 1–12, give 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean isLeapYear = false;
        switch (year % 4) {
            case 0:
                isLeapYear = year % 100 != 0 || year % 400 == 0;
                break;
            default:
                isLeapYear = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = isLeapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Builds a bottom wheel dialog for the current `type`, preselects the current index, and seeds
     * pickValue/pickIndex with the current choice so that sure without scrolling keeps it. A type
     * outside 1000–1002 leaves the wheel without a list.
     */
    private Dialog createDialog() {
        View view = inflater.inflate(R.layout.common_wheel_dialog, null);
        CommonWheel wheel = (CommonWheel) view.findViewById(R.id.common_wheel);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
      if (type == 1000) {//证件类型
            // Labels come from areaInfo.certList in order, so the chosen index maps back to a cert
            // code by adding 1 in submitData.
            List<String> listCred = new ArrayList<String>();
            for (int i = 0; i < areaInfo.certList.size(); i++) {
                listCred.add(areaInfo.certList.get(i).name);
            }
            wheel.initView(listCred);
            wheel.setDefaultValue(currentCertIndex);
            pickValue = currentCert;
            pickIndex = currentCertIndex;
        }else if(type == 1001){  //性别
            List<String> listSex = new ArrayList<String>();
            // The order is fixed: index 0 is 男 and index 1 is 女, matching sex codes 1 and 2 after
            // the +1 in submitData.
            listSex.add("男");
            listSex.add("女");
            wheel.initView(listSex);
            wheel.setDefaultValue(currentSexIndex);
            pickValue = currentSex;
            pickIndex = currentSexIndex;
        }else if(type ==1002){
        	List<String> listBlood = new ArrayList<String>();
        	for (int i = 0; i < areaInfo.bloodList.size(); i++) {
        		listBlood.add(areaInfo.bloodList.get(i).name);
        	}
        	wheel.initView(listBlood);
            wheel.setDefaultValue(currentBloodIndex);
            pickValue = currentBlood;
            pickIndex = currentBloodIndex;
        }
        // Scroll results go to onPick on this activity.
        wheel.setCommonWheelListener(this);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度设置为屏幕宽度
        lp.alpha = 1.0f;// 透明度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private MyBroadcastReciver myBroadcastReciver;

    /**
     * Expects intent extras carrying a "matchnode" JSON string and selectMatchID. It starts the
     * fetch and registers the receiver for six actions, of which the receiver acts on only one.
     */
    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        String nodeString = (String) bundle.get("matchnode");
        selectMatchID = bundle.getInt("selectMatchID");
        matchNode.setDataByJson(nodeString);
        Log.d("kestrel", ""+selectMatchID);
        LogUtil.i("acmesoft", "活动id" + matchNode.ID);
        getUserDetail();
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.maxwit.finish");
        intentFilter.addAction("com.maxwit.ChooseCsize");
        intentFilter.addAction("com.maxwit.finishSex");
        intentFilter.addAction("com.maxwit.finishCertType");
        intentFilter.addAction("com.maxwit.finishActivity");
        intentFilter.addAction("com.maxwit.jsuccess");
        registerReceiver(myBroadcastReciver, intentFilter);
    }

    @Override
    protected void initView() {
        // The layout must be set before ViewUtils.inject so the @ViewInject fields can be found;
        // the inflater is used later to build the dialogs.
        setContentView(R.layout.activity_userinfo);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewUtils.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before initData and bindListener, because the fetch callback and the
        // listeners both use those fields.
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(myBroadcastReciver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.maxwit.jsuccess")) {
                LogUtil.i("acmesoft", "报名成功广播" + action);
                finish();
            }
        }
    }

    private String getTextString(TextView textView) {
        return textView.getText().toString();
    }

    @Override
    public void onPick(int index, String currentValue) {
        if(type == 1000){
            if (!TextUtils.isEmpty(currentValue) ) {
                pickValue = currentValue;
                pickIndex = index;
            }
        }else if(type == 1001){
            if (!TextUtils.isEmpty(currentValue) ) {
                pickValue = currentValue;
                pickIndex = index;
                LogUtil.d("zhangsan", "sex"+pickValue+pickIndex);
            }
        }else if(type ==1002){
            if (!TextUtils.isEmpty(currentValue) ) {
                pickValue = currentValue;
                pickIndex = index;
            }
        }
        LogUtil.d("zhangsan", "type"+type+"hah"+pickValue);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure:
            if(type == 1000){
                currentCert = pickValue;
                currentCertIndex = pickIndex;
                certType.setText(currentCert);
                // A different cert type clears the cert number so it has to be entered again.
                // Choosing the original type again shows tempCert, the label loaded from the
                // server.
                if(currentCertIndex != tempCertIndex){
                    certnu.setText("");
                }else{
                    certType.setText(tempCert);
                }
            }else if(type == 1001){
                currentSex = pickValue;
                currentSexIndex = pickIndex;
                sexTV.setText(currentSex);
            }else if(type == 1002){
                currentBlood = pickValue;
                currentBloodIndex = pickIndex;
                blood.setText(currentBlood);
            }else{
                // A scrolled date is shown, kept as newDate and parsed back into the seed fields,
                // so the next pickTime opens on it.
                if(!TextUtils.isEmpty(currentAge)){
                    dateText.setText(currentAge);
                    newDate = currentAge;
                    String[] strArray = currentAge.split("-");
                    if (strArray != null && strArray.length == 3) {
                        mYear =Integer.valueOf(strArray[0]) ;
                        mMonth = Integer.valueOf(strArray[1])-1 ;
                        mDay =Integer.valueOf(strArray[2]);
                    }
                }else if(TextUtils.isEmpty(newDate)){
                    dateText.setText("1990-01-01");
                }
            }
            
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            break;

        case R.id.cancel:
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            break;

        default:
            break;
        }
    }

    /**
     * When any date wheel stops, the day adapter is rebuilt for the chosen year and month and
     * currentAge is formatted with zero padding: year item 90, month item 1 and day item 4 give
     * "1990-02-05".
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1900;
            int n_month = month.getCurrentItem() + 1;
            day.getCurrentItem();
            // The day count follows the year and month, so February shows 28 or 29 days.
            initDay(n_year, n_month);
            currentAge = year.getCurrentItem() + 1900 + "-"
                    + ((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)) + "-"
                    + ((day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1));
            Log.d("tag", currentAge);
        }
    };
}
