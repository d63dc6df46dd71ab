/*
 * Holds a circle id together with a join status value.
 */
package com.milelio.shanpao.ui.groups.company.home;

public class CompanyJoinEvent {
    public long circleId;
    public int joinStatus;

    public CompanyJoinEvent(long circleId, int status) {
        this.circleId = circleId;
        this.joinStatus = status;
    }
}
