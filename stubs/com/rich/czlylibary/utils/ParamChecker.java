// Stand-in for the Migu music content SDK utilities (com.rich.czlylibary.utils): argument checks.
package com.rich.czlylibary.utils;

public class ParamChecker {
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
        return value;
    }
}
