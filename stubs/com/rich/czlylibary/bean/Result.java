// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

/** A service answer: "000000" means success. */
public class Result {
    protected String resCode;
    protected String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
