// Stand-in for the JPush push SDK (cn.jpush.android.api): push service not available here.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
