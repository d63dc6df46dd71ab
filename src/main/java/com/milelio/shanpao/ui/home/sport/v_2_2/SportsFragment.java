/*
 * Shows the home sports panel, with one large card and two small cards for steps (1), running (2)
 * and cycling (3), under an ad view laid over the top. The static location map decides which card
 * slot shows each sport type, and every path that puts data on screen goes through showSportsItem.
 * Today's values and targets come from a server request and are matched against the running
 * StepService, whose callback keeps the steps card live. Tapping a card swaps it into the large
 * slot with two path animations, and a click counter blocks further taps until both finish. Other
 * card actions open goal settings, sharing, or an indoor run, outdoor run or ride.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareReqConsts;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.HandlerUtils;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.motiondetector.pedometer.StepService;
import com.milelio.shanpao.ui.groups.event.MyDateUpdateEvents;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.groups.group.step.set.StepSettingActivity;
import com.milelio.shanpao.ui.home.sport.HomeAdViewHolder;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;
import com.milelio.shanpao.ui.home.sport.common.SportsInfo;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;
import com.milelio.shanpao.ui.home.sport.common.log.ALogger;
import com.milelio.shanpao.ui.home.sport.v_2_2.view.SportsItemAnimView;
import com.milelio.shanpao.ui.home.sport.v_2_2.view.SportsItemAnimView_Path;
import com.milelio.shanpao.ui.home.sport.v_2_2.view.SportsItemView;
import com.milelio.shanpao.ui.home.sport.v_2_2.view.SportsItemViewBig;
import com.milelio.shanpao.ui.home.sport.v_2_2.view.SportsItemViewSmall;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunningActivityX;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面运动模块：步数、跑步、骑行
 */
public class SportsFragment extends Fragment implements SportsItemView.OnActionListener {

    /**
     * Log tag for the request results below.
     */
    static final String TAG = "Sports";

    /**
     * Maps sport type to slot index (0 left small, 1 right small, 2 big). It is static, so it is
     * shared by all instances and keeps the last swap when the view is recreated.
     */
    static Map<Integer/*SportsType*/, Integer /*Location*/> sSportsItemLocation = new HashMap<>();

    static {
        // Initial layout: steps on the left, cycling on the right, running in the big card.
        sSportsItemLocation.put(1, 0);
        sSportsItemLocation.put(3, 1);
        sSportsItemLocation.put(2, 2);
    }

    /**
     * These three fields are set by ViewInjecter.inject in onCreateView and stay null until then.
     */
    @ViewInject(id = R.id.sportsItemViewBig)
    SportsItemViewBig mBigView;
    @ViewInject(id = R.id.sportsItemViewSmall_left)
    SportsItemViewSmall mSmallViewLeft;
    @ViewInject(id = R.id.sportsItemViewSmall_right)
    SportsItemViewSmall mSmallViewRight;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because it is added to the root FrameLayout below with
        // explicit match-parent sizes.
        View view = inflater.inflate(R.layout.fragment_sports_v_2_2, null);
        // Must run before the listener and color calls below, or the injected fields are still
        // null.
        ViewInjecter.inject(this, view);
        mSmallViewLeft.setPercentBarColor(0xFF36B9FD, 0xFF1DA1E5);
        mSmallViewRight.setPercentBarColor(0xFFA6F53E, 0xFF7FDF24);
        mSmallViewLeft.setOnActionListener(this);
        mSmallViewRight.setOnActionListener(this);
        mBigView.setOnActionListener(this);

        /**
         * 以运动模块XML为内容视图，其上叠加代码接入的广告视图（对应 home_ad.xml 布局）
         */
        FrameLayout root = new FrameLayout(getActivity());
        root.addView( view , FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT);
        HomeAdViewHolder adViewHolder = new HomeAdViewHolder();
        View ad_view = inflater.inflate(R.layout.home_ad , null);
        // Added after the sports view, so the FrameLayout draws it on top.
        root.addView(ad_view);
        adViewHolder.initView(getActivity() , ad_view);
        adViewHolder.setAdIconIvTopMargin(DimensionUtils.getPixelFromDp(20f));
        // Paired with unbindStepService in onDestroyView so the callback does not outlive the
        // view.
        bindStepService();

