/*
 * Shows one scale measurement as a body-composition report inside a LinearLayout. It fills a top
 * summary (weight, score or BMI, fat rate, time, body shape), a grid of five ElectronicSubView
 * lines through ElectronicLineViewManager, report text and medals from a WeightReportRequest, and
 * a strip of recommended pushes. ElectronicPresenter drives the view through the public refresh,
 * show and live-weight methods, and the view calls back for a refresh on each attach, runner-type
 * changes, push loading and exit. The runner type (1 to 3) is shared state: it selects the rank
 * text, the type icon and the push query. Timed steps all pass through mHandler, which is parked
 * while the view is detached.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoPopupMenu2;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.share.SportShareUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.request.WeightMedalRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.request.WeightReportRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.WeightMedalResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.WeightReportResponse;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.MultiItemAdapter;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.live.utils.NetUtils;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子秤相关信息显示
 */
public class ElectronicInfoFrame extends LinearLayout implements View.OnClickListener {

    /**
     * Message codes for mHandler. CHANGE_TYPE drives the popup countdown. UNSTEADY carries a live
     * Float weight. STEADY, DISCONNECT and PUSHDATA form a chain where each step posts the next
     * one second later. CONNECTED hides the metric area.
     */
    public static final int MSG_ELECTRONIC_CHANGE_TYPE = 0;
    public static final int MSG_ELECTRONIC_REFRESH_UNSTEADY = 1;
    public static final int MSG_ELECTRONIC_REFRESH_STEADY = 2;
    public static final int MSG_ELECTRONIC_REFRESH_DISCONNECT = 3;
    public static final int MSG_ELECTRONIC_REFRESH_CONNECTED = 4;
    public static final int MSG_ELECTRONIC_REFRESH_PUSHDATA = 5;

    /**
     * Number of one-second CHANGE_TYPE ticks counted before the runner-type popup is dismissed. It
     * shares the value 5 with MSG_ELECTRONIC_REFRESH_PUSHDATA, but the two never meet: this one is
     * compared with mWaitingTime, not with msg.what.
     */
    public static final int RUNNER_TYPE_CHANGE_WAITING = 5;

    /**
     * Popup opened under the runner-type icon; init takes mRunnerTypeDetailText from its layout,
     * so the popup exists before any runner-type text is set.
     */
    private AutoPopupMenu2 mPopupMenu;

    private TextView mRunnerTypeDetailText;
    private ImageView mLastTestTypeView;
    private TextView mLastTestTimeView;
    private TextView mScoreOrBMIText;
    private TextView mBigScoreView;
    private TextView mSmallScoreView;
    private TextView mBigWeightView;
    private TextView mSmallWeightView;
    private TextView mBigFatDegreeView;
    private TextView mSmallFatDegreeView;
    private TextView mDataChangeText;
    private ImageView mElectronicRentiType;
    private LinearLayout mMiddleLayout;

    private TextView mBodyTypeView;

    private ElectronicSubView mElectronicItem1;
    private ElectronicSubView mElectronicItem2;
    private ElectronicSubView mElectronicItem3;
    private ElectronicSubView mElectronicItem4;
    private ElectronicSubView mElectronicItem5;

    /**
     * Scale type chosen at construction: 2 uses the five-line grid, 3 is manual entry with the
     * grid hidden and BMI in the score slot, and any other value uses the four-line grid.
     */
    private int mElectronicType;
    /**
     * Zero-based body shape index, or -1 before a record with a shape has arrived. The report
     * callback reads it to fill the shape text when the record came first.
     */
    private int mShape = -1;
    /**
     * Ranks from the weight report, one per runner type. setReport picks one by mRunnerType, and a
     * later empty value from the server never overwrites an earlier one.
     */
    private int mBodyType = -1;
    private String mBeautyRank;
    private String mRunRank;
    private String mPersonRank;
    /**
     * Weight and fat-rate change from the weight report. While it is null, setReport writes the
     * rank alone, or an empty text.
     */
    private WeightReportResponse.RecordChange mRecordChange;
    /**
     * Shared manager from ElectronicLineViewManager.getInstance(); init gives it this view's scale
     * type before any line is configured.
     */
    private ElectronicLineViewManager mLineViewManager;
    private TextView mWeightDescription;
    private TextView mWeightSuggestion;
    private TextView mWeightSource;
    private View mBlankSpace;
    RecyclerView mSmartPushRecycleview;
    /**
     * Last values shown in the top summary, kept so the view holds the record it is displaying;
     * the four averages are only stored from refreshTopInfoPage.
     */
    private double mFatRate;
    private double mScore;
    private float mWeight;
    private double mTenAverage;
    private double mFiveAverage;
    private double mThirtyAverage;
    private double mSixtyAverage;


    private TextView mTxtShowMoreItems;

    private LinearLayout mAllItemsLayout;

    /**
     * Runner type 1, 2 or 3. refreshRunnerType cycles it, and onPushDataToUser receives it when
     * pushes are loaded.
     */
    private int mRunnerType;
    /**
     * Whether the extra metric rows in mLlMoreItems are expanded; it starts false and flips on
     * each tap of the more-items arrow or text.
     */
    private boolean mIsShow;

    private ElectronicPresenter mPresenter;
    RelativeLayout mSmartPushLayout;

    Context mContext;

    private LinearLayout mLLTitleBack;
    private ImageView mTitleBack;
    private ImageView mTitleShare;
    private Activity mMainActivity;

    private LinearLayout mLlMoreItems;

    private LinearLayout mWeightMedalsFloor;

    RecyclerView mHorizontalMedalList;

    private ImageView mShowMoreItems;

    /**
     * Integer and fractional parts of the weight last written to the top summary, by
     * refreshTopWeightUi or a live UNSTEADY message.
     */
    private int mBigWeight;
    private double mSmallWeight;

    MultiItemAdapter mMultiItemAdapter;
    /**
     * Backing list of mMultiItemAdapter. The show*List methods append to it and the type-icon
     * click clears it, each followed by notifyDataSetChanged.
     */
    List<Object> pushDatas = new ArrayList<>();

    ElectronicMedalsAdapter electronicMedalsAdapter;

    /**
     * Count of CHANGE_TYPE ticks since the last type-icon click; reset to 0 on each click and when
     * the popup is dismissed.
     */
    private int mWaitingTime;

    /**
     * Holds the handler between onDetachedFromWindow and the next onAttachedToWindow, while
     * mHandler is null.
     */
    private Handler mParkedHandler;

    /**
     * All setup happens in init; the field initializers, including mHandler and pushDatas, have
     * already run when init is entered.
     */
    public ElectronicInfoFrame(Activity mainActivity, Context context, int electronic_type, ElectronicPresenter presenter) {
        super(context);
        this.init(mainActivity, context, electronic_type, presenter);
    }

