/*
 * An empty type whose only content is its own identity.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class GroupCreatePostEvent {
}
