package com.zendarel.migudemand.bean.upload;

public class UploadResponse {
    private UploadResultInfo result;

    public UploadResultInfo getResult() {
        return result;
    }

    public void setResult(UploadResultInfo result) {
        this.result = result;
    }

    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
