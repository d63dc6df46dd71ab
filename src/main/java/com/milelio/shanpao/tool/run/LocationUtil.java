/*
 * Declares a class with no fields or methods in this package.
 */
package com.milelio.shanpao.tool.run;

public class LocationUtil {
}
