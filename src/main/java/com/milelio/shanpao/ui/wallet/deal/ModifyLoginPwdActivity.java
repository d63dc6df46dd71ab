/*
 * Screen for changing the login password: two text fields, a confirm button whose state the text
 * watchers drive, and one network call. modifyPwd checks the cached user, then the new value, then
 * its repeat. It posts a change request only when both values pass VerifyUtils.isRightPassword and
 * are equal. On success the response is parsed into a fresh UserInfo and written to the local
 * database in place of the old rows. It is then read back to replace ShanPaoApplication.sUserInfo
 * before the screen closes.
 */
package com.milelio.shanpao.ui.wallet.deal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zendarel.library.base.util.VerifyUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.ModifyPwdRequest;

import java.util.List;

public class ModifyLoginPwdActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView back = null;
    private EditText new_pwd = null;
    private EditText new_pwd_again = null;
    private Button done = null;
    /**
     * Latest text of each field as the watchers capture it; each stays null only until its field
     * is first edited.
     */
    private String newPwd = null;
    private String verticalPwd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myframe_set_login_password_new);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        // 新密码
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        // Both watchers use done, which is assigned only at the end of this method. They fire only
        // on later edits, so this order works as long as no text is set into the fields before
        // that assignment.
        new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After the first edit this value is never null, even if the field is cleared. So
                // the button stays enabled once both fields have been touched, and empty input is
                // caught later in modifyPwd.
                newPwd = s.toString();
                if (newPwd != null && verticalPwd != null) {
                    done.setEnabled(true);
                    done.setBackgroundResource(R.drawable.button_login);
                } else {
                    done.setEnabled(false);
                    done.setBackgroundResource(R.drawable.btn_grey);
                }
            }

        });
        // 确认新密码
        new_pwd_again = (EditText) findViewById(R.id.new_pwd_again);
        new_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verticalPwd = s.toString();
                if (newPwd != null && verticalPwd != null) {
                    done.setEnabled(true);
                    done.setBackgroundResource(R.drawable.button_login);
                } else {
                    done.setEnabled(false);
                    done.setBackgroundResource(R.drawable.btn_grey);
                }
            }

        });

        done = (Button) findViewById(R.id.done);
        done.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
    }

    /**
     * 修改登陆密码
     */
    private void modifyPwd() {
        // Checks run in a fixed order and each failure shows one toast and sends nothing: missing
        // user, then empty new password, bad format, empty repeat, bad repeat format, and finally
        // a mismatch.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this,
                    R.string.wallet_incomplete_user_info);
        } else {
            String res = new_pwd.getText().toString();
            if (TextUtils.isEmpty(res)) {
                ToastUtil.showShortToast(this,
                        R.string.wallet_new_password_not_null);
            } else if (!VerifyUtils.isRightPassword(res)) {
                ToastUtil.showShortToast(this, R.string.password_errors);
            } else {
                String resAgain = new_pwd_again.getText().toString();
                if (TextUtils.isEmpty(resAgain)) {
                    ToastUtil.showShortToast(this,
                            R.string.wallet_new_password_confirm_not_null);
                } else if (!VerifyUtils.isRightPassword(resAgain)) {
                    ToastUtil.showShortToast(this,
                            R.string.wallet_new_password_confirm_format_error);
                } else if (!resAgain.equals(res)) {
                    ToastUtil.showShortToast(this,
                            R.string.wallet_twice_password_confirm_format_error);
                } else {

                    ModifyPwdRequest bean = new ModifyPwdRequest();
                    bean.setCmd("userAccount");
                    bean.setOpt("changePassword");
                    bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                    bean.setUser_token(ShanPaoApplication.sUserInfo
                            .getUser_token());

                    bean.setNew_password(new_pwd.getText().toString());
                    bean.setAgain_password(new_pwd_again.getText().toString());

                    // context comes from BaseActivity. The dialog stays up until one of the
                    // callbacks below closes it.
                    showProgressDialog(context, true);

                    Request.post(context, bean, new ResCallBack() {

                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            closeProgressDialog();
                            Codes.Show(context, responseString);
                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            closeProgressDialog();
                            // The success body is parsed with the login parser, so the reply must
                            // have the same shape that parser expects.
                            UserInfo bean = Parser.parseLogin(responseString);
                            // Replaces the stored user data with the parsed user, then reads the
                            // rows back.
                            UserInfoDBManage.shareManage(
                                    ShanPaoApplication.getInstance())
                                    .deleteAllLog();
                            UserInfoDBManage.shareManage(
                                    ShanPaoApplication.getInstance()).insert(
                                    bean);
                            List<UserInfo> userInfoList = UserInfoDBManage
                                    .shareManage(ModifyLoginPwdActivity.this)
                                    .find();
                            // sUserInfo is replaced only when exactly one row comes back. With
                            // zero or several rows the old in-memory user stays, even though the
                            // database was rewritten.
                            if (userInfoList != null
                                    && userInfoList.size() == 1) {
                                ShanPaoApplication.sUserInfo = userInfoList
                                        .get(0);
                            }
                            Toast.makeText(context, R.string.wallet_modify_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            closeProgressDialog();
                            // Error-code replies show the code, while transport failures above
                            // show the raw response string.
                            Codes.Show(context, code);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:// 点击确认修改登录密码
                modifyPwd();
                break;
            case R.id.left_res:
                this.finish();
                break;
            default:
                break;
        }

    }
}
