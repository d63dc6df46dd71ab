/*
 * Carries one circle id; the constructor is package-private.
 */
package com.milelio.shanpao.ui.groups.company.home;

public class CompanyRefreshWeekRankEvent {

	int mCircleId;

	CompanyRefreshWeekRankEvent(int circleId) {
		this.mCircleId = circleId;
	}
}
