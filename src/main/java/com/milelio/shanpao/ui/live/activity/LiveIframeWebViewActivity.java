/*
 * Hosts a live room whose stream plays in the inherited web view, with a host header, a follow
 * button and two tabs below it: chat and recommended rooms. receiveArgs parses the room JSON and
 * sets the stream URL, onCreate then builds the views and fills them, and onResume reports the
 * visit for the heat count. The chat tab adds or reuses two tagged fragments (chat list and input
 * panel), and the recommend tab hides them and shows the list. Rotation resizes the web view, and
 * on return to portrait the chat fragments come back if the chat tab was the last one chosen.
 */
package com.milelio.shanpao.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicLiveHotRequest;
import com.milelio.shanpao.ui.live.apater.LiveLandscapeAdapter;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.chatroom.InputPanelFragment;
import com.milelio.shanpao.ui.live.chatroom.LiveChatroomFragment;

import de.greenrobot.event.EventBus;

public class LiveIframeWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {
    private ListView listView;
    private RoundImageView riv_avatar;
    private TextView tv_flag;
    private TextView tv_name;
    private ImageView iv_attention;
    private ImageView iv_close;
    private TextView tv_chat;
    private TextView tv_recommend;
    private LiveRoomResponse liveRoomResponse;
    /**
     * Read by initDatas, onClick and setAttention as 0 for not following and any other value for
     * following; changed only after a successful follow call.
     */
    private int isFollowed;
    private View view_chat;
    private View view_recommend;
    private RelativeLayout rl_live_basic;
    private FrameLayout fl_chat;
    private UserInfo userInfo = UserInfo.get();
    /**
     * Set by the tab clicks so that onConfigurationChanged can restore the chat fragments when the
     * phone turns back to portrait.
     */
    private boolean isChatChecked;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }//如果必须要加载的话，创建一个TitleParams。否则 返回null

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initDatas writes into the views it finds. It also fires
        // the chat tab click, which reads liveRoomResponse, so receiveArgs must have parsed the
        // room by then.
        initViews();
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and the response is ignored.
        setHotNum();//增加热度
    }

    @Override
    public int setView() {
        return R.layout.activity_live_iframe;
    }

    private void showPortraitChatPanel(String roomId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks the fragment up by tag so repeated calls (each tab click and each return to
        // portrait) reuse one instance instead of adding duplicates.
        LiveChatroomFragment liveChatroomFragment = (LiveChatroomFragment) fragmentManager
                .findFragmentByTag("LiveChatroomFragment");
        Bundle bundle = new Bundle();
        bundle.putInt("chatroom_orientation", 3);
        bundle.putString("chatroom_id", roomId);
        // The login prompt flag is true for every user_show value except 2. The bundle only
        // reaches a newly created fragment, so a reused one keeps its first arguments.
        bundle.putBoolean("chatroom_user_login_show", liveRoomResponse.roominfo.user_show != 2);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.disallowAddToBackStack();
        if (liveChatroomFragment == null) {
            liveChatroomFragment = LiveChatroomFragment.getInstance(bundle);
        }
        // Adds into fl_chat only once, and after that the same transaction just shows it again.
        if (!liveChatroomFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_chat, liveChatroomFragment, "LiveChatroomFragment");
        }
        fragmentTransaction.show(liveChatroomFragment);
        // Allowing state loss lets this commit run from click and configuration callbacks even if
        // the activity's state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hidePortraitChatPanel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        LiveChatroomFragment liveChatroomFragment = (LiveChatroomFragment) fragmentManager
                .findFragmentByTag("LiveChatroomFragment");
        // Nothing to hide if the chat tab was never opened.
        if (liveChatroomFragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(liveChatroomFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showInputPanel(String roomId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) fragmentManager
                .findFragmentByTag("InputPanelFragment");
        Bundle bundle = new Bundle();
        bundle.putInt("chatroom_orientation", 3);
        bundle.putString("chatroom_id", roomId);
        // Same arguments as the chat fragment, so both fragments see the same room and login flag.
        bundle.putBoolean("chatroom_user_login_show", liveRoomResponse.roominfo.user_show != 2);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.disallowAddToBackStack();
        if (inputPanelFragment == null) {
            inputPanelFragment = InputPanelFragment.getInstance(bundle);
        }
        if (!inputPanelFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_chat_input_panel, inputPanelFragment, "InputPanelFragment");
        }
        fragmentTransaction.show(inputPanelFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideInputPanel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InputPanelFragment inputPanelFragment = (InputPanelFragment) fragmentManager
                .findFragmentByTag("InputPanelFragment");
        // A no-op until showInputPanel has added the fragment at least once.
        if (inputPanelFragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(inputPanelFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Keeps the server's follow state locally so the button can toggle without another lookup.
        isFollowed = liveRoomResponse.isfollow;
        //主播信息展示
        tv_name.setText(liveRoomResponse.livehostInfo.nickname);
        tv_flag.setText(liveRoomResponse.livehostInfo.getCall());
        DisplayUtil.displayHead(liveRoomResponse.livehostInfo.avatar_addr, riv_avatar);

        //关注
        if (isFollowed == 0) {
            iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
            iv_attention.setVisibility(View.VISIBLE);
        } else {
            iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
            iv_attention.setVisibility(View.VISIBLE);
        }

        //相关推荐
        if (liveRoomResponse.recommendinfo.size() == 0) {
            tv_recommend.setVisibility(View.GONE);
        }
        // Repeats the chat-selected colours that the tab click in initViews already set.
        tv_recommend.setTextColor(getResources().getColor(R.color.skin_text_primary));
        tv_chat.setTextColor(getResources().getColor(R.color.skin_high_light));
        final LiveLandscapeAdapter adapter = new LiveLandscapeAdapter(this, liveRoomResponse.recommendinfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's link is handed to UriParser, which decides the screen to open.
                LiveRoomResponse.RecommendinfoBean recommend = (LiveRoomResponse.RecommendinfoBean) adapter
                        .getItem(position);
                UriParser.parseUri(LiveIframeWebViewActivity.this,
                        Uri.parse(recommend.link));
            }
        });

        //h5直播
        mWebView.loadUrl(mLoadUrl);
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        // Made visible here but hidden again right away by the chat click below.
        listView.setVisibility(View.VISIBLE);
        riv_avatar = (RoundImageView) findViewById(R.id.riv_avatar);
        tv_flag = (TextView) findViewById(R.id.tv_flag);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        fl_chat = (FrameLayout) findViewById(R.id.fl_chat);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        view_chat = findViewById(R.id.view_chat);
        view_recommend = findViewById(R.id.view_recommend);
        rl_live_basic = (RelativeLayout) findViewById(R.id.rl_live_basic);

        iv_attention.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_recommend.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_chat.setVisibility(View.VISIBLE);
        // Runs the chat branch of onClick so the screen opens on the chat tab with both chat
        // fragments added.
        tv_chat.performClick();
        //h5直播播放区域16:9
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // In landscape, setLiveLandscape has set the height to fill the screen, so the
                // 16:9 rule must not overwrite it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }
                int width = mWebView.getWidth();
                // Integer division truncates before the multiply: a width of 1080 gives 1080 / 16
                // = 67, then 67 * 9 = 603 pixels tall.
                int height = width / 16 * 9;
                // This runs on every global layout in portrait, so the height keeps following the
                // current width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                mWebView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void receiveArgs(Intent localIntent) {
        super.receiveArgs(localIntent);
        if (localIntent.hasExtra("liveRoomResponse")) {
            // The room JSON is parsed only when the extra is present. Otherwise liveRoomResponse
            // stays null, and the later methods that read it would fail.
            liveRoomResponse = GsonUtils.toObject(getIntent().getExtras().getString("liveRoomResponse"), LiveRoomResponse.class);
            // The web view loads the room's stream URL instead of a URL passed by the caller.
            // initDatas loads it.
            mLoadUrl = liveRoomResponse.roominfo.livestreamurl;
        }
        // Set on every call, with or without the extra.
        hideHead=true;

    }
    /**
     * 关注或取消关注主播
     * @param status 0取消关注  1关注
     */
    private void setAttention(final int status) {
        // The signed-in user's id and token go with the host id, so the server knows who follows
        // whom.
        DynamicActionRequest mActionRequest = new DynamicActionRequest();
        mActionRequest.userId = userInfo.getUser_id();
        mActionRequest.userToken = userInfo.getUser_token();
        mActionRequest.uid = liveRoomResponse.roominfo.livehost_id;
        mActionRequest.action = status;
        Request.post(this, mActionRequest, new ResCallBack<DynamicActionResponse>() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the server's response text as the toast.
                ToastUtils.showShortToast(context, content);

            }

            @Override
            public void onSuccess(DynamicActionResponse response, String responseString) {
                if (response != null) {
                    // The icon, isFollowed and the event change only when the action result is 0.
                    // Any other result leaves the screen unchanged and shows nothing.
                    if (response.getActionResult() == 0 && status == 0) {
                        isFollowed = status;
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(LiveIframeWebViewActivity.this, R.string.live_subscription_dismiss);
                        // Announces the change on the default EventBus with the new state as "0"
                        // or "1" and the time in whole seconds (millis / 1000).
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(0), System.currentTimeMillis() / 1000));
                    } else if (response.getActionResult() == 0 && status == 1) {
                        isFollowed = status;
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(LiveIframeWebViewActivity.this, R.string.live_subscription_success);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(1), System.currentTimeMillis() / 1000));
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(LiveIframeWebViewActivity.this, code);
            }
        });
    }

    /**
     * 横竖屏切换的时候监听
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // In landscape the chat list is hidden and the web view takes the full height. The
                // input panel is left as it is.
                hidePortraitChatPanel();
                setLiveLandscape(RelativeLayout.LayoutParams.MATCH_PARENT);

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // Keeps the close button above the resized web view.
                iv_close.bringToFront();
                // 202.5 dp in pixels, e.g. 608 on a density of 3.0.
                setLiveLandscape(dip2px(this, 202.5f));
                // Hides first and then shows only if the chat tab was active, so the recommend tab
                // stays free of chat fragments after rotation.
                hidePortraitChatPanel();
                if (isChatChecked) {
                    showPortraitChatPanel(String.valueOf(liveRoomResponse.roominfo.roomid));
                    showInputPanel(String.valueOf(liveRoomResponse.roominfo.roomid));
                }
                break;
        }
    }

    /**
     * 横竖屏切换对布局高度修改
     *
     * @param height
     */
    private void setLiveLandscape(int height) {
        RelativeLayout.LayoutParams liveLayoutParams = (RelativeLayout.LayoutParams) mWebView
                .getLayoutParams();
        // Clears any margins so the web view sits flush at either height.
        liveLayoutParams.setMargins(0, 0, 0, 0);
        liveLayoutParams.height = height;
        liveLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(liveLayoutParams);
    }
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 202.5 dp at density 2.0
        // gives 405.5, which becomes 405.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attention:
                // The action sent is the opposite of the current state. isFollowed changes only
                // when the server answers, so a second tap before then sends the same action
                // again.
                if (isFollowed == 0) {
                    setAttention(1);
                } else {
                    setAttention(0);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_chat:
                tv_recommend.setTextColor(getResources().getColor(R.color.skin_text_primary));
                tv_chat.setTextColor(getResources().getColor(R.color.skin_high_light));
                // The chat tab swaps the recommend list for the chat container and moves the
                // underline to the chat tab.
                listView.setVisibility(View.GONE);
                fl_chat.setVisibility(View.VISIBLE);
                view_chat.setVisibility(View.VISIBLE);
                view_recommend.setVisibility(View.GONE);
                showPortraitChatPanel(String.valueOf(liveRoomResponse.roominfo.roomid));
                showInputPanel(String.valueOf(liveRoomResponse.roominfo.roomid));
                // Saved after the fragments are shown so that a later rotation back to portrait
                // brings them back.
                isChatChecked = true;
                break;
            case R.id.tv_recommend:
                tv_recommend.setTextColor(getResources().getColor(R.color.skin_high_light));
                tv_chat.setTextColor(getResources().getColor(R.color.skin_text_primary));
                view_chat.setVisibility(View.GONE);
                view_recommend.setVisibility(View.VISIBLE);
                fl_chat.setVisibility(View.GONE);
                // Hides both chat fragments rather than removing them, so switching back reuses
                // the same instances.
                hidePortraitChatPanel();
                hideInputPanel();
                isChatChecked = false;
                listView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * 请求直播间热度值
     */

    private void setHotNum() {
        DynamicLiveHotRequest request = new DynamicLiveHotRequest();
        // Only the room id is sent.
        request.roomid = liveRoomResponse.roominfo.roomid;
        Request.post(this, request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(Object o, String responseString) {

            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }

}
