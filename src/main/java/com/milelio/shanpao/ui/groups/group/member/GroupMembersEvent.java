/*
 * Event type with no fields or methods, so it carries no data.
 */
package com.milelio.shanpao.ui.groups.group.member;

public class GroupMembersEvent {
}
