/*
 * Receives the picture-code result. On success it stores the token and starts a PicDecodeTask
 * thread, which downloads the image and hands it to the graph-code view through an ImageHandler.
 * On failure it clears the token and shows the graph_error drawable.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.PhonePayActivity;
import com.zendarel.sdk.api.CallBack;

/**
 * 图形验证码回调的接口实现类
 */
public final class PhonePayPicCallback implements CallBack.IPicCallBack {
    /**
     * 持有的小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePayPicCallback(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 收到图片验证码的回调
     *
     * @see com.zendarel.sdk.api.CallBack.IPicCallBack#onResult(int, String, String, String)
     */
    @Override
    public final void onResult(int resultCode, String resultEntity, String picToken, String picUrl) {
        if (resultCode == 1) {
            PhonePayActivity.setPicToken(activity, picToken);
            String picAddress = picUrl;
            // The handler wraps the graph-code image view, so the downloaded bitmap reaches the
            // view as a message rather than being set from the worker thread.
            PhonePayActivity.ImageHandler imageHander = new PhonePayActivity.ImageHandler(PhonePayActivity.getGraphCodeImage(activity), (byte) 0);
            new Thread(new PicDecodeTask(this, picAddress, imageHander)).start();
        } else {
            // PicDecodeTask also reaches this branch, with code 0, when the download throws.
            PhonePayActivity.setPicToken(activity, "");
            PhonePayActivity.getGraphCodeImage(activity).setBackgroundResource(ResourceLookup.getDrawableId(PhonePayActivity.getContext(activity), "graph_error"));
        }
    }
}
