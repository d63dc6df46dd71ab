package cn.zendarel.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

/**
 * 转圈加进度文字的等待框
 */
public class SimpleProgressDialog extends Dialog {
    private final TextView mMsgView;

    public SimpleProgressDialog(Context context) {
        this(context, null);
    }

    public SimpleProgressDialog(Context context, String progressMsg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DimensionUtils.getPixelFromDp(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        mMsgView = new TextView(context);
        mMsgView.setTextColor(Color.WHITE);
        mMsgView.setPadding(0, padding / 2, 0, 0);
        layout.addView(mMsgView);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setProgressMsg(progressMsg);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 空文字时不显示文字
     */
    public void setProgressMsg(String progressMsg) {
        mMsgView.setText(progressMsg);
        mMsgView.setVisibility(TextUtils.isEmpty(progressMsg) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
    }
}
