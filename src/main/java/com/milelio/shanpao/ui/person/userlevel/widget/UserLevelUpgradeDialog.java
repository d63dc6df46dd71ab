/*
 * Builds a centered level-upgrade dialog that shows the new level and a formatted tip, with one
 * button that opens the user level home screen and one that closes it. getDialog caches a single
 * instance behind a SoftReference and builds a new one when the cache is empty, cleared, or asked
 * for by a different Context. show fills in both texts on each call before displaying the dialog.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;

import java.lang.ref.SoftReference;

public class UserLevelUpgradeDialog {
    private Dialog dialog;
    private TextView level;
    private TextView update_tip;

    /**
     * Soft reference, so the cached dialog can be reclaimed under memory pressure; getDialog then
     * builds a new one.
     */
    private static SoftReference<UserLevelUpgradeDialog> s_dialog;
    private Context context;

    private UserLevelUpgradeDialog(final Context context) {
        this.context = context;
        dialog = DialogUtils.getCenterDialog(context, R.layout.dialog_userlevel_upgrade_content);
        level = (TextView) dialog.findViewById(R.id.level);
        update_tip = (TextView) dialog.findViewById(R.id.update_tip);
        dialog.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the level home screen with argument 1, then cancels the dialog.
                GoTo.toUserLevelHomeActivity(context, 1);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * While the cached instance lives, it is returned for the Context it was built with; another
     * Context gets a new dialog.
     */
    public static UserLevelUpgradeDialog getDialog(Context context){
        // The Context is compared with != (by identity), so any other Context instance causes a
        // new dialog to be built.
        if (s_dialog == null || s_dialog.get() == null || s_dialog.get().context != context) {
            UserLevelUpgradeDialog dialog = new UserLevelUpgradeDialog(context);
            s_dialog = new SoftReference<>(dialog);
        }
        return s_dialog.get();
    }

    public UserLevelUpgradeDialog show(long cur_level) {
        if (dialog != null) {
            // The texts are set on every call, so a cached instance shows the latest level; for
            // example, 5 gives "Lv.5".
            level.setText("Lv." + cur_level);
            update_tip.setText(SportUtils.format(R.string.update_tip, String.valueOf(cur_level)));
            dialog.show();
        }
        return this;
    }

}
