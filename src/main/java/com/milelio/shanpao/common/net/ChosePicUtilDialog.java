/*
 * Shows a dialog built from the chose_pic_dialog layout, with two option rows and an exit text,
 * and closes it when any of the three is tapped. The themed constructor looks up the views and
 * attaches this dialog as their click listener. The plain constructor only sets the layout, so
 * initView and then initEvent must be called before taps are handled.
 */
package com.milelio.shanpao.common.net;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ChosePicUtilDialog extends Dialog implements
        android.view.View.OnClickListener {
    private LinearLayout ll_paizhao;
    private LinearLayout ll_bendi;
    private Context context;
    public static final int PIC_DETAIL = 2;
    public static final int CAMERA = 0;
    public static final int CHOSE_PIC = 1;
    public static final int SPORT_CAMERA = 3;
    private TextView tv_exit;

    /**
     * Leaves all three view fields null until initView runs, and registers no click listener until
     * initEvent runs.
     */
    public ChosePicUtilDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.chose_pic_dialog);
    }

    public ChosePicUtilDialog(Context context, int themeid) {
        super(context, themeid);
        setContentView(R.layout.chose_pic_dialog);
        this.context = context;
        initView();
        initEvent();
    }

    public void initView() {
        ll_paizhao = (LinearLayout) findViewById(R.id.ll_paizhao);
        ll_bendi = (LinearLayout) findViewById(R.id.ll_bendi);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
    }

    /**
     * Must follow initView, because it dereferences the fields that initView fills in.
     */
    public void initEvent() {
        ll_paizhao.setOnClickListener(this);
        ll_bendi.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Each listed id ends in dismiss(); a click from any other view falls through the switch
        // and leaves the dialog open.
        switch (arg0.getId()) {
            case R.id.ll_paizhao:
                if (context.getClass().getSimpleName()
                        .equals("ReleaseTalenActivity")) {
                }
                dismiss();
                break;
            case R.id.ll_bendi:
                if (context.getClass().getSimpleName()
                        .equals("ReleaseTalenActivity")) {
                }
                dismiss();
                break;
            case R.id.tv_exit:
                dismiss();
                break;
        }
    }
}
