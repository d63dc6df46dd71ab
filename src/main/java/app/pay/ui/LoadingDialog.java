/*
 * Shows and hides one modal loading spinner tied to an Activity, and defines a Handler that turns
 * result messages into calls on a SignedMessage callback. show builds the dialog only when none
 * exists, and dismiss clears the field so the next show builds a fresh one. Both methods cast the
 * context to Activity and do nothing once that Activity is finishing.
 */
package app.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;

public final class LoadingDialog {
    private Dialog dialog;
    private Context context;
    private SignedMessage.MessageCallback callback;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public final void dismiss() {
        // The context must be an Activity, or the cast throws ClassCastException. While the
        // Activity is finishing, the dialog is left as it is and the field keeps its reference.
        if (dialog != null && dialog.isShowing() && context != null && !((Activity) context).isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void show(boolean showTip) {
        // A second show while a dialog exists does nothing, so show and dismiss have to be paired
        // to show the spinner again.
        if (dialog == null && context != null && !((Activity) context).isFinishing()) {
            // Resources are looked up by name at run time, so the style, layout, ids, animation
            // and string named here must exist in the app.
            dialog = new Dialog(context, ResourceLookup.getStyleId(context, "loading_dialog"));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            View view = LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId(context, "union_pay_common_loading_dialog"), null);
            dialog.setContentView(view);

            ImageView iv = (ImageView) view.findViewById(ResourceLookup.getId(context, "load_iv"));
            // The resource must be a frame animation, because the drawable is then cast to
            // AnimationDrawable and started.
            iv.setImageResource(ResourceLookup.getAnimId(context, "unionpay_loading_anim"));
            ((AnimationDrawable) iv.getDrawable()).start();

            TextView tv = (TextView) view.findViewById(ResourceLookup.getId(context, "load_context_tv"));
            // Without showTip, the text view keeps the text its layout defines.
            if (showTip) {
                tv.setText(context.getString(ResourceLookup.getStringId(context, "union_pay_paying_content")));
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            params.dimAmount = 0.f;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);

            dialog.show();
        }
    }

    /**
     * Maps code 1000 to S002 and code 2000 to S003, and treats any other code as a signed reply in
     * msg.obj. It binds to the creating thread's Looper.
     */
    final class LoadingResponseHandler extends Handler {
        private LoadingDialog owner;
        LoadingResponseHandler() { owner = LoadingDialog.this; }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    owner.callback.onFailure("S002", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                case 2000:
                    owner.callback.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    break;
                default:
                    // String.valueOf turns a null obj into "null", which fails to parse as an
                    // object and lands in the JSONException branch.
                    SignedMessage response = new SignedMessage(String.valueOf(msg.obj));
                    try {
                        response.dispatchResponse(owner.callback);
                    } catch (JSONException e) {
                        Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                        owner.callback.onFailure("S003", "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
                    } catch (Exception e2) {
                        // Only logged, so no callback follows.
                        Logger2.error(e2.getLocalizedMessage(), e2);
                    }
                    break;
            }
        }
    }
}
