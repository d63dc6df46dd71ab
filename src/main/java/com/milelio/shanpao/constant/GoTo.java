/*
 * Collects the app's screen navigation in static helpers. Each helper builds an Intent for one
 * target screen, fills extras under fixed string keys that the target reads, and starts it from
 * the caller's Context, Activity or Fragment. List screens are not started directly: they are
 * described to ToCommonXList, which gets a request prefilled with the signed-in user's id and
 * token from UserInfo.get(), plus the request, response and adapter classes. Web helpers pass
 * their URL through addUserInfoOfUrl, which tags only the app's own host. Starters that call
 * startActivityForResult on a cast Context need an Activity, and three location pickers go through
 * PermissionAspect before their body methods run.
 */
package com.milelio.shanpao.constant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity;
import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity1;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.baseframe.ToCommonXList;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.webview.ChooseFilesActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.WeatherDetailResponse;
import com.milelio.shanpao.ui.challenge.ChallengeDetailActivity;
import com.milelio.shanpao.ui.challenge.CompetitionDetailActivity;
import com.milelio.shanpao.ui.challenge.MyRecordActivity;
import com.milelio.shanpao.ui.charity.CharityDetailActivity;
import com.milelio.shanpao.ui.charity.CharityDiscussionActivity;
import com.milelio.shanpao.ui.charity.CharityExchangeActivity;
import com.milelio.shanpao.ui.charity.CharityHappinessActivity;
import com.milelio.shanpao.ui.charity.CharityHomePageActivity;
import com.milelio.shanpao.ui.charity.CharityMyActivity;
import com.milelio.shanpao.ui.charity.CharityOrganizationsListDetail;
import com.milelio.shanpao.ui.charity.CharitySplashScreen;
import com.milelio.shanpao.ui.charity.CharityTreeActivity;
import com.milelio.shanpao.ui.charity.bean.WelfareUserRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.send.ComuSendCache;
import com.milelio.shanpao.ui.community.send.activity.ComuSendActivity;
import com.milelio.shanpao.ui.dynamic.DynamicChooseAddressActivity;
import com.milelio.shanpao.ui.dynamic.DynamicPostChooseActivity;
import com.milelio.shanpao.ui.dynamic.DynamicPostTopicActivity;
import com.milelio.shanpao.ui.dynamic.DynamicPostTopicAdapter;
import com.milelio.shanpao.ui.dynamic.DynamicZanListActivity;
import com.milelio.shanpao.ui.dynamic.DynamicZanListAdapter;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostTopicRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostTopicResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicZanListRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicZanListResponse;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipPersonInfoActivity;
import com.milelio.shanpao.ui.equip.suunto.SuuntoWebViewActivity;
import com.milelio.shanpao.ui.groups.CircleCreateActivity;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.bean.Setinfo;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesActivity;
import com.milelio.shanpao.ui.groups.company.CompanyActivityDetail;
import com.milelio.shanpao.ui.groups.company.CompanyBriefDialog;
import com.milelio.shanpao.ui.groups.company.CompanyDepartBean;
import com.milelio.shanpao.ui.groups.company.CompanyGroupLevelActivity;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyMemberCardDialog;
import com.milelio.shanpao.ui.groups.company.CompanyMembersAdapter;
import com.milelio.shanpao.ui.groups.company.CompanyMembersRequest;
import com.milelio.shanpao.ui.groups.company.CompanyMembersResponse;
import com.milelio.shanpao.ui.groups.company.CompanyMyTeamDialog;
import com.milelio.shanpao.ui.groups.company.CompanyNoticeDetailActivity;
import com.milelio.shanpao.ui.groups.company.applyjoin.CompanyApplyJoinActivity;
import com.milelio.shanpao.ui.groups.company.create.CompanyCreateWebActivity;
import com.milelio.shanpao.ui.groups.company.hall.CompanyAllAdapter;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallActivity;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallRequest;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.help.CompanyHelpActivity;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeActivity;
import com.milelio.shanpao.ui.groups.company.home.CompanyInformActivity;
import com.milelio.shanpao.ui.groups.company.home.CompanyRankPersionActivity;
import com.milelio.shanpao.ui.groups.company.home.GreatRecordActivity;
import com.milelio.shanpao.ui.groups.company.mydepartments.CompanyMyDepartmentsAdapter;
import com.milelio.shanpao.ui.groups.company.mydepartments.CompanyMyDepartmentsResponse;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankDepartmentAdapter;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankDepartmentResponse;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankMemberAdapter;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankMemberResponse;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankRequest;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankStepAdapter;
import com.milelio.shanpao.ui.groups.company.rank.CompanyRankStepResponse;
import com.milelio.shanpao.ui.groups.company.rank.FullRankActivity;
import com.milelio.shanpao.ui.groups.company.setting.CompanySettingActivity;
import com.milelio.shanpao.ui.groups.company.sportrecord.IndoorRecordAdapter;
import com.milelio.shanpao.ui.groups.company.sportrecord.RidingRecordAdapter;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.StepRecordAdapter;
import com.milelio.shanpao.ui.motion.bean.request.GetMotionListRequest;
import com.milelio.shanpao.ui.motion.bean.response.GetStepListResponse;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;
import com.milelio.shanpao.ui.groups.games.GamesActivity;
import com.milelio.shanpao.ui.groups.games.SportRecordSelectActivity;
import com.milelio.shanpao.ui.groups.group.GroupRanActivity;
import com.milelio.shanpao.ui.groups.group.active.GroupActiveActivity;
import com.milelio.shanpao.ui.groups.group.active.GroupLastWeekActvieActivity;
import com.milelio.shanpao.ui.groups.group.active.GroupYesterdayActiveActivity;
import com.milelio.shanpao.ui.groups.group.all.GroupAllAdapter;
import com.milelio.shanpao.ui.groups.group.all.GroupAllRequest;
import com.milelio.shanpao.ui.groups.group.all.GroupAllResponse;
import com.milelio.shanpao.ui.groups.group.create.GroupChooseAddressActivity;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateActivity;
import com.milelio.shanpao.ui.groups.group.create.GroupPoiBean;
import com.milelio.shanpao.ui.groups.group.game.create.GroupGameCreateActivity;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebMapActivity;
import com.milelio.shanpao.ui.groups.group.game.member.GroupGameMemberAdapter;
import com.milelio.shanpao.ui.groups.group.game.member.GroupGameMemberRequest;
import com.milelio.shanpao.ui.groups.group.hall.CommonSearchXListActivity2Circle;
import com.milelio.shanpao.ui.groups.group.hall.CommonSearchXListActivity2CompanyMember;
import com.milelio.shanpao.ui.groups.group.hall.CommonSearchXListActivity2Group;
import com.milelio.shanpao.ui.groups.group.hall.GroupHallActivity;
import com.milelio.shanpao.ui.groups.group.hall.GroupRankActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupGetAddrActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupInformActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupNoticeDetailActivity;
import com.milelio.shanpao.ui.groups.group.home.GroupNoticesResponse;
import com.milelio.shanpao.ui.groups.group.home.GroupTodayActiveActivity;
import com.milelio.shanpao.ui.groups.group.level.RunGroupLevelActivity;
import com.milelio.shanpao.ui.groups.group.level.RunGroupLevelAuthActivity;
import com.milelio.shanpao.ui.groups.group.level.RunGroupLevelDetailActivity;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersActivity;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersAdapter;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersManagerAdapter;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersRequest;
import com.milelio.shanpao.ui.groups.group.member.GroupMembersResponse;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersActivity;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersRequest;
import com.milelio.shanpao.ui.groups.group.member.GroupNewMembersResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.post.GroupPostDetailActivity;
import com.milelio.shanpao.ui.groups.group.setting.GroupPerssionActivity;
import com.milelio.shanpao.ui.groups.group.setting.GroupSettingActivity;
import com.milelio.shanpao.ui.groups.group.setting.GroupSettingEditPage;
import com.milelio.shanpao.ui.groups.group.share.GroupWebShareActivity;
import com.milelio.shanpao.ui.groups.group.shenhe.GroupVerifyMemberActivity;
import com.milelio.shanpao.ui.groups.group.sign.SportRecordSignActivity;
import com.milelio.shanpao.ui.groups.group.sign.SportRecordSignAdapter;
import com.milelio.shanpao.ui.groups.group.step.create.GroupStepCreateActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.step.member.GroupStepMembersAdapter;
import com.milelio.shanpao.ui.groups.group.step.member.GroupStepMembersRequest;
import com.milelio.shanpao.ui.groups.group.step.member.GroupStepMembersResponse;
import com.milelio.shanpao.ui.groups.group.yao.GroupYaoActivity;
import com.milelio.shanpao.ui.home.faxian.zixun.bean.ZiXunListItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.WeatherDetailActivity;
import com.milelio.shanpao.ui.home.sport.rank.StepRankingActivity;
import com.milelio.shanpao.ui.home.sport.ui4.HomeStepActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainRepository;
import com.milelio.shanpao.ui.im.ui.BanTimeActivity;
import com.milelio.shanpao.ui.live.utils.NetUtils;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.motionrecord.LocalSportRecordActivity;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.groups.group.myag.GroupMyAGActivity;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorSubmitActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.OutRunRideSubmitActivity;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;
import com.milelio.shanpao.ui.motion.motionresult.MotionResultActivity;
import com.milelio.shanpao.ui.motion.outdoorrunandride.activity.RunActivity;
import com.milelio.shanpao.ui.motion.statistics.activity.StatisticsActivity;
import com.milelio.shanpao.ui.person.AnimationWebViewActivity;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;
import com.milelio.shanpao.ui.person.PersonalInfoActivity;
import com.milelio.shanpao.ui.person.SportsTargetSettingActivity;
import com.milelio.shanpao.ui.person.contact2_8.MyFriendsActivity;
import com.milelio.shanpao.ui.person.photo.MyPhotoChooseActivity;
import com.milelio.shanpao.ui.person.photo.PhotoEditorActivity;
import com.milelio.shanpao.ui.person.photo.PhotoPreviewWXActivity;
import com.milelio.shanpao.ui.person.userlevel.activity.UserLevelAchievementActivity;
import com.milelio.shanpao.ui.person.userlevel.activity.UserLevelHomeActivity;
import com.milelio.shanpao.ui.person.userlevel.activity.UserLevelInfoActivity;
import com.milelio.shanpao.ui.person.userlevel.adapter.UserLevelAchievementAdapter;
import com.milelio.shanpao.ui.person.userlevel.request.UserAchievementRequest;
import com.milelio.shanpao.ui.person.userlevel.response.UserAchievementResponse;
import com.milelio.shanpao.ui.qrcode.QrCodeForCompany;
import com.milelio.shanpao.ui.runeveryday.RunEveryDayHomeActivity;
import com.milelio.shanpao.ui.activity.my.FeedbackActivity;
import com.milelio.shanpao.ui.setting.HelpActivity;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;
import com.milelio.shanpao.ui.setting.target.ui.DayTargetSettingsActivity;
import com.milelio.shanpao.ui.shanpao.activity.ChooseItemActivity;
import com.milelio.shanpao.ui.shanpao.activity.DonateActivity;
import com.milelio.shanpao.ui.shanpao.activity.DonateDistanceActivity;
import com.milelio.shanpao.ui.shanpao.activity.RankActivity;
import com.milelio.shanpao.ui.training.action.view.TrainExplainWebActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunAssessHomeActivity;
import com.milelio.shanpao.ui.groups.notices.NoticeCreateActivity;
import com.milelio.shanpao.ui.wallet.MyAccountActivity;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.milelio.shanpao.ui.wallet.welfare.activity.MyWelfareActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GoTo {
    /**
     * Has the same value as the request code 1 that the result-screen starters below pass to
     * startActivityForResult as a literal. A caller's onActivityResult therefore sees 1 for those
     * screens.
     */
    private static final int REQ_SUBMIT_RUN_DATA = 1;
    /**
     * Caches the NeedPermission annotation of toDynamicChooseAddressActivity. It is read by
     * reflection on the first call and reused afterwards. The next two fields do the same for the
     * Context and Fragment overloads of toGroupChooseAddressActivity.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    /**
     * Static join-point descriptions of the three permission-guarded methods. ajc$preClinit fills
     * them once when the class loads, and each call pairs one of them with its live arguments in
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // The static initializer runs before any static method can be called, so the ajc$tjp
        // fields are already set when a guarded method builds its join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Each makeSJP call records the kind of join point and the guarded method's name,
        // declaring class, parameter types and names, and return type. The Fragment overload gets
        // its own entry because its parameter list differs from the Context one.
        Factory factory = new Factory("GoTo.java", GoTo.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "toDynamicChooseAddressActivity", "com.milelio.shanpao.constant.GoTo", "android.content.Context:com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean:int", "context:bean:result_code", "", "void"), 2025);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "toGroupChooseAddressActivity", "com.milelio.shanpao.constant.GoTo", "android.content.Context:com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean:int", "context:bean:result_code", "", "void"), 2036);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "toGroupChooseAddressActivity", "com.milelio.shanpao.constant.GoTo", "android.support.v4.app.Fragment:com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean:int", "context:bean:result_code", "", "void"), 2046);
    }

    /**
     * Starts the given screen class with no extras and no flags, so the caller's context decides
     * which task the screen joins.
     */
    public static void toActivity(Context context, Class cl) {
        context.startActivity(new Intent(context, cl));
    }

    /**
     * Logs the analytics event before the group home opens with run_group_id. setFlags(268435456)
     * replaces any flags with Intent.FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start
     * it.
     */
    public static void toGroupActivity(Context context, int run_group_id) {
        Analy.onEvent("me_rungroup_slide");
        Intent i = new Intent(context, GroupHomeActivity.class);
        i.putExtra("run_group_id", run_group_id);
        i.setFlags(268435456);
        context.startActivity(i);
    }

    /**
     * Builds the same intent as toGroupActivity, with the same event, extra and new-task flag.
     */
    public static void toGroupNewActivity(Context context, int run_group_id) {
        Analy.onEvent("me_rungroup_slide");
        Intent i = new Intent(context, GroupHomeActivity.class);
        i.putExtra("run_group_id", run_group_id);
        i.setFlags(268435456);
        context.startActivity(i);
    }

    /**
     * GroupGameDetailWebActivity reads the id from activity_id. No flag is set, so the screen
     * joins the caller's task.
     */
    public static void toGameDetailActivity(Context context, int activity_id) {
        Intent i = new Intent(context, GroupGameDetailWebActivity.class);
        i.putExtra("activity_id", activity_id);
        context.startActivity(i);
    }

    public static void toMyAccountActivity(Activity context) {
        Intent i = new Intent(context, MyAccountActivity.class);
        context.startActivity(i);
    }

    /**
     * Starts the welfare screen with no extras; toMyWelfareActivity below opens the same class
     * from an Activity.
     */
    public static void toMyWelfare(Context context) {
        context.startActivity(new Intent(context, MyWelfareActivity.class));
    }

    // 邀请好友: AddFriendActivity in invite mode
    public static void toAddFriendActivity(Context context) {
        // Value 1 under my_invite is the only extra. The class is named by its full package path
        // because it is not in the import list.
        Intent i = new Intent(context, com.milelio.shanpao.ui.person.contact.AddFriendActivity.class);
        i.putExtra("my_invite", 1);
        context.startActivity(i);
    }

    // 账户安全
    public static void toSetAccountSafe(Context context) {
        context.startActivity(new Intent(context, com.milelio.shanpao.ui.wallet.deal.SetofAccountActivity.class));
    }

    // 我的二维码: the screen shows the signed-in user, whose id, name and avatar the callers pass
    public static void toQrUserCenter(Context context, int user_id, String nick_name, String avatar_src) {
        context.startActivity(new Intent(context, com.milelio.shanpao.ui.person.MyQrcodeActivity.class));
    }

    public static void toMyWelfareActivity(Activity context) {
        Intent i = new Intent(context, MyWelfareActivity.class);
        context.startActivity(i);
    }

    /**
     * Differs from toGameDetailActivity only by setFlags(268435456), the new-task flag.
     */
    public static void toGameDetailNewActivity(Context context, int activity_id) {
        Intent i = new Intent(context, GroupGameDetailWebActivity.class);
        i.putExtra("activity_id", activity_id);
        i.setFlags(268435456);
        context.startActivity(i);
    }

    /**
     * Serializes the whole detail response with GsonUtils into the game extra. toGroupCrateGame
     * opens the same class with only group_id.
     */
    public static void toGameModifyActivity(Context context, GroupGameDetailResponse bean) {
        Intent i = new Intent(context, GroupGameCreateActivity.class);
        i.putExtra("game", GsonUtils.toString(bean));
        context.startActivity(i);
    }

    public static void toGamesActivity(Context context, int run_group_id) {
        Intent i = new Intent(context, GamesActivity.class);
        i.putExtra("run_group_id", run_group_id);
        context.startActivity(i);
    }

    /**
     * Passes the circle name, id, the is_in_circle value and the logo URL as four separate extras.
     */
    public static void toCompanySettingActivity(Context context, String circle_name, int circle_id, int is_in_circle, String logo_url) {
        Intent i = new Intent(context, CompanySettingActivity.class);
        i.putExtra("circle_name", circle_name);
        i.putExtra("circle_id", circle_id);
        i.putExtra("is_in_circle", is_in_circle);
        i.putExtra("logo_url", logo_url);
        context.startActivity(i);
    }

    public static void toCompanyDepartmentsActivity(Context context, int circle_id) {
        // isMyDepartments() selects the kind of rank request before the user's id and token from
        // UserInfo.get() are copied in. The four company list starters here mostly differ in this
        // selector, the title, and the response and adapter classes.
        CompanyRankRequest request = new CompanyRankRequest();
        request.isMyDepartments();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setCircle_id(circle_id);
        // CommonSearchXListActivity hosts the list. ToCommonXList is given the request object and
        // its class, plus the response and adapter classes, and run() launches the configured
        // screen.
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity.class);
        toCommonXList.setTitle(R.string.company_department);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(CompanyRankRequest.class);
        toCommonXList.setResponse_type(CompanyMyDepartmentsResponse.class);
        toCommonXList.setAdapter_type(CompanyMyDepartmentsAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanyRankMemberActivity(Context context, int circle_id) {
        CompanyRankRequest request = new CompanyRankRequest();
        // isMember() picks the member ranking; the rest matches toCompanyDepartmentsActivity.
        request.isMember();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setCircle_id(circle_id);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity.class);
        toCommonXList.setTitle(R.string.company_member_rank);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(CompanyRankRequest.class);
        toCommonXList.setResponse_type(CompanyRankMemberResponse.class);
        toCommonXList.setAdapter_type(CompanyRankMemberAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanyRankStepActivity(Context context, int circle_id) {
        CompanyRankRequest request = new CompanyRankRequest();
        // isStep() picks the step ranking.
        request.isStep();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        // Here the circle id goes in through setGroup_id, while the other three company lists use
        // setCircle_id.
        request.setGroup_id(circle_id);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity.class);
        toCommonXList.setTitle(R.string.company_step_rank);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(CompanyRankRequest.class);
        toCommonXList.setResponse_type(CompanyRankStepResponse.class);
        toCommonXList.setAdapter_type(CompanyRankStepAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanyRankDepartmentActivity(Context context, int circle_id) {
        CompanyRankRequest request = new CompanyRankRequest();
        // isDepartment() picks the department ranking; the title and the classes are the
        // department ones.
        request.isDepartment();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setCircle_id(circle_id);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity.class);
        toCommonXList.setTitle(R.string.company_department_rank);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(CompanyRankRequest.class);
        toCommonXList.setResponse_type(CompanyRankDepartmentResponse.class);
        toCommonXList.setAdapter_type(CompanyRankDepartmentAdapter.class);
        toCommonXList.run();
    }

    /**
     * The url is passed as given. Unlike the web helpers further down, it does not go through
     * addUserInfoOfUrl.
     */
    public static void toCompanyCreateActivity(Context context, String url) {
        Intent i = new Intent(context, CompanyCreateWebActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    /**
     * The member count and distance travel as circle_num and circle_km. km is stored as a long, so
     * the target must read circle_km with getLongExtra to get the value.
     */
    public static void toCompanyHomeActivity(Context context, int circle_id, int num, long km) {
        Intent i = new Intent(context, CompanyHomeActivity.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("circle_num", num);
        i.putExtra("circle_km", km);
        context.startActivity(i);
    }

    public static void toCompanyHomeActivity(Context context, int circle_id) {
        // Delegates with isClearTop false, so only FLAG_ACTIVITY_NEW_TASK ends up on the intent.
        toCompanyHomeActivity(context, circle_id, false);
    }

    public static void toCompanyHomeActivity(Context context, int circle_id, boolean isClearTop) {
        Intent i = new Intent(context, CompanyHomeActivity.class);
        // When asked for, FLAG_ACTIVITY_CLEAR_TOP makes Android finish the screens above an
        // existing CompanyHomeActivity in the task instead of stacking a second copy on top.
        if(isClearTop){
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // addFlags keeps CLEAR_TOP if it was set above, whereas setFlags would overwrite it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("circle_id", circle_id);
        context.startActivity(i);
    }

    public static void toCompanyHomeActivity(Context context, int circle_id, int topCircleId) {
        Intent i = new Intent(context, CompanyHomeActivity.class);
        i.putExtra("circle_id", circle_id);
        // The parent circle id travels under the key top_ircle_id, spelled as it stands. The
        // target must read exactly that key.
        i.putExtra("top_ircle_id", topCircleId);
        context.startActivity(i);
    }
    public static void toCompanyHomeNewActivity(Context context, int circle_id) {
        Intent i = new Intent(context, CompanyHomeActivity.class);
        i.putExtra("circle_id", circle_id);
        // Same as the two-argument overload, but it sets only the new-task flag and never
        // CLEAR_TOP.
        i.setFlags(268435456);
        context.startActivity(i);
    }

    public static void toGroupActiveActivity(Context context, int run_group_id) {
        Intent i = new Intent(context, GroupActiveActivity.class);
        // The group activity screens here read the id as group_id, while the group home reads
        // run_group_id. The key must match the target screen.
        i.putExtra("group_id", run_group_id);
        context.startActivity(i);
    }

    public static void toGroupYestActiveActivity(Context context, int run_group_id, boolean isleft) {
        Intent i = new Intent(context, GroupYesterdayActiveActivity.class);
        i.putExtra("group_id", run_group_id);
        // isleft is passed through as a boolean extra next to the group id.
        i.putExtra("isleft", isleft);
        context.startActivity(i);
    }

    public static void toGroupLWActiveActivity(Context context, int run_group_id) {
        Intent i = new Intent(context, GroupLastWeekActvieActivity.class);
        i.putExtra("group_id", run_group_id);
        context.startActivity(i);
    }

    public static void toGroupRanActivity(Context context, int run_group_id) {
        Intent i = new Intent(context, GroupRanActivity.class);
        i.putExtra("group_id", run_group_id);
        context.startActivity(i);
    }

    public static void toGroupGetAddrActivity(Activity context, int requestcode) {
        Intent i = new Intent(context, GroupGetAddrActivity.class);
        // isFromSetting false marks a pick with no starting location. The overload below sets it
        // true and adds the current location as JSON. Both return their result to context under
        // requestcode.
        i.putExtra("isFromSetting", false);
        context.startActivityForResult(i, requestcode);
    }

    public static void toGroupGetAddrActivity(Activity context, int requestcode, GroupPoiBean location) {
        Intent i = new Intent(context, GroupGetAddrActivity.class);
        i.putExtra("isFromSetting", true);
        i.putExtra("location", GsonUtils.toString(location));
        context.startActivityForResult(i, requestcode);
    }

    public static void toChangeGroupInfoActivity(Activity context, String info, int run_group_id, int user_id, String user_token, int type) {
        // The intent is built on the application context but launched from the activity with
        // request code 2. The result therefore returns to that activity's onActivityResult.
        Intent intent = new Intent(context.getApplicationContext(), GroupSettingEditPage.class);
        intent.putExtra("run_group_id", run_group_id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("user_token", user_token);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 2);
    }

    /**
     * The three info objects go as separate JSON strings under setinfo, baseinfo and bean. isadmin
     * is passed as a boolean.
     */
    public static void toGroupSettingActivity(Context context, GroupBaseInfo baseinfo, Setinfo setinfo, GroupHomeResponse bean, boolean isadmin) {
        Intent i = new Intent(context, GroupSettingActivity.class);
        i.putExtra("isadmin", isadmin);
        i.putExtra("setinfo", GsonUtils.toString(setinfo));
        i.putExtra("baseinfo", GsonUtils.toString(baseinfo));
        i.putExtra("bean", GsonUtils.toString(bean));
        context.startActivity(i);
    }

    public static void toPrivateChat(Context context, String targetId, String targetName) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.CHINA)).appendQueryParameter("targetId", String.valueOf(targetId)).appendQueryParameter("title", targetName).build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);
    }

    public static void toGroupChat(Context context, int run_group_id, String run_group_name) {
        // Checks both the RongIM singleton and its client; if either is missing, a short error
        // toast shows and no chat opens. The conversation target is run_group_ plus the id, so
        // group 42 becomes run_group_42, the same form toGroupNewMembersActivity sends as
        // group_id.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.showShortToast(context, "聊天出现错误");
        } else {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, "run_group_" + run_group_id, run_group_name);
        }
    }

    public static void toCircleChat(Context context, int circle_id, String circel_name) {
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.showShortToast(context, "聊天出现错误");
        } else {
            // Circle chats use the prefix circle_, so circle 7 becomes circle_7 and does not
            // collide with a run group that has the same number.
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, "circle_" + circle_id, circel_name);
        }
    }

    public static void toCommpanyApplyJoinActivity(Context context, int circle_id, int activity_id) {
        // The apply screen gets both the circle and the activity id it was opened for.
        Intent i = new Intent(context, CompanyApplyJoinActivity.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("activity_id", activity_id);
        context.startActivity(i);
    }

    public static void toGroupCrateGame(Context context, int run_group_id) {
        // Carries only group_id. toGameModifyActivity targets the same class with a game JSON
        // instead.
        Intent i = new Intent(context, GroupGameCreateActivity.class);
        i.putExtra("group_id", run_group_id);
        context.startActivity(i);
    }

    public static void toGroupYaoQing(Context context, GroupBaseInfo baseinfo) {
        // Sends two analytics events before the screen opens. The invite shows the signed-in
        // user's nickname, and group_logo is always the constant Urls.SHANPAO_ICON, whatever group
        // is passed.
        Analy.onEvent("rungroup_setting_invite_join");
        MiguMonitor.onEvent("2020032");
        Intent i = new Intent(context, GroupYaoActivity.class);
        i.putExtra("user_name", UserInfo.get().getNick_name());
        i.putExtra("group_name", baseinfo.run_group_name);
        i.putExtra("group_logo", Urls.SHANPAO_ICON);
        i.putExtra("group_id", baseinfo.run_group_id);
        context.startActivity(i);
    }

    public static void toGroupShenHe(Context context, int run_group_id) {
        // The verify screen gets the group under group_id, like the group activity screens.
        Intent i = new Intent(context, GroupVerifyMemberActivity.class);
        i.putExtra("group_id", run_group_id);
        context.startActivity(i);
    }

    public static void toGroupLookPermissoin(Context context, GroupBaseInfo baseinfo, Setinfo setinfo) {
        // Both info objects go as JSON, the same way toGroupSettingActivity passes them.
        Intent i = new Intent(context, GroupPerssionActivity.class);
        i.putExtra("baseinfo", GsonUtils.toString(baseinfo));
        i.putExtra("setinfo", GsonUtils.toString(setinfo));
        context.startActivity(i);
    }

    public static void toSportRecordSignActivity(Context context, int run_group_id, String run_group_name) {
        // Asks for the user's own records (is_mine 1) of today (is_today 1) in this group. The
        // group name travels inside the request, not as an extra. An empty result shows
        // today_no_sport_record.
        SportRecordsRequest request = new SportRecordsRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setIs_mine(1);
        request.setIs_today(1);
        request.setRun_group_id(run_group_id);
        request.setGroupName(run_group_name);
        ToCommonXList toCommonXList = new ToCommonXList(context, SportRecordSignActivity.class);
        toCommonXList.setTitle(R.string.select_today_record);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(SportRecordsRequest.class);
        toCommonXList.setResponse_type(SportRecordsResponse.class);
        toCommonXList.setAdapter_type(SportRecordSignAdapter.class);
        toCommonXList.setNothing_str(R.string.today_no_sport_record);
        toCommonXList.run();
    }

    public static void toSportRecordSignNewActivity(Context context, int run_group_id, String groupName) {
        SportRecordsRequest request = new SportRecordsRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setIs_mine(1);
        request.setIs_today(1);
        request.setRun_group_id(run_group_id);
        // Differs from toSportRecordSignActivity by setting is_group on the request and by the
        // new-task flag below.
        request.is_group = true;
        request.setGroupName(groupName);
        ToCommonXList toCommonXList = new ToCommonXList(context, SportRecordSignActivity.class);
        toCommonXList.setTitle(R.string.select_today_record);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(SportRecordsRequest.class);
        toCommonXList.setResponse_type(SportRecordsResponse.class);
        toCommonXList.setAdapter_type(SportRecordSignAdapter.class);
        toCommonXList.setNothing_str(R.string.today_no_sport_record);
        // getIntent() exposes the intent that ToCommonXList will start, so the flag has to be set
        // before run().
        toCommonXList.getIntent().setFlags(268435456);
        toCommonXList.run();
    }

    public static void toSportRecordSelectActivity(Context context, int code) {
        // Defaults to no fragment and showMap true.
        toSportRecordSelectActivity(context, code, null, true);
    }

    public static void toSportRecordSelectActivity(Context context, int code, Fragment fragment, boolean showMap) {
        SportRecordsRequest request = new SportRecordsRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setIs_mine(1);
        // is_today is 2 here, unlike the 1 used by the sign screens, and no group id is set, so
        // the request is not tied to one group.
        request.setIs_today(2);
        ToCommonXList toCommonXList = new ToCommonXList(context, SportRecordSelectActivity.class);
        // map_show goes straight onto ToCommonXList's intent, outside the request object.
        toCommonXList.getIntent().putExtra("map_show", showMap);
        toCommonXList.setTitle(R.string.select_one_record);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(SportRecordsRequest.class);
        toCommonXList.setResponse_type(SportRecordsResponse.class);
        toCommonXList.setAdapter_type(SportRecordSignAdapter.class);
        toCommonXList.setNothing_str(R.string.no_sport_record);
        // The fragment, null when called through the short overload, is handed over before
        // runForResult(code) starts the picker under request code code.
        toCommonXList.setFragment(fragment);
        toCommonXList.runForResult(code);
    }

    public static void toDynamicDetailActivity(Context context, int run_group_card_id) {
        Intent i = new Intent(context, GroupPostDetailActivity.class);
        // The post id goes under post_id. toDynamicDetailActivityTask adds only the new-task flag
        // to the same intent.
        i.putExtra("post_id", run_group_card_id);
        context.startActivity(i);
    }

    public static void toDynamicDetailActivityTask(Context context, int run_group_card_id) {
        Intent i = new Intent(context, GroupPostDetailActivity.class);
        i.putExtra("post_id", run_group_card_id);
        i.setFlags(268435456);
        context.startActivity(i);
    }

    public static void toRunResultActivity(Context context, long motion_id) {
        // motion_id becomes a String by concatenation, so 123 turns into "123" and
        // MotionResultActivity must read it with getStringExtra. run_type is fixed at 1 and
        // isFormSubmit at false.
        Intent runintent = new Intent(context, MotionResultActivity.class);
        runintent.putExtra("motion_id", "" + motion_id);
        runintent.putExtra("run_type", 1);
        runintent.putExtra("isFormSubmit", false);
        context.startActivity(runintent);
    }

    public static void toRunResultActivity(Context context, long motion_id, boolean hidemap) {
        Intent runintent = new Intent(context, MotionResultActivity.class);
        runintent.putExtra("motion_id", "" + motion_id);
        runintent.putExtra("run_type", 1);
        runintent.putExtra("isFormSubmit", false);
        // The map flag is inverted: hidemap true stores isShowMap false.
        runintent.putExtra("isShowMap", !hidemap);
        context.startActivity(runintent);
    }

    public static void toRunResultActivity(Context context, long motion_id, boolean hidemap, boolean display_photo, boolean isHideDottedLine) {
        Intent runintent = new Intent(context, MotionResultActivity.class);
        runintent.putExtra("motion_id", "" + motion_id);
        runintent.putExtra("run_type", 1);
        // photo_status and hideDottedLine are stored as given, next to the inverted map flag.
        runintent.putExtra("photo_status", display_photo);
        runintent.putExtra("isFormSubmit", false);
        runintent.putExtra("isShowMap", !hidemap);
        runintent.putExtra("hideDottedLine", isHideDottedLine);
        context.startActivity(runintent);
    }

    public static void toRunResultNewActivity(Context context, int motion_id, String only_num, int runType, boolean isSubmit) {
        Intent runintent = new Intent(context, MotionResultActivity.class);
        runintent.putExtra("motion_id", "" + motion_id);
        // Concatenation also turns a null only_num into the four-letter text null.
        runintent.putExtra("only_num", "" + only_num);
        runintent.putExtra("run_type", runType);
        // The cast that follows throws ClassCastException when context is not an Activity. The
        // result comes back with request code 1, the value of REQ_SUBMIT_RUN_DATA.
        runintent.putExtra("isFormSubmit", isSubmit);
        ((Activity) context).startActivityForResult(runintent, 1);
    }

    /**
     * 未提交的户外跑(runType 0)或骑行(runType 2)记录: 提交页, 按 "run_id" 读取本地记录
     */
    public static void toSubmitSportRecordActivity(Context context, String runId, int runType) {
        Intent it = new Intent(context, OutRunRideSubmitActivity.class);
        // shanpao_item_id is always sent as an empty string. run_id and run_type are the caller's
        // values.
        it.putExtra("shanpao_item_id", "");
        it.putExtra("run_id", runId);
        it.putExtra("run_type", runType);
        context.startActivity(it);
    }

    /**
     * 室内跑结束或未提交的室内记录: 提交页, 它按 "run_id" 读取本地的室内跑数据
     */
    public static void toIndoorSubmitActivity(Context context, String runId) {
        Intent it = new Intent(context, IndoorSubmitActivity.class);
        it.putExtra("run_id", runId);
        context.startActivity(it);
    }

    public static void toIndoorResultLocal(Context context, String onlyNum) {
        // Here the only-number value is sent under the motion_id key, whereas the
        // MotionResultActivity starters keep motion_id and only_num as separate extras.
        final Intent it = new Intent(context, IndoorRunResultActivity.class);
        it.putExtra("motion_id", onlyNum);
        context.startActivity(it);
    }

    public static void toRunResultNewActivity(Context context, long motion_id, int runType) {
        // Defaults isSubmit to false.
        toRunResultNewActivity(context, motion_id, runType, false);
    }

    public static void toRunResultNewActivity(Context context, long motion_id, int runType, boolean isSubmit) {
        Intent runintent = new Intent(context, MotionResultActivity.class);
        runintent.putExtra("motion_id", "" + motion_id);
        runintent.putExtra("run_type", runType);
        // Same Activity cast and request code 1 as the other result starters. The caller's runType
        // is stored unchanged.
        runintent.putExtra("isFormSubmit", isSubmit);
        ((Activity) context).startActivityForResult(runintent, 1);
    }

    public static void toRunResultNewActivity(Context context, long motion_id, int runType, boolean isSubmit, boolean isShowMap) {
        Intent runResultIntent = new Intent(context, MotionResultActivity.class);
        runResultIntent.putExtra("motion_id", "" + motion_id);
        runResultIntent.putExtra("run_type", runType);
        runResultIntent.putExtra("isFormSubmit", isSubmit);
        // Adds isShowMap as given, without the inversion done by toRunResultActivity.
        runResultIntent.putExtra("isShowMap", isShowMap);
        ((Activity) context).startActivityForResult(runResultIntent, 1);
    }

    public static void toGroupNewMembersActivity(Context context, GroupBaseInfo baseinfo, double lat, double lon) {
        // Puts type 1, the user's coordinates and both forms of the group id in the request.
        // is_colonel becomes a string such as is_creator1 for is_creator 1, and group_id the
        // string run_group_42 for group 42.
        GroupNewMembersRequest request = new GroupNewMembersRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setLat(lat);
        request.setLon(lon);
        request.setType(1);
        request.setRun_group_id(baseinfo.run_group_id);
        request.setGroup_id("run_group_" + baseinfo.run_group_id);
        request.setIs_colonel("is_creator" + baseinfo.is_creator);
        ToCommonXList toCommonXList = new ToCommonXList(context, GroupNewMembersActivity.class);
        // baseinfo also rides on the intent as JSON, so the member screen has the group details
        // besides the list request.
        toCommonXList.getIntent().putExtra("baseinfo", GsonUtils.toString(baseinfo));
        toCommonXList.setTitle(R.string.group_member_list);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(GroupNewMembersRequest.class);
        toCommonXList.setResponse_type(GroupNewMembersResponse.class);
        toCommonXList.setAdapter_type(GroupMembersManagerAdapter.class);
        toCommonXList.run();
    }

    public static void toGroupMembersActivity(Context context, GroupBaseInfo baseinfo) {
        GroupMembersRequest request = new GroupMembersRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setRun_group_id(baseinfo.run_group_id);
        request.setRun_group_id(baseinfo.run_group_id);
        // Passes is_creator straight through as is_colonel, without the string prefix that
        // toGroupNewMembersActivity adds.
        request.setIs_colonel(baseinfo.is_creator);
        ToCommonXList toCommonXList = new ToCommonXList(context, GroupMembersActivity.class);
        toCommonXList.setTitle(R.string.group_member_list);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(GroupMembersRequest.class);
        toCommonXList.setResponse_type(GroupMembersResponse.class);
        toCommonXList.setAdapter_type(GroupMembersAdapter.class);
        toCommonXList.run();
    }

    public static void toDeletePhotoActivity(Context context, List<Photo> photos, int position, long motion_id, int runType, String motio_uuid) {
        // The photo list goes as JSON under image_ids, and the run type goes under the key
        // is_riding.
        Intent intent = new Intent(context, MyPhotoChooseActivity.class);
        intent.putExtra("image_pos", position);
        intent.putExtra("image_ids", GsonUtils.toString(photos));
        intent.putExtra("motion_id", motion_id);
        intent.putExtra("is_riding", runType);
        intent.putExtra("motion_uuid", motio_uuid);
        context.startActivity(intent);
    }

    //预览照片
    public static void toDeletePhotoDialogActivity2(Activity context, ArrayList<String> photos, int requestcode, int start_postion, boolean is_editor) {
        // image_type_del is 2 in all three PhotoEditorActivity starters and 1 in the preview
        // starters below. The result returns to context under requestcode.
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putStringArrayListExtra("image_paths", photos);
        intent.putExtra("image_type_del", 2);
        intent.putExtra("is_editor", is_editor);
        intent.putExtra("image_pos", start_postion);
        context.startActivityForResult(intent, requestcode);
    }

    public static void toDeletePhotoDialogActivity2(Activity context, ArrayList<String> photos, int requestcode, int start_postion, boolean is_editor, CameraDateReq req) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putStringArrayListExtra("image_paths", photos);
        intent.putExtra("image_type_del", 2);
        intent.putExtra("is_editor", is_editor);
        intent.putExtra("image_pos", start_postion);
        // Adds the camera date request under camera_date; apart from that it matches the overload
        // above.
        intent.putExtra("camera_date", req);
        context.startActivityForResult(intent, requestcode);
    }

    public static void toDeletePhotoDialogActivity2(Fragment context, ArrayList<String> photos, int requestcode, int start_postion, boolean is_editor) {
        // The intent is built on the fragment's context and started through the fragment. The
        // support Fragment then receives the result in its own onActivityResult with requestcode.
        Intent intent = new Intent(context.getContext(), PhotoEditorActivity.class);
        intent.putStringArrayListExtra("image_paths", photos);
        intent.putExtra("image_type_del", 2);
        intent.putExtra("image_pos", start_postion);
        intent.putExtra("is_editor", is_editor);
        context.startActivityForResult(intent, requestcode);
    }

    public static void toPreviewImgsActivity(Context context, List<String> clients, int index) {
        // The list is cast to ArrayList. Callers must pass an ArrayList, or the cast throws
        // ClassCastException.
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("image_paths", (ArrayList) clients);
        intent.putExtra("image_pos", index);
        intent.putExtra("image_type_del", 1);  // 预览图片
        context.startActivity(intent);
    }

    public static void PhotoPreviewWXActivtiy(Context context, List<String> clients, int index) {
        Intent intent = new Intent(context, PhotoPreviewWXActivity.class);
        // Uses the same ArrayList cast and extras as toPreviewImgsActivity and adds the new-task
        // flag.
        intent.putStringArrayListExtra("image_paths", (ArrayList) clients);
        intent.putExtra("image_pos", index);
        intent.putExtra("image_type_del", 1);  // 预览图片
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static void toSetOtherPeople(Context context, int user_id) {
        Intent intent = new Intent(context, PeopleDetailsActivity.class);
        // The profile screen reads the id from other_person_id; toOtherPeopleCenter uses the same
        // key and adds an analytics event.
        intent.putExtra("other_person_id", user_id);
        context.startActivity(intent);
    }

    public static void toOtherPeopleCenter(Context context, int user_id) {
        Intent intent = new Intent(context, PeopleDetailsActivity.class);
        intent.putExtra("other_person_id", user_id);
        context.startActivity(intent);
        // The user_center event is logged after the screen is started.
        Analy.onEvent("user_center");
    }

    public static void toOtherPeopleCenter(Context context, Object user_id) {
        // Accepts any id object by its String form. Integer 12 or Long 12 become "12" and open the
        // profile. A Double 12.0 becomes "12.0", fails parseInt and is only logged. null returns
        // at once.
        if (user_id == null) {
            return;
        }
        try {
            toOtherPeopleCenter(context, Integer.parseInt(String.valueOf(user_id)));
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
    }

    public static void toGroupCreateGroupActivity(Context context) {
        Intent i = new Intent(context, GroupCreateActivity.class);
        context.startActivity(i);
    }

    public static void toGroupRankActivity(Context context) {
        Intent i = new Intent(context, GroupRankActivity.class);
        context.startActivity(i);
    }

    public static void toGroupCreateStepActivity(Context context, int run_group_id) {
        // The step create screen reads run_group_id, not group_id.
        Intent i = new Intent(context, GroupStepCreateActivity.class);
        i.putExtra("run_group_id", run_group_id);
        context.startActivity(i);
    }

    /** Pays an order (trade_no, total_fee in cents) through the payment choice screen. */
    public static void toPay(Context context, String title, int total_fee, String trade_no) {
        // PayArgument bundles the three values and goes as one extra under pay_argument.
        PayArgument pay = new PayArgument();
        pay.setTitle(title);
        pay.setTotal_fee(total_fee);
        pay.setTrade_no(trade_no);
        Intent i = new Intent(context, ChooseModeOfPayActivity.class);
        i.putExtra("pay_argument", pay);
        context.startActivity(i);
    }

    /** Publishes a new notice of the group (NoticeCreateActivity type 2). */
    public static void toNoticeCreateActivity(Context context, int run_group_id) {
        Intent i = new Intent(context, NoticeCreateActivity.class);
        i.putExtra("run_group_id", run_group_id);
        i.putExtra("type", 2);
        context.startActivity(i);
    }

    /** Shows a notice (JSON); the colonel gets it in its editable form (type 3), others read it (type 1). */
    public static void toNoticeActivity(Context context, int run_group_id, int is_colonel, String notice) {
        Intent i = new Intent(context, NoticeCreateActivity.class);
        i.putExtra("run_group_id", run_group_id);
        // The ternary maps is_colonel 1 to type 3; any other value, including 0 or 2, gives type
        // 1.
        i.putExtra("type", is_colonel == 1 ? 3 : 1);
        i.putExtra("notice", notice);
        context.startActivity(i);
    }

    public static void toGroupStepActivity(Context context, int step_id) {
        Intent i = new Intent(context, GroupStepDetailWebActivity.class);
        i.putExtra("step_id", step_id);
        context.startActivity(i);
    }

    /** The distance donation screen; with a donate_item_id the distance goes to that item. */
    public static void toDonationDistance(Context context) {
        context.startActivity(new Intent(context, DonateDistanceActivity.class));
    }

    public static void toDonationDistance(Context context, int donate_item_id) {
        Intent intent = new Intent(context, DonateDistanceActivity.class);
        // donate_item_id is the only extra; the one-argument overload above sends none.
        intent.putExtra("donate_item_id", donate_item_id);
        context.startActivity(intent);
    }

    /** The money donation screen for one item. */
    public static void toDonationActivity(Context context, int donated_item_id, String donated_item_name) {
        Intent intent = new Intent(context, DonateActivity.class);
        intent.putExtra("donated_item_id", donated_item_id);
        intent.putExtra("donated_item_name", donated_item_name);
        context.startActivity(intent);
    }

    /** The items the chosen distance (donate_mileage) can go to. */
    public static void toDonateItemList(Context context, int donate_mileage) {
        Intent intent = new Intent(context, ChooseItemActivity.class);
        intent.putExtra("donate_mileage", donate_mileage);
        context.startActivity(intent);
    }

    public static void toMyRecordActivity(Context context) {
        context.startActivity(new Intent(context, MyRecordActivity.class));
    }

    public static void toChallengeActivity(Context context, long challenge_id) {
        toChallengeActivity(context, challenge_id, false);
    }

    public static void toChallengeActivity(Context context, long challenge_id, boolean addNewTask) {
        // When showDialogIfIsVisitor reports a visitor by returning true, the method returns and
        // nothing opens. Only a signed-in user reaches the detail screen, and is_share is always
        // true.
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            return;
        }
        final Intent intent = new Intent(context, ChallengeDetailActivity.class);
        if (addNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("challenge_id", challenge_id);
        intent.putExtra("is_share", true);
        context.startActivity(intent);
    }

    public static void toChallengeActivity(Context context, long activity_id, long type, long son_activity_id) {
        if (UnLoginUtils.showDialogIfIsVisitor(context)) {
            return;
        }
        Intent intent = new Intent(context, ChallengeDetailActivity.class);
        intent.putExtra("activity_id", activity_id);
        // type and son_activity_id are long extras, so the target needs getLongExtra for both.
        intent.putExtra("type", type);
        intent.putExtra("son_activity_id", son_activity_id);
        intent.putExtra("is_share", true);
        context.startActivity(intent);
    }

    public static void toRunActivity(Context context) {
        // isOpenVideo defaults to false.
        toRunActivity(context, false);
    }

    public static void toRunActivity(Context context, boolean isOpenVideo) {
        Intent runintent = new Intent(context, RunActivity.class);
        // Most run starters below pass the current UserInfo under userinfo and add the new-task
        // flag. run_type picks the sport: the cycling helpers set 2, the indoor ones 3, the walk
        // ones 6, and this one sets none.
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("isopenvideo", isOpenVideo);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toRunActivityST(Context context, boolean isOpenVideo, SingleTarget s) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("isopenvideo", isOpenVideo);
        // The single target goes under single_data next to the usual run extras.
        runintent.putExtra("single_data", s);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toRunActivity(Context context, long inviteId, long routeId) {
        Intent runintent = new Intent(context, RunActivity.class);
        // Only the invite and route ids are passed; no userinfo extra is added here.
        runintent.putExtra("invite_id", inviteId);
        runintent.putExtra("route_id", routeId);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toRunActivityFromRoute(long routeId) {
        // Uses the application instance instead of a caller context, so the new-task flag is
        // needed for the start to work.
        Intent intent = new Intent(ShanPaoApplication.getInstance(), RunActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("route_id", routeId);
        ShanPaoApplication.getInstance().startActivity(intent);
    }

    public static void toRunActivityFromFeature(Context context, boolean isOpenVideo) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        // is_feature_run true is the only extra that sets this starter apart from
        // toRunActivity(Context, boolean).
        runintent.putExtra("is_feature_run", true);
        runintent.putExtra("isopenvideo", isOpenVideo);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    @SuppressLint("WrongConstant")
    public static void toRunActivity(@NonNull Context context, Intent dataExtra) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("isopenvideo", false);
        // run_type defaults to 1 and is forwarded only when the source intent has it. The default
        // still picks which stored target is read: with no run_type, the target of type 1 is
        // attached but no run_type extra is sent.
        int run_type = 1;
        if (dataExtra.hasExtra("run_type")) {
            run_type = dataExtra.getIntExtra("run_type", 1);
            runintent.putExtra("run_type", run_type);
        }
        SportMainRepository repository = SPRepository.get(SportMainRepository.class);
        // A target stored in SportMainRepository for this type is attached and then cleared, so
        // the next start of the same type does not get it again.
        SingleTarget s = repository.getSingleTargetByType(run_type);
        if (s != null) {
            runintent.putExtra("single_data", s);
            repository.clearSingleTargetByType(run_type);
        }
        // The plan, task, progress and task-type strings are copied one by one, and only when
        // present in dataExtra.
        if (dataExtra.hasExtra("uplan_id")) {
            runintent.putExtra("uplan_id", dataExtra.getStringExtra("uplan_id"));
        }
        if (dataExtra.hasExtra("utask_id")) {
            runintent.putExtra("utask_id", dataExtra.getStringExtra("utask_id"));
        }
        /**
         * 训练计划中的数据
         */
        if (dataExtra.hasExtra("plan_progress")) {
            runintent.putExtra("plan_progress", dataExtra.getStringExtra("plan_progress"));
        }
        if (dataExtra.hasExtra("single_task_type")) {
            runintent.putExtra("single_task_type", dataExtra.getStringExtra("single_task_type"));
        }
        // No new-task flag is added here, unlike the other run starters, so the context must be
        // able to start the screen in its own task.
        context.startActivity(runintent);
    }

    public static void toRunActivity(Context context, String task, boolean isOpenVideo) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        // The task string is passed as given; null is allowed and is stored as null.
        runintent.putExtra("task", task);
        runintent.putExtra("isopenvideo", isOpenVideo);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toWalkActivity(Context context) {
        // Passes a null task, so toWalkActivity(Context, String) stores null under task.
        toWalkActivity(context, null);
    }

    public static void toWalkActivityST(Context context, SingleTarget s) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("single_data", s);
        // run_type 6 is shared with toWalkActivity and toWalkRunActivity.
        runintent.putExtra("run_type", 6);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toWalkActivity(Context context, String task) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("task", task);
        runintent.putExtra("run_type", 6);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toCyclingActivity(Context context) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        // run_type 2 is used by all three cycling starters.
        runintent.putExtra("run_type", 2);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toCyclingActivityST(Context context, SingleTarget s) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("run_type", 2);
        runintent.putExtra("single_data", s);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toCyclingActivity(Context context, String task) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("run_type", 2);
        runintent.putExtra("task", task);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(runintent);
    }

    public static void toIndoorRunActivity(Context context, String task, boolean isOpenVideo) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runintent.putExtra("userinfo", UserInfo.get());
        // run_type 3 is used by both indoor starters. Adding the flag before the extras changes
        // nothing in the intent.
        runintent.putExtra("run_type", 3);
        runintent.putExtra("task", task);
        runintent.putExtra("isopenvideo", isOpenVideo);
        context.startActivity(runintent);
    }

    public static void toIndoorRunActivityST(Context context, String task, boolean isOpenVideo, SingleTarget s) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("run_type", 3);
        runintent.putExtra("task", task);
        runintent.putExtra("single_data", s);
        runintent.putExtra("isopenvideo", isOpenVideo);
        context.startActivity(runintent);
    }

    public static void toWalkRunActivity(Context context, String task) {
        Intent runintent = new Intent(context, RunActivity.class);
        runintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runintent.putExtra("userinfo", UserInfo.get());
        runintent.putExtra("run_type", 6);
        runintent.putExtra("task", task);
        context.startActivity(runintent);
    }

    public static void toPersonalSportSettingActivity(Context context) {
        Intent i = new Intent(context, DayTargetSettingsActivity.class);
        context.startActivity(i);
    }

    public static void toStepSettingActivity(Context context) {
        Intent i = new Intent(context, SportsTargetSettingActivity.class);
        // from_my_setting true is the only extra. toSportsTargetSettingActivity opens the same
        // class with a curr_which value instead.
        i.putExtra("from_my_setting", true);
        context.startActivity(i);
    }

    public static void toSportsTargetSettingActivity(Context context, int type) {
        Intent i = new Intent(context, SportsTargetSettingActivity.class);
        i.putExtra("curr_which", type);
        context.startActivity(i);
    }

    public static void toGroupStepMembersActivity(Context context, int step_id) {
        // Lists the members of one step event in CommonXListActivity, which has no search field,
        // under the group member title.
        GroupStepMembersRequest request = new GroupStepMembersRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setStep_id(step_id);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonXListActivity.class);
        toCommonXList.setTitle(R.string.group_member_list);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(GroupStepMembersRequest.class);
        toCommonXList.setResponse_type(GroupStepMembersResponse.class);
        toCommonXList.setAdapter_type(GroupStepMembersAdapter.class);
        toCommonXList.run();
    }

    public static void toManualSubmitSportRecordActivity(Context context, String only_num, int run_type) {
        Intent resultIntent;
        // run_type 3 goes to the indoor result screen and any other value to MotionResultActivity.
        // Both get isLocal and flag_is_manual true.
        if (run_type == 3) {
            resultIntent = new Intent(context, IndoorRunResultActivity.class);
        } else {
            resultIntent = new Intent(context, MotionResultActivity.class);
        }
        resultIntent.putExtra("isLocal", true);
        resultIntent.putExtra("only_num", only_num);
        resultIntent.putExtra("run_type", run_type);
        // Same Activity cast and request code 1 as the other result starters.
        resultIntent.putExtra("flag_is_manual", true);
        ((Activity) context).startActivityForResult(resultIntent, 1);
    }

    public static void toCompanyHallActivity(Context context) {
        Intent i = new Intent(context, CompanyHallActivity.class);
        context.startActivity(i);
        // The me_group event is logged after the screen starts.
        Analy.onEvent("me_group");
    }

    public static void toGreatActivity(Context context, int groupid) {
        // The id goes through a Bundle under the key id and is merged with putExtras, which for
        // one value is the same as putExtra.
        Bundle bundle = new Bundle();
        bundle.putInt("id", groupid);
        Intent i = new Intent(context, GreatRecordActivity.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    public static void toGroupAllSearchActivity(Context context, String key_word) {
        GroupAllRequest request = new GroupAllRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        // The keyword goes into the request's search content and also to ToCommonXList.
        // setKeyWordFunc_str names the request setter setSearch_content, the same one called here.
        request.setSearch_content(key_word);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity2Group.class);
        toCommonXList.setTitle(R.string.group_menu1_search);
        toCommonXList.setKeyWordFunc_str("setSearch_content");
        toCommonXList.setKeyWord(key_word);
        toCommonXList.setRequest(request);
        toCommonXList.setHint_str(R.string.group_search_tip);
        toCommonXList.setNothing_str(R.string.nothing_group);
        toCommonXList.setNothing_drawable(R.drawable.res_nothing_default);
        toCommonXList.setRequest_type(GroupAllRequest.class);
        toCommonXList.setResponse_type(GroupAllResponse.class);
        toCommonXList.setAdapter_type(GroupAllAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanySearchActivity(Context context, String key_word) {
        // Unlike the other list starters, no user id or token is set on this request. The keyword
        // setter is named search_name.
        CompanyHallRequest request = new CompanyHallRequest();
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity2Circle.class);
        toCommonXList.setTitle(R.string.search_company);
        toCommonXList.setKeyWordFunc_str("search_name");
        toCommonXList.setKeyWord(key_word);
        toCommonXList.setRequest(request);
        toCommonXList.setHint_str(R.string.company_search_tip);
        toCommonXList.setNothing_str(R.string.nothing_company);
        toCommonXList.setNothing_drawable(R.drawable.res_nothing_default);
        toCommonXList.setRequest_type(CompanyHallRequest.class);
        toCommonXList.setResponse_type(CompanyHallResponse.class);
        toCommonXList.setAdapter_type(CompanyAllAdapter.class);
        toCommonXList.run();
    }

    public static void toWebZiXunTopActivity(Context context, ShanPaoBanner bean) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        // The article URL gets the user tag from addUserInfoOfUrl. TextUtils.isEmpty treats null
        // as empty, so a missing icon falls back to Urls.SHANPAO_ICON. Otherwise the icon is
        // requested at 400 by 400 through NetworkConfig.
        i.putExtra("url", addUserInfoOfUrl(bean.getUrl()));
        i.putExtra("share_content", bean.getTitle());
        if (!TextUtils.isEmpty(bean.getIcon_url())) {
            i.putExtra("share_imgurl", NetworkConfig.getPicServerUrl(bean.getIcon_url(), 400, 400));
        } else {
            i.putExtra("share_imgurl", Urls.SHANPAO_ICON);
        }
        i.putExtra("share_type", 10);
        context.startActivity(i);
    }


    /**
     * Opens a news article of a column list in the web screen, shared like the column banners
     * (share_type 10).
     */
    public static void toWebZiXunActivity(Context context, ZiXunListItem bean) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(bean.getUrl()));
        i.putExtra("share_content", bean.getTitle());
        if (!TextUtils.isEmpty(bean.getIcon_src())) {
            i.putExtra("share_imgurl", NetworkConfig.getPicServerUrl(bean.getIcon_src(), 400, 400));
        } else {
            i.putExtra("share_imgurl", Urls.SHANPAO_ICON);
        }
        // share_type 10 matches toWebZiXunTopActivity; toWebFindActivity uses 9.
        i.putExtra("share_type", 10);
        context.startActivity(i);
    }

    public static void toSuuntoRegesiterActivity(Context context, String title) {
        Intent i = new Intent(context, SuuntoWebViewActivity.class);
        // Only the title is passed to the web screen.
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public static void toWebActivity(Context context, String url, boolean is_share, String title) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        // is_share and title are stored as given, after the URL is tagged.
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", is_share);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public static void toGroupWebActivity(Context context, String url, String groupName, int groupType) {
        // groupId defaults to -1 when not given.
        toGroupWebActivity(context, url, groupName, groupType, -1);
    }

    public static void toGroupWebActivity(Context context, String url, String groupName, int groupType, int groupId) {
        Intent i = new Intent(context, GroupWebShareActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", true);
        // title is an empty string and is_share is always true.
        i.putExtra("title", "");
        i.putExtra("group_name", groupName);
        i.putExtra("group_type", groupType);
        i.putExtra("group_id", groupId);
        context.startActivity(i);
    }

    public static void toNoUserInfoWebActivity(Context context, String url, boolean is_share, String title) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        // The URL is passed untouched, without the tag that addUserInfoOfUrl would add.
        i.putExtra("url", url);
        i.putExtra("is_share", is_share);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public static void toWebShareNoActivity(Context context, String url) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", false);
        context.startActivity(i);
    }

    public static void toWebNoShareNewActivity(Context context, String url) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", false);
        // Same as toWebShareNoActivity plus setFlags(268435456), the new-task flag.
        i.setFlags(268435456);
        context.startActivity(i);
    }

    public static void toWebNoShareActivity(Context context, String url) {
        // A null bundle means no extra keys are merged.
        toWebNoShareActivity(context, url, null);
    }

    public static void toWebNoShareActivity(Context context, String url, Bundle bundle) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", false);
        // The bundle is merged after url and is_share, so a bundle carrying either key overrides
        // those values.
        if (bundle != null) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
    }

    public static void toTrainExplainActivity(Context context, String url, Bundle bundle) {
        Intent i = new Intent(context, TrainExplainWebActivity.class);
        // Same URL handling and bundle merge as toWebNoShareActivity, but the target is
        // TrainExplainWebActivity.
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", false);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
    }

    public static void toUserAgreement(Context context, String url) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", false);
        // The title comes from the agreement string resource of the given context.
        i.putExtra("title", context.getString(R.string.shanpao_agreement));
        context.startActivity(i);
    }

    public static String addUserInfoOfUrl(String url) {
        // Null or empty URLs return unchanged. Otherwise the host is lower-cased with Locale.ROOT
        // so the match does not depend on the device language. Only a host accepted by
        // isRunappHost gets any suffix.
        if (url == null || url.length() == 0) return url;
        String addstr = "";
        try {
            URL u = new URL(url);
            String host = u.getHost();
            if (host != null && isRunappHost(host.toLowerCase(Locale.ROOT))) {
                // Chooses the separator. ? is used when the URL has none; nothing when it already
                // ends with &; & otherwise. For example, …/page becomes …/page?myrunnersfid=<id>,
                // and …/page?a=1 becomes …/page?a=1&myrunnersfid=<id>.
                if (url.indexOf('?') < 0)
                    addstr = addstr + "?";
                else {
                    if (url.charAt(url.length() - 1) == '&') {
                        addstr = addstr + "";
                    } else addstr = addstr + "&";
                }
                // The tag is added only for a user id above 0. With id 0 only the separator is
                // appended, so …/page turns into …/page? for a visitor.
                UserInfo info = UserInfo.get();
                if (info.getUser_id() > 0) {
                    addstr += "myrunnersfid=" + Urls.getUUID();
                }
            }
        } catch (MalformedURLException e) {
            // A malformed URL is logged and returned unchanged, because addstr is still empty when
            // new URL throws.
            SLog.e(e);
        }
        return url+addstr;
    }

    private static boolean isRunappHost(String host) {
        // Matches the domain itself or any of its subdomains. The leading dot in the suffix test
        // stops a host that only ends in the same letters, with no dot before them, from matching.
        return host.equals("runapp.example") || host.endsWith(".runapp.example");
    }

    public static void toWebShareActivity(Context context, String url) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        // is_share true; the overload below adds a title.
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", true);
        context.startActivity(i);
    }

    public static void toWebShareActivity(Context context, String url, String title) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", true);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public static void toCharityTreeActivity(Context context, String url, String title) {
        Intent i = new Intent(context, CharityTreeActivity.class);
        // Same extras as toWebShareActivity with a title, but the target is CharityTreeActivity.
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", true);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public static void toWebShareActivity(Context context, String url, Bundle bundle) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        // setFlags sets the new-task flag before the extras. The bundle then overrides url or
        // is_share if it carries them.
        i.setFlags(268435456);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", true);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
    }

    public static void toWebBrowserActivity(Context context, String url) {
        // The user tag is added before the URL goes to another app. If no installed app resolves
        // the VIEW intent, nothing happens and no message shows.
        Uri content_url = Uri.parse(addUserInfoOfUrl(url));
        Intent intent = new Intent("android.intent.action.VIEW", content_url);
        intent.addFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void toCompetitionDetailActivity(Context context, String url, boolean isShare) {
        toCompetitionDetailActivity(context, url, isShare, false);
    }

    public static void toCompetitionDetailActivity(Context context, String url, boolean isShare, boolean addNewTask) {
        Intent i = new Intent(context, CompetitionDetailActivity.class);

        // addNewTask adds the flag only when asked; the three-argument overload passes false.
        if (addNewTask) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", addUserInfoOfUrl(url));
        i.putExtra("is_share", isShare);
        context.startActivity(i);
    }

    public static void toWebAdActivity(Context context, ShanPaoBanner bean) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(bean.getUrl()));
        i.putExtra("title", bean.getTitle());
        i.putExtra("share_url", bean.getShare_url());
        // The icon URL is always passed to getPicServerUrl at 400 by 400.
        i.putExtra("share_imgurl", NetworkConfig.getPicServerUrl(bean.getIcon_url(), 400, 400));
        context.startActivity(i);
    }

    public static void toWebAdAnimationActivity(Activity context, ShanPaoBanner bean) {
        Intent i = new Intent(context, AnimationWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(bean.getUrl()));
        i.putExtra("title", bean.getTitle());
        i.putExtra("share_url", bean.getShare_url());
        i.putExtra("share_imgurl", NetworkConfig.getPicServerUrl(bean.getIcon_url(), 400, 400));
        context.startActivity(i);
        // overridePendingTransition right after startActivity sets the animations for this one
        // transition. It needs an Activity, which is why the parameter is an Activity.
        context.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
    }

    public static void toWebAdActivity(Context context, String url) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(url));
        context.startActivity(i);
    }

    public static void toWebFindActivity(Context context, ShanPaoBanner bean) {
        Intent i = new Intent(context, MyWebViewActivity.class);
        i.putExtra("url", addUserInfoOfUrl(bean.getUrl()));
        // share_type 9 here against 10 for the news pages; there is no title extra.
        i.putExtra("share_type", 9);
        i.putExtra("share_url", bean.getShare_url());
        i.putExtra("share_imgurl", NetworkConfig.getPicServerUrl(bean.getIcon_url(), 400, 400));
        context.startActivity(i);
    }

    public static void toGroupGameMemberActivity(Context context, int activity_id) {
        GroupGameMemberRequest request = new GroupGameMemberRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setActivity_id(activity_id);
        // Asks for page 1 with 20 rows. The response is parsed as GroupMembersResponse, the class
        // the group member list also uses.
        request.setPage(1);
        request.setPerpage(20);
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonXListActivity.class);
        toCommonXList.setTitle(R.string.group_game_member_list);
        toCommonXList.setNothing_str(R.string.group_game_member_none);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(GroupGameMemberRequest.class);
        toCommonXList.setResponse_type(GroupMembersResponse.class);
        toCommonXList.setAdapter_type(GroupGameMemberAdapter.class);
        toCommonXList.run();
    }

    public static void toSaiShiActivityNewActivity(Context context, int main_id) {
    }

    public static void toWebViewPreViewActivity(Context context, long motion_id) {
        // motion_id is a long extra here, not the String used by the result screens.
        Intent i = new Intent(context, GroupGameDetailWebMapActivity.class);
        i.putExtra("motion_id", motion_id);
        context.startActivity(i);
    }

    public static void toSetMyProfileActivity(Context context) {
        // Returns silently for a null or non-Activity context, because PersonalInfoActivity.launch
        // takes an Activity.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        PersonalInfoActivity.launch((Activity) context);
    }

    public static void toFeedBackActivity(Context context, int type) {
        Intent i = new Intent(context, FeedbackActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    public static void toNPSFeedBack(Context context, String type) {
        // The feedback URL comes from Urls for the given type. hideHead and is_pic reach the web
        // screen through the bundle, and toWebNoShareActivity adds the user tag.
        String url = Urls.getFeedbackUrl(context, type);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideHead", true);
        bundle.putBoolean("is_pic", true);
        toWebNoShareActivity(context, url, bundle);
    }

    public static void toBanTimeActivity(Context context, String targetId, int userId) {
        Intent i = new Intent(context, BanTimeActivity.class);
        // The conversation target id is a String and the user to ban an int under ban_user_id.
        i.putExtra("targetId", targetId);
        i.putExtra("ban_user_id", userId);
        context.startActivity(i);
    }

    public static void toChooseActivity(Activity activity, boolean ispic, boolean is5, int requestCode) {
        // Passes a null sourceType, so the sourceType extra is left out.
        toChooseActivity(activity, null, ispic, is5, requestCode);
    }

    public static void toChooseActivity(Activity context, ArrayList<String> sourceType, boolean ispic, boolean is5, int requestCode) {
        Intent intent = new Intent(context, ChooseFilesActivity.class);
        intent.putExtra("is5", is5);
        intent.putExtra("ispic", ispic);
        if (sourceType != null) {
            intent.putStringArrayListExtra("sourceType", sourceType);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void toDynamicPostActivity(Context context, int type, int gtype, int gid) {
        // Any object cached in ComuSendCache is deleted before the screen opens. All three
        // overloads that start a screen directly do this.
        if (ComuSendCache.getCache() != null) {
            ComuSendCache.getCache().delete();
        }
        Intent intent_sport = new Intent(context, DynamicPostChooseActivity.class);
        intent_sport.putExtra("type", type);
        intent_sport.putExtra("gtype", gtype);
        intent_sport.putExtra("gid", gid);
        context.startActivity(intent_sport);
    }

    public static void toDynamicPostActivity(Context context, ArrayList<String> pics, int gtype, int gid) {
        if (ComuSendCache.getCache() != null) {
            ComuSendCache.getCache().delete();
        }
        Intent intent = new Intent(context, ComuSendActivity.class);
        intent.putStringArrayListExtra("pics", pics);
        intent.putExtra("gtype", gtype);
        intent.putExtra("gid", gid);
        // whereIsFrom 2 is set only in this picture overload.
        intent.putExtra("whereIsFrom", 2);
        context.startActivity(intent);
    }

    public static void toDynamicPostActivity(Context context, int gtype, int gid) {
        if (ComuSendCache.getCache() != null) {
            ComuSendCache.getCache().delete();
        }
        Intent intent = new Intent(context, ComuSendActivity.class);
        intent.putExtra("gtype", gtype);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    public static void toDynamicPostActivity(Activity activity, SportRecord motion, ArrayList<String> pics, int resultCode) {
        // Hands everything to Comu.toCreatePostActivity; resultCode is passed on as given.
        Comu.toCreatePostActivity(activity, motion, pics, resultCode);
    }

    public static void toDynamicDetailActivityNew(Context context, int post_id) {
        Comu.toPostDetailActivity(context, post_id);
    }

    public static void toDynamicDetailActivityNewTask(Context context, int post_id) {
        Comu.toPostDetailActivityNewTask(context, post_id);
    }

    public static void toDynamicDetailActivityNew(Context context, int post_id, boolean flag) {
        // flag goes to Comu as the third argument, with false as the fourth.
        Comu.toPostDetailActivity(context, post_id, flag, false);
    }

    public static void toDynamicTopicsActivity(Context context, int requestCode) {
        DynamicPostTopicRequest request = new DynamicPostTopicRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        // dynamic_show is set to 1. runForResult(requestCode) starts the topic list so the caller
        // can receive a result under that code.
        request.setDynamic_show(1);
        ToCommonXList toCommonXList = new ToCommonXList(context, DynamicPostTopicActivity.class);
        toCommonXList.setTitle(R.string.add_topic);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(DynamicPostTopicRequest.class);
        toCommonXList.setResponse_type(DynamicPostTopicResponse.class);
        toCommonXList.setAdapter_type(DynamicPostTopicAdapter.class);
        toCommonXList.setNothing_str(R.string.no_topic);
        toCommonXList.runForResult(requestCode);
    }

    public static void toDynaicZanListActivity(Context context, int post_id) {
        DynamicZanListRequest request = new DynamicZanListRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setPost_id(post_id);
        ToCommonXList toCommonXList = new ToCommonXList(context, DynamicZanListActivity.class);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(DynamicZanListRequest.class);
        toCommonXList.setResponse_type(DynamicZanListResponse.class);
        toCommonXList.setAdapter_type(DynamicZanListAdapter.class);
        // No title is set for the like list; only the empty-list text is set.
        toCommonXList.setNothing_str(R.string.no_zan);
        toCommonXList.run();
    }

    public static void toGroupHallActivity(Context context) {
        // Reads the saved group id. 0 means none is saved and shows the group hall. Any other id
        // opens that group's home through toGroupActivity, with its analytics event and new-task
        // flag.
        int run_group_id = GroupHomeActivity.getSavedGroup(context);
        if (run_group_id == 0) {
            Intent i = new Intent(context, GroupHallActivity.class);
            context.startActivity(i);
        } else toGroupActivity(context, run_group_id);
    }

    public static void toGroupHallActivity2(Context context) {
        // Always opens the hall, skipping the saved-group check of toGroupHallActivity.
        Intent i = new Intent(context, GroupHallActivity.class);
        context.startActivity(i);
    }

    public static void toCreateCircleActivity(Context context) {
        Intent i = new Intent(context, CircleCreateActivity.class);
        context.startActivity(i);
    }

    /**
     * Declares ACCESS_COARSE_LOCATION as needed. The annotation's attributes are what
     * PermissionAspect receives below.
     */
    @NeedPermission(deniedBtnResId = 2131691981, deniedMsgResId = 2131691983, needGotoSetting = true, permissions = {"android.permission.ACCESS_COARSE_LOCATION"})
    public static void toDynamicChooseAddressActivity(Context context, DynamicPoiBean bean, int result_code) {
        try {
            // Packs the arguments into a JoinPoint, with result_code boxed by
            // Conversions.intObject. The closure gets the same arguments plus that join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, new Object[]{context, bean, Conversions.intObject(result_code)});
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureArgs = {context, bean, Conversions.intObject(result_code), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GoTo$AjcClosure1(closureArgs).linkClosureAndJoinPoint(65536);
            Annotation anno = ajc$anno$0;
            // The annotation is looked up by reflection on the exact parameter list only on the
            // first call, then cached in ajc$anno$0.
            if (anno == null) {
                anno = GoTo.class.getDeclaredMethod("toDynamicChooseAddressActivity", new Class[]{Context.class, DynamicPoiBean.class, Integer.TYPE}).getAnnotation(NeedPermission.class);
                ajc$anno$0 = anno;
            }
            // Control passes to PermissionAspect with the closure and the annotation. The intent
            // itself is built only in toDynamicChooseAddressActivity_aroundBody0.
            aspect.adviceOnNeedPermissionMethod(proceedingJoinPoint, (NeedPermission) anno);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged through rethrow$, so the
            // method needs no throws clause.
            throw rethrow$(throwable);
        }
    }

    static final void toDynamicChooseAddressActivity_aroundBody0(Context context, DynamicPoiBean bean, int result_code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, DynamicChooseAddressActivity.class);
        // The current position goes as JSON under position only when bean is non-null. The cast
        // that follows needs an Activity, and the result arrives under result_code.
        if (bean != null) {
            intent.putExtra("position", GsonUtils.toString(bean));
        }
        ((Activity) context).startActivityForResult(intent, result_code);
    }

    @NeedPermission(deniedBtnResId = 2131691981, deniedMsgResId = 2131691983, needGotoSetting = true, permissions = {"android.permission.ACCESS_COARSE_LOCATION"})
    public static void toGroupChooseAddressActivity(Context context, DynamicPoiBean bean, int result_code) {
        try {
            // Same flow as toDynamicChooseAddressActivity, with its own join part ajc$tjp_1,
            // closure class and cache ajc$anno$1.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, new Object[]{context, bean, Conversions.intObject(result_code)});
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureArgs = {context, bean, Conversions.intObject(result_code), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GoTo$AjcClosure3(closureArgs).linkClosureAndJoinPoint(65536);
            Annotation anno = ajc$anno$1;
            if (anno == null) {
                anno = GoTo.class.getDeclaredMethod("toGroupChooseAddressActivity", new Class[]{Context.class, DynamicPoiBean.class, Integer.TYPE}).getAnnotation(NeedPermission.class);
                ajc$anno$1 = anno;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingJoinPoint, (NeedPermission) anno);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void toGroupChooseAddressActivity_aroundBody2(Context context, DynamicPoiBean bean, int result_code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, GroupChooseAddressActivity.class);
        // Same body as the dynamic picker, but it targets GroupChooseAddressActivity and needs an
        // Activity for the cast.
        if (bean != null) {
            intent.putExtra("position", GsonUtils.toString(bean));
        }
        ((Activity) context).startActivityForResult(intent, result_code);
    }

    @NeedPermission(deniedBtnResId = 2131691981, deniedMsgResId = 2131691983, needGotoSetting = true, permissions = {"android.permission.ACCESS_COARSE_LOCATION"})
    public static void toGroupChooseAddressActivity(Fragment context, DynamicPoiBean bean, int result_code) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null, new Object[]{context, bean, Conversions.intObject(result_code)});
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureArgs = {context, bean, Conversions.intObject(result_code), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GoTo$AjcClosure5(closureArgs).linkClosureAndJoinPoint(65536);
            Annotation anno = ajc$anno$2;
            if (anno == null) {
                // The lookup names Fragment.class, so it finds this overload and not the Context
                // one.
                anno = GoTo.class.getDeclaredMethod("toGroupChooseAddressActivity", new Class[]{Fragment.class, DynamicPoiBean.class, Integer.TYPE}).getAnnotation(NeedPermission.class);
                ajc$anno$2 = anno;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingJoinPoint, (NeedPermission) anno);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void toGroupChooseAddressActivity_aroundBody4(Fragment context, DynamicPoiBean bean, int result_code, JoinPoint joinPoint) {
        // The intent is built on the fragment's host activity but started by the fragment, so the
        // result goes to the fragment's own onActivityResult.
        Intent intent = new Intent(context.getActivity(), GroupChooseAddressActivity.class);
        if (bean != null) {
            intent.putExtra("position", GsonUtils.toString(bean));
        }
        context.startActivityForResult(intent, result_code);
    }

    public static void toRankActivity(Context context) {
        Intent i = new Intent(context, RankActivity.class);
        context.startActivity(i);
    }

    public static void toPeopleVicinityActivity(Context context) {
        Intent i = new Intent(context, PeopleVicinityActivity.class);
        context.startActivity(i);
    }

    public static void toHelpActivity(Context context) {
        Intent i = new Intent(context, HelpActivity.class);
        context.startActivity(i);
    }

    public static void toCompanyMyGroupActivity(Context context, int circle_id, List<CompanyDepartBean> list) {
        // CompanyMyTeamDialog is started like any other activity. The list is cast to
        // Serializable, so it must be a serializable List such as ArrayList, or the cast throws.
        Intent i = new Intent(context, CompanyMyTeamDialog.class);
        i.putExtra("circle_id", circle_id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyDepartBeanList", (Serializable) list);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    public static void toCompanyMembersActivty(Context context, int circle_id, int is_in_circle) {
        CompanyMembersRequest request = new CompanyMembersRequest();
        UserInfo info = UserInfo.get();
        // Fields are set directly instead of through setters. CommonSearchXListActivity1 hosts the
        // list with the search_name keyword setter and no initial keyword.
        request.user_id = info.getUser_id();
        request.user_token = info.getUser_token();
        request.circle_id = circle_id;
        request.is_in_circle = is_in_circle;
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity1.class);
        toCommonXList.setTitle(R.string.company_member_list);
        toCommonXList.setKeyWordFunc_str("search_name");
        toCommonXList.setRequest(request);
        toCommonXList.setHint_str(R.string.search_company_member);
        toCommonXList.setRequest_type(CompanyMembersRequest.class);
        toCommonXList.setResponse_type(CompanyMembersResponse.class);
        toCommonXList.setAdapter_type(CompanyMembersAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanyMembersSearchActivty(Context context, int circle_id, int is_in_circle) {
        CompanyMembersRequest request = new CompanyMembersRequest();
        UserInfo info = UserInfo.get();
        request.user_id = info.getUser_id();
        request.user_token = info.getUser_token();
        request.circle_id = circle_id;
        request.is_in_circle = is_in_circle;
        // Same request as toCompanyMembersActivty, but hosted in
        // CommonSearchXListActivity2CompanyMember and with the empty-list image set.
        ToCommonXList toCommonXList = new ToCommonXList(context, CommonSearchXListActivity2CompanyMember.class);
        toCommonXList.setTitle(R.string.company_member_list);
        toCommonXList.setKeyWordFunc_str("search_name");
        toCommonXList.setRequest(request);
        toCommonXList.setHint_str(R.string.search_company_member);
        toCommonXList.setNothing_drawable(R.drawable.res_nothing_default);
        toCommonXList.setRequest_type(CompanyMembersRequest.class);
        toCommonXList.setResponse_type(CompanyMembersResponse.class);
        toCommonXList.setAdapter_type(CompanyMembersAdapter.class);
        toCommonXList.run();
    }

    public static void toCompanyActivitysActivity(Context context, int circle_id, String circle_name) {
        Intent i = new Intent(context, CompanyActivitiesActivity.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("circle_name", circle_name);
        context.startActivity(i);
    }

    public static void toCompanyNoticesActivity(Context context, int circle_id) {
        Intent i = new Intent(context, CompanyInformActivity.class);
        i.putExtra("circle_id", circle_id);
        context.startActivity(i);
    }

    public static void toCompanyRankPersionActivity(Context context, int circle_id, boolean is_end, int rank_type, int rank_time) {
        // The four values go through unchanged. is_end is a boolean and rank_type and rank_time
        // are ints.
        Intent i = new Intent(context, CompanyRankPersionActivity.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("is_end", is_end);
        i.putExtra("rank_type", rank_type);
        i.putExtra("rank_time", rank_time);
        context.startActivity(i);
    }

    public static void toCompanyNoticeDetailActivity(Context context, int notice_id) {
        Intent i = new Intent(context, CompanyNoticeDetailActivity.class);
        i.putExtra("notice_id", notice_id);
        context.startActivity(i);
    }

    public static void toGroupNoticeDetailActivity(Context context, int notice_id, GroupNoticesResponse.ListBean bean) {
        Intent i = new Intent(context, GroupNoticeDetailActivity.class);
        // The notice list bean goes as an extra under bean, next to its notice_id.
        i.putExtra("bean", bean);
        i.putExtra("notice_id", notice_id);
        context.startActivity(i);
    }

    public static void toCompanyMemberCard(Context context, int circle_id, int search_user_id) {
        Intent i = new Intent(context, CompanyMemberCardDialog.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("search_user_id", search_user_id);
        context.startActivity(i);
    }

    public static void toCompanyIntroActivity(Context context, int circle_id, int is_top) {
        Intent i = new Intent(context, CompanyBriefDialog.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("is_top", is_top);
        context.startActivity(i);
    }

    public static void toCompanyQr(Context context, int circle_id, int is_in_circle) {
        Intent i = new Intent(context, QrCodeForCompany.class);
        i.putExtra("circle_id", circle_id);
        i.putExtra("is_in_circle", is_in_circle);
        context.startActivity(i);
    }

    public static void toCompanyActivityRank(Context context, int circle_id, int circle_activity_id, int circle_activity_type, boolean isLast) {
        Intent i = new Intent(context, FullRankActivity.class);
        // The keys are upper-case here, and isLast is stored under RANK_HAS_CHILD.
        i.putExtra("RANK_CIRCLE_ID", circle_id);
        i.putExtra("RANK_CIRCLE_ACTIVITY_ID", circle_activity_id);
        i.putExtra("RANK_CIRCLE_ACTIVITY_TYPE", circle_activity_type);
        i.putExtra("RANK_HAS_CHILD", isLast);
        context.startActivity(i);
    }


    public static void toCompanyActivityDetail(Context context, CircleActivityBean bean) {
        Intent intent = new Intent(context, CompanyActivityDetail.class);
        // circle_object carries the bean; the overload below adds circle_id.
        intent.putExtra("circle_object", bean);
        context.startActivity(intent);

    }

    public static void toCompanyActivityDetail(Context context, CircleActivityBean circleActiivityBe, int circle_id) {
        Intent intent = new Intent(context, CompanyActivityDetail.class);
        intent.putExtra("circle_object", circleActiivityBe);
        intent.putExtra("circle_id", circle_id);
        context.startActivity(intent);
    }

    public static void toCompanyHelpActivity(Context context) {
        Intent i = new Intent(context, CompanyHelpActivity.class);
        context.startActivity(i);
    }

    public static void toCustomerService(Context context) {
        Bundle bundle = new Bundle();
        // The customer service URL comes from Urls. hideHead is sent through the bundle, and
        // toWebNoShareActivity tags the URL.
        String url = Urls.getCustomerServiceUrl(context);
        bundle.putBoolean("hideHead", true);
        toWebNoShareActivity(context, url, bundle);
    }

    public static void toAppLoadingActivity(Context context) {
        // Starts the launch intent of the package named by SPConfig, that is, the app's entry
        // screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SPConfig.getPackageName());
        context.startActivity(intent);
    }

    public static void toGamesAllActivity(Context context) {
        Intent i = new Intent(context, GamesActivity.class);
        // run_group_id goes in as an empty String here, while toGamesActivity stores an int under
        // the same key. is_colonel is false.
        i.putExtra("run_group_id", "");
        i.putExtra("is_colonel", false);
        context.startActivity(i);
    }

    public static void toMyFriendsActivity(Context context, int other_user_id, int type, int postion) {
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.putExtra("friends_type", type);
        intent.putExtra("other_friend_id", other_user_id);
        intent.putExtra("current_item", postion);
        context.startActivity(intent);
    }

    public static void toMyFriendsActivity(Context context, int other_user_id, int type, int postion, MessageContent messageContent) {
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.putExtra("friends_type", type);
        intent.putExtra("other_friend_id", other_user_id);
        intent.putExtra("current_item", postion);
        // The message content goes under share_nessagecontent, spelled as it stands.
        intent.putExtra("share_nessagecontent", messageContent);
        context.startActivity(intent);
    }

    public static void toShoppingMallActivity(Context context, String url) {
    }

    public static void toUserLevelHomeActivity(Context context, int from) {
        Intent i = new Intent(context, UserLevelHomeActivity.class);
        // from is stored under newAction.
        i.putExtra("newAction", from);
        context.startActivity(i);
    }

    public static void toUserLevelInfoActivity(Context context) {
        Intent i = new Intent(context, UserLevelInfoActivity.class);
        context.startActivity(i);
    }

    public static void toUserLevelAchievementActivity(Context context) {
        UserAchievementRequest request = new UserAchievementRequest();
        // Sets the request fields directly and calls UserInfo.get() once for each field.
        request.userId = UserInfo.get().getUser_id();
        request.userToken = UserInfo.get().getUser_token();
        ToCommonXList toCommonXList = new ToCommonXList(context, UserLevelAchievementActivity.class);
        toCommonXList.setTitle(R.string.achievement_task_intro);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(UserAchievementRequest.class);
        toCommonXList.setResponse_type(UserAchievementResponse.class);
        toCommonXList.setAdapter_type(UserLevelAchievementAdapter.class);
        toCommonXList.setNothing_str(R.string.no_achievement);
        toCommonXList.run();
    }

    public static void toGroupInformActivity(Context context, int run_group_id, int is_creator, String run_group_name) {
        Intent i = new Intent(context, GroupInformActivity.class);
        i.putExtra("run_group_id", run_group_id);
        // is_creator is passed as an int next to the group id and name.
        i.putExtra("is_creator", is_creator);
        i.putExtra("run_group_name", run_group_name);
        context.startActivity(i);
    }

    public static void toCharityHomePageActivity(final Activity activity) {
        // A visitor goes straight to CharityHomePageActivity with no request. For a signed-in user
        // the screen opens only when the welfare-user request answers, and every callback opens
        // exactly one screen.
        if (SPService.getUserService().isVisitor()) {
            activity.startActivity(new Intent(activity, CharityHomePageActivity.class));
        } else {
            Request.postCharity(activity, CharityAllInterface.getInstance().getWelfareUser
                    (), new ResCallBack<WelfareUserRsp>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    // A failed request falls back to the home page, the same as onErrCode below.
                    activity.startActivity(new Intent(activity, CharityHomePageActivity.class));
                }

                @Override
                public void onSuccess(WelfareUserRsp o, String responseString) {
                    //判断是否是新用户,是新用户打开闪屏页,不是新用户打开慈善主页
                    if (o.getIs_new() == 1) {
                        // Only is_new exactly 1 opens the splash screen; 0 or any other value
                        // opens the home page.
                        activity.startActivity(new Intent(activity, CharitySplashScreen.class));
                    } else {
                        activity.startActivity(new Intent(activity, CharityHomePageActivity.class));
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    activity.startActivity(new Intent(activity, CharityHomePageActivity.class));
                }
            });
        }
    }

    public static void toCharityOrganizationsListDetail(Activity activity, int id, int type) {
        Intent intent = new Intent(activity, CharityOrganizationsListDetail.class);
        // The id travels as fund_id and the type as type.
        intent.putExtra("fund_id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param item_id
     * @describe 跳转慈善捐物详情
     */
    public static void toCharityDetailActivity(Activity activity, int item_id) {
        Intent intent = new Intent(activity, CharityDetailActivity.class);
        intent.putExtra("charit_item_id", item_id);
        // Request code 51 lets the caller's onActivityResult tell this screen's result apart from
        // others.
        activity.startActivityForResult(intent, 51);
    }

    /**
     * @param activity
     * @describe 跳转慈善公益问答详情
     */
    public static void toCharityDiscussionActivity(Activity activity, int item_id) {
        Intent intent = new Intent(activity, CharityDiscussionActivity.class);
        // The item id travels as discussion_item_id.
        intent.putExtra("discussion_item_id", item_id);
        activity.startActivity(intent);
    }

    /**
     * @param context 跳转到礼品兑换的页面
     */
    public static void toCharityExchangeActivity(Context context) {
        Intent intent = new Intent(context, CharityExchangeActivity.class);
        context.startActivity(intent);
    }

    public static void toRunAssessActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, RunAssessHomeActivity.class));
    }

    public static void toStatisticsActivity(@NonNull Context context, int sportType, int statisticsType, long timeMillis) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        // timeMillis is stored under time as a long; the two types are ints.
        intent.putExtra("sport_type", sportType);
        intent.putExtra("statistics_type", statisticsType);
        intent.putExtra("time", timeMillis);
        context.startActivity(intent);
    }

    /**
     * @param context 跳转到幸福页面
     */
    public static void toCharityHappinessActivity(Context context, PushBean bean) {
        Intent intent = new Intent(context, CharityHappinessActivity.class);
        // The page URL and the activity id come from the push bean, and the new-task flag is
        // added.
        intent.putExtra("china_mobile_happiness_url", bean.getHtml_url());
        intent.putExtra("china_mobile_welfare_activity_id", bean.getWelfareActId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到每日跑步首页
     *
     * @param context
     */
    public static void toRunEveryDayHomeActivity(Context context) {
        final Intent intent = new Intent(context, RunEveryDayHomeActivity.class);
        // setFlags leaves the new-task flag as the only flag on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toElectronicActivity(@NonNull Context context, int type) {
        // isThird defaults to true.
        toElectronicActivity(context, type, true);
    }

    public static void toRunGroupLevelActivity(@NonNull Context context, GroupBaseInfo groupBaseInfo) {
        final Intent intent = new Intent(context, RunGroupLevelActivity.class);
        // The group info bean is passed whole under info; the auth screen below does the same.
        intent.putExtra("info", groupBaseInfo);
        context.startActivity(intent);
    }

    public static void toRunGroupLevelDetailActivity(@NonNull Context context) {
        final Intent intent = new Intent(context, RunGroupLevelDetailActivity.class);
        context.startActivity(intent);
    }

    public static void toRunGroupLevelAuthActivity(@NonNull Context context, GroupBaseInfo groupBaseInfo) {
        final Intent intent = new Intent(context, RunGroupLevelAuthActivity.class);
        intent.putExtra("info", groupBaseInfo);
        context.startActivity(intent);
    }

    public static void toCompanyGroupLevelActivity(@NonNull Context context, CompanyHomeInfoResponse companyHomeInfoResponse) {
        final Intent intent = new Intent(context, CompanyGroupLevelActivity.class);
        intent.putExtra("info", companyHomeInfoResponse);
        context.startActivity(intent);
    }

    public static void toWeatherDetailActivity(@NonNull Context context, WeatherDetailResponse response) {
        final Intent intent = new Intent(context, WeatherDetailActivity.class);
        // The weather response goes whole under weather_extra.
        intent.putExtra("weather_extra", response);
        context.startActivity(intent);
    }

    /**
     * 跳转至我的跑团/活动
     */
    public static void toGroupMyActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, GroupMyAGActivity.class));
    }

    /**
     * The user's records of one kind (cmd riding / indoor, opt getMotionList; UserCenter
     * getUserDayStepList for steps) as a CommonXList screen.
     */
    private static void toMotionListActivity(Context context, Class<?> cls, int title, String cmd, String opt,
                                             Class<?> response, Class<?> adapter) {
        // Builds one request for the three record lists. cmd and opt choose the call, user id and
        // token come from UserInfo, and perpage 20 sets the page size. The target class, title,
        // response and adapter vary by caller.
        UserInfo info = UserInfo.get();
        GetMotionListRequest request = new GetMotionListRequest();
        request.setCmd(cmd);
        request.setOpt(opt);
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setPerpage(20);
        ToCommonXList toCommonXList = new ToCommonXList(context, cls);
        toCommonXList.setTitle(title);
        toCommonXList.setRequest(request);
        toCommonXList.setRequest_type(GetMotionListRequest.class);
        toCommonXList.setResponse_type(response);
        toCommonXList.setAdapter_type(adapter);
        toCommonXList.setNothing_str(R.string.no_sport_record);
        toCommonXList.run();
    }

    public static void toCyclingRecordActivity(Context context) {
        // Uses riding with getMotionList and the riding adapter, parsed as SportRecordsResponse.
        toMotionListActivity(context, com.milelio.shanpao.ui.run.sportrecord.CyclingRecordActivity.class,
                R.string.motion_record_ride, "riding", "getMotionList", SportRecordsResponse.class, RidingRecordAdapter.class);
    }

    public static void toIndoorRecordActivity(Context context) {
        // Uses indoor with getMotionList, and shares SportRecordsResponse with the riding list.
        toMotionListActivity(context, com.milelio.shanpao.ui.run.sportrecord.IndoorRecordActivity.class,
                R.string.motion_record_indoor, "indoor", "getMotionList", SportRecordsResponse.class, IndoorRecordAdapter.class);
    }

    public static void toStepRecordActivity(Context context) {
        // The step list uses its own response class, GetStepListResponse, while riding and indoor
        // share SportRecordsResponse.
        toMotionListActivity(context, com.milelio.shanpao.ui.motion.motionrecord.StepRecordActivity.class,
                R.string.motion_record_step, "UserCenter", "getUserDayStepList", GetStepListResponse.class, StepRecordAdapter.class);
    }

    public static void toSportRecordActivity(@NonNull Context context, int sportType) {
        final Intent intent = new Intent(context, SportRecordActivity.class);
        // Maps sportType to the list's starting index: 2 gives 2, 1 and 3 give 0, and 4 gives 1.
        // Any other value sends no originalIndex, which leaves the screen's own default.
        if (sportType == 2) {
            intent.putExtra("originalIndex", 2);
        } else if (sportType == 1 || sportType == 3) {
            intent.putExtra("originalIndex", 0);
        } else if (sportType == 4) {
            intent.putExtra("originalIndex", 1);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转至电子器材
     *
     * @param context
     * @param type
     * @param isThird
     */
    public static void toElectronicActivity(Context context, int type, boolean isThird) {
        // year 1990, month 0 and day 1 stay when the birthday cannot be read. Because month then
        // stays 0, the default-profile test below cannot match after a failed parse.
        int year = 1990;
        int month = 0;
        int day = 1;
        try {
            // The stored birthday is parsed as a long, formatted by SportUtils and split on -.
            // Only a three-part result replaces the defaults, and a non-numeric value throws and
            // is swallowed.
            String[] birthday = SportUtils.getFormatDate(Long.parseLong(UserInfo.get().getBirthday())).split("-");
            if (birthday != null && birthday.length == 3) {
                year = Integer.parseInt(birthday[0]);
                month = Integer.parseInt(birthday[1]);
                day = Integer.parseInt(birthday[2]);
            }
        } catch (Exception e) {
            // 生日无法解析时沿用默认值
        }
        // The profile screen comes first when the stored flag is not 1 and sex 1, height 170 and
        // birthday 1990-01-01 all hold. A height of 170.9 is cut to 170 and still matches, and a
        // date formatted as 1990-01-01 gives month 1.
        if (SharedPreferencesUtils.getSharedPreferences(context, "electronic_have_modify_personal", 0) != 1
                // 纯新下载的加了初始化了，所以这几个都是默认值，其实不准
                && UserInfo.get().getSex() == 1 && (int) UserInfo.get().getHeight() == 170 && year == 1990 && month == 1 && day == 1) {
            // Returns after the detour, so neither measuring screen starts in this call.
            toEquipPersonActivity(context, type, isThird);
            return;
        }
        if (isThird) {
            // isThird picks CorporeityManageActivity with hadtest 1; otherwise
            // ElectronicMainActivity opens with hadtest 2. An Application context gets the
            // new-task flag, which an Activity does not need.
            Intent electronicintent = new Intent(context, CorporeityManageActivity.class);
            electronicintent.putExtra("electronic_type", type);
            electronicintent.putExtra("hadtest", 1);
            if (context instanceof Application) {
                electronicintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(electronicintent);
        } else {
            Intent electronicintent = new Intent(context, ElectronicMainActivity.class);
            // Without network (state -1) a toast shows, and the screen still opens afterwards.
            if (NetUtils.getNetWorkState(context) == -1) {
                ToastUtils.show(context.getResources().getString(R.string.sport_equip_no_network));
            }
            electronicintent.putExtra("electronic_type", type);
            electronicintent.putExtra("hadtest", 2);
            if (context instanceof Application) {
                electronicintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(electronicintent);
        }
    }

    public static void toCharityMyActivity(@NonNull Context context) {
        final Intent intent = new Intent(context, CharityMyActivity.class);
        context.startActivity(intent);
    }

    public static void toTodayActivePage(Context context, int group_id) {
        Intent i = new Intent(context, GroupTodayActiveActivity.class);
        i.putExtra("group_id", group_id);
        context.startActivity(i);
    }

    /**
     * 身体管理页面
     */
    public static void toDetailElectronicActivity(Context context, int type, boolean isThird) {
        // Has the same two targets as toElectronicActivity, but no default-profile check, no
        // hadtest on the non-third branch and no new-task flag for an Application context.
        if (isThird) {
            Intent electronicintent = new Intent(context, CorporeityManageActivity.class);
            electronicintent.putExtra("electronic_type", type);
            electronicintent.putExtra("hadtest", 1);
            context.startActivity(electronicintent);
        } else {
            Intent electronicintent = new Intent(context, ElectronicMainActivity.class);
            if (NetUtils.getNetWorkState(context) == -1) {
                ToastUtils.show(context.getResources().getString(R.string.sport_equip_no_network));
            }
            electronicintent.putExtra("electronic_type", type);
            context.startActivity(electronicintent);
        }
    }

    public static void toEquipPersonActivity(Context context, int type, boolean isThird) {
        // A null context returns before EquipPersonInfoActivity.launch is reached.
        if (context == null) {
            return;
        }

        EquipPersonInfoActivity.launch(context, type, isThird);
    }

    public static void toElectronicActivity(boolean isThird) {
        // Only triggers ElectronicManager's data load with false; no screen is started here.
        ElectronicManager.getInstance().getData(false);
    }


    public static void goStepRankActivity(Context context) {
        // Delegates to the ranking screen's own launch method.
        StepRankingActivity.launch(context);
    }

    public static void gotoStepHomeActivity(Context context) {
        HomeStepActivity.launch(context);
    }

    public static void goLocalRecordActivity(Context context) {
        // Delegates to LocalSportRecordActivity.launch, which builds its own intent.
        LocalSportRecordActivity.launch(context);
    }

    // 以非受检方式重新抛出切面中捕获的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased, so the original Throwable is
        // thrown as is, while callers see T as unchecked. The RuntimeException return type only
        // lets callers write throw rethrow$(e), and no value is ever returned.
        throw (T) thrown;
    }
}
