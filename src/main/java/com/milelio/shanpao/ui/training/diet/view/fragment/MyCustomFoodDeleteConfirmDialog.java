/*
 * Asks the user to confirm deleting one custom food, whose id arrives in the fragment arguments
 * under KEY_FOOD_ID. Confirming posts a DeleteMyCustomFoodRequest. On success it broadcasts a
 * FoodEvent on the default EventBus so that other screens can drop the food; on failure or an
 * error code it shows the message as a toast. Each server outcome dismisses the dialog, and cancel
 * dismisses it straight away.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.request.DeleteMyCustomFoodRequest;

import de.greenrobot.event.EventBus;

/**
 * 删除--自定义食物确认
 */
public class MyCustomFoodDeleteConfirmDialog extends DialogFragment {
    private TextView cancel;
    private TextView delete;
    /**
     * Stays 0 when there are no arguments and becomes -1 when the key is missing; neither passes
     * the positive-id check, so delete then does nothing.
     */
    long foodID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int bgColor = 0xc0000000;
        // The window can be null, so the background is applied only when a window exists.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        }
        View convertView = inflater.inflate(R.layout.food_list_delete_confirm, container, false);
        cancel = convertView.findViewById(R.id.cancel);
        delete = convertView.findViewById(R.id.delete);
        setListener();
        return convertView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the id in onCreate ensures it is set before setListener wires up the delete
        // button in onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null) {
            foodID = getArguments().getLong(KEY_FOOD_ID, -1);
        }
    }

    private void setListener() {

        // Only a positive id sends a request; otherwise the click is ignored and the dialog stays
        // open.
        delete.setOnClickListener(v -> {
            /**
             * 删除
             */
            if (foodID > 0) {
                DeleteMyCustomFoodRequest myCustomFoodRequest = new DeleteMyCustomFoodRequest();
                myCustomFoodRequest.foodId = foodID;
                myCustomFoodRequest.postNoCache(new ResCallBack() {
                    @Override
                    public void onFailure(int statusCode, String error_msg, Throwable t) {
                        dismiss();
                        ToastUtils.show(error_msg);
                    }

                    @Override
                    public void onSuccess(Object result, String error_msg) {
                        // Subscribers identify this deletion through eventType and foodId; the
                        // event is posted before the dialog closes.
                        FoodEvent foodEvent = new FoodEvent();
                        foodEvent.eventType = 10;
                        foodEvent.foodId = foodID;
                        EventBus.getDefault().post(foodEvent);
                        dismiss();
                    }

                    @Override
                    public void onErrCode(String errcode, String error_msg) {
                        dismiss();
                        ToastUtils.show(error_msg);
                    }
                });
            }

        });

        cancel.setOnClickListener(v -> {
            dismiss();
        });

    }


    /**
     * Key under which the creator puts the food id as a long in the arguments bundle.
     */
    public static final String KEY_FOOD_ID = "key_food_id";

}
