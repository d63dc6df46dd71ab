/*
 * Shows one signed payment contract and lets the user close or unbind it. onCreate passes through
 * PermissionAspect's advice, which runs onCreate_aroundBody0 to inflate the layout, read the
 * intent extras, fill the views and attach the button listener. onNewIntent repeats the
 * read-and-fill on an instance that is already running. bankCode "0A" selects the bank layout; any
 * other code selects the wechat/ali layout. Static helpers, given an instance, read its private
 * fields or send the preOrderPay query and the contract-shutting request, whose responses go to
 * callback objects built with that activity.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.pay.ui.Logger2;
import app.pay.ui.PayConfig;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;
import app.pay.ui.ThirdpartyRequestCallback;
import app.pay.ui.ThirdpartyUnbindClickListener;
import app.pay.ui.ThirdpartyUnbindResultCallback;

public class ThirdpartyAssetManageActivity extends BaseActivity {

    /**
     * Static description of the onCreate join point. ajc$preClinit builds it from the static
     * initializer, and onCreate uses it to make each runtime join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Set to this activity at construction. Used as the Context for resource lookups and requests,
     * including by the static helpers.
     */
    private Context context = this;
    /**
     * Channel code read from the intent. "0A" chooses the bank layout, "AP" the ali layout, and
     * anything else, null included, the wechat layout.
     */
    private String bankCode;
    private Button submitButton;
    private String contractNo;
    /**
     * Raw sign date from the intent, expected to hold at least eight characters. In the bank
     * branch refreshView replaces it with the formatted text.
     */
    private String signDate;
    /**
     * Passed to queryPayItem as the first argument of the preOrderPay query.
     */
    private String idValue;

    private static final String tag = ThirdpartyAssetManageActivity.class.getSimpleName();

    static {
        // Runs at class load, so ajc$tjp_0 is non-null before any onCreate hands it to
        // Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Describes onCreate(Bundle) returning void as a method-execution join point.
        ajc$tjp_0 = (factory = new Factory("ThirdpartyAssetManageActivity.java", ThirdpartyAssetManageActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.ThirdpartyAssetManageActivity",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Keep and reload the extras before refreshView. refreshView overwrites signDate with its
        // formatted text, and only a reload brings back the raw value to format again.
        super.onNewIntent(intent);
        // setIntent has to come first because loadIntentData reads getIntent(); without it the old
        // extras would be loaded again.
        setIntent(intent);
        loadIntentData();
        refreshView();
    }

    // Body of onCreate, run through PermissionAspect's advice
    static final void onCreate_aroundBody0(ThirdpartyAssetManageActivity activity, Bundle bundle, JoinPoint point) {
        // Goes through the private bridge, since a static method cannot call super directly.
        activity.super$onCreate(bundle);
        // The layout must be set before refreshView, or its findViewById calls would return null.
        activity.setContentView(ResourceLookup.getLayoutId(activity.context,"union_pay_activity_thirdparty_asset_manage"));
        activity.loadIntentData();
        activity.refreshView();
        // submitButton is assigned inside refreshView, so this line has to follow it.
        activity.submitButton.setOnClickListener(new ThirdpartyUnbindClickListener(activity));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // The runtime join point takes this as both the executing object and the target, plus
            // the Bundle argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // State order is activity, Bundle, join point;
            // ThirdpartyAssetManageActivity$AjcClosure1.run reads indices 0, 1 and 2 in that same
            // order.
            Object[] os = {this, arg0, point};
            // Under around-advice rules, the body runs only if the advice proceeds through this
            // closure.
            aspect.adviceOnActivityCreate(new ThirdpartyAssetManageActivity$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable unchanged and unwrapped, checked ones included, through the
            // generic cast in rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    private void loadIntentData() {
        // getStringExtra returns null for any extra that is absent.
        bankCode = getIntent().getStringExtra("bankCode");
        idValue = getIntent().getStringExtra("idValue");
        contractNo = getIntent().getStringExtra("contractNo");
        signDate = getIntent().getStringExtra("signDate");
    }

    /**
     * Looks every view up by resource name on each call, so it works both from onCreate and from
     * onNewIntent. It also reassigns submitButton.
     */
    private void refreshView() {
        LinearLayout bankLayout = (LinearLayout) findViewById(ResourceLookup.getId(context,"union_pay_ll_bank_manage"));
        LinearLayout wxAliLayout = (LinearLayout) findViewById(ResourceLookup.getId(context,"union_pay_ll_wechat_and_ali_manage"));
        TextView tvMigUAccountValue = (TextView)findViewById(ResourceLookup.getId(context,"union_pay_tv_migu_account_value"));
        TextView tvContractNumValue = (TextView)findViewById(ResourceLookup.getId(context,"union_pay_tv_contract_number_value"));
        TextView tvSignedTimeValue = (TextView)findViewById(ResourceLookup.getId(context,"union_pay_tv_contract_time_value"));
        ImageView wechatOrAli  = (ImageView)findViewById(ResourceLookup.getId(context,"union_pay_iv_wechat_or_ali"));
        TextView typeName = (TextView)findViewById(ResourceLookup.getId(context,"union_pay_tv_typename"));
        TextView thirdpartyContractNum = (TextView)findViewById(ResourceLookup.getId(context,"union_pay_tv_contract_number_value2"));
        submitButton = ((Button)findViewById(ResourceLookup.getId(context,"union_pay_btn_submit")));

        // With the literal first in equals, a null bankCode falls to the else branch instead of
        // throwing.
        if("0A".equals(bankCode)) {
            bankLayout.setVisibility(View.VISIBLE);
            wxAliLayout.setVisibility(View.GONE);
            setTitleText(context.getString(ResourceLookup.getStringId(context, "union_pay_title_bank")));
            submitButton.setText(context.getString(ResourceLookup.getStringId(context,"union_pay_text_close")));

            // Splits a YYYYMMDD-style value: "12345678" becomes "1234" + year text + "56" + month
            // text + "78" + day text. A value shorter than eight characters throws
            // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
            signDate = signDate.substring(0,4) + context.getString(ResourceLookup.getStringId(context, "union_pay_year"))
                    + signDate.substring(4,6) + context.getString(ResourceLookup.getStringId(context, "union_pay_month"))
                    + signDate.substring(6,8) + context.getString(ResourceLookup.getStringId(context, "union_pay_day"));
            // The account name comes from the PayConfig singleton, not from the intent.
            tvMigUAccountValue.setText(PayConfig.getInstance().accountName);
            tvContractNumValue.setText(contractNo);
            tvSignedTimeValue.setText(signDate);
        } else {
            wxAliLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
            // Both sub-branches set the unbind label and the contract number; only the title, icon
            // and type name differ.
            if("AP".equals(bankCode)) {
                setTitleText(context.getString(ResourceLookup.getStringId(context,"union_pay_title_bind_ali")));
                submitButton.setText(context.getString(ResourceLookup.getStringId(context,"union_pay_text_unbind")));
                wechatOrAli.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_contract_ali"));
                typeName.setText(context.getString(ResourceLookup.getStringId(context,"union_pay_ali")));
                thirdpartyContractNum.setText(contractNo);
            } else {
                setTitleText(context.getString(ResourceLookup.getStringId(context,"union_pay_title_bind_wechat")));
                submitButton.setText(context.getString(ResourceLookup.getStringId(context,"union_pay_text_unbind")));
                wechatOrAli.setBackgroundResource(ResourceLookup.getDrawableId(context, "union_pay_contract_wechat"));
                typeName.setText(context.getString(ResourceLookup.getStringId(context,"union_pay_wechat")));
                thirdpartyContractNum.setText(contractNo);
            }
        }
    }

    public static void requestPreOrderPay(ThirdpartyAssetManageActivity activity) {
        // Unlike UnionPayActivity.requestPreOrderPay, no network check runs before progress is
        // shown and the request is sent.
        activity.showProgress(false);
        PaymentRequest request = new PaymentRequest(activity.context,tag,"20027");
        // Builds the query body from idValue and the fixed code "22"; the same string is logged
        // and then sent.
        String preOrderRequestParams = request.queryPayItem(activity.idValue, "22");
        Logger2.debug(tag,"preOrderRequestParams = " + preOrderRequestParams);
        request.sendRequest("/query/preOrderPay.do", preOrderRequestParams, new ThirdpartyRequestCallback(activity));
    }

    public static void sendSignRequest(ThirdpartyAssetManageActivity mContext,String orderID,String productId,JSONObject jsonObject) {
        // A missing key gives an empty string rather than null or an exception; a null jsonObject
        // throws NullPointerException.
        String transactionCode = jsonObject.optString("transactionCode","");
        String privateKey = jsonObject.optString("privateKey","");
        PaymentRequest request = new PaymentRequest(mContext.context,tag,"20012");
        // The outcome goes to a ThirdpartyUnbindResultCallback built with this activity.
        request.shutContract(orderID, transactionCode, productId, privateKey, new ThirdpartyUnbindResultCallback(mContext));
    }

    /**
     * These static accessors let other classes read the private fields of a given instance.
     */
    public static Context getContext(ThirdpartyAssetManageActivity activity) {
        return activity.context;
    }

    public static String getIdValue(ThirdpartyAssetManageActivity activity) {
        return activity.idValue;
    }

    public static String getContractNo(ThirdpartyAssetManageActivity activity) {
        return activity.contractNo;
    }

    public static String getBankCode(ThirdpartyAssetManageActivity activity) {
        return activity.bankCode;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave a method that declares none. The
        // RuntimeException return type exists only so callers can write throw rethrow$(...).
        throw (T) thrown;
    }

    private void super$onCreate(Bundle p0) {
        // Bridge that lets the static onCreate body reach the superclass onCreate.
        super.onCreate(p0);
    }
}
