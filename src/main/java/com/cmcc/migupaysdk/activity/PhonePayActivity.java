/*
 * Runs the phone-bill payment screen. onCreate reads a PhonePayBean, a policy string and a
 * red-bill flag from the intent, shows the phone number and price, and chooses the verification
 * inputs from the policy. Picture and SMS code requests store a 30-character sdkSeq/feeRequestSeq
 * pair in fields before calling MiguSdk. pay later sends that pair together with the tokens and
 * codes filled in by the static setters. Objects that receive only the activity reach its private
 * state through those static accessors, so for any policy but "1" a code request and the setters
 * must run before pay. tickCountdown drives a 60-second SMS button countdown.
 */
package com.cmcc.migupaysdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.customview.view.ClearEditText;
import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.CommonInfo;
import com.zendarel.sdk.api.MiguSdk;
import com.zendarel.sdk.api.VerifyInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import app.pay.ui.Logger2;
import app.pay.ui.PayUtils;
import app.pay.ui.PhonePayCancelClickListener;
import app.pay.ui.PhonePayGetCodeClickListener;
import app.pay.ui.PhonePayMessageHandler;
import app.pay.ui.PhonePayPicCallback;
import app.pay.ui.PhonePayRefreshClickListener;
import app.pay.ui.PhonePayResultCallback;
import app.pay.ui.PhonePaySubmitClickListener;
import app.pay.ui.ResourceLookup;

public class PhonePayActivity extends BaseActivity {
    private static final String TAG = PhonePayActivity.class.getSimpleName();
    private PhonePayUtil payUtil;
    private ProgressDialog progressDialog;
    private final int mode = 1;
    private String policy = "";
    /**
     * Filled only for policy "10", in onCreate; queryPicCode and requestSmsCode then copy this
     * pair instead of drawing a new one, so both code requests and the final pay carry the same
     * sequence numbers.
     */
    private String cachedSdkSeq;
    private String cachedFeeRequestSeq;
    /**
     * Holds the sequence pair of the most recent picture or SMS code request. pay sends whichever
     * pair was set last, and both stay null if no code was requested before paying.
     */
    private String sdkSeq;
    private String feeRequestSeq;
    /**
     * Tokens and codes start empty and are filled through the static setters; pay copies all four
     * into VerifyInfo as they are.
     */
    private String smsToken = "";
    private String picToken = "";
    private String tel = "";
    private String smsCode = "";
    private String picCode = "";
    private int entrance;
    private ImageView graphCodeImage;
    private ImageView graphCodeRefresh;
    private RelativeLayout verificationLayout;
    private RelativeLayout graphCodeLayout;
    private RelativeLayout redBillLayout;
    private TextView phoneText;
    private TextView castMoneyText;
    private TextView tipText;
    private ClearEditText verificationEdit;
    private ClearEditText graphCodeEdit;
    private TextView verificationButton;
    private TextView payButton;
    private TextView cancelButton;
    private PhonePayBean payBean;
    private Context context;
    /**
     * Seconds left on the SMS button; resetCountdown sets it to 60 and each tickCountdown call
     * that finds it above zero lowers it by one.
     */
    private int countdown = 0;
    private CommonInfo commonInfo = null;
    private boolean countingDown = false;
    private CheckBox redBillCheckBox;
    /**
     * Passed as-is to MiguSdk.querySmsCode; no code in this class assigns it after initialisation.
     */
    private Boolean needPicCode = false;
    /**
     * Reassigned from the check box state on every pay call, so the value set in onCreate does not
     * carry into a payment.
     */
    private boolean useRedBill = false;

    /**
     * Built when the activity object is constructed, before onCreate has looked up any views.
     */
    public CallBack.IPayCallback payCallback = new PhonePayResultCallback(this);

    /**
     * 用来显示验证码倒数的Handler
     */
    private Handler countdownHandler = new PhonePayMessageHandler(this);


    /**
     * Shows a Bitmap delivered in a Message. handleMessage reads the parcelable stored under
     * "image" in the message's data Bundle and sets it on the wrapped ImageView. It runs on the
     * thread whose Looper the handler was created on, so another thread can post a decoded image
     * and the view is updated there.
     */
    public static final class ImageHandler extends Handler {
        private ImageView imageView;

        private ImageHandler(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageHandler(ImageView imageView, byte marker) {
            this(imageView);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with no "image" entry yields null, which clears the image view.
            Bitmap bmp = msg.getData().getParcelable("image");
            imageView.setImageBitmap(bmp);
            imageView.invalidate();
        }
    }

