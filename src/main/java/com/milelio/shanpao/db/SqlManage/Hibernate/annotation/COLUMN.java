/*
 * Runtime-retained field annotation that gives the column name, plus optional type, length and
 * auto values that default to "", 0 and true.
 */
package com.milelio.shanpao.db.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target(ElementType.FIELD) 
public @interface COLUMN {  
	public String name(); 
	public String type() default "";
	public int length() default 0;
	public boolean auto() default true;
}
