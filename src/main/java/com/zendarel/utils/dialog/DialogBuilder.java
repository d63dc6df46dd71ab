package com.zendarel.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.zendarel.utils.ResourceUtils;

/**
 * Ad dialog with a title and two buttons, laid out with the host app's "miguad_diag_layout" when
 * the app ships one.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;

    public DialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
        int layout = ResourceUtils.getIdentifier(activity.getApplicationContext(), "layout", "miguad_diag_layout");
        if (layout > 0) {
            builder.setView(LayoutInflater.from(activity).inflate(layout, null));
        }
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public Dialog create() {
        return builder.create();
    }
}
