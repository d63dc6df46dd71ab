/*
 * Shows the current user's QR screen on the layout and views prepared by QrCodeBaseActivity. It
 * reads the user id, name and avatar source from the launch intent, then fills the QR image,
 * avatar, name line and tip text.
 */
package com.milelio.shanpao.ui.qrcode;

import android.content.Intent;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.tools.DisplayUtil;

public class MyQrCodeActivity extends QrCodeBaseActivity {

    private int user_id;
    private String user_name;
    private String avatar_src;

    /**
     * Runs after initView in the base onCreate, so the protected view fields are already bound. An
     * absent extra leaves its field at the default, which is 0 for the id and null for the
     * strings.
     */
    @Override protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("qr_user_id")) {
                user_id = intent.getIntExtra("qr_user_id", -1);
            }
            if (intent.hasExtra("qr_user_name")) {
                user_name = intent.getStringExtra("qr_user_name");
            }
            if (intent.hasExtra("qr_avatar_src")) {
                avatar_src = intent.getStringExtra("qr_avatar_src");
            }
        }
        BitmapCache.display(QCodeParse.makeMyQrCode(user_id), oof_my_qr_code, R.drawable.default_item);
        DisplayUtil.displayHead(avatar_src, avatar);
        oof_user_id.setText(user_name + "" + "  ID:" + user_id);
        Logger.getLog(MyQrCodeActivity.class).info(QCodeParse.makeMyQrCode(user_id));
        tip.setText(context.getResources().getText(R.string.qr_code_info_shanpao));
    }
}