        return root;
    }


    /**
     * Called by the step service on step changes; the passed value is ignored and today's total is
     * read back from the service.
     */
    private StepCallBack mStepCallback = new StepCallBack() {
        @Override
        public void onStepChange(long step) {
            // Posts to the main thread because the card views are updated inside.
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    StepService service = StepService.getInstance();
                    if (service != null) {
                        updateUISteps(service.getTodaySteps());
                    }
                }
            });
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Places three empty cards by the current location map, then the request below fills in
        // values and targets.
        showSportsItem(new SportsItemView.SportsItem(1));
        showSportsItem(new SportsItemView.SportsItem(3));
        showSportsItem(new SportsItemView.SportsItem(2));
        getSportsInfo();
        // Registration is undone in onDestroyView; events are delivered to onEventMainThread.
        EventBus.getDefault().register(this);
        GroupUtils.showEnter(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        unbindStepService();
    }

    /**
     * 业务功能：跨天刷新
     */
    public void onEventMainThread(MyDateUpdateEvents e) {
        // Reloads data only for update events whose flag is set; a null event is ignored.
        if (e != null && e.is_update) {
            getSportsInfo();
        }
    }


    /**
     * 点击事件处理
     */
    @Override
    public void onAction(SportsItemView view, int action, SportsItemView.SportsItem item) {
        // Action codes sent by the card views: 1 swap, 2 goal settings, 3 share, 4 indoor run, 5
        // outdoor run, 6 ride.
        switch (action) {
            case 1: // 切换大小
                switchSportsItem(view, item);
                break;
            case 2: // 设置
                int type;
                // The settings type equals the card's sport type; any other type leaves the switch
                // without opening settings.
                if (item.getWhich() == 1) {
                    type = 1;
                    Analy.onEvent(getActivity(), "setStepAim");
                    UmengAnaly.onEvent(getActivity(), "setting_step_goal");
                } else if (item.getWhich() == 3) {
                    type = 3;
                    Analy.onEvent(getActivity(), "setRideAim");
                    UmengAnaly.onEvent(getActivity(), "setting_ride_goal");
                } else if (item.getWhich() == 2) {
                    type = 2;
                    Analy.onEvent(getActivity(), "setRunAim");
                    UmengAnaly.onEvent(getActivity(), "setting_run_goal");
                } else {
                    break;
                }
                Intent intent = new Intent(getActivity(), StepSettingActivity.class);
                intent.putExtra("Type", type);
                // The settings screen receives the sport type plus an is_separate_call flag set to
                // 1.
                intent.putExtra("is_separate_call", 1);
                startActivity(intent);
                break;
            case 3: // 分享
                Context context = ShanPaoApplication.getInstance();
                // Share timestamp in whole seconds.
                int current_time = (int) (System.currentTimeMillis() / 1000);
                // Reads the value of whatever item is in the big card at the moment of sharing.
                long steps_data = mBigView.getSportsItem().getCurrValue();
                // The factor from the user's sex and height times the step count, truncated to
                // int, gives the distance that toKM formats.
                int km = (int) (StepSettingActivity.getM(ShanPaoApplication.sUserInfo.getSex(), ShanPaoApplication.sUserInfo.getHeight()) * steps_data);
                String kilometre = SportUtils.toKM(km);
                String CaloriesCBS = String.valueOf(StepSettingActivity.getUserCalorie(ShanPaoApplication.sUserInfo.getWeight(), km));
                // Integer division by 120, for example 7200 steps gives 60 and 7199 gives 59.
                int over_time = (int) (steps_data / 2 / 60f);
                String overtime = String.valueOf(over_time);
                // The URL and the share parameter list are built from the same six values.
                String Share_URL = Urls.SHARE_JIBU(ShanPaoApplication.sUserInfo.getUser_id(), current_time, steps_data, kilometre.trim(), CaloriesCBS.trim(), overtime.trim());
                ArrayList<HashMap<String, String>> list_ht2 = ShareReqConsts.SHARE_JIBU(ShanPaoApplication.sUserInfo.getUser_id(),
                        current_time, steps_data, kilometre.trim(), CaloriesCBS.trim(), overtime.trim());
                ShareDialog2 dialog = new ShareDialog2(getActivity(),
                        ShareUtils.ShareJiBu(context, Share_URL, list_ht2, steps_data, CaloriesCBS.trim()));
                dialog.setShareStatusListener(new ShareStatusListener() {
                    @Override
                    public void onSuccess(int platformType) {
                        // Each platform code 1 to 5 records its own analytics event; other codes
                        // record nothing.
                        switch (platformType) {
                            case 1:
                                UmengAnaly.onEvent(getActivity(), "running_main_detail_share_wxsession");
                                break;
                            case 2:
                                UmengAnaly.onEvent(getActivity(), "running_main_detail_share_wxtimeline");
                                break;
                            case 3:
                                UmengAnaly.onEvent(getActivity(), "running_main_detail_share_qq");
                                break;
                            case 4:
                                UmengAnaly.onEvent(getActivity(), "running_main_detail_share_qqzone");
                                break;
                            case 5:
                                UmengAnaly.onEvent(getActivity(), "running_main_detail_share_sina");
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                Analy.onEvent(context, "shareStep");
                break;
            case 4: // 室内跑步
                Analy.onEvent(getActivity(), "indoor");
                UmengAnaly.onEvent(getActivity(), "running_main_run_indoor");
                Intent inIntent = new Intent(getActivity(), IndoorRunningActivityX.class);
                startActivity(inIntent);
                break;
            case 5: // 户外跑步
                // With GPS off, only the dialog is shown and the run screen is not opened.
                if (PhoneUtil.isGpsOpen(getActivity()) == false) {
                    showGPSisClosedDialog();
                    break;
                }
                UmengAnaly.onEvent(getActivity(), "running_main_run_outdoor");
                Analy.onEvent(getActivity(), "outdoor");
                GoTo.toRunActivity(getActivity());
                break;
            case 6: // 骑行
                if (PhoneUtil.isGpsOpen(getActivity()) == false) {
                    showGPSisClosedDialog();
                    break;
                }
                UmengAnaly.onEvent(getActivity(), "running_main_ride_prepare");
                Analy.onEvent(getActivity(), "riding");
                GoTo.toCyclingActivity(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Slot index to card view: 0 left, 1 right, 2 big; any other index returns null.
     */
    SportsItemView getSportsItemView(int location) {
        SportsItemView itemView = null;

        switch (location) {
            case 0:
                itemView = mSmallViewLeft;
                break;
            case 1:
                itemView = mSmallViewRight;
                break;
            case 2:
                itemView = mBigView;
                break;
            default:
                break;
        }
        return itemView;
    }

    void showSportsItem(SportsItemView.SportsItem item) {
        // The item's type must be a key of the location map (1, 2 or 3); the map returns null for
        // others, and unboxing that null throws.
        SportsItemView sportsItemView = getSportsItemView(sSportsItemLocation.get(item.getWhich()));
        if (sportsItemView != null) {
            sportsItemView.setSportsItem(item);
        }
    }


    /**
     * 通用接口请求：获取今日步数、骑行、跑步的完成值与目标
     */
    void getSportsInfo() {
        // Asks the server for today's value and target of each sport.
        RequestParams params = new RequestParams("UserCenter", "getIndexInfo");
        Request.post(getActivity(), params, new ResCallBack<SportsInfo>() {
            @Override
            public void onSuccess(SportsInfo myInfo, String json) {
                ALogger.d(TAG, "getSportInfo.succ\n" + json);
                if (myInfo != null) {
                    SportsInfo.Sport stepInfo = myInfo.getStep();
                    if (stepInfo != null) {
                        StepService service = StepService.getInstance();
                        if (service != null) {
                            // Keeps the larger step count on both sides: server 5000 and service
                            // 4200 sets the service to 5000, while server 3000 and service 4200
                            // shows 4200.
                            if (stepInfo.getTodayValue() > service.getTodaySteps()) {
                                service.setTodaySteps(stepInfo.getTodayValue());
                            } else {
                                stepInfo.setTodayValue(service.getTodaySteps());
                            }
                            // The server target always replaces the service's target.
                            service.setTodayTargetSteps(stepInfo.getTarget());
                        }
                        // Sports missing from the response keep whatever their card already shows.
                        showSportsItem(new SportsItemView.SportsItem(1)
                                .setTargetValue(stepInfo.getTarget())
                                .setCurrValue(stepInfo.getTodayValue()));
                    }
                    SportsInfo.Sport cyclingInfo = myInfo.getRiding();
                    if (cyclingInfo != null) {
                        showSportsItem(new SportsItemView.SportsItem(3)
                                .setTargetValue(cyclingInfo.getTarget())
                                .setCurrValue(cyclingInfo.getTodayValue()));
                    }
                    SportsInfo.Sport runInfo = myInfo.getRun();
                    if (runInfo != null) {
                        showSportsItem(new SportsItemView.SportsItem(2)
                                .setTargetValue(runInfo.getTarget())
                                .setCurrValue(runInfo.getTodayValue()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable throwable) {
                // Network failures show the message as a short toast.
                ToastUtil.showShortToast(getActivity(), msg);
                ALogger.d(TAG, "getSportInfo.fail:" + msg);
            }

            @Override
            public void onErrCode(String errCode, String err_result) {
                // Server error codes are shown through Codes.Show.
                Codes.Show(getActivity(), errCode);
                ALogger.d(TAG, "getSportInfo.err:" + errCode + ":" + err_result);
            }
        });
    }


    /**
     * Number of swap animations running; above zero while either of the two runs.
     */
    int mAnimCount; // anim使用计数

    /**
     * 功能：切换大小，并启动动画
     */
    @TargetApi(11)
    void switchSportsItem(final SportsItemView view, final SportsItemView.SportsItem item) {

        // Taps are ignored while any animation counted by mAnimCount is running.
        if (mAnimCount == 0) { // 动画期间，避免响应点击，故将项目点击事件阻止了

            final int upWhich = item.getWhich(); // 被放大的项目

            switch (upWhich) {
                case 1:
                    UmengAnaly.onEvent(getActivity(), "running_main_step");
                    break;
                case 2:
                    UmengAnaly.onEvent(getActivity(), "running_main_run");
                    break;
                case 3:
                    UmengAnaly.onEvent(getActivity(), "running_main_ride");
                    break;
                default:
                    break;
            }

            // 更新项目的位置索引
            int upLoc = sSportsItemLocation.get(upWhich);
            // Swaps slot indexes: with the initial map, tapping cycling (slot 1) moves running to
            // slot 1 and cycling to 2, giving 1→0, 2→1, 3→2.
            sSportsItemLocation.put(mBigView.getSportsItem().getWhich(), upLoc);
            sSportsItemLocation.put(upWhich, 2);

            // 获取项目的屏幕坐标，以便进行动画效果
            final int[] location = new int[2];
            // Screen coordinates of the tapped card's top-left corner; the array is reused for the
            // big card.
            view.getLocationOnScreen(location);
            final Point smallPoint = new Point(location[0], location[1]);
            // 放大时小项目的运动轨迹经过的拐点
            final Point turnPoint = new Point((int) (location[0] * 0.9f), (int) (-location[1] * 0.5));
            // The turn point was computed before this call overwrites the array: a card at (500,
            // 800) gives a turn at (450, -400), above the screen top.
            mBigView.getLocationOnScreen(location);
            final Point bigPoint = new Point(location[0], location[1]);
            // Captured before the items are swapped, so the top bitmaps show the cards as they
            // were.
            final Bitmap smallAboveBmp = view.getScreenShot();
            final Bitmap bigAboveBmp = mBigView.getScreenShot();
            // mainView
            final FrameLayout content = (FrameLayout) getActivity().getWindow().getDecorView();

            // 缩小动画
            // from Big to Small
            final SportsItemAnimView bigAnimView = new SportsItemAnimView_Path(getActivity());
            // The shrinking copy moves in a straight line from the big card's corner to the small
            // card's.
            Path bigPath = new Path();
            bigPath.moveTo(bigPoint.x, bigPoint.y);
            bigPath.lineTo(smallPoint.x, smallPoint.y);
            bigAnimView.setTrack(bigPath);
            bigAnimView.setAboveBmp(bigAboveBmp)
                    .setSize(mBigView.getWidth(), mBigView.getHeight(), view.getWidth(), view.getHeight());
            // Overlays are added to the window's decor view so they draw above the whole fragment.
            content.addView(bigAnimView);
            bigAnimView.startAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Hides the real card while its copy moves, so the content does not show
                    // twice.
                    mAnimCount++;
                    mBigView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the card and removes the overlay; once both ends have run, the
                    // counter is back at zero.
                    mAnimCount--;
                    mBigView.setVisibility(View.VISIBLE);
                    content.removeView(bigAnimView);
                }
            });

            // 放大动画
            // from Small to Big // 由两段运动轨迹Path组成
            final SportsItemAnimView smallAnimView = new SportsItemAnimView_Path(getActivity());
            Path smallPath = new Path();
            smallPath.moveTo(smallPoint.x, smallPoint.y);
            // The growing copy goes through the turn point before reaching the big card, which is
            // why setHasTurn is set.
            smallPath.lineTo(turnPoint.x, turnPoint.y);
            smallPath.lineTo(bigPoint.x, bigPoint.y);
            smallAnimView.setTrack(smallPath);
            smallAnimView.setAboveBmp(smallAboveBmp)
                    .setSize(view.getWidth(), view.getHeight(), mBigView.getWidth(), mBigView.getHeight())
                    .setHasTurn(true);
            content.addView(smallAnimView);
            smallAnimView.startAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimCount++;
                    // Hides the tapped card while its animated copy is moving.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimCount--;
                    view.setVisibility(View.VISIBLE);
                    content.removeView(smallAnimView);
                }
            });

            // 更新UI

            SportsItemView.SportsItem sportsItem = mBigView.getSportsItem();
            // The tapped card takes the big card's previous item, and the big card then takes the
            // tapped item.
            view.setSportsItem(sportsItem);

            mBigView.setSportsItem(item);


            // 稍后用切换后的截图作为动画的底层图片
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 150 ms the views show the swapped items; these shots become the lower
                    // bitmaps of the animations.
                    Bitmap smallAfterBmp = view.getScreenShot();
                    Bitmap bigAfterBmp = mBigView.getScreenShot();
                    bigAnimView.setBelowBmp(smallAfterBmp);
                    smallAnimView.setBelowBmp(bigAfterBmp);
                }
            }, 150);
        }
    }


    /***
     * 显示GPS未打开对话框
     */
    private void showGPSisClosedDialog() {

        // show() runs before setContentView because the AlertDialog sets its own content when
        // first shown, which would replace a layout set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.gps_closed_dialog);

        // The cancel button only dismisses the dialog.
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });

        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // Opens the system location settings screen, then dismisses the dialog.
                getActivity().startActivity(intent);
                dlg.dismiss();

            }
        });
    }


    /**
     * Finds the card showing steps (type 1), checking left, then right, then big, and updates only
     * that card's current value.
     */
    private void updateUISteps(long step_num) {
        SportsItemView.SportsItem item = mSmallViewLeft.getSportsItem();
        if (item != null && item.getWhich() == 1) {
            item.setCurrValue(step_num);
            mSmallViewLeft.refreshValue();
        } else {
            item = mSmallViewRight.getSportsItem();
            if (item != null && item.getWhich() == 1) {
                item.setCurrValue(step_num);
                mSmallViewRight.refreshValue();
            } else {
                item = mBigView.getSportsItem();
                if (item != null && item.getWhich() == 1) {
                    item.setCurrValue(step_num);
                    mBigView.refreshValue();
                }
            }
        }
    }

    private void bindStepService() {
        // If the service has no instance yet, no callback is registered and the steps card gets no
        // live updates.
        if (StepService.getInstance() != null) {
            StepService.getInstance().registerCallback(mStepCallback);
            // Shows the service's current total right away instead of waiting for the next step
            // change.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUISteps(StepService.getInstance().getTodaySteps());
                }
            });
        }
    }

    private void unbindStepService() {
        // Removes the same callback object that bindStepService registered.
        if (StepService.getInstance() != null) {
            StepService.getInstance().unregisterCallback(mStepCallback);
        }
    }
}
