/*
 * Report screen where the user writes a complaint about another user and posts it to the server.
 * onCreate is woven with AspectJ: it hands PermissionAspect a closure, and the advice runs the
 * real setup through onCreate_aroundBody0. Tapping confirm trims the text, rejects empty input,
 * and posts a ReportReqBean with the session user and the reported user's id.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.person.contact.bean.ReportReqBean;
import com.milelio.shanpao.ui.person.contact.bean.ReportRspBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReportActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Static description of the onCreate join point, built once in the static initializer and
     * reused on every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Reported user's id from the "other_id" extra; stays 0 when no extras arrive.
     */
    private int other_user_id = 0;
    private EditText report_content;
    /**
     * Report kind; 2 switches the input hint, and it becomes 0 when extras exist but lack a "type"
     * key.
     */
    int type = 1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("ReportActivity.java", ReportActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.ReportActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), getResources().getString(R.string.report));
    }

    /**
     * Real onCreate body, static so the closure can call it with the activity passed in; initView
     * must run before initData, which sets the hint on the EditText that initView looks up.
     */
    static final void onCreate_aroundBody0(ReportActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.acitivity_report);
        ajc$this.initView();
        ajc$this.initData();
        ajc$this.bindListener();
    }

    // The actual onCreate body runs inside the PermissionAspect advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The array order (activity, bundle, join point) must match how AjcClosure1.run
            // unpacks it; the layout is only set once the advice proceeds through the closure.
            aspect.adviceOnActivityCreate(new ReportActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    protected void initView() {
        report_content = (EditText) findViewById(R.id.report_content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    protected void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            other_user_id = getIntent().getIntExtra("other_id", 0);
            type = getIntent().getIntExtra("type", 0);
        }
        if (type == 2) {
            report_content.setHint(R.string.please_report);
        }
    }

    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (Util.isFastDoubleClick()) {
                submitContent();
            }
        }
    }

    private void submitContent() {
        // Trimmed, so input of only spaces counts as empty and shows a prompt instead of posting.
        String content = report_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.please_enter_content);
        } else {
            ReportReqBean reportReqBean = new ReportReqBean();
            reportReqBean.userId = UserInfo.get().getUser_id();
            reportReqBean.userToken = UserInfo.get().getUser_token();
            reportReqBean.report_uid = other_user_id;
            reportReqBean.contents = content;

            Request.post(this, reportReqBean, new ResCallBack<ReportRspBean>() {

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(ReportRspBean responseBean, String s) {
                    // Only a non-null body counts as success and closes the screen; a null one
                    // shows the failure message.
                    if (responseBean != null) {
                        ToastUtils.show(R.string.indoor_submit_success);
                        ReportActivity.this.finish();
                    } else {
                        ToastUtils.show(R.string.submit_failed);
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    Codes.Show(ReportActivity.this, code);
                }
            });
        }
    }

    /**
     * Throws any Throwable unchecked, since the cast to the erased type parameter is not checked
     * at runtime; the RuntimeException return type only lets callers write throw rethrow$(...),
     * and it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body a way to call SPBaseActivity.onCreate, which a static method cannot
     * reach through super.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
