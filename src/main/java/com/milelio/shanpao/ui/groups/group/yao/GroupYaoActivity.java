/*
 * Shows a group invitation screen. It reads the inviter name and group details from the launching
 * intent, formats them into an invite text, and sends that text to a share platform or, as a
 * message object, to an in-app friend. onCreate passes its body to PermissionAspect as a closure
 * instead of running it. That body, onCreate_aroundBody0, reads the extras and then calls
 * initView, bindListener and initData in that order. The content field that initData builds is
 * reused by share and getRCMessage.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.GsonUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;
import com.umeng.socialize.UMShareAPI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupYaoActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * The static block below sets this field, and because static initializers run in textual
     * order, this = null runs first; moving the block above this declaration would let the null
     * overwrite the value.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private TextView tv_content;
    private TextView tv_sina;
    private TextView tv_shanpao;
    private TextView tv_friend;
    private TextView tv_weixin;
    private TextView tv_qzone;
    private TextView tv_qq;

    /**
     * Captured once, when the activity object is constructed, and getRCMessage reads this same
     * instance later.
     */
    private UserInfo xUserInfo = UserInfo.get();

    private int group_id;
    private String group_logo;
    private String content;
    private String user_name;
    private String group_intro;
    private String group_name = "";
    private ImageView left_res;

    static {
        ajc$preClinit();
    }

    // AspectJ 织入：onCreate 的连接点
    private static void ajc$preClinit() {
        // Builds the onCreate join point description once per class load; onCreate's makeJP call
        // reads ajc$tjp_0, and class initialization guarantees this has already run.
        Factory factory = new Factory("GroupYaoActivity.java", GroupYaoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.group.yao.GroupYaoActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 57);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.invite_friend));
    }

    // onCreate 的原始逻辑，由 PermissionAspect 通过 GroupYaoActivity$AjcClosure1 调用
    static final void onCreate_aroundBody0(GroupYaoActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Calls through super$onCreate because a static method cannot use super; the base class
        // must finish its onCreate before setContentView and findViewById are used.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.shanpaogroup_share_joingroup);
        // The launching intent must carry an extras Bundle; a missing key only leaves its field at
        // its initializer, which is null for user_name, group_logo and group_intro and 0 for
        // group_id.
        if (ajc$this.getIntent().getExtras().containsKey("user_name")) {
            ajc$this.user_name = ajc$this.getIntent().getExtras().getString("user_name");
        }
        if (ajc$this.getIntent().getExtras().containsKey("group_name")) {
            ajc$this.group_name = ajc$this.getIntent().getExtras().getString("group_name");
        }
        if (ajc$this.getIntent().getExtras().containsKey("group_logo")) {
            ajc$this.group_logo = ajc$this.getIntent().getExtras().getString("group_logo");
        }
        if (ajc$this.getIntent().getExtras().containsKey("group_intro")) {
            ajc$this.group_intro = ajc$this.getIntent().getExtras().getString("group_intro");
        }
        if (ajc$this.getIntent().getExtras().containsKey("group_id")) {
            ajc$this.group_id = ajc$this.getIntent().getExtras().getInt("group_id");
        }
        // initView fills the view fields that bindListener registers on and that initData writes
        // to, so it has to run first.
        ajc$this.initView();
        ajc$this.bindListener();
        ajc$this.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs this, the Bundle and the join point in the order
            // GroupYaoActivity$AjcClosure1.run unpacks them; the body runs only when the advice
            // invokes the closure.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupYaoActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // peekDecorView returns null when the window's decor has not been created yet; with no
        // window token, the keyboard hide is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_shanpao = (TextView) findViewById(R.id.tv_shanpao);
        tv_friend = (TextView) findViewById(R.id.tv_friend);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_qzone = (TextView) findViewById(R.id.tv_qzone);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_sina = (TextView) findViewById(R.id.tv_sina);
    }

    protected void bindListener() {
        tv_qq.setOnClickListener(this);
        tv_shanpao.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_qzone.setOnClickListener(this);
        tv_sina.setOnClickListener(this);
    }

    protected void initData() {
        // Fills the invite template with the inviter and group names and keeps the result in
        // content, because share and getRCMessage both reuse it.
        content = SportUtils.format(R.string.group_invite_to_group, user_name, group_name);
        tv_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Each share button passes its own platform code to share, tv_shanpao opens the in-app
        // friends list with a prepared message, and any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_friend:
                share(2);
                break;
            case R.id.tv_weixin:
                share(1);
                break;
            case R.id.tv_qzone:
                share(7);
                break;
            case R.id.tv_shanpao:
                GoTo.toMyFriendsActivity(this, 0, 0, 1, getRCMessage());
                break;
            case R.id.tv_sina:
                share(5);
                break;
            case R.id.tv_qq:
                share(6);
                break;
            default:
                break;
        }
    }

    private void share(int platform) {
        // Builds a share bean from group_id, content and group_logo, then sets the fixed service
        // data, event id and share type before doShare; each click creates a new ShareSDKUtils, so
        // no state carries over between clicks.
        new ShareSDKUtils(this)
                .setShareBeanAndPlatform(ShareUtils.groupShare(this, group_id, content, group_logo), platform)
                .setServiceNeedData(14, null)
                .setRelatedEventId("2020032")
                .setShareType("907")
                .doShare();
    }


    private RCGroupMessage getRCMessage() {
        GroupShareBean shareBean = new GroupShareBean();
        // The current user is written as both user_id and inviter_user_id.
        shareBean.setMsg_type(1);
        shareBean.setRun_group_id(group_id);
        shareBean.setUser_id(xUserInfo.getUser_id());
        shareBean.setTitle(getString(R.string.group_invite));
        shareBean.setInviter_user_id(xUserInfo.getUser_id());

        RCGroupMessage groupMessage = new RCGroupMessage();
        groupMessage.content = content;
        // The bean goes into extra as JSON, and the readable invite text goes into content.
        groupMessage.extra = GsonUtils.toString(shareBean);
        return groupMessage;
    }


    /**
     * 分享回调交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, and then UMShareAPI receives the same request code, result code and
        // Intent.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always throws: the unchecked cast to T lets a checked Throwable leave without a throws
     * clause, and the RuntimeException return type only lets callers write throw rethrow$(...).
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
