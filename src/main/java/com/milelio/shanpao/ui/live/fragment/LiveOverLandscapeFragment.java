/*
 * Shows the screen for a live room that has ended, rebuilt from the same JSON argument: host card,
 * room title, background, a total viewer count and a list of recommended rooms. onCreateView
 * requests portrait orientation and then runs initView and initData. These start two asynchronous
 * posts, one with opt "accumulate" for the viewer count and one for room data whose isfollow sets
 * the follow icon. Tapping the follow icon toggles isFollowed through setAttention, which changes
 * the icon only after the server reports success and then posts an event.
 */
package com.milelio.shanpao.ui.live.fragment;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicActionResponse;
import com.milelio.shanpao.ui.live.apater.LiveLandscapeAdapter;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;
import com.milelio.shanpao.ui.live.bean.LiveRoomNumResponse;
import com.milelio.shanpao.ui.live.bean.LiveRoomRequest;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;

import de.greenrobot.event.EventBus;

/**
 *
 * 直播结束 横屏
 */
public class LiveOverLandscapeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Parsed in onCreateView from the "liveRoomResponse" argument; it supplies the room id for all
     * three requests and the host, title and recommendation data shown on screen.
     */
    private LiveRoomResponse response;
    private RelativeLayout rl_live_basic;
    private RoundImageView riv_avatar;
    private TextView tv_name;
    private TextView tv_flag;
    private ImageView iv_attention;
    private ImageView iv_close;
    private TextView tv_over_title;
    /**
     * 0 means not following; it is seeded from the argument's isfollow in initView and changed
     * only by a successful setAttention, and onClick reads it to pick the action.
     */
    private int isFollowed;
    private TextView tv_over_count;
    private ListView listView;
    private RelativeLayout rl_flag;
    private ImageView iv_back_src;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The requested orientation applies to the whole hosting activity, not only this fragment,
        // and is set before the layout is inflated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layout_view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_over_landscape,container,false);
        // If getArguments() is null this line throws, and a null parse result makes initView throw
        // on its first line.
        response = GsonUtils.toObject((String) getArguments().get("liveRoomResponse"), LiveRoomResponse.class);
        initView();
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        // Read before any request, so onClick has a state to toggle even before the room request
        // returns.
        isFollowed = response.isfollow;
        listView = (ListView) layout_view.findViewById(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        riv_avatar = (RoundImageView) layout_view.findViewById(R.id.riv_avatar);
        tv_flag = (TextView) layout_view.findViewById(R.id.tv_flag);
        tv_name = (TextView) layout_view.findViewById(R.id.tv_name);
        iv_attention = (ImageView) layout_view.findViewById(R.id.iv_attention);
        iv_close = (ImageView) layout_view.findViewById(R.id.iv_close);
        iv_back_src = (ImageView) layout_view.findViewById(R.id.iv_back_src);
        rl_live_basic = (RelativeLayout) layout_view.findViewById(R.id.rl_live_basic);
        rl_flag = (RelativeLayout) layout_view.findViewById(R.id.rl_flag);
        tv_over_title = (TextView) layout_view.findViewById(R.id.tv_over_title);
        tv_over_count = (TextView) layout_view.findViewById(R.id.tv_over_count);
        iv_attention.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Starts the viewer-count request while the views are being set up; tv_over_count is
        // filled when the answer arrives.
        getPeopleNum();
    }

    @Override
    protected void initData() {
        // Fires a fresh room request; the follow icon is set only from that answer, not from the
        // argument data.
        setLiveIsAttention();
        tv_over_title.setText(response.roominfo.live_title);
        tv_name.setText(response.livehostInfo.nickname);
        tv_flag.setText(response.livehostInfo.getCall());
        DisplayUtil.displayHead(response.livehostInfo.avatar_addr,riv_avatar);
        DisplayUtil.display88(response.roominfo.cross_backimg_src, iv_back_src);

        // With no recommendations the label row rl_flag is hidden, but the list still gets its
        // adapter below.
        if (response.recommendinfo.isEmpty()){
            rl_flag.setVisibility(View.GONE);
        }
        final LiveLandscapeAdapter adapter = new LiveLandscapeAdapter(getContext(),response.recommendinfo);
        listView.setAdapter(adapter);
        // Each item is fetched back from the adapter by position, cast to RecommendinfoBean, and
        // its link is opened through UriParser.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LiveRoomResponse.RecommendinfoBean item = (LiveRoomResponse.RecommendinfoBean) adapter.getItem(position);
                UriParser.parseUri(getActivity(), Uri.parse(item.link));
            }
        });
    }

    /**
     * Posts a LiveRoomRequest with only roomid set and reads isfollow from the LiveRoomResponse it
     * returns.
     */
    private void setLiveIsAttention() {
        LiveRoomRequest request = new LiveRoomRequest();
        request.roomid = response.roominfo.roomid;
        Request.post(getContext(), request, new ResCallBack<LiveRoomResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(getContext(),responseString);
            }

            @Override
            public void onSuccess(LiveRoomResponse response, String responseString) {
                if (response != null){
                    // 0 shows the subscribe icon and anything else the subscribed icon; a null
                    // answer leaves the icon as it is.
                    if (response.isfollow == 0){
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
                        iv_attention.setVisibility(View.VISIBLE);
                    }else {
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
                        iv_attention.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getContext(),code);
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    /**
     * Uses the same request type with opt set to "accumulate" to get a LiveRoomNumResponse, whose
     * person field fills the live_people_num string.
     */
    private void getPeopleNum() {
        LiveRoomRequest request = new LiveRoomRequest();
        request.opt = "accumulate";
        request.roomid = response.roominfo.roomid;
        Request.post(getActivity(), request, new ResCallBack<LiveRoomNumResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures show the server's response text as a toast, and error codes are shown
                // through Codes.Show.
                ToastUtils.showShortToast(context,responseString);
            }

            @Override
            public void onSuccess(LiveRoomNumResponse response, String responseString) {
                if (response != null){
                    tv_over_count.setText(SportUtils.format(R.string.live_people_num,response.person));
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getActivity(),code);
            }
        });
    }

    /**
     * status 1 follows the host and 0 unfollows; the request carries the user id, the room id and
     * the host id.
     */
    private void setAttention(final int status){
        DynamicActionRequest bean = new DynamicActionRequest();
        bean.userid = xUserInfo.getUser_id();
        bean.roomid = response.roominfo.roomid;
        bean.uid = response.roominfo.livehost_id;
        bean.action = status;
        Request.post(getContext(), bean, new ResCallBack<DynamicActionResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context,responseString);
            }
            @Override
            public void onSuccess(DynamicActionResponse response, String responseString) {
                // Only an action result of 0 is applied: isFollowed, the icon and a toast switch
                // to the new state, and a LiveLuckdrawTaskEvent carries the state as "0" or "1"
                // with the current epoch seconds. Any other result, or a null response, changes
                // nothing.
                if (response != null){
                    if (response.getActionResult()== 0 && status == 0){
                        isFollowed = status;
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribe);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(),R.string.live_subscription_dismiss);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(0), System.currentTimeMillis() / 1000L));
                    }else if (response.getActionResult()==0 && status == 1){
                        isFollowed = status;
                        iv_attention.setImageResource(R.drawable.live_landspace_subscribed);
                        iv_attention.setVisibility(View.VISIBLE);
                        ToastUtils.showCenterShortToast(getContext(),R.string.live_subscription_success);
                        EventBus.getDefault().post(new LiveLuckdrawTaskEvent(0, String.valueOf(1), System.currentTimeMillis() / 1000L));
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(getContext(),code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close and attention icons have listeners, and any other id falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.iv_attention:
                // When not following, a click sends 1 to follow; any other value sends 0 to
                // unfollow.
                if (isFollowed == 0){
                    setAttention(1);
                }else{
                    setAttention(0);
                }
                break;
        }
    }
}
