package com.milelio.shanpao.ui.wallet.coupons;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so an item class can be mapped to its layout and view type by reflection.
 * viewType values must differ between types.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
/**
 * 用来标识各个类型item的VIEW_TYPE、LAYOUT。
 */
public @interface ViewType {

    /**
     * Layout res int.
     * <p>类型对应的布局文件</p>
     *
     * @return the int
     */
    int layoutRes();

    /**
     * View type int.
     * <p>标识类型</p>
     *
     * @return the int
     */
    int viewType();
}
