/*
 * Backs the preview pager with one PhotoViewProgress per page, recycling detached views through a
 * small pool. Paths starting with "http" load through BitmapCache with listeners that show a
 * loading tip and a percentage on the view; other paths load as local files. Each page view is
 * tagged with its position. remove and getView rely on that tag to find and refresh views still in
 * the container after the shared path list shrinks. Taps and clicks both go to the
 * OnPhotoTapListener.
 */
package com.milelio.shanpao.previewphoto;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPhotoAdapter extends PagerAdapter implements View.OnClickListener {
    private static final int TAG_POSITION = 1 ;
    /**
     * Pool of views taken out of the container, which instantiateItem reuses.
     */
    private List<PhotoViewProgress> views = new ArrayList<>(4);
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private ArrayList<String> paths;
    /**
     * Captured on the first instantiateItem. remove assumes it is set, so it must come after the
     * first page is built; before that, getView returns null.
     */
    private ViewGroup mContainer;
    
    public PreviewPhotoAdapter(PhotoViewAttacher.OnPhotoTapListener photoTapListener,ArrayList<String> paths){
        this.photoTapListener = photoTapListener;
        // The list is held by reference, not copied, so the activity's removals are seen here too.
        this.paths = paths;
    }
    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public PhotoViewProgress getPhotoView(){
        // Returns the first pooled view without a parent and drops it from the pool. Returning
        // straight after the removal avoids a ConcurrentModificationException from the for-each
        // loop.
        for(PhotoViewProgress view : views){
            if(view.getParent() == null){
                views.remove(view);
                return view;
            }
        }
        return null;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(mContainer==null){
            mContainer=container;
        }
        PhotoViewProgress photoView = getPhotoView();
        if(photoView == null){
            photoView = new PhotoViewProgress(container.getContext());
        }else{
            // A reused view is cleared so the previous page's image does not show while the new
            // one loads.
            photoView.setImageDrawable(null);
        }
        container.addView(photoView);
        photoView.setOnPhotoTapListener(photoTapListener);
        photoView.setOnClickListener(this);
        // The tag records the page position for remove and getView.
        photoView.setTag(position);
        // Only a prefix check: any path starting with "http", including https, goes through the
        // network loader with progress tips.
        if(paths.get(position).startsWith("http")){
            BitmapCache.display(paths.get(position), photoView,loadingListener,progressListener);
        }else{
            BitmapCache.displayLocale(paths.get(position), photoView, 0, 0);
        }
        return photoView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Avoids adding the same view twice, since remove may already have pooled it.
        if(!views.contains(object)){
            views.add((PhotoViewProgress)object);
        }
    }
    
    /**
     * Removes a path, then fixes the views already in the container. A view tagged at or past the
     * new size is detached and pooled; the others reload from their tag. With 3 paths, views
     * tagged 1 and 2, and remove(1): the size becomes 2, view 2 is pooled, and view 1 reloads the
     * path that was at 2.
     */
    public void remove(int position){
        paths.remove(position);
        notifyDataSetChanged();
        int len=mContainer.getChildCount();
        // Walks backwards because removeView shifts the indices of later children.
        for (int i=len-1;i>=0;i--){
            PhotoViewProgress child=(PhotoViewProgress)mContainer.getChildAt(i);
            Object tag=child.getTag();
            if(tag!=null){
                int ti = (int)tag;
                if(ti>=paths.size()){
                    mContainer.removeView(child);
                    views.add(child);
                } else{
                    update(child, ti);
                }
            }
        }
    }

    /**
     * Re-tags and reloads a view. Only a PhotoViewProgress gets the progress listeners, because
     * those listeners cast the view to that type.
     */
    public void update(PhotoView photoView, int position){
        photoView.setTag(position);
        if(paths.get(position).startsWith("http")){
            if(photoView instanceof PhotoViewProgress){
                BitmapCache.display(paths.get(position), photoView,loadingListener,progressListener);
            }else{
                BitmapCache.display(paths.get(position), photoView);
            }
        }else{
            BitmapCache.displayLocale(paths.get(position), photoView, 0, 0);
        }
    }

    /**
     * Returns the attached view whose tag equals position, or null if there is none.
     */
    public PhotoView getView(int position){
        if(mContainer==null){
            return null;
        }
        for(int i=0;i<mContainer.getChildCount();i++){
            PhotoView view=(PhotoView)mContainer.getChildAt(i);
           if(((int)view.getTag())==position){
               return view;
            }
        }
        return null;
    }
    
    private ImageLoadingListener loadingListener = new ImageLoadingListener() {
        // Each callback casts the view to PhotoViewProgress. Start and failure show a tip;
        // completion and cancellation clear it.
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            PhotoViewProgress photo = ((PhotoViewProgress) view);
            photo.showTip(SportUtils.toString(R.string.photo_loading));
        }
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            PhotoViewProgress photo = ((PhotoViewProgress) view);
            photo.showTip(SportUtils.toString(R.string.photo_load_err));
        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            PhotoViewProgress photo = ((PhotoViewProgress) view);
            photo.hideTip();
        }
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            PhotoViewProgress photo = ((PhotoViewProgress) view);
            photo.hideTip();
        }
    };
    
    private ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            PhotoViewProgress photo = ((PhotoViewProgress)view);
            // Shows a plain downloading tip when the total is 0 or smaller than current; otherwise
            // it shows a percentage, so 512 of 2048 gives 25%.
            if(current>total||total==0) photo.showTip(SportUtils.toString(R.string.photo_downing));
            else photo.showTip(current * 100 / total + "%");
        }
    };

    @Override
    public void onClick(View v) {
        // Forwards plain clicks as a tap at 0,0 so both gestures reach the same handler.
        if(photoTapListener!=null){
            photoTapListener.onPhotoTap(v,0,0);
        }
    }
}
