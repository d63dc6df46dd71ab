/*
 * Full-screen dialog presenting one red bag with an open button, a close cross and a tip link. It
 * takes no action of its own on a click but forwards each one to the OnGetRedBagListener given at
 * construction, passing itself so the listener can dismiss or update it. Callers fill the sender
 * and message text through the setters and decide whether the tip link is visible.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

public class GetRedBagDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private View view;

    private ImageView iv_redbag_redpurse; // 红包图片
    private ImageView iv_hongbao_share_close; // 关闭
    private TextView tv_hongbao_sender; // 红包的发送者
    private TextView tv_tip_get; // 提示文本
    private TextView tv_tip_message; // 留言
    private Button btn_get_hongbao; // 拆开红包
    private TextView tv_tip;

    private OnGetRedBagListener listener;

    public GetRedBagDialog(Context context, OnGetRedBagListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_get_redbag, null);
        // The content view is set before initView so that both view.findViewById and the dialog's
        // own findViewById (used for tv_tip) can resolve the views. bindListener must follow
        // initView, since it uses the fields initView sets.
        setContentView(view);
        initView();
        bindListener();
    }

    private void bindListener() {
        btn_get_hongbao.setOnClickListener(this);
        iv_hongbao_share_close.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
    }

    private void initView() {
        iv_redbag_redpurse = (ImageView) view.findViewById(R.id.iv_redbag_redpurse);
        tv_hongbao_sender = (TextView) view.findViewById(R.id.tv_hongbao_sender);
        tv_tip_get = (TextView) view.findViewById(R.id.tv_tip_get);
        tv_tip_message = (TextView) view.findViewById(R.id.tv_tip_message);
        btn_get_hongbao = (Button) view.findViewById(R.id.btn_get_hongbao);
        iv_hongbao_share_close = (ImageView) view.findViewById(R.id.iv_hongbao_share_close);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        BitmapCache.display(R.drawable.hongbao_redpurse_share_bg, iv_redbag_redpurse);
        BitmapCache.displaySync(R.drawable.hongbao_send_success_good, btn_get_hongbao);
        BitmapCache.displaySync(R.drawable.fun_cancel, iv_hongbao_share_close);

    }

    public void setTipMessage(String text) {
        tv_tip_message.setText(text);
    }

    public void setRedBagSender(String sender) {
        // Wraps the sender in dashes, so abc shows as -abc-.
        String str = "-%1$s-";
        tv_hongbao_sender.setText(String.format(str, sender));
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, applied to the tip link.
     */
    public void setShowLuckBtnVisible(int visible) {
        tv_tip.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // With a null listener every click is ignored. The dialog never dismisses itself here, so
        // closing it is up to the listener.
        if (listener != null) {
            switch (v.getId()) {
                // 拆开
                case R.id.btn_get_hongbao:
                    listener.onGet(this, v);
                    break;

                // 叉关闭
                case R.id.iv_hongbao_share_close:
                    listener.onCancle(this, v);
                    break;

                case R.id.tv_tip:
                    listener.onShowLuck(this, v);
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnGetRedBagListener {
        void onCancle(Dialog dialog, View v);

        void onGet(Dialog dialog, View v);

        void onShowLuck(Dialog dialog, View v);
    }
}
