package cn.zendarel.component.widget.nestrefresh.normalstyle;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zendarel.component.widget.nestrefresh.base.AbsRefreshLayout;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

/**
 * 普通样式：内容下方一行文字，显示“加载中…”或“没有更多了”；内容滚到底部时加载更多
 */
public class NestRefreshLayout extends AbsRefreshLayout {

    private final TextView mFooter;

    public NestRefreshLayout(View contentView) {
        super(contentView);
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        int padding = DimensionUtils.getPixelFromDp(12);
        mFooter.setPadding(0, padding, 0, padding);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoading();
                }
            });
        } else if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && !view.canScrollVertically(1)) startLoading();
                }
            });
        }
        onStateChanged();
    }

    @Override
    protected void onStateChanged() {
        if (mFooter == null) return;
        if (mLoadAll) {
            mFooter.setText("没有更多了");
            mFooter.setVisibility(VISIBLE);
        } else if (mLoading && mPullLoadEnable) {
            mFooter.setText("加载中…");
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }
}
