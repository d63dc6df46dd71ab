/*
 * Lets the user pick one sport record from a list and sign in to a run group with it. initView
 * puts the adapter into single-select mode and wires the title bar's right text to postSign, which
 * sends the chosen record's motion id to the server. On a new sign-in, sendPunchMessage posts a
 * run summary into the group chat. The code casts its adapter to SportRecordSignAdapter and its
 * request to SportRecordsRequest, which supplies the group id, the group name and the is_group
 * flag.
 */
package com.milelio.shanpao.ui.groups.group.sign;

import android.view.View;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsRequest;
import com.milelio.shanpao.ui.im.model.RCRunResultMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SportRecordSignActivity extends CommonXListActivity {

    @Override
    protected void initView() {
        super.initView();
        rightText.setText(R.string.group_sign_in);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelected returns -1 when nothing is chosen, so the index is checked before
                // getItem is called.
                int index = ((SportRecordSignAdapter)adapter).getSelected();
                if(index == -1){
                    ToastUtils.showShortToast(context, R.string.tip_no_select_sportrecord);
                    return;
                }
                SportRecord sportRecord = (SportRecord) adapter.getItem(index);
                postSign(sportRecord.getMotion_id());
            }
        });
        ((SportRecordSignAdapter)adapter).showSelected();
    }

    private void postSign(long motion_id){
        // Each callback below closes this dialog first, whatever the outcome.
        showProgressDialog(context,true);
        GroupSignRequest request = new GroupSignRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        // The request takes an array of group ids; here it holds only the current group.
        request.setRun_group_ids(new int[]{((SportRecordsRequest)this.request).getRun_group_id()});
        request.setMotion_id(motion_id);
        Request.post(this, request, new ResCallBack<GroupSignResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupSignResponse response, String responseString) {
                closeProgressDialog();
                // is_sign 2 means the user had already signed in and 1 means a new sign-in. For
                // any other value the dialog closes and the screen stays open.
                if(response.getIs_sign()==2){
                    ToastUtils.showShortToast(context, R.string.group_repeat_sign);
                    finish();
                }
                else if(response.getIs_sign()==1) {
                    // sendPunchMessage only starts an asynchronous send, so the finish below runs
                    // before the send callback.
                    sendPunchMessage();
                    ToastUtils.showShortToast(context, R.string.group_sign_success);
                    finish();
                }
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                closeProgressDialog();
                // Codes.Show turns the server error code into a message for the user.
                Codes.Show(context, errcode);
            }
        });
    }
    
    /**
     * 签到消息
     */
    private void sendPunchMessage(){
        // The chat target id is built from the group id; for example, group 42 gives run_group_42.
        final String groupName = ((SportRecordsRequest) request).getGroupName();
        final String targetId = "run_group_"+((SportRecordsRequest) request).getRun_group_id();
        // The selection is read again here; if it is gone, the screen closes without sending a
        // message.
        int index = ((SportRecordSignAdapter)adapter).getSelected();
        if(index == -1){
            finish();
            return;
        }
        SportRecord sportRecord = (SportRecord) adapter.getItem(index);
        if (sportRecord != null) {
            RCRunResultMessage msg = new RCRunResultMessage();
            String title =SportUtils.toString(R.string.group_runner_cant_stop);
            // Builds a multi-line summary of distance, duration, pace and calories, each after its
            // localized label. Multiplying by 1.0f makes the pace a float division of run mileage
            // by time used, so 5000 and 1500 give about 3.33 rather than 3 before toPeiSu formats
            // it.
            String intro=SportUtils.toString(getString(R.string.group_run))+
                    SportUtils.toKMUnits(sportRecord.getRun_mileage())
                    +"\n"+SportUtils.toString(R.string.group_use_time)
                    +SportUtils.toTimer(sportRecord.getTime_use())+"\n"
                    +SportUtils.toString(R.string.group_speed)
                    +SportUtils.toPeiSu(sportRecord.getRun_mileage()*1.0f/sportRecord.getTime_use())+"\n"
                    +SportUtils.toString(R.string.group_use_energy)+sportRecord.getUse_calorie()
                    +SportUtils.toString(R.string.kcal);
            msg.kRecordTitle = title;
            msg.kRecordDesc = intro;
            msg.kRunId = String.valueOf(sportRecord.getMotion_id());
            // Without an IM instance or client, nothing is sent and only an error toast is shown.
            if(RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null){
                ToastUtils.showShortToast(context, getString(R.string.group_chat_error));
            }else{
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, targetId, msg, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        // A failed send only shows a toast.
                        ToastUtils.showShortToast(context, R.string.send_err);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // When is_group is set, the screen just closes; otherwise the group chat
                        // for targetId is opened first.
                        if(((SportRecordsRequest) request).is_group){
                            finish();
                        }
                        else {
                            RongIM.getInstance().startGroupChat(context, targetId, groupName);
                            finish();
                        }
                    }
                });
            }
        }
    }
}
