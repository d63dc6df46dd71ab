/*
 * Centered dialog that shows a coupon's description text. The text comes in through the fragment
 * arguments and is read when the view is built. The window has a transparent background and is
 * sized to 80% of screen width and 60% of screen height. The close icon dismisses it. The static
 * showDialog and dismissDialog find the instance by the same string used as the argument key,
 * which also serves as the fragment tag.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Module       : 现金钱包
 */

public class CouponsDescriptionDialogFragment extends DialogFragment {
    /**
     * Serves both as the Bundle key for the description and as the fragment tag in showDialog and
     * dismissDialog.
     */
    public static final String KEY_COUPONS_DESCRIPTION = "coupons_description";

    private TextView tvCouponsDesc;

    public static CouponsDescriptionDialogFragment newInstance(String description) {
        Bundle args = new Bundle();
        args.putString(KEY_COUPONS_DESCRIPTION, description);
        CouponsDescriptionDialogFragment fragment = new CouponsDescriptionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar at creation; onActivityCreated also requests no title on the
        // window itself.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature is called before super.onActivityCreated attaches the content view, since
        // the window refuses features requested afterward.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            // Size comes from display metrics; e.g. a 1080 by 1920 screen gives a 864 by 1152
            // pixel dialog, with fractions cut off by the int cast.
            DisplayMetrics dm = window.getContext().getResources().getDisplayMetrics();
            window.setLayout((int) (dm.widthPixels * 0.8f), (int) (dm.heightPixels * 0.6f));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background so only the inflated layout's own background is visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.layout_account_coupons_description_dialog_fragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData(){
        // Arguments come from newInstance; a null or empty description leaves the layout's default
        // text in place.
        Bundle bundle = getArguments();
        String description = bundle.getString(KEY_COUPONS_DESCRIPTION);
        if(!TextUtils.isEmpty(description)){
            tvCouponsDesc.setText(description);
        }
    }

    private void initView(View view) {
        tvCouponsDesc = (TextView) view.findViewById(R.id.tv_coupons_desc);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes by tag through the FragmentManager rather than dismissing this instance
                // directly.
                dismissDialog(getFragmentManager());
            }
        });
    }

    public static void showDialog(FragmentManager fragmentManager, String description){
        // An instance already under the tag is shown again with its original description. The
        // description passed here is used only when a new instance is created.
        CouponsDescriptionDialogFragment couponsDialogFragment = (CouponsDescriptionDialogFragment) fragmentManager.findFragmentByTag(KEY_COUPONS_DESCRIPTION);
        if (couponsDialogFragment == null) {
            couponsDialogFragment = newInstance(description);
        }
        couponsDialogFragment.show(fragmentManager, KEY_COUPONS_DESCRIPTION);
    }

    public static void dismissDialog(FragmentManager fragmentManager){
        // Does nothing when no fragment is registered under the tag.
        CouponsDescriptionDialogFragment couponsDialogFragment = (CouponsDescriptionDialogFragment) fragmentManager.findFragmentByTag(KEY_COUPONS_DESCRIPTION);
        if (couponsDialogFragment != null) {
            couponsDialogFragment.dismiss();
        }
    }
}
