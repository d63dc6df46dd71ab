/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.milelio.shanpao.ui.community.zan;

public class ComuEventTypeBus {
}
