/*
 * Shows one charity item's detail page in a web view and drives a single status button that lets
 * the user join the item or go to a run. initData reads the item id from the intent and loads the
 * detail URL for that item and the current user. getStatus then asks the server for the user's
 * standing in the item. The reply fills status, is_join, join_status and type, which onClick and
 * joinItem later read to pick the button's action and its text after a join. A back press that the
 * web view does not consume returns RESULT_OK to the caller when the user counts as joined.
 */
package com.milelio.shanpao.ui.charity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.CenterDialog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.charity.bean.GetUserInItemRsp;
import com.milelio.shanpao.ui.charity.bean.JoinItemReq;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

public class CharityDetailActivity extends BaseWebViewActivity implements View.OnClickListener {

    private TextView mIsJoin;

    /**
     * Stays 0 when the intent has no CHARITY_ITEM_ID; joinItem refuses to send a request in that
     * case.
     */
    private int item_id = 0;

    public final static String CHARITY_ITEM_ID = "charit_item_id";

    /**
     * Item status from the last getStatus reply. It is 0 until that reply arrives, and in joinItem
     * a 0 falls into the success-toast branch.
     */
    private int status;
    /**
     * Starts at 1, so a back press before getStatus returns already sets RESULT_OK. joinItem also
     * sets it to 1 after a join on a running item.
     */
    private int is_join = 1;
    private int join_status;
    /**
     * Stored only when the item status is 2; joinItem uses it to decide whether the button hides
     * (type 3) or shows the with-love text.
     */
    private int type;

    @Override
    public int setView() {
        return R.layout.charity_detail_web;
    }

    @Override
    protected void initView() {
        left_res = (ImageView) findViewById(R.id.left_res);
        mWebView = (AdvancedWebView) findViewById(R.id.item_webview);
        center_txt = ((TextView) findViewById(R.id.center_txt));
        nal_my_webview = (NetworkAnomalyLayout) findViewById(R.id.nal_donate_detail);
        mIsJoin = (TextView)findViewById(R.id.tv_status);
        mIsJoin.setOnClickListener(this);

        Analy.onEvent("fund_project", "fund_project_id", item_id);
    }

    @Override
    protected void initData() {
        getBaseTitle().setTitle(getResources().getString(R.string.charity));
        // Without the extra, item_id keeps its default of 0 and the page loads for id 0.
        if (getIntent() != null && getIntent().hasExtra(CHARITY_ITEM_ID)) {
            item_id = getIntent().getIntExtra(CHARITY_ITEM_ID, 0);
        }
        String url = Urls.getCharityItemDateil(item_id, UserInfo.get().getUser_id());
        mWebView.loadUrl(url);
        // The button is made visible only in this request's success callback, so it keeps its
        // layout state until the reply arrives.
        getStatus();


    }

    @Override
    public boolean onWebViewBackPressed(boolean... isClose) {
        boolean isPressRight =  super.onWebViewBackPressed(isClose);
        // The super call returns false when the web view did not consume the back press; only
        // then, and only for a joined user, is RESULT_OK set.
        if(!isPressRight && is_join == 1){
            setResult(RESULT_OK,null);
        }
        return isPressRight;
    }


