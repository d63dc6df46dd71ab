package cn.zendarel.library.base.receiver;

import android.content.Intent;
import android.content.IntentFilter;

import cn.zendarel.library.base.receiver.base.SPReceiver;

/**
 * 屏幕开关广播监听 {@link Intent#ACTION_SCREEN_ON} / {@link Intent#ACTION_SCREEN_OFF}<br/>
 * 这两个广播只能动态注册；事件通过 {@link #getObservableAction()} 分发
 */
public class ScreenReceiver extends SPReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        return filter;
    }
}
