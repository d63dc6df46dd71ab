/*
 * Collects the avatar, nickname, sex, birthday and height that a device-setup flow needs, shown as
 * a list of tappable rows that open pickers or sub-screens. onCreate runs through the
 * PermissionAspect advice. That advice gets a closure that calls onCreate_aroundBody0, which
 * inflates the layout, builds the rows and reads the launch extras. Each picker sends one field to
 * the server through modifyPersonalInfo. On success the shared UserInfo is updated and saved, the
 * sex, age or height display text is set, and the list is rebuilt. The next-step button moves on
 * only once the sex, age and height strings are all non-empty. The screen finishes itself on pause
 * unless a result sub-screen is open, and when launched from registration it opens the home screen
 * as it finishes.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.common.ListItem;
import com.milelio.shanpao.ui.common.ListItemAdapter;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.ModifyNicknameActivity;
import com.milelio.shanpao.ui.person.PersonalAvatarActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EquipPersonInfoActivity extends SPBaseActivity implements View.OnClickListener{
    /**
     * Display texts for the sex, age and height rows. Each starts empty, and onClick blocks the
     * next step while any of them is still empty.
     */
    private String mSex = "";
    private String mAage = "";
    private String mHeight = "";
    /**
     * Read from the isThird extra in onCreate and passed on to the next-step screen.
     */
    private boolean mIsThird;

    /**
     * Shared user profile, taken once at creation. modifyPersonalInfo updates it, and it is
     * replaced by a fresh UserInfo.get() after a sub-screen returns OK.
     */
    UserInfo mUser = UserInfo.get();
    ListView mListView;
    TextView mNextStepView;

    /**
     * Taken from the launch extra in onCreate; when true, finish() also opens the home screen.
     */
    boolean mIsFromRegisterPage = false;
    /**
     * Set while a sub-screen opened for a result (avatar, nickname) is in front of this one.
     */
    boolean mWaitingForResult = false;
    /**
     * Device type from the electronic_type extra, defaulting to 2, forwarded to the next-step
     * screen.
     */
    private int mElectronicType;
    ListItemAdapter mAdapter;
    /**
     * Request codes for the sub-screens; onActivityResult reloads the user only for these three.
     */
    static int REQUEST_CODE_MODIFY_AVATAR = 99;
    static int REQUEST_CODE_MODIFY_NICKNAME = 100;
    static int REQUEST_CODE_EDIT_PERSONAL_DESC = 101;
    /**
     * Intent key read in onCreate. launch sets it only when given a non-null Boolean, so otherwise
     * the screen reads false.
     */
    public static final String EXTRA_IS_FROM_REGISTER_PAGE  = "is_from_register_page";

    /**
     * Join-point description for onCreate, built once in the static block and reused for every
     * join point that onCreate makes.
     */
    private static final JoinPoint.StaticPart ON_CREATE_STATIC_PART;

    static {
        Factory factory = new Factory("EquipPersonInfoActivity.java", EquipPersonInfoActivity.class);
        ON_CREATE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.equip.main.view.impl.EquipPersonInfoActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 115);
    }

    /**
     * Opens the screen with no registration flag, device type 2 and isThird false.
     */
    public static void launch(Context context) {
        launch(context,null,2,false);
    }

    public static void launch(Context context, int electronic_type, boolean isThird) {
        launch(context,null,electronic_type,isThird);
    }

    /**
     * Builds and starts the intent. A null isFromRegisterPage leaves that extra out, so the screen
     * reads it as false.
     */
    public static void launch(Context context,Boolean isFromRegisterPage,int electronic_type,boolean isThird){
        Intent intent = new Intent(context, EquipPersonInfoActivity.class);
        intent.putExtra("electronic_type",electronic_type);
        intent.putExtra("isThird",isThird);
        // An Application is not an activity, and Android refuses to start an activity from such a
        // context without FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isFromRegisterPage != null){
            intent.putExtra(EXTRA_IS_FROM_REGISTER_PAGE,isFromRegisterPage);
        }
        context.startActivity(intent);
    }

    /**
     * Body of onCreate, reached through the closure. It calls the base onCreate, wires the list
     * and the next-step button, builds the rows, then reads the launch extras.
     */
    static final void onCreate_aroundBody0(EquipPersonInfoActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_equip_person_info);
        activity.mListView = (ListView) activity.findViewById(R.id.person_info_list);
        activity.mNextStepView = (TextView) activity.findViewById(R.id.equip_person_next_step);
        activity.mNextStepView.setOnClickListener(activity);

        // mAdapter is assigned here, before refreshView fills it through replaceAll.
        activity.mListView.setAdapter(activity.mAdapter = new ListItemAdapter());
        activity.mListView.setDividerHeight(0);
        // Forwards a row tap to that row's own onClick, so each ListItem subclass in refreshView
        // decides what to open.
        activity.mListView.setOnItemClickListener((parent, v, position, id) -> {
            activity.mAdapter.getItem(position).onClick(v);
        });
        // The rows use only mUser and the display strings, not the extras read below.
        activity.refreshView();

        activity.mIsFromRegisterPage = activity.getIntent().getBooleanExtra(EXTRA_IS_FROM_REGISTER_PAGE,false);
        // Missing extras fall back to device type 2 and false, the same defaults that launch
        // passes.
        activity.mElectronicType = activity.getIntent().getIntExtra("electronic_type",2);
        activity.mIsThird = activity.getIntent().getBooleanExtra("isThird",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the creation runs inside the PermissionAspect advice
        try {
            // Pairs this activity and the bundle with the static part. The same three values go
            // into the closure's state in the order its run() reads them.
            JoinPoint joinPoint = Factory.makeJP(ON_CREATE_STATIC_PART, this, this, savedInstanceState);
            Object[] state = {this, savedInstanceState, joinPoint};
            PermissionAspect.aspectOf().adviceOnActivityCreate(
                    new EquipPersonInfoActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable, checked ones included, without wrapping, since onCreate
            // declares no checked exceptions; the throw inside sneakyThrow means the returned
            // value is never used.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // Default left action with the profile title.
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.persion_profile));
    }

    /**
     * A pause ends this screen, for example opening the next-step screen, except while the avatar
     * or nickname screen is open for a result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onActivityResult clears mWaitingForResult, so once a sub-screen returns, the next pause
        // finishes the screen again.
        if (!mWaitingForResult) {
            finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Set before the call so that the pause caused by the new screen does not finish this one.
        // Every startActivityForResult here, including the row and avatar-image listeners, passes
        // through this override.
        mWaitingForResult = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // A screen opened from registration hands over to the home screen on any finish, including
        // the one that onPause triggers.
        if (mIsFromRegisterPage){
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.equip_person_next_step){
            // Compares with the empty string. The sex picker's confirm sets mSex at once, before
            // the server answers, while age and height are set only in the success callback.
            if ("".equals(mAage) || "".equals(mHeight) || "".equals(mSex)){
                ToastUtils.show(getResources().getString(R.string.sport_electronic_no_write_person_info_tip));
            }else {
                // Goes on with the device type and isThird from the launch extras; the pause this
                // causes then finishes this screen.
                GoTo.toDetailElectronicActivity(this,mElectronicType,mIsThird);
            }
        }
    }

    /**
     * Rebuilds every row from the current state and swaps the adapter's whole contents, so it is
     * called after each change. Argument-less ListItem entries sit before the avatar row and
     * before the nickname row.
     */
    void refreshView() {
        List<ListItem> lists = new ArrayList<>();
        lists.add(new ListItem());
        // Avatar row. Its right side shows a 50 dp image, and tapping either the row or the image
        // opens PersonalAvatarActivity for a result.
        lists.add(new ListItem(0, SportUtils.toString(R.string.avatar), null) {
            @Override
            public boolean onShowRightImage(RelativeLayout rightLayout, ImageView rightImageView) {
                rightImageView.setOnClickListener(avatarOnClickListener);
                // 50 dp in pixels, used for both the layout and the image; half of it is the last
                // argument to BitmapCache.display.
                int width = DimensionUtils.getPixelFromDp(50);
                rightLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                rightLayout.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width,width);
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                rightImageView.setLayoutParams(params1);

                BitmapCache.display(mUser.getAvatar_src(), rightImageView, R.drawable.default_avatar, width / 2);
                return true;
            }

            /**
             * true:显示认证
             */
            @Override
            public boolean onShowVIcon(ImageView iconAuthenticationImageView) {

                // TextUtils.isEmpty also treats null as empty, so a missing V URL hides the icon;
                // otherwise the icon is shown and loaded from that URL.
                if (TextUtils.isEmpty(mUser.getV_url())) {
                    iconAuthenticationImageView.setVisibility(View.GONE);
                } else {
                    iconAuthenticationImageView.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(mUser.getV_url(), iconAuthenticationImageView, R.color.transparent);
                }
                return true;
            }

            @Override
            public void onClick(View v) {
               Intent intent = new Intent(EquipPersonInfoActivity.this, PersonalAvatarActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MODIFY_AVATAR);
            }
        });
        lists.add(new ListItem());
        // Shows mUser's nickname as of this rebuild. The edit happens in ModifyNicknameActivity
        // and is picked up in onActivityResult.
        lists.add(new ListItem(0, SportUtils.toString(R.string.nickname), mUser.getNick_name()) {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquipPersonInfoActivity.this, ModifyNicknameActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MODIFY_NICKNAME);
                Analy.onEvent("info_name");
                Analy.onEvent("nickname");
            }
        });
        // The sex, age and height rows show the display strings. These stay empty until a change
        // succeeds, or for sex until the picker is confirmed, so a freshly opened screen shows
        // blank values.
        lists.add(new ListItem(0, SportUtils.toString(R.string.sex), mSex) {
            @Override
            public void onClick(View v) {
                changeSex();
                Analy.onEvent("info_gender");
                Analy.onEvent("sex");
            }
        });
        String age = String.valueOf(mUser.calcAge());
        lists.add(new ListItem(0, SportUtils.toString(R.string.age), mAage) {
            @Override
            public void onClick(View v) {
                changeBirthday();
                Analy.onEvent("info_age");
                Analy.onEvent("age");
            }
        });
        lists.add(new ListItem(0, SportUtils.toString(R.string.height), mHeight) {
            @Override
            public void onClick(View v) {
                changeHeight();
                Analy.onEvent("info_height");
                Analy.onEvent("height");
            }
        });
        mAdapter.replaceAll(lists);
    }

    /**
     * Same target and request code as the avatar row's onClick, used for taps on the image itself.
     */
    View.OnClickListener avatarOnClickListener = v->{
        Intent intent = new Intent(EquipPersonInfoActivity.this, PersonalAvatarActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_AVATAR);
    };

    void changeSex() {
        // Picker index 1 when the stored sex is 1, else index 0. sure() maps back, so index 0
        // sends 2 and index 1 sends 1. For example, a stored 2 starts at index 0 and, if left
        // there, sends 2.
        int currIndex = mUser.getSex() != 1 ? 0 : 1;
        Item_Value sexValue = new Item_Value(this, getResources().getStringArray(R.array.sex), "", currIndex);
        sexValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                int sex = sexValue.getIndex() == 0 ? 2 : 1;
                modifyPersonalInfo("sex", sex, 0);
                // mSex gets the numeric code at once; case 0 of the success callback replaces it
                // with the matching label from R.array.sex.
                mSex = String.valueOf(sex);
            }
        });
        sexValue.show();
    }

    /**
     * 修改生日
     */
    void changeBirthday() {
        // A full-screen dialog with year, month and day wheels, starting from the stored birthday
        // or, when that cannot be parsed, from the init values set below.
        View view = LayoutInflater.from(this).inflate(R.layout.date_picker_dialog, null);
        final WheelView year = (WheelView) view.findViewById(R.id.year);
        final WheelView month = (WheelView) view.findViewById(R.id.month);
        final WheelView day = (WheelView) view.findViewById(R.id.day);

        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(view);

        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.time_cancel) {
                    dialog.dismiss();
                } else if (view.getId() == R.id.time_sure) {
                    dialog.dismiss();
                    // Wheel indexes are zero-based, with year index 0 at 1900 and month and day
                    // index 0 at 1. So year index 90 gives 1990, and month and day index 4 give 5.
                    // The parts are joined without zero padding.
                    int y = year.getCurrentItem() + 1900;
                    int m = month.getCurrentItem() + 1;
                    int d = day.getCurrentItem() + 1;
                    String birData = y + "-" + m + "-" + d;
                    long birthday = SportUtils.convertTimeToTimeStamp(birData);
                    long currentTime = System.currentTimeMillis() / 1000;
                    // currentTime is in seconds. A birthday not earlier than it shows a toast and
                    // sends nothing, with the dialog already dismissed.
                    if (birthday >= currentTime) {
                        ToastUtils.show(R.string.personal_info_birthday_invalid);
                        return;
                    }
                    modifyPersonalInfo("birthday", birthday, 1);
                    // mAage holds the raw timestamp until case 1 of the success callback replaces
                    // it with the computed age.
                    mAage = String.valueOf(birthday);
                }
            }
        };
        view.findViewById(R.id.time_sure).setOnClickListener(click);
        view.findViewById(R.id.time_cancel).setOnClickListener(click);
        String[] time = null;
        int init_year = 1990;
        int init_month = 0;
        int init_day = 1;

        try {
            // The stored birthday is parsed as a long and formatted. Any exception, such as a
            // missing or non-numeric value, is logged, and the init values above stay.
            String date = SportUtils.getFormatDate(Long.parseLong(mUser.getBirthday()));
             time = date.split("-");

            // Only a three-part year-month-day string replaces the init values.
            if (time != null && time.length == 3) {
                init_year = Integer.parseInt(time[0]);
                init_month = Integer.parseInt(time[1]);
                init_day = Integer.parseInt(time[2]);
            }
        } catch (Exception e) {
            SLog.e(e);
        }

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Changing the year or the month rebuilds the day wheel with that month's length.
                // For example, year index 100 and month index 1 ask getDays for 2000 and month 2,
                // which gives days 1 to 29.
                if (wheel == year || wheel == month) {
                    day.setAdapter(new NumericWheelAdapter(1, getDays(1900 + year
                            .getCurrentItem(), month.getCurrentItem() + 1), "%d"));
                }

            }
        };
        // year
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);

        // Years run from 1900 to the current year, matching the +1900 offset used when the wheel
        // is read.
        year.setAdapter(new NumericWheelAdapter(1900, curYear));
        year.setLabel(getString(R.string.year));
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        // month
        month.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
        month.setLabel(getString(R.string.month));
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        // day
        day.setAdapter(new NumericWheelAdapter(1, getDays(init_year,
                init_month), "%d"));
        day.setLabel(getString(R.string.day));
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        int height = getWindowManager().getDefaultDisplay().getHeight();

        // Moves the wheels to the initial date by undoing the offsets: year 1990 is index 90, and
        // month and day are each shifted down by one.
        year.setCurrentItem(init_year - 1900);
        month.setCurrentItem(init_month - 1);
        day.setCurrentItem(init_day - 1);
        // 设置dialog的位置在底部
        Window window = dialog.getWindow();
        // getWindow can return null, and then the layout changes are skipped. Otherwise the
        // full-width, wrap-height attributes are applied before show().
        if (null != window) {
            window.setWindowAnimations(R.style.milelio_dialog_animation); // 添加动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.x = 0;
            lp.y = height;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度尽可能大的
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f; // 设置本身透明度
            window.setAttributes(lp);
        }
        dialog.show();

    }

    /**
     * Months 1, 3, 5, 7, 8, 10 and 12 give 31. February gives 29 in a leap year, else 28.
     * Every other value gives 30.
     */
    int getDays(int year, int month) {

        int days = 0;
        // Leap rule: divisible by 4, but a year divisible by 100 counts only if it is also
        // divisible by 400. So 2000 gives 29 days for month 2 and 1900 gives 28.
        boolean days_2_29 = (0 == year % 4 && (year % 100 != 0 || year % 400 == 0));
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = days_2_29 ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * 修改身高
     */
    void changeHeight() {
        // Heights 20 to 220 make 201 entries, so index i stands for i + 20. A stored height of 175
        // starts at index 155.
        List<String> heightList = new ArrayList<>(201);
        for (int currentHeigh = 20; currentHeigh <= 220; currentHeigh++) {
            heightList.add(String.valueOf(currentHeigh));
        }
        int currentHeightIndex = (int) mUser.getHeight() - 20;
        final Item_Value heightValue = new Item_Value(this, heightList, "", currentHeightIndex);
        heightValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // The picked string is parsed and truncated to an int before sending; case 2 later
                // shows it as, for example, 175cm.
                double h = Double.parseDouble(heightValue.getValue());
                modifyPersonalInfo("height", (int) h, 2);
            }
        });
        heightValue.show();
    }

    /**
     * 修改体重
     */
    void changeWeight() {
        // The left wheel holds whole values 20 to 220 and the right wheel the tenths digit 0 to 9.
        // A stored 65.5 starts at left index 45 and right index 5.
        List<String> weightList = new ArrayList<>(201);
        for (int currentWeight = 20; currentWeight <= 220; currentWeight++) {
            weightList.add(String.valueOf(currentWeight));
        }
        List<String> weightIntefal = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            weightIntefal.add(String.valueOf(i));
        }
        Item_MutiValue mutilValue = new Item_MutiValue(this);
        mutilValue.setMiddleWheelGone();
        mutilValue.initLeftWheel(weightList, "", (int) mUser.getWeight() - 20);
        double weightpoint = mUser.getWeight() * 10.0 - (int) mUser.getWeight() * 10;
        mutilValue.initRightWheel(weightIntefal, "", (int) weightpoint);
        mutilValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                // Recombines the two wheels: picks of 65 and 5 give 65.5.
                double weight = Integer.parseInt(mutilValue.getLeftValue()) + Integer.parseInt(mutilValue.getRightValue()) / 10.0;
                modifyPersonalInfo("weight", weight, 3);
            }
        });
        mutilValue.show();
    }

    /**
     * 服务器交互修改
     */
    void modifyPersonalInfo(String key, Object value, final int type) {
        // Sends one key/value pair to UserInfo changeUserInfo behind a pending dialog. type tells
        // the success callback which display string to refresh: 0 for sex, 1 for age, 2 for
        // height; any other value only updates the shared user.
        Map<String, Object> param = Request.createParams("UserInfo", "changeUserInfo");
        param.put(key, value);
        showPendingDialog();
        Request.post(this, param, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, String strResult, Throwable t) {
                // Every outcome dismisses the pending dialog shown before the post.
                dismissPendingDialog();
                ToastUtils.show(strResult);
            }

            @Override
            public void onSuccess(UserInfo entity, String strResult) {
                //设置修改个人信息标识
                SharedPreferencesUtils.saveSharedPreferences(EquipPersonInfoActivity.this, "electronic_have_modify_personal", 1);
                dismissPendingDialog();
                // Copies only these five fields from the server's answer into the shared user,
                // then saves it; avatar and the other fields keep their local values.
                mUser.setNick_name(entity.getNick_name());
                mUser.setSex(entity.getSex());
                mUser.setBirthday(entity.getBirthday());
                mUser.setHeight(entity.getHeight());
                mUser.setWeight(entity.getWeight());
                SPService.getUserService().saveUserInfo(mUser);
                switch (type) {
                    case 0:
                        String[] sexArr = getResources().getStringArray(R.array.sex);
                        // Label index matches changeSex: sex 1 takes label 1, and any other value
                        // takes label 0.
                        if (mUser.getSex() == 1) {
                            mSex = sexArr[1];
                        } else {
                            mSex = sexArr[0];
                        }
                        break;
                    case 1:
                        // Age is recomputed from the stored birthday rather than taken from the
                        // picker.
                        mAage = String.valueOf(mUser.calcAge());
                        break;
                    case 2:
                        // Height is shown as a whole number with a cm suffix, so 175.0 becomes
                        // 175cm.
                        mHeight = String.format("%scm", String.valueOf((int) mUser.getHeight()));
                        break;
                }
                // Rebuilt after the switch so the new display string appears.
                refreshView();

                // When the RongIM client is available, pushes the current id, name and avatar into
                // its cache and current user. Concatenating with an empty string turns a null
                // field into the text null.
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    UserInfo userInfo = mUser;
                    io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo("" + userInfo.getUser_id(), userInfo.getNick_name() + "", Uri.parse(userInfo.getAvatar_src() + ""));
                    RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
                    RongIM.getInstance().setCurrentUserInfo(rongUserInfo);
                }
            }

            @Override
            public void onErrCode(String code, String strResult) {
                dismissPendingDialog();
                // Server error codes are shown through Codes.Show with the application context.
                Codes.Show(getApplicationContext(), code);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, so the next pause finishes the screen again.
        mWaitingForResult = false;
        // Only RESULT_OK for one of the three known codes reloads the user and rebuilds the rows;
        // a cancel leaves the list as it was.
        if ((requestCode == REQUEST_CODE_MODIFY_NICKNAME) || (requestCode == REQUEST_CODE_MODIFY_AVATAR) || (requestCode == REQUEST_CODE_EDIT_PERSONAL_DESC)) {
            if (resultCode == RESULT_OK) {
                mUser = UserInfo.get();
                refreshView();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body reach the base class onCreate, since super can only be used inside an
     * instance method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
