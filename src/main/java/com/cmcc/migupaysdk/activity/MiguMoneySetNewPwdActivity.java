/*
 * Screen where the user types a new pay password and its confirmation, used for reset and for
 * modify flows. onCreate goes through PermissionAspect's advice to onCreateAroundBody0, which sets
 * the shared layout, reads the intent extras and attaches input listeners to both grid views.
 * Those listener classes and the handler reach the private state through the public static
 * accessors, isAllSameDigit rejects a password made of one repeated digit, and submitNewPassword
 * posts the change asynchronously, with SetNewPwdResultListener as the request's callback.
 */
package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;
import com.firefly1126.permissionaspect.PermissionAspect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.AuthException;
import app.pay.ui.ChangePasswordRequest;
import app.pay.ui.HttpUtil2;
import app.pay.ui.Logger2;
import app.pay.ui.PasswordViewHelper;
import app.pay.ui.PayUtils2;
import app.pay.ui.ResourceLookup;
import app.pay.ui.SetNewPwdHandler;
import app.pay.ui.SetNewPwdInputListener;
import app.pay.ui.SetNewPwdInputListener2;
import app.pay.ui.SetNewPwdResultListener;

public class MiguMoneySetNewPwdActivity extends BaseActivity {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static final String TAG = MiguMoneySetNewPwdActivity.class.getSimpleName();
    // 用户的输入密码
    private String newPassword = "";
    // 用户的确认密码
    private String confirmPassword = "";
    private Context context;
    /**
     * 新密码输入控件
     */
    private GridPasswordView newPwdView;
    /**
     * 确认密码输入控件
     */
    private GridPasswordView confirmPwdView;
    private TextView newPwdLabel;
    private TextView confirmPwdLabel;
    /**
     * Read from "intentFrom" with default 0; 3 switches the labels to new-password wording, and
     * any other value sets the modify title.
     */
    private int fromActivity;
    private String transactionCode;
    private String verifyCode;
    private String oldPassword;
    private String privateKey;
    /**
     * Created with the field, bound to this activity, and receives message 1 from isAllSameDigit.
     */
    private Handler handler = new SetNewPwdHandler(this);

