/*
 * Shows a group's members for the previous day's activity in two tabs, one for members who
 * completed it and one for those who did not, and each tab has its own pull-to-refresh list and
 * adapter. onCreate reads the starting tab and group id from the intent, wires the clicks and list
 * listeners, and then calls showLeft or showRight. On its first run, each show method creates that
 * tab's adapter and starts the first load 200 ms later. requestData posts a paged query and hands
 * the wrapped rows to setListData, which replaces or appends them and advances the adapter's page
 * counter. The isLeft field tracks the visible tab, but requestData's isLeft parameter shadows it
 * and decides which list a response fills.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.login.BaseTitle;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupYesterdayActiveActivity extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.baseTitle)
    BaseTitle mBaseTitle;

    @ViewInject(id = R.id.line_left)
    View mLeftLine;
    @ViewInject(id = R.id.tv_left)
    TextView mLeftTv;
    @ViewInject(id = R.id.lv_left)
    XListView mLeftLv;
    @ViewInject(id = R.id.line_right)
    View mRightLine;
    @ViewInject(id = R.id.tv_right)
    TextView mRightTv;
    @ViewInject(id = R.id.lv_right)
    XListView mRightLv;
    @ViewInject(id = R.id.ll_no_data_note)
    LinearLayout ll_no_data_note;
    @ViewInject(id = R.id.null_page_yesterday)
    NetworkAnomalyLayout null_page;

    /**
     * Which tab is showing: it comes from the "isleft" extra and is changed by tab clicks, and the
     * anomaly layout's retry reloads whichever tab it names at the moment of the click.
     */
    boolean isLeft = true;
    /**
     * Both adapters stay null until the matching show method first runs, so requestData must not
     * be called for a tab before then; each adapter also stores its own list's next page number.
     */
    MyAdapter mLeftAdapter;
    MyAdapter mRightAdapter;
    /**
     * Sent as run_group_id, and left at 0 when the intent has no "group_id" extra.
     */
    int groupID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_group_normal_activity_score);
        ViewInjecter.inject(this);
        mBaseTitle.addHomeActionDefault(this);
        mBaseTitle.setTitle(getResources().getString(R.string.group_yesterday_active_detail));
        mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.group_home_title));
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mLeftTv.setText(getResources().getString(R.string.group_yesterday_active_complete));
        mRightTv.setText(getResources().getString(R.string.group_yesterday_active_incomplete));
        mLeftLv.setPullLoadEnable(false);
        mRightLv.setPullLoadEnable(false);
        // getExtras() is used without a null check, so the starting intent must carry extras.
        if (getIntent().getExtras().containsKey("isleft")) {
            isLeft = getIntent().getBooleanExtra("isleft", true);
        }
        if(getIntent().getExtras().containsKey("group_id")) {
            groupID = getIntent().getExtras().getInt("group_id");
        }
        null_page.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                requestData(true, isLeft);
            }
        });
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The XListView's header rows count in the click position, so subtracting them
                // gives the adapter index; with one header, a tap on the first member arrives as 1
                // and reads item 0.
                position -= mLeftLv.getHeaderViewsCount();
                MemberWrapper memberWrapper = mLeftAdapter.getItem(position);
                GoTo.toOtherPeopleCenter(context, memberWrapper.groupMember.user_id);
            }
        });
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position -= mRightLv.getHeaderViewsCount();
                MemberWrapper memberWrapper = mRightAdapter.getItem(position);
                GoTo.toOtherPeopleCenter(context, memberWrapper.groupMember.user_id);
            }
        });
        // A pull on the left list reloads from page 0 of the completed set, and load-more asks for
        // the page the left adapter has stored.
        mLeftLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestData(true, true);
            }

            @Override
            public void onLoadMore() {
                requestData(false, true);
            }
        });
        mRightLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestData(true, false);
            }

            @Override
            public void onLoadMore() {
                requestData(false, false);
            }
        });
        // Each show method does nothing when its list is already visible, so the layout's starting
        // visibility decides whether this call sets up the first tab.
        if (isLeft) {
            showLeft();
        } else {
            showRight();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftTv) {
            isLeft = true;
            showLeft();
        } else if (v == mRightTv) {
            isLeft = false;
            showRight();
        }
    }

    void showLeft() {
        // Tapping the tab that is already shown does nothing; otherwise the chosen label turns the
        // primary colour and only its underline is visible.
        if (mLeftLv.getVisibility() != View.VISIBLE) {
            mLeftTv.setTextColor(getResources().getColor(R.color.btn_primary));
            mRightTv.setTextColor(getResources().getColor(R.color.text2));
            mLeftLine.setVisibility(View.VISIBLE);
            mRightLine.setVisibility(View.GONE);

            // Only the first visit creates the adapter and loads data; the delayed post shows the
            // refresh indicator and then requests page 0, and later visits reuse the rows already
            // loaded.
            if (mLeftAdapter == null) {
                mLeftLv.setAdapter(mLeftAdapter = new MyAdapter());
                mLeftLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLeftLv.startRefresh();
                        requestData(true, true);
                    }
                }, 200);
            }

            mLeftLv.setVisibility(View.VISIBLE);
            mRightLv.setVisibility(View.GONE);
        }
    }

    void showRight() {
        // Mirrors showLeft for the incomplete tab, with its own adapter and a one-time delayed
        // first load.
        if (mRightLv.getVisibility() != View.VISIBLE) {
            mRightTv.setTextColor(getResources().getColor(R.color.btn_primary));
            mLeftTv.setTextColor(getResources().getColor(R.color.text2));
            mRightLine.setVisibility(View.VISIBLE);
            mLeftLine.setVisibility(View.GONE);

            if (mRightAdapter == null) {
                mRightLv.setAdapter(mRightAdapter = new MyAdapter());
                mRightLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRightLv.startRefresh();
                        requestData(true, false);
                    }
                }, 200);
            }

            mLeftLv.setVisibility(View.GONE);
            mRightLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A refresh resets the adapter's page index to 0 and sends page 0; a load-more sends the
     * stored index, which setListData raises after each success. For example, a refresh leaves the
     * index at 1, so the next load-mores send page=1 and then 2.
     */
    void requestData(final boolean isRefresh, final boolean isLeft) {
        int pageIndex = 0;
        if (isRefresh) {
            if (isLeft) {
                mLeftAdapter.setPageIndex(0);
            } else {
                mRightAdapter.setPageIndex(0);
            }
        } else {
            if (isLeft) {
                pageIndex = mLeftAdapter.getPageIndex();
            } else {
                pageIndex = mRightAdapter.getPageIndex();
            }
        }

        int type;
        if (isLeft) {
            type = 1;//完成
        } else {
            type = 2;//未完成
        }

        // The perpage sent here does not decide whether load-more stays on; setListData compares
        // the row count with the perpage the server returns.
        int pageSize = 10;

        // The request names the RunTeam service and getLastActive method, and every parameter is
        // sent as a string.
        Map<String, Object> map = Request.createParams("RunTeam", "getLastActive");
        map.put("type", String.valueOf(type));
        map.put("run_group_id", String.valueOf(groupID));
        map.put("page", String.valueOf(pageIndex));
        map.put("perpage", String.valueOf(pageSize));
        Request.post(ShanPaoApplication.getInstance(), map, new ResCallBack() {
            @Override
            public void onSuccess(Object obj, String resultString) {
                GetGroupYesterdayActive getGroupActive = GsonUtils.toObject(resultString, GetGroupYesterdayActive.class);
                // On any successful refresh both tab labels get their counts from top_list, so
                // refreshing one tab also updates the other tab's count.
                if (isRefresh && getGroupActive != null) {
                    setRefreshData(true, getGroupActive.top_list.com_num);
                    setRefreshData(false, getGroupActive.top_list.not_com_num);
                }
                // With no parsed body or no list, the request's indicator is stopped, rows already
                // shown are kept, and the shared no-data note appears over both tabs.
                if (getGroupActive == null || getGroupActive.list == null) {
                    if (isRefresh) {
                        if (isLeft) {
                            mLeftLv.stopRefresh();
                        } else {
                            mRightLv.stopRefresh();
                        }
                    } else {
                        if (isLeft) {
                            mLeftLv.stopLoadMore();
                        } else {
                            mRightLv.stopLoadMore();
                        }
                    }
                    ll_no_data_note.setVisibility(View.VISIBLE);

                } else {
                    // Each member is wrapped so that item clicks can read user_id from the row.
                    List<MemberWrapper> list = new ArrayList<MemberWrapper>();
                    for (GetGroupYesterdayActive.Member member : getGroupActive.list) {
                        list.add(new MemberWrapper(member));
                    }
                    setListData(isRefresh, isLeft, list, getGroupActive.perpage);
                    // The no-data note is shared, so data arriving for either tab hides it.
                    ll_no_data_note.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int httpCode, String resultString, Throwable tr) {
                // A failed request shows the server text and the anomaly layout, whose retry reloads
                // the tab that isLeft names.
                ToastUtils.show(resultString);
                stopIndicator(isRefresh, isLeft);
                null_page.showNetworkAnomaly2(httpCode, 1, null);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                // A server error code shows its message and stops the indicator, but unlike a
                // failure it leaves the anomaly layout hidden and the list unchanged.
                Codes.Show(ShanPaoApplication.getInstance(), errCode);
                stopIndicator(isRefresh, isLeft);
            }
        });
    }

    /**
     * Picks the list the request belonged to and stops the indicator matching the request type:
     * refresh for a reload, load-more for a next page.
     */
    private void stopIndicator(boolean isRefresh, boolean isLeft) {
        XListView lv = isLeft ? mLeftLv : mRightLv;
        if (isRefresh) {
            lv.stopRefresh();
        } else {
            lv.stopLoadMore();
        }
    }

    /**
     * Writes a member count into a tab label, using the finished text for the left tab and the
     * unfinished text for the right.
     */
    void setRefreshData(boolean isLeft, int number) {
        if(isLeft){
            mLeftTv.setText(SportUtils.format(R.string.group_game_members_finished, number));
        }else {
            mRightTv.setText(SportUtils.format(R.string.group_game_members_unfinished, number));
        }
    }

    /**
     * A refresh replaces the adapter's rows and a load-more appends them; either way the page
     * index is then raised by one. A refresh starts from 0 (set in requestData), so it ends at 1.
     */
    void setListData(final boolean isRefresh, final boolean isLeft, List<MemberWrapper> list, int pagesize) {
        if (isRefresh) {
            if (isLeft) {
                mLeftLv.stopRefresh();
                mLeftAdapter.replaceAll(list);
                mLeftAdapter.setPageIndex(mLeftAdapter.getPageIndex()+1);
            } else {
                mRightLv.stopRefresh();
                mRightAdapter.replaceAll(list);
                mRightAdapter.setPageIndex(mRightAdapter.getPageIndex()+1);
            }
        } else {
            if (isLeft) {
                mLeftLv.stopLoadMore();
                mLeftAdapter.addAll(list);
                mLeftAdapter.setPageIndex(mLeftAdapter.getPageIndex()+1);
            } else {
                mRightLv.stopLoadMore();
                mRightAdapter.addAll(list);
                mRightAdapter.setPageIndex(mRightAdapter.getPageIndex()+1);
            }
        }
        if (isLeft) {
            // Load-more stays on only when the page came back full. With perpage 10, 7 rows turns
            // it off. Exactly 10 rows leaves it on, and the next load may return fewer.
            mLeftLv.setPullLoadEnable(list.size() >= pagesize);
        } else {
            mRightLv.setPullLoadEnable(list.size() >= pagesize);
        }
    }

    /**
     * Holds one row's member, which may be null; fillData then skips the row.
     */
    class MemberWrapper {
        GetGroupYesterdayActive.Member groupMember;

        public MemberWrapper(GetGroupYesterdayActive.Member groupMember) {
            this.groupMember = groupMember;
        }
    }

    /**
     * Adds a page counter to HoldViewAdapter's row handling, with one instance per tab so each
     * list keeps its own place.
     */
    class MyAdapter extends HoldViewAdapter<MemberWrapper> {
        int pageIndex;

        void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        int getPageIndex() {
            return pageIndex;
        }

        @Override
        protected ViewHolder<MemberWrapper> onCreateViewHolder() {
            return new ViewHolder<MemberWrapper>() {
                @ViewInject(id = R.id.iv_avatar)
                ImageView iv_avatar;
                @ViewInject(id = R.id.tv_nick_name)
                TextView tv_nick_name;
                @ViewInject(id = R.id.img_active_star0)
                ImageView img_active_star0;
                @ViewInject(id = R.id.img_active_star1)
                ImageView img_active_star1;
                @ViewInject(id = R.id.img_active_star2)
                ImageView img_active_star2;
                @ViewInject(id = R.id.tv_value0)
                TextView tv_value0;
                @ViewInject(id = R.id.tv_value1)
                TextView tv_value1;

                @Override
                public View createView(int position, ViewGroup parent) {
                    // The row is inflated without a parent, and the holder's fields are injected
                    // from that view.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_yesterday_active_item, null);
                    ViewInjecter.inject(this, view);
                    return view;
                }

                @Override
                public void fillData(int position, final MemberWrapper data) {
                    if (data.groupMember != null) {
                        String imgUrl = data.groupMember.avatar_src;
                        String nickName = data.groupMember.user_name;
                        int star_value = data.groupMember.star_value;
                        String strQianli;
                        // A nonzero day_mileage is turned into a string, parsed back to a double,
                        // passed through SportUtils.toKM and formatted; that text is only
                        // displayed when mileage is nonzero.
                        if (data.groupMember.day_mileage != 0) {
                            strQianli = SportUtils.format(R.string.group_km_name, SportUtils.toKM(Double.parseDouble(String.valueOf(data.groupMember.day_mileage))));
                        } else {
                            strQianli = context.getResources().getString(R.string.group_km_tag);
                        }

                        DisplayUtil.displayHead(imgUrl, iv_avatar);
                        tv_nick_name.setText(nickName);

                        // There are three row states: star 0 shows the not-entered text; stars
                        // with zero mileage show entered-without-sport; stars and mileage show
                        // entered-with-sport plus the distance on a second line.
                        if (data.groupMember.star_value == 0) {
                            tv_value0.setVisibility(View.VISIBLE);
                            tv_value0.setText(getResources().getString(R.string.group_active_no_enter));
                            tv_value1.setVisibility(View.GONE);
                        } else {
                            if (data.groupMember.day_mileage == 0) {
                                tv_value0.setVisibility(View.VISIBLE);
                                tv_value0.setText(getResources().getString(R.string.group_active_enter_no_sport));
                                tv_value1.setVisibility(View.GONE);
                            } else {
                                tv_value0.setVisibility(View.VISIBLE);
                                tv_value0.setText(getResources().getString(R.string.group_active_enter_and_sport));
                                tv_value1.setVisibility(View.VISIBLE);
                                tv_value1.setText(strQianli);
                            }
                        }
                        // star_value sets how many of the three star images are lit, left to
                        // right: 0 none, 1 the first, 2 the first two. Any other value, such as 3,
                        // matches no case and leaves the images unchanged.
                        switch (star_value) {
                            case 0:
                                //图片
                                img_active_star0.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                img_active_star1.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                img_active_star2.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                break;
                            case 1:
                                img_active_star0.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_active_small_star));
                                img_active_star1.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                img_active_star2.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                break;
                            case 2:
                                img_active_star0.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_active_small_star));
                                img_active_star1.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_active_small_star));
                                img_active_star2.setImageDrawable(getResources().getDrawable(com.milelio.shanpao.R.drawable.group_noactive_bigstars));
                                break;
                        }
                    }
                }
            };
        }
    }
}
