/*
 * Shown after a plan upload succeeds. It displays the course name and description from the
 * CustomizedPlanUploadresponse stored under UPLOAD_RESPONSE, and reads mComeFrom from
 * "key_come_from". onCreate reads both before onCreateView calls initView, which needs the
 * response set. The bottom button opens TrainingCourseDetailAfterActivity and finishes the host,
 * and the back image dismisses and finishes the host. The hardware back key finishes the host when
 * mComeFrom is 1; otherwise it starts HomeActivity with CLEAR_TOP and the "train_need_checked"
 * extra.
 */
package com.milelio.shanpao.ui.training.customized.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanUploadresponse;
import com.milelio.shanpao.ui.training.plan.view.TrainingCourseDetailAfterActivity;

public class CustomizedPlanUploadSuccessDialog extends DialogFragment implements View.OnClickListener {

    public static final String UPLOAD_RESPONSE = "upload_response";
    /**
     * initView dereferences this field, so the arguments must carry a response under
     * UPLOAD_RESPONSE.
     */
    private CustomizedPlanUploadresponse response;
    private TextView bottomGo, courseName, courseDesc;

    private ImageView back;

    /**
     * 1 makes the hardware back key finish the host; any other value, including the default 0,
     * sends it to HomeActivity.
     */
    private int mComeFrom = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int gray = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(gray));
        View view = inflater.inflate(R.layout.customized_plan_upload_success, container, false);
        initView(view);
        Analy.onEvent("madecompleted");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null) {
            response = (CustomizedPlanUploadresponse) getArguments().getSerializable(UPLOAD_RESPONSE);
            mComeFrom = getArguments().getInt("key_come_from");
        }
    }

    private void initView(View view) {
        bottomGo = (TextView) view.findViewById(R.id.bottom_go);
        courseName = (TextView) view.findViewById(R.id.plan_name);
        courseDesc = (TextView) view.findViewById(R.id.plan_desc);
        back = (ImageView) view.findViewById(R.id.back);
        bottomGo.setOnClickListener(this);
        back.setOnClickListener(this);
        courseName.setText(response.courseName);
        courseDesc.setText(response.courseDesc);
        bindListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_go:
                // Passes bottom_go's id, so goHome's back-specific branch is not taken and the
                // course detail screen opens whatever mComeFrom is.
                goHome(v.getId());
                break;
            case R.id.back:
                // The back image dismisses and finishes the host without checking mComeFrom.
                getDialog().dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    private void goHome(int id) {
        // The first branch needs both mComeFrom == 1 and the back image's id; otherwise the detail
        // path logs an event, starts TrainingCourseDetailAfterActivity, dismisses and finishes the
        // host.
        if (mComeFrom == 1 && id == R.id.back) {
            getActivity().finish();
        } else {
            Analy.onEvent("madecompleted_gocheck");
            Intent gohome = new Intent(getActivity(), TrainingCourseDetailAfterActivity.class);
            getActivity().startActivity(gohome);
            getDialog().dismiss();
            getActivity().finish();
        }
    }

    private void goBack() {

    }

    private void bindListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // ACTION_DOWN is consumed without acting, so one press navigates only once, on
                    // ACTION_UP.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if (mComeFrom == 1) {
                        getActivity().finish();
                    } else {
                        Intent gohome = new Intent(getActivity(),HomeActivity.class);
                        // CLEAR_TOP removes activities above an existing HomeActivity in the task,
                        // and the extra tells it to select training.
                        gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        gohome.putExtra("train_need_checked", true);
                        getActivity().startActivity(gohome);
                    }
                    return true;
                }
                // Keys other than back return false and keep their default handling.
                return false;
            }
        });
    }
}
