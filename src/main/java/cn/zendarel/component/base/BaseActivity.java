/*
 * Builds a vertical root layout with a title bar above a content frame, installs it as the window
 * content, and sends every setContentView overload into that frame. onCreate does not run this
 * setup directly. It hands PermissionAspect.adviceOnActivityCreate a BaseActivityOnCreateClosure
 * holding this, the bundle and a join point, and the closure's run calls onCreate_aroundBody0.
 * Subclasses shape the setup by overriding useSecure, useNetworkAnomalLayout,
 * keepScreenOrientationPortrait and createAbcTitle, which are read once during it. It also offers
 * pending-dialog helpers, launchActivity overloads and a base permission request made on resume.
 */
package cn.zendarel.component.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.widget.PendingDialog;
import cn.zendarel.library.base.util.PermissionUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.PermissionListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseActivity extends AppCompatActivity {
    /**
     * Describes the execution of onCreate(Bundle). It is built once during class initialisation
     * and passed to Factory.makeJP on every onCreate.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private BaseTitle mBaseTitle;
    private PendingDialog mPendingDialog;
    protected LinearLayout mRootLayout;
    private FrameLayout mContentLayout;
    /**
     * Set on the first permission denial. After that, onResume stops requesting, and a later
     * denial does not request again, so a denial gets at most one retry.
     */
    private boolean mBasePermissionRetried;
    
    static {
        // Must run before any onCreate, because ajc$tjp_0 stays null until this call fills it.
        ajc$preClinit();
    }
    
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("BaseActivity.java", BaseActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "cn.zendarel.component.base.BaseActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 35);
    }
    
    protected boolean useSecure() {
        return false;
    }
    
    protected boolean useNetworkAnomalLayout() {
        return false;
    }
    
    public LinearLayout getRootLayout() {
        return mRootLayout;
    }
    
    protected NetworkAnomalyLayout getNetworkAnomalyLayout() {
        // Holds only if useNetworkAnomalLayout returned true during onCreate. Before onCreate,
        // mContentLayout is null, and instanceof on null is false, so this also throws.
        if (!(mContentLayout instanceof NetworkAnomalyLayout)) {
            throw new IllegalStateException("Please invoke method useNetworkAnomalLayout return true");
        }
        return (NetworkAnomalyLayout) mContentLayout;
    }
    
    /**
     * 默认竖屏
     */
    protected boolean keepScreenOrientationPortrait() {
        return true;
    }
    
    /**
     * onCreate 的实际内容，由 PermissionAspect 切面包裹后执行
     */
    static final void onCreate_aroundBody0(BaseActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Runs first, through the private bridge, because a static method cannot call super
        // directly.
        ajc$this.super$onCreate(savedInstanceState);
        if (ajc$this.useSecure()) {
            ajc$this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (ajc$this.keepScreenOrientationPortrait()) {
            ajc$this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        // The window feature has to be requested before content is set, and content is only set
        // further down.
        ajc$this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ajc$this.mRootLayout = new LinearLayout(ajc$this);
        ajc$this.mRootLayout.setFitsSystemWindows(true);
        ajc$this.mRootLayout.setOrientation(LinearLayout.VERTICAL);
        
        // An override of createAbcTitle may return null, in which case a plain BaseTitle is used
        // instead.
        ajc$this.mBaseTitle = ajc$this.createAbcTitle();
        if (ajc$this.mBaseTitle == null) {
            ajc$this.mBaseTitle = new BaseTitle(ajc$this);
        }
        
        // This choice fixes what getNetworkAnomalyLayout can later return for the life of the
        // activity.
        if (ajc$this.useNetworkAnomalLayout()) {
            ajc$this.mContentLayout = new NetworkAnomalyLayout(ajc$this);
        } else {
            ajc$this.mContentLayout = new FrameLayout(ajc$this);
        }
        
        // The title is added first so that it sits above the content frame in the vertical layout.
        ajc$this.mRootLayout.addView(ajc$this.mBaseTitle);
        ajc$this.mRootLayout.addView(ajc$this.mContentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        try {
            // The call goes to the superclass because this class's own setContentView overloads
            // are final and add into mContentLayout, which would nest the root inside its own
            // child. A failure is only printed, and the activity carries on.
            ajc$this.super$setContentView(ajc$this.mRootLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Created eagerly here, while getPendingDialog still creates one lazily if it is asked
        // before onCreate has run.
        ajc$this.mPendingDialog = new PendingDialog();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            // The setup body runs only when the advice proceeds through this closure. Nothing in
            // this method calls onCreate_aroundBody0 directly.
            aspect.adviceOnActivityCreate(new BaseActivityOnCreateClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets any Throwable from the advice, checked ones included, leave unchanged,
            // even though onCreate declares none.
            throw rethrow$(undeclared$);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Requests base permissions on every resume, not only on first creation, until a denial
        // has been asked again once.
        if (!mBasePermissionRetried) {
            getBasePermissions();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public final void setContentView(int layoutResID) {
        // Inflating with a null parent drops the XML root's layout_ attributes, which are replaced
        // by the MATCH_PARENT params below.
        final View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }
    
    @Override
    public final void setContentView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(view, params);
    }
    
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // Needs onCreate to have run first, or mContentLayout is null. Repeated calls stack more
        // views in the frame instead of replacing the earlier ones.
        mContentLayout.addView(view, params);
    }
    
    public BaseTitle getBaseTitle() {
        return mBaseTitle;
    }
    
    public FrameLayout getContentLayout() {
        return mContentLayout;
    }
    
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }
    
    protected BaseTitle createAbcTitle() {
        BaseTitle title = new BaseTitle(this);
        return title;
    }
    
    private PendingDialog getPendingDialog() {
        if (mPendingDialog == null) {
            mPendingDialog = new PendingDialog();
        }
        return mPendingDialog;
    }
    
    protected Dialog createPendingDialog() {
        return getPendingDialog().createPendingDialog(this);
    }
    
    /**
     * 展示进度条
     */
    public Dialog showPendingDialog() {
        return showPendingDialog(true);
    }
    
    public Dialog showPendingDialog(boolean cancelable) {
        return getPendingDialog().showPendingDialog(this, cancelable);
    }
    
    public void dismissPendingDialog() {
        getPendingDialog().dismissPendingDialog();
    }
    
    public void launchActivity(Class<? extends Activity> clazz) {
        launchActivity(clazz, null);
    }
    
    public void launchActivity(Class<? extends Activity> clazz, Bundle extras) {
        launchActivity(clazz, extras, null);
    }
    
    /**
     * With a null requestCode the activity starts plainly, and otherwise it starts for a result.
     * For example, launchActivity(X.class) passes null and null, so no extras are added and
     * startActivity is used.
     */
    public void launchActivity(Class<? extends Activity> clazz, Bundle extras, Integer requestCode) {
        final Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (requestCode == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }
    
    /**
     * 获取必要权限，被拒绝时重新申请
     */
    private void getBasePermissions() {
        PermissionUtils.requestBasePermission(this, new PermissionListener() {
            @Override
            public void permissionGranted() {
            }
            
            @Override
            public void permissionDenied() {
                // On the first denial the flag is set and the request is made once more. A second
                // denial finds the flag set and stops.
                if (!mBasePermissionRetried) {
                    mBasePermissionRetried = true;
                    BaseActivity.this.getBasePermissions();
                }
            }
        });
    }
    
    /**
     * The cast to T is erased, so the Throwable is thrown as it is. The RuntimeException return
     * type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private void super$setContentView(View view) {
        super.setContentView(view);
    }
}
