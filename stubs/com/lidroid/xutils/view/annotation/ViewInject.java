// Stand-in for xUtils 2 (com.lidroid.xutils) @ViewInject: marks a field that ViewUtils.inject fills
// with the view of the given id.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();

    /* parent view id */
    int parentId() default 0;
}
