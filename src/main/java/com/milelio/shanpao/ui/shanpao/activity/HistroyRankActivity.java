/*
 * Switches a history ranking screen between week, month and overall views through a
 * RankFragmentManager. onCreate passes its work to PermissionAspect's activity-create advice as a
 * closure. The layout, fragment manager and click listeners are set up in onCreate_aroundBody0
 * when that closure runs. The three radio buttons call manager.show with 1, 2 or 3, and the back
 * image finishes the activity.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.ui.fragment.child.RankFragmentManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 类描述：历史成绩排行榜
 */
public class HistroyRankActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Filled once by ajc$preClinit from the static initializer, before any instance is created.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ImageView back = null;//返回按钮

    private RankFragmentManager manager = null;
    private FragmentManager fragmentManager;

    private RadioButton week_txt = null;// 周排行榜文字
    private RadioButton month_txt = null;// 月排行榜文字
    private RadioButton top_txt = null;// 总排行榜文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The JoinPoint records this activity as both this and target, with savedInstanceState
            // as its single argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The real setup in onCreate_aroundBody0 runs when the advice invokes this closure's
            // run method.
            aspect.adviceOnActivityCreate(new HistroyRankActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets any caught Throwable, checked ones included, leave onCreate unwrapped,
            // even though onCreate declares no checked exceptions.
            throw rethrow$(throwable);
        }
    }

    static final void onCreate_aroundBody0(HistroyRankActivity histroyRankActivity, Bundle savedInstanceState, JoinPoint point) {
        // Goes through super$onCreate because this static method cannot use super for the instance
        // it receives.
        histroyRankActivity.super$onCreate(savedInstanceState);
        histroyRankActivity.setContentView(R.layout.fragment_runner);
        histroyRankActivity.fragmentManager = histroyRankActivity.getSupportFragmentManager();
        histroyRankActivity.manager = new RankFragmentManager(histroyRankActivity.fragmentManager);
        // Starts on view 1, the same view the week button selects.
        histroyRankActivity.manager.show(1);
        histroyRankActivity.initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        week_txt = (RadioButton) findViewById(R.id.week);
        week_txt.setOnClickListener(this);
        month_txt = (RadioButton) findViewById(R.id.month);
        month_txt.setOnClickListener(this);
        top_txt = (RadioButton) findViewById(R.id.top);
        top_txt.setOnClickListener(this);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HistroyRankActivity.java", HistroyRankActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.shanpao.activity.HistroyRankActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                HistroyRankActivity.this.finish();
                break;
            case R.id.week:
                manager.show(1);
                break;
            case R.id.month:
                manager.show(2);
                break;
            case R.id.top:
                manager.show(3);
                break;

            default:
                break;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the throw type-checks. The erased
     * cast then lets the original Throwable be thrown as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
