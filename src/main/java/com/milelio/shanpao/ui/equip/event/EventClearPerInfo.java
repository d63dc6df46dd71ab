/*
 * Declares a class with no fields or methods, so only its type carries meaning.
 */
package com.milelio.shanpao.ui.equip.event;

public class EventClearPerInfo {
}
