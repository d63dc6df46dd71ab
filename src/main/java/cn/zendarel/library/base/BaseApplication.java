package cn.zendarel.library.base;

import android.app.Application;

/**
 * Base application, used to base the subclass of the Application
 */
public class BaseApplication extends Application {

    /**
     * Adds nothing yet; subclasses extend this instead of Application directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
