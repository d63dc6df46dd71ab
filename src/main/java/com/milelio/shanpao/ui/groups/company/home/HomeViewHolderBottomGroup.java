/*
 * A footer bar under a group's introduction that shows a join button and sends a join application.
 * setGroupResponse must be called before refreshView, because showMyBtn reads groupResponse
 * without a null check; the click listener simply returns while it is null. showMyBtn picks
 * visibility, label and colour from is_join and builds the apply dialog lazily. Tapping the bar
 * opens the dialog only when is_join is 3. Confirming records a tracking point and posts the
 * application, and the reply rewrites is_join in place and redraws through showMyBtn.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentIntroPostRequest;
import com.milelio.shanpao.ui.groups.group.home.GroupAddResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.setting.RefreshGroupBaseInfoEvent;
import com.milelio.shanpao.ui.live.utils.NetUtils;

import de.greenrobot.event.EventBus;

/**
 * 介绍类组件最下底部，含加入按钮
 */

public class HomeViewHolderBottomGroup extends LinearLayout {


    private LinearLayout layout_join;
    private TextView tv_join;
    private Handler handler = new Handler();
    /**
     * Shared by showMyBtn, the click listener and postJoin; postJoin's success callback rewrites
     * its info's is_join, so whoever passed this object in also sees the new state.
     */
    private GroupHomeResponse groupResponse;
    /**
     * Assigned only when initDialogJoin builds the dialog; postJoin dereferences it, which holds
     * because the btn_ok branch runs only after the dialog exists.
     */
    private EditText et_content;


    public HomeViewHolderBottomGroup(Context context) {
        super(context);
        init(context, null);
    }

    public HomeViewHolderBottomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeViewHolderBottomGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setGroupResponse(GroupHomeResponse groupResponse) {
        this.groupResponse = groupResponse;
    }


    protected void init(Context context, AttributeSet attrs) {

        // Inflates with this view as parent, so the findViewById calls below search this layout's
        // children.
        View.inflate(context, R.layout.group_intro_layout_bottom, this);

        layout_join = (LinearLayout) findViewById(R.id.layout_join);
        tv_join = (TextView) findViewById(R.id.tv_join);

        // The same listener is later attached to the dialog buttons and dispatches on view id.
        layout_join.setOnClickListener(my_btn_click);


    }


    public void refreshView() {
        showMyBtn();
    }


    public void showMyBtn() {

        // When is_join is 3 and getNetWorkState returns -1, the bar is hidden and the dialog is
        // not built, so nothing can open it.
        if (groupResponse.getInfo().is_join == 3 && NetUtils.getNetWorkState(getContext()) == -1) {
            layout_join.setVisibility(View.GONE);
            return;
        }

        GroupBaseInfo baseinfo = groupResponse.getInfo();
        // Made visible first so that a bar hidden by an earlier call reappears for states 2 and 3;
        // state 1 hides it again.
        layout_join.setVisibility(View.VISIBLE);
        if (baseinfo.is_join == 1) {
            layout_join.setVisibility(View.GONE);
        } else {
            // Built for every state other than 1, including 2, although only state 3 opens it on
            // tap.
            initDialogJoin();
            if (baseinfo.is_join == 2) {
                tv_join.setText(R.string.wait_verify);
                layout_join.setBackgroundColor(getContext().getResources().getColor(R.color.skin_text_third));
            } else {
                tv_join.setText(R.string.group_intro_join);
                layout_join.setBackgroundColor(getContext().getResources().getColor(R.color.skin_high_light));
            }
        }
    }


    public Dialog dialog_join;

    public void initDialogJoin() {
        // The guard makes repeated refreshes reuse one dialog and one et_content.
        if (dialog_join == null) {
            dialog_join = DialogUtils.getCenterDialog(getContext(), R.layout.shanpaogroup_dialog_ok_cancel);
            TextView tv_title = (TextView) dialog_join.findViewById(R.id.tv_title);
            et_content = (EditText) dialog_join.findViewById(R.id.et_content);
            Button btn_ok = (Button) dialog_join.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) dialog_join.findViewById(R.id.btn_cancel);
            tv_title.setText(R.string.group_dialog_apply_joingroup);
            et_content.setHint(R.string.group_dialog_apply_joingrouptips);
            btn_cancel.setOnClickListener(my_btn_click);
            btn_ok.setOnClickListener(my_btn_click);
        }
    }

    public OnClickListener my_btn_click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (groupResponse == null) {
                return;
            }

            switch (v.getId()) {

                case R.id.layout_join:
                    GroupBaseInfo baseinfo = groupResponse.getInfo();
                    // In state 2, waiting for verification, a tap does nothing.
                    if (baseinfo.is_join == 3 && dialog_join != null) {
                        dialog_join.show();
                    }
                    break;
                case R.id.btn_cancel:
                    if (dialog_join != null) {
                        dialog_join.dismiss();
                    }
                    break;
                case R.id.btn_ok:
                    if (dialog_join != null) {
                        String[] keys = new String[]{"oper_type", "team_id"};
                        String[] values = new String[]{"01", String.valueOf(groupResponse.getInfo().run_group_id)};
                        CpaHelper.cpaSetMorePoint(keys, values, "user_team");
                        // Runs before dismiss, so it reads the typed text first; dismissing does
                        // not clear the field, so reopening the dialog shows the earlier text.
                        postJoin();
                        dialog_join.dismiss();
                    }
                    break;
            }
        }
    };

    public void postJoin() {
        final String content = et_content.getText().toString();
        UserInfo userInfo = UserInfo.get();
        String con = content;
        // Whitespace-only input such as three spaces trims to length 0 and is replaced by a
        // default message built from the user's nickname and the group name.
        if (content.trim().length() == 0) {
            con = FormatUtils.format(R.string.group_joingroup_tip, userInfo.getNick_name(), groupResponse.getInfo().run_group_name);
        }
        ShanPaoGroupFragmentIntroPostRequest request = new ShanPaoGroupFragmentIntroPostRequest();
        request.setUser_id(userInfo.getUser_id());
        request.setUser_token(userInfo.getUser_token());
        request.setRun_group_id(groupResponse.getInfo().run_group_id);
        request.setContent(con);

        Request.post(getContext(), request, new ResCallBack<GroupAddResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The raw response string is shown to the user as the toast text.
                ToastUtils.showShortToast(getContext(), responseString);
            }

            @Override
            public void onSuccess(GroupAddResponse response, String responseString) {

                // A setinfo of 1 marks the application as pending (is_join 2). Any other value
                // marks the user as joined (is_join 1) and posts a refresh event with 5 for other
                // listeners. showMyBtn then hides the bar for 1 or shows the waiting label for 2.
                if (response.getSetinfo().intValue() == 1) {
                    groupResponse.getInfo().is_join = 2;
                    ToastUtils.showShortToast(getContext(), R.string.company_application_sent);
                } else {
                    groupResponse.getInfo().is_join = 1;
                    ToastUtils.showShortToast(getContext(), R.string.company_apply_success);
                    EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(5));
                }
                showMyBtn();
            }

            @Override
            public void onErrCode(String code, String message) {
                // Server error codes are turned into user messages by Codes.Show.
                Codes.Show(getContext(), code);
            }

        });

    }
}
