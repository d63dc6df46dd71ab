/*
 * Declares an empty utility class with no fields or methods.
 */
package com.project.utils;

public class JacksonUtil {
}
