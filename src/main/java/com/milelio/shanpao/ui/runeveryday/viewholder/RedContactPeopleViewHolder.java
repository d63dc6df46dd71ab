/*
 * Binds one phone contact row: the name is shown, and its invite button fills a shared dialog with
 * the contact's name, number and SMS text, then shows the dialog. The dialog's send button posts a
 * sendInviteMessage request for that phone number, and every outcome of the request dismisses the
 * dialog. The dialog comes in through the constructor or is built lazily by getCenterDialog. Rows
 * that share one dialog rebind its buttons each time it opens, so the listeners always point at
 * the last contact tapped.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;
import com.milelio.shanpao.ui.runeveryday.bean.MemoryContactPeople;

import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录
 */
public class RedContactPeopleViewHolder extends CommonViewHolder<ContactPeopleBean> {
    private TextView tv_contact_name;
    private Button bt_invite_contact;
    /**
     * Package-private and may be null; while it is null, the invite button does nothing.
     */
    Dialog dialog;

    public RedContactPeopleViewHolder(Context context, Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.red_contact_people_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_contact_name = mView.findViewById(R.id.tv_contact_name);
        bt_invite_contact = mView.findViewById(R.id.bt_invite_contact);
    }

    @Override
    public void setData(ContactPeopleBean data, int position) {
        tv_contact_name.setText(data.contact_name);
        bt_invite_contact.setOnClickListener((View view) -> {
            // The isShowing check stops a second tap from rebinding a dialog that is already open.
            if (dialog != null && !dialog.isShowing()) {
                if (MemoryContactPeople.getInstance().getShareBean() == null) {
                    ToastUtils.show("数据加载失败，无法邀请");
                } else {
                    ((TextView) dialog.findViewById(R.id.tv_name)).setText(data.contact_name);
                    ((TextView) dialog.findViewById(R.id.tv_number)).setText(data.contact_phone);
                    // smsContent from the cached ShareBean is used when present; null or empty
                    // falls back to the red_invite_dialog_tip string.
                    if (!TextUtils.isEmpty(MemoryContactPeople.getInstance().getShareBean().shareBean.smsContent)) {
                        ((TextView) dialog.findViewById(R.id.tv_content)).setText(MemoryContactPeople.getInstance().getShareBean().shareBean.smsContent);
                    } else {
                        ((TextView) dialog.findViewById(R.id.tv_content)).setText(mContext.getResources().getString(R.string.red_invite_dialog_tip));
                    }
                    // Listeners are replaced on each open, so the request sends the phone number
                    // of the row that opened the dialog.
                    dialog.findViewById(R.id.bt_set_permission).setOnClickListener((View view1) -> {
                        Map<String, String> params = new HashMap<>();
                        UserInfo userInfo = UserInfo.get();
                        // Credentials are read from the current UserInfo when send is tapped, not
                        // when the row is bound.
                        params.put("user_id", String.valueOf(userInfo.getUser_id()));
                        params.put("user_token", userInfo.getUser_token());
                        params.put("cmd", "runEveryDayFriendService");
                        params.put("opt", "sendInviteMessage");
                        params.put("contact_phone", data.contact_phone);
                        // Posted with the application instance as context rather than mContext.
                        Request.post(ShanPaoApplication.getInstance(), params, new ResCallBack() {
                            @Override
                            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                                // The server message is shown as a toast, then the dialog closes.
                                ToastUtils.show(strMsg);
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(Object entity, String strMsg) {
                                dialog.dismiss();
                                ToastUtils.show("短信发送成功");
                            }

                            @Override
                            public void onErrCode(String errorNo, String strMsg) {
                                // Error codes close the dialog without any toast.
                                dialog.dismiss();
                            }
                        });
                    });
                    dialog.findViewById(R.id.iv_close).setOnClickListener((View view1) -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Returns the stored dialog if one was passed in or built earlier; only a call made while the
     * field is null builds one, so context arguments on later calls are ignored.
     */
    public Dialog getCenterDialog(Context context) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.milelio_dialogutils_style);
            dialog.setContentView(R.layout.layout_send_message_dialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // Full screen width, fully opaque, centred, and closable by touching outside.
            lp.width = d.widthPixels;
            lp.alpha = 1f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }
}
