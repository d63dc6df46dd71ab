package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Preview screen after recording or picking a video. It plays the first video of the list,
 * shows a chosen sticker over it, and returns the video as "path" + "mediaInfo" with RESULT_OK.
 * The back button returns "clearVideo" to the recording screen (request 2002) so it records
 * again; from the picker screens (request 2005), and with the system back key, it cancels.
 */
public class PreVideoActivity extends Activity {

    private static final int REQUEST_FROM_RECORD = 2002;
    private static final int REQUEST_FROM_CHOOSE = 2005;

    private ArrayList<String> mVideoList;
    private String mFrom;
    private VideoView mVideoView;
    private TextView mSticker;

    /** From the recording screen: the recorded segments and the chosen music. */
    public static void actionStart(Activity activity, ArrayList<String> videoList, String musicPath,
                                   String musicId, String musicImg, ComuTopicBean comuTopic) {
        Intent intent = new Intent(activity, PreVideoActivity.class);
        intent.putStringArrayListExtra("videoList", videoList);
        intent.putExtra("musicPath", musicPath);
        intent.putExtra("musicId", musicId);
        intent.putExtra("musicImg", musicImg);
        intent.putExtra("comuTopic", comuTopic);
        intent.putExtra("from", "LocalVideo");
        activity.startActivityForResult(intent, REQUEST_FROM_RECORD);
    }

    /** From a picker screen: the chosen video. */
    public static void actionStart(Activity activity, ArrayList<String> videoList, String from) {
        actionStart(activity, videoList, from, 0, 0);
    }

    /** From a picker screen opened for a group post (gtype, gid). */
    public static void actionStart(Activity activity, ArrayList<String> videoList, String from, int gtype, int gid) {
        Intent intent = new Intent(activity, PreVideoActivity.class);
        intent.putStringArrayListExtra("videoList", videoList);
        intent.putExtra("from", from);
        intent.putExtra("gtype", gtype);
        intent.putExtra("gid", gid);
        activity.startActivityForResult(intent, REQUEST_FROM_CHOOSE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_video);
        mVideoList = getIntent().getStringArrayListExtra("videoList");
        mFrom = getIntent().getStringExtra("from");
        mVideoView = findViewById(R.id.pre_video_view);
        mSticker = findViewById(R.id.pre_video_sticker_text);
        if (mVideoList != null && !mVideoList.isEmpty()) {
            mVideoView.setVideoURI(Uri.fromFile(new File(mVideoList.get(0))));
            mVideoView.start();
        }
        findViewById(R.id.pre_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.pre_video_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = getResources().getStringArray(R.array.pre_video_stickers);
                StringBuilder[] styles = new StringBuilder[names.length];
                for (int i = 0; i < names.length; i++) {
                    styles[i] = new StringBuilder(names[i]);
                }
                new StickerDialog(PreVideoActivity.this, styles).show();
            }
        });
        findViewById(R.id.pre_video_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithVideo();
            }
        });
    }

    /** Shows the sticker text over the preview; a null or empty style removes it. */
    public void setSticker(String style, String extra) {
        if (style == null || style.length() == 0) {
            mSticker.setVisibility(View.GONE);
        } else {
            mSticker.setText(style);
            mSticker.setVisibility(View.VISIBLE);
        }
    }

    private void finishWithVideo() {
        if (mVideoList == null || mVideoList.isEmpty()) {
            finish();
            return;
        }
        String path = mVideoList.get(0);
        File file = new File(path);
        MediaInfo mediaInfo = new MediaInfo((byte) 2, file.getName(), file.getName(), "video/mp4",
                path, file.length(), file.lastModified());
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("mediaInfo", mediaInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    private void back() {
        if ("LocalVideo".equals(mFrom)) {
            Intent data = new Intent();
            data.putExtra("clearVideo", true);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }
}
