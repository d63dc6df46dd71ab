/*
 * Shows a distance ranking list: a header summarizes the current user's entry, and the rows below
 * hold other users' entries, paged 20 at a time. Pull-to-refresh and load-more both go through
 * requestRank, and its callbacks pass the response to setData, which fills the header and merges
 * the rows into the shared list that backs the adapter. The page and action fields carry state
 * between a request and its callback, so a failed load-more can undo its page increment. Tapping
 * the praise area sends a request, and setPraise copies the result into the header and into any
 * matching list rows.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.LovePraiseRequest;
import com.milelio.shanpao.model.bean.RankShareBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.shanpao.activity.HistroyRankActivity;
import com.milelio.shanpao.ui.shanpao.activity.RankActivity;
import com.milelio.shanpao.ui.shanpao.adapter.RankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentDistance extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private Context context;
    private View header = null;
    private LinearLayout not_empty = null;
    private LinearLayout empty = null;
    private LinearLayout linear_love = null;
    private RoundImageView love_avatar = null;
    private TextView my_distance_rank = null;
    private TextView my_distance = null;
    private RelativeLayout show = null;
    private RelativeLayout relative_histroy = null;
    private RelativeLayout relative_empty_histroy = null;
    private TextView textEmpty = null;

    private ImageView love_praise = null;
    private TextView love_praise_num = null;
    private LayoutInflater mInflater;
    private XListView listView = null;
    FrameLayout fl_holder;
    TextView tv_content;
    /**
     * The current user's own ranking entry, taken from the response's sponsor field, or null when
     * the server returns none; the click handlers and setPraise all read it.
     */
    private Sponsor loveBean = null;
    /**
     * Shared by the fragment and the adapter, so it is only ever cleared and refilled in place and
     * never replaced.
     */
    private List<Sponsor> list = null;
    private RankAdapter adapter = null;
    /**
     * Zero-based page index sent with each request; onRefresh resets it, onLoadMore increments it,
     * and the failure paths decrement it again.
     */
    private int page = 0; // 页数
    /**
     * Holds either refresh or loadmore, so setData and the failure callbacks know whether to
     * replace the list or append to it.
     */
    private int action = 1000; // 操作
    private final int refresh = 1000; // 刷新
    private final int loadmore = 1001; // 加载
    private int top_licheng = 2;

    public FragmentDistance() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mInflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so its root layout params are dropped, and it
        // is kept in the base class field that initView reads.
        layout_view = inflater.inflate(R.layout.fragment_love, null);
        initView();
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        listView = (XListView) layout_view.findViewById(R.id.love_list);
        tv_content = (TextView) layout_view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.nocontent_hint));
        Drawable nice = getResources().getDrawable(R.drawable.res_nothing_default);
        tv_content.setCompoundDrawablesWithIntrinsicBounds(null, nice, null, null);
        // The list is created once and only cleared when the view is rebuilt, so the adapter made
        // below keeps the same backing list.
        if (list == null) {
            list = new ArrayList<Sponsor>();
        } else {
            list.clear();
        }
        // The header is inflated with no parent and added to the list as a header view, so it
        // scrolls with the rows and takes up position 0.
        header = mInflater.inflate(R.layout.layout_distance_header, null);
        fl_holder = (FrameLayout) header.findViewById(R.id.fl_holder);
        not_empty = (LinearLayout) header.findViewById(R.id.linear_distance_not_empty);
        empty = (LinearLayout) header.findViewById(R.id.linear_distance_empty);
        love_avatar = (RoundImageView) header.findViewById(R.id.distance_my_avatar);
        love_avatar.setOnClickListener(this);

        my_distance_rank = (TextView) header.findViewById(R.id.my_distance_rank);
        my_distance = (TextView) header.findViewById(R.id.my_distance);

        linear_love = (LinearLayout) header.findViewById(R.id.distance_linear_praise);
        linear_love.setOnClickListener(this);

        love_praise = (ImageView) header.findViewById(R.id.distance_my_praise);
        love_praise_num = (TextView) header.findViewById(R.id.distance_my_praise_num);

        show = (RelativeLayout) header.findViewById(R.id.relative_distance_show);
        show.setOnClickListener(this);

        relative_histroy = (RelativeLayout) header.findViewById(R.id.relative_histroy);
        relative_histroy.setOnClickListener(this);

        textEmpty = (TextView) header.findViewById(R.id.distance_empty);
        textEmpty.setOnClickListener(this);
        relative_empty_histroy = (RelativeLayout) header.findViewById(R.id.relative_empty_histroy);
        relative_empty_histroy.setOnClickListener(this);

        listView.addHeaderView(header);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new RankAdapter(context, list);
        // The adapter is set up as type 2 and attached only when the list has none yet, which
        // keeps a second call from replacing an adapter already in place.
        if (listView.getAdapter() == null) {
            adapter.setType(2);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        requestRank();
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case acts only on a header view that initView registered with this listener; any
        // other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.distance_empty: {
                GoTo.toRunActivity(context, false);
                break;
            }
            case R.id.distance_linear_praise: {
                // 开始点赞
                if (loveBean != null) {
                    // An is_praise of 1 means already praised and just shows a toast, 2 sends the
                    // praise request, and any other value is ignored.
                    if (loveBean.getIs_praise() == 1) {
                        ToastUtils.showShortToast(context, getString(R.string.havepraise));
                    } else if (loveBean.getIs_praise() == 2) {
                        lovePraise();
                    }
                }
                break;
            }
            case R.id.distance_my_avatar:
                if (loveBean != null)
                    GoTo.toOtherPeopleCenter(context, loveBean.getRank_user_id());
                break;
            case R.id.relative_distance_show: {
                if (NetUtils.isConnected()) {
                    if (loveBean != null) {
                        // Casts the host to RankActivity, so this fragment must be hosted by that
                        // activity, or the share tap throws ClassCastException.
                        RankShareBean rankBean = ((RankActivity) getActivity()).getShareBean();
                        // Takes the seconds elapsed since the stored RankActivity.time and divides
                        // by 86400 to get whole days. For example, 90000 seconds gives 1 day, and
                        // a start time in the future gives a negative result that is clamped to 0
                        // below.
                        int day = (int) ((System.currentTimeMillis() / 1000 - Long.parseLong(RankActivity.time)) / 60 / 60
                                / 24);
                        if (day < 0) {
                            day = 0;
                        }
                        // Stays null when the activity has no share bean, and is still passed to
                        // the share builder in that case.
                        String content = null;
                        if (rankBean != null) {
                            content = SportUtils.format(R.string.rank_share_content, day, AmountUtil.convertFtoKM(rankBean.sum_mileage),
                                    loveBean.getMyRank());
                        }
                        // 分享统计
                        Analy.onEvent("shareRank");
                        ShareDialog dialog = new ShareDialog(getActivity(), ShareUtils.ShareLicheng(context, loveBean, content), null);
                        dialog.show();
                    }
                } else {
                    ToastUtils.show(R.string.net_error);
                }

                break;
            }

            case R.id.relative_histroy:
            case R.id.relative_empty_histroy: {
                intent = new Intent(context, HistroyRankActivity.class);
                context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses reflection to set the support Fragment's private child fragment manager field to
        // null after detaching. If the field is missing or cannot be accessed, the checked
        // exception is rethrown as a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the list's own adapter rather than the field, so the position counts the
        // header row; any row without a Sponsor item, such as the header, is skipped by the null
        // check.
        Adapter adapter = parent.getAdapter();
        Sponsor bean = (Sponsor) adapter.getItem(position);
        if (bean != null)
            GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 0 and turns load-more back on, since an earlier
        // short page may have turned it off.
        page = 0;
        action = refresh;
        listView.setPullLoadEnable(true);
        requestRank();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; if the request fails, the callbacks
        // step it back, so the next load-more asks for the same page again. For example, a failed
        // load of page 2 leaves page at 1.
        page++;
        action = loadmore;
        listView.setPullLoadEnable(true);
        requestRank();
    }

    /**
     * 请求排行
     */
    private void requestRank() {
        RankRequest rankRequest = new RankRequest("getNewRunsRankList");
        rankRequest.page = page;
        // A page size of 20 is also the threshold in setData: a page with fewer rows turns
        // load-more off.
        rankRequest.perpage = 20;
        rankRequest.type = 1;
        showProgressDialog(context, true);
        // Each of the three callbacks stops both list indicators and closes the progress dialog
        // that was opened just before posting, so the list never stays stuck in a loading state.
        rankRequest.post(new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (action == loadmore) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                setData(responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (action == loadmore) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void setData(String response) {
        // Even after a successful response, being offline at this point hides the list holder,
        // shows the empty hint and turns load-more off without parsing anything.
        if (!NetUtils.isConnected()) {
            fl_holder.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            listView.setPullLoadEnable(false);
            return;
        }
        fl_holder.setVisibility(View.VISIBLE);
        SponsorRankResponseBean bean = Parser.parseSponsor(response);
        // A response that cannot be parsed rolls back a load-more page the same way a network
        // failure does, and leaves the list unchanged.
        if (bean == null) {
            if (action == loadmore) {
                page--;
            }
            ToastUtils.showShortToast(context, "数据返回或解析异常");
            return;
        }
        loveBean = bean.sponsor;
        if (loveBean != null) {
            empty.setVisibility(View.GONE);
            not_empty.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(loveBean.getAvatar_src())) {
                DisplayUtil.displayHead(loveBean.getAvatar_src(), love_avatar);
            } else {
                love_avatar.setImageResource(R.drawable.crowd_list_pic);
            }
            // 设置公里数
            String distance = AmountUtil.convertFtoKM(loveBean.getData_amount());
            // The prefix is 7 characters and the suffix 2, which fixes the span offsets below. For
            // example, a distance of "5.2" has chars 0–7 in white, 7–10 in the highlight color,
            // and 10–12 in white.
            SpannableStringBuilder styleDistance = new SpannableStringBuilder("您今天已经完成" + distance + "公里");
            styleDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styleDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 7, (distance
                    .length() + 7), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styleDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), (distance.length() + 7),
                    (distance.length() + 9), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            my_distance.setText(styleDistance);
            // 用户位列
            String rank = String.valueOf(loveBean.getMyRank());
            // The same pattern with a 3-character prefix and a 1-character suffix; for rank "12",
            // chars 0–3 are white, 3–5 are highlighted, and 5–6 are white.
            SpannableStringBuilder styleRank = new SpannableStringBuilder("位列第" + rank + "名");
            styleRank.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styleRank.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5B08")), 3, (rank.length() + 3),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styleRank.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), (rank.length() + 3),
                    (rank.length() + 4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            my_distance_rank.setText(styleRank);

            // 点赞
            if (loveBean.getIs_praise() == 1) {
                love_praise.setImageResource(R.drawable.red_praised);
                love_praise_num.setTextColor(context.getResources().getColor(R.color.primary1));
            } else {
                love_praise.setImageResource(R.drawable.gray_nopraise);
                love_praise_num.setTextColor(context.getResources().getColor(R.color.text2));
            }
            love_praise_num.setText(loveBean.getPraise_num() + "");
        } else {
            empty.setVisibility(View.VISIBLE);
            not_empty.setVisibility(View.GONE);
            textEmpty.setText(Html.fromHtml("今天还没有跑步哦，<font color='#FF5B08'>赶紧奔跑起来吧！</font>"));
        }
        List<Sponsor> tempList = bean.list;
        if (tempList != null && tempList.size() > 0) {
            // A page shorter than the page size means there is no more data, so load-more is
            // turned off while the rows are still shown.
            if (tempList.size() < 20) {
                listView.setPullLoadEnable(false);
            }
            tv_content.setVisibility(View.GONE);
            // A refresh replaces the whole list, while a load-more appends to it; both keep the
            // same list object, so one notify call updates the adapter.
            if (action == refresh) {
                list.clear();
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            } else if (action == loadmore) {
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The empty hint appears only when the server reports page 0, so an empty later page
            // does not hide rows already loaded. An empty refresh also clears any old rows, and
            // both cases turn load-more off.
            if (bean.page == 0) {
                tv_content.setVisibility(View.VISIBLE);
            }
            if (action == refresh) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * 点赞
     */
    private void lovePraise() {
        LovePraiseRequest lovePraiseRequest = new LovePraiseRequest("praiseTimeOutStatistics");
        // Reads loveBean without a null check; it is reached only from the praise click, which
        // checks loveBean first.
        lovePraiseRequest.main_id = loveBean.getMain_id();
        showProgressDialog(context, true);
        lovePraiseRequest.post(new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                closeProgressDialog();
                setPraise(responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void setPraise(String response) {
        LovePraiseRequest praise = Parser.parseLovePraise(response);
        if (praise != null) {
            // The server's praise count, state and main id replace the local values in the header
            // entry, and the header always switches to the praised style once parsing succeeds.
            loveBean.setPraise_num(praise.praise_num);
            loveBean.setIs_praise(praise.is_praise);
            loveBean.setMain_id(praise.main_id);
            love_praise.setImageResource(R.drawable.red_praised);
            love_praise_num.setText(String.valueOf(loveBean.getPraise_num()));
            love_praise_num.setTextColor(context.getResources().getColor(R.color.primary1));
            if (list != null && list.size() > 0) {
                // Rows for the same user are updated locally by adding 1 to their count rather
                // than taking the server count, and they copy the header's new praise state.
                // Without this step, the list would show stale counts until the next refresh.
                for (Sponsor l : list) {
                    if (loveBean.getRank_user_id() == l.getRank_user_id()) {
                        l.setPraise_num(l.getPraise_num() + 1);
                        l.setIs_praise(loveBean.getIs_praise());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShortToast(context, "服务器返回异常或解析异常");
        }
    }
}
