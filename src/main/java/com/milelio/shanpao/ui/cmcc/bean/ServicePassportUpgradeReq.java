/*
 * Builds the XML body of a servicePassportUpgrade request. msisdn and password come from the
 * constructor; sessionid, validtype and validcode are package-private fields with no setters, so
 * only code in this package can assign them.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 移动账号升级
 */

public class ServicePassportUpgradeReq implements SPSerializable {

    String msisdn;
    String password;

    public ServicePassportUpgradeReq(String msisdn, String password) {
        this.msisdn = msisdn;
        this.password = password;
    }

    /**
     * These three stay null unless assigned from within the package; toString passes each through
     * ExtParser.null2String.
     */
    String sessionid;
    String validtype;
    String validcode;

    @Override
    public String toString() {
        String servicePassportUpgradeString =
            "<servicePassportUpgrade><servicePassportUpgradeReq><sessionid>%s</sessionid>"+
                "<validtype>%s</validtype><validcode>%s</validcode><msisdn>%s</msisdn><password>%s</password>"+
                "</servicePassportUpgradeReq></servicePassportUpgrade>";
        // The slots are filled as sessionid, validtype, validcode, msisdn, password, matching the
        // element order of the template.
        return String.format(servicePassportUpgradeString,
            ExtParser.null2String(sessionid),
            ExtParser.null2String(validtype),
            ExtParser.null2String(validcode),
            ExtParser.null2String(msisdn),
            ExtParser.null2String(password));
    }
}
