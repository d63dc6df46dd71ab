/*
 * Empty type with no data; only its class can be matched.
 */
package com.milelio.shanpao.ui.groups.company.home;

public class CompanyHomeRankActivityEvent {
}
