/*
 * Drives a numbered onboarding flow by deciding which step index the view moves to on next, skip
 * and back. Those moves depend on whether location services are on and whether notifications are
 * allowed, so permission steps that are already satisfied get jumped over. The constructor builds
 * the model and asks it for config data at once, and model results reach the view through
 * getTrainData, getRunningPlanData and setViewTag. Other paths open settings screens, start child
 * activities with request codes 99 and 100, and run a wheel birthday picker whose choice is sent
 * to the model and shown on the view.
 */
package com.milelio.shanpao.ui.guide.presenter.impl;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.time.DateUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.guide.bean.GuideConfigResponse;
import com.milelio.shanpao.ui.guide.model.GuideModel;
import com.milelio.shanpao.ui.guide.model.impl.GuideModelImpl;
import com.milelio.shanpao.ui.guide.presenter.GuidePresenter;
import com.milelio.shanpao.ui.guide.view.IGuideControllerView;
import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningPlanDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainDataItem;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.ModifyNicknameActivity;
import com.milelio.shanpao.ui.person.PersonalAvatarActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 智能引导页面的具体实现类
 */
public class GuidePresenterImpl implements GuidePresenter {

    /**
     * The view this presenter steers: it receives goNextStep, the lists, toasts, dialog control
     * and startActivityForResult calls.
     */
    private IGuideControllerView mBackActivity;
    private GuideModel mGuideModel;
    private Context mContext;


    /**
     * mContext and mBackActivity are assigned before the model is built and asked for config, so
     * any callback the model makes into this presenter during that call finds both fields set.
     */
    public GuidePresenterImpl(Context context, IGuideControllerView activity) {
        mContext = context;
        mBackActivity = activity;
        mGuideModel = new GuideModelImpl(mContext, this);
        mGuideModel.getGuideConfigDatas();
    }


    @Override
    public void onClickEvent(int index) {
        // Index 1 opens the nickname editor with request code 100, the same code refreshView uses,
        // so one result handler covers both. Index 4 opens the birthday picker and index 5 the
        // electronic card screen; any other index does nothing.
        switch (index) {
            case 1://昵称
                Intent intentNickname = new Intent(mContext, ModifyNicknameActivity.class);
                mBackActivity.startActivityForResult(intentNickname, 100);
                break;
            case 4://生日
                // GuideUtils is an inner class, so the new instance reaches mContext, mGuideModel
                // and mBackActivity of this presenter.
                GuideUtils guideUtils = new GuideUtils();
                guideUtils.changeBirthday();
                break;
            case 5://电子健身卡
                GoTo.toElectronicActivity(mContext, 0, true);
                break;
        }
    }

    @Override
    public void onNextStep(int currentIndex) {
    }

    @Override
    public void uploadPic(String pth) {
        mGuideModel.uploadPic(pth);
    }


    /**
     * Model callback: the loaded training items are handed straight to the view.
     */
    @Override
    public void getTrainData(ArrayList<GuideTrainDataItem> listdata) {
        mBackActivity.showTrainList(listdata);
    }


    @Override
    public void getRunningPlanData(ArrayList<GuideRunningPlanDataItem> listdata, String physique, String bmi) {
        mBackActivity.showRunningList(listdata, physique, bmi);
    }


    @Override
    public void modifyPersonalInfo(Map<String, Object> param) {
        mGuideModel.modifyPersonalInfo(param);
    }


    /**
     * 按下次跳过的判断准则
     */
    @Override
    public void onRefreshSkip(int currentIndex) {
        // Step 1 is the location-permission step and step 2 the notification step, as
        // onRefreshNextClick shows. Skipping from 0 lands on the first unmet step: GPS on and
        // notifications on gives 0+3 = 3, GPS on and notifications off gives 2, GPS off gives 1.
        switch (currentIndex) {
            case 0:
                boolean enableLocation1 = PhoneUtils.isGpsOpen(mContext);
                if (enableLocation1) {
                    boolean enableNotify1 = isNotificationEnabled(mContext);
                    if (enableNotify1) {
                        mBackActivity.goNextStep(false, currentIndex + 1 + 1 + 1);
                    } else {
                        mBackActivity.goNextStep(false, currentIndex + 1 + 1);
                    }
                } else {
                    mBackActivity.goNextStep(false, currentIndex + 1);
                }
                break;

            // From step 1, step 2 is jumped over when notifications are already allowed (1+2 = 3);
            // otherwise the flow goes to 2.
            case 1:
                if (isNotificationEnabled(mContext)) {
                    mBackActivity.goNextStep(false, currentIndex + 2);
                } else {
                    mBackActivity.goNextStep(false, currentIndex + 1);
                }
                break;
            case 2:
            case 3:
                mBackActivity.goNextStep(false, currentIndex + 1);
                break;
            // Skipping from any step 4 to 8 ends the whole flow; an index outside 0 to 8 does
            // nothing.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                mBackActivity.finishAll();
                break;
        }
    }


