/*
 * Shows the user's call balance, the bound phone number and a three-column grid of exchange
 * amounts, and lets the user exchange balance for one of them. onCreate passes PermissionAspect a
 * closure whose run calls onCreate_aroundBody0. That body binds the views, then either uses the
 * UserCallInfoBean from the intent or fetches it with getCallBill, and fetches the amount list
 * with getCallCost in both cases. Tapping an amount checks the phone text, the remaining count and
 * the balance before a confirm dialog leads to clickExtract. A successful exchange fetches both
 * the balance and the amount list again.
 */
package com.milelio.shanpao.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;
import com.milelio.shanpao.ui.person.bean.UserCallInfoRequest;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;
import com.milelio.shanpao.ui.wallet.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.wallet.adapter.ExtractCostAdapter;
import com.milelio.shanpao.ui.wallet.adapter.OnItemClickListener;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;
import com.milelio.shanpao.ui.wallet.bean.CallSuccessBean;
import com.milelio.shanpao.ui.wallet.bean.ExtractCostBean;
import com.milelio.shanpao.ui.wallet.bean.ExtractCostDetailBean;
import com.milelio.shanpao.ui.wallet.bean.ExtractCostInfoRequest;
import com.milelio.shanpao.ui.wallet.bean.ExtractCostSureRequest;
import com.milelio.shanpao.ui.wallet.dialog.ExtractCostDialogFragment;
import com.milelio.shanpao.ui.wallet.dialog.ExtractSuccessDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements View.OnClickListener for the balance, phone and rule views and OnItemClickListener
 * for the amount grid.
 */
