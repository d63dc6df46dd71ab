/*
 * Shows a received group invitation as a dialog-style screen with the invite text, the group id
 * and the inviter id taken from intent extras. The join button stays hidden until a membership
 * check returns, and tapping it then either joins the group or closes the screen. Two flags drive
 * this. is_exit is set once the user is a member or the group is full, and it turns the button
 * into a close button. is_send blocks a second join request while one is still pending. onCreate
 * passes its body to PermissionAspect through a closure.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupYaoMsgActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Set by the static block below, which runs after this = null because static initializers
     * follow textual order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private String content;
    private int run_group_id;
    private int inviter_user_id;
    private Button dialog_btn_ok;
    /**
     * While false, a tap on the button sends a join request; once true, a tap only finishes the
     * screen.
     */
    private boolean is_exit = false;
    UserInfo xUserInfo = UserInfo.get();
    /**
     * True only between posting a join request and the first of its three callbacks.
     */
    private boolean is_send = false;

    static {
        ajc$preClinit();
    }

    // AspectJ 织入：onCreate 的连接点
    private static void ajc$preClinit() {
        Factory factory = new Factory("GroupYaoMsgActivity.java", GroupYaoMsgActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.group.yao.GroupYaoMsgActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    // onCreate 的原始逻辑，由 PermissionAspect 通过 GroupYaoMsgActivity$AjcClosure1 调用
    static final void onCreate_aroundBody0(GroupYaoMsgActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        // Must be set before initData, because getJoinInfo and its callbacks pass context to
        // Request.post, to the toasts and to Codes.Show.
        ajc$this.context = ajc$this;
        // The window title is already removed by BaseActivity, which has added content by now.
        ajc$this.setContentView(R.layout.shanpaogroup_dialog_yao_join);
        // Each extra is optional, so a missing one leaves content null or the id at 0;
        // getIntExtra's 0 default applies here only when the key exists with a non-int value.
        if (ajc$this.getIntent().hasExtra("content")) {
            ajc$this.content = ajc$this.getIntent().getStringExtra("content");
        }
        if (ajc$this.getIntent().hasExtra("run_group_id")) {
            ajc$this.run_group_id = ajc$this.getIntent().getIntExtra("run_group_id", 0);
        }
        if (ajc$this.getIntent().hasExtra("inviter_user_id")) {
            ajc$this.inviter_user_id = ajc$this.getIntent().getIntExtra("inviter_user_id", 0);
        }
        // initView must come before initData, because the membership check's callback writes to
        // dialog_btn_ok, which initView looks up.
        ajc$this.initView();
        ajc$this.bindListener();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The array order {this, Bundle, join point} must match the casts in
            // GroupYaoMsgActivity$AjcClosure1.run.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupYaoMsgActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    /**
     * Null until onCreate_aroundBody0 assigns this.
     */
    Activity context;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void initView() {
        TextView tv = (TextView) findViewById(R.id.tv_content);
        tv.setText(content);
        dialog_btn_ok = (Button) findViewById(R.id.dialog_btn_ok);
        dialog_btn_ok.setVisibility(View.GONE);//隐藏加入按钮
    }

    protected void bindListener() {
        // dialog_btn_ok gets its listener while still hidden, so it becomes clickable only after a
        // membership check succeeds.
        findViewById(R.id.iv_cha).setOnClickListener(this);
        findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
    }

    protected void initData() {
        getJoinInfo();
    }

    /*
    * 获取此人是否加入跑团
    * */
    private void getJoinInfo() {
        GroupYaoMsgIsJoinRequest request = new GroupYaoMsgIsJoinRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        // The current user is sent both as the requester and as member_id, so the check concerns
        // the viewer's own membership.
        request.setMember_id(xUserInfo.getUser_id());
        request.setRun_group_id(run_group_id);
        Request.post(context, request, new ResCallBack<GroupYaoMsgIsJoinResponse>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Here content is the callback's parameter, which shadows the field, so the toast
                // shows the failure text and not the invite.
                ToastUtils.showShortToast(context, content);
            }

            @Override
            public void onSuccess(GroupYaoMsgIsJoinResponse response, String content) {
                // Worked cases: is_join 1 gives the joined label and close; is_join 0 with
                // remain_num 0 gives the full label and close; is_join 0 with remain_num 1 keeps
                // the layout's label with is_exit false, so a tap calls joinGroup.
                if (response.getIs_join() == 1) {//已加入
                    is_exit = true;
                    dialog_btn_ok.setText(R.string.group_has_join);
                } else {
                    if (response.getRemain_num() == 0) {//跑团满员了
                        is_exit = true;
                        dialog_btn_ok.setText(R.string.group_members_full);
                    }
                }
                // Runs for every successful response, after is_exit and the label are already
                // settled.
                dialog_btn_ok.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrCode(String code, String msg) {
                // After a failure or an error code the button stays GONE, so iv_cha is the only
                // way to close.
                Codes.Show(context, code);
            }
        });
    }

    /*
    * 加入跑团
    * */
    private void joinGroup() {
        // Repeated taps while a request is pending return here; every callback clears is_send, so
        // the user can retry after a failure.
        if (is_send) return;
        is_send = true;
        GroupYaoMsgJoinRequest request = new GroupYaoMsgJoinRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setRun_group_id(run_group_id);
        request.setInviter_user_id(inviter_user_id);
        Request.post(context, request, new ResCallBack<GroupYaoMsgJoinResponse>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.showShortToast(context, content);
                is_send = false;
            }

            @Override
            public void onSuccess(GroupYaoMsgJoinResponse response, String content) {
                // Any successful response counts as joined, and setting is_exit makes the next tap
                // finish the screen.
                is_exit = true;
                dialog_btn_ok.setText(R.string.group_has_join);
                is_send = false;
            }

            @Override
            public void onErrCode(String code, String msg) {
                is_send = false;
                Codes.Show(context, code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                // is_exit chooses the action, so the same button serves both to join and to close.
                if (is_exit) {
                    finish();
                } else {
                    joinGroup();
                }
                break;
            case R.id.iv_cha:
                finish();
                break;
        }
    }

    /**
     * Always throws the given Throwable unchanged; the RuntimeException return type only lets
     * onCreate write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 access to the base class onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
