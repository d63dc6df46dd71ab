/*
 * An abstract activity that adds a configurable title bar, keyboard-aware finish and share-result
 * forwarding on top of BaseActivity. Its onCreate again goes through PermissionAspect, now with
 * SPBaseActivityOnCreateClosure. The body first runs BaseActivity's onCreate, which builds the
 * title and content frame, then applies the subclass's getTitleParams to the title and colours the
 * content frame. Subclasses supply getTitleParams and build TitleParams from the action factory
 * methods here.
 */
package cn.zendarel.component.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.widget.SimpleProgressDialog;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class SPBaseActivity extends BaseActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Once true, every later finish call returns at once. It is never reset.
     */
    private boolean isFinished;
    
    static {
        ajc$preClinit();
    }
    
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SPBaseActivity.java", SPBaseActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "cn.zendarel.component.base.SPBaseActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 38);
    }
    
    /**
     * onCreate 的实际内容，由 PermissionAspect 切面包裹后执行
     */
    static final void onCreate_aroundBody0(SPBaseActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // Must come first, because getBaseTitle and getContentLayout below only have values after
        // BaseActivity's setup has run.
        ajc$this.super$onCreate(savedInstanceState);
        // A null result hides the title bar, as handled in updateTitle.
        TitleParams titleParams = ajc$this.getTitleParams();
        ajc$this.updateTitle(titleParams);
        // Only the content frame gets this background; the title bar keeps its own.
        ajc$this.getContentLayout().setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new SPBaseActivityOnCreateClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * This is called from within onCreate, before any code a subclass places after its own
     * super.onCreate call, so state set there is not yet available.
     */
    protected abstract SPBaseActivity.TitleParams getTitleParams();
    
    @Override
    protected Dialog createPendingDialog() {
        // This replaces the PendingDialog-based dialog for any caller of createPendingDialog.
        return new SimpleProgressDialog(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void finish() {
        if (isFinished) return;
        isFinished = true;//大量快速点击防抖
        // Holds whatever hideSoftInputFromWindow returned, and it stays false when there is no
        // focused, attached view or no active input method.
        boolean descendantFocusabilityWas = false;
        View focusView = getCurrentFocus();
        // A null window token means the focused view is detached, so no keyboard hide is
        // attempted.
        if (null != focusView && null != focusView.getWindowToken()) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(null != inputMethodManager && inputMethodManager.isActive()){
                descendantFocusabilityWas =inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),0);
            }
        }
        if(descendantFocusabilityWas){
            // 收起键盘后延时关闭
            SPExecutor.get().runOnUiThreadDelayed(()->SPBaseActivity.super.finish(),50);
        }else {
            super.finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK after the normal handling, so share flows started
        // from this activity receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    protected BaseTitle.BaseAction createDefaultLeftAction() {
        return BaseTitle.createDefaultAction(this);
    }
    
    protected BaseTitle.BaseAction createCancelAction() {
        return BaseTitle.createCancelAction(this);
    }
    
    protected BaseTitle.BaseAction createCompleteAction(Runnable runnable) {
        return createHighLightTextAction("完成", runnable);
    }
    
    protected BaseTitle.BaseAction createHighLightTextAction(String text,
            Runnable runnable) {
        return BaseTitle.createHighLightTextAction(text, runnable);
    }
    
    protected void updateTitle(SPBaseActivity.TitleParams titleParams) {
        // Clearing first keeps repeated calls from piling up actions, and it also leaves no
        // actions behind when the title is hidden.
        getBaseTitle().clearLeftRightActions();
        if (titleParams == null) {
            getBaseTitle().setVisibility(View.GONE);
        } else {
            getBaseTitle().setVisibility(View.VISIBLE);
            getBaseTitle().addLeftAction(titleParams.leftAction);
            getBaseTitle().setTitle(titleParams.title);
            // The two-argument TitleParams leaves rightActions null, so no right actions are added
            // in that case.
            if (titleParams.rightActions != null) {
                for (BaseTitle.BaseAction action : titleParams.rightActions) {
                    getBaseTitle().addRightAction(action);
                }
            }
            // The height is set only on the visible branch.
            getBaseTitle().setHeight(DimensionUtils.getPixelFromDp(48.0F));
        }
    }
    
    public void showProgressDialog(Context context, boolean needCancel) {
        // The dialog is shown for the given context, which need not be this activity.
        ProgressDialogUtils.showHUD(context, needCancel);
    }
    
    public void closeProgressDialog() {
        ProgressDialogUtils.closeHUD();
    }
    
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * An inner, non-static class, so each instance needs an enclosing SPBaseActivity, for example
     * one made inside a subclass's getTitleParams. The three-argument forms either wrap a single
     * action in a list of one or store the caller's list as given.
     */
    public class TitleParams {
        BaseTitle.BaseAction leftAction;
        String title;
        List<BaseTitle.BaseAction> rightActions;
        
        public TitleParams(BaseTitle.BaseAction leftAction, String title) {
            this.leftAction = leftAction;
            this.title = title;
        }
        
        public TitleParams(BaseTitle.BaseAction leftAction, String title, BaseTitle.BaseAction rightAction) {
            this.leftAction = leftAction;
            this.title = title;
            rightActions = new ArrayList<>(1);
            rightActions.add(rightAction);
        }
        
        public TitleParams(BaseTitle.BaseAction leftAction, String title, List<BaseTitle.BaseAction> rightActions) {
            this.leftAction = leftAction;
            this.title = title;
            this.rightActions = rightActions;
        }
    }
    
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
