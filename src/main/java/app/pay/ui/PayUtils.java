/*
 * Collects static helpers for request ids, random strings, hex parsing, input checks, sizing and
 * bank card labels. It also holds showPayResult, which fills a result object from PayConfig and
 * routes it to a dialog, the configured PayCallback or PayResultNavigator. An instance serves one
 * AssetsManageActivity as its asset-info callback. onFailure clears PayConfig's assetsPending
 * flag, which onSuccess reads to decide whether to hide the loading view.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;
import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类.
 */
public final class PayUtils implements PaymentRequest.ResultCallback2 {
    public static HashMap<String, Integer> statusMap;
    public static HashMap<String, Integer> bankMap;
    public static HashMap<String, Integer> payTypeMap;
    private AssetsManageActivity activity;

    public PayUtils(AssetsManageActivity assetsManageActivity) {
        this.activity = assetsManageActivity;
    }

    private static byte hexValue(char c) {
        // Maps an uppercase hex digit to 0 through 15 by its position in the digit string.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 将89dp转换成PX.
     *
     * @return PX值
     */
    public static int dipToPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, density 2.0 gives
        // 178.5 and then 178, and density 1.5 gives 134.
        return (int) (89.0F * dm.density + 0.5F);
    }

    /**
     * 生成请求流水号：时间戳后补随机数字至23位.
     *
     * @return 请求流水号
     */
    public static String generateOrderId() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = formatter.format(currentTime);
        StringBuffer sb = new StringBuffer();
        Random rd = new SecureRandom();
        sb.append(dateString);
        int r = sb.length();
        // The timestamp pattern yields 17 characters, so the loop appends 6 random digits to reach
        // 23.
        while (r < 23) {
            sb.append("0123456789".charAt(rd.nextInt(10)));
            r++;
        }
        return sb.toString();
    }

    /**
     * 根据银行卡的借贷类型，返回银行卡的类型文字.
     *
     * @param context  应用上下文
     * @param bankType 银行卡类型
     * @return 要显示文字
     */
    public static String getBankCardName(Context context, String bankType) {

        if (context == null) {
            return "";
        }
        int stringId = 0;
        //  银行卡的借贷类型，借记卡、贷记卡，其余按银行卡
        if ("1".equals(bankType)) {
            stringId = ResourceLookup.getStringId(context, "union_pay_debit_card");
        } else if ("2".equals(bankType)) {
            stringId = ResourceLookup.getStringId(context, "union_pay_credit_card");
        } else {
            stringId = ResourceLookup.getStringId(context, "union_pay_bank_card");
        }
        return context.getString(stringId);
    }

    /**
     * 生成指定长度的含数字和大写字母的字符串.
     *
     * @param length 指定的长度
     * @return 指定长度的随机字符串
     */
    public static String randomAlphanumeric(Integer length) {
        StringBuffer sb = new StringBuffer();
        Random rd = new SecureRandom();
        int num;
        for (int i = 0; i < length; i++) {
            // Each position is an uppercase letter A to Z (65 plus 0..25) or a digit with equal
            // chance, so the share of letters varies per call; a length of 0 returns an empty
            // string.
            if (rd.nextBoolean()) {
                num = 65 + rd.nextInt(26);
                sb.append((char) num);
            } else {
                num = rd.nextInt(10);
                sb.append(num);
            }
        }
        return sb.toString();
    }

    /**
     * 返回支付结果.
     *
     * @param context   上下文对象
     * @param payResult 返回的支付结果
     * @param retcode   业务码
     * @param retmsg    业务消息
     * @param paytype   支付方式码
     * @param retstatus 支付状态码
     * @param logTag    日志记录tag
     */
    public static void showPayResult(Context context, JSONObject payResult, String retcode,
                                     String retmsg, String paytype, String retstatus, String logTag) {

        // When payResult is given, the fields are put into the caller's own object rather than
        // into a copy.
        JSONObject jsonObject = payResult;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // 整理回调信息
            jsonObject.put("bankCode", paytype);
            jsonObject.put("originId", PayConfig.getInstance().originId);
            jsonObject.put("totalPrice", PayConfig.getInstance().totalPrice);
            jsonObject.put("statusCode", retstatus);
            jsonObject.put("returnCode", retcode);
            jsonObject.put("returnMsg", retmsg);
            jsonObject.put("transactionCode", PayConfig.getInstance().transactionCode);
        } catch (JSONException e) {
            Logger2.error(logTag, e.getLocalizedMessage(), e);
        }
        PayCallback payCallback = PayConfig.getInstance().payCallback;
        // A newly created object has no type key and optInt gives 0, so the dialog branch needs a
        // caller-supplied payResult with type 1 and paytype MGB. For example, MO with type 1 goes
        // to the callback or the navigator instead.
        int payRst = jsonObject.optInt("type", 0);
        // MGB且type为1时展示结果对话框
        if ("MGB".equals(paytype) && 1 == payRst) {

            new LoadingResultDialog(context, jsonObject).show();

        } else if (payCallback != null) {
            // afterPayCallback runs only after the callback has received the filled result object.
            payCallback.payCallback(jsonObject);

            // A non-Activity context just makes the test false, as does a null context.
            if (context instanceof BaseActivity) {
                BaseActivity.afterPayCallback();
            }
        } else {
            // 没有回调时交给结果导航处理
            PayResultNavigator payResultNavigator = PayResultNavigator.getInstance();
            payResultNavigator.sendPayResult(context, jsonObject);
        }
    }


    /**
     * 判断验证码是否合法.
     *
     * @param verifyCode 校验验证码
     * @return true:合法，false：不合法
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        // matches requires the whole string to fit, so only exactly four ASCII letters or digits
        // pass: "a1B2" is valid, while "a1B" and "a1B2c" are not.
        return verifyCode != null ? verifyCode.matches("[A-Za-z0-9]{4}") : false;
    }

    /**
     * 转化16进制字符串为16进制数组.
     *
     * @param hex 转化的16进制字符串
     * @return 转化的16进制数组
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        String hexStr = hex.toUpperCase();
        // The length is halved with integer division, so an odd trailing character is ignored:
        // "0a1" becomes the single byte 0x0A, and "0a1F" gives 0x0A, 0x1F after uppercasing.
        byte[] b = new byte[hexStr.length() / 2];
        char[] charArray = hexStr.toCharArray(); // 转成char数组
        for (int n = 0; n < b.length; n++) { // 理论上，16进制字符的个数必须是偶数
            int pos = n * 2;
            b[n] = (byte) (hexValue(charArray[pos]) << 4 | hexValue(charArray[pos + 1]));
        }
        return b;
    }

    /**
     * 判断字符串是否为空.
     *
     * @param content 待判断字符串
     * @return true （待判断内容为空） false
     */
    public static boolean isEmpty(String content) {
        return content == null || content.length() <= 0 ? true : false;
    }

    /**
     * 触发失败消息处理.
     *
     * @param retcode 业务码
     * @param retmsg  返回消息
     */
    @Override
    public final void onFailure(String retcode, String retmsg) {
        // The toast is skipped when isWechatFailed is set. The loading is still hidden and the
        // pending flag cleared either way.
        if (!AssetsManageActivity.isWechatFailed()) {
            AssetsManageActivity.showToast(AssetsManageActivity.getContext(activity), retmsg);
        }
        activity.hideLoading();
        // The flag is cleared after every failure so that a later onSuccess hides the loading view
        // again.
        PayConfig.getInstance().assetsPending = false;
    }

    /**
     * 触发成功事件的处理.
     *
     * @param retbody 需要展示的内容
     */
    @Override
    public final void onSuccess(JSONObject retbody) {
        Logger2.debug(AssetsManageActivity.getLogTag(), "updateAssetInfo: jsonObject = " + retbody);
        // 解析Body内容，更新到界面上
        AssetsManageActivity.applyAssetInfo(activity, retbody);
        // Hides the loading only when nothing is pending; onFailure is what clears the flag.
        if (!PayConfig.getInstance().assetsPending) {
            activity.hideLoading();
        }
    }
}