    /**
     * Cancels the dialog only while it is showing and then drops the reference, so repeated calls
     * do nothing and showProgress builds a new dialog each time.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(ResourceLookup.getLayoutId(context, "pay_activity_phone_pay"));
        // 点击边缘页面不消失
        setFinishOnTouchOutside(false);
        tipText = (TextView) findViewById(ResourceLookup.getId(context, "phone_pay_tv_tip"));
        phoneText = (TextView) findViewById(ResourceLookup.getId(context, "phone_pay_iv_phone"));
        castMoneyText = (TextView) findViewById(ResourceLookup.getId(context, "phone_pay_tv_cast_money"));
        verificationLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context,
                "phone_pay_lyt_verification_code"));
        verificationEdit = (ClearEditText) findViewById(ResourceLookup.getId(context,
                "phone_pay_edt_verification_code"));
        verificationButton = (TextView) findViewById(ResourceLookup.getId(context,
                "phone_pay_tv_verification_code"));
        graphCodeLayout = (RelativeLayout) findViewById(ResourceLookup.getId(context, "phone_pay_lyt_graph_code"));
        graphCodeEdit = (ClearEditText) findViewById(ResourceLookup.getId(context, "phone_pay_edt_graph_code"));
        graphCodeImage = (ImageView) findViewById(ResourceLookup.getId(context, "phone_pay_iv_graph_code"));
        graphCodeRefresh = (ImageView) findViewById(ResourceLookup.getId(context, "phone_pay_iv_graph_code_refresh"));
        payButton = (TextView) findViewById(ResourceLookup.getId(context, "phone_pay_tv_go_to_Pay"));
        cancelButton = (TextView) findViewById(ResourceLookup.getId(context, "phone_pay_cancel"));
        redBillCheckBox = findViewById(ResourceLookup.getId(context, "red_bill_btn"));
        redBillLayout = findViewById(ResourceLookup.getId(context, "red_bill_lyt"));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        payUtil = new PhonePayUtil(context);
        // Entrance defaults to 1 when the intent has no "entrance" extra; it is only stored here
        // and read back through getEntrance.
        entrance = getIntent().getIntExtra("entrance", 1);
        // The intent must carry a PhonePayBean extra. Its CommonInfo supplies the phone number,
        // price and red-bill user id used below, and also the tel that pay sends.
        payBean = (PhonePayBean) getIntent().getExtras().get("phonePayBean");
        policy = getIntent().getStringExtra("policy");
        boolean isRedFlagOpen = getIntent().getBooleanExtra("isRedFlagOpen", false);
        commonInfo = payBean.getCommonInfo();
        phoneText.setText(commonInfo.getTel());
        // The price is read as a count of hundredths: a price of "1500" gives 15.0 and the text "¥
        // 15.0", and "1999" gives "¥ 19.99".
        castMoneyText.setText("¥ " + (Double.valueOf(commonInfo.getPrice()) / 100));

        // With an empty or missing policy this whole block is skipped, so every layout keeps its
        // visibility from the inflated XML and no code is requested at start-up.
        if (!TextUtils.isEmpty(policy)) {
            tipText.setVisibility(View.VISIBLE);
            redBillLayout.setVisibility(View.GONE);
            // The red-bill row is shown only when the bean has a red-bill user id, the caller
            // passed isRedFlagOpen as true and the policy is not "1"; in every other case it stays
            // hidden.
            boolean enable = !TextUtils.isEmpty(commonInfo.getRedUsrId()) && isRedFlagOpen;
            if (!enable) {
                useRedBill = false;
            } else {
                if (!"1".equals(policy)) {
                    redBillLayout.setVisibility(View.VISIBLE);
                }
            }
            // Policy "1" hides the tip and both code inputs, and pay later sends no VerifyInfo.
            // "2" shows only the picture code and fetches it now, "8" shows only the SMS code, and
            // "10" shows both. Any other value leaves the code layouts as inflated.
            if ("1".equals(policy)) {
                tipText.setVisibility(View.GONE);
                verificationLayout.setVisibility(View.GONE);
                graphCodeLayout.setVisibility(View.GONE);
            } else if ("2".equals(policy)) {
                verificationLayout.setVisibility(View.GONE);
                graphCodeLayout.setVisibility(View.VISIBLE);
                requestPicCode();
            } else if ("8".equals(policy)) {
                verificationLayout.setVisibility(View.VISIBLE);
                graphCodeLayout.setVisibility(View.GONE);
            } else if ("10".equals(policy)) {
                verificationLayout.setVisibility(View.VISIBLE);
                graphCodeLayout.setVisibility(View.VISIBLE);
                // 提前缓存sdkSeq和feeRequestSeq，短信验证码和图片验证码共用
                cachedSdkSeq = PayUtils.randomAlphanumeric(30);
                cachedFeeRequestSeq = PayUtils.randomAlphanumeric(30);
                // Runs after the cache is filled because queryPicCode copies the cached pair for
                // policy "10"; calling it earlier would send null sequence numbers.
                requestPicCode();
            }
        }

        verificationButton.setOnClickListener(new PhonePayGetCodeClickListener(this));
        graphCodeRefresh.setOnClickListener(new PhonePayRefreshClickListener(this));
        payButton.setOnClickListener(new PhonePaySubmitClickListener(this));
        cancelButton.setOnClickListener(new PhonePayCancelClickListener(this));
    }

    /**
     * Starts a picture-code request whose result goes to a new PhonePayPicCallback bound to this
     * activity. It runs at start-up for policies "2" and "10" and again through refreshPicCode.
     */
    private void requestPicCode() {
        queryPicCode(this, new PhonePayPicCallback(this));
    }

