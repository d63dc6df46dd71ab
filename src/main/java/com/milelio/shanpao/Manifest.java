/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.milelio.shanpao;

/**
 * 声明权限
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.milelio.shanpao.permission.MIPUSH_RECEIVE";
    }
}
