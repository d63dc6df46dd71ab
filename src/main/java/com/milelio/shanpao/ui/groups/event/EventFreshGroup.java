/*
 * An empty class with no state, so an instance conveys only its type.
 */
package com.milelio.shanpao.ui.groups.event;

public class EventFreshGroup {
}
