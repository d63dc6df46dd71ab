/*
 * Manages the picture grid on a NineImageView while composing a post. A trailing add tile with a
 * null tag opens a picker, and each thumbnail tile carries its index in mPics as its tag. The host
 * activity must forward results to onActivityResult, which adds or removes tiles and keeps mPics
 * and the tile tags in step. An optional video slot, wired only by the third constructor, replaces
 * the grid while a video is chosen. Every change is reported to the listener and, when the host is
 * ComuSendActivity, saved through its savePics and saveVideo.
 */
package com.milelio.shanpao.ui.community.send;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.previewphoto.PreviewVideoActivity;
import com.milelio.shanpao.external.ugcvideo.meicamera.TimelineRepository;
import com.milelio.shanpao.ui.community.send.activity.ComuSendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComuNineUtils {
    private static final int DEFAULT_MAX_NUMBER = 9;
    private static final int IMAGE_SIZE = 200;
    /**
     * Static, so one value is shared by every instance. It is reread from preferences each time
     * the add tile is tapped.
     */
    private static boolean isVideo = false;
    /**
     * The grid holds at most mMaxNumber thumbnails plus one add tile.
     */
    private int mMaxNumber = DEFAULT_MAX_NUMBER;
    private Activity activity;
    private NineImageView nine;
    private LayoutInflater inflater;
    private RelativeLayout layout_video;
    /**
     * Entries follow the same order as the thumbnail tiles, and each tile's tag is its index here.
     */
    public ArrayList<String> mPics = new ArrayList<>();

    /**
     * After construction the grid has one child, the add tile, laid out four per row within a
     * width limit of 900.
     */
    public ComuNineUtils(@NonNull Activity activity, @NonNull NineImageView nine) {
        this.activity = activity;
        this.nine = nine;
        inflater = LayoutInflater.from(activity);
        nine.setAllItemNum(mMaxNumber);
        nine.setLineItemNum(4);
        nine.setLimitWidth(900);
        nine.addView(getCreateView());
    }


    /**
     * mMaxNumber is assigned before it is passed to setAllItemNum, so the grid is sized with the
     * custom cap.
     */
    public ComuNineUtils(@NonNull Activity activity, @NonNull NineImageView nine, int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
        this.activity = activity;
        this.nine = nine;
        inflater = LayoutInflater.from(activity);
        nine.setAllItemNum(mMaxNumber);
        nine.setLineItemNum(4);
        nine.setLimitWidth(900);
        nine.addView(getCreateView());

    }

    /**
     * Only this constructor sets layout_video and iv_video, and it routes the video slot and its
     * delete icon through mPicClick.
     */
    public ComuNineUtils(@NonNull Activity activity, @NonNull NineImageView nine, RelativeLayout layout_video,
                         ImageView iv_video, ImageView iv_video_delete) {
        this(activity, nine);
        this.layout_video = layout_video;
        this.iv_video = iv_video;
        iv_video_delete.setOnClickListener(mPicClick);
        layout_video.setOnClickListener(mPicClick);
    }

    /**
     * The tip view is created once and removed before each add, so only one copy is ever in the
     * grid. The add runs later on the UI thread through nine.post, so the grid height from
     * cureHeight is read then.
     */
    public void showPhotoTip(int resId) {
        if (mPhotoTip == null) {
            mPhotoTip = new TextView(activity);
            mPhotoTip.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
            mPhotoTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        hidePhotoTip();
        nine.post(() -> {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int padding = DisplayUtils.dp2px(5);
            int height = nine.cureHeight();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mPhotoTip.setPadding(padding, 0, padding, 0);
            mPhotoTip.setMinHeight(height);
            mPhotoTip.setGravity(Gravity.CENTER);
            mPhotoTip.setText(resId);
            nine.addView(mPhotoTip, layoutParams);
        });
    }

    public void hidePhotoTip() {
        nine.removeView(mPhotoTip);
    }

    private TextView mPhotoTip;

    /**
     * Inflates with nine as parent only for layout params, without attaching. The tile and its
     * delete icon both share mPicClick.
     */
    private ComuImageLayout getView() {
        ComuImageLayout view = (ComuImageLayout) inflater.inflate(R.layout.comu_layout_pic, nine, false);
        view.find();
        view.iv_delete.setOnClickListener(mPicClick);
        view.setOnClickListener(mPicClick);
        return view;
    }

    /**
     * The tag stays null, which is how mPicClick tells the add tile apart from thumbnails.
     */
    private ComuImageLayout getCreateView() {
        ComuImageLayout view = getView();
        view.iv_delete.setVisibility(View.GONE);
        view.iv_tag.setVisibility(View.GONE);
        BitmapCache.display(R.drawable.dynamic_add_image, view.iv_bg);
        return view;
    }

    /**
     * realCount becomes the tag, so it must equal the path's index in mPics.
     */
    private ComuImageLayout getShowView(String path, int realCount) {
        ComuImageLayout view = getView();
        view.iv_delete.setVisibility(View.VISIBLE);
        if (TextUtil.isGif(path)) {
            view.iv_tag.setVisibility(View.VISIBLE);
        } else {
            view.iv_tag.setVisibility(View.GONE);
        }
        view.setTag(realCount);
        BitmapCache.displayLocale(path, view.iv_bg, IMAGE_SIZE, IMAGE_SIZE, R.drawable.choosephoto_imgbg);
        return view;
    }

    /**
     * The listener fires before the tiles are inserted. For example, with two thumbnails plus the
     * add tile (three children), a new path gets realCount 2 and is inserted at index 2, just
     * before the add tile.
     */
    public void addImageView(List<String> paths) {
        if (paths == null || paths.size() == 0)
            return;
        mPics.addAll(paths);
        if (mOnChangeListener != null) {
            mOnChangeListener.onImageChanged(mPics.size());
        }

        for (String path : paths) {
            int realCount = nine.getChildCount() - 1;//控件真实的个数，不包含添加按钮
            nine.addView(getShowView(path, realCount), realCount);//添加图片时 将新的图片添加在‘+’图标之前
        }
        removeLastAdd();
    }

    public List<String> getImagePathList() {
        return mPics;
    }

    /**
     * The video only shows if its file exists, but the grid is hidden in either case.
     */
    public void addVideoView(MediaInfo mediaInfo) {
        if (mediaInfo != null && new File(mediaInfo.path).exists()) {
            layout_video.setTag(mediaInfo);
            layout_video.setVisibility(View.VISIBLE);
            BitmapCache.displayLocale(mediaInfo.thumb, iv_video, IMAGE_SIZE, IMAGE_SIZE);
        }
        nine.setVisibility(View.GONE);
    }

    /**
     * With a cap of 9, the tenth child is the add tile because thumbnails are always inserted
     * before it. At 10 children, index 9 is removed.
     */
    private void removeLastAdd() {
        //+号是添加按钮 所需图片的个数就是适配数+一个添加按钮
        if (nine.getChildCount() == mMaxNumber + 1) {
            //因为相片选择 最多只可选择适配数的个数 所以满的时候 +号移除
            //用+号是根据位置来的 即位于数组下标为适配数的地方的child移除了
            nine.removeViewAt(mMaxNumber);
        }
    }

    /**
     * Re-adds the add tile only when the grid is empty or its last child has a tag, meaning it is
     * a thumbnail. This prevents a second add tile from appearing.
     */
    private void addLastAdd() {
        if (mPics.size() < mMaxNumber || layout_video.getTag() == null) {
            if (nine.getChildCount() > 0) {
                if (nine.getChildAt(nine.getChildCount() - 1).getTag() != null) {
                    nine.addView(getCreateView());
                }
            } else {
                nine.addView(getCreateView());
            }
        }
    }

    private ImageView iv_video;

    /**
     * One listener serves tiles, their delete icons, the video slot and the video delete icon,
     * told apart by view id.
     */
    View.OnClickListener mPicClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_pic) {
                if (view.getTag() == null) {
                    //点击的是添加按钮  则去相片选择界面 根据已选择的张数 和最大适配数 减一下 得到一个可选择的余量
                    isVideo = (Boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false);
                    TimelineRepository mRepository = SPRepository.get(TimelineRepository.class);
                    mRepository.register();
                    mRepository.setFromWhere("ComuNineUtils");
                    // The picker's limit is the remaining room. For example, a cap of 9 with 3
                    // picked allows 6 more.
                    ChoosePhotoIntent choosePhotoIntent = new ChoosePhotoIntent(activity)
                            .setMaxImageSize(mMaxNumber - mPics.size())
                            .setShowGif(true)
                            .setShowCamera(false)
                            .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
                            .setVideoFooter(true);
                    // Video is offered only when a video slot exists, no images are picked yet,
                    // and the isOpenVideo preference is on.
                    if (layout_video != null && mPics.size() <= 0) {
                        choosePhotoIntent.setShowVideo(isVideo);
                    } else {
                        choosePhotoIntent.setShowVideo(false);
                    }
                    // 4098 is the request code handled in onActivityResult to add the picked
                    // media.
                    choosePhotoIntent.startActivity(activity, 4098);

                } else if (view.getTag() != null && view.getTag() instanceof Integer) {
                    //点击的是缩略图  所以得到一个可删缺的缩略图index 再根据此index 得到对应的缩略图的uri
                    Intent intent = new Intent(activity, PreviewPhotoActivity.class);
                    intent.putStringArrayListExtra("image_paths", mPics);
                    intent.putExtra("image_pos", (int) view.getTag());
                    intent.putExtra("image_type_del", 2);
                    // Opens the preview in delete mode; request code 2000 returns the positions to
                    // remove.
                    activity.startActivityForResult(intent, 2000);
                }

            } else if (view.getId() == R.id.iv_delete) {
                List<Integer> indexs = new ArrayList<>();
                // The delete icon's parent is the tile, whose tag holds its index in mPics.
                indexs.add((Integer) ((View) view.getParent()).getTag());
                removePic(indexs);
            } else if (view.getId() == R.id.iv_video_delete) {
                // A null tag means no video. saveVideo then passes null, and addLastAdd restores
                // the add tile.
                layout_video.setTag(null);
                layout_video.setVisibility(View.GONE);
                saveVideo();
                addLastAdd();
                nine.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.layout_video) {
                if (layout_video.getTag() != null) {
                    MediaInfo mediaInfo = (MediaInfo) layout_video.getTag();
                    PreviewVideoActivity.jump(activity, Uri.parse("file://" + mediaInfo.path));
                }
            }
        }
    };

    /**
     * Any result other than RESULT_OK is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 2000) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            if ((data.getExtras().containsKey("image_del_position"))) {
                List<Integer> deletes = data.getExtras().getIntegerArrayList("image_del_position");
                removePic(deletes);
            }
        } else if (requestCode == 4098) {

            if (data == null || data.getExtras() == null) {
                return;
            }
            if (data.getExtras().containsKey("choose_videos")) {
                @SuppressWarnings("unchecked")
                List<MediaInfo> videos = (ArrayList<MediaInfo>) data.getExtras().getSerializable("choose_videos");
                if (videos != null && videos.size() > 0) {
                    // Only the first returned video is used.
                    addVideoView(videos.get(0));
                    saveVideo();
                }
            }
            // Checked separately from the video key, so a single result can add both a video and
            // images.
            if (data.getExtras().containsKey("choose_images")) {

                List<String> pics = data.getExtras().getStringArrayList("choose_images");
                addImageView(pics);
                savePics();
            }
        }
    }

    /**
     * Each index is applied after the previous removal, so later indexes refer to the shortened
     * list. For example, with [a,b,c] and indexes [0,1], a is removed first and then c.
     */
    private void removePic(List<Integer> list) {
        if (list != null && list.size() != 0) {
            for (Integer index : list) {
                View view = nine.getChildAt(index);
                nine.removeView(view);
                //一项项移除
                mPics.remove((int) index);
            }
            if (mOnChangeListener != null) {
                mOnChangeListener.onImageChanged(mPics.size());
            }
            int wholeCount = mPics.size();//从数据源中得到具体的图片数量 从恢复id还没添加的情况下
            // Renumbers the remaining thumbnails 0..n-1 so their tags match mPics again. The add
            // tile sits after them and is not retagged.
            for (int i = 0; i < wholeCount; i++) {
                View view = nine.getChildAt(i);//由于有个添加按钮的存在 所以这里拿缩略图时 是从0到数据源的长度拿的
                view.setTag(i);//其余不变 只改变缩略图的tag 再存到nine中这样点击相应的缩略图时 才与要删除的图片对应上
            }
            savePics();
            addLastAdd();
        }

    }

    /**
     * Does nothing unless the host activity is ComuSendActivity.
     */
    private void savePics() {
        if (activity instanceof ComuSendActivity) {
            ((ComuSendActivity) activity).savePics(mPics);
        }
    }

    /**
     * Needs the video slot. A null tag is saved as null to clear any stored video.
     */
    private void saveVideo() {
        if (layout_video != null) {
            if (activity instanceof ComuSendActivity) {
                if (layout_video.getTag() == null) {
                    ((ComuSendActivity) activity).saveVideo(null);
                } else {
                    ((ComuSendActivity) activity).saveVideo((MediaInfo) layout_video.getTag());
                }
            }
        }

    }

    private OnChangeListener mOnChangeListener;

    public interface OnChangeListener {
        void onImageChanged(int count);
    }

    /**
     * Holds a single listener, replaced on each call. It receives the image count after every add
     * and every removal.
     */
    public void setOnChangeListener(OnChangeListener Listener) {
        this.mOnChangeListener = Listener;
    }
}