    static final void onCreateAroundBody0(MiguMoneySetNewPwdActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.context = activity;
        // The layout must be set before any findViewById below, or those lookups return null.
        activity.setContentView(ResourceLookup.getLayoutId(activity.context, "union_pay_set_password_common"));

        String title = activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_reset_pwd_title"));
        activity.setTitleText(title);

        // The layout is shared, so the notice row is hidden and both password rows are shown
        // explicitly.
        RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(ResourceLookup.getId(activity.context, "pay_free_notice_rlt"));
        relativeLayout.setVisibility(View.GONE);
        LinearLayout newPwdLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context, "pay_set_new_pwd_com_lyt"));
        LinearLayout confirmNewPwdLayout = (LinearLayout) activity.findViewById(ResourceLookup.getId(activity.context,
                "pay_set_confirm_pwd_com_lyt"));
        newPwdLayout.setVisibility(View.VISIBLE);
        confirmNewPwdLayout.setVisibility(View.VISIBLE);
        activity.newPwdView = (GridPasswordView) activity.findViewById(ResourceLookup.getId(activity.context, "pay_set_new_pwd_com_view"));
        activity.confirmPwdView = (GridPasswordView) activity.findViewById(ResourceLookup.getId(activity.context, "pay_set_confirm_pwd_com_view"));
        activity.newPwdLabel = (TextView) activity.findViewById(ResourceLookup.getId(activity.context, "pay_set_new_pwd_com_tv"));
        activity.confirmPwdLabel = (TextView) activity.findViewById(ResourceLookup.getId(activity.context, "pay_set_confirm_pwd_com_tv"));

        activity.fromActivity = activity.getIntent().getIntExtra("intentFrom", 0);
        // Missing string extras are null and are passed unchanged to the change-password request.
        activity.verifyCode = activity.getIntent().getStringExtra("msgVerifyCode");
        activity.oldPassword = activity.getIntent().getStringExtra("oldPassword");
        activity.transactionCode = activity.getIntent().getStringExtra("transactionCode");
        activity.privateKey = activity.getIntent().getStringExtra("privateKey");

        Logger2.debug("fromACtivity is " + activity.fromActivity);
        if (3 == activity.fromActivity) {
            activity.newPwdLabel.setText(ResourceLookup.getStringId(activity.context, "union_pay_input_new_pwd"));
            activity.confirmPwdLabel.setText(ResourceLookup.getStringId(activity.context, "union_pay_input_confirm_new_pwd"));
        } else {
            // This replaces the reset title set above.
            String tip = activity.context.getString(ResourceLookup.getStringId(activity.context, "union_pay_modify_pwd_title"));
            activity.setTitleText(tip);
        }

        activity.newPwdView.setOnPasswordChangedListener(new SetNewPwdInputListener(activity));
        activity.confirmPwdView.setOnPasswordChangedListener(new SetNewPwdInputListener2(activity));
    }

    public static GridPasswordView getNewPwdView(MiguMoneySetNewPwdActivity activity) {
        return activity.newPwdView;
    }

    public static String setNewPassword(MiguMoneySetNewPwdActivity activity, String newPassword) {
        activity.newPassword = newPassword;
        return newPassword;
    }

    public static GridPasswordView getConfirmPwdView(MiguMoneySetNewPwdActivity activity) {
        return activity.confirmPwdView;
    }

    public static String setConfirmPassword(MiguMoneySetNewPwdActivity activity, String confirmPassword) {
        activity.confirmPassword = confirmPassword;
        return confirmPassword;
    }

    public static String getNewPassword(MiguMoneySetNewPwdActivity activity) {
        return activity.newPassword;
    }

    /**
     * 密码相同性校验
     *
     * @param activity 当前页面
     * @param pwd      待校验的密码
     * @return 密码为 6 位相同数字时返回 true
     */
    public static boolean isAllSameDigit(MiguMoneySetNewPwdActivity activity, String pwd) {
        // One digit is captured and must repeat exactly five more times, six digits in all:
        // "111111" matches, while "111112", "11111" and any non-digit input do not.
        Pattern pattern = Pattern.compile("^(\\d)\\1{5}$");
        Matcher matcher = pattern.matcher(pwd);
        if (matcher.matches()) {
            // 此处为相同密码逻辑
            showToast(activity.context, "密码不能为相同的6位数！");
            // The handler is checked for null before message 1 is sent; the toast is shown either
            // way.
            if (activity.handler != null) {
                Message handlerMessage = activity.handler.obtainMessage(1);
                activity.handler.sendMessage(handlerMessage);
            }
            return true;
        } else {
            return false;
        }
    }

    public static String getConfirmPassword(MiguMoneySetNewPwdActivity activity) {
        return activity.confirmPassword;
    }

    public static void submitNewPassword(MiguMoneySetNewPwdActivity activity, String newPassword) {
        // When offline, a toast is shown before progress starts, so there is nothing to dismiss.
        if (!PayUtils2.isNetworkAvailable(activity.context)) {
            showToast(activity.context, "网络异常，请稍后重试~");
            return;
        }
        activity.showProgress(false);
        // 密码重置
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(activity.context, TAG);
        String params = changePasswordRequest.buildRequest(activity.transactionCode, activity.verifyCode, activity.oldPassword,
                newPassword, activity.privateKey);
        // Set before the post starts, since the response handler is an inner instance of this same
        // request object.
        changePasswordRequest.callback = new SetNewPwdResultListener(activity);
        ChangePasswordRequest.ChangePasswordHandler responseHandler = changePasswordRequest.new ChangePasswordHandler();
        try {
            // AuthException is caught before the general case; both log, dismiss the progress and
            // show the same toast.
            HttpUtil2.postAsync(params, "https://pay.example:8080/pay-web/usercenter/userUpdPassword", 20008, responseHandler);
        } catch (AuthException authException) {
            Logger2.error(authException.getLocalizedMessage(), authException);
            activity.dismissProgress();
            showToast(activity.context, "网络异常，请稍后重试~");
        } catch (Exception exception) {
            Logger2.error(exception.getLocalizedMessage(), exception);
            activity.dismissProgress();
            showToast(activity.context, "网络异常，请稍后重试~");
        }
    }

    public static Handler getHandler(MiguMoneySetNewPwdActivity activity) {
        return activity.handler;
    }

    public static Context getContext(MiguMoneySetNewPwdActivity activity) {
        return activity.context;
    }

    public static void hideProgress(MiguMoneySetNewPwdActivity activity) {
        activity.dismissProgress();
    }

    public static int getFromActivity(MiguMoneySetNewPwdActivity activity) {
        return activity.fromActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the new-password view on every resume.
        PasswordViewHelper.requestPasswordFocus(newPwdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The real body runs only when PermissionAspect's advice proceeds through the closure,
            // which carries this activity, the Bundle and the join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            aspect.adviceOnActivityCreate(new MiguMoneySetNewPwdActivity$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass through undeclared; the return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // The static body cannot call super.onCreate itself, so it goes through this instance
        // method.
        super.onCreate(savedInstanceState);
    }

    static {
        // Runs before any onCreate, so ajc$tjp_0 is set when makeJP reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiguMoneySetNewPwdActivity.java", MiguMoneySetNewPwdActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

}
