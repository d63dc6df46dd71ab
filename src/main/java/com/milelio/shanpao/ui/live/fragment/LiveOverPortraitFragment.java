/*
 * Shows the screen at the end of a portrait live broadcast, built from a LiveRoomResponse JSON
 * string passed in the fragment arguments. onCreateView parses that string before calling initView
 * and then initData, and both of those read the parsed room, host and recommendation data.
 * initView also starts a request for the accumulated participant count, which fills its text view
 * later when the reply arrives. The follow button toggles a follow action on the server through
 * setAttention. The isFollowed field is seeded from the room data and is only changed after the
 * server reports result 0, and every later click reads it to pick the next action.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.apater.LivePortraitAdapter;
import com.milelio.shanpao.ui.live.bean.LiveRoomNumResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomRequest;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;

import de.greenrobot.event.EventBus;

public class LiveOverPortraitFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Parsed room data. It is null until onCreateView runs, and every other method here reads it.
     */
    private LiveRoomResponse response;
    private ImageView iv_close, iv_attention_portrait;
    private LinearLayout ll_bottom;
    private TextView tv_recommend_title, tv_people_num, tv_end_name, tv_end_flag;
    private RoundImageView riv_end_avatar;
    private RecyclerView h_listview;
    private ImageView iv_back_src;
    /**
     * 0 means the host is not followed and any other value means followed. It is seeded by
     * setLiveIsAttention and updated only inside the setAttention success callback.
     */
    private int isFollowed;// 是否关注主播

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout_view is inherited from BaseFragment. It must be assigned before initView because
        // every lookup there searches it.
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_over_portrait, container, false);
        // The arguments must hold a "liveRoomResponse" JSON string. Parsing happens first because
        // initView already reads response.roominfo.roomid through getPeopleNum.
        response = GsonUtils.toObject((String) getArguments().get("liveRoomResponse"), LiveRoomResponse.class);
        initView();
        // initData runs after initView because it writes into the views that initView looks up.
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        riv_end_avatar = layout_view.findViewById(R.id.riv_end_avatar);
        iv_close = layout_view.findViewById(R.id.iv_close);
        tv_end_name = layout_view.findViewById(R.id.tv_end_name);
        tv_end_flag = layout_view.findViewById(R.id.tv_end_flag);
        tv_recommend_title = layout_view.findViewById(R.id.tv_recommend_title);
        tv_people_num = layout_view.findViewById(R.id.tv_people_num);
        ll_bottom = layout_view.findViewById(R.id.ll_bottom);
        h_listview = layout_view.findViewById(R.id.h_listview);
        iv_back_src = layout_view.findViewById(R.id.iv_back_src);
        iv_attention_portrait = layout_view.findViewById(R.id.iv_attention_portrait);
        iv_close.setOnClickListener(this);
        iv_attention_portrait.setOnClickListener(this);
        // Recommendations scroll horizontally in h_listview.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h_listview.setLayoutManager(layoutManager);
        // The count request starts during view creation, and tv_people_num stays unset until
        // onSuccess arrives.
        getPeopleNum();
    }

    @Override
    protected void initData() {
        // recommendinfo must be non-null. An empty list hides the whole bottom block, and
        // otherwise the section title comes from the first recommendation.
        if (response.recommendinfo.isEmpty()) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            tv_recommend_title.setText(response.recommendinfo.get(0).title);
        }
        DisplayUtil.display88(response.roominfo.vertical_backimg_src, iv_back_src);
        DisplayUtil.displayHead(response.livehostInfo.avatar_addr, riv_end_avatar);
        tv_end_name.setText(response.livehostInfo.nickname);
        tv_end_flag.setText(response.livehostInfo.getCall());
        // The adapter receives the same list that was checked above, so an empty list yields an
        // empty, hidden row.
        LivePortraitAdapter adapter = new LivePortraitAdapter(context, response.recommendinfo);
        h_listview.setAdapter(adapter);
        adapter.setOnItemClickListener(new LivePortraitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, LiveRoomResponse.RecommendinfoBean recommendinfoBean) {
                // The tapped item's link string is turned into a Uri and handed to UriParser for
                // navigation.
                UriParser.parseUri(getActivity(), Uri.parse(recommendinfoBean.link));
            }
        });

        // Runs last so the follow icon reflects response.isfollow once the views exist.
        setLiveIsAttention();
    }

    /**
     * 获取累计参与人数
     */
    private void getPeopleNum() {
        LiveRoomRequest request = new LiveRoomRequest();
        // The "accumulate" option together with the room id asks the server for this room's total
        // participant count.
        request.opt = "accumulate";
        request.roomid = response.roominfo.roomid;
        Request.post(getActivity(), request, new ResCallBack<LiveRoomNumResponse>() {
            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(getActivity(), code);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(LiveRoomNumResponse response, String responseString) {
                if (response != null) {
                    // The person value is inserted into the live_people_num format string.
                    tv_people_num.setText(SportUtils.format(R.string.live_people_num, response.person));
                }
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_attention_portrait:
                // Sends the opposite of the current state. For example, isFollowed 0 calls
                // setAttention(1), and isFollowed 1 calls setAttention(0).
                if (isFollowed == 0) {
                    setAttention(1);
                } else {
                    setAttention(0);
                }
                break;
        }
    }

    /**
     * 根据房间信息设置关注状态
     */
    private void setLiveIsAttention() {
        isFollowed = response.isfollow;
        if (isFollowed == 0) {
            iv_attention_portrait.setImageResource(R.drawable.live_landspace_subscribe);
        } else {
            iv_attention_portrait.setImageResource(R.drawable.live_landspace_subscribed);
        }
    }

    /**
     * 直播间提交用户对直播的关注情况
     */
    private void setAttention(final int status) {
        DynamicActionRequest bean = new DynamicActionRequest();
        // userid is the signed-in user from the inherited xUserInfo, uid is the host's id, and
        // action is the requested follow state, 1 or 0.
        bean.userid = xUserInfo.getUser_id();
        bean.roomid = response.roominfo.roomid;
        bean.uid = response.roominfo.livehost_id;
        bean.action = status;
        Request.post(getContext(), bean, new ResCallBack<DynamicActionResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicActionResponse response, String responseString) {
                if (response != null) {
                    // Only action result 0 changes the icon and shows a toast. Any other result
                    // leaves the icon, isFollowed and the UI as they were.
                    if (response.getActionResult() == 0 && status == 0) {
                        iv_attention_portrait.setImageResource(R.drawable.live_landspace_subscribe);
                        ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_dismiss);
                        // Posts the new state as the string "0" (unfollow) or "1" (follow),
                        // together with the current time in whole seconds since the epoch.
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(0), System.currentTimeMillis() / 1000));
                    } else if (response.getActionResult() == 0 && status == 1) {
                        iv_attention_portrait.setImageResource(R.drawable.live_landspace_subscribed);
                        ToastUtils.showCenterShortToast(getContext(), R.string.live_subscription_success);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(1), System.currentTimeMillis() / 1000));
                    }
                    // Stored only when the action result is 0, so the next click
                    // sends the opposite of status.
                    if (response.getActionResult() == 0) {
                        isFollowed = status;
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                // Server error codes are shown through Codes.Show, and the message text is not
                // used.
                Codes.Show(getContext(), code);
            }
        });

    }

}
