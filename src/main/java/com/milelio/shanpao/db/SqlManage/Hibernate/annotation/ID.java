/*
 * Runtime-retained marker with no members, which the entity classes here put on their id field.
 */
package com.milelio.shanpao.db.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target(ElementType.FIELD) 
public @interface ID {

}
