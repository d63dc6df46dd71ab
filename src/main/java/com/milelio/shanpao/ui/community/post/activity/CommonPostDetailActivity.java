/*
 * Shows one community post with its replies in a pull-to-refresh list, and handles the favorite,
 * thumbs-up, reply, delete, report and share actions for it. receiveIntentArgs reads the post id
 * and the one-shot flags, and initViewIDs and initView build the list, the adapter and the two
 * empty-state placeholders. A refresh calls getPostDetail, whose success stores detail and then
 * requests reply page 0, while load-more requests later reply pages. Actions send their requests
 * and broadcast ComuEventBus events, and onEventMainThread edits the adapter's rows in place:
 * space type 11, hits row 13, reply title 14 and replies 15. ComuPosting keys are set before a
 * collect, delete-post or delete-reply request and cleared in every callback, so repeated taps
 * cannot send a second request while one is pending.
 */
package com.milelio.shanpao.ui.community.post.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.comu.ComuReportModel;
import cn.zendarel.component.data.db.model.comu.ComuReportModel_Table;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.common.webview.discovery.SpBbsNoticeReloadEvent;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.ComuPosting;
import com.milelio.shanpao.ui.community.ComuShareUtils;
import com.milelio.shanpao.ui.community.bean.ComuCollectResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostDeleteReplyResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostDeleteResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostHitBean;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.reply.ReplyFilterOnClickListener;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.community.square.ComuAddHitsResponse;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.SportTreasureModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandardList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base screen: subclasses supply getList_type, which chooses the adapter's row layout and
 * which analytics branch (3 or 4) each action takes.
 */
public abstract class CommonPostDetailActivity extends SkinCommonActivity implements View.OnClickListener, EventExtraListener, ReplyFilterOnClickListener {

    /**
     * Starts at 4, is replaced by getList_type in receiveIntentArgs, and is forced to 3 in
     * getPostDetail when the post has a content_url; the switches in this class only act on 3 and
     * 4, so any other value skips their analytics.
     */
    protected int list_type = 4;
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_POST_SHOW_KEYBOARD = "post_show_keyboard";
    /**
     * 是否直接定位到回复列表
     */
    public static final String EXTRA_POST_SHOW_REPLY = "post_show_reply";
    /**
     * Read from the extras, then overwritten with detail.id after each successful fetch; it keys
     * every request, the ComuPosting locks, the report lookup and the event filter in
     * onEventMainThread.
     */
    protected long post_id;
    /**
     * One-shot flag: the first page-0 reply load opens the comment dialog and then clears it, so
     * later refreshes don't reopen it.
     */
    protected boolean isShowKeyBoard = false;
    /**
     * One-shot flag like isShowKeyBoard: the first page-0 reply load scrolls to the reply area and
     * then clears it.
     */
    protected boolean isShowReply = false;
    /**
     * Null until the first successful detail fetch; the thumbs-up, collect, count refresh and
     * event handlers check it before use.
     */
    protected ComuRealStuffPostBean detail;
    protected ComuPostAdapter adapter;
    /**
     * 回复dialog中对应的回复item
     */
    private ComuPostReplyBean mReply;
    private LinearLayout mRightLayout;
    private ImageView ivShare;
    private ImageView ivRightRes;
    /**
     * Shared by the more, reply and report menus; each of them creates a new dialog and overwrites
     * this field, and each click listener dismisses whatever the field holds at click time.
     */
    protected AutoBottomMenuDialog dialog_menu;
    /**
     * Built once, on the first showReplyDialog call, and reused; tv_cancel, tv_title, tv_send and
     * et_content come from it, so they stay null until that first call.
     */
    private Dialog dialog_reply;
    private TextView tv_cancel;
    private TextView tv_title;
    private TextView tv_send;
    private EditText et_content;

    /**
     * nothing2 is the "no replies" footer inside the list, and nothing_detail is the full-page
     * "post deleted" overlay shown for the matching error code.
     */
    protected Nothing2 nothing2,nothing_detail;
    /**
     * Time of the last accepted showReplyMenu call, used for its one-second debounce.
     */
    private long replyMenuTime;
    /**
     * Loaded once from the reason array; the index of a tapped reason button is sent as the reason
     * id in postReport.
     */
    private String[] mReasons;

    protected XListView xlist;
    protected XListViewUtils xListViewUtils;
    private TextView tv_input;
    private NetworkAnomalyLayout mNal_post_detail;
    private ImageView ivFavorite, ivThumbsUp;
    private FrameLayout flThumbsUp, flComment;
    private TextView tvCommentNum, tvThumbsUpNum;
    private View layout_input;

    /**
     * 回复列表的排序参数(1-最新;0-最热)
     */
    private int mReplyOrder = 1;
    /***
     * 为true时只刷新评论部分，不重新设置帖子详情，默认为false。
     * 切换评论排列顺序后调用getReplyList()时为true。
     */
    private boolean isOnlyRefreshReply = false;

    /**
     * Hook with an empty body, called after a successful detail fetch has updated the buttons and
     * title and just before reply page 0 is requested; subclasses override it to react to the
     * loaded post.
     */
    protected void onRequestResult(){

    }

    /**
     * 读取传入的参数
     */
    @Override
    protected void receiveIntentArgs() {
        // Set before the extras check, so list_type is correct even when the intent carries no
        // extras.
        list_type = getList_type();
        // With no extras, post_id stays 0 and both one-shot flags stay false.
        if(null == getIntent() || null == getIntent().getExtras()) return;

        Bundle bundle = getIntent().getExtras();
        post_id = bundle.getLong(EXTRA_POST_ID);
        isShowKeyBoard = bundle.getBoolean(EXTRA_POST_SHOW_KEYBOARD);
        isShowReply = bundle.getBoolean(EXTRA_POST_SHOW_REPLY);
    }

    /**
     * 点击更多事件
     */
    protected void onClickMoreMean(View v){
        // Logs the tap and then shows the home, delete or report, and cancel menu.
        Analy.onEvent("post_details_more");
        showMoreMenu();
    }

    /**
     * 返回分享按钮
     *
     * @return
     */
    @NonNull
    protected View getShareView() {
        // Builds the title's right-hand view on demand, so ivShare is not null even when this is
        // called before the title has been built; the two getters below follow the same rule.
        if (mRightLayout == null) {
            initRightView();
        }
        return ivShare;
    }

    /**
     * 返回更多按钮
     *
     * @return
     */
    @NonNull
    protected View getMoreView() {
        if (mRightLayout == null) {
            initRightView();
        }
        return ivRightRes;
    }

