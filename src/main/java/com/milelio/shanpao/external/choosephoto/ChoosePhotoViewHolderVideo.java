/*
 * Video row: the image row's picture plus a duration label, with the selection checkbox hidden.
 */
package com.milelio.shanpao.external.choosephoto;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class ChoosePhotoViewHolderVideo extends ChoosePhotoViewHolderImage {
    public ChoosePhotoViewHolderVideo(ChoosePhotoAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_video;
    }

    TextView tv_time;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        // Hides the checkbox that super.bindViews already wired to the click listener, so a video
        // row can't be toggled through it.
        view.findViewById(R.id.photo_checkbox).setVisibility(View.GONE);
    }


    @Override
    public void handleData(MediaInfo image, int pos) {
        super.handleData(image, pos);
        tv_time.setText(toTimer(image.duration));
    }

    /**
     * Formats a duration in milliseconds as mm:ss.
     */
    public static String toTimer(long duration) {
        // Example: 125000 ms is 125 s, which is 2 minutes and 5 seconds, so "02:05". Minutes are
        // not capped, so one hour prints "60:00".
        long longValue = duration / 1000;
        long d = longValue / 60;
        long s = longValue % 60;
        return String.format("%02d:%02d", d, s);

    }
}
