/*
 * Shows one running route's detail screen: a header with the route's name, creator, distance,
 * praise count and up to three tag labels, above a paged three-column grid of user items. Loading
 * always goes through two steps: getDate first resolves the device location through
 * GetCityorProvinceCode, then post sends a RunWayDetailReq built from that position, way_id and
 * the current page. The response fills the header, then either replaces or appends the grid data
 * depending on status. The fields page, status and is_requesting are shared by the refresh
 * gesture, the scroll listener and the network callbacks. The praise checkbox sends its own
 * request and broadcasts the result on EventBus.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.FlowRadioGroup;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.event.PeoplevZanEvents;
import com.milelio.shanpao.ui.groups.yue.YuePaoSelectMapPointActivity;
import com.milelio.shanpao.ui.home.faxian.RecyclerViewtool.DividerGridItemDecoration;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.person.adapter.PeopleCityDetailAdapter;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.bean.DoPraiseReq;
import com.milelio.shanpao.ui.person.bean.RunWayDetailReq;
import com.milelio.shanpao.ui.person.bean.RunWayDetailRsp;
import com.milelio.shanpao.ui.person.bean.RunWayDetailRspItem;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener itself, so a pull-down gesture lands in onRefresh. It implements
 * the click listener for the back button handled in onClick.
 */
