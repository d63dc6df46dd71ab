/*
 * Runtime-retained type annotation that names a class's table, as @TABLE(name = "Runs") does for
 * Runs.
 */
package com.milelio.shanpao.db.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target(ElementType.TYPE) 
public @interface TABLE {
	public String name(); 
}
