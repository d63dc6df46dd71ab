/*
 * Empty marker event; its class alone is the signal it carries.
 */
package com.milelio.shanpao.ui.groups.event;

public class MusicDestroyEvent {
}
