/*
 * Turns a list of image paths into zoomable pages for a ViewPager, one PhotoViewProgress per page.
 * destroyItem and remove put detached page views into a pool, and instantiateItem reuses them
 * before creating new ones. Each page is tagged with its position, which remove, update and
 * getView use to find and refresh pages after the list shrinks. The loader is chosen from the form
 * of the path. The two public listeners show loading tips and progress on the page and add a
 * long-press save action once an image has loaded.
 */
package com.milelio.shanpao.external.previewphoto;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class PreviewPhotoAdapter extends PagerAdapter {
    /**
     * The same list object given by the caller; remove edits it in place.
     */
    private ArrayList<String> paths;
    private static final String TAG = PreviewPhotoAdapter.class.getSimpleName();
    public OnPhotoTapListener photoTapListener;

    /**
     * Captured on the first instantiateItem; remove depends on it, so it must not run before any
     * page has been built.
     */
    private ViewGroup mContainer;
    /**
     * Pool of page views that have no parent.
     */
    private List<PhotoViewProgress> views = new ArrayList<PhotoViewProgress>(4);

    public PreviewPhotoAdapter(OnPhotoTapListener photoTapListener, ArrayList<String> paths) {
        this.photoTapListener = photoTapListener;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * Returns the first pooled view with no parent and takes it out of the pool, or null; removing
     * inside the loop causes no iteration error because the method returns at once.
     */
    private PhotoViewProgress getPhotoView() {
        for (final PhotoViewProgress view : views) {
            if (view.getParent() == null) {
                views.remove(view);
                return view;
            }
        }
        return null;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        if (mContainer == null) {
            mContainer = container;
        }

        PhotoViewProgress photoView = getPhotoView();
        if (photoView == null) {
            photoView = new PhotoViewProgress(container.getContext());
        } else {
            // A reused view loses its old image and its long-press save action, both of which
            // belonged to the previous path.
            photoView.setImageDrawable(null);
            photoView.setOnLongClickListener(null);
        }


        container.addView(photoView);
        photoView.setOnPhotoTapListener(photoTapListener);
        // The tag stores the position that remove and getView later compare.
        photoView.setTag(position);
        String currentImgUrl = paths.get(position);
        // Paths are routed by form: an empty one shows a placeholder, a name ending in "gif" goes
        // to Glide as an animated GIF, one starting with "/" is a local file loaded uncached at
        // RGB_565, and anything else goes to ImageLoader with disk caching only.
        if (TextUtils.isEmpty(currentImgUrl)) {
            BitmapCache.display(R.drawable.choosephoto_imgbg, photoView);
        } else if (currentImgUrl.endsWith("gif")) {  //当Url以gif结尾时使用Glide显示
            Glide.with(photoView.getContext())
                    .load(currentImgUrl)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);
        } else if (currentImgUrl.startsWith("/")) {
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).
                    cacheInMemory(false).cacheOnDisk(false).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
            BitmapCache.displayLocale(currentImgUrl, photoView, loadingListener, progressListener, displayImageOptions);
        } else {
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).
                    cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
            ImageLoader.getInstance().displayImage(currentImgUrl, new ImageViewAware(photoView), displayImageOptions, BitmapCache.getMaxImageSize(), loadingListener, progressListener);

        }

        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The containment check keeps a view from entering the pool twice, since remove may
        // already have pooled it.
        if (object instanceof PhotoViewProgress && !views.contains(object)) {
            views.add((PhotoViewProgress) object);
            Drawable drawable = ((PhotoViewProgress) object).getDrawable();
            // A present drawable is cleared so the pooled view does not keep the old image.
            if (drawable == null) {
                return;
            }


            ((PhotoViewProgress) object).setImageDrawable(null);

        }
    }

    /**
     * Precondition: position is in range and every pager child is a PhotoViewProgress. Attached
     * pages are walked from last to first: those tagged past the new end are detached and pooled,
     * and the rest are redrawn from the shortened list. Example: three paths and remove(1): the
     * page tagged 2 is dropped, the page tagged 1 now shows the old third image, and the page
     * tagged 0 is reloaded unchanged.
     */
    public void remove(int position) {
        paths.remove(position);
        notifyDataSetChanged();
        for (int n = mContainer.getChildCount() - 1; n >= 0; n--) {
            PhotoViewProgress child = (PhotoViewProgress) mContainer.getChildAt(n);
            Object tag = child.getTag();
            if (tag != null) {
                int ti = (Integer) tag;
                if (ti >= paths.size()) {
                    mContainer.removeView(child);
                    views.add(child);
                } else {
                    update(child, ti);
                }
            }
        }
    }

    /**
     * Unlike instantiateItem, network paths are recognised by an "http" prefix, and everything
     * else is loaded as a local file through BitmapCache.displayLocale.
     */
    public void update(PhotoView photoView, int position) {
        photoView.setTag(position);
        if (TextUtils.isEmpty(paths.get(position))) {
            BitmapCache.display(R.drawable.choosephoto_imgbg, photoView);
        } else if (paths.get(position).endsWith("gif")) {
            Glide.with(photoView.getContext())
                    .load(paths.get(position))
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(photoView);
        } else if (paths.get(position).startsWith("http")) {
            BitmapCache.display(paths.get(position), photoView, loadingListener, progressListener);
        } else {
            BitmapCache.displayLocale(paths.get(position), photoView, 0, 0);
        }
    }

    /**
     * Finds the pager child tagged with position, or returns null; every child must be a PhotoView
     * carrying an Integer tag.
     */
    public static PhotoView getView(ViewPager viewPager, int position) {
        int count = viewPager.getChildCount();
        for (int n = 0; n < count; n++) {
            PhotoView view = (PhotoView) viewPager.getChildAt(n);
            if ((Integer) view.getTag() == position) {
                return view;
            }
        }

        return null;
    }

    /*
     * Events
     */
    public ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            PhotoViewProgress photo = (PhotoViewProgress) view;
            photo.showTip(SportUtils.toString(R.string.photo_loading));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            PhotoViewProgress photo = (PhotoViewProgress) view;
            photo.showTip(SportUtils.toString(R.string.photo_load_err));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            final PhotoViewProgress photo = (PhotoViewProgress) view;
            photo.hideTip();
            // Only a successfully loaded image gets the long-press save prompt; confirming writes
            // the loaded bitmap into the album's "Camera" directory and passes that directory to
            // saveSystemPhoto.
            photo.setOnLongClickListener(view1 -> {
                AutoAlert autoAlert = AutoAlert.getAlert(photo.getContext(), new AutoAlert.OnClick() {
                    @Override public void onCancel() {

                    }

                    @Override public void onConfirm() {
                        File dir = AlbumHelper.getAlbumFile("Camera");
                        BitmapTool.saveCommuniBitmap(loadedImage,dir.getAbsolutePath());
                        CustomizedCameraFragment.saveSystemPhoto(dir);
                        ToastUtils.show("保存到相册");
                    }
                });

                autoAlert.setTitle(R.string.tip);
                autoAlert.setContentText("保存图片到本地");
                autoAlert.setConfirmText("确认");
                autoAlert.show();
                return true;
            });
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // A cancelled load removes the tip without showing an error.
            PhotoViewProgress photo = (PhotoViewProgress) view;
            photo.hideTip();
        }
    };
    public ImageLoadingProgressListener progressListener = (imageUri, view, current, total) -> {
        PhotoViewProgress photo = (PhotoViewProgress) view;
        // When the total size is 0 or smaller than the amount read, a plain downloading tip is
        // shown; otherwise an integer percentage, e.g. 512 of 2048 gives 25%.
        if (current > total || total == 0) {
            photo.showTip(SportUtils.toString(R.string.photo_downing));
        } else {
            photo.showTip(current * 100 / total + "%");
        }
    };
}
