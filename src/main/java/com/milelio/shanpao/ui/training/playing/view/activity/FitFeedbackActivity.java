/*
 * A feedback-list activity whose onCreate goes through PermissionAspect's around advice instead of
 * running directly. A static join-point description is built once, when the class loads. Each
 * onCreate call wraps the activity, its bundle and a runtime join point in a closure and hands
 * that closure to the aspect. The real body in onCreate_aroundBody0 runs when the advice proceeds
 * through the closure. That body reaches the superclass onCreate through a private bridge and then
 * inflates the layout.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanpaoBaseListActivity;
import com.milelio.shanpao.ui.training.playing.adapter.FitFeedbackWrapperAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FitFeedbackActivity extends ShanpaoBaseListActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RecyclerView mFeedbackListWrapper;
    private FitFeedbackWrapperAdapter mAdapter;

    static {
        // This must run before any onCreate call, because makeJP reads ajc$tjp_0.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FitFeedbackActivity.java", FitFeedbackActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.playing.view.activity.FitFeedbackActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 23);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    static final void onCreate_aroundBody0(FitFeedbackActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super directly, so it goes through super$onCreate; the
        // superclass setup has to come before setContentView.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.train_dialogfragment_finish_page);
    }

    // The actual onCreate body runs through PermissionAspect's around advice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The element order must match the casts in FitFeedbackActivity$AjcClosure1.run:
            // activity, bundle, join point.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new FitFeedbackActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
