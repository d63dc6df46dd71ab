/*
 * Declares memory cache key strings by area. HAS_AUTH builds on GROUP, giving
 * "run_group_has_auth_". CompanyGroup holds no keys.
 */
package cn.zendarel.component.data.cache;

public interface MemoryCacheKey {

    interface CompanyGroup {

    }

    interface RunGroup {
        String GROUP = "run_group_";
        String HAS_AUTH = GROUP + "has_auth_";
    }

    interface Home {
        String GROUP = "home_";
        String HAS_START = GROUP + "has_start";
    }
}