    @Override
    public void onClick(View v) {
        // Views of the four ids handled below call this listener. Other ids that use it, such as
        // the two weight texts, fall through to default and do nothing.
        switch (v.getId()) {
            // Tapping the type icon collapses every metric line, restarts the popup countdown,
            // drops pushes tied to the old type and advances the runner type by one step.
            case R.id.electronic_test_type:
                setHiddenChild(null);
                mWaitingTime = 0;
                showPopupMenu(v);
                // removeMessages comes before the send, so repeated taps restart one countdown
                // instead of stacking parallel tick chains. With the view detached, mHandler is
                // null and no countdown runs.
                Message msg = new Message();
                msg.what = MSG_ELECTRONIC_CHANGE_TYPE;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_ELECTRONIC_CHANGE_TYPE);
                    mHandler.sendMessageDelayed(msg, 1000);
                }
                // Pushes are requested with a runner type in onPushDataToUser, so the list for the
                // old type is cleared before refreshRunnerType(true) changes it.
                pushDatas.clear();
                mMultiItemAdapter.notifyDataSetChanged();
                refreshRunnerType(true);
                break;
            // Both the arrow and the text toggle the same state, so their icon, label and
            // mLlMoreItems visibility stay in step.
            case R.id.img_more_items_controller:
            case R.id.txt_more_items_controller:
                if (mIsShow) {
                    mIsShow = false;
                    mShowMoreItems.setImageDrawable(getResources().getDrawable(R.drawable.sport_electronic_more_tip));
                    mTxtShowMoreItems.setText(getResources().getString(R.string.sport_electronic_more_items));
                    mLlMoreItems.setVisibility(GONE);
                } else {
                    mIsShow = true;
                    mTxtShowMoreItems.setText(getResources().getString(R.string.sport_electronic_less_items));
                    mShowMoreItems.setImageDrawable(getResources().getDrawable(R.drawable.sport_electronic_less_tip));
                    mLlMoreItems.setVisibility(VISIBLE);
                }
                break;
            // Both the back container and the back icon leave the page through the presenter,
            // which owns the exit.
            case R.id.ll_main_page_back:
            case R.id.title_back:
                mPresenter.exitElectroincPage();
                break;
            // Expanded lines are collapsed first so the shared content of ll_container shows the
            // collapsed layout.
            case R.id.title_right_share:
                setHiddenChild(null);
                MiguMonitor.onEvent("5010069");
                SportShareUtils.shareSportView(mMainActivity,ll_container, mContext.getResources().getString(R.string.physique_report), SportShareUtils.SHPORT_SHARE_TYPE.STATISTICS_PHYSIQUE_EVALUATION);
                break;
            default:
                break;
        }

    }

    /**
     * Adapter for the medal strip. It holds the list given by setMedalListData by reference and
     * binds each medal's icon and name.
     */
    public class ElectronicMedalsAdapter extends RecyclerView.Adapter<ElectronicMedalViewHolder> {
        private List<WeightReportResponse.Medal> data = new ArrayList<>();

        @NonNull
        @Override
        public ElectronicMedalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_horizontal_list_medal_item, parent, false);
            return new ElectronicMedalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ElectronicMedalViewHolder holder, int position) {
            WeightReportResponse.Medal medal = data.get(position);
            // R.drawable.default_1_1 is passed as the image shown in place of medal.medalIcon.
            BitmapCache.display(medal.medalIcon, holder.medalImage, R.drawable.default_1_1);
            holder.medalText.setText(medal.medalName);
            // The request carries only mPresenter.getWeightId(), not the tapped medal, so every
            // medal in the strip sends the same request.
            holder.medalImage.setOnClickListener(v -> {
                WeightMedalRequest wmq = new WeightMedalRequest();
                wmq.weight_id = mPresenter.getWeightId();
                wmq.post(new APICallback<WeightMedalResponse>() {
                    @Override
                    public void onSuccess(WeightMedalResponse weightMedalResponse) {
                        // Status 2 opens MedalInfoActivity with the ids in medalList, status 3
                        // shows a failure toast, and any other status does nothing.
                        if(weightMedalResponse.status == 2){
                            // medalList is a comma-separated list of numeric ids; "1001,1002"
                            // yields two Medal objects. Long.valueOf throws NumberFormatException
                            // on an entry that is not a number.
                            String[] array = weightMedalResponse.medalList.split(",");
                            ArrayList<Medal> list = new ArrayList<>();
                            for(int i = 0;i<array.length;i++){
                                list.add(new Medal(Long.valueOf(array[i])));
                            }
                            MedalInfoActivity.launchActivity(mContext,list);
                        } else if(weightMedalResponse.status == 3){
                            ToastUtils.show("领取失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {

                    }

                    @Override
                    public void onErrorCode(String code) {

                    }
                });
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Called on each type-icon click; the icon is made non-focusable before the dropdown is
     * anchored to it.
     */
    public void showPopupMenu(View view) {
        view.setFocusable(false);
        mPopupMenu.showAsDropDown(view);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is restored here so posts work again after a detach and reattach; a first
        // attach finds mHandler already set from its field initializer.
        if (mHandler == null) {
            mHandler = mParkedHandler;
        }
        // Runs on every attach, so the presenter is asked to refresh the page each time the view
        // returns to a window.
        this.initData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // 移除所有消息
            mHandler.removeCallbacksAndMessages(null);
            mParkedHandler = mHandler;
        }
        // Queued ticks and chain steps are removed before the field is cleared, so none of them
        // runs on a detached view. The handler is restored on the next attach, so posts are only
        // skipped while the view is detached.
        mHandler = null;
    }

    /**
     * The presenter decides what to reload; it answers through the public refresh methods of this
     * view.
     */
    private void initData() {
        mPresenter.needRefreshInfoPage();
    }

    /**
     * 设置电子秤类型
     *
     * @param eleType
     */
    public void setElectronicType(int eleType) {
        // Updates only the source text. The score label, icon visibility and grid layout chosen in
        // init for the construction-time type stay as they are.
        mElectronicType = eleType;
        if (mElectronicType == 2) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "咪咕体脂秤"));
        } else if (mElectronicType == 1) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "Yolanda智能秤"));
        } else if (mElectronicType == 3) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "手动添加"));
        } else {
            mWeightSource.setText(R.string.body_source_unkown);
        }
    }

    /**
     * Order matters: the popup is built before mRunnerTypeDetailText is read, the layout is
     * inflated before any findViewById, and mWeightSource is found before the scale-type branch
     * writes to it.
     */
    private void init(Activity mainActivity, Context context, int electronic_type, ElectronicPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mMainActivity = mainActivity;
        mElectronicType = electronic_type;
        // Runner type starts at 1 until initRunnerType or a record supplies another.
        mRunnerType = 1;
        mIsShow = false;
        mPopupMenu = new AutoPopupMenu2(mMainActivity, R.layout.sport_electronic_runner_popwindow);
        mRunnerTypeDetailText = (TextView) mPopupMenu.findViewById(R.id.runner_type_detail);

        // Inflates into this LinearLayout, so the following findViewById calls search the inflated
        // children.
        View.inflate(context, R.layout.layout_electronic_get_info, this);
        mLineViewManager = ElectronicLineViewManager.getInstance();
        mLineViewManager.setElectronicType(mElectronicType);

        mMiddleLayout = (LinearLayout) findViewById(R.id.layout_electronic_middle_view);

        mLLTitleBack = (LinearLayout) findViewById(R.id.ll_main_page_back);
        mLLTitleBack.setOnClickListener(this);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mTitleShare = (ImageView) findViewById(R.id.title_right_share);
        mTitleShare.setOnClickListener(this);
        mLastTestTypeView = (ImageView) findViewById(R.id.electronic_test_type);
        mLastTestTypeView.setOnClickListener(this);
        mLastTestTimeView = (TextView) findViewById(R.id.electronic_last_test_time);
        mScoreOrBMIText = (TextView) findViewById(R.id.score_or_bmi_text);

        mBigScoreView = (TextView) findViewById(R.id.sport_equip_test_cost_front);
        mSmallScoreView = (TextView) findViewById(R.id.sport_equip_test_cost_back);

        mBigWeightView = (TextView) findViewById(R.id.electronic_last_test_weight_front);
        mSmallWeightView = (TextView) findViewById(R.id.electronic_test_weight_back);
        mBigWeightView.setOnClickListener(this);
        mSmallWeightView.setOnClickListener(this);
        mBodyTypeView = (TextView) findViewById(R.id.tv_body_type);

        mBigFatDegreeView = (TextView) findViewById(R.id.fat_rate_front);
        mSmallFatDegreeView = (TextView) findViewById(R.id.fat_rate_back);

        mElectronicRentiType = (ImageView) findViewById(R.id.electronic_renti_type);
        mWeightMedalsFloor = (LinearLayout) findViewById(R.id.weight_medals_floor);

        mWeightDescription = (TextView) findViewById(R.id.weight_description);
        mBlankSpace = findViewById(R.id.blank_space);
        mWeightSuggestion = (TextView) findViewById(R.id.weight_suggestion);
        mWeightSource = (TextView) findViewById(R.id.weight_source);
        // Same source mapping as setElectronicType; in manual mode (3) the score slot is also
        // relabelled BMI and the runner-type icon is hidden, which also keeps its click path from
        // being reached.
        if (mElectronicType == 2) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "咪咕体脂秤"));
        } else if (mElectronicType == 1) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "Yolanda智能秤"));
        } else if (mElectronicType == 3) {
            mWeightSource.setText(FormatUtils.format(R.string.weight_source, "手动添加"));
            mScoreOrBMIText.setText(R.string.bmi);
            mLastTestTypeView.setVisibility(GONE);
        } else {
            mWeightSource.setText(R.string.body_source_unkown);
        }
        // The report is requested from init with the presenter's current weight id, so the
        // presenter has to know that id before this view is built.
        getElectronicWeightReport();

        mElectronicItem1 = (ElectronicSubView) findViewById(R.id.electronic_info_line_one);
        mElectronicItem2 = (ElectronicSubView) findViewById(R.id.electronic_info_line_two);
        mElectronicItem3 = (ElectronicSubView) findViewById(R.id.electronic_info_line_three);
        mElectronicItem4 = (ElectronicSubView) findViewById(R.id.electronic_info_line_four);
        mElectronicItem5 = (ElectronicSubView) findViewById(R.id.electronic_info_line_five);

        // Each line gets this frame so it can call setHiddenChild when it expands, keeping at most
        // one line open.
        mElectronicItem1.setBackGroundView(this);
        mElectronicItem2.setBackGroundView(this);
        mElectronicItem3.setBackGroundView(this);
        mElectronicItem4.setBackGroundView(this);
        mElectronicItem5.setBackGroundView(this);

        mAllItemsLayout = (LinearLayout) findViewById(R.id.ll_all_items);
        mShowMoreItems = (ImageView) findViewById(R.id.img_more_items_controller);
        mShowMoreItems.setImageDrawable(getResources().getDrawable(R.drawable.sport_electronic_more_tip));
        mShowMoreItems.setOnClickListener(this);
        mTxtShowMoreItems = (TextView) findViewById(R.id.txt_more_items_controller);
        mTxtShowMoreItems.setOnClickListener(this);

        mLlMoreItems = (LinearLayout) findViewById(R.id.ll_more_items);

        // Slot numbers passed to setType line up with the later setDoubleValueAndLevel calls.
        // Indices 11 and 12 appear only in the five-line layout, in the slots that later receive
        // heart rate and heart index.
        if (mElectronicType == 2) {
            mLineViewManager.setType(mElectronicItem1, 1, 0);
            mLineViewManager.setType(mElectronicItem1, 2, 1);
            mLineViewManager.setType(mElectronicItem1, 3, 11);

            mLineViewManager.setType(mElectronicItem2, 1, 12);
            mLineViewManager.setType(mElectronicItem2, 2, 2);
            mLineViewManager.setType(mElectronicItem2, 3, 3);

            mLineViewManager.setType(mElectronicItem3, 1, 4);
            mLineViewManager.setType(mElectronicItem3, 2, 5);
            mLineViewManager.setType(mElectronicItem3, 3, 6);

            mLineViewManager.setType(mElectronicItem4, 1, 7);
            mLineViewManager.setType(mElectronicItem4, 2, 8);
            mLineViewManager.setType(mElectronicItem4, 3, 9);

            mLineViewManager.setType(mElectronicItem5, 1, 10);
            mLineViewManager.setType(mElectronicItem5, 2, 13);
            // The fifth line has two entries here, so its third slot is set invisible.
            mLineViewManager.setInvisible(mElectronicItem5, 3);

        } else if (electronic_type == 3) {
            /**
             * 手动模式
             */
            mMiddleLayout.setVisibility(View.GONE);
        } else {
            mLineViewManager.setType(mElectronicItem1, 1, 0);
            mLineViewManager.setType(mElectronicItem1, 2, 1);
            mLineViewManager.setType(mElectronicItem1, 3, 2);
            mLineViewManager.setType(mElectronicItem2, 1, 3);
            mLineViewManager.setType(mElectronicItem2, 2, 4);
            mLineViewManager.setType(mElectronicItem2, 3, 5);
            mLineViewManager.setType(mElectronicItem3, 1, 6);
            mLineViewManager.setType(mElectronicItem3, 2, 7);
            mLineViewManager.setType(mElectronicItem3, 3, 8);
            mLineViewManager.setType(mElectronicItem4, 1, 9);
            mLineViewManager.setType(mElectronicItem4, 2, 10);
            mLineViewManager.setType(mElectronicItem4, 3, 13);
            // The four-line layout hides all three slots of the fifth line.
            mLineViewManager.setHidden(mElectronicItem5, 1);
            mLineViewManager.setHidden(mElectronicItem5, 2);
            mLineViewManager.setHidden(mElectronicItem5, 3);
        }

        // Container handed to the share utility as the view to capture.
        ll_container = (LinearLayout) findViewById(R.id.ll_container);



        mSmartPushRecycleview = (RecyclerView) findViewById(R.id.smart_push_recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSmartPushRecycleview.setLayoutManager(linearLayoutManager);
        // The adapter gets pushDatas, the list the show*List methods append to.
        mMultiItemAdapter = new MultiItemAdapter(mMainActivity, mContext, pushDatas);
        mSmartPushRecycleview.setAdapter(mMultiItemAdapter);

        mSmartPushLayout = (RelativeLayout) findViewById(R.id.smart_push_layout);

        // A network state of -1 from NetUtils only triggers a toast; setup continues either way.
        if (NetUtils.getNetWorkState(mContext) == -1) {
            ToastUtils.show(getResources().getString(R.string.sport_equip_no_network));
        }

    }

    /**
     * Sets the type without cycling it; values other than 1, 2 and 3 are stored but change no icon
     * or text and skip setRunnerType.
     */
    public void initRunnerType(int score_type) {
        mRunnerType = score_type;
        if (mRunnerType == 1) {
            setRunnerType(1);
            mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_common);
            mRunnerTypeDetailText.setText(R.string.sport_runner_type_common);
        } else if (mRunnerType == 2) {
            setRunnerType(2);
            mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_perfect);
            mRunnerTypeDetailText.setText(R.string.sport_runner_type_perfect);
        } else if (mRunnerType == 3) {
            setRunnerType(3);
            mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_runner);
            mRunnerTypeDetailText.setText(R.string.sport_runner_type_running);
        }
    }

    /**
     * Empties the push list without telling mMultiItemAdapter.
     */
    public void clearPushData(){
        pushDatas.clear();
    }

    /**
     * Returns null for an index outside R.array.last_shape, such as -1 when no shape is known;
     * callers pass the result straight to setText.
     */
    private String getShapeSort(int i) {
        String[] str = mContext.getResources().getStringArray(R.array.last_shape);
        if (i < str.length && i >= 0) {
            return str[i];
        }
        return null;
    }


    /**
     * 获取体重报告数据
     */
    private void getElectronicWeightReport() {
        // The response updates the ranks and change data that setReport reads, and the medal
        // floor.
        WeightReportRequest eq = new WeightReportRequest();
        eq.weight_id = mPresenter.getWeightId();
        eq.post(new APICallback<WeightReportResponse>() {
            @Override
            public void onSuccess(WeightReportResponse weightReportResponse) {

                // If a record was already shown, mShape is set and the shape text and suggestion
                // are written again here.
                if (mShape != -1) {
                    mBodyTypeView.setText(getShapeSort(mShape));
                    mWeightSuggestion.setText(getShapeSuggestion(mShape));

                }

                // A null response changes nothing but the shape text above.
                if (weightReportResponse != null) {
                    if (!TextUtils.isEmpty(weightReportResponse.personRank)) {
                        mPersonRank = weightReportResponse.personRank;
                    }
                    if (!TextUtils.isEmpty(weightReportResponse.runRank)) {
                        mRunRank = weightReportResponse.runRank;
                    }
                    if (!TextUtils.isEmpty(weightReportResponse.beautyRank)) {
                        mBeautyRank = weightReportResponse.beautyRank;
                    }

                    // setReport runs only when change data arrived; with ranks and no change data
                    // the rank text waits for the next setReport, which setRunnerType triggers.
                    if (weightReportResponse.recordChange != null) {
                        mRecordChange = weightReportResponse.recordChange;
                        setReport();
                    }
                }

                // A missing medal block leaves the medal floor untouched.
                if ((weightReportResponse != null) && (weightReportResponse.medal != null)) {
                    setMedalListData(weightReportResponse.medal.medalList);
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {

            }

            @Override
            public void onErrorCode(String code) {

            }
        });
    }

    /**
     * 设置报告数据
     */
    private void setReport() {
        // Rank text is picked by runner type: 1 uses mPersonRank, 2 mBeautyRank, 3 mRunRank. An
        // empty rank for the current type leaves rankString empty.
        String rankString = "";
        String weightString;
        String fatRateString;
        if ((mRunnerType == 1) && (!TextUtils.isEmpty(mPersonRank))) {
            rankString = mPersonRank;
        } else if ((mRunnerType == 2) && (!TextUtils.isEmpty(mBeautyRank))) {
            rankString = mBeautyRank;
        } else if ((mRunnerType == 3) && (!TextUtils.isEmpty(mRunRank))) {
            rankString = mRunRank;
        }
        if (mRecordChange != null) {
            // A positive change uses the rise wording, a negative one is negated so the number
            // shows without a sign under the drop wording, and zero uses the no-change wording.
            // For weight -1.2 and fatRate 0 the text is the 1.2 kg drop followed by the fat-rate
            // no-change sentence.
            if (mRecordChange.weight > 0) {
                weightString = "体重上升" + mRecordChange.weight + "kg";
            } else if (mRecordChange.weight < 0) {
                weightString = "体重下降" + (-mRecordChange.weight) + "kg";
            } else {
                weightString = "体重没有变化";
            }
            if (mRecordChange.fatRate > 0) {
                fatRateString = "，脂肪率上升" + mRecordChange.fatRate + "%。";
            } else if (mRecordChange.fatRate < 0) {
                fatRateString = "，脂肪率下降" + (-mRecordChange.fatRate) + "%。";
            } else {
                fatRateString = "，脂肪率没有变化。";
            }
        } else {
            weightString = "";
            fatRateString = "";
        }


        // A non-empty rank is joined to the change text with a Chinese comma; with no rank and no
        // change data the description is set to an empty string.
        if (TextUtils.isEmpty(rankString)) {
            mWeightDescription.setText(weightString.concat(fatRateString));
        } else {
            mWeightDescription.setText(rankString.concat("，").concat(weightString).concat(fatRateString));
        }
    }

    /**
     * 设置轮播勋章数据
     */
    private void setMedalListData(List<WeightReportResponse.Medal> medalList) {
        // Null or empty lists leave the floor and both layouts as they were.
        if ((medalList != null) && (medalList.size() > 0)) {
            mWeightMedalsFloor.setVisibility(VISIBLE);

            // More than two medals use the vertical layout with horizontal_medal_list; one or two
            // use the horizontal layout with horizontal_medal_list_2. Each call builds a new
            // adapter and a new LinearLayoutManager.
            if (medalList != null && medalList.size() > 2) {
                findViewById(R.id.vertical_medals_layout).setVisibility(VISIBLE);
                findViewById(R.id.horizontal_medals_layout).setVisibility(GONE);

                mHorizontalMedalList = (RecyclerView) findViewById(R.id.horizontal_medal_list);
                mHorizontalMedalList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                electronicMedalsAdapter = new ElectronicMedalsAdapter();
                mHorizontalMedalList.setAdapter(electronicMedalsAdapter);
                // The adapter holds the caller's list object, and the count in mDataChangeText is
                // taken from the same list.
                electronicMedalsAdapter.data = medalList;

                mDataChangeText = (TextView) findViewById(R.id.data_change_text);
                mDataChangeText.setText(String.format(FormatUtils.toString(R.string.sport_electronic_data_change), medalList.size()));
                electronicMedalsAdapter.notifyDataSetChanged();
            } else {
                // The data_change_text_2 text view belongs to this layout, so each branch writes
                // its count into its own layout.
                findViewById(R.id.vertical_medals_layout).setVisibility(GONE);
                findViewById(R.id.horizontal_medals_layout).setVisibility(VISIBLE);

                mHorizontalMedalList = (RecyclerView) findViewById(R.id.horizontal_medal_list_2);
                mHorizontalMedalList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                electronicMedalsAdapter = new ElectronicMedalsAdapter();
                mHorizontalMedalList.setAdapter(electronicMedalsAdapter);
                electronicMedalsAdapter.data = medalList;

                mDataChangeText = (TextView) findViewById(R.id.data_change_text_2);
                mDataChangeText.setText(String.format(FormatUtils.toString(R.string.sport_electronic_data_change), medalList.size()));

                electronicMedalsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Collapses every line except v. Passing null, or a view that is none of the five, collapses
     * all of them.
     */
    public void setHiddenChild(ElectronicSubView v) {
        if (v == mElectronicItem1) {
            mElectronicItem2.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem3.hiddenAllChild();
            mElectronicItem4.hiddenAllChild();
            mElectronicItem5.hiddenAllChild();
        } else if (v == mElectronicItem2) {
            mElectronicItem1.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem3.hiddenAllChild();
            mElectronicItem4.hiddenAllChild();
            mElectronicItem5.hiddenAllChild();
        } else if (v == mElectronicItem3) {
            mElectronicItem2.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem1.hiddenAllChild();
            mElectronicItem4.hiddenAllChild();
            mElectronicItem5.hiddenAllChild();
        } else if (v == mElectronicItem4) {
            mElectronicItem2.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem3.hiddenAllChild();
            mElectronicItem1.hiddenAllChild();
            mElectronicItem5.hiddenAllChild();
        } else if (v == mElectronicItem5) {
            mElectronicItem2.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem3.hiddenAllChild();
            mElectronicItem4.hiddenAllChild();
            mElectronicItem1.hiddenAllChild();
        } else {
            mElectronicItem1.hiddenAllChild();// 前一条为展开状态，则先隐藏
            mElectronicItem2.hiddenAllChild();
            mElectronicItem3.hiddenAllChild();
            mElectronicItem4.hiddenAllChild();
            mElectronicItem5.hiddenAllChild();
        }
    }

    /**
     * Empty or null data is logged and returns without showing the push layout. Data is appended,
     * so calls for several push kinds build one mixed list.
     */
    public void showTrainList(List<ElectronicTrainDataItem> data){
        if (data == null || data.size() == 0){
            SLog.i("showTrainList,not data,return");
            return;
        }
        mSmartPushLayout.setVisibility(View.VISIBLE);
        pushDatas.addAll(data);
        mMultiItemAdapter.notifyDataSetChanged();
    }

    public void showRunList(List<ElectronicRunDataItem> data){
        if (data == null || data.size() == 0){
            SLog.i("showRunList,not data,return");
            return;
        }
        mSmartPushLayout.setVisibility(View.VISIBLE);
        pushDatas.addAll(data);
        mMultiItemAdapter.notifyDataSetChanged();
    }

    public void showRunEveList(List<ElectronicRunEveDataItem> data){
        if (data == null || data.size() == 0){
            SLog.i("showRunEveList,not data,return");
            return;
        }
        mSmartPushLayout.setVisibility(View.VISIBLE);
        pushDatas.addAll(data);
        mMultiItemAdapter.notifyDataSetChanged();

    }

    /**
     * Indexes R.array.last_shape_comment with no range check.
     */
    private String getShapeComment(long sort) {
        String[] str = getStringArray(R.array.last_shape_comment);
        return str[(int) sort];
    }

    /** 获取体型意见 */
    private String getShapeSuggestion(long sort) {
        // Sex 2 reads the female suggestion list and any other value the male list; an index
        // outside the chosen list yields "".
        if(UserInfo.get().getSex() == 2) {
            String[] str = getStringArray(R.array.shape_suggestion_female_list);
            if (sort >= 0 && sort < str.length) {
                return str[(int) sort];
            }
        } else {
            String[] str = getStringArray(R.array.shape_suggestion_male_list);
            if (sort >= 0 && sort < str.length) {
                return str[(int) sort];
            }
        }
        return "";
    }

    /**
     * Reads resources through the application instance instead of mContext.
     */
    private String[] getStringArray(int id) {
        return ShanPaoApplication.getInstance().getResources().getStringArray(id);
    }

    /**
     * 刷新顶部评分
     *
     * @param score
     */
    public void refreshTopScoreUi(double score) {
        // With no connection the score shows placeholder texts and a toast, and returns; the
        // caller has already stored the score in mScore.
        if(!cn.zendarel.library.base.util.NetUtils.isConnected()){
            mBigScoreView.setText(R.string.body_no_data_para);
            mSmallScoreView.setText(R.string.body_no_data_para_point);
            Toast.makeText(getContext(),R.string.no_score_no_net,Toast.LENGTH_LONG).show();
            return;
        }
        // The integer part goes to the large text and up to two fraction digits to the small one.
        // 85.25 gives "85" and ".25"; 85.5 gives "85" and ".5"; 85.0 gives "85" and ".0".
        int bigScore = (int)score;
        double smallScore = score - bigScore;
        mBigScoreView.setText(String.valueOf(bigScore));
        String smallFatRateString = String.valueOf(smallScore);
        // The fraction text starts "0." so the point sits at index 1; three or more characters
        // from the point means at least two digits, and the text is cut to the point plus two
        // digits.
        if(smallFatRateString.length() - smallFatRateString.indexOf(".") >=3) {
            smallFatRateString = smallFatRateString.substring(smallFatRateString.indexOf("."), smallFatRateString.indexOf(".") + 3);
        } else {
            smallFatRateString = smallFatRateString.substring(smallFatRateString.indexOf("."));
        }
        mSmallScoreView.setText(smallFatRateString);
    }

    /**
     * 刷新顶部脂肪率
     *
     * @param fatRate
     */
    public void refreshTopFatRateUi(double fatRate) {
        // Keeps one fraction digit: if EquipUtils.format2Bit returns "0.35", the small text
        // becomes ".3"; a string ending at the point keeps just ".".
        int bigFatRate = (int)fatRate;
        double smallFatRate = fatRate - bigFatRate;
        mBigFatDegreeView.setText(String.valueOf(bigFatRate));
        String smallFatRateString = EquipUtils.format2Bit(smallFatRate);
        if(smallFatRateString.length() - smallFatRateString.indexOf(".") >=2) {
            smallFatRateString = smallFatRateString.substring(smallFatRateString.indexOf("."), smallFatRateString.indexOf(".") + 2);
        } else {
            smallFatRateString = smallFatRateString.substring(smallFatRateString.indexOf("."));
        }
        mSmallFatDegreeView.setText(smallFatRateString);
    }

    /**
     * 刷新顶部测量时间
     *
     * @param time
     */
    public void refreshTopTimeUi(long time) {
        // The time arrives in seconds and is multiplied by 1000 to give the milliseconds that
        // SportUtils.toDate16 takes.
        mLastTestTimeView.setText(SportUtils.toDate16(time * 1000l));
    }

    /**
     * 刷新顶部体重
     *
     * @param weight
     */
    public void refreshTopWeightUi(float weight) {
        // The fraction is read from the float's own text: 62.5 gives "62" and ".50", 62.75 gives
        // "62" and ".75", 62.0 gives "62" and ".00". A single digit is padded with "0" so
        // substring(0, 2) always has two characters.
        mBigWeight = (int)weight;
        mSmallWeight = weight - mBigWeight;
        mBigWeightView.setText(String.valueOf(mBigWeight));
        String smallWeight = String.valueOf(weight);
        smallWeight = smallWeight.substring(smallWeight.indexOf(".")+1);
        if(smallWeight.length()<2){
            smallWeight = smallWeight + "0";
        }

        mSmallWeightView.setText("."+smallWeight.substring(0,2));
    }

    /**
     * 设置当前身材状态
     *
     * @param type
     */

    public void setCurrentBodyStatus(int type) {
        // The shape index is zero-based; -1 gives null shape text and "" suggestion, and indices
        // outside 0 to 8 leave the figure image unchanged.
        mBodyTypeView.setText(getShapeSort(type));
        mWeightSuggestion.setText(getShapeSuggestion(type));
        switch (type) {
            case 0:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_yinxingfeipang));
                break;
            case 1:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_yundongbuzu));
                break;
            case 2:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_pianshou));
                break;
            case 3:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_biaozhun));
                break;
            case 4:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_pianshoujirou));
                break;
            case 5:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_feipang));
                break;
            case 6:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_pianpang));
                break;
            case 7:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_biaozhunjirou));
                break;
            case 8:
                mElectronicRentiType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.renti_feichangjirou));
                break;
            default:
                break;
        }
    }

    /**
     * Cancel starts the scan timer again; confirm posts the data to the server, after a toast if
     * there is no network.
     */
    private void showErrorWarning() {
        // 出现推送 出现提示
        AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                // 返回扫描
                mPresenter.startScanTimer(true,false);

            }

            @Override
            public void onConfirm() {
                // 上传历史
            	if (NetUtils.getNetWorkState(mContext) == -1) {
                    ToastUtils.show(getResources().getString(R.string.sport_equip_no_network));
                }
                mPresenter.postDataToServer();

            }
        }).setContentText(R.string.sport_equip_electronic_get_weight_warning).setCancelText(R.string.sport_equip_electronic_get_weight_cacel).setConfirmText(R.string.sport_equip_electronic_get_weight_hold).show();
    }

    /**
     * Cancel starts the scan timer again and confirm asks the presenter to measure again. The
     * dialog layout also holds a method link whose text and icon both open miguMeasureUrl through
     * click.
     */
    private void showNoDetailWarning() {
        AutoAlert autoAlert = AutoAlert.getAlert(mContext, R.layout.sport_equip_dialog_ok_cancel_title, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                mPresenter.startScanTimer(true,false);
            }
            @Override
            public void onConfirm() {
                // 测量
                mPresenter.checkWeight();

            }
        }).setContentText(R.string.sport_equip_electronic_no_get_data_warning).setCancelText(R.string.sport_equip_electronic_get_data_more).setConfirmText(R.string.sport_equip_electronic_no_get_data_hold);
        // These views come from the custom layout passed to AutoAlert.getAlert, so the ids must
        // exist in sport_equip_dialog_ok_cancel_title.
        TextView tv_method_enter = (TextView) autoAlert.getDialog().findViewById(R.id.tv_method_enter);
        ImageView img_method_enter = (ImageView) autoAlert.getDialog().findViewById(R.id.img_method_enter);
        TextView tv_content_tag1 = (TextView) autoAlert.getDialog().findViewById(R.id.tv_content_tag1);
        tv_content_tag1.setText(R.string.sport_equip_electronic_find);
        tv_method_enter.setText(R.string.sport_equip_electronic_right_method);
        tv_method_enter.setOnClickListener(click);
        img_method_enter.setOnClickListener(click);
        autoAlert.show();
    }

    /**
     * Each type change is passed to the presenter and rebuilds the report text, so the rank shown
     * follows the new type.
     */
    private void setRunnerType(int type) {
        mRunnerType = type;
        mPresenter.setRunnerType(type);
        setReport();
    }

    /**
     * With withClick true the type steps 1 to 2, 2 to 3 and 3 to 1: the new type is set, a nested
     * call with false applies its icon, popup text and saved preference, and the presenter then
     * rescores. With false the current type is only applied and saved. Types outside 1 to 3 do
     * nothing.
     */
    public void refreshRunnerType(boolean withClick) {
        // On the click path setRunnerType runs twice, once here and once in the nested call, so
        // the presenter and setReport see the same new type both times.
        if (mRunnerType == 1) {
            if (withClick) {
                setRunnerType(2);
                this.refreshRunnerType(false);
                mPresenter.changeRunTypeScore(mRunnerType);
            } else {
                setRunnerType(1);
                mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_common);
                mRunnerTypeDetailText.setText(R.string.sport_runner_type_common);
                SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_last_runner_type", 1);
            }
        } else if (mRunnerType == 2) {
            if (withClick) {
                setRunnerType(3);
                this.refreshRunnerType(false);
                mPresenter.changeRunTypeScore(mRunnerType);
            } else {
                setRunnerType(2);
                mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_perfect);
                mRunnerTypeDetailText.setText(R.string.sport_runner_type_perfect);
                SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_last_runner_type", 2);
            }
        } else if (mRunnerType == 3) {
            if (withClick) {
                setRunnerType(1);
                this.refreshRunnerType(false);
                mPresenter.changeRunTypeScore(mRunnerType);
            } else {
                setRunnerType(3);
                mLastTestTypeView.setBackgroundResource(R.drawable.sport_electronic_user_runner);
                mRunnerTypeDetailText.setText(R.string.sport_runner_type_running);
                SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_last_runner_type", 3);
            }
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the view; every delayed step of this class is posted here and checks mHandler
     * for null before posting again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ELECTRONIC_CHANGE_TYPE:
                    // The first tick comes one second after the click and each tick schedules the
                    // next, so the popup closes on the sixth tick, about six seconds after the
                    // last click.
                    if (mWaitingTime == RUNNER_TYPE_CHANGE_WAITING) {
                        mWaitingTime = 0;
                        mPopupMenu.dismiss();
                    } else {
                        mWaitingTime++;
                        Message msg0 = new Message();
                        msg0.what = MSG_ELECTRONIC_CHANGE_TYPE;
                        if (mHandler != null) {
                            mHandler.sendMessageDelayed(msg0, 1000);
                        }
                    }
                    break;
                // msg.obj must be a Float; refreshUnSteadyWeight wraps it. The fraction is read
                // from the double text "0.xx": 62.75 gives "0.75" and shows ".75"; 62.5 gives
                // "0.5" and shows ".50"; 62.0 gives "0.0" and shows ".00".
                case MSG_ELECTRONIC_REFRESH_UNSTEADY:
                    float weight = (float) msg.obj;
                    mBigWeight = (int)weight;
                    mSmallWeight = weight - mBigWeight;
                    mBigWeightView.setText(String.valueOf(mBigWeight));
                    if(String.valueOf(mSmallWeight).length() > 3) {
                        mSmallWeightView.setText("."+String.valueOf(mSmallWeight).substring(2, 4));
                    } else if(String.valueOf(mSmallWeight).length() > 2){
                        mSmallWeightView.setText("."+String.valueOf(mSmallWeight).substring(2, 3)+"0");
                    }

                    break;
                // Start of the post-measurement chain: STEADY waits one second and posts
                // DISCONNECT, which waits one more and posts PUSHDATA. With the two-second delay
                // of refreshSteadyWeight, pushes load about four seconds after a steady weight.
                case MSG_ELECTRONIC_REFRESH_STEADY:
                    Message msg2 = new Message();
                    msg2.what = MSG_ELECTRONIC_REFRESH_DISCONNECT;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msg2, 1000);
                    }
                    break;
                // Used here only as a middle step of the chain; the disconnected look itself comes
                // from refeshDisConnectedView.
                case MSG_ELECTRONIC_REFRESH_DISCONNECT:
                    Message msg1 = new Message();
                    msg1.what = MSG_ELECTRONIC_REFRESH_PUSHDATA;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msg1, 1000);
                    }
                    break;
                // Shows the metric area and asks the presenter for pushes for the current runner
                // type; results return through the show*List methods.
                case MSG_ELECTRONIC_REFRESH_PUSHDATA:
                    mAllItemsLayout.setVisibility(VISIBLE);
                    mPresenter.onPushDataToUser(mRunnerType);
                    break;
                // A connected scale hides the metric area until the steady chain shows it again.
                case MSG_ELECTRONIC_REFRESH_CONNECTED:
                    mAllItemsLayout.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 连接成功 已侦测到体重 开始测量
     */
    public void refreshSteadyWeight() {
        // Starts the chain after two seconds; while the view is detached mHandler is null and
        // nothing is posted.
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_STEADY;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * Shows the metric area straight away, without going through the handler.
     */
    public void refeshDisConnectedView() {
        mAllItemsLayout.setVisibility(VISIBLE);
    }

    /**
     * Hiding goes through the handler, so it is ordered after live-weight messages already queued.
     */
    public void refeshConnectedView() {
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_CONNECTED;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The weight is boxed so the UNSTEADY case can unbox it from msg.obj.
     */
    public void refreshUnSteadyWeight(float weight) {
        Message msg = new Message();
        msg.what = MSG_ELECTRONIC_REFRESH_UNSTEADY;
        msg.obj = Float.valueOf(weight);
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /** 更新最顶部的数据 分数	时间 体重 体阯 跑者类型 **/
    public void refreshTopInfoPage(GetLastWeightRecordResponse mLastWeightRecord) {
        // Each top value is stored and then drawn by its own refresh method; the score may be
        // replaced by placeholders when there is no network.
        mWeight = mLastWeightRecord.weight;
        this.refreshTopWeightUi(mWeight);
        mScore = mLastWeightRecord.score;
        this.refreshTopScoreUi(mScore);
        mFatRate = mLastWeightRecord.fat_rate;
        this.refreshTopFatRateUi(mFatRate);
        this.refreshTopTimeUi(mLastWeightRecord.time);
        // The record's shape is one-based; 0 gives -1, which skips the body status and keeps
        // mShape at -1 for the report callback.
        mShape = (int) mLastWeightRecord.shape - 1;
        if (mShape >= 0) {
            this.setCurrentBodyStatus(mShape);
        }
        // The record's score_type replaces the current runner type, and refreshRunnerType(false)
        // applies and saves it without cycling.
        mRunnerType = mLastWeightRecord.score_type;
        this.refreshRunnerType(false);
        mFiveAverage = mLastWeightRecord.five_average;
        mTenAverage = mLastWeightRecord.ten_average;
        mThirtyAverage = mLastWeightRecord.thirty_average;
        mSixtyAverage = mLastWeightRecord.sixty_average;
    }

    public void refreshMiddleInfoPage(EvaluationResponse mEvaluation, boolean isOnlySwitchRunnType) {
        mWeight = mEvaluation.weight;
        this.refreshTopWeightUi(mWeight);
        this.refreshTopTimeUi(mEvaluation.createTimeTemp);
        mScore = Double.valueOf(mEvaluation.score);
        this.refreshTopScoreUi(mScore);
        mFatRate = mEvaluation.fatRate;
        this.refreshTopFatRateUi(mFatRate);
        mShape = mEvaluation.bodyType - 1;
        if (mShape >= 0) {
            this.setCurrentBodyStatus(mShape);
        }

        // Each standard field is a range string split into bar boundaries. A "-" range like
        // "50.1-60.3" splits into "50.1" and "60.3". The weight bar uses four: the lower end of
        // flatWeight, both ends of standardWeight and the upper end of highWeight. Every "-" or
        // "~" field must contain its separator, or substring throws.
        String standardLanSpoWeight = mEvaluation.standardWeight;
        String standardCooWeight = mEvaluation.flatWeight;
        String highWeight = mEvaluation.highWeight;
        String[] weightArray = {standardCooWeight.substring(0, standardCooWeight.indexOf("-")), standardLanSpoWeight.substring(0, standardLanSpoWeight.indexOf("-")), standardLanSpoWeight.substring(standardLanSpoWeight.indexOf("-") + 1, standardLanSpoWeight.length()),
                highWeight.substring(highWeight.indexOf("-") + 1, highWeight.length())};

        String standLanSpoBMI = mEvaluation.standardBmi;
        String[] bmiArray = {standLanSpoBMI.substring(0, standLanSpoBMI.indexOf("-")), standLanSpoBMI.substring(standLanSpoBMI.indexOf("-") + 1, standLanSpoBMI.length())};

        String standardLanSpoFatRate = mEvaluation.standardFatRate;
        String standardHighFatRate = mEvaluation.highFatRate;
        String[] fatRateArray = {standardLanSpoFatRate.substring(0, standardLanSpoFatRate.indexOf("-")), standardLanSpoFatRate.substring(standardLanSpoFatRate.indexOf("-") + 1, standardLanSpoFatRate.length()), standardHighFatRate.substring(standardHighFatRate.indexOf("-") + 1, standardHighFatRate.length())};

        String standardLanSpoSubFatRate = mEvaluation.standardSubFatRate;
        String highLanSpoSubFatRate = mEvaluation.highSubFatRate;
        // The last boundary of the subcutaneous fat bar gets a "%" suffix; the other arrays hold
        // bare numbers.
        String[] subFatRateArray = {standardLanSpoSubFatRate.substring(0, standardLanSpoSubFatRate.indexOf("-")), standardLanSpoSubFatRate.substring(standardLanSpoSubFatRate.indexOf("-") + 1, standardLanSpoSubFatRate.length()), highLanSpoSubFatRate.substring(highLanSpoSubFatRate.indexOf("-") + 1, highLanSpoSubFatRate.length()) + "%"};

        String standardVisFatLevel = mEvaluation.standardVisFatLevel;
        String highVisFatLevel = mEvaluation.highVisFatLevel;
        // Fields written as one bound keep the text after the sign: "≤9" gives "9". If the sign is
        // missing, indexOf returns -1 and the whole string is kept.
        String[] visFatLevelArray = {standardVisFatLevel.substring(standardVisFatLevel.indexOf("≤") + 1, standardVisFatLevel.length()), highVisFatLevel.substring(highVisFatLevel.indexOf("-") + 1, highVisFatLevel.length())};

        String standardBodyMoisture = mEvaluation.standardBodyMoisture;
        String[] bodyMoistureArray = {standardBodyMoisture.substring(0, standardBodyMoisture.indexOf("-")), standardBodyMoisture.substring(standardBodyMoisture.indexOf("-") + 1, standardBodyMoisture.length())};

        String standardBasalMetabolism = mEvaluation.standardBasalMetabolism;
        String[] basalMetabolismArray = {standardBasalMetabolism.substring(standardBasalMetabolism.indexOf("≥") + 1, standardBasalMetabolism.length())};

        String standardSkeletalMuscleRate = mEvaluation.standardSkeletalMuscleRate;
        String[] skeletalMuscleRateArray = {standardSkeletalMuscleRate.substring(0, standardSkeletalMuscleRate.indexOf("-")), standardSkeletalMuscleRate.substring(standardSkeletalMuscleRate.indexOf("-") + 1, standardSkeletalMuscleRate.length())};

        String standardBoneMass = mEvaluation.standardBoneMass;
        String[] boneMasArray = {standardBoneMass.substring(0, standardBoneMass.indexOf("-")), standardBoneMass.substring(standardBoneMass.indexOf("-") + 1, standardBoneMass.length())};

        String standardProtein = mEvaluation.standardProtein;
        String[] proteinArray = {standardProtein.substring(0, standardProtein.indexOf("-")), standardProtein.substring(standardProtein.indexOf("-") + 1, standardProtein.length())};

        String standardBodyAge = mEvaluation.standardBodyAge;
        String[] bodyAgeArray = {standardBodyAge.substring(standardBodyAge.indexOf("≤") + 1, standardBodyAge.length())};

        String standardLanSpoHeartRate = mEvaluation.standardHeartRate;
        String standardHighHeartRate = mEvaluation.highHeartRate;
        String standardCooHeartRate = mEvaluation.flatHeartRate;
        String[] heartRateArray = {standardCooHeartRate.substring(0, standardCooHeartRate.indexOf("-")), standardLanSpoHeartRate.substring(0, standardLanSpoHeartRate.indexOf("-")), standardLanSpoHeartRate.substring(standardLanSpoHeartRate.indexOf("-") + 1, standardLanSpoHeartRate.length()),
                standardHighHeartRate.substring(standardHighHeartRate.indexOf("-") + 1, standardHighHeartRate.length())};

        String standardLanSpoHeartIndex = mEvaluation.standardHeartIndex;
        String[] heartIndexArray = {standardLanSpoHeartIndex.substring(0, standardLanSpoHeartIndex.indexOf("-")), standardLanSpoHeartIndex.substring(standardLanSpoHeartIndex.indexOf("-") + 1, standardLanSpoHeartIndex.length())};

        String standardFatFreeWeight = mEvaluation.standardFatFreeWeight;
        String[] fatFreeWeightArray = {standardFatFreeWeight.substring(0, standardFatFreeWeight.indexOf("~")), standardFatFreeWeight.substring(standardFatFreeWeight.indexOf("~") + 1, standardFatFreeWeight.length())};

        // Remaps weightNorm before it is passed as the weight level: 5 to 1, 4 to 5, 3 to 3, 2 to
        // 2, 1 to 4, and any other value to 0. The other metrics pass their norm unchanged.
        int norm = 0;
        if (mEvaluation.weightNorm == 5) {
            norm = 1;
        } else if (mEvaluation.weightNorm == 4) {
            norm = 5;
        } else if (mEvaluation.weightNorm == 3) {
            norm = 3;
        } else if (mEvaluation.weightNorm == 2) {
            norm = 2;
        } else if (mEvaluation.weightNorm == 1) {
            norm = 4;
        }

        // All five lines are cleared first so values from an earlier record don't stay in slots
        // this record leaves empty.
        mLineViewManager.clearValueAndLevel(mElectronicItem1);
        mLineViewManager.clearValueAndLevel(mElectronicItem2);
        mLineViewManager.clearValueAndLevel(mElectronicItem3);
        mLineViewManager.clearValueAndLevel(mElectronicItem4);
        mLineViewManager.clearValueAndLevel(mElectronicItem5);
        // Slot order follows the setType layout from init: the five-line grid includes heart rate
        // and heart index, the four-line grid skips them and moves each later metric up one slot.
        if (mElectronicType == 2) {
            mLineViewManager.setDoubleValueAndLevel(mElectronicItem1, 1, EquipUtils.format2Bit(mEvaluation.weight), mEvaluation.standardWeight, norm, weightArray)// 体重
                    .setDoubleValueAndLevel(mElectronicItem1, 2, EquipUtils.format1Bit(mEvaluation.bmi), mEvaluation.standardBmi, mEvaluation.bmiNorm, bmiArray)// bmi
                    .setDoubleValueAndLevel(mElectronicItem1, 3, EquipUtils.formatInt(mEvaluation.heartRate), mEvaluation.standardHeartRate, mEvaluation.heartRateNorm, heartRateArray)// 心率
                    .setDoubleValueAndLevel(mElectronicItem2, 1, EquipUtils.format1Bit(mEvaluation.heartIndex), mEvaluation.standardHeartIndex, mEvaluation.heartIndexNorm, heartIndexArray)// 心脏指数
                    .setDoubleValueAndLevel(mElectronicItem2, 2, EquipUtils.format1Bit(mEvaluation.fatRate), mEvaluation.standardFatRate, mEvaluation.fatRateNorm, fatRateArray)// 脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 3, EquipUtils.format1Bit(mEvaluation.subFatRate), mEvaluation.standardSubFatRate, mEvaluation.subFatRateNorm, subFatRateArray)// 皮下脂肪率
                    .setDoubleValueAndLevel(mElectronicItem3, 1, EquipUtils.formatInt(mEvaluation.visFatLevel), mEvaluation.standardVisFatLevel, mEvaluation.visFatLevelNorm, visFatLevelArray)// 内脏脂肪等级
                    .setDoubleValueAndLevel(mElectronicItem3, 2, EquipUtils.format1Bit(mEvaluation.bodyMoisture), mEvaluation.standardBodyMoisture, mEvaluation.bodyMoistureNorm, bodyMoistureArray)// 水分
                    .setDoubleValueAndLevel(mElectronicItem3, 3, EquipUtils.formatInt((int) mEvaluation.basalMetabolism), mEvaluation.standardBasalMetabolism, mEvaluation.basalMetabolismNorm, basalMetabolismArray)// 基础代谢
                    .setDoubleValueAndLevel(mElectronicItem4, 1, EquipUtils.format1Bit(mEvaluation.skeletalMuscleRate), mEvaluation.standardSkeletalMuscleRate, mEvaluation.skeletalMuscleRateNorm, skeletalMuscleRateArray)// 骨骼肌率
                    .setDoubleValueAndLevel(mElectronicItem4, 2, EquipUtils.format1Bit(mEvaluation.boneMass), mEvaluation.standardBoneMass, mEvaluation.boneMassNorm, boneMasArray)// 骨量
                    .setDoubleValueAndLevel(mElectronicItem4, 3, EquipUtils.format1Bit(mEvaluation.protein), mEvaluation.standardProtein, mEvaluation.proteinNorm, proteinArray)// 蛋白质
                    .setDoubleValueAndLevel(mElectronicItem5, 1, EquipUtils.formatInt(mEvaluation.bodyAge), mEvaluation.standardBodyAge, mEvaluation.bodyAgeNorm, bodyAgeArray)// 身体年龄
                    .setDoubleValueAndLevel(mElectronicItem5, 2, EquipUtils.format2Bit(mEvaluation.fatFreeWeight), mEvaluation.standardFatFreeWeight, mEvaluation.fatFreeWeightNorm, fatFreeWeightArray);// 去脂体重

        } else if (mElectronicType == 3) {
            /**
             * 手动模式
             */
            mMiddleLayout.setVisibility(View.GONE);
            // Manual mode shows BMI in the score slot, which init relabelled; refreshTopScoreUi
            // already ran with the score above, so BMI is the value left.
            refreshTopScoreUi(mEvaluation.bmi);
        } else {
            mLineViewManager.setDoubleValueAndLevel(mElectronicItem1, 1, EquipUtils.format2Bit(mEvaluation.weight), mEvaluation.standardWeight, norm, weightArray)// 体重
                    .setDoubleValueAndLevel(mElectronicItem1, 2, EquipUtils.format1Bit(mEvaluation.bmi), mEvaluation.standardBmi, mEvaluation.bmiNorm, bmiArray)// bmi
                    .setDoubleValueAndLevel(mElectronicItem1, 3, EquipUtils.format1Bit(mEvaluation.fatRate), mEvaluation.standardFatRate, mEvaluation.fatRateNorm, fatRateArray)// 脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 1, EquipUtils.format1Bit(mEvaluation.subFatRate), mEvaluation.standardSubFatRate, mEvaluation.subFatRateNorm, subFatRateArray)// 皮下脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 2, EquipUtils.formatInt(mEvaluation.visFatLevel), mEvaluation.standardVisFatLevel, mEvaluation.visFatLevelNorm, visFatLevelArray)// 内脏脂肪等级
                    .setDoubleValueAndLevel(mElectronicItem2, 3, EquipUtils.format1Bit(mEvaluation.bodyMoisture), mEvaluation.standardBodyMoisture, mEvaluation.bodyMoistureNorm, bodyMoistureArray)// 水分
                    .setDoubleValueAndLevel(mElectronicItem3, 1, EquipUtils.formatInt((int) mEvaluation.basalMetabolism), mEvaluation.standardBasalMetabolism, mEvaluation.basalMetabolismNorm, basalMetabolismArray)// 基础代谢
                    .setDoubleValueAndLevel(mElectronicItem3, 2, EquipUtils.format1Bit(mEvaluation.skeletalMuscleRate), mEvaluation.standardSkeletalMuscleRate, mEvaluation.skeletalMuscleRateNorm, skeletalMuscleRateArray)// 骨骼肌率
                    .setDoubleValueAndLevel(mElectronicItem3, 3, EquipUtils.format1Bit(mEvaluation.boneMass), mEvaluation.standardBoneMass, mEvaluation.boneMassNorm, boneMasArray)// 骨量
                    .setDoubleValueAndLevel(mElectronicItem4, 1, EquipUtils.format1Bit(mEvaluation.protein), mEvaluation.standardProtein, mEvaluation.proteinNorm, proteinArray)// 蛋白质
                    .setDoubleValueAndLevel(mElectronicItem4, 2, EquipUtils.formatInt(mEvaluation.bodyAge), mEvaluation.standardBodyAge, mEvaluation.bodyAgeNorm, bodyAgeArray)// 身体年龄
                    .setDoubleValueAndLevel(mElectronicItem4, 3, EquipUtils.format2Bit(mEvaluation.fatFreeWeight), mEvaluation.standardFatFreeWeight, mEvaluation.fatFreeWeightNorm,
                            fatFreeWeightArray);
        }

        // A fat rate outside (0, 100) is treated as no measurement. This check runs after
        // setCurrentBodyStatus and overrides its body type text. A valid fat rate shows
        // mWeightSuggestion again in place of mBlankSpace.
        if (mEvaluation.fatRate <= 0 || mEvaluation.fatRate >= 100) {// 脂肪率大于0才是正确的，否则不显示
            mBodyTypeView.setText("--");
            mWeightSuggestion.setVisibility(View.GONE);
            mBlankSpace.setVisibility(View.VISIBLE);
            mWeightDescription.setText(R.string.electronic_no_data);
        } else {
            mWeightSuggestion.setVisibility(View.VISIBLE);
            mBlankSpace.setVisibility(View.GONE);
        }

    }

    /**
     * 传输本地最新纪录失败时调用
     *
     * @param run_type
     * @param item
     */
    public void showRecordWhenReqFail(int run_type, ElectronicDataItem item) {

        // Fallback that draws a local record: no standard range, level or boundary array is
        // passed, so the lines show bare values.
        this.refreshTopWeightUi(item.weight);
        // weigh_time is a string of seconds; Long.valueOf throws NumberFormatException if it is
        // not numeric.
        this.refreshTopTimeUi(Long.valueOf(item.weigh_time));
        mScore = item.body_score;
        this.refreshTopScoreUi(mScore);
        mFatRate = item.bodyfat;
        this.refreshTopFatRateUi(mFatRate);

        // No range check here: body_shape 0 gives -1, which writes null shape text and an empty
        // suggestion and leaves the figure image as it was.
        mShape = (int) (item.body_shape) - 1;
        this.setCurrentBodyStatus(mShape);
        // 跑者类型
        mRunnerType = run_type;
        // The given run_type is applied and saved as in refreshTopInfoPage.
        this.refreshRunnerType(false);
        mLineViewManager.clearValueAndLevel(mElectronicItem1);
        mLineViewManager.clearValueAndLevel(mElectronicItem2);
        mLineViewManager.clearValueAndLevel(mElectronicItem3);
        mLineViewManager.clearValueAndLevel(mElectronicItem4);
        mLineViewManager.clearValueAndLevel(mElectronicItem5);
        if (mElectronicType == 2) {
            // Same slot layout as in refreshMiddleInfoPage, but every value except the integer
            // ones uses two decimals.
            mLineViewManager.setDoubleValueAndLevel(mElectronicItem1, 1, EquipUtils.format2Bit(item.weight), "", 0, null)// 体重
                    .setDoubleValueAndLevel(mElectronicItem1, 2, EquipUtils.format2Bit(item.bmi), "", 0, null)// bmi
                    .setDoubleValueAndLevel(mElectronicItem1, 3, EquipUtils.formatInt((int) item.heart_rate), "", 0, null)// 心率
                    .setDoubleValueAndLevel(mElectronicItem2, 1, EquipUtils.format2Bit(item.heart_index), "", 0, null)//心脏指数
                    .setDoubleValueAndLevel(mElectronicItem2, 2, EquipUtils.format2Bit(item.bodyfat), "", 0, null)//脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 3, EquipUtils.format2Bit(item.subfat), "", 0, null)//皮下脂肪率
                    .setDoubleValueAndLevel(mElectronicItem3, 1, EquipUtils.formatInt((int) item.visfat), "", 0, null)//内脏脂肪等级
                    .setDoubleValueAndLevel(mElectronicItem3, 2, EquipUtils.format2Bit(item.water), "", 0, null)//水分
                    .setDoubleValueAndLevel(mElectronicItem3, 3, EquipUtils.format2Bit(item.bmr), "", 0, null)//基础代谢
                    .setDoubleValueAndLevel(mElectronicItem4, 1, EquipUtils.format2Bit(item.muscle), "", 0, null)//肌肉量
                    .setDoubleValueAndLevel(mElectronicItem4, 2, EquipUtils.format2Bit(item.bone), "", 0, null)//骨量
                    .setDoubleValueAndLevel(mElectronicItem4, 3, EquipUtils.format2Bit(item.protein), "", 0, null)//蛋白质
                    .setDoubleValueAndLevel(mElectronicItem5, 1, EquipUtils.formatInt((int) item.bodyage), "", 0, null)//身体年龄
                    .setDoubleValueAndLevel(mElectronicItem5, 2, EquipUtils.format2Bit(item.fat_free_weight), "", 0, null);//去脂体重
        } else if (mElectronicType == 3) {
            /**
             * 手动模式
             */
            mMiddleLayout.setVisibility(View.GONE);
            // Manual mode replaces the score shown above with the record's BMI.
            refreshTopScoreUi(item.bmi);
        } else {
            mLineViewManager.setDoubleValueAndLevel(mElectronicItem1, 1, EquipUtils.format2Bit(item.weight), "", 0, null)// 体重
                    .setDoubleValueAndLevel(mElectronicItem1, 2, EquipUtils.format2Bit(item.bmi), "", 0, null)// bmi
                    .setDoubleValueAndLevel(mElectronicItem1, 3, EquipUtils.format2Bit(item.bodyfat), "", 0, null)// 脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 1, EquipUtils.format2Bit(item.subfat), "", 0, null)// 皮下脂肪率
                    .setDoubleValueAndLevel(mElectronicItem2, 2, EquipUtils.formatInt((int) item.visfat), "", 0, null)// 内脏脂肪等级
                    .setDoubleValueAndLevel(mElectronicItem2, 3, EquipUtils.format2Bit(item.water), "", 0, null)// 水分
                    .setDoubleValueAndLevel(mElectronicItem3, 1, EquipUtils.format2Bit(item.bmr), "", 0, null)// 基础代谢
                    .setDoubleValueAndLevel(mElectronicItem3, 2, EquipUtils.format2Bit(item.muscle), "", 0, null)// 骨骼肌率
                    .setDoubleValueAndLevel(mElectronicItem3, 3, EquipUtils.format2Bit(item.bone), "", 0, null)// 骨量
                    .setDoubleValueAndLevel(mElectronicItem4, 1, EquipUtils.format2Bit(item.protein), "", 0, null)// 蛋白质
                    .setDoubleValueAndLevel(mElectronicItem4, 2, EquipUtils.formatInt((int) item.bodyage), "", 0, null)// 身体年龄
                    .setDoubleValueAndLevel(mElectronicItem4, 3, EquipUtils.format2Bit(item.fat_free_weight), "", 0, null);
        }
    }

    /**
     * Opens miguMeasureUrl in a web page; the no-detail dialog attaches it to its method text and
     * icon.
     */
    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View view) {
        	GoTo.toWebShareNoActivity(mContext, miguMeasureUrl);
        }
    };
    /**
     * Both URLs are built once, when the class loads, from the hosts NetworkConfig returns at that
     * time.
     */
    public static String measureUrl = NetworkConfig.getHtmlServerUrl() + "/html/appSystem/way.html";
    public static final String miguMeasureUrl = NetworkConfig.getH5singleHost() + "/Measuring";

    /**
     * Assigned in init and passed to SportShareUtils.shareSportView by the share click.
     */
    private LinearLayout ll_container;

}
