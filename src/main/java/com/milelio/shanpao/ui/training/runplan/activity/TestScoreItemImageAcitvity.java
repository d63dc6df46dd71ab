/*
 * Opens a screen that loads an image URL from the intent and plays it as a GIF with Glide.
 * launchActivity stores the URL under the url key. onCreate routes through the permission aspect
 * to onCreateBody, which sets the layout and starts the load.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TestScoreItemImageAcitvity extends SPBaseActivity {

    /**
     * onCreateBody reads the URL back under the same key; startActivity is used, so no result is
     * returned.
     */
    public static void launchActivity(Context context,String url) {

        Intent intent = new Intent(context, TestScoreItemImageAcitvity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The real body runs in onCreateBody, wrapped by the permission aspect
        try {
            // The closure captures this activity, the bundle and a join point built from
            // onCreateJoinPoint, so the aspect can run onCreateBody when it proceeds.
            PermissionAspect.aspectOf().adviceOnActivityCreate( new TestScoreItemImageAcitvityOnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Set once in the static block before any instance exists, and describes the onCreate
     * execution.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static void preClinit() {
        Factory factory = new Factory("TestScoreItemImageAcitvity.java", TestScoreItemImageAcitvity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.training.runplan.activity.TestScoreItemImageAcitvity", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    static {
        preClinit();
    }

    final void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_score_item_image);

        ImageView imageView = (ImageView) findViewById(R.id.image);
        // asGif asks Glide to decode the source as an animated GIF, and DiskCacheStrategy.SOURCE
        // caches the downloaded original rather than resized results.
        Glide.with(this).load(getIntent().getStringExtra("url")).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable; nothing is ever returned.
        throw (T) thrown;
    }
}
