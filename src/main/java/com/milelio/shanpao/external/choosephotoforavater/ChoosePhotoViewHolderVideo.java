/*
 * Video row holder: the image holder's behaviour plus a duration label in minutes and seconds.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 视频
 */
public class ChoosePhotoViewHolderVideo extends ChoosePhotoViewHolderImage {

    TextView tv_time;

    public ChoosePhotoViewHolderVideo(ChoosePhotoForAvaterAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.choosephoto_item_video;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void handleData(MediaInfo data, int index) {
        super.handleData(data, index);
        tv_time.setText(toTimer(data.duration));
    }


    /**
     * Converts milliseconds to mm:ss using integer division. For example, 125000 becomes 125
     * seconds and shows "02:05". Minutes are not wrapped into hours, so 3725000 shows "62:05".
     */
    public static String toTimer(long duration) {
        long second;
        long minute;
        long currentSecond = duration / 1000;
        minute = currentSecond / 60;
        second = currentSecond % 60;
        return String.format("%02d:%02d", minute, second);
    }
}
