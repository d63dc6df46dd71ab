/*
 * Shows the TuSDK filter editor for one image file and returns the edited file's path to the
 * caller. onCreate packs itself, the saved Bundle and a join point into
 * TusdkFilterActivity$AjcClosure1 and passes that closure to PermissionAspect. The screen set-up
 * in onCreate_aroundBody0 runs when that closure runs. When editing ends, the result carries the
 * new path under EXTRA_OUT_IMAGE_PATH and the activity finishes.
 */
package com.milelio.shanpao.ui.motion.camera2.tusdk;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterOption;

public class TusdkFilterActivity extends SPBaseActivity implements TuEditFilterFragment.TuEditFilterFragmentDelegate{

    public static final String EXTRA_IMAGE_PATH="image_path";

    public static final String EXTRA_TYPE="type";
    
    public static final String EXTRA_OUT_IMAGE_PATH="out_image_path";

    // join point of onCreate, advised by PermissionAspect
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        // Runs when the class loads, so onCreateStaticPart is set before any onCreate builds a
        // join point from it.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TusdkFilterActivity.java", TusdkFilterActivity.class);
        // Describes the execution of onCreate, with its declaring class and single Bundle
        // parameter, for the join point given to the aspect.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.motion.camera2.tusdk.TusdkFilterActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 29);
    }

    static final void onCreate_aroundBody0(TusdkFilterActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super, so the base onCreate is reached through the private
        // superOnCreate helper.
        activity.superOnCreate(savedInstanceState);
        // Must come before the transaction below, which adds the fragment into this layout's
        // R.id.frameLayout container.
        activity.setContentView(R.layout.layout_framelayout);

        TuEditFilterOption option=new TuEditFilterOption();
        option.setComponentClazz(TusdkFilterFragment.class);
        // The result is saved to a temp file that is not auto-removed, because its path is handed
        // back to the caller.
        option.setSaveToTemp(true);
        option.setAutoRemoveTemp(false);
        option.setDisplayFiltersSubtitles(true);
        option.setEnableOnlineFilter(true);
        option.setEnableFiltersHistory(true);
        option.setShowResultPreview(false);

        TuEditFilterFragment fragment=option.fragment();

        // decodeFile yields null when the file cannot be decoded, and the fragment receives that
        // value as is.
        fragment.setImage(BitmapFactory.decodeFile(activity.getIntent().getStringExtra(EXTRA_IMAGE_PATH)));
        fragment.setDelegate(activity);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameLayout, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            // The state order (activity, Bundle, join point) must match the casts in
            // TusdkFilterActivity$AjcClosure1.run.
            aspect.adviceOnActivityCreate(new TusdkFilterActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked Throwable from the advice leave onCreate, which declares none,
            // without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onTuEditFilterFragmentEdited(TuEditFilterFragment tuEditFilterFragment,
                                             TuSdkResult tuSdkResult) {
        Intent intent=new Intent();
        intent.putExtra(EXTRA_OUT_IMAGE_PATH,tuSdkResult.imageFile.getAbsolutePath());

        // Set before finishing so the caller receives RESULT_OK together with the path.
        setResult(RESULT_OK,intent);

        tuEditFilterFragment.hubDismissRightNow();
        tuEditFilterFragment.getActivity().finish();
    }

    @Override
    public boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment tuEditFilterFragment,
                                                     TuSdkResult tuSdkResult) {

        return false;
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

    }

    // rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so this unchecked cast rethrows the
        // original throwable unchanged. The declared return value is never produced.
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
