// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.manage;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** The answer to a file operation. */
public class ProFileResult {
    private FileOperateType fileOperateType;
    private FileType fileType;
    private byte[] data;
    private List<FileDataEntry> fileDataEntryList;

    public FileOperateType getFileOperateType() {
        return fileOperateType;
    }

    public FileType getFileType() {
        return fileType;
    }

    public byte[] getData() {
        return data;
    }

    public List<FileDataEntry> getFileDataEntryList() {
        return fileDataEntryList;
    }

    public void setFileDataEntryList(List<FileDataEntry> list) {
        fileDataEntryList = list;
    }

    /** Splits file data into entries: a 1-byte name length, then the name in GBK, repeated. */
    public List<FileDataEntry> unpackFileData(byte[] data) {
        List<FileDataEntry> list = new ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            int len = data[pos] & 0xff;
            if (pos + 1 + len > data.length) {
                break;
            }
            FileDataEntry entry = new FileDataEntry();
            entry.setFileNameLen(len);
            entry.setFileName(new String(data, pos + 1, len, Charset.forName("GBK")));
            list.add(entry);
            pos += 1 + len;
        }
        return list;
    }
}
