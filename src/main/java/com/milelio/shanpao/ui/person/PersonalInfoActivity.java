/*
 * Shows the signed-in user's profile as a list of rows and lets the user change avatar, nickname,
 * description, sex, birthday, height and weight. refreshView rebuilds every row from mUser and
 * swaps them into the adapter, and each row handles its own click. Sex, birthday, height and
 * weight are picked in wheel dialogs on this page and sent one field at a time through
 * modifyPersonalInfo, which on success updates mUser, saves it, rebuilds the rows and refreshes
 * the RongIM user cache. Avatar, nickname and description are edited in other screens started for
 * a result, after which onActivityResult reloads the user and rebuilds the rows.
 */
package com.milelio.shanpao.ui.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.ViewUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.common.ListItem;
import com.milelio.shanpao.ui.common.ListItemAdapter;
import com.milelio.shanpao.ui.home.HomeActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/*
* 个人信息
*/
public class PersonalInfoActivity extends SPBaseActivity {
    /**
     * 当等于true时，说明是从注册页面过来的，则在页面销毁时启动首页
     */
    public static final String EXTRA_IS_FROM_REGISTER_PAGE = "is_from_register_page";

    /**
     * Built in code in onCreate and set as the whole content view, so the page has no layout file
     * of its own.
     */
    ListView mListView;
    ListItemAdapter mAdapter;

    /**
     * Request codes passed to startActivityForResult; onActivityResult reloads the profile only
     * for these three codes.
     */
    static int REQUEST_CODE_MODIFY_AVATAR = 99;
    static int REQUEST_CODE_MODIFY_NICKNAME = 100;
    static int REQUEST_CODE_EDIT_PERSONAL_DESC = 101;

    /**
     * Read once when the activity instance is created, then replaced in onActivityResult and
     * changed field by field in modifyPersonalInfo; every row text comes from this object.
     */
    UserInfo mUser = UserInfo.get();

    /**
     * 是否从注册页面进入的个人信息页
     */
    boolean mIsFromRegisterPage;


    public static void launch(Activity aty) {
        // Starting without the flag puts no extra, so onCreate reads the default false and finish
        // does not open the home page.
        launch(aty, null);
    }

