/*
 * Settings screen with one toggle per sport data source, keeping each external source's on/off
 * state as a boolean in the "DataSource" preferences file. onCreate goes through
 * PermissionAspect's around advice and SportSourceActivity$AjcClosure1 to onCreate_aroundBody0,
 * which runs initView, initData and bindListener in that order. initView takes the toggle out of
 * each MenuItem row; initData loads the saved states and only then attaches the listeners; each
 * listener writes its own key at once. The local source is always on and cannot be toggled.
 */
package com.milelio.shanpao.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.zendarel.component.base.SPBaseActivity;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 运动数据来源 **/
public class SportSourceActivity extends SPBaseActivity {
    /**
     * Static onCreate join point description, filled once during class initialization by
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ToggleButton source_local;
    private ToggleButton source_xiaomi;
    private ToggleButton source_garmin;
    private ToggleButton source_suunto;
    private ToggleButton source_fenvetix;
    private ToggleButton source_ezon;
    private ToggleButton source_coros;
    private ToggleButton source_weloop;

    /**
     * Opened in initData; the single editor is shared by all seven listeners, each writing only
     * its own key.
     */
    private SharedPreferences sp;// 存储数据,保存开关状态
    private SharedPreferences.Editor editor;

    static {
        ajc$preClinit();
    }

    // onCreate 的连接点信息，供 PermissionAspect 环绕通知使用
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SportSourceActivity.java", SportSourceActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.SportSourceActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 28);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "运动数据来源");
    }

    /**
     * Real onCreate body, reached through the closure's run; static, so it takes the instance as
     * ajc$this.
     */
    static final void onCreate_aroundBody0(SportSourceActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.activity_sport_source);
        ajc$this.initView();
        ajc$this.initData();
        ajc$this.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure casts this array by position, so the order activity, Bundle, join point
            // must match its run method.
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new SportSourceActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow$(undeclared$);
        }
    }

    protected void initView() {
        // Each row must be a MenuItem or the cast fails; only its right-side toggle is kept.
        source_local = ((MenuItem) findViewById(R.id.source_local)).getRightToggleButton();
        source_xiaomi = ((MenuItem) findViewById(R.id.source_xiaomi)).getRightToggleButton();
        source_garmin = ((MenuItem) findViewById(R.id.source_garmin)).getRightToggleButton();
        source_suunto = ((MenuItem) findViewById(R.id.source_suunto)).getRightToggleButton();
        source_fenvetix = ((MenuItem) findViewById(R.id.source_fenvetix)).getRightToggleButton();
        source_ezon = ((MenuItem) findViewById(R.id.source_ezon)).getRightToggleButton();
        source_coros = ((MenuItem) findViewById(R.id.source_coros)).getRightToggleButton();
        source_weloop = ((MenuItem) findViewById(R.id.source_weloop)).getRightToggleButton();
    }

    protected void initData() {
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getSharedPreferences("DataSource", 0);
        editor = sp.edit();
        // The local source has no stored key and is forced on every time.
        source_local.setChecked(true);
        // Missing keys default to true, so on first launch every source shows as enabled.
        source_xiaomi.setChecked(sp.getBoolean("Source_XiaoMi", true));
        source_garmin.setChecked(sp.getBoolean("Source_Garmin", true));
        source_suunto.setChecked(sp.getBoolean("Source_Suunto", true));
        source_fenvetix.setChecked(sp.getBoolean("Source_FenveTix", true));
        source_ezon.setChecked(sp.getBoolean("Source_Ezon", true));
        source_coros.setChecked(sp.getBoolean("Source_Coros", true));
        source_weloop.setChecked(sp.getBoolean("Source_Weloop", true));

        // Listeners are attached after the initial setChecked calls, so loading the saved values
        // does not write them back.
        onChenkedChange();

    }

    private void onChenkedChange() {

        // 本地数据来源始终开启，屏蔽开关
        source_local.setClickable(false);

        // Each listener commits immediately, so a change is saved even if the screen closes at
        // once; commit writes synchronously on the UI thread.
        source_xiaomi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_XiaoMi", isChecked);
                editor.commit();
            }
        });
        source_garmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_Garmin", isChecked);
                editor.commit();
            }
        });
        source_suunto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_Suunto", isChecked);
                editor.commit();
            }
        });
        source_fenvetix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_FenveTix", isChecked);
                editor.commit();
            }
        });
        source_ezon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_Ezon", isChecked);
                editor.commit();
            }
        });
        source_coros.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_Coros", isChecked);
                editor.commit();
            }
        });
        source_weloop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("Source_Weloop", isChecked);
                editor.commit();
            }
        });
    }


    /**
     * Nothing to bind here; the toggle listeners are attached in onChenkedChange, called from
     * initData.
     */
    protected void bindListener() {

    }

    /**
     * Unchecked cast to a type variable: T is inferred as RuntimeException at the call site, so a
     * checked Throwable passes through undeclared.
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
