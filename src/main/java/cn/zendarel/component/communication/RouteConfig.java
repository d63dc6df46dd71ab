/*
 * Route group, login path and extra keys that RouteUtils.toLogin passes to ARouter.
 */
package cn.zendarel.component.communication;

public interface RouteConfig {
    interface App {
        String GROUP = "app";
        interface Login {
            String PATH = "/app/login";
            String EXTRA_THIRD_PLATFORM = "third_platform";
            String EXTRA_TOKEN = "token";
        }
    }
}
