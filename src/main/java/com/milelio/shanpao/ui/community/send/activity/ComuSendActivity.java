/*
 * Implements the compose screen for a community post, keeping every edit in a ComuSendCache draft
 * so it survives leaving and returning. receiveIntentArgs picks up or creates that draft and reads
 * launch extras. initView and initData then build the views and fill them from the draft. Input
 * handlers, child-screen results and the exit dialog all write back to the same draft. Publishing
 * goes through postCheck, which checks length, emptiness, the remembered visibility setting and a
 * remote bad-words request before postDynamic passes the draft to ComuSendUpload. The flags
 * isUploading, isCheckingRight and isRightUsable are shared between postCheck and the
 * visibility-check callbacks, which let an interrupted publish resume. initData depends on the
 * nineUtils instance that initView creates.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.NineImageView;
import cn.zendarel.component.widget.tool.SpanUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.external.ugcvideo.meicamera.TimelineRepository;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuExtraInfoBean;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.send.ComuNineUtils;
import com.milelio.shanpao.ui.community.send.ComuSendCache;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;
import com.milelio.shanpao.ui.community.send.TrainItem;
import com.milelio.shanpao.ui.community.send.moudle.bean.ComuRightBean;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;
import com.milelio.shanpao.ui.community.send.request.UserGroupInfoRequest;
import com.milelio.shanpao.ui.community.send.request.UserGroupInfoResponse;
import com.milelio.shanpao.ui.dynamic.LabelEditText;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ComuSendActivity extends SkinCommonActivity implements View.OnClickListener {

    /** 发普通动态 */
    public static final int NORMAL_POST = 1;
    /** 发跑团动态 */
    public static final int GROUP_POST = 2;
    /** 训练计划分享 */
    public static final int TRAINING_POST = 4;
    protected LabelEditText et_content; // 内容
    protected TextView tv_text_num; // 字数
    private MenuItem item_label; // 话题
    private MenuItem item_position; // 位置
    private MenuItem item_right; // 权限
    private MenuItem item_sport; // 运动记录
    private RelativeLayout layout_video;// 视频布局
    private RectImageView iv_video; // 视频图
    private ImageView iv_video_delete; // 视频关闭
    private NineImageView nine; // 图片
    private ViewStub viewstub_sport; // 运动记录布局
    private View view; // 运动记录视图
    private ImageView iv_sport; // 运动轨迹图
    private LinearLayout cb_showmap; // 是否显示轨迹
    private AutoBottomMenuDialog dialog_exit; // 退出dialog
    private ComuNineUtils nineUtils; // 图片工具类
    private final int REQUESTCODE_POSITION = 1000;// 请求code 位置
    private final int REQUESTCODE_THREAD = 1001; // 请求code 话题
    private final int REQUESTCODE_LOOK = 1002; // 请求code 可见性
    private long saveTime; // 上次保存缓存的时间
    protected ComuSendCache comuSendCache; // 缓存类
    private GestureDetector mGestureDetector; // 滑动定位和关闭键盘
    private LinearLayout close_ksyboard; // 键盘定位
    private TrainItem train; // 训练布局
    private TextView tv_publish; // 发送按钮

    /**
     * Static, so the last handled hash is kept across instances of this screen for the life of the
     * process and the same clipboard text is not offered twice.
     */
    private static int clipData; // 上次处理过的剪贴板内容的hash

    public static final String FIRST_SEND_DYNAMIC = "first_send_dynamic"; // 首次发动态蒙层标记

    // 发布来源
    private int whereIsFrom = NORMAL_POST;

    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_SUCCESS = 1;
    /**
     * Counted against getFaceStringExcludeLabel, so topic label text does not use up the limit.
     * Protected so a subclass can change it.
     */
    protected int mMaxSize = 600; // 内容最大字数
    /**
     * Set at the start of postCheck and cleared by every rejection path. While true, the title's
     * publish action and back press do nothing new, and the visibility-check callbacks call
     * postCheck again.
     */
    private boolean isUploading = false;
    private boolean isShare = false; // 是否是分享进来的

    // 上次选择的可见权限是否可用
    private boolean isRightUsable = false;
    // 是否正在验证上次选择的可见权限
    private boolean isCheckingRight = false;

    @Override
    protected void receiveIntentArgs() {
        // A stored isCache of -1 marks a draft that was already reopened once and not explicitly
        // kept, so it is deleted and a fresh draft started.
        comuSendCache = ComuSendCache.getCache();
        if (comuSendCache != null && comuSendCache.getIsCache() == -1) {
            comuSendCache.delete();
            comuSendCache = null;
        }
        if (comuSendCache == null) {
            comuSendCache = new ComuSendCache();
            // With no extras the new draft is returned unsaved and whereIsFrom stays NORMAL_POST.
            // The gtype/gid block below is skipped as well.
            if (getIntent() == null || getIntent().getExtras() == null) {
                return;
            }
            // Pics, motion and training extras only seed a new draft. A reused draft keeps its own
            // content and ignores them.
            if (getIntent().getExtras().containsKey("pics")) {
                comuSendCache.setPics(getIntent().getExtras().getStringArrayList("pics"));
            }
            if (getIntent().getExtras().containsKey("motion")) {
                comuSendCache.setSportRecord(GsonUtils.toObject(getIntent().getExtras().getString("motion"), SportRecord.class));
            }
            //训练信息
            if (getIntent().getExtras().containsKey("trainID") && getIntent().getExtras().containsKey("trainName")) {
                comuSendCache.setTrainID(getIntent().getExtras().getLong("trainID"));
                comuSendCache.setTrainName(getIntent().getExtras().getString("trainName"));
            }
            comuSendCache.save();
        }
        // A reused draft stored with 1 is rewritten to -1 and saved at once. If this session ends
        // without the save-draft choice, the next launch discards it.
        if (comuSendCache.getIsCache() == 1) {
            comuSendCache.setIsCache(-1);
            comuSendCache.save();
        }
        // These extras are read for both new and reused drafts, so the group context always
        // follows the current launch.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("gtype")) {
                comuSendCache.setGtype(getIntent()
                        .getExtras().getInt("gtype"));
            }
            if (getIntent().getExtras().containsKey("gid")) {
                comuSendCache.setGid(getIntent().getExtras().getInt("gid"));
            }
            // A positive gid implies a group post, but an explicit whereIsFrom extra, checked
            // next, overrides this. For example, gid 57 together with whereIsFrom 4 yields
            // TRAINING_POST.
            if(comuSendCache.getGid() > 0) {
                whereIsFrom = GROUP_POST;
            }
            if(getIntent().getExtras().containsKey("whereIsFrom")) {
                whereIsFrom = getIntent().getExtras().getInt("whereIsFrom");
            }

            if (getIntent().getExtras().containsKey("isShare")) {
                isShare = getIntent().getExtras().getBoolean("isShare");
            }
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.comu_send;
    }

    /**
     *  初始化控件
     */
    @Override
    protected void initViewIDs() {
        et_content = findViewById(R.id.et_content);
        tv_text_num = findViewById(R.id.tv_text_num);
        item_label = findViewById(R.id.item_label);
        item_position = findViewById(R.id.item_position);
        item_right = findViewById(R.id.item_right);
        item_sport = findViewById(R.id.item_sport);
        layout_video = findViewById(R.id.layout_video);
        iv_video = findViewById(R.id.iv_video);
        nine = findViewById(R.id.nine);
        viewstub_sport = findViewById(R.id.viewstub_sport);
        iv_video_delete = findViewById(R.id.iv_video_delete);
        train = findViewById(R.id.train);
        close_ksyboard = findViewById(R.id.close_ksyboard);
    }

    /**
     * 初始化各控件
     */
    @Override
    protected void initView() {
        layout_video.setVisibility(View.GONE); // 视频默认不显示
        //根据类型判断是否显示话题
        if (comuSendCache.getGtype() != 1) {
            item_label.setVisibility(View.GONE);
        }
        item_position.setOnClickListener(this);
        item_label.setOnClickListener(this);
        item_right.setOnClickListener(this);
        item_sport.setOnClickListener(this);
        // Created once and reused. initData and onActivityResult both rely on it already existing.
        if (nineUtils == null) {
            nineUtils = new ComuNineUtils(this, nine, layout_video, iv_video, iv_video_delete);
        }
        if (comuSendCache.getSportRecord() != null) {
            initSportRecord();
        }
        et_content.setTextChangedListener(new LabelEditText.TextChangedListener() {

            @Override
            public void afterTextChanged() {
                // Remaining characters can go negative. With 610 counted characters the counter
                // shows -10 in the warning colour, and postCheck later refuses the post.
                int len = mMaxSize - et_content.getFaceStringExcludeLabel().length();
                if (len < 0) {
                    tv_text_num.setTextColor(DisplayUtils.getColor(R.color.dynamic_text3));
                } else {
                    tv_text_num.setTextColor(DisplayUtils.getColor(R.color.dynamic_text2));
                }
                tv_text_num.setText(FormatUtils.toStrings(len));

                // Throttles draft writes to at most one per two seconds while typing. It always
                // saves on the first change and when the text becomes empty. For example, edits at
                // 0 ms and 2100 ms save, but one at 1500 ms does not. Edits in the final two
                // seconds are picked up by the exit and publish paths, which reread the editor.
                if (et_content.getFaceStringExcludeLabel().length() == 0 || saveTime == 0 || System.currentTimeMillis() - saveTime > 2000) {
                    saveTime = System.currentTimeMillis();
                    if (et_content.getString() != null) {
                        comuSendCache.setContent(et_content.getString());
                    }
                    comuSendCache.save();
                }
            }

            @Override
            public void afterLabelDelete() {
                comuSendCache.setTopic(null);
                comuSendCache.save();
            }

        });
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    // Stops the enclosing scrolling parent from taking the gesture, so a long text
                    // scrolls inside the editor. Returning false leaves normal editing behaviour
                    // intact.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                }
                return false;
            }
        });
        // Fed every touch from dispatchTouchEvent. Only fling is acted on, and every callback
        // returns false so no event is consumed.
        mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Fills in the on-screen position of the keyboard anchor view. Index 1 holds its
                // top Y.
                int[] xym =  new int[2];
                close_ksyboard.getLocationOnScreen(xym);
                // A fling that starts or ends below the anchor's top edge closes the soft
                // keyboard. Coordinates are raw screen values, matching getLocationOnScreen.
                if (e1.getRawY() > xym[1] || e2.getRawY() > xym[1]) {
                    KeyBoardUtils.closeKeyBord(close_ksyboard, context);
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

        });
    }


    /**
     * 第一次进入该界面显示蒙层
     */
    private void addFirstMask() {
        // The flag defaults to true, so the mask appears until the flag is written false below.
        boolean isFirst = SharedPreferencesUtils.getSharedPreferences(context, FIRST_SEND_DYNAMIC, true);
        if (isFirst && getWindow().getDecorView() instanceof ViewGroup) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removed first so the overlay is built once, on the first layout pass, and
                    // not on every later layout.
                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ScrollView scrollView = findViewById(R.id.scrollview);
                    // Positive when the scroll content is taller than the visible content area.
                    // The view is then scrolled to the bottom and this overflow is added to the
                    // bottom padding so the mask still lines up with the arrow.
                    int dHeight = scrollView.getChildAt(0).getHeight() - getContentLayout().getHeight();
                    if (dHeight > 0) {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    } else {
                        dHeight = 0;
                    }
                    int[] xy = new int[2];
                    item_right.getmRightArrow().getLocationInWindow(xy);
                    // Horizontal padding equals the gap between the visibility arrow's right edge
                    // and the window's right edge, and is applied on both sides. For example,
                    // width 1080, arrow x 1000, arrow width 40 gives padding 40.
                    int padding = getWindow().getDecorView().getWidth() - xy[0] - item_right.getmRightArrow().getWidth();
                    // Places the image's bottom edge relative to the arrow's top minus two arrow
                    // heights, plus any scroll overflow.
                    int bottomPadding = getWindow().getDecorView().getHeight() - xy[1] - item_right.getmRightArrow().getHeight() * 2 + dHeight;
                    LinearLayout ll = new LinearLayout(context);
                    ImageView iv = new ImageView(context);
                    iv.setImageResource(R.drawable.dynamic_right_mask);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    ll.setGravity(Gravity.BOTTOM);
                    ll.setPadding(padding, 0, padding, bottomPadding);
                    // The image height is 1.2 times the distance from the left padding to the
                    // arrow. With the numbers above, 1.2 × (1000 − 40) = 1152 px.
                    ll.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, (int) (1.2 * (xy[0] - padding)));
                    // Translucent black dims the rest of the screen behind the hint.
                    ll.setBackgroundColor(0x88000000);
                    ((ViewGroup) getWindow().getDecorView()).addView(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // Clickable so the overlay swallows touches meant for the screen below. One
                    // tap hides it and removes it from the decor view.
                    ll.setClickable(true);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            ((ViewGroup) v.getParent()).removeView(v);
                        }
                    });


                }
            });
            // Written as soon as the listener is registered, not when the mask is shown, so the
            // hint is offered on one launch only.
            SharedPreferencesUtils.saveSharedPreferences(context, FIRST_SEND_DYNAMIC, false);
        }
    }

    /**
     *  初始化运动记录布局(确认后)
     */
    private void initSportRecord() {
        // While a record is attached, the "add record" row is hidden. The delete action below
        // shows it again.
        if (item_sport.getVisibility() == View.VISIBLE) {
            item_sport.setVisibility(View.GONE);
        }
        // The stub can only be inflated once, so later calls reuse the inflated view and just
        // re-find its children and reset listeners.
        if (view == null) {
            view = viewstub_sport.inflate();
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        iv_sport = view.findViewById(R.id.iv_sport);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        TextView tv_center = view.findViewById(R.id.tv_center);
        cb_showmap = view.findViewById(R.id.cb_showmap);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        // When the map privacy setting is off, the show/hide row is hidden and the map is forced
        // off whatever the draft says.
        boolean isOpenSettings = SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy", true);
        view.findViewById(R.id.ll_show_record).setVisibility(isOpenSettings ? View.VISIBLE : View.GONE);
        tv_left.setText("");
        SpanUtils.build(context)
                .text(R.string.total_mileage_x)
                .text(SportUtils.toKMUnits(comuSendCache.getSportRecord().getRun_mileage()))
                .addForegroundColorSpan(DisplayUtils.getColor(R.color.btn_primary))
                .execute(tv_left);
        tv_center.setText(FormatUtils.format(R.string.use_time, SportUtils.toTimer(comuSendCache.getSportRecord().getTime_use())));
        // Average pace comes from a float division of mileage by time used. A time_use of 0 gives
        // an infinite or NaN value rather than an exception.
        tv_right.setText(FormatUtils.format(R.string.average_peisu, SportUtils.toSpeed(comuSendCache.getSportRecord().getRun_mileage() * 1.0F / comuSendCache.getSportRecord().getTime_use())));
        if (isOpenSettings) {
            setShowMap(comuSendCache.isShowmap());
        } else {
            setShowMap(isOpenSettings);
        }
        // The current state lives in the view's Boolean tag, set by setShowMap, and each tap flips
        // it.
        cb_showmap.setOnClickListener(v -> {
            setShowMap(!(Boolean) v.getTag());
        });
        tv_delete.setOnClickListener(v -> {
            view.setVisibility(View.GONE);
            comuSendCache.setSportRecord(null);
            comuSendCache.save();

            if(item_sport.getVisibility() == View.GONE) {
                item_sport.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the card reopens the record picker with request code 4100, the same code
        // onActivityResult handles, passing the current map choice.
        view.setOnClickListener(v -> {
            GoTo.toSportRecordSelectActivity(context, 4100, null, (boolean)cb_showmap.getTag());
        });
    }

    /**
     * 初始化控件数据
     */
    @Override
    protected void initData() {
        // Guarantees a non-null list so the size checks below and other readers of getPics need no
        // null guard.
        if (comuSendCache.getPics() == null) {
            comuSendCache.setPics(new ArrayList<String>());
        }
        if (comuSendCache.getPics().size() > 9) {
            // Trims from the end so earlier pictures keep their positions. For example, 11 entries
            // lose indexes 10 and 9, leaving the first nine.
            for (int i = comuSendCache.getPics().size() - 1; i >= 9; i--) {
                comuSendCache.getPics().remove(i);
            }
        }
        if (comuSendCache.getPics().size() > 0) {
            nineUtils.addImageView(comuSendCache.getPics());
        }
        if (comuSendCache.getVideo() != null) {
            nineUtils.addVideoView(comuSendCache.getVideo());
        }
        et_content.setText(comuSendCache.getContent());
        //绑定训练信息
        if(comuSendCache.getTrainID() != 0 && comuSendCache.getTrainName() != null) {
            ComuExtraInfoBean bean = new ComuExtraInfoBean();
            bean.setExtid(comuSendCache.getTrainID());
            bean.setExtitle(comuSendCache.getTrainName());
            train.setTrainIdBean(bean, false);
            train.setVisibility(View.VISIBLE);
        } else {
            train.setVisibility(View.GONE);
        }
        setLocation();
        setTopic();
        initRightView();
        // Persists any normalisation done above, such as the created picture list, the trimmed
        // list and the visibility fields set by initRightView.
        comuSendCache.save();
    }


    /**
     * 初始化RightView的选择
     */
    private void initRightView() {
        // Outside a group post the visibility remembered from the previous post is reapplied.
        // dealRight updates both the row text and the draft as a side effect.
        if (whereIsFrom != GROUP_POST) {
            if (whereIsFrom == TRAINING_POST) {
                item_sport.setVisibility(View.GONE);
            }
            String lastChioce = (String) SPUtils.get(this, "my_last_dynamic_post_right" , "");
            ComuRightBean lastRight = dealRight(lastChioce);
            // Only a "partly visible" choice limited to groups, with no friends, can go stale, so
            // only that case is checked against the server. Every other choice is usable at once.
            if(lastRight != null && lastRight.getShow_public() == 2 && lastRight.getShow_to_friend() == 0) {
                checkLastRightUsable(lastRight);
            } else {
                isRightUsable = true;
                isCheckingRight = false;
            }
        } else {
            // Group posts are always limited to the current group. Run groups (gtype 2) and other
            // groups store the id in different fields, formatted as a one-element list, for
            // example gid 57 becomes "[57]".
            item_right.setRightText("当前群组可见");
            isRightUsable = true;
            isCheckingRight = false;
            comuSendCache.setIsPublic(2);
            comuSendCache.setShow_to_friend(0);
            if (comuSendCache.getGtype() == 2) {
                comuSendCache.setShow_to_rungroup("[" + comuSendCache.getGid() + "]");
            } else {
                comuSendCache.setShow_to_group("[" + comuSendCache.getGid() + "]");
            }
            comuSendCache.save();
        }
    }

    /**
     * 检测上次选择私密的权限是否可用
     * @param rightBean
     */
    private void checkLastRightUsable(ComuRightBean rightBean) {
        UserGroupInfoRequest request = new UserGroupInfoRequest();
        // Set before sending so a publish tapped meanwhile waits in postCheck instead of being
        // judged on a stale result.
        isCheckingRight = true;
        Request.post(this, request, new ResCallBack<UserGroupInfoResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Each callback dismisses the pending dialog that postCheck shows while waiting. A
                // failure is treated as unusable, so the user must pick a visibility setting
                // again.
                dismissPendingDialog();
                isRightUsable = false;
                isCheckingRight = false;
                // Resumes a publish that was held in postCheck while this check ran.
                if(isUploading) {
                    postCheck();
                }
            }

            @Override
            public void onSuccess(UserGroupInfoResponse userGroupInfoResponse, String responseString) {
                dismissPendingDialog();
                isCheckingRight = false;
                // Usable if any saved group id or any saved run-group id still appears in the
                // user's current memberships.
                isRightUsable = checkGroup(rightBean.getShow_to_group(), userGroupInfoResponse.getGroup())
                        || checkGroup(rightBean.getShow_to_rungroup(), userGroupInfoResponse.getRunGroup());

                if(isUploading) {
                    postCheck();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                isRightUsable = false;
                isCheckingRight = false;
                if(isUploading) {
                    postCheck();
                }
            }
        });
    }

    /**
     * 比较最后一次选择私密的跑团是否存在
     * @param saved
     * @param groups
     * @return
     */
    private boolean checkGroup(String saved, List<GroupBean> groups) {
        // Null input, an empty membership list or a stored string of three characters or fewer all
        // count as no match.
        if(saved == null || saved.length() <= 3 || groups == null || groups.isEmpty()) {
            return false;
        } else {
            // 去掉首尾的方括号
            String[] ids = saved.substring(1, saved.length() - 1).split(",");
            for(int i = 0; i < ids.length; i++) {
                for(int j = 0; j < groups.size(); j++) {
                    if(ids[i].equals(String.valueOf(groups.get(j).getId())))
                        return true;
                }
            }
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取剪贴板的内容
     */
    private void checkClipboardPaste() {
        // Offered only while the editor is empty, so existing text is never added to by the
        // prompt.
        if (et_content.getText().length() != 0) {
            return;
        }
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 获取复制的内容
        ClipData abc = myClipboard.getPrimaryClip();
        if (abc != null && abc.getItemCount() > 0) {
            ClipData.Item item = abc.getItemAt(0);

            if (item != null) {

                String text = item.getText().toString();
                // The same clipboard text, judged by hash, is prompted for only once. The hash is
                // recorded before the empty check, so empty text is remembered too.
                if (text.hashCode() == clipData) {
                    return;
                }
                clipData = text.hashCode();
                if (!TextUtils.isEmpty(text)) {
                    AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                        @Override
                        public void onConfirm() {
                            // Appends at the end of the editor rather than at the cursor.
                            et_content.append(text);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).setContentText(R.string.is_paste_content)
                      .show();
                }
            }
        }
    }

    /**
     * Called from outside this class to persist the picture list straight into the draft.
     */
    public void savePics(ArrayList<String> pics) {
        comuSendCache.setPics(pics);
        comuSendCache.save();
    }

    /**
     * Counterpart of savePics for the chosen video. It also writes the draft at once.
     */
    public void saveVideo(MediaInfo mediaInfo) {
        comuSendCache.setVideo(mediaInfo);
        comuSendCache.save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_label: // 话题
                Analy.onEvent("dynamic_post_Add_tag");
                GoTo.toDynamicTopicsActivity(this.context, REQUESTCODE_THREAD);
                break;
            case R.id.item_position: // 位置
                Analy.onEvent("dynamic_post_Display site");
                GoTo.toDynamicChooseAddressActivity(this.context, comuSendCache.getAddress(), REQUESTCODE_POSITION);
                break;
            case R.id.item_right: // 权限
                Analy.onEvent("dynamic_post_Display_Privacy authority");
                // The visibility screen is given the group type and id so it can offer
                // group-limited choices. Its result returns under REQUESTCODE_LOOK.
                ComuAuthorityActivity.launchActivity(this, REQUESTCODE_LOOK, comuSendCache.getGtype(), comuSendCache.getGid());
                break;
            case R.id.item_sport: // 运动记录
                Analy.onEvent("dynamic_post_Display_movement_record");
                // Request code 4100 is the literal onActivityResult matches for a picked sport
                // record. The current map privacy setting is passed as the initial map choice.
                GoTo.toSportRecordSelectActivity(context, 4100, null
                        , SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy", true));
                break;
            default:
                break;

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 捕捉键盘滑动界面
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing. The draft keeps its previous topic,
        // address, visibility and record.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (nineUtils != null) {
            // Receives every successful result before the codes below are checked.
            nineUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUESTCODE_THREAD) { // 话题
            ComuTopicBean topic = GsonUtils.toObject(data.getExtras().getString("topic"), ComuTopicBean.class);
            // A topic id of -1 from the topic screen means "no topic" and clears the draft's
            // topic.
            if (topic.getId() == -1) {
                comuSendCache.setTopic(null);
            } else {
                comuSendCache.setTopic(topic);
            }
            comuSendCache.save();
            setTopic();
        } else if (requestCode == REQUESTCODE_POSITION) { // 位置
            // A missing or empty "position" extra means the user chose not to show a location, so
            // the address is cleared.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("position"))) {
                comuSendCache.setAddress(GsonUtils.toObject(data.getStringExtra("position"), DynamicPoiBean.class));
            } else {
                comuSendCache.setAddress(null);
            }
            comuSendCache.save();
            setLocation();
        } else if (requestCode == REQUESTCODE_LOOK) { // 可见性
            String result = data.getStringExtra("result");
            // A visibility picked here replaces any group context, and a fresh choice needs no
            // server check, so it is marked usable at once.
            comuSendCache.setGid(0);
            dealRight(result);
            isRightUsable = true;
            isCheckingRight = false;
        } else if (requestCode == 4100 && data != null && data.hasExtra("motion")) {
            comuSendCache.setSportRecord(GsonUtils.toObject(data.getExtras().getString("motion"), SportRecord.class));
            initSportRecord();
        }
    }

    /**
     * 返回的JSon转化
     * @param result
     */
    private ComuRightBean dealRight(String result) {
        // No stored or returned choice means public. Null is returned so callers skip the
        // group-membership check.
        if (TextUtils.isEmpty(result)) {
            item_right.setRightText("公开");
            comuSendCache.setIsPublic(1);
            comuSendCache.save();
            return null;
        }
        /*
         * 转为实体
         * 其中Show_public字段0代表私密1代表公开2代表部分可见
         */
        ComuRightBean res = GsonUtils.toObject(result, ComuRightBean.class);
        // Unparsable JSON falls back to a public bean, so the row text and draft never stay
        // undefined.
        if(res == null) {
            res = new ComuRightBean();
            res.setShow_public(1);
        }
        comuSendCache.setIsPublic(res.getShow_public());
        // Only "partly visible" copies the friend, group and run-group targets. Private and public
        // leave those draft fields as they were.
        switch (res.getShow_public()) {
            case 0: // 私密
                item_right.setRightText("私密");
                break;
            case 1:// 公开
                item_right.setRightText("公开");
                break;
            case 2: // 部分可见
                item_right.setRightText("部分可见");
                comuSendCache.setShow_to_friend(res.getShow_to_friend());
                comuSendCache.setShow_to_group(res.getShow_to_group());
                comuSendCache.setShow_to_rungroup(res.getShow_to_rungroup());
                break;
        }
        comuSendCache.save();
        return res;
    }

    /**
     * 设置地址位置
     */
    private void setLocation() {
        if (comuSendCache.getAddress() != null) {
            item_position.getTitleText().setText(comuSendCache.getAddress().getTitle());
        } else {
            // 默认不定位
            item_position.getTitleText().setText(R.string.dynamic_position);
        }
    }

    /**
     * 设置加入话题
     */
    private void setTopic() {
        // A topic with id -1 is treated like no topic and removes any inline label from the
        // editor.
        if (comuSendCache.getTopic() != null && comuSendCache.getTopic().getId() != -1) {
            et_content.setLabel( new LabelEditText.LabelBean("#" + comuSendCache.getTopic().getThread_title() + "# ", comuSendCache.getTopic().getId()));
        } else {
            et_content.clearLabel();
        }
    }

    @Override
    public void onBackPressed() {
        // A draft with no text, pictures, video, sport record, address or topic is left without a
        // prompt, and the remembered visibility choice is reset.
        if (TextUtils.isEmpty(comuSendCache.getContent()) && (comuSendCache.getPics() == null || comuSendCache.getPics().size() == 0)
          && comuSendCache.getVideo() == null && comuSendCache.getSportRecord() == null
          && comuSendCache.getAddress() == null && comuSendCache.getTopic() == null ) {
            setResultStatus(STATUS_CANCEL);
            SPUtils.put(context, "my_last_dynamic_post_right" , GsonUtils.toString(null));
            finish();
            return;
        }
        if (!isUploading) {
            // While an upload is being prepared the screen cannot be left this way. A toast asks
            // the user to wait.
            showExit();
        } else {
            ToastUtils.showShortToast(context, R.string.dynamic_uploading_wait);
        }
    }

    private void showExit() {
        // A reopened draft, marked -1 in receiveIntentArgs, gets a single confirm-to-discard
        // alert. Other drafts get the three-choice bottom menu.
        if (comuSendCache.getIsCache() == -1) {
            AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                @Override
                public void onConfirm() {
                    Analy.onEvent("not_save_post");
                    comuSendCache.delete();
                    setResultStatus(STATUS_CANCEL);
                    SPUtils.put(context, "my_last_dynamic_post_right" , GsonUtils.toString(null));
                    ComuSendActivity.this.finish();
                }

                @Override
                public void onCancel() {

                }

            }).setContentText(R.string.is_giveup_edit)
              .show();
        } else {
            // Built once and reused on later back presses.
            if (dialog_exit == null) {
                dialog_exit = new AutoBottomMenuDialog(context, true, true, true);
                dialog_exit.addButtonView(SportUtils.toString(R.string.save_draft));
                dialog_exit.addButtonView(SportUtils.toString(R.string.not_save));
                dialog_exit.addButtonView(SportUtils.toString(R.string.cancel));
                dialog_exit.setOnclickListener(v -> {
                    dialog_exit.dismiss();
                    // Ids 0 and 1 are handled. Any other id, such as from the cancel button, only
                    // dismisses the menu.
                    switch (v.getId()) {
                        case 0:
                            Analy.onEvent("save_post");
                            //保存文字
                            comuSendCache.setContent(et_content.getString());
                            comuSendCache.save();
                            SPUtils.put(context, "my_last_dynamic_post_right" , GsonUtils.toString(null));
                            finish();
                            break;
                        case 1:
                            Analy.onEvent("not_save_post");
                            // Discarding deletes the stored draft entirely, so the next launch
                            // starts a new one.
                            comuSendCache.delete();
                            SPUtils.put(context, "my_last_dynamic_post_right" , GsonUtils.toString(null));
                            finish();
                            break;
                    }
                });
            }
            dialog_exit.show();
        }
    }

    /**
     * Hook for subclasses. Returning false lets postCheck accept a post with no text, pictures,
     * video, sport record or training.
     */
    protected boolean isNeedPicOrContent() {
        return true;
    }

    /**
     * 发表前检查
     */
    private void postCheck() {
        // Set first so a visibility check still in flight knows to call back into this method.
        // Every rejection below clears it again.
        isUploading = true;
        String contents = et_content.getFaceStringExcludeLabel();
        // Uses the same label-excluded count as the on-screen counter, so a negative counter
        // always means refusal here.
        if (contents.length() > mMaxSize) {
            ToastUtils.showShortToast(context, R.string.over_words_num);
            isUploading = false;
            return;
        }

        // Rejects only when every kind of content is missing. Any one of a record, video, complete
        // training info, non-blank text or a picture is enough.
        if ((comuSendCache.getSportRecord() == null)
                && comuSendCache.getVideo() == null
                && (comuSendCache.getTrainID() == 0 || comuSendCache.getTrainName() == null)
                && isNeedPicOrContent()
                && contents.trim().length() == 0
                && nineUtils.mPics.isEmpty()) {
            ToastUtils.showShortToast(context, R.string.please_input_word_or_pic);
            isUploading = false;
            return;
        }

        // Blocks only a finished check that failed. While a check is still running, publishing
        // waits behind the pending dialog until the check's callback runs postCheck again.
        if(!isCheckingRight && !isRightUsable) {
            ToastUtils.showShortToast(context, "“谁可以看”设置已失效,请重新设置");
            isUploading = false;
            return;
        }

        // Leaves isUploading true and shows the pending dialog. The check's callback dismisses it
        // and reruns this method.
        if(isCheckingRight) {
            showPendingDialog();
            return;
        }
        // Blank text skips the remote bad-words request and publishes directly.
        if (contents.trim().length() == 0) {
            postDynamic();

        } else {
            CheckBadWordsRequest req = new CheckBadWordsRequest();
            req.contents = contents;
            // The dialog stays until the request's callback dismisses it.
            showPendingDialog(true);
            Request.post(context, req, new ResCallBack<CheckBadWordsRequest>() {

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    dismissPendingDialog();
                    isUploading = false;
                        ToastUtils.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(CheckBadWordsRequest response, String responseString) {
                    dismissPendingDialog();
                    // A missing response counts as a failed check. Only a check_result of 0 lets
                    // the post proceed.
                    if (response == null || response.check_result != 0) {
                            isUploading = false;
                            ToastUtils.showShortToast(context, R.string.tip_sensitive_words);
                    } else {
                        postDynamic();
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    dismissPendingDialog();
                    isUploading = false;
                    // The server error code is shown through the shared code-to-message helper,
                    // and publishing can be retried.
                    Codes.Show(context, code);
                }
            });
        }
    }

    /**
     * 保存发布的内容
     */
    protected void saveUploadContent() {
        // Stores the trimmed full editor string, including the topic label, as the content to
        // upload.
        comuSendCache.setContent(et_content.getString().trim());
    }

    /**
     * 上传动态
     */
    protected void postDynamic() {
        MiguMonitor.onEvent("1040027");
        saveUploadContent();
        // Marks the draft as submitted and saves it before it is handed to the upload service.
        comuSendCache.setIsCache(0);
        comuSendCache.save();
        ComuSendUpload.addAndStartUploadServer(this, comuSendCache);
        // Success is reported when the upload is queued, not when it finishes.
        ToastUtils.show(R.string.comu_send_success);
        // Clears the remembered visibility choice so the next post starts without it.
        SPUtils.put(context, "my_last_dynamic_post_right" , GsonUtils.toString(null));
        setResultStatus(STATUS_SUCCESS);
        finish();
        // Posted after finish so other screens listening on the bus can react to the new post.
        EventBus.getDefault().post(new ComuEventBus((byte) 21));
    }

    private void setShowMap(boolean isShowMap) {
        // Persists the choice so a reopened draft restores it. The tag is what the toggle and
        // picker launch read back.
        comuSendCache.setShowmap(isShowMap);
        comuSendCache.save();
        cb_showmap.setTag(isShowMap);
        // Relies on the row's first child being the icon and its second the label.
        ImageView img = (ImageView) cb_showmap.getChildAt(0);
        TextView tv = (TextView) cb_showmap.getChildAt(1);
        if (isShowMap) {
            img.setEnabled(true);
            tv.setText(R.string.dynamic_show_map);
            // Loads the route image for the attached record. It therefore needs getSportRecord to
            // be non-null, which holds when called from initSportRecord.
            DisplayUtil.displaySport(comuSendCache.getSportRecord().getMotion_id(), iv_sport);
        } else {
            img.setEnabled(false);
            tv.setText(R.string.dynamic_hide_map);
            iv_sport.setImageDrawable(getResources().getDrawable(R.drawable.group_img_default_diagram));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timeline repository registration when the screen is destroyed.
        SPRepository.get(TimelineRepository.class).unregister();
    }

    private boolean isShowMap() {
        // Reads the Boolean set by setShowMap, so it is only valid after the sport record view has
        // been set up.
        return (Boolean) cb_showmap.getTag();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The left action routes to onBackPressed, so the title's cancel button follows the same
        // exit rules as the back key.
        getBaseTitle().getLeftContainer().setForegroundGravity(Gravity.CENTER_HORIZONTAL);
        return new SPBaseActivity.TitleParams(new BaseTitle.BaseAction() { // 左
            @Override
            public void doAction(View v) {
                onBackPressed();
            }

            @Override
            public View getView(Context nowActivity) {
                return getTextView(SportUtils.toString(R.string.cancel));
            }
        }, SportUtils.toString(R.string.send_dynamic), new BaseTitle.BaseAction() {  // 右

            @Override
            public void doAction(View v) {
                // A second tap while a publish is in progress is ignored. postCheck clears the
                // flag when it rejects.
                if (isUploading) {
                    return;
                }
                postCheck();
            }

            @Override
            public View getView(Context nowActivity) {
                // Kept in a field so the publish button can be reached after the title is built.
                tv_publish = getTextView(SportUtils.toString(R.string.publish));
                return tv_publish;
            }

        });
    }

    private TextView getTextView(String text) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setText(text);
        // 16 sp text in the primary button colour with 12 dp side padding, shared by both title
        // actions.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(getResources().getColor(R.color.btn_primary));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DimensionUtils.getPixelFromDp(12), 0, DimensionUtils.getPixelFromDp(12), 0);
        return tv;
    }

    private void setResultStatus(int status) {
        Intent intent = new Intent();
        intent.putExtra("postStatus", status);
        // -1 is Activity.RESULT_OK, so callers receive the outcome in "postStatus" even for a
        // cancel.
        setResult(-1, intent);
        // Only a post started from a share shows a toast here, reporting the share as failed on
        // cancel or successful on publish.
        if(isShare) {
            switch (status) {
                case STATUS_CANCEL:
                    ToastUtils.show(R.string.share_failed);
                    break;
                case STATUS_SUCCESS:
                    ToastUtils.show(R.string.share_success);
                    break;
            }
        }
    }

}
