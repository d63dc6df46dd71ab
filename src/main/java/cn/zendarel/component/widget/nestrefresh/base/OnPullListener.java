/*
 * Receives the layout when a refresh or loading event fires.
 */
package cn.zendarel.component.widget.nestrefresh.base;

/**
 * 当执行一个可见性下拉动画的时候会采用Listener模式的回调
 */
public interface OnPullListener {

    void onRefresh(AbsRefreshLayout layout);

    void onLoading(AbsRefreshLayout layout);
}
