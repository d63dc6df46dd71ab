/*
 * Bottom-anchored dialog where the user types a coupon code, confirms it in a second centered
 * dialog, and then posts it to the server. The hosting Activity learns the result through
 * AddCouponsListener. That listener is picked up in onAttach only if the Activity implements it,
 * and it is cleared in onDetach. The static showDialog and dismissDialog look the fragment up by
 * TAG, so an instance already registered is shown again rather than duplicated. The success
 * callback closes the dialog the same way.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Module       : 现金钱包
 */

public class AddCouponsDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Fragment tag used by showDialog and dismissDialog to find this dialog in the
     * FragmentManager.
     */
    public static final String TAG = "AddCouponsDialogFragment";

    private EditText etInput;
    private TextView tvConfirm;

    /**
     * Host context saved in onAttach; used for the network post, error-code display and closing
     * the keyboard.
     */
    private Context context;
    /**
     * Non-null only while attached to a context that implements AddCouponsListener; every callback
     * checks it for null before use.
     */
    private AddCouponsListener addCouponsListener;

    /**
     * The arguments bundle is empty; the dialog needs no input to start.
     */
    public static AddCouponsDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddCouponsDialogFragment fragment = new AddCouponsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated sets the dialog's content view,
        // because a window rejects feature requests once content is added.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        // Styling applied after content is set: transparent background so the layout's own
        // background shows, pinned to the bottom, full width, and the keyboard opened and panned
        // so the code input stays visible.
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement the listener leaves addCouponsListener null.
        if(context instanceof AddCouponsListener){
            addCouponsListener = (AddCouponsListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        addCouponsListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_account_coupons_add_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View contentView) {
        etInput = (EditText) contentView.findViewById(R.id.et_input);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_confirm){
            final String codeId = etInput.getText().toString();
            // Empty input shows a hint and stops; whitespace-only text passes TextUtils.isEmpty
            // and goes on to confirmation.
            if(TextUtils.isEmpty(codeId)){
                ToastUtils.show(getString(R.string.account_coupons_input_tip));
                return;
            }
            // Asks for a second confirmation; only which == 2, marked as the confirm button,
            // triggers submission.
            CenterDialog dialog = new CenterDialog(getActivity(), true);
            dialog.setMessage(getString(R.string.account_coupons_add_tip));
            dialog.setLeftText(getString(R.string.cancel));
            dialog.setRightText(getString(R.string.sure));
            dialog.setOnButtonClickListener(
                    new CenterDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(CenterDialog dialog, int which) {
                            if (2 == which) { // 确定
                                submitCouponsNumber();
                            }
                            return true;
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 提交优惠券号码
     */
    private void submitCouponsNumber(){
        // Reads the field again at submit time rather than reusing the value checked in onClick,
        // so the text present when the user confirms is what is sent.
        final String codeId = etInput.getText().toString();
        // Request is a plain map holding the service and operation names, the logged-in user's id
        // and token from UserInfo, and the code.
        Map<String, Object> request = new HashMap<>();
        request.put("cmd", "voucherSendOrBackService");
        request.put("opt", "sendVoucher");
        request.put("user_id", UserInfo.get().getUser_id());
        request.put("user_token", UserInfo.get().getUser_token());
        request.put("code_id", codeId);
        // Transport failure and a server error code both report onFail with the same code. Only
        // onSuccess closes the dialog.
        Request.post(context, request, new ResCallBack(){
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The toast shows the raw response text from the failed call.
                ToastUtils.show(responseString);
                if(addCouponsListener != null){
                    addCouponsListener.onFail(codeId);
                }
            }

            @Override
            public void onSuccess(Object res, String json) {
                // Dismissal, keyboard closing and the success toast all sit inside the listener
                // check, so they run only when a listener is attached.
                if(addCouponsListener != null){
                    addCouponsListener.onSuccess(codeId);
                    dismissDialog(getFragmentManager());
                    KeyBoardUtils.closeKeyBord(etInput, context);
                    ToastUtils.show(R.string.account_coupons_add_success);
                }
            }

            @Override
            public void onErrCode(String rescode, String json) {
                // Hands the server result code to Codes.Show along with the context before
                // reporting failure.
                Codes.Show(context, rescode);
                if(addCouponsListener != null){
                    addCouponsListener.onFail(codeId);
                }
            }
        });
    }

    /**
     * 显示dialog
     * @param fragmentManager
     */
    public static void showDialog(FragmentManager fragmentManager){
        // Reuses an instance already registered under TAG or creates a new one; show is called in
        // either case.
        AddCouponsDialogFragment addDialogFragment = (AddCouponsDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (addDialogFragment == null) {
            addDialogFragment = newInstance();
        }
        addDialogFragment.show(fragmentManager, TAG);
    }

    /**
     * 取消dialog
     * @param fragmentManager
     */
    public static void dismissDialog(FragmentManager fragmentManager){
        // Does nothing when no fragment is registered under TAG.
        AddCouponsDialogFragment addDialogFragment = (AddCouponsDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (addDialogFragment != null) {
            addDialogFragment.dismiss();
        }
    }
}