    public void getStatus() {
        Request.postCharity(this, CharityAllInterface.getInstance().getUserInItemReq(item_id), new ResCallBack<GetUserInItemRsp>() {
            @Override
            public void onSuccess(GetUserInItemRsp rsp, String responseString) {
                mIsJoin.setVisibility(View.VISIBLE);
                join_status = rsp.getJoin_status();
                status = rsp.getItem_status();
                is_join = rsp.getIs_join();
                // 1:未开始，2:进行中，3:已结束
                if(rsp.getItem_status() == 1){
                    mIsJoin.setText(R.string.charity_join);
                    // A user already joined to a not-yet-started item sees the will-start text
                    // instead of the join text.
                    if(rsp.getIs_join() == 1){
                        mIsJoin.setText(R.string.charity_will_start);
                    }
                }else if(rsp.getItem_status() == 2){
                    type = rsp.getType();
                    // For type 3 a joined user gets no button at all; for example, status 2, type
                    // 3 and is_join 1 hide it.
                    if(rsp.getType() == 3){
                        if(rsp.getIs_join() == 1){
                          mIsJoin.setVisibility(View.GONE);
                        }else{
                            mIsJoin.setText(R.string.charity_join);
                        }
                    }else{
                        mIsJoin.setText(rsp.getIs_join() == 1 ? R.string.charity_with_love : R.string.charity_join);
                    }
                }else if(rsp.getItem_status() == 3){
                    mIsJoin.setText(R.string.charity_to_end);
                }
            }

            @Override
            public void onFailure(int code, String responseString, Throwable throwable) {
                Toast.makeText(CharityDetailActivity.this, responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(CharityDetailActivity.this, code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_status){

            // Decision order matters. A joined user on a running item (status 2) goes to the run
            // screen. Ended items, and joined users on items not yet started, do nothing. Everyone
            // else reaches the join path.
            if(is_join == 1 && status == 2){
                //去刷跑
                Analy.onEvent("fund_project_details_run");
                GoTo.toRunActivity(this,false);
            }else if(status == 3 || (is_join == 1 && status == 1)){
                //结束||参加即将开始
                return;
            }else{
                // join_status 1 asks for confirmation first, and only the dialog button reporting
                // requestCode 2 sends the join.
                if(join_status == 1) {
                    //退出
                    new CenterDialog(this, true)
                            .setTitle("")
                            .setLeftText(getString(R.string.charity_thinking))
                            .setRightText(getString(R.string.charity_detatil_add))
                            .setMessage(SportUtils.toString(R.string.charity_detaitl_exit))
                            .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                                @Override
                                public boolean onButtonClick(CenterDialog centerDialog, int requestCode) {
                                    if (requestCode == 2) {
                                        joinItem();
                                    }
                                    return true;
                                }
                            }).show();
                }else {
                    Analy.onEvent("fund_project_details_joinin");
                    joinItem();
                }
            }
        }
    }

    private void joinItem() {
        // Guards against posting a join for the default id 0 or a negative id.
        if(item_id <= 0) return;
        // The pending dialog is dismissed in each of the three callbacks.
        showPendingDialog(true);
        Request.postCharity(this, CharityAllInterface.getInstance().getJoinItemReq(item_id), new ResCallBack<JoinItemReq>() {
            @Override
            public void onSuccess(JoinItemReq response,String responseString) {
                dismissPendingDialog();
                if(status == 1){
                    // is_join is not updated in this branch, so disabling clicks is what keeps a
                    // further tap from reaching joinItem again.
                    mIsJoin.setClickable(false);
                    mIsJoin.setText(R.string.charity_will_start);
                }
                else if(status == 2){
                    if(type == 3) {
                        mIsJoin.setVisibility(View.GONE);
                    }else {
                        mIsJoin.setVisibility(View.VISIBLE);
                        mIsJoin.setText(R.string.charity_with_love);
                    }
                    // With is_join at 1, the next tap on a running item takes the run branch in
                    // onClick.
                    is_join = 1;
                }
                else{
                    // Reached for status 3, or for status 0 when no getStatus reply has arrived
                    // yet.
                    Toast toast = Toast.makeText(CharityDetailActivity.this, R.string.challenge_join_success,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
                    toast.show();
                }
            }

            @Override
            public void onFailure(int code, String responseString, Throwable throwable) {
                dismissPendingDialog();
                // On a network failure the button stays visible so the join can be retried.
                mIsJoin.setVisibility(View.VISIBLE);
                Toast.makeText(CharityDetailActivity.this, responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(CharityDetailActivity.this, code);

            }
        });
    }
}
