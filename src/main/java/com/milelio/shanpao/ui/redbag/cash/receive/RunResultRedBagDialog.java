/*
 * Full-screen dialog that shows a red-bag amount as styled text and a tip line, with a share
 * button and a close icon. The constructor inflates the layout, makes it the content view, loads
 * the images, then registers this dialog as the click handler for both controls. Clicks are not
 * handled inside the dialog but passed to an OnRunResultRedBagShareListener, which also receives
 * the dialog so it can dismiss it. Without a listener, neither the close icon nor the share button
 * does anything.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;

/**
 * Description: 运动结果含有红包的对话框<br />
 */
public class RunResultRedBagDialog extends Dialog implements View.OnClickListener {

    private View view;
    private ImageView iv_redbag_redpurse_bg;
    private Button btn_share_run_result_hongbao;
    private ImageView iv_hongbao_share_close;
    private CustomFontHBTextView tv_hongbao_amount;
    private TextView tv_tip_get;

    public RunResultRedBagDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_run_result_redbag, null);
        setContentView(view);
        initView();
        bindListener();
    }

    /**
     * Stays null until setListener is called; onClick checks it before dispatching.
     */
    private OnRunResultRedBagShareListener listener;

    private void bindListener() {
        btn_share_run_result_hongbao.setOnClickListener(this);
        iv_hongbao_share_close.setOnClickListener(this);
    }

    private void initView() {
        iv_redbag_redpurse_bg = (ImageView) findViewById(R.id.iv_redbag_redpurse_bg);
        btn_share_run_result_hongbao = (Button) view.findViewById(R.id.btn_share_run_result_hongbao);
        iv_hongbao_share_close = (ImageView) view.findViewById(R.id.iv_hongbao_share_close);
        tv_hongbao_amount = (CustomFontHBTextView) view.findViewById(R.id.tv_hongbao_amount);
        tv_tip_get = (TextView) view.findViewById(R.id.tv_tip_get);
        BitmapCache.display(R.drawable.hongbao_redpurse_share_bg, iv_redbag_redpurse_bg);
        BitmapCache.display(R.drawable.fun_cancel, iv_hongbao_share_close);
        // The share button's image goes through displaySync, while the other two images use
        // display.
        BitmapCache.displaySync(R.drawable.hongbao_send_success_good, btn_share_run_result_hongbao);

    }

    public void setListener(OnRunResultRedBagShareListener listener) {
        this.listener = listener;
    }

    public void setRedBagAmount(Spannable amount) {
        tv_hongbao_amount.setText(amount);
    }

    public void setTipGet(String str) {
        tv_tip_get.setText(str);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored, including the close icon, since the dialog
        // never calls dismiss itself.
        if (null != listener) {
            switch (view.getId()) {
            case R.id.iv_hongbao_share_close:
                listener.onCancle(this, view);
                break;
            case R.id.btn_share_run_result_hongbao:
                listener.onShare(this, view);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Both callbacks receive the dialog and the clicked view, leaving closing and sharing entirely
     * to the implementer.
     */
    public interface OnRunResultRedBagShareListener {
        public void onCancle(RunResultRedBagDialog dialog, View view);

        public void onShare(RunResultRedBagDialog dialog, View view);
    }

}
