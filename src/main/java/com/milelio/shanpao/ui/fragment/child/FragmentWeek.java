/*
 * Shows a weekly running leaderboard: one paged request feeds a header with the top three runners
 * and the current user's own rank, plus a scrolling list of everyone ranked below them. onRefresh
 * and onLoadMore set page and action, then call requestRank. Its callbacks close the progress
 * indicators, and on success setData parses the response and decides, based on action, whether to
 * rebuild the header and replace the list or just append rows. The podium Sponsor fields and
 * mySponsor are written by setData and read by onClick, so taps always resolve against the last
 * refreshed data.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.Parser;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequest;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonRankAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 周规则的排行榜
 */
public class FragmentWeek extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView and reused for inflating, dialogs, toasts and
     * navigation.
     */
    private Context context;
    private LayoutInflater mInflater;

    private XListView runnerList = null;
    /**
     * The same instance is handed to the adapter, so it is only ever cleared and refilled in
     * place, never reassigned, followed by notifyDataSetChanged.
     */
    private List<Sponsor> list_runner = null;// 排行榜列表数据
    private CommonRankAdapter adapter_runner = null;

    /**
     * Holds the three podium slots and the "my rank" row; it is added to the list as a header, so
     * its views persist across refreshes until initView runs again.
     */
    private View runnerHeader = null;// 头布局
    // 第一名
    private RelativeLayout relative_first_avatar = null;
    private RoundImageView first_avatar = null;
    private TextView first_name = null;
    private TextView first_runner_rank = null;
    private CustomFontTextView first_distance = null;
    private ImageView first_flag = null;
    private ImageView first_flag_bg = null;
    // 第二名
    private RelativeLayout relative_second_avatar = null;
    private RoundImageView second_avatar = null;
    private TextView second_name = null;
    private TextView second_runner_rank = null;
    private CustomFontTextView second_distance = null;
    private ImageView second_flag = null;
    private ImageView second_flag_bg = null;
    // 第三名
    private RelativeLayout relative_third_avatar = null;
    private RoundImageView third_avatar = null;
    private TextView third_name = null;
    private TextView third_runner_rank = null;
    private CustomFontTextView third_distance = null;
    private ImageView third_flag = null;
    private ImageView third_flag_bg = null;
    // 我的排名
    private RelativeLayout relative_my_rank = null;
    private TextView my_rank = null;
    private RoundImageView my_avatar = null;
    private TextView my_name = null;
    private TextView my_num = null;
    /**
     * Zero-based page index sent with each request; onLoadMore advances it before requesting, and
     * a failed load-more steps it back.
     */
    private int page = 0;// 页码
    /**
     * Page size sent to the server and also the threshold for detecting the last page in setData.
     */
    private int perpage = 20;// 每页个数
    /**
     * Set to refresh or loadmore before each request and read by setData and the failure
     * callbacks; the initial value equals refresh, so the first load from initData is handled as a
     * refresh.
     */
    private int action = 1000;// 当前做的操作
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * The podium Sponsor fields are null when their slot is empty, which makes the matching
     * onClick case do nothing.
     */
    private Sponsor firstSponsor = null;// 第一名
    private Sponsor secondSponsor = null;// 第二名
    private Sponsor thirdSponsor = null;// 第三名
    private Sponsor mySponsor = null;// 跑者自己

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mInflater = LayoutInflater.from(context);
        // Inflated with a null root, so it is not attached here; the fragment framework attaches
        // the returned view.
        layout_view = inflater.inflate(R.layout.fragment_week, null);
        // initView must run first because initData uses adapter_runner, which initView creates.
        initView();
        initData();
        return layout_view;
    }

    @Override
    protected void initView() {
        runnerList = (XListView) layout_view.findViewById(R.id.runner_week);// 跑者列表
        // On a recreated view the existing list object is kept but emptied, so the new adapter
        // starts without stale rows.
        if (list_runner == null) {
            list_runner = new ArrayList<Sponsor>();
        } else {
            list_runner.clear();
        }
        // The header is inflated without a parent and attached later through addHeaderView.
        runnerHeader = mInflater.inflate(R.layout.fragment_week_header, null);
        relative_my_rank = (RelativeLayout) runnerHeader.findViewById(R.id.relative_my_rank);
        relative_my_rank.setOnClickListener(this);
        my_rank = (TextView) runnerHeader.findViewById(R.id.my_rank);
        my_avatar = (RoundImageView) runnerHeader.findViewById(R.id.my_avatar);
        my_name = (TextView) runnerHeader.findViewById(R.id.my_name);
        my_num = (TextView) runnerHeader.findViewById(R.id.my_num);

        relative_first_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_first_bg);
        relative_first_avatar.setOnClickListener(this);
        first_avatar = (RoundImageView) runnerHeader.findViewById(R.id.first_runner_avatar);
        first_avatar.setOnClickListener(this);
        first_runner_rank = (TextView) runnerHeader.findViewById(R.id.first_runner_rank);
        first_name = (TextView) runnerHeader.findViewById(R.id.first_runner_name);
        first_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.first_distance);
        first_flag = (ImageView) runnerHeader.findViewById(R.id.week_first_flag);
        BitmapCache.display(R.drawable.first_flag, first_flag);
        first_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_first_flag_bg);
        BitmapCache.display(R.drawable.first_flag_bg, first_flag_bg);

        relative_second_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_second_bg);
        second_avatar = (RoundImageView) runnerHeader.findViewById(R.id.second_runner_avatar);
        second_avatar.setOnClickListener(this);
        second_runner_rank = (TextView) runnerHeader.findViewById(R.id.second_runner_rank);
        second_name = (TextView) runnerHeader.findViewById(R.id.second_runner_name);
        second_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.second_distance);
        second_flag = (ImageView) runnerHeader.findViewById(R.id.week_second_flag);
        BitmapCache.display(R.drawable.second_flag, second_flag);
        second_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_second_flag_bg);
        BitmapCache.display(R.drawable.second_flag_bg, second_flag_bg);

        relative_third_avatar = (RelativeLayout) runnerHeader.findViewById(R.id.relative_third_bg);
        third_avatar = (RoundImageView) runnerHeader.findViewById(R.id.third_runner_avatar);
        third_avatar.setOnClickListener(this);
        third_runner_rank = (TextView) runnerHeader.findViewById(R.id.third_runner_rank);
        third_name = (TextView) runnerHeader.findViewById(R.id.third_runner_name);
        third_distance = (CustomFontTextView) runnerHeader.findViewById(R.id.third_distance);
        third_flag = (ImageView) runnerHeader.findViewById(R.id.week_third_flag);
        BitmapCache.display(R.drawable.third_flag, third_flag);
        third_flag_bg = (ImageView) runnerHeader.findViewById(R.id.week_third_flag_bg);
        BitmapCache.display(R.drawable.third_flag_bg, third_flag_bg);

        // The header is added before setAdapter, and load-more starts enabled until a short or
        // empty page turns it off.
        runnerList.addHeaderView(runnerHeader);
        runnerList.setPullLoadEnable(true);
        runnerList.setPullRefreshEnable(true);
        runnerList.stopLoadMore();
        runnerList.stopRefresh();
        runnerList.setXListViewListener(this);
        runnerList.setOnItemClickListener(this);
        adapter_runner = new CommonRankAdapter(context, list_runner);
        adapter_runner.setType(1);
        runnerList.setAdapter(adapter_runner);
    }

    /**
     * Sends one page request for page and perpage; the result is handled by setData on success, or
     * by the page rollback on failure or error code.
     */
    private void requestRank() {
        RankRequest rankRequest = new RankRequest("getRunsRankList");
        rankRequest.page = page;
        rankRequest.perpage = perpage;
        rankRequest.type = 2;
        // Every path out of the request (success, failure, error code) closes this dialog and
        // stops both pull indicators.
        showProgressDialog(context, true);
        rankRequest.post(new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                closeProgressDialog();
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                // Undoes the increment from onLoadMore so the same page is asked for next time;
                // for example, page 2 becomes 3 in onLoadMore, the request fails, and page goes
                // back to 2.
                if (action == loadmore) {
                    page = page - 1;
                }
                Codes.Show(context, responseString);
            }

            @Override
            public void onSuccess(Object result, String responseString) {
                closeProgressDialog();
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                setData(responseString);
            }

            @Override
            public void onErrCode(String errcode, String errmsg) {
                closeProgressDialog();
                runnerList.stopLoadMore();
                runnerList.stopRefresh();
                // Same rollback as in onFailure, here for a reply that carries an error code.
                if (action == loadmore) {
                    page = page - 1;
                }
                Codes.Show(context, errcode);
            }
        });
    }

    private void setData(String responseString) {
        // A null bean means nothing could be read; the header and list are left exactly as they
        // were.
        SponsorRankResponseBean bean = Parser.parseSponsor(responseString);
        if (bean == null) {
            ToastUtils.showShortToast(context, "数据返回或解析异常");
            return;
        }
        // This is the response's own list and it is modified in place: podium entries are removed
        // from it before the remainder goes into list_runner.
        List<Sponsor> tempList = bean.list;
        // 解析
        if (tempList != null && tempList.size() > 0) {
            // A page shorter than perpage is taken as the last one; with perpage 20, a reply of 13
            // rows turns off load-more.
            if (tempList.size() < perpage) {
                // 已经是最后一页了
                runnerList.setPullLoadEnable(false);
            }
            // On refresh the first up to three rows fill the podium and only the rest go to the
            // list; for example, 20 rows give 3 podium entries and 17 list rows.
            if (action == refresh) {
                // 刷新列表
                if (tempList.size() == 1) {
                    firstSponsor = tempList.get(0);
                    if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_name.setText(firstSponsor.getNickname());
                        first_runner_rank.setText("1");
                        // The raw amount goes through AmountUtil.convertFtoKM, is parsed with
                        // Double.valueOf and reformatted by formatKm; a non-numeric string from
                        // convertFtoKM would throw NumberFormatException here.
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    // remove(Object) drops the first equal element, leaving only non-podium rows
                    // in tempList.
                    tempList.remove(firstSponsor);
                    secondSponsor = null;
                    thirdSponsor = null;
                    clearPodiumSlot(second_avatar, second_name, second_runner_rank, second_distance);
                    clearPodiumSlot(third_avatar, third_name, third_runner_rank, third_distance);
                } else if (tempList.size() == 2) {
                    firstSponsor = tempList.get(0);
                    if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_name.setText(firstSponsor.getNickname());
                        first_runner_rank.setText("1");
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    secondSponsor = tempList.get(1);
                    if (secondSponsor != null) {
                        if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                            second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                        }
                        second_name.setText(secondSponsor.getNickname());
                        second_runner_rank.setText("2");
                        String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                        second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    tempList.remove(firstSponsor);
                    tempList.remove(secondSponsor);
                    thirdSponsor = null;
                    clearPodiumSlot(third_avatar, third_name, third_runner_rank, third_distance);
                } else if (tempList.size() == 3) {
                    firstSponsor = tempList.get(0);
                    if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_runner_rank.setText("1");
                        first_name.setText(firstSponsor.getNickname());
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    secondSponsor = tempList.get(1);
                    if (secondSponsor != null) {
                        if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                            second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                        }
                        second_name.setText(secondSponsor.getNickname());
                        second_runner_rank.setText("2");
                        String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                        second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    thirdSponsor = tempList.get(2);
                    if (thirdSponsor != null) {
                        if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                            third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(thirdSponsor.getAvatar_src(), third_avatar);
                        }
                        third_name.setText(thirdSponsor.getNickname());
                        third_runner_rank.setText("3");
                        String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
                        third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    tempList.remove(firstSponsor);
                    tempList.remove(secondSponsor);
                    tempList.remove(thirdSponsor);
                } else if (tempList.size() >= 4) {
                    firstSponsor = tempList.get(0);
                    if (firstSponsor != null) {
                        if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                            first_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(firstSponsor.getAvatar_src(), first_avatar);
                        }
                        first_name.setText(firstSponsor.getNickname());
                        first_runner_rank.setText("1");
                        String km = AmountUtil.convertFtoKM(firstSponsor.getData_amount());
                        first_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    secondSponsor = tempList.get(1);
                    if (secondSponsor != null) {
                        if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                            second_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(secondSponsor.getAvatar_src(), second_avatar);
                        }
                        second_name.setText(secondSponsor.getNickname());
                        second_runner_rank.setText("2");
                        String km = AmountUtil.convertFtoKM(secondSponsor.getData_amount());
                        second_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    thirdSponsor = tempList.get(2);
                    if (thirdSponsor != null) {
                        if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                            third_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                        } else {
                            DisplayUtil.displayHead(thirdSponsor.getAvatar_src(), third_avatar);
                        }
                        third_name.setText(thirdSponsor.getNickname());
                        third_runner_rank.setText("3");
                        String km = AmountUtil.convertFtoKM(thirdSponsor.getData_amount());
                        third_distance.setText(AmountUtil.formatKm(Double.valueOf(km)));
                    }
                    tempList.remove(firstSponsor);
                    tempList.remove(secondSponsor);
                    tempList.remove(thirdSponsor);
                }

                // The user's own entry comes from a separate field of the response, not from the
                // ranked list, and the row is hidden when it is absent.
                mySponsor = bean.sponsor;
                if (mySponsor != null) {
                    // 后台没有返回自己的数据时，不显示自己的内容
                    relative_my_rank.setVisibility(View.VISIBLE);
                    // The rank is shown as returned by getMyRank, independent of which page or
                    // position the user appears on.
                    String myRank = String.valueOf(mySponsor.getMyRank());
                    my_rank.setText("" + myRank);
                    if (TextUtils.isEmpty(mySponsor.getAvatar_src())) {
                        my_avatar.setImageResource(R.drawable.ic_group_default_avatar);
                    } else {
                        DisplayUtil.displayHead(mySponsor.getAvatar_src(), my_avatar);
                    }
                    my_name.setText(mySponsor.getNickname());
                    String km = AmountUtil.convertFtoKM(mySponsor.getData_amount());
                    my_num.setText("本周：" + AmountUtil.formatKm(Double.valueOf(km)) + "KM");
                } else {
                    relative_my_rank.setVisibility(View.GONE);
                }
                // A refresh replaces the whole list rather than appending, so rows loaded from
                // earlier pages are discarded.
                list_runner.clear();
                list_runner.addAll(tempList);
                adapter_runner.notifyDataSetChanged();
            } else if (action == loadmore) {
                list_runner.addAll(tempList);
                adapter_runner.notifyDataSetChanged();
            }
        } else {
            // An empty or missing list also stops load-more; on a refresh the header and list keep
            // their previous content.
            runnerList.setPullLoadEnable(false);
        }
    }

    /**
     * Blanks one podium slot back to the default avatar and empty texts; the header views are
     * reused, so without this a shorter result would show stale runners.
     */
    private void clearPodiumSlot(RoundImageView avatar, TextView name, TextView rank, TextView distance) {
        avatar.setImageResource(R.drawable.ic_group_default_avatar);
        name.setText("");
        rank.setText("");
        distance.setText("");
    }

    @Override
    protected void initData() {
        // The first request uses the field defaults, page 0 and action refresh, so it fills the
        // podium.
        adapter_runner.setType(1);// 周
        requestRank();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        // Each case opens the profile of the runner shown in that slot, or does nothing if the
        // slot's Sponsor is null; clicks on views not matched by a case are ignored.
        switch (v.getId()) {
            case R.id.relative_my_rank:
                if (mySponsor != null) {
                    // 跳转到我的个人中心（其他人的）
                    GoTo.toOtherPeopleCenter(context, mySponsor.getRank_user_id());
                }
                break;
            case R.id.first_runner_avatar:
                if (firstSponsor != null) {
                    // 跳转到他人的个人中心
                    GoTo.toOtherPeopleCenter(context, firstSponsor.getRank_user_id());
                }
                break;
            case R.id.second_runner_avatar:
                if (secondSponsor != null) {
                    GoTo.toOtherPeopleCenter(context, secondSponsor.getRank_user_id());
                }
                break;
            case R.id.third_runner_avatar:
                if (thirdSponsor != null) {
                    GoTo.toOtherPeopleCenter(context, thirdSponsor.getRank_user_id());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched through the list's own adapter rather than list_runner, so the
        // position, which counts the header row, is resolved by that adapter; items that come back
        // null are ignored.
        Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
        if (bean != null) {
            GoTo.toOtherPeopleCenter(context, bean.getRank_user_id());
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 and turning load-more back on undoes any end-of-list state set by a
        // previous short page.
        page = 0;
        action = refresh;
        adapter_runner.setType(1);
        runnerList.setPullLoadEnable(true);
        requestRank();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; failure and error-code callbacks step it back.
        page = page + 1;
        action = loadmore;
        adapter_runner.setType(1);
        runnerList.setPullLoadEnable(true);
        requestRank();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Nulls the support Fragment's private mChildFragmentManager field after detaching so no
        // child manager tied to the old host is kept; if that field name does not exist in the
        // support library in use, the reflection error is rethrown as a RuntimeException.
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
}
