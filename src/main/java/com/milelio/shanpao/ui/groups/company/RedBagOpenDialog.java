/*
 * Checks and claims the red bags shown behind an image view, one at a time, from the bag at
 * redbagIndex. openRedBags captures that bag's code and flow type, locks out re-entry with
 * isPosting, and posts a status check. A claimable status opens GetRedBagDialog with this object
 * as its listener, and choosing to get the bag posts a receive request. Every other outcome clears
 * isPosting, and outcomes that settle the bag remove it from the caller's list.
 */
package com.milelio.shanpao.ui.groups.company;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.groups.bean.Redbag;
import com.milelio.shanpao.ui.redbag.cash.receive.GetRedBagDialog;
import com.milelio.shanpao.ui.redbag.cash.receive.ReceivedRedBagDetailActivity;
import com.milelio.shanpao.ui.redbag.cash.receive.RedBagNoneDialog;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.request.GetRedBagStatusRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.response.GetRedBagResponse;
import com.milelio.shanpao.ui.redbag.cash.receive.response.GetRedBagStatusResponse;

import java.util.ArrayList;

/**
 * Not an Android Dialog itself: it passes itself to GetRedBagDialog as that dialog's listener and
 * receives its button callbacks.
 */
public class RedBagOpenDialog implements GetRedBagDialog.OnGetRedBagListener {
    private Context mContext;
    /**
     * openRedBags and removeRedBag both read this index, so it must not change while a check or
     * claim is in flight.
     */
    public int redbagIndex = 0;
    /**
     * Stays true from openRedBags until a request fails, a status other than 0 arrives, the dialog
     * is cancelled or the receive request returns.
     */
    private boolean isPosting;

    private ImageView iv_redbag;
    /**
     * The caller's own list object: removeRedBag removes entries from it directly.
     */
    private ArrayList<Redbag> redbags;
    private String code;
    private int flow_type;
    private String msg;


    public RedBagOpenDialog(Context mContext) {
    this.mContext = mContext;


    }

    /**
     * 打开红包
     *
     */
    public void openRedBags(ArrayList<Redbag> redbags, ImageView iv_redbag) {
        // An empty list or a pending request makes this a no-op, and a null list throws here.
        if (isPosting || redbags.size() == 0) return;
        // Set before any request so that a second tap during the round trip is ignored.
        isPosting = true;
        this.iv_redbag = iv_redbag;
        this.redbags = redbags;
        // The code and flow type are captured now because openCode runs later, from the dialog
        // callback.
        flow_type = redbags.get(redbagIndex).getFlow_type();
        code = redbags.get(redbagIndex).getCode();
        checkState();
    }


    /**
     * 验证口令红包状态
     */
    public void checkState() {
        // Posts a status check for the captured code with the current user's id and token from the
        // application's user info.
        GetRedBagStatusRequest bean = new GetRedBagStatusRequest();
        bean.setCmd("Redbag");
        bean.setOpt("checkstatus");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        bean.setCode(code);
        Request.post(mContext, bean, new ResCallBack<GetRedBagStatusResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A transport failure only unlocks, so the same bag stays in the list and can be
                // tapped again.
                isPosting = false;
            }

            @Override
            public void onSuccess(GetRedBagStatusResponse response, String responseString) {
                switch (response.getStatus()) {
                    // Status 0 leaves isPosting true, and the dialog's cancel or get callback
                    // settles it.
                    case 0:
                        GetRedBagDialog dialog1 = new GetRedBagDialog(mContext, RedBagOpenDialog.this);
                        dialog1.setRedBagSender(response.getSend_user());
                        dialog1.setShowLuckBtnVisible(View.INVISIBLE);
                        // The server's message wins, and the local tip string is used only when it
                        // is null or empty.
                        if (!TextUtils.isEmpty(response.getMessage())) dialog1.setTipMessage(response.getMessage());
                        else {
                            String tipMsg = mContext.getString(R.string.redbag_receive_tip_message);
                            dialog1.setTipMessage(tipMsg);
                        }

                        dialog1.show();
                        break;
                    // Statuses 1 to 3 each drop the bag from the list before telling the user;
                    // with a single bag left, this also hides the image view.
                    case 1:
                        isPosting = false;
                        removeRedBag();
                        ToastUtil.showShortToast(mContext, R.string.company_redpackage_received);
                        break;
                    case 2:
                        isPosting = false;
                        removeRedBag();
                        RedBagNoneDialog dialog = new RedBagNoneDialog(mContext);
                        dialog.setRedBagSender(response.getSend_user());
                        dialog.setTipMessage(mContext.getString(R.string.redbag_share_none));
                        dialog.show();
                        break;
                    case 3:
                        isPosting = false;
                        removeRedBag();
                        RedBagNoneDialog dialog2 = new RedBagNoneDialog(mContext);
                        dialog2.setRedBagSender(response.getSend_user());
                        dialog2.setTipMessage(mContext.getString(R.string.redbag_share_expire));
                        dialog2.show();
                        break;
                    // Any other status only unlocks, and the bag stays in the list.
                    default:
                        isPosting = false;
                        break;
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isPosting = false;
                // Error codes are passed to Codes.Show, and the bag is kept.
                Codes.Show(mContext, code);
            }
        });

    }

    /**
     * 去抢红包的回调
     */
    @Override
    public void onGet(Dialog dialog, View v) {
        // Uses the code and flow type captured by openRedBags; isPosting is still true here and is
        // cleared by openCode's callbacks.
        openCode();
    }

    /**
     * 取消
     */
    @Override
    public void onCancle(Dialog dialog, View v) {
        // Cancelling keeps the bag in the list, so a later tap checks it again.
        isPosting = false;
    }

    /**
     * 显示手气红包
     */
    @Override
    public void onShowLuck(Dialog dialog, View v) {

    }

    /**
     * 开口令红包
     */
    public void openCode() {
        // Posts the receive request for the captured code and flow type, using the same user
        // credentials as checkState.
        GetRedBagRequest bean = new GetRedBagRequest();
        bean.setCmd("Redbag");
        bean.setOpt("receive");
        bean.setFlow_type(flow_type);
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        bean.setCode(code);
        Request.post(mContext, bean, new ResCallBack<GetRedBagResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isPosting = false;
            }

            @Override
            public void onSuccess(GetRedBagResponse response, String responseString) {
                // Only a response carrying a notice counts as claimed. Any other success only
                // unlocks.
                isPosting = false;
                if (response != null && response.getNotice() != null) {
                    removeRedBag();
                    Intent intent = new Intent(mContext, ReceivedRedBagDetailActivity.class);
                    // The detail screen gets the code from the response, not the local field.
                    intent.putExtra("code", response.getCode());
                    intent.putExtra("fromRedbagMessage", false);
                    mContext.startActivity(intent);
                }

            }

            @Override
            public void onErrCode(String code, String responseString) {
                isPosting = false;
                Codes.Show(mContext, code);
            }
        });
    }

    private void removeRedBag() {
        // With index 0 the bags shift forward: for three bags, a claim leaves two, and the next
        // openRedBags acts on the former second bag.
        redbags.remove(redbagIndex);
        // When the last bag goes, the image is hidden and its click listener cleared, so no
        // further opens can start from it.
        if (redbags.size() == 0) {
            iv_redbag.setVisibility(View.GONE);
            iv_redbag.setOnClickListener(null);
        }

    }
}
