/*
 * Shows a privacy settings screen with two toggles: one mirrors the cached user's show_group value
 * and is changed through a server request, the other is a local boolean stored under
 * "sport_map_show_privacy" in the default preferences cache. onCreate builds a join point and
 * hands a closure to PermissionAspect's create advice, and that closure calls the static
 * onCreateBody. onCreateBody runs the base onCreate through superOnCreate, inflates the layout and
 * wires both toggles. The group toggle's final checked state is set only in the request callbacks,
 * which read the UserInfo stored in xUserInfo.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.setting.bean.PersonalPrivacyReq;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalPrivacyActivity extends SPBaseActivity {
    /**
     * Describes onCreate's execution and is built once in the static initializer. It must be set
     * before the first onCreate, because onCreate passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Row holding the group-visibility toggle. It is kept as a field because the request callbacks
     * reset its checked state.
     */
    private MenuItem mItem;
    /**
     * Cached user read in onCreateBody. updateGroupShowStatus reads and flips its show_group, so
     * it must be set before any toggle click.
     */
    private UserInfo xUserInfo;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PersonalPrivacyActivity.java", PersonalPrivacyActivity.class);
        // Records onCreate as a "method-execution" join point with one Bundle parameter and a void
        // return.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.setting.PersonalPrivacyActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.set_privacy));
    }

    /**
     * Reached only through the closure, so the aspect advice wraps the whole body. superOnCreate
     * must run first so the base activity is set up before setContentView.
     */
    static final void onCreateBody(final PersonalPrivacyActivity activity, final Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_personal_privacy);
        activity.mItem = (MenuItem) activity.findViewById(R.id.rl_notification_set);
        MenuItem mapItem = (MenuItem) activity.findViewById(R.id.rl_map_set);
        activity.xUserInfo = UserInfo.get();
        // A show_group of 1 shows checked, and any other value, such as 2, shows unchecked.
        activity.mItem.getRightToggleButton().setChecked(activity.xUserInfo.getShow_group() == 1);
        activity.mItem.getRightToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updateGroupShowStatus();
            }
        });
        // The map toggle starts checked when the key has never been written.
        mapItem.getRightToggleButton().setChecked(SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy", true));
        mapItem.getRightToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updateMapShowStatus();
            }
        });
    }

    // Runs the creation body through PermissionAspect's activity-create advice.
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new PersonalPrivacyActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Flips the stored flag without reading the toggle. With nothing stored, the default true
     * becomes false. The toggle and the stored value stay in step only while every click passes
     * through here.
     */
    private void updateMapShowStatus() {
        boolean status = SharedPreferencesCache.getDefault().getBoolean("sport_map_show_privacy", true);
        SharedPreferencesCache.getDefault().putBoolean("sport_map_show_privacy",!status);
    }

    private void updateGroupShowStatus(){
        PersonalPrivacyReq bean = new PersonalPrivacyReq();
        bean.userId = xUserInfo.getUser_id();
        // Sends the opposite of the cached value: cached 1 sends 2, and anything else sends 1. The
        // cache is left alone until the request succeeds.
        bean.show_group = xUserInfo.getShow_group() == 1 ? 2 : 1;
        Request.post(this, bean, new ResCallBack() {
            @Override
            public void onSuccess(Object o, String s) {
                // The toggle is set from the old cached value first (cached 1 gives unchecked),
                // and only then is the cache flipped. Swapping these two statements would show the
                // old state.
                mItem.getRightToggleButton().setChecked(xUserInfo.getShow_group() != 1);
                xUserInfo.setShow_group(xUserInfo.getShow_group() == 1 ? 2 : 1);
                ToastUtils.show(R.string.operation_is_successful);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The cache was not changed, so setting the toggle from it undoes the user's
                // click.
                mItem.getRightToggleButton().setChecked(xUserInfo.getShow_group() == 1);
                ToastUtils.show(R.string.set_failed);
            }

            @Override
            public void onErrCode(String s, String s1) {
                // An error code is handled the same way as a failure: the click is reverted and a
                // failure toast is shown.
                mItem.getRightToggleButton().setChecked(xUserInfo.getShow_group() == 1);
                ToastUtils.show(R.string.set_failed);
            }
        });
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable, checked or not, propagates
        // unchanged without a throws clause. The RuntimeException return type lets callers write
        // "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Lets the static body reach SPBaseActivity.onCreate, which it cannot call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
