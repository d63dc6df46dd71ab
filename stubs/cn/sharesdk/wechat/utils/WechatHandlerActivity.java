// Stand-in for the ShareSDK WeChat callback activity (cn.sharesdk.wechat.utils): a plain Activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
