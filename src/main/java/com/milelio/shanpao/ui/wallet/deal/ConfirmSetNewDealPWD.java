/*
 * Second step of the trade-password flow: it takes the new password from the launching Intent, has
 * the user re-enter it in a six-cell grid, and posts either a change request or a first-time set
 * request. The request type comes from the is_set_deal flag of ShanPaoApplication.sUserInfo, with
 * 1 meaning change and 2 meaning set. That flag is read once in initData to pick the labels and
 * again on every confirm tap. Each request goes through Request.post, with a progress dialog that
 * stays up until one of the three callbacks closes it. Each success path finishes the screen with
 * its own result code so the caller can react.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.SafeBaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.model.request.ChangeDealPWDRequest;
import com.milelio.shanpao.model.request.SetDealPassWordRequest;

public class ConfirmSetNewDealPWD extends SafeBaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView center = null;
    private TextView right;
    private TextView hint = null;
    /**
     * New password chosen on the previous screen. It stays null if the Intent has no
     * "new_password" extra, and then both submit paths stop at their first check.
     */
    private String new_password = null;
    private GridPasswordView gpvNormal = null;
    /**
     * Sent only by the set path; the change path never reads it.
     */
    private String code = null;// 验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_trade_pwd);
        initView();
        initData();
    }

    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center_txt);
        hint = (TextView) findViewById(R.id.hint);
        right = (TextView) findViewById(R.id.right_txt);
        right.setOnClickListener(this);
        gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
    }

    /**
     * Must run after initView because it writes into hint and center. Any is_set_deal value other
     * than 1 or 2 leaves the layout's default label texts.
     */
    protected void initData() {
        if (getIntent() != null) {
            code = getIntent().getStringExtra("code");
            _continue = getIntent().getStringExtra("continue");
        }

        if (getIntent() != null) {
            new_password = getIntent().getStringExtra("new_password");
        }

        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
        } else {
            if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改交易密码
                hint.setText(R.string.wallet_trade_password_confirm);
                center.setText(R.string.wallet_trade_password_modify);
            } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 设置交易密码
                hint.setText(R.string.wallet_trade_password_reconfirm);
                center.setText(R.string.wallet_trade_password_set);
            }
        }
    }

    protected void bindListener() {

    }

    /**
     * Raw "continue" extra. Only the exact string "true" matters, and it makes setDealPassWord
     * skip the verification-code check; null or any other value keeps that check.
     */
    private String _continue;

    /**
     * 修改交易密码
     */
    private void changeDealPassWord() {
        // Reads sUserInfo without a null check, so it relies on onClick having checked it first.
        // Validation stops at the first failure with one toast. For example, a five-digit confirm
        // entry is rejected by the length check before any network call.
        if (TextUtil.isEmpty(new_password)) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_not_null);
            return;
        }
        if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_confirm_not_null);
            return;
        }
        if (gpvNormal.getPassWord().length() < 6) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_confirm_length_six);
            return;
        }
        ChangeDealPWDRequest bean = new ChangeDealPWDRequest();
        bean.setCmd("Wallet");
        bean.setOpt("changeDealPassword");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        bean.setNew_password(new_password);
        // The re-entered value is sent as sec_password next to new_password; this method does not
        // compare the two itself.
        bean.setSec_password(gpvNormal.getPassWord());

        showProgressDialog(true);

        Request.post(getApplicationContext(), bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                // Transport failures pass the raw response body to Codes.Show, while onErrCode
                // below passes the server's error code instead.
                Codes.Show(getApplicationContext(), responseString);
            }

            @Override
            public void onSuccess(Object resizeInfo, String responseString) {
                closeProgressDialog();
                Toast.makeText(getApplicationContext(), R.string.wallet_trade_password_modify_success, Toast.LENGTH_SHORT).show();
                // SetNewDealPWD waits for 11003 on its request 11002, then finishes itself with
                // 11001.
                setResult(11003);
                finish();

            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), code);
            }
        });

    }

    /**
     * 设置交易密码
     */
    private void setDealPassWord() {
        if (TextUtil.isEmpty(new_password)) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_not_null);
            return;
        }
        // The branch is empty on purpose: when _continue is "true", an empty or null code is
        // allowed and is still put into the request as it is.
        if ("true".equals(_continue)) {
        } else {
            if (TextUtil.isEmpty(code)) {
                ToastUtil.showShortToast(this, R.string.wallet_verification_code_not_null);
                return;
            }
        }
        if (TextUtil.isEmpty(gpvNormal.getPassWord())) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_confirm_not_null);
            return;
        }
        if (gpvNormal.getPassWord().length() < 6) {
            ToastUtil.showShortToast(this, R.string.wallet_new_trade_password_confirm_length_six);
            return;
        }
        SetDealPassWordRequest bean = new SetDealPassWordRequest();
        bean.setCmd("Wallet");
        bean.setOpt("setDealPassword");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        bean.setDeal_password(new_password);
        bean.setSec_password(gpvNormal.getPassWord());
        // code can be null here when the check above was skipped.
        bean.setCode(code);

        showProgressDialog(true);

        Request.post(getApplicationContext(), bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), responseString);
            }

            @Override
            public void onSuccess(Object resizeInfo, String responseString) {
                closeProgressDialog();
                Toast.makeText(getApplicationContext(), R.string.wallet_trade_password_set_success, Toast.LENGTH_SHORT).show();
                // Marks the cached user as having a trade password, so later taps on these screens
                // take the change path (flag 1).
                ShanPaoApplication.sUserInfo.setIs_set_deal(1); //设置交易密码成功
                // 删除数据库里面所有的数据,重新插入
                UserInfoDBManage.shareManage(getApplicationContext()).deleteAllLog();
                // The updated in-memory user is written back by first clearing the stored user
                // data and then inserting this object.
                UserInfoDBManage.shareManage(getApplicationContext()).insert(ShanPaoApplication.sUserInfo);
                // 12001 reports a first-time set, distinct from the 11003 used by the change path.
                setResult(12001);
                finish();

            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(getApplicationContext(), code);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The confirm tap re-reads is_set_deal at click time, so a flag changed since initData
        // still picks the matching request; a flag other than 1 or 2 makes the tap do nothing.
        switch (view.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                if (ShanPaoApplication.sUserInfo != null) {
                    if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 1) {// 修改交易密码
                        changeDealPassWord(); //修改交易密码
                    } else if (ShanPaoApplication.sUserInfo.getIs_set_deal() == 2) {// 设置交易密码
                        setDealPassWord(); //设置交易密码
                    }
                } else {
                    ToastUtil.showShortToast(this, R.string.wallet_incomplete_user_info);
                }
                break;
        }
    }
}
