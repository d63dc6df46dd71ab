package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.widget.Dialog.ChoseDeleteImageDialog;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One picture of a photo grid (the "path" extra, a url or a file), shown full screen. Delete asks
 * first (ChoseDeleteImageDialog), which hands the picture's grid index (the "current" extra) back
 * to the grid as the result; a tap on the picture closes the screen.
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        PhotoView photoView = (PhotoView) findViewById(R.id.iv_photo);
        String path = getIntent().getStringExtra("path");
        if (path != null && path.startsWith("/")) {
            path = "file://" + path;
        }
        BitmapCache.display(path, photoView);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        final int current = getIntent().getIntExtra("current", -1);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChoseDeleteImageDialog(ImageViewActivity.this, R.style.dialog_style, current).show();
            }
        });
    }
}
