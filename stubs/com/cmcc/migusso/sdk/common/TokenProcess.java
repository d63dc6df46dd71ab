// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.sdk.common;

import org.json.JSONObject;

/** Hands a token from the login page to the app, and the app's login result back. */
public interface TokenProcess {
    JSONObject parseToken(String token);

    void afterLogin(JSONObject result);
}
