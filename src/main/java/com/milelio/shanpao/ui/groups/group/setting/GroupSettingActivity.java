/*
 * Runs the settings screen of one run group. It parses group data passed as JSON intent extras and
 * lays out rows whose visibility depends on whether the user is creator, vice-creator, joined
 * member or outsider. Taps open other screens or send server requests. Successful edits are
 * written into baseinfo and posted on EventBus as RefreshGroupBaseInfoEvent, tagged 1 for avatar,
 * 2 for name, 3 for intro and 4 for address. The mute toggle goes through the RongIM conversation
 * notification status, and a new avatar is first uploaded as a file, then posted by file id, and
 * rolled back to oldPicPath on any failure.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.EventExtraListener;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.Item_Menu;
import com.milelio.shanpao.common.ui.Item_ToggleButton;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.create.GroupPoiBean;
import com.milelio.shanpao.ui.groups.group.home.GroupHaveApplyRequest;
import com.milelio.shanpao.ui.groups.group.home.GroupHaveApplyResponse;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupQuitRequest;
import com.milelio.shanpao.ui.groups.group.home.GroupQuitResponse;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersEvent;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersNumEvent;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.shenhe.RefreshGroupMember;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.im.logic.RIMLogic;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick switch handles every row, dispatching on view id. As EventExtraListener it hands
 * mEventExtras to the statistics layer, and the onEventMainThread overloads receive EventBus
 * posts, including its own GroupSettingRequest posts.
 */
public class GroupSettingActivity extends SPBaseActivity implements View.OnClickListener, EventExtraListener {


    private CommonTitle profile;
    private RelativeLayout rl_group_member;
    private RoundImageView group_avatar1;
    private RoundImageView group_avatar2;
    private TextView tv_group_name;
    private TextView tv_group_num;
    private RelativeLayout rl_group_id;
    private TextView tv_group_id;
    private ImageView group_qrcode;
    private Item_Menu menu_nogroup_members;
    private Item_Menu menu_manager;
    private Item_Menu itmenu_number;

