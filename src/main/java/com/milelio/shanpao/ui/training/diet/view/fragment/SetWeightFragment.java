/*
 * Lets the user pick a body weight on a WeightScaleBar in a dialog pinned to the bottom of the
 * screen. The scale starts at the stored user weight when it lies between 20 and 220, otherwise at
 * 50.0. Scrolling keeps value and the label in step. The record button writes value into the user
 * info held by SPService's UserService, tells the OnWeightUpdateListener, and closes. onStart
 * stretches the window to full width at the bottom with a transparent background, so that only the
 * inflated layout is visible.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.widget.WeightScaleBar;

/**
 * 修改体重view
 */
public class SetWeightFragment extends DialogFragment {

    private static final String TAG = "";
    private Context ctx;
    private View view = null;

    private WeightScaleBar mnscalebar;
    private TextView kachiWeight;
    private TextView kachiValue_txt;
    private TextView recordBtn;
    private int unitPosition;
    /**
     * Weight in kg currently chosen; set at start-up and by the scroll listener, and read only
     * when recording.
     */
    private double value;


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart, once the dialog window exists, and are applied
        // again each time the dialog starts.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getArguments();
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.set_weight_dialog_fragment, container,
                false);
        slideToUp(view);
        initView(view);
        return view;
    }

    /**
     * Same 400 ms slide-in from one own height below as the food list dialog; the listener is
     * attached after the animation starts and all its methods are empty.
     */
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void initView(View v) {
        this.mnscalebar = (WeightScaleBar) v.findViewById(R.id.mnscalebar1);
        this.kachiWeight = (TextView) v.findViewById(R.id.kachiCount_num);
        this.recordBtn = (TextView) v.findViewById(R.id.record_btn);
        // The scale gets a default first; the user's weight, when valid, overwrites it just below.
        mnscalebar.setCurrentWeight(50.0);
        UserInfo userInfo = UserInfo.get();
        // For example, a stored weight of 0 falls outside 20–220, so both the scale and value
        // start at 50.0, while 70 starts both at 70.
        if (userInfo.getWeight() >= 20 && userInfo.getWeight() <= 220){
            mnscalebar.setCurrentWeight(userInfo.getWeight());
            value = userInfo.getWeight();
        } else {
            mnscalebar.setCurrentWeight(50.0);
            value = 50.0;
        }
        // Each scroll stores the new reading and shows it with a "kg" suffix; before the first
        // scroll the label is left as the layout sets it.
        mnscalebar
                .setOnScrollListener(scale -> {
                    value = scale;

                    kachiWeight.setText(String.valueOf(scale) + "kg");
                });

        // The user info is fetched again from UserService rather than reusing the UserInfo.get()
        // result. The listener is told only after the save, and the dialog then closes.
        recordBtn.setOnClickListener(v1 -> {
            UserService service = SPService.getUserService();
            UserInfo userInfo1 = service.getUserInfo();
            userInfo1.setWeight(value);
            service.saveUserInfo(userInfo1);
            if (mWeightListener != null) {
                mWeightListener.update(value);
            }
            dismiss();
        });

    }


    public void setActivity(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * Receives the weight in kg that was just saved.
     */
    public interface OnWeightUpdateListener {
        void update(double weight);
    }

    private OnWeightUpdateListener mWeightListener;

    public void setListener(OnWeightUpdateListener listerner) {
        this.mWeightListener = listerner;
    }

}
