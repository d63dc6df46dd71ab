/*
 * Second page of a multi-step profile editor. It takes a serialized user node and two match IDs
 * from the intent and fills the address, postcode, email and size fields from that node. Country
 * and size are chosen on a wheel in a bottom dialog, and province and city in an address picker.
 * Each wheel turn goes into a pick field, and only sure copies it into the matching current field,
 * so cancelling keeps the earlier choice. On next, the current values are written into the node,
 * checked by checkData2, and passed on to the third page; a receiver closes this page on the
 * success broadcast.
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
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.wheels.CityDB;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel;
import com.milelio.shanpao.common.ui.wheels.wheel.CommonWheel.CommonWheelListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.CommonNode;
import com.project.HTTPClient.Node.SSBMAreaInfo;
import com.project.HTTPClient.Node.SSBMUserNode;
import com.project.bean.Emerelation;
import com.project.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料页面（第二页）
 */
public class UserInfoSecondActivity extends BaseActivity implements OnClickListener, CommonWheelListener {

    /**
     * 返回按钮
     */
    @ViewInject(R.id.backImageButton)
    private ImageButton backImageButton;

    @ViewInject(R.id.addressDetail)
    private EditText editAddressDetail;
    @ViewInject(R.id.address)
    private TextView editAddress;
    @ViewInject(R.id.post_id)
    private EditText editPost;
    @ViewInject(R.id.csize_id)
    private TextView editSize;
    @ViewInject(R.id.email)
    private EditText editEmail;
    @ViewInject(R.id.country)
    private TextView editCountry;
    @ViewInject(R.id.countyImg)
    private ImageView countryImg;


    /**
     * Address picker created in initView. Its sure callback updates the address text and
     * provinceCode and cityCode, which submitData copies into the node.
     */
    private Item_Address item_address;

    private  String areaID;// 区ID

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
    private String cityID;

    private TextView tv_city;
    private TextView sure = null;
    private TextView cancel = null;
    private int sizeIndex;
    private int currentCountryIndex;
    private String currentCountry;
    private String currentSize;
    private int currentSizeIndex;
    private String pickCountry;
    private int pickCountryIndex;
    private String pickSize;
    private int pickSizeID;
    private int pickSizeIndex;

    /**
     * Replaced in initData by the node read from the intent; every later read and write uses that
     * node.
     */
    private SSBMUserNode userNode = new SSBMUserNode();
    /**
     * Holds the size and country lists parsed in initData. Both wheels in createDialog and the
     * size lookups read from it.
     */
    private SSBMAreaInfo areaInfo = new SSBMAreaInfo();
    /**
     * 1003:国籍 1004:性别 1005:尺码
     */
    private int type;// 标识

    /**
     * Runs last in onCreate, after initView has injected the views these listeners are attached
     * to.
     */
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