    /**
     * 按下返回的判断准则
     */

    @Override
    public void onRefreshBack(int currentIndex) {
        // Back mirrors the skip rules, so permission steps passed over going forward are also
        // passed over going back. Index 0 or any index outside 1 to 9 does nothing.
        switch (currentIndex) {
            case 1:
                mBackActivity.goNextStep(true, currentIndex - 1);
                break;
            case 2:
                // With GPS already on, step 1 would have been skipped, so back from 2 goes to 0.
                if (PhoneUtils.isGpsOpen(mContext)) {
                    mBackActivity.goNextStep(true, currentIndex - 1 - 1);
                } else {
                    mBackActivity.goNextStep(true, currentIndex - 1);
                }
                break;
            case 3:
                // Notifications on and GPS on gives 0, notifications on and GPS off gives 1, and
                // notifications off gives 2.
                if (isNotificationEnabled(mContext)) {
                    if (PhoneUtils.isGpsOpen(mContext)) {
                        mBackActivity.goNextStep(true, currentIndex - 1 - 1 - 1);
                    } else {
                        mBackActivity.goNextStep(true, currentIndex - 1 - 1);
                    }
                } else {
                    mBackActivity.goNextStep(true, currentIndex - 1);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                mBackActivity.goNextStep(true, currentIndex - 1);
                break;
        }
    }


    /**
     * 进入下一步的判断准则
     */
    @Override
    public void onRefreshNextClick(boolean isNext, int currentIndex, int selectId) {
        // isNext tells the confirming action from the alternative one. For steps 1 and 2 with
        // isNext, the move is left to the permission dialog's buttons rather than made here.
        switch (currentIndex) {
            case 0:
                boolean enableLocation1 = PhoneUtils.isGpsOpen(mContext);
                if (enableLocation1) {
                    boolean enableNotify1 = isNotificationEnabled(mContext);
                    if (enableNotify1) {
                        mBackActivity.goNextStep(false, currentIndex + 1 + 1 + 1);
                    } else {
                        mBackActivity.goNextStep(false, currentIndex + 1 + 1);
                    }
                } else {
                    mBackActivity.goNextStep(false, currentIndex + 1);
                }
                break;

            // Without isNext, 1+3 = 4 is used when notifications are already allowed, and 2
            // otherwise.
            case 1:
                if (isNext) {
                    showOpenPermissionWarning(mContext.getResources().getString(R.string.guide_location_permission), mContext.getResources().getString(R.string.guide_location_permission_get), 1, currentIndex);
                } else {
                    boolean enableNotify = isNotificationEnabled(mContext);
                    if (enableNotify) {
                        mBackActivity.goNextStep(false, currentIndex + 1 + 1 + 1);
                    } else {
                        mBackActivity.goNextStep(false, currentIndex + 1);
                    }
                }
                break;
            case 2:
                if (isNext) {
                    showOpenPermissionWarning(mContext.getResources().getString(R.string.guide_notify_permission), mContext.getResources().getString(R.string.guide_notify_permission_get), 2, currentIndex);
                } else {
                    // Without isNext, step 2 goes to 2+2 = 4.
                    mBackActivity.goNextStep(false, currentIndex + 1 + 1);
                }
                break;
            // The auto-start settings screen is started asynchronously, so the view advances to 4
            // at once whether or not isNext is set.
            case 3:
                if (isNext) {
                    //跳转到开机自启的权限设置
                    jumpStartInterface(mContext);
                }
                mBackActivity.goNextStep(false, currentIndex + 1);
                break;
            case 4:
                mBackActivity.goNextStep(false, currentIndex + 1);
                break;
            case 5:
                mBackActivity.goNextStep(false, currentIndex + 1);
                break;
            case 6:
                mBackActivity.goNextStep(false, currentIndex + 1);
                break;
            case 7:
                // With isNext the view is not moved here. Instead the model is asked for training
                // data for index 8 with the selected item id.
                if (isNext) {
                    mGuideModel.getGuideTrainDatas(currentIndex + 1, selectId);
                } else {
                    mBackActivity.goNextStep(false, currentIndex + 1);
                }
                break;
            case 8:
                mBackActivity.finishAll();
                break;
        }
    }

    /**
     * A flag of -1 means the running plan page cannot be shown, and a toast is displayed. Any
     * other value is used directly as the target step index.
     */
    @Override
    public void goRunningPlanPage(int flag) {
        if (flag == -1) {
            mBackActivity.showToast(R.string.guide_running_page_cannot);
        } else {
            mBackActivity.goNextStep(false, flag);
        }
    }


    /**
     * 引导getPermission页面
     */
    private void showOpenPermissionWarning(String title, String content, final int permisssion, final int currentIndex) {
        // Permission code 1 opens the location source settings and 2 opens notification settings.
        // Each button then advances, and from step 1 the notification step is skipped when
        // notifications are already allowed. That check runs right after startActivity returns, so
        // it sees the state at the moment of the tap, not after the user comes back.
        AutoAlert mAutoAlert = AutoAlert.getAlert(mContext, R.layout.layout_guide_permisson_warning, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                // indexNotExit is the following step and indexExit the one after it. For example,
                // from currentIndex 1 these are 2 and 3.
                int indexNotExit = currentIndex + 1;
                int indexExit = currentIndex + 2;
                if (currentIndex == 1) {
                    if (isNotificationEnabled(mContext)) {
                        mBackActivity.goNextStep(false, indexExit);
                    } else {
                        mBackActivity.goNextStep(false, indexNotExit);
                    }
                } else {
                    mBackActivity.goNextStep(false, indexNotExit);
                }
            }

            @Override
            public void onConfirm() {
                int indexNotExit = currentIndex + 1;
                int indexExit = currentIndex + 2;
                if (permisssion == 1) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mContext.startActivity(intent);
                } else if (permisssion == 2) {
                    goToSetNotification();
                }
                if (currentIndex == 1) {
                    if (isNotificationEnabled(mContext)) {
                        mBackActivity.goNextStep(false, indexExit);
                    } else {
                        mBackActivity.goNextStep(false, indexNotExit);
                    }
                } else {
                    mBackActivity.goNextStep(false, indexNotExit);
                }
            }
        });
        // The dialog layout must contain a view with id tv_title. Otherwise findViewById returns
        // null and setText throws a NullPointerException.
        mAutoAlert.setContentText(content);
        TextView tv_title = (TextView) mAutoAlert.getDialog().findViewById(R.id.tv_title);
        tv_title.setText(title);
        mAutoAlert.show();
    }


    //对界面显示的内容相关控制
    @Override
    public void setViewTag(GuideConfigResponse result) {
        mBackActivity.setViewTag(result);
    }

    /**
     * The caller's onActivityResult tells the results apart by request code: 99 is the avatar
     * screen and 100 the nickname editor. Other indices do nothing.
     */
    @Override
    public void refreshView(int index) {
        switch (index) {
            case 0:
                Intent intentUpload = new Intent(mContext, PersonalAvatarActivity.class);
                mBackActivity.startActivityForResult(intentUpload, 99);
                break;
            case 1:
                Intent intentNickname = new Intent(mContext, ModifyNicknameActivity.class);
                mBackActivity.startActivityForResult(intentNickname, 100);
                break;
        }
    }


    /**
     * The home screen is started with isGuideToPlan set to true, and then every guide screen is
     * finished.
     */
    @Override
    public void goHomePlanPage() {
        Intent miguelectronicintent = new Intent(mContext, HomeActivity.class);
        miguelectronicintent.putExtra("isGuideToPlan", true);
        mContext.startActivity(miguelectronicintent);
        mBackActivity.finishAll();
    }


    //圈圈设置
    @Override
    public void displayPendingDlg() {
        mBackActivity.displayPendingDlg();
    }

    /**
     * Maps onto the view's colsePendingDlg, which closes the loading indicator opened by
     * displayPendingDlg.
     */
    @Override
    public void dismissPendingDlg() {
        mBackActivity.colsePendingDlg();
    }


    /**
     * On API 21 and above this opens the app's notification settings, using the app_package and
     * app_uid extras, plus the package extra read from API 26. Below API 21 it opens the app
     * details page.
     */
    private void goToSetNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            mContext.startActivity(intent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(intent);
        }
    }


    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the op code read from the
     * OP_POST_NOTIFICATION field, for this app's uid and package, and returns true only for
     * MODE_ALLOWED. Each listed reflection failure is printed and yields false, so an unknown
     * state counts as disabled and skip and back take the shorter jumps. Unchecked exceptions such
     * as ClassCastException are not caught and reach the caller.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);


            // The field is static, so the argument passed to get is ignored; the Integer is
            // unboxed to the op code.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 不同的手机型号类别
     */

    private static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * 应用开机权限控制
     */

    public static void jumpStartInterface(Context context) {
        // Picks a vendor auto-start management screen by exact manufacturer string. Most branches
        // set a component, one sets only an action, and unknown manufacturers get the app details
        // page. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Any exception, such
        // as ActivityNotFoundException when the chosen component is not installed, falls back to
        // the general system settings screen.
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            if ("Xiaomi".equals(getMobileType())) {
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if ("Letv".equals(getMobileType())) {
                intent.setAction("com.letv.android.permissionautoboot");
            } else if ("samsung".equals(getMobileType())) {
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if ("HUAWEI".equals(getMobileType())) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else if ("vivo".equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
            } else if ("Meizu".equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
            } else if ("OPPO".equals(getMobileType())) {
                componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                // In this branch a second intent is probed with resolveActivity. When nothing
                // resolves it, the alternative security-center component replaces the first one.
                Intent intentOppo = new Intent();
                intentOppo.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                if (context.getPackageManager().resolveActivity(intentOppo, 0) == null) {
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
                }
            } else if ("ulong".equals(getMobileType())) {
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {
                // API 9 and above use the app details action with a package URI; the older branch
                // opens the legacy installed-app screen with the package passed as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
            }
            // Where a branch assigned componentName, this targets that screen. Where it is still
            // null, the intent is resolved from its action and data.
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            //抛出异常就直接打开设置页面
            intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }


    /**
     * Inner helper that works on the enclosing presenter's context, model and view.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public class GuideUtils {

        /**
         * birthday is a decimal count of seconds; it is multiplied by 1000 to milliseconds and
         * formatted with the library's date pattern, so "86400" gives the day after the epoch. A
         * null or unparseable string falls into the catch and formats the current time.
         */
        public String defineBirthday(String birthday) {
            String showDate = "";
            try {
                long time = Long.parseLong(birthday);
                time = time * 1000;
                showDate = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd), time);
            } catch (Exception e) {
                // Dividing by 1000 and multiplying back truncates the current time to a whole
                // second before formatting.
                long time = Long.parseLong(String.valueOf((System.currentTimeMillis() / 1000)));
                time = time * 1000;
                showDate = DateUtils.format(FormatUtils.toString(R.string.library_base_pattern_date_ch_yyyy_MM_dd), time);
            }
            return showDate;
        }

        // 获取该月天数
        public int getDays(int year, int month) {
            // Leap years are divisible by 4 and either not by 100 or by 400, so 1900 gives
            // February 28 days and 1904 gives 29. Any month outside 1 to 12 gets 30.
            boolean flag = false;
            int x = year % 4;
            flag = x == 0 && (year % 100 != 0 || year % 400 == 0);
            int days = 30;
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
                    days = flag ? 29 : 28;
                    break;
                default:
                    days = 30;
                    break;
            }
            return days;
        }


        /**
         * Builds a full-screen dialog with year, month and day wheels preset to the stored
         * birthday, or 1990-1-1 by default. Confirming sends the chosen date to the model and
         * shows it on the view.
         */
        public void changeBirthday() {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.date_picker_dialog, null);
            final WheelView year = (WheelView) contentView.findViewById(R.id.year);
            final WheelView month = (WheelView) contentView.findViewById(R.id.month);
            final WheelView day = (WheelView) contentView.findViewById(R.id.day);

            final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
            dialog.setContentView(contentView);

            View.OnClickListener mClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.time_cancel) {
                        dialog.dismiss();
                    } else if (v.getId() == R.id.time_sure) {
                        dialog.dismiss();
                        // Wheel items are zero-based offsets: year item 90 is 1990, and month and
                        // day items are one less than their value.
                        int yearNum = year.getCurrentItem() + 1900;
                        int monthNum = month.getCurrentItem() + 1;
                        int dayNum = day.getCurrentItem() + 1;

                        String showTime = yearNum + "-" + monthNum + "-" + dayNum;
                        long currentTime = SportUtils.convertTimeToTimeStamp(showTime);

                        // A birthday of today or later, compared against the current time in
                        // seconds, shows a toast and is not saved. The dialog has already been
                        // dismissed by then.
                        if (currentTime >= (System.currentTimeMillis() / 1000)) {
                            ToastUtils.show(R.string.personal_info_birthday_invalid);
                            return;
                        }
                        // The timestamp goes to the model as the birthday parameter, and the view
                        // gets the same value formatted by defineBirthday, which expects seconds.
                        Map<String, Object> params = Request.createParams("UserInfo", "changeUserInfo");
                        params.put("birthday", currentTime);
                        mGuideModel.modifyPersonalInfo(params);
                        mBackActivity.modifyBirthday(defineBirthday(String.valueOf(currentTime)));
                    }
                }
            };

            contentView.findViewById(R.id.time_sure).setOnClickListener(mClickListener);
            contentView.findViewById(R.id.time_cancel).setOnClickListener(mClickListener);

            int currentYear = 1990;
            int currentMonth = 1;
            int currentDay = 1;
            // The empty catch keeps the defaults when the stored birthday is missing or
            // unparseable. If a later parseInt fails, fields parsed before it keep their new
            // values, so a mixed date is possible.
            try {
                String userBirthday = UserInfo.get().getBirthday();
                long time = Long.parseLong(userBirthday);
                String showDate = SportUtils.getFormatDate(time);
                String date[] = showDate.split("-");
                if (date != null && date.length == 3) {
                    currentYear = Integer.parseInt(date[0]);
                    currentMonth = Integer.parseInt(date[1]);
                    currentDay = Integer.parseInt(date[2]);
                }
            } catch (Exception e) {
            }
            // 添加change事件
            OnWheelScrollListener wheelListener = new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // When the year or month wheel stops, the day wheel is rebuilt with that
                    // month's length; for example, month 2 of 1900 gives days 1 to 28.
                    if (wheel == year || wheel == month) {
                        day.setAdapter(new NumericWheelAdapter(1, getDays(year.getCurrentItem() + 1900, month.getCurrentItem() + 1), "%d"));
                    }
                }
            };

            // Years run from 1900 to the current year inclusive, so item index = year - 1900,
            // matching the offsets used on confirm and in setCurrentItem below.
            year.setAdapter(new NumericWheelAdapter(1900, Calendar.getInstance().get(Calendar.YEAR)));// 设置"年"的显示数据
            year.setLabel(mContext.getString(R.string.year));// 添加文字
            year.setCyclic(false);// 不可循环滚动
            year.addScrollingListener(wheelListener);// 添加监听器

            month.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
            month.setLabel(mContext.getString(R.string.month));
            month.setCyclic(false);
            month.addScrollingListener(wheelListener);

            // The first day range comes from the stored year and month, so the preselected day
            // fits within it.
            day.setAdapter(new NumericWheelAdapter(1, getDays(currentYear, currentMonth), "%d"));
            day.setLabel(mContext.getString(R.string.day));
            day.setCyclic(false);
            day.addScrollingListener(wheelListener);

            // Positions are set after the adapters are attached, converting the parsed date into
            // zero-based item indices.
            year.setCurrentItem(currentYear - 1900);
            month.setCurrentItem(currentMonth - 1);
            day.setCurrentItem(currentDay - 1);


            // The dialog window gets the custom animation, full width with wrapped height, no
            // horizontal offset and a vertical offset taken from the view's getWindowHeight.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.milelio_dialog_animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.x = 0;
            lp.y = mBackActivity.getWindowHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1f;
            window.setAttributes(lp);
            dialog.show();
        }
    }


}
