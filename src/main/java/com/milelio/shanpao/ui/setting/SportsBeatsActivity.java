/*
 * Metronome beat setting for the run type given by the "run_type" extra, which defaults to 1. A
 * wheel lists "关闭" followed by 130 to 220; picking an entry stores the beat in that run type's
 * RunPreferenceHelper and starts the metronome. finish stores the final value, keeps the metronome
 * running only while a run is in progress, and returns the beat as the result code. onCreate
 * reaches onCreate_aroundBody0 through PermissionAspect's advice and
 * SportsBeatsActivity$AjcClosure1.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.run.tool.manager.MetronomeManager;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 跑步节拍设置 **/
public class SportsBeatsActivity extends SPBaseActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private LoopView mLoopView;
    private MetronomeManager mMetronomeManager;
    /**
     * Current beat; 129 or any value outside 130..220 means off.
     */
    private int mBeatValue;

    private List<String> wheelAdapter;

    private int mRunType;
    private RunPreferenceHelper mRunPreferenceHelper;

    static {
        ajc$preClinit();
    }

    // onCreate 的连接点信息，供 PermissionAspect 环绕通知使用
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SportsBeatsActivity.java", SportsBeatsActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.SportsBeatsActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 44);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_beat_title));
    }

    static final void onCreate_aroundBody0(SportsBeatsActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_sport_beats_set);

        // The list must be filled before setItems below uses it.
        ajc$this.initAdapter();

        ajc$this.mMetronomeManager = MetronomeManager.get();

        ajc$this.mRunType = ajc$this.getIntent().getIntExtra("run_type", 1);
        ajc$this.mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(ajc$this.mRunType);
        ajc$this.mLoopView = (LoopView) ajc$this.findViewById(R.id.ww_beats);
        ajc$this.mLoopView.setNotLoop();
        ajc$this.mLoopView.setItems(ajc$this.wheelAdapter);
        ajc$this.mLoopView.setTextSize(18.0F);

        // 第 0 项为“关闭”，第 1 项对应 130
        ajc$this.mLoopView.setListener(index -> {
            // Index 0 gives 129, which the range check on load treats as off; index 1 gives 130
            // and index 91 gives 220.
            ajc$this.mBeatValue = index + 129;
            ajc$this.mRunPreferenceHelper.setMetronome(ajc$this.mBeatValue);
            ajc$this.mMetronomeManager.start(ajc$this.mRunType);
        });

        ajc$this.mLoopView.setCurrentPosition(0);
        ajc$this.mBeatValue = ajc$this.mRunPreferenceHelper.getMetronome();
        // A stored beat of 130..220 maps back to index beat - 129 (150 to 21) and restarts the
        // metronome; anything else shows "关闭".
        if (ajc$this.mBeatValue >= 130 && ajc$this.mBeatValue <= 220) {
            ajc$this.mLoopView.setCurrentPosition(ajc$this.mBeatValue - 129);
            ajc$this.mMetronomeManager.start(ajc$this.mRunType);
        } else {
            ajc$this.mLoopView.setCurrentPosition(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The layout and wheel are set up only when the advice runs this closure.
            aspect.adviceOnActivityCreate(new SportsBeatsActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    void initAdapter() {
        if (wheelAdapter == null) {
            wheelAdapter = new ArrayList<>();
        } else {
            wheelAdapter.clear();
        }
        wheelAdapter.add("关闭");
        // Adds 91 entries, 130 through 220 inclusive, after the off entry at index 0, for 92 items
        // in all.
        for (int i = 130; i < 221; i++) {
            wheelAdapter.add(Integer.toString(i));
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mLoopView != null) {
            // Clearing the listener stops later wheel changes from overwriting the beat saved
            // below.
            mLoopView.setListener(null);
        }
        mRunPreferenceHelper.setMetronome(mBeatValue);
        // The metronome keeps running only during an active run; otherwise it is released.
        if (RunManager.get().isRunning()) {
            mMetronomeManager.start(mRunType);
        } else {
            mMetronomeManager.release();
        }
        // The beat value becomes the result code for the caller.
        setResult(mBeatValue);
    }

    /**
     * Unchecked cast to a type variable lets a checked Throwable pass through undeclared; it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static body call the superclass onCreate on the instance.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
