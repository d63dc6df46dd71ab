/*
 * Shows a swipeable full-screen pager of image paths passed in the Intent, in one of three modes:
 * plain preview, delete, or choose. It reads the extras and finishes at once if the list is empty.
 * Otherwise it inflates the mode-specific stub and wires the pager to a PreviewPhotoAdapter. In
 * delete mode it tracks each remaining page's index in the original list, and on finish it returns
 * the deleted original indices, highest first. Photo taps either close the screen or, when
 * mUserAni is on, slide the bars in and out.
 */
package com.milelio.shanpao.previewphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.Collections;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 说明：预览图片/编辑/选择 activity
 */
public class PreviewPhotoActivity extends Activity implements View.OnClickListener,PhotoViewAttacher.OnPhotoTapListener{
    /**
     * Extras keys and mode values shared with callers; EXTRA_TYPE selects one of the three
     * EXTRA_TYPE_* modes.
     */
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    public static final String EXTRA_POSITION = "image_pos";
    public static final String EXTRA_TYPE = "image_type_del";
    public static final int EXTRA_TYPE_PREVIEW = 1;
    public static final int EXTRA_TYPE_DEL = 2;
    public static final int EXTRA_TYPE_CHOOSE = 3;
    /**
     * Result extra key holding the deleted original indices, sorted in descending order.
     */
    public static final String EXTRA_OUT_DEL_POSITION = "image_del_position";

    /**
     * One of EXTRA_TYPE_*. An unknown value inflates no bar, but the pager is still shown.
     */
    protected int mType;
    private TextView tv_page;
    private TextView tv_title;
    /**
     * Gates the show and hide bar animations. When false, a tap in choose or delete mode finishes
     * the activity instead.
     */
    private boolean mUserAni = false;
    
