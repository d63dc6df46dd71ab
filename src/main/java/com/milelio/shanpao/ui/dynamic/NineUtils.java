/*
 * Manages a grid of up to nine picked images inside a NineImageView. The grid starts with one
 * "add" tile; picked paths are appended to mPics and shown as tiles inserted just before that
 * tile, and once nine children exist the ninth slot is reused. Tapping the add tile, which has no
 * tag, opens the picker, while tapping an image tile, which has an Integer tag, opens a preview
 * that can delete images. The host activity must forward onActivityResult here so that picks,
 * captures and deletions update both mPics and the grid.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.camera.EventCameraEditExit;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class NineUtils {
    /**
     * Width and height, in pixels, that tile images are decoded to.
     */
    private static final int IMAGE_SIZE = 200;
    /**
     * Path returned by the picker, or the captured photo path after a camera result.
     */
    public String picPath;
    private NineImageView nine;
    private Activity activity;
    /**
     * Paths of the shown images, in tile order; tile tags are indexes into this list.
     */
    public ArrayList<String> mPics = new ArrayList<>();

    public NineUtils(Activity activity, NineImageView nine) {
        this.activity = activity;
        this.nine = nine;
        // Grid layout: nine items in all, four per line, and 800 as the width limit.
        nine.setAllItemNum(9);
        nine.setLineItemNum(4);
        nine.setLimitWidth(800);
        nine.addView(getCreateView());
    }

    /**
     * The add tile has no tag, which is how mPicClick tells it apart from image tiles.
     */
    public ImageView getCreateView() {
        ImageView img_touch = new ImageView(activity);
        img_touch.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapCache.display(R.drawable.dynamic_add_image, img_touch);
        img_touch.setOnClickListener(mPicClick);
        return img_touch;
    }

    public void addImageView(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        // Every path is appended, even when the grid is already full.
        mPics.addAll(paths);
        for (String path : paths) {
            // At nine children, the last slot, whether it is the add tile or a ninth image, is
            // redrawn with this path and tagged 8, turning it into an image tile.
            if (nine.getChildCount() == 9) {
                ImageView child = (ImageView) nine.getChildAt(8);
                BitmapCache.displayLocale(path, child, IMAGE_SIZE, IMAGE_SIZE, R.drawable.choosephoto_imgbg);
                child.setTag(8);
                continue;
            }
            ImageView img_touch = new ImageView(activity);
            img_touch.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapCache.displayLocale(path, img_touch, IMAGE_SIZE, IMAGE_SIZE, R.drawable.choosephoto_imgbg);
            img_touch.setOnClickListener(mPicClick);
            // Inserts at the add tile's index, pushing the add tile right. For example, 3 images
            // plus the add tile give 4 children, so the new tile gets index 3 and tag 3.
            int position = nine.getChildCount();
            position--;
            img_touch.setTag(position);
            nine.addView(img_touch, position);
        }
    }

    /**
     * 开始上传图片
     */
    public void showUploadPic() {//打开相册
        // Passes the cap of 9 and the number already chosen so the picker can limit the selection,
        // along with the Camera album directory; the returned path is kept in picPath.
        picPath = ChoosePicsDialog.getInstance(activity)
                .setMax(9)
                .setNow(mPics == null ? 0 : mPics.size())
                .show(AlbumHelper.getAlbumFile("Camera").getAbsolutePath());
    }

    View.OnClickListener mPicClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A null tag marks the add tile. An Integer tag is the image's index in mPics and
            // becomes the preview's start position.
            if (v.getTag() == null) {//上传图片
                showUploadPic();
            } else if (v.getTag() != null && v.getTag() instanceof Integer) {//浏览图片

                Intent intent = new Intent(activity, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("image_paths", mPics);
                int pos = (Integer) v.getTag();
                intent.putExtra("image_pos", pos);
                intent.putExtra("image_type_del", 2);
                // Request code 2000 is matched in onActivityResult, which reads the deleted
                // positions.
                activity.startActivityForResult(intent, 2000);
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Results other than RESULT_OK are ignored.
        if (Activity.RESULT_OK == resultCode) {

            List<String> paths = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);

            // 4099 is treated as a camera capture. The first path must exist on disk; it is then
            // passed to SystemIntent.refreshCamera and an EventCameraEditExit is posted, instead
            // of a tile being added here.
            if (requestCode == 4099) {
                if (paths == null || paths.size() == 0 || !new File(paths.get(0)).exists()) {
                    ToastUtils.show(R.string.photo_lost);
                    return;
                }
                picPath = paths.get(0);
                SystemIntent.refreshCamera(activity, picPath);
                EventBus.getDefault().post(new EventCameraEditExit());
            } else {
                // Every other request code, 2000 included, passes its picker-parsed paths here; a
                // null or empty list adds nothing.
                addImageView(paths);
            }

            // The preview returns the deleted positions in the image_del_position list.
            if (requestCode == 2000) {
                //PreviewPhotoActivity界面返回
                Bundle bundle = data.getExtras();
                //根据intent对象，获得所有数据
                ArrayList<Integer> del_pos = bundle.getIntegerArrayList("image_del_position");
                removePic(del_pos);
            }

        }
    }


    /**
     * Removes each listed tile and its path by index, then tags every child except the last with
     * its position. Returns early when the list is null or empty.
     */
    private void removePic(ArrayList<Integer> del_pos) {
        if (del_pos == null || del_pos.size() == 0) {
            return;
        }
        int oldCount = mPics.size();
        for (int i : del_pos) {
            View view = nine.getChildAt(i);
            nine.removeView(view);
            // Because i is an unboxed int, this calls remove(int), which removes by index, not by
            // value.
            mPics.remove(i);
        }
        int count = nine.getChildCount();
        count--;
        for (int i = 0; i < count; i++) {
            View view = nine.getChildAt(i);
            view.setTag(i);
        }
        // A list of nine images means the add tile had been replaced, so a new one is appended
        // after removal.
        if (oldCount == 9) {
            nine.addView(getCreateView());
        }
    }
}