        editSize.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // type must be set before createDialog, because the list it shows and the way
                // onPick and onClick store the choice all branch on it; 1005 selects sizes.
                type = 1005;
                dialog = createDialog();
                dialog.show();

            }
        });

        editAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                item_address.show();

            }
        });
        // The country image and the country text both open the same country wheel (type 1003).
        countryImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 1003;
                dialog = createDialog();
                dialog.show();
            }
        });
        editCountry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 1003;
                dialog = createDialog();
                dialog.show();
            }
        });
    }

    /**
     * Builds a full-width wheel dialog at the bottom edge for the list chosen by type. The pick
     * fields are first reset from the current ones, so pressing sure without turning the wheel
     * keeps the old choice, and cancel leaves the current fields untouched.
     */
    private Dialog createDialog() {
        View v = inflater.inflate(R.layout.common_wheel_dialog, null);
        CommonWheel commonWheel = (CommonWheel) v.findViewById(R.id.common_wheel);
        sure = (TextView) v.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        pickCountry = currentCountry;
        pickCountryIndex = currentCountryIndex;
        pickSize = currentSize;
        pickSizeID = currentSizeIndex;
        pickSizeIndex = sizeIndex;
        List<String> list;
        // Country entries are added in countryList order, so a wheel index is a position in that
        // list; currentCountryIndex preselects it.
        if (type == 1003) {

            list = new ArrayList<String>();
            for (int i = 0; i < areaInfo.countryList.size(); i++) {
                list.add(areaInfo.countryList.get(i).name);
            }
            LogUtil.d("wangshang", "countrySize:" + areaInfo.countryList.size());
            commonWheel.initView(list);
            commonWheel.setDefaultValue(currentCountryIndex);
        } else if (type == 1004) {
            list = new ArrayList<String>();
            list.add("男");
            list.add("女");
            commonWheel.initView(list);
        } else if (type == 1005) {

            // The size wheel lists sizeList names and preselects sizeIndex, a list position. This
            // differs from currentSizeIndex, which holds the size ID.
            list = new ArrayList<String>();
            for (int j = 0; j < areaInfo.sizeList.size(); j++) {
                list.add(areaInfo.sizeList.get(j).name);
            }

            commonWheel.initView(list);
            commonWheel.setDefaultValue(sizeIndex);
        }

        commonWheel.setCommonWheelListener(this);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Setting the width to the screen width in pixels, with bottom gravity, makes the dialog
        // span the screen along its lower edge.
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Needs item_address and the injected views from initView. The size and country lists are
     * parsed only when both extras are non-empty. A JSONException stops that list at the failing
     * entry and keeps the entries added before it.
     */
    @Override
    protected void initData() {

        userNode = (SSBMUserNode) getIntent().getSerializableExtra(
                "userNode");
        Bundle bundle = getIntent().getExtras();
        selectMatchID = bundle.getInt("selectMatchID");
        matchID = bundle.getInt("matchID");
        String tempCountryData=bundle.getString("tempCountryData");
        String tempSizeData=bundle.getString("tempSizeData");
        if (!TextUtils.isEmpty(tempSizeData)&&!TextUtils.isEmpty(tempCountryData)) {
            try {
                // Each size entry must carry "id" and "sizename"; for example
                // [{"id":3,"sizename":"M"}] adds one node with ID 3 and name M.
                JSONArray array = new JSONArray(tempSizeData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    CommonNode commonNode = new CommonNode();
                    commonNode.ID = object.getInt("id");
                    commonNode.name = object.getString("sizename");
                    areaInfo.sizeList.add(commonNode);
                }
            }catch (JSONException e){}

            try {
                // Country entries use "countryID" as a string ID and "country" as the display
                // name.
                JSONArray array = new JSONArray(tempCountryData);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    CommonNode commonNode = new CommonNode();
                    commonNode.sID = object.getString("countryID");
                    commonNode.name = object.getString("country");
                    areaInfo.countryList.add(commonNode);
                }
            }catch (JSONException e){}
        }
        Log.d("selectMatchID", selectMatchID + "");
        Log.d("matchID", matchID + "");
        // Preselects the address picker from the node's codes and shows the province and city
        // names looked up from them.
        item_address.setCity(userNode.provinceID, userNode.cityID);
        CityDB.City province = item_address.getProvinceByCode(userNode.provinceID);
        CityDB.City city = item_address.getCityByCode(userNode.provinceID, userNode.cityID);
        editAddress.setText(province.getZone_sc() + "  " + city.getZone_sc());
        // Starting the codes from the node means submitting without opening the picker keeps the
        // stored province and city.
        provinceCode = userNode.provinceID;
        cityCode = userNode.cityID;
        // currentSize is the name for the stored size ID, and currentSizeIndex keeps that ID.
        // sizeIndex is the wheel position of the name; the wheel uses sizeIndex while submitData
        // stores currentSizeIndex.
        currentSize = areaInfo.size(userNode.csize_id);
        LogUtil.d("wangshang", "size:" + userNode.csize_id);
        currentSizeIndex = userNode.csize_id;
        sizeIndex = areaInfo.sizeIndex(currentSize);
        // An empty country or 中国 maps to wheel position 0 with 中国; any other value maps to
        // position 1 with 国外. For example, a stored "国外" gives index 1.
        if (TextUtils.isEmpty(userNode.country)) {
            currentCountryIndex = 0;
            currentCountry = "中国";
        } else if (userNode.country.equalsIgnoreCase("中国")) {
            currentCountryIndex = 0;
            currentCountry = "中国";
        } else {
            currentCountryIndex = 1;
            currentCountry = "国外";
        }
        LogUtil.d("wangshang", "userNode.country"+userNode.country);
        LogUtil.d("wangshang", "userNode.size"+userNode.csize_id);
        editEmail.setText(userNode.email);
        editPost.setText(userNode.postcode);
        editAddressDetail.setText(userNode.address);
        LogUtil.d("wangshang", userNode.cityID+userNode.provinceID+userNode.areaID);
        // Shows the name for the stored size ID, the same lookup that set currentSize.
        editSize.setText(areaInfo.size(userNode.csize_id));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_userinfo_second);

        // Kept for createDialog, which inflates a new wheel layout on each call.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Created before injection, but its callback runs only when the user confirms a choice, by
        // which time the views are injected.
        item_address = new Item_Address(context, new Item_Address.CallBack() {

            @Override
            public void sure() {
                editAddress.setText(item_address.getProvince() + "  " + item_address.getCity());
                provinceCode = item_address.getProvinceCode();
                cityCode = item_address.getCityCode();
                LogUtil.d("wangshang", "provinceCode"+provinceCode+"cityCode"+cityCode);
            }
        });

        ViewUtils.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView sets the layout and injects views, initData fills them, and
        // bindListener attaches handlers to them.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        bindListener();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the page.
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.maxwit.jsuccess");
        filter.addAction("com.maxwit.setClickEnable");
        filter.addAction("com.maxwit.ChooseEmerelation");
        registerReceiver(myBroadcastReciver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myBroadcastReciver);
        super.onDestroy();
    }

    /**
     * Copies the edited values into the node before checkData2, which returns a null or empty
     * string when the data passes and a message otherwise. On failure the message is shown as a
     * long toast and the page stays open.
     */
    private void submitData() {

        userNode.email = getEidtTextString(editEmail);
        userNode.address = getEidtTextString(editAddressDetail);
        userNode.postcode = getEidtTextString(editPost);
        // csize_id receives the size ID held in currentSizeIndex, not the wheel position.
        userNode.csize_id = currentSizeIndex;
        userNode.country = currentCountry;
        userNode.provinceID = provinceCode;
        userNode.cityID = cityCode;
        String data = userNode.checkData2();
        if (TextUtils.isEmpty(data)) {
            // 校验通过，进入下一页
            Intent intent = new Intent();
            // The third page reads the node and both match IDs under the same keys this page read
            // them from.
            intent.setClass(context, UserInfoThirdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userNode",
                    userNode);
            bundle.putInt("matchID", matchID);
            bundle.putInt("selectMatchID", selectMatchID);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showLongToast(context, data);
        }

    }

    /**
     * 广播接收器
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The third page finishes on the same action, so both pages close when it arrives.
            if (action.equals("com.maxwit.jsuccess")) {
                LogUtil.i("maxwit", "报名成功广播" + action);
                finish();
            }

        }

    }

    /**
     * Set from the node in initData and from the address picker's sure callback; submitData writes
     * them back as provinceID and cityID.
     */
    private String provinceCode;
    private String cityCode;

    /**
     * Records the wheel's current pick. The pick and the field text are applied only when sure is
     * pressed.
     */
    @Override
    public void onPick(int index, String currentValue) {
        if (type == 1003) {
            pickCountry = currentValue;
            pickCountryIndex = index;
        } else if (type == 1005) {
            pickSize = currentValue;
            // pickSizeID takes the ID for the picked name, which submitData stores as
            // csize_id. pickSizeIndex takes the wheel position used to preselect it next time.
            pickSizeID = areaInfo.sizeID(pickSize);
            pickSizeIndex = areaInfo.sizeIndex(pickSize);
            LogUtil.d("wangshang", "haha"+index);
        }

    }

    /**
     * Handles the dialog's sure and cancel texts. Sure commits the pick fields for the active type
     * and updates that field's text, then dismisses; cancel only dismisses.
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
                if (type == 1003) {
                    currentCountry = pickCountry;
                    currentCountryIndex = pickCountryIndex;
                    editCountry.setText(currentCountry);
                } else if (type == 1005) {
                    currentSize = pickSize;
                    // currentSizeIndex takes the size ID and sizeIndex the wheel position,
                    // matching how initData set them up.
                    currentSizeIndex = pickSizeID;
                    sizeIndex = pickSizeIndex;
                    editSize.setText(currentSize);
                }
                // dialog is the last one built, which is the one whose button was pressed.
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
        // An empty field yields an empty string, which the node then carries into checkData2.
        return edit.getText().toString();
    }

}
