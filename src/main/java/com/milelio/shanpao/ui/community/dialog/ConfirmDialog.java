/*
 * A dialog with a title, a message and a commit button whose texts are picked by an int: 0 gives
 * the complaint prompt and cancel texts, and any other value gives the complaint success texts.
 * The constructor inflates the layout at once, so getType can be called right after construction.
 * Callers reach the button through getmCommit to attach their own click handling.
 */
package com.milelio.shanpao.ui.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ConfirmDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView mCommit;
    private Context context;
    private int mType;


    public TextView getmCommit() {
        return mCommit;
    }

    public void setmCommit(TextView mCommit) {
        this.mCommit = mCommit;
    }

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        init();
    }

    /**
     * Relies on the views found by init in the constructor. Example: getType(1) and getType(-1)
     * both show the success title and message.
     */
    public void getType (int type){
        mType = type;
        if (type == 0) {
            tvTitle.setText(context.getResources().getString(R.string.comu_complaint_prompt));
            tvContent.setText(context.getResources().getString(R.string.comu_complaint_cancel));
        } else {
            tvTitle.setText(context.getResources().getString(R.string.comu_complaint_success));
            tvContent.setText(context.getResources().getString(R.string.comu_complaint_dialog));
        }

    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        this.setContentView(view);

        Window window = this.getWindow();
        // A transparent window background lets only the inflated layout's own background show,
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);


        tvTitle = (TextView) view.findViewById(R.id.confirm_title);
        tvContent = (TextView) view.findViewById(R.id.confirm_content);
        mCommit = (TextView) view.findViewById(R.id.confirm_commit);


    }
}
