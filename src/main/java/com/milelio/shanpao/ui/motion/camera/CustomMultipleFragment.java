/*
 * TuSDK multi-edit fragment that uses the app's layout and asks for confirmation before the user
 * leaves the editor. Both the navigator cancel button and the back key open an alert. Confirming
 * runs the SDK's own cancel with the stored button and posts EventCameraEditExit on the default
 * EventBus.
 */
package com.milelio.shanpao.ui.motion.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.camera.EventCameraEditExit;
import cn.zendarel.component.widget.AutoAlert;

import de.greenrobot.event.EventBus;

import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;

public class CustomMultipleFragment extends TuEditMultipleFragment {
    private TuSdkNavigatorBar.NavigatorBarButtonInterface navigatorBarButtonInterface;

    /** 获取布局ID */
    public static int getLayoutId()
    {
        // Also set by EditMultipleComponentSample on the component options.
        return R.layout.custom_multiple_fragment_layout;
    }

    /** 视图创建 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The app layout applies only when no root layout has been set, so an id configured
        // through the options is kept.
        if (this.getRootViewLayoutId() == 0) this.setRootViewLayoutId(CustomMultipleFragment.getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void navigatorBarCancelAction(TuSdkNavigatorBar.NavigatorBarButtonInterface button) {
        // The button is stored so back() can hand it to the SDK's cancel after confirmation; via
        // the back key it stays whatever was last stored, null if cancel was never tapped.
        navigatorBarButtonInterface = button;
        showExit();
    }


    @Override
    public boolean onBackPressed() {
        showExit();
        return false;
    }


    private void back() {
        // Runs the SDK's original cancel handling that the override intercepted.
        super.navigatorBarCancelAction(navigatorBarButtonInterface);
    }

    private void showExit() {
        AutoAlert.getAlert(getActivity(), new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {

                // The editor is cancelled first, then the exit event is posted for subscribers.
                CustomMultipleFragment.this.back();
                EventBus.getDefault().post(new EventCameraEditExit());
            }
        }).setContentText(R.string.is_giveup_now_edit).show();

    }
}
