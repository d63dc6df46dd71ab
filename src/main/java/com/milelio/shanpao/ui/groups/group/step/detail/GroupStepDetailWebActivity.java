/*
 * Shows a step-count activity's detail page in a WebView and connects it to native actions through
 * a JavaScript bridge. initData reads the step_id extra, loads the page URL built from step_id and
 * the current user id, and registers the bridge handlers. Each time the page finishes loading,
 * dataRequest asks the page for its activity JSON, stores it in bean and sets the edit and share
 * buttons. The stepActivityJoin handler also replaces bean and calls showJoin, which picks a
 * direct join, a company apply screen, an apply dialog or a toast. A successful join or apply is
 * reported back to the page through stepActivityJoinSuccess.
 */
package com.milelio.shanpao.ui.groups.group.step.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.groups.group.RunGroupCreateNormalActivityActivity;
import com.milelio.shanpao.ui.groups.group.RunGroupNormalActivityScoreActivity;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinRequest;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GroupStepDetailWebActivity extends BaseWebViewActivity {
    /**
     * Intent extra keys written by launch. The share key is read in dataRequest with a default of
     * true.
     */
    public static final String EXTRA_ACTIVITY_ID = "step_id";
    public static final String EXTRA_CAN_EDIT = "can_edit";
    public static final String EXTRA_CAN_SHARE="show_share";
    /**
     * Stays 0 when the intent has no step_id extra, because initData assigns it only if the key is
     * present.
     */
    int step_id;
    /**
     * Created inside the title's getView, so initData's call on it depends on the title view
     * having been built first.
     */
    ImageView editIv;
    final int REQUEST_CODE_EDIT = 100;
    /**
     * Activity data shared by the bridge handlers, buttons and share helper. It is null until the
     * page answers dataRequest or calls stepActivityJoin.
     */
    StepActivityJoinResponse.StepDetail bean;
    /**
     * Built on first use by showJoinDialog and reused afterwards.
     */
    private Dialog dialog;

    public static void launch(Activity activity, int activityId, boolean canEdit, boolean canShare) {
        Intent intent = new Intent(activity, GroupStepDetailWebActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        intent.putExtra(EXTRA_CAN_EDIT, canEdit);
        intent.putExtra(EXTRA_CAN_SHARE, canShare);
        activity.startActivity(intent);
    }

    /**
     * The right side of the title is a horizontal container holding editIv, which starts
     * invisible, followed by the inherited right_res view from getRightRes. The clicks are handled
     * by those child views' own listeners, which is why doAction is empty.
     */
    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new TitleParams(getLeftAction(), SportUtils.toString(R.string.group_step_detail), new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                LinearLayout llContainer = new LinearLayout(context);
                llContainer.setOrientation(LinearLayout.HORIZONTAL);

                editIv = new ImageView(context);
                editIv.setVisibility(View.INVISIBLE);
                // The edit screen is opened with REQUEST_CODE_EDIT so onActivityResult can reload
                // the page. Clicks before bean exists do nothing.
                editIv.setOnClickListener(v -> {
                    if (bean != null) {
                        RunGroupCreateNormalActivityActivity.launch(REQUEST_CODE_EDIT, GroupStepDetailWebActivity.this, bean.getGroup_id(), bean.getRun_group_name(), step_id, 1);
                    }
                });
                LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpEdit.setMargins(BaseTitle.ACTION_SPACE, 0, BaseTitle.ACTION_SPACE, 0);
                lpEdit.gravity = Gravity.CENTER_VERTICAL;
                llContainer.addView(editIv, lpEdit);

                right_res = getRightRes(context);

                llContainer.addView(right_res);
                FrameLayout.LayoutParams lpContainer = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpContainer.gravity = Gravity.CENTER_VERTICAL;
                llContainer.setLayoutParams(lpContainer);
                return llContainer;
            }

            @Override
            public void doAction(View view) {

            }
        });
    }

    @Override
    protected void initView() {
        // The share button starts hidden and is shown later only by the page's share config or by
        // dataRequest.
        right_res.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras().containsKey(EXTRA_ACTIVITY_ID)) {
            step_id = getIntent().getExtras().getInt(EXTRA_ACTIVITY_ID);
        }
        // onPageFinished runs on every load, including the reload after editing. Each run hides
        // right_res and dismisses the pending dialog from initData, then re-requests the data
        // whose asynchronous reply may show right_res again.
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                dataRequest();
                if (right_res!=null){
                    right_res.setVisibility(View.GONE);
                }
                dismissPendingDialog();
            }
        });

        mWebView.loadUrl(Urls.getStepUrl(step_id, UserInfo.get().getUser_id()));
        registerHandle();
        showPendingDialog(true);
        // Edit stays hidden until dataRequest confirms the activity can still be changed.
        editIv.setVisibility(View.GONE);
        getBaseTitle().setTitle(SportUtils.toString(R.string.group_step_detail));
        // Two paths toggle right_res: this config callback shows it only when the page supplies a
        // non-empty share url, and dataRequest shows it from the share extra. Whichever runs last
        // decides the visibility.
        mShareHelper = new WebViewShareHelper(context, mWebViewHelper, new Bundle()) {
            @Override
            protected void setPageShareConfig(WebViewShareBean pageShareConfig) {
                super.setPageShareConfig(pageShareConfig);
                if (pageShareConfig != null && !TextUtils.isEmpty(pageShareConfig.url)) {
                    right_res.setVisibility(View.VISIBLE);
                } else {
                    right_res.setVisibility(View.GONE);
                }
            }

            // ShareUtils builds the share content from the whole bean once it is available.
            @Override
            protected ShareBean customGenerateShareBean(int i) {
                // Before the page has set bean, the default share content is used.
                if (bean == null) {
                    return super.customGenerateShareBean(i);
                }
                return ShareUtils.getShareBean(bean);
            }

            // The group-activity chat message uses the bean's group name, title, step id, icon
            // source and activity_time. The default message is used while bean is null.
            @Override
            protected MessageContent customBuildRCMessage() {
                if (bean == null) {
                    return super.customBuildRCMessage();
                }
                return ShareUtils.getRCGroupActivityMessage(null, bean.getRun_group_name(), bean.getTitle(), bean.getStep_id(), bean.getIcon_src(), null, bean.getActivity_time(), 1);
            }
        };
        // This event id is the same one reported in comuGroupPoint.
        mShareHelper.setRelatedEventId("5010036");
        mShareHelper.setShareType("906");
    }

    /**
     * Sends {"status":"request"} to the page's dataRequest handler and parses the reply's
     * "activity" field into bean. Edit becomes visible only when can_dismiss is 1 and now_time is
     * below activity_time: for example, 100 < 200 shows it, while 200 and 200 do not. A null
     * creator name hides edit regardless. Any exception, such as bad JSON or a missing "activity"
     * key, is caught with no handling. bean is assigned before the checks, so it is replaced even
     * when they throw.
     */
    private void dataRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "request");
        mBridge.callHandler("dataRequest", map, s -> {
            try {
                JSONObject jsonObject = new JSONObject(s);
                bean = GsonUtils.toObject(jsonObject.getString("activity"), StepActivityJoinResponse.StepDetail.class);

                if (bean.getCan_dismiss() == 1 && bean.getNow_time() < bean.getActivity_time()) {
                    editIv.setVisibility(View.VISIBLE);
                    editIv.setImageResource(R.drawable.ic_edit_orange);
                }
                // The share extra defaults to true, so callers that never set it get the share
                // button.
                if (getIntent().getBooleanExtra(EXTRA_CAN_SHARE,true)){
                    right_res.setVisibility(View.VISIBLE);
                    right_res.setImageResource(R.drawable.title_share);
                }else {
                    right_res.setVisibility(View.GONE);
                }
                if (bean.getCreatorName()==null){
                    editIv.setVisibility(View.GONE);
                }
            }catch (Exception e){
            }
        });
    }

    private void registerHandle() {
        //绑定handler
        mBridge.registerHandler("stepActivityJoin", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // Data that does not parse, or that has no step detail, is ignored and leaves bean
                // unchanged.
                StepActivityJoinResponse response = GsonUtils.toObject(data, StepActivityJoinResponse.class);
                if (response != null && response.getStepDetail() != null) {
                    bean = response.getStepDetail();
                    showJoin();
                }
            }
        });
        mBridge.registerHandler("stepActivityMember", (webData, callBack) -> {
            GoTo.toGroupStepMembersActivity(context, step_id);
        });
        mBridge.registerHandler("stepActivityEnterGroup", (webData, callBack) -> {
            if (bean != null)
                GoTo.toGroupActivity(context, bean.getGroup_id());
        });
        // Asking a question of one's own activity only shows a toast. Otherwise a private chat
        // opens with the creator, whose id is passed as a string.
        mBridge.registerHandler("stepActivityQuestion", (webData, callBack) -> {
            if (bean != null) {
                UserInfo info = UserInfo.get();
                if (bean.getCreator_id() == info.getUser_id()) {
                    ToastUtils.show(R.string.group_game_cant_ask_yourself);
                } else {
                    GoTo.toPrivateChat(context, String.valueOf(bean.getCreator_id()), bean.getCreatorName());
                }
            }
        });
        mBridge.registerHandler("stepActivityScoreList", (webData, callBack) -> {
            RunGroupNormalActivityScoreActivity.launch(this, step_id, 1);
        });
        // The page's cancel action closes this screen.
        mBridge.registerHandler("stepActivityCancle", (webData, callBack) -> finish());
    }

    /**
     * 步数活动加入成功后，通知网页
     */
    private void stepActivityJoinSuccess() {
        // The page's reply is ignored. This notice is sent after an apply request as well as after
        // a direct join.
        Map<String, String> map = new HashMap<>();
        map.put("status", "success");
        mBridge.callHandler("stepActivityJoinSuccess", map, s -> {
        });

    }

    /**
     * Branches on g_type. For 3, it joins only when is_join_circle is 1 and shows a toast
     * otherwise, without checking for a pending apply. For 2 and 1, a pending apply
     * (is_apply_join_circle 1) shows a toast and stops, and a member joins directly. A non-member
     * is sent to the company apply screen for 2 or shown the apply dialog for 1. For example,
     * g_type 2 with both flags 0 opens the apply screen with circle_id and step_id. Any other
     * g_type does nothing.
     */
    private void showJoin() {
        if (bean.getG_type() == 3) {//部门
            // 部門加入
            if (bean.getIs_join_circle() != 1) {
                ToastUtils.showShortToast(context, R.string.department_tip_join_step);
            } else {
                postJoin();
            }
        } else if (bean.getG_type() == 2) {//企业
            // 企业 加入
            if (bean.getIs_apply_join_circle() == 1) {
                ToastUtils.showShortToast(context, R.string.company_tip_already_join_company_please_wait);
                return;
            }
            if (bean.getIs_join_circle() == 1) {
                postJoin();
            } else {
                GoTo.toCommpanyApplyJoinActivity(context, bean.getCircle_id(), step_id);
            }
        } else if (bean.getG_type() == 1) {//跑团
            if (bean.getIs_apply_join_circle() == 1) {
                ToastUtils.showShortToast(context, R.string.group_tip_already_join_group_please_wait);
                return;
            }
            // 跑步群 加入
            if (bean.getIs_join_circle() == 1) {
                postJoin();
            } else {
                showJoinDialog();
            }
        }
    }

    private void showJoinDialog() {
        if (dialog == null) {
            dialog = DialogUtils.getCenterDialog(context, R.layout.shanpaogroup_dialog_ok_cancel);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(click);
            // Both buttons share one listener, which tells them apart by view id.
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(click);
        }
        dialog.show();
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // OK dismisses the dialog and then sends the apply request using the dialog's
                // text. Cancel only dismisses it.
                case R.id.btn_ok:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    postJoinActivityVisit();
                    break;
                case R.id.btn_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Needs a non-null bean for the group id, which holds because it is only reached from showJoin
     * after bean is set.
     */
    private void postJoin() {

        UserInfo info = UserInfo.get();
        GroupStepJoinRequest request = new GroupStepJoinRequest();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setStep_id(step_id);
        request.setRun_group_id(bean.getGroup_id());
        Request.post(context, request, new ResCallBack<GroupStepJoinResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupStepJoinResponse data, String responseString) {
                // The join toast is skipped when is_join is 1, but the page is notified either
                // way.
                if (data.getIs_join() != 1) {
                    ToastUtils.showShortToast(context, R.string.join_success);
                }
                stepActivityJoinSuccess();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Server error codes are turned into messages by Codes.Show rather than showing
                // the raw response.
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Reads the text the user typed in the apply dialog. Empty or whitespace-only text is replaced
     * by a default message formatted from the user's nick name, the group name and the activity
     * title. The apply request sends step_id as activity_id.
     */
    private void postJoinActivityVisit() {
        if (dialog == null) {
            return;
        }
        EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
        String content = et_content.getText().toString();
        UserInfo info = UserInfo.get();
        if (content.trim().length() == 0) {
            content = SportUtils.format(R.string.group_joingroup_tip_activity, info.getNick_name(), bean.getRun_group_name(), bean.getTitle());
        }
        GroupGameJoinRequest request = new GroupGameJoinRequest();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setActivity_id(step_id);
        request.setRun_group_id(bean.getGroup_id());
        request.setContent(content);
        request.isVisit();
        Request.post(context, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object data, String responseString) {
                // Marks the local bean as having a pending apply.
                bean.setIs_apply_join_circle(1);
                //申请已发送
                ToastUtils.showShortToast(context, R.string.already_apply_join);
                //通知webview
                stepActivityJoinSuccess();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Reports event "5010036" only once mLoadUrl is set. The h5_url is built with
     * Urls.getActivityUrl, not the getStepUrl used to load the page.
     */
    @Override
    protected void comuGroupPoint() {
        if (mLoadUrl != null) {
            UserInfo userInfo = UserInfo.get();
            Map<String, String> map = new HashMap<>();
            map.put("h5_url", String.valueOf(Urls.getActivityUrl(step_id, userInfo.getUser_id())));
            MiguMonitor.onEvent("5010036", map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit screen reloads the page, and the reload triggers
        // onPageFinished and a fresh dataRequest.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            mWebView.reload();
        }
    }
}
