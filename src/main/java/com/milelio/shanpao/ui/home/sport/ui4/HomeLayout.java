/*
 * A RecyclerView that hosts the home screen through a HomeWrapperAdapter wrapping a
 * HomeContentAdapter, fed by the public update and refresh methods. onScrolled accumulates
 * vertical scroll in mScrolledY. It turns that into a fraction of the view height, clamped at 1,
 * which drives the adapter's mask transform and scroll tips. dispatchTouchEvent consumes upward
 * drags from visitor users and asks UnLoginUtils for a login dialog, guarded by
 * isVisitorDialogShow. clickStart and onDestroy forward to the adapter only when it exists.
 */
package com.milelio.shanpao.ui.home.sport.ui4;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.user.UnLoginUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.ui4.adapter.HomeContentAdapter;
import com.milelio.shanpao.ui.home.sport.ui4.adapter.HomeWrapperAdapter;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;

import java.util.List;

/**
 * 主页的layout
 */
public class HomeLayout extends RecyclerView {
    /**
     * 上次点击的位置
     */
    private int mLastY;

    /**
     * 滑动的最小范围
     */
    private int mTouchSlop;

    /**
     * 已滑动的距离
     */
    private int mScrolledY;

    /**
     * 主页布局的高度
     */
    private int mHeight;

    private LinearLayoutManager mLinearLayoutManager;

    private HomeWrapperAdapter mWrapperAdapter;

    /**
     * 游客登录弹窗是否已展示
     */
    private boolean isVisitorDialogShow;

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Attribute index 0 of the HomeLayout styleable is read as a boolean that defaults to true
        // when unset, and is handed to HomeWrapperAdapter.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeLayout);
        boolean isMainType = typedArray.getBoolean(0, true);
        typedArray.recycle();

        // mTouchSlop sets the visitor drag threshold in dispatchTouchEvent.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        HomeContentAdapter realAdapter = new HomeContentAdapter();
        mWrapperAdapter = new HomeWrapperAdapter(isMainType);
        mWrapperAdapter.setContentAdapter(realAdapter);
        setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getContext()));
        setAdapter(mWrapperAdapter);

        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(mOnScrollListener);
    }

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds signed deltas and resets to 0 whenever item 0 is fully visible, so the count
            // restarts each time the list is back at the top.
            mScrolledY += dy;
            if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                mScrolledY = 0;
            }
            // Before onSizeChanged sets mHeight, 1400 is the divisor. For example, mScrolledY 700
            // with mHeight 1400 gives 0.5, while 2100 gives 1.5, which is clamped to 1 for
            // transformMask.
            float percent = mScrolledY / (mHeight == 0 ? 1400 : mHeight * 1f);
            showScrollTips();
            mWrapperAdapter.transformMask(percent > 1 ? 1 : percent);
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height used as the divisor in onScrolled.
        mHeight = h;
    }

    /**
     * 滚动到主布局
     */
    public void scrollToMainLayout() {
        scrollToPosition(0);
    }

    public void updateMainLayout(int taskStatus, boolean needSensor) {
        mWrapperAdapter.updateMainLayout(taskStatus, needSensor);
        // Without needSensor, the scroll count and mask both return to 0, so the next onScrolled
        // starts from zero.
        if (!needSensor) {
            mScrolledY = 0;
            mWrapperAdapter.transformMask(0);
        }
    }

    public void showTips(List<SportContentinfo.SportList> sportList) {
        mWrapperAdapter.showTips(sportList);
    }

    public void refreshData(SportInfo sportInfo) {
        mWrapperAdapter.refreshData(sportInfo);
    }

    public void updateSubContent(List<BaseSportModel> data) {
        mWrapperAdapter.updateSubContent(data);
        // Changed content can change the item count and the first visible position, so the tips
        // are recomputed.
        showScrollTips();
    }

    public void updateSubItem(BaseSportModel baseSportModel) {
        mWrapperAdapter.updateSubItem(baseSportModel);
        showScrollTips();
    }

    private void showDialogIfIsVisitor() {
        // The flag is set right after the dialog is requested, so repeated MOVE events open no
        // more dialogs. Only a callback with action 3 clears it.
        if (!isVisitorDialogShow) {
            UnLoginUtils.showDialogIfIsVisitor(getContext(), action -> {
                if (3 == action) {
                    isVisitorDialogShow = false;
                }
            });
            isVisitorDialogShow = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, unaffected by the list's own scroll offset.
                mLastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int curY = (int) ev.getRawY();
                int delY = mLastY - curY;
                // A positive delY means the finger moved up. For a visitor, a move beyond a third
                // of the slop is consumed and never reaches scrolling; for example, slop 24 gives
                // a threshold of 8 px with integer division. mLastY stays put, so the drag stays
                // blocked.
                if (delY > 0 && delY > mTouchSlop / 3 && SPService.getUserService().isVisitor()) {
                    showDialogIfIsVisitor();
                    return true;
                } else {
                    // The baseline follows the finger, so delY measures movement since the last
                    // event.
                    mLastY = curY;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showScrollTips() {
        int firstPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        boolean showScrollTips = firstPosition == 0;
        // 只有两项时视为内容区无数据
        boolean isEmpty = mWrapperAdapter.getItemCount() == 2;
        // Empty content always hides the tips. Otherwise they show only while item 0 is fully
        // visible.
        if (isEmpty) {
            mWrapperAdapter.showScrollTips(false);
        } else {
            mWrapperAdapter.showScrollTips(showScrollTips);
        }
    }

    /**
     * 点击开始运动
     */
    public void clickStart(boolean pendingIntercept) {
        // Guards the call so it does nothing if the adapter was never created.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.clickStart(pendingIntercept);
        }
    }

    public void onDestroy() {
        if (mWrapperAdapter != null) {
            // Passes teardown to the adapter. The host must call this, because no view lifecycle
            // method here does.
            mWrapperAdapter.onDestory();
        }
    }

}
