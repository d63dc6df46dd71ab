/*
 * Hosts GroupCreateStep3Fragment on its own so an address can be picked and sent back to the
 * caller. onCreate hands its body to PermissionAspect's around advice. That body sets the layout,
 * reads the isFromSetting and location extras, then shows the fragment. The title's complete
 * action and the right_txt click both ask the fragment to fill a GroupCreateRequest, put its
 * address, province and city codes and coordinates into result extras, and finish.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateRequest;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateStep3Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跑步群 获取地址
 */
public class GroupGetAddrActivity extends SPBaseActivity implements View.OnClickListener {
    /**
     * Describes the onCreate execution join point; it is built once in the static initializer
     * before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private GroupCreateStep3Fragment fragmentStep3;
    private FragmentManager mFragManager;

    private boolean isFromSetting = false;
    private String location;

    static {
        ajc$preClinit();
    }

    /**
     * Has to run before any onCreate, since onCreate passes ajc$tjp_0 to Factory.makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GroupGetAddrActivity.java", GroupGetAddrActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.groups.group.home.GroupGetAddrActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 75);
    }

    /**
     * location is read only when isFromSetting is true; otherwise it stays null and show attaches
     * no arguments.
     */
    protected void receiveIntentArgs() {
        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        if (isFromSetting) {
            location = getIntent().getStringExtra("location");
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        // The right action shows a complete label, and tapping it runs the same result flow as the
        // right_txt branch of onClick.
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_get_addr), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View actionView) {
                GroupCreateRequest request = new GroupCreateRequest();
                // The activity finishes whether or not doComfirm succeeds; the result code 0 and
                // the address extras are set only on success.
                if (fragmentStep3.doComfirm(request)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("addressinfo", request.getAddressInfo());
                    bundle.putString("province_code", request.getProvince_code());
                    bundle.putString("city_code", request.getCity_code());
                    bundle.putDouble("lat", request.getLat());
                    bundle.putDouble("lon", request.getLon());
                    intent.putExtras(bundle);
                    setResult(0, intent);
                }
                finish();
            }

            @Override
            public View getView(Context context) {
                TextView tv = new TextView(context);
                tv.setText(R.string.complete);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 50 is not scaled for screen density.
                lp.setMargins(0, 0, 50, 0);
                tv.setLayoutParams(lp);
                return tv;
            }
        });
    }

    /**
     * The order matters: super.onCreate runs first, then the layout so the fragment container
     * exists, then the intent extras that show reads.
     */
    static final void onCreate_aroundBody0(GroupGetAddrActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.group_getaddr);
        activity.receiveIntentArgs();
        activity.show();
    }

    // body runs through PermissionAspect's around advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Packs this, the bundle and the join point into a closure; the body runs only if the
        // advice proceeds through it, and any Throwable is rethrown unchanged.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new GroupGetAddrActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_res) {
            finish();
        } else if (id == R.id.right_txt) {
            GroupCreateRequest request = new GroupCreateRequest();
            // Mirrors the title action: the result is set only when doComfirm succeeds, and the
            // activity finishes in every case.
            if (fragmentStep3.doComfirm(request)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("addressinfo", request.getAddressInfo());
                bundle.putString("province_code", request.getProvince_code());
                bundle.putString("city_code", request.getCity_code());
                bundle.putDouble("lat", request.getLat());
                bundle.putDouble("lon", request.getLon());
                intent.putExtras(bundle);
                setResult(0, intent);
            }
            finish();
        }
    }

    /**
     * Reuses a GroupCreateStep3Fragment already in group_content_frame, for example one restored
     * by the fragment manager, so no second copy is added. Only a newly created fragment gets the
     * setting arguments and is committed. Always returns true.
     */
    public boolean show() {
        mFragManager = getSupportFragmentManager();
        if (fragmentStep3 == null && mFragManager.findFragmentById(R.id.group_content_frame) instanceof GroupCreateStep3Fragment) {
            fragmentStep3 = (GroupCreateStep3Fragment) mFragManager.findFragmentById(R.id.group_content_frame);
        }
        FragmentTransaction fragmentTransaction = mFragManager.beginTransaction();
        if (fragmentStep3 == null) {
            fragmentStep3 = new GroupCreateStep3Fragment();
            if (isFromSetting) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromSetting", isFromSetting);
                bundle.putString("location", location);
                fragmentStep3.setArguments(bundle);
            }
            fragmentTransaction.add(R.id.group_content_frame, fragmentStep3);
            fragmentTransaction.show(fragmentStep3);
            fragmentTransaction.commit();
        }
        return true;
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it: the unchecked cast to T is
     * erased, and the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body a way to reach SPBaseActivity.onCreate, which a static method cannot
     * call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