    /**
     * Index of the page on screen. The pager listener updates it, and removePage uses it as the
     * index into mPaths and mPos.
     */
    private int mCurrentIndex;
    private HackyViewPager mViewPager;
    private PreviewPhotoAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so removals made through either side are seen
     * by both.
     */
    private ArrayList<String> mPaths;
    /**
     * mPos maps the current page index to the photo's original index, and mDel collects the
     * original indices of deleted photos. For paths A, B, C, mPos starts as 0, 1, 2; deleting B
     * leaves mPos as 0, 2 and mDel as 1.
     */
    private ArrayList<Integer> mPos,mDel;
    private View layout_top,layout_bottom;
    /**
     * Whether the bars are visible; onPhotoTap toggles it only when animations are on.
     */
    private boolean isShow = true;
    private TranslateAnimation mShowBottomAnimation,mHideBottomAnimation;
    private TranslateAnimation mShowTopAnimation,mHideTopAnimation;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveIntentArgs();
        // no photos were passed in, the activity is already finishing
        if (isFinishing()) {
            return;
        }
        // getContentView is protected, so a subclass can supply another layout that holds the same
        // view ids.
        setContentView(getContentView());
        initView();
        initData();
    }

    /**
     * Defaults to position 0 and preview mode when the extras omit them. On a null or empty list
     * it shows a toast and calls super.finish() directly, bypassing the result logic in finish().
     */
    protected void receiveIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentIndex = getIntent().getExtras().getInt(EXTRA_POSITION, 0);
            mPaths = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_PATHS);
            mType = getIntent().getExtras().getInt(EXTRA_TYPE, EXTRA_TYPE_PREVIEW);
        }
        if(mPaths == null || mPaths.size() ==0){
            ToastUtil.showShortToast(this,R.string.photo_have_not_preview_photos);
            super.finish();
        } else {
            // mPos starts as the identity mapping 0..n-1, so each page knows its original index.
            mPos = new ArrayList<>(mPaths.size());
            mDel = new ArrayList<>(mPaths.size());
            int count = mPaths.size();
            for(int i = 0; i< count;i++){
                mPos.add(i);
            }
        }
    }

    protected int getContentView(){
        return R.layout.previewphoto;
    }
    
    /**
     * Inflates only the stub for the current mode, so the other modes' views stay null. Later code
     * checks for null or for mType before using them.
     */
    protected void initView() {
        ViewStub viewstub_del = (ViewStub) findViewById(R.id.viewstub_del);
        ViewStub viewstub_preview = (ViewStub) findViewById(R.id.viewstub_preview);
        ViewStub viewstub_bottom = (ViewStub) findViewById(R.id.viewstub_bottom);
        if (mType == EXTRA_TYPE_DEL) {
            layout_top = viewstub_del.inflate();
            layout_top.findViewById(R.id.btn_left).setOnClickListener(this);
            layout_top.findViewById(R.id.btn_right).setOnClickListener(this);
            tv_title = (TextView) layout_top.findViewById(R.id.tv_title);
        } else if(mType==EXTRA_TYPE_CHOOSE){
            viewstub_bottom.inflate();
            layout_bottom=findViewById(R.id.layout_bottom);
        } else if(mType==EXTRA_TYPE_PREVIEW){
            viewstub_preview.inflate();
            tv_page = (TextView) findViewById(R.id.tv_page);
            // A single photo needs no page counter.
            if(mPaths.size()==1) tv_page.setVisibility(View.GONE);
        }
        
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mAdapter = new PreviewPhotoAdapter(this,mPaths);
        mViewPager.setAdapter(mAdapter);
        // ViewPager clamps an out-of-range position, so the index is read back to match the page
        // actually shown.
        mViewPager.setCurrentItem(mCurrentIndex);
        mCurrentIndex = mViewPager.getCurrentItem();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 2 is shown as 3 over the total.
                mCurrentIndex = position;
                setPageText(mCurrentIndex + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Animations are built only for the mode whose bar they slide; preview mode has no
        // animated bar.
        if(mUserAni) {
            if (mType == PreviewPhotoActivity.EXTRA_TYPE_CHOOSE) {
                initBottomAnimation();
            } else if (mType == PreviewPhotoActivity.EXTRA_TYPE_DEL) {
                initTopAnimation();
            }
        }
    }
    
    protected void initData() {
        // Sets the initial counter; opening at index 0 of four photos passes 1, "/" and 4.
        setPageText(mViewPager.getCurrentItem() + 1);
    }
    
    private void initTopAnimation(){
        // Slides the top bar down from one full height above its place; the view is made visible
        // as the slide starts.
        mShowTopAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0);
        mShowTopAnimation.setAnimationListener(new Animation.AnimationListener() {// 给动画添加监听
            @Override
            public void onAnimationStart(Animation animation) {
                layout_top.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        // The reverse slide moves up by the bar's own height. The view is set GONE only at the
        // end, so it stays drawn while it moves.
        mHideTopAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.0f);
        mHideTopAnimation.setAnimationListener(new Animation.AnimationListener() {// 给动画添加监听
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                layout_top.setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Both slides take 100 ms.
        mShowTopAnimation.setDuration(100);
        mHideTopAnimation.setDuration(100);
    }

    private void initBottomAnimation(){
        // Same pattern for the bottom bar, which enters from one height below (1.0f) and leaves
        // downward.
        mShowBottomAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0);
        mShowBottomAnimation.setAnimationListener(new Animation.AnimationListener() {// 给动画添加监听
            @Override
            public void onAnimationStart(Animation animation) {
                layout_bottom.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        mHideBottomAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0f);
        mHideBottomAnimation.setAnimationListener(new Animation.AnimationListener() {// 给动画添加监听
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                layout_bottom.setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mShowBottomAnimation.setDuration(100);
        mHideBottomAnimation.setDuration(100);
    }
    
    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Preview mode always closes on a tap. In choose and delete mode a tap closes the screen
        // when animations are off, and otherwise toggles the bars.
        if(mType==PreviewPhotoActivity.EXTRA_TYPE_PREVIEW){
            finish();
        } else if(mType==PreviewPhotoActivity.EXTRA_TYPE_CHOOSE||mType==PreviewPhotoActivity.EXTRA_TYPE_DEL){
            if(!mUserAni){
                finish();
            } else{
                if(isShow){
                    isShow=false;
                    layout_top.startAnimation(mHideTopAnimation);
                    if(mType==PreviewPhotoActivity.EXTRA_TYPE_CHOOSE) {
                        layout_bottom.startAnimation(mHideBottomAnimation);
                    }
                } else{
                    isShow=true;
                    layout_top.startAnimation(mShowTopAnimation);
                    if(mType==PreviewPhotoActivity.EXTRA_TYPE_CHOOSE) {
                        layout_bottom.startAnimation(mShowBottomAnimation);
                    }
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                removePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // A result is set only in delete mode and only if something was deleted; otherwise the
        // caller gets the default cancelled result.
        if(mType==PreviewPhotoActivity.EXTRA_TYPE_DEL&&mDel!=null&&mDel.size()>0){
            // Descending order lets a caller delete by index in turn without earlier removals
            // shifting later ones; deletions of 1 and then 3 are returned as 3, 1.
            Collections.sort(mDel, Collections.reverseOrder());
            Intent intent=new Intent();
            intent.putIntegerArrayListExtra(EXTRA_OUT_DEL_POSITION,mDel);
            this.setResult(Activity.RESULT_OK, intent);
            super.finish();
        } else {
            super.finish();
        }
    }

    /**
     * Deletes the current page from mPaths (through the adapter) and from mPos, and records its
     * original index in mDel. There are three cases: the only photo, the last page, or any other
     * page.
     */
    protected void removePage() {
        // Removing the only photo empties the list and closes the screen, which then returns the
        // result.
        if(mPaths.size()==1){
            mPaths.remove(0);
            mAdapter.notifyDataSetChanged();
            mDel.add(mPos.get(0));
            mPos.remove(0);
            finish();
        } else if(mCurrentIndex==mPaths.size()-1){
            int cur=mCurrentIndex;
            mAdapter.remove(cur);
            mDel.add(mPos.get(cur));
            mPos.remove(cur);
            if(mViewPager.getCurrentItem()==cur) mViewPager.setCurrentItem(cur-1,false);
            setPageText(cur);
        } else{
            // The next photo slides into the same index, so the counter stays at cur+1 while the
            // total drops; deleting page 2 of 5 shows 2 over 4.
            int cur=mCurrentIndex;
            mAdapter.remove(cur);
            mDel.add(mPos.get(cur));
            mPos.remove(cur);
            setPageText(cur+1);
        }
    }

    /**
     * Writes the position over the current list size into whichever counter this mode inflated; in
     * choose mode neither exists, so it does nothing.
     */
    public void setPageText(int position) {
        if(tv_page!=null){
            tv_page.setText(FormatUtils.toStrings(position,"/",mPaths.size()));
        } else if(tv_title!=null){
            tv_title.setText(FormatUtils.toStrings(position,"/",mPaths.size()));
        }
    }
    
    public int getCurrentItem(){
        return mViewPager.getCurrentItem();
    }

    public int getCount() {
        return mPaths.size();
    }
}
