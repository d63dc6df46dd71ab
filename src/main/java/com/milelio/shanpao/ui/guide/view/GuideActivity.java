/*
 * Runs a nine-page onboarding guide in a pager that cannot be swiped, so the page changes only
 * through the setCurrentItem calls in goNextStep. Back, skip, next and choice clicks are forwarded
 * to a GuidePresenter as page or widget ids. The IGuideControllerView methods implemented here
 * (goNextStep, setViewTag, modifyBirthday, showRunningList, showTrainList and the dialog helpers)
 * move the pager and fill the pages. Flags and values for nickname, portrait, sex, birthday,
 * height, weight and sport level decide whether next acts, through a tag that setBtnClickAble
 * writes, and are sent as changeUserInfo parameters. A seven-entry flag list from the config
 * response lets goNextStep close the guide or turn pages off. onCreate runs its real setup through
 * PermissionAspect's create advice, and initData must build the views before any other method
 * touches them.
 */
package com.milelio.shanpao.ui.guide.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.NoScrollViewPager;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.time.DateUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.first.ViewPagerAdapter;
import com.milelio.shanpao.ui.guide.bean.GuideConfigResponse;
import com.milelio.shanpao.ui.guide.presenter.GuidePresenter;
import com.milelio.shanpao.ui.guide.presenter.impl.GuidePresenterImpl;
import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningAdapter;
import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningPlanDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainAdapter;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.ScaleView;
import com.milelio.shanpao.ui.person.PersonalAvatarCropActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * APP 引导页
 */
