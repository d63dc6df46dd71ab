package com.milelio.shanpao.ui.groups.company.applyjoin;

/**
 * The verification code for joining a company circle.
 */
public class CompanyApplyJoinCodeResponse {
    public String code;

    public String getCode() {
        return code;
    }
}
