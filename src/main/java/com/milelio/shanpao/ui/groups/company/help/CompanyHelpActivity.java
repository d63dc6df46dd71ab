/*
 * Company help screen with two entries: one opens the help web page and logs an analytics event,
 * and the other opens feedback. onCreate does not call its body directly. It wraps the body in a
 * closure and passes it to PermissionAspect, which runs onCreate_aroundBody0 when it proceeds.
 * That body calls the super onCreate, sets the layout and attaches the click handlers. The static
 * join point must be ready before any onCreate, and the static initializer ensures this.
 */
package com.milelio.shanpao.ui.groups.company.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.statistics.Analy;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CompanyHelpActivity extends SPBaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        // Runs once at class load, so ajc$tjp_0 is set before makeJP reads it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CompanyHelpActivity.java", CompanyHelpActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.company.help.CompanyHelpActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 25);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        SPBaseActivity.TitleParams titleParams = new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.company_help));
        return titleParams;
    }

    static final void onCreate_aroundBody0(CompanyHelpActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super directly, so the call goes through the private
        // super$onCreate bridge.
        ajc$this.super$onCreate(savedInstanceState);
        ajc$this.setContentView(R.layout.company_help);
        // initView comes after setContentView because findViewById needs the inflated layout.
        ajc$this.initView();
    }

    // Runs the activity creation through the permission aspect's advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order here is the order in which CompanyHelpActivity$AjcClosure1.run casts the
            // values back: activity, Bundle, JoinPoint.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new CompanyHelpActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable as it is, so checked exceptions from the advice
            // pass through without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    protected void initView() {
        findViewById(R.id.company_use_help).setOnClickListener(this);
        findViewById(R.id.company_opinion_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_use_help) {
            Intent intent = new Intent(this, CompanyUseHelpWebActivity.class);
            startActivity(intent);
            Analy.onEvent("group_help_more");
        } else if (v.getId() == R.id.company_opinion_feedback) {
            GoTo.toFeedBackActivity(CompanyHelpActivity.this, 2);
        } else if (v.getId() == R.id.left_res) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
