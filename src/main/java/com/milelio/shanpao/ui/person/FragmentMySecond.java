/*
 * Builds the personal-center screen: it inflates the layout, fills the profile header from
 * xUserInfo, asks the server for page totals and for twelve weeks of mileage bars, and sends taps
 * on to other screens. Page totals come back through handlerMsg. Each week's chart data arrives in
 * its own callback and replaces one slot of bList and of the adapter. The unread-message and
 * new-friend badges are read from static counters on HomeActivity, both on resume and when an
 * "unread_num" broadcast arrives. A MyDateUpdateEvents with is_update set reloads the server data.
 * uploadPic changes the background image and writes the result to the database and to the shared
 * user info.
 */
package com.milelio.shanpao.ui.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.net.Item_UploadPic;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.model.bean.LatelyFriendsBean;
import com.milelio.shanpao.model.bean.weekDate;
import com.milelio.shanpao.model.request.EditMyBGRequest;
import com.milelio.shanpao.model.response.EditMyBGResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.groups.event.FriendsNumEvents;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.adapter.BarChartAdpater;
import com.milelio.shanpao.ui.person.bean.BarChartBean;
import com.milelio.shanpao.ui.person.bean.BarchartRequestBean;
import com.milelio.shanpao.ui.person.bean.MyCenterRequestBean;
import com.milelio.shanpao.ui.person.bean.MyCenterResponseBean;
import com.milelio.shanpao.ui.person.contact.AddFriendActivity;
import com.milelio.shanpao.ui.person.contact.ContactActivity;
import com.milelio.shanpao.ui.person.photo.bean.PhotosBean;
import com.milelio.shanpao.ui.setting.MyProfileActivity;
import com.milelio.shanpao.ui.setting.MySetActivity;
import com.milelio.shanpao.ui.wallet.change.MyWalletActivity;
import com.project.activity.OrderActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialog-dismiss and page-change callbacks below have empty bodies, so those interfaces add no
 * behavior; PageStayStatisticHost is answered by getHostName and getCurrentDisplayChild.
 */
public class FragmentMySecond extends BaseFragment implements View.OnClickListener, DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, PageStayStatisticHost {

    public String TAG = "FragmentMySecond(个人中心)";

    /**
     * Created once in bindListener; it runs the background picker and upload, and its picker
     * results reach it through onActivityResult.
     */
    private Item_UploadPic uploadPic;
    /**
     * Set in onAttach by a cast, so this fragment may only be attached to a HomeActivity; any
     * other host throws ClassCastException.
     */
    private HomeActivity homeActivity;
    // 数据
    private LayoutInflater inflater = null;
    private List<LatelyFriendsBean> llist;

    //控件
    private RelativeLayout rl_sports_records, rl_zixun, rl_set, rl_photo, rl_red_hair, rl_friend, rl_invite_friend,
            rl_email, rl_donate, rl_personal_bg, rl_paotuan, rl_news_number;
    private LinearLayout ll_photo;
    private RoundImageView img_user;
    private LinearLayout gallery = null;
    private LinearLayout gallery_user = null;
    private TextView tv_nick_name, tv_day,taday_sport,tv_fast_pace,tn_numnber_photo,tv_news_number,tv_sex,tv_friend_news,tv_location,tv_total,tv_kilometres,tv_contributions;
    private ImageView img_my_mc,iv_my_bg;

    private HorizontalScrollView hs_photo;
    ImageView img_add_friend;
    private MenuItem mi_wall_money,mi_add_friend;
    List<PhotosBean> list;
    String[] urls;
    //柱状图viewpage
    private ViewPager viewpage;
    /**
     * Created in initViewPage, so initDate must not run before initView.
     */
    BarChartAdpater adpter;
    /**
     * Twelve chart pages, one per week index 0 to 11; rebuilt by each initDate and filled slot by
     * slot by the getSportWeek callbacks.
     */
    List<BarChartBean> bList;

    String Sum_donation;
    MyCenterResponseBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because registering the same subscriber twice makes EventBus throw; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver registered in onCreateView is released here along with the EventBus
        // subscription.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Friend-count events are received but change nothing; the new-friend marker is refreshed from
     * HomeActivity.newfriends in onResume and in the receiver instead.
     */
    public void onEventMainThread(FriendsNumEvents event) {
    }

