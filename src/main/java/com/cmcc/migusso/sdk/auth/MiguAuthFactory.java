/*
 * Finds the SDK's implementation at runtime. It loads the class
 * com.cmcc.migusso.sdk.api.MiguAuthFactory through the application's class loader, invokes that
 * class's static createMiguApi(Context) by reflection, and casts the result to MiguAuthApi. Any
 * failure is logged and yields null.
 */
package com.cmcc.migusso.sdk.auth;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class MiguAuthFactory {

    public static MiguAuthApi createMiguApi(Context ctx) {
        MiguAuthApi mAuthImpl = null;
        try {
            Class<?> factory = ctx.getApplicationContext().getClass().getClassLoader().loadClass("com.cmcc.migusso.sdk.api.MiguAuthFactory");

            Method impl = factory.getMethod("createMiguApi", Context.class);
            mAuthImpl = (MiguAuthApi) impl.invoke(null, ctx);
        } catch (ClassNotFoundException e) {
            Log.e("MiguAuthFactory", e.getLocalizedMessage(), e);
        } catch (Exception e) {
            Log.e("MiguAuthFactory", e.getLocalizedMessage(), e);
        }
        return mAuthImpl;
    }


}
