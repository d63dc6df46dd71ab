package com.milelio.shanpao.ui.groups.group.member;

/**
 * EventBus event: the group's member count changed (members removed or accepted).
 */
public class GroupMembersNumEvent {

    private int memberNumber;

    public GroupMembersNumEvent(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    public int getMemberNumber() {
        return memberNumber;
    }
}