    public static void launch(Activity aty,
                              Boolean isFromRegisterPage) {
        Intent it = new Intent(aty, PersonalInfoActivity.class);
        // A null flag adds no extra at all, which onCreate treats the same as false.
        if (isFromRegisterPage != null) {
            it.putExtra(EXTRA_IS_FROM_REGISTER_PAGE, isFromRegisterPage);
        }
        aty.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        mAdapter = new ListItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is forwarded to the tapped row, so each row decides for itself what a
                // tap does.
                mAdapter.getItem(position).onClick(view);
            }
        });
        // refreshView does not read mIsFromRegisterPage, so building the rows before reading the
        // flag is harmless.
        refreshView();

        mIsFromRegisterPage = getIntent().getBooleanExtra(EXTRA_IS_FROM_REGISTER_PAGE, false);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),
                SportUtils.toString(R.string.persion_profile));
    }

    @Override
    public void finish() {
        // Runs on every call to finish, so a page opened from registration always hands over to
        // HomeActivity as it closes.
        if (mIsFromRegisterPage) {
            Intent it = new Intent(this, HomeActivity.class);
            startActivity(it);
        }
        super.finish();
    }

    void refreshView() {
        // The list is rebuilt from scratch on each call, so any change to mUser only appears once
        // this method runs again.
        List<ListItem> list = new ArrayList<ListItem>();
        list.add(new ListItem(0, SportUtils.toString(R.string.avatar), null) {
            @Override
            public boolean onShowRightImage(RelativeLayout rl_right_img, ImageView imgview_right) {
                // The avatar image takes the same action as a tap on its row, opening
                // PersonalAvatarActivity for a result.
                imgview_right.setOnClickListener(avatarOnClickListener);
                // The avatar is shown in a 35dp square that is centred in its container, with
                // default_avatar as the fallback image.
                int pixel = DimensionUtils.getPixelFromDp(35f);
                rl_right_img.setVisibility(View.VISIBLE);
                rl_right_img.setLayoutParams(new LinearLayout.LayoutParams(pixel, pixel));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixel, pixel);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgview_right.setLayoutParams(params);

                BitmapCache.display(mUser.getAvatar_src(), imgview_right,
                        R.drawable.default_avatar, pixel / 2);
                return true;
            }

            @Override
            public boolean onShowVIcon(ImageView imageView) {
                // The small icon is shown only when the user has a non-empty V url and is hidden
                // otherwise.
                if (TextUtils.isEmpty(mUser.getV_url())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    DisplayUtil.display11(mUser.getV_url(), imageView, R.color.transparent);
                }
                return true;
            }

            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalInfoActivity.this, PersonalAvatarActivity.class);
                startActivityForResult(it, REQUEST_CODE_MODIFY_AVATAR);
            }
        });

        list.add(new ListItem(0, SportUtils.toString(R.string.nickname),
                mUser.getNick_name()) {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalInfoActivity.this,
                        ModifyNicknameActivity.class);
                startActivityForResult(it,
                        PersonalInfoActivity.REQUEST_CODE_MODIFY_NICKNAME);
                Analy.onEvent("info_name");
                Analy.onEvent("nickname");
            }
        });

        // The ID row overrides no click, so it only shows the numeric user id.
        list.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_ID_english),
                String.valueOf(mUser.getUser_id())));

        list.add(new ListItem(0, SportUtils.toString(R.string.qr_code), null) {
            @Override
            public boolean onShowRightImage(RelativeLayout rl_right_img, ImageView imgview_right) {
                int pixel = DimensionUtils.getPixelFromDp(20f);
                rl_right_img.setVisibility(View.VISIBLE);
                rl_right_img.setLayoutParams(new LinearLayout.LayoutParams(pixel, pixel));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixel, pixel);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imgview_right.setLayoutParams(params);

                imgview_right.setImageResource(R.drawable.my_icon_zxing);
                return true;
            }

            @Override
            public void onClick(View v) {
                launchActivity(MyQrcodeActivity.class);
                Analy.onEvent("info_qr");
                Analy.onEvent("QRcode");
            }
        });

        // A row built with the no-argument constructor sits between the account rows above and the
        // body rows below.
        list.add(new ListItem());
        String[] sexArray = getResources().getStringArray(R.array.sex);
        String sex;
        // Only a stored sex of 1 picks the second entry of R.array.sex; any other value, such as 0
        // or 2, shows the first entry.
        if (mUser.getSex() == 1) {
            sex = sexArray[1];
        } else {
            sex = sexArray[0];
        }
        list.add(new ListItem(0, SportUtils.toString(R.string.sex), sex) {
            @Override
            public void onClick(View v) {
                changeSex();
                Analy.onEvent("info_gender");
                Analy.onEvent("sex");
            }
        });
        // The row shows the age from calcAge, not the stored birthday timestamp.
        String age = String.valueOf(mUser.calcAge());
        list.add(new ListItem(0, SportUtils.toString(R.string.age),
                age) {
            @Override
            public void onClick(View v) {
                changeBirthday();
                Analy.onEvent("info_age");
                Analy.onEvent("age");
            }
        });
        list.add(new ListItem(0, SportUtils.toString(R.string.height),
                String.format("%scm", String.valueOf((int) mUser.getHeight()))) {
            @Override
            public void onClick(View v) {
                changeHeight();
                Analy.onEvent("info_height");
                Analy.onEvent("height");
            }
        });
        list.add(new ListItem(0, SportUtils.toString(R.string.weight),
                String.format("%skg", String.valueOf(mUser.getWeight()))) {
            @Override
            public void onClick(View v) {
                changeWeight();
                Analy.onEvent("info_weight");
                Analy.onEvent("weight");
            }
        });

        list.add(new ListItem());
        list.add(new ListItem(0, "简介",
                TextUtils.isEmpty(mUser.getPerson_desc()) ? "简介待编辑" : mUser.getPerson_desc()) {
            @Override
            public boolean onCustomRightText(final TextView textView) {
                textView.setGravity(Gravity.RIGHT);
                textView.setMaxLines(5);

                // The cast assumes the right text sits in a LinearLayout; width 0 with weight 9
                // lets it take its weighted share of the row instead of its natural width.
                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                rightParams.width = 0;
                rightParams.weight = 9;

                // Line count is known only after layout, so the check waits; a one-line
                // description stays right-aligned and a longer one switches to left alignment.
                ViewUtils.doWhenHasLayout(0, textView, new Runnable() {
                    @Override
                    public void run() {
                        if (textView.getLineCount() > 1)
                            textView.setGravity(Gravity.LEFT);
                    }
                });
                return true;
            }

            @Override
            public void onClick(View v) {
                Intent it = new Intent(PersonalInfoActivity.this, EditPersonalDescActivity.class);
                startActivityForResult(it, REQUEST_CODE_EDIT_PERSONAL_DESC);
            }
        });

        mAdapter.replaceAll(list);
    }

    /**
     * 修改性别
     */
    void changeSex() {
        // The picker index and the stored value differ: stored 1 opens on index 1 and anything
        // else on index 0, while confirming index 0 sends 2 and any other index sends 1.
        int index = mUser.getSex() == 1 ? 1 : 0;
        final Item_Value sexValue = new Item_Value(this, getResources().getStringArray(R.array.sex), "", index);
        sexValue.setCallBack(new Item_Address.CallBack() {
            @Override
            public void sure() {
                int sex = sexValue.getIndex() == 0 ? 2 : 1;
                // A request is sent only when the chosen value differs from the stored one, so
                // confirming an unchanged choice does nothing.
                if (sex != mUser.getSex())
                    modifyPersonalInfo("sex", sex);
            }
        });
        sexValue.show();
    }

    /**
     * 修改生日
     */
    void changeBirthday() {
        // The dialog has three wheels for year, month and day, plus the time_sure and time_cancel
        // buttons wired to the listener below.
        View ll = LayoutInflater.from(this).inflate(R.layout.date_picker_dialog, null);
        // year
        final WheelView year = (WheelView) ll.findViewById(R.id.year);
        // month
        final WheelView month = (WheelView) ll.findViewById(R.id.month);
        // day
        final WheelView day = (WheelView) ll.findViewById(R.id.day);

        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(ll);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.time_cancel) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.time_sure) {
                    dialog.dismiss();
                    // Wheel items are zero-based offsets, so year item 90, month item 0 and day
                    // item 4 give the string 1990-1-5 with no zero padding.
                    int y = 1900 + year.getCurrentItem();
                    int m = 1 + month.getCurrentItem();
                    int d = 1 + day.getCurrentItem();
                    String birthday = y + "-" + m + "-" + d;
                    long timeStamp = SportUtils.convertTimeToTimeStamp(birthday);
                    // The timestamp is compared against the current time in seconds; a date at or
                    // after the present shows a toast and sends nothing.
                    if (timeStamp >= System.currentTimeMillis() / 1000) {
                        ToastUtils.show(R.string.personal_info_birthday_invalid);
                        return;
                    }
                    // The new timestamp is compared as text with the stored birthday, and an equal
                    // value sends no request.
                    if (!String.valueOf(timeStamp).equals(mUser.getBirthday()))
                        modifyPersonalInfo("birthday", timeStamp);
                }
            }
        };
        ll.findViewById(R.id.time_sure).setOnClickListener(listener);
        ll.findViewById(R.id.time_cancel).setOnClickListener(listener);

        // 1990-1-1 is used when the stored birthday is missing, not a number, or not formatted
        // into three parts; any exception during parsing keeps these defaults.
        int birthYear = 1990;
        int birthMonth = 1;
        int birthDay = 1;
        try {
            String birthdayStr = mUser.getBirthday();
            String format = SportUtils.getFormatDate(Long.parseLong(birthdayStr));
            String[] dateArray = format.split("-");
            if (dateArray != null && dateArray.length == 3) {
                birthYear = Integer.parseInt(dateArray[0]);
                birthMonth = Integer.parseInt(dateArray[1]);
                birthDay = Integer.parseInt(dateArray[2]);
            }
        } catch (Exception e) {
            // 生日无效时使用默认日期
        }

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the year or month wheel stops, the day wheel is rebuilt with that month's
                // day count, so moving to February 2023 gives days 1 to 28.
                if (wheel == year || wheel == month) {
                    day.setAdapter(new NumericWheelAdapter(1, getDays(
                            year.getCurrentItem() + 1900, month.getCurrentItem() + 1), "%d"));
                }
            }
        };

        // year
        year.setAdapter(new NumericWheelAdapter(1900, Calendar.getInstance().get(Calendar.YEAR)));
        // The year wheel runs from 1900 to the current calendar year, so the item index equals the
        // year minus 1900.
        year.setLabel(getString(R.string.year));
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        // month
        month.setAdapter(new NumericWheelAdapter(1, 12, "%d"));
        month.setLabel(getString(R.string.month));
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);

        // day
        day.setAdapter(new NumericWheelAdapter(1, getDays(birthYear, birthMonth), "%d"));
        day.setLabel(getString(R.string.day));
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);

        // Selections are set after the adapters exist, converting the birth date into zero-based
        // item positions.
        year.setCurrentItem(birthYear - 1900);
        month.setCurrentItem(birthMonth - 1);
        day.setCurrentItem(birthDay - 1);

        // The dialog window is stretched to full width with wrapped height, uses the
        // milelio_dialog_animation style and has its y set to the display height.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.milelio_dialog_animation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        layoutParams.width = d.widthPixels;
        layoutParams.x = 0;
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1f;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 返回指定年份和月份的天数
     */
    int getDays(int year, int month) {
        // February gets 29 days in a leap year, so 2024 gives 29 and 2023 and 1900 give 28. Month
        // is 1-based, and every month not listed, including any value outside 1 to 12, returns 30.
        boolean isRuiYear = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isRuiYear ? 29 : 28;
            default:
                return 30;
        }
    }

    /**
     * 修改身高
     */
    void changeHeight() {
        // Heights 20 to 220 make 201 entries, and the start index is the stored height minus 20,
        // so 175 opens on index 155; this lines up only when the stored height is within that
        // range.
        List<String> list = new ArrayList<String>(201);
        for (int i = 20; i <= 220; i++)
            list.add(String.valueOf(i));
        int index = (int) mUser.getHeight() - 20;
        final Item_Value heightValue = new Item_Value(this, list, "", index);
        heightValue.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                // The chosen text is parsed as a double, compared with FloatUtils.isEquals and
                // sent as an int.
                double height = Double.parseDouble(heightValue.getValue());

                if (!FloatUtils.isEquals(height, mUser.getHeight()))
                    modifyPersonalInfo("height", (int) height);
            }
        });
        heightValue.show();
    }

    /**
     * 修改体重
     */
    void changeWeight() {
        // Weight is picked as whole kilograms from 20 to 220 on the left wheel and one tenth digit
        // from 0 to 9 on the right wheel, with the middle wheel hidden.
        List<String> leftList = new ArrayList<String>(201);
        for (int i = 20; i <= 220; i++)
            leftList.add(String.valueOf(i));
        List<String> rightList = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++)
            rightList.add(String.valueOf(i));
        final Item_MutiValue mutilValue = new Item_MutiValue(this);
        mutilValue.setMiddleWheelGone();
        mutilValue.initLeftWheel(leftList, "", (int) mUser.getWeight() - 20);
        // The right wheel starts on the tenths digit, found as weight times ten minus the whole
        // part times ten, so 65.5 gives 655 minus 650, which is 5.
        mutilValue.initRightWheel(rightList, "", (int) (mUser.getWeight() * 10 - (int) mUser.getWeight() * 10));
        mutilValue.setCallBack(new Item_Address.CallBack() {

            @Override
            public void sure() {
                // The two wheels are joined back together, so left 65 and right 5 give 65.5, and
                // the change is sent only when it differs from the stored weight by more than
                // 1e-7.
                double weight = Integer.parseInt(mutilValue.getLeftValue()) + Integer.parseInt(mutilValue.getRightValue()) / 10d;
                if (Math.abs(weight - mUser.getWeight()) > 0.0000001)
                    modifyPersonalInfo("weight", weight);
            }
        });
        mutilValue.show();
    }

    /**
     * Posts a changeUserInfo request to UserInfo carrying only the one field passed in; the
     * pending dialog shown before the post is dismissed in each of the three callbacks.
     */
    void modifyPersonalInfo(String param, Object value) {
        Map<String, Object> hashMap = Request.createParams("UserInfo", "changeUserInfo");
        hashMap.put(param, value);

        showPendingDialog();
        Request.post(this, hashMap, new ResCallBack<UserInfo>() {

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(error_msg);
            }

            @Override
            public void onSuccess(UserInfo rspInfoBean, String resultMsg) {
                dismissPendingDialog();
                // Only nickname, sex, birthday, height and weight are copied from the response;
                // avatar and description in mUser are kept as they were.
                mUser.setNick_name(rspInfoBean.getNick_name());
                mUser.setSex(rspInfoBean.getSex());
                mUser.setBirthday(rspInfoBean.getBirthday());
                mUser.setHeight(rspInfoBean.getHeight());
                mUser.setWeight(rspInfoBean.getWeight());
                // The merged user is saved before the rows are rebuilt, so the list and the stored
                // copy hold the same values.
                SPService.getUserService().saveUserInfo(mUser);
                refreshView();
                // RongIM is updated only when both its instance and client exist; adding an empty
                // string turns a null nickname or avatar into the text null instead of passing
                // null on.
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    //没有登陆成功是不需要这个更新操作
                    io.rong.imlib.model.UserInfo user = new io.rong.imlib.model.UserInfo(String.valueOf(mUser.getUser_id()),
                            mUser.getNick_name() + "",
                            Uri.parse(mUser.getAvatar_src() + ""));
                    RongIM.getInstance().refreshUserInfoCache(user);
                    RongIM.getInstance().setCurrentUserInfo(user);
                }
            }

            @Override
            public void onErrCode(String errCode, String resultMsg) {
                dismissPendingDialog();
                // Server error codes are shown through Codes.Show using the application context
                // rather than the activity.
                Codes.Show(PersonalInfoActivity.this.getApplicationContext(), errCode);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three edit screens returning RESULT_OK cause a reload; a cancelled edit or any
        // other request code leaves the page as it is.
        if ((requestCode == REQUEST_CODE_MODIFY_NICKNAME
                || requestCode == REQUEST_CODE_MODIFY_AVATAR
                || requestCode == REQUEST_CODE_EDIT_PERSONAL_DESC)
                && resultCode == Activity.RESULT_OK) {
            // The user is read again from UserInfo.get() instead of using data from the intent, so
            // the rows show whatever the edit screen left there.
            mUser = UserInfo.get();
            refreshView();
        }
    }

    /**
     * Set up as a field initializer during construction, so it already exists when onCreate first
     * calls refreshView.
     */
    final View.OnClickListener avatarOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(PersonalInfoActivity.this, PersonalAvatarActivity.class);
            startActivityForResult(it, REQUEST_CODE_MODIFY_AVATAR);
        }
    };

}
