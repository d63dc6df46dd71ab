/*
 * Progress spinner dialog fragment whose cancel-by-back and cancel-by-outside-touch flags come
 * from its arguments. create stores both flags in a Bundle, onCreate reads them back,
 * onCreateDialog applies them to the dialog, and the spinner starts in onCreateView and is hidden
 * in onDestroyView. Storing the flags as arguments rather than fields lets them come back when the
 * fragment is recreated.
 */
package com.milelio.shanpao.ui.home.sport.music.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;

public class ProgressDialogFragment extends DialogFragment {

    private boolean mCancelable;
    private boolean mCancelableTouchOutside;
    private static final String TAG_CANCELABLE = "cancelable";
    private static final String TAG_TOUCH_OUTSIDE = "touch_outside";

    /**
     * Use this factory instead of the constructor so the flags are in the arguments Bundle before
     * onCreate reads them.
     */
    public static ProgressDialogFragment create(boolean cancelable, boolean cancelableTouchOutside) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_CANCELABLE, cancelable);
        bundle.putBoolean(TAG_TOUCH_OUTSIDE, cancelableTouchOutside);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateDialog, so getTheme returns the loading style when
        // the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.LoadingProgressDialogStyle);
        // Without arguments both flags keep their Java default of false, so the dialog can then be
        // cancelled neither by back nor by outside touch.
        if (getArguments() == null) {
            return;
        }
        // The default of true applies only when the Bundle exists but lacks the key; create always
        // writes both keys.
        mCancelable = getArguments().getBoolean(TAG_CANCELABLE, true);
        mCancelableTouchOutside = getArguments().getBoolean(TAG_TOUCH_OUTSIDE, true);
    }

    private ContentLoadingProgressBar mProgressLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_progress_loading, container, false);
        mProgressLoading = root.findViewById(R.id.pb);
        mProgressLoading.show();
        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flags are applied to the Dialog itself, after onCreate has read them.
        Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelableTouchOutside);
        return dialog;

    }

    @Override
    public void onDestroyView() {
        // Relies on onCreateView having set mProgressLoading; hiding it here stops the spinner
        // before the view is torn down.
        mProgressLoading.hide();
        super.onDestroyView();
    }
}
