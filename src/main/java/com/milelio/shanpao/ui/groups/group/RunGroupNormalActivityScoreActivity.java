/*
 * Shows a ranking of a group activity's members in two tabbed lists, where the left list is
 * requested with status 1 and the right with status 2, and pages of results are fetched from the
 * server. onCreate hands its work to PermissionAspect, which runs onCreateBody. That method reads
 * the activity id and type from the intent, wires both lists and opens the left tab. Tab switches
 * and pull gestures call requestData, whose callbacks parse the JSON and pass rows to setListData
 * or, for type 2, to setRunActivityData. Type 2 uses GroupRunActivityAdapter and a run header,
 * other types use one MyAdapter per tab with counts in the tab labels, and each adapter keeps its
 * own next page index.
 */
package com.milelio.shanpao.ui.groups.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 普通组队活动成绩排行
 */

public class RunGroupNormalActivityScoreActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreateBody; a missing or zero value for either one closes the
     * screen.
     */
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";

    /**
     * Static descriptor of the onCreate execution, built once by initJoinPoints in the static
     * initializer; onCreate needs it set before it can create the per-call join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    @ViewInject(id = R.id.baseTitle)
    BaseTitle mBaseTitle;
    @ViewInject(id = R.id.tv_left)
    TextView mLeftTv;
    @ViewInject(id = R.id.tv_right)
    TextView mRightTv;
    @ViewInject(id = R.id.line_left)
    View mLeftLine;
    @ViewInject(id = R.id.line_right)
    View mRightLine;
    @ViewInject(id = R.id.lv_left)
    XListView mLeftLv;
    @ViewInject(id = R.id.lv_right)
    XListView mRightLv;

    @ViewInject(id = R.id.activity_indicator_container)
    View mIndicatorContainer;
    @ViewInject(id = R.id.group_activity_step_head_container)
    View mStepContainer;

    @ViewInject(id = R.id.group_activity_run_head_container)
    View mRunContainer;
    @ViewInject(id = R.id.tv_join_num)
    TextView mJoinNumberTv;
    @ViewInject(id = R.id.tv_reach_the_standard_number)
    TextView mReachTheStandardTv;

    /**
     * Adapter for type 2 activities, attached to the left list only; showLeft replaces it with a
     * new instance each time it runs for that type.
     */
    GroupRunActivityAdapter mRunAdapter;

    /**
     * Step-type adapters, one per tab, created the first time showLeft or showRight attaches them;
     * MyAdapter compares itself to mLeftAdapter to decide which tab's row layout to use.
     */
    MyAdapter mLeftAdapter;
    MyAdapter mRightAdapter;

    /**
     * Taken from the intent, with 0 meaning missing; mActivityType 2 selects the run layout and
     * requests, and any other non-zero value selects the step ones.
     */
    int mActivityId;
    int mActivityType;

    static {
        initJoinPoints();
    }

    // Join point used by PermissionAspect around onCreate
    private static void initJoinPoints() {
        Factory factory = new Factory("RunGroupNormalActivityScoreActivity.java",
                RunGroupNormalActivityScoreActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.groups.group.RunGroupNormalActivityScoreActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 94);
    }

    /**
     * Starts this screen with both extras set; passing 0 for either the id or the type makes
     * onCreateBody show an error toast and finish.
     */
    public static void launch(Activity activity, int activityId, int activityType) {
        Intent i = new Intent(activity, RunGroupNormalActivityScoreActivity.class);
        i.putExtra(EXTRA_ACTIVITY_ID, activityId);
        i.putExtra(EXTRA_ACTIVITY_TYPE, activityType);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the join point for this call, then lets PermissionAspect's around advice run
            // the closure, which calls onCreateBody with the same bundle and join point.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new RunGroupNormalActivityScoreActivity$OnCreateClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the Throwable itself, unwrapped, so checked exceptions from the
            // advice leave onCreate as they are; the throw keyword here only ends the flow for the
            // compiler.
            throw rethrow(throwable);
        }
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to 0 when the extra is absent, so the check below covers both a
        // missing extra and an explicit 0; returning right after finish skips setContentView and
        // injection, which leaves every view field null.
        mActivityId = getIntent().getIntExtra(EXTRA_ACTIVITY_ID, 0);
        mActivityType = getIntent().getIntExtra(EXTRA_ACTIVITY_TYPE, 0);
        if (mActivityId == 0 || mActivityType == 0) {
            ToastUtils.show(R.string.group_exception_parameter_error);
            finish();
            return;
        }
        setContentView(R.layout.activity_run_group_normal_activity_score);
        // Injection runs after setContentView so the annotated fields can be looked up in the
        // inflated layout.
        ViewInjecter.inject(this);

        mBaseTitle.addHomeActionDefault(this);
        mBaseTitle.setTitle(context.getString(R.string.group_member_activity_score));
        mBaseTitle.getTitleTextView().setTextColor(getResources().getColor(R.color.skin_title_text));

        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);

        mLeftTv.setText(context.getString(R.string.group_yesterday_active_complete));
        mRightTv.setText(context.getString(R.string.group_yesterday_active_incomplete));

        // Load-more starts off on both lists; setListData turns it on only after a page comes back
        // full.
        mLeftLv.setPullLoadEnable(false);
        mRightLv.setPullLoadEnable(false);
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView counts its header rows in position, so they are subtracted to index
                // the adapter; with one header, a tap on position 1 opens the first member. For
                // type 2, both lists read from mRunAdapter.
                position -= mLeftLv.getHeaderViewsCount();
                if (mActivityType == 2) {
                    GoTo.toOtherPeopleCenter(context, mRunAdapter.getItem(position).runMember.user_id);
                } else {
                    GoTo.toOtherPeopleCenter(context, mLeftAdapter.getItem(position).stepMember.user_id);
                }
            }
        });
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position -= mRightLv.getHeaderViewsCount();
                if (mActivityType == 2) {
                    GoTo.toOtherPeopleCenter(context, mRunAdapter.getItem(position).runMember.user_id);
                } else {
                    GoTo.toOtherPeopleCenter(context, mRightAdapter.getItem(position).stepMember.user_id);
                }
            }
        });
        // The left list always requests status 1 and the right list status 2; refresh restarts
        // paging, and load-more continues from the adapter's stored page index.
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

        // Opens the left tab, which attaches its adapter and posts the first refresh.
        showLeft();
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftTv) {
            showLeft();
        } else if (v == mRightTv) {
            showRight();
        }
    }

    /**
     * Returns early when the left list is already showing, so a repeated tap does not reload. For
     * type 2, a fresh GroupRunActivityAdapter replaces any earlier one; for other types,
     * mLeftAdapter is created once and reused. In both cases a refresh is posted 200 ms later each
     * time the tab is entered.
     */
    void showLeft() {
        if (mLeftLv.getVisibility() == View.VISIBLE) {
            return;
        }
        mLeftTv.setTextColor(getResources().getColor(R.color.btn_primary));
        mRightTv.setTextColor(getResources().getColor(R.color.text2));
        mLeftLine.setVisibility(View.VISIBLE);
        mRightLine.setVisibility(View.GONE);
        if (2 == mActivityType) {
            mLeftLv.setAdapter(mRunAdapter = new GroupRunActivityAdapter());
        } else if (mLeftAdapter == null) {
            mLeftLv.setAdapter(mLeftAdapter = new MyAdapter());
        }
        mLeftLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLeftLv.startRefresh();
                requestData(true, true);
            }
        }, 200);
        mLeftLv.setVisibility(View.VISIBLE);
        mRightLv.setVisibility(View.GONE);
    }

    /**
     * Unlike showLeft, this attaches an adapter and posts the delayed refresh only the first time,
     * while mRightAdapter is still null, so returning to this tab shows the earlier rows without
     * reloading. It always creates a MyAdapter, whatever the activity type.
     */
    void showRight() {
        if (mRightLv.getVisibility() == View.VISIBLE) {
            return;
        }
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

    /**
     * @param isRefresh 是否是刷新
     * @param isLeft    是否是左侧
     */
    void requestData(final boolean isRefresh, final boolean isLeft) {
        // Page index sent to the server. For type 2, a refresh sends 1 and a load-more sends 0,
        // and that value is also stored in mRunAdapter. For step types, a refresh resets the tab's
        // adapter to 0 and sends 0, while a load-more sends the stored index, which setListData
        // raises by one after each page. A refresh therefore sends 0 and leaves 1, and the next
        // load-more sends 1 and leaves 2.
        int pageIndex = 0;
        if (2 == mActivityType) {
            if (isRefresh) {
                pageIndex = 1;
                mRunAdapter.setPageIndex(pageIndex);
            } else {
                mRunAdapter.setPageIndex(pageIndex);
            }
        } else {
            if (isRefresh) {
                if (isLeft) {
                    mLeftAdapter.setPageIndex(pageIndex);
                } else {
                    mRightAdapter.setPageIndex(pageIndex);
                }
            } else {
                if (isLeft) {
                    pageIndex = mLeftAdapter.getPageIndex();
                } else {
                    pageIndex = mRightAdapter.getPageIndex();
                }
            }
        }
        // Status 1 requests the left tab's members and status 2 the right tab's; each request asks
        // for 10 rows.
        int status = isLeft ? 1 : 2;
        int perPage = 10;
        // Type 2 shows the run header with its join and target counts and hides the step header
        // and the tab indicator; other types do the reverse.
        if (mActivityType == 2) {
            mStepContainer.setVisibility(View.GONE);
            mIndicatorContainer.setVisibility(View.GONE);
            mRunContainer.setVisibility(View.VISIBLE);
            final int finalPageIndex1 = pageIndex;
            GetRunGroupNormalActivityScoreRun.request(mActivityId, status, finalPageIndex1, perPage, new Callback<String>() {
                @Override
                public void callback(String jsonObjectData) {
                    GetRunGroupNormalActivityScoreRun getRunGroupNormalActivityScoreRun = GsonUtils.toObject(jsonObjectData, GetRunGroupNormalActivityScoreRun.class);
                    // The header counts and the title are set only on refresh and only when
                    // parsing produced an object, and they are posted to the UI thread.
                    if (isRefresh && getRunGroupNormalActivityScoreRun != null) {
                        SPExecutor.get().runOnUiThread(() -> {
                            mJoinNumberTv.setText(getRunGroupNormalActivityScoreRun.joinNum + "");
                            mReachTheStandardTv.setText(getRunGroupNormalActivityScoreRun.targetNum + "");
                            mBaseTitle.setTitle(context.getString(R.string.group_member_run_activity_rank));
                        });
                    }
                    // Each server member is wrapped so that the adapters take a single row type;
                    // without a list, the adapter and the list's refresh state are left untouched.
                    if (getRunGroupNormalActivityScoreRun != null && getRunGroupNormalActivityScoreRun.list != null) {
                        List<MemberWrapper> list = new ArrayList<>();
                        for (GetRunGroupNormalActivityScoreRun.Member member : getRunGroupNormalActivityScoreRun.list) {
                            list.add(new MemberWrapper(member));
                        }
                        setRunActivityData(isRefresh, list, getRunGroupNormalActivityScoreRun.perpage);
                    }
                }
            });
        } else {
            mStepContainer.setVisibility(View.VISIBLE);
            mIndicatorContainer.setVisibility(View.VISIBLE);
            mRunContainer.setVisibility(View.GONE);
            GetRunGroupNormalActivityScoreStep.request(mActivityId, status, pageIndex, perPage, new Callback<String>() {
                @Override
                public void callback(String jsonObjectData) {
                    GetRunGroupNormalActivityScoreStep getRunGroupNormalActivityScoreStep = GsonUtils.toObject(jsonObjectData, GetRunGroupNormalActivityScoreStep.class);
                    if (isRefresh && getRunGroupNormalActivityScoreStep != null) {
                        // On refresh, the requested tab's label gets back_num and the other tab's
                        // label gets score_num minus back_num. Refreshing the left tab with
                        // score_num 30 and back_num 12 labels left 12 and right 18; refreshing the
                        // right tab with the same numbers labels right 12 and left 18.
                        setRefreshData(isLeft, getRunGroupNormalActivityScoreStep.top_list.back_num);
                        setRefreshData(!isLeft, getRunGroupNormalActivityScoreStep.top_list.score_num - getRunGroupNormalActivityScoreStep.top_list.back_num);
                    }
                    if (getRunGroupNormalActivityScoreStep != null && getRunGroupNormalActivityScoreStep.list != null) {
                        List<MemberWrapper> list = new ArrayList<>();
                        for (GetRunGroupNormalActivityScoreStep.Member member : getRunGroupNormalActivityScoreStep.list) {
                            list.add(new MemberWrapper(member));
                        }
                        setListData(isRefresh, isLeft, list, getRunGroupNormalActivityScoreStep.perpage);
                    }
                }
            });
        }
    }


    /**
     * Writes a count into the left or right tab label, using the finished or the unfinished format
     * string.
     */
    void setRefreshData(boolean isLeft, int count) {
        if (isLeft) {
            mLeftTv.setText(SportUtils.format(R.string.group_game_members_finished, count));
        } else {
            mRightTv.setText(SportUtils.format(R.string.group_game_members_unfinished, count));
        }
    }

    /**
     * Ends the pull gesture on the tab's list, then replaces the rows on refresh or appends them
     * on load-more; in both cases that adapter's page index advances by one.
     */
    void setListData(boolean isRefresh, boolean isLeft, List<MemberWrapper> list, int perPage) {
        if (isRefresh) {
            if (isLeft) {
                mLeftLv.stopRefresh();
                mLeftAdapter.replaceAll(list);
                mLeftAdapter.setPageIndex(mLeftAdapter.getPageIndex() + 1);
            } else {
                mRightLv.stopRefresh();
                mRightAdapter.replaceAll(list);
                mRightAdapter.setPageIndex(mRightAdapter.getPageIndex() + 1);
            }
        } else {
            if (isLeft) {
                mLeftLv.stopLoadMore();
                mLeftAdapter.addAll(list);
                mLeftAdapter.setPageIndex(mLeftAdapter.getPageIndex() + 1);
            } else {
                mRightLv.stopLoadMore();
                mRightAdapter.addAll(list);
                mRightAdapter.setPageIndex(mRightAdapter.getPageIndex() + 1);
            }
        }
        // A page shorter than the server's perpage is taken as the last one and turns load-more
        // off; with perpage 10, 7 rows disable it and 10 rows keep it on.
        if (isLeft) {
            mLeftLv.setPullLoadEnable(list.size() < perPage ? false : true);
        } else {
            mRightLv.setPullLoadEnable(list.size() < perPage ? false : true);
        }
    }

    /**
     * Run rows always go to the left list. They replace the adapter's contents on both refresh and
     * load-more, and the page index advances by one; load-more is not re-enabled here.
     */
    void setRunActivityData(boolean isRefresh, List<MemberWrapper> list, int perPage) {
        if (isRefresh) {
            mLeftLv.stopRefresh();
        } else {
            mLeftLv.stopLoadMore();
        }

        mRunAdapter.replaceAll(list);
        mRunAdapter.setPageIndex(mRunAdapter.getPageIndex() + 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row adapter for step-type lists, one instance per tab, each with its own page index that
     * requestData and setListData read and advance.
     */
    class MyAdapter extends HoldViewAdapter<MemberWrapper> {
        int pageIndex;

        void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        int getPageIndex() {
            return this.pageIndex;
        }

        @Override
        protected ViewHolder<MemberWrapper> onCreateViewHolder() {
            return new ViewHolder<MemberWrapper>() {
                @ViewInject(id = R.id.iv_avatar)
                ImageView iv_avatar;
                @ViewInject(id = R.id.tv_nick_name)
                TextView tv_nick_name;
                @ViewInject(id = R.id.tv_value)
                TextView tv_value;
                @ViewInject(id = R.id.tv_status)
                TextView tv_status;

                @Override
                public View createView(int position, ViewGroup parent) {
                    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_run_group_normal_activity_score_item, null);
                    ViewInjecter.inject(this, root);
                    // Comparing this adapter with mLeftAdapter tells which tab the row belongs to;
                    // the status label is hidden on the left and shown on the right with an
                    // outlined shape that has 3 dp corners.
                    boolean isLeft = MyAdapter.this == mLeftAdapter;
                    tv_status.setVisibility(isLeft ? View.GONE : View.VISIBLE);
                    if (!isLeft) {
                        tv_status.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setStrokeColor(getResources().getColor(R.color.text2)).setCorner(DimensionUtils.getPixelFromDp(3.0F))));
                    }
                    return root;
                }

                @Override
                public void fillData(int position, MemberWrapper item) {
                    boolean isLeft = MyAdapter.this == mLeftAdapter;
                    String avatar;
                    String nickName;
                    String value;

                    // Left-tab rows show the member's value and right-tab rows a "none" string.
                    // contribute_mileage is parsed with Double.parseDouble, which throws on null
                    // or non-numeric text. A wrapper with neither member leaves the row's views as
                    // they were.
                    if (item.runMember != null) {
                        avatar = item.runMember.avatar_src;
                        nickName = item.runMember.nick_name;
                        value = isLeft ? SportUtils.toKMUnits(Double.parseDouble(item.runMember.contribute_mileage)) : SportUtils.toString(R.string.group_game_miles_none);
                    } else if (item.stepMember != null) {
                        avatar = item.stepMember.avatar_src;
                        nickName = item.stepMember.nick_name;
                        value = isLeft ? SportUtils.format(R.string.group_game_total_steps, item.stepMember.total_step_num) : SportUtils.toString(R.string.group_game_total_step_none);
                    } else {
                        return;
                    }
                    DisplayUtil.displayHead(avatar, this.iv_avatar);
                    this.tv_nick_name.setText(nickName);
                    this.tv_value.setText(value);

                }
            };
        }
    }

    /**
     * Holds either a step member or a run member; each constructor sets exactly one field and
     * leaves the other null, and the adapters branch on whichever is non-null.
     */
    class MemberWrapper {
        GetRunGroupNormalActivityScoreStep.Member stepMember;
        GetRunGroupNormalActivityScoreRun.Member runMember;

        public MemberWrapper(GetRunGroupNormalActivityScoreStep.Member stepMember) {
            this.stepMember = stepMember;
        }

        public MemberWrapper(GetRunGroupNormalActivityScoreRun.Member runMember) {
            this.runMember = runMember;
        }
    }

    /**
     * Row adapter for type 2 activities, showing mileage, average pace and a reached-target badge
     * for each member.
     */
    class GroupRunActivityAdapter extends HoldViewAdapter<MemberWrapper> {
        int pageIndex;

        void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        int getPageIndex() {
            return this.pageIndex;
        }

        @Override
        protected HoldViewAdapter.ViewHolder<MemberWrapper> onCreateViewHolder() {
            return new HoldViewAdapter.ViewHolder<MemberWrapper>() {
                @ViewInject(id = R.id.group_result_member_avatar)
                ImageView avatarIv;
                @ViewInject(id = R.id.group_result_member_nick_name)
                TextView nickNameTv;
                @ViewInject(id = R.id.group_member_result_mileage)
                TextView mileageTv;
                @ViewInject(id = R.id.group_member_result_pace)
                TextView paceTv;
                @ViewInject(id = R.id.group_reach_the_standard_iv)
                ImageView reachTheStandardIv;
                @ViewInject(id = R.id.group_reach_the_standard_tv)
                TextView reachTheStandardTv;

                @Override
                public View createView(int position, ViewGroup parent) {
                    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_result_item, null);
                    ViewInjecter.inject(this, root);
                    return root;
                }

                @Override
                public void fillData(int position, MemberWrapper item) {
                    String avatar;
                    String nickName;
                    String mileage;
                    String pace;
                    boolean isReachTheStandard;

                    // Mileage is parsed from text and converted by SportUtils.toKM before it is
                    // formatted; only a wrapper carrying a run member is drawn, and others leave
                    // the row unchanged.
                    if (item.runMember != null) {
                        avatar = item.runMember.avatar_src;
                        nickName = item.runMember.nick_name;
                        mileage = FormatUtils.format(R.string.activity_total_mileage, SportUtils.toKM(Double.parseDouble(item.runMember
                                .contribute_mileage)));
                        pace = FormatUtils.format(R.string.activity_average_pace, item.runMember.pace);
                        isReachTheStandard = item.runMember.is_target == 1;
                    } else {
                        return;
                    }
                    DisplayUtil.displayHead(avatar, avatarIv);
                    nickNameTv.setText(nickName);
                    mileageTv.setText(mileage);
                    paceTv.setText(pace);
                    // An is_target value of 1 shows both the badge icon and its text; any other
                    // value hides both.
                    reachTheStandardIv.setVisibility(isReachTheStandard ? View.VISIBLE : View.GONE);
                    reachTheStandardTv.setVisibility(isReachTheStandard ? View.VISIBLE : View.GONE);
                }
            };
        }
    }
}
