/*
 * Shows the screen that follows a new running group's creation. It reads the group from the
 * launching intent's "group" extra as JSON, shows its mark image and name, and pops an invitation
 * reminder dialog. onCreate does not set up the screen itself. It hands a closure to
 * PermissionAspect's activity-create advice, and that closure calls onCreateAroundBody, which runs
 * super.onCreate, sets the layout, then calls initView, initData and bindListener in that order.
 * Each of the two buttons opens either the invitation screen or the group page, then finishes this
 * activity.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupCreateCompletedActivity extends SPBaseActivity implements View.OnClickListener {

    private Button btn_invitation, btn_enter_group;
    private ImageView avatar;
    private TextView groupname;
    private GroupCreateResponse groupInfo;
    private GroupBaseInfo groupBaseinfo;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_creategroup_completed));
    }

    // Join point used by the permission aspect woven around onCreate
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static description of onCreate that every onCreate call passes to the aspect. The
     * static initializer runs it once, so it exists before any instance is created.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupCreateCompletedActivity.java", GroupCreateCompletedActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.groups.group.create.GroupCreateCompletedActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 48);
    }

    /**
     * Runs the real onCreate body, reached only through the closure. super.onCreate must come
     * before setContentView, and initView must find the views before initData fills them and
     * before bindListener attaches the click handlers.
     */
    static final void onCreateAroundBody(GroupCreateCompletedActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.shanpaogroup_creategroup_completed);
        activity.initView();
        activity.initData();
        activity.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The closure's state array is packed as activity, bundle, join point, which is the
            // order the closure unpacks it.
            PermissionAspect.aspectOf().
                    adviceOnActivityCreate(new GroupCreateCompletedActivityOnCreateClosure(new Object[]{this, savedInstanceState,
                            Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is thrown on unchanged through
            // rethrow, because onCreate cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    protected void initView() {
        btn_invitation = (Button) findViewById(R.id.btn_invitation);
        btn_enter_group = (Button) findViewById(R.id.btn_enter_group);
        avatar = (ImageView) findViewById(R.id.avatar);
        groupname = (TextView) findViewById(R.id.groupname);
    }

    protected void initData() {
        // Must run first, because both lines below read groupInfo.
        receiveIntentArgs();
        BitmapCache.display(groupInfo.getMark_src(), avatar, R.drawable.ic_group_default_avatar);
        groupname.setText(groupInfo.getName());
        //提醒邀请好友
        showInviteFriends();
    }

    private void showInviteFriends() {
        final Dialog d = DialogUtils.getCenterDialog(this, R.layout.circle_create_group_dialog);
        d.findViewById(R.id.tv_group_create_ok).setOnClickListener(v -> d.dismiss());
        TextView tv_create_circle_content = (TextView) d.findViewById(R.id.tv_create_circle_content);
        tv_create_circle_content.setText(R.string.circle_group_share);
        d.show();
    }

    protected void bindListener() {
        this.btn_invitation.setOnClickListener(this);
        this.btn_enter_group.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //邀请好友
            case R.id.btn_invitation:
                // Both branches finish this screen after starting the next one, so pressing back
                // does not return here.
                invitae();
                finish();
                break;
            //进入跑团
            case R.id.btn_enter_group:

                GoTo.toGroupActivity(this, groupInfo.getRun_group_id());

                finish();

                break;
        }
    }

    private void invitae() {

        groupBaseinfo = new GroupBaseInfo();
        groupBaseinfo.run_group_id = groupInfo.getRun_group_id();
        groupBaseinfo.run_group_name = groupInfo.getName();
        groupBaseinfo.avatar_id = groupInfo.getMark_id();
        groupBaseinfo.avatar_src = groupInfo.getMark_src();
        GoTo.toGroupYaoQing(this, groupBaseinfo);
    }

    private void receiveIntentArgs() {

        // With no intent or no extras, groupInfo is left as it was.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle b = getIntent().getExtras();
        if (b.containsKey("group")) {
            // The extra holds JSON, which GsonUtils turns into a GroupCreateResponse.
            groupInfo = GsonUtils.toObject(b.getString("group"), GroupCreateResponse.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAroundBody reach the superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
