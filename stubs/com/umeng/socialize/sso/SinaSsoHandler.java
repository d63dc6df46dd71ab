// Stand-in for the Umeng share SDK 4.x API (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 5650;
    }
}
