/*
 * Asks the user to confirm deleting one food entry from a day's diet and, on confirmation, posts a
 * delete request. The day, a times value and the entry come from outside: the first two from the
 * arguments, the entry from setDeleteItem or from the saved state after recreation. A successful
 * delete posts a FoodEvent on the default EventBus so other screens can refresh. Every outcome
 * closes the dialog.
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

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.DayFoodListItem;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.request.DeleteFoodRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FoodDeleteConfirmDialogFragment extends DialogFragment {

    public static final String KEY_DELETE_TIMES = "key_delete_times";

    public static final String KEY_DELETE_YMD = "key_delete_ymd";

    /**
     * Private key used only to save and restore the entry across recreation.
     */
    private static final String KEY_DELETE_ITEM = "key_delete_item";


    private TextView cancel;
    private TextView delete;

    /**
     * Entry to delete; must be set before the delete button is pressed, because deleteFromServer
     * reads its fields directly.
     */
    private DayFoodListItem item;

    private int times;

    private long ymd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int bgColor = 0xc0000000;
        // The window background is set only when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        }
        View view = inflater.inflate(R.layout.food_list_delete_confirm, container, false);
        cancel = (TextView) view.findViewById(R.id.cancel);
        delete = (TextView) view.findViewById(R.id.delete);
        setListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null) {
            // Missing arguments leave times and ymd at 0 through the Bundle defaults.
            times = getArguments().getInt(KEY_DELETE_TIMES);
            ymd = getArguments().getLong(KEY_DELETE_YMD);
        }
        // A dialog recreated by the system gets its item back from the saved state.
        if (savedInstanceState != null) {
            item = (DayFoodListItem) savedInstanceState.getSerializable(KEY_DELETE_ITEM);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entry is saved as a Serializable, so DayFoodListItem has to stay Serializable for
        // this to work.
        outState.putSerializable(KEY_DELETE_ITEM, item);
    }

    /**
     * Call this after creating the dialog and before showing it; arguments carry only the day and
     * times.
     */
    public void setDeleteItem(DayFoodListItem item) {
        this.item = item;
    }


    private void setListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFromServer();
            }
        });
    }

    /**
     * Sends a one-element food list built from the entry: id, heat as quantity, weightDisplay as
     * weight and type as dietType, along with ymd, times and operation 2. Failure and error codes
     * only close the dialog; only success posts an event of type 3.
     */
    private void deleteFromServer() {
        showLoading();
        List<DeleteFoodRequest.DeleteFood> list = new ArrayList<>();
        DeleteFoodRequest.DeleteFood food = new DeleteFoodRequest.DeleteFood();
        food.foodId = item.id;
        food.quantity = item.heat;
        food.weight = item.weightDisplay;
        food.dietType = item.type;
        list.add(food);
        DeleteFoodRequest request = new DeleteFoodRequest();
        request.ymd = ymd;
        request.foodList = list;
        request.operation = 2;
        request.times = times;
        request.post(new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                hideLoading();
                dismiss();
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // On success the dialog is dismissed before the loading indicator is hidden, the
                // reverse of the failure paths.
                dismiss();
                hideLoading();
                FoodEvent event = new FoodEvent();
                event.eventType = 3;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                hideLoading();
                dismiss();
            }
        });
    }

    private void showLoading() {
        // instanceof is false for a null activity, so no separate null check is needed.
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showPendingDialog(true);
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).dismissPendingDialog();
        }
    }

}
