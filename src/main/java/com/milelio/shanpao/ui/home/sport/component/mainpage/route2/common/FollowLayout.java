/*
 * Hosts one scrolling view inside an inner ChildLayout and slides itself vertically by changing
 * its own top margin between minTop and maxTop, with its height forced to a fixed value.
 * ChildLayout takes every touch and either forwards a vertical drag to the hosted view or sends it
 * as a nested pre-scroll to this layout. onNestedPreScroll clamps that drag and applies it through
 * moveBy. When the gesture ends, onStopNestedScroll picks an end, and a SmoothOffsettingRunnable
 * steps the margin there, blocking touches while it runs and notifying FollowObserver when it
 * arrives. setTopRange must be called before layout, or the height is measured as zero, and the
 * layout params must be MarginLayoutParams.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class FollowLayout extends FrameLayout implements NestedScrollingParent {

    private NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    /**
     * Last delta passed to moveBy, whether it came from a drag or a snap-back step;
     * onStopNestedScroll reads it to tell a release in motion from a still one.
     */
    private int lastMoveY;
    private FollowObserver followObserver;
    private MoveCallback moveCallback;
    private ChildLayout childLayout;
    /**
     * minTop and maxTop bound the top margin in pixels; height is the exact height forced in
     * onMeasure.
     */
    private int minTop, maxTop, height;

    /**
     * Non-null exactly while a snap-back runs, and used as a lock by smoothMove, onNestedPreScroll
     * and ChildLayout's touch handling.
     */
    private SmoothOffsettingRunnable smoothOffsettingRunnable;//当前正在运行的回弹操作runnable

    public FollowLayout(Context context) {
        this(context, null);
    }


    public FollowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        childLayout = new ChildLayout(context);

        // Fills this layout; hosted views go into childLayout through addChild rather than
        // straight into this layout.
        addView(childLayout, -1, -1);
    }

    /**
     * Only the most recently added view receives forwarded touches, as ChildLayout.addTarget keeps
     * a single target.
     */
    public FollowLayout addChild(View view) {
        childLayout.addTarget(view);
        return this;
    }

    public FollowLayout setFollowObserver(FollowObserver observer) {
        followObserver = observer;
        return this;
    }


    public FollowLayout setMoveCallback(MoveCallback callback) {
        moveCallback = callback;
        return this;
    }


    /**
     * Jumps to maxTop without animation and without calling moveCallback or followObserver.
     */
    public void moveToMax(){
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.topMargin = maxTop;
        requestLayout();
    }

    public void setTopRange(int minTop, int maxTop, int height) {
        this.minTop = minTop;
        this.maxTop = maxTop;
        this.height = height;
    }

    /**
     * 切换悬浮位置
     */
    public void switchFollow() {
        // At maxTop this animates to minTop; at any other position, including minTop or midway, it
        // animates to maxTop.
        smoothMove(getMovedTop() == maxTop ? true : false);
    }

    //平滑移动layout，已有回弹操作在运行的话，不做操作
    public void smoothMove(boolean toMin) {
        if (smoothOffsettingRunnable != null)
            return;

        smoothOffsettingRunnable = new SmoothOffsettingRunnable(toMin);
        post(smoothOffsettingRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored, so the measured height is always exactly height
        // pixels, whatever the top margin is.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll start; the axes are not checked.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Leftover scroll is ignored; all movement happens in onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // During a snap-back the whole dy is reported as consumed, but the layout is not moved by
        // it.
        if (smoothOffsettingRunnable != null) {
            consumed[1] = dy;
            return;
        } else {
            consumed[1] = 0;
        }

        // Clamps the move to the range. With minTop 0, maxTop 600, top 580 and dy 50: targetTop is 630,
        // so only 20 is consumed and the layout stops at 600.
        int currTop = getMovedTop();
        int targetTop = currTop + dy;
        if (targetTop >= minTop && targetTop <= maxTop) {
            consumed[1] = dy;
        } else if (targetTop < minTop) {
            consumed[1] = minTop - currTop;
        } else {
            consumed[1] = maxTop - currTop;
        }
        moveBy(consumed[1]);
    }

    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.onStopNestedScroll(child);
        // A last move within ±20 px counts as a still release and snaps to the nearer end: with
        // minTop 0, maxTop 600 and top 250, 250 < 300, so it goes to minTop. Otherwise it follows
        // the last move's direction, and a negative one goes toward minTop.
        if (lastMoveY <= 20 && lastMoveY >= -20) {
            //这里对应的是松手的时候，手指基本没有滑动的情况
            int currTop = getMovedTop();
            smoothMove(currTop - minTop < (maxTop - minTop) / 2 ? true:false);
        } else {
            //这里对应的是松手之前手指还在滑动的情况
            smoothMove(lastMoveY < 0 ? true:false);
        }
    }

    /**
     * Position is read straight from the top margin, so it is only meaningful against minTop and
     * maxTop.
     */
    private int getMovedTop() {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        return params.topMargin;
    }

    //return false if move to end
    private boolean moveBy(int dy) {
        // Applies dy, clamps the margin to [minTop, maxTop] and requests layout. moveCallback runs
        // on every move, snap-back steps included, and gets true only when the clamp hit minTop.
        lastMoveY = dy;
        boolean flag = true;
        boolean isMinParams = false;
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.topMargin += dy;
        if (params.topMargin <= minTop) {
            params.topMargin = minTop;
            flag = false;
            isMinParams = true;
        } else if (params.topMargin >= maxTop) {
            params.topMargin = maxTop;
            flag = false;
        }
        requestLayout();
        if (moveCallback != null)
            moveCallback.callback(isMinParams);
        return flag;
    }


    /**
     * 一个移动回调
     */
    public interface MoveCallback {
        /**
         * @param isMinParams 是否已经移动到最小margin
         */
        void callback(boolean isMinParams);
    }


    /**
     * 一个跟随布局的观察者，用于监听跟随UI的状态
     */
    public interface FollowObserver {
        /**
         * Passed to onFollowAction once a snap-back reaches the matching end.
         */
        int ACTION_MIN_TOP = 1;
        int ACTION_MAX_TOP = 2;

        void onFollowAction(int followAction);
    }

    /*加子view，这样就免去了在需要增加view的时候都添加一个wrapcontent父布局的麻烦*/
    private class ChildLayout extends FrameLayout implements NestedScrollingChild {

        private NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
        /**
         * Scratch arrays reused on every dispatchNestedPreScroll call; their results are not read
         * here.
         */
        private int[] consumed = new int[2];
        private int[] offsetInWindow = new int[2];
        private ToppingJudge toppingJudge;

        public ChildLayout(@NonNull Context context) {
            super(context);
            // Uses the ListView and RecyclerView top check from defaultJudge.
            toppingJudge = defaultJudge();
            childHelper.setNestedScrollingEnabled(true);
        }

        @Override
        public void setNestedScrollingEnabled(boolean enabled) {
            childHelper.setNestedScrollingEnabled(enabled);
        }

        @Override
        public boolean isNestedScrollingEnabled() {
            return childHelper.isNestedScrollingEnabled();
        }

        @Override
        public boolean startNestedScroll(int axes) {
            return childHelper.startNestedScroll(axes);
        }

        /**
         * Intentionally empty; the nested scroll is ended only through childHelper in ACTION_UP
         * and ACTION_CANCEL.
         */
        @Override
        public void stopNestedScroll() {
        }

        private View target;

        /**
         * Replaces the target field, so after several calls only the last view gets forwarded
         * events. dispatchTouchEvent dereferences target, so this must be called before touches
         * arrive.
         */
        void addTarget(View target) {
            this.target = target;
            if (target instanceof NestedScrollingChild) {
                // Turns off the view's own nested scrolling so that only ChildLayout dispatches
                // nested scroll to the parent.
                disableNestedScrolling(target);
            }
            addView(target, -1, -1);
        }

        private float lastY;
        private boolean handledMove;

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            if (smoothOffsettingRunnable != null) {
                //当前执行一个回弹操作的时候不接受任何触摸操作
                return true;
            }

            // Raw screen y is used because this layout moves under the finger, which would distort
            // view-local coordinates.
            float y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handledMove = false;
                    lastY = y;
                    //开启嵌套滑动
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    target.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // handledMove reflects only the latest move, so how ACTION_UP is treated
                    // depends on whether that move went to the parent.
                    handledMove = false;
                    int dy = (int) (y - lastY);
                    lastY = y;
                    if (dy == 0)
                        return true;

                    /**当前处在顶部并且要上滑，或者目标控件没有滚到顶的时候，不消费滑动**/
                    if ((getMovedTop() == minTop && (dy < 0 || !toppingJudge.isTopping(target)))) {
                        target.dispatchTouchEvent(event);
                        break;
                    }

                    /**分发滑动**/
                    childHelper.dispatchNestedPreScroll(0, dy, consumed, offsetInWindow);
                    handledMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Ends the nested scroll, which makes FollowLayout.onStopNestedScroll start a
                    // snap-back.
                    childHelper.stopNestedScroll();
                    //如果没有消费move事件，这个up事件会让target相应点击事件等
                    if (handledMove) {
                        //按照顺序，先把相应的cancel事件发出去
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        handledMove = false;
                    }
                    target.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handledMove = false;
                    childHelper.stopNestedScroll();
                    target.dispatchTouchEvent(event);
            }
            return true;
        }

    }//ChildLayout

    //回弹操作
    private class SmoothOffsettingRunnable implements Runnable {
        private int step = 30;
        private boolean toMin;
        SmoothOffsettingRunnable(boolean toMin) {
            this.toMin = toMin;
        }
        @Override
        public void run() {
            // Reposts itself until moveBy reports an end; with step 30, going from 600 to 0 takes
            // 20 runs, and the last one clamps at 0 and returns false.
            if(moveBy(toMin ? -step : step)){
                postDelayed(this, 10);
            }else{
                // Clearing the field lets touches through again and allows the next smoothMove.
                smoothOffsettingRunnable = null;
                if (followObserver != null) {
                    if (toMin)
                        followObserver.onFollowAction(FollowObserver.ACTION_MIN_TOP);
                    else
                        followObserver.onFollowAction(FollowObserver.ACTION_MAX_TOP);
                }
            }
        }
    }

    interface ToppingJudge {
        boolean isTopping(View target);
    }

    //对滑动组件的判断，不同的控件判断是否到顶了的策略不一样
    public static ToppingJudge defaultJudge(){
        return new ToppingJudge() {
            @Override
            public boolean isTopping(View target) {
                if(target instanceof ListView){
                    ListView listView = (ListView) target;
                    // A ListView is at top only when position 0 is the first visible one and its
                    // first child starts at y 0; with no children it also counts as at top.
                    return (listView.getFirstVisiblePosition() != 0) || (listView.getChildCount() != 0 && listView.getChildAt(0).getTop() != 0) ? false : true;
                }else if (target instanceof RecyclerView){
                    RecyclerView rv = (RecyclerView) target;
                    RecyclerView.LayoutManager manager = rv.getLayoutManager();
                    if(manager instanceof LinearLayoutManager){
                        LinearLayoutManager lm = (LinearLayoutManager) manager;
                        // This returns NO_POSITION when nothing is fully visible, so the list
                        // also counts as at top when it cannot scroll up any further.
                        int pos = lm.findFirstCompletelyVisibleItemPosition();
                        return pos == 0 || !rv.canScrollVertically(-1);
                    }
                }
                // Any other view type, or a RecyclerView without a LinearLayoutManager, is always
                // treated as at top.
                return true;
            }
        };
    }

    public static void disableNestedScrolling(View view) {
        // Does nothing for views that are not a NestedScrollingChild.
        if (view instanceof NestedScrollingChild) {
            ((NestedScrollingChild) view).setNestedScrollingEnabled(false);
        }
    }

}
