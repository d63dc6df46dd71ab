/*
 * Shows a paged list of races with three sort tabs, a search entry and a filter panel, all sharing
 * one content container. The container `linLayout` holds one child at a time: either the list
 * built by `addMatchLayout` or the filter panel built when the filter tab is tapped. `layoutExsit`
 * and `isFilter` track which one is showing. Filter choices live in the `AMFilterData` singleton
 * and in static indexes on the application class, so they outlast the panel. Submitting the filter
 * sends a broadcast that this activity's own receiver answers with `loadInfo(true)`. Every load
 * goes through the `FLAllMatchModel` singleton, and on success `loadInfoDone` copies the model's
 * data into the list behind `RaceAdapter`.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.project.HTTPClient.Node.AMFilterData;
import com.project.HTTPClient.Node.AllMatchData;
import com.project.HTTPClient.Node.CommonNode;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.Node.SearchData;
import com.project.HTTPClient.model.FLAllMatchModel;
import com.project.HTTPClient.model.FLAllMatchModelListener;
import com.project.adapter.MatchDistAdapter;
import com.project.adapter.MatchEnrollAdapter;
import com.project.adapter.MatchFeeAdapter;
import com.project.adapter.MatchTypeAdapter;
import com.project.adapter.RaceAdapter;
import com.project.utils.LogUtil;
import com.project.views.SubGridView;
import com.project.views.SubListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing `IXListViewListener` lets the pull-down and pull-up gestures of whichever
 * `XListView` is current call `onRefresh` and `onLoadMore` on this activity.
 */