public class MyCallActivity extends SPBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Static join point for the onCreate execution, built once in ajc$preClinit and used by each
     * onCreate call to create its JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private TextView ruleText;
    private TextView billText;
    /**
     * Shows the bound phone or the 去设置 prompt; onItemClick reads this text back to decide whether
     * a phone is bound, so its text also serves as state.
     */
    private TextView phoneText;
    /**
     * Shows the balance as ¥ followed by call_cash, set in initView and again by the success
     * dialog's buttons.
     */
    private TextView callText;
    private RecyclerView mRecyclerView;

    /**
     * Set to this activity in onCreate_aroundBody0 and used as the Context for requests, toasts,
     * dialogs and intents, so it is null before that.
     */
    private Activity context;
    /**
     * Comes from the intent extra or from getCallBill, and is replaced on each successful
     * getCallBill; initView, onItemClick and clickExtract all read it.
     */
    private UserCallInfoBean mUserCallInfoBean;
    /**
     * The same list instance is handed to every new adapter, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private List<ExtractCostDetailBean> detailBeans;

    private BaseRecyclerAdapter mAdapter;

    static {
        // Runs at class initialization, so ajc$tjp_0 exists before any onCreate call.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyCallActivity.java", MyCallActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.wallet.MyCallActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 69);
    }

    // onCreate is routed through PermissionAspect, which then runs this body.
    static final void onCreate_aroundBody0(MyCallActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Goes through super$onCreate because this static method cannot call super directly.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_my_calls);
        ajc$this.context = ajc$this;
        // Uses the same key that onClick puts for MyCallDetailActivity; the result is null when
        // the extra is absent.
        ajc$this.mUserCallInfoBean = (UserCallInfoBean) ajc$this.getIntent().getSerializableExtra("USERCALLINFOBEAN");
        ajc$this.ruleText = ajc$this.findViewById(R.id.rule_text);
        // Replaces the paint's flags with just the underline flag so the rule text draws
        // underlined.
        ajc$this.ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ajc$this.billText = ajc$this.findViewById(R.id.bill_withdrawals);
        ajc$this.phoneText = ajc$this.findViewById(R.id.phone_number);
        ajc$this.callText = ajc$this.findViewById(R.id.tv_coming_soon);
        ajc$this.mRecyclerView = ajc$this.findViewById(R.id.ry_limit);
        // Added once here because showExtractDetail only swaps the layout manager and adapter;
        // adding it there would stack one decoration per refresh.
        ajc$this.mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // Without a bean the views stay without text and listeners until getCallBill succeeds and
        // calls initView.
        if (ajc$this.mUserCallInfoBean == null) {
            ajc$this.getCallBill();
        } else {
            ajc$this.initView();
        }
        // The list must exist before getCallCost's callbacks clear and fill it.
        ajc$this.detailBeans = new ArrayList<>();
        ajc$this.getCallCost();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            // Builds a fresh JoinPoint on every call from the shared static part, with this as
            // both the this and the target object.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Order must match how MyCallActivity$AjcClosure1.run unpacks state: activity, Bundle,
            // JoinPoint.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyCallActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable from the advice escape unchanged, although onCreate
            // declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Requires mUserCallInfoBean to be non-null; it runs again after every successful getCallBill,
     * and each setOnClickListener call simply replaces the earlier listener.
     */
    public void initView() {
        callText.setText("¥" + mUserCallInfoBean.call_cash);
        callText.getPaint().setFakeBoldText(true);
        billText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        // A null or empty phone turns the field into a clickable 去设置 prompt that opens the binding
        // screen.
        if (mUserCallInfoBean.phone == null || mUserCallInfoBean.phone.length() == 0) {
            phoneText.setClickable(true);
            phoneText.setText("去设置");
            phoneText.setTextColor(DisplayUtils.getColor(R.color.top_indicator_textcolor));
        } else {
            // Must follow setOnClickListener above, which itself makes the view clickable.
            phoneText.setClickable(false);
            phoneText.setText(mUserCallInfoBean.phone);
            phoneText.setCompoundDrawables(null, null, null, null);
            phoneText.setTextColor(DisplayUtils.getColor(R.color.skin_title_text));
        }
    }

    @Override
    public void onClick(View v) {
        Intent account;
        Bundle mBundle;
        // Only the three views given this listener in initView reach here; any other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.bill_withdrawals:
                account = new Intent(context, MyCallDetailActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("USERCALLINFOBEAN", mUserCallInfoBean);
                account.putExtras(mBundle);
                startActivity(account);
                break;
            case R.id.phone_number:
                BindPersonalInfoActivity.launch(MyCallActivity.this);
                break;
            case R.id.rule_text:
                startActivity(new Intent(this, MyCallRuleActivity.class));
                break;
        }
    }

    /**
     * Every outcome dismisses the pending dialog and rebuilds the grid: success replaces
     * detailBeans with the server list, failure empties it, and an error code keeps the previous
     * contents.
     */
    private void getCallCost() {
        ExtractCostInfoRequest costInfoRequest = new ExtractCostInfoRequest();
        showPendingDialog();
        Request.post(context, costInfoRequest, new ResCallBack<ExtractCostBean>() {
            @Override
            public void onSuccess(ExtractCostBean data, String msg) {
                dismissPendingDialog();
                detailBeans.clear();
                detailBeans.addAll(data.getList());
                showExtractDetail();
            }

            @Override
            public void onErrCode(String code, String msg) {
                dismissPendingDialog();
                Codes.Show(context, code);
                showExtractDetail();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, content);
                detailBeans.clear();
                showExtractDetail();
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on each call instead of notifying the old adapter;
     * spanCount 3 puts three amounts per row, and the item listener must be set again on each new
     * adapter.
     */
    private void showExtractDetail() {
        mAdapter = new ExtractCostAdapter(context, detailBeans);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Error code and failure only show a message, so initView is never run and the views keep no
     * click listeners.
     */
    private void getCallBill() {
        // Shows no pending dialog, unlike getCallCost; on success the bean is replaced and
        // initView redraws the balance and phone.
        UserCallInfoRequest request = new UserCallInfoRequest();
        Request.post(context, request, new ResCallBack<UserCallInfoBean>() {
            @Override
            public void onSuccess(UserCallInfoBean data, String msg) {
                mUserCallInfoBean = data;
                initView();
            }

            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(context, code);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.showShortToast(context, content);
            }
        });
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.account_my_account_call));
    }


    /**
     * matches() needs the whole string to be exactly eleven digits, so "13800000000" passes while
     * "去设置", a number with spaces or a "+86" prefix fails.
     */
    public boolean isPhoneNumber(String number) {
        String regExp = "[0-9]{11}";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The check uses the displayed text, so the 去设置 placeholder blocks every exchange.
        if (!isPhoneNumber(phoneText.getText().toString())) {
            ToastUtils.showShortToast(context, "请先绑定手机号");
            return;
        }

        final ExtractCostDetailBean detailBean = detailBeans.get(position);
        // Both strings are parsed as float and truncated: cash_grade "10.00" gives 10 and
        // call_cash "25.9" gives 25, so 25 >= 10 opens the confirm dialog, while a balance of
        // "9.99" gives 9 and shows 余额不足; text that is not a number throws NumberFormatException.
        int number = (int) Float.parseFloat(detailBean.cash_grade);
        int callCash = (int) Float.parseFloat(mUserCallInfoBean.call_cash);

        // The sold-out check comes first, so an amount with surplus_num 0 shows 当日已兑完 even when
        // the balance is also too low.
        if (detailBean.surplus_num == 0) {
            createSureDialog("当日已兑完");
            return;
        }

        if (callCash < number) {
            createSureDialog("余额不足");
            return;
        }

        if (callCash >= number) {
            // The request is sent only when the fragment's confirm listener fires, not when the
            // item is tapped.
            ExtractCostDialogFragment dialogFragment =
                    ExtractCostDialogFragment.newInstance(detailBean.cash_grade + "元");
            dialogFragment.show(getSupportFragmentManager(), "MyDialogFragment");
            dialogFragment.setOnShareClickListener(new ExtractCostDialogFragment.OnShareClickListener() {
                @Override
                public void onClick() {
                    // Each callback in clickExtract closes this HUD.
                    ProgressDialogUtils.showCancelableProgressDialog("", MyCallActivity.this, false);
                    clickExtract(detailBean.cash_grade);
                }
            });
        }
    }

    /**
     * Sends the chosen cash_grade string unchanged as call_level, together with the bound phone.
     */
    private void clickExtract(String level) {
        ExtractCostSureRequest costInfoRequest = new ExtractCostSureRequest();
        costInfoRequest.call_level = level;
        costInfoRequest.phone = mUserCallInfoBean.phone;
        Request.post(context, costInfoRequest, new ResCallBack<CallSuccessBean>() {
            @Override
            public void onSuccess(final CallSuccessBean data, String msg) {
                ProgressDialogUtils.closeHUD();
                // Both fetches are asynchronous, so the code below runs before either one returns.
                getCallBill();
                getCallCost();
                ExtractSuccessDialogFragment dialogFragment =
                        ExtractSuccessDialogFragment.newInstance(mUserCallInfoBean.remindCopyWriting);
                dialogFragment.show(getSupportFragmentManager(), "VipPayDialogFragment");
                dialogFragment.setOnShareClickListener(new ExtractSuccessDialogFragment.OnShareClickListener() {
                    @Override
                    public void onKnow() {
                        callText.setText("¥" + mUserCallInfoBean.call_cash);
                    }

                    @Override
                    public void onDetail() {
                        callText.setText("¥" + mUserCallInfoBean.call_cash);
                        Intent account = new Intent(context, MyCallItemDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // call_id is passed as a string under BILLID.
                        mBundle.putString("BILLID", String.valueOf(data.call_id));
                        account.putExtras(mBundle);
                        startActivity(account);
                    }
                });
            }

            @Override
            public void onErrCode(String code, String msg) {
                // Each non-success path also closes the HUD opened in onItemClick's confirm
                // listener.
                ProgressDialogUtils.closeHUD();
                Codes.Show(context, code);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.showShortToast(context, content);
            }
        });
    }

    /**
     * Builds a new centered dialog from dialog_extract_fail on every call; tv_sure only dismisses
     * it.
     */
    private void createSureDialog(String content) {
        final Dialog sureDialog = DialogUtils.getCenterDialog(context, R.layout.dialog_extract_fail);
        TextView contentText = (TextView) sureDialog.findViewById(R.id.tv_content);
        contentText.setText(content);
        sureDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureDialog.dismiss();
            }
        });
        sureDialog.show();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreate_aroundBody0 reach SPBaseActivity.onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
