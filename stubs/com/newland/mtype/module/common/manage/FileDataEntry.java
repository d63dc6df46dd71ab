// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.manage;

public class FileDataEntry {
    private String fileName;
    private int fileNameLen;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileNameLen() {
        return fileNameLen;
    }

    public void setFileNameLen(int fileNameLen) {
        this.fileNameLen = fileNameLen;
    }
}
