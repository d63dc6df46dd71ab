/*
 * Lets a user apply to join a company circle, or edit an existing application, by entering a name,
 * phone and department and submitting through the title bar's right-hand action. The launching
 * intent supplies the circle id and optional status, type, join type and audit flags. initData
 * reads these and may start two requests: one fills in the name and phone, and one prefills the
 * department path. Tapping the department field opens a picker dialog, and the EventDialogDate
 * event received over EventBus replaces the department text and the id that will be submitted. The
 * activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.milelio.shanpao.ui.groups.company.rank2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.company.home.CompanyJoinEvent;
import com.milelio.shanpao.ui.groups.company.rank2.bean.ChildList;
import com.milelio.shanpao.ui.groups.company.rank2.bean.GroupLayerBean;
import com.milelio.shanpao.ui.groups.company.rank2.bean.getUserCircle;
import com.milelio.shanpao.ui.groups.company.rank2.event.EventDialogDate;
import com.milelio.shanpao.ui.groups.company.rank2.request.ApplyInCircleRequest;
import com.milelio.shanpao.ui.groups.company.rank2.request.GetGroupLayerRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CompanyApplicationActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * 判断相关
     */
    private static final int STATUS_APPLY = 0; //申请
    private static final int STATUS_UPDATE = 1;//修改
    /**
     * Holds the int from the "status" extra; only the value 1 switches the title action to the
     * update path, and it stays 0 (apply) when the extra is absent.
     */
    private int mStatus;

    /**
     * UI相关
     */
    private EditText et_fullname; //姓名编辑框
    private EditText et_phone_number;//手机号编辑框
    private TextView et_department;//所在部门选择框
    /**
     * Assigned only inside the title action's getView, so it is null until the title bar has been
     * built; initData writes its label and therefore relies on that having happened first.
     */
    private TextView textView; //标题栏右侧按钮

    /**
     * Intent key for a join type that is copied unchanged into every apply or update request; it
     * defaults to 1 when missing.
     */
    public final static String JOIN_TYPE = "join_type";
    private int mJoinType;

    /**
     * 数据相关
     */
    private int circle_id;
    /**
     * The circle passed in the intent (later the first id of the layer response), used to open the
     * department picker and to look up the user's details; circle_id is the department actually
     * submitted, which starts equal to this in department mode and is replaced by the picker's
     * last selected level.
     */
    private int circle_id2;

    /**
     * Intent key; when true, a successful application shows the "submitted" toast and posts
     * CompanyJoinEvent with status 3 instead of 1.
     */
    public final static String NEED_AUDIT = "need_audit";
    private boolean mNeedAudit;

    /**
     * Intent key choosing company (1, the default) or department (2); only department mode runs
     * the layer request that prefills the department.
     */
    public final static String TYPE = "type";
    public final static int TYPE_COMPANY = 1;
    public final static int TYPE_DEPARTMENT = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the same instance is never registered twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setContentView(R.layout.company_apply_join);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams params = new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.company_application), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                // Status 1 from the intent means editing an existing application, which skips the
                // name and phone checks that the apply path enforces.
                if (mStatus == STATUS_UPDATE) {
                    updateApplyInCircle();
                } else {
                    applyInCircle();
                }
            }

            @Override
            public View getView(Context context) {
                // Keeps a reference to this plain TextView so initData can later label it Save or
                // Confirm; the right margin of 50 is given in pixels.
                textView = new TextView(CompanyApplicationActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 50, 0);
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });
        return params;
    }

    /**
     * Receives the picker's chosen path: level names are joined without separators into the
     * department text, and the last entry's id becomes circle_id. For example, names "Sales" and
     * "East" with ids 5 and 9 show "SalesEast" and submit 9. An empty list leaves both unchanged.
     */
    public void onEventMainThread(EventDialogDate eve) {
        if (eve != null && eve.list.size() > 0) {
            List<ChildList> list1 = eve.list;
            String address = "";
            for (int i = 0; i < list1.size(); i++) {
                address += list1.get(i).getCircle_name();
            }
            et_department.setText(address);
            circle_id = list1.get(list1.size() - 1).getId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        et_fullname = (EditText) findViewById(R.id.et_fullname);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_department = (TextView) findViewById(R.id.et_department);
        // The layout's create button is hidden because this screen submits only through the title
        // action.
        findViewById(R.id.btn_create).setVisibility(View.GONE);
    }


    protected void initData() {
        // Nothing is read when the intent has no extras, leaving circle_id2 at 0, so tapping the
        // department field then shows the missing-id toast.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("circle_id")) {
                circle_id2 = getIntent().getExtras().getInt("circle_id");
                // The mere presence of "status" picks the Save label and loads the existing name
                // and phone; the stored value still decides, in the title action, whether update
                // or apply runs.
                if (getIntent().hasExtra("status")) {
                    textView.setText(R.string.company_modify_information);//保存
                    mStatus = getIntent().getExtras().getInt("status");
                    getUserCircle();
                } else {
                    textView.setText(R.string.del_member_sure);//确定
                }
                if (getIntent().getIntExtra(TYPE, 1) == TYPE_DEPARTMENT)
                    getLayerData();
                mJoinType = getIntent().getIntExtra(JOIN_TYPE, 1);
                mNeedAudit = getIntent().getBooleanExtra(NEED_AUDIT, false);
            } else {
                // ID 丢失
                ToastUtils.show(R.string.company_lack_group_parameter_id);
            }
        }
    }

    /**
     * Copies the intent circle into circle_id before sending, so a department counts as chosen
     * even if the response never arrives; every callback closes the progress dialog opened here.
     */
    public void getLayerData() {
        showProgressDialog(this, false);
        GetGroupLayerRequest request = new GetGroupLayerRequest();
        request.circle_id = circle_id2;
        circle_id = circle_id2;
        Request.post(this, request, new ResCallBack<GroupLayerBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(GroupLayerBean data, String message) {
                closeProgressDialog();
                if (data == null)
                    return;
                handleLayer(data);
            }

            // The first id replaces circle_id2, so later picker openings start from it. The names
            // after the first are joined with no separator: ["Root","Sales","East"] shows
            // "SalesEast". circle_id is not changed here.
            private void handleLayer(GroupLayerBean data) {
                final List<Integer> group_id = data.getGroup_id();
                final List<String> group_name = data.getGroup_name();
                if (group_id != null && !group_id.isEmpty()) {
                    circle_id2 = group_id.get(0);
                }
                if (group_name != null && !group_name.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < group_name.size(); i++) {
                        builder.append(group_name.get(i));
                    }
                    et_department.setText(builder.toString());
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                closeProgressDialog();
            }
        });
    }

    /**
     * 获取用户基础信息
     */
    private void getUserCircle() {
        // Reuses the apply request type, but with opt "getUserCircle" and the intent circle id; a
        // non-null response fills only the name and phone, leaving the department text to
        // getLayerData or the picker.
        ApplyInCircleRequest request = new ApplyInCircleRequest();
        request.opt = "getUserCircle";
        request.groupId = circle_id2;
        Request.post(this, request, new ResCallBack<getUserCircle>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(getUserCircle response, String message) {
                if (response != null) {
                    et_fullname.setText(response.getApply_circle_use_name());
                    et_phone_number.setText(response.getApply_circle_use_phone());
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                Codes.Show(CompanyApplicationActivity.this, errCode);
            }
        });
    }

    protected void bindListener() {
        et_department.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_department:
                // circle_id2 must be positive before the picker opens, because it is the id handed
                // to the dialog.
                if (circle_id2 > 0) {
                    ChoostCityDialog dialog = new ChoostCityDialog(CompanyApplicationActivity.this, circle_id2);
                    dialog.show();
                } else {
                    ToastUtils.show(R.string.company_lack_group_parameter_id);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 保存 修改接口
     */
    private void updateApplyInCircle() {
        // Editing checks only that a department id is set; the name and phone are sent trimmed but
        // not otherwise validated, and success just shows a toast and closes.
        if (circle_id < 1) {
            ToastUtils.showShortToast(CompanyApplicationActivity.this, R.string.company_choose_department);// 请选择所在部门
            return;
        }
        ApplyInCircleRequest request = new ApplyInCircleRequest();
        request.userName = et_fullname.getText().toString().trim();
        request.phoneNumber = et_phone_number.getText().toString().trim();
        request.groupId = circle_id;
        request.joinType = mJoinType;
        Request.post(this, request, new ResCallBack<ApplyInCircleRequest>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(ApplyInCircleRequest response, String message) {
                ToastUtils.show(R.string.company_modify_success);//保存成功
                finish();
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                Codes.Show(CompanyApplicationActivity.this, errCode);
            }
        });
    }

    /**
     * 确定 申请接口
     */
    private void applyInCircle() {
        // Checks run in the order name, phone, department and stop at the first failure with its
        // own toast; the phone must pass VerifyUtils.isMobile after trimming.
        if (et_fullname.getText().toString().trim().length() == 0) {
            ToastUtils.showShortToast(CompanyApplicationActivity.this, R.string.company_name_cant_none);//姓名不能为空
            return;
        }
        if (!VerifyUtils.isMobile(et_phone_number.getText().toString().trim())) {
            ToastUtils.showShortToast(CompanyApplicationActivity.this, R.string.company_phone_incorrect);//电话格式不正确
            return;
        }
        if (circle_id < 1) {
            ToastUtils.showShortToast(CompanyApplicationActivity.this, R.string.company_choose_department);// 请选择所在部门
            return;
        }
        ApplyInCircleRequest request = new ApplyInCircleRequest();
        // The request takes the field text as typed, without the trimming used by the checks
        // above.
        request.userName = et_fullname.getText().toString();
        request.phoneNumber = et_phone_number.getText().toString();
        request.groupId = circle_id;
        request.joinType = mJoinType;
        Request.post(this, request, new ResCallBack<ApplyInCircleRequest>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(CompanyApplicationActivity.this, responseString);
            }

            @Override
            public void onSuccess(ApplyInCircleRequest response, String message) {
                if (response != null) {
                    // A value of 1 shows the other-circle toast and keeps the screen open; a null
                    // response does nothing at all.
                    if (response.isInOtherCircle == 1) {
                        ToastUtils.show(R.string.company_join_other_parameter);
                    } else {
                        if (CompanyApplicationActivity.this.mNeedAudit) {
                            ToastUtils.show(R.string.company_application_committed);//已提交申请
                        } else {
                            ToastUtils.showCenterShortToast(CompanyApplicationActivity.this, R.string.circle_join_company_toast);
                        }
                        // Listeners receive the group id returned in the response, with 3 when
                        // approval is pending and 1 otherwise, before the activity closes.
                        EventBus.getDefault().post(new CompanyJoinEvent(response.groupId, CompanyApplicationActivity.this.mNeedAudit ? 3 : 1));
                        finish();
                    }
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                Codes.Show(CompanyApplicationActivity.this, errCode);
            }
        });
    }

}
