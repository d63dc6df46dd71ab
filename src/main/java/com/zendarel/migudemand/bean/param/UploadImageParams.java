package com.zendarel.migudemand.bean.param;

public class UploadImageParams {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private int fileUgcType;

    public int getFileUgcType() {
        return fileUgcType;
    }

    public void setFileUgcType(int fileUgcType) {
        this.fileUgcType = fileUgcType;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
