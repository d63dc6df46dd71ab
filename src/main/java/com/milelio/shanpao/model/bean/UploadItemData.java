package com.milelio.shanpao.model.bean;

/**
 * What an upload reports to its screen: the tag of the UploadItem and the value of the report
 * (the sent fraction, the saved path, or the server's answer).
 */
public class UploadItemData {
    public Object tag;
    public Object obj;

    public UploadItemData(Object tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }
}