    public void onEventMainThread(MyDateUpdateEvents event) {
        // Only an event with is_update true reloads the page data and the weekly chart; a false
        // one is ignored.
        if(event.is_update){
            initDate();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.activity_mysp, null);
        // Order matters: initView finds the views and creates the pager adapter that initDate
        // fills, initData writes into those views, and bindListener attaches click handlers to
        // them.
        initView();
        initDate();
        initData();
        bindListener();
        // From here on, receiver handles badge updates sent as an "unread_num" broadcast.
        getActivity().registerReceiver(receiver, new IntentFilter("unread_num"));
        return layout_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, after onCreateView, so avatar, background, nickname
        // and sex set here overwrite what initData set; unlike initData, any sex value other than
        // 1 shows as female here.
        if (xUserInfo != null) {
            //用户头像
            DisplayUtil.display44(xUserInfo.getAvatar_id(), img_user, R.drawable.default_tx);
            DisplayUtil.display73(xUserInfo.getBack_img_id(), iv_my_bg, R.drawable.my_holder_bg);

            tv_nick_name.setText(xUserInfo.getNick_name());
            tv_sex.setText(xUserInfo.getSex() == 1 ? context.getString(R.string.male) : context.getString(R.string.female));
        }

        // Badge rule: zero or less hides the badge, 1 to 98 shows the number, and 99 or more shows
        // "99+"; for example 5 shows "5" and 99 shows "99+".
        int un = HomeActivity.private_unread_num;
        if (un > 0) {
            rl_news_number.setVisibility(View.VISIBLE);
            if (un < 99) {
                tv_news_number.setText(String.valueOf(un));
            } else {
                tv_news_number.setText("99+");
            }
        } else {
            rl_news_number.setVisibility(View.GONE);
        }
        // The marker on the add-friend row is shown whenever HomeActivity counts at least one new
        // friend.
        if (HomeActivity.newfriends > 0) {
            mi_add_friend.getRightText().setVisibility(View.VISIBLE);
        } else {
            mi_add_friend.getRightText().setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Reloads all server data for the page: the page totals first, then a fresh twelve-page chart
     * and one request for each week.
     */
    protected void initDate() {
        getMyCenterData();
        bList = new ArrayList<BarChartBean>();
        weekDate date = new weekDate();
        List<weekDate> list = new ArrayList<weekDate>();
        // The same weekDate instance is added seven times, so every bar on a fresh page comes from
        // one object.
        for (int j = 0; j < 7; j++) {
            list.add(date);
        }
        BarChartBean bean = new BarChartBean();
        bean.setList(list);
        // The same BarChartBean goes into all twelve slots; replies swap a slot for a new bean
        // rather than changing the shared one.
        for (int i = 0; i < 12; i++) {
            bList.add(bean);
        }
        adpter.setlist(bList);
        adpter.notifyDataSetChanged();
        // Shows the last of the twelve pages, index 11, first.
        viewpage.setCurrentItem(11);
        // Must come after bList holds twelve entries, because each reply is stored with bList.set
        // at its own week index.
        getSportWeek();
    }

    /**
     * Sends twelve separate mileage-statistics requests, for week 11 down to week 0, each carrying
     * the user id; nothing is sent without user info.
     */
    private void getSportWeek() {
        if (xUserInfo == null) {
            return;
        }
        for (int i = 11; i > -1; i--) {
            BarchartRequestBean bean = new BarchartRequestBean();
            bean.setCmd("Public");
            bean.setOpt("getMileageStatistics");
            bean.setMember_user_id(xUserInfo.getUser_id());
            bean.setWeek(i);
            Request.post(context, bean, new ResCallBack<BarChartBean>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(BarChartBean barChartBean, String responseString) {
                    // Replies may arrive in any order; each one overwrites the slot named by its
                    // own week number, which must be 0 to 11 or set throws
                    // IndexOutOfBoundsException. Failures and error codes leave the slot as it
                    // was.
                    bList.set(barChartBean.getWeek(), barChartBean);
                    adpter.refresh(barChartBean.getWeek(), barChartBean);
                }

                @Override
                public void onErrCode(String errCode, String errMsg) {

                }
            });
        }
    }

    @Override
    protected
    void initView() {
        inflater = LayoutInflater.from(context);
        iv_my_bg = (ImageView) layout_view.findViewById(R.id.iv_my_bg);

        img_user = (RoundImageView) layout_view.findViewById(R.id.img_user);
        rl_sports_records = (RelativeLayout) layout_view.findViewById(R.id.rl_sports_records);
        rl_zixun = (RelativeLayout) layout_view.findViewById(R.id.rl_zixun);
        rl_set = (RelativeLayout) layout_view.findViewById(R.id.rl_set);
        tv_nick_name = (TextView) layout_view.findViewById(R.id.tv_nick_name);
        tv_news_number = (TextView) layout_view.findViewById(R.id.tv_news_number);
        rl_email = (RelativeLayout) layout_view.findViewById(R.id.rl_email);
        rl_personal_bg = (RelativeLayout) layout_view
                .findViewById(R.id.rl_personal_bg);
        tv_day = (TextView) layout_view.findViewById(R.id.tv_day);
        gallery = (LinearLayout) layout_view.findViewById(R.id.id_gallery);

        rl_news_number = (RelativeLayout) layout_view.findViewById(R.id.rl_news_number);
        img_my_mc = (ImageView) layout_view.findViewById(R.id.img_my_mc);
        taday_sport = (TextView) layout_view.findViewById(R.id.taday_sport);
        tv_fast_pace = (TextView) layout_view.findViewById(R.id.tv_fast_pace);
        tv_total = (TextView) layout_view.findViewById(R.id.tv_total);
        tv_sex = (TextView) layout_view.findViewById(R.id.tv_sex);
        rl_paotuan = (RelativeLayout) layout_view.findViewById(R.id.rl_paotuan);
        tv_location = (TextView) layout_view.findViewById(R.id.tv_location);
        rl_friend = (RelativeLayout) layout_view.findViewById(R.id.rl_friend);

        mi_wall_money = (MenuItem) layout_view.findViewById(R.id.mi_wall_money);

        mi_add_friend = (MenuItem) layout_view.findViewById(R.id.mi_add_friend);
        // Called last so that the pager and its adapter exist before onCreateView goes on to
        // initDate.
        initViewPage();
    }

    private void initViewPage() {
        viewpage = (ViewPager) layout_view.findViewById(R.id.my_viewpage);
        // Page changes go to the empty callbacks at the end of this class.
        viewpage.setOnPageChangeListener(this);
        adpter = new BarChartAdpater(context);
        viewpage.setAdapter(adpter);
    }

    @Override
    protected
    void initData() {
        // Without user info only a toast is shown, and the header keeps its layout defaults.
        if (xUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
        } else {

            // An empty nickname leaves the layout's text in place.
            if (!TextUtils.isEmpty(xUserInfo.getNick_name())) {
                tv_nick_name.setText(xUserInfo.getNick_name());
            }

            // Sex code 1 shows 男 and 2 shows 女; any other value leaves the field untouched.
            if (xUserInfo.getSex() == 1) {
                tv_sex.setText("男");
            } else if (xUserInfo.getSex() == 2) {
                tv_sex.setText("女");
            }
            // The location is always cleared.
            tv_location.setText("");
            if (HomeActivity.newfriends > 0) {
                mi_add_friend.getRightText().setVisibility(View.VISIBLE);
            } else {
                mi_add_friend.getRightText().setVisibility(View.GONE);
            }
        }

    }


    /**
     * Posts the page-info request with the user id and token through the shared Request instance;
     * handlerMsg picks out its reply by arg1 being 35, the code passed here.
     */
    private void getMyCenterData() {
        if (xUserInfo != null) {
            MyCenterRequestBean bean = new MyCenterRequestBean();
            bean.setCmd("UserCenter");
            bean.setOpt("getPageInfo");
            bean.setUser_id(xUserInfo.getUser_id());
            bean.setUser_token(xUserInfo.getUser_token());
            HashMap<String, String> bodyMap = RequestDataCreate
                    .creataBodyMap(bean);
            Request.getInstance().sendRequest(handler, bodyMap,
                    35);
        } else {

            // No request is made without user info.
            Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected
    void bindListener() {
        rl_friend.setOnClickListener(this);
        img_user.setOnClickListener(this);
        rl_sports_records.setOnClickListener(this);
        rl_zixun.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_personal_bg.setOnClickListener(this);
        rl_paotuan.setOnClickListener(this);
        mi_wall_money.setOnClickListener(this);
        mi_add_friend.setOnClickListener(this);

        // Created only once, so repeated bindListener calls keep the same uploader and callback.
        if (null == uploadPic) {
            uploadPic = new Item_UploadPic(context,
                    new Item_UploadPic.UploadPicCallBack() {
                        @Override
                        public void uploading(List<String> imgIds) {
                            // The request carries only the user id and token; its own file type is
                            // passed as the upload kind.
                            EditMyBGRequest bean = new EditMyBGRequest();
                            bean.setUser_id(xUserInfo.getUser_id());
                            bean.setUser_token(xUserInfo.getUser_token());
                            uploadPic.upLoad(bean, bean.getFile_type());
                        }

                        @Override
                        public void error(String message) {
                            ToastUtil.showShortToast(context, message);
                        }

                        @Override
                        public void uploaded(String result) {
                            // The server reply holds both the new image id and its source; both go
                            // to the local database and to ShanPaoApplication.sUserInfo, so the
                            // stored user and the in-memory user match.
                            EditMyBGResponse bean = GsonTool.toObject(result, EditMyBGResponse.class);
                            UserInfoDBManage.shareManage(getActivity()).update_back_img_src(bean.getBack_img_src(), xUserInfo.getUser_id());
                            UserInfoDBManage.shareManage(getActivity()).update_back_img_id(bean.getBack_img_id(), xUserInfo.getUser_id());
                            ShanPaoApplication.sUserInfo.setBack_img_src(bean.getBack_img_src());
                            ShanPaoApplication.sUserInfo.setBack_img_id(bean.getBack_img_id());
                            // If a local path is still known, that file is cached under both the
                            // source key and the 700 by 350 server URL and shown at once;
                            // otherwise the image is loaded by its id.
                            if (uploadPic.getImgPaths().size() > 0) {
                                BitmapCache.displayCache(uploadPic.getImgPaths().get(0), bean.getBack_img_src());
                                BitmapCache.displayCache(uploadPic.getImgPaths().get(0), AppConfig.getPicServerUrl(bean.getBack_img_id(), 700, 350), iv_my_bg);
                            } else {
                                DisplayUtil.display73(bean.getBack_img_id(), iv_my_bg, R.drawable.my_holder_bg);
                            }

                        }
                    });
            // Ties the uploader to this fragment; its picker results come back through
            // onActivityResult, which hands them to uploadPic.
            uploadPic.setFragment(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user:
                Intent intent3 = new Intent(getActivity(),
                        MyProfileActivity.class);
                startActivity(intent3);

                break;
            case R.id.rl_personal_bg:
                // uploadPic is never null here, because bindListener creates it before any click
                // can arrive.
                uploadPic.showUpload();
                break;
            case R.id.rl_email:
                // Opens the conversation list of the RongIM chat kit.
                RongIM.getInstance().startConversationList(getActivity());
                break;
            case R.id.rl_sports_records:
                GoTo.toSportRecordActivity(context, 0);
                break;


            case R.id.mi_wall_money:
                Intent intent2 = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_paotuan:
                GoTo.toGroupMyActivity(context);
                break;
            case R.id.rl_zixun:
                Intent intent7 = new Intent(getActivity(), OrderActivity.class);
                startActivity(intent7);
                break;
            case R.id.mi_add_friend:
                Intent intent6 = new Intent(getActivity(), ContactActivity.class);
                startActivity(intent6);
                break;

            case R.id.rl_friend:
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:
                Intent intent1 = new Intent(getActivity(),
                        MySetActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is offered to uploadPic.
        if (uploadPic != null) {
            uploadPic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // A what of 0 carries a server reply in obj; any other what is shown as a toast using
        // obj's text, so obj must not be null there.
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                // Result code "10000" marks success, and arg1 then tells which request the reply
                // belongs to: 35 is the page-info request from getMyCenterData, and 194 is
                // accepted but does nothing.
                if ("10000".equalsIgnoreCase(responseBean.getResult())) {
                    if (msg.arg1 == 35) {
                        MyCenterResponseBean bean = MyCenterResponseBean.parse(responseBean.getData());
                        setMyCenter(bean);
                    } else if (msg.arg1 == 194) {
                    }
                } else {
                    String resultName = responseBean.getResult();
                    // Any other result code is passed to Codes.Show with the context.
                    Codes.Show(context, resultName);
                }
                break;
            default:
                ToastUtil.showShortToast(context, msg.obj.toString());
        }
    }

    /**
     * Fills today's distance, the wallet balance, total mileage and fastest speed from the
     * page-info reply, each formatted by SportUtils; a null bean only produces a toast.
     */
    private void setMyCenter(MyCenterResponseBean bean) {
        if (bean == null) {
            ToastUtil.showShortToast(getActivity(), "数据解析异常");
        } else {
            taday_sport.setText(SportUtils.toKM(bean.getToday_mile()) + "KM");
            mi_wall_money.getRightText().setText(SportUtils.toCash(bean.getWallet_num()) + "元");
            tv_total.setText(SportUtils.toKMUnits(bean.getSum_mileage()));
            tv_fast_pace.setText(SportUtils.toSpeed(bean.getHistory_fastest_speed()));
        }
    }

    /**
     * Applies the same badge rules as onResume when the "unread_num" broadcast arrives, reading
     * the counts from HomeActivity's static fields rather than from the intent.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent i) {

            if ("unread_num".equals(i.getAction())) {
                int un = HomeActivity.private_unread_num;
                if (un > 0) {
                    rl_news_number.setVisibility(View.VISIBLE);
                    if (un < 99) {
                        tv_news_number.setText(String.valueOf(un));
                    } else {
                        tv_news_number.setText("99+");
                    }
                } else {
                    rl_news_number.setVisibility(View.GONE);
                }
                if (HomeActivity.newfriends > 0) {
                    mi_add_friend.getRightText().setVisibility(View.VISIBLE);
                } else {
                    mi_add_friend.getRightText().setVisibility(View.GONE);
                }
            }
        }

    };



    /**
     * Dismissals need no handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public String getHostName() {
        // Reports the simple class name, FragmentMySecond, as the name used for page-stay
        // statistics.
        return FragmentMySecond.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // The personal center has no child pages of its own.
        return null;
    }
}
