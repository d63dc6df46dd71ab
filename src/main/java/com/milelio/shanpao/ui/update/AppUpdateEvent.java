/*
 * Declares an empty class with no fields or methods.
 */
package com.milelio.shanpao.ui.update;

public class AppUpdateEvent {
}
