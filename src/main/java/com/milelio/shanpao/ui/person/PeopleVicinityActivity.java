/*
 * Shows nearby runners as a paged list under a header that holds a featured route, a swipeable
 * carousel of recommended users, and links to more routes and recommendations. Each refresh or
 * load-more goes through getLocation, which resolves the location once and caches it, and then
 * through getDate, which posts the request with the current sex filter. The response fills the
 * header first and then the list through XListViewUtils. The sex filter is picked on a separate
 * screen and comes back through onActivityResult, which triggers a refresh. Intent extras read in
 * initData make a tap on a list item open a profile, share a photo, or send a chat message and
 * then close the screen.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.three.share.PhotoShartUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.MiGuAd;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.RMPhotoShareBean;
import com.milelio.shanpao.ui.person.adapter.PeopleVicinityAdapter2;
import com.milelio.shanpao.ui.person.adapter.ScaleInTransformer;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.bean.PeoplevReq;
import com.milelio.shanpao.ui.person.bean.PeoplevRsq;
import com.milelio.shanpao.ui.person.bean.RecomRsp;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeopleVicinityActivity extends CommonActivity implements View.OnClickListener {

    XListView xListView;
    XListViewUtils xListUtils = new XListViewUtils(1);

    PeopleVicinityAdapter2 adapter;

    /**
     * The recommended users shown in the carousel. The whole list is replaced whenever a response
     * carries a recom_list, and instantiateItem reads from it.
     */
    List<RecomRsp> list2 = new ArrayList<>();
    /**
     * Cached after the first successful lookup, so later pages and refreshes skip the lookup.
     */
    CityCodeBean location_date;
    PagerAdapter mAdapter;


    AdImageView ivBG;
    TextView tv_choose;


    TextView tv_km;

    TextView tv_location;

    ViewPager id_viewpager;

    /**
     * Filter sent with every request. 0 shows the gray chooser style and any other value the
     * orange one; it is replaced by the chooser screen's result.
     */
    int sex = 0;

    public static final int TYPE_CHOOSE = 3;//类型选择


    /**
     * Id of the featured route from the latest response. It stays 0 until one arrives, and a tap
     * on the header route does nothing while it is not positive.
     */
    int run_way_id;


    /**
     * Item-tap mode taken from the intent: 3 shares a photo, 4 sends a chat message, and any other
     * value opens the user's profile.
     */
    private int share = 0;

    /**
     * Message content sent to the tapped user in mode 4.
     */
    private MessageContent mcontent = null;
    private ArrayList<HashMap<String, String>> hlist;

    /**
     * Image URL shared with the tapped user in mode 3.
     */
    private String photo;

    private int source;

    @Override
    protected Object getContentView() {
        return R.layout.activity_people_vicinity2;
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xlistview);
        adapter = new PeopleVicinityAdapter2(0);
        adapter.init(context);

        initHoler();
        nal_vicinity= (NetworkAnomalyLayout) findViewById(R.id.nal_vicinity);
        nal_vicinity.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                xListUtils.doRefresh();
            }
        });
    }

    private void initHoler() {
        // The header is inflated without a parent and added to the list further down, so it
        // scrolls with the rows. The field view holds this header.
        view = LayoutInflater.from(this).inflate(R.layout.peoplev_list_holer, null);
        ivBG = (AdImageView) view.findViewById(R.id.img_ads);
        tv_location = (TextView)view.findViewById(R.id.tv_location);
        tv_km = (TextView) view.findViewById(R.id.tv_km);

        view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PeopleVicinityActivity.this, PeopleCityRoutesActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.ll_tclx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(run_way_id>0){
                    Intent intent = new Intent(PeopleVicinityActivity.this, PeopleCityDetailActivity.class);
                    intent.putExtra("way_id", run_way_id);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.tv_more2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PeopleVicinityActivity.this, PeoplevRecommendActivity.class);
                startActivity(intent);
            }
        });


        tv_choose = (TextView) view.findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PeopelvTypeChooseActivity.class);
                intent.putExtra("sex", sex);
                // The result is handled in onActivityResult under TYPE_CHOOSE. The current filter
                // is passed so the chooser can show it.
                startActivityForResult(intent, TYPE_CHOOSE);
            }
        });


        id_viewpager = (ViewPager) view.findViewById(R.id.id_viewpager);
        id_viewpager.setPageMargin(40);
        //初始化vPager
        id_viewpager.setOffscreenPageLimit(3);
        id_viewpager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A fixed 1500 pages makes the carousel look endless. Each page maps to list2 by
                // modulo, and getDate jumps to page 750 so the user can swipe both ways. Example:
                // with 4 users, page 750 shows index 750 % 4 = 2, page 751 shows index 3, and page
                // 752 wraps to index 0.
                return 500*3;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final View view = LayoutInflater.from(context).inflate(R.layout.peoplev_item2_item,null);
                RoundImageView my_img_user= (RoundImageView) view.findViewById(R.id.my_img_user);
                TextView tv_name= (TextView) view.findViewById(R.id.tv_name);
                CheckBox cb_sex= (CheckBox) view.findViewById(R.id.cb_sex);
                TextView tv_km1= (TextView) view.findViewById(R.id.tv_km1);
                TextView tv_km2= (TextView) view.findViewById(R.id.tv_km2);

                // A page is filled and attached to the container only when there are recommended
                // users.
                if(list2!=null&&list2.size()>0){
                    final RecomRsp date=list2.get(position%list2.size());
                    DisplayUtil.display11(date.avatar_src, my_img_user);
                    tv_name.setText(date.nick_name);
                    cb_sex.setChecked(date.sex == 1);
                    cb_sex.setText(SportUtils.format(R.string.number_of_age,date.age));
                    tv_km1.setText(SportUtils.format(R.string.number_of_km, SportUtils.toKM(date.run_mileage)));
                    tv_km2.setText(SportUtils.format(R.string.number_of_km, SportUtils.toKM(date.distance)));
                    container.addView(view);

                    my_img_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoTo.toOtherPeopleCenter(context, Integer.parseInt(String.valueOf(date.user_id)));
                        }
                    });
                }

                return view;
            }
        });
        // The first argument asks ViewPager to draw pages in reverse order while
        // ScaleInTransformer scales them.
        id_viewpager.setPageTransformer(true,new ScaleInTransformer());
        xListView.addHeaderView(view);


        // Refresh and load-more both go through getLocation with the page chosen by
        // XListViewUtils.
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getLocation(page);
            }

            @Override
            public void onLoadMore(int page) {
                getLocation(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final RecomRsp bean = adapter.getItem(position);

                // Mode 3 builds a photo-share bean of type 2 that points at the tapped user, hands
                // it to PhotoShartUtil, and closes this screen.
                if(share==3){//分享图片
                    RMPhotoShareBean RMbean= new RMPhotoShareBean();
                    RMbean.setPhoto_type(2);
                    RMbean.setContext(context);
                    RMbean.setShare_id(String.valueOf(bean.user_id));
                    RMbean.setShare_name(bean.nick_name);
                    RMbean.setUrl(photo);

                    PhotoShartUtil.PhotoShare(RMbean);
                    finish();
                }else if(share == 4){

                    // Sending needs both the RongIM instance and its client; if either is missing
                    // the user sees an error toast and nothing is sent.
                    if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                        ToastUtils.show(R.string.rong_error);
                        return;
                    }
                    if(Util.isFastDoubleClick()){
                        // Sends mcontent as a private message to the tapped user. On success it
                        // opens a private chat with that user and closes this screen; on error it
                        // only shows a toast.
                        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, String.valueOf(bean.user_id), mcontent,
                                "", "", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                                ArrayList<HashMap<String, String>> list = hlist;
                                RongIM.getInstance().startPrivateChat(context, String.valueOf(bean.user_id), bean.nick_name);
                                finish();
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ToastUtils.show(R.string.rong_error);
                            }
                        });

                    }

                }else{
                    // Default mode: open the tapped user's profile.
                    GoTo.toOtherPeopleCenter(context, bean.user_id);
                }

            }
        });
        // Loads a banner ad into layout_adview in the activity layout, outside the list header.
        MiGuAd ad =new MiGuAd();
        ad.createBannerAd(context, (ViewGroup) findViewById(R.id.layout_adview));

    }

    @Override
    protected void initData() {
        // share keeps its initial 0 when the extra is absent, which like 1 means opening profiles.
        if (getIntent() != null && getIntent().hasExtra("peopleVicinity_share")) {
            share = getIntent().getIntExtra("peopleVicinity_share", 1);
        }

        if(getIntent().hasExtra("other_photo_url")){
            photo= getIntent().getStringExtra("other_photo_url");
        }

        if(getIntent().hasExtra("share_news")){
            mcontent = getIntent().getParcelableExtra("share_news");
        }

        if(getIntent().hasExtra("k_value")){
            hlist= (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("k_value");
        }

        if(getIntent().hasExtra("source")){
            source=getIntent().getIntExtra("source",0);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }

    }

    private NetworkAnomalyLayout nal_vicinity;
    View view;


    /**
     * Uses the cached location when there is one. Otherwise it resolves the location under a
     * progress dialog, caches it, and then requests the page. On failure it stops the list's
     * refresh or load state and shows the anomaly layout so the user can retry.
     */
    void getLocation(final int page) {

        if(location_date!=null){
            getDate(page,location_date);
        }else{
            showProgressDialog(context,true);
            GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {
                @Override
                public void success(CityCodeBean bean) {
                    closeProgressDialog();
                    location_date = bean;
                    getDate(page,bean);
                }

                @Override
                public void failed(String msg) {
                    closeProgressDialog();
                    xListUtils.stopXlist();
                    nal_vicinity.showNetworkAnomaly(0,2);

                }

            });
        }

    }

    /**
     * lat and lon are parsed with Double.valueOf, so a non-numeric value throws
     * NumberFormatException. Pages hold 30 entries, and the sex filter is sent as it currently
     * stands.
     */
    void getDate(int page,CityCodeBean bean){

        PeoplevReq req = new PeoplevReq();
        req.userId = xUserInfo.getUser_id();
        req.userToken = xUserInfo.getUser_token();
        req.lat = Double.valueOf(bean.lat);
        req.lon = Double.valueOf(bean.lon);
        req.province_name = bean.province_name;
        req.province_code = bean.province_code;
        req.city_name = bean.city_name;
        req.city_code = bean.city_code;
        req.page = page;
        req.sex = sex;
        req.perpage = 30;
        Request.post(context, req, new ResCallBack<PeoplevRsq>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xListUtils.stopXlist();
                nal_vicinity.showNetworkAnomaly(statusCode,1);
            }

            @Override
            public void onSuccess(PeoplevRsq o, String json) {
                if (o != null) {
                    // The header route is updated only when the response includes one; otherwise
                    // the previous values stay on screen.
                    if(o.top_info!=null&&o.top_info.run_way_info!=null){
                        run_way_id=o.top_info.run_way_info.way_id;
                        DisplayUtil.display66(o.top_info.run_way_info.img_src,ivBG);
                        tv_location.setText(o.top_info.run_way_info.info);
                        tv_km.setText(SportUtils.format(R.string.number_of_km, SportUtils.toKM(o.top_info.run_way_info.distance)));
                    }
                    // The carousel is reset to its middle page only when users arrived, so that
                    // the modulo mapping has items to show.
                    if (o.top_info!=null&&o.top_info.recom_list != null) {
                        list2.clear();
                        list2.addAll(o.top_info.recom_list);
                        mAdapter.notifyDataSetChanged();
                        if(!list2.isEmpty()){
                            id_viewpager.setCurrentItem(500*3/2);
                        }
                    }
                    // setData reads the response's list field, so the nearby users are moved into
                    // it before the list is filled.
                    o.list=o.near_list;
                    xListUtils.setData(o);

                }
                // Runs on every success, including a null response, so the refresh or load
                // indicator always ends.
                xListUtils.stopXlist();
            }

            @Override
            public void onErrCode(String code, String msg) {
                xListUtils.stopXlist();
                Codes.Show(context, code);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with choose_type updates the filter and its styling, then refreshes using the
        // cached location. An OK result without that extra closes this screen as well.
        if(requestCode== TYPE_CHOOSE&&resultCode==RESULT_OK){
            if(data.hasExtra("choose_type")){
                sex=data.getIntExtra("choose_type",0);
                tv_choose.setTextColor(getResources().getColor(sex==0?R.color.text2:R.color.button_orange));
                tv_choose.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(sex == 0 ? R.drawable.peoplev_choose_gray : R.drawable.peoplev_choose), null, null, null);
                xListUtils.doRefresh();
            }else{
                finish();
            }


        }



    }
}