public class PeopleCityDetailActivity extends CommonActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    //下拉刷新
    public static final int TYPE_REFRESH = 1;
    //上拉加载
    public static final int TYPE_LOADMORE = 2;

    //是否显示 推荐用户
    public boolean is_visable_people = true;

    //tip
    TextView tv_flag1, tv_flag2, tv_flag3;
    //拉下刷新
    SwipeRefreshLayout mSwipeRefreshLayout;
    //路线名称
    TextView center_txt, tv_location;
    //tip_flg
    View view1, view2, view3;
    //头像
    RoundImageView my_img_user;
    //名称
    TextView tv_name, tv_km;
    //赞
    CheckBox cb_zan_number;
    //路线图片
    AdImageView ivBG;
    //传递过来的路线id
    int way_id;
    //recyclerview
    RecyclerView mRecyclerView;
    //flag容器
    FlowRadioGroup frg;
    //请求的页数
    int page = 0;
    /**
     * Twenty-one items per page fill exactly seven rows of the three-column grid.
     */
    int perpage = 21;
    /**
     * Holds TYPE_REFRESH or TYPE_LOADMORE, set just before each getDate call; onSuccess compares
     * it with 1 to choose between replacing and appending the list.
     */
    int status;
    //列表数据
    List<RunWayDetailRspItem> date = new ArrayList<>();
    /**
     * Set true after a non-empty page arrives or a load-more starts, and false when a page comes
     * back empty or the user list is hidden.
     */
    boolean is_load_more = false;
    //是否有分页请求进行中
    boolean is_requesting = false;
    /**
     * Loading footer under the grid; it is removed with remoFoot when a page is empty and put back
     * when data arrives again, which also switches load-more off and on.
     */
    View foot_view;
    //当前定位
    private CityCodeBean location2;
    //点击选择定位
    ImageView img_locat_detail;
    //赞数量
    private int check_number;
    //坐标
    double v_lat, v_lon;
    /**
     * Route description from the last response, passed with v_lat and v_lon to the map screen.
     */
    String v_info;
    //推荐用户
    LinearLayout ll_tuijian, ll_foot;
    //adapter
    PeopleCityDetailAdapter adapter;
    //计算宽度
    int width;
    //网络异常处理
    private NetworkAnomalyLayout nal_routes_detail;

    @Override
    protected Object getContentView() {
        return R.layout.peoplev_city_routes_detail;
    }

    @Override
    protected void initView() {
        // Falls back to 0 when the extra is absent.
        way_id = getIntent().getIntExtra("way_id", 0);
        // Only the presence of the extra matters; its value is never read, and any value hides the
        // recommended users.
        if (getIntent().hasExtra("is_visable_people")) {
            is_visable_people = false;
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.left_res).setOnClickListener(this);
        center_txt = (TextView) findViewById(R.id.center_txt);
        // Screen width in pixels, used later to limit tv_location when the route has no tags.
        width = getWindowManager().getDefaultDisplay().getWidth();

        // Header view for the grid. It is inflated without a parent and handed to the adapter as
        // its header after the adapter is set.
        View holdre_view = LayoutInflater.from(PeopleCityDetailActivity.this).inflate(R.layout.people_city_detail_list_holder, null);
        ll_foot = (LinearLayout) PeopleCityDetailActivity.this.findViewById(R.id.ll_foot);

        holdre_view.findViewById(R.id.rl_holer).setVisibility(View.GONE);
        holdre_view.findViewById(R.id.img_locat_detail).setVisibility(View.VISIBLE);

        ll_tuijian = (LinearLayout) holdre_view.findViewById(R.id.ll_tuijian);
        my_img_user = (RoundImageView) holdre_view.findViewById(R.id.my_img_user);
        tv_name = (TextView) holdre_view.findViewById(R.id.tv_name);
        cb_zan_number = (CheckBox) holdre_view.findViewById(R.id.cb_zan_number);
        cb_zan_number.setVisibility(View.VISIBLE);
        tv_location = (TextView) holdre_view.findViewById(R.id.tv_location);
        tv_km = (TextView) holdre_view.findViewById(R.id.tv_km);
        ivBG = (AdImageView) holdre_view.findViewById(R.id.img_ads);
        frg = (FlowRadioGroup) holdre_view.findViewById(R.id.frg);
        img_locat_detail = (ImageView) holdre_view.findViewById(R.id.img_locat_detail);
        // Opens the map with the coordinates from the last successful response; before any
        // response they are still 0.0 and v_info is null.
        img_locat_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YuePaoSelectMapPointActivity.class);
                intent.putExtra("lat", v_lat);
                intent.putExtra("lon", v_lon);
                intent.putExtra("location", v_info);
                intent.putExtra("title", getString(R.string.specific_routes));
                context.startActivity(intent);
            }
        });
        // By the time onClick runs the checkbox has already toggled, so isChecked gives the state
        // the user wants: checked sends 1, unchecked sends 2.
        cb_zan_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoPraiseReq bean = new DoPraiseReq();
                UserInfo userInfo = UserInfo.get();
                bean.userId = userInfo.getUser_id();
                bean.userToken = userInfo.getUser_token();
                bean.way_id = way_id;
                //1为赞，2为取消赞
                bean.is_praise = (cb_zan_number.isChecked() ? 1 : 2);
                showProgressDialog(context, true);
                Request.post(context, bean, new ResCallBack<DoPraiseReq>() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // Undoes the user's toggle so the box matches the server state again.
                        cb_zan_number.setChecked(!cb_zan_number.isChecked());
                        closeProgressDialog();
                        ToastUtils.show(s);
                    }

                    @Override
                    public void onSuccess(DoPraiseReq bean, String s) {
                        if (bean != null) {
                            check_number = bean.praise_num;
                            // The server's reply decides the final checked state and count, not
                            // the local toggle.
                            cb_zan_number.setChecked(bean.is_praise == 1);
                            cb_zan_number.setText(String.valueOf(check_number));
                            // Publishes the new praise state and count on the default EventBus for
                            // any subscriber.
                            EventBus.getDefault().post(new PeoplevZanEvents(bean.is_praise, bean.praise_num));
                        }
                        closeProgressDialog();
                    }

                    @Override
                    public void onErrCode(String code, String message) {
                        // Same rollback as onFailure, but the message comes from the error code.
                        cb_zan_number.setChecked(!cb_zan_number.isChecked());
                        Codes.Show(context, code);
                        closeProgressDialog();
                    }
                });
            }
        });

        foot_view = LayoutInflater.from(PeopleCityDetailActivity.this).inflate(R.layout.frame_layout_xlistview_footer, null);
        mRecyclerView = (RecyclerView) layout_view.findViewById(R.id.recyclerview);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(context));
        // Three columns; the header and footer positions come from the adapter.
        final GridLayoutManager layout = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2));
        // Runs on every scroll state change. With the header at position 0 and items at 1 to size,
        // the footer sits at size + 1. For example, with 21 items the footer is position 22, so
        // seeing it starts the next page. is_requesting stops a second request while one is in
        // flight.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int postion = layout.findLastVisibleItemPosition();
                if (postion == adapter.mDatas.size() + 1 && !is_requesting) {
                    is_requesting = true;
                    is_load_more = true;
                    // The page is advanced before the request, so a retry from the anomaly layout
                    // asks for this same page again.
                    page++;
                    status = TYPE_LOADMORE;
                    getDate();
                }
            }
        });
        adapter = new PeopleCityDetailAdapter();
        adapter.init(PeopleCityDetailActivity.this);
        // Starts empty; date is filled only through the adapter calls in onSuccess.
        adapter.addDatas(date);

        mRecyclerView.setAdapter(adapter);
        adapter.setHeaderView(holdre_view);
        adapter.setFootView(foot_view);

        // Opens the tapped user's profile; clicks that deliver no item object are ignored.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int postion, Object obj) {
                if (obj == null) {
                    return;
                }
                RunWayDetailRspItem dt = (RunWayDetailRspItem) obj;
                GoTo.toOtherPeopleCenter(context, dt.user_id);
            }
        });
        // Builds the tag views before any request, because onSuccess expects view1 to view3 to
        // exist.
        initFlag();
        nal_routes_detail = (NetworkAnomalyLayout) findViewById(R.id.nal_routes_detail);
        // Placeholder listener; each failure path replaces it with one that repeats the failed
        // step.
        nal_routes_detail.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
            }
        });
    }

    /**
     * Builds three tag views from the same layout, each with its own background and text color.
     * They are kept for the whole screen and re-added to frg on each response.
     */
    private void initFlag() {
        view1 = LayoutInflater.from(context).inflate(R.layout.people_item1_textview, null);
        tv_flag1 = (TextView) view1.findViewById(R.id.tv_tip1);
        tv_flag1.setBackgroundResource(R.drawable.people_shape_light_yellow);
        tv_flag1.setTextColor(getResources().getColor(R.color.light_yellow));

        view2 = LayoutInflater.from(context).inflate(R.layout.people_item1_textview, null);
        tv_flag2 = (TextView) view2.findViewById(R.id.tv_tip1);
        tv_flag2.setBackgroundResource(R.drawable.people_shape_lake);
        tv_flag2.setTextColor(getResources().getColor(R.color.lake));

        view3 = LayoutInflater.from(context).inflate(R.layout.people_item1_textview, null);
        tv_flag3 = (TextView) view3.findViewById(R.id.tv_tip1);
        tv_flag3.setBackgroundResource(R.drawable.people_shape_light_red);
        tv_flag3.setTextColor(getResources().getColor(R.color.light_red2));
    }

    @Override
    protected void initData() {
        page = 0;
        status = TYPE_REFRESH;
        showProgressDialog(context, true);
        getDate();
    }

    /**
     * Location always comes first. The bean from a successful lookup is kept in location2 so
     * post's retry can reuse it without a new lookup.
     */
    void getDate() {
        showProgressDialog(context, false);
        GetCityorProvinceCode.getLocation(context, new GetCityorProvinceCode.QueryCallback() {
            @Override
            public void success(CityCodeBean bean) {
                closeProgressDialog();
                // A null location bean closes the dialog but sends no request and leaves
                // is_requesting unchanged.
                if (bean != null) {
                    location2 = bean;
                    post(Double.valueOf(bean.lat), Double.valueOf(bean.lon));
                }
            }

            @Override
            public void failed(String code) {
                closeProgressDialog();
                is_requesting = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Retry repeats the whole chain, starting from the location lookup.
                nal_routes_detail.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
                    @Override
                    public void onClickRefresh() {
                        getDate();
                    }
                });
                nal_routes_detail.showNetworkAnomaly(1, 2);
            }
        });
    }

    /**
     * Sends the detail request for the current page and applies the reply to the header and the
     * grid.
     */
    private void post(double lat, double lon) {
        showProgressDialog(context, false);
        RunWayDetailReq bean = new RunWayDetailReq();
        UserInfo userInfo = UserInfo.get();
        bean.userId = userInfo.getUser_id();
        bean.userToken = userInfo.getUser_token();
        bean.user_lat = lat;
        bean.user_lon = lon;
        bean.way_id = way_id;
        bean.page = page;
        bean.perpage = perpage;
        Request.post(context, bean, new ResCallBack<RunWayDetailRsp>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                closeProgressDialog();
                is_requesting = false;
                mSwipeRefreshLayout.setRefreshing(false);
                nal_routes_detail.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
                    @Override
                    public void onClickRefresh() {
                        // Retries with the stored location and whatever page is current, skipping
                        // a new location lookup.
                        post(Double.valueOf(location2.lat), Double.valueOf(location2.lon));
                    }
                });
                // The failure code i is passed on only for the first page; later pages pass 0.
                nal_routes_detail.showNetworkAnomaly(page == 0 ? i : 0, 1);
            }

            @Override
            public void onSuccess(RunWayDetailRsp bean, String s) {
                closeProgressDialog();
                is_requesting = false;
                //去除flag
                if (view1 != null && view1.getParent() != null) {
                    frg.removeView(view1);
                }
                if (view2 != null && view2.getParent() != null) {
                    frg.removeView(view2);
                }
                if (view3 != null && view3.getParent() != null) {
                    frg.removeView(view3);
                }
                if (bean != null) {
                    if (bean.info != null) {
                        v_lat = bean.info.lat;
                        v_lon = bean.info.lon;
                        center_txt.setText(bean.info.info);
                        DisplayUtil.displayHead(bean.info.creator_avatar_src, my_img_user);
                        tv_name.setText(bean.info.creator_name);
                        DisplayUtil.display66(bean.info.img_src, ivBG);
                        v_info = bean.info.info;
                        // Distance is converted to kilometres and placed into the number_of_km_l
                        // string.
                        tv_km.setText(SportUtils.format(R.string.number_of_km_l, SportUtils.toKM(bean.info.distance)));
                        check_number = bean.info.praise_num;
                        cb_zan_number.setChecked(bean.info.is_praise == 1);
                        cb_zan_number.setText(String.valueOf(check_number));
                        if (bean.info.flags != null && bean.info.flags.size() > 0) {
                            tv_location.setText(bean.info.info);
                            // Each case fills tags from the start of the list; a list with more
                            // than three entries matches no case and adds no tags.
                            switch (bean.info.flags.size()) {
                                case 1:
                                    tv_flag1.setText(bean.info.flags.get(0).flag_name);
                                    frg.addView(view1);
                                    break;
                                case 2:
                                    tv_flag1.setText(bean.info.flags.get(0).flag_name);
                                    frg.addView(view1);
                                    tv_flag2.setText(bean.info.flags.get(1).flag_name);
                                    frg.addView(view2);
                                    break;
                                case 3:
                                    tv_flag1.setText(bean.info.flags.get(0).flag_name);
                                    frg.addView(view1);
                                    tv_flag2.setText(bean.info.flags.get(1).flag_name);
                                    frg.addView(view2);
                                    tv_flag3.setText(bean.info.flags.get(2).flag_name);
                                    frg.addView(view3);
                                    break;
                            }
                        } else {
                            // With no tags the location text gets the screen width minus 200
                            // pixels, for example 880 on a 1080-pixel screen.
                            tv_location.setWidth(width - 200);
                            tv_location.setText(bean.info.info);
                        }
                    }
                }
                // With the user list hidden only the header is updated. The footer is dropped so
                // the scroll listener can never reach its position, and the method returns before
                // touching list data.
                if (!is_visable_people) {
                    ll_tuijian.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    is_load_more = false;
                    adapter.remoFoot();
                    adapter.notifyDataSetChanged();
                    closeProgressDialog();
                    return;
                }
                // An empty or missing page removes the footer. The last position then becomes at
                // most size, so load-more stops until a refresh brings back data and the footer.
                if (bean == null || bean.list == null || bean.list.size() <= 0) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    is_load_more = false;
                    adapter.remoFoot();
                    adapter.notifyDataSetChanged();
                } else {
                    // A refresh, status 1, replaces the data and ends the spinner. A load-more
                    // appends to the existing list.
                    if (status == 1) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.dataNotify(bean.list);
                    } else {
                        adapter.addDatas(bean.list);
                    }
                    is_load_more = true;
                    // Re-attaches the footer in case an earlier empty page removed it, which turns
                    // load-more back on.
                    if (adapter.isNullFootView()) {
                        adapter.setFootView(foot_view);
                    }
                    adapter.notifyDataSetChanged();
                }
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String message) {
                // Unlike onFailure, a server error code shows only a message and does not open the
                // network anomaly layout.
                is_requesting = false;
                mSwipeRefreshLayout.setRefreshing(false);
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.left_res) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        status = TYPE_REFRESH;
        getDate();
    }
}
