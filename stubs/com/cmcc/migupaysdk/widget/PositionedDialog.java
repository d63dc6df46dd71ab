// Stand-in for the Migu pay SDK's small note dialog that the pay-type screen places beside its migu money icon: a
// plain dialog with the note on migu money.
package com.cmcc.migupaysdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class PositionedDialog extends Dialog {

    public PositionedDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView note = new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        note.setPadding(padding, padding, padding, padding);
        note.setBackgroundColor(Color.WHITE);
        note.setTextColor(Color.DKGRAY);
        note.setText("咪咕币可用于支付本订单。");
        setContentView(note);
    }
}