    private Item_Menu menu_yaoqing;
    private TextView tv_group_name1;
    private Item_ToggleButton tgb_message_free;
    private TextView tv_group_intro;
    private Item_Menu menu_shenhe;
    private View tip;
    private Item_Menu menu_intro;
    private View view_name;
    private View view_addr;
    private Item_Menu menu_addr;
    private Item_Menu menu_name;
    private TextView tv_exit;
    private Item_ToggleButton tgb_add_shenhe;
    private Activity context;
    /**
     * Parsed from the "setinfo" extra and read only once, in initView, for is_pass. Later setting
     * changes are written into bean.setinfo instead.
     */
    private Setinfo setinfo;
    /**
     * Working copy of the group, from the intent or from saved state. Edits that succeed change it
     * in place before it is broadcast, and initView and most handlers dereference it without a
     * null check.
     */
    private GroupBaseInfo baseinfo;
    /**
     * Parsed from the "bean" extra. Its setinfo is passed to the look-permission screen and kept
     * current by onEventMainThread(GroupSettingRequest).
     */
    private GroupHomeResponse bean;
    private UserInfo xUserInfo = UserInfo.get();
    /**
     * Only picks which success toast postExitGroup shows, and in showExit decides between a toast
     * and leaving. It stays false when the extra is absent.
     */
    private boolean isadmin;
    /**
     * addressinfo, provinceCode and cityCode are filled only from the address picker result and
     * sent by postSettingAddr.
     */
    private String addressinfo;
    /**
     * lat and lon start at 0.0 and are set by the address picker result or the GPS callback. The
     * member screens receive whatever was stored last.
     */
    private double lat;
    private double lon;
    private String provinceCode;
    private String cityCode;
    /**
     * Avatar to restore if an upload or update fails. After a successful update it is set equal to
     * newPicPath, and onSaveInstanceState treats that equality as "committed".
     */
    private String oldPicPath;
    /**
     * Local path of the picture just picked. It is cleared to null whenever the upload or the
     * avatar update fails.
     */
    private String newPicPath;
    private View view_10line;
    private ImageView iv_tip2;
    /**
     * Created lazily by showDissolvePrompt and reused on later calls. It is dismissed and dropped
     * in onDestroy.
     */
    private Dialog mPromptDialog;
    /**
     * Analytics extras with a single entry, the group id, added in initData only when a baseinfo
     * extra is present.
     */
    private HashMap<String,String> mEventExtras = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered guard keeps a second registration from throwing. The matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        context = this;
        // Order matters. initData loads the intent extras, then onRestoreInstanceState may replace
        // baseinfo with the saved copy, and only then can initView read baseinfo and setinfo.
        // bindListener needs the views initView found.
        initData();
        onRestoreInstanceState(savedInstanceState);
        initView();
        bindListener();
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Detaches the callback passed to MapLocate.locate, so a late fix cannot open the member
        // screen from this destroyed activity.
        MapLocate.removeCallBack(mCallback);
        // The dialog holds this activity's window, so it is dismissed before the reference is
        // dropped.
        if (mPromptDialog != null && mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }
        mPromptDialog = null;
        super.onDestroy();
    }

    /** 初始化视图 */
    protected void initView() {
        setContentView(R.layout.group_setting);
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.group_home_title));
        rl_group_member = (RelativeLayout) findViewById(R.id.rl_group_member);
        group_avatar1 = (RoundImageView) findViewById(R.id.group_avatar1);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_num = (TextView) findViewById(R.id.tv_group_num);
        rl_group_id = (RelativeLayout) findViewById(R.id.rl_group_id);
        tv_group_id = (TextView) findViewById(R.id.tv_group_id);
        group_qrcode = (ImageView) findViewById(R.id.group_qrcode);

        menu_nogroup_members = (Item_Menu) findViewById(R.id.itmenu_nogroup_members);

        menu_manager = (Item_Menu) findViewById(R.id.itmenu_manager);
        itmenu_number = (Item_Menu) findViewById(R.id.itmenu_number);
        menu_yaoqing = (Item_Menu) findViewById(R.id.itmenu_yaoqing);
        // Both member-count rows get the same text, because only one of them is left visible by
        // the role checks below. GroupMembersNumEvent and RefreshGroupMember later update both.
        menu_manager.getTextView().setText(SportUtils.format(R.string.input_group_num, baseinfo.join_num));
        itmenu_number.getTextView().setText(SportUtils.format(R.string.input_group_num, baseinfo.join_num));

        tgb_message_free = (Item_ToggleButton) findViewById(R.id.tgb_message_free);
        tv_group_intro = (TextView) findViewById(R.id.tv_group_intro);

        // Asynchronous. The RongIM callback sets tgb_message_free once the stored status arrives,
        // even though the toggle is drawn unchecked first.
        getNotice();

        tv_group_intro.setText(baseinfo.intro);
        tv_exit = (TextView) findViewById(R.id.exit_group);
        tv_exit.setOnClickListener(this);
        tv_group_id.setText(SportUtils.format(R.string.input_group_id, baseinfo.run_group_id));
        group_avatar2 = (RoundImageView) findViewById(R.id.group_avatar2);
        BitmapCache.display(baseinfo.avatar_src, group_avatar2, R.drawable.default_avatar);
        menu_name = (Item_Menu) findViewById(R.id.itmenu_group_name);
        menu_name.getTextView().setText(baseinfo.run_group_name);

        tv_group_name1 = (TextView) findViewById(R.id.tv_group_name1);
        tv_group_name1.setText(baseinfo.run_group_name);

        menu_intro = (Item_Menu) findViewById(R.id.itmenu_group_intro);

        menu_addr = (Item_Menu) findViewById(R.id.itmenu_group_addr);

        menu_shenhe = (Item_Menu) findViewById(R.id.itmenu_shenhe);
        tip = findViewById(R.id.tip);

        view_name = findViewById(R.id.view_name);
        view_addr = findViewById(R.id.view_addr);
        view_10line = findViewById(R.id.view_10line);


        tgb_add_shenhe = (Item_ToggleButton) findViewById(R.id.tgb_add_shenhe);

        // is_pass 1 means joining needs review: the toggle starts checked and the review-requests
        // row plus its tip are shown. Any other value hides both.
        if (setinfo.is_pass == 1) {
            tgb_add_shenhe.setChecked(true);
            menu_shenhe.setVisibility(View.VISIBLE);
            tip.setVisibility(View.VISIBLE);
        } else {
            tgb_add_shenhe.setChecked(false);
            menu_shenhe.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);

        }

        menu_addr.getTextView().setSingleLine(true);
        menu_addr.getTextView().setEllipsize(TextUtils.TruncateAt.END);
        menu_addr.getTextView().setText(baseinfo.addressInfo);

        // Dot inside the review-requests row. isHaveApply shows it when the server reports pending
        // applications.
        iv_tip2 = (ImageView) menu_shenhe.findViewById(R.id.iv_tip);

        menu_yaoqing.setText(R.string.group_invitation_friend);

        // Three layouts. Creators and vice-creators keep every edit row and the group-id row.
        // Joined members get the read-only member header with edit and review rows hidden.
        // Outsiders keep the default layout and only lose the exit button.
        if (canEditGroupInfo()) {
            rl_group_id.setVisibility(View.VISIBLE);
            rl_group_member.setVisibility(View.GONE);
            menu_manager.setVisibility(View.VISIBLE);
            itmenu_number.setVisibility(View.GONE);

            // A creator's exit label uses clear_exitcompany, while a vice-creator and a plain
            // member both get group_exitcompany.
            if (baseinfo.is_creator == 1) {
                tv_exit.setText(R.string.clear_exitcompany);
            } else if (baseinfo.is_vice_creator == 1) {
                tv_exit.setText(R.string.group_exitcompany);
            }
        } else {

            if (baseinfo.is_join == 1) {

                menu_addr.setVisibility(View.GONE);
                view_10line.setVisibility(View.GONE);
                menu_name.setVisibility(View.GONE);
                view_name.setVisibility(View.GONE);
                view_addr.setVisibility(View.GONE);

                menu_shenhe.setVisibility(View.GONE);
                tgb_add_shenhe.setVisibility(View.GONE);
                rl_group_id.setVisibility(View.GONE);
                rl_group_member.setVisibility(View.VISIBLE);

                menu_nogroup_members.setVisibility(View.GONE);
                // The member header is clickable only in this branch. It opens the same QR/intro
                // page as the group-id row.
                rl_group_member.setOnClickListener(this);

                tv_exit.setText(R.string.group_exitcompany);
                itmenu_number.setVisibility(View.VISIBLE);
                menu_manager.setVisibility(View.GONE);

                BitmapCache.display(baseinfo.avatar_src, group_avatar1, R.drawable.default_avatar);
                tv_group_name.setText(baseinfo.run_group_name);
                // The header's number line shows run_group_id formatted through group_num, not the
                // member count.
                tv_group_num.setText(SportUtils.format(R.string.group_num, baseinfo.run_group_id));

            } else {
                tv_exit.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True for creator or vice-creator. It gates every edit click, the avatar picker and the
     * pending-application check.
     */
    private boolean canEditGroupInfo() {
        return baseinfo.is_creator == 1 || baseinfo.is_vice_creator == 1;
    }


    /**
     * Every extra is optional. A missing boolean leaves isadmin false, while a missing "setinfo"
     * or "baseinfo" leaves the field null and initView would then fail on it. The objects arrive
     * as JSON strings decoded by GsonUtils.
     */
    protected void initData() {
        if (getIntent().hasExtra("isadmin")) {
            isadmin = getIntent().getExtras().getBoolean("isadmin");
        }

        if (getIntent().hasExtra("setinfo")) {
            setinfo = GsonUtils.toObject(getIntent().getExtras().getString("setinfo"), Setinfo.class);
        }

        if (getIntent().hasExtra("baseinfo")) {
            baseinfo = GsonUtils.toObject(getIntent().getExtras().getString("baseinfo"), GroupBaseInfo.class);
            mEventExtras.put("跑团ID", String.valueOf(baseinfo.run_group_id));
        }

        if (getIntent().hasExtra("bean")) {
            bean = GsonUtils.toObject(getIntent().getExtras().getString("bean"), GroupHomeResponse.class);
        }
    }

    /**
     * The member header's listener and tv_exit's listener are set in initView, not here. The
     * toggles share toggleCallback.
     */
    protected void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(this);
        tgb_add_shenhe.setToggleListener(toggleCallback);
        tgb_message_free.setToggleListener(toggleCallback);
        rl_group_id.setOnClickListener(this);

        group_avatar2.setOnClickListener(this);

        menu_name.setOnClickListener(this);
        menu_intro.setOnClickListener(this);
        menu_addr.setOnClickListener(this);

        menu_yaoqing.setOnClickListener(this);
        menu_shenhe.setOnClickListener(this);

        menu_manager.setOnClickListener(this);
        menu_yaoqing.setOnClickListener(this);
        menu_nogroup_members.setOnClickListener(this);
        itmenu_number.setOnClickListener(this);
    }

    /**
     * Shared by both toggles, dispatching on the button's view id.
     */
    Item_ToggleButton.CallBack toggleCallback = new Item_ToggleButton.CallBack() {

        @Override
        public void onToggleClicked(Item_ToggleButton button) {
            switch (button.getId()) {
                case R.id.tgb_message_free://消息免打扰
					Analy.onEvent("rungroup_setting_message_avoid_disturbing");
                    setNotice();
                    break;
                case R.id.tgb_add_shenhe://加入该团需要审核
					Analy.onEvent("rungroup_setting_review_switch");
                    // Setting type 5 is the join-review switch. It sends 2 when the button reports
                    // checked and 1 otherwise, and setSetting then sets the toggle from the
                    // server's reply, treating 1 as checked.
                    postSetting(5, button.isChecked() ? 2
                            : 1);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.itmenu_group_intro:
                // Only editors open the intro editor, with request code 3, which onActivityResult
                // reads back. For everyone else the tap ends with no action.
                if (canEditGroupInfo()) {
					/* 跑团介绍 */
                    Analy.onEvent("rungroup_setting_introduction");
                    Intent intent = new Intent(context, RunGroupEditIntroActivity.class);
                    intent.putExtra("run_group_id", baseinfo.run_group_id);
                    intent.putExtra("run_group_intro", baseinfo.intro);
                    startActivityForResult(intent, 3);
                } else {
                    if (baseinfo.is_join == 1) {
                        return;
                    }
                }
                break;
            case R.id.itmenu_group_name:
                if (canEditGroupInfo()) {
					/* 跑团名称 */
                    GoTo.toChangeGroupInfoActivity(context, baseinfo.run_group_name, baseinfo.run_group_id, xUserInfo.getUser_id(), xUserInfo.getUser_token(), 2);
                }
                break;
            case R.id.itmenu_group_addr:
                if (canEditGroupInfo()) {
					/* 跑团地址信息 */
                    Analy.onEvent("rungroup_setting_introduction");
                    // Pre-fills the picker with the current address. Request code 0 matches the
                    // address branch of onActivityResult.
                    GroupPoiBean location = new GroupPoiBean();
                    location.setCity_code(baseinfo.city_code);
                    location.setProvince_code(baseinfo.province_code);
                    location.setTitle(baseinfo.addressInfo);
                    location.setLat(baseinfo.lat);
                    location.setLon(baseinfo.lon);
                    GoTo.toGroupGetAddrActivity(this, 0, location);
                }
                break;
            case R.id.group_avatar2:
				/* 跑团头像 */
                if (canEditGroupInfo()) {
                    // Limited to one picture. The result comes back through the final else branch
                    // of onActivityResult and ChoosePicsDialog.onActivityResult.
                    ChoosePicsDialog.getInstance(this).setMax(1).show();
                }
                break;

            case R.id.itmenu_manager:
                //跟下面一样
                Analy.onEvent("rungroup_setting_member_manage");
                // lat and lon are 0.0 here unless the GPS callback or the address picker has
                // stored a position.
                GoTo.toGroupNewMembersActivity(context, baseinfo, lat, lon);
                break;
            case R.id.itmenu_number:
                Analy.onEvent("rungroup_setting_member_manage");
                GoTo.toGroupNewMembersActivity(context, baseinfo, lat, lon);
                break;
            case R.id.itmenu_nogroup_members:
                // Uses bean.setinfo rather than the setinfo field, so the "bean" extra must have
                // been present.
                GoTo.toGroupLookPermissoin(context, baseinfo, bean.setinfo);
                break;
            case R.id.itmenu_shenhe:
				/* 加入该团申请 */
                Analy.onEvent("rungroup_setting_ review_apply_join");
                GoTo.toGroupShenHe(context, baseinfo.run_group_id);
                break;
            case R.id.tv_group_id:
            case R.id.rl_group_id:
            // All three ids open the same web page. Its title comes from tv_group_name1, which
            // onActivityResult updates after a rename.
            case R.id.rl_group_member:
				/* 跑团二维码 */
                Analy.onEvent("rungroup_QRcode");
                GoTo.toGroupWebActivity(this, Urls.getRunGroupIntroUrl(baseinfo.run_group_id),
                        tv_group_name1.getText().toString(), 1,
                        baseinfo.run_group_id);
                break;

            case R.id.itmenu_yaoqing:
                Analy.onEvent("rungroup_setting_invite_join");
                GoTo.toGroupYaoQing(context, baseinfo);
                break;
            case R.id.exit_group:
                // A group with a single member gets the dissolve prompt, whatever the user's role.
                // Otherwise creators and others part below.
                if (baseinfo.join_num == 1) {
                    showDissolvePrompt();
                } else {
                    // A creator of a group with other members does not leave directly. This click
                    // records the CPA point, replaces tv_exit's click listener and shows the
                    // confirmation alert at once. Later clicks no longer reach this switch.
                    if (baseinfo.is_creator == 1) {
                        String[] keys = {"oper_type", "team_id"};
                        // Non-creators leave at once with CPA operation "02" and no confirmation
                        // dialog.
                        String[] values = {"04", String.valueOf(baseinfo.run_group_id)};
                        CpaHelper.cpaSetMorePoint(keys, values, "user_team");

                        tv_exit.setVisibility(View.VISIBLE);
                        tv_exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoAlert alert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {

                                    @Override
                                    public void onConfirm() {
                                        // Starts a location request. mCallback.gps stores the fix
                                        // and then opens the member screen with it.
                                        MapLocate.locate(mCallback);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                alert.getTitle().setVisibility(View.GONE);
                                alert.setContentText(R.string.group_exit_group);
                                alert.setMode(1);
                                alert.show();
                            }
                        });
                        // Runs the listener installed just above, so this first tap already shows
                        // the confirmation alert.
                        tv_exit.performClick();
                    } else {
                        String[] keys = {"oper_type", "team_id"};
                        String[] values = {"02", String.valueOf(baseinfo.run_group_id)};
                        CpaHelper.cpaSetMorePoint(keys, values, "user_team");

                        postExitGroup(baseinfo.run_group_id);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the GPS fix and opens the member-management screen with it. On error it shows the message and
     * closes any progress dialog. The address result is ignored.
     */
    private MapLocate.Callback mCallback = new MapLocate.Callback() {

        @Override
        public void gps(double lati, double longi) {
            // Stored in the fields, so later taps on the member-count rows reuse this fix.
            lat = lati;
            lon = longi;
            GoTo.toGroupNewMembersActivity(context, baseinfo, lat, lon);
        }

        @Override
        public void address(ShanpaoAddress address) {
        }

        @Override
        public void error(String msg, ShanpaoAddress address) {
            // Joins the localized location-error text with the SDK's message into one toast.
            ToastUtils.showShortToast(context, SportUtils
                    .toString(SportUtils.toString(R.string.group_members_Location_error), msg));
            closeProgressDialog();
        }
    };

    /**
     * Reuses one dialog and returns if it is already showing. The button listeners are set again
     * on every call and replace the earlier ones.
     */
    private void showDissolvePrompt() {
        if (mPromptDialog == null) {
            mPromptDialog = DialogUtils.getCenterDialog(this, R.layout.circle_create_company_dialog);
        }
        if (mPromptDialog.isShowing()) {
            return;
        }

        TextView content = (TextView) mPromptDialog.findViewById(R.id.tv_create_circle_content);
        content.setText(R.string.group_dissolve_prompt);

        TextView tvOk = (TextView) mPromptDialog.findViewById(R.id.tv_company_create_ok);
        TextView tvCancel = (TextView) mPromptDialog.findViewById(R.id.tv_company_create_cancel);
        tvOk.setText(R.string.group_still_dissolve);
        tvCancel.setText(R.string.group_not_dissolve);
        // Confirming records the same "04" CPA point used for creators, then posts the quit
        // request for the group.
        tvOk.setOnClickListener(v -> {
            mPromptDialog.dismiss();
            String[] keys = {"oper_type", "team_id"};
            String[] values = {"04", String.valueOf(baseinfo.run_group_id)};
            CpaHelper.cpaSetMorePoint(keys, values, "user_team");
            postExitGroup(baseinfo.run_group_id);
        });
        tvCancel.setOnClickListener(v -> {
            mPromptDialog.dismiss();
        });
        mPromptDialog.show();
    }

    /**
     * Receives GroupSettingRequest posts, including the one postSetting makes after its own
     * success. Posts for another run_group_id are ignored. Types 1, 2, 4 and 6 update card,
     * activity, notice and rank flags in bean.setinfo. Type 5, the review switch, falls to default
     * because setSetting already handled it.
     */
    public void onEventMainThread(GroupSettingRequest response) {
        if (bean.getInfo().run_group_id != response.getRun_group_id()) {
            return;
        }
        Setinfo setinfo = bean.setinfo;
        switch (response.getType()) {
            case 1:
                setinfo.is_card_open = response.getIs_open();
                break;
            case 2:
                setinfo.is_activity_open = response.getIs_open();
                break;
            case 4:
                setinfo.is_notice_open = response.getIs_open();
                break;
            case 6:
                setinfo.is_rank_open = response.getIs_open();
                break;
            default:
                break;
        }
    }

    /**
     * Only the intro text is read from the event, through nested fields that must all be present.
     */
    public void onEventMainThread(RunGroupUpdateResponse response) {
        if(response != null){
            tv_group_intro.setText(response.update_value.intro.intro);
        }
    }

    /**
     * Sends the address fields captured from the picker. On success the server's values replace
     * baseinfo's, with lat and lon stored as strings, because onActivityResult parses them back
     * with Double.parseDouble. Then event type 4 is posted. The local bean shadows the field of
     * the same name.
     */
    private void postSettingAddr(){
        RunGroupUpdateRequest bean = new RunGroupUpdateRequest(baseinfo.run_group_id)
                .updateAddress(lat,lon,addressinfo,provinceCode,cityCode);
        Request.post(context, bean, new ResCallBack<RunGroupUpdateResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(RunGroupUpdateResponse bean, String responseString) {
                Analy.onEvent("rungroup_setting_address");
                closeProgressDialog();
                ToastUtils.show(R.string.modify_success);
                menu_addr.getTextView().setText(bean.update_value.address.addressInfo);
                baseinfo.addressInfo = bean.update_value.address.addressInfo;
                baseinfo.city_code = bean.update_value.address.city_code;
                baseinfo.province_code = bean.update_value.address.province_code;
                baseinfo.lat = String.valueOf(bean.update_value.address.lat);
                baseinfo.lon = String.valueOf(bean.update_value.address.lon);

                EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(4, baseinfo));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address picker result is accepted only with resultCode 0, the value of
        // Activity.RESULT_CANCELED. The other branches check requestCode alone.
        if (resultCode == 0 && requestCode == 0) {
            if (data != null && data.getExtras() != null) {
                Bundle b = data.getExtras();
                if (b.containsKey("addressinfo")) {
                    addressinfo = b.getString("addressinfo");
                }
                if (b.containsKey("province_code")) {
                    provinceCode = b.getString("province_code");
                }
                if (b.containsKey("city_code")) {
                    cityCode = b.getString("city_code");
                }
                if (b.containsKey("lat")) {
                    lat = b.getDouble("lat");
                }
                if (b.containsKey("lon")) {
                    lon = b.getDouble("lon");
                }
                // A request is sent only if something changed. For example, the same title and
                // codes with lat 30.1 against stored "30.0" make FloatUtils.isEquals false, so
                // postSettingAddr runs. addressinfo, provinceCode and cityCode must be non-null
                // here, and baseinfo.lat and lon must parse as numbers.
                if (!addressinfo.equals(baseinfo.addressInfo) ||
                        !provinceCode.equals(baseinfo.province_code)||
                        !cityCode.equals(baseinfo.city_code)||
                        !FloatUtils.isEquals(lat, Double.parseDouble(baseinfo.lat))||
                        !FloatUtils.isEquals(lon, Double.parseDouble(baseinfo.lon))) {
                    postSettingAddr();
                }
            }
        } else if (requestCode == 2) {
            if (data != null && data.getExtras() != null) {
                Bundle b = data.getExtras();
                if (b.containsKey("group_name")) {
                    // Updates both name views and baseinfo directly from the result, with no
                    // server call from this screen, then posts event type 2.
                    menu_name.getTextView().setText(b.getString("group_name"));
                    tv_group_name1.setText(b.getString("group_name"));
                    baseinfo.run_group_name = b.getString("group_name");
                    EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(2, baseinfo));
                }
            }
        } else if (requestCode == 3) {
            if (data != null && data.getExtras() != null) {
                Bundle b = data.getExtras();
                if (b.containsKey("group_intro")) {
                    // Only baseinfo and event type 3 change here. tv_group_intro is set by the
                    // RunGroupUpdateResponse handler.
                    baseinfo.intro = b.getString("group_intro");
                    EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(3, baseinfo));
                }
            }
        } else {
            // Any other request code is handed to ChoosePicsDialog. A null or empty list means the
            // result was not a picture pick.
            List<String> pics = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
            if (pics != null && pics.size() > 0) {
                // Keeps the current avatar for rollback, shows the local file at once, then starts
                // the upload chain.
                oldPicPath = baseinfo.avatar_src;
                newPicPath = pics.get(0);
                BitmapCache.displayLocale(pics.get(0), group_avatar2);
                imageUpload(pics.get(0));
            }
        }
    }

    private void imageUpload(String path) {
        // The picture is first converted into a temp PNG named by the current milliseconds. If
        // PostPicsUtils.translatePic reports failure, the original file is uploaded instead.
        String newPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".png";
        boolean flag = PostPicsUtils.translatePic(path, newPath);
        if (flag) {
            path = newPath;
        }

        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("circle/");
        fileRequest.setUser_id(xUserInfo.getUser_id());
        fileRequest.setToken(xUserInfo.getUser_token());

        List<String> list = new ArrayList<String>();
        list.add(path);

        // Uploads a single file under the "circle/" prefix. Only the first entry of the response
        // data is used.
        Request.upload(fileRequest, list, new ResCallBack<FileUploadResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                   Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
                // Each failure path does the same rollback: it clears newPicPath, resets
                // avatar_src to oldPicPath and redisplays it.
                newPicPath = null;
                baseinfo.avatar_src = oldPicPath;
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
            }

            @Override
            public void onSuccess(FileUploadResponse bean, String responseString) {
                int fileId = bean.getData().get(0).getFile_id();
                // Maps the 400x400 thumbnail URL to the local file in the image cache, then asks
                // the server to make the uploaded file the group avatar.
                BitmapCache.displayCache(DisplayUtil.getThumbnailPath(bean.getData().get(0).getFile_url(), 400, 400), newPicPath);
                updateRunGroupAvatar(String.valueOf(fileId), bean.getData().get(0).getFile_url());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                newPicPath = null;
                baseinfo.avatar_src = oldPicPath;
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
            }
        });
    }

    /**
     * Second step of the avatar chain, and the only step that shows the progress dialog. Success
     * commits url and avatar_id into baseinfo and sets oldPicPath to newPicPath. A failure rolls
     * back like the upload step.
     */
    private void updateRunGroupAvatar(final String avatar_id, final String url) {
        showProgressDialog(context, false);
        RunGroupUpdateRequest request = new RunGroupUpdateRequest(baseinfo.run_group_id);
        request.updateAvatar(avatar_id);
        Request.post(context, request, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                closeProgressDialog();
                newPicPath = null;
                baseinfo.avatar_src = oldPicPath;
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
            }

            @Override
            public void onSuccess(Object bean, String responseString) {
                Analy.onEvent("rungroup_setting_headsculoture");
                closeProgressDialog();
                ToastUtils.show(R.string.modify_success);
                baseinfo.avatar_src = url;
                // avatar_id came from the upload's integer file id via String.valueOf, so the
                // parse gets back that same int.
                baseinfo.avatar_id = Integer.parseInt(avatar_id);
                oldPicPath = newPicPath;
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
                // Event type 1 marks an avatar change for other screens holding the same group.
                EventBus.getDefault().post(new RefreshGroupBaseInfoEvent(1, baseinfo));

                // The raw response is decoded again to refresh the IM group's name and logo. If
                // decoding yields null, the IM refresh is skipped.
                RunGroupUpdateResponse response = GsonUtils.toObject(responseString,RunGroupUpdateResponse.class);
                if(response != null){
                    RIMLogic.refreshGroupInfo(String.valueOf(response.run_group_id),response.run_group_name,response.run_group_logo);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
                newPicPath = null;
                baseinfo.avatar_src = oldPicPath;
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
            }
        });
    }

    /**
     * On confirm, an admin only gets a toast asking to choose a creator, and anyone else posts the
     * quit request.
     */
    private void showExit() {
        AutoAlert alert = AutoAlert.getAlert(context,
                new AutoAlert.OnClick() {
                    @Override
                    public void onConfirm() {
                        if (isadmin) {
                            ToastUtils.showShortToast(context, R.string.group_choose_creator);
                        } else {
                            postExitGroup(baseinfo.run_group_id);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        alert.setContentText(R.string.is_exit_group).show();
    }

    /**
     * Any member-list event closes this screen, whatever group it came from.
     */
    public void onEventMainThread(GroupMembersEvent event) {
        finish();
    }

    /**
     * Sets an absolute count, unlike the RefreshGroupMember handler below, which adds a delta.
     */
    public void onEventMainThread(GroupMembersNumEvent event) {
        if (event != null) {
            baseinfo.join_num = event.getMemberNumber();
            menu_manager.getTextView().setText(FormatUtils.format(R.string.input_group_num, event.getMemberNumber()));
            itmenu_number.getTextView().setText(FormatUtils.format(R.string.input_group_num, event.getMemberNumber()));
        }
    }

    public void onEventMainThread(RefreshGroupMember event) {
        if (baseinfo.run_group_id == event.group_id) {
            // Adds the signed change for this group only. For example join_num 10 with num -2
            // gives 8. Both count rows are redrawn, and the value later decides between dissolve
            // and exit.
            baseinfo.join_num = baseinfo.join_num + event.num;
            menu_manager.getTextView().setText(FormatUtils.format(R.string.input_group_num, baseinfo.join_num));
            itmenu_number.getTextView().setText(FormatUtils.format(R.string.input_group_num, baseinfo.join_num));

        }
    }

    /**
     * Quits or dissolves the group for the current user. On success it broadcasts EventFreshGroup,
     * resets the saved group through GroupHomeActivity.saveSavedGroup with 0 and opens
     * HomeActivity with notify_type 1. This activity does not finish itself here.
     */
    private void postExitGroup(int run_group_id) {
        showPendingDialog();
        GroupQuitRequest request = new GroupQuitRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setRun_group_id(run_group_id);
        Request.post(context, request, new ResCallBack<GroupQuitResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupQuitResponse bean, String responseString) {
                dismissPendingDialog();
                if (isadmin) {
                    ToastUtils.show(R.string.challenge_quit_success2);
                } else {
                    ToastUtils.show(R.string.challenge_quit_success);
                }
                EventBus.getDefault().post(new EventFreshGroup());
                GroupHomeActivity.saveSavedGroup(context, 0);
                Intent intent = new Intent(GroupSettingActivity.this, HomeActivity.class);
                intent.putExtra("notify_type", 1);
                startActivity(intent);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * 提交跑团设置
     */
    private void postSetting(final int type, final int is_open) {
        GroupSettingRequest bean = new GroupSettingRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setType(type);
        bean.setRun_group_id(baseinfo.run_group_id);
        bean.setIs_open(is_open);
        bean.setStmp(System.currentTimeMillis());
        Request.post(this, bean, new ResCallBack<GroupSettingRequest>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(GroupSettingRequest bean, String responseString) {
                setSetting(bean);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }

        });
    }

    /**
     * Only type 5 is handled: is_open 1 checks the review toggle and shows the requests row and
     * tip, any other value hides them.
     */
    private void setSetting(GroupSettingRequest bean) {
        if (bean.getType() == 5) {
            tgb_add_shenhe.setChecked(bean.getIs_open() == 1);
            if (tgb_add_shenhe.isChecked()) {
                menu_shenhe.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
            } else {
                menu_shenhe.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the pending-application dot reflects review
        // done in other screens.
        super.onResume();
        isHaveApply();
    }

    /**
     * Only editors ask the server. A network failure is ignored and leaves the dot as it was,
     * while an error code is shown.
     */
    private void isHaveApply() {
        if (baseinfo != null && canEditGroupInfo()) {
            GroupHaveApplyRequest request = new GroupHaveApplyRequest();
            request.run_group_id = baseinfo.run_group_id;
            Request.post(context, request, new ResCallBack<GroupHaveApplyResponse>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(GroupHaveApplyResponse bean, String responseString) {
                    if (bean.is_have == 1) {
                        iv_tip2.setVisibility(View.VISIBLE);
                    } else {
                        iv_tip2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    Codes.Show(context, code);
                }
            });
        }
    }

    /**
     * Last known mute status for the group conversation. It stays null until getNotice succeeds.
     */
    private Conversation.ConversationNotificationStatus status;

    /**
     * The conversation id is "run_group_" plus the group id, for example "run_group_42". A null
     * returned status keeps the cached one, and only DO_NOT_DISTURB and NOTIFY change the toggle.
     * Errors are ignored, which leaves status null.
     */
    private void getNotice() {
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                "run_group_" + baseinfo.run_group_id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus notificationStatus) {
                        if (notificationStatus != null) {
                            status = notificationStatus;
                        }
                        if (status != null) {
                            if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                tgb_message_free.setChecked(true);
                            } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                                tgb_message_free.setChecked(false);
                            }
                        }
                    }
                });
    }

    private void setNotice() {

        // Flips the cached status before the call, so the SDK is sent the opposite of the current
        // state.
        if (status != null) {
            if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                status = Conversation.ConversationNotificationStatus.NOTIFY;
            } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            }
        }

        // Stops here if getNotice never produced a status or the IM client is missing. The toggle
        // keeps the state the user gave it.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null || status == null) {
            return;
        }

        RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                "run_group_" + baseinfo.run_group_id, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus notificationStatus) {
                        if (notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            tgb_message_free.setChecked(true);
                        } else if (notificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                            tgb_message_free.setChecked(false);
                        }
                        // Adopts whatever status the SDK reports, which getNotice and the next
                        // setNotice then use.
                        status = notificationStatus;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Undoes the early flip, so the cache again holds the state before the
                        // tap. The toggle is not redrawn here.
                        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            status = Conversation.ConversationNotificationStatus.NOTIFY;
                        } else if (status == Conversation.ConversationNotificationStatus.NOTIFY) {
                            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        }
                    }
                });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Returns without calling super when the bundle is null.
        if (outState == null) {
            return;
        }

        super.onSaveInstanceState(outState);

        if (baseinfo != null) {
            String avatarSrc = baseinfo.avatar_src;
            // After a committed avatar change, oldPicPath equals newPicPath. The saved copy then
            // carries the local file path, so it can be redrawn without the network. The in-memory
            // avatar_src is put back right after serialization.
            if (!TextUtils.isEmpty(oldPicPath) && oldPicPath.equals(newPicPath)) {
                baseinfo.avatar_src = newPicPath;
            }
            outState.putString("baseinfo", GsonUtils.toString(baseinfo));
            baseinfo.avatar_src = avatarSrc;
        }
        if (!TextUtils.isEmpty(oldPicPath)) {
            outState.putString("oldPicPath", oldPicPath);
        }
        if (!TextUtils.isEmpty(newPicPath)) {
            outState.putString("newPicPath", newPicPath);
        }
    }


    /**
     * Called directly from onCreate before initView, while group_avatar2 is still null, and may
     * run again after the views exist. The null check covers the first call.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);


        if (savedInstanceState.containsKey("baseinfo")) {
            // A saved baseinfo overrides the one parsed from the intent in initData.
            baseinfo = GsonUtils.toObject(savedInstanceState.getString("baseinfo"), GroupBaseInfo.class);
        }
        if (savedInstanceState.containsKey("oldPicPath")) {
            oldPicPath = savedInstanceState.getString("oldPicPath");
        }
        if (savedInstanceState.containsKey("newPicPath")) {
            newPicPath = savedInstanceState.getString("newPicPath");
        }
        // A picture picked before the activity was recreated is shown again from its local path.
        // This needs baseinfo to be non-null by this point.
        if (!TextUtils.isEmpty(newPicPath)) {
            baseinfo.avatar_src = newPicPath;
            if (group_avatar2 != null) {
                BitmapCache.displayLocale(baseinfo.avatar_src, group_avatar2);
            }
        }
    }

    @Override
    public boolean immediatelyUpload() {
        return false;
    }

    /**
     * Returns the live map, not a copy. initData fills it with the group id when the baseinfo
     * extra is present.
     */
    @Override
    public Map<String, String> getOnEventExtra() {
        return mEventExtras;
    }
}
