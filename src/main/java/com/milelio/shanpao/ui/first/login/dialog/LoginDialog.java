/*
 * Wraps a bottom Dialog, built from dialog_login, that shows how many accounts there are and lists
 * each UserInfo through LoginDialogAdapter. The constructor builds the dialog, registers this
 * object as its cancel listener, finds the views and binds the list. Callers then attach an
 * item-click handler and call show and dismiss.
 */
package com.milelio.shanpao.ui.first.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.login.adapter.LoginDialogAdapter;

import java.util.List;

public class LoginDialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    private Context context;
    private Dialog dialog;
    private TextView tv_account_number;
    private ListView listView;
    private LoginDialogAdapter dialogAdapter;
    private List<UserInfo> list;


    public LoginDialog(Context context, List<UserInfo> list) {
        this.list = list;
        this.context = context;
        dialog = DialogUtils.getBottomDialog(context, R.layout.dialog_login);
        dialog.setOnCancelListener(this);
        initView();
        // initDate must run after initView, because it writes into the views that initView looks
        // up; list must be non-null, since its size is read.
        initDate();
    }

    private void initView() {
        tv_account_number = (TextView) dialog.findViewById(R.id.tv_account_number);
        listView = (ListView) dialog.findViewById(R.id.listView);
    }

    private void initDate() {
        // The list size is passed as a string into the account_number format resource; for
        // example, three accounts put "3" into its placeholder.
        tv_account_number.setText(String.format(context.getString(R.string.account_number), String.valueOf(list.size())));
        dialogAdapter = new LoginDialogAdapter(context, list);
        listView.setAdapter(dialogAdapter);
        dialogAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * The ListView exists only after construction, so the handler can be attached at any time
     * before the user taps a row.
     */
    public void setItemChick(AdapterView.OnItemClickListener itemClick) {
        listView.setOnItemClickListener(itemClick);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A Dialog keeps one cancel listener, so this replaces the one the constructor set on this
     * object.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
