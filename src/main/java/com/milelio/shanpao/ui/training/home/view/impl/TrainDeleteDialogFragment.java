/*
 * A confirmation dialog for deleting one training plan. The plan id and its list position come
 * from the fragment arguments. Cancel, or a tap on the outer wrapper, only dismisses the dialog.
 * Delete shows loading through the train view and posts a delete request for the id. On success
 * the dialog closes and the position goes to the delete callback. On failure or an error code,
 * loading is hidden and the server message is shown as a toast. setTrainView must be called before
 * Delete is tapped, because the click handler uses that view without a null check.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.TrainAdapter;
import com.milelio.shanpao.ui.training.home.view.ITrainBaseView;
import com.milelio.shanpao.ui.training.request.TrainRequest;

/**
 * 删除训练计划
 *
 */

@SuppressWarnings("all")
public class TrainDeleteDialogFragment extends DialogFragment {
    /**
     * Argument key for the plan id; if it is missing, trainId keeps its default of 0 and that id
     * is sent in the request.
     */
    public static final  String KEY_TRAIN_ID = "train_id";
    /**
     * Argument key for the adapter position, which is handed back through the delete callback.
     */
    public static final String KEY_POSITION = "position";
    private TextView mCancel;
    private TextView mDelete;
    private RelativeLayout mWrapper;

    //训练计划id
    private long trainId;
    /**
     * Used only for the callback after a successful delete; the request itself carries just
     * trainId.
     */
    private int position;
    //删除列表item回调
    private TrainAdapter.OnDeleteCallBack deleteCallBack;
    private ITrainBaseView mTrainView;

    /**
     * Optional; when it is null, a successful delete only closes the dialog and hides loading.
     */
    public void setDeleteCallBack(TrainAdapter.OnDeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public void setTrainView(ITrainBaseView trainView) {
        mTrainView = trainView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        // A fragment shown without arguments keeps trainId and position at 0.
        if (getArguments() != null) {
            trainId = getArguments().getLong(KEY_TRAIN_ID);
            position = getArguments().getInt(KEY_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        // Uses getDialog(), so this view is built only when the fragment is shown as a dialog; the
        // window background becomes the solid confirm-dialog colour.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.delete_train_dialog, container, false);
        initView(view);
        setListener();
        return view;
    }

    private void initView(View view) {
        mCancel = (TextView) view.findViewById(R.id.train_delete_cancel);
        mDelete = (TextView) view.findViewById(R.id.train_delete);
        mWrapper = (RelativeLayout) view.findViewById(R.id.wrapper);
    }

    private void setListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap on the surrounding wrapper dismisses the dialog, the same as Cancel.
        mWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request, and each of the three callback branches
                // hides it again.
                mTrainView.showLoading();
                TrainRequest.DelUserTrainOperRequest request = new TrainRequest.DelUserTrainOperRequest();
                request.trainId = trainId;
                request.post(new ResCallBack() {
                    @Override
                    public void onFailure(int statusCode, String errMessage, Throwable throwable) {
                      // A transport failure and a server error code are handled the same way: hide
                      // loading and toast the message.
                      mTrainView.hideLoading();
                        ToastUtils.show(errMessage);
                    }

                    @Override
                    public void onSuccess(Object responseObject, String originalResponse) {
                        // The dialog is dismissed before the list is told to remove the item at
                        // position.
                        dismiss();
                        mTrainView.hideLoading();
                        if (deleteCallBack != null) {
                            deleteCallBack.onDelete(position);
                        }
                    }

                    @Override
                    public void onErrCode(String errCode, String errMessage) {
                        mTrainView.hideLoading();
                        ToastUtils.show(errMessage);
                    }
                });
            }
        });
    }

}
