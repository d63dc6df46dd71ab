package cn.zendarel.component.widget.nestrefresh.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 包住一个可滚动的内容控件，提供下拉刷新与上拉加载更多的状态与回调。
 * 构造时把内容控件从它的父布局中换成本布局，位置与布局参数不变。
 */
public abstract class AbsRefreshLayout extends LinearLayout {

    protected final View mContentView;
    protected OnPullListener mPullListener;
    protected boolean mPullRefreshEnable = true;
    protected boolean mPullLoadEnable = true;
    /** 正在加载，结束前不再触发 onLoading */
    protected boolean mLoading;
    /** 已全部加载，不再触发 onLoading */
    protected boolean mLoadAll;

    public AbsRefreshLayout(View contentView) {
        super(contentView.getContext());
        mContentView = contentView;
        setOrientation(VERTICAL);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
            parent.addView(this, index, params);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (enable) mLoadAll = false;
        onStateChanged();
    }

    public void setOnLoadingListener(OnPullListener listener) {
        mPullListener = listener;
    }

    /**
     * 内容滚到底部时调用：可加载且不在加载中时回调 onLoading
     */
    protected void startLoading() {
        if (!mPullLoadEnable || mLoading || mLoadAll || mPullListener == null) return;
        mLoading = true;
        onStateChanged();
        mPullListener.onLoading(this);
    }

    /**
     * 下拉到位时调用：可刷新时回调 onRefresh
     */
    protected void startRefresh() {
        if (!mPullRefreshEnable || mPullListener == null) return;
        mPullListener.onRefresh(this);
    }

    /** 显示加载中 */
    public void showLoading() {
        mLoading = true;
        onStateChanged();
    }

    /** 本次加载结束 */
    public void onLoadFinished() {
        mLoading = false;
        onStateChanged();
    }

    /** 没有更多数据 */
    public void onLoadAll() {
        mLoading = false;
        mLoadAll = true;
        onStateChanged();
    }

    /** 状态变化后更新界面 */
    protected abstract void onStateChanged();
}
