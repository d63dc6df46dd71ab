/*
 * Auto-scrolling ad banner that inflates a layout holding an AdsViewPager and a row of indicator
 * dots. It hands the data to an AdsAdapter that repeats it across 10000 pages, then starts in the
 * middle so the user can swipe either way. Each page change is mapped back to a data index to
 * light the matching dot, and near either end the pager jumps to the equivalent middle page. An
 * AdSwitchTask advances one page per interval and is paused while a finger is down. The banner can
 * also set its own height from its width and an aspect ratio.
 */
package com.milelio.shanpao.common.ui.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdsBanner extends RelativeLayout {
    private ImageView[] imgPoints;
    private LinearLayout points;
    /**
     * Drawable resource ids for the highlighted and plain indicator dots. Set them before setData,
     * because addPoints reads them when it builds the dots.
     */
    private int selected, unSelected;
    private Context context;
    /**
     * Index into the data list, not the pager's page index.
     */
    private int current_position = 0;
    private AdsViewPager viewpage;
    private AdsAdapter viewPagerAdapter;
    private List<?> mDatas;
    private boolean resetHeight = true;
    /**
     * When true, onMeasure leaves the height alone.
     */
    private boolean isHome = false;
    private int mSavedHeight = 0;
    /**
     * Width divided by height. For example, 1080 px wide at 2.4 gives a height of 450 px.
     */
    private float adAspect = 2.4f;
    private AdSwitchTask adSwitchTask;
    private long autoTurningTime;
    private boolean turning = false;
    /**
     * turning marks an active auto-scroll chain. canTurn becomes true on the first startTurning
     * and lets touch events pause and resume scrolling.
     */
    private boolean canTurn = false;

    public AdsBanner(Context context) {
        super(context);
        initView(context);
    }

    public AdsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_attr);
        // Reads the first attribute of the common_attr styleable as resetHeight, with a default of
        // true.
        resetHeight = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView(context);
    }

    public AdsBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_attr);
        resetHeight = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView(context);
    }

    public AdsBanner(Context context, boolean resetHeight) {
        super(context);
        this.resetHeight = resetHeight;
        initView(context);
    }

    public AdsBanner(Context context, boolean resetHeight, boolean isHome) {
        super(context);
        this.isHome = isHome;
        this.resetHeight = resetHeight;
        initView(context);
    }

    /**
     * Negative values are ignored. onMeasure resets the ratio to 2.4 after using it, so a value
     * set here applies to the next height computation only. Zero makes the banner keep its
     * measured height.
     */
    public void setAdAspect(int adAspect) {
        if (adAspect < 0)
            return;
        this.adAspect = adAspect;
        if (this.adAspect >= 0) {
            requestLayout();
        }
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read as (saved height already applied) OR isHome: measurement stops early once the
        // computed height is in effect, and always in home mode.
        if (mSavedHeight != 0 && (getMeasuredHeight() == mSavedHeight) || isHome)
            return;
        if (resetHeight) {
            int width = getMeasuredWidth();
            if (width == 0) {
                width = DisplayUtils.getScreenWidth();
            }
            ViewGroup.LayoutParams params = getLayoutParams();
            // A near-zero ratio keeps the measured height, which avoids dividing by zero.
            if (Math.abs(adAspect) <= 0.00001f) {
                mSavedHeight = getMeasuredHeight();
            } else {
                mSavedHeight = (int) (width / adAspect);
            }
            if (params == null) {
                params = new RelativeLayout.LayoutParams(width, mSavedHeight);
                setLayoutParams(params);
            } else {
                // Existing params are changed in place, with no extra layout request here.
                params.width = width;
                params.height = mSavedHeight;
            }

            adAspect = 2.4f;
        }
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.abs_banner, this);
        viewpage = (AdsViewPager) findViewById(R.id.viewpage);
        points = (LinearLayout) findViewById(R.id.points);
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the page index to a data index before updating the dots.
                current_position = viewPagerAdapter.getValuePosition(position);
                changePoint();
                // Within 10 pages of either end, the pager silently jumps to the middle page that
                // shows the same item. This keeps swiping endless.
                if (position < 10 || position > AdsAdapter.MAXVALUE - 10) {
                    viewpage.setCurrentItem(getCurrentHalfPosition(current_position), false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        viewPagerAdapter = new AdsAdapter();
        viewpage.setAdapter(viewPagerAdapter);
        // The task holds the banner only weakly, so a queued post does not keep a detached banner
        // reachable.
        adSwitchTask = new AdSwitchTask(this);
    }

    public void setViewPageCallBack(AdsViewPager.CallBack callBack) {
        if (viewpage != null) {
            viewpage.setCallBack(callBack);
        }
    }

    private void addPoints(int count) {
        if (points == null)
            return;
        // The dot size is 8 dp for both width and height. The 10 margins are raw pixels.
        int padding = DisplayUtils.dp2px(8.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(padding, padding);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        // Dots are rebuilt only for two or more items. With fewer, no dots are shown.
        points.removeAllViews();
        imgPoints = null;
        if (count > 1) {
            imgPoints = new ImageView[count];
            for (int k = 0; k < count; k++) {
                ImageView img = new ImageView(context);
                img.setLayoutParams(lp);
                if (current_position == k) {
                    img.setImageResource(selected);
                } else {
                    img.setImageResource(unSelected);
                }
                imgPoints[k] = img;
                points.addView(img);
            }
        }
    }

    private void changePoint() {
        if (imgPoints == null)
            return;
        for (int k = 0; k < imgPoints.length; k++) {
            if (current_position == k) {
                imgPoints[k].setImageResource(selected);
            } else {
                imgPoints[k].setImageResource(unSelected);
            }
        }
    }

    public AdsBanner setCreator(AdsViewHolderCreator holderCreator) {
        viewPagerAdapter.setCreator(holderCreator);
        return this;
    }

    public AdsBanner setData(List<?> datas) {
        mDatas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<?> getData() {
        return mDatas;
    }

    public AdsBanner setSelected(int selected) {
        this.selected = selected;
        return this;
    }

    public AdsBanner setUnSelected(int unSelected) {
        this.unSelected = unSelected;
        return this;
    }
    
    
    /**
     * Returns a page near the middle whose data index is position. With 3 items, 5000 % 3 = 2, so
     * the base page is 4998, and 4998 % 3 = 0 maps back to item 0.
     */
    public int getCurrentHalfPosition(int position){
        if(mDatas == null || mDatas.size()==0)return 0;
        int mod = AdsAdapter.MAXVALUE/2 % mDatas.size();
        return AdsAdapter.MAXVALUE/2-mod + position ;
    }
    
    /**
     * Resets to the first item, rebuilds the dots and gives the list to the adapter before
     * jumping. The adapter must already report its full page count for the middle page to exist.
     * With null data the adapter keeps its previous list.
     */
    public void notifyDataSetChanged() {
        if (mDatas==null)return;
        current_position = 0;
        addPoints(mDatas.size());
        viewPagerAdapter.setData(mDatas);
        viewPagerAdapter.notifyDataSetChanged();
        viewpage.setCurrentItem(getCurrentHalfPosition(0), false);
    }

    /**
     * 获取AdsBanner的ViewPager
     */
    public ViewPager getViewpage() {
        return viewpage;
    }

    /**
     * Overrides View.getRootView to return the banner itself rather than the top of the view
     * hierarchy.
     */
    public RelativeLayout getRootView() {
        return this;
    }

    public AdsBanner startTurning(long autoTurningTime) {
        // Stopping first removes any queued task, so only one post chain runs at a time.
        if (turning) {//If already started, stop it first before restarting
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;

        postDelayed(adSwitchTask, autoTurningTime);

        return this;
    }

    /**
     * canTurn stays true, so dispatchTouchEvent resumes turning on the next touch release.
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-turning pauses on finger down and restarts with the last interval on up, cancel or
        // outside. This happens only once startTurning has been called. The event is always passed
        // on unchanged.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn)
                startTurning(autoTurningTime);
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn)
                stopTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    static class AdSwitchTask implements Runnable {

        private final WeakReference<AdsBanner> reference;

        AdSwitchTask(AdsBanner convenientBanner) {
            this.reference = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            AdsBanner convenientBanner = reference.get();
            if (convenientBanner != null && convenientBanner.viewpage != null) {
                // Once turning is false the task stops rescheduling itself, which ends the chain.
                if (convenientBanner.turning) {
                    // With zero or one item the page does not move, but the task keeps
                    // rescheduling.
                    if (convenientBanner.mDatas != null && convenientBanner.mDatas.size() > 1) {
                        int currentItem = convenientBanner.viewpage.getCurrentItem();
                        // At page 9990 or beyond, with 3 items, 9990 % 3 = 0 leads to page 4998.
                        // The jump is animated, unlike the jump in onPageSelected.
                        if (currentItem + 1 > AdsAdapter.MAXVALUE - 10) {
                            convenientBanner.viewpage.setCurrentItem(convenientBanner.getCurrentHalfPosition(convenientBanner.viewPagerAdapter.getValuePosition(currentItem)));
                        } else {
                            convenientBanner.viewpage.setCurrentItem(currentItem + 1);
                        }
                    }
                    convenientBanner.postDelayed(convenientBanner.adSwitchTask, convenientBanner.autoTurningTime);

                }
            }
        }
    }
}
