/*
 * Shows a bottom dialog that lists saved user accounts. The constructor builds the dialog from
 * R.layout.dialog_login and looks up its header text and list view. It then fills the header with
 * the account count and binds the list to a LoginDialogAdapter. Callers attach an item click
 * listener and cancel or dismiss listeners, then call show. Each of these calls passes straight
 * through to the wrapped Dialog or ListView.
 */
package com.milelio.shanpao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.first.login.adapter.LoginDialogAdapter;

import java.util.List;

public class LoginDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private ListView listView;
    private LoginDialogAdapter adapter;
    private List<UserInfo> list;
    private TextView tv_account_number;

    /**
     * list must be non-null, because its size is read at once. initView must run before initDate,
     * which uses the views that initView finds.
     */
    public LoginDialog(Context context, List<UserInfo> list) {
        this.list = list;
        this.context = context;
        dialog = DialogUtils.getBottomDialog(context, R.layout.dialog_login);
        initView();
        initDate();
    }

    private void initView() {
        tv_account_number = (TextView) dialog.findViewById(R.id.tv_account_number);
        listView = (ListView) dialog.findViewById(R.id.listView);
    }

    private void initDate() {
        // The account_number string is a format template that takes the count as its argument, so
        // a list of three accounts puts 3 into it.
        tv_account_number.setText(String.format(context.getString(R.string.account_number), list.size()));
        adapter = new LoginDialogAdapter(context, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setItemChick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View v) {

    }
}
