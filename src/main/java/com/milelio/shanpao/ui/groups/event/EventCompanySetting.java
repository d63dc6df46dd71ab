/*
 * Holds one CompanySettingRequest in a public field, set by the only constructor.
 */
package com.milelio.shanpao.ui.groups.event;

import com.milelio.shanpao.ui.groups.company.setting.CompanySettingRequest;

public class EventCompanySetting {
public CompanySettingRequest response;

public EventCompanySetting(CompanySettingRequest response) {
    this.response = response;
}
}
