/*
 * Lets the user pick a sport record, optionally step to an optimized view of it, and returns the
 * choice when the screen closes. Two fragments share one frame, a chooser and an optimized-record
 * view, and the title's back and action buttons switch between them with hide and show. With the
 * choose_optimized extra, the screen opens straight on the optimized view for the record passed as
 * sport_record. The chosen record wrapper, the checking flag and the optimized result are exposed
 * through public getters and setters. finish hands the wrapper, or null, to SimpleTransferStation.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCreateFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseSportRecordActivity extends SPBaseActivity {

    /**
     * Gson shape of a reply carrying route_id and same_route.
     */
    public static class CheckResult {
        @SerializedName("route_id")
        public long existsRouteId;
        @SerializedName("same_route")
        public int isCreated;
    }

    /**
     * Gson shape of a reply with a distance and two path strings, read from optimized_path and
     * record_path.
     */
    public static class OptimizedResult {
        @SerializedName("distance")
        public long distance;
        @SerializedName("optimized_path")
        public String optimizedPath;
        @SerializedName("record_path")
        public String originalPath;
    }

    /**
     * Static join point describing onCreate. It is built once in the static block and reused for
     * every call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private boolean mToOptimizedFragement;

    private FragmentManager mFragmentManager;

    private ChooseSportRecordFragment mChooseRecordFragment;

    private SportRecordOptimizedFragment mOptimizedRecordFragment;

    private boolean mShowingOptimizedRecord;

    private boolean mChecking;

    private RouteCreateFragment.SportRecordWrapper recordWrapper;

    private OptimizedResult mOptimizedResult;

    private boolean mChooseOptimizedRoute;

    /**
     * Starts true. While it is true after switching to the optimized view, the action button does
     * nothing. In direct optimized mode, it makes finish send null.
     */
    private boolean mNotChooseRecord = true;

    private TextView mActionTv;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChooseSportRecordActivity.java", ChooseSportRecordActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.ChooseSportRecordActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 41);
    }

    /**
     * Does the real onCreate work, reached through the closure. The choose_optimized flag is read
     * before superOnCreate, so it is already set for anything the base class runs there;
     * getTitleParams reads it. The chooser fragment is created in both modes but added only in
     * chooser mode, and finish removes it either way.
     */
    static final void onCreateBody(ChooseSportRecordActivity activity, Bundle savedInstanceState,
            JoinPoint point) {
        activity.mToOptimizedFragement = activity.getIntent().getBooleanExtra("choose_optimized", false);
        activity.superOnCreate(savedInstanceState);

        activity.setContentView(R.layout.route_choose_sport_record);

        activity.mFragmentManager = activity.getSupportFragmentManager();

        activity.mChooseRecordFragment = new ChooseSportRecordFragment();
        FragmentTransaction transaction = activity.mFragmentManager.beginTransaction();

        if (activity.mToOptimizedFragement) {
            if (activity.mOptimizedRecordFragment == null) {
                activity.mOptimizedRecordFragment = new SportRecordOptimizedFragment();
            }
            SportRecord record = (SportRecord) activity.getIntent().getSerializableExtra("sport_record");
            activity.recordWrapper = new RouteCreateFragment.SportRecordWrapper(record);
            transaction.add(R.id.record_content_frame, activity.mOptimizedRecordFragment);
        } else {
            transaction.add(R.id.record_content_frame, activity.mChooseRecordFragment);
        }

        // Committing with state loss allowed means a commit after state is saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    // The body runs inside the permission aspect's around advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Holds the activity, bundle and join point in this order; OnCreateClosure.run reads
            // them back by index.
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any throwable on unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // The back action has three cases. In direct optimized mode it drops the record and
        // closes, so the result is null. While the optimized view shows, it restores the chooser's
        // title and button and swaps the fragments back. Otherwise it drops the record and closes.
        return new TitleParams(
                new BaseTitle.BaseAction() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.res_title_back;
                    }

                    @Override
                    public void doAction(View view) {
                        if (mToOptimizedFragement) {
                            recordWrapper = null;
                            finish();
                            return;
                        }

                        if (mShowingOptimizedRecord) {
                            getBaseTitle().setTitle(getResources().getString(R.string.select_one_record));
                            setActionText(R.string.next_step);
                            setActionTextColor(R.color.skin_high_light);

                            mChooseRecordFragment.reset();
                            FragmentTransaction transaction = mFragmentManager.beginTransaction();
                            transaction.hide(mOptimizedRecordFragment);
                            transaction.show(mChooseRecordFragment);
                            // Hide and show do not drive the fragment's lifecycle, so onResume is
                            // invoked directly.
                            mChooseRecordFragment.onResume();
                            transaction.commitAllowingStateLoss();

                            mShowingOptimizedRecord = false;
                            return;
                        }
                        recordWrapper = null;
                        finish();
                    }
                },
                getResources().getString(mToOptimizedFragement ? R.string.optimized_sport_record_title
                        : R.string.select_one_record),
                new BaseTitle.BaseAction() {
                    @Override
                    public View getView(Context context) {
                        // mActionTv exists only once the title has asked for this view, and
                        // setActionText and setActionTextColor depend on it.
                        mActionTv = BaseTitle.createRightActionTextView(context, getResources()
                                .getString(mToOptimizedFragement ? R.string.complete : R.string.next_step),
                                mToOptimizedFragement ? R.color.deep_gray : R.color.skin_high_light);
                        return mActionTv;
                    }

                    // In direct optimized mode it closes, keeping the record only if
                    // setNotChooseRecord(false) was called. Otherwise it ignores taps while
                    // checking, or while the optimized view shows with nothing chosen. It shows a
                    // toast when no record is set, switches to the optimized view if
                    // setChooseOptimizedRoute(true) was called, and otherwise closes with the
                    // record.
                    @Override
                    public void doAction(View view) {
                        if (mToOptimizedFragement) {
                            if (mNotChooseRecord) {
                                recordWrapper = null;
                            }
                            finish();
                            return;
                        }

                        if (mChecking || mShowingOptimizedRecord && mNotChooseRecord) {
                            return;
                        }
                        if (recordWrapper == null) {
                            ToastUtils.show("未选择运动记录");
                            return;
                        }

                        if (mChooseOptimizedRoute) {
                            getBaseTitle().setTitle(getResources().getString(R.string.optimized_sport_record_title));
                            setActionText(R.string.complete);
                            setActionTextColor(R.color.deep_gray);

                            FragmentTransaction transaction = mFragmentManager.beginTransaction();
                            // The optimized fragment is added to the frame only the first time;
                            // after that it is just shown.
                            if (mOptimizedRecordFragment == null) {
                                mOptimizedRecordFragment = new SportRecordOptimizedFragment();
                                transaction.add(R.id.record_content_frame, mOptimizedRecordFragment);
                            }
                            transaction.show(mOptimizedRecordFragment);
                            mOptimizedRecordFragment.onResume();
                            transaction.commitAllowingStateLoss();

                            // Entering the optimized view clears both the choice and the switch
                            // request. A record must be chosen there again before the action
                            // button does anything.
                            mShowingOptimizedRecord = true;
                            mNotChooseRecord = true;
                            mChooseOptimizedRoute = false;

                            return;
                        }

                        finish();
                    }
                });
    }

    public boolean isShowingOptimizedRecord() {
        return mShowingOptimizedRecord;
    }

    public boolean isChecking() {
        return mChecking;
    }

    public void setChecking(boolean checking) {
        mChecking = checking;
    }

    public RouteCreateFragment.SportRecordWrapper getRecordWrapper() {
        return recordWrapper;
    }

    public void setRecordWrapper(RouteCreateFragment.SportRecordWrapper recordWrapper) {
        this.recordWrapper = recordWrapper;
    }

    public OptimizedResult getOptimizedResult() {
        return mOptimizedResult;
    }

    public void setOptimizedResult(ChooseSportRecordActivity.OptimizedResult optimizedResult) {
        mOptimizedResult = optimizedResult;
    }

    public boolean isChooseOptimizedRoute() {
        return mChooseOptimizedRoute;
    }

    public void setActionText(int resId) {
        mActionTv.setText(resId);
    }

    public void setActionTextColor(int resId) {
        mActionTv.setTextColor(DisplayUtils.getColor(resId));
    }

    public void setChooseOptimizedRoute(boolean chooseOptimizedRoute) {
        mChooseOptimizedRoute = chooseOptimizedRoute;
    }

    public void setNotChooseRecord(boolean notChooseRecord) {
        mNotChooseRecord = notChooseRecord;
    }

    public boolean isOnlyShowOptimizedRecord() {
        return mToOptimizedFragement;
    }

    /**
     * Runs super.finish first, then removes both fragments and reports the result: the wrapper
     * when one is set and no check is running, else null. mFragmentManager is null only if finish
     * runs before onCreateBody.
     */
    @Override
    public void finish() {
        super.finish();

        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.remove(mChooseRecordFragment);

            if (mOptimizedRecordFragment != null) {
                transaction.remove(mOptimizedRecordFragment);
            }
            transaction.commitAllowingStateLoss();
        }

        if (recordWrapper != null && !mChecking) {
            SimpleTransferStation.send(recordWrapper);
        } else {
            SimpleTransferStation.send(null);
        }
    }

    /**
     * Throws the given throwable as it is. The generic cast lets checked exceptions pass without
     * being declared, and the return type lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to reach the base class onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
