/*
 * Builds one page of a company ranking pager: a pull-to-refresh list whose header shows the
 * current user's own rank, filled from network responses. The parent adapter's rank_type picks the
 * mode. Values 1 and 2 load person rankings, and any other value loads group rankings, sending
 * rank_type minus 2 to the server. For rank_type 2 a larger header adds a like button and two
 * popup pickers, one for the ranking kind and one for the circle, and later paged loads reuse the
 * chosen values stored in this object's fields. XListViewUtils drives paging by calling
 * getDataByType, and each response updates the header before the list data goes back to it.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankGroupRequest;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankGroupResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankPersionRequest;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankPersonResponse;
import com.milelio.shanpao.ui.groups.company.CompanyMemberInfoRequest;
import com.milelio.shanpao.ui.groups.company.CompanyMemberInfoResponse;
import com.milelio.shanpao.ui.groups.company.rank2.MileageRankAdapter;
import com.milelio.shanpao.ui.groups.company.rank2.request.MileageRankPersonAdapter;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyHomeLikeRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.CompanyUpdateLikeNumResponse;

import java.util.ArrayList;
import java.util.List;

public class CompanyRankPagerList {

    public Context mContext;
    public XListViewUtils utils;
    public MileageRankAdapter adapter;
    public MileageRankPersonAdapter adapter_person;
    public XListView list;
    public View rootView;
    private LayoutInflater mInflater;
    private View rankHeader = null;
    private Nothing2 nothing2;
    /**
     * This page's time period. Outside rank_type 2 its id is sent as rank_time, and for rank_type
     * 2 an id of 1 decides which like widgets the header shows.
     */
    public CompanyRankTimeBean mDayType;

    /**
     * These and the other like and picker views below are looked up only from the rank_type 2
     * header, so they stay null for other rank types.
     */
    private TextView mLike;
    private ImageView mIv_rank;
    private View vHeaderContainer = null;
    private ImageView image_user;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_km;
    private TextView tv_like;
    /**
     * Read on every load and click for rank_type and circle_id, so those reads use the parent's
     * current values rather than the copies taken at construction.
     */
    public CompanyRankPersionViewPagerAdapter mParent;

    /**
     * Working query values. They start from the parent and the period, the rank_type 2 header
     * pickers overwrite them, and getDataByType uses them only in that mode.
     */
    private int circle_id;
    private int rank_type;
    private int rank_time;

    /**
     * Like count and status from the last person-ranking response that had my_rank. The like
     * button's click handler reads them.
     */
    private int mLikeNum;
    private int mState;

    private TextView tv_allgroup;
    private LinearLayout lin_nums_type;
    private TextView tv_type;
    private LinearLayout lin_like;
    private RelativeLayout relat_view;
    /**
     * list_type holds the two fixed ranking kinds. getMemberUserInfo fills list_type_left with a
     * whole-group entry followed by the user's circles.
     */
    private List<CompanyRankTimeBean> list_type;
    private List<CompanyRankTimeBean> list_type_left;
    /**
     * Shared by both pickers. Each picker click builds a new dialog here, and the row listeners
     * dismiss whichever dialog was built last.
     */
    private Dialog popupMenu_type;
    private LinearLayout popupLayout_type;

    /**
     * The parent supplies circle_id and rank_type, and type supplies the time period. Paged loads
     * read them again from mParent and mDayType, except for rank_type 2, whose header pickers keep
     * the chosen values in the fields.
     */
    public CompanyRankPagerList(Context context, CompanyRankTimeBean type, CompanyRankPersionViewPagerAdapter parent) {
        this.mContext = context;
        this.mDayType = type;
        mParent = parent;
        circle_id = mParent.circle_id;
        rank_type = mParent.rank_type;
        rank_time = mDayType.id;
        mInflater = LayoutInflater.from(context);
        // rootView holds the XListView and the empty-state view driven by Nothing2; the list
        // header and adapter are wired below.
        rootView = mInflater.inflate(R.layout.listview_none, null, false);
        list = (XListView) rootView.findViewById(R.id.xlist);

        nothing2 = new Nothing2(rootView);

        nothing2.init(R.string.company_no_rank, R.drawable.res_nothing_default);
        // Only rank_type 2 gets the header with like and picker views, so every view field
        // assigned in this branch is null for other rank types.
        if (mParent.rank_type == 2) {
            rankHeader = mInflater.inflate(R.layout.rank_header_new, null);
            mIv_rank = (ImageView) rankHeader.findViewById(R.id.iv_like);
            mLike = (TextView) rankHeader.findViewById(R.id.tv_lile);
            lin_like = (LinearLayout) rankHeader.findViewById(R.id.lin_like);
            tv_like = (TextView) rankHeader.findViewById(R.id.tv_like);

            tv_allgroup = (TextView) rankHeader.findViewById(R.id.tv_allgroup);
            lin_nums_type = (LinearLayout) rankHeader.findViewById(R.id.lin_nums_type);
            tv_type = (TextView) rankHeader.findViewById(R.id.tv_type);
            relat_view = (RelativeLayout) rankHeader.findViewById(R.id.relat_view);
            list_type = new ArrayList<CompanyRankTimeBean>();
            list_type_left = new ArrayList<CompanyRankTimeBean>();
            // The two kinds get ids 1 and 2 in string-array order. However, type_click chooses
            // query values by comparing the row text, not these ids.
            String[] rankstrs_type = mContext.getResources().getStringArray(R.array.company_rank_like_type);
            list_type.add(new CompanyRankTimeBean(1, rankstrs_type[0]));
            list_type.add(new CompanyRankTimeBean(2, rankstrs_type[1]));

            // Fills list_type_left asynchronously, so the circle picker has no rows until the
            // member-info response arrives.
            getMemberUserInfo();

            // Sends a like for the current user's own rank entry. Only when the last loaded status
            // was 2 does it swap the icon and show the last loaded zlike_num plus one, so a loaded
            // count of 4 shows 5. mState and mLikeNum are left unchanged.
            lin_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserInfo userInfo = UserInfo.get();
                    getLike(userInfo.getUser_id());
                    if (mState == 2) {
                        mIv_rank.setImageResource(R.drawable.btn_fabulous_bt);
                        mLike.setText((mLikeNum + 1) + "");

                    }


                }
            });
            lin_nums_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument is 0 here and 1 for the circle picker below. Both dialogs
                    // anchor on relat_view and fill the shared popupLayout_type before showing.
                    popupMenu_type = DialogUtils.getTypeDialog(mContext, R.layout.group_company_title_black_popwindow, relat_view, 0);
                    popupLayout_type = (LinearLayout) popupMenu_type.findViewById(R.id.ll_title_name);
                    initTopCircles_type(list_type, type_click);
                    popupMenu_type.show();
                }
            });
            tv_allgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu_type = DialogUtils.getTypeDialog(mContext, R.layout.group_company_title_black_popwindow, relat_view, 1);
                    popupLayout_type = (LinearLayout) popupMenu_type.findViewById(R.id.ll_title_name);
                    initTopCircles_type(list_type_left, type_click_left);
                    popupMenu_type.show();
                }
            });

            // Period id 1 shows the like button and the picker row. Any other period hides both
            // and shows only the like-count text.
            if (mDayType.id == 1) {
                lin_like.setVisibility(View.VISIBLE);
                tv_like.setVisibility(View.GONE);
                relat_view.setVisibility(View.VISIBLE);
            } else {
                lin_like.setVisibility(View.GONE);
                tv_like.setVisibility(View.VISIBLE);
                relat_view.setVisibility(View.GONE);
            }
        } else {
            rankHeader = mInflater.inflate(R.layout.rank_header, null);
        }

        // These views exist in both header layouts, so they are looked up once after the branch.
        vHeaderContainer = rankHeader.findViewById(R.id.vHeaderContainer);
        image_user = (ImageView) rankHeader.findViewById(R.id.image_user);
        tv_name = (TextView) rankHeader.findViewById(R.id.tv_name);
        tv_num = (TextView) rankHeader.findViewById(R.id.tv_num);
        tv_km = (TextView) rankHeader.findViewById(R.id.tv_km);

        list.addHeaderView(rankHeader);
        // The own-rank row stays hidden until a response with my_rank arrives, and the empty-state
        // check in onRefreshNoData depends on this visibility.
        vHeaderContainer.setVisibility(View.GONE);

        // Both adapters are created, but only the one matching the parent's rank_type is
        // initialised and handed to the list.
        adapter = new MileageRankAdapter();
        adapter_person = new MileageRankPersonAdapter(onItemClickListener, context, mDayType.id);

        utils = new XListViewUtils();
        if (mParent.rank_type == 2) {
            adapter_person.init(context);
            utils.initList(list, adapter_person, new XListViewUtils.CallBack() {

                @Override
                public void onRefresh(int page) {
                    // Refresh and load-more both go through getDataByType, using the page number
                    // supplied by XListViewUtils.
                    getDataByType(page);
                }

                @Override
                public void onLoadMore(int page) {
                    getDataByType(page);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mParent.rank_type != 2) {
                        CompanyHomeRankBean bean = adapter.getItem(position);
                        if (bean.ztype == 1) {
                            GoTo.toCompanyMemberCard(mContext, mParent.circle_id, bean.zid);
                            MiguMonitor.onEvent("2020067");
                        } else {
                            GoTo.toCompanyRankPersionActivity(mContext, bean.zid, bean.has_child == 2, mParent.rank_type, mDayType.id);
                        }
                    }
                }

                @Override
                public void onRefreshNoData() {
                    // The empty view appears only when the user's own rank row is also hidden, so
                    // a page showing just a my_rank header does not count as empty.
                    if (nothing2 != null) {
                        if (vHeaderContainer.getVisibility() != View.VISIBLE) {
                            nothing2.show();
                        }
                    }
                }

                @Override
                public void onShowData() {
                    if (nothing2 != null) {
                        nothing2.hide();
                    }
                }
            });
        } else {
            adapter.init(context);
            utils.initList(list, adapter, new XListViewUtils.CallBack() {

                @Override
                public void onRefresh(int page) {
                    getDataByType(page);
                }

                @Override
                public void onLoadMore(int page) {
                    getDataByType(page);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Items with ztype 1 open a member card and record a statistics event. Other
                    // items open the next ranking level, passing true when has_child is 2.
                    CompanyHomeRankBean bean = adapter.getItem(position);
                    if (bean.ztype == 1) {
                        GoTo.toCompanyMemberCard(mContext, mParent.circle_id, bean.zid);
                        MiguMonitor.onEvent("2020067");
                    } else {
                        GoTo.toCompanyRankPersionActivity(mContext, bean.zid, bean.has_child == 2, mParent.rank_type, mDayType.id);
                    }
                }

                @Override
                public void onRefreshNoData() {
                    // Same rule as the person branch: show the empty view only when no own-rank
                    // row is visible.
                    if (nothing2 != null) {
                        if (vHeaderContainer.getVisibility() != View.VISIBLE) {
                            nothing2.show();
                        }
                    }
                }

                @Override
                public void onShowData() {
                    if (nothing2 != null) {
                        nothing2.hide();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the popup's rows from circles with a thin divider between neighbours, so two
     * entries give text, line, text. A null or empty list, or a missing popup layout, adds
     * nothing, and the dialog then opens without rows.
     */
    private void initTopCircles_type(List<CompanyRankTimeBean> circles, View.OnClickListener click) {
        if (circles == null || circles.size() == 0) {
            return;
        }
        if (popupLayout_type != null) {
            popupLayout_type.removeAllViews();
            int len = circles.size();
            for (int i = 0; i < len; i++) {
                popupLayout_type.addView(getTopCircleTextView_type(circles.get(i), click));
                if (i != len - 1) {
                    popupLayout_type.addView(getTopCircleLineView());
                }
            }
        }
    }

    private View getTopCircleLineView() {
        View line = new View(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f));
        line.setLayoutParams(params);
        line.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        return line;
    }

    /**
     * Each row carries its bean as the view tag, and the picker listeners read the tag back to
     * learn which entry was tapped.
     */
    private TextView getTopCircleTextView_type(CompanyRankTimeBean title, View.OnClickListener click) {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title.type_name);
        tv.setTag(title);
        tv.setOnClickListener(click);
        // Padding is 10dp vertically and 20dp horizontally. The text size is given in pixels
        // because getDimensionPixelSize already returns pixels.
        final int ten = DisplayUtils.dp2px(10);
        final int tw = DisplayUtils.dp2px(20);
        tv.setPadding(tw, ten, tw, ten);
        tv.setTextColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getDimensionPixelSize(R.dimen.setting_title_big));
        return tv;
    }

    /**
     * When the person adapter reports a user id through getData, it becomes a like for that user's
     * rank entry.
     */
    private MileageRankPersonAdapter.OnItemClickListener onItemClickListener = new MileageRankPersonAdapter.OnItemClickListener() {
        @Override
        public void getData(int userid) {
            getLike(userid);

        }
    };

    /**
     * Ranking-kind picker. It dismisses the popup first and ignores rows with no bean tag or an
     * empty name. It then picks the query from the row text: the literal below selects rank_type 2
     * with rank_time 1, and any other text selects rank_type 3 with rank_time 5. Page 0 is
     * requested straight away.
     */
    private View.OnClickListener type_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupMenu_type.dismiss();
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof CompanyRankTimeBean)) {
                return;
            }
            if (!TextUtils.isEmpty(((CompanyRankTimeBean) tag).type_name)) {
                tv_type.setText(((CompanyRankTimeBean) tag).type_name);
                if (((CompanyRankTimeBean) tag).type_name.equals("按步数排行")) {
                    // These writes change only this object's fields. Pull-to-refresh and load-more
                    // go through getDataByType, which reads these fields for rank_type 2, so the
                    // next paged load keeps the chosen values.
                    rank_type = 2;
                    rank_time = 1;
                    getRankPersion(0, rank_time, rank_type, circle_id);
                } else {
                    rank_type = 3;
                    rank_time = 5;
                    getRankPersion(0, rank_time, rank_type, circle_id);
                }
            }
        }
    };

    /**
     * Circle picker. The tapped row's id becomes the circle to query, and page 0 is requested with
     * the current kind and time.
     */
    private View.OnClickListener type_click_left = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupMenu_type.dismiss();
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof CompanyRankTimeBean)) {
                return;
            }
            if (!TextUtils.isEmpty(((CompanyRankTimeBean) tag).type_name)) {
                tv_allgroup.setText(((CompanyRankTimeBean) tag).type_name);
                // The chosen circle's id is stored in the circle_id field, so later paged loads
                // through getDataByType keep using it.
                circle_id = ((CompanyRankTimeBean) tag).id;
                getRankPersion(0, rank_time, rank_type, circle_id);
            }
        }
    };

    /**
     * Posts a like from the current user for rank_user_id within the parent's circle. group_id
     * comes from mParent.circle_id, not from the circle picked in the header. Success only shows a
     * toast, and the ranking is not reloaded.
     */
    public void getLike(int userid) {
        CompanyHomeLikeRequest request = new CompanyHomeLikeRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.group_id = mParent.circle_id;
        request.rank_user_id = userid;

        Request.post(mContext, request, new ResCallBack<CompanyUpdateLikeNumResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures show the raw response text, while server error codes are shown through
                // Codes.Show.
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(CompanyUpdateLikeNumResponse response, String responseString) {
                ToastUtils.show("点赞成功");
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(mContext, code);
            }
        });
    }

    /**
     * Entry point for refresh and load-more. Person rankings use the parent's rank_type, with
     * rank_type 2 using the values chosen in the header pickers, and every other rank_type loads
     * the group ranking.
     */
    public void getDataByType(int page) {


        // For example, parent rank_type 1 with period id 3 requests persons with rank_time 3 and
        // rank_type 1, while parent rank_type 4 requests groups and sends 2 as the server
        // rank_type.
        if (mParent.rank_type == 2)
            getRankPersion(page, rank_time, rank_type, circle_id);
        else if (mParent.rank_type == 1)
            getRankPersion(page, mDayType.id, mParent.rank_type, mParent.circle_id);
        else
            getRankGroup(page, mDayType.id);
    }

    /**
     * Loads one page of the person ranking from the arguments rather than the fields, so both the
     * pickers and getDataByType can pass their own choices.
     */
    public void getRankPersion(final int page, int rank_time, int rank_type, int circle_id) {
        CompanyHomeRankPersionRequest request = new CompanyHomeRankPersionRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.circle_id = circle_id;

        request.rank_type = rank_type;
        request.rank_time = rank_time;
        // The request carries an offset, not a page number. It is perpage times page, so page 0
        // starts at 0 and, with a perpage of 20, page 2 starts at 40.
        request.page = request.perpage * page;
        Request.post(mContext, request, new ResCallBack<CompanyHomeRankPersonResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The list's refresh or load-more indicator is stopped on every outcome, failure
                // and error code included.
                utils.stopXlist();
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(final CompanyHomeRankPersonResponse response, String responseString) {
                utils.stopXlist();
                if (response != null) {
                    // convertPersion receives the parent's rank_type, not the rank_type argument
                    // chosen by a picker.
                    response.convertPersion(mParent.rank_type);
                    if (response.my_rank != null) {
                        // The like views exist only in the rank_type 2 header, so this guard keeps
                        // other modes away from those null fields.
                        if (mParent.rank_type == 2) {
                            mState = response.my_rank.zlike_status;
                            mLikeNum = response.my_rank.zlike_num;
                            // Status 2 shows btn_fabulous and any other status shows
                            // btn_fabulous_bt, the same icon the like click switches to.
                            if (response.my_rank.zlike_status == 2) {
                                mIv_rank.setImageResource(R.drawable.btn_fabulous);
                            } else {
                                mIv_rank.setImageResource(R.drawable.btn_fabulous_bt);
                            }

                            mLike.setText(response.my_rank.zlike_num + "");
                            tv_like.setText(response.my_rank.zlike_num + "个赞");
                        }
                        DisplayUtil.displayHead(response.my_rank.zlogo, image_user);
                        tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, response.my_rank.user_name));
                        // A zrank of 0 means the user has no position yet, so a fixed text
                        // replaces the formatted rank.
                        if (response.my_rank.zrank == 0) {
                            tv_num.setText(R.string.company_current_no_rank);
                        } else {
                            tv_num.setText(FormatUtils.format(R.string.NO, response.my_rank.zrank));
                        }
                        // A zranktype of 1 formats zvalue as kilometres, and any other value
                        // formats it as steps.
                        if (response.my_rank.zranktype == 1) {
                            tv_km.setText(SportUtils.toKMUnits(response.my_rank.zvalue));
                        } else {
                            tv_km.setText(SportUtils.formatSteps(response.my_rank.zvalue));
                        }
                        vHeaderContainer.setVisibility(View.VISIBLE);
                        vHeaderContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The member card opens with the circle id taken from the
                                // response, not the one that was requested.
                                GoTo.toCompanyMemberCard(mContext, response.circle_id, response.my_rank.user_id);
                            }
                        });
                    } else {
                        // Without my_rank the header is hidden, which lets onRefreshNoData show
                        // the empty view.
                        vHeaderContainer.setVisibility(View.GONE);
                    }
                }
                // setData runs after the header visibility is settled, even when the response is
                // null. Any no-data callback it triggers therefore sees the current header state.
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                Codes.Show(mContext, code);
            }
        });
    }

    /**
     * Loads one page of the group ranking for the parent's circle. The server rank_type is the
     * parent's minus 2, so parent rank_type 3 sends 1 and 4 sends 2, and convertGroup receives the
     * same value.
     */
    public void getRankGroup(final int page, int rank_time) {
        CompanyHomeRankGroupRequest request = new CompanyHomeRankGroupRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.circle_id = mParent.circle_id;

        request.rank_time = rank_time;
        request.rank_type = mParent.rank_type - 2;
        // Same offset rule as the person ranking: perpage times page.
        request.page = request.perpage * page;
        Request.post(mContext, request, new ResCallBack<CompanyHomeRankGroupResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                utils.stopXlist();
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(final CompanyHomeRankGroupResponse response, String responseString) {
                utils.stopXlist();
                if (response != null) {
                    response.convertGroup(mParent.rank_type - 2);
                    if (response.my_rank != null) {
                        // The header names the user's group by zname and formats rank and value
                        // the same way as the person ranking.
                        DisplayUtil.displayHead(response.my_rank.zlogo, image_user);
                        tv_name.setText(FormatUtils.format(R.string.company_full_rank_my, response.my_rank.zname));
                        if (response.my_rank.zrank == 0) {
                            tv_num.setText(R.string.company_current_no_rank);
                        } else {
                            tv_num.setText(FormatUtils.format(R.string.NO, response.my_rank.zrank));
                        }
                        if (response.my_rank.zranktype == 1) {
                            tv_km.setText(SportUtils.toKMUnits(response.my_rank.zvalue));
                        } else {
                            tv_km.setText(SportUtils.formatSteps(response.my_rank.zvalue));
                        }
                        vHeaderContainer.setVisibility(View.VISIBLE);
                        vHeaderContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the ranking inside the user's group, passing true when
                                // has_child is 2, together with the parent's rank_type and this
                                // page's period.
                                GoTo.toCompanyRankPersionActivity(mContext, response.my_rank.zid, response.my_rank.has_child == 2, mParent.rank_type, mDayType.id);
                            }
                        });
                    } else {
                        vHeaderContainer.setVisibility(View.GONE);
                    }
                }

                // As in the person ranking, the header visibility is settled before the list data
                // is handed over.
                utils.setData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                utils.stopXlist();
                Codes.Show(mContext, code);
            }
        });
    }

    /**
     * Fetches the circles the user belongs to and rebuilds list_type_left for the circle picker.
     * The list is replaced only when user_circle has entries; a null or empty result leaves it
     * unchanged. The first entry uses the parent's circle id with a fixed whole-group label, and
     * each circle's name gets a fixed suffix.
     */
    private void getMemberUserInfo() {

        CompanyMemberInfoRequest request = new CompanyMemberInfoRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.circle_id = mParent.circle_id;
        Request.post(mContext, request, new ResCallBack<CompanyMemberInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failures only show a toast, and the picker keeps whatever rows it already had.
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(final CompanyMemberInfoResponse response, String responseString) {
                if (response != null) {
                    if (response.user_circle != null && response.user_circle.size() > 0) {

                        list_type_left.clear();
                        list_type_left.add(new CompanyRankTimeBean(mParent.circle_id, "整个集团榜单"));

                        for (int i = 0; i < response.user_circle.size(); i++) {
                            list_type_left.add(new CompanyRankTimeBean(response.user_circle.get(i).circle_id, response.user_circle.get(i).circle_name + "榜单"));
                        }

                    }

                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(mContext, code);
            }
        });
    }
}
