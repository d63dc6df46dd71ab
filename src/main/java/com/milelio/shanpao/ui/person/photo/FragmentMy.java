/*
 * Shows the signed-in user's personal page: avatar, name, id, follow and fan counts, wallet
 * balance, step and distance totals, the area from cached air-quality data, and markers for unread
 * messages and new friends. onCreateView finds the views, fills them from the stored user info and
 * starts two server requests whose callbacks write their results into the views; onResume repeats
 * the profile part. The totals are also reloaded when an EventBus event flags an update, and the
 * markers are redrawn when an "unread_num" broadcast arrives. onClick sends each tapped item to
 * its screen, an auth step or a QR request, mostly logging analytics events first.
 */
package com.milelio.shanpao.ui.person.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.response.GetAirQualityResponse;
import com.milelio.shanpao.thirdauth.OnAuthListener;
import com.milelio.shanpao.thirdauth.QQAuthUtils;
import com.milelio.shanpao.thirdauth.WXHealthUtils;
import com.milelio.shanpao.ui.equip.EquipManageActivity;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.groups.group.myag.GroupMyAGActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;
import com.milelio.shanpao.ui.motion.motionresult.TodaySportChart;
import com.milelio.shanpao.ui.person.MyDynamicActivity;
import com.milelio.shanpao.ui.person.bean.MyCenterRequestBean;
import com.milelio.shanpao.ui.person.bean.MyCenterResponseBean;
import com.milelio.shanpao.ui.person.bean.getUserSportSumBean;
import com.milelio.shanpao.ui.person.bean.getUserSportSumReq;
import com.milelio.shanpao.ui.person.contact.AddFriendActivity;
import com.milelio.shanpao.ui.person.contact.ContactActivity;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.milelio.shanpao.ui.setting.MySetActivity;
import com.milelio.shanpao.ui.setting.QQHealthSyncDataActivity;
import com.milelio.shanpao.ui.wallet.change.MyWalletActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every clickable view, whether wired in initView or
 * bindListener, goes through the single switch in onClick.
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener {
    private RoundImageView my_img_user;
    private ImageView my_img_news;
    private TextView my_tv_name, my_tv_attention, my_tv_address, tv_my_id;
    private TextView my_tv_jogging, my_tv_run, my_tv_riding;
    private MenuItem my_rl_sports_records, my_rl_wall, my_rl_group, my_rl_dynamic, my_rl_friend, my_rl_equipment, my_rl_add_friend,my_demo;

    private MenuItem my_rl_human_service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with EventBus is what lets onEventMainThread receive MyDateUpdateEvents;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            super.onCreate(savedInstanceState);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_view is a standalone root and the container's layout
        // params are not applied to it here.
        layout_view = inflater.inflate(R.layout.fragment_my, null);
        // Order matters: initView must find the views first, because initData (through news and
        // the text setters) and bindListener both use those fields.
        initView();
        initData();
        bindListener();
        // The receiver redraws the unread markers each time an "unread_num" broadcast arrives; it
        // is unregistered again in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("unread_num"));
        return layout_view;
    }

    @Override
    protected void initView() {
        // Views that are not kept in fields get their listener here; the ones held in fields are
        // wired later in bindListener.
        layout_view.findViewById(R.id.my_tv_name).setOnClickListener(this);
        layout_view.findViewById(R.id.my_img_setting).setOnClickListener(this);
        layout_view.findViewById(R.id.my_rl_setting).setOnClickListener(this);
        layout_view.findViewById(R.id.my_rl_wx_rank).setOnClickListener(this);
        layout_view.findViewById(R.id.my_rl_qq_healthy).setOnClickListener(this);


        my_img_news = (ImageView) layout_view.findViewById(R.id.my_img_news);
        my_img_user = (RoundImageView) layout_view.findViewById(R.id.my_img_user);
        my_tv_name = (TextView) layout_view.findViewById(R.id.my_tv_name);
        my_tv_attention = (TextView) layout_view.findViewById(R.id.my_tv_attention);
        my_tv_address = (TextView) layout_view.findViewById(R.id.my_tv_address);
        my_tv_jogging = (TextView) layout_view.findViewById(R.id.my_tv_jogging);
        my_tv_run = (TextView) layout_view.findViewById(R.id.my_tv_run);
        my_tv_riding = (TextView) layout_view.findViewById(R.id.my_tv_riding);
        my_rl_sports_records = (MenuItem) layout_view.findViewById(R.id.my_rl_sports_records);
        my_rl_wall = (MenuItem) layout_view.findViewById(R.id.my_rl_wall);
        my_rl_group = (MenuItem) layout_view.findViewById(R.id.my_rl_group);
        my_rl_dynamic = (MenuItem) layout_view.findViewById(R.id.my_rl_dynamic);
        my_rl_friend = (MenuItem) layout_view.findViewById(R.id.my_rl_friend);
        my_rl_equipment = (MenuItem) layout_view.findViewById(R.id.my_rl_equipment);
        my_rl_add_friend = (MenuItem) layout_view.findViewById(R.id.my_rl_add_friend);
        tv_my_id = (TextView) layout_view.findViewById(R.id.tv_my_id);

        layout_view.findViewById(R.id.my_rl_human_service).setOnClickListener(this);

        DisplayUtil.displayHead(xUserInfo.getAvatar_src(), my_img_user);
    }

    @Override
    protected void initData() {
        // news reads the counts kept as statics on HomeActivity, so the markers are correct from
        // the first draw, before any broadcast arrives.
        news();
        if (xUserInfo != null) {
            DisplayUtil.displayHead(xUserInfo.getAvatar_src(), my_img_user);
            String name = xUserInfo.getNick_name();
            my_tv_name.setText(name);
            tv_my_id.setText(String.format(getString(R.string.user_id), xUserInfo.getUser_id()));
        } else {
            Generict.ToastShort(context, R.string.incorrect_user_information);
        }
        // The two requests are independent and each callback fills only its own views, so the
        // order in which they finish does not matter.
        getMyDate();
        getThreeDate();
        getCity();
    }

    private void getCity() {
        // Reads the cached air-quality response under this key and parses it with GsonTool; when
        // no entry exists the address keeps its current text.
        Cache cache = CacheDBHelper.getDB("tianqi");
        if (cache != null) {
            GetAirQualityResponse bean = GsonTool.toObject(cache.getResult(), GetAirQualityResponse.class);
            my_tv_address.setText(bean.getArea());
        }
    }

	/*注册 监听 为了可以从后台更新 3个数据*/

    public void onEventMainThread(MyDateUpdateEvents is_update) {
        // Only a true flag reloads the three totals; events carrying false are ignored.
        if (is_update.is_update) {
            getThreeDate();
        }
    }

    private void getThreeDate() {
        // Builds the sum request from the current user's id and token; the response carries the
        // step count and the riding and running distances.
        getUserSportSumReq bean = new getUserSportSumReq();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        Request.post(context, bean, new ResCallBack<getUserSportSumBean>() {

            @Override
            public void onSuccess(getUserSportSumBean o, String responseString) {
                if (o != null) {
                    // Steps are placed into a string resource, while both distances are turned
                    // into kilometre text by SportUtils.toKMUnits.
                    my_tv_run.setText(SportUtils.format(R.string.steps, String.valueOf(o.getStep_numbers())));
                    my_tv_riding.setText(SportUtils.toKMUnits(o.getRiding_mileages()));
                    my_tv_jogging.setText(SportUtils.toKMUnits(o.getRun_mileages()));
                }
            }

            // Server error codes are ignored here, so the totals keep whatever text they showed
            // before.
            @Override
            public void onErrCode(String code, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }
        });
    }

    private void getMyDate() {
        MyCenterRequestBean bean = new MyCenterRequestBean();
        // The cmd and opt values select the page-info call that returns wallet, follow and fan
        // numbers.
        bean.setCmd("UserCenter");
        bean.setOpt("getPageInfo");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        Request.post(context, bean, new ResCallBack<MyCenterResponseBean>() {

            @Override
            public void onSuccess(final MyCenterResponseBean bean, String responseString) {
                // Posting to the main looper keeps these view updates on the UI thread, whatever
                // thread the callback arrives on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean leaves the balance and the follow text unchanged.
                        if (bean != null) {
                            // The wallet number goes through SportUtils.toCash before it is placed
                            // into the balance string shown on the wallet item.
                            my_rl_wall.setRightText(SportUtils.format(R.string.balance, SportUtils.toCash(bean.getWallet_num())));
                            my_tv_attention.setText(SportUtils.format(R.string.attention_and_fans, bean.getFollow_num(), bean.getFun_num()));

                        }

                    }
                });

            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Shows the message of the code, as the QR request below does.
                Codes.Show(context, code);
            }

            // Network failures are silent; the previous balance and counts stay on screen.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    protected void bindListener() {
        my_img_user.setOnClickListener(this);
        my_rl_sports_records.setOnClickListener(this);
        my_rl_wall.setOnClickListener(this);
        my_rl_group.setOnClickListener(this);
        my_rl_dynamic.setOnClickListener(this);
        my_rl_friend.setOnClickListener(this);
        my_rl_equipment.setOnClickListener(this);
        my_rl_add_friend.setOnClickListener(this);
        my_img_news.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id wired in initView or bindListener; ids with no case fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.my_rl_sports_records:
                UmengAnaly.onEvent(context, "me_record");
                Analy.onEvent(context, "record");
                Intent intent = new Intent(context, TodaySportChart.class);
                startActivity(intent);
                break;
            case R.id.my_rl_wall:
                UmengAnaly.onEvent(context, "me_wallet");
                Analy.onEvent(context, "wallet");
                Generict.JumpTo(context, MyWalletActivity.class);
                break;
            case R.id.my_rl_group:
                Generict.JumpTo(context, GroupMyAGActivity.class);
                break;
            case R.id.my_rl_dynamic:
                UmengAnaly.onEvent(context, "me_mypost");
                Analy.onEvent(context, "blogs");
                Generict.JumpTo(context, MyDynamicActivity.class);
                break;

            case R.id.my_rl_wx_rank:
                // Without WeChat installed only a toast is shown: no dialog opens and no request
                // is sent.
                if (!ShareSDKUtils.isApkInstalledWx(getActivity())) {
                    ToastUtil.show(getString(R.string.please_Installation_wx));
                    return;
                }
                // The progress dialog opened here is closed first in each of the three callbacks
                // below.
                showProgressDialog(context, false);
                RequestParams params = new RequestParams("Qr", "getWxQrcode");
                Request.post(ShanPaoApplication.getInstance(), params, new ResCallBack() {
                    @Override
                    public void onSuccess(Object o, String responseString) {
                        closeProgressDialog();
                        try {
                            JSONObject jo = new JSONObject(responseString);
                            JSONObject paramsJo = new JSONObject();
                            paramsJo.put("user_id",ShanPaoApplication.sUserInfo.getUser_id());
                            paramsJo.put("user_token", ShanPaoApplication.sUserInfo.getUser_token());
                            // The ticket from the response is joined by "#" to JSON holding the
                            // user id and token, e.g. ticket "abc" becomes "abc#" followed by that
                            // JSON text.
                            String qrticket = jo.getString("qrticket")+"#"+ paramsJo.toString();
                            WXHealthUtils.jumpTo(qrticket);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        closeProgressDialog();
                        Codes.Show(context, code);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        closeProgressDialog();
                        ToastUtil.show(responseString);
                    }
                });
                break;
            case R.id.my_rl_qq_healthy:
                QQAuthUtils.getInstance().autoAuth(getActivity(), new OnAuthListener() {
                    @Override
                    public void onAuthReturn(boolean isSuccess) {
                        // A failed authorisation keeps the user on this page; only success opens
                        // the QQ health sync screen.
                        if (!isSuccess)
                            return;
                        Generict.JumpTo(getActivity(), QQHealthSyncDataActivity.class);
                    }
                });
                break;
            case R.id.my_rl_equipment:
                UmengAnaly.onEvent(context, "me_myequip");
                Generict.JumpTo(context, EquipManageActivity.class);
                break;
            case R.id.my_rl_friend:
                UmengAnaly.onEvent(context, "me_myfriends");
                Analy.onEvent(context, "friends");
                Generict.JumpTo(context, ContactActivity.class);
                break;
            case R.id.my_rl_add_friend:
                UmengAnaly.onEvent(context, "invite_friend");
                Analy.onEvent(context, "invite");
                Generict.JumpTo(context, AddFriendActivity.class);
                break;

            case R.id.my_rl_human_service:
                UmengAnaly.onEvent(context, "me_online_service");
                Analy.onEvent(context, "custom");
                GoTo.toCustomerService(context);
                break;
            case R.id.my_rl_setting:
                UmengAnaly.onEvent(context, "me_setting");
                Generict.JumpTo(context, MySetActivity.class);

                break;
            case R.id.my_img_news:
                UmengAnaly.onEvent(context, "me_messages");
                Analy.onEvent(context, "message");
                Analy.onEvent(context, "chatList");
                // Opens the RongIM conversation list; this item logs two Analy events besides the
                // Umeng one.
                RongIM.getInstance().startConversationList(getActivity());
                break;
            case R.id.my_img_user:
                Generict.JumpTo(context, MyProfileActivity.class);
                break;
            case R.id.my_tv_name:
                // The name opens the QR user centre using id, nickname and avatar from
                // ShanPaoApplication.sUserInfo rather than from xUserInfo.
                GoTo.toQrUserCenter(context, ShanPaoApplication.sUserInfo.getUser_id(), ShanPaoApplication.sUserInfo.getNick_name(), ShanPaoApplication.sUserInfo.getAvatar_src());
                break;
            default:
                break;
        }
    }

    /**
     * 判断消息什么时候过来的
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            // The registered filter names only "unread_num"; the check makes sure no other action
            // triggers a redraw.
            if ("unread_num".equals(intent.getAction())) {
                news();
            }

        }

    };

    /**
     * 消息接收时设置图片
     */
    private void news() {
        // The message icon uses the has-news background whenever the private unread count is
        // positive, e.g. 3 gives my_has_news and 0 gives my_no_news.
        int num = HomeActivity.private_unread_num;
        if (num > 0) {
            my_img_news.setBackgroundResource(R.drawable.my_has_news);
        } else {
            my_img_news.setBackgroundResource(R.drawable.my_no_news);
        }

        // The friend item's right-hand text acts as the new-friend marker: visible while
        // HomeActivity.newfriends is positive, removed from layout otherwise.
        if (HomeActivity.newfriends > 0) {
            my_rl_friend.getRightText().setVisibility(View.VISIBLE);
        } else {
            my_rl_friend.getRightText().setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Avatar, name and the page-info request are refreshed on every resume, so edits made on
        // other screens show up on return; the totals are not reloaded here.
        DisplayUtil.displayHead(xUserInfo.getAvatar_src(), my_img_user);
        String name = xUserInfo.getNick_name();
        my_tv_name.setText(name);
        getMyDate();
        // The area is re-read only when the address already shows text, so a view whose first
        // lookup found no cache entry is not retried here.
        if (my_tv_address != null && !TextUtils.isEmpty(my_tv_address.getText())) {
            getCity();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both registrations made when the fragment was created and its view built, so
        // neither the bus nor the broadcast keeps calling into the destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

}
