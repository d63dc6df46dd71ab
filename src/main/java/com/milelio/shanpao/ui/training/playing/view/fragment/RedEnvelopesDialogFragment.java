/*
 * Full-screen popup that shows an animated red-envelope image and a close button. The target link
 * comes from the KEY_RED_SKIP_URL argument, read in onCreate. Tapping the image passes the link to
 * UriParser and dismisses at once. Tapping close plays a hide animation on the image and dismisses
 * only when that animation ends.
 */
package com.milelio.shanpao.ui.training.playing.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;

public class RedEnvelopesDialogFragment extends DialogFragment {

    public static final String KEY_RED_SKIP_URL = "key_red_skip_url";
    private String skipUrl;
    private ImageView redIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
        if (getArguments() != null) {
            // skipUrl stays null when the argument is missing, and it is parsed only when the
            // image is tapped.
            skipUrl = getArguments().getString(KEY_RED_SKIP_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.color_confirm_dialog);
        // Both the dialog and its window are checked before the background colour is set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
        View view = inflater.inflate(R.layout.fitness_red_envelopes_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        redIcon = (ImageView) view.findViewById(R.id.fitness_red_icon);
        ImageView close = (ImageView) view.findViewById(R.id.fitness_red_close);
        close.setOnClickListener(v -> {
            animationHide();
        });
        redIcon.setOnClickListener(v -> {
            UriParser.parseUri(getActivity(), Uri.parse(skipUrl));
            dismiss();
        });

        // The second argument of GlideDrawableImageViewTarget is the maximum loop count, so an
        // animated drawable plays once.
        Glide.with(this).load(R.drawable.fitness_red_play).into(new GlideDrawableImageViewTarget(redIcon, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void animationHide() {
        // The cast requires the animation resource's root to be a set. Dismissal waits for
        // onAnimationEnd so the hide animation can be seen.
        AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.fitness_red_envelopes_hide);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        redIcon.startAnimation(anim);
    }
}
