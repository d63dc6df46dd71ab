/*
 * Declares LocationUtil as a class with no fields or methods.
 */
package com.milelio.shanpao.common.tools.run;

public class LocationUtil {

}
