/*
 * Screen where the user applies to join a company circle by entering name, phone, department and a
 * verification code. onCreate passes the real setup to PermissionAspect's around advice, which
 * runs onCreate_aroundBody0 through CompanyApplyJoinActivity$AjcClosure1. That body calls
 * super.onCreate, then initData, initView and bindListener, in that order, since bindListener
 * needs both the views and the intent extras. onClick routes the button taps. getCode fetches a
 * code and locks its button behind a 60-second countdown. getDepartments and showSelectDepartment
 * load the department list, cache it, and set department_id through a wheel picker. postCreate
 * validates the form, blocks double submits with isUploading, and posts a JoinEvent once the user
 * confirms the result dialog.
 */
package com.milelio.shanpao.ui.groups.company.applyjoin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.event.JoinEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CompanyApplyJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static join point describing onCreate; built once in ajc$preClinit and reused by every
     * onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private int circle_id;
    /**
     * -1 means no department chosen yet, and postCreate rejects any negative value. bindListener
     * enables the picker for any value <= 0, so a passed-in 0 still shows the picker yet passes
     * postCreate's check.
     */
    private int department_id = -1;
    /**
     * Sent as-is in the join request; stays 0 unless the intent carries an "activity_id" extra.
     */
    private int activity_id = 0;
    private EditText et_fullname;
    private EditText et_phone_number;
    private TextView et_department;
    private EditText et_verification;
    private Button btn_create, bt_getVerification;
    private List<Department> departmentList;
    private Item_Value item_department;
    private String department_name;
    /**
     * Set just before the join request and cleared in each of its three callbacks, so a second tap
     * on submit while waiting only shows a toast.
     */
    private boolean isUploading = false;
    /**
     * Counts 60 000 ms in 1 000 ms steps; onTick shows whole seconds left by integer division,
     * e.g. 42 300 ms left shows 42.
     */
    private CountDownTimer count = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            bt_getVerification.setText(FormatUtils.format(R.string.company_time_seconds, millisUntilFinished / 1000));
        }

        // Re-enables the code button that onClick disabled and restores its label.
        public void onFinish() {
            bt_getVerification.setEnabled(true);
            bt_getVerification.setText(R.string.get_code);
        }
    };

    static {
        ajc$preClinit();
    }

    // Join point for onCreate, advised by PermissionAspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("CompanyApplyJoinActivity.java", CompanyApplyJoinActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.groups.company.applyjoin.CompanyApplyJoinActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 41);
    }

    /**
     * Real onCreate body: super first, then initData before initView and bindListener, because
     * bindListener reads department_id and department_name set by initData.
     */
    static final void onCreate_aroundBody0(CompanyApplyJoinActivity ajc$this, Bundle savedInstanceState,
            JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.initData();
        ajc$this.initView();
        ajc$this.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new CompanyApplyJoinActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.company_apply_join);
        btn_create = (Button) findViewById(R.id.btn_create);
        et_fullname = (EditText) findViewById(R.id.et_fullname);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_verification = (EditText) findViewById(R.id.et_verification);
        et_department = (TextView) findViewById(R.id.et_department);
        bt_getVerification = (Button) findViewById(R.id.bt_getVerification);
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, otherwise the defaults stay: circle_id 0,
        // department_id -1, department_name null, activity_id 0.
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getExtras().getInt("circle_id");
        }
        if (getIntent().hasExtra("department_id")) {
            department_id = getIntent().getExtras().getInt("department_id");
        }
        if (getIntent().hasExtra("department_name")) {
            department_name = getIntent().getExtras().getString("department_name");
        }
        if (getIntent().hasExtra("activity_id")) {
            activity_id = getIntent().getExtras().getInt("activity_id");
        }
    }

    @Override
    protected void bindListener() {
        bt_getVerification.setOnClickListener(this);
        findViewById(R.id.left_res).setOnClickListener(this);
        btn_create.setOnClickListener(this);
        // A department passed in is shown as fixed text with no click listener, so the user cannot
        // change it here.
        if (department_id <= 0) {
            et_department.setOnClickListener(this);
        } else {
            et_department.setText(department_name);//已经传过部门id过来，则直接显示
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.btn_create: //提交
                postCreate();
                break;
            case R.id.bt_getVerification: //获取验证码
                // An empty phone only shows a toast; the button stays enabled and the timer is not
                // started.
                String phone = et_phone_number.getText().toString().trim();
                if (phone.trim().length() == 0) {
                    ToastUtils.showShortToast(context, R.string.company_phone_cant_none);
                    return;
                }
                // The button is locked and the countdown starts before the request is sent, so
                // even a failed request keeps the button disabled for the full 60 seconds.
                bt_getVerification.setEnabled(false);
                count.start();
                getCode(phone);
                break;
            case R.id.et_department: //选择部门
                getDepartments();
                break;
        }
    }

    /**
     * Checks run in order name, phone, department, code; the first failing check shows its toast
     * and returns before isUploading is set, so nothing is sent.
     */
    private void postCreate() {
        if (isUploading) {
            ToastUtils.showShortToast(context, R.string.company_application_submitting);
            return;
        }
        String name = et_fullname.getText().toString();
        String phone = et_phone_number.getText().toString();
        String department_name = et_department.getText().toString();
        String code = et_verification.getText().toString();
        int code_num;
        if (name.trim().length() == 0) {
            ToastUtils.showShortToast(context, R.string.company_name_cant_none);
            return;
        }
        if (phone.trim().length() == 0) {
            ToastUtils.showShortToast(context, R.string.company_phone_cant_none);
            return;
        }
        if (department_id < 0) {
            ToastUtils.showShortToast(context, R.string.company_choose_section);
            return;
        }
        // The code must parse as an int: empty text, non-digits or values beyond the int range end
        // here, and leading zeros are lost ("0123" is sent as 123).
        try {
            code_num = Integer.parseInt(code);
        } catch (Exception e) {
            ToastUtils.showShortToast(context, R.string.company_input_code);
            return;
        }
        // Flag and progress dialog are set before posting; each callback closes the dialog and
        // clears the flag.
        isUploading = true;
        showProgressDialog(context, true);
        CompanyApplyJoinRequest bean = new CompanyApplyJoinRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setCircle_id(circle_id);
        bean.setCode(code_num);
        bean.setName(name);
        bean.setPhone(phone);
        bean.setDepartment_id(department_id);
        bean.setActivity_id(activity_id);
        Request.post(CompanyApplyJoinActivity.this, bean, new ResCallBack<CompanyApplyJoinRequest>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                isUploading = false;
                closeProgressDialog();
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(final CompanyApplyJoinRequest response, String message) {
                closeProgressDialog();
                AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                    @Override
                    public void onConfirm() {
                        // The JoinEvent is posted and the screen closed only on confirm;
                        // cancelling the dialog leaves the screen open and posts nothing.
                        EventBus.getDefault().post(new JoinEvent(1, response));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // 1 means the user joined right away; any other value shows the "application sent"
                // text instead.
                if (response.getIs_immediately_join() == 1) {
                    autoAlert.setContentText(R.string.group_create_dialog_throughed);
                } else {
                    autoAlert.setContentText(R.string.group_create_dialog_applysended);
                }
                autoAlert.setMode(1);
                autoAlert.show();
                isUploading = false;
            }

            @Override
            public void onErrCode(String errCode, String message) {
                isUploading = false;
                closeProgressDialog();
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * 根据公司ID获得部门
     */
    private void getDepartments() {
        // A cached non-empty list is reused without a request; a null or empty cache triggers a
        // fresh fetch on every tap.
        if (departmentList != null && departmentList.size() != 0) {
            showSelectDepartment();
            return;
        }
        CompanyAllDepartmentsRequest bean = new CompanyAllDepartmentsRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setCircle_id(circle_id);
        Request.post(context, bean, new ResCallBack<CompanyAllDepartmentsResponse>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(CompanyAllDepartmentsResponse response, String message) {
                // The fetched list replaces the cache; showSelectDepartment then builds the picker
                // from it.
                departmentList = response.getList();
                showSelectDepartment();
            }

            @Override
            public void onErrCode(String errCode, String message) {
                Codes.Show(context, errCode);
            }
        });
    }

    private void showSelectDepartment() {
        // The picker is built once, from the first non-empty list, and reused afterwards; with an
        // empty list and no picker nothing is shown.
        if (item_department == null && departmentList.size() != 0) {
            ArrayList<String> strs = new ArrayList<String>();
            for (Department department : departmentList) {
                strs.add(department.getDepartment_name());
            }
            item_department = new Item_Value(context, strs, "", 0);
            item_department.setCallBack(new Item_Address.CallBack() {
                @Override
                public void sure() {
                    // The picker's labels were added in departmentList order, so its index maps
                    // straight back: index 2 selects the third department's id.
                    department_id = departmentList.get(item_department.getIndex()).getDepartment_id();
                    et_department.setText(item_department.getValue());
                }
            });
        }
        if (item_department != null) {
            item_department.show();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        CompanyApplyJoinCodeRequest bean = new CompanyApplyJoinCodeRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setPhone(phone);
        Request.post(context, bean,
                new ResCallBack<CompanyApplyJoinCodeResponse>() {
                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        ToastUtils.showShortToast(context, message);
                    }

                    @Override
                    public void onSuccess(CompanyApplyJoinCodeResponse response, String message) {
                        // The code returned by the server is written straight into the
                        // verification field.
                        et_verification.setText(response.getCode());
                    }

                    @Override
                    public void onErrCode(String errCode, String message) {
                        Codes.Show(context, errCode);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback updates the button after the activity
        // is gone.
        count.cancel();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body a way to reach BaseActivity.onCreate, which it could not call through
     * super from a static method.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
