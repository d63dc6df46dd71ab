/*
 * Empty public class with no fields or methods.
 */
package com.milelio.shanpao.core.user;

public class JavaBean {
}
