/*
 * Full-screen dialog that shows a fixed purse background and a close icon, plus a sender name and
 * tip message that the caller sets. The constructor inflates the layout, makes it the content
 * view, then looks up the views and attaches the click listener, so both setters work once the
 * constructor returns. Tapping the close icon dismisses the dialog.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

/**
 * Description: 已领取过的红包分享的界面<br />
 */
public class RedBagNoneDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;
    private ImageView iv_redbag_redpurse;
    private TextView tv_hongbao_sender;
    private TextView tv_tip_message;

    private ImageView iv_hongbao_share_close;

    public RedBagNoneDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_redbag_none, null);
        // The content must be set before initView, because initView finds the purse image through
        // the dialog's own findViewById.
        setContentView(view);
        initView();
        bindListener();
    }

    private void bindListener() {
        iv_hongbao_share_close.setOnClickListener(this);
    }

    private void initView() {
        iv_redbag_redpurse = (ImageView) findViewById(R.id.iv_redbag_redpurse);
        tv_hongbao_sender = (TextView) view.findViewById(R.id.tv_hongbao_sender);
        tv_tip_message = (TextView) view.findViewById(R.id.tv_tip_message);
        iv_hongbao_share_close = (ImageView) view.findViewById(R.id.iv_hongbao_share_close);

        BitmapCache.display(R.drawable.hongbao_redpurse_share_bg, iv_redbag_redpurse);
        BitmapCache.display(R.drawable.fun_cancel, iv_hongbao_share_close);

    }

    public void setTipMessage(String message) {
        tv_tip_message.setText(message);
    }

    public void setRedBagSender(String name) {
        tv_hongbao_sender.setText(name);
    }

    /**
     * Only the close icon is registered with this listener, so the default branch is not reached
     * by the views set up here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_hongbao_share_close:
            this.dismiss();
            break;
        default:
            break;
        }
    }

}
