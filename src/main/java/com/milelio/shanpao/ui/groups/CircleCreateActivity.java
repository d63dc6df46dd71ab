/*
 * Shows the create-circle screen with two entries: a company entry that opens a confirmation
 * dialog before going to company creation, and a running-group entry that first posts a check
 * request to the server. Layout inflation and listener wiring live in onCreate_aroundBody0, not in
 * onCreate itself, which only builds the join point and closure for the aspect. The mChecking flag
 * is shared between onClick and the request callbacks so only one check is in flight at a time.
 * The isRunGroup code in the reply then picks between a confirmation dialog, a no-network toast
 * and an informational dialog.
 */
package com.milelio.shanpao.ui.groups;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.request.GroupCreateCheckRequest;
import com.milelio.shanpao.ui.groups.request.GroupCreateCheckResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Desc：创建圈子
 */
public class CircleCreateActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Values of GroupCreateCheckResponse.isRunGroup: 0 leads to the create confirmation dialog,
     * while 1 and 2 each show an informational dialog with their own message; any other value
     * shows nothing.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_NO = 2;

    /**
     * Static join-point descriptor for onCreate, filled once by ajc$preClinit from the static
     * initializer; onCreate reads it on every call, and static initialization always finishes
     * before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleCreateActivity.java", CircleCreateActivity.class);
        // Describes onCreate(Bundle savedInstanceState) returning void as a method-execution join
        // point; this descriptor reaches PermissionAspect through the join point built in
        // onCreate.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.CircleCreateActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    /**
     * The title bar gets the default left action and the circle_create string as its text.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        Resources res = getResources();
        return new SPBaseActivity.TitleParams(
                createDefaultLeftAction(),
                res.getString(R.string.circle_create));
    }

    /**
     * Calls the superclass onCreate before setContentView, because Android requires super.onCreate
     * for every activity. It then registers the activity as click listener on both entries, which
     * routes taps to onClick.
     */
    static final void onCreate_aroundBody0(CircleCreateActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.circle_create);

        ajc$this.findViewById(R.id.circle_create_group).setOnClickListener(ajc$this);
        ajc$this.findViewById(R.id.circle_create_company).setOnClickListener(ajc$this);
    }

    // The real body runs inside PermissionAspect's advice through CircleCreateActivity$AjcClosure1
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The state array must keep the order activity, bundle, join point, because the
            // closure's run casts state[0], state[1] and state[2] in exactly that order.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // Control passes to the around advice; the body in onCreate_aroundBody0 runs only when
            // that advice proceeds with the closure.
            aspect.adviceOnActivityCreate(new CircleCreateActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally, so any Throwable from the advice, checked or not,
            // propagates unchanged; the throw keyword here is never reached.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * True while a group-create check is in flight. It is raised before the request and cleared in
     * each of the three callbacks (success, failure, error code), so repeated taps are ignored
     * until a reply arrives.
     */
    private boolean mChecking;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_create_company: { // 创建企业
                final CircleCreateActivity activity = this;
                // The dialog reuses circle_create_company_dialog with the company_create_toast
                // text; OK dismisses it and opens company creation at Urls.getCompanyCreateUrl(),
                // while cancel only dismisses.
                final Dialog dialog = DialogUtils.getCenterDialog(this, R.layout.circle_create_company_dialog);
                final TextView contentTv = (TextView) dialog.findViewById(R.id.tv_create_circle_content);
                contentTv.setText(R.string.company_create_toast);
                dialog.findViewById(R.id.tv_company_create_ok).setOnClickListener(view -> {
                        dialog.dismiss();
                        GoTo.toCompanyCreateActivity(activity, Urls.getCompanyCreateUrl());
                    }
                );
                dialog.findViewById(R.id.tv_company_create_cancel).setOnClickListener(view -> dialog.dismiss());
                dialog.show();
                break;
            }
            case R.id.circle_create_group: { // 创建 共跑团
                // The flag is set before the request, so a tap during the request returns here
                // without posting a second one.
                if (mChecking) return;
                mChecking = true;
                checkCreateGroup();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shown only after the server returns STATUS_OK and the network is connected. It reuses the
     * company dialog layout with group_create_toast text, and OK opens the group-create screen.
     */
    private void showGroupDialog() {
        final CircleCreateActivity activity = this;
        final Dialog dialog = DialogUtils.getCenterDialog(this, R.layout.circle_create_company_dialog);
        final TextView tv = (TextView) dialog.findViewById(R.id.tv_create_circle_content);
        tv.setText(R.string.group_create_toast);
        dialog.findViewById(R.id.tv_company_create_ok).setOnClickListener(view -> {
                dialog.dismiss();
                GoTo.toGroupCreateGroupActivity(activity);
            }
        );
        dialog.findViewById(R.id.tv_company_create_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Each callback clears mChecking first, so the group entry becomes tappable again whatever the
     * outcome of the request.
     */
    private void checkCreateGroup() {
        GroupCreateCheckRequest request = new GroupCreateCheckRequest();
        request.post(new ResCallBack<GroupCreateCheckResponse>() {
            @Override
            public void onFailure(int requestId, String msg, Throwable t) {
                mChecking = false;
            }

            @Override
            public void onSuccess(GroupCreateCheckResponse resp, String o) {
                mChecking = false;
                // Example: isRunGroup 1 shows group_create_toast1, 2 shows group_create_toast2, 0
                // goes on to the network check, and 5 falls to default with no dialog.
                switch (resp.isRunGroup) {
                    case STATUS_OK:
                        // The connection is checked only after the server has replied with
                        // STATUS_OK, so a connection lost in between gives the net_no_net toast
                        // instead of the dialog.
                        if (!NetUtils.isConnected()) {
                            ToastUtils.show(getResources().getString(R.string.net_no_net));
                        } else {
                            showGroupDialog();
                        }
                        break;
                    case STATUS_ONE:
                    case STATUS_NO: {
                        int resId = 0;
                        if (resp.isRunGroup == STATUS_ONE) {
                            resId = R.string.group_create_toast1;
                        } else if (resp.isRunGroup == STATUS_NO) {
                            resId = R.string.group_create_toast2;
                        }

                        if (resId != 0) {
                            // The informational dialog uses circle_create_group_dialog, and its
                            // single OK button only dismisses it.
                            final Dialog dialog = DialogUtils.getCenterDialog(CircleCreateActivity.this, R.layout.circle_create_group_dialog);
                            dialog.findViewById(R.id.tv_group_create_ok).setOnClickListener(v -> dialog.dismiss());
                            ((TextView) dialog.findViewById(R.id.tv_create_circle_content)).setText(resId);
                            dialog.show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                mChecking = false;
            }
        });
    }

    /**
     * The cast to T is unchecked and erased, so at runtime the original throwable is thrown as is.
     * The RuntimeException return type only lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 access to the superclass onCreate on a given instance,
     * since a super call can only appear in an instance method of this class.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
