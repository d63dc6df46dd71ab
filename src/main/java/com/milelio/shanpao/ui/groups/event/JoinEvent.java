/*
 * Pairs a type code, documented as 3 to 6, with the CompanyApplyJoinRequest it concerns.
 */
package com.milelio.shanpao.ui.groups.event;

import com.milelio.shanpao.ui.groups.company.applyjoin.CompanyApplyJoinRequest;

public class JoinEvent {
public CompanyApplyJoinRequest apply;
/**
 * 3：申请加入
 * 4：取消申请
 * 5：同意
 * 6：拒绝
 */
public int type;

public JoinEvent(int type, CompanyApplyJoinRequest apply) {
    this.type = type;
    this.apply = apply;
}
}
