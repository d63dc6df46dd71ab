/*
 * Declares a class with no fields or methods, so an instance carries only its type.
 */
package com.milelio.shanpao.ui.sportcamera.event;

public class EventChangeStyle {

}
