/*
 * Lets the user pick one of several accounts linked to a phone number and confirm binding the
 * number to that account. launch passes the phone number and a serializable account list through
 * the Intent. onCreate hands creation to PermissionAspect, whose closure calls back into
 * onCreateBody to build the views. MyAdapter draws the list and keeps the selection in
 * mChoosedIndex, which the button reads to show a confirmation dialog. Confirming posts the bind
 * request. On success the user acknowledges a dialog that requests logout.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.first.bindphone.ChoosedAccountItem;
import com.milelio.shanpao.ui.first.bindphone.ChooseAccountItem;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;
import com.milelio.shanpao.ui.im.logic.LogoutRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BindLoginPhoneNumChooseAccountActivity extends SPBaseActivity {
    /**
     * Intent extra keys; the list extra must hold an ArrayList of UserDetail, because onCreateBody
     * casts it to that.
     */
    public static final String EXTRA_PHONE_NUM = "phone_num";
    public static final String EXTRA_USER_DETAIL_LIST = "user_detail_list";
    /**
     * Static description of onCreate's execution, built once in the static block and used to make
     * a new JoinPoint on each onCreate.
     */
    private static JoinPoint.StaticPart sOnCreateStaticPart;
    protected String mPhoneNum;
    protected TextView mTipsTv;
    protected Button mButton;
    protected MyAdapter mAdapter;
    /**
     * Starts at 0, so the first account is selected before any tap.
     */
    protected int mChoosedIndex = 0;

    static {
        Factory factory = new Factory("BindLoginPhoneNumChooseAccountActivity.java",
                BindLoginPhoneNumChooseAccountActivity.class);
        sOnCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.first.BindLoginPhoneNumChooseAccountActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 65);
    }

    public static void launch(Activity activity, String phoneNum, ArrayList<UserDetail> list) {
        Intent intent = new Intent(activity, BindLoginPhoneNumChooseAccountActivity.class);
        intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        intent.putExtra(EXTRA_USER_DETAIL_LIST, list);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rather than running its body directly, onCreate packs this activity, the Bundle and a
        // new JoinPoint into a closure. PermissionAspect's advice decides when to run it, and the
        // closure then calls onCreateBody.
        try {
            JoinPoint joinPoint = Factory.makeJP(sOnCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.adviceOnActivityCreate(new BindLoginPhoneNumChooseAccountActivity$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onCreate cannot declare checked exceptions, so whatever the advice throws is
            // rethrown unchanged instead of wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 不经包装地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates with its own
        // type and the declared return value is never produced.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * The Activity's base onCreate must run before anything else here, and setContentView must
     * come before the findViewById calls.
     */
    void onCreateBody(Bundle savedInstanceState,JoinPoint joinPoint){
        superOnCreate(savedInstanceState);
        mPhoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        setContentView(R.layout.activity_bind_login_num_choose_account);
        mTipsTv = findViewById(R.id.tv_tips);
        mButton = findViewById(R.id.button);
        ListView listView = findViewById(R.id.listView);
        // The adapter is attached before replaceAll fills it, and it also serves as the item click
        // listener.
        listView.setAdapter(mAdapter = new MyAdapter());
        listView.setOnItemClickListener(mAdapter);
        mAdapter.replaceAll((ArrayList<UserDetail>) getIntent().getSerializableExtra(EXTRA_USER_DETAIL_LIST));
        // The dialog shows the phone number and the account at mChoosedIndex. Only button code 2
        // starts the bind, and the listener returns true for every button.
        mButton.setOnClickListener((v) -> {
            ChoosedAccountItem choosedAccountItem = new ChoosedAccountItem(BindLoginPhoneNumChooseAccountActivity.this);
            choosedAccountItem.fillData(mPhoneNum, mAdapter.getItem(mChoosedIndex));
            new CenterDialog(BindLoginPhoneNumChooseAccountActivity.this, false)
                    .hideTitle()
                    .setMessageView(choosedAccountItem)
                    .setOnButtonClickListener((dialog, which) -> {
                        if (which == 2) {
                            bindChoosedAccount();
                        }
                        return true;
                    }).show();
        });

        // Called last because it writes to mTipsTv and mButton, which must already be found.
        onSkinChanged();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.bind_login_phone_num_choose_account_title));
    }

    /**
     * Sets the tip text and builds the button background from the current skin highlight color,
     * with 3 dp corners and stroke color 0.
     */
    void onSkinChanged() {
        mTipsTv.setText(getString(R.string.bind_login_phone_num_choose_account_tips));
        mButton.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(DisplayUtils.getColor(R.color.skin_high_light)).setCorner(DimensionUtils.getPixelFromDp(3)).setStrokeColor(0)));
    }

    final void bindChoosedAccount() {
        // new_phone and new_user_id are always sent. old_uuid and old_phone are added only when
        // AuthInfoManager has auth info and that value is non-empty.
        Map<String, Object> map = Request.createParams("User", "confirmbindAccountPhone");
        map.put("new_phone", mPhoneNum);
        map.put("new_user_id", mAdapter.getItem(mChoosedIndex).user_id);

        AuthInfoManager.CmccAccountInfo cmccInfo = AuthInfoManager.getCmccAuthInfo();
        if (cmccInfo != null) {
            if (!TextUtils.isEmpty(cmccInfo.getIdentityID())) {
                map.put("old_uuid", cmccInfo.getIdentityID());
            }
            if (!TextUtils.isEmpty(cmccInfo.getMsisdn())) {
                map.put("old_phone", cmccInfo.getMsisdn());
            }
        }

        // Each of the three callbacks dismisses this pending dialog, whatever the outcome.
        showPendingDialog();
        Request.post(ShanPaoApplication.getInstance(), map, new ResCallBack() {
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                BindLoginPhoneNumChooseAccountActivity.this.dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            public void onSuccess(Object o, String responseString) {
                BindLoginPhoneNumChooseAccountActivity.this.dismissPendingDialog();
                (new CenterDialog(BindLoginPhoneNumChooseAccountActivity.this, false)).hideTitle().setMessage(SportUtils.toString(R.string.choose_account_bind_success)).hideLeftButton().setRightText(SportUtils.toString(R.string.common_i_got_it)).setOnButtonClickListener((dialog, which) -> {
                    if (which == 2) {
                        LogoutRepository.requestLogout(ShanPaoApplication.getInstance());
                    }

                    return true;
                }).show();
            }

            public void onErrCode(String code, String msg) {
                BindLoginPhoneNumChooseAccountActivity.this.dismissPendingDialog();
                // Server error codes go through Codes.Show, while onFailure toasts the raw
                // response string.
                Codes.Show(ShanPaoApplication.getInstance(), code);
            }
        });
    }

    class MyAdapter extends HoldViewAdapter<UserDetail> implements AdapterView.OnItemClickListener {
        MyAdapter() {
        }

        /**
         * Only a real change of selection refreshes the list. The refresh redraws the visible
         * rows, so the highlight moves to the tapped position.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (BindLoginPhoneNumChooseAccountActivity.this.mChoosedIndex != position) {
                BindLoginPhoneNumChooseAccountActivity.this.mChoosedIndex = position;
                BindLoginPhoneNumChooseAccountActivity.this.mAdapter.notifyDataSetChanged();
            }

        }

        protected ViewHolder<UserDetail> onCreateViewHolder() {
            // Each holder keeps the item view it created so fillData can update it. Selection is
            // passed as position == mChoosedIndex, so rows must be refilled after mChoosedIndex
            // changes.
            return new ViewHolder<UserDetail>() {
                private ChooseAccountItem chooseAccountItem;

                @Override
                public View createView(int position, ViewGroup parent) {
                    return chooseAccountItem = new ChooseAccountItem(parent.getContext());
                }

                @Override
                public void fillData(int position, UserDetail userDetail) {
                    this.chooseAccountItem.fillData(userDetail, position, position == BindLoginPhoneNumChooseAccountActivity.this.mChoosedIndex);
                }
            };
        }
    }

    /**
     * Gson maps the JSON keys "tag" and "list" onto these fields.
     */
    public static class BindLoginPhoneData implements SPSerializable {
        @SerializedName("tag")
        public int tag;
        @SerializedName("list")
        public ArrayList<UserDetail> list;
    }

    /**
     * One account row. It is Serializable so an ArrayList of them can travel as an Intent extra,
     * and Gson maps its JSON keys onto the fields.
     */
    public static class UserDetail implements Serializable {
        @SerializedName("user_id")
        public long user_id;
        @SerializedName("uuid")
        public String uuid;
        @SerializedName("nick_name")
        public String nick_name;
        @SerializedName("type")
        public int type;
        @SerializedName("avatar_src")
        public String avatar_src;
        @SerializedName("fans_num")
        public long fans_num;
        @SerializedName("friend_num")
        public long friend_num;
        @SerializedName("medal_num")
        public long medal_num;
        @SerializedName("total_mileage")
        public long total_mileage;
        @SerializedName("total_sport_num")
        public long total_sport_num;
        @SerializedName("total_sport_time")
        public long total_sport_time;
        @SerializedName("train_num")
        public long train_num;
        @SerializedName("register_time")
        public long register_time;
        @SerializedName("first_sport_time")
        public long first_sport_time;
        @SerializedName("phone")
        public String phone;

        public UserDetail() {
        }
    }
}
