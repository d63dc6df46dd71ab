/*
 * Pop-up that lists the conditions of one level task. showTaskInfo posts a UserTaskDetailRequest
 * with the signed-in user's id and token and shows the host's pending indicator while waiting. On
 * success it fills the adapter, sizes the container to the list and shows a centred dialog.
 * getInstance reuses one cached instance while the same Context is passed, and the dialog and its
 * views are built once in the constructor. The Context must be an SPBaseActivity, because every
 * request step casts it to one.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ListViewUtils;
import com.milelio.shanpao.ui.person.userlevel.adapter.UserLevelTaskInfoAdapter;
import com.milelio.shanpao.ui.person.userlevel.request.UserTaskDetailRequest;
import com.milelio.shanpao.ui.person.userlevel.response.UserTaskDetailResponse;

public class UserLevelTaskInfoDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;
    private ListView list;
    private LinearLayout layout;
    private UserLevelTaskInfoAdapter mAdapter;


    /**
     * Holds the most recently created instance, and through it that instance's Context, until
     * getInstance replaces it.
     */
    private static UserLevelTaskInfoDialog instance;

    public static UserLevelTaskInfoDialog getInstance(Context context) {
        if (instance == null) {
            instance = new UserLevelTaskInfoDialog(context);
        } else if (instance.context != context) {
            instance = new UserLevelTaskInfoDialog(context);
        }

        return instance;
    }

    private UserLevelTaskInfoDialog(Context context) {
        this.context = context;

        // The list and layout views are looked up inside this dialog's content layout, so those
        // ids must exist there.
        dialog = DialogUtils.getCenterDialog(context, R.layout.dialog_user_level_task_info_content);

        list = (ListView) dialog.findViewById(R.id.list);
        // A transparent selector means tapped rows show no highlight.
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        layout = (LinearLayout) dialog.findViewById(R.id.layout);

        mAdapter = new UserLevelTaskInfoAdapter(context);
        list.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {

    }


    public void showTaskInfo(long taskId, int type) {

        getTaskInfo(taskId, type);
    }


    private void getTaskInfo(long taskId, int type) {

        ((SPBaseActivity) context).showPendingDialog();

        UserTaskDetailRequest request = new UserTaskDetailRequest();
        // The user id and token are read from the current UserInfo each time a request is made.
        request.userId = UserInfo.get().getUser_id();
        request.userToken = UserInfo.get().getUser_token();
        request.task_id = taskId;
        request.task_type = type;

        // Every callback dismisses the pending indicator first, so it closes on failure, on an
        // error code and on success alike.
        Request.post(context, request, new ResCallBack<UserTaskDetailResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ((SPBaseActivity) context).dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(UserTaskDetailResponse userTaskDetailResponse, String responseString) {
                ((SPBaseActivity) context).dismissPendingDialog();

                showDialog(userTaskDetailResponse);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                ((SPBaseActivity) context).dismissPendingDialog();
                // Error codes are passed to Codes.Show with the context, and the dialog is not
                // opened.
                Codes.Show(context, code);
            }
        });


    }


    private void showDialog(UserTaskDetailResponse records) {
        if (dialog == null)
            return;

        // The adapter receives the task's level_process_detail list before measuring, because the
        // height below comes from the list's rows.
        mAdapter.setData(records.level_process_detail);

        ViewGroup.LayoutParams lp = layout.getLayoutParams();

        // Content at least 60% of the screen height is capped at 50%; otherwise the container
        // takes the content's height. On a 2000 px screen, 1300 px of rows gives 1000, while 1100
        // and 800 are kept as they are.
        if (ListViewUtils.getTotalHeightofListView(list) >= DimensionUtils.getScreenHeight() * 0.6) {
            lp.height = (int) (DimensionUtils.getScreenHeight() * 0.5);
        } else {
            lp.height = ListViewUtils.getTotalHeightofListView(list);
        }

        layout.setLayoutParams(lp);

        // The dialog is shown only after the new layout params are set, so it opens at the
        // computed height.
        dialog.show();


    }
}
