/*
 * Downloads the picture-code bitmap off the main thread and hands it to the activity's
 * ImageHandler in a message Bundle under the key image. On any exception it sends a message with a
 * null image. It then posts a call back into the owning PhonePayPicCallback with result code 0,
 * which clears the token and shows the error drawable.
 */
package app.pay.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 图片异步解析过程
 */
final class PicDecodeTask implements Runnable {
    /**
     * 持有的小额支付图形验证码回调接口实现类
     */
    private PhonePayPicCallback owner;
    /**
     * 图形验证码生成地址
     */
    private String picData;
    /**
     * 图片生成handler
     */
    private PhonePayActivity.ImageHandler handler;

    /**
     * Takes the owning callback, the picture address and the handler that receives the result;
     * none of them is checked for null.
     */
    PicDecodeTask(final PhonePayPicCallback owner, final String picData,
                  final PhonePayActivity.ImageHandler handler) {
        this.owner = owner;
        this.picData = picData;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = PhonePayActivity.downloadBitmap(picData);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putParcelable("image", bitmap);
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception is logged; the handler clears the image and the error drawable is shown.
            Logger2.error(e.getLocalizedMessage(), e);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putParcelable("image", null);
            msg.setData(data);
            handler.sendMessage(msg);
            // The failure callback is posted to the handler rather than called here. Its token and
            // view changes therefore run on the handler's thread, after the null-image message
            // queued just above.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    owner.onResult(0, null, null, null);
                }
            });
        }
    }
}
