/*
 * Renders the invitation block with three buttons: one asks the listener given at construction to
 * refresh contacts, one opens ContactsActivity, and one opens a share dialog. Both contact actions
 * carry a READ_CONTACTS @NeedPermission annotation. Sharing goes ahead only once
 * MemoryContactPeople holds a ShareBean; otherwise a toast reports that loading failed.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.zendarel.library.base.util.ToastUtils;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.runeveryday.ContactsActivity;
import com.milelio.shanpao.ui.runeveryday.bean.MemoryContactPeople;
import com.milelio.shanpao.ui.runeveryday.callback.OnRefreshContactsListener;

/**
 * 手机通讯录<br>
 *     温馨提醒<br>
 *     邀请朋友<br>
 */
public class InvitationViewHolder extends CommonViewHolder {
    /**
     * Optional; when it is null, refreshContacts does nothing.
     */
    private OnRefreshContactsListener onRefreshContactsListener;
    /**
     * Item codes passed unchanged to every ShareDialog built in doShare.
     */
    private int[] mShareDialogItemArr = new int[]{1, 2};

    public InvitationViewHolder(OnRefreshContactsListener onRefreshContactsListener) {
        super();
        this.onRefreshContactsListener = onRefreshContactsListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.red_invitation_layout;
    }

    @Override
    protected void INIT(View view) {
        // Buttons are looked up from mView, not from the view parameter.
        Button btnStart = (Button) mView.findViewById(R.id.bt_start);
        Button btContacts = (Button) mView.findViewById(R.id.bt_contact);
        Button bvWeichat = (Button) mView.findViewById(R.id.bt_weichat);
        btnStart.setOnClickListener((View view1) -> {
            refreshContacts();
        });

        btContacts.setOnClickListener((View view1) -> {
            gotoContactsActivity();
        });

        bvWeichat.setOnClickListener((View view1) -> {
            // The cached ShareBean is only checked for null here, never read; doShare builds its
            // own bean from ShareUtils.redWeiChatShare.
            if (MemoryContactPeople.getInstance().getShareBean() == null) {
                ToastUtils.show("数据加载失败，无法邀请");
            } else {
                doShare();
            }


        });
    }

    //    通讯录权限
    @NeedPermission(permissions = Manifest.permission.READ_CONTACTS, needGotoSetting = true, deniedMsgResId = 2131691982,
            deniedBtnResId = 2131691981)
    private void refreshContacts() {
        // With no listener the tap is silently ignored.
        if (onRefreshContactsListener != null) {
            onRefreshContactsListener.onRefreshContacts();
        }
    }

    //    通讯录权限
    @NeedPermission(permissions = Manifest.permission.READ_CONTACTS, needGotoSetting = true, deniedMsgResId = 2131691982,
            deniedBtnResId = 2131691981)
    private void gotoContactsActivity() {
        // Plain explicit intent with no extras, so ContactsActivity gets no data from this holder.
        Intent intent = new Intent(mContext, ContactsActivity.class);
        mContext.startActivity(intent);
    }

    private void doShare() {
        ShareBean mShareBean = ShareUtils.redWeiChatShare(mContext);
        // mContext is cast to Activity, so this holder must be created with an Activity context;
        // any other context throws ClassCastException here.
        ShareDialog shareDialog = new ShareDialog((Activity) mContext, mShareBean, mShareDialogItemArr).setNetData(43, null);
        shareDialog.show();
    }
}
