/*
 * Shows a category's medals inside a vertical ScrollView: a grid plus, when enabled, separate rows
 * for "big" medals (medal_type 1) above and below it. Each page passed to setMedalList is split
 * into normal and big medals, and medalsDate is rebuilt as all normals followed by all bigs; every
 * click handler opens MedalInfoActivity with that combined list and an index into it. Load-more is
 * driven by the grid's scroll listener from setLoadMore, which asks the listener once and then
 * waits until the next setMedalList call clears the loading flag. Tapping an item that still shows
 * its "new" badge hides the badge, marks the medal browsed and posts a MedalWallRefreshEvent on
 * the default EventBus.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.medal.adpter.MedalWallAdapter;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.model.MedalWallRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalWallView extends LinearLayout {
    protected GridView mGridView;
    private OnLoadMoreListenner mListenner;
    protected MedalWallAdapter mAdapter;
    /**
     * A full page; setMedalList treats a page of any other size, such as 37 medals, as the last
     * page and stops further load-more requests.
     */
    public static final int MEDAL_PAGE_SIZE = 100;
    /**
     * When false, big medals are still kept in medalsDate, but no head or foot rows are built for
     * them.
     */
    private boolean isShowBig = false;
    /**
     * The list handed to MedalInfoActivity: all normal medals first, then all big medals, so
     * big-medal indices start at medalsNoBig.size().
     */
    private ArrayList<Medal> medalsDate = new ArrayList<>();
    private LinearLayout head_view;
    private LinearLayout foot_view;
    /**
     * This list and medalsNoBig grow with every setMedalList call and are emptied only in
     * clearDates, so each new page is appended to the earlier ones.
     */
    private ArrayList<Medal> big_medals = new ArrayList<>();
    ArrayList<Medal> medalsNoBig = new ArrayList<>();
    private ScrollView scrollview;
    private boolean mIsLastPage = false;
    /**
     * Set when a load-more request starts and cleared by setMedalList, so at most one request is
     * outstanding until data or null arrives.
     */
    private boolean mIsLoading = false;
    /**
     * True only while the user is dragging the grid, so a layout pass that happens to show the
     * last item does not request more on its own.
     */
    private boolean isTouch = false;
    private TextView tv_load;
    private String mCategoryName;
    /**
     * Stays at -1 until setMedalCateId is called; this class only stores and returns it.
     */
    private long cateId = -1;

    public MedalWallView(Context context) {
        this(context, null);
    }

    public MedalWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalWallView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Inflated without a parent, then added as this layout's only child at the end of the
        // method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_medal_wall_view, null);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        head_view = (LinearLayout) view.findViewById(R.id.head_view);
        foot_view = (LinearLayout) view.findViewById(R.id.foot_view);
        mGridView = (GridView) view.findViewById(R.id.grid_wall);
        mGridView.setSelector(new ColorDrawable(0));
        tv_load = (TextView) view.findViewById(R.id.tv_load);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a medal that still shows its badge is marked browsed, so the refresh event
                // is posted once per medal rather than on every tap.
                if (view.findViewById(R.id.iv_new).getVisibility() == VISIBLE) {
                    view.findViewById(R.id.iv_new).setVisibility(GONE);
                    medalsDate.get(position).is_browse = 1;
                    refreshCateRedDot();
                }
                // The grid position indexes medalsDate directly, and normal medals sit at the
                // front of that list.
                MedalInfoActivity.launchActivity(getContext(), medalsDate, position);
                Map<String, String> params = new HashMap<>();
                params.put("medal_id", String.valueOf(medalsDate.get(position).medal_id));
                MiguMonitor.onEvent("1030008", params);
            }
        });
        addView(view);
    }

    /**
     * Lets EventBus subscribers update after a medal becomes browsed; this view posts the event
     * but does not subscribe to it.
     */
    private void refreshCateRedDot() {
        EventBus.getDefault().post(new MedalWallRefreshEvent(2));
    }

    public void setLoadMore(OnLoadMoreListenner listener) {
        mListenner = listener;
        mGridView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        isTouch = false;
                    }
                    break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                        isTouch = true;
                    }
                    break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: 40 first visible plus 20 visible gives 60; with 60 items in total the
                // last item is on screen.
                int lastItemIndex = firstVisibleItem + visibleItemCount;
                if (isTouch && !mIsLoading && !mIsLastPage
                        && lastItemIndex == totalItemCount) {//最后一项
                    if (mListenner != null) {
                        // Set before calling the listener so later scroll callbacks in the same
                        // drag do not issue a second request.
                        mIsLoading = true;
                        mListenner.OnLoadMore();
                        tv_load.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Must be called before setMedalList for big rows to be built; categoryName fills each big
     * row's tip text.
     */
    public void setIsShowBig(boolean isShowBig, String categoryName) {
        this.isShowBig = isShowBig;
        this.mCategoryName = categoryName;
    }

    public void setMedalList(List<Medal> medals) {
        // mIsLastPage is set only here and reset only in clearDates; a null page also counts as
        // the last.
        if (medals == null || medals.size() != MEDAL_PAGE_SIZE) {
            mIsLastPage = true;
        }
        mIsLoading = false;
        tv_load.setVisibility(GONE);
        // The loading state is already reset above, so a null page still hides the loading label
        // before the toast.
        if (medals == null) {
            ToastUtils.show("无数据");
            return;
        }
        for (Medal medal : medals) {
            if (medal.medal_type == 1) {
                big_medals.add(medal);
            } else {
                medalsNoBig.add(medal);
            }
        }
        if (!big_medals.isEmpty()) {
            medalsDate.clear();
            medalsDate.addAll(medalsNoBig);
            medalsDate.addAll(big_medals);
            if (isShowBig) {
                // Rows are rebuilt from scratch because big_medals holds every big medal received
                // so far, not just this page's.
                head_view.removeAllViews();
                foot_view.removeAllViews();
                showBigMedal(big_medals);
            }
        } else {
            medalsDate.clear();
            medalsDate.addAll(medalsNoBig);
        }
    }

    /**
     * Builds one row per big medal, placing earned ones in head_view and the rest in foot_view
     * while keeping list order within each. A row's medalsDate index is its offset after the
     * normal medals: with 12 normal medals, the third big medal opens position 14. Its badge
     * follows is_browse, so rebuilding after setNotNew shows the browsed state.
     */
    private void showBigMedal(ArrayList<Medal> bigMedals) {
        int index = 0;
        for (final Medal medal : bigMedals) {
            final View big_medal = LayoutInflater.from(getContext()).inflate(R.layout.layout_big_medal, null);
            DisplayUtil.display44(medal.getMedal_icon(), (ImageView) big_medal.findViewById(R.id.medal_icon), R.drawable.medal_default);
            TextView name = (TextView) big_medal.findViewById(R.id.medal_name);
            name.setText(medal.medal_name);
            TextView progress = (TextView) big_medal.findViewById(R.id.medal_progress);

            // Shows the number of collected child medals against the big medal's total.
            progress.setText(SportUtils.format(R.string.medal_big_count, medal.get_child_medal_num, medal.big_medal_child_num));
            if (medal.is_get_medal == 1) {
                name.setTextColor(getResources().getColor(R.color.skin_text_primary));
            } else {
                name.setTextColor(getResources().getColor(R.color.text2));
            }

            TextView tip = (TextView) big_medal.findViewById(R.id.medal_tip);
            tip.setText(SportUtils.format(R.string.medal_big_tip, mCategoryName, medal.medal_name));

            if (medal.is_browse == 0) {
                big_medal.findViewById(R.id.iv_new).setVisibility(VISIBLE);
            } else {
                big_medal.findViewById(R.id.iv_new).setVisibility(GONE);
            }
            // Big medals come after the normal ones in medalsDate
            final int position = medalsNoBig.size() + index;

            if (medal.is_get_medal == 1) {
                head_view.addView(big_medal);
            } else {
                // The foot spacer is added only when the very first big medal is unearned; if an
                // earned one comes first, the foot rows start without a spacer.
                if (index == 0) {
                    foot_view.addView(getSpace());
                }
                foot_view.addView(big_medal);
            }
            big_medal.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (big_medal.findViewById(R.id.iv_new).getVisibility() == VISIBLE) {
                        big_medal.findViewById(R.id.iv_new).setVisibility(GONE);
                        medalsDate.get(position).is_browse = 1;
                        refreshCateRedDot();
                    }
                    MedalInfoActivity.launchActivity(getContext(), medalsDate, position);
                }
            });
            index++;
        }
        // A trailing spacer separates the earned rows from what follows, and focus goes to the
        // head block so the ScrollView keeps the top of the content in view.
        if (head_view.getChildCount() != 0) {
            head_view.addView(getSpace());
            head_view.setFocusable(true);
            head_view.requestFocus();
        }
        // Posted, so the jump to the top runs after the rows just added have been laid out.
        scrollToTop();
    }

    /**
     * A 10dp strip in the content background colour, used to separate blocks of big-medal rows.
     */
    private View getSpace() {
        View mView = new View(getContext());
        mView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(10));
        mView.setLayoutParams(params);
        return mView;
    }


    /**
     * Removes the click handler set in initViews; nothing in this class restores it.
     */
    public void setItemInclickable() {
        mGridView.setOnItemClickListener(null);
        mGridView.setClickable(false);
    }

    /**
     * Returns to an empty first-page state before a fresh load; mAdapter is never assigned in this
     * class, so it must be set elsewhere before this is called.
     */
    public void clearDates() {
        medalsDate.clear();
        big_medals.clear();
        medalsNoBig.clear();
        mIsLastPage = false;
        head_view.removeAllViews();
        foot_view.removeAllViews();
        mAdapter.clear();
    }

    public ScrollView getScrollview() {
        return scrollview;
    }

    /**
     * Forwards to the inner ScrollView, so the listener sees touches on the scrolled content, not
     * on this layout.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        scrollview.setOnTouchListener(l);
    }


    public boolean isScrollTOHead() {
        return scrollview.getScrollY() == 0;
    }

    /**
     * Bottom means the offset equals content height minus viewport height: with 1500px of content
     * and a 600px viewport, scrollY must be exactly 900.
     */
    public boolean isScrollTOBottom() {
        View contentView = scrollview.getChildAt(0);
        return scrollview.getScrollY() == contentView.getHeight() - scrollview.getHeight();
    }

    public boolean isScrollToBorder() {
        return isScrollTOHead() || isScrollTOBottom();
    }

    public void scrollTo(int scrollY) {
        scrollview.scrollTo(0, scrollY);
    }

    private void scrollToTop() {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Posted, so it runs after earlier posts on the ScrollView, such as the jump to the top from
     * showBigMedal.
     */
    private void syncScrollTo(final int scrollY) {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollTo(scrollY);
            }
        });
    }


    /**
     * Package-private, so only classes in this package can implement it and pass it to
     * setLoadMore.
     */
    interface OnLoadMoreListenner {
        void OnLoadMore();
    }

    public void setMedalCateId(long cateId) {
        this.cateId = cateId;
    }

    public long getCateId() {
        return this.cateId;
    }

    /**
     * Marks the matching medal browsed and rebuilds the big-medal rows so their badges match,
     * without moving the user's view. Only the first medal with that id is handled, and an unknown
     * id changes nothing.
     */
    public void setNotNew(long medalId) {
        for (Medal medal : medalsDate) {
            if (medalId == medal.medal_id) {
                medal.is_browse = 1;
                int scroll = scrollview.getScrollY();
                if (!big_medals.isEmpty() && isShowBig) {
                    head_view.removeAllViews();
                    foot_view.removeAllViews();
                    showBigMedal(big_medals);
                }
                // showBigMedal has already posted a scroll to the top; this later post restores
                // the saved offset, so the user stays where they were.
                syncScrollTo(scroll);
                return;
            }
        }
    }
}
