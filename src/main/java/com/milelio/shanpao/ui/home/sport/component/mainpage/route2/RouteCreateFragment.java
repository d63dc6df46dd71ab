/*
 * Builds a route-submission form as one RecyclerView whose rows are rebuilt from fragment fields
 * by refreshView. The factory methods put a mode, a sport record and optionally a route being
 * edited into the arguments, and onCreate turns these into state. Row clicks open picker screens;
 * onActivityResult writes their answers back into fields and calls refreshView again, while the
 * record chooser answers through SimpleTransferStation instead. A route name can be derived by
 * reverse geocoding the record's first track point. upload checks the remark, asks for
 * confirmation, uploads local pictures on a background thread, then posts the form; error replies
 * for an existing or similar route open dialogs, and the similar-route one allows a forced resend.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.PendingDialog;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.component.widget.tool.ShapeUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.google.gson.JsonObject;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.Attribute;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteUploadEvent;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ChooseSportRecordActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ListItemView;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.SimpleTransferStation;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.UserFileUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.create.RouteRewardBannerLayout;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteCreateFragment extends Fragment {

    /**
     * Bundle keys for the fragment arguments; ARGS_SPORT_RECORD is also used as the intent extra
     * key when the record chooser is launched.
     */
    static final String ARGS_ROUTE_FOR_EDIT = "route_for_edit";
    static final String ARGS_CREATE_EVENT = "create_event";
    public static final String ARGS_SPORT_RECORD = "sport_record";
    public static final String ARGS_CHOOSE_OPTIMIZED = "choose_optimized";

    /**
     * 使用固定的运动记录创建
     */
    public static RouteCreateFragment createWithSportRecord(SportRecord record) {
        RouteCreateFragment fragment = new RouteCreateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_SPORT_RECORD, record);
        // Fixed-record mode makes onCreateView ask the server for an optimized path before the
        // first refreshView, and in fillData it masks the record row.
        args.putInt(ARGS_CREATE_EVENT, CREATE_EVENT_FIXED_SPORT_RECORD);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用重新编辑路线
     */
    public static RouteCreateFragment createForEdit(RouteUploadActivity.RouteForEdit forEdit, SportRecord record) {
        RouteCreateFragment fragment = new RouteCreateFragment();
        Bundle args = new Bundle();
        // onCreate reads this back to preset the name, environment and road surface, and
        // createParams sends its routeId as route_id.
        args.putSerializable(ARGS_ROUTE_FOR_EDIT, forEdit);
        args.putSerializable(ARGS_SPORT_RECORD, record);
        args.putInt(ARGS_CREATE_EVENT, CREATE_EVENT_EDIT);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode values read from ARGS_CREATE_EVENT; any mode other than NORMAL masks the record row
     * and, unless an optimized path exists, blocks tapping it to change the record.
     */
    static final int CREATE_EVENT_NORMAL = 0;
    static final int CREATE_EVENT_FIXED_SPORT_RECORD = 1; //记录路线轨迹不可选择
    static final int CREATE_EVENT_EDIT = 2; //编辑

    /**
     * Created with the fragment, so it outlives the view and keeps the row views it has created.
     */
    private MyAdapter mAdapter = new MyAdapter();
    private RouteUploadActivity.RouteForEdit routeForEdit;

    /**
     * Set only through setRoutePrize; while null no banner row is added, and showPopup and the
     * banner click both read its fields.
     */
    private RouteUtils.RouterPrizeActivityBean routePrize;
    /**
     * Consumed once when the banner row is bound, which schedules showPopup and clears the flag.
     */
    private boolean needShowPopup;
    /**
     * The chosen record; null makes refreshView show the add-track row and makes checkInput refuse
     * the upload.
     */
    private SportRecordWrapper recordWrapper;
    /**
     * Evaluated once when the fragment is constructed, from the current user's nickname; it is
     * applied when the naming dialog closes and no name was found.
     */
    private String mDefaultRouteName = UserInfo.get().getNick_name() + "的路线";
    String mAddedRouteName;
    /**
     * Set only by a successful reverse geocode and sent as city_name; getRouteNameFromRecordPath
     * resets it to null first.
     */
    String mCityName;
    /**
     * True while a naming request is in flight; the dialog's dismiss listener clears it so any
     * reply arriving later is ignored.
     */
    boolean mUseRecordFirstAndLastPoint4Name;
    private String mAddedOtherDesc;
    private Attribute mChoosedRoadbed;
    private Attribute mChoosedRouteEvn;
    private RecyclerView mRecyclerView;
    private int createEvent = CREATE_EVENT_NORMAL;
    /**
     * True only when edit arguments carried a route; passed to the record row's fillData.
     */
    private boolean mIsReEdit;
    /**
     * Set only by checkWhetherHasFitPath, and true only when the server returned a non-empty
     * optimized path.
     */
    private boolean mCanOptimized;
    /**
     * Becomes true once the chooser hands back a record, which hides the optimize row in favor of
     * the record row.
     */
    private boolean mHasChosenRecord;
    /**
     * Stored together with mCanOptimized = true, so chooseSportRecord can read it whenever that
     * flag is set.
     */
    private ChooseSportRecordActivity.OptimizedResult mOptimizedResult;
    /**
     * Cached in onCreate and used by showPendingDialog and for the decor view in showPopup.
     */
    private Activity activity;

    /**
     * Receives the new route id, or null when the success reply has no parsable route_id.
     */
    private Callback<Long> createSuccessCallback;

    /**
     * Every caller sets a dismiss listener on the returned dialog and dismisses it on each outcome
     * of its request, because dismissal is what ends their pending work.
     */
    private Dialog showPendingDialog() {
        Dialog dialog = new PendingDialog().createPendingDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the dialogs and overlay built later.
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            createEvent = bundle.getInt(ARGS_CREATE_EVENT, CREATE_EVENT_NORMAL);
            if(bundle.containsKey(ARGS_SPORT_RECORD)){
                // A null record leaves recordWrapper null, so the form starts with the add-track
                // row.
                SportRecord record = (SportRecord) bundle.getSerializable(ARGS_SPORT_RECORD);
                if(record != null){
                    recordWrapper = new SportRecordWrapper(record);
                }
            }

            if (bundle.containsKey(ARGS_ROUTE_FOR_EDIT)) {
                routeForEdit = (RouteUploadActivity.RouteForEdit) bundle.getSerializable(ARGS_ROUTE_FOR_EDIT);
                // Presets are stored before the first refreshView, so they appear as row values
                // right away.
                if (routeForEdit != null) {
                    mIsReEdit = true;
                    mAddedRouteName = routeForEdit.routeName;
                    mChoosedRouteEvn = Attribute.getRouteEnvAttr(routeForEdit.routeEnv);
                    mChoosedRoadbed = Attribute.getRoadbedAttr(routeForEdit.roadAttr);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built only once and kept in the field, so a recreated view returns the same
        // list and adapter, and the server check below is not repeated.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // In fixed-record mode the list is first filled when the optimization check answers;
            // otherwise it is filled at once.
            if (recordWrapper != null && createEvent == CREATE_EVENT_FIXED_SPORT_RECORD) {
                checkWhetherHasFitPath(); //检查是否能优化
            } else {
                refreshView();
            }
        }
        return mRecyclerView;
    }

    /**
     * Asks the server for an optimized version of the record's path. A non-empty optimizedPath
     * turns on mCanOptimized and keeps the result, so refreshView shows the optimize row instead
     * of the record row; an empty path, a failure or an error code falls back to naming the route
     * from the record's start point.
     */
    private void checkWhetherHasFitPath() {
        if(recordWrapper == null || recordWrapper.record == null){
            return;
        }
        Map<String, Object> params = Request.createParams("fitRouteService", "getFitPath");
        params.put("record_id", recordWrapper.record.getMotion_id());
        Request.postCancelable(getActivity(), params, new APICallback<ChooseSportRecordActivity.OptimizedResult>() {
            @Override
            public void onSuccess(ChooseSportRecordActivity.OptimizedResult result) {
                // Example: an empty optimizedPath keeps mCanOptimized false and starts naming; any
                // non-empty path adds the optimize row while mHasChosenRecord is false.
                if (TextUtils.isEmpty(result.optimizedPath)) {
                    getRouteNameFromRecordPath(); //无法优化则从轨迹点取
                    mCanOptimized = false;
                } else {
                    mCanOptimized = true;
                    mOptimizedResult = result;
                }
                // Runs after mCanOptimized is updated so the first row matches it; naming
                // refreshes again on its own when the geocode returns.
                refreshView();
            }

            @Override
            public void onFailure(int i, String s) {
                refreshView();
                getRouteNameFromRecordPath();
            }

            @Override
            public void onErrorCode(String errorCode) {
                refreshView();
                getRouteNameFromRecordPath();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus from the route info view, which holds the remark text, when the fragment
        // pauses.
        if (mAdapter != null && mAdapter.routeInfoView != null) mAdapter.routeInfoView.clearFocus();
    }

    /**
     * Adds the banner row; the popup flag is read when that row is bound, which schedules
     * showPopup once.
     */
    public void setRoutePrize(RouteUtils.RouterPrizeActivityBean routePrize) {
        this.routePrize = routePrize;
        refreshView();
        needShowPopup = true;
    }

    /**
     * Rebuilds the full row list from the fields and replaces the adapter contents; every state
     * change ends here. The top row is chosen in order: optimize row if an optimized path exists
     * and no record was picked yet, else the record row plus a divider if a record is set, else
     * the add-track row.
     */
    final void refreshView() {
        List<ItemWrapper> wpList = new ArrayList<>();
        if (mCanOptimized && !mHasChosenRecord) {
            wpList.add(new ItemWrapper(TYPE_CHOOSE_OPTIMIZED_RECORD).setText("优化路线轨迹", null));
        } else if (recordWrapper != null){
            wpList.add(new ItemWrapper(TYPE_RECORD_INFO));
            wpList.add(new ItemWrapper(TYPE_DIVIDER));
        } else {
            wpList.add(new ItemWrapper(TYPE_CHOOSE_RECORD).setText("添加路线轨迹", null));
        }
        // The right text shows the current name, or nothing while it is null.
        wpList.add(new ItemWrapper(TYPE_ADD_ROUTE_NAME).setText("添加路线名称", mAddedRouteName));
        wpList.add(new ItemWrapper(TYPE_DIVIDER));

        // This row is always present, so routeInfoView exists once the list is bound; checkInput,
        // upload and the picture results all read it.
        wpList.add(new ItemWrapper(TYPE_ROUTE_INFO));

        wpList.add(new ItemWrapper(TYPE_DIVIDER));
        wpList.add(new ItemWrapper(TYPE_CHOOSE_ROUTE_ENV).setText("路线环境", mChoosedRouteEvn == null ? null : mChoosedRouteEvn.stringValue));
        wpList.add(new ItemWrapper(TYPE_CHOOSE_ROADBED).setText("跑道路面", mChoosedRoadbed == null ? null : mChoosedRoadbed.stringValue));

        wpList.add(new ItemWrapper(TYPE_DIVIDER));
        // Example: with a prize the list ends divider, banner, divider, divider; without it only
        // the three dividers remain.
        if (routePrize != null) {
            wpList.add(new ItemWrapper(TYPE_BANNER));
        }
        // Two trailing dividers leave 20 dp of space under the last row, since each divider is 10
        // dp tall.
        wpList.add(new ItemWrapper(TYPE_DIVIDER));
        wpList.add(new ItemWrapper(TYPE_DIVIDER));
        mAdapter.replaceAll(wpList);
    }

    /**
     * Opens the record chooser and waits for its answer through SimpleTransferStation rather than
     * onActivityResult. When an optimized path exists and a record is set, its distance and map
     * URL are first written onto the current record, which is passed along with the
     * choose_optimized flag.
     */
    private void chooseSportRecord() {
        Intent intent = new Intent(getActivity(), ChooseSportRecordActivity.class);
        if (mCanOptimized && recordWrapper != null) {
            intent.putExtra("choose_optimized", true);
            // The double distance is truncated to int; mOptimizedResult is set whenever
            // mCanOptimized is true.
            recordWrapper.record.setOptimizedRecordDistance((int) mOptimizedResult.distance);
            recordWrapper.record.setOptimizedRecordMapUrl(mOptimizedResult.optimizedPath);
            intent.putExtra(ARGS_SPORT_RECORD, recordWrapper.record);
        }
        startActivity(intent);
        // A non-null wrapper replaces the record, clears the name and reruns naming from its
        // track; null clears the chosen flag and the name, which brings back the optimize row when
        // one exists.
        SimpleTransferStation.<SportRecordWrapper>receive(data -> {
            if (data != null) {
                mHasChosenRecord = true;
                recordWrapper = data;
                mAddedRouteName = null;
                refreshView();
                getRouteNameFromRecordPath();
            } else {
                mHasChosenRecord = false;
                mAddedRouteName = null;
                refreshView();
            }
        });
    }

    /**
     * 处理选择图片的结果
     *
     * @param data 选择图片页返回的数据
     */
    private void handleResultChoosePicture(Intent data) {
        // Turns each picked image into a compressed JPEG in the temp folder, named by the MD5 of
        // its source path, and adds the resulting paths to the route info view in pick order.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (data.getExtras().containsKey("choose_images")) {
            List<String> chosenList = data.getExtras().getStringArrayList("choose_images");
            if (chosenList == null || chosenList.isEmpty()) {
                return;
            } else {
                List<String> compressList = new ArrayList<>();
                for (String path : chosenList) {
                    // Example: the same source path always maps to the same dst, so picking a
                    // photo again reuses the copy compressed the first time.
                    String dst = StaticVariable.TEMP_IMAGES_PATH + File.separator + MD5Utils.getStringMD5(path) + ".jpg";
                    /*图片压缩成1000*1000*/
                    if (!new File(dst).exists()) {
                        // Bounds 1000 by 1000 at quality 80; on failure the original path is kept
                        // so the picture is still added.
                        boolean success = ImageUtils.compressImage(path, dst, 1000, 1000, 80);
                        if (!success) {
                            compressList.add(path);
                        } else {
                            compressList.add(dst);
                        }
                    } else {
                        compressList.add(dst);
                    }
                }
                // routeInfoView is created when the always-present route info row is bound.
                mAdapter.routeInfoView.addAll(compressList);
            }
        }
    }

    /**
     * Each request code is matched in onActivityResult to store the picker's answer.
     */
    final static int REQUEST_CODE_ADD_ROUTE_NAME = 101;
    final static int REQUEST_CODE_CHOOSE_PICTURE = 102;
    final static int REQUEST_CODE_PREVIEW_PICTURE = 103;
    final static int REQUEST_CODE_CHOOSE_ROADBED = 104;
    final static int REQUEST_CODE_CHOOSE_ROUTE_ENV = 105;
    final static int REQUEST_CODE_ADD_OTHER_DESC = 106;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave all state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_ROUTE_NAME: //添加路线名称
                // A missing route_name extra clears the name, so the default can no longer be
                // shown until naming runs again.
                mAddedRouteName = data.getStringExtra("route_name");
                refreshView();
                break;
            case REQUEST_CODE_ADD_OTHER_DESC: //添加其他说明
                mAddedOtherDesc = data.getStringExtra("desc");
                refreshView();
                break;
            case REQUEST_CODE_CHOOSE_ROADBED://选择跑道
                mChoosedRoadbed = (Attribute) data.getSerializableExtra("attribute");
                refreshView();
                break;
            case REQUEST_CODE_CHOOSE_ROUTE_ENV://选择路线环境
                mChoosedRouteEvn = (Attribute) data.getSerializableExtra("attribute");
                refreshView();
                break;
            case REQUEST_CODE_CHOOSE_PICTURE://添加图片
                handleResultChoosePicture(data);
                break;
            case REQUEST_CODE_PREVIEW_PICTURE://预览图片
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // Preview returns the positions the user deleted, which are removed from the route
                // info view by index.
                if (data.getExtras().containsKey("image_del_position")) {
                    List<Integer> delete = data.getExtras().getIntegerArrayList("image_del_position");
                    if (delete != null && !delete.isEmpty()) {
                        mAdapter.routeInfoView.removeByIndex(delete);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Names the route after the short address of the record's first track point. It clears
     * mCityName, raises the naming flag and shows a pending dialog; the record detail is fetched
     * with its path, the first point is reverse geocoded, and the address becomes mAddedRouteName
     * while the city is kept for upload. However the dialog closes, its listener clears the flag
     * and applies the default name if none was set.
     */
    private void getRouteNameFromRecordPath() {
        mCityName = null;
        mUseRecordFirstAndLastPoint4Name = true;
        Map<String, Object> params = Request.createParams("UserMotionRecord", "recordResult");
        // recordWrapper must be set; every caller runs this only after a record exists.
        params.put("motion_id", recordWrapper.record.getMotion_id());
        params.put("is_get_path", 1);
        Dialog dialog = showPendingDialog();
        // Runs whether the dialog is closed by code or by the user, so cancelling stops naming and
        // the route still gets the default name.
        dialog.setOnDismissListener(dia -> {
            mUseRecordFirstAndLastPoint4Name = false;
            if (TextUtils.isEmpty(mAddedRouteName)) {
                mAddedRouteName = mDefaultRouteName;
                refreshView();
            }
        });
        Request.post(getActivity(), params, new ResCallBack<SportDetailResponse>() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable e) {
                dialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(SportDetailResponse data, String msg) {
                // A dismissed dialog has already cleared the flag, so the reply is dropped.
                if (!mUseRecordFirstAndLastPoint4Name) {
                    dialog.dismiss();
                    return;
                }
                try {
                    // An empty path throws here and is caught below, so the dismiss listener
                    // applies the default name.
                    RunPaths start = data.path.get(0);
                    StringBuilder sb = new StringBuilder();
                    LbsUtils.location2Address(start.latitude, start.longitude, data1 -> {
                        // Both a failed geocode and a naming already cancelled end by dismissing,
                        // which keeps whatever name is set or applies the default.
                        if (data1 == null || !mUseRecordFirstAndLastPoint4Name) {
                            dialog.dismiss();
                            return;
                        }
                        mCityName = data1.getCityName();
                        sb.append(data1.getMinAddress());
                        // The name is set before dismiss, so the dismiss listener sees it
                        // non-empty and does not replace it with the default.
                        mAddedRouteName = sb.toString();
                        refreshView();
                        dialog.dismiss();
                    });
                } catch (Exception ignore) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                dialog.dismiss();
                Codes.Show(getActivity(), errCode);
            }
        });
    }

    /**
     * Returns the remark when a record is set and the remark has at least 10 characters, otherwise
     * null after a toast. Example: a 9-character remark fails and a 10-character one passes.
     */
    private String checkInput() {
        if (recordWrapper == null) {
            ToastUtils.show("请添加路线轨迹");
            return null;
        }
        // Without the route info view there is no remark to read, so the check fails with no
        // toast.
        if (mAdapter == null || mAdapter.routeInfoView == null) return null;
        String remarkStr = mAdapter.routeInfoView.getRemark();
        if (TextUtils.isEmpty(remarkStr)) {
            ToastUtils.show("请添加路线简介");
            return null;
        }
        if (remarkStr.length() < 10) {
            ToastUtils.show("路线简介不足10字");
            return null;
        }
        return remarkStr;
    }

    /**
     * The callback is called from doUpload's success handler with the parsed route id or null.
     */
    public void setCreateSuccessCallback(Callback<Long> createSuccessCallback) {
        this.createSuccessCallback = createSuccessCallback;
    }

    /**
     * Entry point for submitting: validates, asks for confirmation, then sends the form. Pictures
     * already on the server are sent by their file id; local paths are uploaded first and their
     * new ids are appended after the existing ones.
     */
    public void upload() {
        final String remarkStr = checkInput();
        if (remarkStr == null) return;

        __SpannableStringBuilder ssb = new __SpannableStringBuilder();
        // Only the verb of the confirmation text differs between edit mode and the other modes.
        if (createEvent == CREATE_EVENT_EDIT) {
            ssb.append("提交");
        } else {
            ssb.append("创建");
        }
        ssb.append("后将进入路线审核阶段，\n不可编辑");
        CenterDialog centerDialog = new CenterDialog(getActivity(), false);
        // The listener returns true for both buttons; only index 2 starts the upload.
        centerDialog.setMessageCharSequence(ssb.build()).setLeftText("取消").setRightText("确定").setOnButtonClickListener((view, index) -> {
            // 2：右侧“确定”按钮
            if (index == 2) {
                Dialog dialog = showPendingDialog();
                // mUploadExecute stays true while this dialog is shown; its dismiss listener
                // lowers it, so the picture thread stops between files and its result is
                // discarded.
                dialog.setOnDismissListener(dialog12 -> mUploadExecute = false);
                mUploadExecute = true;
                List<RouteUploadRouteInfoView.Picture> allList = mAdapter.routeInfoView.takeAllPicture();
                if (allList.isEmpty()) {
                    doUpload(dialog, remarkStr, null);
                } else {
                    List<Long> fileIdList = new ArrayList<>();
                    List<String> filePathList = new ArrayList<>();
                    for (RouteUploadRouteInfoView.Picture picture : allList) {
                        // A picture with a pair is an existing server file whose id is
                        // pair.second; one with only a path is local and is uploaded; one with
                        // neither is left out.
                        if (picture.pair != null) {
                            fileIdList.add(picture.pair.second);
                        } else if (!TextUtils.isEmpty(picture.path)) {
                            filePathList.add(picture.path);
                        }
                    }
                    // Every picture already has an id, so the form is posted without an upload
                    // step.
                    if (filePathList.isEmpty()) {
                        doUpload(dialog, remarkStr, fileIdList);
                    } else {
                        // This callback runs on the thread started by uploadPictures, so doUpload
                        // is called from that thread.
                        uploadPictures(filePathList, fileIds -> {
                            // Null means a picture failed; a lowered flag means the dialog was
                            // closed meanwhile; either way nothing is submitted.
                            if (!mUploadExecute || fileIds == null) {
                                dialog.dismiss();
                                return;
                            }
                            fileIdList.addAll(fileIds);
                            doUpload(dialog, remarkStr, fileIdList);
                        });
                    }
                }
            }
            return true;
        }).show();
    }

    /**
     * Shows a one-time overlay that points at the reward banner. The first call stores a flag in
     * user file storage and draws the overlay; any later call goes straight to the bind dialog.
     * The overlay is a full-window ScrollView added to the decor view, holding a dimmed column of
     * hint text, an arrow and a copy of the banner, padded so the copy sits where the real banner
     * is.
     */
    private void showPopup() {
        final String REMIND_HAS_POPUP_KEY = "route_create_reward_banner_remind_is_showed";
        if (UserFileUtils.getBool(REMIND_HAS_POPUP_KEY, false)) {
            RouteCodeUtils.routeCreateShowBindDialog(getActivity());
            return;
        }
        Context context = getContext();
        if (context == null) return;
        // The flag is stored before the overlay is built.
        UserFileUtils.set(REMIND_HAS_POPUP_KEY, true);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        // location[1] is the top of the real banner row in window coordinates and drives the
        // padding below.
        mAdapter.routeRewardBannerLayout.getLocationInWindow(location);

        LinearLayout llPopup = new LinearLayout(context);
        llPopup.setOrientation(LinearLayout.VERTICAL);
        llPopup.setGravity(Gravity.CENTER_HORIZONTAL);
        // Semi-transparent black with alpha 0x99 dims the page behind the hint.
        llPopup.setBackgroundColor(0x99000000);
        llPopup.setFocusable(true);
        llPopup.requestFocus();

        int textHeight = DimensionUtils.getPixelFromDp(65);
        // Example: at 3 pixels per dp the text row is 195 px, so the arrow is 351 px (195 × 1.8).
        int arrowHeight = (int) (textHeight * 1.8f);

        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTextColor(0xff000000);
        tv.setLineSpacing(0, 1.2f);
        tv.setPadding(DimensionUtils.getPixelFromDp(30), 0, DimensionUtils.getPixelFromDp(30), 0);
        tv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(0xffffffff)
                .setCorner(DimensionUtils.getPixelFromDp(5)).setStrokeWidth(0)));

        __SpannableStringBuilder ssb = new __SpannableStringBuilder()
                .append("创建路线有机会赢取话费啦\n")
                .append("戳下方活动查看", new AbsoluteSizeSpan(14, true), new ForegroundColorSpan(context.getResources().getColor(R.color.skin_text_third)));
        tv.setText(ssb.build());
        llPopup.addView(tv, ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);

        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.ic_arrow_tied);
        llPopup.addView(ivArrow, ViewGroup.LayoutParams.WRAP_CONTENT, arrowHeight);

        RouteRewardBannerLayout banner = new RouteRewardBannerLayout(context);
        banner.showBanner(routePrize.picture);
        llPopup.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top padding is banner top minus text and arrow heights, so the copied banner starts at
        // the real banner's y. Example: a banner top of 1200 px with 195 px text and 351 px arrow
        // gives 654 px.
        llPopup.setPadding(0, location[1] - textHeight - arrowHeight, 0, 0);

        ScrollView scrollView = new ScrollView(context);
        // Touches not taken by the overlay's children are consumed, so the overlay does not scroll
        // and the page below gets no touches.
        scrollView.setOnTouchListener((v, event) -> true);
        scrollView.addView(llPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        decorView.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // A tap anywhere on the dimmed column closes the overlay and goes on to the bind dialog.
        llPopup.setOnClickListener(v -> {
            decorView.removeView(scrollView);
            RouteCodeUtils.routeCreateShowBindDialog(getActivity());
        });

        // The banner copy does the same and also opens the prize link.
        banner.setOnClickListener(v -> {
            decorView.removeView(scrollView);
            RouteCodeUtils.routeCreateShowBindDialog(getActivity());
            GoTo.toWebShareActivity(getActivity(), routePrize.link);
        });
    }

    /**
     * Builds the submitUgcRoute request. motion_id, remark and type are always sent; route_id,
     * name, city_name, the photo id list, road_attr, route_env, other_remark and path_type are
     * added only when their source is set.
     */
    private Map<String, Object> createParams(String remarkStr, List<Long> fileIdList) {
        Map<String, Object> params = Request.createParams("routeListService", "submitUgcRoute");
        if (routeForEdit != null) {
            params.put("route_id", routeForEdit.routeId);
        }
        params.put("motion_id", recordWrapper.record.getMotion_id());
        if (!TextUtils.isEmpty(mAddedRouteName)) {
            params.put("name", mAddedRouteName);
        }
        if (mCityName != null) {
            params.put("city_name", mCityName);
        }
        params.put("remark", remarkStr);
        if (fileIdList != null) {
            // Example: ids [11, 42] become "11,42"; an empty but non-null list sends an empty
            // string.
            StringBuilder stringBuilder = new StringBuilder();
            for (long pictureId : fileIdList) {
                if (stringBuilder.length() > 0) stringBuilder.append(",");
                stringBuilder.append(pictureId);
            }
            params.put("ugc_pohto_ids", stringBuilder.toString());
        }
        if (mChoosedRoadbed != null) params.put("road_attr", mChoosedRoadbed.intValue);
        if (mChoosedRouteEvn != null) params.put("route_env", mChoosedRouteEvn.intValue);
        if (!TextUtils.isEmpty(mAddedOtherDesc)) params.put("other_remark", mAddedOtherDesc);
        // type is 0 after the user chose to upload despite a similar route, otherwise 2.
        if (recordWrapper.isForceUpload) {
            params.put("type", 0); //用户强制上传
        } else {
            params.put("type", 2);
        }
        // path_type 1 is sent when the record carries an optimized map URL, which
        // chooseSportRecord writes onto it.
        if (!TextUtils.isEmpty(recordWrapper.record.getOptimizedRecordMapUrl())) {
            params.put("path_type", 1);
        }
        return params;
    }

    /**
     * Posts the form and dismisses the given dialog in each outcome. On success it broadcasts
     * RouteUploadEvent, tries to parse route_id from its string form, reports it to CpaHelper and
     * passes it, or null if parsing failed, to createSuccessCallback; error codes go to
     * onUploadFail with the same inputs so a forced retry can resend them.
     */
    private void doUpload(Dialog dialog, final String remarkStr, List<Long> fileIdList) {
        Map<String, Object> params = createParams(remarkStr, fileIdList);
        Request.post(getActivity(), params, new ResCallBack<JsonObject>() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable e) {
                dialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(JsonObject data, String msg) {
                dialog.dismiss();
                SpBus.send(new RouteUploadEvent());
                // Stays null when route_id is missing or not a number; the callback still runs.
                Long routeId = null;
                try {
                    String r = data.get("route_id").getAsString();
                    routeId = Long.parseLong(r);
                    CpaHelper.routeCreate(routeId);
                } catch (Exception ignore) {
                }
                if (createSuccessCallback != null) {
                    createSuccessCallback.callback(routeId);
                }
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                dialog.dismiss();
                onUploadFail(errCode, msg, remarkStr, fileIdList);
            }
        });
    }

    /**
     * Handles error replies whose message is a JSON object with a route_id: the two codes with
     * their own dialogs link to that route, and the similar-route one lets the user resend with
     * type 0. Any other code shows the generic message for the code.
     */
    private void onUploadFail(String code, String response, final String remarkStr, List<Long> fileIdList) {
        long routeId;
        // The error message must be JSON with a route_id. When it is not, the error is logged
        // and the generic message for the code is shown.
        try {
            JSONObject obj = new JSONObject(response);
            routeId = obj.getLong("route_id");
        } catch (JSONException e) {
            SLog.e("", e);
            Codes.Show(getContext(), code);
            return;
        }

        if ("601083".equals(code)) {
            //路线已经存在 弹框
            new CenterDialog(getActivity(), true).hideTitle()
                    .setMessage("您上传的路线已经存在啦").hideLeftButton().setRightText("查看路线")
                    .setOnButtonClickListener((view, index) -> {
                        // routeId comes from the error message, so the dialog opens the route the
                        // server matched.
                        RouteDetailActivity.launch(getActivity(), routeId, 0);
                        return true;
                    })
                    .show();
        } else if ("601084".equals(code)) {
            //相似路线
            new CenterDialog(getActivity(), true).hideTitle()
                    .setMessage("有一条路线和您上传的路线很相似哦").setLeftText("仍然上传").setRightText("查看相似路线")
                    .setOnButtonClickListener((view, index) -> {
                        // 1：左侧“仍然上传”按钮
                        if (index == 1) {
                            // Marking the wrapper makes createParams send type 0; the flag stays
                            // set for later submits with this same record.
                            recordWrapper.setForceUpload(true);
                            // A new pending dialog is needed because doUpload dismissed the
                            // earlier one.
                            Dialog dialog = showPendingDialog();
                            doUpload(dialog, remarkStr, fileIdList);
                        } else {
                            RouteDetailActivity.launch(getActivity(), routeId, 0);
                        }
                        return true;
                    })
                    .show();
        } else {
            Codes.Show(getContext(), code);
        }
    }

    /**
     * Pairs a record with the force-upload flag; the record reference is final, so choosing
     * another record replaces the whole wrapper and clears the flag.
     */
    public static class SportRecordWrapper {

        public SportRecordWrapper(SportRecord record) {
            this.record = record;
        }

        public final SportRecord record;
        private boolean isForceUpload;

        public boolean isForceUpload() {
            return isForceUpload;
        }

        public SportRecordWrapper setForceUpload(boolean forceUpload) {
            isForceUpload = forceUpload;
            return this;
        }
    }

    /**
     * Raised when the confirm button starts an upload and lowered when that upload's pending
     * dialog is dismissed; the picture thread checks it before each file.
     */
    private boolean mUploadExecute;
    /**
     * Created on first use and reused for later uploads.
     */
    private PictureUploader mPictureUploader;

    /**
     * Uploads local files one by one on a new thread, in list order, and calls back on that thread
     * with their ids in the same order. It stops with no callback if mUploadExecute drops between
     * files, and calls back with null after a toast if any upload returns a negative id, dropping
     * the ids gathered so far.
     */
    private void uploadPictures(final List<String> filePathList, final Callback<List<Long>> callback) {
        if (mPictureUploader == null) {
            mPictureUploader = new PictureUploader();
        }
        new Thread() {
            @Override
            public void run() {
                List<Long> fileIdList = new ArrayList<>();
                for (String filePath : filePathList) {
                    // No callback is needed here, since the flag is lowered only by dismissing the
                    // dialog.
                    if (!mUploadExecute) return;
                    long fileId = mPictureUploader.upload(filePath);
                    if (fileId < 0) {
                        ToastUtils.show("图片上传失败");
                        callback.callback(null);
                        return;
                    }
                    fileIdList.add(fileId);
                }
                callback.callback(fileIdList);
            }
        }.start();
    }

    /**
     * Holds one FileUploadRequest carrying the current user's id, token and a "circle/" prefix,
     * reused for every file.
     */
    public static class PictureUploader {
        FileUploadRequest request = new FileUploadRequest();

        public PictureUploader() {
            request.setUser_id(UserInfo.get().getUser_id());
            request.setToken(UserInfo.get().getUser_token());
            request.setPrefix("circle/");
        }

        /**
         * Uploads one file synchronously and returns the first file id in the reply; any
         * exception, including an empty reply list, yields -1. It blocks, which is why
         * uploadPictures calls it from its own thread.
         */
        public int upload(String filePath) {
            List<String> list = new ArrayList<>(1);
            list.add(filePath);
            try {
                FileUploadResponse response = Request.uploadSync(request, list);
                return response.getData().get(0).getFile_id();
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Renders ItemWrapper rows by type and routes every row click through one onClick. It keeps
     * the record, route-info and banner views it creates so the fragment can reach them; each
     * field is overwritten if that row's view is created again.
     */
    private class MyAdapter extends RecyclerAdapter<ItemWrapper> implements View.OnClickListener {

        RouteUploadRouteInfoView routeInfoView;
        RouteRewardBannerLayout routeRewardBannerLayout;
        RouteUploadRecordInfoView recordInfoView;

        @Override
        public void onClick(View v) {
            if (v == recordInfoView) {
                // In fixed-record or edit mode the record can be swapped only when an optimized
                // path exists.
                if (createEvent != CREATE_EVENT_NORMAL && !mCanOptimized) {
                    ToastUtils.show("若要更换运动记录，请重新创建路线哦");
                } else {
                    chooseSportRecord();
                }
                return;
            }
            if (v == routeRewardBannerLayout) {
                GoTo.toWebShareActivity(getActivity(), routePrize.link);
                return;
            }

            // List rows carry their ItemWrapper as tag, set in fillData, which tells the switch
            // which picker to open.
            Object tag = v.getTag();
            if (tag != null && tag instanceof ItemWrapper) {
                ItemWrapper wp = (ItemWrapper) tag;
                switch (wp.type) {
                    case TYPE_CHOOSE_RECORD:
                    case TYPE_CHOOSE_OPTIMIZED_RECORD:
                        chooseSportRecord();
                        break;
                    case TYPE_ADD_ROUTE_NAME:
                        RouteNameActivity.launch(RouteCreateFragment.this, mAddedRouteName, REQUEST_CODE_ADD_ROUTE_NAME);
                        break;
                    case TYPE_CHOOSE_ROADBED:
                        ChooseAttributeActivity.launch(RouteCreateFragment.this, 1, mChoosedRoadbed, REQUEST_CODE_CHOOSE_ROADBED);
                        break;
                    case TYPE_CHOOSE_ROUTE_ENV:
                        ChooseAttributeActivity.launch(RouteCreateFragment.this, 2, mChoosedRouteEvn, REQUEST_CODE_CHOOSE_ROUTE_ENV);
                        break;
                    case TYPE_ADD_OTHER_DESC:
                        OtherDescActivity.launch(RouteCreateFragment.this, mAddedOtherDesc, REQUEST_CODE_ADD_OTHER_DESC);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * selectCount comes from routeInfoView.getDifferenceCount and is used as the picker's
         * maximum number of images.
         */
        void addPicture(int selectCount) {
            new ChoosePhotoIntent(getActivity()).setMaxImageSize(selectCount)
                    .setShowGif(true).setShowVideo(false).setShowCamera(true)
                    .setCacheDir(StaticVariable.TEMP_VIDEO_PATH)
                    .startActivity(RouteCreateFragment.this, REQUEST_CODE_CHOOSE_PICTURE);
        }

        /**
         * Sends all current picture paths and the tapped index; positions returned under
         * image_del_position are removed in onActivityResult.
         */
        void previewPicture(int position) {
            Intent intent = new Intent(getActivity(), PreviewPhotoActivity.class);
            intent.putStringArrayListExtra("image_paths", (ArrayList) routeInfoView.takeAll());
            intent.putExtra("image_pos", position);
            intent.putExtra("image_type_del", 2);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW_PICTURE);
        }

        /**
         * Decides whether a list row draws a separator line: only when the row before it is also
         * in this set. TYPE_CHOOSE_OPTIMIZED_RECORD is not in it, so no line follows the optimize
         * row.
         */
        boolean isListItem(int type) {
            return type == TYPE_CHOOSE_RECORD
                    || type == TYPE_ADD_ROUTE_NAME
                    || type == TYPE_CHOOSE_ROADBED
                    || type == TYPE_CHOOSE_ROUTE_ENV
                    || type == TYPE_ADD_OTHER_DESC;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the row type, so each holder is created for exactly one row
            // type.
            return getItem(position).type;
        }

        @Override
        protected CustomHolder<ItemWrapper> onCreateHolder(int viewType) {
            return new CustomHolder<ItemWrapper>() {

                // Stays null in holders of other types, which lets fillData tell list rows apart
                // from the rest.
                ListItemView listItemView;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    switch (viewType) {
                        case TYPE_DIVIDER:
                            View view = new View(parent.getContext());
                            // Dividers are 10 dp blank spacers.
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(10));
                            view.setLayoutParams(params);
                            return view;
                        case TYPE_CHOOSE_RECORD:   //选择记录
                        case TYPE_CHOOSE_OPTIMIZED_RECORD:
                        case TYPE_ADD_ROUTE_NAME:   //路线名称
                        case TYPE_CHOOSE_ROADBED:   //选择跑道
                        case TYPE_CHOOSE_ROUTE_ENV://选择路线环境
                        case TYPE_ADD_OTHER_DESC://附加说明
                            listItemView = new ListItemView(parent.getContext());
                            // Only the route-name row gets the edit icon.
                            if (viewType == TYPE_ADD_ROUTE_NAME) {
                                listItemView.setRightIcon(R.drawable.ic_edit_gray_01);
                            }
                            listItemView.setOnClickListener(MyAdapter.this);
                            return listItemView;
                        case TYPE_RECORD_INFO:
                            recordInfoView = new RouteUploadRecordInfoView(parent.getContext());
                            recordInfoView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            recordInfoView.setOnClickListener(MyAdapter.this);
                            return recordInfoView;
                        case TYPE_ROUTE_INFO://路线介绍
                        {
                            // The anonymous subclass sends picture taps to preview and add taps to
                            // the picker.
                            routeInfoView = new RouteUploadRouteInfoView(parent.getContext()) {
                                @Override
                                protected void onClickPicture(int position, String path) {
                                    MyAdapter.this.previewPicture(position);
                                }

                                @Override
                                protected void onClickAdd() {
                                    MyAdapter.this.addPicture(routeInfoView.getDifferenceCount());
                                }
                            };
                            // In edit mode the existing route's roadbook is loaded into the new
                            // view.
                            if (routeForEdit != null) {
                                routeInfoView.setOldRoadBook(routeForEdit);
                            }
                            return routeInfoView;
                        }
                        case TYPE_BANNER: //路线创建活动
                            routeRewardBannerLayout = new RouteRewardBannerLayout(parent.getContext());
                            routeRewardBannerLayout.setOnClickListener(MyAdapter.this);
                            routeRewardBannerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            return routeRewardBannerLayout;
                    }
                    return null;
                }

                @Override
                public void fillData(ItemWrapper wp, int position) {
                    int type = getItemViewType(position);
                    if (listItemView != null) {
                        listItemView.setTag(wp);
                        // Example: after the add-track row the name row shows a line; after the
                        // record row's divider it shows none.
                        listItemView.showLine(position != 0 && isListItem(getItem(position - 1).type));
                        listItemView.setLeftText(wp.leftText);
                        listItemView.setRightText(wp.rightText);
                    } else if (type == TYPE_RECORD_INFO && recordInfoView != null) {
                        // Non-normal modes add a mask over the record row.
                        recordInfoView.fillData(recordWrapper.record, mIsReEdit, mCanOptimized);
                        if(createEvent !=  CREATE_EVENT_NORMAL){
                            recordInfoView.addMaskView();
                        }
                    } else if (type == TYPE_BANNER && routeRewardBannerLayout != null) {
                        routeRewardBannerLayout.showBanner(routePrize.picture);
                        if (needShowPopup) {
                            // Runs 200 ms later on the UI thread; showPopup reads this banner's
                            // window position, and clearing the flag keeps later rebinds from
                            // showing it again.
                            SPExecutor.get().runOnUiThreadDelayed(() -> showPopup(), 200);
                            needShowPopup = false;
                        }
                    }
                }
            };
        }
    }

    /**
     * One row: its type plus an optional label and value text shown by ListItemView; setText
     * returns the wrapper so it can be chained while building the list.
     */
    private class ItemWrapper {
        int type;
        String leftText;
        String rightText;

        ItemWrapper(int type) {
            this.type = type;
        }

        ItemWrapper setText(String leftText, String rightText) {
            this.leftText = leftText;
            this.rightText = rightText;
            return this;
        }
    }

    /**
     * These values are also RecyclerView view types, so each must be distinct;
     * TYPE_CHOOSE_OPTIMIZED_RECORD (10) is built like a list row in createView.
     */
    static final int TYPE_DIVIDER = 0;//分隔条
    static final int TYPE_RECORD_INFO = 2; //运动记录
    static final int TYPE_ROUTE_INFO = 3; //路线图片和简介
    static final int TYPE_CHOOSE_RECORD = 11; //选择运动记录
    static final int TYPE_ADD_ROUTE_NAME = 12; //添加路线名称
    static final int TYPE_CHOOSE_ROADBED = 13;//选择跑道
    static final int TYPE_CHOOSE_ROUTE_ENV = 14;//选择路线环境
    static final int TYPE_ADD_OTHER_DESC = 15;//附加说明
    static final int TYPE_BANNER = 16;//路线创建有奖
    static final int TYPE_CHOOSE_OPTIMIZED_RECORD = 10;//添加优化后的运动记录
}
