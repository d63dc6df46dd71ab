/*
 * Shows the route post detail as a vertical RecyclerView made of typed sections. Most section
 * views are built once in the constructor and reused, and refreshView rebuilds the list of Items
 * from the current post, reward, praise and comment state, then hands it to the adapter. Observers
 * on RouteDetailViewModel data (post, road book, reward, praise) fill the sections and rebuild the
 * list. Comment paging passes between the title layout and the load-more layout. While attached,
 * the view listens on EventBus for follow changes, and it paints a background below the header's
 * over height.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.base.util.contract.ValidDataObserver;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCodeUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteRewardPart;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 路书详情展开布局
 */
@SuppressLint("ViewConstructor")
public class ExpandLayout extends RecyclerView {
    /**
     * Horizontal padding of 12dp, applied to the praise section.
     */
    final int padding = DimensionUtils.getPixelFromDp(12);
    /**
     * Created at field initialization, so it already exists when the constructor calls setAdapter.
     */
    private MyAdapter adapter = new MyAdapter();

    private RouteDetailViewModel manager;
    private HeaderHolder headerHolder;
    private SourceLayout sourceLayout;
    private ContributorLayout contributorLayout;
    private ContentLayout contentLayout;
    private IntroduceLayout introduceLayout;
    private TopRunnerLayout topRunnerLayout;
    private RankLayout rankLayout;
    private PraiseLayout praiseLayout;
    private CommentTitleLayout commentTitleLayout;
    private CommentLoadMoreLayout commentLoadMoreLayout;
    private CommentEmptyLayout commentEmptyLayout;
    /**
     * Stays null until the first post arrives. The load-more click and the comment rows read it
     * without a null check.
     */
    private ComuRealStuffPostBean postBean;
    /**
     * When non-null, refreshView adds the reward row and a divider after it.
     */
    private RouteRewardPart rewardPart;
    private CheckNotPassLayout checkNotPassLayout;
    private RewardLayout rewardLayout;
    private Paint bgPaint;

    /**
     * View type ids returned by getItemViewType. TYPE_DIVIDER and any id without a case fall into
     * the default branch, which builds a 10dp divider.
     */
    static final int TYPE_DIVIDER = 0;
    static final int TYPE_HEADER = 1;
    static final int TYPE_CHECK_NOT_PASS = 2;
    static final int TYPE_REWARD = 3;
    static final int TYPE_SOURCE = 5;
    static final int TYPE_CONTENT = 7;
    static final int TYPE_INTRODUCE = 9;
    static final int TYPE_TOP_RUNNER = 11;
    static final int TYPE_RANK = 13;
    static final int TYPE_PRAISE = 15;
    static final int TYPE_COMMENT_TITLE = 17;
    static final int TYPE_COMMENT_ITEM = 19;
    static final int TYPE_COMMENT_LOAD_MORE = 21;
    static final int TYPE_COMMENT_EMPTY = 23;
    static final int TYPE_BOTTOM_SPACE = 99;
    /**
     * 0 means no bottom space row. The value is read at the next refreshView and fixed into the
     * space view when it is created.
     */
    private int bottomSpaceHeight;

