/*
 * Catches clicks on the right button to show a confirmation alert whose confirm action calls the
 * inherited removePage, while every other click goes to PreviewPhotoActivity's own handling.
 */
package com.milelio.shanpao.ui.person.photo;

import android.view.View;

import com.milelio.shanpao.R;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.previewphoto.PreviewPhotoActivity;

/**
 * Photo preview whose right button asks for confirmation before removing the current picture.
 */
public class PreviewPhotoSportActivity extends PreviewPhotoActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            AutoAlert.getAlert(this,
                    new AutoAlert.OnClick() {

                        @Override
                        public void onConfirm() {
                            // Removal happens only here, after the user confirms in the alert.
                            removePage();
                        }

                        // Cancel does nothing, so the picture stays in the preview.
                        @Override
                        public void onCancel() {

                        }
                    }).setContentText(R.string.is_delete_picture).show();

        } else {
            super.onClick(v);
        }
    }

}
