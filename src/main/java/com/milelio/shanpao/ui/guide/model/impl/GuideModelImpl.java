/*
 * Performs the guide's network calls and reports each outcome to the GuidePresenter passed in.
 * Every method that sends a request first calls displayPendingDlg, and each of its success,
 * failure and error-code callbacks calls dismissPendingDlg, so the two stay paired; early returns
 * on rejected input send nothing and show no dialog. Results flow back as presenter calls, while
 * profile and avatar changes are also written into UserInfo.get() and mirrored to the RongIM user
 * cache when that client exists.
 */
package com.milelio.shanpao.ui.guide.model.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.guide.bean.GuideConfigRequest;
import com.milelio.shanpao.ui.guide.bean.GuideConfigResponse;
import com.milelio.shanpao.ui.guide.bean.GuideTrainRequest;
import com.milelio.shanpao.ui.guide.bean.GuideTrainResponse;
import com.milelio.shanpao.ui.guide.model.GuideModel;
import com.milelio.shanpao.ui.guide.presenter.GuidePresenter;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GuideModelImpl implements GuideModel {


    /**
     * Receives every result and dialog call; callbacks dereference it without null checks.
     */
    private GuidePresenter mPresenter;
    /**
     * Used for Request.post and for Codes.Show error display, though postJoinPlan posts with the
     * application instance instead.
     */
    private Context mContext;

    public GuideModelImpl(Context ctx, GuidePresenter presenter) {
        this.mContext = ctx;
        this.mPresenter = presenter;
    }

    @Override
    public void getGuideTrainDatas(int pageId, int sportLevel) {
        // A negative level sends nothing and leaves the dialog unshown.
        if (sportLevel < 0) {
            return;
        }
        GuideTrainRequest bean = new GuideTrainRequest(sportLevel);
        mPresenter.displayPendingDlg();
        Request.post(mContext, bean, new ResCallBack<GuideTrainResponse>() {
            @Override
            public void onFailure(int code, String content, Throwable error) {
                // Transport failures only close the dialog with no message, unlike onErrCode,
                // which shows the server code through Codes.Show.
                mPresenter.dismissPendingDlg();
            }
            @Override
            public void onSuccess(GuideTrainResponse response, String content) {
                mPresenter.dismissPendingDlg();

                // Non-empty plans open the plan page with the caller's pageId before the plans,
                // physique and BMI are handed over; for example pageId 2 with three plans gives
                // goRunningPlanPage(2) then getRunningPlanData, while null or empty plans give
                // goRunningPlanPage(-1).
                if (null != response && null != response.rplan_list && !response.rplan_list.isEmpty()) {
                    mPresenter.goRunningPlanPage(pageId);
                    mPresenter.getRunningPlanData(response.rplan_list, response.physique, response.user_bmi);

                } else {
                    mPresenter.goRunningPlanPage(-1);
                }
                // Null and empty training lists both become getTrainData(null), so the presenter
                // only ever sees null or a non-empty list.
                if (null != response && null != response.train_list && !response.train_list.isEmpty()) {
                    mPresenter.getTrainData(response.train_list);

                } else {
                    mPresenter.getTrainData(null);
                }
            }
            @Override
            public void onErrCode(String code, String msg) {
                mPresenter.dismissPendingDlg();
                Codes.Show(mContext, code);
            }
        });
    }

    @Override
    public void getGuideConfigDatas() {
        GuideConfigRequest bean = new GuideConfigRequest();
        mPresenter.displayPendingDlg();
        Request.post(mContext, bean, new ResCallBack<GuideConfigResponse>() {
            @Override
            public void onFailure(int code, String content, Throwable error) {
                mPresenter.dismissPendingDlg();
            }

            @Override
            public void onSuccess(GuideConfigResponse response, String content) {
                mPresenter.dismissPendingDlg();
                // A null body skips setViewTag; failures and error codes only close the dialog and
                // show no message.
                if (response != null) {
                    mPresenter.setViewTag(response);
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                mPresenter.dismissPendingDlg();
            }
        });
    }

    @Override
    public void uploadPic(String path) {
        // A null or empty path returns before any dialog or upload.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPresenter.displayPendingDlg();
        TreeMap<String, File> picFiles = new TreeMap<>();
        // The compressed copy is named with the current millisecond time in TEMP_PATH; when
        // translatePic returns false the original path is uploaded unchanged.
        String compressImgPath = StaticVariable.TEMP_PATH
                + File.separator + System.currentTimeMillis() + ".jpg";
        if (PostPicsUtils.translatePic(path, compressImgPath)) {
            path = compressImgPath;
        }
        // The map holds one entry, keyed by whichever path is actually uploaded.
        picFiles.put(path, new File(path));

        Map<String, Object> request = new HashMap<>();
        request.put("cmd", "UserInfo");
        request.put("opt", "changeUserInfo");
        request.put("user_id", UserInfo.get().getUser_id());
        request.put("user_token", UserInfo.get().getUser_token());

        // The file is sent under the name avatar_id[] together with the cmd, opt, user_id and
        // user_token entries.
        TestHttp.get().deliveryResult(request, picFiles, "avatar_id[]",
                new ResCallBack<UserInfo>() {
                    @Override
                    public void onFailure(int code, String content, Throwable error) {
                        ToastUtils.show(content);
                        mPresenter.dismissPendingDlg();
                    }

                    @Override
                    public void onSuccess(UserInfo info, String content) {
                        mPresenter.dismissPendingDlg();
                        // update avatar
                        UserInfo.get().setAvatar_id(info.getAvatar_id());
                        UserInfo.get().setAvatar_src(info.getAvatar_src());

                        // The RongIM cache is refreshed only when both the instance and its client
                        // exist, and the "" + prefixes turn a null nickname or avatar into the
                        // text "null" instead of passing null.
                        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                            io.rong.imlib.model.UserInfo rongInfo = new io.rong.imlib.model.UserInfo(String
                                    .valueOf(info.getUser_id()), "" + info.getNick_name(), Uri
                                    .parse("" + info.getAvatar_src()));
                            RongIM.getInstance().refreshUserInfoCache(rongInfo);
                            RongIM.getInstance().setCurrentUserInfo(rongInfo);
                        }
                    }

                    @Override
                    public void onErrCode(String code, String msg) {
                        Codes.Show(mContext, code);
                        mPresenter.dismissPendingDlg();
                    }
                });
    }

    @Override
    public void modifyPersonalInfo(Map<String, Object> param) {
        // Nothing is added to the map here, so the cmd, opt and user keys must already be in what
        // the caller passes.
        mPresenter.displayPendingDlg();
        Request.post(mContext, param, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int code, String content, Throwable error) {
                mPresenter.dismissPendingDlg();
                ToastUtils.show(content);
            }

            @Override
            public void onSuccess(UserInfo info, String content) {
                mPresenter.dismissPendingDlg();
                // update profile
                UserInfo.get().setNick_name(info.getNick_name());
                UserInfo.get().setSex(info.getSex());
                UserInfo.get().setBirthday(info.getBirthday());
                UserInfo.get().setHeight(info.getHeight());
                UserInfo.get().setWeight(info.getWeight());

                SPService.getUserService().saveUserInfo(UserInfo.get());

                mPresenter.refreshView(4);

                if (null != RongIM.getInstance() && null != RongIM.getInstance().getRongIMClient()) {
                    // Built from UserInfo.get() after the update, so the avatar comes from the
                    // stored value rather than from this response.
                    io.rong.imlib.model.UserInfo rongInfo = new io.rong.imlib.model.UserInfo(String
                            .valueOf(UserInfo.get().getUser_id()), "" + UserInfo.get().getNick_name(), Uri
                            .parse("" + UserInfo.get().getAvatar_src()));
                    RongIM.getInstance().refreshUserInfoCache(rongInfo);
                    RongIM.getInstance().setCurrentUserInfo(rongInfo);
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                mPresenter.dismissPendingDlg();
                Codes.Show(mContext, code);
            }
        });
    }

    @Override
    public void postJoinPlan(int uplan_id, int period_id) {
        // Only a zero plan id is rejected; negative ids are still posted.
        if (uplan_id == 0) {
            return;
        }

        mPresenter.displayPendingDlg();
        // The 0L argument and period_id go straight to RunPlanRequest.getJoinPlan; the raw
        // ResCallBack makes the result a plain Object, which success ignores apart from closing
        // the dialog.
        Request.post(ShanPaoApplication.getInstance(),
                RunPlanRequest.getJoinPlan(uplan_id, 0L, period_id), new ResCallBack() {
                    @Override
                    public void onFailure(int code, String content, Throwable error) {
                        mPresenter.dismissPendingDlg();
                        ToastUtils.show(content);
                    }
                    @Override
                    public void onSuccess(Object result, String content) {
                        mPresenter.dismissPendingDlg();
                    }

                    @Override
                    public void onErrCode(String code, String msg) {
                        mPresenter.dismissPendingDlg();
                        Codes.Show(mContext, code);
                    }
                });
    }
}