    public ExpandLayout(RouteDetailViewModel manager) {
        super(manager.activity);
        this.manager = manager;
        setLayoutManager(new LinearLayoutManager(manager.activity));
        setAdapter(adapter);

        headerHolder = new HeaderHolder(manager);
        sourceLayout = new SourceLayout(manager.activity);
        contributorLayout = new ContributorLayout(manager.activity);
        contentLayout = new ContentLayout(manager);
        introduceLayout = new IntroduceLayout(manager);
        topRunnerLayout = new TopRunnerLayout(manager);
        rankLayout = new RankLayout(manager);
        praiseLayout = new PraiseLayout(manager);
        praiseLayout.setBackgroundResource(R.color.skin_content_foreground);
        praiseLayout.setPadding(padding, praiseLayout.getPaddingTop(), padding, praiseLayout.getPaddingBottom());
        // When a comment request finishes, the load-more layout gets the result and whether more
        // pages exist, then the list is rebuilt so the new comments appear as rows.
        commentTitleLayout = new CommentTitleLayout(manager) {
            @Override
            protected void onRequestCommentResult(boolean success) {
                commentLoadMoreLayout.onLoadMoreResult(success, commentTitleLayout.hasMoreData());
                refreshView();
            }
        };
        // A click marks loading as started, then asks the title layout for more comments of the
        // current post by postBean.id.
        commentLoadMoreLayout = new CommentLoadMoreLayout(manager.activity) {
            @Override
            public void onClick(View v) {
                commentLoadMoreLayout.onStartLoadMore();
                commentTitleLayout.requestComment(postBean.id);
            }
        };

        // When a post arrives, this fills the source and praise sections and rebuilds the list.
        // Only for online_status 1 does it request reward data, which comes back through
        // routeRewardPartData.
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean data) {
                // 来源信息
                postBean = data;
                final ComuRoadBookBean roadbook = postBean.roadbook;
                // is_follow values 1 and 2 both count as followed; any other value does not.
                final Boolean isFollowed = postBean.is_follow == 1 || postBean.is_follow == 2;
                // add_time is scaled by 1000 in long arithmetic before it goes to the source
                // section.
                sourceLayout.fillData(
                        roadbook.recommend_type,
                        roadbook.send_user_icon,
                        roadbook.send_user_id,
                        roadbook.send_user_nick_name,
                        postBean.add_time * 1000L, isFollowed
                );

                praiseLayout.fillData(postBean.id,
                        postBean.convertPraiseUserList(),
                        postBean.hits_num);

                refreshView();

                if (roadbook.online_status == 1) {
                    // 请求奖励数据
                    RouteCodeUtils.getRouteRewardPart(manager);
                }
            }
        });

        // Fills only the contributor layout and does not rebuild the list. Whether the source row
        // shows this layout or sourceLayout is decided when that row's view is created.
        manager.roadBookData.observe(manager.activity, new ValidDataObserver<ComuRoadBookBean>() {
            @Override
            protected void onReceive(@NonNull ComuRoadBookBean data) {
                SLog.d("kiki", "onReceive:   roadbook");
                if (contributorLayout != null) {
                    contributorLayout.fillData(UserInfo.get().getUser_id(), data.route_id, data.contributor_num, data.contributor_list);
                }
            }
        });
        // 观察奖励数据
        manager.routeRewardPartData.observe(manager.activity, new ValidDataObserver<RouteRewardPart>() {
            @Override
            protected void onReceive(@NonNull RouteRewardPart data) {
                // Kept so that refreshView adds the reward row. rewardLayout exists only after
                // that row's view was first created; before that, the constructor receives this
                // value.
                rewardPart = data;
                if (rewardLayout != null) {
                    rewardLayout.refresh(rewardPart);
                }
                refreshView();
            }
        });

        // Null praise values are ignored; otherwise the praise section updates and the list is
        // rebuilt, since praise rows depend on hasData.
        manager.praisedData.observe(manager.activity, newPraisedMark -> {
            if (newPraisedMark == null) {
                return;
            }
            praiseLayout.onPraiseChangeFromMe(newPraisedMark);
            refreshView();
        });

        // A RecyclerView does not call onDraw by default, and the background painting below needs
        // it.
        setWillNotDraw(false);
    }

    /**
     * The empty override keeps RecyclerView from scrolling a child into view when that child gains
     * focus.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        // 忽略子视图获得焦点时的自动滚动
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // The paint is created on the first draw, and its color is read from resources at that
        // moment.
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(DisplayUtils.getColor(R.color.skin_content_background));
        }
        // 从headerHolder的overHeight处开始绘制背景
        c.drawRect(0, headerHolder.getOverHeight(), c.getWidth(), c.getHeight(), bgPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle and pairs with the unregister on detach;
        // events reach onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // On detach the content section is also told its host is being destroyed.
        contentLayout.onLayoutDestroy();
    }

    /**
     * 接收事件消息
     */
    public void onEventMainThread(ComuEventBus comuEventBus) {
        // 关注
        if (comuEventBus.getType() == 4) {
            // Type 4 events carry follow data; any exception while reading or applying it is
            // logged and ignored.
            try {
                sourceLayout.onFollowStatusChanged(comuEventBus.getFollow().follow_id, comuEventBus.getFollow().is_follow == 1);
            } catch (Exception e) {
                SLog.e("", e);
            }
        }
    }

    public void setBottomSpaceHeight(int spaceHeight) {
        bottomSpaceHeight = spaceHeight;
    }

    /**
     * 展开高度
     */
    public int getOverHeight() {
        // Measures the source layout, so its height is known even before layout, and adds that
        // height to the header's over height.
        ViewUtils.measureView(sourceLayout);
        return headerHolder.getOverHeight() + sourceLayout.getMeasuredHeight();
    }

    public void scrollToComment() {
        adapter.scrollToComment();
    }

    public void onFollow(boolean isFollow) {
        headerHolder.onFollow(isFollow);
    }

    public void setOnExpandIconClickListener(View.OnClickListener listener) {
        headerHolder.setOnExpandIconClickListener(listener);
    }

    /**
     * Builds the rows in this order: header, reward and divider if present, source, content,
     * introduce for online posts, then divider, top runner, divider, rank, divider and praise if
     * there is data, divider, then an empty placeholder or title, comments and load-more, and last
     * the bottom space. Example: a published post with no reward, praise or comments gives 10
     * rows.
     */
    private void refreshView() {
        List<Item> items = new ArrayList<>();
        items.add(new Item(TYPE_HEADER));
        // 驳回失败
        if(Boolean.parseBoolean("false") && postBean != null
                && postBean.roadbook.online_status == 3
                && postBean.user_id == UserInfo.get().getUser_id()){
            items.add(new Item(TYPE_CHECK_NOT_PASS));
        }
        // 刚发布的路书，若没有奖励，不会显示其下一条分割线
        if (rewardPart != null) {
            items.add(new Item(TYPE_REWARD));
            items.add(new Item(TYPE_DIVIDER));
        }
        items.add(new Item(TYPE_SOURCE));
        items.add(new Item(TYPE_CONTENT));
        if (postBean != null && postBean.roadbook.online_status == 1) {//只有发布才能看到路书介绍
            items.add(new Item(TYPE_INTRODUCE));
        }
        items.add(new Item(TYPE_DIVIDER));
        items.add(new Item(TYPE_TOP_RUNNER));
        items.add(new Item(TYPE_DIVIDER));
        items.add(new Item(TYPE_RANK));
        if (praiseLayout.hasData()) {
            items.add(new Item(TYPE_DIVIDER));
            items.add(new Item(TYPE_PRAISE));
        }
        items.add(new Item(TYPE_DIVIDER));
        if (commentTitleLayout.getCommentList().isEmpty()) {
            items.add(new Item(TYPE_COMMENT_EMPTY));
        } else {
            items.add(new Item(TYPE_COMMENT_TITLE));
            for (ComuPostReplyBean c : commentTitleLayout.getCommentList()) {
                Item item = new Item(TYPE_COMMENT_ITEM);
                // Each comment gets its own ComuPostData that wraps the reply together with the
                // current post.
                item.commentWrapper = new ComuPostData(0, postBean);
                item.commentWrapper.setReply(c);
                item.commentWrapper.setPostBean(postBean);
                items.add(item);
            }
            if (commentTitleLayout.hasMoreData()) {
                items.add(new Item(TYPE_COMMENT_LOAD_MORE));
            }
        }
        if (bottomSpaceHeight > 0) {
            items.add(new Item(TYPE_BOTTOM_SPACE));
        }

        // The whole new list goes to the adapter each time; no per-row diff is done here.
        adapter.replaceAll(items);
    }

    private class Item {
        int type;
        ComuPostData commentWrapper;

        Item(int type) {
            this.type = type;
        }
    }

    private class MyAdapter extends RecyclerAdapter<Item> {

        /**
         * Finds the first comment title or empty placeholder row and scrolls it into view, then
         * after 100ms scrolls by that row's top so it lines up with the top edge. If neither row
         * is found, nothing happens.
         */
        void scrollToComment() {
            int position = 0;
            for (Item i : getAll()) {
                if (i.type == TYPE_COMMENT_TITLE || i.type == TYPE_COMMENT_EMPTY) {
                    ExpandLayout.this.scrollToPosition(position);
                    int p = position;
                    ExpandLayout.this.postDelayed(() -> {
                        int top = getExpandLayout().getLayoutManager().findViewByPosition(p).getTop();
                        getExpandLayout().scrollBy(0, top);
                    }, 100);
                    return;
                }
                position++;
            }
        }

        @Override
        public int getItemViewType(int position) {
            Item item = getItem(position);
            return item.type;
        }

        @Override
        protected CustomHolder<Item> onCreateHolder(int viewType) {
            // Each holder builds its view once. Section views are shared instances, so each may
            // occupy only one row. Every comment item holder gets its own CommentItemLayout.
            return new CustomHolder<Item>() {
                CommentItemLayout commentItemLayout;//必须用成员变量记录，createView只执行一次

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    View view;
                    switch (viewType) {
                        default:
                            // TYPE_DIVIDER 及其他类型
                            view = new View(getContext());
                            view.setBackgroundResource(R.color.skin_content_background);
                            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DimensionUtils.getPixelFromDp(10)));
                            return view;
                        case TYPE_HEADER:
                            view = headerHolder.getView();
                            break;
                        case TYPE_REWARD:
                            // Created on first need with the reward data current at that moment;
                            // later updates go through refresh in the reward observer.
                            if (rewardLayout == null) {
                                rewardLayout = new RewardLayout(manager, rewardPart);
                            }
                            return rewardLayout;
                        case TYPE_CHECK_NOT_PASS:
                            if (checkNotPassLayout == null) {
                                checkNotPassLayout = new CheckNotPassLayout(manager);
                            }
                            view = checkNotPassLayout;
                            break;
                        case TYPE_SOURCE:
                            // Uses the contributor layout when the road book lists any
                            // contributors, otherwise the source layout. The choice is made only
                            // when this holder is created, so later road book data does not swap
                            // an existing row.
                            ComuRoadBookBean rb = manager.roadBookData.getValue();
                            boolean needContributorShow = rb != null && rb.contributor_num > 0;
                            view = needContributorShow ? contributorLayout : sourceLayout;
                            break;
                        case TYPE_CONTENT:
                            view = contentLayout;
                            break;
                        case TYPE_INTRODUCE:
                            view = introduceLayout;
                            break;
                        case TYPE_TOP_RUNNER:
                            view = topRunnerLayout;
                            break;
                        case TYPE_RANK:
                            view = rankLayout;
                            break;
                        case TYPE_PRAISE:
                            view = praiseLayout;
                            break;
                        case TYPE_COMMENT_TITLE:
                            view = commentTitleLayout;
                            break;
                        case TYPE_COMMENT_ITEM:
                            CommentItemLayout ciLayout = new CommentItemLayout(manager);
                            view = ciLayout;
                            commentItemLayout = ciLayout;
                            break;
                        case TYPE_COMMENT_LOAD_MORE:
                            view = commentLoadMoreLayout;
                            break;
                        case TYPE_COMMENT_EMPTY:
                            if(commentEmptyLayout == null){
                                commentEmptyLayout = new CommentEmptyLayout(getContext());
                            }
                            view = commentEmptyLayout;
                            break;
                        case TYPE_BOTTOM_SPACE:
                            View space = new View(getContext());
                            space.setBackgroundResource(R.color.skin_content_background);
                            // The height is taken from bottomSpaceHeight when the view is created;
                            // later changes do not resize an existing space view.
                            space.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, bottomSpaceHeight));
                            return space;
                    }
                    // Shared section views get width-matching, wrap-height RecyclerView params
                    // each time a holder wraps them.
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return view;
                }

                @Override
                public void fillData(Item item, int position) {
                    // Only comment rows bind data here; the other sections are filled by the
                    // observers in the constructor.
                    if (item.type == TYPE_COMMENT_ITEM && item.commentWrapper != null && commentItemLayout != null) {
                        commentItemLayout.fillData(item.commentWrapper);
                    }
                }
            };
        }

        private ExpandLayout getExpandLayout() {
            return ExpandLayout.this;
        }
    }
}
