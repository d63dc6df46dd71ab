/*
 * Shows a live room that has not started yet: it parses the room JSON from the arguments, shows
 * the background, title, start time, host name and avatar and a recommendation list, and counts
 * down to the begin time. A Timer posts message 1 each second to a Handler, which decrements time
 * and redraws the countdown until time reaches zero, then cancels the timer. The follow icon sends
 * a follow or unfollow request. A successful reply updates isFollowed and the icon and posts a
 * LiveLuckdrawTaskEvent on EventBus. Tapping a recommendation opens its link through UriParser,
 * and close finishes the activity.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.live.apater.LiveLandscapeAdapter;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.utils.ShareLiveUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class LiveNotLandscapeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_back_src;
    private ListView listView;
    private TextView tv_count_down, tv_name, tv_flag, tv_start_time, tv_not_title;
    private RoundImageView riv_avatar;
    private RelativeLayout rl_flag, rl_live_basic;
    private LiveRoomResponse response;
    private Timer timer = new Timer();
    /**
     * Guards the single schedule call, because scheduling the same TimerTask twice throws
     * IllegalStateException.
     */
    private boolean timerStarted;
    private Handler handler = new LiveHandler(this);
    /**
     * Seconds until the broadcast begins, set to begintime minus present and reduced by one on
     * each handler tick.
     */
    private long time;
    private ImageView iv_share, iv_attention, iv_close;
    /**
     * 0 means not followed, and any other value counts as followed in initData and onClick. It
     * changes only after a successful follow reply.
     */
    private int isFollowed;
    private LiveRoomResponse.RoominfoBean roominfo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the live fragments, the view is inflated on every call. initView and initData
        // both read response, so it must be parsed first.
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_not_landscape, container, false);
        response = GsonUtils.toObject((String) getArguments().get("liveRoomResponse"), LiveRoomResponse.class);
        initView();
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        roominfo = response.roominfo;
        isFollowed = response.isfollow;
        listView = (ListView) layout_view.findViewById(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        iv_back_src =  (ImageView) layout_view.findViewById(R.id.iv_back_src);
        iv_share =  (ImageView) layout_view.findViewById(R.id.iv_share);
        iv_close =  (ImageView) layout_view.findViewById(R.id.iv_close);
        riv_avatar = (RoundImageView) layout_view.findViewById(R.id.riv_avatar);
        rl_live_basic = (RelativeLayout) layout_view.findViewById(R.id.rl_live_basic);
        rl_flag = (RelativeLayout) layout_view.findViewById(R.id.rl_flag);
        tv_flag = (TextView) layout_view.findViewById(R.id.tv_flag);
        tv_name = (TextView) layout_view.findViewById(R.id.tv_name);
        iv_attention =  (ImageView) layout_view.findViewById(R.id.iv_attention);
        tv_count_down = (TextView) layout_view.findViewById(R.id.tv_count_down);
        tv_start_time = (TextView) layout_view.findViewById(R.id.tv_start_time);
        tv_not_title = (TextView) layout_view.findViewById(R.id.tv_not_title);
    }

    @Override
    protected void initData() {
        DisplayUtil.display88(response.roominfo.cross_backimg_src, iv_back_src);

        // The timer is scheduled once for the fragment's lifetime even if initData runs again.
        if (!timerStarted) {
            timerStarted = true;
            timer.schedule(task, 0, 1000);
        }
        tv_not_title.setText(response.roominfo.live_title);
        // For begintime 1600 and present 1000 the countdown starts at 600. Each tick decrements
        // before drawing, so the first text shown is for 599.
        time = response.roominfo.begintime - response.present;
        tv_start_time.setText(
                SportUtils.format(R.string.live_start_time, SportUtils.toDate15(response.roominfo.begintime)));
        tv_name.setText(response.livehostInfo.nickname);
        tv_flag.setText(response.livehostInfo.getCall());
        DisplayUtil.displayHead(response.livehostInfo.avatar_addr, riv_avatar);

        // The icon is shown in both cases, and only the image reflects the follow state.
        if (response.isfollow == 0) {
            iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
            iv_attention.setVisibility(View.VISIBLE);
        } else {
            iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
            iv_attention.setVisibility(View.VISIBLE);
        }

        // Only the recommendation header is hidden for an empty list; the list still gets an
        // adapter.
        if (response.recommendinfo.isEmpty()) {
            rl_flag.setVisibility(View.GONE);
        }
        iv_attention.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        LiveLandscapeAdapter adapter = new LiveLandscapeAdapter(getContext(), response.recommendinfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's link string is parsed into a Uri and passed to UriParser with
                // the host activity.
                LiveRoomResponse.RecommendinfoBean item = (LiveRoomResponse.RecommendinfoBean) adapter.getItem(position);
                UriParser.parseUri(getActivity(), Uri.parse(item.link));
            }
        });
    }

    @Override
    protected void bindListener() {
    }


    /**
     * status 1 asks to follow the host and 0 to unfollow. The request carries the current user,
     * room and host ids.
     */
    private void setAttention(final int status) {
        DynamicActionRequest bean = new DynamicActionRequest();
        bean.userid = xUserInfo.getUser_id();
        bean.roomid = response.roominfo.roomid;
        bean.uid = response.roominfo.livehost_id;
        bean.action = status;
        Request.post(getContext(), bean, new ResCallBack<DynamicActionResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable exception) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicActionResponse response, String result) {
                // Inside this callback, response is the server reply and hides the room field of
                // the same name. Only actionResult 0 changes anything; any other result leaves the
                // icon and isFollowed unchanged.
                if (response != null) {
                    if (response.getActionResult() == 0 && status == 0) {// 取消成功
                        isFollowed = status;
                        iv_attention
                                .setImageResource(R.drawable.live_landspace_subscribe);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_dismiss);
                        // The event carries 0, the new follow state as a string ("0" here, "1"
                        // after a follow) and the current time in seconds.
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0,
                                String.valueOf(0), System.currentTimeMillis() / 1000));
                    } else if (response.getActionResult() == 0 && status == 1) {// 关注成功
                        isFollowed = status;
                        iv_attention
                                .setImageResource(R.drawable.live_landspace_subscribed);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_success);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0,
                                String.valueOf(1), System.currentTimeMillis() / 1000));
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(getContext(), code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                ShareLiveUtils.getLiveDialog(getContext(),
                        roominfo.share_title,
                        roominfo.share_description,
                        roominfo.share_url,
                        roominfo.share_img_src);
                break;
            case R.id.iv_attention: //关注
                // isFollowed changes only after a successful reply, so taps made before that reply
                // arrives send the same action again.
                if (isFollowed == 0) {
                    setAttention(1);
                } else {
                    setAttention(0);
                }
                break;
            case R.id.iv_close://关闭
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the queue is cleared, so no later scheduled run posts a
        // tick after the removal.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Touches no views on the Timer thread; it posts message 1 with a further 1000 ms
            // delay.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    private static class LiveHandler extends WeakHandler<LiveNotLandscapeFragment> {

        LiveHandler(LiveNotLandscapeFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(LiveNotLandscapeFragment liveFragment, Message msg) {
            // Message 1 is the only code handled. When time drops to 0 or below, the timer is
            // cancelled and the countdown text keeps its last value.
            if (msg.what == 1) {
                liveFragment.time--;
                if (liveFragment.time > 0) {
                    liveFragment.tv_count_down.setText(SportUtils.TimeConversions2(
                            (int) liveFragment.time,liveFragment.context));
                } else
                    liveFragment.timer.cancel();
            }
        }
    }


}
