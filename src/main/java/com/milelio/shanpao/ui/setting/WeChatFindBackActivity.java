/*
 * Lists the signed-in account first and any accounts passed in the intent after it as a
 * single-choice list. The user can then either give up recovery or merge into the chosen account.
 * onCreate goes through the permission aspect, whose closure calls back into onCreate_aroundBody0.
 * That body runs super.onCreate, sets the layout, then calls initView before initData, since
 * initData needs the RecyclerView that initView finds. Each button opens a confirm dialog. On
 * confirmation a request is posted with the oldUuid and phone read in initData, and the $1 or $2
 * callback reports the outcome and finishes the page.
 */
package com.milelio.shanpao.ui.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.first.login.bean.FindAccountRequest;
import com.milelio.shanpao.ui.first.login.bean.GetAccountListRequest;
import com.milelio.shanpao.ui.setting.adapter.AccountRadioAdapter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:移动账号选择页面
 */
public class WeChatFindBackActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Static join point for onCreate's execution. ajc$preClinit fills it once in the static
     * initializer, and every onCreate call reuses it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView mRecyclerView;
    AccountRadioAdapter accountRadioAdapter;
    private String phone;
    private String oldUuid;

    static {
        ajc$preClinit();
    }

    // 为 onCreate 准备切面的静态连接点
    private static void ajc$preClinit() {
        Factory factory = new Factory("WeChatFindBackActivity.java", WeChatFindBackActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.WeChatFindBackActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 45);
    }

    /**
     * The join point argument is not read here. The layout must be set before initView, because
     * findViewById looks up views in that layout.
     */
    static final void onCreate_aroundBody0(WeChatFindBackActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.acitivity_wechat_account_find_back);
        activity.initView();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 通过权限切面执行实际的 onCreate 逻辑
        try {
            // Builds a join point that carries this activity and the Bundle, so the permission
            // advice sees the call before the real body runs.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The advice decides whether to proceed. If it does, the closure's run method invokes
            // onCreate_aroundBody0 with the three packed arguments.
            aspect.adviceOnActivityCreate(new WeChatFindBackActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any checked Throwable from the advice escape unchanged, even though
            // onCreate declares none.
            throw rethrow$(undeclared$);
        }
    }

    //初始化控件
    protected void initView() {
        // Only the list view is kept in a field. Both buttons share this activity as their click
        // listener, so onClick tells them apart by view id.
        mRecyclerView = findViewById(R.id.classification_select);
        Button giveUp = findViewById(R.id.btn_give_up);
        giveUp.setOnClickListener(this);
        Button findBack = findViewById(R.id.btn_confirm);
        findBack.setOnClickListener(this);
    }

    protected void initData() {
        // 备份account
        ArrayList<UserInfo.InnerUser> backAccount = new ArrayList<>();
        UserInfo.InnerUser innerUser = new UserInfo.InnerUser();
        UserInfo loginedUser = SPService.getUserService().getUserInfo();
        innerUser.avatar_src = loginedUser.getAvatar_src();
        innerUser.bind_phone = (loginedUser.getBind_phone());
        innerUser.last_login_time = loginedUser.getLast_login_time();
        innerUser.nick_name = loginedUser.getNick_name();
        innerUser.user_id = loginedUser.getUser_id();
        backAccount.add(innerUser);
        // Accounts from the oldList extra are appended after the current one. If the extra is
        // absent, the list holds just that one entry.
        if (getIntent().getSerializableExtra("oldList") != null) {
            ArrayList<UserInfo.InnerUser> tempList = (ArrayList<UserInfo.InnerUser>) getIntent().getSerializableExtra("oldList");
            backAccount.addAll(tempList);
        }
        accountRadioAdapter = new AccountRadioAdapter(this, backAccount);
        //树组select
        accountRadioAdapter.mSelectedItem = 0;
        mRecyclerView.setAdapter(accountRadioAdapter);
        // Adds a vertical list divider drawn with a coloured drawable that is screen-wide and 0.5
        // dp tall.
        DividerItemDecoration linearLayoutManager = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        ColorDrawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.skin_content_divider));
        dividerDrawable.setBounds(0, 0, DimensionUtils.getScreenWidth(),
                DimensionUtils.getPixelFromDp(0.5f));
        linearLayoutManager.setDrawable(dividerDrawable);
        mRecyclerView.addItemDecoration(linearLayoutManager);
        // These two values are copied later into whichever request a dialog sends. Either is null
        // when its extra is missing.
        oldUuid = getIntent().getStringExtra("oldUuid");
        phone = getIntent().getStringExtra("phone");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected TitleParams getTitleParams() {
        // The title bar gets the default left action and the recovery page title string.
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.wechat_account_find_back));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_give_up:
                CenterDialog mGiveUpDialog = new CenterDialog(WeChatFindBackActivity.this,
                        false)
                        .hideTitle()
                        .setMessage(SportUtils.toString(R.string.common_give_up_find_back_account));
                mGiveUpDialog.getRightButton().setText(R.string.confirm);
                mGiveUpDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
                mGiveUpDialog.getLeftButton().setText(R.string.cancel);
                mGiveUpDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
                mGiveUpDialog.setOnButtonClickListener((dialog, which) -> {
                    // Only button value 2 sends the give-up request. Any other button sends
                    // nothing, and the listener returns true either way.
                    if (which == 2) {
                        GetAccountListRequest request = new GetAccountListRequest();
                        // The give-up request carries flag value 2, oldUuid and the device MAC,
                        // but no chosen account.
                        request.isFind_flag = 2;
                        request.old_uuid = oldUuid;
                        request.mac_id = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                        request.postNoCache(new WeChatFindBackActivity$1(this));
                    }
                    return true;
                });
                mGiveUpDialog.show();
                break;
            case R.id.btn_confirm:
                // The selected row is read at tap time, and its nickname and user id fill the
                // confirmation message.
                UserInfo.InnerUser user = accountRadioAdapter.mItems.get(accountRadioAdapter.mSelectedItem);
                CenterDialog mConfirmDialog = new CenterDialog(WeChatFindBackActivity.this,
                        false)
                        .hideTitle()
                        .setMessage(SportUtils.format(R.string.wechat_account_find_back_message,
                                user.nick_name, user.user_id));
                mConfirmDialog.getRightButton().setText(R.string.confirm);
                mConfirmDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.primary1));
                mConfirmDialog.getLeftButton().setText(R.string.cancel);
                mConfirmDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
                mConfirmDialog.setOnButtonClickListener((dialog, which) -> {
                    if (which == 2) {
                        //合并账号
                        AuthInfoManager.CmccAccountInfo info = AuthInfoManager.getCmccAuthInfo();
                        // Without this auth info, no merge request is built and an account-error
                        // toast is shown instead.
                        if (info != null) {
                            FindAccountRequest request = new FindAccountRequest();
                            request.old_uuid = oldUuid;
                            // new_uuid and third_token both take the same login origin open id.
                            request.new_uuid = info.getLoginOriginOpenId();
                            request.macId = PhoneUtils.getPhoneMacAddr(AppUtils.getContext());
                            request.third_token = info.getLoginOriginOpenId();
                            request.phone = phone;
                            UserInfo.InnerUser innerUser = accountRadioAdapter.getSelectedItem();
                            // type is 1 when the selected row's user_id matches the signed-in
                            // user's, otherwise 0.
                            if (innerUser.user_id == SPService.getUserService().getUserInfo().getUser_id()) {
                                request.type = 1;
                            } else {
                                request.type = 0;
                            }
                            // On success the callback finishes the page and logs the user out, so
                            // they must sign in again.
                            request.postNoCache(new WeChatFindBackActivity$2(this));
                        } else {
                            ToastUtils.show("账号异常，找回过程出错，请稍后重试。");
                        }
                    }

                    return true;
                });
                mConfirmDialog.show();
                break;
        }
    }

    /**
     * An unchecked generic cast lets a checked Throwable be thrown without a throws clause. The
     * RuntimeException return type only lets callers write throw rethrow$(...), and the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body method access to super.onCreate, which it cannot call directly.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
