/*
 * Runs the second step of group creation. It collects the admin name, phone, group name and
 * introduction, caps the lengths of some fields, validates the form and runs a remote bad-word
 * check before writing the values into the shared GroupCreateRequest. onCreateView inflates the
 * layout, then calls initView, initData and bindListener in that order, so the views exist before
 * the phone is prefilled and the watchers are attached. doComfirm is the caller's entry point: a
 * failing check shows a toast and calls callBack.failure(). A passing form goes to aliasDetection,
 * which calls success or failure once the server answers, and fills the request only on success.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;

import java.nio.charset.Charset;

public class GroupCreateStep2Fragment extends BaseFragment{

    private EditText mAdminName;
    private EditText mGroupName;
    private EditText mIntroduction;
    private EditText mPhone;
    private TextView mGroupNameNum;
    private TextView mIntroductionNum;
    /**
     * Limits are counted in GBK bytes by calculateLength, not in characters: 28 allows 28 ASCII
     * letters or 14 Chinese characters, since GBK stores a Chinese character in two bytes.
     */
    private static final int MAX_GROUN_NAME_LENGTH = 28;
    /**
     * 140 bytes gives at most 70 Chinese characters or 140 ASCII characters in the introduction.
     */
    private static final int MAX_INTRODUCTION_LENGTH = 140;
   
    /**
     * Returning the trimmed source replaces every inserted chunk, so leading and trailing
     * whitespace of each insertion is dropped and typing a lone space inserts nothing. In the
     * shown code only the admin name field gets this filter.
     */
    InputFilter[] spaceLimit = { new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.toString().trim();
        }

    } };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.shanpaogroup_creategroupstep2, null);
        // initView must run first, because initData and bindListener use the EditText fields it
        // looks up.
        initView();
        initData();
        bindListener();
        return layout_view;
    }
    
    @Override
    protected void initView() {
        mAdminName = (EditText) layout_view.findViewById(R.id.et_adminname);
        mPhone = (EditText) layout_view.findViewById(R.id.et_phone);
        mGroupName = (EditText) layout_view.findViewById(R.id.et_groupname);
        mGroupNameNum = (TextView) layout_view.findViewById(R.id.tv_group_name_num);
        mIntroduction = (EditText) layout_view.findViewById(R.id.et_introduction);
        mIntroductionNum = (TextView) layout_view.findViewById(R.id.tv_introduction_num);
        mAdminName.setFilters(spaceLimit);
    }
    
    @Override
    protected void initData() {
        // Prefills the phone with the current user's bound phone. The user can still edit it, and
        // doComfirm validates the edited value.
        mPhone.setText(UserInfo.get().getBind_phone());
    }
    
    @Override
    protected void bindListener() {
        // Each watcher trims its own field back to the byte limit and keeps its own counter
        // TextView in sync.
        mGroupName.addTextChangedListener(new LimitTextWatcher(MAX_GROUN_NAME_LENGTH,mGroupNameNum,mGroupName));
        mIntroduction.addTextChangedListener(new LimitTextWatcher(MAX_INTRODUCTION_LENGTH, mIntroductionNum,mIntroduction));
    }
    
    /**
     * Enforces a byte limit by deleting text before the cursor, then shows the current byte count
     * against the maximum in the counter view.
     */
    class LimitTextWatcher implements TextWatcher{
        
        private TextView mTextView;
        private EditText mEditText;
        private int mMaxLength;
        private int editStart;
        private int editEnd;
        
        public LimitTextWatcher(int maxLength, TextView textView,EditText editText) {
            mMaxLength = maxLength;
            mTextView = textView;
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刪除 **/
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            // The watcher detaches itself before setText, so the rewrite does not call
            // afterTextChanged again recursively; it reattaches afterwards.
            mEditText.removeTextChangedListener(this);
           
            if (!TextUtils.isEmpty(mEditText.getText())) {
                mEditText.getText().toString().trim();
                // Each pass removes one character before the cursor and moves the cursor back one
                // place. Example: with limit 28 and 27 bytes, typing one Chinese character at the
                // end gives 29 bytes, so that character is removed and the cursor returns to 27.
                while (calculateLength(s.toString()) > mMaxLength) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            mEditText.setText(s);
            // setText resets the selection, so the cursor is put back at the position the loop
            // adjusted.
            mEditText.setSelection(editStart);
            mEditText.addTextChangedListener(this);
            /** 设置当前字数 **/
            mTextView.setText(SportUtils.toString(Integer.valueOf(calculateLength(mEditText.getText().toString())),"/" + mMaxLength));

        }
    }
    
    /**
     * Counts the bytes of the GBK encoding, so an ASCII character counts 1 and a Chinese character
     * counts 2.
     */
    private int calculateLength(String content) {
        return content.getBytes(Charset.forName("GBK")).length;
    }

    /**
     * Checks run in this order and stop at the first failure: admin name not empty, phone exactly
     * 11 characters after trimming, group name not empty, group name not all digits, introduction
     * not blank. The keyboard is hidden before any toast or dialog appears.
     */
    public void doComfirm(GroupCreateRequest request,GroupCreateFragmentManager.NextStepComfirmCallBack callBack) {
        closeKeyborad();
        String adminName = mAdminName.getText().toString();
        String phone = mPhone.getText().toString().trim();
        String groupName = mGroupName.getText().toString();
        String intro = mIntroduction.getText().toString();
        if (TextUtils.isEmpty(adminName)) {
            ToastUtils.showShortToast(context, R.string.group_creat_name_cant_none);
            callBack.failure();
            return;
        }else if (!TextUtils.isEmpty(phone)&&phone.length()==11){
            if(TextUtils.isEmpty(groupName)){
                ToastUtils.showShortToast(context, R.string.group_create_groupname_cant_none);
                callBack.failure();
                return;
            }else if (groupName.matches("[0-9]+")) {
                ToastUtils.showShortToast(context, R.string.group_create_groupname_only_numbers);
                callBack.failure();
                return;
            } else if (intro.trim().length() == 0) {
                ToastUtils.showShortToast(context, R.string.group_create_intro_your_group);
                callBack.failure();
                return;
            }
            // The admin name, group name and intro go to the bad-word check as one string, built
            // by SportUtils.toString with "|" pieces between them.
            aliasDetection(SportUtils.toString(adminName,"|",groupName,"|",intro),callBack,request);
        }else {
            ToastUtils.showShortToast(context, R.string.group_create_input_correct_phone);
            callBack.failure();
            return;
        }
    }

    /**
     * Sends the text to the bad-word service behind a progress dialog. Each of the three callbacks
     * closes the dialog and calls callBack exactly once.
     */
    private void aliasDetection(String result,final GroupCreateFragmentManager.NextStepComfirmCallBack callBack,final GroupCreateRequest request) {
        CheckBadWordsRequest bean = new CheckBadWordsRequest();
        bean.contents = result;
        showProgressDialogMsg(SportUtils.toString(R.string.group_create_alias_detection), context, false);

        Request.post(context, bean, new ResCallBack<CheckBadWordsRequest>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(GroupCreateStep2Fragment.this.context, responseString);
                closeProgressDialog();
                callBack.failure();
            }
            
            @Override
            public void onSuccess(CheckBadWordsRequest res, String responseString) {
                // Only check_result 1 blocks creation. A null response or any other value is
                // accepted, and the form values are copied into the request before success.
                if (res != null && res.check_result == 1) {
                    ToastUtils.show(R.string.group_badwords);
                    callBack.failure();
                } else {
                    setRequest(request);
                    callBack.success();
                }
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String errCode, String responseString) {
                Codes.Show(GroupCreateStep2Fragment.this.context, errCode);
                closeProgressDialog();
                callBack.failure();
            }
        });
    }

    @Override
    public void onStop() {
        closeKeyborad();
        super.onStop();
    }
    
    /**
     * Uses the group name field's window token to hide the soft keyboard. This runs from doComfirm
     * and onStop.
     */
    private void closeKeyborad() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mGroupName.getWindowToken(), 0);
    }
    
    /**
     * Copies the field text as it stands into the request. aliasDetection calls this after the
     * bad-word check accepts the text.
     */
    public void setRequest(GroupCreateRequest request){
        request.setName(mGroupName.getText().toString());
        request.setPhone(mPhone.getText().toString());
        request.setUser_name(mAdminName.getText().toString());
        request.setIntroduction(mIntroduction.getText().toString());
    }
}
