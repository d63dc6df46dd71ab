/*
 * Shows a card with up to three entries of a ranking for one sport type, each with an avatar, an
 * amount, a like button and a like count, plus a title row that opens the full ranking screen. A
 * constructor stores the list and type, then init inflates the layout, binds the title click and
 * fills the slots. The slot views and the rank1 to rank3 fields are shared between the show
 * methods and onClick. A slot's click listeners are attached only when that slot is filled, so
 * onClick reads a rank field only after the matching show method has assigned it. A like tap sends
 * a request through SportModel, and a non-null reply updates that slot's icon, count and cached
 * like flag.
 */
package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.FollowRankInfo;
import com.milelio.shanpao.ui.home.sport.common.RankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.common.StepRankPraiseInfo;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.model.SportModel;

import java.util.Collections;
import java.util.List;

public class HomeRankingView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept after construction for inflation, navigation and the like requests.
     */
    private Context mContext;
    /**
     * Inflated root, kept so showLayout can detach it as one unit when the list is empty.
     */
    private View view;
    public UserInfo xUserInfo = UserInfo.get();
    /**
     * Selects the title text, analytics events, amount format and like request. The event names
     * pair 1 with outdoor, 2 with riding, 3 with indoor and 4 with steps, and any other value
     * leaves the title unset.
     */
    private int sport_type;
    /**
     * Index order is display order: entry 0 fills slot 1, and entries past index 2 are never read.
     */
    private List<FollowRankInfo.Rank> rankList;

    /**
     * The list and type must be stored before init, because initData and showLayout read both.
     */
    public HomeRankingView(Context context, int type, List<FollowRankInfo.Rank> rankList) {
        super(context);
        this.rankList=rankList;
        this.sport_type = type;
        init(context);
    }

    /**
     * Used for layout inflation: sport_type stays 0 and the list is empty, so no title is set and
     * showLayout removes the inflated content, leaving an empty frame.
     */
    public HomeRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rankList = Collections.emptyList();
        init(context);
    }


    /**
     * initView must run first, because bindListener and initData dereference the view fields it
     * assigns.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        bindListener();
        initData();
    }

    private RelativeLayout rl_ranking_title;
    private TextView tv_ranking_title;
    private RelativeLayout rl_picture1;
    private RoundImageView riv_avatar_src1;
    private TextView tv_data_amount1;
    private ImageView iv_is_praise1;
    private TextView tv_praise_num1;
    private RelativeLayout rl_picture2;
    private RoundImageView riv_avatar_src2;
    private TextView tv_data_amount2;
    private ImageView iv_is_praise2;
    private TextView tv_praise_num2;
    private RelativeLayout rl_picture3;
    private RoundImageView riv_avatar_src3;
    private TextView tv_data_amount3;
    private ImageView iv_is_praise3;
    private TextView tv_praise_num3;
    private LinearLayout ll_ranking_show2;
    private TextView tv_ranking_showno2;
    private LinearLayout ll_ranking_show3;
    private TextView tv_ranking_showno3;

    private void initView() {
        // Inflated without a parent and then added as the only child, so removing this one view
        // clears the whole card.
        view = View.inflate(mContext, R.layout.view_home_ranking, null);
        addView(view);
        rl_ranking_title = view.findViewById(R.id.rl_ranking_title);
        tv_ranking_title = view.findViewById(R.id.tv_ranking_title);

        rl_picture1 = view.findViewById(R.id.rl_picture1);
        riv_avatar_src1 = view.findViewById(R.id.riv_avatar_src1);
        tv_data_amount1 = view.findViewById(R.id.tv_data_amount1);
        iv_is_praise1 = view.findViewById(R.id.iv_is_praise1);
        tv_praise_num1 = view.findViewById(R.id.tv_praise_num1);

        rl_picture2 = view.findViewById(R.id.rl_picture2);
        riv_avatar_src2 = view.findViewById(R.id.riv_avatar_src2);
        tv_data_amount2 = view.findViewById(R.id.tv_data_amount2);
        ll_ranking_show2 = view.findViewById(R.id.ll_ranking_show2);
        iv_is_praise2 = view.findViewById(R.id.iv_is_praise2);
        tv_praise_num2 = view.findViewById(R.id.tv_praise_num2);
        tv_ranking_showno2 = view.findViewById(R.id.tv_ranking_showno2);

        rl_picture3 = view.findViewById(R.id.rl_picture3);
        riv_avatar_src3 = view.findViewById(R.id.riv_avatar_src3);
        tv_data_amount3 = view.findViewById(R.id.tv_data_amount3);
        ll_ranking_show3 = view.findViewById(R.id.ll_ranking_show3);
        iv_is_praise3 = view.findViewById(R.id.iv_is_praise3);
        tv_praise_num3 = view.findViewById(R.id.tv_praise_num3);
        tv_ranking_showno3 = view.findViewById(R.id.tv_ranking_showno3);
    }

    /**
     * Only the title is bound here; slot listeners are attached by the show methods, so unfilled
     * slots never reach onClick.
     */
    private void bindListener() {
        rl_ranking_title.setOnClickListener(this);
    }

    private void initData() {
        // Types outside 1 to 4 keep whatever title text the layout provides.
        if (sport_type == 1) {
            tv_ranking_title.setText(R.string.home_rank_out);
        } else if (sport_type == 2) {
            tv_ranking_title.setText(R.string.home_rank_ride);
        } else if (sport_type == 3) {
            tv_ranking_title.setText(R.string.home_rank_door);
        } else if (sport_type == 4) {//步数
            tv_ranking_title.setText(R.string.home_rank_step);
        }
        showLayout();
    }

    /**
     * Picks a layout by list size. For example, size 2 shows slot 2's content and slot 3's
     * placeholder, then fills slots 1 and 2. Size 5 falls into the last branch and fills only
     * three slots.
     */
    private void showLayout() {
        if (rankList.size() == 0) {
            // Empty list: the root is detached, so the title row and slots are gone and no slot
            // listener is ever attached.
            removeView(view);
        } else if (rankList.size() == 1) {
            ll_ranking_show2.setVisibility(GONE);
            tv_ranking_showno2.setVisibility(VISIBLE);
            ll_ranking_show3.setVisibility(GONE);
            tv_ranking_showno3.setVisibility(VISIBLE);
            showOne();
        } else if (rankList.size() == 2) {
            ll_ranking_show2.setVisibility(VISIBLE);
            tv_ranking_showno2.setVisibility(GONE);
            ll_ranking_show3.setVisibility(GONE);
            tv_ranking_showno3.setVisibility(VISIBLE);
            showOne();
            showTwo();
        } else {
            ll_ranking_show2.setVisibility(VISIBLE);
            tv_ranking_showno2.setVisibility(GONE);
            tv_ranking_showno3.setVisibility(GONE);
            ll_ranking_show3.setVisibility(VISIBLE);
            showOne();
            showTwo();
            showThree();
        }
    }

    private FollowRankInfo.Rank rank1;
    private FollowRankInfo.Rank rank2;
    private FollowRankInfo.Rank rank3;

    /**
     * Requires at least three entries and is called only from the last branch of showLayout. It
     * stores rank3 before attaching listeners, so onClick always finds it set.
     */
    private void showThree() {
        rank3 = rankList.get(2);
        iv_is_praise3.setOnClickListener(this);
        rl_picture3.setOnClickListener(this);
        DisplayUtil.displayHead(rank3.avatar_src, riv_avatar_src3);
        // Step rankings show data_amount unconverted with the step string; every other type passes
        // it through SportUtils.toKM and uses the km string.
        if (sport_type == 4) {
            tv_data_amount3.setText(SportUtils.format(R.string.home_ranking_amountstep, rank3.data_amount));
        } else {
            tv_data_amount3.setText(SportUtils.format(R.string.home_ranking_amountkm, SportUtils.toKM(rank3.data_amount)));
        }
        // Only 1 draws the filled heart; any other value draws the outline.
        if (rank3.is_praise == 1) {
            iv_is_praise3.setImageResource(R.drawable.home_xin_big);
        } else {
            iv_is_praise3.setImageResource(R.drawable.home_xin_big_no);
        }
        // Concatenating with an empty string passes a String, so TextView's CharSequence overload
        // runs; an int passed directly would select the overload that treats its argument as a
        // resource id.
        tv_praise_num3.setText("" + rank3.praise_num);
    }

    /**
     * Same steps as showThree for entry 1 and the slot 2 views; it runs whenever the list has two
     * or more entries.
     */
    private void showTwo() {
        rank2 = rankList.get(1);
        iv_is_praise2.setOnClickListener(this);
        rl_picture2.setOnClickListener(this);
        DisplayUtil.displayHead(rank2.avatar_src, riv_avatar_src2);
        if (sport_type == 4) {
            tv_data_amount2.setText(SportUtils.format(R.string.home_ranking_amountstep, rank2.data_amount));
        } else {
            tv_data_amount2.setText(SportUtils.format(R.string.home_ranking_amountkm, SportUtils.toKM(rank2.data_amount)));
        }
        if (rank2.is_praise == 1) {
            iv_is_praise2.setImageResource(R.drawable.home_xin_big);
        } else {
            iv_is_praise2.setImageResource(R.drawable.home_xin_big_no);
        }
        tv_praise_num2.setText("" + rank2.praise_num);
    }

    /**
     * Same steps for entry 0 and the slot 1 views; it runs for every non-empty list.
     */
    private void showOne() {
        rank1 = rankList.get(0);
        iv_is_praise1.setOnClickListener(this);
        rl_picture1.setOnClickListener(this);
        DisplayUtil.displayHead(rank1.avatar_src, riv_avatar_src1);
        if (sport_type == 4) {
            tv_data_amount1.setText(SportUtils.format(R.string.home_ranking_amountstep, rank1.data_amount));
        } else {
            tv_data_amount1.setText(SportUtils.format(R.string.home_ranking_amountkm, SportUtils.toKM(rank1.data_amount)));
        }
        if (rank1.is_praise == 1) {
            iv_is_praise1.setImageResource(R.drawable.home_xin_big);
        } else {
            iv_is_praise1.setImageResource(R.drawable.home_xin_big_no);
        }
        tv_praise_num1.setText("" + rank1.praise_num);
    }

    /**
     * Handles the title row, the three avatar areas and the three like icons, matched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ranking_title:  //跳转到排行榜界面
                // Each known type logs a slide event and a rank event. An unknown type logs
                // nothing but still opens the ranking screen.
                if (sport_type == 1) {//户外
                    Analy.onEvent("sport_outdoor_extendedpage_slide");
                    Analy.onEvent("sport_outdoor_extendedpage_rank");
                } else if (sport_type == 2) {
                    Analy.onEvent("sport_riding_extendedpage_slide");
                    Analy.onEvent("sport_riding_extendedpage_rank");
                } else if (sport_type == 3) {
                    Analy.onEvent("sport_indoor_extendedpage_slide");
                    Analy.onEvent("sport_indoor_extendedpage_rank");
                } else if (sport_type == 4) {
                    Analy.onEvent("sport_step_extendedpage_slide");
                    Analy.onEvent("sport_step_extendedpage_rank");
                }
                GoTo.toRankActivity(mContext);
                break;
            case R.id.rl_picture1:
                // rank1 is set here, because this listener exists only after showOne assigned it.
                GoTo.toOtherPeopleCenter(mContext, rank1.rank_user_id);
                break;
            case R.id.rl_picture2:
                GoTo.toOtherPeopleCenter(mContext, rank2.rank_user_id);
                break;
            case R.id.rl_picture3:
                GoTo.toOtherPeopleCenter(mContext, rank3.rank_user_id);
                break;
            // Like on slot 1: a request is sent only when the cached flag is 2, and any other
            // value, including 1 after a successful like, shows the repeat toast.
            case R.id.iv_is_praise1://点赞
                if (rank1.is_praise == 2) {
                    if (sport_type == 4) {
                        // Step rankings use the step-specific request, which takes no sport type;
                        // the other types use the general request with sport_type. Both pass the
                        // entry's main_id and the literal 1.
                        SportModel.getInstance().getStepRankPraiseInfo(mContext, rank1.main_id, 1, new ISportModel.StepRankPraiseCallback() {
                            @Override
                            public void onStepRankPraiseCallback(StepRankPraiseInfo rankPraiseInfo) {
                                // A null reply changes nothing, so the user can tap again. A
                                // non-null reply sets the flag to 1, which blocks further requests
                                // from this view, and shows the count returned by the server
                                // rather than a local increment.
                                if (rankPraiseInfo != null) {
                                    iv_is_praise1.setImageResource(R.drawable.home_xin_big);
                                    rank1.is_praise = 1;
                                    tv_praise_num1.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    } else {
                        // Reply handling matches the step branch, with a different callback type.
                        SportModel.getInstance().getRankPraiseInfo(mContext, rank1.main_id, sport_type, 1, new ISportModel.RankPraiseCallback() {
                            @Override
                            public void onRankPraiseCallback(RankPraiseInfo rankPraiseInfo) {
                                if (rankPraiseInfo != null) {
                                    iv_is_praise1.setImageResource(R.drawable.home_xin_big);
                                    rank1.is_praise = 1;
                                    tv_praise_num1.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.show(R.string.home_praise_repeat);
                }
                break;
            // Slot 2 follows the same rules as slot 1, using rank2 and the slot 2 views; rank2
            // exists only when the list had two or more entries.
            case R.id.iv_is_praise2:
                if (rank2.is_praise == 2) {
                    if (sport_type == 4) {
                        // Step-specific request for slot 2, without the sport type.
                        SportModel.getInstance().getStepRankPraiseInfo(mContext, rank2.main_id, 1, new ISportModel.StepRankPraiseCallback() {
                            @Override
                            public void onStepRankPraiseCallback(StepRankPraiseInfo rankPraiseInfo) {
                                if (rankPraiseInfo != null) {
                                    iv_is_praise2.setImageResource(R.drawable.home_xin_big);
                                    rank2.is_praise = 1;
                                    tv_praise_num2.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    } else {
                        // General request for slot 2, carrying sport_type.
                        SportModel.getInstance().getRankPraiseInfo(mContext, rank2.main_id, sport_type, 1, new ISportModel.RankPraiseCallback() {
                            @Override
                            public void onRankPraiseCallback(RankPraiseInfo rankPraiseInfo) {
                                if (rankPraiseInfo != null) {
                                    iv_is_praise2.setImageResource(R.drawable.home_xin_big);
                                    rank2.is_praise = 1;
                                    tv_praise_num2.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.show(R.string.home_praise_repeat);
                }
                break;
            // Slot 3 follows the same rules using rank3, which exists only when the list had three
            // or more entries.
            case R.id.iv_is_praise3:
                if (rank3.is_praise == 2) {
                    if (sport_type == 4) {
                        // Step-specific request for slot 3.
                        SportModel.getInstance().getStepRankPraiseInfo(mContext, rank3.main_id, 1, new ISportModel.StepRankPraiseCallback() {
                            @Override
                            public void onStepRankPraiseCallback(StepRankPraiseInfo rankPraiseInfo) {
                                if (rankPraiseInfo != null) {
                                    iv_is_praise3.setImageResource(R.drawable.home_xin_big);
                                    rank3.is_praise = 1;
                                    tv_praise_num3.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    } else {
                        // General request for slot 3, carrying sport_type.
                        SportModel.getInstance().getRankPraiseInfo(mContext, rank3.main_id, sport_type, 1, new ISportModel.RankPraiseCallback() {
                            @Override
                            public void onRankPraiseCallback(RankPraiseInfo rankPraiseInfo) {
                                if (rankPraiseInfo != null) {
                                    iv_is_praise3.setImageResource(R.drawable.home_xin_big);
                                    rank3.is_praise = 1;
                                    tv_praise_num3.setText("" + rankPraiseInfo.praise_num);
                                    ToastUtils.show(R.string.home_praise);
                                }
                            }
                        });
                    }
                } else {
                    // Reached when the cached flag is anything other than 2, so the like icon
                    // never sends a second request after a successful like.
                    ToastUtils.show(R.string.home_praise_repeat);
                }
                break;
        }
    }
}
