/*
 * Abstract base fragment for the friend-list screens. It reads the list type, an other-user flag,
 * another user's id and an optional message to share from its arguments, then builds a
 * FriendsAdapter from the type and id. Subclasses implement initList to fill the list, and can opt
 * in through isUseSearchHolder to a search-bar header with snap-scrolling. RMshare sends a message
 * to a friend as a RongIM private message and then opens the chat. Tapping refresh on the
 * network-error layout calls xListUtils.doRefresh.
 */
package com.milelio.shanpao.ui.person.contact2_8.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact2_8.adapter.FriendsAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public abstract class FragmentFriends extends BaseFragment {
    /**
     * Argument key for the list type; its values are the int constants below, which FriendsAdapter
     * compares against.
     */
    public static final String FRAGMENT_FRIENDS_TUPE = "fragment_friends_type";
    public static final String other_fans_type = "other_fans_type";
    public static final String share_message_date = "share_message_date";
    public static final int friends_type_recommend = 1;//推荐关注
    public static int friends_type_attention = 2;//我的关注
    public static final int friends_type_fans = 3;//我的粉丝
    public static final int friends_type_txl = 4;//通讯录
    public static final int friends_type_other_fans = 5;//他人粉丝
    /**
     * Measured in a posted runnable after layout, so it stays 0 until the first layout pass
     * completes.
     */
    protected int height_v;//线的高度
    protected View view_search;//假想页面 用来点击屏幕滚动
    protected FriendsAdapter adapter;
    protected XListViewUtils xListUtils = new XListViewUtils();
    protected XListView firend_list;//好友列表
    public boolean is_other = false;
    protected MessageContent messageContent = null;//分享的分享文本
    private int type;
    protected TextView tv_icon;//标题icon
    protected NetworkAnomalyLayout nal_friends;//刷新无网络界面
    public int other_id;
    /**
     * The scroll offset recorded the first time position 2 becomes the first visible item.
     * is_first limits this to one capture, and snapping measures from this baseline.
     */
    private int list_height;
    private boolean is_first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout_view must be assigned before initView, because every lookup in initView goes
        // through it.
        layout_view = inflater.inflate(R.layout.fragment_friends, container, false);
        initView();
        return layout_view;
    }

    @Override
    protected void initView() {
        // With no arguments, type and other_id stay 0 and messageContent stays null, so the
        // adapter uses its default layout.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt(FragmentFriends.FRAGMENT_FRIENDS_TUPE);
            is_other = bundle.getBoolean(FragmentFriends.other_fans_type, false);
            other_id = bundle.getInt("other_friend_id", 0);
            messageContent = bundle.getParcelable(FragmentFriends.share_message_date);
        }

        final View v_line = layout_view.findViewById(R.id.v_line);
        // Posting defers the read until after layout; reading getHeight directly here would return
        // 0.
        v_line.post(new Runnable() {
            @Override
            public void run() {
                height_v = v_line.getHeight();
            }
        });
        tv_icon = (TextView) layout_view.findViewById(R.id.tv_icon);
        firend_list = (XListView) layout_view.findViewById(R.id.firend_list);
        // The adapter is built only after the arguments are read, so it receives the final type
        // and other_id. The optional header is added before the subclass's initList runs.
        adapter = new FriendsAdapter(type, other_id);
        adapter.init(getActivity());
        if (isUseSearchHolder()) {
            initHolder();
        }
        initList();


        nal_friends = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_friends);
        // A retry tap from the network-error layout triggers a list refresh through the shared
        // XListViewUtils.
        nal_friends.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                xListUtils.doRefresh();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * Returns false here, so no search header is added unless a subclass overrides this.
     */
    protected boolean isUseSearchHolder() {
        return false;
    }

    protected abstract void initList();


    private void initHolder() {
        // The search bar is inflated with no parent and added as a list header, which shifts the
        // positions used by the scroll snapping.
        view_search = LayoutInflater.from(getActivity()).inflate(R.layout.comu_layout_search_bar_only_show2, null);
        firend_list.addHeaderView(view_search);
        firend_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with position 2 first visible, the list snaps to position 3
                // or 2. It compares the scroll since list_height with half the height of child 2:
                // with a child 120 tall, a scroll of 70 is more than 60, so it moves to 3, and 50
                // moves to 2. The smooth scroll lasts 100 ms.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition == 2) {

                        View child = firend_list.getChildAt(2);
                        if (child == null) {
                            return;
                        }
                        int height = child.getHeight();

                        // 获取scrollY
                        int scrolly = getScrollY();
                        if ((scrolly - list_height) > (height / 2)) {
                            // 可见搜索处3

                            firend_list.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 使用Handler推迟部分代码执行，否则容易失效
                                    firend_list.smoothScrollToPositionFromTop(3, 0, 100);
                                }
                            });
                        } else {
                            firend_list.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 使用Handler推迟部分代码执行，否则容易失效
                                    firend_list.smoothScrollToPositionFromTop(2, 0, 100);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores the first visible position for onScrollStateChanged, which has no
                // position argument.
                lastVisibleItemPosition = firstVisibleItem;
                if (firstVisibleItem == 2 && is_first) {
                    list_height = getScrollY();
                    is_first = false;
                }
            }
        });
    }

    /**
     * Estimates the scroll offset as if every earlier row were as tall as the first visible one,
     * adding the list's own height once position 1 or later is first. For example, position 2, row
     * height 100, top -30 and list height 800 give 30 + 200 + 800 = 1030. It returns 0 when the
     * list has no children.
     */
    public int getScrollY() {
        View c = firend_list.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = firend_list.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = firend_list.getHeight();
        }
        return -top + c.getHeight() * firstVisiblePosition + headerHeight;
    }


    /**
     * 融云分享
     */
    protected void RMshare(final FansBean bean, final MessageContent mContent) {
        // A null bean shows an error toast and sends nothing.
        if (bean == null) {
            ToastUtils.show("聊天文本缺失");
            return;
        }
        // Needs both the RongIM instance and its client; otherwise only an error toast is shown.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // The message is sent only when Util.isFastDoubleClick() returns true; otherwise the
            // call does nothing.
            if (Util.isFastDoubleClick()) {
                // The conversation target is the bean's follow uid as a string, and mContent is
                // sent without further processing.
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, bean == null ? "" : bean.getFollow_uid() + "", mContent, "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        ToastUtils.showShortToast(context, "消息发送失败");
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // Only after a successful send does it open the private chat with this
                        // friend, titled with the friend's nickname.
                        RongIM.getInstance().startPrivateChat(context, bean.getFollow_uid() + "", bean.nickname);
                    }
                });
            }
        } else {
            ToastUtils.show("聊天出现错误");
        }

    }


}
