package com.milelio.shanpao.ui.groups.group.member;

/**
 * One page of a group's (or an activity's) members, with the colonel apart; the same shape as the
 * new-members list, whose Member and Colonel it uses.
 */
public class GroupMembersResponse extends GroupNewMembersResponse {
}