public class AllRaceActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.searchEdit)
    private TextView searchEdit;

    @ViewInject(R.id.label1)
    private TextView label1;
    @ViewInject(R.id.label2)
    private TextView label2;
    @ViewInject(R.id.label3)
    private TextView label3;
    @ViewInject(R.id.label4)
    private TextView label4;

    @ViewInject(R.id.searchLayout)
    private RelativeLayout searchLayout;
    @ViewInject(R.id.label4Layout)
    private RelativeLayout label4Layout;

    /**
     * Arrow beside the filter tab: its background is set to one drawable while the filter panel is
     * open and to another whenever the panel closes.
     */
    @ViewInject(R.id.textView1)
    private TextView tabState;
    /**
     * Looked up again on each `addMatchLayout` call, because every call inflates a new list
     * layout.
     */
    private TextView textNothing;

    private LayoutInflater inflater;
    /**
     * Container whose only child is either the race list or the filter panel; each switch removes
     * all views before adding the new one.
     */
    private LinearLayout linLayout;
    /**
     * Recreated by `addMatchLayout` each time the list layout is rebuilt, always over the same
     * `list` instance.
     */
    private RaceAdapter raceAdapter;
    private String allSearchs;

    // 添加筛选的布局
    @ViewInject(R.id.subListView)
    private SubListView subListView;
    @ViewInject(R.id.gridViewDist)
    private SubGridView gridViewDist;
    @ViewInject(R.id.gridViewEnroll)
    private SubGridView gridViewEnroll;
    @ViewInject(R.id.gridViewFee)
    private SubGridView gridViewFee;

    private Boolean isLoadFinish;
    private double lng;

    /**
     * Set to the `loadmore` or `refresh` code by the list gestures; the initial 1000 equals
     * `refresh`.
     */
    private int action = 1000;
    private String keyword = "";
    private double lat = 0.0;
    /**
     * The one backing list for every `RaceAdapter` created here; `loadInfoDone` replaces its
     * contents in place rather than the reference, so a rebuilt adapter still shows the current
     * data.
     */
    private List<MatchNode> list = new ArrayList<MatchNode>();
    private XListView listView;
    private final int loadmore = 1001;

    private final int refresh = 1000;

    /**
     * `order_type` is 1, 2 or 3, set by the three label tabs and passed to the model as the sort
     * order; `page` is reset to 1 on each tab change and refresh.
     */
    private int order_type = 1, page = 1;

    private String page_size = "5";
    private MyBroadcastReciver myBroadcastReciver;
    /**
     * 0 while the race list is in the container, 1 while the filter panel is.
     */
    private int layoutExsit = 0;
    /**
     * True means the next tap on the filter tab opens the panel; false means it closes it.
     */
    private boolean isFilter = true;

    /**
     * 筛选参数
     */

    private String position, match_type, match_dist, enroll, fee;
    private String matchTypesId;
    private MatchTypeAdapter matchTypeAdapter;
    private MatchDistAdapter matchDistAdapter;
    private MatchFeeAdapter matchFeeAdapter;
    private MatchEnrollAdapter matchEnrollAdapter;
    private List<CommonNode> matchDists;
    private List<CommonNode> matchTypes;
    private List<CommonNode> fees;
    private List<CommonNode> enrolls;

    /**
     * Resets all three sort labels to the plain colour, then highlights only the one whose id is
     * passed; any other id leaves all three plain. `label4` is never changed here.
     */
    private void changeTextViewColor(int id) {
        label1.setTextColor(getResources().getColor(R.color.imaxtextcolor));
        label2.setTextColor(getResources().getColor(R.color.imaxtextcolor));
        label3.setTextColor(getResources().getColor(R.color.imaxtextcolor));
        switch (id) {
        case R.id.label1:
            label1.setTextColor(getResources().getColor(R.color.imaxmaincolor));
            break;
        case R.id.label2:
            label2.setTextColor(getResources().getColor(R.color.imaxmaincolor));
            break;
        case R.id.label3:
            label3.setTextColor(getResources().getColor(R.color.imaxmaincolor));
            break;
        default:
            break;
        }
    }

    @Override
    protected void bindListener() {

        // 搜索的OnClickListener
        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the filter panel is showing, it is replaced by a fresh list layout first, so
                // the list is back in place when the user returns.
                if (layoutExsit != 0) {
                    addMatchLayout();
                    layoutExsit = 0;
                }
                // Clears the keyword and opens the hot-search screen with an empty keyword; the
                // chosen term comes back through the hot-search broadcast handled in
                // `MyBroadcastReciver`.
                isLoadFinish = true;
                keyword = "";
                searchEdit.setText(keyword);
                Intent intent = new Intent();
                intent.setClass(context, HotSearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                // Leaving the panel closed means the next filter-tab tap opens it again.
                isFilter = true;
                tabState.setBackgroundResource(R.drawable.imaxshanggou);
            }
        });

        // 搜索edittext
        searchEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as the search-layout click, so tapping the text field behaves like
                // tapping its surrounding layout.
                if (layoutExsit != 0) {
                    addMatchLayout();
                    layoutExsit = 0;
                }
                isLoadFinish = true;
                keyword = "";
                searchEdit.setText(keyword);
                Intent intent = new Intent();
                intent.setClass(context, HotSearchActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                isFilter = true;
                tabState.setBackgroundResource(R.drawable.imaxshanggou);
            }
        });

        label4Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggle: opens the panel when `isFilter` is true, otherwise closes it.
                if (isFilter) {
                    if (layoutExsit == 0) {
                        layoutExsit = 1;
                    }
                    tabState.setBackgroundResource(R.drawable.imaxxiagou);
                    // Inflates the filter layout with no parent, takes its inner layout and puts
                    // it in place of the list.
                    LinearLayout findViewById = (LinearLayout) inflater
                            .inflate(R.layout.activity_select, null)
                            .findViewById(R.id.secondLayout);
                    linLayout.removeAllViews();
                    linLayout.addView(findViewById);

                    // These locals are found through the activity's window, which now contains the
                    // panel just added; the handlers below use them, not the injected fields of
                    // the same names.
                    SubListView subListView = (SubListView) findViewById(R.id.subListView);
                    SubGridView gridViewDist = (SubGridView) findViewById(R.id.gridViewDist);
                    SubGridView gridViewEnroll = (SubGridView) findViewById(R.id.gridViewEnroll);
                    SubGridView gridViewFee = (SubGridView) findViewById(R.id.gridViewFee);

                    Button resetBtn = (Button) findViewById(R.id.resetBtn);
                    Button submitBtn = (Button) findViewById(R.id.submitBtn);

                    // Option lists are fetched on every open; the item-click handlers map grid
                    // positions to IDs through these same lists.
                    matchTypes = AMFilterData.getInstance().typeData();
                    matchDists = AMFilterData.getInstance().distData();
                    fees = AMFilterData.getInstance().feeData();
                    enrolls = AMFilterData.getInstance().enrollData();

                    matchTypeAdapter = new MatchTypeAdapter(
                            context, matchTypes);
                    subListView.setAdapter(matchTypeAdapter);

                    // Restores the type check states saved by the last submit; when they are null
                    // or empty, the adapter keeps its own default states.
                    if ((ShanPaoApplication.matchTypeIndex != null)
                            && (ShanPaoApplication.matchTypeIndex.size() > 0)) {
                        matchTypeAdapter
                                .setmChecked(ShanPaoApplication.matchTypeIndex);
                        matchTypeAdapter.notifyDataSetInvalidated();
                    }
                    matchDistAdapter = new MatchDistAdapter(
                            context, matchDists);
                    gridViewDist.setAdapter(matchDistAdapter);
                    // Single-choice selections are restored from the static indexes, so an option
                    // picked before closing the panel is still highlighted on reopening.
                    matchDistAdapter.setSelectedPosition(
                            ShanPaoApplication.IndexDist);
                    matchDistAdapter.notifyDataSetInvalidated();

                    gridViewDist
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Each tap saves the position for redisplay and the matching
                                    // option ID for the request; tapping the third distance cell
                                    // gives `IndexDist` 2 and `selectDist` equal to
                                    // `matchDists.get(2).ID`.
                                    ShanPaoApplication.IndexDist = position;
                                    AMFilterData.getInstance().selectDist = matchDists
                                            .get(position).ID;
                                    matchDistAdapter
                                            .setSelectedPosition(position);
                                    matchDistAdapter.notifyDataSetInvalidated();

                                }

                            });


                    matchFeeAdapter = new MatchFeeAdapter(
                            context, fees);
                    gridViewFee.setAdapter(matchFeeAdapter);
                    matchFeeAdapter.setSelectedPosition(
                            ShanPaoApplication.IndexFee);
                    matchFeeAdapter.notifyDataSetInvalidated();
                    gridViewFee
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Fee selection follows the same pattern as distance: static
                                    // index for redisplay, option ID in the filter singleton.
                                    ShanPaoApplication.IndexFee = position;
                                    AMFilterData.getInstance().selectFee = fees
                                            .get(position).ID;
                                    matchFeeAdapter
                                            .setSelectedPosition(position);
                                    matchFeeAdapter.notifyDataSetInvalidated();

                                }

                            });



                    matchEnrollAdapter = new MatchEnrollAdapter(
                            context, enrolls);
                    gridViewEnroll.setAdapter(matchEnrollAdapter);
                    matchEnrollAdapter.setSelectedPosition(
                            ShanPaoApplication.IndexEnroll);
                    matchEnrollAdapter.notifyDataSetInvalidated();
                    gridViewEnroll
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Enroll selection stores both the position and the matching
                                    // ID, like the other two grids.
                                    ShanPaoApplication.IndexEnroll = position;
                                    AMFilterData.getInstance().selectEnroll = enrolls
                                            .get(position).ID;
                                    matchEnrollAdapter
                                            .setSelectedPosition(position);
                                    matchEnrollAdapter
                                            .notifyDataSetInvalidated();

                                }

                            });


                    resetBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Reset returns every choice to the first option and clears the
                            // checked types, both on screen and in the singleton. It neither
                            // reloads nor closes the panel, so the list keeps its current data
                            // until the next submit.
                            ShanPaoApplication.IndexDist = 0;
                            ShanPaoApplication.IndexFee = 0;
                            ShanPaoApplication.IndexEnroll = 0;
                            ShanPaoApplication.matchTypeIndex = null;
                            matchTypeAdapter.resetmChecked();
                            matchTypeAdapter.notifyDataSetInvalidated();

                            matchDistAdapter
                                    .setSelectedPosition(0);
                            matchFeeAdapter
                                    .setSelectedPosition(0);
                            matchEnrollAdapter
                                    .setSelectedPosition(0);
                            matchDistAdapter
                                    .notifyDataSetInvalidated();
                            matchFeeAdapter
                                    .notifyDataSetInvalidated();
                            matchEnrollAdapter
                                    .notifyDataSetInvalidated();
                            AMFilterData.getInstance().selectDist = 0;
                            AMFilterData.getInstance().selectEnroll = 0;
                            AMFilterData.getInstance().selectFee = 0;
                            AMFilterData.getInstance().selectType = "";
                        }
                    });

                    submitBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Builds the type filter as the ID of each checked type followed by
                            // "-". With positions 0 and 2 checked and IDs 3 and 7, the result is
                            // "3-7-"; with none checked it is "".
                            StringBuilder sb = new StringBuilder();
                            List<Boolean> mChecked = matchTypeAdapter
                                    .getmChecked();
                            // Saves the adapter's check list so the next panel open can restore it
                            // at the `matchTypeIndex` check above.
                            ShanPaoApplication.matchTypeIndex = mChecked;
                            for (int i = 0; i < mChecked.size(); i++) {
                                if (mChecked.get(i)) {
                                    sb.append(matchTypes.get(i).ID);
                                    sb.append("-");
                                }

                            }
                            // Empties the three cached data groups before the reload that the
                            // broadcast below starts.
                            AllMatchData.getInstance().clearFJData();
                            AllMatchData.getInstance().clearZRData();
                            AllMatchData.getInstance().clearZXData();

                            AMFilterData.getInstance().selectType = sb.toString();
                            LogUtil.d("wangshang", "sssssss" + sb.toString());


                            // Puts the list layout back in place of the panel before the reload
                            // fills it.
                            if (layoutExsit != 0) {
                                addMatchLayout();
                                layoutExsit = 0;
                            }
                            isFilter = true;
                            tabState.setBackgroundResource(R.drawable.imaxshanggou);

                            // Received by this activity's own `MyBroadcastReciver`, which reloads
                            // with the filter now stored in `AMFilterData`.
                            Intent intent = new Intent();
                            intent.setAction("com.maxwit.allsearch");
                            sendBroadcast(intent);
                        }
                    });
                    // Panel is open, so the next filter-tab tap takes the closing branch.
                    isFilter = false;

                } else {

                    // Closing branch: restores the arrow and the list layout without reloading.
                    tabState.setBackgroundResource(R.drawable.imaxshanggou);
                    if (layoutExsit != 0) {
                        addMatchLayout();
                        layoutExsit = 0;
                    }
                    isFilter = true;
                }
            }
        });

        // 标签1
        label1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (layoutExsit != 0) {
                    addMatchLayout();
                    layoutExsit = 0;
                }
                // Each sort tab closes any open panel, sets its order, restarts at page 1 and
                // reloads with `isRefresh` false.
                order_type = 1;
                page = 1;
                isLoadFinish = true;

                loadInfo(false);
                changeTextViewColor(R.id.label1);
                isFilter = true;
                tabState.setBackgroundResource(R.drawable.imaxshanggou);
            }
        });
        // 标签2
        label2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (layoutExsit != 0) {
                    addMatchLayout();
                    layoutExsit = 0;
                }
                order_type = 2;
                page = 1;
                isLoadFinish = true;

                changeTextViewColor(R.id.label2);
                loadInfo(false);

                isFilter = true;
                tabState.setBackgroundResource(R.drawable.imaxshanggou);
            }
        });

        label3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (layoutExsit != 0) {
                    addMatchLayout();
                    layoutExsit = 0;
                }
                order_type = 3;
                page = 1;
                isLoadFinish = true;

                loadInfo(false);
                isFilter = true;
                tabState.setBackgroundResource(R.drawable.imaxshanggou);
                changeTextViewColor(R.id.label3);
            }
        });
    }

    @Override
    protected void initData() {
        // Location arrives through `mPCallBack.gps`; until that runs, `lat` and `lng` hold 0.0 and
        // are sent as such.
        MapLocate.locate(getApplicationContext(), mPCallBack);
        // The hot-search terms are kept on the application class for use outside this activity.
        List<String> list = SearchData.getInstance().hotList();
        Log.d("falcon", "list:" + list.size());
        ShanPaoApplication.hotSearchs = list;// 存储数据
        Log.d("falcon", "match_type:" + match_type);
        Log.d("falcon", "match_dist:" + match_dist);
        Log.d("falcon", "fee:" + fee);
        Log.d("falcon", "keyword:" + keyword);
        // First load, done as a refresh.
        loadInfo(true);
    }

    /**
     * Sends user id, sort order, coordinates and keyword to the model. On success, `loadInfoDone`
     * copies the model's data in, the progress dialog and refresh header are closed, and load-more
     * is enabled only if the model reports more pages. On error, the dialog and header are closed
     * and a network-error toast is shown.
     */
    private void loadInfo(boolean isRefresh) {
        // Concatenating with "" turns the user id into a string; `sUserInfo` must be set before
        // this activity loads.
        String userid = ShanPaoApplication.sUserInfo.getUser_id() + "";

        showProgressDialog(context, true);
        FLAllMatchModel.getInstance().getAllMatchInfo(userid, order_type, lng,
                lat, keyword, isRefresh, new FLAllMatchModelListener() {

                    @Override
                    public void onSearchHttpDone(List<MatchNode> dataList,
                            boolean isMore) {

                    }

                    @Override
                    public void onHttpDone(boolean isMore) {
                        loadInfoDone();
                        closeProgressDialog();
                        listView.stopRefresh();
                        listView.setPullLoadEnable(isMore);
                    }

                    @Override
                    public void onHttpErr(String err) {
                        closeProgressDialog();
                        listView.stopRefresh();
                        ToastUtil.showLongToast(context, "网络连接错误");
                    }

                });

    }

    /**
     * The model keeps its own paging state, so no arguments are passed. On success, the whole list
     * is rebuilt from the model's accumulated data, not just the new page.
     */
    private void loadMoreInfo() {
        showProgressDialog(context, true);
        FLAllMatchModel.getInstance()
                .getMoreAllMatchInfo(new FLAllMatchModelListener() {

                    @Override
                    public void onSearchHttpDone(List<MatchNode> dataList,
                            boolean isMore) {

                    }

                    @Override
                    public void onHttpDone(boolean isMore) {
                        loadInfoDone();
                        listView.setPullLoadEnable(isMore);
                        closeProgressDialog();
                    }

                    @Override
                    public void onHttpErr(String err) {
                        closeProgressDialog();
                        ToastUtil.showLongToast(context, "网络连接错误");
                    }
                });
    }

    /**
     * `clear` and `addAll` keep the same list object that `raceAdapter` holds. An empty result
     * shows the empty-state text; any rows hide it.
     */
    private void loadInfoDone() {
        list.clear();
        list.addAll(FLAllMatchModel.getInstance().dataList());
        if ((list != null) && (list.size() > 0)) {
            textNothing.setVisibility(View.GONE);
        } else {
            textNothing.setVisibility(View.VISIBLE);
        }
        Log.d("loadInfoDone", "list:" + list.size());
        raceAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initView() {
        // The content view must be set before the container lookup and before `ViewUtils.inject`,
        // which resolve the annotated fields against this layout.
        setContentView(R.layout.activity_all_race);

        inflater = LayoutInflater.from(this);
        linLayout = (LinearLayout) findViewById(R.id.allLayout);

        // The race list is the container's first child.
        addMatchLayout();

        // 注册注解框架
        ViewUtils.inject(this);
        // One receiver handles both the hot-search result and the filter submit; it is
        // unregistered in `onDestroy`.
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.maxwit.hotsearch");
        filter.addAction("com.maxwit.allsearch");
        registerReceiver(myBroadcastReciver, filter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data caches, filter singleton and static indexes outlive any one activity, so each
        // new instance starts with empty data and no filter.
        AllMatchData.getInstance().clearFJData();
        AllMatchData.getInstance().clearZRData();
        AllMatchData.getInstance().clearZXData();

        AMFilterData.getInstance().selectType = "";
        AMFilterData.getInstance().clearType();

        AMFilterData.getInstance().selectFee = 0;
        AMFilterData.getInstance().selectDist = 0;
        AMFilterData.getInstance().selectEnroll = 0;

        ShanPaoApplication.IndexDist = 0;
        ShanPaoApplication.IndexEnroll = 0;
        ShanPaoApplication.IndexFee = 0;
        ShanPaoApplication.matchTypeIndex = null;

        // Order matters: `bindListener` uses views injected in `initView`, and `initData`'s load
        // uses `listView` and `raceAdapter` created there.
        initView();
        initData();
        bindListener();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the `registerReceiver` call in `initView`.
        unregisterReceiver(myBroadcastReciver);
        super.onDestroy();
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // Dispatches on the action string; the two actions are handled independently.
            String action = data.getAction();
            LogUtil.i("maxwit", "搜索关键字" + action);
            if (action.equals("com.maxwit.hotsearch")) {
                // The keyword from the hot-search screen is shown in the search field and sent
                // with the next load, after the cached data groups are cleared.
                keyword = data.getStringExtra("hotSearch");
                isLoadFinish = false;
                searchEdit.setText(keyword);
                AllMatchData.getInstance().clearFJData();
                AllMatchData.getInstance().clearZRData();
                AllMatchData.getInstance().clearZXData();

                if (keyword.length() > 0) {
                    loadInfo(true);
                } else {
                    loadInfo(true);
                }

            }
            // Filter submit: the filter values are already in `AMFilterData`, so only a reload is
            // needed.
            if (action.equals("com.maxwit.allsearch")) {
                isLoadFinish = false;
                Log.d("tag", "fiter data");
                loadInfo(true);
            }
        }
    }

    /**
     * Only `gps` has an effect, storing the coordinates later sent by `loadInfo`; errors and
     * address results are ignored.
     */
    private MapLocate.CallBack mPCallBack = new MapLocate.CallBack() {

        @Override
        public void gps(double latDou, double lngDou) {
            lat = latDou;
            lng = lngDou;
        }

        @Override
        public void error(String errType, ShanpaoAddress address) {

        }

        @Override
        public void address(ShanpaoAddress mAddress) {

        }

    };

    /**
     * 添加赛事列表布局
     */

    private void addMatchLayout() {
        // Each call inflates a fresh list layout and rebinds `listView` and `textNothing` to the
        // new views. It also builds a new `RaceAdapter` over the existing `list`, so already
        // loaded rows reappear without a reload.
        LinearLayout findViewById = (LinearLayout) inflater.inflate(R.layout.activity_lsitview, null)
                .findViewById(R.id.firstLayout);
        linLayout.removeAllViews();
        linLayout.addView(findViewById);

        listView = (XListView) findViewById(R.id.listView);
        textNothing = (TextView) findViewById(R.id.tv_nothing);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Resets the header and footer of the new list view, so neither starts in a loading state.
        listView.stopLoadMore();
        listView.stopRefresh();
        raceAdapter = new RaceAdapter(context, list);
        listView.setAdapter(raceAdapter);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current sort, keyword and filter and asks the model for its next
        // page.
        isLoadFinish = true;
        action = loadmore;
        listView.setPullLoadEnable(true);
        Log.d("onLoadMore", "onLoadMore");
        loadMoreInfo();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and reloads as a refresh with the current sort,
        // keyword and coordinates.
        isLoadFinish = false;
        action = refresh;
        page = 1;
        listView.setPullLoadEnable(true);
        loadInfo(true);
    }

    /**
     * Closes the activity; the single `View` parameter fits the signature Android needs for click
     * handlers named in a layout.
     */
    public void onBack(View v) {
        finish();
    }
}
