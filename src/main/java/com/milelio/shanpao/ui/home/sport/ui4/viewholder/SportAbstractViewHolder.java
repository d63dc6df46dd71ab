/*
 * Base for the home-screen sport rows. The constructor inflates the layout a subclass names, sets
 * up the shared title bar, wraps the view in a RecyclerView holder and then calls initView.
 * Callers give getViewHolder() to RecyclerView and call bind with a model; subclasses show the
 * model's moduleName through setTitle and collapse or size the row through showItemView and
 * adjustHeight. Because the abstract methods and initView run inside this constructor, before the
 * subclass's own field initializers, any field set in initView must be declared without an
 * initializer, or it will be overwritten.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;

/**
 * 主页数据对应的RecyclerView的ViewHolder的基类
 */
public abstract class SportAbstractViewHolder<T extends BaseSportModel> implements View.OnClickListener {
    /**
     * RecyclerView要使用的ViewHolder
     */
    private RecyclerView.ViewHolder mViewHolder;
    /**
     * ContentView
     */
    View mItemView;
    /**
     * layoutTitle
     */
    View mLayoutTitle;
    /**
     * TvTitle
     */
    TextView mTvTitle;
    /**
     * 圆角半径
     */
    int mDefaultRadius = DimensionUtils.getPixelFromDp(4);
    /**
     * 默认的占位图
     */
    int mDefaultImageRes = R.drawable.default_item;

    /**
     * 创建ViewHolder
     * @param parent 父控件
     */
    public SportAbstractViewHolder(ViewGroup parent) {
        // 获得ContentView
        mItemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutRes(), parent, false);
        // 点击事件
        mItemView.setClickable(true);
        // 找到标题栏布局
        mLayoutTitle = mItemView.findViewById(R.id.layout_title);
        // TextView标题
        mTvTitle = (TextView)mItemView.findViewById(R.id.tv_title);
        // The layout must contain tv_title and tv_more, because both are dereferenced without a
        // null check.
        TextView tvMore = (TextView)mItemView.findViewById(R.id.tv_more);
        // 设置标题
        mTvTitle.setText(getTitleRes());
        // item_title_more_empty marks a row with no "more" link: tv_more is hidden and
        // layout_title gets no listener, so title-bar clicks reach onClick only when a real string
        // is returned.
        if (getMoreRes() == R.string.item_title_more_empty) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(getMoreRes());
            // 标题栏的布局的点击事件
            mLayoutTitle.setOnClickListener(this);
        }
        // 获得ViewHolder
        mViewHolder = new RecyclerView.ViewHolder(mItemView){};
        // 初始化View
        initView();
    }

    /**
     * 返回一个ViewHolder对象
     * @return ViewHolder
     */
    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    /**
     * @param <ViewType> View
     * @param id Id
     * @return 根据Id返回指定的View对象
     */
    protected <ViewType extends View> ViewType findViewById(int id) {
        // The return type is inferred from the caller's target, so asking for the wrong view type
        // fails with a ClassCastException at the call site.
        return mItemView.findViewById(id);
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 根据info设置数据与状态
     * @param info 数据
     */
    public abstract void bind(T info);

    /**
     * 得到Item布局的资源ID
     * @return Item布局的资源ID
     */
    protected abstract int getItemLayoutRes();

    /**
     * 得到标题栏的字符串资源Id
     * @return 字符串资源Id
     */
    protected abstract int getTitleRes();

    /**
     * 获取是否需要显示更多
     * @return 更多布局的资源Id
     */
    protected abstract int getMoreRes();

    /**
     * 设置标题
     * @param info info数据
     */
    protected void setTitle(T info) {
        mTvTitle.setText(info.moduleName);
    }

    /**
     * 显示Item数据
     */
    protected void showItemView(T info) {
        // A height of 0 collapses the row when the model has no data; otherwise WRAP_CONTENT lets
        // the content decide the height.
        int height = 0;
        if (info.data != null) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        adjustHeight(height);
    }

    /**
     * 动态改变高度
     * @param height 设置的高度
     */
    protected void adjustHeight(int height) {
        // These params are non-null because the view was inflated against the parent, which
        // supplies layout params even though the view was not attached.
        ViewGroup.LayoutParams params = mItemView.getLayoutParams();
        params.height = height;
        mItemView.setLayoutParams(params);
    }
}