    /**
     * Sets the seq pair and then asks MiguSdk for a picture code at the bean's pixel setting.
     * Policy "10" reuses the cached pair so that it matches the SMS request. Any other policy
     * draws a fresh 30-character pair on each call, which also replaces the pair pay will send.
     * Exceptions are logged and swallowed, so the caller sees no error.
     */
    private void queryPicCode(Context context, CallBack.IPicCallBack callback) {
        try {
            String picturePixel = payBean.getPicturePixel();
            if ("10".equals(policy)) {
                sdkSeq = this.cachedSdkSeq;
                feeRequestSeq = this.cachedFeeRequestSeq;
            } else {
                sdkSeq = PayUtils.randomAlphanumeric(30);
                feeRequestSeq = PayUtils.randomAlphanumeric(30);
            }
            MiguSdk.queryPicCode(context, picturePixel, sdkSeq, feeRequestSeq, callback);
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Builds the MiguSdk.pay call from the activity's state. The cp and reserved params come from
     * the bean and red-bill use from the check box. For every policy except "1" it adds a
     * VerifyInfo holding the current seq pair, tokens and codes; for "1", info stays null. Any
     * exception is logged and swallowed here.
     */
    public static void pay(PhonePayActivity activity, Context context, final CallBack.IPayCallback callback) {
        try {
            String cpParam = activity.payBean.getCpparam();
            String reservedParam = activity.payBean.getReservedParam();
            // useRedBill follows the current state of the check box on every call.
            if (activity.redBillCheckBox.isChecked()) {
                activity.useRedBill = true;
            } else {
                activity.useRedBill = false;
            }
            VerifyInfo info = null;
            if (!"1".equals(activity.policy)) {
                info = new VerifyInfo();
                info.setSdkSeq(activity.sdkSeq);
                info.setFeeRequestSeq(activity.feeRequestSeq);
                info.setPicToken(activity.picToken);
                info.setSmsToken(activity.smsToken);
                info.setSmsCode(activity.smsCode);
                info.setPicCode(activity.picCode);
            }
            MiguSdk.pay(context, activity.useRedBill,
                    activity.commonInfo.getTel(),
                    activity.policy,
                    info,
                    cpParam,
                    reservedParam,
                    callback);
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Sets the seq pair the same way queryPicCode does, cached for policy "10" and fresh
     * otherwise, then asks MiguSdk for an SMS code to the number stored by setTel. setTel has to
     * run first, or the initial value of tel is sent.
     */
    public static void requestSmsCode(PhonePayActivity activity, Context context, CallBack.ISmsCallBack callback) {
        try {
            if ("10".equals(activity.policy)) {
                activity.sdkSeq = activity.cachedSdkSeq;
                activity.feeRequestSeq = activity.cachedFeeRequestSeq;
            } else {
                activity.sdkSeq = PayUtils.randomAlphanumeric(30);
                activity.feeRequestSeq = PayUtils.randomAlphanumeric(30);
            }
            MiguSdk.querySmsCode(context, activity.needPicCode, activity.tel, activity.sdkSeq,
                    activity.feeRequestSeq, callback);
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Advances the SMS button countdown by one step. At zero it restores the theme colour, the
     * original label and the enabled state, and clears countingDown. Otherwise it greys the
     * button, shows the remaining seconds and posts message 1 one second later before
     * decrementing. After resetCountdown sets 60, successive calls show 60s, 59s down to 1s, and
     * the 61st call finds 0 and restores the button.
     */
    public static void tickCountdown(PhonePayActivity activity, Handler handler) {
        if (0 == activity.countdown) {
            activity.verificationButton.setTextColor(activity.getResources().getColor(
                    ResourceLookup.getColorId(activity.context, "main_theme_color")));
            activity.verificationButton.setText(ResourceLookup.getStringId(activity.context,
                    "pay_phone_eme_code_tontent"));
            activity.verificationButton.setEnabled(true);
            activity.verificationButton.setBackgroundResource(ResourceLookup.getDrawableId(activity.context,
                    "common_button_bg"));
            activity.countingDown = false;
        } else {
            activity.verificationButton.setTextColor(activity.getResources().getColor(
                    ResourceLookup.getColorId(activity.context, "grey_other")));
            activity.verificationButton.setBackgroundResource(ResourceLookup.getDrawableId(activity.context,
                    "common_button_bg_press"));
            activity.verificationButton.setText(activity.countdown + "s "
                    + activity.getString(ResourceLookup.getStringId(activity.context, "pay_phone_eme_60")));
            // Removing any pending message 1 first means repeated calls never leave two ticks
            // queued at once.
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
            activity.countdown--;
        }
    }

    /**
     * Opens the URL, decodes the stream into a Bitmap and closes the buffered stream, blocking the
     * calling thread on network I/O. BitmapFactory returns null for data it cannot decode. Any
     * Throwable, checked or not, is rethrown unchanged through rethrow.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            InputStream input = new URL(url).openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream(input);
            Bitmap mBitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            return mBitmap;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates and shows a new spinner dialog that the back key can cancel but a touch outside
     * cannot.
     */
    public static void showProgress(PhonePayActivity activity) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setMessage(activity.getString(ResourceLookup.getStringId(activity.context,
                "common_progress_content")));
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.show();
    }

    /**
     * Only dismisses the progress dialog; since super.onBackPressed is not called, the back key
     * never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the destroyed activity's
        // window.
        dismissProgress();
    }

    /**
     * The static accessors from here on let objects that hold only the activity read and change
     * its private state. Each setter stores its argument, or the fixed true or 60, and returns
     * that same value.
     */
    public static Context getContext(PhonePayActivity activity) {
        return activity.context;
    }

    public static String getTag() {
        return TAG;
    }

    public static String setTel(PhonePayActivity activity, String tel) {
        activity.tel = tel;
        return tel;
    }

    public static TextView getPhoneText(PhonePayActivity activity) {
        return activity.phoneText;
    }

    public static String setSmsToken(PhonePayActivity activity, String smsToken) {
        activity.smsToken = smsToken;
        return smsToken;
    }

    public static String getTel(PhonePayActivity activity) {
        return activity.tel;
    }

    public static String setSmsCode(PhonePayActivity activity, String smsCode) {
        activity.smsCode = smsCode;
        return smsCode;
    }

    public static String setPicCode(PhonePayActivity activity, String picCode) {
        activity.picCode = picCode;
        return picCode;
    }

    public static boolean markCountingDown(PhonePayActivity activity) {
        activity.countingDown = true;
        return true;
    }

    /**
     * Starts a new 60-second window that tickCountdown then counts down from 60.
     */
    public static int resetCountdown(PhonePayActivity activity) {
        activity.countdown = 60;
        return 60;
    }

    public static String setPicToken(PhonePayActivity activity, String picToken) {
        activity.picToken = picToken;
        return picToken;
    }

    public static TextView getVerificationButton(PhonePayActivity activity) {
        return activity.verificationButton;
    }

    public static Handler getCountdownHandler(PhonePayActivity activity) {
        return activity.countdownHandler;
    }

    /**
     * Fetches a new picture code; for any policy other than "10" this also replaces the seq pair
     * that pay will send.
     */
    public static void refreshPicCode(PhonePayActivity activity) {
        activity.requestPicCode();
    }

    public static ClearEditText getVerificationEdit(PhonePayActivity activity) {
        return activity.verificationEdit;
    }

    public static ClearEditText getGraphCodeEdit(PhonePayActivity activity) {
        return activity.graphCodeEdit;
    }

    public static String getPolicy(PhonePayActivity activity) {
        return activity.policy;
    }

    public static String getPicCode(PhonePayActivity activity) {
        return activity.picCode;
    }

    public static String getSmsCode(PhonePayActivity activity) {
        return activity.smsCode;
    }

    public static int getEntrance(PhonePayActivity activity) {
        return activity.entrance;
    }

    public static void hideProgress(PhonePayActivity activity) {
        activity.dismissProgress();
    }

    public static ImageView getGraphCodeImage(PhonePayActivity activity) {
        return activity.graphCodeImage;
    }

    // 原样重新抛出异常，不包装受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates untouched. At
        // the call site T is inferred as RuntimeException, so checked exceptions need no throws
        // clause. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
