package com.milelio.shanpao.ui.groups.company.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 申请开通企业圈子：留下联系人的手机号和邮箱，由后台审核。
 */
public class CompanyCreateRequest implements SPSerializable {
    public String cmd = "circle";
    public String opt = "applyCreateCircle";
    public int user_id;
    public String user_token;
    public String phone;
    public String email;
}
