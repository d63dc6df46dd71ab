/*
 * Shows the call rules as one image. onCreate passes through the permission aspect, whose closure
 * runs the real setup body: it sets the layout, binds the image view and posts a rule request. On
 * success the image at the returned URL is loaded into the view, which is sized to the screen
 * width.
 */
package com.milelio.shanpao.ui.wallet;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.person.bean.UserCallRuleBean;
import com.milelio.shanpao.ui.person.bean.UserCallRuleRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyCallRuleActivity extends SPBaseActivity {
    /**
     * Set once by the static initializer; onCreate needs it to build its join point.
     */
    private static JoinPoint.StaticPart onCreateJoinPointPart = null;
    private ImageView imageView;

    static {
        initJoinPoints();
    }

    // Describes the onCreate execution join point handed to the permission aspect.
    private static void initJoinPoints() {
        Factory factory;
        onCreateJoinPointPart = (factory = new Factory("MyCallRuleActivity.java", MyCallRuleActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.wallet.MyCallRuleActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),getString(R.string.account_my_account_rule));
    }

    // Original onCreate body, run by the permission aspect through the closure.
    static final void onCreate_aroundBody0(MyCallRuleActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_call_rule);
        // Bound before getRule because the success callback writes into this view.
        activity.imageView = (ImageView) activity.findViewById(R.id.rule_image);
        activity.getRule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The state array order must match the casts in the closure's run method.
            JoinPoint point = Factory.makeJP(onCreateJoinPointPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyCallRuleActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void getRule() {
        // No pending dialog is shown, and failures and error codes are ignored, so the screen just
        // stays without an image.
        UserCallRuleRequest request = new UserCallRuleRequest();
        Request.post(this, request, new ResCallBack<UserCallRuleBean>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(UserCallRuleBean response, String responseString) {
                DisplayUtil.display1000(response.call_rule_url,imageView);
                // Width is the full screen width and height wraps the content, capped at five
                // widths; for a 1080-pixel screen the cap is 5400.
                int i= DisplayUtils.getScreenWidth();
                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                para.width =i;
                para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(para);
                imageView.setMaxWidth(i);
                imageView.setMaxHeight(i * 5);
            }

            @Override
            public void onErrCode(String code, String responseString) {
            }
        });
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through unwrapped; the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static setup body access to the superclass onCreate.
        super.onCreate(savedInstanceState);
    }
}