    /**
     * 返回LinearLayout mRightLayout
     */
    @NonNull
    protected LinearLayout getRightLayout() {
        if (mRightLayout == null) {
            initRightView();
        }
        return mRightLayout;
    }

    /**
     * The bottom input bar; it stays GONE until the first reply page arrives from the network.
     */
    protected View getReplyView() {
        return layout_input;
    }

    protected void onClickShare(View v) {
        // For a visitor this shows the login prompt and returns true, so nothing is shared.
        if (Comu.showDialogIfIsVisitor(this)) {
            return;
        }
        share();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The back action goes through onBackPressed, so the video and collect checks there also
        // run for the title's back button; the right action only supplies initRightView's view,
        // because its two buttons have their own click listeners.
        return new SPBaseActivity.TitleParams(new BaseTitle.BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }

            @Override
            public void doAction(View v) {
                onBackPressed();
            }
        }, SportUtils.toString(R.string.detail), new BaseTitle.BaseAction() {
            @Override
            public View getView(Context context) {
                return initRightView();
            }

            @Override
            public void doAction(View v) {
            }
        });
    }

    /**
     * Cached: only the first call builds the layout, and later calls return the same view, so the
     * getters and the title share one ivShare and one ivRightRes.
     */
    private View initRightView() {
        if (mRightLayout != null) {
            return mRightLayout;
        }

        // 分享按钮
        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpFavorite =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lpFavorite.setMargins(0, 0, BaseTitle.ACTION_SPACE, 0);
        lpFavorite.gravity = Gravity.CENTER_VERTICAL;
        ivShare = new ImageView(context);
        ivShare.setImageResource(R.drawable.comu_post_detail_share_icon);
        mRightLayout.addView(ivShare, lpFavorite);
        // Method reference to onClickShare, which subclasses may override.
        ivShare.setOnClickListener(this::onClickShare);

        // 更多按钮
        LinearLayout.LayoutParams lpRightRes =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lpRightRes.setMargins(0, 0, BaseTitle.ACTION_SPACE, 0);
        lpRightRes.gravity = Gravity.CENTER_VERTICAL;
        ivRightRes = new ImageView(context);
        ivRightRes.setImageResource(R.drawable.people_more_black);
        // Extra vertical padding enlarges the touch area of the small more icon without changing
        // the icon itself.
        ivRightRes.setPadding(DisplayUtils.dp2px(4), DisplayUtils.dp2px(10), DisplayUtils.dp2px(4), DisplayUtils.dp2px(10));
        mRightLayout.addView(ivRightRes, lpRightRes);
        ivRightRes.setOnClickListener(this::onClickMoreMean);

        // Both buttons start INVISIBLE, which keeps their layout space, and getPostDetail makes
        // them visible only once a post has loaded.
        ivShare.setVisibility(View.INVISIBLE);
        ivRightRes.setVisibility(View.INVISIBLE);

        return mRightLayout;
    }

    /**
     * Share，后面逻辑放在了ComuShareUtils类中
     *
     * @see ComuShareUtils
     */
    private void share() {
        // The map gets post_id for type 3 or dynamic_id for type 4, and is empty for other types;
        // the same map is also passed to ComuShareUtils.share along with detail.
        Map<String, String> map = new HashMap<>();
        if (3 == list_type) {
            map.put("post_id", String.valueOf(post_id));
            MiguMonitor.onEvent("5010050", map);
        } else if (4 == list_type) {
            map.put("dynamic_id", String.valueOf(detail.id));
            MiguMonitor.onEvent("5010034", map);
        }
        ComuShareUtils.share(this, detail, list_type, map);
    }

    @Override
    protected Object getContentView() {
        return R.layout.comu_post_detail_activity;
    }

    @Override
    protected void initViewIDs() {
        // Binds the bottom bar views; the input bar is hidden so that no one can reply before the
        // reply list has loaded.
        xlist = (XListView) findViewById(R.id.xlist);
        tv_input = (TextView) findViewById(R.id.tv_input);
        mNal_post_detail = (NetworkAnomalyLayout) findViewById(R.id.nal_post_detail);
        ivFavorite = (ImageView) findViewById(R.id.iv_favorite);
        flComment = (FrameLayout) findViewById(R.id.fl_comment);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        flThumbsUp = (FrameLayout) findViewById(R.id.fl_thumbs_up);
        ivThumbsUp = (ImageView) findViewById(R.id.iv_thumbs_up);
        tvThumbsUpNum = (TextView) findViewById(R.id.tv_thumbs_up_num);
        layout_input = findViewById(R.id.layout_input);
        layout_input.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // The view-post event is logged with post_id as read from the intent, before any server id
        // has replaced it.
        Analy.onEvent("viewPost", "post_id", post_id);
        //可以在activity的初始化时将点击时间绑定到相应的view
        ivFavorite.setOnClickListener(this);
        flComment.setOnClickListener(this);
        flThumbsUp.setOnClickListener(this);

        tv_input.setOnClickListener(this);
        // 回复框设置为不可以长按
        tv_input.setLongClickable(false);

        // Built with getList_type(); getPostDetail later calls setListType(3) on it when the post
        // turns out to have a content_url.
        adapter = new ComuPostAdapter(getList_type());
        adapter.init(context);

        xListViewUtils = new XListViewUtils();
        // Refresh refetches the whole post, and getPostDetail's success then requests reply page
        // 0; load-more fetches only the given reply page.
        xListViewUtils.initList(xlist, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getPostDetail();
            }

            @Override
            public void onLoadMore(int page) {
                getReplyList(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(parent, view, position, id);
            }

            @Override
            public void onRefreshNoData() {
                // 处理评论显示
                if (null != nothing2) {
                    nothing2.show();
                }
            }

            @Override
            public void onShowData() {
                // 处理评论显示
                if (null != nothing2) {
                    nothing2.hide();
                }
            }

            // setData passes either the post bean, which becomes the post's own rows, or a reply
            // page, which becomes reply rows built against the current detail; any other object,
            // or null, converts to null.
            @Override
            public List<?> onConvertData(Object obj) {
                if (obj == null) {
                    return null;
                }
                if (obj instanceof ComuRealStuffPostBean) {
                    return ComuPostData.convert(((ComuRealStuffPostBean) obj), getList_type());
                }
                if (obj instanceof SpListResponse) {
                    return ComuPostData.convert(((SpListResponse) obj).list, detail);
                }
                return null;
            }
        });

        // 帖子已删除显示
        nothing_detail = new Nothing2(CommonPostDetailActivity.this);
        // The background colour and setClickable make the overlay cover the list and take its
        // touches while the deleted message is shown.
        nothing_detail.init(R.string.post_is_deleted, R.drawable.res_nothing_default);
        nothing_detail.getLayout().setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        nothing_detail.getLayout().setClickable(true);


        // 评论区无评论显示
        View footView =
                LayoutInflater.from(context).inflate(R.layout.dynamic_post_reply_none, null);
        // Measures the footer with unspecified size specs before it is attached.
        footView.measure(0, 0);
        View view = footView.findViewById(R.id.layout_nothing);
        // The minimum height is 70% of the screen height, so the empty-state footer fills most of
        // the screen; for example, 1920 px gives 1344 px.
        view.setMinimumHeight((int) (DimensionUtils.getScreenHeight() * 0.7));

        xlist.addFooterView(footView);
        nothing2 = new Nothing2(footView);
        // Text size is set in sp before init, so the empty-reply message renders at 14sp.
        nothing2.getTv_nothing().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nothing2.init(R.string.nothing_dynamic_post_reply, R.drawable.group_ico_no_comment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 收藏
            case R.id.iv_favorite:
                // 游客点击弹出登录框
                if (Comu.showDialogIfIsVisitor(context)) {
                    return;
                }
                // Only the analytics event depends on the list type; postCollect runs for every
                // type.
                switch (list_type) {
                    case 3:
                        Analy.onEvent("bbs_dry_details_collect", "bbs_dry_id", post_id);
                        break;
                    case 4:
                        Analy.onEvent("post_details_collect", "bbs_dry_id", post_id);
                        break;
                }

                postCollect();
                break;
            // 评论
            case R.id.fl_comment:
                // 直接跳转到评论区
                scrollToReplay();
                break;
            case R.id.fl_thumbs_up:
                // Thumbs-up needs the loaded post, because it reads detail.is_hits and
                // detail.hits_num.
                if (null == detail) {
                    return;
                }
                // 游客点击弹出登录框
                 if (Comu.showDialogIfIsVisitor(context)) {
                     return;
                 }
                switch (list_type) {
                    case 3:
                        Analy.onEvent("bbs_dry_details_good");
                        break;
                    case 4:
                        // 点赞
                        Analy.onEvent("bbs_post_good", "bbs_post_good_id", detail.id);
                        Analy.onEvent("addHits");
                        break;
                }

                // Thread analytics are sent only for posts that belong to a thread (thread_id not
                // 0).
                if (detail.thread_id != 0) {
                    Analy.onEvent("thread_post_hit", "thread_id", detail.thread_id);
                }

                // Toggle: is_hits 1 means the user has already liked the post, so action 0 removes
                // the like; any other value sends 1. This handler does not change the counter or
                // icon; those change only when a type-5 event for this post reaches
                // onEventMainThread.
                int action = 1;
                if (1 == detail.is_hits) {
                    action = 0;
                }

                ComuNet.addHits(detail.id, action, detail.hits_num);
                break;

            // 回复
            case R.id.tv_input:
                // 游客点击弹出登录框
                if (Comu.showDialogIfIsVisitor(context)) {
                    return;
                }
                // A null reply means the dialog writes a top-level comment on the post.
                showReplyDialog(null);
                break;

            default:
                break;
        }
    }

    /**
     * Guarded by the "collect" lock for this post_id; the request asks for the opposite of the
     * current is_collected, and each callback releases the lock so the next tap can send again.
     */
    private void postCollect() {

        if (ComuPosting.isContains("collect", post_id) ||
                detail == null) {
            return;
        }
        ComuPosting.addKey("collect", post_id);

        SpRequest request = ComuRequest.postCollectRequest(post_id, detail.is_collected != 1, 0);
        Request.post(context, request, new ResCallBack<ComuCollectResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
                ComuPosting.removeKey("collect", post_id);
            }

            @Override
            public void onSuccess(ComuCollectResponse response, String responseString) {
                // The server's action decides the new state (1 means collected, anything else
                // uncollected), rather than the value that was requested.
                int action = response.getAction();
                int is_collect = (action == 1) ? 1 : 0;

                showCollect(is_collect == 1);
                CpaHelper.comuCommon("user_collect", response.getPost_id(), response.getAction() == 1 ? 1 : 2);
                // 成功，关闭锁
                ComuPosting.removeKey("collect", post_id);
                // Stored after the UI update, so the next tap asks for the opposite state; for
                // example, after a collect, is_collected becomes 1 and the next request sends
                // false.
                detail.is_collected = is_collect;
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                Codes.Show(context, errCode);
                ComuPosting.removeKey("collect", post_id);
            }
        });
    }

    @Override
    protected void initData() {

        // Retry from the network-anomaly view refetches the post and starts the list's refresh
        // animation.
        mNal_post_detail.setOnClickRefreshListener(() -> {
            getPostDetail();
            xlist.startRefresh();
        });

        xlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The slide event is sent once per scroll, when the list comes to rest, and only
                // for list type 4.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (list_type == 4) {
                        Analy.onEvent("viewPost_slide", "post_id", post_id);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Page-view event keyed by the post_id from the intent.
        Map<String, String> map = new HashMap<>();
        map.put("dongtai_id", String.valueOf(post_id));
        MiguMonitor.onEvent("1049002", map);


    }

    /**
     * Subclasses may override this to fetch the post from another endpoint; getPostDetail sends
     * whatever it returns.
     */
    protected SpRequest getPostRequest() {
        return ComuRequest.getPostInfoRequest(post_id);
    }

    /**
     * On success, the order is: store detail, update the title buttons and bottom counters,
     * replace post_id, set share visibility and the enabled state, switch to type 3 when needed,
     * run the hook, then request reply page 0. The post's own rows enter the list only when that
     * reply request succeeds, or straight away for visitors.
     */
    private void getPostDetail() {

        SpRequest request = getPostRequest();
        Request.post(context, request, new ResCallBack<ComuRealStuffPostBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Stops the refresh indicator and shows the anomaly view with the HTTP status
                // code.
                nothing_detail.hide();
                xListViewUtils.stopXlist();
                mNal_post_detail.showNetworkAnomaly(statusCode, 1);
            }

            @Override
            public void onSuccess(ComuRealStuffPostBean response, String responseString) {
                nothing_detail.hide();
                // A null response changes nothing and does not request the reply list.
                if(response != null) {
                    detail = response;
                    showShareBtn();
                    showCollect(detail.is_collected == 1);
                    showMore();
                    showCommentAndThumbUp(detail);

                    // 用返回的帖子id更新post_id
                    post_id = detail.id;

                    // 控制帖子转发的功能
                    if (response.is_forward == 1 && response.src_is_del == 1) {
                        ivShare.setVisibility(View.INVISIBLE);
                    } else {
                        ivShare.setVisibility(View.VISIBLE);
                    }

                    ivRightRes.setVisibility(View.VISIBLE);
                    // check_code 1 enables replying, sharing and thumbs-up at full opacity; any
                    // other value disables all three and dims them to half opacity. This only sets
                    // the enabled state and does not undo the visibility chosen above.
                    if (detail.data.getCheck_code() == 1){
                        tv_input.setEnabled(true);
                        ivShare.setEnabled(true);
                        flThumbsUp.setEnabled(true);
                        tv_input.setAlpha(1f);
                        ivShare.setAlpha(1f);
                        flThumbsUp.setAlpha(1f);
                    }else {
                        tv_input.setEnabled(false);
                        flThumbsUp.setEnabled(false);
                        tv_input.setAlpha(0.5f);
                        flThumbsUp.setAlpha(0.5f);
                        ivShare.setEnabled(false);
                        ivShare.setAlpha(0.5f);
                    }
                    // 设置新帖子详情页
                    if (!TextUtils.isEmpty(detail.content_url)) {
                        list_type = 3;
                        adapter.setListType(list_type);
                        if (detail.roadbook != null) {
                            getBaseTitle().setTitle("路线详情");
                        } else {
                            getBaseTitle().setTitle(SportUtils.toString(R.string.realstuff_detail));
                            Map<String, String> map = new HashMap<>();
                            map.put("post_id", String.valueOf(detail.id));
                            MiguMonitor.onEvent("1049001", map);
                        }
                    }
                    onRequestResult();

                    getReplyList(0);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                xListViewUtils.stopXlist();
                // Error code 316009 shows the full-page deleted overlay; any other code hides it
                // and displays the code's message.
                if ("316009".equals(errCode)) {
                    nothing_detail.show();
                } else {
                    nothing_detail.hide();
                    Codes.Show(context, errCode);
                }
            }
        });
    }

    /**
     * Updates both bottom counters, then posts an SpBbsNoticeReloadEvent of type 1 carrying the
     * post id and browse count for other subscribers.
     */
    private void showCommentAndThumbUp(ComuRealStuffPostBean detail) {
        if (detail == null) {
            return;
        }
        refreshCommentNum(detail);
        refreshThumbUpNum(detail.hits_num, detail.is_hits);

        SpBbsNoticeReloadEvent.Data _event =
                new SpBbsNoticeReloadEvent.Data().setPost_id(String.valueOf(detail.id)).setBrowse_num(String.valueOf(detail.browse_num));
        SpBbsNoticeReloadEvent _allReloadEvent = new SpBbsNoticeReloadEvent().setType(1).setData(_event);
        EventBus.getDefault().post(_allReloadEvent);
    }

    private void showShareBtn() {
        ivShare.setVisibility(detail == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Visitors get no network request: load-more is turned off, page 0 shows only the post rows,
     * and the one-shot keyboard and scroll flags are applied here before returning.
     */
    private void getReplyList(final int page) {
        // 支持游客
        if (SPService.getUserService().isVisitor()) {// 游客，不请求网络，直接显示页面。
            xlist.setPullLoadEnable(false);
            xListViewUtils.stopXlist();

            if (page == 0) {
                xListViewUtils.setData(detail);
                // Page 0 sets this action value in the visitor path and in the network path alike.
                xListViewUtils.action = 1001;
                if (isShowKeyBoard) {
                    showReplyDialog(null);
                    isShowKeyBoard = false;
                }
            }
            if (page == 0 && isShowReply) {
                isShowReply = false;
                scrollToReplay();
            }
            return;
        }

        // mReplyOrder picks the sort order: 1 for newest, 0 for hottest.
        SpRequest request = ComuRequest.getReplyListRequest(post_id, page, mReplyOrder);
        Request.post(context, request, new ResCallBack<SpListResponse<ComuPostReplyBean>>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListViewUtils.stopXlist();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(SpListResponse<ComuPostReplyBean> datas, String responseString) {
                xListViewUtils.stopXlist();
                // Page 0 either resets the list to the post rows, or, after a sort change, keeps
                // everything up to the reply title and removes the rows below it. For example,
                // with the title at 5 and 9 rows, the loop runs for i = 6, 7 and 8, removing index
                // 6 three times and leaving rows 0 to 5.
                if (page == 0) {
                    if (!isOnlyRefreshReply) {
                        // 将帖子的信息显示到列表中
                        xListViewUtils.setData(detail);
                    }else {
                        isOnlyRefreshReply = false;
                        int mReplyTitleindex = getReplyTitleIndex();
                        int mCount = adapter.getCount();
                        for (int i = mReplyTitleindex + 1; i < mCount; i++) {
                            adapter.getList().remove(mReplyTitleindex + 1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    xListViewUtils.action = 1001;
                    if (isShowKeyBoard) {
                        showReplyDialog(null);
                        isShowKeyBoard = false;
                    }

                }

                // 将网络请求得到的数据显示到列表中
                xListViewUtils.setData(datas);
                layout_input.setVisibility(View.VISIBLE);

                // 无评论显示
                if (null != datas && datas.page == 0 && (datas.list == null ||
                        datas.list.size() == 0)) {
                    nothing2.show();
                } else {
                    nothing2.hide();
                }

                // Scrolling waits until the reply rows are in the list, so the reply title can be
                // found.
                if (page == 0 && isShowReply) {
                    isShowReply = false;
                    scrollToReplay();
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                xListViewUtils.stopXlist();
                Codes.Show(context, errCode);
            }
        });

    }

    /**
     * The author's own post hides the favorite button completely; for anyone else it is made
     * visible again before the icon is chosen.
     */
    protected void showCollect(boolean is_collect) {
        if (UserInfo.get().getUser_id() == detail.user_id) {
            ivFavorite.setVisibility(View.GONE);
            return;
        } else {
            if (ivFavorite.getVisibility() == View.GONE) {
                ivFavorite.setVisibility(View.VISIBLE);
            }
        }

        if (is_collect) {
            ivFavorite.setImageResource(R.drawable.comu_post_detail_collect_icon);
        } else {
            ivFavorite.setImageResource(R.drawable.comu_post_detail_uncollect_icon);
        }
    }


    /**
     * Makes the more button visible if it is GONE and swaps in the detail-page icon.
     */
    protected void showMore() {
        if (ivRightRes.getVisibility() == View.GONE) {
            ivRightRes.setVisibility(View.VISIBLE);
        }
        ivRightRes.setImageResource(R.drawable.comu_post_detail_more_icon);
    }

    /**
     * 显示更多操作弹出的菜单，包括删除and举报
     */
    protected void showMoreMenu() {
        dialog_menu = new AutoBottomMenuDialog(context);
        dialog_menu.addButtonView(getString(R.string.first_page));
        if (TextUtils.isEmpty(detail.content_url)) {
            if (detail.user_id == UserInfo.get().getUser_id()) {
                dialog_menu.addButtonView(SportUtils.toString(R.string.delete));
            } else {
                dialog_menu.addButtonView(SportUtils.toString(R.string.report));
            }
        }
        dialog_menu.addButtonView(SportUtils.toString(R.string.cancel));
        dialog_menu.setOnclickListener(v -> {
            dialog_menu.dismiss();
            switch (v.getId()) {
                case 0:
                    Intent localIntent = new Intent(context, HomeActivity.class);
                    // CLEAR_TOP brings an existing HomeActivity forward and finishes the
                    // activities above it, and the notify_type extra is set to 1.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    localIntent.putExtra("notify_type", 1);
                    startActivity(localIntent);
                    break;
                case 1:
                    if (TextUtils.isEmpty(detail.content_url)) {
                        if (detail.user_id == UserInfo.get().getUser_id()) {
                            // Deleting your own post asks for confirmation first; only onConfirm
                            // sends the request.
                            AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    deletePost();
                                }
                            }).setContentText(R.string.is_delete).show();
                        } else {
                            Analy.onEvent("post_details_more_report");
                            showReportMenu(null);
                        }
                    } else {
                        Analy.onEvent("post_details_more_cancel");
                    }
                    break;
                case 2:
                    Analy.onEvent("post_details_more_cancel");
                    break;
            }
        });
        dialog_menu.show();
    }

    /**
     * Guarded by the "deletepost" lock for this post_id; every callback closes the pending dialog
     * and releases the lock. On success it broadcasts event type 10 with the deleted id so other
     * screens can drop the post, then finishes this screen.
     */
    protected void deletePost() {

        if (ComuPosting.isContains("deletepost", post_id)) {
            return;
        }
        ComuPosting.addKey("deletepost", post_id);

        showPendingDialog(true);
        Request.post(context, ComuRequest.deletePostRequest(post_id),
                new ResCallBack<ComuPostDeleteResponse>() {
                    @Override
                    public void onFailure(int statusCode, String responseString,
                                          Throwable throwable) {
                        dismissPendingDialog();
                        ToastUtils.show(responseString);
                        ComuPosting.removeKey("deletepost", post_id);
                    }

                    @Override
                    public void onSuccess(ComuPostDeleteResponse datas, String responseString) {
                        dismissPendingDialog();
                        ComuPosting.removeKey("deletepost", post_id);
                        EventBus.getDefault().post(
                                new ComuEventBus((byte) 10).setPost_id(datas.getPost_id()));
                        CpaHelper.comuIssue(datas.getPost_id(), 2);
                        CommonPostDetailActivity.this.finish();
                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg) {
                        dismissPendingDialog();
                        Codes.Show(context, errCode);
                        ComuPosting.removeKey("deletepost", post_id);
                    }
                });

    }


    /**
     * 显示发帖子回帖子的对话框
     *
     * @param reply 被回复的评论，为null时为评论帖子
     */
    private void showReplyDialog(final ComuPostReplyBean reply) {
        switch (list_type) {
            case 3:
                Analy.onEvent("bbs_dry_publish", "post_id", post_id);
                Analy.onEvent("bbs_dry_details_review", "bbs_dry_id", post_id);
                break;
            case 4:
                Analy.onEvent("bbs_post_details_publish", "post_id", post_id);
                Analy.onEvent("post_details_reviewbutton", "post_id", post_id);
                break;
        }

        // Only posts inside a thread (thread_id not 0) log the thread reply event.
        if (detail != null && detail.thread_id != 0) {
            Analy.onEvent("thread_post_reply", "thread_id", detail.thread_id);
        }

        mReply = reply;
        if (dialog_reply == null) {
            dialog_reply = DialogUtils.getBottomDialog(context, R.layout.dynamic_reply);
            dialog_reply.setContentView(R.layout.dynamic_reply);
            // The dialog window resizes when the soft keyboard opens, so the input stays above it.
            dialog_reply.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            tv_cancel = (TextView) dialog_reply.findViewById(R.id.tv_cancel);
            tv_title = (TextView) dialog_reply.findViewById(R.id.tv_title);
            tv_send = (TextView) dialog_reply.findViewById(R.id.tv_send);
            et_content = (EditText) dialog_reply.findViewById(R.id.et_content);

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled for any non-empty raw text, including text that is only
                    // whitespace; postReply rejects that case later with a toast.
                    if (et_content.getText().toString().length() > 0) {
                        tv_send.setEnabled(true);
                    } else {
                        tv_send.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Cancelling with back or an outside touch also closes the keyboard.
            dialog_reply.setOnCancelListener(dialog -> {
                KeyBoardUtils.closeKeyBordDialog(et_content, context);
            });

            tv_cancel.setOnClickListener(v -> {
                if (mReply != null) {
                    switch (list_type) {
                        case 3:
                            Analy.onEvent("bbs_dry_details_reply_cacel");
                            break;
                        case 4:
                            Analy.onEvent("post_details_review_reply_cacel");
                            break;
                    }
                } else {
                    Analy.onEvent("post_details_reviewbutton_cacel");
                }

                dialog_reply.dismiss();
            });

            tv_send.setOnClickListener(v -> {
                if (mReply != null) {
                    switch (list_type) {
                        case 3:
                            Analy.onEvent("bbs_dry_details_reply_publish");
                            MiguMonitor.onEvent("1040009");
                            break;
                        case 4:
                            Analy.onEvent("post_details_review_reply_publish", "post_details_review_reply_publish_id", post_id);
                            Analy.onEvent("sendReply");
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("post_id", String.valueOf(post_id));
                            MiguMonitor.onEvent("1040009", hashMap);
                            break;
                    }
                } else {
                    Analy.onEvent("post_details_reviewbutton_publish", "post_details_reviewbutton_publish_id", post_id);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("post_id", String.valueOf(post_id));
                    MiguMonitor.onEvent("1040009", hashMap);
                }

                // The dialog is dismissed first, but et_content keeps its text, and postReply
                // reads it; the text is cleared only on success, so a failed send keeps the draft.
                dialog_reply.dismiss();
                postReply(mReply);
            });

        }


        // Replying to someone puts that user's nickname in the hint; a top-level comment uses the
        // generic title and hint.
        if (reply != null) {
            tv_title.setText(R.string.write_reply);
            et_content.setHint(FormatUtils.format(R.string.reply_user, reply.getNickname()));
        } else {
            tv_title.setText(R.string.write_comment);
            et_content.setHint(R.string.dynamic_comment_input);
        }

        dialog_reply.show();
        // The keyboard opens 200 ms later, after the dialog has been shown.
        et_content.postDelayed(() -> KeyBoardUtils.openKeyBordDialog(et_content, context), 200);
    }

    /**
     * Returns when the dialog has never been built. Every whitespace character, newlines included,
     * becomes a single space after trimming; for example, " a\nb " becomes "a b". Blank text and
     * anything over 140 characters after this normalization are rejected with a toast.
     */
    private void postReply(final ComuPostReplyBean reply) {
        if (et_content == null) {
            return;
        }
        String content = et_content.getText().toString().trim().replaceAll("\\s", " ");
        if (content.trim().length() == 0) {
            ToastUtils.showShortToast(context, R.string.comment_not_null);
            return;
        }
        if (content.length() > 140) {
            ToastUtils.showShortToast(context, R.string.comment_limit_140);
            return;
        }
        SpRequest request;
        final int finalReplyType;
        // A reply to a reply also sends that reply's post_pid and post_idx and is marked type 1; a
        // comment on the post is type 0.
        if (reply != null) {
            request = ComuRequest.postReplyRequest(post_id, reply.getPost_pid(),
                    reply.getPost_idx(), content);
            finalReplyType = 1;
        } else {
            request = ComuRequest.postReplyRequest(post_id, content);
            finalReplyType = 0;
        }
        Request.post(context, request, new ResCallBack<ComuPostReplyBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(ComuPostReplyBean datas, String responseString) {
                // On success the draft is cleared and the empty footer hidden, and the returned
                // bean is given the post id and reply type before it is broadcast.
                if (dialog_reply != null) {
                    dialog_reply.dismiss();
                    et_content.setText("");
                }
                nothing2.hide();
                // 给对象赋值 帖子的id
                datas.setPost_id(post_id);
                // 给对象赋值 回复的类型
                datas.setReply_type(finalReplyType);
                // 通知页面加入新的评论或回复
                if (0 == finalReplyType) {
                    EventBus.getDefault().post(
                            new ComuEventBus((byte) 8).setPost_id(post_id)
                                    .setPostBean(detail).setReply(datas));
                } else {
                    EventBus.getDefault().post(
                            new ComuEventBus((byte) 16).setPost_id(post_id)
                                    .setPostBean(detail).setReply(datas));
                }
                CpaHelper.comuComment(datas.getPost_pid());
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * 帖子回复列表中_item长按时，在页面底部弹出 回复post or 删除 or 举报 POST的选择
     */

    private void showReplyMenu(final ComuPostReplyBean reply) {
        if (reply == null) {
            return;
        }
        if (System.currentTimeMillis() - replyMenuTime < 1000) {
            return;
        }
        replyMenuTime = System.currentTimeMillis();
        mReply = reply;
        // Your own reply offers reply, delete and cancel; anyone else's offers reply, report and
        // cancel. In both cases ids 0, 1 and 2 follow that order.
        if (reply.getUser_id() == UserInfo.get().getUser_id()) {
            dialog_menu = new AutoBottomMenuDialog(context);
            dialog_menu.addButtonView(SportUtils.toString(R.string.reply));
            dialog_menu.addButtonView(SportUtils.toString(R.string.delete));
            dialog_menu.addButtonView(SportUtils.toString(R.string.cancel));
            dialog_menu.setOnclickListener(v -> {
                dialog_menu.dismiss();
                switch (v.getId()) {
                    case 0:
                        switch (list_type) {
                            case 3:
                                Analy.onEvent("bbs_dry_details_review_reply", "post_id", post_id);
                                break;
                            case 4:
                                Analy.onEvent("post_details_review_reply", "post_id", post_id);
                                break;
                        }

                        showReplyDialog(mReply);
                        break;
                    case 1:
                        // The reply's post_pid is the id to delete, and its reply count is passed
                        // on into the event.
                        deleteReply(post_id, mReply.getPost_pid(), mReply.getReplyCount());
                        break;
                    case 2:
                        break;
                }
            });
            dialog_menu.show();
        } else {
            dialog_menu = new AutoBottomMenuDialog(context);
            dialog_menu.addButtonView(SportUtils.toString(R.string.reply));
            dialog_menu.addButtonView(SportUtils.toString(R.string.report));
            dialog_menu.addButtonView(SportUtils.toString(R.string.cancel));
            dialog_menu.setOnclickListener(v -> {
                dialog_menu.dismiss();
                switch (v.getId()) {
                    case 0:
                        switch (list_type) {
                            case 3:
                                Analy.onEvent("bbs_dry_details_review_reply");
                                break;
                            case 4:
                                Analy.onEvent("post_details_review_reply");
                                break;
                        }
                        showReplyDialog(mReply);
                        break;
                    case 1:
                        showReportMenu(mReply);
                        break;
                    case 2:
                        break;
                }
            });
            dialog_menu.show();
        }
    }

    /**
     * Uses a single "reply" lock with a null id, so only one reply deletion can be pending at a
     * time, whatever post it belongs to. The parameter post_id shadows the field.
     */
    private void deleteReply(long post_id, long reply_id, final int hitsNum) {
        if (ComuPosting.isContains("reply", null)) {
            return;
        }

        showPendingDialog(true);
        ComuPosting.addKey("reply", null);

        SpRequest request = ComuRequest.deleteReplyRequest(post_id, reply_id);
        Request.post(context, request, new ResCallBack<ComuPostDeleteReplyResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
                ComuPosting.removeKey("reply", null);
            }

            @Override
            public void onSuccess(ComuPostDeleteReplyResponse datas, String responseString) {
                dismissPendingDialog();
                ComuPosting.removeKey("reply", null);

                // The success event carries a minimal bean with the post id, the deleted reply's
                // id and the count; onEventMainThread removes the row whose post_pid matches.
                ComuPostReplyBean reply = new ComuPostReplyBean();
                reply.setPost_id(datas.getPost_id());
                reply.setPost_pid(datas.getReply_id());
                reply.setReplyCount(hitsNum);
                EventBus.getDefault().post(new ComuEventBus((byte) 9).setPost_id(datas.getPost_id()).setPostBean(detail).setReply(reply));

            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                dismissPendingDialog();

                Codes.Show(context, errCode);
                ComuPosting.removeKey("reply", null);
            }
        });
    }


    /**
     * 显示举报原因菜单，reply为null时举报帖子，否则举报该回复
     *
     * @param reply
     */
    protected void showReportMenu(ComuPostReplyBean reply) {
        // 游客点击弹出登录框
        if (Comu.showDialogIfIsVisitor(context)) {
            return;
        }

        long reply_id = 0;
        if (reply != null) {
            reply_id = reply.getPost_pid();
        }

        // 判断有没有举报
        ComuReportModel reportModel = SQLite.select().from(ComuReportModel.class).where(
                ComuReportModel_Table.user_id.is((long) UserInfo.get().getUser_id()))
                .and(ComuReportModel_Table.post_id.is(post_id))
                .and(ComuReportModel_Table.reply_id.is(reply_id))
                .querySingle();
        // 已经举报,提示用户，并且退出该方法
        if (reportModel != null) {
            ToastUtils.show(R.string.comu_haved_report);
            return;
        }

        mReply = reply;
        dialog_menu = new AutoBottomMenuDialog(context);
        if (mReasons == null) {
            mReasons = getResources().getStringArray(R.array.reason);
        }
        // Reason buttons get ids 0 to length-1, and cancel gets id length; for example, with five
        // reasons, cancel is id 5, so "id < mReasons.length" sends a report only for a reason.
        for (String str : mReasons) {
            dialog_menu.addButtonView(str);
        }
        dialog_menu.addButtonView(SportUtils.toString(R.string.cancel));
        dialog_menu.setOnclickListener(v -> {
            dialog_menu.dismiss();
            int id = v.getId();
            if (id < mReasons.length) {
                postReport(mReply, id);
            }
        });
        dialog_menu.show();
    }

    // 举报帖子
    private void postReport(ComuPostReplyBean reply, int reasonid) {
        long reply_id = 0;
        if (reply != null) {
            reply_id = reply.getPost_pid();
        }

        showPendingDialog(true);
        final long finalReplyId = reply_id;
        Request.post(context, ComuRequest.postReport(post_id, reply_id, reasonid),
                new ResCallBack<Object>() {

                    @Override
                    public void onFailure(int statusCode, String responseString,
                                          Throwable throwable) {
                        dismissPendingDialog();
                        ToastUtils.show(responseString);
                    }

                    @Override
                    public void onSuccess(Object datas, String responseString) {
                        dismissPendingDialog();
                        ToastUtils.show(R.string.thanks_report);

                        ComuReportModel model = new ComuReportModel();
                        model.user_id = UserInfo.get().getUser_id();
                        model.post_id = post_id;
                        model.reply_id = finalReplyId;
                        model.save();

                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg) {
                        dismissPendingDialog();
                        Codes.Show(context, errCode);
                    }
                });
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true opts this screen into event delivery, which onEventMainThread and the
        // whole reply and hit update flow depend on.
        return true;
    }

    private void refreshCommentNum(ComuRealStuffPostBean bean) {
        if (bean == null) {
            return;
        }
        // Shows the formatted reply_num of the given bean; a null bean leaves the counter
        // unchanged.
        tvCommentNum.setText(SportUtils.formatReplys(bean.reply_num));
    }

    private void refreshThumbUpNum(ComuAddHitsResponse bean) {
        if (bean == null) {
            return;
        }
        // Uses the response's hit count as the new total and its action as the liked flag (1 means
        // liked).
        refreshThumbUpNum(bean.getHits_num(), bean.getAction());
    }

    /**
     * Updates the count text, badge background and icon, then sends a PostEntity with the post id,
     * liked flag and count through SpBus. post_id and the count are narrowed to int for that
     * entity.
     */
    private void refreshThumbUpNum(long zans, int isZan) {
        tvThumbsUpNum.setText(SportUtils.formatZans(zans));
        ViewCompat.setBackground(tvThumbsUpNum, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_oval_white, getTheme()));
        SportTreasureModel.PostEntity entity = new SportTreasureModel.PostEntity();
        entity.id = (int) post_id;
        if (isZan == 1) {
            entity.isHits = 1;
            entity.hitsNum = (int) zans;
            ivThumbsUp.setImageResource(R.drawable.comu_post_detail_like_icon);
        } else {
            entity.isHits = 0;
            entity.hitsNum = (int) zans;
            ivThumbsUp.setImageResource(R.drawable.comu_post_detail_unlike_icon);
        }
        SpBus.send(entity);
    }

    /**
     * 各种刷新页面的处理<br></br>
     * <br>
     * 添加点赞，评论成功后能够刷新页面
     *
     * @param event
     */
    public void onEventMainThread(ComuEventBus event) {

        // 处理以post为中心的相关事件
        ComuEventBus.onEventMainThread(adapter, event);


        // 事件对应的帖子id与页面的帖子ID不同，则不处理。
        if (event.getPost_id() != post_id) {
            return;
        }

        if (event.getType() == 11) {
            // 刷新评论量
            refreshCommentNum(event.getPostBean());
        } else if (5 == event.getType()) {
            // 添加帖子点赞
            refreshThumbUpNum(event.getAddHits());
        }

        // 添加或删除评论，刷新评论量
        if ((8 == event.getType()
                || 9 == event.getType()
                || 16 == event.getType() || 17 == event.getType())
                && detail != null) {
            refreshCommentNum(detail);
        }

        if (event.getType() == 6) {
            showReplyDialog(null);
        } else if (event.getType() == 7) {
            showReplyMenu(event.getReply());
        } else if (event.getType() == 5) {
            // 找到赞的位置 和 space的位置
            int hitsIndex = -1;
            int spaceIndex = -1;
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                ComuPostData pd = adapter.getItem(i);
                if (pd.getType() == 13) {
                    hitsIndex = i;
                    break;
                } else if (pd.getType() == 11) {
                    spaceIndex = i;
                }
            }
            // A like adds a hits row right after the space row when none exists, using row 0's
            // post bean. The current user is appended to hists_list only when no entry with that
            // user id is already there.
            if (event.getAddHits().getAction() == 1) {
                ComuPostData zd;
                if (hitsIndex == -1) {
                    zd = new ComuPostData(13, adapter.getItem(0).getPostBean());
                    adapter.getItems().add(spaceIndex + 1, zd);
                } else {
                    zd = adapter.getItem(hitsIndex);
                }
                ComuPostHitBean zan = new ComuPostHitBean();
                zan.setUser_id(event.getAddHits().getUser_id());
                zan.setAvatar_src(UserInfo.get().getAvatar_src());
                zan.setProfession(event.getAddHits().getProfession());
                // 添加允许点赞成功后响应v标记刷新界面
                zan.setV_url(event.getAddHits().getV_url());
                if (zd.getPostBean().hists_list == null) {
                    zd.getPostBean().hists_list = new ArrayList<>();
                }
                boolean found = false;
                for (ComuPostHitBean b : zd.getPostBean().hists_list) {
                    if (b.getUser_id() == zan.getUser_id()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    zd.getPostBean().hists_list.add(zan);
                }
            } else {
                // An unlike removes the first entry with the event's user id, and the whole hits
                // row goes once its list is empty.
                if (hitsIndex != -1) {
                    ComuPostData zd = adapter.getItem(hitsIndex);
                    for (ComuPostHitBean b : zd.getPostBean().hists_list) {
                        if (b.getUser_id() == event.getAddHits().getUser_id()) {
                            zd.getPostBean().hists_list.remove(b);
                            break;
                        }
                    }
                    if (zd.getPostBean().hists_list.size() == 0) {
                        adapter.getItems().remove(hitsIndex);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (event.getType() == 8) {
            // 在详情页中去改变评论数据
            int replyTitle_Index = getReplyTitleIndex();

            // With no reply title yet, one is appended at the end of the list using row 0's post
            // bean, and the empty footer is hidden, because this is the first comment.
            if (replyTitle_Index == -1) {
                // 先给replyTitle赋值 replyTitle
                ComuPostData td = new ComuPostData(14, adapter
                        .getItem(0).getPostBean());

                // 将replyTitle加入列表
                adapter.add(td);
                // 隐藏无评论时显示的图标
                nothing2.hide();
                replyTitle_Index = adapter.getCount() - 1;
            }

            // 给回复赋值 回复
            ComuPostData rd = new ComuPostData(15, event.getReply());
            rd.setPostBean(event.getPostBean());
            rd.getReply().setPost_id(event.getPost_id());

            // The new comment goes below any pinned replies (is_top 1) and above the first
            // unpinned one. For example, with the title at 4, pinned replies at 5 and 6 and an
            // unpinned one at 7, i ends at 7; the title row itself is not type 15, so it is
            // skipped.
            int i = replyTitle_Index + 1;
            int replyListCount = adapter.getCount();
            for (int j = replyTitle_Index; j < replyListCount; j++) {
                ComuPostData tmp = adapter.getItem(j);
                if (tmp.getType() == 15
                        && tmp.getReply().getIs_top() == 1) {
                    // 如果是置顶评论，继续往后找
                    i = j + 1;
                } else if (tmp.getType() == 15
                        && tmp.getReply().getIs_top() != 1) {
                    //如果不是置顶，将当前回复放在置顶评论之后
                    break;
                }
            }

            // 将评论插入容器中
            adapter.getItems().add(i, rd);
            // 通知刷新
            adapter.notifyDataSetChanged();

            // The selection adds the list's header count, and it runs 200 ms later so the list has
            // laid out the new row first.
            final int setSelection = i + xlist.getHeaderViewsCount();
            xlist.postDelayed(() -> xlist.setSelection(setSelection),
                    200);
        } else if (event.getType() == 9) {
            int replyTitle_Index = getReplyTitleIndex();
            // 当删除下第一层最后一个评论时
            if (replyTitle_Index != -1
                    && adapter.getItem(replyTitle_Index).getPostBean().reply_num == 0) {
                adapter.getItems().remove(replyTitle_Index);
                nothing2.show();
            }
            // Searches from the end and removes only the last row whose reply post_pid matches the
            // deleted id.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                ComuPostData can = adapter.getItem(i);
                if (can.getReply() != null
                        && event.getReply().getPost_pid() == can.getReply().getPost_pid()) {
                    adapter.getItems().remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (20 == event.getType()) {
            showReplyDialog(event.getReply());
        }
    }

    /**
     * 找到评论区标题的位置
     *
     * @return
     */
    private int getReplyTitleIndex() {
        int replyTitle_index = -1;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ComuPostData pd = adapter.getItem(i);
            if (pd.getType() == 14) {
                replyTitle_index = i;
                break;
            }
        }
        return replyTitle_index;
    }

    /**
     * 找到space的位置
     *
     * @return
     */
    private int getSpaceIndex() {
        int mSpaceindex = -1;
        int mCount = adapter.getCount();
        for (int i = mCount - 1; i >= 0; i--) {
            ComuPostData pd = adapter.getItem(i);
            if (pd.getType() == 11) {
                mSpaceindex = i;
                break;
            }
        }
        return mSpaceindex;
    }

    /**
     * Set from outside through setVideo; pause, stop and destroy are passed on to it when it is
     * not null.
     */
    JCVideoPlayerStandardList video_player;

    public void setVideo(JCVideoPlayerStandardList video_player) {
        this.video_player = video_player;
    }

    /**
     * Set through setWebView and released in onDestroy.
     */
    private WebViewHelper mWebViewHelper;

    public void setWebView(WebViewHelper webView) {
        this.mWebViewHelper = webView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != video_player) {
            video_player.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (video_player != null) {
            video_player.onStop();
        }
    }

    /**
     * 控制点击返回时停止视频
     */

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the screen stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }

        // Leaving with the post not collected broadcasts event 15 with the post id.
        if (detail != null && detail.is_collected != 1) {
            EventBus.getDefault().post(new ComuEventBus((byte) 15).setPost_id(detail.id));
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the video player, the web view helper and the adapter's resources before the
        // base class tears down.
        if (video_player != null) {
            video_player.onDestroy();
        }

        if (mWebViewHelper != null) {
            mWebViewHelper.onDestroy();
            mWebViewHelper = null;
        }

        if (null != adapter) {
            adapter.onActivityDestroy();
        }
        super.onDestroy();
    }

    /**
     * 滚动到评论区
     */
    private void scrollToReplay() {
        xlist.postDelayed(() -> {
            int mSpaceindex = getSpaceIndex();
            int mReplyTitleindex = getReplyTitleIndex();
            if (mReplyTitleindex != -1) {
                xlist.setSelection(mReplyTitleindex + xlist.getHeaderViewsCount());
            } else if (mSpaceindex != -1) {
                xlist.setSelection(adapter.getCount() - 1 + xlist.getHeaderViewsCount());
            }
        }, 200);
    }

    /**
     * Filter 1 sorts by newest (order 1) and filter 2 by hottest (order 0); the flag is set before
     * getReplyList(0) so that only the reply rows are replaced. Other values are ignored.
     */
    @Override
    public void onChangeFilter(int filterType) {
        switch (filterType) {
            case 1:
                mReplyOrder = 1;
                xlist.startRefresh();
                isOnlyRefreshReply = true;
                getReplyList(0);
                break;
            case 2:
                mReplyOrder = 0;
                xlist.startRefresh();
                isOnlyRefreshReply = true;
                getReplyList(0);
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, String> getOnEventExtra() {
        // Adds this screen's post_id to tracked events.
        Map<String, String> map = new HashMap<>();
        map.put("post_id", String.valueOf(post_id));
        return map;
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * 返回列表具体的类型
     */
    public abstract int getList_type();

}
