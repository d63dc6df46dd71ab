/*
 * Shows a swipeable full-screen list of image paths in one of three modes read from the launching
 * Intent: plain preview, delete or choose. onCreate reads the extras and inflates only the
 * ViewStub layout for that mode. It then hands the same path list object to PreviewPhotoAdapter,
 * so deletions made through the adapter are seen here through mPaths. mCurrentIndex follows paging
 * and drives the page counter, deletion and saving. On finish, the original indices of deleted
 * images are returned in delete mode when there are any, or together with the remaining paths when
 * is_sport is true.
 */
package com.milelio.shanpao.external.previewphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.camera2.CustomizedCameraFragment;
import com.milelio.shanpao.widget.HackyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

/**
 * 浏览图片
 */
public class PreviewPhotoActivity extends Activity implements View.OnClickListener, OnPhotoTapListener, OnOutsidePhotoTapListener {
    /**
     * Model为ArrayList(String)的数据对象
     */
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    /**
     * Key为Integer的数据对象,显示图片的位置
     */
    public static final String EXTRA_POSITION = "image_pos";
    /**
     * Key为Intiger的数据对象 浏览图片/删除图片/选择图片
     */
    public static final String EXTRA_TYPE = "image_type_del";
    /**
     * 浏览图片
     */
    public static final int EXTRA_TYPE_PREVIEW = 1;
    /**
     * 删除图片
     */
    public static final int EXTRA_TYPE_DEL = 2;
    /**
     * 选择图片
     */
    public static final int EXTRA_TYPE_CHOOSE = 3;
    /**
     * ArrayList(Integer)类型，返回删除的图片位置
     */
    public static final String EXTRA_OUT_DEL_POSITION = "image_del_position";
    /**
     * 图片显示页面类标识
     */
    public static final String EXTRA_IMAGE_FROM = "sportsharepicfragment";
    //当前的页面索引
    protected int mCurrentIndex;
    protected HackyViewPager mViewPager;
    //页面适配，加载图片
    protected PreviewPhotoAdapter mAdapter;
    //顶部布局和底部布局
    private View layout_top;
    private View layout_bottom;
    private TextView tv_title;
    protected TextView tv_page;
    private ImageView mDownPic;
    //列表图片地址
    protected ArrayList<String> mPaths;
    //记录删除图片位置
    private ArrayList<Integer> mPos;
    /**
     * mPos maps each current list index to that image's index in the original list, and mDel
     * collects the original indices of deleted images; e.g. after deleting index 1 of three
     * images, mPos is [0, 2] and mDel is [1].
     */
    private ArrayList<Integer> mDel;
    //打开照片的类型 浏览/删除/选择
    protected int mType;
    //当前是哪个界面打开的
    private String mImageFrom;
    //顶部显示下拉顶部的动画 显示/隐藏
    private TranslateAnimation mShowTopAnimation;
    private TranslateAnimation mHideTopAnimation;
    //底部显示动画
    private TranslateAnimation mShowBottomAnimation;
    private TranslateAnimation mHideBottomAnimation;
    protected View btn_right;
    protected View back;
    /**
     * When true, finish returns RESULT_OK with the remaining paths under "list_path", plus the
     * deleted indices if any, whatever the mode.
     */
    protected boolean is_sport = false;
    //是否使用动画
    private boolean mUserAni = false;
    //顶部/底部布局是否显示
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveIntentArgs();
        // 没有可预览的图片时页面已关闭
        if (isFinishing()) {
            return;
        }
        // The layout must be set before initView, which looks up the ViewStubs and the pager by
        // id.
        setContentView(getContentView());
        initView();
        initData();
    }

    /**
     * 添加显示动画
     */
    private void initTopAnimation() {
        // Slides the top bar down from one full own height above into place; VISIBLE is set when
        // the slide starts so the bar is drawn while it moves in.
        mShowTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowTopAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                layout_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // The hide slide ends one own height above, and GONE is set only at the end so the bar
        // stays drawn during the 100 ms slide.
        mHideTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        mHideTopAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_top.setVisibility(View.GONE);
            }
        });

        mShowTopAnimation.setDuration(100);
        mHideTopAnimation.setDuration(100);
    }

    /**
     * 添加动画
     */
    private void initBottomAnimation() {
        // The bottom bar slides the mirror way: up from one own height below into place when
        // shown, and back down when hidden, becoming GONE only at the end.
        mShowBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowBottomAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                layout_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        mHideBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        mHideBottomAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_bottom.setVisibility(View.GONE);
            }
        });

        mShowBottomAnimation.setDuration(100);
        mHideBottomAnimation.setDuration(100);

    }

    /**
     * 接收启动传递的参数
     */
    protected void receiveIntentArgs() {
        // Defaults when an extra is absent: position 0, preview mode and no source tag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentIndex = getIntent().getExtras().getInt(EXTRA_POSITION, 0);
            mPaths = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_PATHS);
            mType = getIntent().getExtras().getInt(EXTRA_TYPE, EXTRA_TYPE_PREVIEW);

            mImageFrom = getIntent().getExtras().getString(EXTRA_IMAGE_FROM);
        }

        if (null == mPaths || mPaths.size() == 0) {
            ToastUtils.showShortToast(this, R.string.photo_have_not_preview_photos);
            // super.finish is called rather than this class's finish, which would sort mDel while
            // it is still null.
            super.finish();
            return;
        }

        // Every image starts mapped to itself; e.g. three paths give mPos [0, 1, 2] and an empty
        // mDel.
        mPos = new ArrayList<Integer>(mPaths.size());
        mDel = new ArrayList<Integer>(mPaths.size());

        for (int i = 0, l = mPaths.size(); i < l; i++) {
            mPos.add(i);
        }
    }

    protected int getContentView() {
        return R.layout.previewphoto;
    }

    /**
     * 设置布局
     */
    protected void initView() {
        setView();
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // 设置图片适配器
        mAdapter = new PreviewPhotoAdapter(this, mPaths);
        mViewPager.setAdapter(mAdapter);
        // The counter is 1-based, so opening at index 2 of five images shows 3 with a total of 5.
        mViewPager.setCurrentItem(mCurrentIndex);
        setPageText(mCurrentIndex + 1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position reported while scrolling is the page at the left edge, so
                // mCurrentIndex changes as soon as a drag toward the previous page starts and
                // settles on the shown page when the scroll ends.
                mCurrentIndex = position;
                setPageText(mCurrentIndex + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bars get slide animations only when mUserAni is set; otherwise onPhotoTap closes the
        // activity in choose and delete modes.
        if (mUserAni) {
            if (mType == EXTRA_TYPE_CHOOSE)
                initBottomAnimation();
            else if (mType == EXTRA_TYPE_DEL)
                initTopAnimation();
        }

    }

    protected void setView() {
        //删除布局
        ViewStub viewstub = (ViewStub) findViewById(R.id.viewstub_del);
        //预览布局
        ViewStub viewstub_preview = (ViewStub) findViewById(R.id.viewstub_preview);
        //选择布局
        ViewStub viewstub_bottom = (ViewStub) findViewById(R.id.viewstub_bottom);
        // Only the stub for the current mode is inflated, so the views of the other modes stay
        // null and setPageText picks whichever counter view exists.
        if (mType == EXTRA_TYPE_DEL) {
            layout_top = viewstub.inflate();
            layout_top.findViewById(R.id.btn_left).setOnClickListener(this);
            layout_top.findViewById(R.id.btn_right).setOnClickListener(this);

            tv_title = (TextView) layout_top.findViewById(R.id.tv_title);
        } else if (mType == EXTRA_TYPE_CHOOSE) {
            viewstub_bottom.inflate();
            layout_bottom = findViewById(R.id.layout_bottom);
        } else if (mType == EXTRA_TYPE_PREVIEW) {
            viewstub_preview.inflate();
            tv_page = (TextView) findViewById(R.id.tv_page);
            // A single image needs no counter.
            if (mPaths.size() == 1)
                tv_page.setVisibility(View.GONE);

            // The value passed under EXTRA_IMAGE_FROM must equal the key string itself for the
            // save button to appear.
            if (EXTRA_IMAGE_FROM.equals(mImageFrom)) {
                mDownPic = (ImageView) findViewById(R.id.tv_downpic);
                mDownPic.setVisibility(View.VISIBLE);
                mDownPic.setOnClickListener(this);
            }
        }
    }

    protected void initData() {

    }



    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                removePage();
                break;
            case R.id.tv_downpic: {
                // Saving runs on the main thread between showing and closing the progress HUD: the
                // current image file is copied into the album's "Camera" directory, which is then
                // passed to saveSystemPhoto.
                ProgressDialogUtils.showHUD(this, true);
                File dir = AlbumHelper.getAlbumFile("Camera");
                BitmapCache.copyFile(mPaths.get(mCurrentIndex), dir.getAbsolutePath());
                CustomizedCameraFragment.saveSystemPhoto(dir);
                ProgressDialogUtils.closeHUD();
                ToastUtils.show("保存到相册");
            }
            break;
        }
    }

    /**
     * 1.删除点击的页数
     * 2.如果是最后一页,删除后跳转到上一页,防止空白页
     * 3.单页直接关闭页面
     */
    protected void removePage() {
        if (mPaths.size() == 1) {//当前页仅有一页
            // The adapter holds this same list, so removing here changes what it shows; the
            // counter is not updated because the activity closes straight away.
            mPaths.remove(0);
            mAdapter.notifyDataSetChanged();
            mDel.add(mPos.get(0));
            mPos.remove(0);
            finish();
        } else if (mCurrentIndex == mPaths.size() - 1) {//点击的是最后一页
            // Example: five images with index 4 shown; after removal four remain and the pager
            // jumps without animation to index 3, so no empty page is left.
            int cur = mCurrentIndex;
            mAdapter.remove(cur);
            mDel.add(mPos.get(cur));
            mPos.remove(cur);
            if (mViewPager.getCurrentItem() == cur) {
                mViewPager.setCurrentItem(cur - 1, false);
            }
            setPageText(mCurrentIndex + 1);
        } else {
            // A middle page is removed in place: the next image slides into the same index, so
            // mCurrentIndex stays and only the total in the counter drops.
            int cur = mCurrentIndex;
            mAdapter.remove(cur);
            mDel.add(mPos.get(cur));
            mPos.remove(cur);
            setPageText(mCurrentIndex + 1);
        }
    }

    /**
     * Whichever counter exists is used: tv_page in preview mode, tv_title in delete mode; in
     * choose mode neither is inflated and nothing is shown.
     */
    public void setPageText(int curIdx) {
        if (tv_page != null)
            tv_page.setText(FormatUtils.toStrings(curIdx, "/", mPaths.size()));
        else if (tv_title != null)
            tv_title.setText(FormatUtils.toStrings(curIdx, "/", mPaths.size()));
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public int getCount() {
        return mPaths.size();
    }

    @Override
    public void finish() {
        // Deleted original indices are sorted largest first, e.g. [1, 3] becomes [3, 1], so
        // removing them one by one from the original list in this order never shifts an index
        // still to be removed.
        Collections.sort(mDel, Collections.reverseOrder());
        // A result is set only when is_sport is true or, in delete mode, when at least one image
        // was deleted; in every other case no result is set before closing.
        if (is_sport) {
            Intent intent = new Intent();
            if (mDel.size() > 0)
                intent.putExtra(EXTRA_OUT_DEL_POSITION, mDel);
            intent.putExtra("list_path", mPaths);
            this.setResult(Activity.RESULT_OK, intent);
            super.finish();
        } else if (mType == EXTRA_TYPE_DEL) {
            if (mDel != null && mDel.size() > 0) {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra(EXTRA_OUT_DEL_POSITION, mDel);
                this.setResult(Activity.RESULT_OK, intent);
                super.finish();
            } else
                super.finish();
        } else
            super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing these fields drops the references the adapter holds through them, including the
        // tap listener, which is this activity.
        if (mAdapter != null) {
            mAdapter.loadingListener = null;
            mAdapter.progressListener = null;
            mAdapter.photoTapListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share SDK as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhotoTap(ImageView imageView, float x, float y) {
        // In preview mode any tap on the photo closes the viewer; in choose and delete modes a tap
        // toggles the bars when animations are enabled.
        if (mType == EXTRA_TYPE_PREVIEW) {
            finish();
        } else if (mType == EXTRA_TYPE_CHOOSE || mType == EXTRA_TYPE_DEL) {
            if (!mUserAni) {
                finish();
                return;
            }

            // isShow flips before the animation starts, so a second tap during the 100 ms slide
            // starts the opposite slide at once.
            if (isShow) {
                isShow = false;
                layout_top.startAnimation(mHideTopAnimation);
                if (mType == EXTRA_TYPE_CHOOSE)
                    layout_bottom.startAnimation(mHideBottomAnimation);
            } else {
                isShow = true;
                layout_top.startAnimation(mShowTopAnimation);
                if (mType == EXTRA_TYPE_CHOOSE) {
                    layout_bottom.startAnimation(mShowBottomAnimation);
                }
            }
        }
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        // A tap outside the photo closes the viewer in every mode.
        finish();
    }
}