@SuppressWarnings("unchecked")
public class GuideActivity extends SPBaseActivity implements View.OnClickListener,
        IGuideControllerView {
    /**
     * onCreate 的切入点，供 PermissionAspect 使用
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        // Builds the onCreate join-point description once, when the class loads, so each onCreate
        // call only has to create its own per-call join point from it.
        initJoinPoints();
    }

    /**
     * 引导页的各个页面
     */
    private ArrayList<View> mViews = new ArrayList<View>();

    /**
     * 装引导页布局的view
     */
    private ViewPagerAdapter mAdapter;

    /**
     * 引导页viewPager
     */
    private NoScrollViewPager mViewPager;

    /**
     * 下一布按钮
     */
    private Button mNextBtn;

    /**
     * 上一步按钮
     */
    private ImageView mBackView;

    /**
     * 跳过引导按钮
     */
    private TextView mSkipView;

    /**
     * 编辑姓名控件
     */
    private EditText mNameEdit;

    /**
     * 头像
     */
    private RoundImageView mPortraitView;
    private ImageView mPortraitSelectView;
    private RoundImageView mUserPortraitView;

    /**
     * Set only when the crop activity returns RESULT_OK. It decides whether next on page 0 uploads
     * upPicPath, and whether page 4 shows that local file instead of the stored avatar.
     */
    private boolean mIsUpdatePortrait = false;
    /**
     * True while the nickname box holds usable text. Page 0's next button follows it, and page 4
     * shows the edited name instead of the stored one when it is set.
     */
    private boolean mIsUpdateNickName = false;

    /**
     * 选择性别view
     */
    private ImageView mMaleSelected;
    private ImageView mFemaleSelected;

    /**
     * Sex and birthday must both be chosen before page 5's next button is enabled, so each handler
     * re-checks both flags.
     */
    private boolean mIsSelectedSex = false;
    /**
     * 1 for male and 2 for female, sent as the sex parameter; it keeps 1 if the user never taps a
     * choice.
     */
    private int mSexValue = 1;

    private TextView mBirthdaySetting;

    private boolean mIsSelectedBirthday = false;

    /**
     * 选择运动经验view
     */
    private TextView mSportZero;
    private TextView mSportExp;
    private TextView mSportSporty;

    /**
     * Height and weight each need at least one scale change before page 6 enables next, and the
     * sport page needs one tap.
     */
    private boolean mIsSelectedSporty = false;
    private boolean mIsSelectedHeight = false;
    private boolean mIsSelectedWeight = false;

    /**
     * Sport level 0, 1 or 2 from the three options on page 7, passed with every next request; it
     * is reset to 0 when the views are built.
     */
    private int mSportId = 0;

    /**
     * Page flags from the config response, in the order icon, locate, notify, auto, personal,
     * route, scale. goNextStep and page 6 read them by index, and only once all seven are present;
     * a value of 0 turns the matching page off.
     */
    private ArrayList mViewTagList = new ArrayList();

    /**
     * 当前可设置的身高，体重
     */
    private TextView mHighSetting;
    private TextView mWeightSetting;
    private TextView mWeightMeasure;
    private ScaleView mWeightScaleView;
    private ScaleView mHighScaleView;

    private LinearLayout mElectronicUse;
    private RelativeLayout mLayoutParent;

    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * 定制化训练layout
     */
    private RecyclerView mTrainRecyclerView;
    private GuideTrainAdapter mGuideTrainAdapter;
    private RecyclerView mRunningRecyclerView;
    private GuideRunningAdapter mGuideRunningAdapter;

    private GuidePresenter mPresenter;

    /***
     * 身体状态
     */
    private TextView mBodyStatus;
    private TextView mBmiValue;

    /**
     * Local path of the cropped portrait, set by onActivityResult and used both for the upload and
     * for the page 4 display.
     */
    private String upPicPath;
    private List<String> picPaths;
    private String mNewPicPath;
    /**
     * 用户的信息
     */
    private TextView mUserName;
    private TextView mUserId;

    /**
     * Describes onCreate(Bundle) as a method-execution join point on this class; the resulting
     * static part is shared by every onCreate call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GuideActivity.java", GuideActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.guide.view.GuideActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 130);
    }

    /**
     * Binds the title bar and pager, builds every page, then wires the pager. mNextBtn must be
     * found before setBtnClickAble and addAllViews run, because both change the button's tag and
     * style.
     */
    private void initData() {
        mPresenter = new GuidePresenterImpl(this, this);
        getIntent().getSerializableExtra("list");

        mBackView = (ImageView) findViewById(R.id.guide_title_back);
        findViewById(R.id.ll_guide_title_back).setOnClickListener(this);
        mSkipView = (TextView) findViewById(R.id.guide_title_skip);
        mViewPager = (NoScrollViewPager) findViewById(R.id.guide_viewpager);
        mNextBtn = (Button) findViewById(R.id.guide_next_step);

        mSkipView.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        // Page 0 has nowhere to go back to; goNextStep shows the arrow again on the first move.
        mBackView.setVisibility(View.GONE);

        // Start with next disabled; addAllViews re-enables it when a usable stored nickname is
        // prefilled.
        setBtnClickAble(false);
        addAllViews();
        mAdapter = new ViewPagerAdapter(mViews);
        // With swiping off, the page changes only through setCurrentItem. The offscreen limit of 3
        // keeps up to three pages on each side alive.
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new GuidePagerchangeListenner());
        mNextBtn.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSkipView.setOnClickListener(this);
    }


    /**
     * 填充所有的view
     */
    private void addAllViews() {
        // Inflates the nine pages in display order, each tagged with its pager index plus one.
        // Page 0 is portrait and nickname, pages 1 to 3 carry no bound widgets, 4 is the account
        // summary, 5 sex and birthday, 6 height and weight, 7 sport level, and 8 the customised
        // plan.
        View view1 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_portrait, null);
        view1.setTag(1);
        mPortraitSelectView = (ImageView) view1.findViewById(R.id.img_guide_portrait_select);
        mPortraitView = (RoundImageView) view1.findViewById(R.id.img_guide_portrait);
        mNameEdit = (EditText) view1.findViewById(R.id.tv_guide_nick_name);
        String mName = UserInfo.get().getNick_name();
        // Prefills only a non-empty stored nickname that does not contain the placeholder text,
        // and only then starts page 0 with next enabled.
        if (!"".equals(mName) && !mName.contains(getString(R.string.guide_name_contains_string))) {
            mNameEdit.setText(mName);
            mIsUpdateNickName = true;
            setBtnClickAble(true);
        }
        // The watcher is attached after the prefill, so the setText above does not run it.
        mNameEdit.addTextChangedListener(editName);
        // Shows the stored avatar at 150 dp only when a non-empty URL exists; otherwise the view
        // keeps its layout default.
        if (UserInfo.get().getAvatar_src() != null && !UserInfo.get().getAvatar_src().isEmpty()) {
            setPortrait(UserInfo.get().getAvatar_src(), 150, mPortraitView, false);
        }
        mPortraitSelectView.setOnClickListener(this);
        mPortraitView.setOnClickListener(this);
        mNameEdit.setOnClickListener(this);
        mViews.add(view1);

        View view2 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_location, null);
        view2.setTag(2);
        mViews.add(view2);

        View view3 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_notification, null);
        view3.setTag(3);
        mViews.add(view3);

        View view4 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_autostart, null);
        view4.setTag(4);
        mViews.add(view4);

        View view5 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_account_success, null);
        view5.setTag(5);
        mUserPortraitView = (RoundImageView) view5.findViewById(R.id.img_guide_user_portrait);
        mUserName = (TextView) view5.findViewById(R.id.tv_guide_name);
        mUserId = (TextView) view5.findViewById(R.id.tv_guide_id);
        mViews.add(view5);

        View view6 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_sex, null);
        view6.setTag(6);
        mMaleSelected = (ImageView) view6.findViewById(R.id.guide_male_selected);
        mFemaleSelected = (ImageView) view6.findViewById(R.id.guide_female_selected);
        mBirthdaySetting = (TextView) view6.findViewById(R.id.guide_birthday_setting);
        mMaleSelected.setOnClickListener(this);
        mFemaleSelected.setOnClickListener(this);
        mBirthdaySetting.setOnClickListener(this);
        mViews.add(view6);

        View view7 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_weight, null);
        view7.setTag(7);
        mHighSetting = (TextView) view7.findViewById(R.id.guide_high_setting);
        mWeightSetting = (TextView) view7.findViewById(R.id.guide_weight_setting);
        mWeightMeasure = (TextView) view7.findViewById(R.id.guide_weight_measure);
        mWeightMeasure.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mHighScaleView = (ScaleView) view7.findViewById(R.id.guide_high_scaleview);
        mElectronicUse = (LinearLayout) view7.findViewById(R.id.ll_electronic_use);
        // Both scales run from 20 to 220 in steps of 1, with 30 blocks and text size 30.
        mHighScaleView.setMaxNumber(220);
        mHighScaleView.setMinNumber(20);
        mHighScaleView.setScaleNumber(1);
        mHighScaleView.setAllBlockNum(30);
        mHighScaleView.setTextSize(30);
        // Centres on the stored height truncated to int, or on 170 when that gives 0; for example,
        // a stored 175.6 centres at 175.
        if ((int) UserInfo.get().getHeight() != 0) {
            mHighScaleView.setCenterNum((int) UserInfo.get().getHeight());
        } else {
            mHighScaleView.setCenterNum(170);
        }
        // Each change marks height as chosen and shows the value. Next is enabled only once weight
        // has also been moved, and any later move of either scale keeps it enabled.
        mHighScaleView.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onChanged(int mCurrentNum) {
                mIsSelectedHeight = true;
                if (mIsSelectedWeight)
                    setBtnClickAble(true);
                mHighSetting.setText(String.valueOf(mCurrentNum));
            }
        });
        mWeightScaleView = (ScaleView) view7.findViewById(R.id.guide_weight_scaleview);
        mWeightScaleView.setMaxNumber(220);
        mWeightScaleView.setMinNumber(20);
        mWeightScaleView.setScaleNumber(1);
        mWeightScaleView.setAllBlockNum(30);
        mWeightScaleView.setTextSize(30);
        // Same scheme for weight, defaulting to 70 when the stored weight truncates to 0.
        if ((int) UserInfo.get().getWeight() != 0) {
            mWeightScaleView.setCenterNum((int) UserInfo.get().getWeight());
        } else {
            mWeightScaleView.setCenterNum(70);
        }
        mWeightScaleView.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onChanged(int mCurrentNum) {
                mIsSelectedWeight = true;
                if (mIsSelectedHeight)
                    setBtnClickAble(true);
                mWeightSetting.setText(String.valueOf(mCurrentNum));
            }
        });
        mWeightMeasure.setOnClickListener(this);
        mViews.add(view7);

        View view8 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_sport, null);
        view8.setTag(8);
        mSportZero = (TextView) view8.findViewById(R.id.guide_sport_zero);
        mSportExp = (TextView) view8.findViewById(R.id.guide_sport_exp);
        mSportSporty = (TextView) view8.findViewById(R.id.guide_sport_sporty);
        mSportId = 0;
        mSportZero.setOnClickListener(this);
        mSportExp.setOnClickListener(this);
        mSportSporty.setOnClickListener(this);
        mViews.add(view8);

        View view9 = LayoutInflater.from(this).inflate(
                R.layout.layout_guide_customized, null);
        view9.setTag(9);
        // The plan lists stay empty until showRunningList and showTrainList attach their adapters.
        mTrainRecyclerView = (RecyclerView) view9.findViewById(R.id.guide_train_characteristic_feed);
        mRunningRecyclerView = (RecyclerView) view9.findViewById(R.id.guide_running_characteristic_feed);
        mBmiValue = (TextView) view9.findViewById(R.id.guide_bmi_value);
        mBodyStatus = (TextView) view9.findViewById(R.id.guide_body_status);
        mViews.add(view9);

    }

    /**
     * Keeps page 0's next button in step with the nickname text.
     */
    private TextWatcher editName = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editContent = mNameEdit.getText().toString();
            // Empty text, or text equal to the placeholder name, counts as no nickname, so the
            // flag clears and next is disabled; anything else enables it.
            if ("".equals(editContent) || editContent.equals(getResources().getString(R.string.guide_take_your_name))) {
                mIsUpdateNickName = false;
                setBtnClickAble(false);
            } else {
                mIsUpdateNickName = true;
                setBtnClickAble(true);
            }
        }
    };

    /**
     * Sizes img as a square of width dp in pixels and loads pic into it through BitmapCache with
     * the default avatar resource. For example, width 150 at density 2 gives 300 by 300 and a last
     * argument of 150.
     */
    private void setPortrait(String pic, int width, ImageView img, boolean isSuccess) {
        int w = DimensionUtils.getPixelFromDp(width);
        int h = w;
        img.setVisibility(View.VISIBLE);
        // These LinearLayout params are replaced at once by the RelativeLayout params below; only
        // the last setLayoutParams call takes effect.
        img.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        // The success page shifts the avatar 50 dp from the left, matching the local-file branch
        // in onRefreshNextBtn.
        if (isSuccess) {
            lp.leftMargin = DimensionUtils.getPixelFromDp(50.0F);
        }
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(lp);
        BitmapCache.display(pic, img, R.drawable.ic_group_default_avatar, w / 2);
    }

    private void initView() {

    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void finishAll() {
        finish();
    }

    /**
     * onCreate 的实际内容，由切面闭包调用
     */
    static final void runOnCreate(GuideActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // super.onCreate goes first, and the layout must be set before initData looks up its
        // views. A static method can't call super, so the call goes through superOnCreate.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_guide_background);
        activity.initData();
        activity.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs the activity, the bundle and a fresh join point into a closure and hands it to
            // PermissionAspect's create advice. The closure's run calls runOnCreate, which does
            // the real setup.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves unchanged. rethrow throws it itself; the throw
            // here only tells the compiler that the method ends.
            throw rethrow(throwable);
        }
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Because T is inferred as an unchecked type, a checked exception passes through this cast
     * without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 100 is the crop result; any other code is treated as the picture picker's
        // result.
        if (requestCode == 100) {
            // The intent is read only on RESULT_OK, so a cancelled crop leaves the old portrait
            // and flags untouched.
            if (resultCode == RESULT_OK) {
                mIsUpdatePortrait = true;
                upPicPath = intent.getStringExtra("out_pic_path");
                BitmapCache.displayLocale(upPicPath, mPortraitView, DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F));

            }
        } else {
            // ChoosePicsDialog turns the picker result into paths. Only the first path is cropped,
            // which fits the picker's limit of 1, and the crop returns here under request 100.
            picPaths = ChoosePicsDialog.onActivityResult(requestCode, resultCode, intent);
            if (picPaths != null && picPaths.size() > 0) {
                String path = picPaths.get(0);
                intent = new Intent(this, PersonalAvatarCropActivity.class);
                intent.putExtra("in_pic_path", path);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_guide_title_back:
            case R.id.guide_title_back:
                // Logs a statistics event for pages 6 to 8 only, then lets the presenter handle
                // back from the current page.
                switch (mViewPager.getCurrentItem()) {
                    case 6:
                        MiguMonitor.onEvent("5010128");
                        break;
                    case 7:
                        MiguMonitor.onEvent("5010132");
                        break;
                    case 8:
                        MiguMonitor.onEvent("5010136");
                        break;
                }
                onRefreshBack(mViewPager.getCurrentItem());
                break;
            case R.id.guide_title_skip:
                // Pages 0, 4 to 7 and 8 ask for confirmation first, each with its own message;
                // pages 1 to 3 skip straight away.
                if (mViewPager.getCurrentItem() == 0) {
                    showSkipWarning(getResources().getString(R.string.guide_personal_skip));
                } else if (mViewPager.getCurrentItem() == 8) {
                    showSkipWarning(getResources().getString(R.string.guide_plan_skip));
                } else if (mViewPager.getCurrentItem() == 4
                        || mViewPager.getCurrentItem() == 5
                        || mViewPager.getCurrentItem() == 6
                        || mViewPager.getCurrentItem() == 7) {
                    showSkipWarning(getResources().getString(R.string.guide_info_skip));
                } else {
                    onRefreshSkip(mViewPager.getCurrentItem());
                }
                break;
            case R.id.guide_next_step:
                int riskType = mViewPager.getCurrentItem();
                // Statistics events are logged for pages 0 and 4 to 7; pages 1 to 3 and 8 log
                // nothing here.
                if (riskType != 0) {
                    switch (riskType) {
                        case 4:
                            MiguMonitor.onEvent("5010121");
                            break;
                        case 5:
                            MiguMonitor.onEvent("5010124");
                            break;
                        case 6:
                            MiguMonitor.onEvent("5010127");
                            break;
                        case 7:
                            MiguMonitor.onEvent("5010131");
                            break;
                    }
                } else {
                    MiguMonitor.onEvent("5010118");
                }
                // Tag 1 means disabled: the click does nothing, apart from a nickname toast on
                // page 0. Tag 0 saves the current page's input and asks the presenter to move on.
                if ((int) mNextBtn.getTag() == 1) {
                    if (mViewPager.getCurrentItem() == 0) {
                        ToastUtils.show(R.string.guide_no_click_warning_nickname);
                    }
                } else {
                    if (mViewPager.getCurrentItem() == 0) {
                        // Page 0 sends the nickname and, if a crop came back, also uploads the
                        // cropped file.
                        Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                        params.put("nick_name", mNameEdit.getText().toString());
                        mPresenter.modifyPersonalInfo(params);
                        if (mIsUpdatePortrait) mPresenter.uploadPic(upPicPath);
                    } else if (mViewPager.getCurrentItem() == 5) {
                        Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                        params.put("sex", mSexValue);
                        mPresenter.modifyPersonalInfo(params);

                    } else if (mViewPager.getCurrentItem() == 6) {
                        Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                        // Integer.valueOf needs the numeric text the scale listeners wrote; on
                        // this page next is enabled through those listeners once both have fired.
                        params.put("weight", Integer.valueOf(mWeightSetting.getText().toString()));
                        params.put("height", Integer.valueOf(mHighSetting.getText().toString()));
                        mPresenter.modifyPersonalInfo(params);

                    }
                    // Every acting next click passes isExit true, the current index and the sport
                    // level.
                    onRefreshNextClick(true, mViewPager.getCurrentItem(), mSportId);
                }

                break;
            case R.id.guide_male_selected:
                mIsSelectedSex = true;
                mSexValue = 1;
                // Next is enabled only if a birthday was also set; onClick(2) and onClick(3) tell
                // the presenter which sex was picked.
                if (mIsSelectedSex && mIsSelectedBirthday)
                    setBtnClickAble(true);
                mMaleSelected.setImageDrawable(getResources().getDrawable(R.drawable.guide_male_clicked));
                mFemaleSelected.setImageDrawable(getResources().getDrawable(R.drawable.guide_female_no_click));
                onClick(2);
                break;
            case R.id.guide_female_selected:
                mIsSelectedSex = true;
                mSexValue = 2;
                if (mIsSelectedSex && mIsSelectedBirthday)
                    setBtnClickAble(true);
                mMaleSelected.setImageDrawable(getResources().getDrawable(R.drawable.guide_male_no_click));
                mFemaleSelected.setImageDrawable(getResources().getDrawable(R.drawable.guide_female_clicked));
                onClick(3);
                break;
            case R.id.guide_sport_zero:
                mIsSelectedSporty = true;
                // Each sport option sets its level (0, 1 or 2), turns itself red with white text
                // and the other two white with primary text, then passes id 6, 7 or 8 to the
                // presenter.
                mSportId = 0;
                if (mIsSelectedSporty)
                    setBtnClickAble(true);
                mSportSporty.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportExp.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportZero.setBackgroundResource(R.drawable.sharp_sport_red);
                mSportSporty.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportExp.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportZero.setTextColor(getResources().getColor(R.color.white));
                onClick(6);
                break;
            case R.id.guide_sport_exp:
                mIsSelectedSporty = true;
                mSportId = 1;
                if (mIsSelectedSporty)
                    setBtnClickAble(true);
                mSportSporty.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportZero.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportExp.setBackgroundResource(R.drawable.sharp_sport_red);
                mSportSporty.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportZero.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportExp.setTextColor(getResources().getColor(R.color.white));
                onClick(7);
                break;
            case R.id.guide_sport_sporty:
                mIsSelectedSporty = true;
                mSportId = 2;
                if (mIsSelectedSporty)
                    setBtnClickAble(true);
                mSportZero.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportExp.setBackgroundResource(R.drawable.sharp_sport_white);
                mSportSporty.setBackgroundResource(R.drawable.sharp_sport_red);
                mSportExp.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportZero.setTextColor(getResources().getColor(R.color.skin_text_primary));
                mSportSporty.setTextColor(getResources().getColor(R.color.white));
                onClick(8);
                break;
            case R.id.guide_weight_measure:
                // The measure link and the birthday field pass ids 5 and 4 to the presenter.
                onClick(5);
                break;
            case R.id.guide_birthday_setting:
                onClick(4);
                break;
            case R.id.tv_guide_nick_name:
                mNameEdit.setCursorVisible(true);
                break;
            case R.id.img_guide_portrait_select:
            case R.id.img_guide_portrait:
                // The picker is limited to one image, and its result arrives in onActivityResult.
                ChoosePicsDialog.getInstance(this).setMax(1).show();
                break;
            default:
                break;
        }

    }

    /**
     * Formats the stored birthday, a string of epoch seconds, as a date; for example, "1000"
     * becomes 1,000,000 ms. A missing or non-numeric value throws, and the date falls back to the
     * current time truncated to whole seconds.
     */
    public String changeBirthday() {
        String bir = "";
        try {
            bir = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd),
                    Long.parseLong(UserInfo.get().getBirthday()) * 1000L);
        } catch (Exception e) {
            bir = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd),
                    Long.parseLong(String.valueOf(System.currentTimeMillis() / 1000L)) * 1000L);
        }
        return bir;
    }

    @Override
    public void modifyBirthday(String month) {
        // Birthdays set while not on page 5 are ignored. On page 5 it shows the text and enables
        // next if sex is also chosen.
        if (mViewPager.getCurrentItem() == 5) {
            mIsSelectedBirthday = true;
            if (mIsSelectedSex && mIsSelectedBirthday)
                setBtnClickAble(true);
            mBirthdaySetting.setText(month);
        }
    }

    @Override
    public void goNextStep(boolean isback, int newPageId) {
        // Any move reveals the back arrow; onRefreshNextBtn hides it again when the target is page
        // 0.
        if (mBackView.getVisibility() == View.GONE) {
            mBackView.setVisibility(View.VISIBLE);
        }

        // Updates the button and skip view for newPageId before deciding whether that page is
        // actually shown.
        onRefreshNextBtn(isback, newPageId);
        // An index outside the nine pages closes the guide.
        if (newPageId >= 0 && newPageId < mViews.size()) {
            // Without all seven flags, every index is shown as asked. With them, a 0 flag turns a
            // page off: page 0 closes the guide, and pages 1 to 3 are handed back to the presenter
            // as a back or next from that page. For example, a 0 notify flag with isback false
            // gives onRefreshNextClick(false, 2, mSportId).
            if (mViewTagList.size() > 6) {
                if (newPageId == 0) {
                    if ((int) mViewTagList.get(0) == 0) {
                        finish();
                    } else {
                        mViewPager.setCurrentItem(newPageId);
                    }
                } else if (newPageId == 1) {
                    if ((int) mViewTagList.get(1) == 0) {
                        if (isback) {
                            onRefreshBack(newPageId);
                        } else {
                            onRefreshNextClick(false, newPageId, mSportId);
                        }
                    } else {
                        mViewPager.setCurrentItem(newPageId);
                    }
                } else if (newPageId == 2) {
                    if ((int) mViewTagList.get(2) == 0) {
                        if (isback) {
                            onRefreshBack(newPageId);
                        } else {
                            onRefreshNextClick(false, newPageId, mSportId);
                        }
                    } else {
                        mViewPager.setCurrentItem(newPageId);
                    }
                } else if (newPageId == 3) {
                    if ((int) mViewTagList.get(3) == 0) {
                        if (isback) {
                            onRefreshBack(newPageId);
                        } else {
                            onRefreshNextClick(false, newPageId, mSportId);
                        }
                    } else {
                        mViewPager.setCurrentItem(newPageId);
                    }
                } else if (newPageId == 4
                        || newPageId == 5
                        || newPageId == 6
                        || newPageId == 7) {
                    // Pages 4 to 7 share the personal flag. When it is off, back continues through
                    // the presenter and forward ends the guide.
                    if ((int) mViewTagList.get(4) == 0) {
                        if (isback) {
                            onRefreshBack(newPageId);
                        } else {
                            finishAll();
                        }
                    } else {
                        // getCurrentItem is still the page being left. So this saves sex when
                        // leaving page 5, and height and weight when leaving page 6 if neither
                        // text is still the default string.
                        if (mViewPager.getCurrentItem() == 5) {
                            Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                            params.put("sex", mSexValue);
                            mPresenter.modifyPersonalInfo(params);
                        } else if (mViewPager.getCurrentItem() == 6) {
                            Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                            if (!mWeightSetting.getText().toString().equals(getString(R.string.guide_weight_default_string))
                                    && !mHighSetting.getText().toString().equals(getString(R.string.guide_weight_default_string))) {
                                params.put("weight", Integer.valueOf(mWeightSetting.getText().toString()));
                                params.put("height", Integer.valueOf(mHighSetting.getText().toString()));
                                mPresenter.modifyPersonalInfo(params);
                            }
                        }
                        mViewPager.setCurrentItem(newPageId);
                    }
                } else if (newPageId == 8) {
                    // Page 8 is shown whatever the flags say.
                    mViewPager.setCurrentItem(newPageId);
                } else {
                    finish();
                }
            } else {
                mViewPager.setCurrentItem(newPageId);
            }


        } else {
            finish();
        }
    }

    /**
     * 设置下一步的按钮是否可点击
     */
    private void setBtnClickAble(boolean isCanClick) {
        // The tag, not the enabled state, carries the rule: 0 means next acts and 1 means it only
        // warns. The listener stays attached either way, so onClick has to read the tag.
        if (isCanClick) {
            mNextBtn.setTag(0);
            mNextBtn.setBackgroundResource(R.drawable.guide_next_bk);
            mNextBtn.setOnClickListener(this);
            mNextBtn.setTextColor(getResources().getColor(R.color.skin_text_primary));
        } else {
            mNextBtn.setTag(1);
            mNextBtn.setBackgroundResource(R.drawable.guide_no_next_bk);
            mNextBtn.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Copies the first seven entries in flag order; a list with fewer than seven throws
     * IndexOutOfBoundsException.
     */
    public void setViewTag(List response) {
        mViewTagList.add(response.get(0));
        mViewTagList.add(response.get(1));
        mViewTagList.add(response.get(2));
        mViewTagList.add(response.get(3));
        mViewTagList.add(response.get(4));
        mViewTagList.add(response.get(5));
        mViewTagList.add(response.get(6));
    }

    @Override
    public void setViewTag(GuideConfigResponse viewTagResponse) {
        // A null response adds nothing, so goNextStep keeps plain navigation. Entries are
        // appended, so a second response lands after index 6 and the first response's flags stay
        // in use.
        if (null != viewTagResponse) {
            mViewTagList.add(viewTagResponse.icon_flag);
            mViewTagList.add(viewTagResponse.locate_flag);
            mViewTagList.add(viewTagResponse.notify_flag);
            mViewTagList.add(viewTagResponse.auto_flag);
            mViewTagList.add(viewTagResponse.personal_flag);
            mViewTagList.add(viewTagResponse.route_flag);
            mViewTagList.add(viewTagResponse.scale_flag);
        }

    }

    @Override
    public void showRunningList(List<GuideRunningPlanDataItem> data, String physique, String bmi) {
        // BMI and body status arrive as ready text. The adapter and layout manager are made once,
        // and later calls only replace the rows.
        mBodyStatus.setText(physique);
        mBmiValue.setText(bmi);
        if (mGuideRunningAdapter == null) {
            mGuideRunningAdapter = new GuideRunningAdapter(this, mPresenter);
            mRunningRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRunningRecyclerView.setAdapter(mGuideRunningAdapter);
        }
        mGuideRunningAdapter.setRunningData(data);
    }

    @Override
    public void showTrainList(List<GuideTrainDataItem> data) {
        // Made once like the running list; later calls only replace the training rows.
        if (mGuideTrainAdapter == null) {
            mGuideTrainAdapter = new GuideTrainAdapter(this);
            mTrainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mTrainRecyclerView.setAdapter(mGuideTrainAdapter);
        }
        mGuideTrainAdapter.setTrainData(data);
    }

    @Override
    public void showToast(int id) {
        ToastUtils.show(id);
    }

    @Override
    public int getWindowHeight() {
        // Height of the default display in pixels.
        return this.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void displayPendingDlg() {
        showPendingDialog();
    }

    @Override
    public void colsePendingDlg() {
        dismissPendingDialog();
    }

    @Override
    public void onClick(int id) {
        // Forwards a widget id (2 to 8, as sent by the click handlers) to the presenter.
        mPresenter.onClickEvent(id);
    }

    @Override
    public void onRefreshSkip(int id) {
        mPresenter.onRefreshSkip(id);
    }

    @Override
    public void onRefreshNextClick(boolean isExit, int id, int mSportId) {
        mPresenter.onRefreshNextClick(isExit, id, mSportId);
    }

    @Override
    public void onRefreshBack(int id) {
        mPresenter.onRefreshBack(id);
    }

    /**
     * 自定义跳过警告
     */
    private void showSkipWarning(String str) {
        // The dialog can't be dismissed by tapping outside. Cancel does nothing, and confirm skips
        // from the page that is current at that moment.
        AutoAlert.getAlert(this, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                onRefreshSkip(mViewPager.getCurrentItem());
            }
        }).setContentText(str)
                .setCancelText(R.string.guide_skip_cancel)
                .setConfirmText(R.string.guide_skip_confirm)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Sets back, skip and next for page id. For pages 0, 5, 6 and 7, isExit true re-enables next
     * only if that page's input is already complete, while false starts it disabled; pages 1 to 4
     * always enable next.
     */
    public void onRefreshNextBtn(boolean isExit, int id) {
        mSkipView.setVisibility(View.VISIBLE);
        switch (id) {
            case 0:
                mBackView.setVisibility(View.GONE);
                if (isExit) {
                    if (mIsUpdateNickName)
                        setBtnClickAble(true);
                } else {
                    setBtnClickAble(false);
                }
                mNextBtn.setText(R.string.guide_next_step);
                break;
            case 1:
                setBtnClickAble(true);
                // Pages 1 to 3 use their own button labels instead of the next-step label.
                mNextBtn.setText(R.string.guide_go_open);
                break;
            case 2:
                setBtnClickAble(true);
                mNextBtn.setText(R.string.guide_go_setting);
                break;
            case 3:
                setBtnClickAble(true);
                mNextBtn.setText(R.string.guide_go_setting);
                break;
            case 4:
                // Shows the freshly cropped file at 50 dp with a 50 dp left margin, the same
                // layout setPortrait gives the stored avatar; a null avatar URL is passed as an
                // empty string.
                if (mIsUpdatePortrait) {
                    int w = DimensionUtils.getPixelFromDp(50.0F);
                    int h = w;
                    mUserPortraitView.setVisibility(View.VISIBLE);
                    mUserPortraitView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                    lp.leftMargin = DimensionUtils.getPixelFromDp(50.0F);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    mUserPortraitView.setLayoutParams(lp);
                    BitmapCache.displayLocale(upPicPath, mUserPortraitView, DisplayUtils.dp2px(50.0F), DisplayUtils.dp2px(50.0F));

                } else
                    setPortrait(UserInfo.get().getAvatar_src() != null ? UserInfo.get().getAvatar_src() : "", 50, mUserPortraitView, true);
                mUserId.setText(String.valueOf(UserInfo.get().getUser_id()));
                // Shows the edited nickname when one was entered, otherwise the stored one.
                if (mIsUpdateNickName)
                    mUserName.setText(mNameEdit.getText().toString());
                else mUserName.setText(UserInfo.get().getNick_name());
                setBtnClickAble(true);
                mNextBtn.setText(R.string.guide_next_step);
                break;
            case 5:
                if (isExit) {
                    if (mIsSelectedSex && mIsSelectedBirthday)
                        setBtnClickAble(true);
                } else {
                    setBtnClickAble(false);
                }
                mNextBtn.setText(R.string.guide_next_step);
                break;
            case 6:
                // The scale row shows only when the scale flag (index 6) is non-zero; before the
                // flags arrive it keeps its current visibility.
                if (mViewTagList.size() > 6) {
                    if ((int) mViewTagList.get(6) == 0) {
                        mElectronicUse.setVisibility(View.GONE);
                    } else {
                        mElectronicUse.setVisibility(View.VISIBLE);
                    }
                }
                if (isExit) {
                    if (mIsSelectedHeight && mIsSelectedWeight)
                        setBtnClickAble(true);
                } else {

                    setBtnClickAble(false);
                }
                mNextBtn.setText(R.string.guide_next_step);
                break;
            case 7:
                // Skip is hidden on the sport page only and shown on every other page.
                mSkipView.setVisibility(View.GONE);
                if (isExit) {
                    if (mIsSelectedSporty)
                        setBtnClickAble(true);
                } else {
                    setBtnClickAble(false);
                }
                mNextBtn.setVisibility(View.VISIBLE);
                mNextBtn.setText(R.string.guide_next_step);
                break;
            case 8:
                mSkipView.setVisibility(View.VISIBLE);
                // Going forward to the plan page, next is greyed but tagged 0, then hidden
                // whatever isExit is.
                if (!isExit) {
                    setBtnClickAble(false);
                    mNextBtn.setTag(0);
                }
                mNextBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * All callbacks are empty, because page changes are read through getCurrentItem instead.
     */
    class GuidePagerchangeListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same presenter path as the title back arrow but sends no
        // statistics event. It is consumed, so the activity is not finished directly.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onRefreshBack(mViewPager.getCurrentItem());
                    return true;
                default:
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
